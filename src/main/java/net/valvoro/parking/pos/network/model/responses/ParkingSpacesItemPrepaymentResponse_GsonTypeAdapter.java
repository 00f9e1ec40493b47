/*
 * Converts ParkingSpacesItemPrepaymentResponse values to and from JSON objects for Gson. read maps
 * each key to a slot code, reads the value into a local with a String or Integer adapter, and
 * builds one AutoValue_ParkingSpacesItemPrepaymentResponse at the end. write emits prePaymentId,
 * parkplaceCode, numberPlate and plateColor in that order. The two delegate adapters are fetched
 * lazily from the Gson instance and cached in volatile fields that both methods share.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ParkingSpacesItemPrepaymentResponse_GsonTypeAdapter extends TypeAdapter<ParkingSpacesItemPrepaymentResponse> {
    /**
     * Null until the first plateColor is read or written, then reused. The field is copied into a
     * local before the null check, so a race between threads only repeats the lookup.
     */
    public volatile TypeAdapter<Integer> int__adapter;
    public volatile TypeAdapter<String> string_adapter;
    public final Gson gson;

    public ParkingSpacesItemPrepaymentResponse_GsonTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    public String toString() {
        return "TypeAdapter(" + "ParkingSpacesItemPrepaymentResponse" + ")";
    }

    /**
     * Returns null for a JSON null; otherwise consumes one object and accepts its keys in any
     * order.
     */
    public ParkingSpacesItemPrepaymentResponse read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            in.beginObject();

            String prePaymentId = null;
            String parkplaceCode = null;
            String numberPlate = null;
            // plateColor stays 0 when its key is absent or null, so a real 0 cannot be told apart
            // from a missing value.
            int plateColor = 0;

            while (in.hasNext()) {
                String name = in.nextName();
                // Null values are skipped here, which keeps the Integer cast below from unboxing a
                // null.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    // Maps prePaymentId, parkplaceCode, numberPlate and plateColor to "0" through
                    // "3", and every other key to "-1". After this switch, name holds the code,
                    // not the key.
                    switch (name) {
                        case "prePaymentId":
                            name = "0";
                            break;
                        case "parkplaceCode":
                            name = "1";
                            break;
                        case "numberPlate":
                            name = "2";
                            break;
                        case "plateColor":
                            name = "3";
                            break;
                        default:
                            name = "-1";
                    }

                    // Fills the local for the slot. For example, {"plateColor":2,"extra":[1]} sets
                    // plateColor to 2 via "3" and skips the array via "-1". A repeated key
                    // overwrites the earlier value.
                    switch (name) {
                        case "0":
                            TypeAdapter adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }

                            prePaymentId = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        case "1":
                            adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }

                            parkplaceCode = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        case "2":
                            adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }

                            numberPlate = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        case "3":
                            adapter = this.int__adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(Integer.class);
                                this.int__adapter = (TypeAdapter) adapter;
                            }

                            // A value that is not an integer makes Gson's Integer adapter throw,
                            // which abandons this object.
                            plateColor = ((Integer) ((TypeAdapter) adapter).read(in));
                            break;
                        default:
                            in.skipValue();
                    }
                }
            }

            in.endObject();
            // The arguments go in the order prePaymentId, parkplaceCode, numberPlate, plateColor.
            // The three Strings could be swapped without a compile error.
            return new AutoValue_ParkingSpacesItemPrepaymentResponse(prePaymentId, parkplaceCode, numberPlate, plateColor);
        }
    }

    /**
     * Writes null for a null value, otherwise one object with all four names in a fixed order.
     */
    public void write(JsonWriter out, ParkingSpacesItemPrepaymentResponse value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.beginObject();
            out.name("prePaymentId");
            String fieldValue;
            // A null String becomes JSON null, and JsonWriter then omits the name unless
            // serializeNulls is on.
            if ((fieldValue = value.prePaymentId()) == null) {
                out.nullValue();
            } else {
                TypeAdapter adapter = this.string_adapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = (TypeAdapter) adapter;
                }

                ((TypeAdapter) adapter).write(out, fieldValue);
            }

            out.name("parkplaceCode");
            if ((fieldValue = value.parkplaceCode()) == null) {
                out.nullValue();
            } else {
                TypeAdapter adapter = this.string_adapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = (TypeAdapter) adapter;
                }

                ((TypeAdapter) adapter).write(out, fieldValue);
            }

            out.name("numberPlate");
            if ((fieldValue = value.numberPlate()) == null) {
                out.nullValue();
            } else {
                TypeAdapter adapter = this.string_adapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = (TypeAdapter) adapter;
                }

                ((TypeAdapter) adapter).write(out, fieldValue);
            }

            // plateColor is a primitive int, so it is always written, boxed for the Integer
            // adapter.
            out.name("plateColor");
            TypeAdapter adapter = this.int__adapter;
            if (adapter == null) {
                adapter = this.gson.getAdapter(Integer.class);
                this.int__adapter = (TypeAdapter) adapter;
            }

            ((TypeAdapter) adapter).write(out, value.plateColor());
            out.endObject();
        }
    }
}
