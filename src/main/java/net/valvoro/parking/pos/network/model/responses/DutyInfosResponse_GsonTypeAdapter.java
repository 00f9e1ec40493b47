/*
 * Converts DutyInfosResponse values to and from JSON objects through Gson's streaming reader and
 * writer. The JSON key "shiftName" maps to name() and "detailId" maps to psid(); the other keys
 * match their accessors. read and write share two delegate adapters, one for String and one for
 * Date. Each is fetched from the injected Gson on first use and cached in a volatile field, so
 * only the first field of each type pays for the lookup. No call order is required between read
 * and write.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class DutyInfosResponse_GsonTypeAdapter extends TypeAdapter<DutyInfosResponse> {

  public final Gson gson;
  /**
   * Stays null until a Date field is first read or written. Because it is volatile, a cached value
   * becomes visible to other threads. Two threads that both find it null each fetch an adapter,
   * and the last write wins.
   */
  public volatile TypeAdapter<Date> date_adapter;
  public volatile TypeAdapter<String> string_adapter;

  /**
   * The Gson instance is not checked here. A null value only fails later, with a
   * NullPointerException at the first delegate lookup.
   */
  public DutyInfosResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "DutyInfosResponse" + ")";
  }

  @Override
  public DutyInfosResponse read(JsonReader jsonReader) throws IOException {
    // A top-level JSON null is consumed and returned as a null object rather than as an empty
    // response.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String id = null;
    String name = null;
    Date startTime = null;
    Date endTime = null;
    String psid = null;
    // Keys can arrive in any order. A key that never appears leaves its local variable null. A key
    // that appears twice with non-null values keeps the later value.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // An explicit JSON null is consumed and skipped, so the field stays null. For a duplicate
      // key, a null also cannot erase an earlier non-null value.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "id": {
          // Reading the volatile field once into a local avoids a second volatile read and a race
          // between the null check and the use.
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          id = string_adapter.read(jsonReader);
          break;
        }
        case "shiftName": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          name = string_adapter.read(jsonReader);
          break;
        }
        // The text or number format accepted for dates comes from whatever Date adapter the Gson
        // instance has registered, not from this class.
        case "startTime": {
          TypeAdapter<Date> date_adapter = this.date_adapter;
          if (date_adapter == null) {
            date_adapter = gson.getAdapter(Date.class);
            this.date_adapter = date_adapter;
          }
          startTime = date_adapter.read(jsonReader);
          break;
        }
        case "endTime": {
          TypeAdapter<Date> date_adapter = this.date_adapter;
          if (date_adapter == null) {
            date_adapter = gson.getAdapter(Date.class);
            this.date_adapter = date_adapter;
          }
          endTime = date_adapter.read(jsonReader);
          break;
        }
        case "detailId": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          psid = string_adapter.read(jsonReader);
          break;
        }
        default: {
          // Unknown keys are skipped whole, including nested objects or arrays. For example,
          // {"id":"7","extra":{"a":1}} yields id "7" and every other field null.
          jsonReader.skipValue();
          break;
        }
      }
    }
    jsonReader.endObject();
    // The argument order (id, name, startTime, endTime, psid) must match the generated
    // constructor, because all but the dates are Strings and a swap would still compile.
    return new AutoValue_DutyInfosResponse(id, name, startTime, endTime, psid);
  }

  @Override
  public void write(JsonWriter jsonWriter, DutyInfosResponse object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    // All five keys are always emitted in a fixed order. Absent values go through nullValue, which
    // the JsonWriter drops together with the key when its serializeNulls setting is off.
    jsonWriter.beginObject();
    jsonWriter.name("id");
    if (object.id() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.id());
    }
    jsonWriter.name("shiftName");
    if (object.name() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.name());
    }
    jsonWriter.name("startTime");
    if (object.startTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Date> date_adapter = this.date_adapter;
      if (date_adapter == null) {
        date_adapter = gson.getAdapter(Date.class);
        this.date_adapter = date_adapter;
      }
      date_adapter.write(jsonWriter, object.startTime());
    }
    jsonWriter.name("endTime");
    if (object.endTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Date> date_adapter = this.date_adapter;
      if (date_adapter == null) {
        date_adapter = gson.getAdapter(Date.class);
        this.date_adapter = date_adapter;
      }
      date_adapter.write(jsonWriter, object.endTime());
    }
    jsonWriter.name("detailId");
    if (object.psid() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.psid());
    }
    jsonWriter.endObject();
  }
}
