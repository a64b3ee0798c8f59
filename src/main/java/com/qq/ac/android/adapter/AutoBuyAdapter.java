/*
 * Shows the comics for which automatic ticket purchase is set up, one row per ComicAutoBuy, as a
 * BaseAdapter tied to its hosting list activity. appendBuys replaces the whole backing list and
 * redraws. getView reuses rows through a holder stored in the view's tag, then fills in the cover,
 * title, set time and ticket label. Tapping a row's cancel text sends a click report and opens a
 * dialog. The dialog's callback either replaces that row's entry or removes it, and tells the
 * activity to show its empty state once the last row is gone.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;
import app.dialog2.DialogHelper;
import toast.ToastHelper;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ComicAutoBuy;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.activity.AutoBuyComicListActivity;
import com.qq.ac.android.view.fragment.dialog.AutoBuyTicketDialog;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

public class AutoBuyAdapter extends BaseAdapter {

    /**
     * Backing rows, created empty in the constructor and afterwards only cleared, refilled, set or
     * removed, so getCount reads its size directly.
     */
    private List<ComicAutoBuy> buyList;
    /**
     * Serves as the inflater context, the image-load owner, the dialog host and the receiver of
     * showEmpty.
     */
    private AutoBuyComicListActivity activity;

    public AutoBuyAdapter(AutoBuyComicListActivity activity) {
        buyList = new ArrayList<>();
        this.activity = activity;
    }

    public boolean isListEmpty() {
        return buyList == null || buyList.isEmpty();
    }

    /**
     * Replaces rather than appends: for example, a call with [a, b] followed by a call with [c]
     * leaves the single row c. A null argument makes addAll throw.
     */
    public void appendBuys(List<ComicAutoBuy> autoBuyList) {

        // clear列表内容
        if (buyList != null && !buyList.isEmpty()) {
            buyList.clear();
        }

        if (buyList != null) {
            buyList.addAll(autoBuyList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return buyList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ComicAutoBuy item = buyList.get(position);
        // Inflating only when convertView is null, and keeping the holder as the view's tag, lets
        // scrolled-off rows be reused without repeating the findViewById lookups.
        AutoBuyHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new AutoBuyHolder();
            view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_auto_buy_comic_item, null);
            holder.coverView = (ImageView) view.findViewById(ViewIds.cover);
            holder.titleView = (TextView) view.findViewById(ViewIds.title);
            holder.ticketTypeView = (ThemeTextView) view.findViewById(ViewIds.ticket_type);
            holder.timeView = (TextView) view.findViewById(ViewIds.time);
            holder.cancelView = (TextView) view.findViewById(ViewIds.cancel);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AutoBuyHolder) view.getTag();
        }

        // Every visible field and the click listener are set on each call, so a reused row never
        // keeps data from the comic it showed before.
        ImageLoader2.getInstance().loadInto(activity, item.coverUrl, holder.coverView);
        holder.titleView.setText(item.title);
        holder.timeView.setText("设置时间:" + StringFormatUtils.formatDate(item.openTime));
        // Ticket type 2 gets text type 10 and the permanent-ticket label, and type 5 gets text
        // type 2 and the membership label. Any other value, such as 3, falls through to text type
        // 8 and the borrow-ticket label.
        holder.ticketTypeView.setTextType(item.ticketType == 2 ? 10 : (item.ticketType == 5 ? 2 : 8));
        holder.ticketTypeView.setText(item.ticketType == 2 ? "永久券" : (item.ticketType == 5 ? "会员任读权益" : "借阅券"));
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report carries the comic id at the position this row was bound with.
                BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(activity).withEventType("ticket_config").withCategoryName("reset").withExts(buyList.get(position).comicId));
                DialogHelper.showAutoBuyDialog(activity, new AutoBuyTicketDialog.AutoBuyCallback() {
                    @Override
                    public void onTicketTypeChanged(ComicAutoBuy autoBuy, int adapterPosition) {
                        // The dialog hands back the updated entry and its index, and the entry
                        // replaces the old one in place.
                        buyList.set(adapterPosition, autoBuy);
                        notifyDataSetChanged();
                        ToastHelper.showDefaultToast(activity.getString(StringResourceIds.set_success));
                    }

                    @Override
                    public void onAutoBuySet(ComicAutoBuy autoBuy, int adapterPosition) {
                        // Removes the row at the bound position and redraws. When no rows remain,
                        // the activity switches to its empty view.
                        buyList.remove(position);
                        notifyDataSetChanged();
                        if (buyList.size() == 0) {
                            activity.showEmpty();
                        }
                        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.cancel_auto_buy));
                    }
                }, buyList.get(position), position);
            }
        });

        return view;
    }


    class AutoBuyHolder {
        public ImageView coverView;
        public TextView titleView;
        public ThemeTextView ticketTypeView;
        public TextView timeView;
        public TextView cancelView;
    }
}
