/*
 * Converts PushMessage to and from JSON for Gson. write emits one object with the keys title,
 * content, type, typeJumpId and alert in that fixed order. read accepts those keys in any order,
 * ignores unknown keys and explicit nulls, and builds a PushMessageData. String and Boolean
 * delegate adapters are fetched from the Gson instance on first use and cached in volatile fields
 * that both directions share.
 */
package net.valvoro.parking.pos.vo;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.parking.data.PushMessageData;

import java.io.IOException;

public final class PushMessage_GsonTypeAdapter extends TypeAdapter<PushMessage> {
  public final Gson gson;
  /**
   * Null until first needed. Being volatile, a value stored by one thread is seen by others. Two
   * threads may both fetch it from Gson, and the later store stands.
   */
  public volatile TypeAdapter<String> stringAdapter;
  public volatile TypeAdapter<Boolean> booleanAdapter;
  public PushMessage_GsonTypeAdapter(Gson gson){
    this.gson=gson;
  }
  @Override 
  public void write(JsonWriter jsonWriter, PushMessage object) throws IOException {
    // A null message becomes JSON null rather than an empty object.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("title");
    // A null property goes through nullValue and never reaches the delegate adapter.
    if (object.title() == null) {
      jsonWriter.nullValue();
    } else {
      // The volatile field is read once into a local, so the null check and the write use the same
      // adapter.
      TypeAdapter<String> stringAdapter = this.stringAdapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.stringAdapter = stringAdapter;  
      }
      stringAdapter.write(jsonWriter, object.title());
    }
    jsonWriter.name("content");
    if (object.content() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter_1 = this.stringAdapter;
      if (stringAdapter_1 == null) {
        stringAdapter_1 = this.gson.getAdapter(String.class);
        this.stringAdapter = stringAdapter_1;  
      }
      stringAdapter_1.write(jsonWriter, object.content());
    }
    jsonWriter.name("type");
    if (object.type() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter_2 = this.stringAdapter;
      if (stringAdapter_2 == null) {
        stringAdapter_2 = this.gson.getAdapter(String.class);
        this.stringAdapter = stringAdapter_2;  
      }
      stringAdapter_2.write(jsonWriter, object.type());
    }
    // deepLink is written under "typeJumpId", matching its annotation.
    jsonWriter.name("typeJumpId");
    if (object.deepLink() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter_3 = this.stringAdapter;
      if (stringAdapter_3 == null) {
        stringAdapter_3 = this.gson.getAdapter(String.class);
        this.stringAdapter = stringAdapter_3;  
      }
      stringAdapter_3.write(jsonWriter, object.deepLink());
    }
    jsonWriter.name("alert");
    if (object.needAlert() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
      if (booleanAdapter == null) {
        booleanAdapter = this.gson.getAdapter(Boolean.class);
        this.booleanAdapter = booleanAdapter;  
      }
      booleanAdapter.write(jsonWriter, object.needAlert());
    }
    jsonWriter.endObject();
  }

  @Override 
  public PushMessage read(JsonReader jsonReader) throws IOException {
    // A top-level JSON null is consumed and returns null instead of failing at beginObject.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    } 
    jsonReader.beginObject();
    // Each property starts as null, so a key absent from the input yields null in the result.
    String title = null;
    String content = null;
    String type = null;
    String deepLink = null;
    Boolean needAlert = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // An explicit null is consumed and skipped, leaving the local null. For example,
      // {"title":null} reads the same as having no title key.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // If a key appears twice, the later value overwrites the earlier one.
      switch (_name) {
        case "title": {
          TypeAdapter<String> stringAdapter = this.stringAdapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.stringAdapter = stringAdapter;  
          }
          title = stringAdapter.read(jsonReader);
          break;
        }
        case "content": {
          TypeAdapter<String> stringAdapter_1 = this.stringAdapter;
          if (stringAdapter_1 == null) {
            stringAdapter_1 = this.gson.getAdapter(String.class);
            this.stringAdapter = stringAdapter_1;  
          }
          content = stringAdapter_1.read(jsonReader);
          break;
        }
        case "type": {
          TypeAdapter<String> stringAdapter_2 = this.stringAdapter;
          if (stringAdapter_2 == null) {
            stringAdapter_2 = this.gson.getAdapter(String.class);
            this.stringAdapter = stringAdapter_2;  
          }
          type = stringAdapter_2.read(jsonReader);
          break;
        }
        case "typeJumpId": {
          TypeAdapter<String> stringAdapter_3 = this.stringAdapter;
          if (stringAdapter_3 == null) {
            stringAdapter_3 = this.gson.getAdapter(String.class);
            this.stringAdapter = stringAdapter_3;  
          }
          deepLink = stringAdapter_3.read(jsonReader);
          break;
        }
        case "alert": {
          TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
          if (booleanAdapter == null) {
            booleanAdapter = this.gson.getAdapter(Boolean.class);
            this.booleanAdapter = booleanAdapter;  
          }
          needAlert = booleanAdapter.read(jsonReader);
          break;
        }
        default: {
          // Unknown keys are skipped along with their whole value, nested objects included. For
          // example, "extra":{"a":1} leaves no trace.
          jsonReader.skipValue();
          break;
        }
      }
    } 
    jsonReader.endObject();
    // Arguments go in the order title, content, type, deepLink, needAlert. The state field is left
    // unset.
    return new PushMessageData(title,content,type,deepLink,needAlert);
  }
  @Override
  public String toString() {
    // Always gives "TypeAdapter(PushMessage)", naming the handled type for Gson's diagnostics.
    return new StringBuilder()
        .append("TypeAdapter(")
        .append("PushMessage")
        .append(")")
        .toString()
        ;
  }

}
