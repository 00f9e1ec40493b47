/*
 * Converts CheckParkingSpaceResponse values to and from JSON objects with nine keys. read consumes
 * the object key by key into locals, then builds AutoValue_CheckParkingSpaceResponse from them in
 * constructor order after the closing brace. write emits the same keys in the same order. Eight
 * values go through one shared String delegate and status goes through an Integer delegate; both
 * are fetched on first use from the constructor's Gson and cached in volatile fields. The key
 * strings here must stay equal to the SerializedName values on the model class, because this code
 * never compares the two.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CheckParkingSpaceResponse_GsonTypeAdapter extends TypeAdapter<CheckParkingSpaceResponse> {

  public final Gson gson;
  /**
   * Serves only status. The Integer delegate handles the boxing between the JSON number and the
   * primitive int the model holds.
   */
  public volatile TypeAdapter<Integer> int__adapter;
  /**
   * Shared by all eight String keys: whichever key is handled first fetches the delegate, and
   * every later key reuses it.
   */
  public volatile TypeAdapter<String> string_adapter;

  public CheckParkingSpaceResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "CheckParkingSpaceResponse" + ")";
  }

  @Override
  public CheckParkingSpaceResponse read(JsonReader in) throws IOException {
    // A JSON null in place of the object gives a null result. nextNull consumes the token so the
    // surrounding reader stays in step.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String orderNumber = null;
    String parkingStreetId = null;
    String parkingStreet = null;
    String parkingNumber = null;
    String encryptedPlateNumber = null;
    // status starts at 0 because it is a primitive. A reply with no status key, or with
    // "status":null, therefore yields 0, which cannot be told apart from a real 0.
    int status = 0;
    String startTime = null;
    String parkplaceStatus = null;
    String verifyFlag = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // This skip runs before the switch. It keeps intAdapter.read from returning null, which
      // would make the unboxing into status throw.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      switch (_name) {
        case "orderNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          orderNumber = stringAdapter.read(in);
          break;
        }
        // The wire key is streetId, but the value lands in parkingStreetId. If the key string here
        // and the server's key drift apart, the value falls to the default branch and is dropped
        // without any error.
        case "streetId": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkingStreetId = stringAdapter.read(in);
          break;
        }
        case "parkingStreet": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkingStreet = stringAdapter.read(in);
          break;
        }
        case "parkingNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkingNumber = stringAdapter.read(in);
          break;
        }
        // The wire key plateNumber fills encryptedPlateNumber. The text is passed through
        // unchanged, with no decoding here.
        case "plateNumber": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          encryptedPlateNumber = stringAdapter.read(in);
          break;
        }
        case "status": {
          TypeAdapter<Integer> intAdapter = this.int__adapter;
          if (intAdapter == null) {
            intAdapter = gson.getAdapter(Integer.class);
            this.int__adapter = intAdapter;
          }
          // A value the Integer delegate cannot read as an int makes read throw and abandons the
          // whole object. A number such as 2 is unboxed straight into status.
          status = intAdapter.read(in);
          break;
        }
        case "startTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          startTime = stringAdapter.read(in);
          break;
        }
        case "parkplaceStatus": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkplaceStatus = stringAdapter.read(in);
          break;
        }
        case "verifyFlag": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          verifyFlag = stringAdapter.read(in);
          break;
        }
        default:
          // Unrecognised keys are skipped together with their full value, including nested
          // structures.
          in.skipValue();
      }
    }
    in.endObject();
    // The argument order must match the AutoValue constructor. Missing or null String keys arrive
    // as null.
    return new AutoValue_CheckParkingSpaceResponse(
        orderNumber,
        parkingStreetId,
        parkingStreet,
        parkingNumber,
        encryptedPlateNumber,
        status,
        startTime,
        parkplaceStatus,
        verifyFlag);
  }

  @Override
  public void write(JsonWriter out, CheckParkingSpaceResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    // Each null String goes through nullValue, so whether its key appears depends on the writer's
    // serializeNulls setting.
    out.name("orderNumber");
    if (value.orderNumber() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.orderNumber());
    }
    // Written under streetId to mirror the read side, so a round trip keeps the value.
    out.name("streetId");
    if (value.parkingStreetId() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.parkingStreetId());
    }
    out.name("parkingStreet");
    if (value.parkingStreet() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.parkingStreet());
    }
    out.name("parkingNumber");
    if (value.parkingNumber() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.parkingNumber());
    }
    out.name("plateNumber");
    if (value.encryptedPlateNumber() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.encryptedPlateNumber());
    }
    // status has no null check because an int always has a value, and it is always written. A
    // model read from a reply without status therefore writes "status":0.
    out.name("status");
    TypeAdapter<Integer> intAdapter = this.int__adapter;
    if (intAdapter == null) {
      intAdapter = gson.getAdapter(Integer.class);
      this.int__adapter = intAdapter;
    }
    intAdapter.write(out, value.status());
    out.name("startTime");
    if (value.startTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.startTime());
    }
    out.name("parkplaceStatus");
    if (value.parkplaceStatus() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.parkplaceStatus());
    }
    out.name("verifyFlag");
    if (value.verifyFlag() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.verifyFlag());
    }
    out.endObject();
  }

}
