/*
 * Turns JSON objects into CountUnreadNotificationsResponse values and back, mapping the key
 * "amount" to a primitive int. Reading fills a local that defaults to 0, drops null values and
 * unknown keys, and builds the result through AutoValue_CountUnreadNotificationsResponse; writing
 * always emits "amount" with a number. An Integer adapter is borrowed lazily from the shared Gson
 * and cached.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CountUnreadNotificationsResponse_GsonTypeAdapter extends TypeAdapter<CountUnreadNotificationsResponse> {
  public final Gson gson;
  public volatile TypeAdapter<Integer> int__adapter;

  public CountUnreadNotificationsResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return ((("TypeAdapter(" + "CountUnreadNotificationsResponse") + ")"));
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public CountUnreadNotificationsResponse read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    // The default 0 covers a missing key or a JSON null, so {} and {"amount":null} both parse to
    // amount() == 0.
    int amount = 0;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "amount": {
          TypeAdapter<Integer> int__adapter = this.int__adapter;
          if (int__adapter == null) {
            this.int__adapter = int__adapter = this.gson.getAdapter(Integer.class);
          }
          // The Integer result is unboxed; null cannot reach here because null tokens were skipped
          // above.
          amount = int__adapter.read(jsonReader);
          break;
        }
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_CountUnreadNotificationsResponse(amount);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void write(JsonWriter jsonWriter, CountUnreadNotificationsResponse object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("amount");
    TypeAdapter<Integer> int__adapter = this.int__adapter;
    if (int__adapter == null) {
      this.int__adapter = int__adapter = this.gson.getAdapter(Integer.class);
    }
    // amount() is boxed for the Integer adapter and, being primitive, is never written as null.
    int__adapter.write(jsonWriter, object.amount());
    jsonWriter.endObject();
  }
}
