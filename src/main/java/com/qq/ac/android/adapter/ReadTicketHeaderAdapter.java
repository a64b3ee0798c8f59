/*
 * Builds the content row of the ticket-selection screen: a horizontal, page-snapping RecyclerView
 * whose pages come from ReadTicketLayoutAdapter, plus a two-tab strip with a moving underline, a
 * balance line and an empty-state image. The activity calls setData first; binding then passes the
 * same lists, intercept data, mode flag, image loader and presenter down to the inner adapter. The
 * scroll listener, the tab clicks and setLineLeftMargin share the ticketHolder field and the two
 * underline margins computed during bind. As a result, the underline follows drag progress and
 * settles on the snapped page. The tab strip is shown only when both ticket lists are non-empty.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.DimenRes;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.presenter.ReadTicketPresenter;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.FlipAnimation;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

import ui.view.ReadTicketView;

/**
 * 阅读券选择头部
 */
public class ReadTicketHeaderAdapter extends HeaderAndFooterAdapter implements View.OnClickListener {
    private ReadTicketSelectActivity activity;
    /**
     * setData replaces both lists by reference and may pass null, so every reader here checks for
     * null before size().
     */
    private List<ReadTicketBuyIntercept.TicketInfo> ticketList = new ArrayList<>();
    private List<ReadTicketBuyIntercept.TicketInfo> borrowTicketList = new ArrayList<>();
    private ReadTicketBuyIntercept ticketBuyIntercept;
    /**
     * In simple mode the balance panel is hidden, and getItemCount reports one more slot than in
     * normal mode.
     */
    private boolean isSimpleMode;
    private ReadTicketPresenter presenter;
    /**
     * Assigned only when onCreateViewHolder builds a type-1 holder. onClick, setLineLeftMargin and
     * the tab-line check in bindTicketData act on the most recently created content holder, not
     * necessarily the holder being bound.
     */
    private TicketHolder ticketHolder;
    private ReadTicketView imageLoader;
    /**
     * Underline left margins for page 0 and page 1. They are computed in bindTicketData, and the
     * scroll listener interpolates between them.
     */
    private int leftMarginStart;
    private int leftMarginEnd;

