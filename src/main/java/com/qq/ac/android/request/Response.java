/*
 * Marker interface with no members; the cache and success results pass values typed as it.
 */
package com.qq.ac.android.request;

public interface Response {
}
