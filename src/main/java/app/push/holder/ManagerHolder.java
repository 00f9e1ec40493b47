/*
 * Empty final class that declares no state and no behaviour at all.
 */
package app.push.holder;

final public class ManagerHolder {
}
