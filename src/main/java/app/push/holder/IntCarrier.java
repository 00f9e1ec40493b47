/*
 * Has no fields. Its only constructor requires one int argument.
 */
package app.push.holder;

public class IntCarrier {
    public IntCarrier(int value) {
    }
}
