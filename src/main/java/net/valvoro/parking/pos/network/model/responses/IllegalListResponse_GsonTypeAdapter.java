/*
 * Converts IllegalListResponse to and from JSON with Gson's streaming reader and writer. read
 * walks one JSON object, fills a local per accessor, skips unknown keys and explicit nulls, then
 * hands all thirteen locals to the AutoValue_IllegalListResponse constructor. write does the
 * reverse in a fixed key order, emitting null for null accessors. Both directions share delegate
 * adapters for String, Integer and List<String>, fetched from the constructor's Gson on first need
 * and kept in volatile fields.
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

public final class IllegalListResponse_GsonTypeAdapter extends TypeAdapter<IllegalListResponse> {
  /**
   * Shared Gson instance that supplies every delegate adapter; it is consulted only the first time
   * each value type is needed.
   */
  public final Gson gson;
  /**
   * Lazy caches for the String, Integer and List<String> delegates, used by both read and write;
   * volatile so a reference set by one thread is fully visible to others, and a race on first use
   * only means a second lookup overwrites the cache with an adapter for the same type.
   */
  public volatile TypeAdapter<String> string_adapter;
  public volatile TypeAdapter<Integer> integer_adapter;
  public volatile TypeAdapter<List<String>> list__string_adapter;

  public IllegalListResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    // Produces the fixed text TypeAdapter(IllegalListResponse), whatever the content.
    StringBuilder builder = new StringBuilder("TypeAdapter(");
    builder.append("IllegalListResponse");
    builder.append(")");
    return builder.toString();
  }

  @Override
  public IllegalListResponse read(JsonReader jsonReader) throws IOException {
    // A JSON null at the top level yields null instead of an object; nextNull consumes the token
    // so the reader stays aligned for whatever follows.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // beginObject throws if the value is neither null nor an object, for example an array.
    jsonReader.beginObject();
    // Every local starts null, so a key missing from the payload leaves null, including the
    // Integer fields, which are not defaulted to 0.
    String illegalId = null;
    Integer illegalType = null;
    String illegalExplain = null;
    String illegalResult = null;
    String illegalLatitude = null;
    String illegalLongitude = null;
    String illegalParkplaceCode = null;
    String illegalStreetId = null;
    String illegalTime = null;
    Integer illegalPlateColor = null;
    String illegalPlatenumber = null;
    String url = null;
    List<String> oriImgList = null;
    // Keys may come in any order; if a key repeats, the later value overwrites the earlier one.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      // An explicit JSON null is consumed and treated as absent, leaving the local null; without
      // nextNull the null token would stay in place and the next nextName call would fail.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // Matching is exact and case-sensitive, so a key spelled illegalPlateNumber with a capital N
      // falls to the default branch and is dropped.
      switch (_name) {
        case "illegalId": {
          // Each branch reads the volatile cache once into a local, fetches from Gson only if it
          // is still empty, and stores the result in both.
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalId = this_stringAdapter.read(jsonReader);
          break;
        }
        // Integer fields use the Integer delegate; a value it cannot convert throws, which aborts
        // the whole read rather than leaving this field null.
        case "illegalType": {
          TypeAdapter<Integer> this_integerAdapter = this.integer_adapter;
          if (this_integerAdapter == null) {
            this.integer_adapter = this_integerAdapter = this.gson.getAdapter(Integer.class);
          }
          illegalType = this_integerAdapter.read(jsonReader);
          break;
        }
        case "illegalExplain": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalExplain = this_stringAdapter.read(jsonReader);
          break;
        }
        case "illegalResult": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalResult = this_stringAdapter.read(jsonReader);
          break;
        }
        // Latitude and longitude are read with the String delegate, matching their String
        // accessors.
        case "illegalLatitude": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalLatitude = this_stringAdapter.read(jsonReader);
          break;
        }
        case "illegalLongitude": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalLongitude = this_stringAdapter.read(jsonReader);
          break;
        }
        case "illegalParkplaceCode": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalParkplaceCode = this_stringAdapter.read(jsonReader);
          break;
        }
        case "illegalStreetId": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalStreetId = this_stringAdapter.read(jsonReader);
          break;
        }
        case "illegalTime": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalTime = this_stringAdapter.read(jsonReader);
          break;
        }
        case "illegalPlateColor": {
          TypeAdapter<Integer> this_integerAdapter = this.integer_adapter;
          if (this_integerAdapter == null) {
            this.integer_adapter = this_integerAdapter = this.gson.getAdapter(Integer.class);
          }
          illegalPlateColor = this_integerAdapter.read(jsonReader);
          break;
        }
        case "illegalPlatenumber": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          illegalPlatenumber = this_stringAdapter.read(jsonReader);
          break;
        }
        case "url": {
          TypeAdapter<String> this_stringAdapter = this.string_adapter;
          if (this_stringAdapter == null) {
            this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
          }
          url = this_stringAdapter.read(jsonReader);
          break;
        }
        // urlList needs a List<String> adapter built from a parameterized TypeToken; the cast is
        // unchecked because getAdapter with that token is not typed as List<String>.
        case "urlList": {
          TypeAdapter<List<String>> this_listStringAdapter = this.list__string_adapter;
          if (this_listStringAdapter == null) {
            this.list__string_adapter = this_listStringAdapter = (TypeAdapter<List<String>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
          }
          oriImgList = this_listStringAdapter.read(jsonReader);
          break;
        }
        // Unknown keys are skipped with skipValue, which consumes a whole nested object or array,
        // so extra server fields never break the read.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // Arguments are positional and must follow the constructor's parameter order; since ten of
    // them are Strings, swapping two would compile yet silently exchange values.
    return new AutoValue_IllegalListResponse(illegalId, illegalType, illegalExplain, illegalResult, illegalLatitude, illegalLongitude, illegalParkplaceCode, illegalStreetId, illegalTime, illegalPlateColor, illegalPlatenumber, url, oriImgList);
  }

  @Override
  public void write(JsonWriter jsonWriter, IllegalListResponse object) throws IOException {
    // A null object is written as JSON null, mirroring read.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // Every key is named in a fixed order and a null value goes through nullValue; whether that
    // key then appears depends on the writer's serializeNulls setting, since JsonWriter drops a
    // pending name with a null value when it is off. For example, an object read from
    // {"illegalId":"7"} is written back as {"illegalId":"7"} with nulls off, but with all thirteen
    // keys, twelve of them null, with nulls on.
    jsonWriter.name("illegalId");
    if (object.illegalId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalId());
    }
    // Integer values go through the Integer delegate, sharing the cache that read may already have
    // filled.
    jsonWriter.name("illegalType");
    if (object.illegalType() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> this_integerAdapter = this.integer_adapter;
      if (this_integerAdapter == null) {
        this.integer_adapter = this_integerAdapter = this.gson.getAdapter(Integer.class);
      }
      this_integerAdapter.write(jsonWriter, object.illegalType());
    }
    jsonWriter.name("illegalExplain");
    if (object.illegalExplain() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalExplain());
    }
    jsonWriter.name("illegalResult");
    if (object.illegalResult() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalResult());
    }
    jsonWriter.name("illegalLatitude");
    if (object.illegalLatitude() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalLatitude());
    }
    jsonWriter.name("illegalLongitude");
    if (object.illegalLongitude() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalLongitude());
    }
    jsonWriter.name("illegalParkplaceCode");
    if (object.illegalParkplaceCode() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalParkplaceCode());
    }
    jsonWriter.name("illegalStreetId");
    if (object.illegalStreetId() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalStreetId());
    }
    jsonWriter.name("illegalTime");
    if (object.illegalTime() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalTime());
    }
    jsonWriter.name("illegalPlateColor");
    if (object.illegalPlateColor() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<Integer> this_integerAdapter = this.integer_adapter;
      if (this_integerAdapter == null) {
        this.integer_adapter = this_integerAdapter = this.gson.getAdapter(Integer.class);
      }
      this_integerAdapter.write(jsonWriter, object.illegalPlateColor());
    }
    jsonWriter.name("illegalPlatenumber");
    if (object.illegalPlatenumber() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.illegalPlatenumber());
    }
    jsonWriter.name("url");
    if (object.url() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<String> this_stringAdapter = this.string_adapter;
      if (this_stringAdapter == null) {
        this.string_adapter = this_stringAdapter = this.gson.getAdapter(String.class);
      }
      this_stringAdapter.write(jsonWriter, object.url());
    }
    // oriImgList is written under urlList, the same key read maps back to it, so a round trip
    // keeps the list.
    jsonWriter.name("urlList");
    if (object.oriImgList() == null) {
      jsonWriter.nullValue();
    } else {
      TypeAdapter<List<String>> this_listStringAdapter = this.list__string_adapter;
      if (this_listStringAdapter == null) {
        this.list__string_adapter = this_listStringAdapter = (TypeAdapter<List<String>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
      }
      this_listStringAdapter.write(jsonWriter, object.oriImgList());
    }
    // Closes the object once all thirteen keys are written.
    jsonWriter.endObject();
  }

}
