/*
 * Single-method callback that passes the index of a clicked range.
 */
package com.qq.ac.android.reader.comic.listener;

public interface OnRangeClickListener {
    void onRangeClick(int index);
}
