/*
 * DiffUtil callback for live list items. areItemsTheSame pairs old and new items by equals, and
 * for each matched pair areContentsTheSame decides whether a rebind is needed. Two anchors count
 * as unchanged only when their action and eight displayed fields of the view data all match.
 */
package com.qq.ac.android.community.live.data;

import androidx.recyclerview.widget.DiffUtil;

import com.qq.ac.android.view.dynamicview.bean.SubViewData;

import java.util.Objects;

public final class LiveItemCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Items other than two anchors are treated as unchanged.
        if (!(oldItem instanceof LiveAnchor) || !(newItem instanceof LiveAnchor)) {
            return true;
        }
        LiveAnchor oldAnchor = (LiveAnchor) oldItem;
        LiveAnchor newAnchor = (LiveAnchor) newItem;
        // If both views are null, every view field compares as null and only the action decides. A
        // null view against a non-null one always differs, because the boxed pkState is never
        // null.
        SubViewData oldView = oldAnchor.getAnchorViewAction().getView();
        SubViewData newView = newAnchor.getAnchorViewAction().getView();
        return Objects.equals(oldView != null ? oldView.getDescription() : null, newView != null ? newView.getDescription() : null)
                && Objects.equals(oldView != null ? oldView.getTag() : null, newView != null ? newView.getTag() : null)
                && Objects.equals(oldView != null ? oldView.getPic() : null, newView != null ? newView.getPic() : null)
                && Objects.equals(oldView != null ? oldView.getTitle() : null, newView != null ? newView.getTitle() : null)
                && Objects.equals(oldView != null ? oldView.getTip() : null, newView != null ? newView.getTip() : null)
                && Objects.equals(oldAnchor.getAnchorViewAction().getAction(), newAnchor.getAnchorViewAction().getAction())
                && Objects.equals(oldView != null ? Integer.valueOf(oldView.getPkState()) : null, newView != null ? Integer.valueOf(newView.getPkState()) : null)
                && Objects.equals(oldView != null ? oldView.getTopState() : null, newView != null ? newView.getTopState() : null)
                && Objects.equals(oldView != null ? oldView.getDecoration() : null, newView != null ? newView.getDecoration() : null);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Objects.equals treats two nulls as equal and otherwise defers to the old item's equals.
        return Objects.equals(oldItem, newItem);
    }
}
