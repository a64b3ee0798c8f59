/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package com.qq.ac.android.core.callback;

public interface OnBookshelfHistoryListener {
}
