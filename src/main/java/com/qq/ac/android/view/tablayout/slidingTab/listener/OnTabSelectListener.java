/*
 * Notified with the tab position on a new selection or a reselection.
 */
package com.qq.ac.android.view.tablayout.slidingTab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
