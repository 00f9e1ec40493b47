/*
 * Converts ParkingSpacesItemAbnormalResponse values to and from JSON objects for Gson. read
 * translates each key to a slot code in one switch, fills the matching local in a second switch,
 * then builds one AutoValue_ParkingSpacesItemAbnormalResponse. write emits the five keys in a
 * fixed order. All five values are Strings, so both methods share a single String adapter, taken
 * lazily from the Gson instance and cached in a volatile field.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ParkingSpacesItemAbnormalResponse_GsonTypeAdapter extends TypeAdapter<ParkingSpacesItemAbnormalResponse> {
    /**
     * Filled on first use by either read or write. The field is copied into a local before the
     * null check, so concurrent first calls at worst fetch the adapter twice from Gson.
     */
    public volatile TypeAdapter<String> string_adapter;
    public final Gson gson;

    public ParkingSpacesItemAbnormalResponse_GsonTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    public String toString() {
        return "TypeAdapter(" + "ParkingSpacesItemAbnormalResponse" + ")";
    }

    /**
     * Returns null for a JSON null token; otherwise consumes one whole object, including its
     * closing brace.
     */
    public ParkingSpacesItemAbnormalResponse read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            in.beginObject();

            // Each property stays null when its key is missing or carries JSON null.
            String id = null;
            String parkplaceCode = null;
            String streetName = null;
            String abnormalTypeName = null;
            String createTime = null;

            while (in.hasNext()) {
                String name = in.nextName();
                // Null values are consumed without touching the locals, so {"streetName":null}
                // gives the same result as a missing streetName.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();

                } else {
                    // The first pass maps the key to a slot code: id to "0", parkplaceCode to "1",
                    // streetName to "2", abnormalTypeName to "3", createTime to "4", and anything
                    // else to "-1". The key text in name is overwritten, so it is no longer
                    // available after this switch.
                    switch (name) {
                        case "id":
                            name = "0";
                            break;
                        case "parkplaceCode":
                            name = "1";
                            break;
                        case "streetName":
                            name = "2";
                            break;
                        case "abnormalTypeName":
                            name = "3";
                            break;
                        case "createTime":
                            name = "4";
                            break;
                        default:
                            name = "-1";
                    }

                    // The second pass reads the value for the slot. For example, key "createTime"
                    // becomes "4" and its string lands in createTime, while key "remark" becomes
                    // "-1" and is skipped. A JSON key spelled "0" also goes to "-1", because the
                    // first switch only emits codes for the five known names.
                    switch (name) {
                        case "0":
                            TypeAdapter adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }

                            id = (String) ((TypeAdapter) adapter).read(in);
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

                            streetName = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        case "3":
                            adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }

                            abnormalTypeName = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        case "4":
                            adapter = this.string_adapter;
                            if (adapter == null) {
                                adapter = this.gson.getAdapter(String.class);
                                this.string_adapter = (TypeAdapter) adapter;
                            }

                            createTime = (String) ((TypeAdapter) adapter).read(in);
                            break;
                        // skipValue discards the whole value, arrays and nested objects included,
                        // which keeps the reader aligned on the next key.
                        default:
                            in.skipValue();
                    }
                }
            }

            in.endObject();
            // The arguments must stay in the order id, parkplaceCode, streetName,
            // abnormalTypeName, createTime. All five are Strings, so a swap would compile and
            // silently mix the fields.
            return new AutoValue_ParkingSpacesItemAbnormalResponse(id, parkplaceCode, streetName, abnormalTypeName, createTime);
        }
    }

    /**
     * Writes null for a null value; otherwise always emits the five names in the order id,
     * parkplaceCode, streetName, abnormalTypeName, createTime.
     */
    public void write(JsonWriter out, ParkingSpacesItemAbnormalResponse value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.beginObject();
            out.name("id");
            String fieldValue;
            // A null property becomes JSON null, and JsonWriter then drops the name as well unless
            // serializeNulls is on. As a result, the keys in the output can vary from object to
            // object.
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

            out.name("streetName");
            if ((fieldValue = value.streetName()) == null) {
                out.nullValue();
            } else {
                TypeAdapter adapter = this.string_adapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = (TypeAdapter) adapter;
                }

                ((TypeAdapter) adapter).write(out, fieldValue);
            }

            out.name("abnormalTypeName");
            if ((fieldValue = value.abnormalTypeName()) == null) {
                out.nullValue();
            } else {
                TypeAdapter adapter = this.string_adapter;
                if (adapter == null) {
                    adapter = this.gson.getAdapter(String.class);
                    this.string_adapter = (TypeAdapter) adapter;
                }

                ((TypeAdapter) adapter).write(out, fieldValue);
            }

            out.name("createTime");
            if ((fieldValue = value.createTime()) == null) {
                out.nullValue();
            } else {
                TypeAdapter adapter = this.string_adapter;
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
