/*
 * Adds play start and end notifications to the load callback contract.
 */
package com.qq.ac.android.pag;

public interface PagPlayCallback extends PagLoadCallback {
    void onPlayStart();

    void onPlayEnd();
}
