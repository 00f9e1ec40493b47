/*
 * Final class without members. Only the implicit constructor is available.
 */
package app.push.holder;

final public class OwnerHolder {
}
