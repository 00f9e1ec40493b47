/*
 * Holds one mutable int count, set at construction and publicly writable.
 */
package app.push.holder;

public class CountWrapper {
    public int count;

    public CountWrapper(int count) {
        this.count = count;
    }
}
