/*
 * Reads and writes OrderImagesItemResponse as a JSON object, binding the key "url" to originUrl
 * and "urls" to thumbnailUrl, while id and createTime keep their own names. read scans the
 * object's keys into four locals and builds the value after the closing brace. write emits id,
 * url, urls and createTime in that order. A String adapter looked up from Gson on first use is
 * cached in a volatile field and shared by every property.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class OrderImagesItemResponse_GsonTypeAdapter extends TypeAdapter<OrderImagesItemResponse> {

  public final Gson gson;
  /**
   * A lazy cache. Concurrent first calls may each fetch and store an adapter, and every call then
   * uses the local copy it checked.
   */
  public volatile TypeAdapter<String> string_adapter;

  public OrderImagesItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "OrderImagesItemResponse" + ")";
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtype"})
  public OrderImagesItemResponse read(JsonReader in) throws IOException {
    // A JSON null where an object is expected is consumed and returned as null.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String id = null;
    String originUrl = null;
    String thumbnailUrl = null;
    String createTime = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // A null-valued key is skipped. For example, {"url": null, "urls": "t.jpg"} gives originUrl
      // null and thumbnailUrl "t.jpg".
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      switch (_name) {
        case "id": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          id = string_adapter.read(in);
          break;
        }
        // These two keys differ by one letter; swapping the cases would swap originUrl and
        // thumbnailUrl with no error.
        case "url": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          originUrl = string_adapter.read(in);
          break;
        }
        case "urls": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          thumbnailUrl = string_adapter.read(in);
          break;
        }
        case "createTime": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          createTime = string_adapter.read(in);
          break;
        }
        // Any other key is skipped with its full value, nested content included.
        default: {
          in.skipValue();
          break;
        }
      }
    }
    // Consumes the closing brace, so an enclosing reader such as a list continues at the next
    // element.
    in.endObject();
    return new AutoValue_OrderImagesItemResponse(id, originUrl, thumbnailUrl, createTime);
  }

  @Override
  public void write(JsonWriter out, OrderImagesItemResponse object) throws IOException {
    if (object == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("id");
    if (object.id() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.id());
    }
    // Writing uses the same key strings as reading, so a written object parses back into the same
    // properties.
    out.name("url");
    if (object.originUrl() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.originUrl());
    }
    out.name("urls");
    if (object.thumbnailUrl() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.thumbnailUrl());
    }
    out.name("createTime");
    if (object.createTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.createTime());
    }
    out.endObject();
  }
}
