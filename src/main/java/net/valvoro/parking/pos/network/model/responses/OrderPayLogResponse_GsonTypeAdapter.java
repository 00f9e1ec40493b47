/*
 * Converts OrderPayLogResponse values to and from a JSON object with the keys id, method, money
 * and hour. The money key carries amount and the hour key carries prepaidDuration. read walks the
 * object once, collects each recognised key into a local, then builds an
 * AutoValue_OrderPayLogResponse from the four locals. write emits the same four keys in that
 * order. Both methods share two lazily filled adapter fields taken from the Gson instance passed
 * to the constructor, so a lookup is normally made only on first use of each type.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class OrderPayLogResponse_GsonTypeAdapter extends TypeAdapter<OrderPayLogResponse> {
  /**
   * Source of the String and Integer adapters; getAdapter is the only call made on it.
   */
  public final Gson gson;
  /**
   * Cached Integer adapter shared by the money and hour keys, null until first needed. It is
   * volatile so a value stored by one thread is seen by others; two threads racing on first use
   * may both fetch it, and the later store stands.
   */
  public volatile TypeAdapter<Integer> integer_adapter;
  /**
   * Cached String adapter shared by the id and method keys, filled the same way.
   */
  public volatile TypeAdapter<String> string_adapter;

  public OrderPayLogResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "OrderPayLogResponse" + ")";
  }

  @Override
  public OrderPayLogResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null in place of the object yields a null result rather than an instance; the token
    // is consumed so the reader moves past it.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String id = null;
    String method = null;
    Integer amount = null;
    Integer prepaidDuration = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null value for any key is consumed and the local keeps its null default, so {"money":
      // null} passes the same values as omitting money.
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
        case "method": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          method = stringAdapter.read(jsonReader);
          break;
        }
        // The wire key money fills amount.
        case "money": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integerAdapter;
          }
          amount = integerAdapter.read(jsonReader);
          break;
        }
        // The wire key hour fills prepaidDuration.
        case "hour": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integerAdapter;
          }
          prepaidDuration = integerAdapter.read(jsonReader);
          break;
        }
        // Unknown keys are skipped together with their whole value, nested objects included. If a
        // known key repeats, the last value read wins.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // Keys never seen stay null; e.g. {"id":"a"} passes id "a" and null for method, amount and
    // prepaidDuration.
    return new AutoValue_OrderPayLogResponse(id, method, amount, prepaidDuration);
  }

  @Override
  public void write(JsonWriter jsonWriter, OrderPayLogResponse object) throws IOException {
    // A null object writes a JSON null instead of an object, mirroring read.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("id");
    // Each property is named under the same key read accepts, then given either a null value or
    // the adapter's output.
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
    jsonWriter.name("method");
    if (object.method() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(jsonWriter, object.method());
    }
    jsonWriter.name("money");
    if (object.amount() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        integerAdapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integerAdapter;
      }
      integerAdapter.write(jsonWriter, object.amount());
    }
    jsonWriter.name("hour");
    if (object.prepaidDuration() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        integerAdapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integerAdapter;
      }
      integerAdapter.write(jsonWriter, object.prepaidDuration());
    }
    jsonWriter.endObject();
  }
}
