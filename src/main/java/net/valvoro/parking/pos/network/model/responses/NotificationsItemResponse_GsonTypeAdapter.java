/*
 * Converts NotificationsItemResponse to and from a JSON object with the keys id, content, time,
 * isRead and title. read walks the object key by key into five locals and builds the value only
 * after the closing brace. write emits the same keys in a fixed order. Both paths share one String
 * adapter, which is fetched from Gson on first use and cached in a volatile field; no other state
 * lives between calls.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NotificationsItemResponse_GsonTypeAdapter extends TypeAdapter<NotificationsItemResponse> {

  /**
   * The Gson instance, used only to look up the String adapter the first time a property needs it.
   */
  public final Gson gson;
  /**
   * One adapter serves all five properties. If two threads both find it null, each fetches and
   * stores one, and each call then uses the local copy it checked.
   */
  public volatile TypeAdapter<String> string_adapter;

  public NotificationsItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "NotificationsItemResponse" + ")";
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtype"})
  public NotificationsItemResponse read(JsonReader in) throws IOException {
    // A top-level JSON null is consumed and mapped to a null result instead of an object.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String id = null;
    String content = null;
    String time = null;
    String isRead = null;
    String title = null;
    // Keys may arrive in any order. A repeated key overwrites the earlier value, and a key that
    // never appears leaves its local at null.
    while (in.hasNext()) {
      String _name = in.nextName();
      // A key whose value is JSON null is consumed and skipped, so its property stays null just as
      // if the key were absent.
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
        case "content": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          content = string_adapter.read(in);
          break;
        }
        case "time": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          time = string_adapter.read(in);
          break;
        }
        // Gson's String adapter also accepts JSON booleans and numbers, so {"isRead": true} is
        // read as the text "true".
        case "isRead": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          isRead = string_adapter.read(in);
          break;
        }
        case "title": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          title = string_adapter.read(in);
          break;
        }
        // An unknown key has its whole value skipped, nested objects included, so extra fields in
        // the payload do not stop parsing.
        default: {
          in.skipValue();
          break;
        }
      }
    }
    // Consumes the closing brace, so an enclosing reader resumes after this object.
    in.endObject();
    return new AutoValue_NotificationsItemResponse(id, content, time, isRead, title);
  }

  @Override
  public void write(JsonWriter out, NotificationsItemResponse object) throws IOException {
    if (object == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("id");
    // A null property is written as JSON null; when the writer does not serialize nulls,
    // JsonWriter drops the key along with it.
    if (object.id() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.id());
    }
    out.name("content");
    if (object.content() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.content());
    }
    out.name("time");
    if (object.time() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.time());
    }
    out.name("isRead");
    if (object.isRead() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.isRead());
    }
    out.name("title");
    if (object.title() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.title());
    }
    out.endObject();
  }
}
