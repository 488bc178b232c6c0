package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
* This annotation can be used to label methods.
*
*   e.g method name: ThisIsATest .. =>
*    @MethodLabel("This is a test")
*/

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodLabel {
    /**
     * Optional when annotating because it has a default; kept at run time for reflective lookup.
     */
    String value() default "";
}
