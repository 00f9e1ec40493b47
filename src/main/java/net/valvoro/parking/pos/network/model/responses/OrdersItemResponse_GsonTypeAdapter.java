/*
 * Converts between JSON objects and OrdersItemResponse values for Gson, one named key at a time.
 * read() walks the object's keys, sends each recognised key to a local variable through a String,
 * Integer or Date adapter, and then builds an AutoValue_OrdersItemResponse from all sixteen locals
 * in one constructor call. write() emits the same sixteen keys in a fixed order from the object's
 * accessors. The three element adapters are fetched from the supplied Gson on first use and cached
 * in fields that both methods share, so that Gson's own configuration, such as its date format,
 * decides how those values look.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Each instance is tied to one Gson and keeps no per-call state, because every value read or
 * written lives in locals or in the reader and writer passed in.
 */
public final class OrdersItemResponse_GsonTypeAdapter extends TypeAdapter<OrdersItemResponse> {

  /**
   * Source of every element adapter used by read and write; if it is null, the first adapter
   * lookup throws NullPointerException.
   */
  public final Gson gson;
  /**
   * Cached adapters stay null until the first key or property of their type is handled. They are
   * volatile so that a cache filled by one thread is visible to others. Two threads that race may
   * each fetch an adapter, and the later store simply replaces the earlier one.
   */
  public volatile TypeAdapter<Date> date_adapter;
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<String> string_adapter;

  public OrdersItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  /**
   * Gives a fixed label naming the adapted type, TypeAdapter(OrdersItemResponse), with no
   * per-instance data in it.
   */
  @Override
  public String toString() {
    return new StringBuilder("TypeAdapter(")
    .append("OrdersItemResponse")
    .append(")")
    .toString();
  }

