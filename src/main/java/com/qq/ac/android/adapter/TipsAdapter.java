/*
 * Single-row adapter that shows one status page: loading, empty with an optional tip text, or
 * error. The page is inflated once on the first getView call and cached, and type and tips are
 * fixed by the constructors. Every later call returns the same view.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.StringUtil;

public class TipsAdapter extends BaseAdapter {
    private Activity activity;

    private LinearLayout mLin_Loading;
    private LinearLayout mLin_Empty;
    private TextView mTv_tips;
    private LinearLayout mLin_Error;
    private View mView_Main;

    /**
     * 1 shows loading, 2 shows empty, 3 shows error; any other value makes none of these visible.
     */
    private int type = 0;
    private String tips = null;

    public TipsAdapter(Activity activity, int _type) {
        this.activity = activity;
        type = _type;
    }

    public TipsAdapter(Activity activity, int _type, String _tips) {
        this.activity = activity;
        type = _type;
        tips = _tips;
    }

    @Override
    public int getCount() {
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


        // convertView is ignored; the cached view is returned on every call, so the status is
        // chosen only once.
        if (mView_Main == null) {
            mView_Main = LayoutInflater.from(activity).inflate(R.layout.page_user_tips, null);

            mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
            mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
            mTv_tips = (TextView) mView_Main.findViewById(R.id.empty_tips);
            mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);

            // Only the chosen section is made visible; the others keep the visibility set in the
            // layout.
            switch (type) {
                case 1:
                    mLin_Loading.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mLin_Empty.setVisibility(View.VISIBLE);
                    // The tip replaces the layout's empty text only when it is neither null nor
                    // empty.
                    if (StringUtil.isNullOrEmpty(tips) == false) {
                        mTv_tips.setText(tips);
                    }
                    break;
                case 3:
                    mLin_Error.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        return mView_Main;
    }
}
