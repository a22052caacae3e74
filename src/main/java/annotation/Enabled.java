/*
 * Declares a runtime-visible boolean flag annotation for methods, constructors and fields, true
 * when written without a value.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Marker
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Enabled {

  boolean value() default true;

}
