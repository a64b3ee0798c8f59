/*
 * Abstract plain-list screen. onNewCreate inflates a layout with a ListView and a blank
 * placeholder, gets the adapter from the subclass, lets the subclass bind the shared mDataList to
 * it, and then attaches it. Subclasses fill mDataList and toggle the placeholder with the two
 * visibility helpers.
 */
package com.qq.ac.android.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Entity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNormalListActivity<Data extends Entity> extends BaseDetailActivity{

    protected ArrayList<Data> mDataList = new ArrayList<Data>();
    protected ListView mListView;
    protected BaseAdapter mAdapter;
    protected LinearLayout ReadingNull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_base_normallist);
        ReadingNull = (LinearLayout) findViewById(R.id.reading_default_blank_view);
        mListView = (ListView) findViewById(R.id.fragment_base_normallist);
        // getAdapter runs before initAdapter, so the adapter exists when the subclass binds
        // mDataList to it; setAdapter comes last.
        mAdapter = getAdapter(mListView);
        
        // ARGB divider colour with full alpha, drawn 1 pixel high.
        mListView.setDivider(new ColorDrawable(0xffd4d5d6));
        mListView.setDividerHeight(1);

        initAdapter(mDataList);
        mListView.setAdapter(mAdapter);
    }

    public abstract BaseAdapter getAdapter(ListView listView);
    public abstract void initAdapter(List<Data> dataList);

    /**
     * ReadingNull is null until onNewCreate has run, so both helpers must be called after it.
     */
    public void setReadingNullVisible() {
        ReadingNull.setVisibility(View.VISIBLE);
    }
    public void setReadingNullGone() {
        ReadingNull.setVisibility(View.GONE);
    }

}
