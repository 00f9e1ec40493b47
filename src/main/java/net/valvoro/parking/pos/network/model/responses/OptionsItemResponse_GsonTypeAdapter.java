/*
 * Serializes OptionsItemResponse as a two-key JSON object and parses it back. Parsing scans keys
 * in any order, keeps only id and name, and builds the value once the object closes. Writing
 * always emits id, then name. Both directions share one String adapter fetched lazily from Gson.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class OptionsItemResponse_GsonTypeAdapter extends TypeAdapter<OptionsItemResponse> {

  public final Gson gson;
  /**
   * Volatile, so an adapter stored by one thread is visible to the others. The local copy in each
   * case keeps the null check and the later use consistent.
   */
  public volatile TypeAdapter<String> string_adapter;

  public OptionsItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "OptionsItemResponse" + ")";
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtype"})
  public OptionsItemResponse read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String id = null;
    String name = null;
    while (in.hasNext()) {
      // Example: {"id":"7","extra":{"a":1},"name":null} yields id "7" and name null, with the
      // extra value skipped whole.
      String _name = in.nextName();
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
        case "name": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          name = string_adapter.read(in);
          break;
        }
        default: {
          in.skipValue();
          break;
        }
      }
    }
    in.endObject();
    // Any key that was missing or null reaches the constructor as null.
    return new AutoValue_OptionsItemResponse(id, name);
  }

  @Override
  public void write(JsonWriter out, OptionsItemResponse object) throws IOException {
    // A null value is written as JSON null rather than as an empty object.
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
    out.name("name");
    // A null id or name is written as JSON null, or dropped with its key when the writer skips
    // nulls.
    if (object.name() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.name());
    }
    out.endObject();
  }
}
