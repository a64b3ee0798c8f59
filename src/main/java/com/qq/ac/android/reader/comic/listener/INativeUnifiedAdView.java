/*
 * Marker interface with no members; implementing it adds no methods.
 */
package com.qq.ac.android.reader.comic.listener;

public interface INativeUnifiedAdView {
}
