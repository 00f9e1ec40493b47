package app.parking.data;

import android.text.TextUtils;

import java.util.List;

public class ListResult<T> {
    public final List<T> items;
    public final String message;


    public ListResult(List<T> items, String message) {
        this.items = items;
        this.message = message;
    }

    public List<T> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True for both a null and an empty message.
     */
    public boolean isMessageEmpty() {
        return TextUtils.isEmpty(message);
    }

    // The message is the id the next page starts from; it is empty on the last page.
    public List<T> getList() {
        return items;
    }

    public String getNextId() {
        return message;
    }

    public String getCursor() {
        return message;
    }

    public String getLastId() {
        return message;
    }

    /**
     * Same as isMessageEmpty: true on the last page, which ListResponse carries as success.
     */
    public boolean isSuccess() {
        return isMessageEmpty();
    }

    public String getNextPageToken() {
        return message;
    }

    public String getSearchCode() {
        return message;
    }
}
