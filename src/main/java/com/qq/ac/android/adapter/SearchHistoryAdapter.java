/*
 * Lists past search keywords as plain text rows, with setHistory replacing the whole list and
 * refreshing the view.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    public List historyList = new ArrayList();
    private Activity activity;

    public SearchHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the keywords into the adapter's own list, so later changes to the argument do not
     * reach it; null or empty input just clears the list.
     */
    public void setHistory(List keywords) {
        historyList.clear();
        if (keywords != null && !keywords.isEmpty()) {
            historyList.addAll(keywords);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (historyList == null || historyList.isEmpty()) {
            return 0;
        }
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View contentView = convertView;
        // Any recycled view is reused as is, and the keyword TextView is looked up again on every
        // bind because no holder is kept.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(LayoutRes2.item_search_history, parent, false);
        }
        ((TextView) contentView.findViewById(ViewIds.search_key)).setText((String) historyList.get(position));
        return contentView;
    }
}
