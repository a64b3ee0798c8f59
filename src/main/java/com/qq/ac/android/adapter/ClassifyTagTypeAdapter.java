/*
 * Shows categories as tags, seven to a row, and moves a separate indicator view under the selected
 * tag. The constructor turns dimension resources into the tag width, height and offsets, and
 * computeIndicatorX and computeIndicatorY use those values to turn the selected index into the
 * indicator's position. setSelectedPosition replaces the base version: it slides the indicator
 * within a row, jumps it across rows, hides it when nothing is selected, and then redraws all tags
 * so only the selected one is orange.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.utils.DisplayUtils;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.ClassifyIndicatorView;

public class ClassifyTagTypeAdapter extends ClassifyBaseTypeAdapter<RecyclerView.ViewHolder> {

    private ClassifyIndicatorView indicatorView;
    /**
     * Padding above the first row, added to every indicator y.
     */
    private float normalPadding;
    private float itemWidth;
    private float itemHeight;
    /**
     * Vertical distance from a tag's top to the indicator's top, which puts the indicator at the
     * bottom of the tag.
     */
    private float indicatorGapY;
    /**
     * Left inset that centers the indicator within its column.
     */
    private float indicatorOffsetX;
    /**
     * Space between rows, added once for each row above the selected one.
     */
    private float rowMarginTop;

    public ClassifyTagTypeAdapter(ClassifyIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        this.normalPadding = indicatorView.getResources().getDimension(R.dimen.normal_pacing);
        // The width is the screen width less half padding on each side, divided by 7. For example,
        // a 1080px screen with 24px padding gives (1080 - 48) / 7 ≈ 147.4px, kept as whole pixels (147px).
        this.itemWidth = (int) ((DisplayUtils.getScreenWidth() - indicatorView.getResources().getDimension(R.dimen.half_normal_pacing) * 2) * 1f / 7);
        this.itemHeight = indicatorView.getResources().getDimension(R.dimen.classify_tag_item_height);
        this.indicatorGapY = itemHeight - indicatorView.getResources().getDimension(R.dimen.classify_indicator_height);
        this.indicatorOffsetX = (itemWidth - indicatorView.getResources().getDimension(R.dimen.classify_indicator_width)) / 2;
        this.rowMarginTop = indicatorView.getResources().getDimension(R.dimen.classify_tag_row_margin_top);
    }

    @NonNull
    public ClassifyTagHolder createTagHolder(@NonNull ViewGroup parent, int viewType) {
        ClassifyTagHolder holder = new ClassifyTagHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_classify_tag_list, parent, false));
        return holder;
    }

    public void bindTagHolder(@NonNull ClassifyTagHolder holder, int position) {
        ClassifyInfo info = infos.get(position);
        holder.typeText.setText(info.title);
        // Only the text color marks the selection here; the indicator is moved by
        // setSelectedPosition, not during binding.
        boolean isSelected = selectedPosition == position;
        if (isSelected) {
            holder.typeText.setTextColor(ContextCompat.getColor(holder.typeText.getContext(), R.color.text_color_orange));
        } else {
            holder.typeText.setTextColor(ContextCompat.getColor(holder.typeText.getContext(), ThemeColors.getTextColor3()));
        }
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (oldPosition != this.selectedPosition) {
            // Rows are index / 7, and -1 stands for no selection, so moving from nothing to a tag
            // is never treated as a move within the same row.
            int oldRow = oldPosition < 0 ? -1 : oldPosition / 7;
            int selectedRow = this.selectedPosition >= 0 ? this.selectedPosition / 7 : -1;
            //是否在同一行
            boolean isSameRow = oldRow == selectedRow;

            float selectedX = computeIndicatorX();
            float selectedY = computeIndicatorY();
            // Any move still running is stopped first so the old animation cannot override the new
            // target.
            indicatorView.animate().cancel();
            if (this.selectedPosition < 0) {
                indicatorView.setVisibility(View.GONE);
            } else if (isSameRow) {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.playIndicator();
                indicatorView.animate().translationX(selectedX).translationY(selectedY).setDuration(300).start();
            } else {
                indicatorView.setX(selectedX);
                indicatorView.setY(selectedY);
                indicatorView.setVisibility(View.VISIBLE);
            }
            // Every tag is redrawn because both the old and the new tag change color, and the
            // per-item refresh of the base class is not used here.
            notifyDataSetChanged();
        }
    }

    private float computeIndicatorX() {
        // For example, index 9 is column 2 of row 1, so x is indicatorOffsetX plus two tag widths.
        int column = selectedPosition % 7;
        float x = indicatorOffsetX + itemWidth * column;
        return x;
    }

    private float computeIndicatorY() {
        int row = selectedPosition / 7;
        // For index 9, in row 1, y is normalPadding + (itemHeight + rowMarginTop) + indicatorGapY;
        // row 0 leaves out the middle term.
        float y = normalPadding + (row *(itemHeight + rowMarginTop)) + indicatorGapY;
        return y;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTagHolder((ClassifyTagHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagHolder(parent, viewType);
    }

    public class ClassifyTagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView typeText;
        View indicator;

        private ClassifyTagHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            typeText = (TextView) itemView.findViewById(R.id.type);
            indicator = itemView.findViewById(R.id.classify_indicator);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Already whole pixels, the same width the indicator math uses. At 147px,
            // item 6 and its indicator column both start at 882px.
            layoutParams.width = (int) itemWidth;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
