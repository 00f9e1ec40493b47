/*
 * Empty non-final class, so unlike the other holders it can be subclassed.
 */
package app.push.holder;

public class RecordHolder {
}
