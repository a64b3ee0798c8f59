/*
 * Shows a paged list of live items, with an optional banner, pull-to-refresh and load-more.
 * onNewCreate builds the views and listeners, and each onResume calls loadLiveList. loadLiveList
 * either redraws the adapter's existing rows, when the saved fetch time is still inside the cache
 * window, or asks LivePresenter for page 1. The presenter's reply reaches showLiveList, where
 * currentPage decides whether rows replace or extend the list and hasMore drives the load-more
 * footer. The scroll listener stops the banner's auto-scroll while the list is scrolled past its
 * top rows and restarts it near the top.
 */
package com.qq.ac.android.view.activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.presenter.LivePresenter;
import com.qq.ac.android.adapter.LiveAdapter;
import com.qq.ac.android.bean.LiveListResponse;
import com.qq.ac.android.library.common.ActivityNavigator;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.interfacev.ILive;

public class LiveActivity extends BaseActionBarActivity implements ILive {
    private View rootView;
    private CustomListView liveList;
    private LiveAdapter liveAdapter;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private LivePresenter livePresenter;
    /**
     * Copied from the last successful response; load-more requests only while it is true.
     */
    private boolean hasMore;
    /**
     * Shared by refresh, load-more and showLiveList; the value 1 means the next response replaces
     * the list instead of appending.
     */
    private int currentPage = 1;
    private int pageSize = 40;
    /**
     * Holds the first visible row index from the scroll listener, not a pixel offset.
     */
    private int scrollY;
    private LinearLayout backButton;
    private LinearLayout searchButton;
    private TextView titleText;
    private TextView netDetectText;
    //上拉加载更多
    private CustomListView.OnLoadListener loadMoreListener = new CustomListView.OnLoadListener() {
        @Override
        public void onLoad() {
            // The page number is raised before the request, e.g. 1 becomes 2, so showLiveList
            // appends the result.
            if (hasMore) {
                currentPage++;
                livePresenter.loadLiveList(currentPage, pageSize);
                MtaUtil.onLiveClick("上拉一批", null, null);
            }
        }
    };

