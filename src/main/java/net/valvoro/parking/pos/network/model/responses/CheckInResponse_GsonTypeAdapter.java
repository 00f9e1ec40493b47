/*
 * Converts CheckInResponse values to and from JSON objects with the keys date, pointName, fileUrl
 * and fileUrls. read takes the object one key at a time, keeps each value in a local, and builds
 * AutoValue_CheckInResponse only after the closing brace. write emits the keys in that same fixed
 * order. Both directions share a Date delegate and a String delegate, which are fetched on first
 * use from the Gson given to the constructor. The date text format is therefore whatever that
 * Gson's Date adapter uses.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class CheckInResponse_GsonTypeAdapter extends TypeAdapter<CheckInResponse> {

  public final Gson gson;
  /**
   * Filled on first use by read or write and then reused. It is volatile, so a delegate stored by
   * one thread is visible to others; if two threads race, each fetches from gson and the later
   * assignment wins.
   */
  public volatile TypeAdapter<Date> date_adapter;
  public volatile TypeAdapter<String> string_adapter;

  public CheckInResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "CheckInResponse" + ")";
  }

  @Override
  public CheckInResponse read(JsonReader in) throws IOException {
    // A JSON null where the object should be gives a null result instead of an error. nextNull
    // consumes the token so the reader advances past it.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    Date date = null;
    String pointName = null;
    String fileUrl = null;
    String fileUrls = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // A key whose value is null is consumed and skipped, so its local stays null. For
      // {"date":null,"pointName":"A"} the result has a null date and pointName "A".
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      // Keys match exactly, case included. If a key repeats, each occurrence overwrites the local,
      // so the last one wins.
      switch (_name) {
        case "date": {
          TypeAdapter<Date> dateAdapter = this.date_adapter;
          if (dateAdapter == null) {
            dateAdapter = gson.getAdapter(Date.class);
            this.date_adapter = dateAdapter;
          }
          date = dateAdapter.read(in);
          break;
        }
        case "pointName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          pointName = stringAdapter.read(in);
          break;
        }
        case "fileUrl": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          fileUrl = stringAdapter.read(in);
          break;
        }
        case "fileUrls": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          fileUrls = stringAdapter.read(in);
          break;
        }
        // An unknown key is skipped together with its whole value, including nested objects and
        // arrays, so extra fields do not stop parsing.
        default:
          in.skipValue();
      }
    }
    in.endObject();
    // Keys that were missing or null reach the constructor as null.
    return new AutoValue_CheckInResponse(
        date,
        pointName,
        fileUrl,
        fileUrls);
  }

  @Override
  public void write(JsonWriter out, CheckInResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    // A null field goes through nullValue, so whether its key appears in the output depends on the
    // writer's serializeNulls setting.
    out.name("date");
    if (value.date() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Date> dateAdapter = this.date_adapter;
      if (dateAdapter == null) {
        dateAdapter = gson.getAdapter(Date.class);
        this.date_adapter = dateAdapter;
      }
      dateAdapter.write(out, value.date());
    }
    out.name("pointName");
    if (value.pointName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.pointName());
    }
    out.name("fileUrl");
    if (value.fileUrl() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.fileUrl());
    }
    out.name("fileUrls");
    if (value.fileUrls() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.fileUrls());
    }
    out.endObject();
  }

}
