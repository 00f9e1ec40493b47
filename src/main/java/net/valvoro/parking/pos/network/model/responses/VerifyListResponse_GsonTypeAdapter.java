/*
 * Converts VerifyListResponse values to and from JSON objects using Gson's streaming API. read
 * walks the object key by key into local variables, then builds one AutoValue_VerifyListResponse
 * from them; write emits all 23 properties in a fixed order. Neither method parses text, numbers
 * or lists itself: each value goes to a delegate adapter taken from the Gson instance and cached
 * in a volatile field on first use, and read and write share those four caches. As a result, a
 * custom adapter registered on that Gson for String, Integer, Boolean or List<String> also decides
 * how these properties are read and written.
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
 * Its only mutable fields are the delegate caches, so one instance can serve many read and write
 * calls made against the same Gson.
 */
public final class VerifyListResponse_GsonTypeAdapter extends TypeAdapter<VerifyListResponse> {

  /**
   * Cache for the Boolean delegate, null until canChangeParkPlace is first read or written; being
   * volatile, a thread that sees it non-null also sees the adapter fully built.
   */
  public volatile TypeAdapter<Boolean> boolean__adapter;

  /**
   * Integer delegate shared by status and price in both directions; whichever of the two runs
   * first fills it.
   */
  public volatile TypeAdapter<Integer> int__adapter;

  /**
   * Delegate for List<String>, used only for parkPlaceList.
   */
  public volatile TypeAdapter<List<String>> list__string_adapter;

  /**
   * String delegate shared by every text property; when reading, the first text key in the input
   * fills it, so which case does the lookup depends on key order.
   */
  public volatile TypeAdapter<String> string_adapter;

