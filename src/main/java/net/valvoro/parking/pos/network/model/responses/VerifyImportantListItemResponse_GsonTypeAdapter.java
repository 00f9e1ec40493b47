/*
 * Converts VerifyImportantListItemResponse to and from a JSON object with fifteen keys. read keeps
 * one local per key and fills it through one of three lazily cached adapters: String, Integer or
 * list of strings. Null members and unknown keys are skipped, and the locals are then passed to
 * AutoValue_VerifyImportantListItemResponse. write emits all fifteen keys in declaration order,
 * writes nulls for absent references and always writes the two ints. Every adapter comes from the
 * Gson given to the constructor, on first need.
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

public final class VerifyImportantListItemResponse_GsonTypeAdapter extends TypeAdapter<VerifyImportantListItemResponse> {

  /**
   * Source of all three adapters, consulted only while the matching cache field is null.
   */
  public final Gson gson;
  /**
   * Cached String adapter shared by the twelve string keys, null until first use.
   */
  public volatile TypeAdapter<String> string_adapter;
  /**
   * Cached Integer adapter shared by status and price; the values are unboxed on read and boxed on
   * write.
   */
  public volatile TypeAdapter<Integer> int__adapter;
  /**
   * Cached list-of-strings adapter shared by imgUrlList and imgUrlsList. Like the other two caches
   * it is volatile, and a race between threads only repeats the lookup.
   */
  public volatile TypeAdapter<List<String>> list__string_adapter;

  /**
   * No adapter is fetched here, so a null gson only fails once the first value needs an adapter.
   */
  public VerifyImportantListItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  /**
   * Names the adapted type, giving TypeAdapter(VerifyImportantListItemResponse).
   */
  @Override public String toString() {
    return new StringBuilder("TypeAdapter(")
        .append("VerifyImportantListItemResponse")
        .append(")")
        .toString();
  }

  /**
   * The suppression covers the cast from the wildcard adapter that getAdapter returns for a
   * TypeToken to TypeAdapter<List<String>>.
   */
  @Override
  @SuppressWarnings("unchecked")
  public VerifyImportantListItemResponse read(JsonReader jsonReader) throws IOException {
    // A top-level JSON null yields a null result instead of an object.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }

    // beginObject throws if the next token is not an object start, for example when the server
    // sends an array.
    jsonReader.beginObject();
    String id = null;
    String beginTime = null;
    String deviceType = null;
    String endTime = null;
    String verifyFlag = null;
    String streetId = null;
    String streetName = null;
    String parkplaceCode = null;
    String platenumberSystem = null;
    String plateColor = null;
    // The ints start at 0, so a key that is missing or null leaves 0, indistinguishable from a 0
    // actually sent.
    int status = 0;
    int price = 0;
    String resultFlag = null;
    List<String> imgUrlList = null;
    List<String> imgUrlsList = null;
    // Each pass consumes one name and its value, whatever order the keys arrive in.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null member is consumed and skipped, leaving its local at its default; this also keeps a
      // null from reaching the int unboxing below.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // When a key repeats, each occurrence is read and the last one wins.
      switch (_name) {
        case "id": {
          // Each case copies the volatile field into a local once, fetches and caches the adapter
          // only if the field is empty, and then uses only the local.
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          id = stringAdapter.read(jsonReader);
          break;
        }
        case "beginTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          beginTime = stringAdapter.read(jsonReader);
          break;
        }
        case "deviceType": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          deviceType = stringAdapter.read(jsonReader);
          break;
        }
        case "endTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          endTime = stringAdapter.read(jsonReader);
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
        case "streetId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetId = stringAdapter.read(jsonReader);
          break;
        }
        case "streetName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetName = stringAdapter.read(jsonReader);
          break;
        }
        case "parkplaceCode": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkplaceCode = stringAdapter.read(jsonReader);
          break;
        }
        case "platenumberSystem": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          platenumberSystem = stringAdapter.read(jsonReader);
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
        case "status": {
          // Gson's Integer adapter accepts a JSON number or a quoted one such as "7", and the
          // result is unboxed into status. A value that is not a whole number in int range makes
          // it throw instead.
          TypeAdapter<Integer> integerAdapter = this.int__adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.int__adapter = integerAdapter;
          }
          status = integerAdapter.read(jsonReader);
          break;
        }
        case "price": {
          // This reuses the same cached Integer adapter as status.
          TypeAdapter<Integer> integerAdapter = this.int__adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.int__adapter = integerAdapter;
          }
          price = integerAdapter.read(jsonReader);
          break;
        }
        case "resultFlag": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          resultFlag = stringAdapter.read(jsonReader);
          break;
        }
        case "imgUrlList": {
          // List<String> has no class literal, so a parameterized TypeToken asks Gson for a
          // list-of-strings adapter; the cast back is the unchecked step. imgUrlsList below shares
          // this cache.
          TypeAdapter<List<String>> stringListAdapter = this.list__string_adapter;
          if (stringListAdapter == null) {
            stringListAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
            this.list__string_adapter = stringListAdapter;
          }
          imgUrlList = stringListAdapter.read(jsonReader);
          break;
        }
        case "imgUrlsList": {
          TypeAdapter<List<String>> stringListAdapter = this.list__string_adapter;
          if (stringListAdapter == null) {
            stringListAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
            this.list__string_adapter = stringListAdapter;
          }
          imgUrlsList = stringListAdapter.read(jsonReader);
          break;
        }
        // The whole value of any unlisted key is skipped, nested arrays and objects included.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    // This consumes the closing brace so that the caller's reader sits just past this object.
    jsonReader.endObject();
    // Arguments follow accessor declaration order, so a new field needs a local, a case and a
    // constructor argument in the matching position.
    return new AutoValue_VerifyImportantListItemResponse(id, beginTime, deviceType, endTime, verifyFlag, streetId, streetName, parkplaceCode, platenumberSystem, plateColor, status, price, resultFlag, imgUrlList, imgUrlsList);
  }

  /**
   * The suppression covers the same unchecked list-adapter cast as in read.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void write(JsonWriter jsonWriter, VerifyImportantListItemResponse object) throws IOException {
    // A null object is written as JSON null.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    // Keys are written in a fixed order, and every key is always written.
    jsonWriter.beginObject();
    jsonWriter.name("id");
    // A null reference member is written as null under its key; a writer that doesn't serialize
    // nulls drops the key instead.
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
    jsonWriter.name("beginTime");
    if (object.beginTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.beginTime());
    }
    jsonWriter.name("deviceType");
    if (object.deviceType() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.deviceType());
    }
    jsonWriter.name("endTime");
    if (object.endTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.endTime());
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
    jsonWriter.name("streetName");
    if (object.streetName() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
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
        stringAdapter = gson.getAdapter(String.class);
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
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.platenumberSystem());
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
    // status and price have no null check because they are primitives; each is boxed and always
    // written, so a 0 is written as 0.
    jsonWriter.name("status");
    TypeAdapter<Integer> integerAdapter = this.int__adapter;
    if (integerAdapter == null) {
      integerAdapter = gson.getAdapter(Integer.class);
      this.int__adapter = integerAdapter;
    }
    integerAdapter.write(jsonWriter, object.status());
    jsonWriter.name("price");
    // A second local is needed only because integerAdapter is already declared in this scope; it
    // reads the same cached field.
    TypeAdapter<Integer> integerAdapter1 = this.int__adapter;
    if (integerAdapter1 == null) {
      integerAdapter1 = gson.getAdapter(Integer.class);
      this.int__adapter = integerAdapter1;
    }
    integerAdapter1.write(jsonWriter, object.price());
    jsonWriter.name("resultFlag");
    if (object.resultFlag() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.resultFlag());
    }
    jsonWriter.name("imgUrlList");
    // A null list is written as null, and a non-null one, even an empty one, becomes a JSON array
    // of strings.
    if (object.imgUrlList() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<List<String>> stringListAdapter = this.list__string_adapter;
      if (stringListAdapter == null) {
        stringListAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        this.list__string_adapter = stringListAdapter;
      }
      stringListAdapter.write(jsonWriter, object.imgUrlList());
    }
    jsonWriter.name("imgUrlsList");
    if (object.imgUrlsList() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<List<String>> stringListAdapter = this.list__string_adapter;
      if (stringListAdapter == null) {
        stringListAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        this.list__string_adapter = stringListAdapter;
      }
      stringListAdapter.write(jsonWriter, object.imgUrlsList());
    }
    jsonWriter.endObject();
  }
}
