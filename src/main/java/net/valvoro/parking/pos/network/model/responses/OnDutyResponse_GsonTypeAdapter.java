/*
 * Maps OnDutyResponse to and from a JSON object with the string keys id, startTime and endTime.
 * read collects values into locals while scanning the keys and builds the value after the closing
 * brace. write emits the three keys in that order. A single lazily fetched String adapter, cached
 * in a volatile field, serves all three properties in both directions.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class OnDutyResponse_GsonTypeAdapter extends TypeAdapter<OnDutyResponse> {

  public final Gson gson;
  /**
   * Starts null and is filled by whichever read or write first needs a String; later calls reuse
   * it.
   */
  public volatile TypeAdapter<String> string_adapter;

  public OnDutyResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "OnDutyResponse" + ")";
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtype"})
  public OnDutyResponse read(JsonReader in) throws IOException {
    // JSON null in the value position returns null without calling beginObject.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String id = null;
    String startTime = null;
    String endTime = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // A null-valued key is consumed and ignored, leaving the matching local null.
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
        // Times are kept as unparsed text; a numeric value such as 42 would come back as the
        // string "42".
        case "startTime": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          startTime = string_adapter.read(in);
          break;
        }
        case "endTime": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          endTime = string_adapter.read(in);
          break;
        }
        // An unrecognised key is skipped together with its entire value.
        default: {
          in.skipValue();
          break;
        }
      }
    }
    in.endObject();
    return new AutoValue_OnDutyResponse(id, startTime, endTime);
  }

  @Override
  public void write(JsonWriter out, OnDutyResponse object) throws IOException {
    // A null response writes a bare JSON null.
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
    out.name("startTime");
    if (object.startTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.startTime());
    }
    // Keys are always written in this fixed order, whatever order they were read in.
    out.name("endTime");
    if (object.endTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.endTime());
    }
    out.endObject();
  }
}
