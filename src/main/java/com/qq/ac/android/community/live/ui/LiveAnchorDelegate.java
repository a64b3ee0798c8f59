/*
 * Binds a LiveAnchor to the live anchor card, and every value shown comes from
 * item.getAnchorViewAction().getView(), a SubViewData that may be null. Each read checks it and
 * falls back to null. A full bind first tells the listener through onAnchorBind. It then fills the
 * album, optional cover, label, description, decoration, nickname and visitor count, the click
 * handler and the battle icon. Each optional part sets its visibility in both branches, so a
 * recycled holder never keeps a state from its previous item. Binds that carry payloads leave the
 * holder untouched, and the Activity supplies the colours and drawables for the label.
 */
package com.qq.ac.android.community.live.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewDelegate;
import com.qq.ac.android.R;
import com.qq.ac.android.community.live.data.LiveAnchor;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.report.report.IReport;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.dynamicview.bean.SubViewData;

import java.util.List;

public final class LiveAnchorDelegate extends ItemViewDelegate<LiveAnchor, LiveAnchorDelegate.AnchorViewHolder> {

    /**
     * Gets onAnchorBind on every full bind and onAnchorClick on taps; the click handler reaches it
     * through the static getClickListener.
     */
    public final OnLiveAnchorClickListener clickListener;

    /**
     * Used only to resolve label colours and backgrounds from resources.
     */
    public final Activity activity;

    public final IReport report;

    public static final class Companion {
        private Companion() {
        }
    }