  @Override
  public OrdersItemResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null in place of the whole object is consumed and yields null rather than an empty
    // response.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    // Every field starts as null, so a key that is absent from the JSON, or present with a null
    // value, reaches the constructor as null.
    String id = null;
    String orderNumber = null;
    String parkingStreet = null;
    String parkingNumber = null;
    String numberPlate = null;
    String status = null;
    Date startTime = null;
    Date endTime = null;
    Integer duration = null;
    Integer price = null;
    String plateColor = null;
    String print = null;
    String streetId = null;
    String verifyFlag = null;
    Integer realPrice = null;
    String streetType = null;
    // Keys may come in any order; if a key repeats, the later value overwrites the earlier one.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null value is consumed here, before the switch, so no element adapter ever sees a JSON
      // null and the field keeps its initial null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // Key matching is exact and case-sensitive; for example "OrderNumber" falls through to the
      // default branch and is skipped.
      switch (_name) {
        case "id": {
          // Each case first takes the cached adapter and asks Gson only when the cache is empty,
          // storing the result for later keys and later calls.
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          id = stringAdapter.read(jsonReader);
          break;
        }
        case "orderNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          orderNumber = stringAdapter.read(jsonReader);
          break;
        }
        case "parkingStreet": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkingStreet = stringAdapter.read(jsonReader);
          break;
        }
        case "parkingNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkingNumber = stringAdapter.read(jsonReader);
          break;
        }
        case "numberPlate": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          numberPlate = stringAdapter.read(jsonReader);
          break;
        }
        case "status": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          status = stringAdapter.read(jsonReader);
          break;
        }
        // Both timestamp keys go through the Date adapter of this Gson instance, so the accepted
        // text format is whatever that Gson was built with; a string it cannot parse throws and
        // aborts the whole read.
        case "startTime": {
          TypeAdapter<Date> dateAdapter = this.date_adapter;
          if (dateAdapter == null) {
            dateAdapter = gson.getAdapter(Date.class);
            this.date_adapter = dateAdapter;
          }
          startTime = dateAdapter.read(jsonReader);
          break;
        }
        case "endTime": {
          TypeAdapter<Date> dateAdapter = this.date_adapter;
          if (dateAdapter == null) {
            dateAdapter = gson.getAdapter(Date.class);
            this.date_adapter = dateAdapter;
          }
          endTime = dateAdapter.read(jsonReader);
          break;
        }
        // Integer keys use Gson's Integer adapter, which also accepts a numeric string such as
        // "30"; a fractional value such as 1.5 or an out-of-range number throws.
        case "duration": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integerAdapter;
          }
          duration = integerAdapter.read(jsonReader);
          break;
        }
        case "price": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integerAdapter;
          }
          price = integerAdapter.read(jsonReader);
          break;
        }
        case "plateColor": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          plateColor = stringAdapter.read(jsonReader);
          break;
        }
        case "print": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          print = stringAdapter.read(jsonReader);
          break;
        }
        case "streetId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetId = stringAdapter.read(jsonReader);
          break;
        }
        case "verifyFlag": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          verifyFlag = stringAdapter.read(jsonReader);
          break;
        }
        case "realPrice": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integerAdapter;
          }
          realPrice = integerAdapter.read(jsonReader);
          break;
        }
        case "streetType": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetType = stringAdapter.read(jsonReader);
          break;
        }
        // An unrecognised key has its whole value skipped, including nested objects and arrays, so
        // extra fields do not break parsing.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    // endObject() needs the reader to be at the closing brace, which holds because the loop runs
    // until hasNext() is false.
    jsonReader.endObject();
    // Arguments are positional and must stay in the constructor's declared order; swapping two
    // values of the same type, such as price and realPrice, would still compile but silently mix
    // the values.
    return new AutoValue_OrdersItemResponse(id, orderNumber, parkingStreet, parkingNumber, numberPlate, status, startTime, endTime, duration, price, plateColor, print, streetId, verifyFlag, realPrice, streetType);
  }

  @Override
  public void write(JsonWriter jsonWriter, OrdersItemResponse object) throws IOException {
    // A null response becomes a JSON null literal instead of an object.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    // All sixteen keys are written in a fixed order on every call, each with either a value or
    // nullValue(); whether a null member then appears in the output depends on the writer's
    // serializeNulls setting.
    jsonWriter.beginObject();
    jsonWriter.name("id");
    if (object.id() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.id());
    }
    jsonWriter.name("orderNumber");
    if (object.orderNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.orderNumber());
    }
    jsonWriter.name("parkingStreet");
    if (object.parkingStreet() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.parkingStreet());
    }
    jsonWriter.name("parkingNumber");
    if (object.parkingNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.parkingNumber());
    }
    // The numberPlate key is filled from encryptedPlateNumber(), so the text written here is
    // whatever that accessor returns; read() passes the numberPlate value as the constructor's
    // fifth argument.
    jsonWriter.name("numberPlate");
    if (object.encryptedPlateNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.encryptedPlateNumber());
    }
    jsonWriter.name("status");
    if (object.status() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.status());
    }
    // Dates are written through the same cached Date adapter that read() uses, so output and input
    // share one format.
    jsonWriter.name("startTime");
    if (object.startTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Date> dateAdapter = this.date_adapter;
      if (dateAdapter == null) {
        dateAdapter = gson.getAdapter(Date.class);
        this.date_adapter = dateAdapter;
      }
      dateAdapter.write(jsonWriter, object.startTime());
    }
    jsonWriter.name("endTime");
    if (object.endTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Date> dateAdapter = this.date_adapter;
      if (dateAdapter == null) {
        dateAdapter = gson.getAdapter(Date.class);
        this.date_adapter = dateAdapter;
      }
      dateAdapter.write(jsonWriter, object.endTime());
    }
    jsonWriter.name("duration");
    if (object.duration() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        integerAdapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integerAdapter;
      }
      integerAdapter.write(jsonWriter, object.duration());
    }
    jsonWriter.name("price");
    if (object.price() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        integerAdapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integerAdapter;
      }
      integerAdapter.write(jsonWriter, object.price());
    }
    jsonWriter.name("plateColor");
    if (object.plateColor() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.plateColor());
    }
    jsonWriter.name("print");
    if (object.print() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.print());
    }
    jsonWriter.name("streetId");
    if (object.streetId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.streetId());
    }
    jsonWriter.name("verifyFlag");
    if (object.verifyFlag() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.verifyFlag());
    }
    // realPrice is written on its own, apart from price; no value is derived from the others here.
    jsonWriter.name("realPrice");
    if (object.realPrice() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        integerAdapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integerAdapter;
      }
      integerAdapter.write(jsonWriter, object.realPrice());
    }
    jsonWriter.name("streetType");
    if (object.streetType() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.streetType());
    }
    // Closes the object opened at the start; this is reached on every call unless an element
    // adapter throws first.
    jsonWriter.endObject();
  }

}
