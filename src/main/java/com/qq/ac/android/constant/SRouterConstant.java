/*
 * Empty public class with a public no-argument constructor and no fields or methods.
 */
package com.qq.ac.android.constant;

public class SRouterConstant {
    public SRouterConstant() {
    }
}
