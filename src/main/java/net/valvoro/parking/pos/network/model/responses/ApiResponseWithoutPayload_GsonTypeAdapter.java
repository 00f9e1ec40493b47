/*
 * Converts ApiResponseWithoutPayload to and from JSON with Gson's streaming reader and writer.
 * Reading walks one JSON object key by key, keeps only "code", "msg" and "payId", and builds the
 * value object at the end, while writing always emits those three keys. All three String fields
 * share one String adapter, which is fetched from the Gson instance on first use and cached in a
 * field.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ApiResponseWithoutPayload_GsonTypeAdapter extends TypeAdapter<ApiResponseWithoutPayload> {
  /**
   * Cached lazily by both read and write. volatile makes the stored adapter visible across
   * threads, and if two threads race, both fetch an adapter from Gson and one store wins.
   */
  public volatile TypeAdapter<String> string_adapter;
  public final Gson gson;
  public ApiResponseWithoutPayload_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }
  @Override
  public String toString() {
    return "TypeAdapter(" + "ApiResponseWithoutPayload" + ")";
  }
  @Override
  public ApiResponseWithoutPayload read(JsonReader jsonReader) throws IOException {
    // A JSON null in place of the object yields a null result instead of an instance.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String code = null;
    String message = null;
    String payId = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null value is consumed and skipped, so the matching field keeps its null default, the
      // same result as an absent key.
      if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
      }
      switch (_name) {
          case "code":
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
                string_adapter = gson.getAdapter(String.class);
                this.string_adapter = string_adapter;
            }
              code = string_adapter.read(jsonReader);
            break;
          case "msg":
            TypeAdapter<String> string_adapter1 = this.string_adapter;
            if (string_adapter1 == null) {
                string_adapter1 = gson.getAdapter(String.class);
                this.string_adapter = string_adapter1;
            }
              message = string_adapter1.read(jsonReader);
            break;
          case "payId":
            TypeAdapter<String> string_adapter2 = this.string_adapter;
            if (string_adapter2 == null) {
                string_adapter2 = gson.getAdapter(String.class);
                this.string_adapter = string_adapter2;
            }
              payId = string_adapter2.read(jsonReader);
            break;
          // Unknown keys, such as "data" or "time", are skipped together with their whole value,
          // so extra fields are ignored.
          default:
              jsonReader.skipValue();
            break;
        }
    }
    jsonReader.endObject();
    // Any key missing from the input leaves its argument null; for {"code":"0"} this passes ("0",
    // null, null).
    return new AutoValue_ApiResponseWithoutPayload(code, message, payId);
  }
  @Override
  public void write(JsonWriter jsonWriter, ApiResponseWithoutPayload object) throws IOException {
    if (object == null) {
    jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("code");
    // A null field is written as an explicit JSON null rather than omitted, so the output always
    // has all three keys.
    if (object.code() == null) {
    jsonWriter.nullValue();
    } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
        }
        string_adapter.write(jsonWriter, object.code());
    }
    jsonWriter.name("msg");
    if (object.message() == null) {
    jsonWriter.nullValue();
    } else {
        TypeAdapter<String> string_adapter1 = this.string_adapter;
        if (string_adapter1 == null) {
            string_adapter1 = gson.getAdapter(String.class);
            this.string_adapter = string_adapter1;
        }
        string_adapter1.write(jsonWriter, object.message());
    }
    jsonWriter.name("payId");
    if (object.payId() == null) {
    jsonWriter.nullValue();
    } else {
        TypeAdapter<String> string_adapter2 = this.string_adapter;
        if (string_adapter2 == null) {
            string_adapter2 = gson.getAdapter(String.class);
            this.string_adapter = string_adapter2;
        }
        string_adapter2.write(jsonWriter, object.payId());
    }
    jsonWriter.endObject();
  }
}
