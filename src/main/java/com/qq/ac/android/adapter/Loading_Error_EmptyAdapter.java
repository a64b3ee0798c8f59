/*
 * Supplies a one-row list that shows a loading, empty or error panel while real data is absent.
 * The caller sets the public fields type, viewHeight, paddingBottom and emptyString, then notifies
 * the list. getView applies those fields to a single cached view.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

public class Loading_Error_EmptyAdapter extends BaseAdapter {
    private Activity activity;

    //1为空视图  0为loading视图  2为出错视图
    public int type = 0;

    public View mView_Main;
    public int viewHeight;
    public LinearLayout mLin_Loading;
    public LinearLayout mLin_Empty;
    public TextView mTv_Empty;
    public LinearLayout mLin_Error;
    public String emptyString;
    public int paddingBottom = 0;

    public Loading_Error_EmptyAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Always exactly one row, whatever the state.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated once and reused on every call, ignoring convertView, so the panel references
        // stay valid.
        if (mView_Main == null) {
            mView_Main = LayoutInflater.from(activity).inflate(R.layout.layout_list_loading_errore_mpty, null);
            mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
            mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
            mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
            mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
        }
        // A viewHeight of 0 keeps the layout's own height; any other value fixes the row to that
        // many pixels.
        if (viewHeight != 0) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            params.height = viewHeight;
            mView_Main.setLayoutParams(params);
        }
        mView_Main.setPadding(0, 0, 0, paddingBottom);
        // All panels are hidden first, then exactly one is shown: type 0 shows loading, 1 shows
        // empty, and any other value shows the error panel.
        mLin_Loading.setVisibility(View.GONE);
        mLin_Empty.setVisibility(View.GONE);
        mLin_Error.setVisibility(View.GONE);
        if (type == 0) {
            mLin_Loading.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            mLin_Empty.setVisibility(View.VISIBLE);
        } else {
            mLin_Error.setVisibility(View.VISIBLE);
        }
        // A null or empty emptyString leaves the text unchanged, whether it came from the layout
        // or an earlier call.
        if (emptyString != null && !emptyString.equals(""))
            mTv_Empty.setText(emptyString);
        return mView_Main;
    }

}
