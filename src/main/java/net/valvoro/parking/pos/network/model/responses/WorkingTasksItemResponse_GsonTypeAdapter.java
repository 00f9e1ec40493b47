/*
 * Reads and writes WorkingTasksItemResponse as a JSON object with nine keys: eight strings plus
 * one Date under time. Both nested adapters come from the Gson instance passed in. Each is looked
 * up the first time a field of its type is met and is then cached in its own volatile field. read
 * gathers values into locals while walking the object and then calls the AutoValue constructor in
 * declared order. write emits the keys in the same fixed order.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class WorkingTasksItemResponse_GsonTypeAdapter extends TypeAdapter<WorkingTasksItemResponse> {

  /**
   * Shared lookup source for both cached adapters; it is never reassigned.
   */
  public final Gson gson;
  /**
   * Lazily filled cache of the String adapter used by eight of the nine fields; a race between
   * threads only repeats the lookup.
   */
  public volatile TypeAdapter<String> string_adapter;
  /**
   * Separate cache for the Date adapter. It is filled only when a non-null time is read or
   * written, so a payload without time never looks it up.
   */
  public volatile TypeAdapter<Date> date_adapter;

  public WorkingTasksItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public String toString() {
    return new StringBuilder("TypeAdapter(").append("WorkingTasksItemResponse").append(")").toString();
  }

  @Override
  public WorkingTasksItemResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null in place of the whole object is consumed and returned as null rather than as an
    // empty instance.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String title = null;
    String id = null;
    String parkingStreet = null;
    String parkingNumber = null;
    String type = null;
    Date time = null;
    String status = null;
    String imageFromDevice = null;
    String abnormalType = null;
    // Input key order does not matter. For a key seen twice the last non-null value wins, and keys
    // never seen stay null.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null value is consumed and skipped before any adapter sees it, so {"id":"a","id":null}
      // still gives id "a".
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "title": {
          // Read the volatile field once into a local so the check and the read use the same
          // adapter instance.
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          title = string_adapter.read(jsonReader);
          break;
        }
        case "id": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          id = string_adapter.read(jsonReader);
          break;
        }
        case "parkingStreet": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          parkingStreet = string_adapter.read(jsonReader);
          break;
        }
        case "parkingNumber": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          parkingNumber = string_adapter.read(jsonReader);
          break;
        }
        case "type": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          type = string_adapter.read(jsonReader);
          break;
        }
        // This is the only non-string field. The Date adapter registered in the Gson instance
        // decides which text formats are accepted and what happens with text it cannot parse.
        case "time": {
          TypeAdapter<Date> date_adapter = this.date_adapter;
          if (date_adapter == null) {
            this.date_adapter = date_adapter = this.gson.getAdapter(Date.class);
          }
          time = date_adapter.read(jsonReader);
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
        case "imageFromDevice": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          imageFromDevice = string_adapter.read(jsonReader);
          break;
        }
        case "abnormalType": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          abnormalType = string_adapter.read(jsonReader);
          break;
        }
        // Unrecognised keys have their entire value skipped, including nested arrays or objects,
        // so new fields in the payload do not break parsing.
        default: {
          jsonReader.skipValue();
          break;
        }
      }
    }
    // Consumes the closing brace; without it the caller's reader would still be inside this
    // object.
    jsonReader.endObject();
    // Arguments must follow the generated constructor's parameter order, which is the accessor
    // order of the abstract class. Swapping two String arguments would still compile but would mix
    // up the fields.
    return new AutoValue_WorkingTasksItemResponse(
        title,
        id,
        parkingStreet,
        parkingNumber,
        type,
        time,
        status,
        imageFromDevice,
        abnormalType);
  }

  @Override
  public void write(JsonWriter jsonWriter, WorkingTasksItemResponse object) throws IOException {
    // A null object becomes a JSON null, which read turns back into null.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // All nine keys are always named. A JsonWriter not set to serialize nulls drops each name that
    // is followed by nullValue, so output for null fields depends on the Gson settings.
    jsonWriter.name("title");
    if (object.title() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.title());
    }
    jsonWriter.name("id");
    if (object.id() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.id());
    }
    jsonWriter.name("parkingStreet");
    if (object.parkingStreet() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.parkingStreet());
    }
    jsonWriter.name("parkingNumber");
    if (object.parkingNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.parkingNumber());
    }
    jsonWriter.name("type");
    if (object.type() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.type());
    }
    // Uses the same cached Date adapter as read, so written and read dates share that adapter's
    // format.
    jsonWriter.name("time");
    if (object.time() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Date> date_adapter = this.date_adapter;
      if (date_adapter == null) {
        this.date_adapter = date_adapter = this.gson.getAdapter(Date.class);
      }
      date_adapter.write(jsonWriter, object.time());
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
    jsonWriter.name("imageFromDevice");
    if (object.imageFromDevice() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.imageFromDevice());
    }
    jsonWriter.name("abnormalType");
    if (object.abnormalType() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(jsonWriter, object.abnormalType());
    }
    // The key order of the output is fixed by the sequence above, whatever the order was in the
    // parsed input.
    jsonWriter.endObject();
  }

}
