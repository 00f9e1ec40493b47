/*
 * Converts between JSON objects and ParkingPayListItemResponse values for Gson. read walks the
 * object's keys in any order, keeps each recognized value in a local, then builds one
 * AutoValue_ParkingPayListItemResponse from those locals. write emits all eight keys in a fixed
 * order. Both methods hand the actual value encoding to String, Integer and Boolean adapters,
 * which are fetched from the Gson instance on first use and cached in volatile fields the two
 * methods share. A key that is missing or holds JSON null falls back to null, 0 or false.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ParkingPayListItemResponse_GsonTypeAdapter extends TypeAdapter<ParkingPayListItemResponse> {
    /**
     * Each of these is filled lazily by read or write: every use copies the field into a local,
     * checks it for null, and only then asks Gson. Two threads racing on first use at worst repeat
     * the getAdapter lookup.
     */
    public volatile TypeAdapter<Boolean> boolean__adapter;
    public volatile TypeAdapter<Integer> int__adapter;
    public volatile TypeAdapter<String> string_adapter;
    /**
     * Source of every delegate adapter; the constructor stores it and nothing here replaces it.
     */
    public final Gson gson;

    public ParkingPayListItemResponse_GsonTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Only labels the adapter in debug output and log messages; it plays no part in conversion.
     */
    public String toString() {
        return "TypeAdapter(" + "ParkingPayListItemResponse" + ")";
    }

    /**
     * Returns null for a JSON null token, otherwise consumes exactly one object. Any other token
     * makes beginObject throw.
     */
    public ParkingPayListItemResponse read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            in.beginObject();

            // These defaults survive when a key is missing or explicitly null: the strings stay
            // null, the ints stay 0 and plateBind stays false. For example, {"money":null} yields
            // money 0.
            String id = null;
            int plateColor_int = 0;
            String streetId_str = null;
            String parkplaceCode_str = null;
            int money = 0;
            int price = 0;
            String numberPlate_str = null;
            boolean plateBind = false;

            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null is consumed and ignored here, which is also why the Integer and
                // Boolean casts below never unbox a null.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    // Keys may arrive in any order, and a repeated key overwrites the earlier
                    // value, so {"price":5,"price":7} gives price 7.
                    switch (name) {
                        case "id":
                            TypeAdapter adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }

                            id = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        case "numberPlate":
                            adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }

                            numberPlate_str = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        case "plateColor":
                            adapter = this.int__adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(Integer.class);
                                this.int__adapter = (TypeAdapter) adapter;
                            }
                            plateColor_int = ((Integer) ((TypeAdapter) adapter).read(in));
                            break;
                        case "parkplaceCode":
                            adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }
                            parkplaceCode_str = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        case "money":
                            adapter = this.int__adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(Integer.class);
                                this.int__adapter = (TypeAdapter) adapter;
                            }
                            money = ((Integer) ((TypeAdapter) adapter).read(in));
                            break;
                        case "price":
                            adapter = this.int__adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(Integer.class);
                                this.int__adapter = (TypeAdapter) adapter;
                            }
                            price = ((Integer) ((TypeAdapter) adapter).read(in));
                            break;
                        case "plateBind":
                            adapter = this.boolean__adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(Boolean.class);
                                this.boolean__adapter = (TypeAdapter) adapter;
                            }
                            plateBind = ((Boolean) ((TypeAdapter) adapter).read(in));
                            break;
                        case "streetId":
                            adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }
                            streetId_str = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        // An unknown key has its whole value skipped, nested objects and arrays
                        // included, so extra fields do not break parsing.
                        default:
                            in.skipValue();
                    }
                }
            }

            // Consumes the closing brace so the caller's reader is left just after this object.
            in.endObject();
            // The arguments follow the order id, numberPlate, plateColor, parkplaceCode, money,
            // price, plateBind, streetId, not the order in which the locals are declared. money
            // and price are both int, so swapping them would still compile and would silently mix
            // the two values.
            return new AutoValue_ParkingPayListItemResponse(id, numberPlate_str, plateColor_int, parkplaceCode_str, money, price, plateBind, streetId_str);
        }
    }

    /**
     * Writes null for a null value, otherwise one object with the keys in the fixed order id,
     * numberPlate, plateColor, parkplaceCode, money, price, plateBind, streetId.
     */
    public void write(JsonWriter out, ParkingPayListItemResponse value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.beginObject();
            out.name("id");
            String fieldValue;
            // A null String is written as JSON null rather than passed to the delegate. JsonWriter
            // then drops both the name and the value unless its serializeNulls setting is on.
            if ((fieldValue = value.id()) == null) {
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

            // plateColor, money, price and plateBind are primitives, so they are always written,
            // boxed into Integer or Boolean for the delegate, with no null check.
            out.name("plateColor");
            TypeAdapter adapter = this.int__adapter;
            if (adapter == null) {
                adapter = this.gson.getAdapter(Integer.class);
                this.int__adapter = (TypeAdapter) adapter;
            }

            ((TypeAdapter) adapter).write(out, value.plateColor());
            out.name("parkplaceCode");
            if ((fieldValue = value.parkplaceCode()) == null) {
                out.nullValue();
            } else {
                adapter = this.string_adapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = (TypeAdapter) adapter;
                }
                ((TypeAdapter) adapter).write(out, fieldValue);
            }

            out.name("money");
            adapter = this.int__adapter;
            if (adapter == null) {
                adapter = this.gson.getAdapter(Integer.class);
                this.int__adapter = (TypeAdapter) adapter;
            }
            ((TypeAdapter) adapter).write(out, value.money());

            out.name("price");
            adapter = this.int__adapter;
            if (adapter == null) {
                adapter = this.gson.getAdapter(Integer.class);
                this.int__adapter = (TypeAdapter) adapter;
            }
            ((TypeAdapter) adapter).write(out, value.price());

            out.name("plateBind");
            adapter = this.boolean__adapter;
            if (adapter == null) {
                adapter = this.gson.getAdapter(Boolean.class);
                this.boolean__adapter = (TypeAdapter) adapter;
            }
            ((TypeAdapter) adapter).write(out, value.plateBind());

            out.name("streetId");
            if ((fieldValue = value.streetId()) == null) {
                out.nullValue();
            } else {
                adapter = this.string_adapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = (TypeAdapter) adapter;
                }

                ((TypeAdapter) adapter).write(out, fieldValue);
            }

            out.endObject();
        }
    }
}
