/*
 * Lays the gift list out as ViewPager pages, each a 4-column GridView over a slice of one shared
 * list, and turns taps into combo sends. A tap on a new gift stores it in chosen, zeroes sendCount
 * and stamps timeSeq. Each later tap on that same object calls send, which prices the gift against
 * BalanceHelper's last known balance and reports to parentPEL.
 */
package com.qq.ac.android.live.gift.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.live.gift.BalanceHelper;
import com.qq.ac.android.live.gift.bean.AnchorPanelGiftInfo;
import com.qq.ac.android.live.gift.bean.PanelSendGiftInfo;
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponentAdapter;
import com.tencent.ilive.giftpanelcomponent_interface.callback.PanelEventListener;
import com.tencent.ilive.giftpanelcomponent_interface.model.GiftUserInfo;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift pages of the gift panel: the gifts in pages of PAGE_SIZE, each a grid; a tap on a gift
 * chooses it (marked, a new combo from the time of the tap) and tells the combo listener, and a tap
 * on the chosen gift sends one more of it: with the viewer's last known balance (coins, or stones
 * for a stone gift) short of its price the panel hears onLeftBalanceLow, else the send event with
 * the balance left (sendComboGiftEvent, then sendGift).
 */
public class PageGiftView extends ViewPager {
    /**
     * With PAGE_SIZE / 2 = 4 columns, a full page is two rows.
     */
    public static final int PAGE_SIZE = 8;
    private static final int CHOSEN_COLOR = 0xFFFF8F00;

    private final GiftPanelComponentAdapter adapter;
    private final View topView;
    /**
     * The grids read subList views of this list, so after it changes every page must be rebuilt,
     * as setGiftInfoList does.
     */
    private final List<PanelGiftInfo> gifts = new ArrayList<>();
    private CommonPageGiftView.OnPageNumChange pageNumChange;
    private CommonPageGiftView.OnClickCombGiftListener combGiftListener;
    private CommonPageGiftView.OnScrollOverListener scrollOverListener;
    private PanelEventListener parentPEL;
    /**
     * Sends in the current combo; a new choice or release sets it back to zero.
     */
    private int sendCount;
    /**
     * Time of the tap that chose the current gift, sent as the combo sequence of all its sends.
     */
    private long timeSeq;
    /**
     * Compared by identity, so another object with the same gift id counts as a new choice.
     */
    private PanelGiftInfo chosen;

    public PageGiftView(Activity context, GiftPanelComponentAdapter adapter, View topView) {
        super(context);
        this.adapter = adapter;
        this.topView = topView;
        setAdapter(new Pages());
    }

    public void setOnPageChangeListener(CommonPageGiftView.OnPageNumChange listener) {
        pageNumChange = listener;
    }

    public void setOnClickCombGiftListener(CommonPageGiftView.OnClickCombGiftListener listener) {
        combGiftListener = listener;
    }

    public void setOnScrollOverListener(CommonPageGiftView.OnScrollOverListener listener) {
        scrollOverListener = listener;
    }

    public void setParentPEL(PanelEventListener listener) {
        parentPEL = listener;
    }

    /** Shows the gifts (none for null) from the first page. */
    public void setGiftInfoList(List<PanelGiftInfo> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        // Notifies before the reset so that, through POSITION_NONE, every page over the old list
        // is replaced.
        getAdapter().notifyDataSetChanged();
        resetPage();
    }

    public List<PanelGiftInfo> getGiftInfoList() {
        return gifts;
    }

    public int getGiftCount() {
        return gifts.size();
    }

