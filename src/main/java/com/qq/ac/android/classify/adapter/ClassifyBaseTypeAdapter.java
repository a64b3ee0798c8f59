/*
 * Base RecyclerView adapter for a list of ClassifyInfo tagged with one ClassifyType, tracking a
 * single selected position. Subclasses bind rows from dataList and selectedPosition.
 * setSelectedPosition redraws only the old and new rows and then informs the selection listener;
 * setData swaps the list and redraws everything.
 */
package com.qq.ac.android.classify.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.classify.data.ClassifyType;

import java.util.ArrayList;
import java.util.List;

public abstract class ClassifyBaseTypeAdapter<VH extends ClassifyBaseTypeHolder> extends RecyclerView.Adapter<VH> {
    private ClassifyType type;
    protected List<ClassifyInfo> dataList = new ArrayList<>();

    /**
     * -1 means nothing is selected. Any negative value acts the same, since only positions of 0 or
     * more are redrawn.
     */
    protected int selectedPosition = -1;

    protected OnTypeItemClickListener itemClickListener;
    protected OnSelectionChangeListener selectionListener;

    public ClassifyBaseTypeAdapter(ClassifyType type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // setData may store null, so a null list counts as zero rows.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    public ClassifyType getType() {
        return type;
    }

    public OnTypeItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (oldPosition != selectedPosition) {
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition);
            }
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition);
            }
        }
        // The listener fires even when nothing changed. Example: setting 2 while 2 is already
        // selected reports (2, 2).
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(oldPosition, this.selectedPosition);
        }
    }

    public void setData(List<ClassifyInfo> dataList){
        // The caller's list is kept as is; later edits to it need another notify call to appear.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public interface OnTypeItemClickListener{
        void onItemClick(View view, ClassifyType type, int position);
    }

    public interface OnSelectionChangeListener{
        void onSelectionChanged(int oldPosition, int newPosition);
    }
}
