/*
 * Empty final class with no fields or methods.
 */
package com.qq.ac.android.library.manager.memory;

public final class ComicCrashHandleListenerKt {
}
