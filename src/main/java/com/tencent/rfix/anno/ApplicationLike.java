/*
 * Source-only type marker; the processor generates the class named by application() from the
 * RFixApplication template.
 */
package com.tencent.rfix.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ApplicationLike {

    String application();

    String mainProcess() default "";
}
