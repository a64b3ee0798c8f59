/*
 * A gift page that wraps a PageGiftView pager and keeps an external LiveGiftRadioGroup page
 * indicator in step with it. setGiftInfoList hands the list to the pager, records its size and
 * sets the off-screen page limit to the page count. updatePageNum then rebuilds or hides the
 * indicator, and each page selection moves the highlighted dot. Most other methods forward
 * straight to the pager, which is released when the view leaves the window.
 */
package com.qq.ac.android.live.gift.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponentAdapter;
import com.tencent.ilive.giftpanelcomponent_interface.callback.PanelEventListener;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo;

import java.util.List;

/**
 * 常规礼物页
 */
public class CommonPageGiftView extends LinearLayout {

    public GiftPanelComponentAdapter adapter;

    public LiveGiftRadioGroup radioGroup;

    public PageGiftView pageGiftView;
    public int dataSize = 0;

    public CommonPageGiftView(Activity context, GiftPanelComponentAdapter adapter, View topView, LiveGiftRadioGroup rg) {
        super(context);
        this.adapter = adapter;
        this.initViews(context, topView, rg);
    }


    public final void initViews(Activity context, View topView, LiveGiftRadioGroup rg) {
        // The radio group is stored before the pager listeners are attached, because
        // onPageSelected and updateRadioSelection read it.
        this.radioGroup = rg;
        pageGiftView = new PageGiftView(context, this.adapter, topView);

        pageGiftView.setOnPageChangeListener(new OnPageNumChange() {
        });

        addView(pageGiftView);

        pageGiftView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only syncs when the selected page has a matching dot; positions past the
                // indicator's children are ignored here.
                if (position < radioGroup.getChildCount()) {
                    updateRadioSelection();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void setGiftInfoList(List<PanelGiftInfo> panelGifts) {
        pageGiftView.setGiftInfoList(panelGifts);
        // A null list is still passed to the pager, but dataSize keeps its previous value.
        if (panelGifts != null) {
            dataSize = panelGifts.size();
        }
        // Setting the limit to the page count keeps all pages created while swiping; with 3 pages,
        // every page stays alive.
        pageGiftView.setOffscreenPageLimit(pageGiftView.getPageNum());
    }


    /**
     * False when the pager is missing or on page 0.
     */
    public boolean isNotFirstPage() {
        return pageGiftView != null && pageGiftView.getCurrentItem() != 0;
    }

    /**
     * 重置页数
     */
    public void resetPage() {
        if (pageGiftView != null) {
            pageGiftView.resetPage();
        }
    }


    public int getDataSize() {
        return dataSize;
    }

    public int getGiftCount() {
        return pageGiftView.getGiftCount();
    }

    public List<PanelGiftInfo> getGiftInfoList() {
        if (pageGiftView != null) {
            return pageGiftView.getGiftInfoList();
        }
        // Returns null, not an empty list, when no pager exists.
        return null;
    }

    public int getPageForTime(long timeStamp) {
        return pageGiftView.getPageForGift(timeStamp);
    }

    /**
     * 获取当前数
     */
    public int getSendCount() {
        return pageGiftView.getSendCount();
    }

    /**
     * 获取当时时间
     */
    public long getTimeSeq() {
        return pageGiftView.getTimeSeq();
    }

    public void release() {
        pageGiftView.release();
    }


    /**
     * 选择指定的页数
     */
    public void selectPage(int position) {
        pageGiftView.selectPage(position);
    }


    /**
     * 设置亮点同步
     */
    public final void updateRadioSelection() {
        // With no dots, nothing happens. Otherwise the pager index is clamped to the last dot:
        // with 5 pages but 3 dots, page 4 highlights dot 2.
        if (radioGroup.getChildCount() > 0) {
            int index = pageGiftView.getCurrentItem();
            if (index >= radioGroup.getChildCount()) {
                index = radioGroup.getChildCount() - 1;
            }
            radioGroup.setCurrent(index);
        }
    }

    /**
     * 更新页数
     */
    @SuppressLint("LongLogTag")
    public void updatePageNum() {
        int pageNum = pageGiftView.getPageNum();
        Log.e("CommonPageGiftView|GiftAnimation", "pageNum  =" + pageNum);
        // One page or none hides the indicator with INVISIBLE, which keeps its layout space.
        if (pageNum <= 1) {
            radioGroup.setVisibility(INVISIBLE);
        } else {
            radioGroup.setVisibility(VISIBLE);
            radioGroup.setPageNum(pageNum);
            // Must follow setPageNum, because the rebuilt dots have no size or background until
            // setCurrent styles them.
            updateRadioSelection();
        }
    }

    public static LiveGiftRadioGroup getRadioGroup(CommonPageGiftView target) {
        return target.radioGroup;
    }

    public static void syncRadioGroup(CommonPageGiftView target) {
        target.updateRadioSelection();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * 设置连击礼物通知
     */
    public interface OnClickCombGiftListener {
        /**
         * 礼物点击触发
         */
        void onGiftClick(AdapterView<?> parent, View view, int position, long id, PanelGiftInfo mSendGiftInfo);

        void onCombGiftChanged(int pageNum, long receiveNum, long peopleNum, boolean isFreeGift);
    }

    public interface OnScrollOverListener {

    }

    public interface OnPageNumChange {
    }

    public void setOnClickCombGiftListener(OnClickCombGiftListener onClickCombGiftListener) {
        // The listener is silently dropped when no pager exists.
        if (pageGiftView != null) {
            pageGiftView.setOnClickCombGiftListener(onClickCombGiftListener);
        }
    }

    public void setOnScrollOverListener(OnScrollOverListener listener) {
        pageGiftView.setOnScrollOverListener(listener);
    }

    public void setParentPEL(PanelEventListener parentPEL) {
        pageGiftView.setParentPEL(parentPEL);
    }
}
