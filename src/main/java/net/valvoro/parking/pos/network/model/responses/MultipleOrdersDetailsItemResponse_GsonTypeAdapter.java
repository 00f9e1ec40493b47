/*
 * Converts MultipleOrdersDetailsItemResponse to and from JSON by streaming tokens. read walks the
 * object key by key, fills one local per known key, skips unknown keys and null values, then
 * builds an AutoValue_MultipleOrdersDetailsItemResponse from the locals. write names every key in
 * a fixed order and writes an explicit null for a missing value. Both directions share three
 * lazily fetched value adapters, obtained from the Gson instance given at construction.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class MultipleOrdersDetailsItemResponse_GsonTypeAdapter extends TypeAdapter<MultipleOrdersDetailsItemResponse> {

  /**
   * Cached String adapter, fetched from gson the first time a String key is read or written and
   * reused afterwards; volatile so other threads see the stored adapter, and a race only means the
   * lookup runs more than once.
   */
  public volatile TypeAdapter<String> string_adapter;
  /**
   * Cached Date adapter, filled the same way; how dates are parsed and printed depends on the Date
   * handling configured in the supplied Gson.
   */
  public volatile TypeAdapter<Date> date_adapter;
  /**
   * Cached Integer adapter shared by duration, totalAmount, unpaidAmount and prepaidAmount.
   */
  public volatile TypeAdapter<Integer> integer_adapter;

  public final Gson gson;
  /**
   * Stores only the Gson instance; no adapter is fetched until the first read or write needs it.
   */
  public MultipleOrdersDetailsItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    // Fixed label shown when the adapter itself is printed, for example in logs or debug output.
    return "TypeAdapter(" + "MultipleOrdersDetailsItemResponse" + ")";
  }

  @Override
  public MultipleOrdersDetailsItemResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null in place of the object is consumed and returns null instead of an item.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // Throws if the next token is not the start of an object, such as an array or a string.
    jsonReader.beginObject();
    // Every local starts as null, so a key missing from the JSON reaches the constructor as null.
    String id = null;
    String orderNumber = null;
    String streetName = null;
    String parkingNumber = null;
    Date startTime = null;
    Date endTime = null;
    Integer duration = null;
    Integer totalAmount = null;
    Integer unpaidAmount = null;
    Integer prepaidAmount = null;
    String plateColor = null;
    // Loops until the object's closing brace; the order of keys in the JSON does not matter.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A key whose value is null is consumed and skipped, leaving its local null; for example
      // {"id":"A1","duration":null} gives id "A1" and duration null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // If a key appears twice, the later value overwrites the earlier one in its local.
      switch (_name) {
        case "id": {
          // Copies the volatile field into a local once, fetches and stores an adapter only while
          // it is still null, then reads through the local.
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          id = string_adapter.read(jsonReader);
          continue;
        }
        case "orderNumber": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          orderNumber = string_adapter.read(jsonReader);
          continue;
        }
        case "streetName": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          streetName = string_adapter.read(jsonReader);
          continue;
        }
        case "parkingNumber": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          parkingNumber = string_adapter.read(jsonReader);
          continue;
        }
        case "startTime": {
          TypeAdapter<Date> date_adapter = this.date_adapter;
          if (date_adapter == null) {
            date_adapter = gson.getAdapter(Date.class);
            this.date_adapter = date_adapter;
          }
          startTime = date_adapter.read(jsonReader);
          continue;
        }
        case "endTime": {
          TypeAdapter<Date> date_adapter = this.date_adapter;
          if (date_adapter == null) {
            date_adapter = gson.getAdapter(Date.class);
            this.date_adapter = date_adapter;
          }
          endTime = date_adapter.read(jsonReader);
          continue;
        }
        case "duration": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter;
          }
          // The Integer adapter throws on a value that is not a whole number, such as 1.5, which
          // ends the whole read.
          duration = integer_adapter.read(jsonReader);
          continue;
        }
        case "totalAmount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter;
          }
          totalAmount = integer_adapter.read(jsonReader);
          continue;
        }
        case "unpaidAmount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter;
          }
          unpaidAmount = integer_adapter.read(jsonReader);
          continue;
        }
        case "prepaidAmount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter;
          }
          prepaidAmount = integer_adapter.read(jsonReader);
          continue;
        }
        case "plateColor": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          plateColor = string_adapter.read(jsonReader);
          continue;
        }
        // Keys not listed above are skipped with their whole value, including nested objects or
        // arrays, so extra fields do not break parsing.
        default: {
          jsonReader.skipValue();
          continue;
        }
      }
    }
    // Closes the object; the reader must now be at its end, which holds because every value was
    // consumed by a case or by skipValue.
    jsonReader.endObject();
    // The arguments go in the same order in which the abstract accessors are declared.
    return new AutoValue_MultipleOrdersDetailsItemResponse(id, orderNumber, streetName, parkingNumber, startTime, endTime, duration, totalAmount, unpaidAmount, prepaidAmount, plateColor);
  }

  @Override
  public void write(JsonWriter jsonWriter, MultipleOrdersDetailsItemResponse object) throws IOException {
    // A null item is written as a JSON null rather than an object.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    // Each key is named before its value. A null accessor result is written as JSON null, which
    // the writer may drop together with the key when it is set not to serialize nulls.
    jsonWriter.beginObject();
    jsonWriter.name("id");
    if (object.id() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.id());
    }
    jsonWriter.name("orderNumber");
    if (object.orderNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.orderNumber());
    }
    jsonWriter.name("streetName");
    if (object.streetName() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.streetName());
    }
    jsonWriter.name("parkingNumber");
    if (object.parkingNumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.parkingNumber());
    }
    jsonWriter.name("startTime");
    if (object.startTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Date> date_adapter = this.date_adapter;
      if (date_adapter == null) {
        date_adapter = gson.getAdapter(Date.class);
        this.date_adapter = date_adapter;
      }
      // Dates are written with the same Gson Date adapter used for reading, so round trips depend
      // on that one configuration.
      date_adapter.write(jsonWriter, object.startTime());
    }
    jsonWriter.name("endTime");
    if (object.endTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Date> date_adapter = this.date_adapter;
      if (date_adapter == null) {
        date_adapter = gson.getAdapter(Date.class);
        this.date_adapter = date_adapter;
      }
      date_adapter.write(jsonWriter, object.endTime());
    }
    jsonWriter.name("duration");
    if (object.duration() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integer_adapter;
      }
      integer_adapter.write(jsonWriter, object.duration());
    }
    jsonWriter.name("totalAmount");
    if (object.totalAmount() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integer_adapter;
      }
      integer_adapter.write(jsonWriter, object.totalAmount());
    }
    jsonWriter.name("unpaidAmount");
    if (object.unpaidAmount() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integer_adapter;
      }
      integer_adapter.write(jsonWriter, object.unpaidAmount());
    }
    jsonWriter.name("prepaidAmount");
    if (object.prepaidAmount() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integer_adapter;
      }
      integer_adapter.write(jsonWriter, object.prepaidAmount());
    }
    jsonWriter.name("plateColor");
    if (object.plateColor() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.plateColor());
    }
    // Closes the object opened above; every branch before it wrote exactly one value for its name.
    jsonWriter.endObject();
  }

}
