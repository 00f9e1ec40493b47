/*
 * Converts between JSON objects and PopupNoticesItemResponse values using Gson's streaming reader
 * and writer. Reading gathers the "id" and "title" members into locals, ignores any other member
 * and any explicit null, and builds the value once the object closes. Writing always emits both
 * keys, using a JSON null for a missing property. Both directions share one lazily fetched String
 * adapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PopupNoticesItemResponse_GsonTypeAdapter extends TypeAdapter<PopupNoticesItemResponse> {

    public final com.google.gson.Gson gson;
    /**
     * Filled on first use by read or write and reused afterwards; volatile makes the stored
     * reference visible across threads.
     */
    public volatile com.google.gson.TypeAdapter<String> string_adapter;

    public PopupNoticesItemResponse_GsonTypeAdapter(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    @Override
    public String toString() {
        return "TypeAdapter(" + "PopupNoticesItemResponse" + ")";
    }

    @Override
    public PopupNoticesItemResponse read(JsonReader jsonReader) throws IOException {
        // A top-level JSON null yields a null result rather than a value with null properties, and
        // the null token is consumed so the reader stays in step.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        String id = null;
        String title = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // A member whose value is null is consumed and skipped, so its local stays null, just
            // as if the key were absent.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                continue;
            }
            switch (_name) {
                case "id": {
                    // Copies the field into a local so the null check and the use see the same
                    // reference even if another thread stores one in between.
                    com.google.gson.TypeAdapter<String> string_adapter = this.string_adapter;
                    if (string_adapter == null) {
                        string_adapter = this.string_adapter = gson.getAdapter(String.class);
                    }
                    id = string_adapter.read(jsonReader);
                    break;
                }
                case "title": {
                    com.google.gson.TypeAdapter<String> string_adapter = this.string_adapter;
                    if (string_adapter == null) {
                        string_adapter = this.string_adapter = gson.getAdapter(String.class);
                    }
                    title = string_adapter.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped along with their whole value, nested objects included,
                // so extra members do not break parsing.
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();
        // If a key appears twice, the last value read wins, because each case overwrites its
        // local.
        return new AutoValue_PopupNoticesItemResponse(id, title);
    }

    @Override
    public void write(JsonWriter jsonWriter, PopupNoticesItemResponse object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        // A null property is written as an explicit JSON null under its key rather than leaving
        // the key out, so output always has both keys.
        if (object.id() == null) {
            jsonWriter.nullValue();
        } else {
            com.google.gson.TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
                string_adapter = this.string_adapter = gson.getAdapter(String.class);
            }
            string_adapter.write(jsonWriter, object.id());
        }
        jsonWriter.name("title");
        if (object.title() == null) {
            jsonWriter.nullValue();
        } else {
            com.google.gson.TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
                string_adapter = this.string_adapter = gson.getAdapter(String.class);
            }
            string_adapter.write(jsonWriter, object.title());
        }
        jsonWriter.endObject();
    }
}
