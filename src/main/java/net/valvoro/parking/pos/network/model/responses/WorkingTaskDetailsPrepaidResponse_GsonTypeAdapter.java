/*
 * Converts WorkingTaskDetailsPrepaidResponse values to and from JSON objects for Gson. read copies
 * numberPlate, time and plateColor into locals and builds the value from them. write outputs those
 * keys in that order. String and Date adapters are fetched from the Gson instance on first use and
 * cached in fields both methods share.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.Date;

public final class WorkingTaskDetailsPrepaidResponse_GsonTypeAdapter extends TypeAdapter<WorkingTaskDetailsPrepaidResponse> {

  public final Gson gson;
  /**
   * Date handling comes entirely from the Gson instance's Date adapter, so the accepted and
   * written date format follows that instance's configuration.
   */
  public volatile TypeAdapter<Date> date_adapter;
  public volatile TypeAdapter<String> string_adapter;

  public WorkingTaskDetailsPrepaidResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public String toString() {
    return "TypeAdapter(" + "WorkingTaskDetailsPrepaidResponse" + ")";
  }

  @Override public WorkingTaskDetailsPrepaidResponse read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
        String encryptedNumber = null;
        Date time = null;
        String plateColor = null;
    while (jsonReader.hasNext()) {
      String jsonFieldName = jsonReader.nextName();
      // A null value for any key is consumed and skipped, so a null time leaves the Date null
      // rather than failing.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (jsonFieldName) {
        // The JSON key numberPlate fills encryptedNumber; this code passes the string through
        // unchanged.
        case "numberPlate":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          encryptedNumber = adapter.read(jsonReader);
          break;
        }
        case "time":
        {
          TypeAdapter<Date> adapter = this.date_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Date.class);
            this.date_adapter = adapter;
          }
          // A time value the Date adapter cannot parse makes read throw, so one bad timestamp
          // fails the whole object.
          time = adapter.read(jsonReader);
          break;
        }
        case "plateColor":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          plateColor = adapter.read(jsonReader);
          break;
        }
        default:
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
    // Arguments go in the order encryptedNumber, time, plateColor, which is also the order of the
    // locals and of the keys in write.
    return new AutoValue_WorkingTaskDetailsPrepaidResponse(encryptedNumber, time, plateColor);
  }

  @Override public void write(JsonWriter jsonWriter, WorkingTaskDetailsPrepaidResponse object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("numberPlate");
        if (object.encryptedNumber() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.encryptedNumber());
        }
    jsonWriter.name("time");
        // Written through the same cached Date adapter that read uses, so both directions follow
        // one Gson configuration.
        if (object.time() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<Date> adapter = this.date_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Date.class);
            this.date_adapter = adapter;
          }
          adapter.write(jsonWriter, object.time());
        }
    jsonWriter.name("plateColor");
        if (object.plateColor() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.plateColor());
        }
    jsonWriter.endObject();
  }

}
