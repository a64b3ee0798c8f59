package com.qq.ac.android.live.gift.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponentAdapter;
import com.tencent.ilive.giftpanelcomponent_interface.callback.PanelEventListener;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift pages of the gift panel: the gifts in pages of PAGE_SIZE, each a grid; a tap on a gift
 * chooses it (one to send, at the time of the tap) and tells the combo listener.
 */
public class PageGiftView extends ViewPager {
    public static final int PAGE_SIZE = 8;

    private final GiftPanelComponentAdapter adapter;
    private final View topView;
    private final List<PanelGiftInfo> gifts = new ArrayList<>();
    private CommonPageGiftView.OnPageNumChange pageNumChange;
    private CommonPageGiftView.OnClickCombGiftListener combGiftListener;
    private CommonPageGiftView.OnScrollOverListener scrollOverListener;
    private PanelEventListener parentPEL;
    private int sendCount;
    private long timeSeq;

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
        getAdapter().notifyDataSetChanged();
    }

    public List<PanelGiftInfo> getGiftInfoList() {
        return gifts;
    }

    public int getGiftCount() {
        return gifts.size();
    }

    public int getPageNum() {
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
        if (position >= 0 && position < getPageNum()) {
            setCurrentItem(position, false);
        }
    }

    /** Forgets the chosen gift and the listeners when the panel goes. */
    public void release() {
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
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int page) {
            GridView grid = new GridView(container.getContext());
            grid.setNumColumns(PAGE_SIZE / 2);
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
                    TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                    PanelGiftInfo gift = pageGifts.get(position);
                    name.setText(gift.mGiftName + "\n" + gift.mPrice);
                    return name;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> {
                sendCount = 1;
                timeSeq = System.currentTimeMillis();
                if (combGiftListener != null) {
                    combGiftListener.onGiftClick(parent, view, position, id, pageGifts.get(position));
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
