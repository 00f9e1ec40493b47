/*
 * Converts between a JSON object keyed posuser_id, posuser_name, posuser_account and status and a
 * WorkingTaskPeopleItemResponse built through AutoValue_WorkingTaskPeopleItemResponse. The Gson
 * instance given at construction supplies the String adapter. That adapter is looked up on first
 * use and kept in string_adapter for every later field, in both directions. read collects the four
 * values into locals and builds the object once the closing brace is consumed, while write emits
 * all four keys in a fixed order.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class WorkingTaskPeopleItemResponse_GsonTypeAdapter extends TypeAdapter<WorkingTaskPeopleItemResponse> {

  /**
   * Source of the nested String adapter; it is set once in the constructor and never replaced.
   */
  public final Gson gson;
  /**
   * Starts null and is filled lazily. It is volatile so a value set by one thread is seen by
   * others, and a race between threads only repeats the getAdapter lookup.
   */
  public volatile TypeAdapter<String> string_adapter;

  public WorkingTaskPeopleItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public String toString() {
    return new StringBuilder("TypeAdapter(").append("WorkingTaskPeopleItemResponse").append(")").toString();
  }

  @Override
  public WorkingTaskPeopleItemResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null in place of the whole object is consumed and yields a null result rather than an
    // instance.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String id = null;
    String name = null;
    String jobNumber = null;
    String status = null;
    // Keys may arrive in any order. A repeated key overwrites the earlier value, and a key that
    // never appears leaves its local null.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // An explicit null is consumed before the switch and leaves the local unchanged, so
      // {"status":"a","status":null} still yields status "a".
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "posuser_id": {
          // Copy the volatile field into a local so the null check and the read use the same
          // adapter instance.
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          id = string_adapter.read(jsonReader);
          break;
        }
        case "posuser_name": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          name = string_adapter.read(jsonReader);
          break;
        }
        // The JSON key posuser_account is stored in jobNumber; the names do not match.
        case "posuser_account": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          jobNumber = string_adapter.read(jsonReader);
          break;
        }
        case "status": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          status = string_adapter.read(jsonReader);
          break;
        }
        // Unknown keys are skipped together with their whole value, nested objects included, so
        // extra fields do not make parsing fail.
        default: {
          jsonReader.skipValue();
          break;
        }
      }
    }
    // Consumes the closing brace so the caller's reader is positioned after this object.
    jsonReader.endObject();
    return new AutoValue_WorkingTaskPeopleItemResponse(
        id,
        name,
        jobNumber,
        status);
  }

  @Override
  public void write(JsonWriter jsonWriter, WorkingTaskPeopleItemResponse object) throws IOException {
    // Mirrors read: a null object is written as a JSON null, not as an empty object.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // Every key is named even when its field is null; a JsonWriter not set to serialize nulls
    // drops the name together with the nullValue, so the emitted keys depend on the Gson settings.
    jsonWriter.name("posuser_id");
    if (object.id() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.id());
    }
    jsonWriter.name("posuser_name");
    if (object.name() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.name());
    }
    jsonWriter.name("posuser_account");
    if (object.jobNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.jobNumber());
    }
    jsonWriter.name("status");
    if (object.status() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.status());
    }
    jsonWriter.endObject();
  }

}
