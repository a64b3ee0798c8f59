/*
 * Base for gift list screens that send clicks, exposures and page starts to an optional
 * FormItemView reporter. Subclasses supply the page name, the list view and the gift data.
 * Exposures are sent for the rows on screen each time the list stops scrolling, and once after
 * each show. The show pass is posted to the list so that positions reflect the finished layout.
 * Every report call does nothing while no reporter is set.
 */
package com.qq.ac.android.view.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ui.view.FormItemView;

public abstract class BaseGiftFragment extends ComicBaseFragment implements CustomListView.OnCustomScrollListener {

    /**
     * Optional; stays null until setReporter is called.
     */
    private FormItemView reporter;

    @NotNull
    @Override
    public String getReportPageId() {
        return "";
    }

    public void setReporter(FormItemView reporter) {
        this.reporter = reporter;
    }

    protected void reportClick(String id, int index) {
        if (reporter != null) {
            reporter.onItemAdded(getPageName(), id, index);
        }
    }

    protected void reportExposure(String id, int index) {
        if (reporter != null) {
            reporter.onItemUpdated(getPageName(), id, index);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reports each on-screen gift that isItemReportable allows. Nothing is remembered between
     * calls, so a row that stays visible is reported again on every idle.
     */
    protected void reportVisibleItems() {
        List<Gift> giftList = getGiftList();
        if (giftList == null) {
            return;
        }

        ListView listView = getListView();
        if (listView == null) {
            return;
        }

        LogUtil.info("BaseGiftFragment", "reportList: " + listView.getFirstVisiblePosition() + " " + listView.getLastVisiblePosition() + " " + listView.getHeaderViewsCount());

        // Both bounds drop the header rows, and i indexes giftList directly. For example,
        // first 0 and last 6 with one header gives i 0..5, reported as 1..6. The loop stops early
        // past the end of the list.
        for (int i = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount()); i <= listView.getLastVisiblePosition() - listView.getHeaderViewsCount(); i++) {
            if (i >= giftList.size()) {
                break;
            }

            Gift item = giftList.get(i);

            if (isItemReportable(i)) {
                reportExposure(item.comicId, i + 1);
            }

        }
    }

    /**
     * Hook for subclasses to skip rows by their 0-based gift index; by default every row is
     * reported.
     */
    protected boolean isItemReportable(int index) {
        return true;
    }

    /**
     * Arguments arrive as text then id and are passed on as id then text, the same order
     * reportDetail uses.
     */
    protected void reportDetailClick(String text, String id) {
        if (reporter != null) {
            reporter.onFormSubmit(getPageName(), id, text);
        }
    }

    public abstract String getPageName();

    protected void reportSuccess(String id) {
        if (reporter != null) {
            // Sent with the fixed "succeed" label in the second argument.
            reporter.onItemTapped(getPageName(), "succeed", id);
        }
    }

    protected void reportDetail(String id, String text) {
        if (reporter != null) {
            reporter.onFormSubmit(getPageName(), id, text);
        }
    }

    protected void reportPageStart() {
        if (reporter != null) {
            reporter.onItemRemoved(getPageName());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state reports; fling and touch scroll are ignored, so a scroll is reported
        // once, when it settles.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                reportVisibleItems();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // Runs on every show, even when the gift list is empty.
        reportPageStart();

        List<Gift> giftList = getGiftList();
        if (giftList == null || giftList.isEmpty() || getListView() == null) {
            return;
        }

        // Posted so the visible range is read after the pending layout pass.
        getListView().post(this::reportVisibleItems);
    }

    public abstract ListView getListView();

    public abstract List<Gift> getGiftList();
}
