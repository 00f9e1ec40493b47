/*
 * Converts ParkingIssueDetailResponse values to and from a JSON object with fifteen members:
 * thirteen strings plus the two image lists imgs and replyImgs. read walks the object's members
 * one at a time and routes each known key through a switch into a local variable. Once the object
 * ends, it passes all the locals to the AutoValue_ParkingIssueDetailResponse constructor. write
 * emits the same keys in a fixed order from the value's accessors. Both directions share two
 * adapter caches that are filled from the Gson instance on first use. The JSON keys are string
 * literals here and must be kept in step with ParkingIssueDetailResponse's accessors by hand.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * Holds no per-call state beyond the two adapter caches, so one instance can serve every read and
 * write made through its Gson.
 */
public final class ParkingIssueDetailResponse_GsonTypeAdapter extends TypeAdapter<ParkingIssueDetailResponse> {
  /**
   * Source of the String and List<ImageItemResponse> adapters; the list adapter takes its element
   * adapter for ImageItemResponse from this same Gson.
   */
  public final Gson gson;
  /**
   * Cached String adapter shared by all thirteen string members in both read and write, and null
   * until first needed. Being volatile, a value stored by one thread is seen by others. Two
   * threads racing on first use may each fetch and store one, and the later store simply wins.
   */
  public volatile TypeAdapter<String> string_adapter;
  /**
   * Cached adapter for List<ImageItemResponse>, shared by imgs and replyImgs and filled on the
   * first use of either key.
   */
  public volatile TypeAdapter<List<ImageItemResponse>> list__imageItemResponse_adapter;
  /**
   * Only stores the Gson; both caches start null and are filled on demand by read or write.
   */
  public ParkingIssueDetailResponse_GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  /**
   * Label shown when the adapter is printed or logged, e.g.
   * TypeAdapter(ParkingIssueDetailResponse).
   */
  @Override
  public String toString() {
    return "TypeAdapter(" + "ParkingIssueDetailResponse" + ")";
  }

