package com.tencent.rely;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the live SDK's native library dependence mark (outside SDK, not served): the packages ("name|hash"), where they are, the hash kind, and whether they are zipped or needed at all. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Rely {
    String[] armeabi();

    String baseUrl();

    int hashType();

    boolean isZip();

    boolean isRely();
}
