/*
 * MultiType delegate that shows one fixed header view as a RecyclerView item. Every view holder it
 * creates wraps the same headerView instance, and binding changes nothing.
 */
package com.qq.ac.android.jectpack.recyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.drakeet.multitype.ItemViewDelegate;
import com.qq.ac.android.utils.LogUtil;

public final class HeaderDelegate extends ItemViewDelegate<HeaderItem, HeaderViewHolder> {
    public final ViewGroup headerView;

    static {
        new Companion();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public HeaderDelegate(ViewGroup headerView) {
        super();
        this.headerView = headerView;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup) {
        ViewGroup p = headerView;
        // An Android view can have only one parent, so the shared header must leave its old
        // container before a new holder hands it to the list.
        ViewParent parent = p.getParent();
        // Detach the header from its previous parent before reusing it
        if (p.getParent() instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(p);
        }
        // parent was read before the removal, so this logs the former container, or null on first
        // use.
        LogUtil.log("HeaderDelegate", "onCreateViewHolder: " + parent);
        return new HeaderViewHolder(p);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, HeaderItem item) {
        LogUtil.log("HeaderDelegate", "onBindViewHolder: ");
    }

    @Override
    public long getItemId(HeaderItem item) {
        return (long) item.hashCode();
    }
}
