/*
 * Converts the access-token response type to and from a four-key JSON object. read collects
 * errcode, errmsg, access_token and expires_in into locals and builds an
 * AutoValue_WechatAccessTokenResponse; write emits the same keys in the same order. Text and
 * number values go through String and Integer delegates that are fetched lazily from the Gson
 * instance and cached in volatile fields shared by both methods.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class WechatAccessTokenResponse_GsonTypeAdapter extends TypeAdapter<WechatAccessTokenResponse> {

  /**
   * Integer delegate, used only for expires_in.
   */
  public volatile TypeAdapter<Integer> integer_adapter;

  /**
   * String delegate shared by errcode, errmsg and access_token; null until the first of them is
   * read or written.
   */
  public volatile TypeAdapter<String> string_adapter;

    public final Gson gson;
  public WechatAccessTokenResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "WechatAccessTokenResponse" + ")";
  }

  @Override
  public WechatAccessTokenResponse read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String errCode = null;
    String errMsg = null;
    String accessToken = null;
    // Boxed, so expires_in stays null when the key is absent or its value is JSON null, rather
    // than defaulting to 0; write checks it for null for the same reason.
    Integer expiresIn = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // Null values are skipped before dispatch, which leaves the matching local at null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "errcode": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          // Goes through the String delegate, which in Gson's default handling also accepts a JSON
          // number and returns its text, e.g. 42 becomes "42"; write then emits it as the JSON
          // string "42".
          errCode = stringAdapter.read(jsonReader);
          break;
        }
        case "errmsg": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          errMsg = stringAdapter.read(jsonReader);
          break;
        }
        case "access_token": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          accessToken = stringAdapter.read(jsonReader);
          break;
        }
        case "expires_in": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            integerAdapter = this.gson.getAdapter(Integer.class);
            this.integer_adapter = integerAdapter;
          }
          // A non-integer number such as 7.5 makes the Integer delegate throw, which aborts the
          // whole read.
          expiresIn = integerAdapter.read(jsonReader);
          break;
        }
        default: {
          // Other keys are skipped, nested values included.
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // Positional arguments must match the constructor order: errCode, errMsg, accessToken,
    // expiresIn.
    return new AutoValue_WechatAccessTokenResponse(errCode, errMsg, accessToken, expiresIn);
  }

  @Override
  public void write(JsonWriter jsonWriter, WechatAccessTokenResponse object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // Each key is always named; a nullValue after it is dropped along with the key unless the
    // writer has serializeNulls enabled.
    jsonWriter.name("errcode");
    if (object.errCode() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.errCode());
    }
    jsonWriter.name("errmsg");
    if (object.errMsg() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.errMsg());
    }
    jsonWriter.name("access_token");
    if (object.accessToken() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.accessToken());
    }
    jsonWriter.name("expires_in");
    if (object.expiresIn() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        integerAdapter = this.gson.getAdapter(Integer.class);
        this.integer_adapter = integerAdapter;
      }
      integerAdapter.write(jsonWriter, object.expiresIn());
    }
    jsonWriter.endObject();
  }

}
