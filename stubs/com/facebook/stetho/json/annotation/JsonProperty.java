package com.facebook.stetho.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the debug bridge library's JSON field mark (the library's jar is not served): marks
 * a field as a JSON property, optionally required.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonProperty {
    boolean required() default false;
}
