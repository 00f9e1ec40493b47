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
}
