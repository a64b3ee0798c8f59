/*
 * Shows reading tickets in a grid inside ReadTicketSelectActivity, with optional header and footer
 * rows from HeaderAndFooterAdapter. setData supplies the ticket list, the type and the
 * ReadTicketView callback, and it must run before any tap, because the click handler calls that
 * callback. Each bound cell sizes itself from the screen width, fills its price and discount
 * views, and reports selected tickets back to the activity. A tap marks the ticket chosen and
 * opens a dialog through the callback. The dialog's dismiss listener clears the choice and redraws
 * the list, and the clicking flag blocks further taps until then.
 */
package com.qq.ac.android.adapter;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.presenter.ReadTicketPresenter;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import ui.view.ReadTicketView;

public class ReadTicketAdapter extends HeaderAndFooterAdapter{

    /**
     * Adapter position of the last tapped ticket, or -1 when none; the cell at this position is
     * drawn with its select icon.
     */
    int selectedPosition = -1;

    private ReadTicketSelectActivity activity;

    private List<ReadTicketBuyIntercept.TicketInfo> tickets = new ArrayList<>();

    private int ticketType;//为2表示收藏券

    /**
     * Set by a tap and cleared when the dialog is dismissed, so only one ticket dialog opens at a
     * time.
     */
    private boolean clicking = false;

    /**
     * When true, every ticket frame gets a stroke of 4, not only the selected one.
     */
    private boolean showSelected = false;

    private ReadTicketView ticketCallback;

