/*
 * Holds a notice entry as two required strings, an id and a title, and rejects null for either at
 * construction; equals and hashCode both use the pair, so equal notices share a hash.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_PopupNoticesItemResponse extends PopupNoticesItemResponse {

    public final String id;
    public final String title;

    public AutoValue_PopupNoticesItemResponse(
            String id,
            String title) {
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
    }

    @SerializedName("id")
    @Override
    public String id() {
        return id;
    }

    @SerializedName("title")
    @Override
    public String title() {
        return title;
    }

    @Override
    public String toString() {
        return "PopupNoticesItemResponse{"
                + "id=" + id + ", "
                + "title=" + title
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PopupNoticesItemResponse) {
            PopupNoticesItemResponse that = (PopupNoticesItemResponse) o;
            // Two notices are equal only when both id and title match, so equal ids with different
            // titles are not equal. Any PopupNoticesItemResponse with the same pair matches.
            return (this.id.equals(that.id()))
                    && (this.title.equals(that.title()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Two fields give two fold steps, h = ((1000003 ^ hash(id)) * 1000003) ^ hash(title), with
        // int overflow wrapping.
        int h = 1;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        return h;
    }

}
