/*
 * Shows a row of related videos, each with a cover and title, and tracks the selected one. setData
 * sets the list and selection. onBindViewHolder colors the selected title, prefixes an icon for
 * flagged items and loads the cover. A tap that passes a one-second debounce on an unselected row
 * moves the selection and reports the video to the callback.
 */
package com.qq.ac.android.view.activity.videodetail.component;

import app.image.ImageLoader2;

import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.span.IconSpan;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.AnimationInfo;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity;

import java.util.ArrayList;

public class FlowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set at construction, so taps in the first second after creation are refused; only accepted
     * taps reset it.
     */
    private Long lastClickTime = SystemClock.elapsedRealtime();
    private static final Long CLICK_INTERVAL = 1000L;
    private ArrayList<AnimationInfo.Flower> items = new ArrayList<>();
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private TVKVideoDetailActivity.VideoDetailListener callback;

    public FlowerAdapter(TVKVideoDetailActivity.VideoDetailListener callback) {
        this.callback = callback;
    }

    /**
     * Inner holder; each cover gets 6dp rounded corners once, at creation.
     */
    public class FlowerHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public RoundImageView cover;
        public TextView desc;

        public FlowerHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.flower_item);
            cover = itemView.findViewById(ViewIds.flower_cover);
            desc = itemView.findViewById(ViewIds.flower_desc);
            cover.setBorderRadiusInDP(6);
        }
    }

    /**
     * Same rule as CartoonAdapter: a tap needs more than 1000 ms since the last accepted tap, so
     * exactly 1000 ms is refused.
     */
    private boolean canClick() {
        Long nowTime =  SystemClock.elapsedRealtime();
        if ((nowTime - lastClickTime) > CLICK_INTERVAL) {
            lastClickTime = nowTime;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AnimationInfo.Flower fa = items.get(position);
        FlowerHolder flowerHolder = ((FlowerHolder)holder);
        flowerHolder.desc.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                 position == selectedPosition ? ThemeColors.getProductColor() : ThemeColors.getTextColor3()));
        // For isFlag 2, an anim_unique IconSpan covers the label's first character (range 0 to 1),
        // so the icon shows before a space and the title. Other values show the plain title.
        if (fa.isFlag == 2) {
            IconSpan iconSpan = new IconSpan(holder.itemView.getContext(), DrawableRes2.anim_unique);
            SpannableString label = new SpannableString("标 " + fa.vidTitle);
            label.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((FlowerHolder)holder).desc.setText(label);
        } else {
            ((FlowerHolder)holder).desc.setText(fa.vidTitle);
        }
        // The cover is reloaded on every bind, since the holder may have shown another item.
        ImageLoader2.getInstance().load(holder.itemView.getContext(), fa.coverUrl, ((FlowerHolder)holder).cover);
        ((FlowerHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection moves before the callback, so a second tap on this row is ignored.
                if (canClick() && selectedPosition != position) {
                    setSelectedPosition(position);
                    callback.onFlowerClick(fa.vid, fa.videoId, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlowerHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_anim_flower, parent, false));
    }

    /**
     * Refreshes only the rows at the old and new index.
     */
    public void setSelectedPosition(int id) {
        notifyItemChanged(selectedPosition);
        selectedPosition = id;
        notifyItemChanged(selectedPosition);
    }

    /**
     * Stores the caller's list and the selection without any notify call.
     */
    public void setData(ArrayList<AnimationInfo.Flower> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }
}
