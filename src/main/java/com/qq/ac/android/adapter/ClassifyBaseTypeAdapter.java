/*
 * Shared base for the category list adapters: it keeps the category list, the selected index and a
 * click listener, while subclasses supply the holders and colors. setSelectedPosition refreshes
 * just the old and new items, whereas setData swaps the whole list and redraws everything.
 */
package com.qq.ac.android.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.ClassifyInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ClassifyBaseTypeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<ClassifyInfo> infos = new ArrayList<>();

    /**
     * -1 means nothing is selected; any negative value is skipped when refreshing.
     */
    protected int selectedPosition = -1;

    protected ItemClickListener itemClickListener;

    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<ClassifyInfo> infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    /**
     * The selection is set before the full refresh, so the items it redraws already see the new
     * index.
     */
    public void setDataAndSelect(List<ClassifyInfo> infos, int position) {
        this.infos = infos;
        setSelectedPosition(position);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Nothing is redrawn when the index is unchanged; for example, moving from 2 to 5
        // refreshes items 2 and 5 only.
        if (oldPosition != this.selectedPosition) {
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition);
            }
            if (this.selectedPosition >= 0) {
                notifyItemChanged(this.selectedPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (infos == null) {
            return 0;
        }
        return infos.size();
    }
}
