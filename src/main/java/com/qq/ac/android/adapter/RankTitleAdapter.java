/*
 * Shows the rank titles as selectable rows. The row at selectedIndex gets white text and an icon
 * picked by the rank's filter type. setRanks and setSelectedIndex each store their value and
 * rebind every row, and clicks go to an optional OnItemClickListener. onCreateViewHolder and
 * onBindViewHolder only delegate to createHolder and bindHolder.
 */
package com.qq.ac.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.utils.ThemeColors;

import java.util.ArrayList;

public class RankTitleAdapter extends RecyclerView.Adapter {
    private ArrayList<ComicRank> ranks;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int selectedIndex = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((RankTitleHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setRanks(ArrayList<ComicRank> ranks) {
        this.ranks = ranks;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, so both the previously selected row and the new one are redrawn.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    public RankTitleHolder createHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RankTitleHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rank_title_list, viewGroup, false));
    }

    /**
     * ranks must be non-null here. getItemCount returns 0 for a null list, so no bind happens in
     * that case.
     */
    public void bindHolder(@NonNull RankTitleHolder holder, int position) {
        ComicRank rank = ranks.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the position at click time rather than the bound position, so a row
                    // that has moved since binding reports its current place.
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        holder.titleText.setText(rank.title);

        boolean isChecked = position == selectedIndex;

        holder.itemView.setSelected(isChecked);

        if (isChecked) {
            holder.titleText.setTextColor(ContextCompat.getColor(holder.titleText.getContext(),
                    R.color.white));
            holder.rankTypeImage.setVisibility(View.VISIBLE);
            // Filter types year, month, week and day pick their icon. An empty or unrecognised
            // type leaves resource 0, which shows no image.
            int resId = 0;
            if (!TextUtils.isEmpty(rank.filter_type)) {
                switch (rank.filter_type) {
                    case "year":
                        resId = R.drawable.rank_year;
                        break;
                    case "month":
                        resId = R.drawable.rank_month;
                        break;
                    case "week":
                        resId = R.drawable.rank_week;
                        break;
                    case "day":
                        resId = R.drawable.rank_day;
                        break;
                    default:
                        resId = 0;
                }
            }

            holder.rankTypeImage.setImageResource(resId);

        } else {
            // Unselected rows use the theme's normal text color and hide the type icon.
            holder.titleText.setTextColor(ContextCompat.getColor(holder.titleText.getContext(),
                    ThemeColors.getNormalTextColor()));
            holder.rankTypeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (ranks == null) {
            return 0;
        }
        return ranks.size();
    }

    public static class RankTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView rankTypeImage;

        public RankTitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            rankTypeImage = itemView.findViewById(R.id.img_rank_type);
        }
    }
}
