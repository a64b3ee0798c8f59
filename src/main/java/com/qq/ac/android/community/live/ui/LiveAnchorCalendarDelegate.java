/*
 * Binds a LiveAnchorCalendarItem to a calendar row for a MultiType list: it loads a picture and
 * shows a title message, both read through getInfo().getView(). onCreateViewHolder inflates the
 * layout once per holder and caches both views. onBindViewHolder refills them on each bind, and
 * that is the only place item data is read. The constructor stores the shared follow-click
 * listener, but bind attaches no click handler, so taps on this row are not passed on.
 */
package com.qq.ac.android.community.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewDelegate;
import com.qq.ac.android.R;
import com.qq.ac.android.community.live.data.LiveAnchorCalendarItem;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.SubViewData;

public final class LiveAnchorCalendarDelegate extends ItemViewDelegate<LiveAnchorCalendarItem, LiveAnchorCalendarDelegate.CalendarViewHolder> {
    public LiveFollowAnchorActivity.OnLiveFollowClickListener onLiveFollowClickListener;

    public LiveAnchorCalendarDelegate(LiveFollowAnchorActivity.OnLiveFollowClickListener onLiveFollowClickListener) {
        this.onLiveFollowClickListener = onLiveFollowClickListener;
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, LiveAnchorCalendarItem item) {
        ImageLoaderHelper default_ = ImageLoaderHelper.getDefault();
        View view = holder.itemView;
        Context context = view.getContext();
        DySubViewActionBase info = item.getInfo();
        // Any null step (info, view or pic) makes pic "", so the loader always gets a non-null
        // string.
        SubViewData subViewData = info != null ? info.getView() : null;
        String pic = subViewData != null ? subViewData.getPic() : null;
        if (pic == null) {
            pic = "";
        }
        default_.loadImage(context, pic, holder.getPicture());
        TextView message = holder.getMessage();
        // Only the message is null-checked. If the inflated layout has no R.id.msg, findViewById
        // returns null and the title step is skipped, whereas the picture view is used without a
        // check.
        if (message != null) {
            DySubViewActionBase info2 = item.getInfo();
            SubViewData subViewData2 = info2 != null ? info2.getView() : null;
            String title = subViewData2 != null ? subViewData2.getTitle() : null;
            // A missing title becomes "", which clears text left over from a recycled row.
            if (title == null) {
                title = "";
            }
            message.setText(title);
        }
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_calendar, parent, false);
        return new CalendarViewHolder(view);
    }

    public static final class CalendarViewHolder extends RecyclerView.ViewHolder {
        public final TextView message;
        public final ImageView picture;

        /**
         * findViewById returns null when the id is absent, so either field can be null if the
         * layout lacks that view.
         */
        public CalendarViewHolder(View itemView) {
            super(itemView);
            this.picture = (ImageView) itemView.findViewById(R.id.pic);
            this.message = (TextView) itemView.findViewById(R.id.msg);
        }

        public final TextView getMessage() {
            return this.message;
        }

        public final ImageView getPicture() {
            return this.picture;
        }
    }
}
