/*
 * Extends PagListener with onPrepared and onCanceled callbacks.
 */
package com.qq.ac.android.pag;

public interface PagPlayerListener extends PagListener {
    void onPrepared();

    void onCanceled();
}
