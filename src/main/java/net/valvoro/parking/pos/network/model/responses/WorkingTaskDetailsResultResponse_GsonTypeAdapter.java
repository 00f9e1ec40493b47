/*
 * Streams the result part of a work order between JSON and WorkingTaskDetailsResultResponse. read
 * fills four string locals from matching keys and builds the immutable value once the object is
 * closed. write emits the same four keys in a fixed order. Both methods share one lazily cached
 * String adapter taken from the Gson instance given at construction. For example,
 * {"how":"towed","x":1} yields how "towed", with x skipped and the other three properties null.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for WorkingTaskDetailsResultResponse: four string keys, unknown keys skipped.
 */
public final class WorkingTaskDetailsResultResponse_GsonTypeAdapter extends TypeAdapter<WorkingTaskDetailsResultResponse> {
  /**
   * Supplies the string adapter on first use, so it must not be null.
   */
  public final Gson gson;
  /**
   * Shared by all four keys in both directions. Volatile so that a fill by one thread is seen by
   * others; a race only repeats the lookup.
   */
  public volatile TypeAdapter<String> string_adapter;

  public WorkingTaskDetailsResultResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "WorkingTaskDetailsResultResponse" + ")";
  }

  @Override
  public WorkingTaskDetailsResultResponse read(JsonReader in) throws IOException {
    // A top-level JSON null becomes a null result, which the outer detail adapter also accepts.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String time = null;
    String how = null;
    String description = null;
    String image = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // Null values are consumed and ignored, so the property keeps its initial null.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      // A repeated key keeps its last value, and matching is by exact key text.
      switch (_name) {
        case "time": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          time = stringAdapter.read(in);
          break;
        }
        case "how": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          how = stringAdapter.read(in);
          break;
        }
        case "description": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          description = stringAdapter.read(in);
          break;
        }
        case "image": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          image = stringAdapter.read(in);
          break;
        }
        // Unrecognised keys have their whole value skipped so the next name can be read.
        default: {
          in.skipValue();
        }
      }
    }
    in.endObject();
    // Order is time, how, description, image. AutoValue's constructor rejects null for the two
    // properties not marked @Nullable, so a payload lacking time or how fails here.
    return new AutoValue_WorkingTaskDetailsResultResponse(time, how, description, image);
  }

  @Override
  public void write(JsonWriter out, WorkingTaskDetailsResultResponse value) throws IOException {
    // A null value is written as JSON null.
    if (value == null) {
      out.nullValue();
      return;
    }
    // All four keys are always emitted. A null value is written with nullValue, and the writer's
    // serializeNulls setting decides whether that pair stays.
    out.beginObject();
    out.name("time");
    if (value.time() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.time());
    }
    out.name("how");
    if (value.how() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.how());
    }
    out.name("description");
    if (value.description() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.description());
    }
    // image is the last key, after which the object is closed.
    out.name("image");
    if (value.image() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.image());
    }
    out.endObject();
  }
}
