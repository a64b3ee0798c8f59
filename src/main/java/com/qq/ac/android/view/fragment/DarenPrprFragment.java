/*
 * Shows a user's posted pictures two per row as a paged list inside a scrolling tab holder.
 * onCreateView builds the list once and registers the refresh and load-more listeners, and
 * onActivityCreated attaches a DarenPrprAdapter built over aList. startPrprListRequest fetches one
 * page for uin through Volley. The success listener appends paired rows, advances page while the
 * server reports more and pads short lists, and the error listener changes the adapter only when
 * nothing has loaded. isLoading is set by the request and cleared by both listeners, and it keeps
 * refresh and load-more from starting a second request.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DarenPrprAdapter;
import com.qq.ac.android.bean.DarenDoublePrprInfo;
import com.qq.ac.android.bean.DarenPrprInfoBean;
import com.qq.ac.android.bean.httpresponse.DarenPrprListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DarenPrprFragment extends ScrollTabHolderFragment {

    private View mView_Main;
    private DarenPrprAdapter prprAdapter;

    public CustomListView mList_Prpr;

    /**
     * page is the 1-based page number sent with each request; pageCount is the page size sent as
     * listcnt.
     */
    private int page = 1;
    private int pageCount = 20;
    /**
     * hasMore is copied from each successful response and gates load-more, while isLoading blocks
     * overlapping requests.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;

    public ArrayList<DarenDoublePrprInfo> aList = new ArrayList<DarenDoublePrprInfo>();

    private int mPosition;

    private Activity activity;

    private int headerViewHeight;
    private String uin;

    public DarenPrprFragment() {

    }

    public DarenPrprFragment(Activity _activity, int position, int height, String _uin) {
        activity = _activity;
        // Stored minus 2, so a height of 300 becomes 298 before it reaches the adapter.
        headerViewHeight = height - 2;
        mPosition = position;
        uin = _uin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null)
            activity = getActivity();
        // uin is null after recreation through the no-argument constructor, so only then are uin,
        // position and header height read back from the bundle.
        if (savedInstanceState != null && uin == null) {
            uin = savedInstanceState.getString("uin");
            mPosition = savedInstanceState.getInt("position");
            headerViewHeight = savedInstanceState.getInt("headerViewHeight");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uin", uin);
        outState.putInt("position", mPosition);
        outState.putInt("headerViewHeight", headerViewHeight);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Zero offset with item 1 or later on top keeps the position; otherwise item 1 goes
        // scrollHeight pixels below the top.
        if (scrollHeight == 0 && mList_Prpr.getFirstVisiblePosition() >= 1) {
            return;
        }
        mList_Prpr.setSelectionFromTop(1, scrollHeight);
    }

    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount, int pagePosition, int offest) {

    }

    @Override
    public void onSettingPadding(int offestY) {

    }

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh during a running request is ignored; otherwise paging restarts at page 1
            // and the old rows are dropped before the request.
            if (!isLoading) {
                page = 1;
                aList.clear();
                startPrprListRequest();
            }
        }
    };

    private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // A page is requested only when the last response reported more and no request is in
            // flight.
            if (hasMore && !isLoading) {
                startPrprListRequest();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused, so the list setup and the listener registration run only the
        // first time.
        if (mView_Main == null) {
            mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
            mList_Prpr = (CustomListView) mView_Main.findViewById(R.id.listView);
            mList_Prpr.setHeaderDividersEnabled(false);
            mList_Prpr.setFooterDividersEnabled(false);
            mList_Prpr.mScrollTabHolder = mScrollTabHolder;
            mList_Prpr.mPosition = mPosition;
            mList_Prpr.setDivider(null);
            mList_Prpr.setDividerHeight(0);
            mList_Prpr.setCanRefresh(false);

            mList_Prpr.setOnLoadListener(onLoadMoreListener);
            mList_Prpr.setOnRefreshListener(onRefreshListener);
            mList_Prpr.setHeaderTextWhite();
        }
        return mView_Main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (prprAdapter == null) {
            prprAdapter = new DarenPrprAdapter(activity, headerViewHeight, aList);
            mList_Prpr.setCanRefresh(false);
            mList_Prpr.setCanLoadMore(false);
            // Load-more stays off and the footer hidden until the first successful response turns
            // load-more on.
            mList_Prpr.setFooterGone();
            mList_Prpr.setAdapter(prprAdapter);
            prprAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callers must wait until onActivityCreated has created prprAdapter, because this method and
     * both listeners use it.
     */
    public void startPrprListRequest() {
        isLoading = true;

        // With no rows yet, the adapter is switched to type 0 before the request; later pages keep
        // showing the current rows.
        if (aList.size() == 0) {
            prprAdapter.type = 0;
            prprAdapter.notifyDataSetChanged();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("host_qq", uin);
        params.put("page", String.valueOf(page));
        params.put("listcnt", String.valueOf(pageCount));
        String requestUrl = RequestHelper.getRequestUrl("User/getTopicPictureByUin", params);

        GsonRequest<DarenPrprListResponse> request = new GsonRequest<DarenPrprListResponse>(requestUrl, DarenPrprListResponse.class, new DarenPrprListResponseListener(), new DarenPrprListErrorResponseListener());
        // The response is not kept in Volley's cache, so each page is fetched from the network.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class DarenPrprListResponseListener implements Response.Listener<DarenPrprListResponse> {
        @Override
        public void onResponse(DarenPrprListResponse response) {
            isLoading = false;

            // Load-more is re-enabled and both progress indicators are closed before the null
            // check, so even a null response ends the loading state.
            mList_Prpr.setCanRefresh(false);
            mList_Prpr.setCanLoadMore(true);
            mList_Prpr.onRefreshComplete();
            mList_Prpr.onLoadMoreComplete();
            if (response == null)
                return;

            List<DarenPrprInfoBean> list = response.getData();

            // The empty state is used only when nothing has loaded at all; an empty later page
            // keeps the existing rows and falls through with no rows added.
            if ((list == null || list.size() == 0) && aList.size() == 0) {
                prprAdapter.type = 1;
                prprAdapter.emptyString = activity.getString(R.string.daren_prpr_empty);
                mList_Prpr.setCanLoadMore(false);
                mList_Prpr.setCanRefresh(false);
                mList_Prpr.setFooterGone();
                prprAdapter.notifyDataSetChanged();
                return;
            }

            // Five pictures give rows (0,1), (2,3) and (4), with the second slot of the last row
            // unset.
            int size = list == null ? 0 : list.size();
            // Group pictures two per row
            for (int i = 0; i < size; i = i + 2) {
                DarenDoublePrprInfo obj = new DarenDoublePrprInfo();
                obj.setBean1(list.get(i));
                if (size - 1 >= i + 1)
                    obj.setBean2(list.get(i + 1));
                aList.add(obj);
            }

            prprAdapter.type = 3;
            prprAdapter.notifyDataSetChanged();

            // page advances only here, so after a failed request the next load-more asks for the
            // same page again.
            hasMore = response.hasMore();
            if (hasMore) {
                page++;
            } else {
                mList_Prpr.showNoMore();
            }

            // Short lists get a footer that fills the screen less the action bar; a 1920 screen,
            // an 800 list and a 144 action bar give 976 pixels.
            int totalHeight = mList_Prpr.getTotalHeightofListView();
            if (totalHeight < DeviceManager.getInstance().getScreenHeight()) {
                mList_Prpr.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - totalHeight - activity.getResources().getDimensionPixelSize(R.dimen.actionbar_height));
            }
        }
    }

    private class DarenPrprListErrorResponseListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            isLoading = false;
            mList_Prpr.onRefreshComplete();
            mList_Prpr.onLoadMoreComplete();
            // Rows already shown stay visible after a failed page; type 2 is set only when the
            // list is empty.
            if (aList.size() == 0) {
                prprAdapter.type = 2;
                prprAdapter.notifyDataSetChanged();
            }

        }
    }

}
