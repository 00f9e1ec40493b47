/*
 * Streams one JSON object into a PaymentRecordDetailsResponse and back. read walks the object's
 * keys in any order and fills a local per property. It then builds the value in one constructor
 * call, so the result is only assembled once the whole object has been consumed. write emits the
 * five keys in a fixed order. Both directions share three lazily filled adapter caches, taken from
 * the Gson instance given at construction, so each element type is looked up at most once per
 * adapter instance in the usual case.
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
 * Gson adapter for PaymentRecordDetailsResponse. The amount is read from and written to the key
 * money. Unknown keys are skipped and a JSON null leaves the property null.
 */
public final class PaymentRecordDetailsResponse_GsonTypeAdapter extends TypeAdapter<PaymentRecordDetailsResponse> {
  /**
   * Source of the element adapters; every branch calls it, so it must not be null.
   */
  public final Gson gson;
  /**
   * Filled on first use. Volatile so that one thread's fill is seen by others. Two threads racing
   * here at worst both call getAdapter and each uses its own result.
   */
  public volatile TypeAdapter<String> string_adapter;
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<Date> date_adapter;

  public PaymentRecordDetailsResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "PaymentRecordDetailsResponse" + ")";
  }

  @Override
  public PaymentRecordDetailsResponse read(JsonReader in) throws IOException {
    // A top-level JSON null yields a null response instead of an object.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String method = null;
    Integer amount = null;
    String orderNumbers = null;
    String traceNumber = null;
    Date time = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // A key whose value is JSON null is consumed and skipped, so its property stays null,
      // exactly as if the key were absent.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      // If a key appears twice, the later value overwrites the earlier one in its local.
      switch (_name) {
        case "method": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          method = stringAdapter.read(in);
          break;
        }
        case "money": {
          TypeAdapter<Integer> integerAdapter = this.integer_adapter;
          if (integerAdapter == null) {
            this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
          }
          amount = integerAdapter.read(in);
          break;
        }
        case "orderNumbers": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          orderNumbers = stringAdapter.read(in);
          break;
        }
        case "traceNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            this.string_adapter = stringAdapter = gson.getAdapter(String.class);
          }
          traceNumber = stringAdapter.read(in);
          break;
        }
        case "time": {
          TypeAdapter<Date> dateAdapter = this.date_adapter;
          if (dateAdapter == null) {
            this.date_adapter = dateAdapter = gson.getAdapter(Date.class);
          }
          time = dateAdapter.read(in);
          break;
        }
        // skipValue consumes the whole value, including nested objects or arrays, so the reader is
        // positioned at the next name.
        default: {
          in.skipValue();
        }
      }
    }
    in.endObject();
    // Argument order must match the AutoValue property order: method, amount, orderNumbers,
    // traceNumber, time.
    return new AutoValue_PaymentRecordDetailsResponse(method, amount, orderNumbers, traceNumber, time);
  }

  @Override
  public void write(JsonWriter out, PaymentRecordDetailsResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Every key is written even when its value is null. Whether a null pair survives depends on
    // the writer's serializeNulls setting.
    out.beginObject();
    out.name("method");
    if (value.method() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.method());
    }
    // Written under money, the same key read uses, so a read followed by a write keeps the amount
    // under one key.
    out.name("money");
    if (value.amount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integerAdapter = this.integer_adapter;
      if (integerAdapter == null) {
        this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
      }
      integerAdapter.write(out, value.amount());
    }
    out.name("orderNumbers");
    if (value.orderNumbers() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.orderNumbers());
    }
    out.name("traceNumber");
    if (value.traceNumber() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        this.string_adapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(out, value.traceNumber());
    }
    out.name("time");
    if (value.time() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Date> dateAdapter = this.date_adapter;
      if (dateAdapter == null) {
        this.date_adapter = dateAdapter = gson.getAdapter(Date.class);
      }
      dateAdapter.write(out, value.time());
    }
    out.endObject();
  }
}
