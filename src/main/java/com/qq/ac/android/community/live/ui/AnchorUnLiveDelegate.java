/*
 * Binds each NonLiveAnchorItem to an inflated anchor row for a MultiType list, showing the avatar
 * picture and the author name from the item's info view. It also sends a row tap, with that info,
 * to the shared follow-click listener. onCreateViewHolder inflates the row and caches its two
 * views in UnLiveViewHolder, and onBindViewHolder then fills those cached views on every bind,
 * including recycled ones.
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
import com.qq.ac.android.community.live.data.NonLiveAnchorItem;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.SubViewData;

public final class AnchorUnLiveDelegate extends ItemViewDelegate<NonLiveAnchorItem, AnchorUnLiveDelegate.UnLiveViewHolder> {

    /**
     * Public and mutable: the click handler reads it through the getter at tap time, so
     * reassigning it changes what existing rows call.
     */
    public LiveFollowAnchorActivity.OnLiveFollowClickListener onLiveFollowClickListener;

    public AnchorUnLiveDelegate(LiveFollowAnchorActivity.OnLiveFollowClickListener onLiveFollowClickListener) {
        this.onLiveFollowClickListener = onLiveFollowClickListener;
    }

    @Override
    public void onBindViewHolder(UnLiveViewHolder holder, final NonLiveAnchorItem item) {
        ImageLoaderHelper default_ = ImageLoaderHelper.getDefault();
        View view = holder.itemView;
        Context context = view.getContext();
        DySubViewActionBase info = item.getInfo();
        // Guards each step of the chain; if info, its view or the pic is null, pic ends up as the
        // empty string rather than null before it reaches the loader.
        SubViewData subViewData = info != null ? info.getView() : null;
        String pic = subViewData != null ? subViewData.getPic() : null;
        if (pic == null) {
            pic = "";
        }
        default_.loadImage(context, pic, holder.getHeadPic());
        TextView authorName = holder.getAuthorName();
        // The chain is read again for the title with the same null guards; a null title becomes
        // "", so a recycled row never keeps the previous author's name.
        DySubViewActionBase info2 = item.getInfo();
        SubViewData subViewData2 = info2 != null ? info2.getView() : null;
        String title = subViewData2 != null ? subViewData2.getTitle() : null;
        if (title == null) {
            title = "";
        }
        authorName.setText(title);
        // A new listener is attached on every bind and captures the final item, so a recycled row
        // reports the item bound most recently, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                // Passes item.getInfo() as is, which may be null when the item has no info.
                AnchorUnLiveDelegate.this.getOnLiveFollowClickListener().onAnchorClick(item.getInfo());
            }
        });
    }

    public final LiveFollowAnchorActivity.OnLiveFollowClickListener getOnLiveFollowClickListener() {
        return this.onLiveFollowClickListener;
    }

    @Override
    public UnLiveViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_unlive_anchor_item, parent, false);
        return new UnLiveViewHolder(view);
    }

    /**
     * Looks up the avatar and name views once per inflated row, so binding does no view lookups;
     * the casts require R.id.head_pic to be a RoundImageView and R.id.author_name a TextView.
     */
    public static final class UnLiveViewHolder extends RecyclerView.ViewHolder {
        public final TextView authorName;
        public final RoundImageView headPic;

        public UnLiveViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.head_pic);
            this.headPic = (RoundImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.author_name);
            this.authorName = (TextView) findViewById2;
        }

        public final TextView getAuthorName() {
            return this.authorName;
        }

        public final RoundImageView getHeadPic() {
            return this.headPic;
        }
    }
}
