/*
 * Final, empty class offering only the implicit no-argument constructor.
 */
package app.push.holder;

final public class StaffHolder {
}
