/*
 * Lists friends to pick as gift recipients and lets the user select at most three. Selections are
 * kept in selectedMap, keyed by uin, with the friend's avatar URL as the value. Each change made
 * through a row tap or removeSelect is passed to GiftSendActivity via addSelect or removeSelect
 * and triggers notifyDataSetChanged, so every row redraws its icon. getSelectedUinString turns the
 * current selection into one delimited string.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.QQInfo;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.GiftSendActivity;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftSendAdapter extends BaseAdapter {

    private GiftSendActivity activity = null;
    private List<QQInfo> list;
    private Map<String, String> selectedMap;

    public GiftSendAdapter(GiftSendActivity _activity) {
        activity = _activity;
        selectedMap = new HashMap<String, String>();
    }

    public List<QQInfo> getList() {
        return list;
    }

    public void setList(List<QQInfo> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, creating it on first use; after setList, this changes the caller's
     * own list object.
     */
    public void addList(List<QQInfo> _list) {
        if (list == null) {
            list = new ArrayList<QQInfo>();
        }
        list.addAll(_list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null && !list.isEmpty() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gift_send, parent, false);
            holder.qq_header = (RoundImageView)convertView.findViewById(R.id.qq_header);
            holder.nick_name = (TextView)convertView.findViewById(R.id.nick_name);
            holder.last_login_time = (TextView)convertView.findViewById(R.id.last_login_time);
            holder.container_select = (RelativeLayout)convertView.findViewById(R.id.container_select);
            holder.select_icon = (ThemeImageView)convertView.findViewById(R.id.select_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final QQInfo friend = list.get(position);
        if (friend != null) {
            ImageLoaderHelper.getLoader().loadImageWithDefalst(friend.qq_head, holder.qq_header);
            holder.nick_name.setText(friend.nick_name);

            // Selected rows get the red icon at full alpha. Unselected rows are dimmed to 150 once
            // three friends are chosen, and otherwise stay at 255.
            if (selectedMap.containsKey(friend.uin)) {
                holder.select_icon.setAlpha(255);
                holder.select_icon.setImageResource(R.drawable.icon_select_red);
            } else {
                holder.select_icon.setImageResource(R.drawable.select_all);
                if (selectedMap.size() == 3) {
                    holder.select_icon.setAlpha(150);
                } else {
                    holder.select_icon.setAlpha(255);
                }
            }
        }

        holder.last_login_time.setText(friend.last_login_time);
        // A new listener is made on each bind and captures that row's friend. Tapping a selected
        // friend removes it, tapping another while three are chosen only shows a toast, and
        // otherwise the friend is added. The map is updated before the redraw and the activity
        // call, so both see the new selection.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMap.containsKey(friend.uin)) {
                    selectedMap.remove(friend.uin);
                    notifyDataSetChanged();
                    activity.removeSelect(friend.uin);
                } else if (selectedMap.size() >= 3) {
                    ToastUtil.showToast("最多只能选择3个好友！");
                } else {
                    selectedMap.put(friend.uin, friend.qq_head);
                    notifyDataSetChanged();
                    activity.addSelect(friend.uin);
                }
            }
        });


        return convertView;
    }

    private static class ViewHolder {
        RoundImageView qq_header;
        TextView nick_name;
        TextView last_login_time;
        RelativeLayout container_select;
        ThemeImageView select_icon;
    }

    /**
     * Used for removals that start outside the rows: it updates the map, redraws, and also tells
     * the activity.
     */
    public void removeSelect(String key) {
        selectedMap.remove(key);
        notifyDataSetChanged();
        activity.removeSelect(key);
    }

    public Map getselectedMap() {
        return selectedMap;
    }

    /**
     * Neither notifies the adapter nor tells the activity, so rows keep their old icons until the
     * next redraw.
     */
    public void clearselectedMap() {
        selectedMap.clear();
    }

    /**
     * Joins the selected uins with "|" and drops the trailing separator. Keys "a" and "b" give
     * "a|b" or "b|a", since HashMap order is unspecified, and no selection gives "".
     */
    public String getSelectedUinString() {
        String str = "";
        for (String uin : selectedMap.keySet()) {
            str += uin + "|";
        }
        if (str.length() != 0)
            str = str.substring(0, str.length() -  1);
        return str;
    }
}
