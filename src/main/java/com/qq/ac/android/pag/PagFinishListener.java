/*
 * Adds an onFinish callback to the file-ready and error callbacks of PagListener.
 */
package com.qq.ac.android.pag;

public interface PagFinishListener extends PagListener {
    void onFinish();
}
