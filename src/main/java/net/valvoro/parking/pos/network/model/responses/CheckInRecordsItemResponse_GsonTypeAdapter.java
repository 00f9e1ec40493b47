/*
 * Reads and writes CheckInRecordsItemResponse as a JSON object through Gson's streaming API. read
 * walks the object key by key, holds each known value in a local, skips unknown keys and JSON
 * nulls, and then passes all nine locals to the AutoValue_CheckInRecordsItemResponse constructor.
 * write emits each property in a fixed order and writes a null value for absent ones. The String,
 * Integer and Date adapters are fetched from the shared Gson instance only when first needed and
 * cached in volatile fields used by both directions.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.Date;

final public class CheckInRecordsItemResponse_GsonTypeAdapter extends TypeAdapter<CheckInRecordsItemResponse> {

  /**
   * Source of the nested adapters, so its settings decide, for example, how Date values are
   * formatted and parsed.
   */
  public final Gson gson;
  /**
   * Filled lazily on first use. volatile makes an adapter cached by one thread visible to others;
   * a race at worst repeats the getAdapter lookup.
   */
  public volatile TypeAdapter<Date> date_adapter;
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<String> string_adapter;

  public CheckInRecordsItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "CheckInRecordsItemResponse" + ")";
  }

  @Override
  public CheckInRecordsItemResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null for the whole record yields a null object instead of an exception from
    // beginObject.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    // Every field starts null, so a key missing from the JSON leaves that property null in the
    // built object.
    String recordId = null;
    Date signinTime = null;
    Integer notSettlement = null;
    Integer notVerified = null;
    String signinType = null;
    String pointName = null;
    String fileUrl = null;
    String fileUrls = null;
    String psId = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null value for any key is consumed and skipped, so the field keeps its initial null.
      // Without nextNull the reader would stay on the null token and the next nextName call would
      // fail.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "recordId":
          // Reads the cached field once into a local, fetches it from gson only if it is still
          // null, then stores it back; every case below repeats this pattern.
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          recordId = string_adapter.read(jsonReader);
          break;
        case "signinTime":
          TypeAdapter<Date> date_adapter = this.date_adapter;
          if (date_adapter == null) {
            date_adapter = gson.getAdapter(Date.class);
            this.date_adapter = date_adapter;
          }
          signinTime = date_adapter.read(jsonReader);
          break;
        case "notSettlement":
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter;
          }
          notSettlement = integer_adapter.read(jsonReader);
          break;
        case "notVerified":
          // notSettlement and notVerified share the single integer_adapter cache. The suffixed
          // local name is needed because all cases of one switch share a scope, so the earlier
          // case's variable is still declared here.
          TypeAdapter<Integer> integer_adapter1 = this.integer_adapter;
          if (integer_adapter1 == null) {
            integer_adapter1 = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter1;
          }
          notVerified = integer_adapter1.read(jsonReader);
          break;
        case "signinType":
          TypeAdapter<String> string_adapter1 = this.string_adapter;
          if (string_adapter1 == null) {
            string_adapter1 = gson.getAdapter(String.class);
            this.string_adapter = string_adapter1;
          }
          signinType = string_adapter1.read(jsonReader);
          break;
        // The JSON key pointName fills the local that becomes the checkPoint property.
        case "pointName":
          TypeAdapter<String> string_adapter2 = this.string_adapter;
          if (string_adapter2 == null) {
            string_adapter2 = gson.getAdapter(String.class);
            this.string_adapter = string_adapter2;
          }
          pointName = string_adapter2.read(jsonReader);
          break;
        case "fileUrl":
          TypeAdapter<String> string_adapter3 = this.string_adapter;
          if (string_adapter3 == null) {
            string_adapter3 = gson.getAdapter(String.class);
            this.string_adapter = string_adapter3;
          }
          fileUrl = string_adapter3.read(jsonReader);
          break;
        case "fileUrls":
          TypeAdapter<String> string_adapter4 = this.string_adapter;
          if (string_adapter4 == null) {
            string_adapter4 = gson.getAdapter(String.class);
            this.string_adapter = string_adapter4;
          }
          fileUrls = string_adapter4.read(jsonReader);
          break;
        case "psId":
          TypeAdapter<String> string_adapter5 = this.string_adapter;
          if (string_adapter5 == null) {
            string_adapter5 = gson.getAdapter(String.class);
            this.string_adapter = string_adapter5;
          }
          psId = string_adapter5.read(jsonReader);
          break;
        default:
          // Unknown keys are consumed whole, including nested objects or arrays, so extra keys do
          // not break parsing.
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
    // Arguments are passed in the accessors' declaration order (recordId, signinType, signinTime,
    // pointName, ...), not in the order the switch reads them; for example, signinType is second
    // here although its case comes later in the switch.
    return new AutoValue_CheckInRecordsItemResponse(
        recordId,
        signinType,
        signinTime,
        pointName,
        notSettlement,
        notVerified,
        fileUrl,
        fileUrls,
        psId);
  }

  @Override
  public void write(JsonWriter jsonWriter, CheckInRecordsItemResponse object) throws IOException {
    // A null record is written as a JSON null rather than as an empty object.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // Each property writes its name and then either a null value or the actual value. Whether a
    // name with a null value appears in the output depends on the writer's null-serialization
    // setting.
    jsonWriter.name("recordId");
    if (object.recordId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.recordId());
    }
    jsonWriter.name("signinType");
    if (object.signinType() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter1 = this.string_adapter;
      if (string_adapter1 == null) {
        string_adapter1 = gson.getAdapter(String.class);
        this.string_adapter = string_adapter1;
      }
      string_adapter1.write(jsonWriter, object.signinType());
    }
    jsonWriter.name("signinTime");
    if (object.signinTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Date> date_adapter = this.date_adapter;
      if (date_adapter == null) {
        date_adapter = gson.getAdapter(Date.class);
        this.date_adapter = date_adapter;
      }
      date_adapter.write(jsonWriter, object.signinTime());
    }
    jsonWriter.name("pointName");
    // The checkPoint accessor is written under the key pointName, which matches what read expects,
    // so a written record reads back into the same property.
    if (object.checkPoint() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter2 = this.string_adapter;
      if (string_adapter2 == null) {
        string_adapter2 = gson.getAdapter(String.class);
        this.string_adapter = string_adapter2;
      }
      string_adapter2.write(jsonWriter, object.checkPoint());
    }
    jsonWriter.name("notSettlement");
    if (object.notSettlement() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integer_adapter;
      }
      // Goes through Gson's Integer adapter, so a stored value is written as a JSON number.
      integer_adapter.write(jsonWriter, object.notSettlement());
    }
    jsonWriter.name("notVerified");
    if (object.notVerified() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter1 = this.integer_adapter;
      if (integer_adapter1 == null) {
        integer_adapter1 = gson.getAdapter(Integer.class);
        this.integer_adapter = integer_adapter1;
      }
      integer_adapter1.write(jsonWriter, object.notVerified());
    }
    jsonWriter.name("fileUrl");
    if (object.fileUrl() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter3 = this.string_adapter;
      if (string_adapter3 == null) {
        string_adapter3 = gson.getAdapter(String.class);
        this.string_adapter = string_adapter3;
      }
      string_adapter3.write(jsonWriter, object.fileUrl());
    }
    jsonWriter.name("fileUrls");
    if (object.fileUrls() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter4 = this.string_adapter;
      if (string_adapter4 == null) {
        string_adapter4 = gson.getAdapter(String.class);
        this.string_adapter = string_adapter4;
      }
      string_adapter4.write(jsonWriter, object.fileUrls());
    }
    jsonWriter.name("psId");
    if (object.psId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter5 = this.string_adapter;
      if (string_adapter5 == null) {
        string_adapter5 = gson.getAdapter(String.class);
        this.string_adapter = string_adapter5;
      }
      string_adapter5.write(jsonWriter, object.psId());
    }
    // Closes the object opened by beginObject; every property above is written between the two
    // calls.
    jsonWriter.endObject();
  }

}
