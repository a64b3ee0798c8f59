/*
 * Deprecated interface with no members; any reference to it draws a deprecation warning.
 */
package com.qq.ac.android.core.constant;

@Deprecated
public interface CacheKey {
}