    //下拉刷新
    private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes showLiveList replace the banner and rows with the fresh data.
            currentPage = 1;
            livePresenter.loadLiveList(currentPage, pageSize);
            MtaUtil.onLiveClick("下拉刷新", null, null);
        }
    };

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        rootView = getLayoutInflater().inflate(R.layout.fragment_live, null);
        setContentView(rootView);
        liveList = (CustomListView) rootView
                .findViewById(R.id.list_live);
        if (Build.VERSION.SDK_INT < 19) {
            // below API 19 the list starts below the action bar
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveList
                    .getLayoutParams();
            layoutParams.topMargin = (int) getResources().getDimension(
                    R.dimen.actionbar_height);
            liveList.setLayoutParams(layoutParams);
        }
        loadingLayout = (LinearLayout) rootView
                .findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) rootView
                .findViewById(R.id.placeholder_error);

        backButton = (LinearLayout) rootView.findViewById(R.id.btn_actionbar_back);

        titleText = (TextView) rootView.findViewById(R.id.tv_actionbar_title);
        titleText.setText("直播");
        searchButton = (LinearLayout) findViewById(R.id.btn_actionbar_search);
        netDetectText = (TextView) rootView.findViewById(R.id.test_netdetect);
        netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        netDetectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(LiveActivity.this, NetDetectActivity.class);
            }
        });

        liveList.setHeaderDividersEnabled(false);
        liveList.setFooterDividersEnabled(false);
        liveList.setCanRefresh(true);
        liveList.setCanLoadMore(true);
        liveList.setOnLoadListener(loadMoreListener);
        liveList.setOnRefreshListener(refreshListener);
        liveList.setOnScrollYListener(new CustomListView.OnScrollYListener() {
            @Override
            public void onScroll(int firstVisibleItem, int offsetY) {
                // Nothing happens until the adapter exists and has a banner. The banner's
                // auto-scroll stops once the first visible row is past 1 and resumes at 0 or 1.
                if (null == liveAdapter || !liveAdapter.hasBanner()) {
                    return;
                }
                LiveActivity.this.scrollY = firstVisibleItem;
                if (firstVisibleItem > 1) {
                    pauseImageLoad();
                } else {
                    resumeImageLoad();
                }
            }
        });
        // The adapter is set after the scroll listener is attached; that listener returns early
        // while liveAdapter is null.
        liveAdapter = null;
        liveAdapter = new LiveAdapter(this);
        liveList.setAdapter(liveAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startSearchActivity(getActivity());
            }
        });

    }

    /**
     * Stops the banner's auto-scroll.
     */
    private void pauseImageLoad() {
        if (null != liveAdapter) {
            liveAdapter.stopBannerScroll();
        }
    }

    private void resumeImageLoad() {
        // The scrollY check keeps the banner still while the list is scrolled away from the top.
        if (null != liveAdapter && scrollY <= 1) {
            liveAdapter.startBannerScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLiveList();
    }

    private void loadLiveList() {
        // The presenter is created once, on the first load.
        if (null == livePresenter) {
            livePresenter = new LivePresenter(this);
        }
        currentPage = 1;

        //判断缓存是否存在
        long cacheTime = SharedPreferencesUtil.readLong("GET_LIVE_LIST_TIME", 0L);
        long timeDuration = CacheFacade.getCacheTime("Live/getLiveList");
        boolean cacheFristScreen = (cacheTime != 0)
                && ((System.currentTimeMillis() / 1000 - cacheTime) <= timeDuration)
                && (liveAdapter != null)
                && (liveAdapter.getCount() != 0);
        if (cacheFristScreen) {
            liveAdapter.notifyDataSetChanged();
        } else {
            //onResume刷新的时候，判断列表是否为空的。
            if (liveAdapter == null || liveAdapter.getCount() == 0) {
                onShowLoading();
            }
            livePresenter.loadLiveList(currentPage, pageSize);
        }
    }

    @Override
    public void showLiveList(LiveListResponse response) {
        // Only a non-null, successful response changes anything here.
        if (null != response && response.isSuccess()) {
            // Saved in seconds so that loadLiveList's freshness check compares like units.
            SharedPreferencesUtil.saveLong("GET_LIVE_LIST_TIME", System.currentTimeMillis() / 1000);

            if (response.getData() != null) {
                // Page 1 replaces the banner (an empty or missing banner turns it off) and the
                // rows; any later page only appends rows.
                if (currentPage == 1) {
                    if (response.getData().banner != null && !response.getData().banner.isEmpty()) {
                        liveAdapter.setHasBanner(true, response.getData().banner);
                    } else {
                        liveAdapter.setHasBanner(false, null);
                    }

                    liveAdapter.setList(response.getData().live);

                } else {
                    liveAdapter.addList(response.getData().live);
                }
            }

            // hasMore is updated even when the data block is null.
            hasMore = response.hasMore();
            if (hasMore) {
                liveList.setCanLoadMore(true);
            } else {
                liveList.showNoMoreFooter();
            }
            // Both indicators are completed whichever action started the request.
            this.liveList.onRefreshComplete();
            this.liveList.onLoadMoreComplete();

            onBaseViewReady();
        }
    }

    /**
     * onBaseViewReady, onShowLoading and onShowError each make exactly one of list, loading and
     * error visible; the null checks allow calls before the views exist.
     */
    @Override
    public void onBaseViewReady() {
        if (liveList != null) {
            liveList.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowLoading() {
        if (liveList != null) {
            liveList.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowError() {
        if (liveList != null) {
            liveList.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            // Tapping the error view retries through loadLiveList, which resets to page 1 and
            // shows loading while the list is empty.
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadLiveList();
                }
            });
        }
    }

    @Override
    public String getReportPageId() {
        return "";
    }
}
