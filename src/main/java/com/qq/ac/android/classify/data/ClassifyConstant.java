/*
 * Has no members; its private constructor runs once, from the static block, when the class
 * initializes.
 */
package com.qq.ac.android.classify.data;

public final class ClassifyConstant {

    static {
        new ClassifyConstant();
    }

    private ClassifyConstant() {
    }
}
