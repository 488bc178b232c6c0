package cn.com.broadlink.unify.libs.multi_language.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field: BLViewTextInjectUtils sets it to the view with this id, then gives the view
 * the text of textKey and the hint of hintKey (string resources, read in the app's language) when
 * they are set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BLViewInject {

    int id();

    int textKey() default 0;

    int hintKey() default 0;
}
