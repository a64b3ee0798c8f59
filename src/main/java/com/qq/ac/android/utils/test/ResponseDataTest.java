/*
 * Offers verifyResponse, whose empty body leaves every call without effect.
 */
package com.qq.ac.android.utils.test;

public class ResponseDataTest {
    public static <T> void  verifyResponse(Class<T> tClass, T response ) {
    }

}
