/*
 * Converts ParkingSpacesResponse to and from a JSON object with two array keys, each read or
 * written by a Gson List adapter for its element type. read fills a list only when its key holds a
 * non-null value and builds AutoValue_ParkingSpacesResponse from both, so either list may be null;
 * write always emits both keys. The two list adapters are looked up on first use and cached in
 * volatile fields shared by read and write.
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

/**
 * Gson adapter for ParkingSpacesResponse: the space list under parkingPlaceList and the order list
 * under orderList. Unknown keys are skipped.
 */
public final class ParkingSpacesResponse_GsonTypeAdapter extends TypeAdapter<ParkingSpacesResponse> {
  public final Gson gson;
  /**
   * Each cache is filled lazily; a race between threads at most repeats the lookup, and either
   * adapter serves.
   */
  public volatile TypeAdapter<List<ParkingSpacesItemResponse>> list__parkingSpacesItemResponse_adapter;
  public volatile TypeAdapter<List<ParkingSpacesItemOrderResponse>> list__parkingSpacesItemOrderResponse_adapter;

  public ParkingSpacesResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "ParkingSpacesResponse" + ")";
  }

  @SuppressWarnings("unchecked")
  @Override
  public ParkingSpacesResponse read(JsonReader in) throws IOException {
    // A top-level JSON null reads as a null response, not as one with two null lists.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    List<ParkingSpacesItemResponse> spaces = null;
    List<ParkingSpacesItemOrderResponse> orders = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // An explicit null for a list key is consumed and leaves that list null, the same as a
      // missing key; an empty array gives an empty list instead.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      switch (_name) {
        case "parkingPlaceList": {
          TypeAdapter<List<ParkingSpacesItemResponse>> parkingSpacesItemResponseListAdapter = this.list__parkingSpacesItemResponse_adapter;
          if (parkingSpacesItemResponseListAdapter == null) {
            // getParameterized builds the type List of ParkingSpacesItemResponse at runtime, and
            // getAdapter returns a wildcard-typed adapter, hence the unchecked cast.
            this.list__parkingSpacesItemResponse_adapter = parkingSpacesItemResponseListAdapter = (TypeAdapter<List<ParkingSpacesItemResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, ParkingSpacesItemResponse.class));
          }
          spaces = parkingSpacesItemResponseListAdapter.read(in);
          break;
        }
        case "orderList": {
          TypeAdapter<List<ParkingSpacesItemOrderResponse>> parkingSpacesItemOrderResponseListAdapter = this.list__parkingSpacesItemOrderResponse_adapter;
          if (parkingSpacesItemOrderResponseListAdapter == null) {
            this.list__parkingSpacesItemOrderResponse_adapter = parkingSpacesItemOrderResponseListAdapter = (TypeAdapter<List<ParkingSpacesItemOrderResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, ParkingSpacesItemOrderResponse.class));
          }
          orders = parkingSpacesItemOrderResponseListAdapter.read(in);
          break;
        }
        default: {
          // Any other key is skipped whole, nested values included.
          in.skipValue();
        }
      }
    }
    in.endObject();
    // If parkingPlaceList appears twice, the second array replaces the first.
    return new AutoValue_ParkingSpacesResponse(spaces, orders);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void write(JsonWriter out, ParkingSpacesResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("parkingPlaceList");
    // A null list is written as JSON null under its key, so reading the output back gives null
    // again.
    if (value.spaces() == null) {
      out.nullValue();
    } else {
      TypeAdapter<List<ParkingSpacesItemResponse>> parkingSpacesItemResponseListAdapter = this.list__parkingSpacesItemResponse_adapter;
      if (parkingSpacesItemResponseListAdapter == null) {
        this.list__parkingSpacesItemResponse_adapter = parkingSpacesItemResponseListAdapter = (TypeAdapter<List<ParkingSpacesItemResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, ParkingSpacesItemResponse.class));
      }
      parkingSpacesItemResponseListAdapter.write(out, value.spaces());
    }
    out.name("orderList");
    if (value.orders() == null) {
      out.nullValue();
    } else {
      TypeAdapter<List<ParkingSpacesItemOrderResponse>> parkingSpacesItemOrderResponseListAdapter = this.list__parkingSpacesItemOrderResponse_adapter;
      if (parkingSpacesItemOrderResponseListAdapter == null) {
        this.list__parkingSpacesItemOrderResponse_adapter = parkingSpacesItemOrderResponseListAdapter = (TypeAdapter<List<ParkingSpacesItemOrderResponse>>) gson.getAdapter(TypeToken.getParameterized(List.class, ParkingSpacesItemOrderResponse.class));
      }
      parkingSpacesItemOrderResponseListAdapter.write(out, value.orders());
    }
    out.endObject();
  }
}
