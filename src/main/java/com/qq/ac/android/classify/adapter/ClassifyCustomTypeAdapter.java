/*
 * Lists the CUSTOM classify options as text rows, colouring the row at selectedPosition orange and
 * the others with the theme's text colour. Each holder registers itself as its row's click
 * listener and returns this adapter from getAdapter for ClassifyBaseTypeHolder to use.
 */
package com.qq.ac.android.classify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.classify.data.ClassifyType;
import com.qq.ac.android.utils.ThemeColors;

import org.jetbrains.annotations.NotNull;

public class ClassifyCustomTypeAdapter extends ClassifyBaseTypeAdapter<ClassifyCustomTypeAdapter.ClassifyCustomHolder> {
    public ClassifyCustomTypeAdapter() {
        super(ClassifyType.CUSTOM);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ClassifyCustomHolder holder, int position) {
        ClassifyInfo info = dataList.get(position);
        holder.titleView.setText(info.title);
        // Colour and selected state are set in both branches on every bind, because a recycled
        // holder keeps whatever its previous row left.
        boolean selected = selectedPosition == position;
        if (selected){
            holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ColorRes2.text_color_orange));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(holder.titleView.getContext(), ThemeColors.getTextColor9()));
        }
        // setSelected also updates the view's drawable state, which any state-list resources on it
        // follow.
        holder.titleView.setSelected(selected);
    }

    @NonNull
    @Override
    public ClassifyCustomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; RecyclerView attaches it itself.
        return new ClassifyCustomHolder(
                LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_classify_custom_list, parent, false));
    }

    public class ClassifyCustomHolder extends ClassifyBaseTypeHolder {
        TextView titleView;

        private ClassifyCustomHolder(View itemView) {
            super(itemView);
            // Passing this requires ClassifyBaseTypeHolder to be a View.OnClickListener, so a tap
            // anywhere on the row reaches the holder.
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(ViewIds.tv_custom);

        }

        @NotNull
        @Override
        public ClassifyBaseTypeAdapter<? extends ClassifyBaseTypeHolder> getAdapter() {
            // The qualified this names the enclosing adapter, which is why ClassifyCustomHolder is
            // an inner class rather than a static one.
            return ClassifyCustomTypeAdapter.this;
        }
    }
}
