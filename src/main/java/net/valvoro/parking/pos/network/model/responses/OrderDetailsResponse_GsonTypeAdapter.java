/*
 * Converts OrderDetailsResponse values to and from JSON objects for Gson. read collects each known
 * key into a local and builds an AutoValue_OrderDetailsResponse from them, while write emits every
 * accessor under a fixed key. Both directions share four delegate adapters, for String, Integer,
 * Boolean and List<String>. Each delegate is fetched from the Gson passed to the constructor on
 * first use and kept in a volatile field. read accepts keys in any order, skips unknown keys and
 * null values, and leaves absent fields null; write always emits all 39 keys in one fixed order.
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
 * Holds no per-call state: every value being parsed lives in locals of read, so one instance can
 * serve many calls. Only the four cached delegate fields are shared between calls.
 */
public final class OrderDetailsResponse_GsonTypeAdapter extends TypeAdapter<OrderDetailsResponse> {

  /**
   * Each delegate field is null until the first read or write that needs it. Every use copies the
   * field to a local and, if it is null, fetches the delegate from gson and stores it back. The
   * check is volatile but not locked, so two threads may both fetch; the last store wins, and each
   * thread keeps using the adapter it fetched.
   */
  public volatile TypeAdapter<Boolean> boolean__adapter;
  public volatile TypeAdapter<Integer> integer_adapter;
  /**
   * Built from TypeToken.getParameterized(List.class, String.class), so each list element goes
   * through Gson's String handling rather than being read as an arbitrary object.
   */
  public volatile TypeAdapter<List<String>> list__string_adapter;
  public volatile TypeAdapter<String> string_adapter;
  /**
   * Source of every delegate, so its configuration decides how individual values are parsed and
   * written.
   */
  public final Gson gson;

