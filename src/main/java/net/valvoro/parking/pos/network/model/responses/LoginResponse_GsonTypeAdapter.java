/*
 * Converts LoginResponse to and from JSON by hand, one key at a time. read collects each known key
 * into a local, skips JSON nulls and unknown keys, and then passes all the locals to the
 * AutoValue_LoginResponse constructor, which throws NullPointerException if any string key was
 * absent or null. write emits every key in a fixed order and writes JSON null for a null string.
 * The String and Integer adapters are fetched from the Gson instance on first use and cached in
 * volatile fields shared by both directions.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes a LoginResponse field by field, under the keys of its SerializedName
 * annotations.
 */
public final class LoginResponse_GsonTypeAdapter extends TypeAdapter<LoginResponse> {
  /**
   * Source of the delegate adapters; the two fields below hold them once they are looked up.
   */
  public final Gson gson;
  /**
   * Volatile, so a cached adapter written by one thread is seen by others; if two threads race,
   * both may fetch it and either value serves.
   */
  public volatile TypeAdapter<String> string_adapter;
  public volatile TypeAdapter<Integer> int__adapter;

  public LoginResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public String toString() {
    return "TypeAdapter(" + "LoginResponse" + ")";
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public LoginResponse read(JsonReader in) throws IOException {
    // A top-level JSON null yields a null LoginResponse rather than an instance.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String areaId = null;
    String defaultPrefix = null;
    String operatorAreaId = null;
    String operatorId = null;
    String operatorName = null;
    String workType = null;
    String pushAlias = null;
    // Stays 0 when coordinateUploadRate is absent or null, since that case never reaches the
    // Integer adapter.
    int uploadRate = 0;
    String token = null;
    String userId = null;
    // Keys may come in any order; a repeated key overwrites the earlier value, so the last one
    // wins.
    while (in.hasNext()) {
      String _name = in.nextName();
      // A null value is consumed and ignored here, leaving the local at null or 0; this also keeps
      // the Integer adapter from returning null, which would fail when unboxed into uploadRate.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      switch (_name) {
        case "areaId": {
          // Copies the cached field into a local once, so the null check and the read use the same
          // reference; the same pattern repeats for every key below.
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          areaId = string_adapter.read(in);
          break;
        }
        case "defaultPrefix": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          defaultPrefix = string_adapter.read(in);
          break;
        }
        // posUserAreaId fills operatorAreaId; the key and the property name also differ for
        // pushAlias, uploadRate and userId.
        case "posUserAreaId": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          operatorAreaId = string_adapter.read(in);
          break;
        }
        case "operatorId": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          operatorId = string_adapter.read(in);
          break;
        }
        case "operatorName": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          operatorName = string_adapter.read(in);
          break;
        }
        case "workType": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          workType = string_adapter.read(in);
          break;
        }
        case "aliyunAlias": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          pushAlias = string_adapter.read(in);
          break;
        }
        case "coordinateUploadRate": {
          TypeAdapter<Integer> int__adapter = this.int__adapter;
          if (int__adapter == null) {
            this.int__adapter = int__adapter = this.gson.getAdapter(Integer.class);
          }
          // The Integer adapter accepts a JSON number or a numeric string, and the result is
          // unboxed into the int.
          uploadRate = int__adapter.read(in);
          break;
        }
        case "token": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          token = string_adapter.read(in);
          break;
        }
        case "id": {
          TypeAdapter<String> string_adapter = this.string_adapter;
          if (string_adapter == null) {
            this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
          }
          userId = string_adapter.read(in);
          break;
        }
        default: {
          // Unknown keys, including nested objects or arrays, are skipped whole, so the reader
          // stays positioned on the next name.
          in.skipValue();
        }
      }
    }
    in.endObject();
    // For example, a body with every key except token reaches this line with token null, and the
    // constructor throws NullPointerException naming token.
    return new AutoValue_LoginResponse(areaId, defaultPrefix, operatorAreaId, operatorId, operatorName, workType, pushAlias, uploadRate, token, userId);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void write(JsonWriter out, LoginResponse object) throws IOException {
    // A null object becomes JSON null; otherwise all ten keys are always written, even when a
    // value is null.
    if (object == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("areaId");
    if (object.areaId() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.areaId());
    }
    out.name("defaultPrefix");
    if (object.defaultPrefix() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.defaultPrefix());
    }
    out.name("posUserAreaId");
    if (object.operatorAreaId() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.operatorAreaId());
    }
    out.name("operatorId");
    if (object.operatorId() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.operatorId());
    }
    out.name("operatorName");
    if (object.operatorName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.operatorName());
    }
    out.name("workType");
    if (object.workType() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.workType());
    }
    out.name("aliyunAlias");
    if (object.pushAlias() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.pushAlias());
    }
    out.name("coordinateUploadRate");
    // uploadRate is a primitive, so it needs no null branch and is boxed for the Integer adapter.
    TypeAdapter<Integer> int__adapter = this.int__adapter;
    if (int__adapter == null) {
      this.int__adapter = int__adapter = this.gson.getAdapter(Integer.class);
    }
    int__adapter.write(out, object.uploadRate());
    out.name("token");
    if (object.token() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.token());
    }
    // userId is written back under id, the key that read fills it from, so a written object reads
    // back to an equal one.
    out.name("id");
    if (object.userId() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> string_adapter = this.string_adapter;
      if (string_adapter == null) {
        this.string_adapter = string_adapter = this.gson.getAdapter(String.class);
      }
      string_adapter.write(out, object.userId());
    }
    out.endObject();
  }
}
