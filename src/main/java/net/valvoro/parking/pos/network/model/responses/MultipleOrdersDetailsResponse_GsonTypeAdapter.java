/*
 * Converts MultipleOrdersDetailsResponse to and from JSON by streaming tokens. read collects
 * totalAmount, totalDuration and items into locals, skipping unknown keys and null values, then
 * builds an AutoValue_MultipleOrdersDetailsResponse; write names the three keys in that order. The
 * items list goes through a List adapter that Gson assembles. That adapter reads and writes each
 * element with whatever adapter the supplied Gson resolves for MultipleOrdersDetailsItemResponse.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class MultipleOrdersDetailsResponse_GsonTypeAdapter extends TypeAdapter<MultipleOrdersDetailsResponse> {

  /**
   * Integer adapter shared by totalAmount and totalDuration, fetched from gson on first use and
   * cached; volatile so other threads see a stored adapter.
   */
  public volatile TypeAdapter<Integer> integer_adapter;
  /**
   * Cached adapter for the whole List of items, looked up once by its parameterized type.
   */
  public volatile TypeAdapter<List<MultipleOrdersDetailsItemResponse>> list__multipleOrdersDetailsItemResponse_adapter;

  public final Gson gson;
  public MultipleOrdersDetailsResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "MultipleOrdersDetailsResponse" + ")";
  }

  @Override
  @SuppressWarnings("unchecked")
  public MultipleOrdersDetailsResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null in place of the object returns null.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    Integer totalAmount = null;
    Integer totalDuration = null;
    List<MultipleOrdersDetailsItemResponse> items = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // A null value leaves its local null, so {"items":null} and a missing items key both give
      // items() == null rather than an empty list.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "totalAmount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter;
          }
          totalAmount = integer_adapter.read(jsonReader);
          continue;
        }
        case "totalDuration": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = gson.getAdapter(Integer.class);
            this.integer_adapter = integer_adapter;
          }
          totalDuration = integer_adapter.read(jsonReader);
          continue;
        }
        case "items": {
          TypeAdapter<List<MultipleOrdersDetailsItemResponse>> list__multipleOrdersDetailsItemResponse_adapter = this.list__multipleOrdersDetailsItemResponse_adapter;
          if (list__multipleOrdersDetailsItemResponse_adapter == null) {
            // TypeToken.getParameterized builds the List<MultipleOrdersDetailsItemResponse> type
            // at runtime. getAdapter returns a wildcard-typed adapter, so an unchecked cast is
            // needed, which the @SuppressWarnings covers.
            list__multipleOrdersDetailsItemResponse_adapter = (TypeAdapter<List<MultipleOrdersDetailsItemResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, MultipleOrdersDetailsItemResponse.class));
            this.list__multipleOrdersDetailsItemResponse_adapter = list__multipleOrdersDetailsItemResponse_adapter;
          }
          // An empty JSON array yields an empty list; an element that fails to parse throws and
          // aborts the whole response.
          items = list__multipleOrdersDetailsItemResponse_adapter.read(jsonReader);
          continue;
        }
        default: {
          // Unrecognised keys and their full values are skipped, so extra fields do not break
          // parsing.
          jsonReader.skipValue();
          continue;
        }
      }
    }
    jsonReader.endObject();
    // Any of the three arguments may be null when its key was absent or null.
    return new AutoValue_MultipleOrdersDetailsResponse(totalAmount, totalDuration, items);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void write(JsonWriter jsonWriter, MultipleOrdersDetailsResponse object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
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
    jsonWriter.name("totalDuration");
    if (object.totalDuration() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = gson.getAdapter(Integer.class);
        this.integer_adapter = integer_adapter;
      }
      integer_adapter.write(jsonWriter, object.totalDuration());
    }
    jsonWriter.name("items");
    // A null list is written as JSON null, while an empty list becomes [] through the list
    // adapter.
    if (object.items() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<List<MultipleOrdersDetailsItemResponse>> list__multipleOrdersDetailsItemResponse_adapter = this.list__multipleOrdersDetailsItemResponse_adapter;
      if (list__multipleOrdersDetailsItemResponse_adapter == null) {
        list__multipleOrdersDetailsItemResponse_adapter = (TypeAdapter<List<MultipleOrdersDetailsItemResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, MultipleOrdersDetailsItemResponse.class));
        this.list__multipleOrdersDetailsItemResponse_adapter = list__multipleOrdersDetailsItemResponse_adapter;
      }
      list__multipleOrdersDetailsItemResponse_adapter.write(jsonWriter, object.items());
    }
    jsonWriter.endObject();
  }

}
