/*
 * Holds a keyed, titled list of integers as a mutable bean with public fields and plain getters
 * and setters, with no checks on any value.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

public class BerthDataResponse {
    public String key;
    public String title;
    /**
     * The list is kept as given, and may be null or shared with the caller.
     */
    public List<Integer> value;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(List<Integer> value) {
        this.value = value;
    }
}
