/*
 * Non-instantiable class whose static initializer creates and discards one instance through its
 * private constructor.
 */
package com.qq.ac.android.community.publish.util;

public final class PublishConstant {
    static {
        new PublishConstant();
    }

    private PublishConstant() {
    }
}
