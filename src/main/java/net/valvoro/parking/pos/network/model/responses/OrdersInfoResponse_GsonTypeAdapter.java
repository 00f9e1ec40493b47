/*
 * Converts OrdersInfoResponse values to and from a JSON object with the keys id, numberPlate,
 * parkplaceCode, plateColor, print, startTime and streetId. read collects each recognised key into
 * a typed local in one pass and builds an AutoValue_OrdersInfoResponse from them. write emits the
 * same seven keys in that order. A String and an Integer adapter are fetched lazily from the Gson
 * given to the constructor and cached in volatile fields that both methods share.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class OrdersInfoResponse_GsonTypeAdapter extends TypeAdapter<OrdersInfoResponse> {
  public final Gson gson;
  /**
   * Integer adapter used only for plateColor; null until first use.
   */
  public volatile TypeAdapter<Integer> int__adapter;
  /**
   * String adapter shared by the six String keys. It is volatile, so a value stored by one thread
   * is seen by others; concurrent first use may look it up twice, with the later store standing.
   */
  public volatile TypeAdapter<String> string_adapter;

  public OrdersInfoResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "OrdersInfoResponse" + ")";
  }

  @Override
  public OrdersInfoResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null for the whole object yields null and consumes the token.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // Throws if the next token is not the start of an object.
    jsonReader.beginObject();
    String id = null;
    String plateNumber = null;
    String parkplaceCode = null;
    // Primitive, so plateColor stays 0 when absent or null; the other locals stay null.
    int plateColor = 0;
    String print = null;
    String startTime = null;
    String streetId = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // Null values are consumed and skipped, so the adapters below never read a null and the
      // local keeps its default.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "id": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          id = stringAdapter.read(jsonReader);
          break;
        }
        // The wire key numberPlate fills plateNumber.
        case "numberPlate": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          plateNumber = stringAdapter.read(jsonReader);
          break;
        }
        case "parkplaceCode": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkplaceCode = stringAdapter.read(jsonReader);
          break;
        }
        case "plateColor": {
          TypeAdapter<Integer> intAdapter = this.int__adapter;
          if (intAdapter == null) {
            intAdapter = gson.getAdapter(Integer.class);
            this.int__adapter = intAdapter;
          }
          // Unboxes the adapter's Integer, which cannot be null here because null tokens were
          // skipped above.
          plateColor = intAdapter.read(jsonReader);
          break;
        }
        case "print": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          print = stringAdapter.read(jsonReader);
          break;
        }
        case "startTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          startTime = stringAdapter.read(jsonReader);
          break;
        }
        case "streetId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetId = stringAdapter.read(jsonReader);
          break;
        }
        // Keys not listed are skipped with their whole value; a repeated key keeps its last value.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // Arguments follow the accessor order of OrdersInfoResponse; e.g. {"id":"7","extra":1} passes
    // id "7", plateColor 0 and null for the other Strings.
    return new AutoValue_OrdersInfoResponse(id, plateNumber, parkplaceCode, plateColor, print, startTime, streetId);
  }

  @Override
  public void write(JsonWriter jsonWriter, OrdersInfoResponse object) throws IOException {
    // A null object is written as JSON null, mirroring read.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // Each key is named, then given either a null value or the adapter's output, in the same key
    // spelling read accepts.
    jsonWriter.name("id");
    if (object.id() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.id());
    }
    // The plateNumber property goes out under numberPlate.
    jsonWriter.name("numberPlate");
    if (object.plateNumber() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.plateNumber());
    }
    jsonWriter.name("parkplaceCode");
    if (object.parkplaceCode() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.parkplaceCode());
    }
    // plateColor needs no null check: the int is boxed and always written.
    jsonWriter.name("plateColor");
    TypeAdapter<Integer> intAdapter = this.int__adapter;
    if (intAdapter == null) {
      intAdapter = gson.getAdapter(Integer.class);
      this.int__adapter = intAdapter;
    }
    intAdapter.write(jsonWriter, object.plateColor());
    jsonWriter.name("print");
    if (object.print() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.print());
    }
    jsonWriter.name("startTime");
    if (object.startTime() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.startTime());
    }
    jsonWriter.name("streetId");
    if (object.streetId() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.streetId());
    }
    jsonWriter.endObject();
  }
}
