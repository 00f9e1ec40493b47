/*
 * Streams a work-order detail between JSON and WorkingTaskDetailsResponse with eighteen
 * properties. read loops over the object's keys, stores each recognised value in a local, skips
 * nulls and unknown keys, and then passes every local to the AutoValue constructor in one call.
 * write emits every key in a fixed order, writing null for absent values. Six lazily filled
 * adapter caches are shared by both methods. Plain values use the String, Long and Integer
 * adapters. The picture lists and the nested prepaid and result objects are handed to whatever
 * adapters the Gson instance returns for those types, so their JSON shape is defined there.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Gson adapter for WorkingTaskDetailsResponse. Nested prepaid and result objects and the two picture
 * lists go through the adapters that gson supplies for their types. Unknown keys are skipped.
 */
public final class WorkingTaskDetailsResponse_GsonTypeAdapter extends TypeAdapter<WorkingTaskDetailsResponse> {
  /**
   * Every cache below is filled from this instance, so its registered adapters decide how nested
   * types are parsed.
   */
  public final Gson gson;
  /**
   * One string adapter serves all twelve text keys. Whichever string key arrives first fills it.
   */
  public volatile TypeAdapter<String> string_adapter;
  /**
   * Used only for eventTime, so values beyond int range are kept whole.
   */
  public volatile TypeAdapter<Long> long__adapter;
  public volatile TypeAdapter<Integer> integer_adapter;
  /**
   * Shared by orderPic and workPic, which have the same element type, so one lookup serves both
   * lists.
   */
  public volatile TypeAdapter<List<OrderImagesItemResponse>> list__orderImagesItemResponse_adapter;
  /**
   * Delegate for the nested prepaidInfo object; filled the first time that key is read or written.
   */
  public volatile TypeAdapter<WorkingTaskDetailsPrepaidResponse> workingTaskDetailsPrepaidResponse_adapter;
  /**
   * Delegate for the nested result object, filled on first use like the other caches.
   */
  public volatile TypeAdapter<WorkingTaskDetailsResultResponse> workingTaskDetailsResultResponse_adapter;

