/*
 * Converts UploadResponse to and from a JSON object keyed fileUrl, thumbnailUrl and fileId. read
 * walks the object key by key, keeps each non-null string, skips any other key and builds an
 * AutoValue_UploadResponse from the three locals. write emits the same three keys in a fixed
 * order. Both methods share one String adapter, fetched lazily from the Gson passed to the
 * constructor, so that Gson must be non-null by the time a non-null string is read or written.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UploadResponse_GsonTypeAdapter extends TypeAdapter<UploadResponse> {

  /**
   * Source of the String adapter; it is consulted only while string_adapter is still null.
   */
  public final Gson gson;
  /**
   * Cached String adapter, null until first use. Because it is volatile, a value stored by one
   * thread is seen by others, and a race only makes two threads each look it up and store it.
   */
  public volatile TypeAdapter<String> string_adapter;

  public UploadResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public String toString() {
    return new StringBuilder("TypeAdapter(")
        .append("UploadResponse")
        .append(")")
        .toString();
  }

  @Override
  public UploadResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null at the top level yields a null UploadResponse instead of an object.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }

    jsonReader.beginObject();
    String fileUrl = null;
    String thumbnailUrl = null;
    String fileId = null;
    // Keys may come in any order; if a key repeats, the later value overwrites the earlier one.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null member is consumed and its local stays null, so a null member and an absent key
      // give the same result.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "fileUrl": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          fileUrl = stringAdapter.read(jsonReader);
          break;
        }
        case "thumbnailUrl": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          thumbnailUrl = stringAdapter.read(jsonReader);
          break;
        }
        case "fileId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          fileId = stringAdapter.read(jsonReader);
          break;
        }
        // skipValue consumes any unknown key's value whole, nested objects and arrays included, so
        // extra keys don't break parsing.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_UploadResponse(fileUrl, thumbnailUrl, fileId);
  }

  @Override
  public void write(JsonWriter jsonWriter, UploadResponse object) throws IOException {
    // A null object is written as JSON null. A null member is written as null under its key, and a
    // writer that doesn't serialize nulls drops that key.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("fileUrl");
    if (object.fileUrl() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.fileUrl());
    }
    jsonWriter.name("thumbnailUrl");
    if (object.thumbnailUrl() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.thumbnailUrl());
    }
    jsonWriter.name("fileId");
    if (object.fileId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.fileId());
    }
    jsonWriter.endObject();
  }
}
