/*
 * Turns JSON objects into CountPendingTasksResponse values and back, mapping the key "count" to
 * amount(). Reading walks every key, drops null values and unknown keys, then builds the result
 * through AutoValue_CountPendingTasksResponse; writing always emits a "count" key. The Integer
 * adapter comes from the shared Gson and is cached lazily on first use.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CountPendingTasksResponse_GsonTypeAdapter extends TypeAdapter<CountPendingTasksResponse> {
  public final Gson gson;
  /**
   * Lazily cached; racing threads may each fetch it and one assignment wins, with volatile making
   * the stored reference visible across threads.
   */
  public volatile TypeAdapter<Integer> integer_adapter;

  public CountPendingTasksResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return ((("TypeAdapter(" + "CountPendingTasksResponse") + ")"));
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public CountPendingTasksResponse read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    // Stays null when "count" is missing or null, so parsing {} yields amount() == null.
    Integer amount = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // Null values are consumed and skipped, so a later null for a key never clears an earlier
      // value.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "count": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            this.integer_adapter = integer_adapter = this.gson.getAdapter(Integer.class);
          }
          amount = integer_adapter.read(jsonReader);
          break;
        }
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_CountPendingTasksResponse(amount);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void write(JsonWriter jsonWriter, CountPendingTasksResponse object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("count");
    // A null amount is written as explicit JSON null, giving {"count":null}.
    if (object.amount() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        this.integer_adapter = integer_adapter = this.gson.getAdapter(Integer.class);
      }
      integer_adapter.write(jsonWriter, object.amount());
    }
    jsonWriter.endObject();
  }
}