    /**
     * Supplies all four delegates, so its configuration decides how each property value is encoded
     * and decoded.
     */
    public final Gson gson;
  public VerifyListResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    // Gives a readable label when the adapter is printed, e.g. TypeAdapter(VerifyListResponse).
    return "TypeAdapter(" + "VerifyListResponse" + ")";
  }

  @Override
  public VerifyListResponse read(JsonReader jsonReader) throws IOException {
    // A top-level JSON null yields a null result instead of an error; nextNull must consume the
    // token so the reader stays in step with its caller.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // Throws if the value is not an object, e.g. when the input is a JSON array.
    jsonReader.beginObject();
    // Each property starts at its Java default, and keeps it when the key is absent or its value
    // is JSON null: null for text and the list, 0 for status and price, false for
    // canChangeParkPlace.
    String orderId = null;
    String streetName = null;
    String parkplaceCode = null;
    String platenumberSystem = null;
    String beginTime = null;
    String verifyFlag = null;
    String imgUrl = null;
    String imgUrls = null;
    String resultFlag = null;
    String beforeNumber = null;
    String afterNumber = null;
    String verifyCreateTime = null;
    String verifyId = null;
    String plateColor = null;
    String faultReason = null;
    int price = 0;
    List<String> parkPlaceList = null;
    String resultFlagText = null;
    String placeResult = null;
    String placeResultFlag = null;
    String streetId = null;
    int status = 0;
    boolean canChangeParkPlace = false;
    // Keys are handled in whatever order they arrive; if a key appears twice, the later value
    // overwrites the earlier one.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // JSON nulls are consumed here, before the switch, so no delegate ever receives a null
      // token; this also keeps the unboxing of status, price and canChangeParkPlace from failing
      // on null. Example: {"price":null} leaves price at 0.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // Matching is exact and case-sensitive, so a key such as "OrderId" falls to the default
      // branch and is dropped.
      switch (_name) {
        case "orderId": {
          // Reads the cache once into a local, asks Gson only if it is empty, then stores the
          // result; two threads racing here at worst both do the lookup. Every property below
          // repeats this pattern.
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          orderId = stringAdapter.read(jsonReader);
          break;
        }
        case "streetName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetName = stringAdapter.read(jsonReader);
          break;
        }
        case "parkplaceCode": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkplaceCode = stringAdapter.read(jsonReader);
          break;
        }
        case "platenumberSystem": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          platenumberSystem = stringAdapter.read(jsonReader);
          break;
        }
        case "beginTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          beginTime = stringAdapter.read(jsonReader);
          break;
        }
        case "status": {
          TypeAdapter<Integer> integerAdapter = this.int__adapter;
          if (integerAdapter == null) {
            integerAdapter = this.gson.getAdapter(Integer.class);
            this.int__adapter = integerAdapter;
          }
          // The Integer result is unboxed into an int; Gson's integer handling rejects a number
          // that is not an exact int, e.g. 3.5, so the whole read fails instead of truncating.
          status = integerAdapter.read(jsonReader);
          break;
        }
        case "verifyFlag": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          verifyFlag = stringAdapter.read(jsonReader);
          break;
        }
        case "imgUrl": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          imgUrl = stringAdapter.read(jsonReader);
          break;
        }
        case "imgUrls": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          imgUrls = stringAdapter.read(jsonReader);
          break;
        }
        case "resultFlag": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          resultFlag = stringAdapter.read(jsonReader);
          break;
        }
        case "beforeNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          beforeNumber = stringAdapter.read(jsonReader);
          break;
        }
        case "afterNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          afterNumber = stringAdapter.read(jsonReader);
          break;
        }
        case "verifyCreateTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          verifyCreateTime = stringAdapter.read(jsonReader);
          break;
        }
        case "verifyId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          verifyId = stringAdapter.read(jsonReader);
          break;
        }
        case "plateColor": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          plateColor = stringAdapter.read(jsonReader);
          break;
        }
        case "faultReason": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          faultReason = stringAdapter.read(jsonReader);
          break;
        }
        case "price": {
          TypeAdapter<Integer> integerAdapter = this.int__adapter;
          if (integerAdapter == null) {
            integerAdapter = this.gson.getAdapter(Integer.class);
            this.int__adapter = integerAdapter;
          }
          price = integerAdapter.read(jsonReader);
          break;
        }
        case "parkPlaceList": {
          TypeAdapter<List<String>> stringListAdapter = this.list__string_adapter;
          if (stringListAdapter == null) {
            // getParameterized builds the runtime type List<String>, and getAdapter returns an
            // adapter of unknown type argument for it, hence the unchecked cast.
            stringListAdapter = (TypeAdapter<List<String>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
            this.list__string_adapter = stringListAdapter;
          }
          parkPlaceList = stringListAdapter.read(jsonReader);
          break;
        }
        case "resultFlagText": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          resultFlagText = stringAdapter.read(jsonReader);
          break;
        }
        case "placeResult": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          placeResult = stringAdapter.read(jsonReader);
          break;
        }
        case "placeResultFlag": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          placeResultFlag = stringAdapter.read(jsonReader);
          break;
        }
        case "canChangeParkPlace": {
          TypeAdapter<Boolean> booleanAdapter = this.boolean__adapter;
          if (booleanAdapter == null) {
            booleanAdapter = this.gson.getAdapter(Boolean.class);
            this.boolean__adapter = booleanAdapter;
          }
          canChangeParkPlace = booleanAdapter.read(jsonReader);
          break;
        }
        case "streetId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetId = stringAdapter.read(jsonReader);
          break;
        }
        // Unknown keys are skipped whole, nested objects and arrays included, so extra fields in
        // the input do not break parsing.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    // Consumes the closing brace; reached only once hasNext reports no more keys in this object.
    jsonReader.endObject();
    // Arguments are positional, so their order must match the constructor's parameters: status
    // goes sixth and canChangeParkPlace twenty-second, not where the locals are declared. Swapping
    // two String arguments would still compile but put data in the wrong property.
    return new AutoValue_VerifyListResponse(orderId, streetName, parkplaceCode, platenumberSystem, beginTime, status, verifyFlag, imgUrl, imgUrls, resultFlag, beforeNumber, afterNumber, verifyCreateTime, verifyId, plateColor, faultReason, price, parkPlaceList, resultFlagText, placeResult, placeResultFlag, canChangeParkPlace, streetId);
  }

  @Override
  public void write(JsonWriter jsonWriter, VerifyListResponse object) throws IOException {
    // A null response is written as JSON null, mirroring the null case in read.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // Every key is named in the same order as the constructor arguments. For a null text or list
    // property, the nullValue that follows is dropped together with its key unless serializeNulls
    // is enabled on the JsonWriter.
    jsonWriter.name("orderId");
    if (object.orderId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.orderId());
    }
    jsonWriter.name("streetName");
    if (object.streetName() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.streetName());
    }
    jsonWriter.name("parkplaceCode");
    if (object.parkplaceCode() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.parkplaceCode());
    }
    jsonWriter.name("platenumberSystem");
    if (object.platenumberSystem() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.platenumberSystem());
    }
    jsonWriter.name("beginTime");
    if (object.beginTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.beginTime());
    }
    // status, price and canChangeParkPlace go straight to their delegates with no null branch of
    // their own, e.g. a status of 0 is written as "status":0.
    jsonWriter.name("status");
    TypeAdapter<Integer> integerAdapter = this.int__adapter;
    if (integerAdapter == null) {
      integerAdapter = this.gson.getAdapter(Integer.class);
      this.int__adapter = integerAdapter;
    }
    integerAdapter.write(jsonWriter, object.status());
    jsonWriter.name("verifyFlag");
    if (object.verifyFlag() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.verifyFlag());
    }
    jsonWriter.name("imgUrl");
    if (object.imgUrl() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.imgUrl());
    }
    jsonWriter.name("imgUrls");
    if (object.imgUrls() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.imgUrls());
    }
    jsonWriter.name("resultFlag");
    if (object.resultFlag() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.resultFlag());
    }
    jsonWriter.name("beforeNumber");
    if (object.beforeNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.beforeNumber());
    }
    jsonWriter.name("afterNumber");
    if (object.afterNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.afterNumber());
    }
    jsonWriter.name("verifyCreateTime");
    if (object.verifyCreateTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.verifyCreateTime());
    }
    jsonWriter.name("verifyId");
    if (object.verifyId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.verifyId());
    }
    jsonWriter.name("plateColor");
    if (object.plateColor() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.plateColor());
    }
    jsonWriter.name("faultReason");
    if (object.faultReason() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.faultReason());
    }
    jsonWriter.name("price");
    // Re-reads the same int__adapter cache that the status step just used, so the lookup here
    // normally finds it already filled.
    TypeAdapter<Integer> integerAdapter1 = this.int__adapter;
    if (integerAdapter1 == null) {
      integerAdapter1 = this.gson.getAdapter(Integer.class);
      this.int__adapter = integerAdapter1;
    }
    integerAdapter1.write(jsonWriter, object.price());
    jsonWriter.name("parkPlaceList");
    if (object.parkPlaceList() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<List<String>> stringListAdapter = this.list__string_adapter;
      if (stringListAdapter == null) {
        // Uses the same List<String> type token as read, so both directions go through one cached
        // delegate.
        stringListAdapter = (TypeAdapter<List<String>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        this.list__string_adapter = stringListAdapter;
      }
      stringListAdapter.write(jsonWriter, object.parkPlaceList());
    }
    jsonWriter.name("resultFlagText");
    if (object.resultFlagText() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.resultFlagText());
    }
    jsonWriter.name("placeResult");
    if (object.placeResult() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.placeResult());
    }
    jsonWriter.name("placeResultFlag");
    if (object.placeResultFlag() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.placeResultFlag());
    }
    jsonWriter.name("canChangeParkPlace");
    TypeAdapter<Boolean> booleanAdapter = this.boolean__adapter;
    if (booleanAdapter == null) {
      booleanAdapter = this.gson.getAdapter(Boolean.class);
      this.boolean__adapter = booleanAdapter;
    }
    booleanAdapter.write(jsonWriter, object.canChangeParkPlace());
    jsonWriter.name("streetId");
    if (object.streetId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.streetId());
    }
    // Closes the object; the writer now holds one complete JSON object with its keys in the order
    // above.
    jsonWriter.endObject();
  }

}
