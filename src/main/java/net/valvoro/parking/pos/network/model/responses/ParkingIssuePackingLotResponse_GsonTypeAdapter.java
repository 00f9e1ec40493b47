/*
 * Maps ParkingIssuePackingLotResponse to and from a JSON object with string id and name and
 * numeric longitude and latitude. read collects the members into locals and builds the result
 * through AutoValue_ParkingIssuePackingLotResponse, and write emits all four keys from the
 * accessors. Both directions share a String adapter and a Double adapter, each cached in a
 * volatile field and fetched from the Gson instance on first use.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ParkingIssuePackingLotResponse_GsonTypeAdapter extends TypeAdapter<ParkingIssuePackingLotResponse> {
  public final Gson gson;
  public volatile TypeAdapter<String> string_adapter;
  public volatile TypeAdapter<Double> double__adapter;
  public ParkingIssuePackingLotResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "ParkingIssuePackingLotResponse" + ")";
  }

  @Override
  public ParkingIssuePackingLotResponse read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String id = null;
    String name = null;
    // The coordinates are primitives, so a missing or null longitude or latitude reads as 0.0 and
    // can't be told apart from a real 0.0 coordinate.
    double longitude = 0.0d;
    double latitude = 0.0d;
    while (in.hasNext()) {
      String _name = in.nextName();
      // Dropping nulls before dispatch also keeps the Double read below from returning null, which
      // would throw when unboxed into the primitive local.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      switch (_name) {
        case "id": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          id = stringAdapter.read(in);
          break;
        }
        case "name": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          name = stringAdapter.read(in);
          break;
        }
        case "longitude": {
          TypeAdapter<Double> doubleAdapter = this.double__adapter;
          if (doubleAdapter == null) {
            doubleAdapter = this.gson.getAdapter(Double.class);
            this.double__adapter = doubleAdapter;
          }
          // Reads a Double and unboxes it; a value that can't be read as a number makes the read
          // throw instead of defaulting to 0.0.
          longitude = doubleAdapter.read(in);
          break;
        }
        case "latitude": {
          TypeAdapter<Double> doubleAdapter = this.double__adapter;
          if (doubleAdapter == null) {
            doubleAdapter = this.gson.getAdapter(Double.class);
            this.double__adapter = doubleAdapter;
          }
          latitude = doubleAdapter.read(in);
          break;
        }
        // Unknown keys are skipped together with their whole value, nested content included.
        default: {
          in.skipValue();
        }
      }
    }
    in.endObject();
    return new AutoValue_ParkingIssuePackingLotResponse(id, name, longitude, latitude);
  }

  @Override
  public void write(JsonWriter out, ParkingIssuePackingLotResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("id");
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
    out.name("name");
    if (value.name() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.name());
    }
    // The coordinates have no null branch because primitives always carry a value. Each is boxed
    // to Double for the adapter, and Gson's Double adapter rejects NaN and infinite values unless
    // the Gson instance allows special floating-point values.
    out.name("longitude");
    TypeAdapter<Double> doubleAdapter = this.double__adapter;
    if (doubleAdapter == null) {
      doubleAdapter = this.gson.getAdapter(Double.class);
      this.double__adapter = doubleAdapter;
    }
    doubleAdapter.write(out, value.longitude());
    out.name("latitude");
    TypeAdapter<Double> doubleAdapter1 = this.double__adapter;
    if (doubleAdapter1 == null) {
      doubleAdapter1 = this.gson.getAdapter(Double.class);
      this.double__adapter = doubleAdapter1;
    }
    doubleAdapter1.write(out, value.latitude());
    out.endObject();
  }

}
