/*
 * Converts ImageItemResponse to and from JSON with Gson's streaming API: read collects the id, url
 * and urls strings from one object in any key order and builds an AutoValue_ImageItemResponse,
 * while write emits the same three keys in a fixed order. A single String delegate, fetched lazily
 * from the shared Gson and cached in a volatile field, serves all three keys in both directions.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ImageItemResponse_GsonTypeAdapter extends TypeAdapter<ImageItemResponse> {
  public final Gson gson;
  /**
   * Filled on first use; a race between threads only repeats the lookup for the same String
   * adapter.
   */
  public volatile TypeAdapter<String> string_adapter;

  public ImageItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("TypeAdapter(");
    builder.append("ImageItemResponse");
    builder.append(")");
    return builder.toString();
  }

  @Override
  public ImageItemResponse read(JsonReader jsonReader) throws IOException {
    // A top-level JSON null gives null after its token is consumed.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String id = null;
    String url = null;
    String urls = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // Explicit nulls are consumed and left as null, the same as a missing key; a repeated key
      // keeps its last value.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "id": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          id = this_stringAdapter.read(jsonReader);
          break;
        }
        case "url": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          url = this_stringAdapter.read(jsonReader);
          break;
        }
        case "urls": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          urls = this_stringAdapter.read(jsonReader);
          break;
        }
        // The value of any other key, nested or not, is skipped whole so the reader stays on the
        // next key.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // Order must match the constructor, id, url, urls, all Strings, so a swap would compile
    // unnoticed.
    return new AutoValue_ImageItemResponse(id, url, urls);
  }

  @Override
  public void write(JsonWriter jsonWriter, ImageItemResponse object) throws IOException {
    // A null object becomes JSON null.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("id");
    // A null field is written through nullValue, so with serializeNulls off its key is left out of
    // the output.
    if (object.id() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.id());
    }
    jsonWriter.name("url");
    if (object.url() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.url());
    }
    jsonWriter.name("urls");
    if (object.urls() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.urls());
    }
    jsonWriter.endObject();
  }

}
