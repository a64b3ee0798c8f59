/*
 * RecyclerView adapter for the landscape strip of operation items, binding each item model's
 * label, icon and red dot and routing taps to a listener. The listener is passed to each holder at
 * bind time, so it should be set before rows are bound.
 */
package com.tencent.ilive.operatemorecomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.ilive.uicomponent.operatemorecomponent.R;

import java.util.List;

public class OperateLandListAdapter extends RecyclerView.Adapter<OperateLandListAdapter.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.text = (TextView) itemView.findViewById(R.id.operate_more_item_text);
            this.image = (ImageView) itemView.findViewById(R.id.operate_more_item_image);
            this.redDot = itemView.findViewById(R.id.red_dot_view);
        }

        /**
         * Called on every bind; setting a new click listener replaces the one from the row's
         * previous item, so taps always report the item currently shown.
         */
        public void populate(final ItemModel itemModel, final OperationMoreItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the listener passed at bind time; a listener set on the adapter later
                    // reaches only rows bound afterwards.
                    onItemClickListener.onItemClick(itemModel);
                }
            });
            TextView textView = this.text;
            textView.setText(itemModel.mText);
            ImageView imageView = this.image;
            imageView.setImageResource(itemModel.mImageId);
            // Both states are set explicitly so a recycled row does not keep a red dot from an
            // earlier item.
            this.redDot.setVisibility(itemModel.mNeedShowRedDot ? View.VISIBLE : View.GONE);
        }

        public TextView text;
        public ImageView image;
        public View redDot;
    }

    public interface OperationMoreItemClickListener {
        void onItemClick(ItemModel itemModel);
    }

    public OperateLandListAdapter(Context context, List<ItemModel> list) {
        this.mDatas = list;
    }

    /**
     * A null list is treated as empty.
     */
    public int getItemCount() {
        List<ItemModel> list = this.mDatas;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns the position as the ID, so an ID follows its slot rather than its item.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public void setOnItemClickListener(OperationMoreItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Passes the adapter's current listener, which may still be null if setOnItemClickListener
        // has not yet been called.
        viewHolder.populate(this.mDatas.get(i), this.onItemClickListener);
    }


    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates the landscape item layout; the view-type argument is ignored because there is
        // only one row type.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.operate_more_item_landscape_layout, viewGroup, false));
    }

    private List<ItemModel> mDatas;
    private OperationMoreItemClickListener onItemClickListener;
}
