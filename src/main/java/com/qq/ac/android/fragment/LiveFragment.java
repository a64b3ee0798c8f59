/*
 * Shows a paged list of live entries, with an optional banner on the first page, fetched with
 * Volley from the Live/getLiveList endpoint. onResume calls loadData, which skips the network when
 * the last successful fetch, timed in shared preferences, is under two minutes old and the adapter
 * has items. Each request carries its page number into its listeners, so onLoadFailed can roll
 * pageIndex back and late answers for stale pages can be dropped. The list's scroll callback stops
 * or starts banner auto-scroll depending on the first visible child. A tab-click receiver,
 * registered while attached, scrolls to the top.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.LiveAdapter;
import com.qq.ac.android.bean.LiveListResponse;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.RecommendActivity;
import com.qq.ac.android.view.CustomListView;

import java.util.HashMap;

/**
 * 直播Fargment
 */
public class LiveFragment extends HomeBaseFragment {

    private CustomListView listview;
    private RecommendActivity mActivity;
    private TextView netDectBtn;
    private LinearLayout placeholder_loading;
    private LiveAdapter adapter;
    private RelativeLayout placeholder_error;
    private int pageIndex = 1;

    private int pageSize = 40;
    /**
     * False until the first successful response, so load-more is ignored before then.
     */
    private boolean hasMore;
    /**
     * Last child index reported by the scroll callback while a banner exists; startBannerScroll
     * checks it.
     */
    private int current_firstVisibleItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a RecommendActivity host.
        mActivity = (RecommendActivity) activity;
        BroadcastController.registerIndexClickReceiver(activity, mTabClickReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastController.unregisterReceiver(mActivity, mTabClickReceiver);
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, null);
        listview = (CustomListView)view.findViewById(R.id.list_live);
        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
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
                // Example: when childid reaches 2 the banner stops, and scrolling back to 1 or 0
                // restarts it. Without a banner, nothing happens.
                if(adapter != null && adapter.hasBanner()){
                    current_firstVisibleItem = childid;
                    if(childid > 1){
                        stopBannerScroll();
                    }else{
                        startBannerScroll();
                    }
                }
            }
        });
        if(adapter == null){
            adapter = new LiveAdapter(mActivity);
            listview.setAdapter(adapter);
        }
        return view;
    }

    private CustomListView.OnLoadMoreListener loadMoreCallback = new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (hasMore) {
                // The index is raised before the request; if it fails, onLoadFailed lowers it
                // again, so 3 becomes 4 and then returns to 3.
                pageIndex += 1;
                startGetLiveRequest();
                MtaUtil.onLiveClick("上拉一批", "", "");
            }
        }
    };

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh always asks for page 1 at once, bypassing the two-minute check in loadData.
            pageIndex = 1;
            startGetLiveRequest();
            MtaUtil.onLiveClick("下拉刷新", "", "");
        }
    };

    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity.isNowLivePage()) {
                listview.setSelection(0);
            }
        }
    };

    private void stopBannerScroll() {
        if(adapter != null){
            adapter.stopBannerScroll();
        }
    }

    private void startBannerScroll() {
        // Restarting is refused while the remembered first child is past 1, so a banner scrolled
        // out of view stays stopped.
        if(adapter != null && current_firstVisibleItem <= 1){
            adapter.startBannerScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Reads 0 when no fetch has ever succeeded, which forces a request.
        long time = SharedPreferencesUtil.readLong("GET_LIVE_LIST_TIME", 0);
        long nowTime = System.currentTimeMillis();

        //直播最小刷新间隔2分钟
        long validTime = 2 * 60 * 1000;

        // Example: a fetch 90 s ago with items only refreshes the rows; 150 s ago exceeds 120000
        // ms and refetches page 1. The loading placeholder appears only when the list is empty, so
        // existing rows stay visible during a refetch.
        if(time == 0 || (nowTime - time) > validTime || adapter == null || adapter.getCount() == 0){
            if (adapter == null || adapter.getCount() == 0){
                showLoadingIndicator();
            }
            pageIndex = 1;
            startGetLiveRequest();
        }else{
            //列表内容未改变，但是List显示的时间已经改变则触发notifyDataSetChanged
            adapter.notifyDataSetChanged();
        }
    }

    public void showList() {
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

    public void showLoadingIndicator() {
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

    public void showErrorIndicator() {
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
                    // With an empty adapter, loadData always requests page 1.
                    loadData();
                }
            });
        }
    }

    private void startGetLiveRequest() {
        // Captures the page being requested so the listeners know which page they answer, even if
        // pageIndex changes before the reply.
        final int page = pageIndex;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_channel", DeviceManager.getInstance().getChannel());
        params.put("user_local_version", DeviceManager.getInstance().getVersionName());
        params.put("page", String.valueOf(pageIndex));
        params.put("listcnt", String.valueOf(pageSize));

        String url = RequestHelper.getRequestUrl("Live/getLiveList", params);
        GsonRequest<LiveListResponse> req = new GsonRequest<LiveListResponse>(url, LiveListResponse.class,
                new LiveListResponseListener(page), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoadFailed(page);
                    }
                });
        req.setShouldCache(false);
        ComicApplication.getRequestQueue().add(req);
    }

    /**
     * Rolls back only when the failed page is above 1 and still current. Page 4 failing while
     * pageIndex is 4 sets it to 3, but if a refresh has reset pageIndex to 1, it is left alone.
     * The error placeholder appears only when nothing is listed.
     */
    private void onLoadFailed(int page) {
        if (page > 1 && page == pageIndex) {
            pageIndex = page - 1;
        }
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
        if (adapter == null || adapter.getCount() == 0) {
            showErrorIndicator();
        }
    }

    private class LiveListResponseListener implements Response.Listener<LiveListResponse> {
        private final int page;

        LiveListResponseListener(int page) {
            this.page = page;
        }

        @Override
        public void onResponse(LiveListResponse response) {
            // A later page answered after a refresh went back to page 1 is dropped.
            if(page != 1 && page != pageIndex){
                // Page 1 answers are always applied, even if pageIndex has moved on.
                return;
            }
            if(response != null && response.isSuccess()){

                // Any successful page, not only page 1, restarts the two-minute window checked by
                // loadData.
                SharedPreferencesUtil.saveLong("GET_LIVE_LIST_TIME", System.currentTimeMillis());

                // A success with null data still updates the timestamp and hasMore but leaves the
                // rows as they were.
                if(null != response.getData()){
                    if(1 == page){
                        // Page 1 resets the banner: a non-empty banner list enables it, otherwise
                        // it is cleared. The live list is then replaced rather than appended.
                        if(null != response.getData().banner && !response.getData().banner.isEmpty()){
                            adapter.setHasBanner(true, response.getData().banner);
                        }else{
                            adapter.setHasBanner(false,null);
                        }
                        adapter.setList(response.getData().live);
                    }else{
                        adapter.addList(response.getData().live);
                    }
                }

                hasMore = response.hasMore();
                if (hasMore) {
                    listview.setCanLoadMore(true);
                } else {
                    listview.showNoMore();
                }

                listview.onRefreshComplete();
                listview.onLoadMoreComplete();
                showList();
            }else{
                // A null or unsuccessful body is handled like a network error.
                onLoadFailed(page);
            }
        }
    }
}
