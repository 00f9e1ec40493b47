/*
 * Converts CheckUpdateResponse values to and from JSON objects with the keys newVersion,
 * downloadUrl, updateType and decription. read collects each key into a local and builds
 * AutoValue_CheckUpdateResponse after the closing brace. write emits the keys in the same order.
 * An Integer delegate and a shared String delegate are fetched from the constructor's Gson on
 * first use and kept in volatile fields for later calls.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CheckUpdateResponse_GsonTypeAdapter extends TypeAdapter<CheckUpdateResponse> {

  public final Gson gson;
  /**
   * Serves only newVersion. It is cached after first use so that later reads and writes skip the
   * lookup.
   */
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<String> string_adapter;

  public CheckUpdateResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "CheckUpdateResponse" + ")";
  }

  @Override
  public CheckUpdateResponse read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Starts as null, not 0, because the model holds a boxed Integer. A reply without the key
    // yields a null version.
    Integer newVersion = null;
    String downloadUrl = null;
    String updateType = null;
    String decription = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // Null-valued keys are consumed here and leave their local null, so {"newVersion":null} and
      // {} give the same result.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      switch (_name) {
        case "newVersion": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integerAdapter;
          }
          // A version the Integer delegate cannot parse makes read throw for the whole object. A
          // value of 5 becomes Integer 5.
          newVersion = integerAdapter.read(in);
          break;
        }
        case "downloadUrl": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          downloadUrl = stringAdapter.read(in);
          break;
        }
        case "updateType": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          updateType = stringAdapter.read(in);
          break;
        }
        // This key string must stay identical to the SerializedName on the model, spelling
        // included. Otherwise the value falls to the skip branch and is lost.
        case "decription": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          decription = stringAdapter.read(in);
          break;
        }
        default:
          // Any other key is skipped along with its whole value.
          in.skipValue();
      }
    }
    in.endObject();
    // The arguments follow the AutoValue constructor's order, and absent keys arrive as null.
    return new AutoValue_CheckUpdateResponse(
        newVersion,
        downloadUrl,
        updateType,
        decription);
  }

  @Override
  public void write(JsonWriter out, CheckUpdateResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("newVersion");
    // Because newVersion is boxed, it gets a null branch like the strings. A null is written
    // through nullValue, so whether the key appears depends on the writer's serializeNulls
    // setting.
    if (value.newVersion() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        integerAdapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integerAdapter;
      }
      integerAdapter.write(out, value.newVersion());
    }
    out.name("downloadUrl");
    if (value.downloadUrl() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.downloadUrl());
    }
    out.name("updateType");
    if (value.updateType() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.updateType());
    }
    out.name("decription");
    if (value.decription() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.decription());
    }
    out.endObject();
  }

}
