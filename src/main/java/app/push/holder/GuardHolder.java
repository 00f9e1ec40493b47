/*
 * Empty final class: no fields, no methods, only the default constructor.
 */
package app.push.holder;

final public class GuardHolder {
}
