/*
 * Supplies the rows for the operations ListView: each row is inflated from layout_opt_item with
 * the item's icon and wording. A click reports the row's position and its ItemData to the single
 * listener set by the owner.
 */
package com.tencent.ilive.popupcomponent.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ilive.popupcomponent.R;
import com.tencent.ilive.popupcomponent_interface.ItemData;
import com.tencent.ilive.popupcomponent_interface.OnClickItemListener;

import java.util.ArrayList;

public class OptListAdapter extends BaseAdapter {
    private ArrayList<ItemData> dataList;
    private Context mContext;
    private OnClickItemListener mListener;


    /**
     * Starts with an empty list, so getCount returns 0 until setDataList is called.
     */
    public OptListAdapter(Context context) {
        dataList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // convertView is not reused; every call inflates a new row.
        View contentView = View.inflate(mContext, R.layout.layout_opt_item, null);
        ImageView iconImg = (ImageView) contentView.findViewById(R.id.item_icon);
        iconImg.setImageDrawable(dataList.get(i).icon);
        TextView wordingText = (TextView) contentView.findViewById(R.id.item_wording);
        wordingText.setText(dataList.get(i).wording);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Reads the list at click time, so the item reported is whatever sits at that
                    // index then.
                    mListener.onClick(i, dataList.get(i));
                }
            }
        });
        return contentView;
    }

    public void setDataList(ArrayList<ItemData> dataList) {
        // Keeps the caller's list reference, so later edits by the caller show up without another
        // call.
        this.dataList = dataList;
    }

    public void setListener(OnClickItemListener listener) {
        this.mListener = listener;
    }
}
