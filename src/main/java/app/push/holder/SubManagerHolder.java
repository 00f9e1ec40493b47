/*
 * Final class with no declared fields, methods or constructors.
 */
package app.push.holder;

final public class SubManagerHolder {
}
