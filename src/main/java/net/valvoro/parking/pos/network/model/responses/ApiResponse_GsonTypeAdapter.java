/*
 * Converts between JSON objects and ApiResponse values for Gson, with a generic payload whose type
 * comes from typeArgs[0]. read walks the object's keys once. It maps each known JSON name to one
 * of nine locals, skips unknown keys and JSON nulls, and builds an AutoValue_ApiResponse from
 * those locals. write emits the same nine names in a fixed order. Both methods share five lazily
 * filled adapter fields, so the first method to need a given field type asks the Gson instance for
 * its adapter, and later calls reuse it.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

public final class ApiResponse_GsonTypeAdapter<T> extends TypeAdapter<ApiResponse<T>> {
    /**
     * Adapter for the payload type, resolved from typeArgs[0] on first use by read or write.
     * volatile makes a stored adapter visible to other threads; a thread that still sees null just
     * asks Gson again.
     */
    public volatile TypeAdapter<T> T_adapter;

    public volatile TypeAdapter<CouponResponse> couponResponse_adapter;

    public volatile TypeAdapter<FinalPriceInfo> finalPriceInfo_adapter;

    /**
     * Built from a parameterized Map<String, String> token, so the map adapter Gson returns reads
     * each value as a String rather than as a generic Object.
     */
    public volatile TypeAdapter<Map<String, String>> map__string_string_adapter;

    /**
     * Shared by all five String-valued keys (code, msg, time, nextId, fid), so only the first of
     * them to appear triggers the lookup.
     */
    public volatile TypeAdapter<String> string_adapter;

    /**
     * Only index 0 is ever read. It must exist before any non-null "data" is read or written, or
     * the indexing throws ArrayIndexOutOfBoundsException.
     */
    public final Type[] typeArgs;

    public final Gson gson;

    /**
     * Stores references only and looks up no adapter here, so a bad typeArgs surfaces only when
     * data is first handled.
     */
    public ApiResponse_GsonTypeAdapter(Gson gson, Type[] typeArgs) {
        this.typeArgs = typeArgs;
        this.gson = gson;
    }

    /**
     * Returns the fixed text TypeAdapter(ApiResponse) whatever T is.
     */
    @Override public String toString() {
        return new StringBuilder().append("TypeAdapter(").append("ApiResponse").append(")").toString();
    }

    @SuppressWarnings("unchecked")
    @Override public ApiResponse<T> read(JsonReader jsonReader) throws IOException {
        // A top-level JSON null is consumed and yields null rather than an empty response; write
        // mirrors this for a null object.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // JsonReader throws IllegalStateException here if the next token is not the start of an
        // object.
        jsonReader.beginObject();
        // Every local starts null, so a key absent from the JSON leaves that value null in the
        // built response.
        String code = null;
        T data = null;
        String message = null;
        String time = null;
        String nextId = null;
        String fileId = null;
        Map<String, String> config = null;
        FinalPriceInfo finalPriceInfo = null;
        CouponResponse userCoupon = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // A key whose value is JSON null is consumed and skipped, giving the same null as an
            // absent key. A repeated key simply overwrites the earlier value.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                continue;
            }
            // Example: {"code":"0","msg":"ok","fid":null,"extra":1} gives code "0" and message
            // "ok". fileId stays null because of the null check above, "extra" falls to default
            // and is skipped, and every other value stays null.
            switch (_name) {
                case "code": {
                    TypeAdapter<String> stringAdapter = this.string_adapter;
                    if (stringAdapter == null) {
                        stringAdapter = gson.getAdapter(String.class);
                        this.string_adapter = stringAdapter;
                    }
                    code = stringAdapter.read(jsonReader);
                    break;
                }
                case "data": {
                    TypeAdapter<T> dataAdapter = this.T_adapter;
                    if (dataAdapter == null) {
                        // The cast is unchecked because Gson returns an adapter for the runtime
                        // Type; the result is right only if typeArgs[0] really is T.
                        dataAdapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(typeArgs[0]));
                        this.T_adapter = dataAdapter;
                    }
                    data = dataAdapter.read(jsonReader);
                    break;
                }
                // The JSON key "msg" fills the message value, so the JSON name and the accessor
                // name differ.
                case "msg": {
                    TypeAdapter<String> stringAdapter = this.string_adapter;
                    if (stringAdapter == null) {
                        stringAdapter = gson.getAdapter(String.class);
                        this.string_adapter = stringAdapter;
                    }
                    message = stringAdapter.read(jsonReader);
                    break;
                }
                case "time": {
                    TypeAdapter<String> stringAdapter = this.string_adapter;
                    if (stringAdapter == null) {
                        stringAdapter = gson.getAdapter(String.class);
                        this.string_adapter = stringAdapter;
                    }
                    time = stringAdapter.read(jsonReader);
                    break;
                }
                case "nextId": {
                    TypeAdapter<String> stringAdapter = this.string_adapter;
                    if (stringAdapter == null) {
                        stringAdapter = gson.getAdapter(String.class);
                        this.string_adapter = stringAdapter;
                    }
                    nextId = stringAdapter.read(jsonReader);
                    break;
                }
                // The JSON key "fid" fills fileId.
                case "fid": {
                    TypeAdapter<String> stringAdapter = this.string_adapter;
                    if (stringAdapter == null) {
                        stringAdapter = gson.getAdapter(String.class);
                        this.string_adapter = stringAdapter;
                    }
                    fileId = stringAdapter.read(jsonReader);
                    break;
                }
                case "config": {
                    TypeAdapter<Map<String, String>> configAdapter = this.map__string_string_adapter;
                    if (configAdapter == null) {
                        // A getParameterized token is needed because Map.class alone carries no
                        // key or value types.
                        configAdapter = (TypeAdapter<Map<String, String>>) gson.getAdapter(TypeToken.getParameterized(Map.class, String.class, String.class));
                        this.map__string_string_adapter = configAdapter;
                    }
                    config = configAdapter.read(jsonReader);
                    break;
                }
                case "finalPriceInfo": {
                    TypeAdapter<FinalPriceInfo> finalPriceInfoAdapter = this.finalPriceInfo_adapter;
                    if (finalPriceInfoAdapter == null) {
                        finalPriceInfoAdapter = gson.getAdapter(FinalPriceInfo.class);
                        this.finalPriceInfo_adapter = finalPriceInfoAdapter;
                    }
                    finalPriceInfo = finalPriceInfoAdapter.read(jsonReader);
                    break;
                }
                case "userCoupon": {
                    TypeAdapter<CouponResponse> couponResponseAdapter = this.couponResponse_adapter;
                    if (couponResponseAdapter == null) {
                        couponResponseAdapter = gson.getAdapter(CouponResponse.class);
                        this.couponResponse_adapter = couponResponseAdapter;
                    }
                    userCoupon = couponResponseAdapter.read(jsonReader);
                    break;
                }
                // skipValue discards the whole value, including nested objects or arrays, so
                // unrecognised keys never break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for whatever reads
        // next.
        jsonReader.endObject();
        // Arguments are positional and must stay in the order the AutoValue_ApiResponse
        // constructor expects.
        return new AutoValue_ApiResponse<T>(code, data, message, time, nextId, fileId, config, finalPriceInfo, userCoupon);
    }

    @SuppressWarnings("unchecked")
    @Override public void write(JsonWriter jsonWriter, ApiResponse<T> object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // Every key is written in the same order as read handles them, even when its value is
        // null. A null goes out through nullValue, which JsonWriter drops together with the name
        // when its serializeNulls setting is off.
        jsonWriter.beginObject();
        jsonWriter.name("code");
        if (object.code() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<String> stringAdapter = this.string_adapter;
            if (stringAdapter == null) {
                stringAdapter = gson.getAdapter(String.class);
                this.string_adapter = stringAdapter;
            }
            stringAdapter.write(jsonWriter, object.code());
        }
        jsonWriter.name("data");
        // A null data skips the else branch, so typeArgs[0] is never touched and a response
        // without data can be written even with an empty typeArgs.
        if (object.data() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<T> dataAdapter = this.T_adapter;
            if (dataAdapter == null) {
                dataAdapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(typeArgs[0]));
                this.T_adapter = dataAdapter;
            }
            dataAdapter.write(jsonWriter, object.data());
        }
        // Written under "msg" so read maps it back to message.
        jsonWriter.name("msg");
        if (object.message() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<String> stringAdapter = this.string_adapter;
            if (stringAdapter == null) {
                stringAdapter = gson.getAdapter(String.class);
                this.string_adapter = stringAdapter;
            }
            stringAdapter.write(jsonWriter, object.message());
        }
        jsonWriter.name("time");
        if (object.time() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<String> stringAdapter = this.string_adapter;
            if (stringAdapter == null) {
                stringAdapter = gson.getAdapter(String.class);
                this.string_adapter = stringAdapter;
            }
            stringAdapter.write(jsonWriter, object.time());
        }
        jsonWriter.name("nextId");
        if (object.nextId() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<String> stringAdapter = this.string_adapter;
            if (stringAdapter == null) {
                stringAdapter = gson.getAdapter(String.class);
                this.string_adapter = stringAdapter;
            }
            stringAdapter.write(jsonWriter, object.nextId());
        }
        // Written under "fid" so read maps it back to fileId.
        jsonWriter.name("fid");
        if (object.fileId() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<String> stringAdapter = this.string_adapter;
            if (stringAdapter == null) {
                stringAdapter = gson.getAdapter(String.class);
                this.string_adapter = stringAdapter;
            }
            stringAdapter.write(jsonWriter, object.fileId());
        }
        jsonWriter.name("config");
        if (object.config() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<Map<String, String>> configAdapter = this.map__string_string_adapter;
            if (configAdapter == null) {
                configAdapter = (TypeAdapter<Map<String, String>>) gson.getAdapter(TypeToken.getParameterized(Map.class, String.class, String.class));
                this.map__string_string_adapter = configAdapter;
            }
            configAdapter.write(jsonWriter, object.config());
        }
        jsonWriter.name("finalPriceInfo");
        if (object.finalPriceInfo() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<FinalPriceInfo> finalPriceInfoAdapter = this.finalPriceInfo_adapter;
            if (finalPriceInfoAdapter == null) {
                finalPriceInfoAdapter = gson.getAdapter(FinalPriceInfo.class);
                this.finalPriceInfo_adapter = finalPriceInfoAdapter;
            }
            finalPriceInfoAdapter.write(jsonWriter, object.finalPriceInfo());
        }
        jsonWriter.name("userCoupon");
        if (object.userCoupon() == null) {
            jsonWriter.nullValue();
        } else {
            TypeAdapter<CouponResponse> couponResponseAdapter = this.couponResponse_adapter;
            if (couponResponseAdapter == null) {
                couponResponseAdapter = gson.getAdapter(CouponResponse.class);
                this.couponResponse_adapter = couponResponseAdapter;
            }
            couponResponseAdapter.write(jsonWriter, object.userCoupon());
        }
        // Closes the object opened at beginObject; every path through the fields above reaches it.
        jsonWriter.endObject();
    }
}
