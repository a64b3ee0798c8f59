/*
 * Empty final class with no fields or methods.
 */
package com.qq.ac.android.live;

public final class ILiveDependenceKt {

}
