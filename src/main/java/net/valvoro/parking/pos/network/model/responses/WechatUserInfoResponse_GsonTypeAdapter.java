/*
 * Maps JSON objects to WechatUserInfoResponse values and back through Gson. All five properties
 * are strings, so read and write rely on a single cached String adapter, taken from the Gson
 * instance the first time either method needs it. read collects errcode, errmsg, openid, nickname
 * and unionid into locals and constructs the value after the object ends. write emits those keys
 * in the same order, with explicit nulls.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class WechatUserInfoResponse_GsonTypeAdapter extends TypeAdapter<WechatUserInfoResponse> {

  public final Gson gson;
  /**
   * One cache is enough because no property has a non-string type. volatile publishes the fetched
   * adapter to other threads, and a race on first use may fetch it more than once.
   */
  public volatile TypeAdapter<String> string_adapter;

  public WechatUserInfoResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public String toString() {
    return "TypeAdapter(" + "WechatUserInfoResponse" + ")";
  }

  @Override public WechatUserInfoResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null in place of the whole object is returned as null, so callers must check for it.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
        // Locals start null so that missing keys come back as null: a reply with only openid and
        // nickname produces null errCode, errMsg and unionId.
        String errCode = null;
        String errMsg = null;
        String openId = null;
        String nickname = null;
        String unionId = null;
    while (jsonReader.hasNext()) {
      String jsonFieldName = jsonReader.nextName();
      // A key whose value is null is consumed and ignored, so it never overwrites a value read
      // earlier for the same key.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (jsonFieldName) {
        case "errcode":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          errCode = adapter.read(jsonReader);
          break;
        }
        case "errmsg":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          errMsg = adapter.read(jsonReader);
          break;
        }
        case "openid":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          openId = adapter.read(jsonReader);
          break;
        }
        case "nickname":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          // nickname is stored as the String adapter returns it; this code applies no trimming or
          // other change.
          nickname = adapter.read(jsonReader);
          break;
        }
        case "unionid":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          unionId = adapter.read(jsonReader);
          break;
        }
        default:
          // Any other key's value is skipped whole, so objects or arrays under unknown keys are
          // discarded without error.
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
    // Arguments are passed positionally in the order errCode, errMsg, openId, nickname, unionId.
    // All are Strings, so a mismatch with the constructor's order would compile yet swap values.
    return new AutoValue_WechatUserInfoResponse(errCode, errMsg, openId, nickname, unionId);
  }

  @Override public void write(JsonWriter jsonWriter, WechatUserInfoResponse object) throws IOException {
    // write mirrors read: a null value becomes JSON null, and each null property is written as a
    // null value under its key rather than left out.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("errcode");
        if (object.errCode() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.errCode());
        }
    jsonWriter.name("errmsg");
        if (object.errMsg() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.errMsg());
        }
    jsonWriter.name("openid");
        if (object.openId() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.openId());
        }
    jsonWriter.name("nickname");
        if (object.nickname() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.nickname());
        }
    jsonWriter.name("unionid");
        if (object.unionId() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.unionId());
        }
    jsonWriter.endObject();
  }

}
