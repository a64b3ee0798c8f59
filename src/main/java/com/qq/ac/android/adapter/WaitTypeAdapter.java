/*
 * Lists wait-category themes as ClassifyTypeView cells, highlighting the cell whose position
 * equals selectedPosition. Clicks are forwarded with their position to itemClickListener; the
 * adapter itself does not change the selection, so the caller updates selectedPosition and
 * notifies. A null themes list shows no items.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.httpresponse.WaitMoreListResponse;
import com.qq.ac.android.view.ClassifyTypeView;

import java.util.List;

/**
 * 等一等分类
 */
public class WaitTypeAdapter extends RecyclerView.Adapter<WaitTypeAdapter.ClassifyTypeHolder> {
    public List<WaitMoreListResponse.WaitTheme> themes;
    public Context context;
    /**
     * Compared to each bound position; changing it needs a notify call before the highlight moves.
     */
    public int selectedPosition;
    public MyItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(ClassifyTypeHolder holder, int position) {
        WaitMoreListResponse.WaitTheme theme = themes.get(position);
        holder.classifyTypeView.setText(theme.theme_name);
        holder.classifyTypeView.setSelected(selectedPosition == position);
    }

    @Override
    public int getItemCount() {
        if(themes == null) {
            return 0;
        }
        return themes.size();
    }


    @Override
    public ClassifyTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built from the context field, not the parent, so context must be set before the first
        // layout.
        ClassifyTypeView view = new ClassifyTypeView(context);
        ClassifyTypeHolder holder = new ClassifyTypeHolder(view);
        return holder;
    }

    public class ClassifyTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ClassifyTypeView classifyTypeView;
        public ClassifyTypeHolder(View view) {
            super(view);
            // The click listener is attached only when the view is a ClassifyTypeView.
            if (view instanceof ClassifyTypeView) {
                classifyTypeView = (ClassifyTypeView) view;
                classifyTypeView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null) {
                // Reports the holder's position at click time.
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
