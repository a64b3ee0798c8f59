/*
 * Names four splash load states, in declaration order.
 */
package com.qq.ac.android.splash.data;

public enum SplashLoadState {

    PRIMARY, GDT, CSJ, SECONDARY
}
