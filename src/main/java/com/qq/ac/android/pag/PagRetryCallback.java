/*
 * Adds a retry notification on top of the load callback contract.
 */
package com.qq.ac.android.pag;

public interface PagRetryCallback extends PagLoadCallback {
    void onRetry();
}
