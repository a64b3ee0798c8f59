package com.qq.ac.android.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Base of the older list adapters: holds the screen, its list view and the rows. No rows until
 * setList is called; setList redraws the list.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Activity mActivity;
    protected ListView mListView;
    protected List<T> mList;

    public ArrayListAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public ArrayListAdapter(Activity activity, ListView listView) {
        this(activity);
        this.mListView = listView;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
