/*
 * Marker interface with no members; SplashLifecycle implements it.
 */
package com.qq.ac.android.library.monitor.lifecycle;

public interface LifecycleBase {
}
