/*
 * Feeds a list view one text row per group name. The row whose index equals the public select_item
 * field is tinted normal_grey and every other row light_grey, so callers pick the highlighted row
 * by assigning select_item before the views are redrawn.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.R;

import java.util.ArrayList;
import java.util.List;

public class AnimationMenuGroupAdapter extends BaseAdapter{

    private Context context;

    private List<String> name_list = new ArrayList<String>();

    /**
     * Read on every getView call, so a new value only shows after the list redraws its rows.
     */
    public int select_item = 0;

    public AnimationMenuGroupAdapter(Context activity, List<String> name_list) {
        this.context = activity;
        this.name_list = name_list;
    }

    @Override
    public int getCount() {
        return name_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the name string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView; with a null parent the
        // root's layout_* attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_menu_group_item, null);
        TextView group_name = (TextView) view.findViewById(R.id.group_name);
        group_name.setText(name_list.get(position));
        if(select_item == position){
            group_name.setTextColor(context.getResources().getColor(R.color.normal_grey));
        }else{
            group_name.setTextColor(context.getResources().getColor(R.color.light_grey));
        }
        return view;
    }
}