    public ReadTicketAdapter(ReadTicketSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // No tickets means no rows at all, even with a header or footer set. Otherwise one extra
        // row is added per present view; e.g. 6 tickets with only a header gives 7.
        if (tickets == null || tickets.size() == 0) {
            return 0;
        } else {
            if(null != headerView && null != footerView){
                return tickets.size() + 2;
            }else if(null != headerView && null == footerView){
                return tickets.size() + 1;
            }else if(null == headerView && null != footerView){
                return tickets.size() + 1;
            }else{
                return tickets.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(isHeaderPosition(position)){
            return 100;
        }else if(isFooterPosition(position)){
            return 101;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        if (holder == null) {
            return;
        }

        // The instanceof test also rejects a null ticket, and the view-type check keeps header and
        // footer positions away from getTicket.
        if(getItemViewType(pos) == 1 && holder instanceof TicketHolder && getTicket(pos) instanceof ReadTicketBuyIntercept.TicketInfo) {
            bindTicket((TicketHolder)holder, getTicket(pos), pos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                return createSimpleHolder(headerView);
            case 101:
                return createSimpleHolder(footerView);
            case 1:
                View view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_ticket_item, parent, false);
                RecyclerView.ViewHolder  vh = new TicketHolder(view);
                return vh;
            default:
                return new TicketHolder(LayoutInflater.from(activity).inflate(LayoutRes2.layout_ticket_item, parent, false));
        }
    }

    /**
     * Caches the child views of one ticket cell; the discount_type view is read into a local
     * variable and not kept.
     */
    public class TicketHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public RelativeLayout mainLayout;
        public ThemeRelativeLayout ticketLayout;
        public TextView countText;
        public TextView msgText;
        public TextView oldPriceText;
        public TextView newPriceText;
        public View dottedLine;
        public RelativeLayout discountLayout;
        public TextView discountCountText;
        public View topLayout;
        public View bottomLayout;
        public ImageView selectIcon;
        public ImageView discountIcon;

        public TicketHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            itemView = view;
            mainLayout = (RelativeLayout) view.findViewById(ViewIds.main);
            ticketLayout = (ThemeRelativeLayout) itemView.findViewById(ViewIds.rel_ticket);
            countText = (TextView) itemView.findViewById(ViewIds.ticket_count);
            msgText = (TextView) itemView.findViewById(ViewIds.ticket_msg);
            oldPriceText = (TextView) itemView.findViewById(ViewIds.old_dq_count);
            newPriceText = (TextView) itemView.findViewById(ViewIds.use_dq_count);
            dottedLine = itemView.findViewById(ViewIds.dotted_line);
            discountLayout = (RelativeLayout) itemView.findViewById(ViewIds.rel_discount);
            ImageView discountTag = (ImageView) itemView.findViewById(ViewIds.discount_type);
            discountCountText = (TextView) itemView.findViewById(ViewIds.discount_count);
            topLayout = itemView.findViewById(ViewIds.layout_top);
            bottomLayout = itemView.findViewById(ViewIds.layout_bottom);
            selectIcon = (ImageView) itemView.findViewById(ViewIds.select_icon);
            discountIcon = (ImageView) itemView.findViewById(ViewIds.readticket_discount_icon);
        }
    }

    private void bindTicket(final TicketHolder holder, final ReadTicketBuyIntercept.TicketInfo ticket, final int position) {
        final int screenWidth = ScreenUtils.getScreenWidth();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.mainLayout.getLayoutParams();
        // Cell width is a third of the screen after 10dp is taken off; e.g. a 1080px screen at 3x
        // density gives (1080 - 30) / 3 = 350px. The height is then fixed at 130dp, replacing the
        // width-based value.
        params.width = (screenWidth - ScreenUtils.dpToPxWithContext(activity, 10.0F)) / 3;
        params.height = params.width;
        params.height = ScreenUtils.dpToPxWithContext(activity, 130.0F);
        holder.mainLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams ticketParams = (RelativeLayout.LayoutParams) holder.ticketLayout.getLayoutParams();
        // The inner ticket frame takes 40dp off in the same way, so it is narrower than its cell:
        // on the same screen, (1080 - 120) / 3 = 320px.
        ticketParams.width = (screenWidth - ScreenUtils.dpToPxWithContext(activity, 40.0F)) / 3;
        ticketParams.height = ScreenUtils.dpToPxWithContext(activity, 130.0F);
        holder.ticketLayout.setLayoutParams(ticketParams);

        if (showSelected) {
            holder.ticketLayout.setStroke(4);
        } else {
            holder.ticketLayout.setStroke(0);
        }
        holder.countText.setText(ticket.count + "张");
        if(ticket.isLast()) {
            holder.msgText.setVisibility(View.VISIBLE);
        } else {
            holder.msgText.setVisibility(View.GONE);
        }

        // A ticket counts as discounted when it needs the first-discount icon or has a non-zero
        // discount. The icon takes priority over the text badge, and the badge is hidden when its
        // text is empty.
        if(ticket.needShowFirstDiscountIcon() || ticket.discount != (float)0.0) {
            holder.oldPriceText.setVisibility(View.VISIBLE);
            if(ticket.needShowFirstDiscountIcon()) {
                holder.discountIcon.setVisibility(View.VISIBLE);
                holder.discountLayout.setVisibility(View.GONE);
            } else {
                holder.discountIcon.setVisibility(View.GONE);
                if(TextUtils.isEmpty(ticket.discountText)) {
                    holder.discountLayout.setVisibility(View.GONE);
                } else {
                    holder.discountLayout.setVisibility(View.VISIBLE);
                    // Type 2 gets a different badge background from every other type.
                    if(ticketType == 2) {
                        holder.discountCountText.setBackgroundResource(DrawableRes2.coll_gift_bg);
                    } else {
                        holder.discountCountText.setBackgroundResource(DrawableRes2.borrow_gift_bg);
                    }
                    holder.discountCountText.setText(ticket.discountText);
                }
            }
            // Strike-through marks the original price; setFlags replaces all paint flags, so
            // anti-aliasing is set again in the same call.
            holder.oldPriceText.getPaint().setAntiAlias(true);
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.oldPriceText.setText(ticket.price);
            holder.newPriceText.setText(ticket.discountPrice);
            holder.newPriceText.setTextColor(ContextCompat.getColor(activity, ThemeColors.getSupportColorRed()));
            holder.oldPriceText.setVisibility(View.VISIBLE);
        } else {
            // A ticket without a discount shows only its regular price in the normal text colour.
            // Every discount view is hidden explicitly because a recycled holder may still show
            // them from a discounted ticket.
            holder.oldPriceText.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.GONE);
            holder.discountIcon.setVisibility(View.GONE);
            holder.newPriceText.setText(ticket.price);
            holder.newPriceText.setTextColor(ContextCompat.getColor(activity, ThemeColors.getTextColor9()));
            holder.oldPriceText.setVisibility(View.GONE);
        }
        // A cell is drawn as selected if its ticket already has a non-zero chooseCount or it sits
        // at the tapped position. Each such bind calls activity.selectTicket, so every rebind
        // reports the ticket again.
        if(ticket.chooseCount != 0 || selectedPosition == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            activity.selectTicket(ticket);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // A tap sets chooseCount to 1 and shows the select icon at once, without waiting for a
        // rebind; the dismiss listener undoes both when the dialog closes.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clicking) {
                    return;
                }
                clicking = true;
                ticket.chooseCount = 1;
                selectedPosition = position;
                holder.selectIcon.setVisibility(View.VISIBLE);
                ticketCallback.showTicketDialog(ticketType, ticket,new TicketDismissListener(ticketType, ticket));
            }
        });
    }

    /**
     * Subtracts one when a header exists; e.g. with a header, position 1 maps to tickets index 0.
     */
    private ReadTicketBuyIntercept.TicketInfo getTicket(int position) {
        return headerView == null ? tickets.get(position) : tickets.get(position - 1);
    }

    /**
     * Stores the caller's list reference rather than copying it, and sends no change notification,
     * so rows only update on the next notify.
     */
    public void setData(List<ReadTicketBuyIntercept.TicketInfo> checkedTicket, int type, boolean showSelected, ReadTicketView callback, ReadTicketPresenter presenter) {
        tickets = checkedTicket;
        ticketType = type;
        this.showSelected = showSelected;
        ticketCallback = callback;
    }

    /**
     * Resets selection state when a ticket dialog closes. It clears clicking so taps work again,
     * zeroes chooseCount, sets selectedPosition back to -1, and redraws every row so the select
     * icon disappears.
     */
    private class TicketDismissListener implements DialogInterface.OnDismissListener {

        public ReadTicketBuyIntercept.TicketInfo ticket;

        public TicketDismissListener(int ticketType, ReadTicketBuyIntercept.TicketInfo ticket){
            this.ticket = ticket;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            clicking = false;
            ticket.chooseCount = 0;
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }
}
