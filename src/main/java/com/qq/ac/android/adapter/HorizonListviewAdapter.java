/*
 * Adapter that shows Talent entries as list rows with a rounded cover, a round head image, a
 * nickname and the authentication text. Rows are recycled through a ViewHolder stored in each
 * view's tag, so views are looked up only when a row is first inflated. The constructor keeps the
 * caller's list itself, so getCount and getView see later changes to it. Lifting a finger on a
 * cover reports that talent's nickname to MtaUtil.onTalent.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Talent;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.NetworkRoundImageView;
import com.qq.ac.android.view.NetworkRoundRectangleImageView;

import java.util.ArrayList;

public class HorizonListviewAdapter extends BaseAdapter {

    /**
     * Holds the row's child views; it is attached with setTag so recycled rows skip findViewById.
     */
    class ViewHolder {
        NetworkRoundRectangleImageView cover;
        NetworkRoundImageView head;
        TextView name;
        TextView description;
    }

    private Context ctx;
    private LayoutInflater inflater = null;
    /**
     * The initial empty list is replaced by the constructor argument, so it is only used if no
     * list is ever assigned.
     */
    private ArrayList<Talent> talent = new ArrayList<Talent>();

    public HorizonListviewAdapter(Context context, ArrayList<Talent> talent_) {
        inflater = LayoutInflater.from(context);
        talent = talent_;
        ctx = context;
    }

    @Override
    public int getCount() {
        return talent.size();
    }

    @Override
    public Object getItem(int position) {
        return talent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout params are not applied here.
            convertView = inflater.inflate(
                    R.layout.item_horizontal_talent,
                    null);
            holder.cover = (NetworkRoundRectangleImageView) convertView.findViewById(R.id.talent_cover);
            holder.head = (NetworkRoundImageView) convertView.findViewById(R.id.talent_head);
            holder.name = (TextView) convertView.findViewById(R.id.talent_name);
            holder.description = (TextView) convertView.findViewById(R.id.talent_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(talent.get(position).nickname);
        holder.description.setText(talent.get(position).authentication);
        holder.cover.setImageUrl(talent.get(position).picture, ComicApplication.getImageLoader(), 15.0F, 15.0F);
        // When qqhead is present, every "s=640" in it is replaced by "s=100" before loading; URLs
        // without that text are used as they are.
        if (talent.get(position).qqhead != null) {
            holder.head.setImageUrl(talent.get(position).qqhead.replace("s=640", "s=100"), ComicApplication.getImageLoader());
        } else {
            // setImageUrl is called with null rather than skipped, so a recycled row still gets an
            // image request for this position.
            holder.head.setImageUrl(null, ComicApplication.getImageLoader());
        }
        // The position is stored on the cover so the touch listener reads the row's current
        // position when the touch happens.
        holder.cover.setTag(position);
        holder.cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int position = (Integer)v.getTag();
                    MtaUtil.onTalent(ctx, talent.get(position).nickname);
                }
                // Returning false leaves the event unconsumed, so the cover's normal touch and
                // click handling still runs.
                return false;
            }
        });
        return convertView;
    }
}
