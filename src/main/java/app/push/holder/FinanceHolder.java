/*
 * Final class with no members beyond the implicit no-argument constructor.
 */
package app.push.holder;

final public class FinanceHolder {
}
