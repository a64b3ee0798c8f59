/*
 * Marks request fields with the parameter name they are sent under; it is kept at runtime so it
 * can be read by reflection.
 */
package com.qq.ac.android.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口参数注解，标注字段对应的请求参数名
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiField {
  String paramName();
}
