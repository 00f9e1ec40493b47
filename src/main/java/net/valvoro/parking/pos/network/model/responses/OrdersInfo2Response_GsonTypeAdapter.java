/*
 * Converts OrdersInfo2Response values to and from a JSON object with eleven keys. read consumes
 * the object in one pass, storing each recognised key's value in a local of matching type. It then
 * passes all eleven locals, in accessor order, to the AutoValue_OrdersInfo2Response constructor.
 * write emits the same keys in that order. String, Integer and Boolean adapters are looked up
 * through the Gson instance given at construction and cached in volatile fields shared by both
 * methods, so each lookup is normally made only on first use.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class OrdersInfo2Response_GsonTypeAdapter extends TypeAdapter<OrdersInfo2Response> {
  public final Gson gson;
  /**
   * Boolean adapter shared by plateBind, hasMore45Money and frequentlyParing; null until one of
   * them is first read or written.
   */
  public volatile TypeAdapter<Boolean> boolean__adapter;
  /**
   * Integer adapter used only for plateColor, kept apart from integer_adapter although both hold
   * what gson.getAdapter(Integer.class) returns.
   */
  public volatile TypeAdapter<Integer> int__adapter;
  /**
   * Integer adapter used only for credit.
   */
  public volatile TypeAdapter<Integer> integer_adapter;
  /**
   * String adapter shared by id, numberPlate, parkplaceCode, streetId, startTime and print. These
   * cache fields are volatile so a store by one thread is visible to others; a first-use race can
   * fetch twice, and the later store stays.
   */
  public volatile TypeAdapter<String> string_adapter;

  public OrdersInfo2Response_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "OrdersInfo2Response" + ")";
  }

  @Override
  public OrdersInfo2Response read(JsonReader jsonReader) throws IOException {
    // A JSON null instead of an object returns null and consumes the token.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // Throws if the next token is neither null nor the start of an object, e.g. a bare array or
    // string.
    jsonReader.beginObject();
    String id = null;
    String plateNumber = null;
    String parkplaceCode = null;
    // plateColor is a primitive, so a missing or null plateColor leaves it at 0 rather than null;
    // every other local starts null.
    int plateColor = 0;
    String streetId = null;
    String startTime = null;
    Boolean plateBind = null;
    Boolean hasMore45Money = null;
    Boolean frequentlyParing=null;
    Integer credit = null;
    String print = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null value is consumed and skipped before the switch, so no per-key adapter ever sees a
      // null and the local keeps its default.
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
          // The Integer from the adapter is unboxed here; the null skip above keeps a null from
          // reaching this unboxing.
          plateColor = intAdapter.read(jsonReader);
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
        case "startTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          startTime = stringAdapter.read(jsonReader);
          break;
        }
        case "plateBind": {
          TypeAdapter<Boolean> booleanAdapter = this.boolean__adapter;
          if (booleanAdapter == null) {
            booleanAdapter = gson.getAdapter(Boolean.class);
            this.boolean__adapter = booleanAdapter;
          }
          plateBind = booleanAdapter.read(jsonReader);
          break;
        }
        case "hasMore45Money": {
          TypeAdapter<Boolean> booleanAdapter = this.boolean__adapter;
          if (booleanAdapter == null) {
            booleanAdapter = gson.getAdapter(Boolean.class);
            this.boolean__adapter = booleanAdapter;
          }
          hasMore45Money = booleanAdapter.read(jsonReader);
          break;
        }

          // The key is spelled frequentlyParing both on the wire and in the accessor; changing
          // either spelling alone breaks the match.
          case "frequentlyParing": {
              TypeAdapter<Boolean> booleanAdapter = this.boolean__adapter;
              if (booleanAdapter == null) {
                  booleanAdapter = gson.getAdapter(Boolean.class);
                  this.boolean__adapter = booleanAdapter;
              }
              frequentlyParing = booleanAdapter.read(jsonReader);
              break;
          }
        // credit uses integer_adapter, not int__adapter, and stays boxed, so it may be passed as
        // null.
        case "credit": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integerAdapter;
          }
          credit = integerAdapter.read(jsonReader);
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
        // Unknown keys are skipped with their full value; a repeated known key overwrites the
        // earlier value.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // Arguments follow the accessor order of OrdersInfo2Response; e.g. a body holding only
    // {"credit":3} passes credit 3, plateColor 0 and null for every other argument.
    return new AutoValue_OrdersInfo2Response(id, plateNumber, parkplaceCode, plateColor, streetId, startTime, plateBind, hasMore45Money, frequentlyParing, credit, print);
  }

  @Override
  public void write(JsonWriter jsonWriter, OrdersInfo2Response object) throws IOException {
    // A null object is written as JSON null, mirroring read.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    // Every key is named in a fixed order, then given either a null value or the adapter's output
    // for that property.
    jsonWriter.beginObject();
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
    // The plateNumber property goes out under numberPlate, the key read expects.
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
    // plateColor needs no null check because its primitive value is boxed and cannot be null.
    jsonWriter.name("plateColor");
    TypeAdapter<Integer> intAdapter = this.int__adapter;
    if (intAdapter == null) {
      intAdapter = gson.getAdapter(Integer.class);
      this.int__adapter = intAdapter;
    }
    intAdapter.write(jsonWriter, object.plateColor());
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
    // The three Boolean keys share boolean__adapter, fetching it on the first non-null value.
    jsonWriter.name("plateBind");
    if (object.plateBind() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Boolean> booleanAdapter = this.boolean__adapter;
      if (booleanAdapter == null) {
        booleanAdapter = gson.getAdapter(Boolean.class);
        this.boolean__adapter = booleanAdapter;
      }
      booleanAdapter.write(jsonWriter, object.plateBind());
    }
    jsonWriter.name("hasMore45Money");
    if (object.hasMore45Money() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<Boolean> booleanAdapter = this.boolean__adapter;
      if (booleanAdapter == null) {
        booleanAdapter = gson.getAdapter(Boolean.class);
        this.boolean__adapter = booleanAdapter;
      }
      booleanAdapter.write(jsonWriter, object.hasMore45Money());
    }
    jsonWriter.name("frequentlyParing");
    if (object.frequentlyParing() == null) {
        jsonWriter.nullValue();
    } else {
        TypeAdapter<Boolean> booleanAdapter = this.boolean__adapter;
        if (booleanAdapter == null) {
            booleanAdapter = gson.getAdapter(Boolean.class);
            this.boolean__adapter = booleanAdapter;
        }
        booleanAdapter.write(jsonWriter, object.frequentlyParing());
    }
    // credit is written through integer_adapter, matching the adapter read uses for it.
    jsonWriter.name("credit");
    if (object.credit() == null) {
      jsonWriter.nullValue();
    } else {
    TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        integerAdapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integerAdapter;
      }
      integerAdapter.write(jsonWriter, object.credit());
    }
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
    jsonWriter.endObject();
  }
}
