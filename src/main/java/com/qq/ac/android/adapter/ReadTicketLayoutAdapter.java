/*
 * Supplies the pages of the horizontal ticket pager: one page per non-empty list, each a
 * three-column grid backed by ReadTicketAdapter with a tips text below. Page 0 shows permanent
 * tickets, or borrow tickets when there are no permanent ones, and page 1 shows borrow tickets.
 * setData must run before binding, because it dereferences ticketBuyIntercept to derive
 * userToPayCount, and page 0's tips read the same object.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.presenter.ReadTicketPresenter;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;

import java.util.ArrayList;
import java.util.List;

import ui.view.ReadTicketView;

/**
 * 阅读券分页列表：永久券页与借阅券页
 */
public class ReadTicketLayoutAdapter extends HeaderAndFooterAdapter {
    private ReadTicketSelectActivity activity;
    private List<ReadTicketBuyIntercept.TicketInfo> ticketList = new ArrayList<>();
    private List<ReadTicketBuyIntercept.TicketInfo> borrowTicketList = new ArrayList<>();
    private ReadTicketBuyIntercept ticketBuyIntercept;
    private boolean isSimpleMode;
    private int userToPayCount;
    private ReadTicketPresenter presenter;
    private ReadTicketView imageLoader;

    public ReadTicketLayoutAdapter(ReadTicketSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates the grid adapter, layout manager and tips width once per holder, keyed on
     * ticketAdapter being null; data and tips are rewritten on every bind.
     */
    private void bindPage(final TicketHolder holder, int position) {
        if (holder.ticketAdapter == null) {
            holder.ticketAdapter = new ReadTicketAdapter(activity);
            holder.gridManager = new GridLayoutManager(activity, 3);
            holder.ticketRecycler.setLayoutManager(holder.gridManager);

            RelativeLayout.LayoutParams tipsParam = (RelativeLayout.LayoutParams) holder.tipsText.getLayoutParams();
            int spacerWidth = ScreenUtils.dpToPxWithContext(activity, 20.0F);
            // For example, at density 3 on a 1080 px screen the tips text is 1080 - 60 = 1020 px
            // wide.
            int tipsWidth = ScreenUtils.getScreenWidth() - spacerWidth;
            tipsParam.width = tipsWidth;
            holder.tipsText.setLayoutParams(tipsParam);
        }
        if (position == 0) {
            // 第一页：永久券，没有永久券时显示借阅券
            if (ticketList == null || ticketList.size() == 0) {
                // The second argument is 1 whenever borrow tickets are passed, as on page 1, and 2
                // for permanent tickets.
                holder.ticketAdapter.setData(borrowTicketList, 1, isSimpleMode, imageLoader, presenter);
            } else {
                holder.ticketAdapter.setData(ticketList, 2, isSimpleMode, imageLoader, presenter);
            }
            String normalCollTickTips = "1.永久券与作品绑定，不可阅读其他作品\n" +
                    "2.使用永久券后，可永久阅读购买的作品章节\n" +
                    "3.购买时优先抵扣阅点，不同作品可抵扣阅点比例不同。每100点券=1元，可在“我的账户”中查询明细\n" +
                    "4.点劵到账偶有延迟，敬请谅解；如遇问题，请在\"我的-问题反馈\"中反馈\n";
            // When borrowTicketState is anything but 2, an extra item 5 is added and the closing
            // item becomes 6; when it is 2, the closing item is 5.
            String copyrightRightTips = ticketBuyIntercept.borrowTicketState != 2 ?
                    "5.应版权方要求，该作品仅支持购买永久券\n" : "";
            String tips = (ticketBuyIntercept.borrowTicketState != 2 ? "6." : "5.") + "平台倡导理性消费。未成年人请在监护人的陪同下消费。";
            holder.tipsText.setText(normalCollTickTips + copyrightRightTips + tips);
        } else {
            // 借阅券
            String firstTips = AppPreferences.isBorrowTicket7DaysSwitch() ? "7天" : "3天";
            holder.ticketAdapter.setData(borrowTicketList, 1, isSimpleMode, imageLoader, presenter);
            holder.tipsText.setText(holder.itemView.getResources().getString(StringResourceIds.buy_borrow_ticket_tips, firstTips));
        }
        // The adapter is set after its data so the grid renders the page just chosen.
        holder.ticketRecycler.setAdapter(holder.ticketAdapter);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when both lists are null or empty, 2 when both have items, and 1 otherwise.
        // Header and footer are not counted.
        if (ticketList == null || ticketList.size() == 0) {
            if (borrowTicketList == null || borrowTicketList.size() == 0) {
                return 0;
            }
        }
        if ((ticketList != null && ticketList.size() != 0) &&
                (borrowTicketList != null && borrowTicketList.size() != 0)) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 100;
        } else if (isFooterPosition(position)) {
            return 101;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int pos) {
        if (viewholder == null) {
            return;
        }

        int type = getItemViewType(pos);
        switch (type) {
            case 1: {
                if (viewholder instanceof TicketHolder) {
                    // pos is used directly as the page index, so page 0 is always the first
                    // content page.
                    bindPage((TicketHolder) viewholder, pos);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int type) {
        View view = null;
        switch (type) {
            case 1: {
                view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_ticket_recycler, null);
                return new TicketHolder(view);
            }
            case 100: {
                view = headerView;
                return createSimpleHolder(view);
            }
            case 101: {
                view = footerView;
                return createSimpleHolder(view);
            }
            default: {
                view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_ticket_recycler, null);
                return new TicketHolder(view);
            }
        }
    }

    public void setData(List<ReadTicketBuyIntercept.TicketInfo> ticketList,
                        List<ReadTicketBuyIntercept.TicketInfo> borrowTicketList,
                        ReadTicketBuyIntercept ticketBuyIntercept,
                        boolean isSimpleMode,
                        ReadTicketView imageLoader,
                        ReadTicketPresenter presenter) {
        this.ticketList = ticketList;
        this.borrowTicketList = borrowTicketList;
        this.ticketBuyIntercept = ticketBuyIntercept;
        this.isSimpleMode = isSimpleMode;
        this.imageLoader = imageLoader;
        this.presenter = presenter;
        // Chapters still unpaid after both ticket counts are subtracted. For example, 10 - 3 - 4 =
        // 3, while 5 - 3 - 4 = -2 is clamped to 0 on the next line.
        userToPayCount = ticketBuyIntercept.userToPayChapterCount - ticketBuyIntercept.borrowTicketCount - ticketBuyIntercept.collTicketCount;
        userToPayCount = userToPayCount < 0 ? 0 : userToPayCount;
    }

    /**
     * Holds the page's tips text and its grid; bindPage fills ticketAdapter and gridManager
     * lazily.
     */
    public class TicketHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tipsText;
        public ReadTicketAdapter ticketAdapter;
        public RecyclerView ticketRecycler;
        public GridLayoutManager gridManager;

        public TicketHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                return;
            }
            rootView = itemView;
            tipsText = rootView.findViewById(ViewIds.tips);
            ticketRecycler = rootView.findViewById(ViewIds.recycler_ticket);
            ticketRecycler.setHasFixedSize(true);
        }
    }
}
