/*
 * Documented parameter annotation kept at runtime, whose only member is an encoded flag that is
 * false unless set.
 */
package k.x;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface c_2 {
    boolean encoded() default false;
}
