/*
 * Reads and writes EndNormalOrderResponse as a JSON object with the keys "shouldPayMoney" and
 * "ticket". It uses an Integer delegate and a String delegate, each fetched lazily from the
 * injected Gson and cached in a volatile field shared by read and write.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class EndNormalOrderResponse_GsonTypeAdapter extends TypeAdapter<EndNormalOrderResponse> {

  public final Gson gson;
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<String> string_adapter;

  public EndNormalOrderResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "EndNormalOrderResponse" + ")";
  }

  @Override
  public EndNormalOrderResponse read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    // Both locals start as null, so a missing key produces a null component rather than 0 or an
    // empty string.
    Integer unpaidAmount = null;
    String ticket = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A JSON null value is consumed and ignored, leaving the component null or at its earlier
      // value for a repeated key.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        // The JSON key differs from the accessor: "shouldPayMoney" fills unpaidAmount. How a
        // non-integer number is handled depends on Gson's Integer adapter.
        case "shouldPayMoney": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter;
          }
          unpaidAmount = integer_adapter.read(jsonReader);
          break;
        }
        case "ticket": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = gson.getAdapter(String.class);
            this.string_adapter = string_adapter;
          }
          ticket = string_adapter.read(jsonReader);
          break;
        }
        default: {
          // Any other key is skipped with its whole value. For example,
          // {"ticket":"A1","shouldPayMoney":300,"x":[1]} yields ticket "A1" and unpaidAmount 300.
          jsonReader.skipValue();
          break;
        }
      }
    }
    jsonReader.endObject();
    // The constructor takes the amount first and the ticket second, which is the reverse of the
    // accessor declaration order.
    return new AutoValue_EndNormalOrderResponse(unpaidAmount, ticket);
  }

  @Override
  public void write(JsonWriter jsonWriter, EndNormalOrderResponse object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // Writing follows the read order, "shouldPayMoney" then "ticket". A null component is passed
    // to nullValue, which the writer may drop along with its key when serializeNulls is off.
    jsonWriter.name("shouldPayMoney");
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
    jsonWriter.name("ticket");
    if (object.ticket() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = gson.getAdapter(String.class);
        this.string_adapter = string_adapter;
      }
      string_adapter.write(jsonWriter, object.ticket());
    }
    jsonWriter.endObject();
  }
}