    public int getPageNum() {
        // Rounds up: 0 gifts give 0 pages, 8 give 1, and 9 give (9 + 7) / 8 = 2.
        return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** The page of the gift with this id, or -1 when no gift has it. */
    public int getPageForGift(long giftId) {
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).mGiftId == giftId) {
                return i / PAGE_SIZE;
            }
        }
        return -1;
    }

    public int getSendCount() {
        return sendCount;
    }

    public long getTimeSeq() {
        return timeSeq;
    }

    public void resetPage() {
        setCurrentItem(0, false);
    }

    public void selectPage(int position) {
        // Ignores out-of-range positions, including every position when there are no pages.
        if (position >= 0 && position < getPageNum()) {
            setCurrentItem(position, false);
        }
    }

    /** Sends one more of the chosen gift, or tells the panel that the balance is short of its price. */
    private void send(PanelGiftInfo gift) {
        PanelSendGiftInfo event = new PanelSendGiftInfo();
        // Stone gifts and getPrice() apply only to AnchorPanelGiftInfo; other gifts use mPrice
        // against the coin balance.
        boolean stone = gift instanceof AnchorPanelGiftInfo && ((AnchorPanelGiftInfo) gift).isTypeStone();
        int price = gift instanceof AnchorPanelGiftInfo ? ((AnchorPanelGiftInfo) gift).getPrice() : gift.mPrice;
        // BalanceHelper is only read here: a coin balance of 100 and a price of 30 leave 70, which
        // is sent as preCalcLeftBalance, while a balance of 20 leaves -10.
        long left = (stone ? BalanceHelper.getStoneBalance() : BalanceHelper.getBalance()) - price;
        if (left < 0) {
            if (parentPEL != null) {
                // The shortfall arrives as a negative int, -10 here, and sendCount is left as it
                // was.
                parentPEL.onLeftBalanceLow((int) left);
            }
            return;
        }
        // Counted first, so the first send after a choice carries mComboCount 1 and the next
        // carries 2, while mComboCurrSendCount stays 1 per tap.
        sendCount++;
        if (stone) {
            event.setType(PanelSendGiftInfo.getStoneType());
        }
        if (gift instanceof AnchorPanelGiftInfo) {
            event.setGiftExtType(((AnchorPanelGiftInfo) gift).getGiftExtType());
        }
        event.mGiftId = gift.mGiftId;
        event.mGiftName = gift.mGiftName;
        event.mGiftType = gift.mGiftType;
        event.mBigIconUrl = gift.mBigIcon;
        event.mComboCurrSendCount = 1;
        event.mComboCount = sendCount;
        event.mComboSeq = timeSeq;
        event.mRoomId = adapter.getRoomId();
        GiftUserInfo user = adapter.getGiftUserInfo();
        event.mSenderUid = user.mSenderUid;
        event.mSenderBusinessUid = user.mSenderBusinessUid;
        event.mSenderClientType = user.mSenderClientType;
        event.mSenderName = user.mSenderName;
        event.mSenderHeadUrl = user.mSenderHeadUrl;
        // The adapter's receiver becomes the play target of the event.
        event.mPlayUin = user.mReceiverUid;
        event.mPlayName = user.mReceiverName;
        event.preCalcLeftBalance = left;
        if (parentPEL != null) {
            // With no parentPEL the count still rises but nothing is sent.
            parentPEL.sendComboGiftEvent(event);
            parentPEL.sendGift(event);
        }
    }

    /** Forgets the chosen gift and the listeners when the panel goes. */
    public void release() {
        // The gift list and the page and scroll listeners stay set.
        chosen = null;
        sendCount = 0;
        combGiftListener = null;
        parentPEL = null;
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return getPageNum();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged destroy and rebuild every page over the current list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int page) {
            GridView grid = new GridView(container.getContext());
            grid.setNumColumns(PAGE_SIZE / 2);
            // Page 1 of 9 gifts covers indices [8, 9), which is one gift.
            final List<PanelGiftInfo> pageGifts = gifts.subList(page * PAGE_SIZE, Math.min(gifts.size(), (page + 1) * PAGE_SIZE));
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return pageGifts.size();
                }

                @Override
                public Object getItem(int position) {
                    return pageGifts.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return pageGifts.get(position).mGiftId;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses a recycled TextView cell when there is one; the cell shows name and
                    // price on two lines.
                    TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                    PanelGiftInfo gift = pageGifts.get(position);
                    name.setText(gift.mGiftName + "\n" + gift.mPrice);
                    // Re-read on every getView, so notifying the grid's adapter moves the mark.
                    name.setBackgroundColor(gift == chosen ? CHOSEN_COLOR : Color.TRANSPARENT);
                    return name;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> {
                PanelGiftInfo gift = pageGifts.get(position);
                // A second tap on the chosen object sends rather than re-choosing.
                if (gift == chosen) {
                    send(gift);
                    return;
                }
                chosen = gift;
                // A new choice starts a fresh combo; only this page's grid is then redrawn.
                sendCount = 0;
                timeSeq = System.currentTimeMillis();
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                if (combGiftListener != null) {
                    // The listener hears new choices, not sends.
                    combGiftListener.onGiftClick(parent, view, position, id, gift);
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
