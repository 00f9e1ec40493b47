/*
 * Single-method interface reporting whether some condition currently holds.
 */
package g.a.a.a.base;

public interface ConditionChecker {

    boolean isAvailable();
}