  /**
   * Fetches nothing up front; gson.getAdapter is first called from read or write, and only for the
   * value types the data actually contains.
   */
  public OrderDetailsResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "OrderDetailsResponse" + ")";
  }

  @Override
  public OrderDetailsResponse read(JsonReader in) throws IOException {
    // peek inspects the next token without consuming it, and nextNull then consumes the null so
    // the reader moves past it.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Each local starts as null. A key that never appears and a key sent as null both reach the
    // constructor as null, so callers cannot tell the two cases apart.
    String orderNumber = null;
    String streetId = null;
    String parkingStreet = null;
    String parkingNumber = null;
    String plateNumber = null;
    String status = null;
    // Times are kept as the raw strings from the JSON; no date parsing happens here, so whatever
    // format arrives passes through unchanged.
    String startTime = null;
    String endTime = null;
    Integer duration = null;
    Integer prepaidAmount = null;
    String prepaidMethod = null;
    Integer refundAmount = null;
    Integer laterPaidAmount = null;
    Integer totalAmount = null;
    String reasonForWaiver = null;
    Integer paidPrice = null;
    Boolean canFreeOrder = null;
    String plateColor = null;
    Boolean hasRegisterUser = null;
    Boolean newPlate = null;
    Boolean canChangeParkPlace = null;
    // Stays null when the key is missing or null; only an explicit array, even [], turns it into a
    // list.
    List<String> parkPlaceList = null;
    String deviceType = null;
    String verifyFlag = null;
    Integer couponPrice = null;
    Boolean hasPayment = null;
    Boolean hasPlateBind = null;
    Boolean hasVip = null;
    Integer money = null;
    String verifyTime = null;
    String forbidTimeStr = null;
    Boolean isCombineBilling = null;
    Integer arrearsMoney = null;
    Integer arrearsCount = null;
    String arrearsIds = null;
    Boolean beforePaid = null;
    String streetType = null;
    String payTime = null;
    String combineId = null;
    // Consumes name/value pairs until the closing brace. If a key appears twice, the later value
    // overwrites the local, so {"status":"A","status":"B"} yields "B". A later null for that key
    // is skipped, however, and leaves "A" in place.
    while (in.hasNext()) {
      String _$$_name = in.nextName();
      // Null values are consumed before the switch, so the typed delegates never receive a null
      // token. This is also why a null cannot clear a value set by an earlier duplicate key.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      // Keys are matched exactly and case-sensitively; "OrderNumber" falls to the default branch
      // and is discarded.
      switch (_$$_name) {
        case "orderNumber": {
          // Every branch uses the same pattern: copy the field, fetch from gson only if it is
          // still null, then use the local. This way a concurrent store cannot change which
          // adapter the current call uses.
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          // Gson's String adapter also accepts number and boolean tokens and returns their text,
          // so a numeric order number 1024 arrives as "1024".
          orderNumber = string_adapter.read(in);
          break;
        }
        case "streetId": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          streetId = string_adapter.read(in);
          break;
        }
        case "parkingStreet": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          parkingStreet = string_adapter.read(in);
          break;
        }
        case "parkingNumber": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          parkingNumber = string_adapter.read(in);
          break;
        }
        // The plate text is stored exactly as given; read does not transform it.
        case "plateNumber": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          plateNumber = string_adapter.read(in);
          break;
        }
        case "status": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          status = string_adapter.read(in);
          break;
        }
        case "startTime": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          startTime = string_adapter.read(in);
          break;
        }
        case "endTime": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          endTime = string_adapter.read(in);
          break;
        }
        case "duration": {
          // Integers go through Gson's Integer adapter, which reads with nextInt, so a quoted "12"
          // is accepted. A number outside the int range, such as 3000000000, or a fraction such as
          // 1.5, throws instead. That aborts the whole read and loses every field parsed so far.
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          duration = integer_adapter.read(in);
          break;
        }
        case "prepaidAmount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          prepaidAmount = integer_adapter.read(in);
          break;
        }
        case "prepaidMethod": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          prepaidMethod = string_adapter.read(in);
          break;
        }
        case "refundAmount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          refundAmount = integer_adapter.read(in);
          break;
        }
        case "laterPaidAmount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          laterPaidAmount = integer_adapter.read(in);
          break;
        }
        // Amounts are taken as whole Integers with no unit conversion. Nothing here checks
        // totalAmount against the prepaid, refund or later-paid amounts.
        case "totalAmount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          totalAmount = integer_adapter.read(in);
          break;
        }
        case "reasonForWaiver": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          reasonForWaiver = string_adapter.read(in);
          break;
        }
        case "paidPrice": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          paidPrice = integer_adapter.read(in);
          break;
        }
        case "canFreeOrder": {
          // Gson's Boolean adapter reads true and false tokens, and also strings parsed with
          // Boolean.parseBoolean. So "TRUE" reads as true and "yes" reads as false, while a number
          // token throws.
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          canFreeOrder = boolean_adapter.read(in);
          break;
        }
        case "plateColor": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          plateColor = string_adapter.read(in);
          break;
        }
        case "hasRegisterUser": {
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          hasRegisterUser = boolean_adapter.read(in);
          break;
        }
        case "newPlate": {
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          newPlate = boolean_adapter.read(in);
          break;
        }
        case "canChangeParkPlace": {
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          canChangeParkPlace = boolean_adapter.read(in);
          break;
        }
        case "parkPlaceList": {
          // The delegate is fetched through a TypeToken because List<String> has no class literal;
          // the cast gives back the generic type the token already describes. An empty JSON array
          // yields an empty list, and a null element inside the array is kept as a null entry.
          TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
          if (list__string_adapter == null) {
            list__string_adapter = this.list__string_adapter =
                (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
          }
          parkPlaceList = list__string_adapter.read(in);
          break;
        }
        case "deviceType": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          deviceType = string_adapter.read(in);
          break;
        }
        case "verifyFlag": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          verifyFlag = string_adapter.read(in);
          break;
        }
        case "couponPrice": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          couponPrice = integer_adapter.read(in);
          break;
        }
        case "hasPayment": {
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          hasPayment = boolean_adapter.read(in);
          break;
        }
        case "hasPlateBind": {
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          hasPlateBind = boolean_adapter.read(in);
          break;
        }
        case "hasVip": {
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          hasVip = boolean_adapter.read(in);
          break;
        }
        case "money": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          money = integer_adapter.read(in);
          break;
        }
        case "verifyTime": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          verifyTime = string_adapter.read(in);
          break;
        }
        case "forbidTimeStr": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          forbidTimeStr = string_adapter.read(in);
          break;
        }
        case "isCombineBilling": {
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          isCombineBilling = boolean_adapter.read(in);
          break;
        }
        case "arrearsMoney": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          arrearsMoney = integer_adapter.read(in);
          break;
        }
        case "arrearsCount": {
          TypeAdapter<Integer> integer_adapter = this.integer_adapter;
          if (integer_adapter == null) {
            integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
          }
          arrearsCount = integer_adapter.read(in);
          break;
        }
        // Kept as one string; read does not split it into separate ids.
        case "arrearsIds": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          arrearsIds = string_adapter.read(in);
          break;
        }
        case "beforePaid": {
          TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
          if (boolean_adapter == null) {
            boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
          }
          beforePaid = boolean_adapter.read(in);
          break;
        }
        case "streetType": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          streetType = string_adapter.read(in);
          break;
        }
        case "payTime": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          payTime = string_adapter.read(in);
          break;
        }
        // This is the last known key; anything not listed above reaches the default branch.
        case "combineId": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            string_adapter = this.string_adapter = gson.getAdapter(String.class);
          }
          combineId = string_adapter.read(in);
          break;
        }
        // Skips the whole value of an unknown key, including nested objects and arrays, so extra
        // keys do not break parsing.
        default: {
          in.skipValue();
        }
      }
    }
    // Consumes the closing brace. Without it the reader would still be inside this object, and the
    // caller's next read would start at the wrong token.
    in.endObject();
    // Arguments are matched to the constructor by position only. Adding or reordering a field
    // therefore means changing this list, the locals above and the constructor together. Swapping
    // two String or two Integer arguments would still compile and silently exchange their values.
    return new AutoValue_OrderDetailsResponse(orderNumber, streetId, parkingStreet, parkingNumber,
        plateNumber, status, startTime, endTime, duration, prepaidAmount, prepaidMethod,
        refundAmount, laterPaidAmount, totalAmount, reasonForWaiver, paidPrice, canFreeOrder,
        plateColor, hasRegisterUser, newPlate, canChangeParkPlace, parkPlaceList, deviceType,
        verifyFlag, couponPrice, hasPayment, hasPlateBind, hasVip, money, verifyTime, forbidTimeStr,
        isCombineBilling, arrearsMoney, arrearsCount, arrearsIds, beforePaid, streetType, payTime,
        combineId);
  }

  @Override
  public void write(JsonWriter out, OrderDetailsResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Each key is named before its value is checked for null. If the writer's serializeNulls
    // setting is off, JsonWriter drops the pending name together with the null, so the key
    // disappears from the output. If the setting is on, the key is written with null.
    out.beginObject();
    // Keys are always written in this fixed order, whatever order they were read in.
    out.name("orderNumber");
    if (value.orderNumber() == null) {
      out.nullValue();
    } else {
      // The delegate is fetched only inside the else branch, so writing a response whose String
      // fields are all null never calls gson.getAdapter(String.class).
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.orderNumber());
    }
    // The key stays streetId, matching the key read accepts, even though the accessor is
    // parkingStreetId().
    out.name("streetId");
    if (value.parkingStreetId() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.parkingStreetId());
    }
    out.name("parkingStreet");
    if (value.parkingStreet() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.parkingStreet());
    }
    out.name("parkingNumber");
    if (value.parkingNumber() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.parkingNumber());
    }
    // Written under plateNumber from encryptedPlateNumber(); the string is copied unchanged, and
    // this adapter does no encryption or decryption itself.
    out.name("plateNumber");
    if (value.encryptedPlateNumber() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.encryptedPlateNumber());
    }
    out.name("status");
    if (value.status() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.status());
    }
    out.name("startTime");
    if (value.startTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.startTime());
    }
    out.name("endTime");
    if (value.endTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.endTime());
    }
    out.name("duration");
    // The null check comes before delegating, so each delegate only ever receives non-null values,
    // and the explicit nullValue keeps the key paired with a null.
    if (value.duration() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.duration());
    }
    out.name("prepaidAmount");
    if (value.prepaidAmount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.prepaidAmount());
    }
    out.name("prepaidMethod");
    if (value.prepaidMethod() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.prepaidMethod());
    }
    out.name("refundAmount");
    if (value.refundAmount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.refundAmount());
    }
    out.name("laterPaidAmount");
    if (value.laterPaidAmount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.laterPaidAmount());
    }
    out.name("totalAmount");
    if (value.totalAmount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.totalAmount());
    }
    out.name("reasonForWaiver");
    if (value.reasonForWaiver() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.reasonForWaiver());
    }
    // Written as paidPrice, the same key read stores into its paidPrice local, even though the
    // accessor is named paidAmount().
    out.name("paidPrice");
    if (value.paidAmount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.paidAmount());
    }
    out.name("canFreeOrder");
    if (value.canFreeOrder() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.canFreeOrder());
    }
    out.name("plateColor");
    if (value.plateColor() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.plateColor());
    }
    out.name("hasRegisterUser");
    if (value.isVip() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.isVip());
    }
    out.name("newPlate");
    if (value.isNewUser() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.isNewUser());
    }
    out.name("canChangeParkPlace");
    if (value.canChangeParkPlace() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.canChangeParkPlace());
    }
    // The list goes through the cached List<String> delegate. An empty list writes [], and a null
    // element writes null in its place in the array.
    out.name("parkPlaceList");
    if (value.parkPlaceList() == null) {
      out.nullValue();
    } else {
      TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
      if (list__string_adapter == null) {
        list__string_adapter =
            this.list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
      }
      list__string_adapter.write(out, value.parkPlaceList());
    }
    out.name("deviceType");
    if (value.deviceType() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.deviceType());
    }
    out.name("verifyFlag");
    if (value.verifyFlag() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.verifyFlag());
    }
    out.name("couponPrice");
    if (value.couponPrice() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.couponPrice());
    }
    out.name("hasPayment");
    if (value.hasPayment() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.hasPayment());
    }
    out.name("hasPlateBind");
    if (value.hasPlateBind() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.hasPlateBind());
    }
    out.name("hasVip");
    if (value.hasVip() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.hasVip());
    }
    out.name("money");
    if (value.money() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.money());
    }
    out.name("verifyTime");
    if (value.verifyTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.verifyTime());
    }
    out.name("forbidTimeStr");
    if (value.forbidTimeStr() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.forbidTimeStr());
    }
    // Boolean fields are written as JSON true or false tokens, never as strings, even when they
    // were read from a string such as "true".
    out.name("isCombineBilling");
    if (value.isCombineBilling() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.isCombineBilling());
    }
    out.name("arrearsMoney");
    if (value.arrearsMoney() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.arrearsMoney());
    }
    out.name("arrearsCount");
    if (value.arrearsCount() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Integer> integer_adapter = this.integer_adapter;
      if (integer_adapter == null) {
        integer_adapter = this.integer_adapter = gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.arrearsCount());
    }
    // Written back as the single string held by the response, in the same form read accepted it.
    out.name("arrearsIds");
    if (value.arrearsIds() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.arrearsIds());
    }
    out.name("beforePaid");
    if (value.beforePaid() == null) {
      out.nullValue();
    } else {
      TypeAdapter<Boolean> boolean_adapter = this.boolean__adapter;
      if (boolean_adapter == null) {
        boolean_adapter = this.boolean__adapter = gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.beforePaid());
    }
    out.name("streetType");
    if (value.streetType() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.streetType());
    }
    out.name("payTime");
    if (value.payTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.payTime());
    }
    out.name("combineId");
    if (value.combineId() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        string_adapter = this.string_adapter = gson.getAdapter(String.class);
      }
      string_adapter.write(out, value.combineId());
    }
    // Balances beginObject. Leaving it out would leave the writer inside the object, and closing a
    // JsonWriter with an unfinished object throws.
    out.endObject();
  }
}
