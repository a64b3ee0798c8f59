/*
 * One-method callback that asks a download tab to refresh its contents.
 */
package com.qq.ac.android.callback;

public interface OnDownloadTabListener {

    public void onRefresh();
}
