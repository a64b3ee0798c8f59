/*
 * Marks a request field as a parameter whose name on the wire is paramName; RUNTIME retention lets
 * reflection read it.
 */
package com.qq.ac.android.http.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface  ApiField {
    String paramName();
}
