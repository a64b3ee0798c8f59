/*
 * Builds and shows a popup menu of operations placed above an anchor view. The component keeps a
 * list of ItemData entries, each identified by a dataId, and the add, remove and set methods edit
 * that list in place. showMoreOperateView hands the same list to an OptListAdapter inside a
 * freshly inflated ListView, then positions a PopupView relative to the anchor. Item clicks are
 * passed on to every registered OnClickItemListener. onCreate must run before any method that uses
 * context or optListAdapter, since both are only assigned there.
 */
package com.tencent.ilive.popupcomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.tencent.ilive.popupcomponent.widget.OptListAdapter;
import com.tencent.ilive.popupcomponent.widget.PopupView;
import com.tencent.ilive.popupcomponent_interface.ItemData;
import com.tencent.ilive.popupcomponent_interface.OnClickItemListener;
import com.tencent.ilive.popupcomponent_interface.PopupComponent;
import com.tencent.ilive.popupcomponent_interface.PopupComponentAdapter;
import com.tencent.ilive.popupcomponent_interface.PopupStyle;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.UIViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PopupComponentImpl extends UIBaseComponent implements PopupComponent {

    private static final String TAG = "PopupComponentImpl";

    /**
     * Once a popup has been shown, optListAdapter holds this same list by reference, so later
     * edits here change what that adapter reads.
     */
    private ArrayList<ItemData> dataList = new ArrayList<>();
    /**
     * A concurrent queue lets listeners be added while a click is being passed over it.
     */
    private ConcurrentLinkedQueue<OnClickItemListener> listeners = new ConcurrentLinkedQueue<>();
    private PopupComponentAdapter popupComponentAdapter;

    private Context context;
    private OptListAdapter optListAdapter;
    /**
     * At most one popup is held at a time; showPopup dismisses the current one before replacing
     * it.
     */
    private PopupView popupView;

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation; e.g. 15dp at
     * density 1.5 gives 22.5 + 0.5 = 23.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds the last value passed to updateVideoCallbackScale; it is 0 until then, which styles
     * the item as fullscreen.
     */
    private int currentVideoCallbackScale;

    /**
     * A value of 1 selects the fit icon and text, and any other value selects the fullscreen ones;
     * this needs the context set in onCreate.
     */
    private void updateVideoScaleItemStyle(ItemData itemData) {
        boolean isFit = (currentVideoCallbackScale == 1);
        itemData.icon = ContextCompat
                .getDrawable(context, isFit ? R.drawable.ic_more_video_scale_fit : R.drawable.ic_more_video_scale_fullscreen);
        itemData.wording = context.getString(
                isFit ? R.string.more_video_scale_fit : R.string.more_video_scale_fullscreen);
    }

    @Override
    public void addDefaultItemData(List<ItemData> defaultDataList) {
        // Replaces the current list rather than appending to it.
        dataList.clear();
        dataList.addAll(defaultDataList);
    }

    @Override
    public void addOnItemClickListener(OnClickItemListener onClickItemListener) {
        listeners.add(onClickItemListener);
    }

    @Override
    public void addSuperviseItem() {
        ItemData itemData = new ItemData();
        itemData.icon = context.getResources().getDrawable(R.drawable.ic_more_operate_history);
        itemData.wording = "管理记录";
        // dataId 2 marks this item, and the loop below prevents a second copy.
        itemData.dataId = 2;
        boolean has = false;
        for (ItemData data : dataList) {
            if (data.dataId == 2) {
                has = true;
                break;
            }
        }
        if (!has) {
            // Inserts at index 1, so the list must already hold at least one item or add throws
            // IndexOutOfBoundsException.
            dataList.add(1, itemData);
        }
    }

    @Override
    public void addVideoScaleItem() {
        boolean has = false;
        int addPos = -1;

        // addPos ends at the last item with dataId 4, because each later match overwrites it.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).dataId == 5) {
                has = true;
            }
            if (dataList.get(i).dataId == 4) {
                addPos = i;
            }
        }
        if (!has) {
            ItemData itemData = new ItemData();
            updateVideoScaleItemStyle(itemData);
            itemData.dataId = 5;
            if (addPos != -1) {
                // Places the new item right after that entry, or at the end if there is no dataId
                // 4 entry; e.g. ids [1,4,6] become [1,4,5,6].
                dataList.add(addPos + 1, itemData);
            } else {
                dataList.add(itemData);
            }
        }

    }

    @Override
    public void dismissPopup() {
        if (popupView != null) {
            popupView.dismiss();
        }
    }

    @Override
    public void init(PopupComponentAdapter popupComponentAdapter) {
        this.popupComponentAdapter = popupComponentAdapter;
    }

    @Override
    public void onCreate(View root) {
        super.onCreate(root);
        context = root.getContext();
        optListAdapter = new OptListAdapter(context);
    }

    @Override
    public void removeLevelSwitchItem() {
        // Only the first item with dataId 3 is removed; breaking out before the removal keeps the
        // for-each from running over a changed list.
        ItemData remove = null;
        for (ItemData data : dataList) {
            if (data.dataId == 3) {
                remove = data;
                break;
            }
        }
        if (remove != null) {
            dataList.remove(remove);
        }
    }

    @Override
    public void removeSuperviseItem() {
        ItemData remove = null;
        for (ItemData data : dataList) {
            if (data.dataId == 2) {
                remove = data;
                break;
            }
        }
        if (remove != null) {
            dataList.remove(remove);
        }
    }

    @Override
    public void removeVideoScaleItem() {
        ItemData remove = null;
        for (ItemData data : dataList) {
            if (data.dataId == 5) {
                remove = data;
                break;
            }
        }
        if (remove != null) {
            dataList.remove(remove);
        }
    }

    @Override
    public void setCurVideoLevel(String state) {
        ItemData itemData = null;
        for (ItemData data : dataList) {
            if (data.dataId == 3) {
                itemData = data;
                break;
            }
        }
        // If no item has dataId 3, the level text is dropped without effect.
        if (itemData != null) {
            itemData.wording = state;
        }
    }

    @Override
    public void showMoreOperateView(final View anchorView) {
        // A new content view is inflated on every call, so each popup gets its own ListView.
        final View contentView = View.inflate(context, R.layout.layout_operate_more_popup, null);
        if (anchorView == null || contentView == null) {
            return;
        }

        optListAdapter.setDataList(dataList);
        // Replaces any earlier listener on the shared adapter; each click goes to all listeners in
        // insertion order.
        optListAdapter.setListener(new OnClickItemListener() {
            @Override
            public void onClick(int position, ItemData data) {
                for (OnClickItemListener listener : listeners) {
                    listener.onClick(position, data);
                }
            }
        });

        ListView listView = (ListView) contentView.findViewById(R.id.opt_item_list);
        listView.setAdapter(optListAdapter);

        // Posted so that the anchor and its parent have been laid out before their positions and
        // sizes are read.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                // AT_MOST with a large bound lets the content take its natural size; shifting
                // MAX_VALUE right by one keeps the size within the 30 bits MeasureSpec allows.
                int measureWidth = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST);
                int measureHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST);
                contentView.measure(measureWidth, measureHeight);

                PopupStyle popupStyle = new PopupStyle();
                popupStyle.anchorView = anchorView;
                popupStyle.contentView = contentView;

                int[] parentLoc = new int[2];
                anchorView.getLocationInWindow(parentLoc);
                int[] rootLoc = new int[2];
                // Casts the anchor's parent to ViewGroup; the parent's window bounds give the
                // right edge the popup must not cross.
                ViewGroup vg = (ViewGroup) anchorView.getParent();
                vg.getLocationInWindow(rootLoc);
                int rootLocLeft = rootLoc[0];
                int rootWidth = vg.getMeasuredWidth();
                int rootLocationRight = rootLocLeft + rootWidth;

                // Checks whether a popup centred on the anchor would pass the parent's right edge;
                // e.g. anchor at x 900 with width 100, parent 0..1000 and content 400 gives
                // 900+50+200 = 1150 > 1000.
                if (parentLoc[0] + anchorView.getMeasuredWidth() / 2 + contentView.getMeasuredWidth() / 2 > rootLocationRight) {
                    // Right-aligns the popup with the anchor: in that example xOffset = -(400-100)
                    // = -300, so the popup spans 600..1000, and the arrow moves over the anchor's
                    // centre, less half of 16dp.
                    popupStyle.xOffset = 0 - (contentView.getMeasuredWidth() - anchorView.getWidth());
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.opt_bottom_arrow).getLayoutParams();
                    params.leftMargin = contentView.getMeasuredWidth() - anchorView.getMeasuredWidth() / 2 - dip2px(context, 16) / 2;
                } else {
                    // Otherwise centres the popup over the anchor; e.g. width 400 over an anchor
                    // of 100 gives xOffset -150, with the arrow at the popup's middle.
                    popupStyle.xOffset = 0 - (contentView.getMeasuredWidth() / 2 - anchorView.getWidth() / 2);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.opt_bottom_arrow).getLayoutParams();
                    params.leftMargin = contentView.getMeasuredWidth() / 2 - dip2px(context, 16) / 2;
                }
                // showAsDropDown places the popup below the anchor; moving it up by the content
                // height plus the anchor height puts it directly above.
                popupStyle.yOffset = 0 - (contentView.getMeasuredHeight() + anchorView.getHeight());
                showPopup(popupStyle);
            }
        });
    }

    @Override
    public void showPopup(PopupStyle popupStyle) {
        dismissPopup();
        popupView = new PopupView(context);
        popupView.setContentView(popupStyle.contentView);
        popupView.showAsDropDown(popupStyle.anchorView, popupStyle.xOffset, popupStyle.yOffset);
    }

    @Override
    public void updateVideoCallbackScale(int scale) {
        currentVideoCallbackScale = scale;
        // Restyles the existing item so the next render shows the new scale; addVideoScaleItem
        // also reads this value for items it creates.
        for (ItemData data : dataList) {
            if (data.dataId == 5) {
                updateVideoScaleItemStyle(data);
                break;
            }
        }
    }

    @Override
    public UIView getView() {
        return null;
    }

    @Override
    public UIViewModel getViewModel() {
        return null;
    }
}
