package com.qq.ac.android.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The base of the older list adapters whose list shows a loading, empty or error row until its
 * data is in. Callers set type to the state to show (the subclasses read 0 loading, 1 empty,
 * 2 error and 3 data) and may set emptyString to replace the empty row's text. The subclasses keep
 * the state row's views, inflated from layout_list_loading_errore_mpty, in the fields below.
 */
public abstract class HeaderViewAdapter extends BaseAdapter {
    public int type;
    public String emptyString;

    protected View mView_Main;
    protected View mView_Transparent;
    protected LinearLayout mLin_Loading;
    protected LinearLayout mLin_Empty;
    protected LinearLayout mLin_Error;
    protected TextView mTv_Empty;
    protected TextView mTipsTextView;
    protected TextView mLastUpdatedTextView;
}
