/*
 * Holds a single no-argument method, refresh, that returns nothing.
 */
package com.qq.ac.android.view.activity;

public interface Refreshable {
    public void refresh();
}
