/*
 * Shows a paged list of leagues, with LeaguePresenter fetching pages and calling back through the
 * ILeagueList methods. loadData creates a presenter and requests the current page, and the list's
 * load-more listener requests each following page. page and hasMore are shared between the
 * load-more listener and the callbacks. The listener increments page before requesting it, and a
 * failed load-more decrements it again so the next scroll retries the same page. A failure while
 * the adapter is still empty shows a full error view, whose click calls loadData again.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.LeagueListAdapter;
import com.qq.ac.android.presenter.LeaguePresenter;
import com.qq.ac.android.bean.httpresponse.LeagueListResponse;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.interfacev.ILeagueList;

public class LeagueListActivity extends BaseActionBarActivity implements ILeagueList {
    private TextView titleView;
    private LinearLayout backButton;
    private LinearLayout loadingView;
    private RelativeLayout errorView;
    private CustomListView listView;
    private LeagueListAdapter adapter;

    private LeaguePresenter presenter;
    /**
     * Updated from each response; while false, load-more requests are skipped.
     */
    private boolean hasMore=true;
    /**
     * Page numbers start at 1. This is only incremented by a load-more and only decremented by a
     * failed one.
     */
    private int page=1;
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_league_list);
        initViews();
        initBackClick();
        loadData();
    }
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        loadingView = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorView = (RelativeLayout) findViewById(R.id.placeholder_error);
        listView = (CustomListView) findViewById(R.id.league_list);
        adapter = new LeagueListAdapter(this);
        listView.setAdapter(adapter);
        listView.setCanLoadMore(true);
        listView.setOnLoadListener(loadMoreListener);
        titleView.setText("超人气社团");
    }

    private void initBackClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is always set here, because onNewCreate always calls loadData.
        presenter.unSubscribe();
    }

    protected void loadData() {
        // Each call, including a retry from the error view, creates a new presenter and replaces
        // the stored reference.
        presenter = new LeaguePresenter(this);
        presenter.getList(page);
    }

    public void showContent(){
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowLoading(){
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onShowError(){
        // An empty adapter means the first page failed, so a full-screen error with retry is
        // shown; otherwise a load-more failed and only the footer is reset.
        if(adapter == null || adapter.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else {
            // If a scroll raised page from 2 to 3 and that request failed, page returns to 2, and
            // the next load-more asks for 3 again.
            page--;
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onShowLeagueList(LeagueListResponse leagueListResponse) {
        // Both branches end the footer's loading state; setNoMore is used only when the server
        // reports no further pages.
        hasMore = leagueListResponse.hasMore();
        if(hasMore) {
            listView.setCanLoadMore(true);
            listView.onLoadMoreComplete();
        }else {
            listView.setNoMore();
            listView.onLoadMoreComplete();
        }
        // The first page sets the list and later pages are appended to it.
        if(adapter.isEmpty()) {
            adapter.setList(leagueListResponse.getLeagueList());
        }else {
            adapter.addList(leagueListResponse.getLeagueList());
        }
        showContent();
    }

    private CustomListView.LoadMoreListener loadMoreListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (hasMore) {
                page++;
                presenter.getList(page);
            }
        }
    };

    @Override
    public void onBaseViewReady() {
    }

    @Override
    public String getReportPageId() {
        return "";
    }
}
