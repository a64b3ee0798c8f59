/*
 * Grid adapter that turns a list of item models into cells showing a label, an icon and an
 * optional red dot. Views are recycled through a holder stored in each view's tag, and cell size
 * is fixed when a cell is first inflated, depending on the landscape flag. That flag must
 * therefore be set before the grid builds its first cells.
 */
package com.tencent.ilive.operatemorecomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.operatemorecomponent.R;

import java.util.List;

public class OperateGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; count and item lookups then report an empty grid.
     */
    private List<ItemModel> mDatas;
    private LayoutInflater mInflater;
    /**
     * Read only when a cell is first inflated, so changing it does not resize cells that are
     * already being recycled.
     */
    private boolean mIsLandscape;

    public OperateGridAdapter(Context context, List<ItemModel> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mDatas = list;
    }

    /**
     * A null list yields 0 rather than throwing, so the grid simply shows nothing.
     */
    public int getCount() {
        List<ItemModel> list = this.mDatas;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int i) {
        List<ItemModel> list = this.mDatas;
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    public long getItemId(int i) {
        // The position doubles as the ID, so IDs change whenever items are reordered.
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new cell is inflated and sized only when no recycled view is offered; otherwise the
        // holder saved in the tag skips the findViewById calls.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.operate_more_item_layout, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) view.findViewById(R.id.operate_more_item_text);
            viewHolder.image = (ImageView) view.findViewById(R.id.operate_more_item_image);
            viewHolder.redDot = view.findViewById(R.id.red_dot_view);
            if (this.mIsLandscape) {
                int dp2px = UIUtil.dp2px(this.mContext, 72.0f);
                // Height is the converted value of the screen height minus 112, split across half
                // the item count; e.g. with 8 items the divisor is 4, and with 1 item 1/2 is 0, so
                // Math.max keeps the divisor at 1 and avoids division by zero.
                int dp2px2 = UIUtil.dp2px(this.mContext, (float) (UIUtil.getScreenHeight(this.mContext) - 112)) / Math.max(1, this.mDatas.size() / 2);
                view.setLayoutParams(new AbsListView.LayoutParams(dp2px, dp2px2));
            } else {
                int dp2px3 = UIUtil.dp2px(this.mContext, 84.0f);
                // Portrait cells are one sixth of the screen width, e.g. 180 px on a 1080 px wide
                // screen, with a fixed 84 dp height.
                int screenWidth = UIUtil.getScreenWidth(this.mContext) / 6;
                view.setLayoutParams(new AbsListView.LayoutParams(screenWidth, dp2px3));
            }
            // Storing the holder in the tag is what lets the else branch recover it for recycled
            // views.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ItemModel itemModel = this.mDatas.get(i);
        viewHolder.text.setText(itemModel.mText);
        viewHolder.image.setImageResource(itemModel.mImageId);
        // Visibility is set in both branches because a recycled cell may still show the dot from
        // its previous item.
        if (itemModel.mNeedShowRedDot) {
            viewHolder.redDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redDot.setVisibility(View.GONE);
        }
        return view;
    }

    public void setIsLandscape(boolean isLandscape) {
        this.mIsLandscape = isLandscape;
    }

    public final class ViewHolder {
        public ImageView image;
        public View redDot;
        public TextView text;

        private ViewHolder() {
        }
    }
}