  public WorkingTaskDetailsResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "WorkingTaskDetailsResponse" + ")";
  }

  /**
   * Needed because the list adapter comes from a TypeToken<?> and has to be cast to its
   * parameterized type.
   */
  @SuppressWarnings("unchecked")
  @Override
  public WorkingTaskDetailsResponse read(JsonReader in) throws IOException {
    // A top-level JSON null returns null, so a caller can receive a missing detail object.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // beginObject throws if the next token is anything other than an object or the null handled
    // above.
    in.beginObject();
    String title = null;
    String type = null;
    String parkingStreet = null;
    String parkingNumber = null;
    String status = null;
    String imageFromDevice = null;
    String time = null;
    Long eventTime = null;
    String orderId = null;
    String orderStatus = null;
    String abnormalType = null;
    String beginTime = null;
    String plateNumber = null;
    Integer plateColor = null;
    List<OrderImagesItemResponse> orderPic = null;
    List<OrderImagesItemResponse> workPic = null;
    WorkingTaskDetailsPrepaidResponse prepaidInfo = null;
    WorkingTaskDetailsResultResponse result = null;
    // Each pass consumes one name and its value, so the loop ends exactly at the closing brace
    // that endObject expects.
    while (in.hasNext()) {
      String _name = in.nextName();
      // A JSON null value is consumed without touching the switch, leaving that property null just
      // as if the key were absent.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      // Matching is by exact key text, and a key that appears twice overwrites its earlier value.
      switch (_name) {
        case "title": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          title = stringAdapter.read(in);
          break;
        }
        case "type": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          type = stringAdapter.read(in);
          break;
        }
        case "parkingStreet": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          parkingStreet = stringAdapter.read(in);
          break;
        }
        case "parkingNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          parkingNumber = stringAdapter.read(in);
          break;
        }
        case "status": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          status = stringAdapter.read(in);
          break;
        }
        case "imageFromDevice": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          imageFromDevice = stringAdapter.read(in);
          break;
        }
        // Unlike the Date-typed times in the payment models, time and beginTime are kept as raw
        // text here.
        case "time": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          time = stringAdapter.read(in);
          break;
        }
        // A value such as 3000000000 exceeds Integer.MAX_VALUE of 2147483647, so it needs the Long
        // adapter to be read without error.
        case "eventTime": {
          TypeAdapter<Long> longAdapter = this.long__adapter;
          if (longAdapter == null) {
            this.long__adapter = longAdapter = gson.getAdapter(Long.class);
          }
          eventTime = longAdapter.read(in);
          break;
        }
        case "orderId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          orderId = stringAdapter.read(in);
          break;
        }
        case "orderStatus": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          orderStatus = stringAdapter.read(in);
          break;
        }
        case "abnormalType": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          abnormalType = stringAdapter.read(in);
          break;
        }
        case "beginTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          beginTime = stringAdapter.read(in);
          break;
        }
        case "plateNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          plateNumber = stringAdapter.read(in);
          break;
        }
        // plateColor is numeric in this model, so a JSON string that is not a number fails in the
        // Integer adapter.
        case "plateColor": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
          }
          plateColor = integerAdapter.read(in);
          break;
        }
        // getParameterized builds the List<OrderImagesItemResponse> type at runtime, and Gson
        // returns a collection adapter that reads each element with that element type's adapter.
        case "orderPic": {
          TypeAdapter<List<OrderImagesItemResponse>> orderImagesItemResponseListAdapter = this.list__orderImagesItemResponse_adapter;
          if (orderImagesItemResponseListAdapter == null) {
            this.list__orderImagesItemResponse_adapter = orderImagesItemResponseListAdapter = (TypeAdapter<List<OrderImagesItemResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, OrderImagesItemResponse.class));
          }
          orderPic = orderImagesItemResponseListAdapter.read(in);
          break;
        }
        // Reuses the same cached list adapter as orderPic, filling it if workPic arrives first.
        case "workPic": {
          TypeAdapter<List<OrderImagesItemResponse>> orderImagesItemResponseListAdapter = this.list__orderImagesItemResponse_adapter;
          if (orderImagesItemResponseListAdapter == null) {
            this.list__orderImagesItemResponse_adapter = orderImagesItemResponseListAdapter = (TypeAdapter<List<OrderImagesItemResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, OrderImagesItemResponse.class));
          }
          workPic = orderImagesItemResponseListAdapter.read(in);
          break;
        }
        // The nested object is read entirely by the delegate, which leaves the reader after its
        // closing brace.
        case "prepaidInfo": {
          TypeAdapter<WorkingTaskDetailsPrepaidResponse> workingTaskDetailsPrepaidResponseAdapter = this.workingTaskDetailsPrepaidResponse_adapter;
          if (workingTaskDetailsPrepaidResponseAdapter == null) {
            this.workingTaskDetailsPrepaidResponse_adapter = workingTaskDetailsPrepaidResponseAdapter = gson.getAdapter(WorkingTaskDetailsPrepaidResponse.class);
          }
          prepaidInfo = workingTaskDetailsPrepaidResponseAdapter.read(in);
          break;
        }
        // Same delegation for result. Its own null handling does not come into play here, because
        // JSON null values were already skipped above.
        case "result": {
          TypeAdapter<WorkingTaskDetailsResultResponse> workingTaskDetailsResultResponseAdapter = this.workingTaskDetailsResultResponse_adapter;
          if (workingTaskDetailsResultResponseAdapter == null) {
            this.workingTaskDetailsResultResponse_adapter = workingTaskDetailsResultResponseAdapter = gson.getAdapter(WorkingTaskDetailsResultResponse.class);
          }
          result = workingTaskDetailsResultResponseAdapter.read(in);
          break;
        }
        // Unknown keys, including nested structures, are skipped whole so new server fields do not
        // break parsing.
        default: {
          in.skipValue();
        }
      }
    }
    // endObject requires that every name in the object was consumed, which the loop guarantees.
    in.endObject();
    // The eighteen arguments must stay in AutoValue property order. Adding a property means adding
    // a local, a case, a write block and an argument here.
    return new AutoValue_WorkingTaskDetailsResponse(title, type, parkingStreet, parkingNumber, status, imageFromDevice, time, eventTime, orderId, orderStatus, abnormalType, beginTime, plateNumber, plateColor, orderPic, workPic, prepaidInfo, result);
  }

  /**
   * The unchecked cast of the list adapter recurs in the write path.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void write(JsonWriter out, WorkingTaskDetailsResponse value) throws IOException {
    // Writes JSON null for a null value, matching what read returns for a JSON null.
    if (value == null) {
      out.nullValue();
      return;
    }
    // Keys are written in declaration order under the same names read accepts, so output parses
    // back with this adapter.
    out.beginObject();
    // Each block writes the name first, then either a null or the value through its cached
    // adapter, filling the cache if read has not done so.
    out.name("title");
    if (value.title() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.title());
    }
    out.name("type");
    if (value.type() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.type());
    }
    out.name("parkingStreet");
    if (value.parkingStreet() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.parkingStreet());
    }
    out.name("parkingNumber");
    if (value.parkingNumber() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.parkingNumber());
    }
    out.name("status");
    if (value.status() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.status());
    }
    out.name("imageFromDevice");
    if (value.imageFromDevice() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.imageFromDevice());
    }
    out.name("time");
    if (value.time() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.time());
    }
    // Written through the Long adapter so large values keep all their digits.
    out.name("eventTime");
    if (value.eventTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Long> longAdapter = this.long__adapter;
      if (longAdapter == null) {
        this.long__adapter = longAdapter = gson.getAdapter(Long.class);
      }
      longAdapter.write(out, value.eventTime());
    }
    out.name("orderId");
    if (value.orderId() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.orderId());
    }
    out.name("orderStatus");
    if (value.orderStatus() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.orderStatus());
    }
    out.name("abnormalType");
    if (value.abnormalType() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.abnormalType());
    }
    out.name("beginTime");
    if (value.beginTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.beginTime());
    }
    out.name("plateNumber");
    if (value.plateNumber() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.plateNumber());
    }
    out.name("plateColor");
    if (value.plateColor() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
      }
      integerAdapter.write(out, value.plateColor());
    }
    // An empty list is written as [], and only a null list becomes a JSON null.
    out.name("orderPic");
    if (value.orderPic() == null) {
      out.nullValue();
    } else {
      TypeAdapter<List<OrderImagesItemResponse>> orderImagesItemResponseListAdapter = this.list__orderImagesItemResponse_adapter;
      if (orderImagesItemResponseListAdapter == null) {
        this.list__orderImagesItemResponse_adapter = orderImagesItemResponseListAdapter = (TypeAdapter<List<OrderImagesItemResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, OrderImagesItemResponse.class));
      }
      orderImagesItemResponseListAdapter.write(out, value.orderPic());
    }
    // Shares the list adapter with orderPic, so both arrays use one element format.
    out.name("workPic");
    if (value.workPic() == null) {
      out.nullValue();
    } else {
      TypeAdapter<List<OrderImagesItemResponse>> orderImagesItemResponseListAdapter = this.list__orderImagesItemResponse_adapter;
      if (orderImagesItemResponseListAdapter == null) {
        this.list__orderImagesItemResponse_adapter = orderImagesItemResponseListAdapter = (TypeAdapter<List<OrderImagesItemResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, OrderImagesItemResponse.class));
      }
      orderImagesItemResponseListAdapter.write(out, value.workPic());
    }
    // The nested object's fields are written by the delegate adapter, not here.
    out.name("prepaidInfo");
    if (value.prepaidInfo() == null) {
      out.nullValue();
    } else {
      TypeAdapter<WorkingTaskDetailsPrepaidResponse> workingTaskDetailsPrepaidResponseAdapter = this.workingTaskDetailsPrepaidResponse_adapter;
      if (workingTaskDetailsPrepaidResponseAdapter == null) {
        this.workingTaskDetailsPrepaidResponse_adapter = workingTaskDetailsPrepaidResponseAdapter = gson.getAdapter(WorkingTaskDetailsPrepaidResponse.class);
      }
      workingTaskDetailsPrepaidResponseAdapter.write(out, value.prepaidInfo());
    }
    // Written through the cached result delegate. The outer object is closed only after this final
    // key.
    out.name("result");
    if (value.result() == null) {
      out.nullValue();
    } else {
      TypeAdapter<WorkingTaskDetailsResultResponse> workingTaskDetailsResultResponseAdapter = this.workingTaskDetailsResultResponse_adapter;
      if (workingTaskDetailsResultResponseAdapter == null) {
        this.workingTaskDetailsResultResponse_adapter = workingTaskDetailsResultResponseAdapter = gson.getAdapter(WorkingTaskDetailsResultResponse.class);
      }
      workingTaskDetailsResultResponseAdapter.write(out, value.result());
    }
    out.endObject();
  }
}