    public LiveAnchorDelegate(IReport iReport, Activity activity, OnLiveAnchorClickListener listener) {
        this.report = iReport;
        this.activity = activity;
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(final AnchorViewHolder holder, final LiveAnchor item) {
        String str;
        // Runs before any view is filled, and again each time a recycled holder is fully rebound
        // to an item, so it can fire many times for the same anchor.
        this.clickListener.onAnchorBind(item);
        SubViewData view = item.getAnchorViewAction().getView();
        String pic = view != null ? view.getPic() : null;
        ImageLoaderHelper default_ = ImageLoaderHelper.getDefault();
        View view2 = holder.itemView;
        // pic can be null here, because unlike the other delegates no empty-string fallback is
        // applied.
        default_.loadImage(view2.getContext(), pic, holder.getAlbum());
        SubViewData view3 = item.getAnchorViewAction().getView();
        String icon = view3 != null ? view3.getIcon() : null;
        // TextUtils.isEmpty treats null and "" alike, so a missing view or icon hides the cover.
        if (TextUtils.isEmpty(icon)) {
            holder.getAlbumCover().setVisibility(View.GONE);
        } else {
            holder.getAlbumCover().setVisibility(View.VISIBLE);
            ImageLoaderHelper default_2 = ImageLoaderHelper.getDefault();
            View view4 = holder.itemView;
            default_2.loadImage(view4.getContext(), icon, holder.getAlbumCover());
        }
        SubViewData view5 = item.getAnchorViewAction().getView();
        String tag = view5 != null ? view5.getTag() : null;
        // The tag wins over the top state: tag "" with topState 2 gives the TOP1 label, tag "X"
        // with topState 2 shows "X", and tag "" with any other topState hides the label.
        if (TextUtils.isEmpty(tag)) {
            SubViewData view6 = item.getAnchorViewAction().getView();
            // topState is a boxed Integer, so the null check comes before intValue() to avoid
            // unboxing null.
            Integer topState = view6 != null ? view6.getTopState() : null;
            if (topState != null && topState.intValue() == 2) {
                holder.getLabel().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_home_page_top1, 0, 0, 0);
                // Sets the gap between the TOP1 icon and its text, converted from 2 dp to pixels
                // for the current screen.
                holder.getLabel().setCompoundDrawablePadding(ScreenUtils.dp2px(2.0f));
                holder.getLabel().setVisibility(View.VISIBLE);
                holder.getLabel().setText("上小时 TOP1");
                holder.getLabel().setTextColor(this.activity.getResources().getColor(R.color.white));
                holder.getLabel().setBackground(this.activity.getResources().getDrawable(R.drawable.bg_live_anchor_top_label));
            } else {
                holder.getLabel().setVisibility(View.GONE);
            }
        } else {
            // Clears the TOP1 icon that a recycled holder may still carry from an earlier bind
            // before showing a plain tag.
            holder.getLabel().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.getLabel().setVisibility(View.VISIBLE);
            holder.getLabel().setText(tag);
            holder.getLabel().setTextColor(this.activity.getResources().getColor(R.color.text_color_3));
            holder.getLabel().setBackground(this.activity.getResources().getDrawable(R.drawable.bg_live_anchor_label));
        }
        TextView title = holder.getTitle();
        SubViewData view7 = item.getAnchorViewAction().getView();
        // The title view shows the description, while the nickname view below shows getTitle();
        // the two names do not match their sources.
        title.setText(view7 != null ? view7.getDescription() : null);
        SubViewData view8 = item.getAnchorViewAction().getView();
        // Decoration is shown only when non-empty; the text is read a second time through the same
        // null check.
        if (TextUtils.isEmpty(view8 != null ? view8.getDecoration() : null)) {
            holder.getDecoration().setVisibility(View.GONE);
        } else {
            holder.getDecoration().setVisibility(View.VISIBLE);
            TextView decoration = holder.getDecoration();
            SubViewData view9 = item.getAnchorViewAction().getView();
            decoration.setText(view9 != null ? view9.getDecoration() : null);
        }
        TextView nickName = holder.getNickName();
        SubViewData view10 = item.getAnchorViewAction().getView();
        nickName.setText(view10 != null ? view10.getTitle() : null);
        SubViewData view11 = item.getAnchorViewAction().getView();
        // The tip drives the visitor icon and the count together, so both are visible or both are
        // hidden.
        if (TextUtils.isEmpty(view11 != null ? view11.getTip() : null)) {
            holder.getVisitorIcon().setVisibility(View.GONE);
            holder.getVisitorCount().setVisibility(View.GONE);
        } else {
            holder.getVisitorIcon().setVisibility(View.VISIBLE);
            holder.getVisitorCount().setVisibility(View.VISIBLE);
            TextView visitorCount = holder.getVisitorCount();
            SubViewData view12 = item.getAnchorViewAction().getView();
            if (view12 != null) {
                str = view12.getTip();
            } else {
                str = null;
            }
            visitorCount.setText(str);
        }
        // The listener is attached on every bind, so the item it captures is always the one
        // currently bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view13) {
                // Taps are passed on only when the anchor's action is non-null; otherwise the
                // click is consumed with no effect.
                if (item.getAnchorViewAction().getAction() != null) {
                    LiveAnchorDelegate.getClickListener(LiveAnchorDelegate.this).onAnchorClick(item);
                }
            }
        });
        SubViewData view13 = item.getAnchorViewAction().getView();
        // The battle icon is shown only when the view exists and pkState equals 2; any other
        // value, or a null view, hides it.
        if (view13 != null && view13.getPkState() == 2) {
            holder.getBattleIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getBattleIcon().setVisibility(View.GONE);
        }
    }

    /**
     * Static accessor used by the anonymous click handler to reach clickListener.
     */
    public static final OnLiveAnchorClickListener getClickListener(LiveAnchorDelegate liveAnchorDelegate) {
        return liveAnchorDelegate.clickListener;
    }

    // Full rebind only when there is no partial-update payload
    @Override
    public void onBindViewHolder(AnchorViewHolder holder, LiveAnchor item, List<? extends Object> payloads) {
        if (payloads.isEmpty()) {
            // super routes to the two-argument bind above; with a non-empty payload list nothing
            // runs, so the views keep what the last full bind set.
            super.onBindViewHolder(holder, item, payloads);
        }
    }

    @Override
    public AnchorViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        // Logs each holder creation, which shows how often new rows are inflated rather than
        // recycled.
        LogUtil.log("LiveAnchorDelegate", "onCreateViewHolder: ");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_anchor, parent, false);
        return new AnchorViewHolder(view);
    }

    public static final class AnchorViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView album;
        public final RoundImageView albumCover;
        public final ImageView battleIcon;
        public final TextView decoration;
        public final TextView label;
        public final TextView nickName;
        public final TextView title;
        public final ImageView visitorIcon;
        public final TextView visitorCount;

        /**
         * Finds all nine views once per inflated card; each cast requires the matching view type
         * in layout_live_anchor.
         */
        public AnchorViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.title);
            this.title = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.decoration);
            this.decoration = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.tv_label);
            this.label = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.album);
            this.album = (RoundImageView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.tv_nick_name);
            this.nickName = (TextView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.iv_visitor);
            this.visitorIcon = (ImageView) findViewById6;
            View findViewById7 = itemView.findViewById(R.id.tv_visitor_count);
            this.visitorCount = (TextView) findViewById7;
            View findViewById8 = itemView.findViewById(R.id.iv_battle);
            this.battleIcon = (ImageView) findViewById8;
            View findViewById9 = itemView.findViewById(R.id.album_cover);
            this.albumCover = (RoundImageView) findViewById9;
            // The album and its cover get identical RoundImageView settings: type 1, corner 3 and
            // a 6 dp radius.
            this.album.setType(1);
            this.album.setCorner(3);
            this.album.setBorderRadiusInDP(6);
            this.albumCover.setType(1);
            this.albumCover.setCorner(3);
            this.albumCover.setBorderRadiusInDP(6);
        }

        public final RoundImageView getAlbum() {
            return this.album;
        }

        public final RoundImageView getAlbumCover() {
            return this.albumCover;
        }

        public final ImageView getBattleIcon() {
            return this.battleIcon;
        }

        public final ImageView getVisitorIcon() {
            return this.visitorIcon;
        }

        public final TextView getDecoration() {
            return this.decoration;
        }

        public final TextView getLabel() {
            return this.label;
        }

        public final TextView getNickName() {
            return this.nickName;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getVisitorCount() {
            return this.visitorCount;
        }
    }

    /**
     * onAnchorBind is called on each full bind and onAnchorClick only on taps whose anchor has a
     * non-null action.
     */
    public interface OnLiveAnchorClickListener {
        void onAnchorBind(LiveAnchor liveAnchor);

        void onAnchorClick(LiveAnchor liveAnchor);

        public static final class DefaultImpls {
            public static void defaultImpl(OnLiveAnchorClickListener onLiveAnchorClickListener, LiveAnchor item) {
            }
        }
    }
}
