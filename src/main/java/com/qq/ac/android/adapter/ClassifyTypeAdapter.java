/*
 * Lists categories as text items, each a seventh of the screen width, with the selected one in
 * orange. It keeps the base class selection and per-item refresh, and a tap passes the holder's
 * position to the base class listener.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.utils.DisplayUtils;
import com.qq.ac.android.utils.ThemeColors;

public class ClassifyTypeAdapter extends ClassifyBaseTypeAdapter<RecyclerView.ViewHolder> {

    public ClassifyTypeHolder createTypeHolder(ViewGroup parent, int viewType) {
        ClassifyTypeHolder holder = new ClassifyTypeHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_classify_type_list, parent, false));
        return holder;
    }

    public void bindTypeHolder(ClassifyTypeHolder holder, int position) {
        ClassifyInfo info = infos.get(position);
        holder.typeText.setText(info.title);
        // Selection is by position in the current list, so an index kept across setData marks
        // whatever item now sits there.
        boolean isSelected = selectedPosition == position;
        if (isSelected) {
            holder.typeText.setTextColor(ContextCompat.getColor(holder.typeText.getContext(), R.color.text_color_orange));
        } else {
            holder.typeText.setTextColor(ContextCompat.getColor(holder.typeText.getContext(), ThemeColors.getTextColor3()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only ClassifyTypeHolder.
        bindTypeHolder((ClassifyTypeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTypeHolder(parent, viewType);
    }

    public class ClassifyTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView typeText;

        ClassifyTypeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            typeText = (TextView) itemView.findViewById(R.id.type);
            // Width is set per holder: the screen width less twice the half_normal_pacing
            // dimension, divided by 7. If that dimension is 12px on a 1080px screen, this gives
            // (1080 - 24) / 7 ≈ 150.9, truncated to 150px.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = (int) ((DisplayUtils.getScreenWidth() - itemView.getResources().getDimension(R.dimen.half_normal_pacing) * 2)
                    * 1f / 7);
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            // Choosing what to select on a tap is left to the listener.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
