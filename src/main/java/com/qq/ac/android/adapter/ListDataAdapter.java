package com.qq.ac.android.adapter;

import android.widget.BaseAdapter;

/**
 * A list adapter whose rows CustomListView measures one by one (getCount, getView) to give the
 * list its full height.
 */
public abstract class ListDataAdapter extends BaseAdapter {
}
