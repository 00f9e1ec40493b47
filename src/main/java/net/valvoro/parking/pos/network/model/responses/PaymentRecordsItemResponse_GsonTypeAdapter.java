/*
 * Streams one payment-record row between JSON and PaymentRecordsItemResponse. read maps each
 * incoming key to a local and builds the immutable value at the end. write emits the six keys in a
 * fixed order. A single string cache serves id, plate and colour, and a single Integer cache
 * serves both price and count; both are filled lazily from the Gson instance and shared by read
 * and write. For example, {"payId":"A1","count":3,"extra":{"k":1}} gives id A1, ordersAmount 3 and
 * every other property null, with extra skipped entirely.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Gson adapter for PaymentRecordsItemResponse. The JSON keys payId, numberPlate, orderPrice, count
 * and payTime differ from the accessor names. Unknown keys are skipped.
 */
public final class PaymentRecordsItemResponse_GsonTypeAdapter extends TypeAdapter<PaymentRecordsItemResponse> {
  /**
   * Supplies every element adapter on demand, so it must be non-null.
   */
  public final Gson gson;
  /**
   * Volatile lazy caches. A race between threads only costs an extra getAdapter call.
   */
  public volatile TypeAdapter<String> string_adapter;
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<Date> date_adapter;

  public PaymentRecordsItemResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "PaymentRecordsItemResponse" + ")";
  }

  @Override
  public PaymentRecordsItemResponse read(JsonReader in) throws IOException {
    // Consumes a top-level JSON null and returns null without opening an object.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String id = null;
    String encryptedNumberPlate = null;
    Integer paidAmount = null;
    Integer ordersAmount = null;
    Date time = null;
    String plateColor = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // Null values are skipped before the switch, so the matching local keeps its initial null.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      // Keys are matched by exact, case-sensitive text. A repeated key keeps its last value.
      switch (_name) {
        case "payId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          id = stringAdapter.read(in);
          break;
        }
        case "numberPlate": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          encryptedNumberPlate = stringAdapter.read(in);
          break;
        }
        case "orderPrice": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
          }
          paidAmount = integerAdapter.read(in);
          break;
        }
        // The count key shares the Integer cache with orderPrice; a non-numeric value makes that
        // adapter throw.
        case "count": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
          }
          ordersAmount = integerAdapter.read(in);
          break;
        }
        case "payTime": {
          TypeAdapter<Date> dateAdapter = this.date_adapter;
          if (dateAdapter == null) {
            this.date_adapter = dateAdapter = gson.getAdapter(Date.class);
          }
          time = dateAdapter.read(in);
          break;
        }
        case "plateColor": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          plateColor = stringAdapter.read(in);
          break;
        }
        // Any unrecognised key has its value consumed whole, so parsing stays aligned for the next
        // name.
        default: {
          in.skipValue();
        }
      }
    }
    in.endObject();
    // Argument order must follow the AutoValue properties: id, encryptedNumberPlate, paidAmount,
    // ordersAmount, time, plateColor.
    return new AutoValue_PaymentRecordsItemResponse(id, encryptedNumberPlate, paidAmount, ordersAmount, time, plateColor);
  }

  @Override
  public void write(JsonWriter out, PaymentRecordsItemResponse value) throws IOException {
    // A null row is written as a JSON null, mirroring read.
    if (value == null) {
      out.nullValue();
      return;
    }
    // Keys are emitted under the same names read accepts, so a written row reads back into an
    // equal set of properties.
    out.beginObject();
    out.name("payId");
    if (value.id() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.id());
    }
    out.name("numberPlate");
    if (value.encryptedNumberPlate() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.encryptedNumberPlate());
    }
    out.name("orderPrice");
    if (value.paidAmount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
      }
      integerAdapter.write(out, value.paidAmount());
    }
    out.name("count");
    if (value.ordersAmount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
      }
      integerAdapter.write(out, value.ordersAmount());
    }
    out.name("payTime");
    if (value.time() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Date> dateAdapter = this.date_adapter;
      if (dateAdapter == null) {
        this.date_adapter = dateAdapter = gson.getAdapter(Date.class);
      }
      dateAdapter.write(out, value.time());
    }
    // plateColor is text here and is written through the shared string adapter.
    out.name("plateColor");
    if (value.plateColor() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.plateColor());
    }
    out.endObject();
  }
}
