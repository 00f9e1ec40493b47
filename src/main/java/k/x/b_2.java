/*
 * Documented parameter annotation kept at runtime, with a required string value and an encoded
 * flag defaulting to false.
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
public @interface b_2 {
    boolean encoded() default false;
    String value();
}
