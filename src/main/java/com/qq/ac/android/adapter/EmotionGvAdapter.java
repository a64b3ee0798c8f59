/*
 * Supplies grid cells that each show one emoticon image, looked up by name and type. A tap on the
 * image passes that name to the listener. Type 2 gets a fixed-size square image with the caption
 * hidden; every other type gets a full-width image with a caption cut from the name.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.EmotionUtil;
import com.qq.ac.android.view.EmotionEditInterface;

import java.util.List;

/**
 * 图文混排表情显示Adapter
 */
public class EmotionGvAdapter extends BaseAdapter {
    private Context ctx;
    private List<String> emotionNames;
    private LayoutInflater inflater;
    private EmotionEditInterface mListener;// 回调函数
    /**
     * Passed to EmotionUtil for the image lookup, and also chooses the cell layout, where 2 means
     * image only.
     */
    private int type;

    public EmotionGvAdapter(Context context, List<String> emotionNames, EmotionEditInterface listener, int type) {
        super();
        this.ctx = context;
        this.emotionNames = emotionNames;
        this.inflater = LayoutInflater.from(ctx);
        mListener = listener;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The names list must be non-null, since it is read directly on every call.
        return emotionNames.size();
    }

    @Override
    public String getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emoticons_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.tv = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String emotionName = emotionNames.get(position);
        holder.image.setImageResource(EmotionUtil.getImgByName(emotionName, type));
        // The top margin is the same in both branches; only the image size and the caption differ.
        if (type != 2) {
            LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            vl.topMargin = (int) ctx.getResources().getDimension(R.dimen.qqface_margin);
            holder.image.setLayoutParams(vl);

            holder.tv.setVisibility(View.VISIBLE);
            // The caption drops the first three and last two characters of the name. For example,
            // a 7-character name yields its characters at indexes 3 and 4. Names shorter than 5
            // characters throw.
            holder.tv.setText(emotionName.substring(3, emotionName.length() - 2));
        } else {
            int temp = (int) ctx.getResources().getDimension(R.dimen.qqface_area_width_height);
            LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(temp, temp);
            vl.topMargin = (int) ctx.getResources().getDimension(R.dimen.qqface_margin);
            holder.image.setLayoutParams(vl);
            // 隐藏表情说明文字
            holder.tv.setVisibility(View.GONE);
        }
        // The listener sits on the image, not the whole cell, and captures this position's name.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.keyClickedIcon(emotionName);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        /** 表情按钮 */
        public ImageView image;
        /** 表情说明文字 */
        public TextView tv;
    }
}
