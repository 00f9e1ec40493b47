/*
 * Reads and writes ParkingIssuesItemResponse as a JSON object of six string members. read
 * dispatches each member by key into a local, skipping nulls and unknown keys, then hands the six
 * locals to the AutoValue_ParkingIssuesItemResponse constructor. write emits the same six keys in
 * a fixed order. A single String adapter serves every member in both directions; it is fetched
 * from the Gson instance on first use and kept in a volatile field.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ParkingIssuesItemResponse_GsonTypeAdapter extends TypeAdapter<ParkingIssuesItemResponse> {
  public final Gson gson;
  /**
   * Stays null until the first read or write needs it. Racing first uses may each fetch and store
   * a String adapter, and whichever store lands last is kept.
   */
  public volatile TypeAdapter<String> string_adapter;
  public ParkingIssuesItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "ParkingIssuesItemResponse" + ")";
  }

  /**
   * Takes one JSON value: null becomes null, and anything other than an object makes beginObject
   * throw IllegalStateException. For {"id":"7","x":1,"status":null} the loop sets id to "7", skips
   * x, and leaves status and the other four locals null.
   */
  @Override
  public ParkingIssuesItemResponse read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String id = null;
    String status = null;
    String createTime = null;
    String typeName = null;
    String streetName = null;
    String parkCode = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // Consuming the null here keeps the next nextName in step; the matching local stays null.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      switch (_name) {
        case "id": {
          // Makes one volatile read into a local, and fetches from Gson and stores only on a miss.
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          id = stringAdapter.read(in);
          break;
        }
        case "status": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          status = stringAdapter.read(in);
          break;
        }
        case "createTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          createTime = stringAdapter.read(in);
          break;
        }
        case "typeName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          typeName = stringAdapter.read(in);
          break;
        }
        case "streetName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetName = stringAdapter.read(in);
          break;
        }
        case "parkCode": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkCode = stringAdapter.read(in);
          break;
        }
        // Skips an unknown key along with all of its nested content.
        default: {
          in.skipValue();
        }
      }
    }
    in.endObject();
    // Arguments must stay in constructor order; all six are Strings, so a swap would compile
    // silently.
    return new AutoValue_ParkingIssuesItemResponse(id, status, createTime, typeName, streetName, parkCode);
  }

  /**
   * A null value writes JSON null; otherwise the six keys are written in the order below.
   */
  @Override
  public void write(JsonWriter out, ParkingIssuesItemResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("id");
    // Null members go through nullValue, so on a writer with serializeNulls off both the name and
    // the value are dropped.
    if (value.id() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.id());
    }
    out.name("status");
    if (value.status() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.status());
    }
    out.name("createTime");
    if (value.createTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.createTime());
    }
    out.name("typeName");
    if (value.typeName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.typeName());
    }
    out.name("streetName");
    if (value.streetName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.streetName());
    }
    out.name("parkCode");
    if (value.parkCode() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.parkCode());
    }
    // Closes the object; write and read use the same six keys, so read can parse this output.
    out.endObject();
  }

}
