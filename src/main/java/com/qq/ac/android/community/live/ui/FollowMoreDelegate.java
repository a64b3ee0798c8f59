/*
 * Renders the "more" row at the end of the follow list: onCreateViewHolder inflates the more
 * layout, and onBindViewHolder attaches a click handler that calls the listener's onMoreClick().
 * The AnchorMoreItem content is never read, so every more row looks and acts the same.
 */
package com.qq.ac.android.community.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewDelegate;
import com.qq.ac.android.R;
import com.qq.ac.android.community.live.data.AnchorMoreItem;

public final class FollowMoreDelegate extends ItemViewDelegate<AnchorMoreItem, FollowMoreDelegate.MoreViewHolder> {
    public LiveFollowAnchorActivity.OnLiveFollowClickListener onLiveFollowClickListener;

    public FollowMoreDelegate(LiveFollowAnchorActivity.OnLiveFollowClickListener onLiveFollowClickListener) {
        this.onLiveFollowClickListener = onLiveFollowClickListener;
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, AnchorMoreItem item) {
        // The listener is replaced on each bind rather than set once in the holder, so the row
        // always calls the delegate's current listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reads the public field through the getter at click time, so a listener assigned
                // after binding still receives the tap.
                FollowMoreDelegate.this.getOnLiveFollowClickListener().onMoreClick();
            }
        });
    }

    public final LiveFollowAnchorActivity.OnLiveFollowClickListener getOnLiveFollowClickListener() {
        return this.onLiveFollowClickListener;
    }

    @Override
    public MoreViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_more, parent, false);
        return new MoreViewHolder(view);
    }

    public static final class MoreViewHolder extends RecyclerView.ViewHolder {

        /**
         * The R.id.more view is found and cast but not kept, so the only effect is that inflation
         * of a layout where that id is not a TextView fails with ClassCastException.
         */
        public MoreViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.more);
            TextView view = (TextView) findViewById;
        }
    }
}
