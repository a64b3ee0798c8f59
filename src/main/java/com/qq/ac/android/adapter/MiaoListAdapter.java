/*
 * Shows a list of users in a ListView, or a single placeholder row when the inherited type field
 * is not 3. getCount, getItem and getView all branch on type. With 3, each row binds one UserInfo
 * from data. Otherwise one shared view shows the loading, empty or error panel. The constructor
 * registers the adapter as the list's item-click listener, and onItemClick opens a profile screen
 * chosen by the user's kind.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.UserInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MiaoListAdapter extends HeaderViewAdapter implements AdapterView.OnItemClickListener {
    protected Activity mActivity;
    /**
     * Replaced by the list passed to the constructor, so the adapter reads the caller's own list;
     * changes the caller makes show once the list is refreshed.
     */
    private List<UserInfo> data = new ArrayList<UserInfo>();

    public MiaoListAdapter(Activity activity, List<UserInfo> data, ListView listView) {
        mActivity = activity;
        this.data = data;
        listView.setOnItemClickListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (type == 3) {
            ViewHolder holder;
            // A recycled view is reused only when its tag is a ViewHolder; any other view, such as
            // the untagged placeholder inflated below, gives way to a freshly inflated user row.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.item_miao_list, parent, false);
                holder.user_header = (ImageView) convertView.findViewById(R.id.user_header);
                holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
                holder.user_lv = (TextView) convertView.findViewById(R.id.user_lv);
                holder.user_vip = (TextView) convertView.findViewById(R.id.user_vip);
                convertView.setTag(holder);
            }

            UserInfo uInfo = data.get(position);
            holder.user_name.setText(uInfo.getNickName());
            // The level is prefixed, so level 12 shows as "LV12".
            holder.user_lv.setText("LV" + String.valueOf(uInfo.getLevel()));
            // Visibility is set in both branches because a recycled row may still carry the
            // previous user's VIP state.
            if (uInfo.isVip()) {
                holder.user_vip.setVisibility(View.VISIBLE);
            } else {
                holder.user_vip.setVisibility(View.GONE);
            }
            ImageLoaderHelper.getLoader().loadImageWithDefalst(uInfo.getQQhead(), holder.user_header);
        } else {
            // The placeholder is inflated once and kept in inherited fields, so later calls reuse
            // the same view and only toggle its panels.
            if (mView_Main == null) {
                mView_Main = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
            }
            convertView = mView_Main;

            // Inflated with a null parent, the view has no list layout params, so they are set
            // here to fill the list's width.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            mView_Main.setLayoutParams(params);

            // All three panels are hidden first so exactly one ends up visible: type 0 shows
            // loading, 1 shows empty, and any other non-3 value shows error.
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
            // A null or empty emptyString keeps the layout's default empty text.
            if (emptyString != null && !emptyString.equals("")) {
                mTv_Empty.setText(emptyString);
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Outside the data state the list holds just the one placeholder row.
        return type == 3 ? data.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return type == 3 ? data.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int item, long position) {
        // The id argument is used as the data index, matching getItemId, which returns the
        // position; negative ids are ignored. Talent is checked before author, so a user with both
        // flags opens the talent screen.
        if (type == 3 && position >= 0) {
            UserInfo uInfo = data.get((int) position);
            if (uInfo.isTalent()) {
                UIHelper.showDarenActivity(mActivity, uInfo.hostQq);
            } else if (uInfo.isAuthor()) {
                UIHelper.showAuthorActivity(mActivity, uInfo.hostQq);
            } else {
                UIHelper.showUserActivity(mActivity, uInfo.hostQq);
            }
        }
    }

    private static class ViewHolder {
        ImageView user_header;
        TextView user_name;
        TextView user_lv;
        TextView user_vip;
    }
}
