package com.qq.ac.android.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list adapter that shows one page-state view (loading, empty or error) until its data is in.
 * state: 0 loading (the start), 1 empty, 2 error, 3 data shown; emptyMessage, when set, replaces
 * the empty view's text. The subclass inflates the page-state view into the fields below.
 */
public abstract class PageStateAdapter extends BaseAdapter {
    public int state;
    public String emptyMessage;

    protected View pageStateView;
    protected View transparentView;
    protected LinearLayout loadingLayout;
    protected LinearLayout empty;
    protected LinearLayout errorLayout;
    protected TextView empty_text;
}
