/*
 * Converts between JSON objects and WechatAuthenticatedAccessTokenResponse values for a Gson
 * instance. read walks the object's keys once, keeps the five known ones in locals and builds the
 * value from them. write emits the same five keys in a fixed order. Both methods share two adapter
 * fields that start empty, are fetched from the Gson instance on first use and are reused after
 * that.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class WechatAuthenticatedAccessTokenResponse_GsonTypeAdapter extends TypeAdapter<WechatAuthenticatedAccessTokenResponse> {

  /**
   * Source of the String and Integer adapters, so whatever adapter this Gson holds for those types
   * is the one used here.
   */
  public final Gson gson;
  /**
   * Filled on first need by read or write. volatile makes a stored adapter visible across threads,
   * and two threads meeting an empty field may each fetch and store one.
   */
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<String> string_adapter;

  public WechatAuthenticatedAccessTokenResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public String toString() {
    return "TypeAdapter(" + "WechatAuthenticatedAccessTokenResponse" + ")";
  }

  @Override public WechatAuthenticatedAccessTokenResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null yields null; any token other than an object then makes beginObject throw.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
        // Each local stays null unless its key appears with a non-null value, so an object holding
        // only errcode "x" yields errCode "x" and nulls for the other four properties.
        String errCode = null;
        String errMsg = null;
        String accessToken = null;
        Integer expiresIn = null;
        String openId = null;
    while (jsonReader.hasNext()) {
      String jsonFieldName = jsonReader.nextName();
      // Explicit nulls are consumed here and never reach the switch. A key given as null therefore
      // leaves its local unchanged, including a value set by an earlier duplicate of that key.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // Matching is exact and case-sensitive; a key repeated with a non-null value overwrites the
      // earlier one.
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
        case "access_token":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          accessToken = adapter.read(jsonReader);
          break;
        }
        case "expires_in":
        {
          TypeAdapter<Integer> adapter = this.integer_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = adapter;
          }
          // Read through Gson's Integer adapter, so a fractional number or one outside int range
          // makes read throw instead of truncating.
          expiresIn = adapter.read(jsonReader);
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
        default:
          // Skips the whole value, nested objects or arrays included, so extra keys in a reply do
          // not disturb parsing.
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
    // The constructor takes the values positionally, so this argument order must match its
    // parameter order.
    return new AutoValue_WechatAuthenticatedAccessTokenResponse(errCode, errMsg, accessToken, expiresIn, openId);
  }

  @Override public void write(JsonWriter jsonWriter, WechatAuthenticatedAccessTokenResponse object) throws IOException {
    // Every key is written even when its value is null, as an explicit JSON null, so reading the
    // output back gives the same nulls.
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
    jsonWriter.name("access_token");
        if (object.accessToken() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.accessToken());
        }
    jsonWriter.name("expires_in");
        if (object.expiresIn() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<Integer> adapter = this.integer_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = adapter;
          }
          adapter.write(jsonWriter, object.expiresIn());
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
    jsonWriter.endObject();
  }

}
