/*
 * Feeds a RecyclerView of rank entries framed by one header row and one footer row. Each entry
 * goes to the star delegate when rankType is 6 and to the common delegate otherwise. When rankData
 * is empty but comicRanks is not, position 1 shows a single shared PageStateView sized to the
 * screen height less 120dp. showLoading, showEmpty and hidePageState clear the list and switch
 * that view's state, and retry taps on it go to the listener's onRefresh.
 */
package com.qq.ac.android.rank.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ralratix.beacon.ReportTarget;

import com.qq.ac.android.adapter.HeaderAndFooterAdapter;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.rank.delegate.RankCommonListDelegate;
import com.qq.ac.android.rank.delegate.RankStarListDelegate;
import com.qq.ac.android.rank.model.RankData;
import com.qq.ac.android.rank.ui.RankListActivity;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.PageStateView;

import java.util.ArrayList;

public class RankListAdapter extends HeaderAndFooterAdapter implements PageStateView.PageStateListener2 {
    private RankListActivity.RankItemListener rankListener;
    /**
     * Raw list of RankData entries. It is public and can be replaced from outside, so every reader
     * here except clearData checks it for null.
     */
    public ArrayList rankData;

    /**
     * Read only by getItemCount, where a non-empty list keeps rows on screen even while rankData
     * is empty.
     */
    private ArrayList<ComicRank> comicRanks;
    /**
     * Compared with 6 in getItemViewType to choose star rows, and passed to the common delegate as
     * its list style.
     */
    private int rankType = 4;

    /**
     * Made once in the constructor and reused as the item view of every page-state holder.
     */
    private PageStateView pageStateView;

    private RankCommonListDelegate commonDelegate;
    private RankStarListDelegate starDelegate;

    /**
     * pageStateView stays null if the item view is not a PageStateView.
     */
    private static class PageStateViewHolder extends RecyclerView.ViewHolder {
        public PageStateView pageStateView;
        public PageStateViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView instanceof PageStateView) {
                pageStateView = (PageStateView) itemView;
            }
        }
    }

    public RankListAdapter(Activity context, RankListActivity.RankItemListener listener, ReportTarget reportTarget) {
        this.rankListener = listener;
        rankData = new ArrayList();

        pageStateView = new PageStateView(context);
        pageStateView.setPageStateClickListener(this);

        commonDelegate = new RankCommonListDelegate(context, listener);
        starDelegate = new RankStarListDelegate(context, reportTarget);
    }

    private void setPageStateLayout(PageStateViewHolder holder) {
        // Height is the screen height minus 120dp. For example, a 2000px screen at 3x density
        // gives 2000 - 360 = 1640px.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(120.0F));
        holder.pageStateView.setLayoutParams(layoutParams);
    }

    public void setStarRankIndex(int index) {
        starDelegate.setPosition(index);
    }
    
    public void setComicRanks(ArrayList<ComicRank> comicRanks) {
        this.comicRanks = comicRanks;
    }

    public void setCommonTab(String tab) {
        commonDelegate.setSourcePage(tab);
    }

    public void setStarTab(String tab) {
        starDelegate.setSourceTag(tab);
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;

        commonDelegate.setListStyle(rankType);
    }

    /**
     * Clearing first makes position 1 the page-state row, provided comicRanks is non-empty.
     * Otherwise getItemCount returns 0 and no row is shown.
     */
    public void showEmpty() {
        if (rankData != null) {
            rankData.clear();
        }
        pageStateView.showEmptyWithOptions(false, 3, 0, "暂无榜单", "", null, false, false);
        notifyDataSetChanged();
    }

    public void hidePageState() {
        if (rankData != null) {
            rankData.clear();
        }
        // Puts the page-state view into its error state through showError(false) after clearing
        // the list.
        pageStateView.showError(false);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return 1;
    }

    public int getFooterCount() {
        return 1;
    }

    @Override
    public int getItemCount() {
        // With both lists empty there are no rows at all, not even the header and footer.
        if ((rankData == null || rankData.isEmpty())
                && (comicRanks == null || comicRanks.size() == 0)) {
            return 0;
        }

        int itemCount = 0;
        if (rankData == null || rankData.isEmpty()) {
            // Data is empty but comicRanks is present, so there are two rows: the header and, at
            // position 1, the page-state view. With 5 entries the count is 1 + 5 + 1 = 7.
            itemCount = getHeaderCount() + getFooterCount();
        } else {
            itemCount = getHeaderCount() + rankData.size() + getFooterCount();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 100;
        } else if (position == 1 && (rankData == null || rankData.size() == 0)) {
            return 3;
        } else if (isFooterPosition(position)) {
            return 101;
        } else if (rankType == 6) {
            return 4;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer types (100 and 101) are not bound here. getItemData returns null
        // outside the data range, and the delegates receive that null as is.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 2:
                commonDelegate.bindViewHolder(holder, position, getItemData(position));
                break;
            case 3: {
                PageStateViewHolder viewHolder = (PageStateViewHolder) holder;
                setPageStateLayout(viewHolder);
                break;
            }
            case 4:
                starDelegate.onBindViewHolder((RankStarListDelegate.RankStarListViewHolder) holder, position, getItemData(position));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                return createSimpleHolder(headerView);
            case 101:
                return createSimpleHolder(footerView);
            case 3:
                return new PageStateViewHolder(pageStateView);
            case 4:
                return starDelegate.onCreateViewHolder(parent, viewType);
            default:
                return commonDelegate.createViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Every holder, including header, footer and page-state holders, goes to the common
        // delegate's collect observer hooks, paired with the detach below.
        commonDelegate.attachCollectObserver(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        commonDelegate.detachCollectObserver(holder);
    }

    @Override
    public void onRetry() {
        rankListener.onRefresh();
    }

    @Override
    public void onLoadingBack() {
    }

    @Override
    public void onBack() {

    }

    public void showLoading() {
        if (rankData != null) {
            rankData.clear();
        }
        pageStateView.showLoading(false);
        notifyDataSetChanged();
    }

    /**
     * Creates the list if it was set to null, then adds after the existing entries, so repeated
     * calls accumulate.
     */
    public void appendData(ArrayList list) {
        if (this.rankData == null) {
            this.rankData = new ArrayList();
        }
        this.rankData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Unlike the other methods, this assumes rankData is non-null.
        rankData.clear();
        notifyDataSetChanged();
    }

    public RankData getItemData(int position) {
        if (rankData == null || rankData.size() == 0) {
            return null;
        }

        // Shifts past the header row, so position 1 maps to index 0. With 5 entries, position 6
        // maps to index 5 and returns null, and so does position 0.
        position--;
        if (position < 0 || position >= rankData.size()) {
            return null;
        }

        return (RankData) rankData.get(position);
    }

}
