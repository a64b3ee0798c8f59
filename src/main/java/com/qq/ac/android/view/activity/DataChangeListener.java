/*
 * A single no-argument callback signalling that data has changed.
 */
package com.qq.ac.android.view.activity;

public interface DataChangeListener {

    void onDataChanged();
}
