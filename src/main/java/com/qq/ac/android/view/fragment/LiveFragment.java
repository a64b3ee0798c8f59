/*
 * Shows a paged live list with an optional auto-scrolling banner, requested through LivePresenter,
 * which calls back through the ILive methods showLiveList and the placeholder toggles. Each
 * onResume calls loadData, which skips the network when the saved fetch time is within the cache
 * time for "Live/getLiveList" and the adapter already has rows, and otherwise requests page 1.
 * showLiveList stamps the fetch time, replaces or appends rows depending on pageIndex and updates
 * hasMore for load-more. A scroll listener pauses the banner once the user scrolls past the first
 * rows, and a tab-click broadcast scrolls to the top while the live page is current.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.LiveAdapter;
import com.qq.ac.android.bean.LiveListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.presenter.LivePresenter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;
import com.qq.ac.android.view.interfacev.ILive;

public class LiveFragment extends HomeBaseFragment implements ILive {

    private RecommendActivity mActivity;
    private CustomListView listview;
    private LiveAdapter adapter;
    /**
     * Last first-visible child index reported by the scroll listener; it is updated only while the
     * adapter has a banner.
     */
    private int current_firstVisibleItem;

    private TextView netDectBtn;
    RelativeLayout top_navi_layout;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;

    /**
     * Starts false, so load-more does nothing until the first response sets it.
     */
    private boolean hasMore;
    private int pageIndex = 1;
    private int pageSize = 40;

    private LivePresenter presenter;

    /**
     * The label goes into the fragment arguments, which the framework keeps when it re-creates the
     * fragment.
     */
    public static LiveFragment newInstance(String label) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putString("label", label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (RecommendActivity) activity;

        BroadcastManager.registerIndexClickReceiver(activity, mTabClickReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastManager.unregisterReceiver(mActivity, mTabClickReceiver);
        mActivity = null;
    }

    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Scrolls to the top only while the live page is the current page of the host
            // activity.
            if (mActivity.isNowLivePage()) {
                listview.setSelection(0);
            }

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, null);
        listview = (CustomListView) view.findViewById(R.id.list_live);

        //留白高度为titlebar的高度
        if (Build.VERSION.SDK_INT < 19) {
            // On API 19 and above the layout's own margin is kept unchanged.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listview.getLayoutParams();
            lp.topMargin = (int) getResources().getDimension(R.dimen.actionbar_height);
            listview.setLayoutParams(lp);
        }

        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        netDectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });

        listview.setHeaderDividersEnabled(false);
        listview.setFooterDividersEnabled(false);

        listview.setCanRefresh(true);
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(loadMoreCallback);
        listview.setOnRefreshListener(onRefreshListener);

        listview.setOnScrollYListener(new CustomListView.OnScrollYListener() {
            @Override
            public void onScroll(int childid, int offestY) {
                // Banner auto-scroll stops once the first visible child index passes 1 and
                // restarts at 0 or 1; childid 3 stops it, childid 1 restarts it. Without a banner
                // nothing happens.
                if (adapter != null && adapter.hasBanner()) {
                    current_firstVisibleItem = childid;
                    if (childid > 1) {
                        stopBannerScroll();
                    } else {
                        startBannerScroll();
                    }
                }
            }
        });

        // A fresh, empty adapter per view creation means a re-created view has no rows, so
        // loadData's cache shortcut does not apply and page 1 is fetched.
        adapter = null;
        adapter = new LiveAdapter(mActivity);
        listview.setAdapter(adapter);

        return view;
    }

    private void stopBannerScroll() {
        if (adapter != null) {
            adapter.stopBannerScroll();
        }
    }

    private void startBannerScroll() {
        // The index check stops a restart while the list is scrolled away from the banner.
        if (adapter != null && current_firstVisibleItem <= 1) {
            adapter.startBannerScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity's top bar is put back to its untranslated position on every resume.
        top_navi_layout = (RelativeLayout) getActivity().findViewById(R.id.top_recommend_layout);
        top_navi_layout.setTranslationY(0);
        loadData();
    }

    private void loadData() {
        if (presenter == null) {
            presenter = new LivePresenter(this);
        }

        // The saved time is in seconds, written by showLiveList, and 0 if never fetched. Example:
        // saved 1000, now 1100, cacheTime 300 gives 100 <= 300, so existing rows are only redrawn.
        long time = SharedPreferencesUtil.readLong("GET_LIVE_LIST_TIME", 0);
        long cacheTime = CacheFacade.getCacheTime("Live/getLiveList");

        // 缓存时间没有过期
        if (time != 0 && System.currentTimeMillis() / 1000 - time <= cacheTime && adapter != null &&
                adapter.getCount() != 0) {
            adapter.notifyDataSetChanged();
        } else {
            // The loading placeholder appears only when there is nothing to show; with stale rows
            // the list stays visible while page 1 is refetched.
            if (adapter == null || adapter.getCount() == 0) {
                onShowLoading();
            }
            pageIndex = 1;
            presenter.loadLiveList(pageIndex, pageSize);
        }
    }

    @Override
    public void showLiveList(LiveListResponse response) {
        // Only successful responses are handled; the timestamp is saved before the data is
        // checked, so a success with no data still renews the cache window.
        if (response != null && response.isSuccess()) {
            SharedPreferencesUtil.saveLong("GET_LIVE_LIST_TIME", System.currentTimeMillis() / 1000);
            if (response.getData() != null) {
                // Page 1 replaces both the banner and the rows; later pages only append rows and
                // keep the banner.
                if (pageIndex == 1) {
                    if (response.getData().banner != null && !response.getData().banner.isEmpty()) {
                        adapter.setHasBanner(true, response.getData().banner);
                    } else {
                        adapter.setHasBanner(false, null);
                    }
                    adapter.setList(response.getData().live);
                } else {
                    adapter.addList(response.getData().live);
                }
            }

            // hasMore is read from the response even when it carried no data.
            hasMore = response.hasMore();
            if (hasMore) {
                listview.setCanLoadMore(true);
            } else {
                listview.showNoMore();
            }

            listview.onRefreshComplete();
            listview.onLoadMoreComplete();

            onShowContent();
        }
    }

    @Override
    public void onShowContent() {
        if (listview != null) {
            listview.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowLoading() {
        if (listview != null) {
            listview.setVisibility(View.GONE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowError() {
        if (listview != null) {
            listview.setVisibility(View.GONE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.VISIBLE);
            placeholder_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry goes through loadData, so it again checks the cache window before
                    // requesting.
                    loadData();
                }
            });
        }
    }

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh skips the cache check and the loading placeholder and asks for page
            // 1 directly.
            pageIndex = 1;
            presenter.loadLiveList(pageIndex, pageSize);
            MtaUtil.onLiveClick("下拉刷新", null ,null);
        }

    };

    private CustomListView.OnLoadMoreListener loadMoreCallback = new CustomListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            if (hasMore) {
                // Here pageIndex is advanced before the request is sent, and only while the last
                // response reported more data.
                pageIndex++;
                presenter.loadLiveList(pageIndex, pageSize);
                MtaUtil.onLiveClick("上拉一批", null ,null);
            }
        }
    };
}
