/*
 * Turns JSON objects into DutyCalendarResponse values and back, mapping the keys "startWeekday"
 * and "days" to two nullable Integer properties. Reading walks every key, drops null values and
 * unknown keys, and passes both locals to AutoValue_DutyCalendarResponse in startWeekday, days
 * order. Writing emits both keys in that same order, each as a number or an explicit null. One
 * lazily cached Integer adapter from the shared Gson serves both fields.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DutyCalendarResponse_GsonTypeAdapter extends TypeAdapter<DutyCalendarResponse> {
  public final Gson gson;
  /**
   * Shared by both fields; whichever field is read or written first fills the cache, and volatile
   * publishes the reference to other threads.
   */
  public volatile TypeAdapter<Integer> integer_adapter;

  public DutyCalendarResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return ((("TypeAdapter(" + "DutyCalendarResponse") + ")"));
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public DutyCalendarResponse read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    // Both start null, so a missing key leaves its property null; parsing {"days":30} gives
    // startWeekday null and days 30.
    Integer startWeekday = null;
    Integer days = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A JSON null is consumed and skipped, so it never replaces a value read earlier for the
      // same key.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "startWeekday": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            this.integer_adapter = integer_adapter = this.gson.getAdapter(Integer.class);
          }
          startWeekday = integer_adapter.read(jsonReader);
          break;
        }
        case "days": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            this.integer_adapter = integer_adapter = this.gson.getAdapter(Integer.class);
          }
          days = integer_adapter.read(jsonReader);
          break;
        }
        default: {
          // Unknown keys are skipped as whole values, nested objects included, so extra fields do
          // not break parsing.
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_DutyCalendarResponse(startWeekday, days);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void write(JsonWriter jsonWriter, DutyCalendarResponse object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("startWeekday");
    if (object.startWeekday() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        this.integer_adapter = integer_adapter = this.gson.getAdapter(Integer.class);
      }
      integer_adapter.write(jsonWriter, object.startWeekday());
    }
    jsonWriter.name("days");
    if (object.days() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        this.integer_adapter = integer_adapter = this.gson.getAdapter(Integer.class);
      }
      integer_adapter.write(jsonWriter, object.days());
    }
    jsonWriter.endObject();
  }
}
