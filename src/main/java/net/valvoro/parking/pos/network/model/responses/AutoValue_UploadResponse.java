/*
 * Holds the result of an upload as three required strings, a file URL, a thumbnail URL and a file
 * id, and refuses null for any of them at construction. Because none can be null, toString, equals
 * and hashCode use the fields directly. equals and hashCode cover the same three fields in the
 * same order.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_UploadResponse extends UploadResponse {

    public final String fileUrl;
    public final String thumbnailUrl;
    public final String fileId;

    public AutoValue_UploadResponse(
            String fileUrl,
            String thumbnailUrl,
            String fileId) {
        // The checks stop at the first null in parameter order, so a missing fileUrl is the one
        // reported even when the other two are also null.
        if (fileUrl == null) {
            throw new NullPointerException("Null fileUrl");
        }
        this.fileUrl = fileUrl;
        if (thumbnailUrl == null) {
            throw new NullPointerException("Null thumbnailUrl");
        }
        this.thumbnailUrl = thumbnailUrl;
        if (fileId == null) {
            throw new NullPointerException("Null fileId");
        }
        this.fileId = fileId;
    }

    @SerializedName("fileUrl")
    @Override
    public String fileUrl() {
        return fileUrl;
    }

    @SerializedName("thumbnailUrl")
    @Override
    public String thumbnailUrl() {
        return thumbnailUrl;
    }

    @SerializedName("fileId")
    @Override
    public String fileId() {
        return fileId;
    }

    @Override
    public String toString() {
        return "UploadResponse{"
                + "fileUrl=" + fileUrl + ", "
                + "thumbnailUrl=" + thumbnailUrl + ", "
                + "fileId=" + fileId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UploadResponse) {
            UploadResponse that = (UploadResponse) o;
            // The URLs compare as exact strings, so two addresses that differ only in letter case
            // or a trailing slash are not equal.
            return (this.fileUrl.equals(that.fileUrl()))
                    && (this.thumbnailUrl.equals(that.thumbnailUrl()))
                    && (this.fileId.equals(that.fileId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= fileUrl.hashCode();
        h *= 1000003;
        h ^= thumbnailUrl.hashCode();
        h *= 1000003;
        h ^= fileId.hashCode();
        return h;
    }

}