    public ReadTicketHeaderAdapter(ReadTicketSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * A non-null layoutAdapter marks the holder as already wired. Rebinding then only refreshes
     * data and does not attach a second PagerSnapHelper, which would throw because the
     * RecyclerView already has a fling listener.
     */
    private void setupTicketList(TicketHolder holder) {
        if (holder.layoutAdapter != null) {
            return;
        }

        holder.layoutManager = new LinearLayoutManager(activity);
        holder.layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.ticketRecycler.setLayoutManager(holder.layoutManager);
        holder.layoutAdapter = new ReadTicketLayoutAdapter(activity);
        holder.ticketRecycler.setAdapter(holder.layoutAdapter);
        // Makes each fling settle on exactly one page, which handleScrollState relies on through
        // findSnapView.
        holder.snapHelper = new PagerSnapHelper();
        holder.snapHelper.attachToRecyclerView(holder.ticketRecycler);
    }

    // 按滑动比例移动tab下划线
    private void updateLineOffset(RecyclerView recyclerView){
        // A left edge of 0 means the first visible page is exactly aligned, so there is nothing to
        // interpolate.
        if (recyclerView.getChildAt(0).getLeft()==0){
            return;
        }
        // Fraction of the screen width that the first visible page has slid left. For example, a
        // child left of -540 on a 1080 px screen gives rate 0.5.
        float rate = -(float) recyclerView.getChildAt(0).getLeft() / ScreenUtils.getScreenWidth();
        // Skips moves under 1% of the screen; a positive left edge gives a negative rate and is
        // skipped here too.
        if (rate < 0.01) {
            return;
        }
        // With start 258 and end 786, rate 0.5 gives 258 + 528 * 0.5 = 522.
        int margin = leftMarginStart + (int) ((leftMarginEnd - leftMarginStart) * rate);
        setLineLeftMargin(margin);
    }

    /**
     * In non-simple mode ticketBuyIntercept is dereferenced, so setData must have supplied it; the
     * discount tip is shown only when its text is non-null.
     */
    private void bindBalanceInfo(TicketHolder holder) {
        if (isSimpleMode) {
            holder.simpleTicketMsg.setVisibility(View.GONE);
            holder.bgView.setBackgroundColor(ContextCompat.getColor(activity, ThemeColors.getBackgroundColor()));
        } else {
            holder.simpleTicketMsg.setVisibility(View.VISIBLE);
            holder.simpleBalance.setText("账户余额：" + ticketBuyIntercept.dqCount + "点券 + " + ticketBuyIntercept.ydCount + "阅点");
            holder.bgView.setBackgroundColor(ContextCompat.getColor(activity, ThemeColors.getDividerColor()));
            if (ticketBuyIntercept.discountTips != null) {
                holder.discountTips.setVisibility(View.VISIBLE);
                holder.discountTips.setText(ticketBuyIntercept.discountTips);
            } else {
                holder.discountTips.setVisibility(View.GONE);
            }
        }
    }

    private void setLineLeftMargin(int margin) {
        // The cast requires tabLine to sit in a RelativeLayout, and ticketHolder must already
        // exist.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ticketHolder.tabLine.getLayoutParams();
        layoutParams.leftMargin = margin;
        ticketHolder.tabLine.setLayoutParams(layoutParams);
    }

    private void bindTicketData(final TicketHolder holder) {
        // 设置背景高度
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) holder.bgView.getLayoutParams();
        // Background fills the screen below the action bar and the notch-aware status bar, minus 5
        // px. For example, 2340 - 168 - 96 - 5 = 2071.
        bgParams.height = ScreenUtils.getScreenHeight() - activity.getResources()
                .getDimensionPixelSize(DimenRes.actionbar_height) - ScreenNotchUtils.getStatusBarHeightWithNotch(activity) - 5;
        holder.bgView.setLayoutParams(bgParams);

        // 没有阅读券时，显示空提示
        if (ticketList == null || ticketList.size() == 0) {
            // The empty state appears only when both lists are null or empty; if either has items,
            // the pager is shown.
            if (borrowTicketList == null || borrowTicketList.size() == 0) {
                holder.linTab.setVisibility(View.GONE);
                holder.ticketRecycler.setVisibility(View.GONE);
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.emptyPic.setImageResource(DrawableRes2.read_ticket_choose_empty);
                return;
            }
        }
        holder.ticketRecycler.setVisibility(View.VISIBLE);
        holder.emptyLayout.setVisibility(View.GONE);
        // Must run before setData on the next line, because it creates layoutAdapter on the first
        // bind.
        setupTicketList(holder);
        holder.layoutAdapter.setData(ticketList, borrowTicketList, ticketBuyIntercept, isSimpleMode, imageLoader, presenter);
        holder.layoutAdapter.notifyDataSetChanged();
        bindBalanceInfo(holder);

        // 以下为tab处理，包含动画上划线的位置
        if (hasTickets()) {
            holder.linTab.setVisibility(View.VISIBLE);
            holder.collTab.setOnClickListener(this);
            holder.borrowTab.setOnClickListener(this);
            addScrollListener(holder);
            // At density 3 on a 1080 px screen, start is 540 - 282 = 258 and end is 540 + 246 =
            // 786.
            leftMarginStart = ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPxWithContext(activity, 94.0F);
            leftMarginEnd = ScreenUtils.getScreenWidth() / 2 + ScreenUtils.dpToPxWithContext(activity, 82.0F);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ticketHolder.tabLine.getLayoutParams();
            // A margin of 0 is treated as never positioned, so a margin already moved by scrolling
            // survives a rebind.
            if (layoutParams.leftMargin == 0) {
                setLineLeftMargin(leftMarginStart);
            }
            // Runs FlipAnimation(0, 180) once on the discount icon, lasting 1000 ms after a 1000
            // ms delay; it restarts on every bind of this row.
            Animation flipAnimation = new FlipAnimation(0.0F, 180.0F);
            flipAnimation.setRepeatCount(0);
            flipAnimation.setDuration(1000);
            flipAnimation.setStartOffset(1000);
            holder.discountIcon.startAnimation(flipAnimation);
        } else {
            holder.linTab.setVisibility(View.GONE);
        }
    }

    /**
     * The flag stops each rebind from adding another listener, since stacked listeners would each
     * move the underline.
     */
    private void addScrollListener(final TicketHolder holder) {
        if (holder.scrollListenerAdded) {
            return;
        }
        holder.scrollListenerAdded = true;
        holder.ticketRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastPosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                handleScrollState(newState);
            }