  /**
   * Consumes exactly one JSON value from in. Members may arrive in any order. A missing key, an
   * unknown key and an explicit null all leave the matching local null, and a key that appears
   * twice keeps its last value.
   */
  @Override
  public ParkingIssueDetailResponse read(JsonReader in) throws IOException {
    // This check must run before beginObject, which throws IllegalStateException on any token that
    // is not the start of an object, including null.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Each local starts null, and that is what reaches the constructor for any key the object
    // lacks.
    String status = null;
    String createTime = null;
    String typeName = null;
    String streetName = null;
    String parkCode = null;
    String content = null;
    String address = null;
    String userName = null;
    List<ImageItemResponse> imgs = null;
    List<ImageItemResponse> replyImgs = null;
    String processTime = null;
    String processUserName = null;
    String processContent = null;
    String processTypeName = null;
    String resultName = null;
    // hasNext turns false at the closing brace, so each pass reads one name and must consume
    // exactly one value; a branch that left its value unread would put the reader out of step.
    while (in.hasNext()) {
      String _name = in.nextName();
      // An explicit null is swallowed before dispatch, so the typed adapters below never see a
      // null token. For {"status":null} the local status stays null, just as if the key were
      // absent.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        continue;
      }
      switch (_name) {
        case "status": {
          // Copies the volatile cache into a local so it is read once. On a miss, the adapter is
          // fetched from Gson and stored for later members and later calls; every string branch
          // below repeats this pattern.
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          status = stringAdapter.read(in);
          break;
        }
        case "createTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          createTime = stringAdapter.read(in);
          break;
        }
        case "typeName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          typeName = stringAdapter.read(in);
          break;
        }
        case "streetName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          streetName = stringAdapter.read(in);
          break;
        }
        case "parkCode": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          parkCode = stringAdapter.read(in);
          break;
        }
        case "content": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          content = stringAdapter.read(in);
          break;
        }
        case "address": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          address = stringAdapter.read(in);
          break;
        }
        case "userName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          userName = stringAdapter.read(in);
          break;
        }
        // A JSON array of image items is read through the shared list adapter. An empty array
        // gives an empty list, which stays distinct from the null left by an absent key.
        case "imgs": {
          TypeAdapter<List<ImageItemResponse>> imageItemListAdapter = this.list__imageItemResponse_adapter;
          if (imageItemListAdapter == null) {
            // TypeToken.getParameterized builds the type List<ImageItemResponse> at runtime.
            // getAdapter hands it back with a wildcard type, hence the unchecked cast, which
            // matches because the token names exactly that list type.
            imageItemListAdapter = (TypeAdapter<List<ImageItemResponse>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, ImageItemResponse.class));
            this.list__imageItemResponse_adapter = imageItemListAdapter;
          }
          imgs = imageItemListAdapter.read(in);
          break;
        }
        // Uses the same cache as imgs, so whichever of the two keys comes first fills it for the
        // other.
        case "replyImgs": {
          TypeAdapter<List<ImageItemResponse>> imageItemListAdapter = this.list__imageItemResponse_adapter;
          if (imageItemListAdapter == null) {
            imageItemListAdapter = (TypeAdapter<List<ImageItemResponse>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, ImageItemResponse.class));
            this.list__imageItemResponse_adapter = imageItemListAdapter;
          }
          replyImgs = imageItemListAdapter.read(in);
          break;
        }
        case "processTime": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          processTime = stringAdapter.read(in);
          break;
        }
        case "processUserName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          processUserName = stringAdapter.read(in);
          break;
        }
        case "processContent": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          processContent = stringAdapter.read(in);
          break;
        }
        case "processTypeName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          processTypeName = stringAdapter.read(in);
          break;
        }
        case "resultName": {
          TypeAdapter<String> stringAdapter = this.string_adapter;
          if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(String.class);
            this.string_adapter = stringAdapter;
          }
          resultName = stringAdapter.read(in);
          break;
        }
        // Any key the switch doesn't name, including a differently cased one such as "Status", is
        // skipped whole, nested objects and arrays included. Extra members therefore don't stop
        // parsing. Being the last case, it needs no break.
        default: {
          in.skipValue();
        }
      }
    }
    // Consumes the closing brace, which only succeeds because the loop has already read every
    // member.
    in.endObject();
    // Arguments follow the constructor's parameter order. Thirteen of them are Strings, so
    // swapping two here would still compile but put values in the wrong fields.
    return new AutoValue_ParkingIssueDetailResponse(status, createTime, typeName, streetName, parkCode, content, address, userName, imgs, replyImgs, processTime, processUserName, processContent, processTypeName, resultName);
  }

  /**
   * Writes value as one JSON object with its fifteen keys in the order below, or as a JSON null
   * when value is null.
   */
  @Override
  public void write(JsonWriter out, ParkingIssueDetailResponse value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    // Each member writes its name first and then either nullValue or the adapter's output. On a
    // JsonWriter with serializeNulls off, nullValue also drops the pending name, so null members
    // vanish instead of appearing as "key":null.
    out.name("status");
    if (value.status() == null) {
      out.nullValue();
    } else {
      // Uses the same lazy cache as read, so a write can fill the adapter that a later read then
      // reuses.
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.status());
    }
    out.name("createTime");
    if (value.createTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.createTime());
    }
    out.name("typeName");
    if (value.typeName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.typeName());
    }
    out.name("streetName");
    if (value.streetName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.streetName());
    }
    out.name("parkCode");
    if (value.parkCode() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.parkCode());
    }
    out.name("content");
    if (value.content() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.content());
    }
    out.name("address");
    if (value.address() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.address());
    }
    out.name("userName");
    if (value.userName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.userName());
    }
    // A null list goes through nullValue; a non-null one, even if empty, is written as a JSON
    // array, e.g. an empty imgs writes "imgs":[].
    out.name("imgs");
    if (value.imgs() == null) {
      out.nullValue();
    } else {
      TypeAdapter<List<ImageItemResponse>> imageItemListAdapter = this.list__imageItemResponse_adapter;
      if (imageItemListAdapter == null) {
        imageItemListAdapter = (TypeAdapter<List<ImageItemResponse>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, ImageItemResponse.class));
        this.list__imageItemResponse_adapter = imageItemListAdapter;
      }
      imageItemListAdapter.write(out, value.imgs());
    }
    out.name("replyImgs");
    if (value.replyImgs() == null) {
      out.nullValue();
    } else {
      TypeAdapter<List<ImageItemResponse>> imageItemListAdapter = this.list__imageItemResponse_adapter;
      if (imageItemListAdapter == null) {
        imageItemListAdapter = (TypeAdapter<List<ImageItemResponse>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, ImageItemResponse.class));
        this.list__imageItemResponse_adapter = imageItemListAdapter;
      }
      imageItemListAdapter.write(out, value.replyImgs());
    }
    out.name("processTime");
    if (value.processTime() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.processTime());
    }
    out.name("processUserName");
    if (value.processUserName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.processUserName());
    }
    out.name("processContent");
    if (value.processContent() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.processContent());
    }
    out.name("processTypeName");
    if (value.processTypeName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.processTypeName());
    }
    out.name("resultName");
    if (value.resultName() == null) {
      out.nullValue();
    } else {
      TypeAdapter<String> stringAdapter = this.string_adapter;
      if (stringAdapter == null) {
        stringAdapter = this.gson.getAdapter(String.class);
        this.string_adapter = stringAdapter;
      }
      stringAdapter.write(out, value.resultName());
    }
    // Closes the object. Every key written above is one that read accepts, so read can parse what
    // write produces.
    out.endObject();
  }

}
