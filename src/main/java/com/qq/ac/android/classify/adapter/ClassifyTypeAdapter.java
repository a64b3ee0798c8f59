/*
 * Lists the categories of a given ClassifyType as fixed-width cells, seven to a screen width, and
 * highlights the selected one. onCreateViewHolder inflates each item and sets its width.
 * onBindViewHolder sets the title and colors it orange when its position equals selectedPosition,
 * or uses the theme text color otherwise. No indicator view is moved here; the selection shows
 * only through the text color.
 */
package com.qq.ac.android.classify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import org.jetbrains.annotations.NotNull;

public class ClassifyTypeAdapter extends ClassifyBaseTypeAdapter<ClassifyTypeAdapter.ClassifyTypeHolder> {
    
    public ClassifyTypeAdapter(ClassifyType type) {
        super(type);
    }
    
    @Override
    public void onBindViewHolder(@NotNull ClassifyTypeAdapter.ClassifyTypeHolder holder, int position) {
        ClassifyInfo dataBean = dataList.get(position);
        holder.titleView.setText(dataBean.title);
        // A negative selectedPosition matches no item, so every title stays in the theme color.
        boolean isSelected = this.selectedPosition == position;
        if (isSelected) {
            holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ColorRes2.text_color_orange));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ThemeColors.getTextColor3()));
        }
    }
    
    @NotNull
    @Override
    public ClassifyTypeAdapter.ClassifyTypeHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_classify_type_list, parent, false);
        // The cast depends on inflating against the RecyclerView parent with attachToRoot false.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Screen width less a half pacing on each side, divided by seven and truncated; for
        // example, (1080 - 2 * 24) / 7 gives 147 px.
        params.width = (int) ((ScreenUtils.getScreenWidth() - itemView.getResources().getDimension(DimenRes.half_normal_pacing) * 2) * 1.0f / 7);
        itemView.setLayoutParams(params);
        return new ClassifyTypeAdapter.ClassifyTypeHolder(itemView, this);
    }
    
    public static class ClassifyTypeHolder extends ClassifyBaseTypeHolder {
        
        TextView titleView;
        /**
         * The holder is a static nested class with no outer reference, so it keeps the adapter it
         * is given and returns it from getAdapter.
         */
        private ClassifyBaseTypeAdapter<? extends ClassifyBaseTypeHolder> adapter;
        
        @NotNull
        @Override
        public ClassifyBaseTypeAdapter<? extends ClassifyBaseTypeHolder> getAdapter() {
            return adapter;
        }
        
        ClassifyTypeHolder(View itemView, ClassifyBaseTypeAdapter<? extends ClassifyBaseTypeHolder> adapter) {
            super(itemView);
            this.adapter = adapter;
            // The holder registers itself as the click listener; since no onClick is defined here,
            // the handling it inherits from the base holder applies.
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(ViewIds.type);
        }
    }
}