            private void handleScrollState(int newState) {
                // When scrolling stops, the underline snaps to the exact margin for the snapped
                // page (page 0 to start, any other page to end). This replaces the interpolated
                // value left by onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = holder.snapHelper.findSnapView(holder.layoutManager);
                    int position = holder.layoutManager.getPosition(snapView);
                    if (lastPosition != position) {
                        lastPosition = position;
                    }
                    if (lastPosition == 0) {
                        setLineLeftMargin(leftMarginStart);
                    } else {
                        setLineLeftMargin(leftMarginEnd);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves the underline on every scroll frame, whether the scroll comes from a drag
                // or from a tab click's smoothScrollToPosition.
                updateLineOffset(recyclerView);
            }
        });
    }

    private boolean hasTickets() {
        // True only when both lists are non-null and non-empty, matching the two-page case in
        // ReadTicketLayoutAdapter.getItemCount.
        return (ticketList != null && ticketList.size() != 0)
                && (borrowTicketList != null && borrowTicketList.size() != 0);
    }

    /**
     * Only stores references; the views change on the next bind of the content row.
     */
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
    }

    @Override
    public int getItemCount() {
        // With header and footer both set, the count is 3 in simple mode and 2 otherwise. With
        // exactly one of them set, it is 2 or 1. With neither, it is 1 regardless of mode.
        if (headerView != null && footerView != null) {
            if (isSimpleMode) {
                return 3;
            } else {
                return 2;
            }
        } else if ((headerView != null && footerView == null) ||
                (headerView == null && footerView != null)) {
            if (isSimpleMode) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 100 and 101 mark the header and footer, and 1 marks the content row; onCreateViewHolder
        // switches on the same values.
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
        // Only the content row is bound; header and footer holders wrap views that are supplied
        // ready-made.
        if (type == 1) {
            if (viewholder instanceof TicketHolder) {
                bindTicketData((TicketHolder) viewholder);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Before a content holder exists there is no pager to scroll.
        if (ticketHolder == null) {
            return;
        }
        int viewId = v.getId();
        // Tab clicks only scroll the pager, to page 0 or page 1; the underline then follows
        // through the scroll listener.
        if (viewId == ViewIds.tab_coll) {
            ticketHolder.ticketRecycler.smoothScrollToPosition(0);
        } else if (viewId == ViewIds.tab_borrow) {
            ticketHolder.ticketRecycler.smoothScrollToPosition(1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int type) {
        View view = null;
        switch (type) {
            case 1: {
                // Recorded in ticketHolder so that clicks and underline updates can reach this
                // pager.
                view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_ticket_head_recycler, null);
                ticketHolder = new TicketHolder(view);
                return ticketHolder;
            }
            case 100: {
                return createSimpleHolder(headerView);
            }
            case 101: {
                return createSimpleHolder(footerView);
            }
            default: {
                // Unlike case 1, this holder is not stored in ticketHolder.
                view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_ticket_head_recycler, null);
                return new TicketHolder(view);
            }
        }
    }

    /**
     * Caches the content layout's views and holds the pager's adapter, layout manager and snap
     * helper, which setupTicketList fills lazily; scrollListenerAdded records that
     * addScrollListener has already run for this holder.
     */
    public class TicketHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View bgView;
        public View linTab;
        public View collTab;
        public View borrowTab;
        public View tabLine;
        public RelativeLayout simpleTicketMsg;
        public TextView simpleBalance;
        public TextView discountTips;
        public RecyclerView ticketRecycler;
        public ImageView discountIcon;
        public View emptyLayout;
        public ImageView emptyPic;
        public ReadTicketLayoutAdapter layoutAdapter;
        public LinearLayoutManager layoutManager;
        public PagerSnapHelper snapHelper;
        public boolean scrollListenerAdded;

        public TicketHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                return;
            }
            rootView = itemView;
            bgView = rootView.findViewById(ViewIds.bg_view);
            linTab = rootView.findViewById(ViewIds.lin_tab);
            collTab = rootView.findViewById(ViewIds.tab_coll);
            borrowTab = rootView.findViewById(ViewIds.tab_borrow);
            ThemeTextView borrowTabText = rootView.findViewById(ViewIds.tab_borrow_text);
            discountIcon = rootView.findViewById(ViewIds.discount_icon);
            tabLine = rootView.findViewById(ViewIds.tab_line);
            simpleTicketMsg = rootView.findViewById(ViewIds.simple_ticket_msg);
            simpleBalance = rootView.findViewById(ViewIds.simple_balance);
            discountTips = rootView.findViewById(ViewIds.discount_tips);
            ticketRecycler = rootView.findViewById(ViewIds.recycler_ticket);
            ticketRecycler.setHasFixedSize(true);
            emptyLayout = rootView.findViewById(ViewIds.empty_layout);
            emptyPic = rootView.findViewById(ViewIds.empty_pic);
        }
    }
}
