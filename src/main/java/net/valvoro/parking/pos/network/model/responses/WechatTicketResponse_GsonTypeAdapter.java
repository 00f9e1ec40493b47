/*
 * Reads and writes WechatTicketResponse values as JSON objects for Gson. read scans keys in
 * whatever order they arrive, fills four locals and constructs the value once the object closes.
 * write always outputs errcode, errmsg, ticket and expires_in in that order. Adapters for String
 * and Integer are looked up from the Gson instance on first use and cached in fields shared by
 * both methods.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class WechatTicketResponse_GsonTypeAdapter extends TypeAdapter<WechatTicketResponse> {

  public final Gson gson;
  /**
   * Each cache begins null. The first read or write that needs the type fetches it, and volatile
   * lets other threads see the stored reference.
   */
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<String> string_adapter;

  public WechatTicketResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override public String toString() {
    return "TypeAdapter(" + "WechatTicketResponse" + ")";
  }

  @Override public WechatTicketResponse read(JsonReader jsonReader) throws IOException {
    // A top-level JSON null is consumed and returned as null rather than as an instance with null
    // properties.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
        String errCode = null;
        String errMsg = null;
        String ticket = null;
        Integer expiresIn = null;
    while (jsonReader.hasNext()) {
      String jsonFieldName = jsonReader.nextName();
      // Null values are skipped before dispatch, so a null ticket in the JSON leaves ticket null
      // just as an absent key would.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // errcode, errmsg and ticket all share the single string_adapter, so the first of them met
      // fills the cache for the others.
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
        case "ticket":
        {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          ticket = adapter.read(jsonReader);
          break;
        }
        case "expires_in":
        {
          TypeAdapter<Integer> adapter = this.integer_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = adapter;
          }
          // Gson's Integer adapter parses this value, so a value such as 7.5 makes read throw.
          expiresIn = adapter.read(jsonReader);
          break;
        }
        default:
          // Unrecognised keys and their values are discarded and do not appear in the result or in
          // later writes.
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
    // Built only after endObject succeeds, so a malformed object throws rather than returning a
    // partial value.
    return new AutoValue_WechatTicketResponse(errCode, errMsg, ticket, expiresIn);
  }

  @Override public void write(JsonWriter jsonWriter, WechatTicketResponse object) throws IOException {
    // A null value is written as JSON null, matching what read returns for a JSON null.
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
    jsonWriter.name("ticket");
        if (object.ticket() == null) {
          jsonWriter.nullValue();
        } else {
          TypeAdapter<String> adapter = this.string_adapter;
          if (adapter == null) {
            adapter = gson.getAdapter(String.class);
            this.string_adapter = adapter;
          }
          adapter.write(jsonWriter, object.ticket());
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
    jsonWriter.endObject();
  }

}
