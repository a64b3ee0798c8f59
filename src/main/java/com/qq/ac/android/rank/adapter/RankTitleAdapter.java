/*
 * Shows a list of ComicRank titles as tabs with one selected index and reports taps through
 * OnItemClickListener2. A row shows its title text, or a cover image instead when the rank has an
 * icon URL. The selected row uses selectIcon and white text, and the others use icon and color_6.
 * setData and setSelectedPosition both redraw the whole list.
 */
package com.qq.ac.android.rank.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ComicRank;

import java.util.ArrayList;

public class RankTitleAdapter extends RecyclerView.Adapter<RankTitleAdapter.RankTitleHolder> {
    private ArrayList<ComicRank> comicRanks;
    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    private int selectedIndex = -1;
    private OnItemClickListener2 itemClickListener;

    public static class RankTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView coverView;
        public View bgContainer;

        public RankTitleHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ViewIds.title);
            coverView = itemView.findViewById(ViewIds.cover);
            bgContainer = itemView.findViewById(ViewIds.bg_container);
        }
    }

    /**
     * An empty or null icon shows the text on the bg_rank_title_old background. Otherwise the text
     * is hidden, the image is loaded and bg_rank_title is used. Both branches set the visibility
     * of both views, so a recycled row keeps nothing from its previous style.
     */
    private void bindTitleStyle(RankTitleHolder holder, String icon, int ifIconEmptyTextColor) {
        if (TextUtils.isEmpty(icon)) {
            // 显示文字
            holder.titleView.setVisibility(View.VISIBLE);
            holder.coverView.setVisibility(View.GONE);

            holder.titleView.setTextColor(ifIconEmptyTextColor);

            holder.bgContainer.setBackgroundResource(DrawableRes2.bg_rank_title_old);
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.coverView.setVisibility(View.VISIBLE);

            ImageLoader.forView(holder.coverView).displayCover(icon, holder.coverView);

            holder.bgContainer.setBackgroundResource(DrawableRes2.bg_rank_title);
        }
    }

    @Override
    public int getItemCount() {
        return comicRanks == null ? 0 : comicRanks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RankTitleHolder holder, int position) {
        // Runs only when getItemCount is above 0, which needs comicRanks to be non-null.
        ComicRank comicRank = comicRanks.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time rather than captured at bind, so a row
                    // that moved reports its current index. It can be RecyclerView.NO_POSITION
                    // (-1) while the row is being removed.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        // The text is set in both styles; only its visibility differs between them.
        holder.titleView.setText(comicRank.title);

        // Selection follows the stored index, not the view's earlier state, so recycled rows are
        // restyled on every bind.
        boolean isSelected = position == selectedIndex;
        holder.itemView.setSelected(isSelected);

        if (isSelected) {
            bindTitleStyle(holder, comicRank.selectIcon, ContextCompat.getColor(holder.titleView.getContext(), ColorRes2.white));
        } else {
            bindTitleStyle(holder, comicRank.icon, ContextCompat.getColor(holder.titleView.getContext(), ColorRes2.color_6));
        }
    }

    @NonNull
    @Override
    public RankTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_rank_title_list, parent, false);
        return new RankTitleHolder(contentView);
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedIndex = selectedPosition;

        // Redraws every row so both the old and the new selection are restyled. For example,
        // moving from 2 to 5 changes the style of two rows.
        notifyDataSetChanged();
    }

    public void setData(ArrayList<ComicRank> comicRanks) {
        this.comicRanks = comicRanks;

        notifyDataSetChanged();
    }

    public interface OnItemClickListener2 {
        public void onItemClick(View view, int position);
    }
}
