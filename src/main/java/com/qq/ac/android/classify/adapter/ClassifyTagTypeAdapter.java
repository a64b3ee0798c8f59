/*
 * Shows category tags in a grid of seven fixed-width columns and moves a separate indicator view
 * under the selected tag. The constructor works out the column width, item height and indicator
 * offsets once from dimension resources. getIndicatorX and getIndicatorY turn selectedPosition
 * into a column (position % 7) and a row (position / 7). setSelectedPosition stores the new index,
 * then hides, places or slides the indicator, and rebinds every item so onBindViewHolder can
 * recolor the titles. Holders size themselves with the same columnWidth, which keeps items and
 * indicator aligned.
 */
package com.qq.ac.android.classify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.classify.data.ClassifyType;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.ClassifyIndicatorView;

import org.jetbrains.annotations.NotNull;

public class ClassifyTagTypeAdapter extends ClassifyBaseTypeAdapter<ClassifyTagTypeAdapter.ClassifyTagHolder> {
    private ClassifyIndicatorView indicatorView;
    private float columnWidth;
    private float itemHeight;
    private float indicatorOffsetY;
    private float indicatorOffsetX;
    private float rowMarginTop;
    private float topOffset;
    
    public ClassifyTagTypeAdapter(ClassifyIndicatorView indicatorView) {
        super(ClassifyType.TAG);
        this.indicatorView = indicatorView;
        // topOffset is added to every row's Y, so the indicator clears the padding above the first
        // row.
        this.topOffset = indicatorView.getResources().getDimension(DimenRes.normal_pacing);
        // Seven equal columns across the screen, less a half pacing on each side. For example,
        // (1080 - 2 * 24) / 7 ≈ 147.4 px, kept as whole pixels (147 px) like the items.
        this.columnWidth = (int) ((ScreenUtils.getScreenWidth() - indicatorView.getResources().getDimension(DimenRes.half_normal_pacing) * 2) * 1.0f / 7);
        this.itemHeight = indicatorView.getResources().getDimension(DimenRes.classify_tag_item_height);
        // Puts the indicator at the bottom edge of an item; for example, a 100 px item and a 6 px
        // indicator give an offset of 94 px.
        this.indicatorOffsetY = itemHeight - indicatorView.getResources().getDimension(DimenRes.classify_indicator_height);
        // Centers the indicator in its column; for example, (147 - 30) / 2 = 58.5 px.
        this.indicatorOffsetX = (columnWidth - indicatorView.getResources().getDimension(DimenRes.classify_indicator_width)) / 2;
        this.rowMarginTop = indicatorView.getResources().getDimension(DimenRes.classify_tag_row_margin_top);
    }
    
    private float getIndicatorX() {
        // For example, position 9 gives column 2, so X = indicatorOffsetX + 2 * columnWidth.
        int column = selectedPosition % 7;
        return indicatorOffsetX + columnWidth * column;
    }
    
    private float getIndicatorY() {
        // Position 9 gives row 1, so Y = topOffset + one row pitch (itemHeight + rowMarginTop) +
        // indicatorOffsetY.
        int row = selectedPosition / 7;
        return topOffset + row * (itemHeight + rowMarginTop) + indicatorOffsetY;
    }
    
    @Override
    public void setSelectedPosition(int position) {
        // The old index is read before it is overwritten, because the row comparison below needs
        // both values.
        int oldPosition = selectedPosition;
        selectedPosition = position;
        // Choosing the current position again changes nothing and triggers no rebind.
        if (oldPosition != position) {
            // A negative index means nothing is selected. It maps to -1 because Java division
            // truncates toward zero, so -1 / 7 would otherwise count as row 0.
            int oldRow = oldPosition < 0 ? -1 : oldPosition / 7;
            int newRow = position < 0 ? -1 : position / 7;
            boolean isSameRow = oldRow == newRow;
            // Both coordinates come from the new selectedPosition assigned above.
            float indicatorX = getIndicatorX();
            float indicatorY = getIndicatorY();
            // A running slide is cancelled, so it cannot keep moving the indicator after a jump or
            // a hide.
            indicatorView.animate().cancel();
            if (selectedPosition < 0) {
                indicatorView.setVisibility(View.GONE);
            } else {
                // Jump directly to another row, slide within the same row
                if (!isSameRow) {
                    indicatorView.setX(indicatorX);
                    indicatorView.setY(indicatorY);
                    indicatorView.setVisibility(View.VISIBLE);
                } else {
                    indicatorView.setVisibility(View.VISIBLE);
                    indicatorView.playIndicator();
                    indicatorView.animate()
                            .translationX(indicatorX)
                            .translationY(indicatorY)
                            .setDuration(300)
                            .start();
                }
    
            }
            
            // A full rebind recolors both the previously selected title and the newly selected
            // one.
            notifyDataSetChanged();
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull @NotNull ClassifyTagHolder holder,
            int position) {
        ClassifyInfo dataBean = dataList.get(position);
        holder.titleView.setText(dataBean.title);
        // When no tag is selected, the index is negative and matches no position, so every title
        // uses the theme color.
        boolean isSelected = this.selectedPosition == position;
        if (isSelected) {
            holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ColorRes2.text_color_orange));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ThemeColors.getTextColor3()));
        }
    }
    
    @NonNull
    @Override
    public ClassifyTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_classify_tag_list, parent, false);
        return new ClassifyTagHolder(itemView);
    }
    
    /**
     * The holder is an inner class so that it can read the adapter's columnWidth and
     * itemClickListener.
     */
    public class ClassifyTagHolder extends ClassifyBaseTypeHolder {
        
        TextView titleView;
        View indicator;
        
        @NotNull
        @Override
        public ClassifyBaseTypeAdapter<? extends ClassifyBaseTypeHolder> getAdapter() {
            return ClassifyTagTypeAdapter.this;
        }
        
        private ClassifyTagHolder(View itemView) {
            super(itemView);
            // The holder itself handles the click and forwards it in onClick below.
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(ViewIds.type);
            indicator = itemView.findViewById(ViewIds.classify_indicator);
            
            // The cast works because onCreateViewHolder inflates against the RecyclerView parent
            // without attaching, which gives RecyclerView layout params.
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Whole pixels, the same width the indicator math uses, so the seven items can fall
            // slightly short of the full width.
            params.width = (int) columnWidth;
            itemView.setLayoutParams(params);
        }
        
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, and that value is passed to the listener unchanged.
                itemClickListener.onItemClick(v, ClassifyTagTypeAdapter.this.getType(), getAdapterPosition());
            }
        }
    }
}
