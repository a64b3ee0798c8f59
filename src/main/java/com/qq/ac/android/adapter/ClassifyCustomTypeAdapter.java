/*
 * Lists categories as single text items, showing the selected one in orange and the rest in a
 * theme color. Holders are created and bound through the public create and bind methods, which the
 * RecyclerView callbacks call directly, and a tap passes the holder's position to the base class
 * listener.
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
import com.qq.ac.android.utils.ThemeColors;

public class ClassifyCustomTypeAdapter extends ClassifyBaseTypeAdapter<RecyclerView.ViewHolder> {

    @NonNull
    public ClassifyCustomHolder createCustomHolder(@NonNull ViewGroup parent, int viewType) {
        ClassifyCustomHolder holder = new ClassifyCustomHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_classify_custom_list, parent, false));
        return holder;
    }

    public void bindCustomHolder(@NonNull ClassifyCustomHolder holder, int position) {
        ClassifyInfo info = infos.get(position);
        holder.titleText.setText(info.title);
        // Selection is compared by position, so after setData a kept index points at whatever item
        // now sits there.
        boolean isSelected = (selectedPosition == position);
        if (isSelected) {
            holder.titleText.setTextColor(ContextCompat.getColor(holder.titleText.getContext(), R.color.text_color_orange));
        } else {
            holder.titleText.setTextColor(ContextCompat.getColor(holder.titleText.getContext(), ThemeColors.getTextColor9()));
        }
        // The selected flag is also set on the view, so drawables that depend on the selected
        // state follow it too.
        holder.titleText.setSelected(isSelected);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes ClassifyCustomHolder.
        bindCustomHolder((ClassifyCustomHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCustomHolder(parent, viewType);
    }

    public class ClassifyCustomHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText;

        private ClassifyCustomHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleText = (TextView) itemView.findViewById(R.id.tv_custom);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position reported is the holder's position at tap time; changing the
                // selection is left to the listener.
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
