/*
 * Converts UserProfileResponse to and from a JSON object with the keys name, phone, account,
 * isWechatLinked and invitationCode. read fills one local per key, ignores null members and
 * unknown keys, then passes the locals to AutoValue_UserProfileResponse. write emits all five keys
 * in a fixed order and takes the account value from jobNumber(). One String adapter, fetched
 * lazily from the Gson given to the constructor, serves every field in both directions.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UserProfileResponse_GsonTypeAdapter extends TypeAdapter<UserProfileResponse> {

  /**
   * Source of the String adapter, used only while string_adapter is still null.
   */
  public final Gson gson;
  /**
   * Cached String adapter, null until first use. It is volatile so other threads see the stored
   * value; if two threads race, each looks the adapter up and the later store wins, which only
   * repeats the lookup.
   */
  public volatile TypeAdapter<String> string_adapter;

  public UserProfileResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  /**
   * Names the adapted type, giving TypeAdapter(UserProfileResponse).
   */
  @Override public String toString() {
    return new StringBuilder("TypeAdapter(")
        .append("UserProfileResponse")
        .append(")")
        .toString();
  }

  @Override
  public UserProfileResponse read(JsonReader jsonReader) throws IOException {
    // A top-level JSON null becomes a null UserProfileResponse.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }

    jsonReader.beginObject();
    String name = null;
    String phone = null;
    // The account key is collected here and passed third to the constructor; write reads the same
    // key's value back from jobNumber().
    String account = null;
    String isWechatLinked = null;
    String invitationCode = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null member is consumed and skipped, leaving its local null, exactly as if the key were
      // absent.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // Keys may arrive in any order; when a key repeats, its last non-null value wins.
      switch (_name) {
        case "name": {
          // Each case copies the volatile field into a local once, fetches and caches the adapter
          // only if the field is empty, and then uses the local.
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          name = stringAdapter.read(jsonReader);
          break;
        }
        case "phone": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          phone = stringAdapter.read(jsonReader);
          break;
        }
        case "account": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          account = stringAdapter.read(jsonReader);
          break;
        }
        case "isWechatLinked": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          isWechatLinked = stringAdapter.read(jsonReader);
          break;
        }
        case "invitationCode": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          invitationCode = stringAdapter.read(jsonReader);
          break;
        }
        // Any other key has its whole value skipped, nested structures included, so extra keys
        // don't break parsing.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_UserProfileResponse(name, phone, account, isWechatLinked, invitationCode);
  }

  @Override
  public void write(JsonWriter jsonWriter, UserProfileResponse object) throws IOException {
    // A null object is written as JSON null.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    // The five keys are always written in this order, whatever order read met them in.
    jsonWriter.beginObject();
    jsonWriter.name("name");
    // A null member is written as null under its key; a writer that doesn't serialize nulls drops
    // the key instead.
    if (object.name() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.name());
    }
    jsonWriter.name("phone");
    if (object.phone() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.phone());
    }
    // The account key is filled from jobNumber(), so this pairing must stay in step with the
    // account case in read.
    jsonWriter.name("account");
    if (object.jobNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.jobNumber());
    }
    jsonWriter.name("isWechatLinked");
    if (object.isWechatLinked() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.isWechatLinked());
    }
    jsonWriter.name("invitationCode");
    if (object.invitationCode() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.invitationCode());
    }
    jsonWriter.endObject();
  }
}
