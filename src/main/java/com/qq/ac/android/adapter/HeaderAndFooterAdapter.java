/*
 * Base RecyclerView adapter that holds optional header and footer views and wraps them in holders
 * of view types 100 and 101, leaving data rows to subclasses. Its own getItemCount returns zero,
 * so isFooterPosition only gives useful answers once a subclass reports its real count. Subclasses
 * combine isHeaderPosition and isFooterPosition with their own view-type codes.
 */
package com.qq.ac.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.view.payload.PayLoadAdapter;

public class HeaderAndFooterAdapter extends PayLoadAdapter {

    public View headerView = null;

    public View footerView = null;
    
    public class HeaderHolder extends RecyclerView.ViewHolder{
        protected HeaderHolder() {
            super(null);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder{
        protected FooterHolder() {
            super(null);
        }
    }

    /**
     * Setting a view sends no notification; it takes effect on the next count and view-type query.
     */
    public void setFooterView(View footerView){
        this.footerView = footerView;
    }

    public void setHeaderView(View headerView){
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                return createSimpleHolder(headerView);
            case 101:
                return createSimpleHolder(footerView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /* nothing to do */
    }

    protected RecyclerView.ViewHolder createSimpleHolder(View view) {

        // Don't allow holder to get a view that has already been added to other view.
        if (null != view && null != view.getParent()) {
            ((ViewGroup)(view.getParent())).removeView(view);
        }

        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    protected RecyclerView.ViewHolder createHeaderAndFooterViewHolder(View view) {
        return createSimpleHolder(view);
    }

    public boolean hasHeader() {
        return this.headerView != null;
    }

    public boolean hasFooter() {
        return this.footerView != null;
    }

    protected boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    /** A row's praise changed; does nothing here, subclasses that show praise counts override it. */
    public void onPraiseChanged(RecyclerView.ViewHolder holder, int position, String targetID, int style, int praiseCount) {
    }

    /**
     * This check goes through getItemCount, which subclasses override, so the footer is the row
     * after the header and all data rows; e.g. with 1 header and 5 items, the footer is at
     * position 6.
     */
    protected boolean isFooterPosition(int position) {
        return footerView != null && position == getItemCount() - 1;
    }
}
