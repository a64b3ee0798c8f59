/*
 * Home tab listing strip comics in four groups plus a more-events link, loaded only after the
 * first swap-light broadcast. loadData first shows JSON cached under STRIP_COMIC if it parses,
 * then always requests fresh data. A successful response that isNetWorkSameCache reports as
 * different replaces the lists, redraws the adapter and overwrites the cache. The error view
 * appears only if no list was ever loaded, and a tab-click broadcast scrolls the list to the top
 * while the light page is showing.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.StripComicAdapter;
import com.qq.ac.android.bean.StripComicInfo;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.StripComicResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.RecommendActivity;

import java.util.List;

public class StripComicFragment extends HomeBaseFragment {
    /**
     * Set in onAttach by a cast, so the host must be a RecommendActivity.
     */
    public RecommendActivity mActivity;
    private ListView mList_Strip;
    private StripComicAdapter mAdapter;
    private View currentView;
    private View mView_Loading, mView_Error;
    private TextView retry_button, netDetectBtn;
    /**
     * These four lists stay null until cache or network fills them; the error listener treats all
     * four null as nothing shown.
     */
    private List<StripComicInfo.StripUpdata> update;
    private List<StripComicInfo.StripSuggest> suggest;
    private List<StripComicInfo.StripRise> rise;
    private List<StripComicInfo.StripRank> rank;
    private String more_event_url;
    /**
     * Lets the swap-light broadcast trigger loadData only once.
     */
    private boolean isInitial = false;

    /**
     * Both receivers live between onAttach and onDetach, which unregisters them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (RecommendActivity) getActivity();
        BroadcastController.registerIndexClickReceiver(activity, mTabClickReceiver);
        BroadcastController.registerSwapLightReceiver(activity, mSwapLightReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
        BroadcastController.unregisterReceiver(getActivity(), mSwapLightReceiver);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.fragment_stripcomic, null);
        initView();
        return currentView;
    }

    /**
     * The adapter is kept across view re-creation, so loaded data survives it; it needs mActivity,
     * which onAttach sets first.
     */
    private void initView() {
        mView_Loading = currentView.findViewById(R.id.placeholder_loading);
        mView_Error = currentView.findViewById(R.id.placeholder_error);
        retry_button = (TextView) currentView.findViewById(R.id.retry_button);
        netDetectBtn = (TextView) currentView.findViewById(R.id.test_netdetect);
        mList_Strip = (ListView) currentView
                .findViewById(R.id.lv_stripcomic);
        if (mAdapter == null) {
            mAdapter = new StripComicAdapter(mActivity);
        }
        mList_Strip.setAdapter(mAdapter);

    }

    /**
     * Scrolls to the first row only while the light page is the one showing.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity.isNowLightPage()) {
                mList_Strip.setSelection(0);
            }
        }
    };

    /**
     * Later broadcasts are ignored; retry calls loadData directly instead.
     */
    private BroadcastReceiver mSwapLightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitial) {
                isInitial = true;
                loadData();
            }
        }
    };

    /**
     * Valid cache is shown at once; a missing or unparsable cache shows the loading view instead.
     * The network request is sent in every case, so cached content is refreshed when the response
     * arrives.
     */
    private void loadData() {
        String data = CacheFacade.getValue("STRIP_COMIC");
        if (!StringUtil.isEmpty(data)) {
            try {
                StripComicResponse remomendComicResponse = gson.fromJson(data,
                        StripComicResponse.class);
                if (remomendComicResponse != null
                        && remomendComicResponse.getData() != null) {
                    isNetWorkSameCache(remomendComicResponse);
                    update = remomendComicResponse.getUpdateList();
                    suggest = remomendComicResponse.getSuggestList();
                    rise = remomendComicResponse.getRiseList();
                    rank = remomendComicResponse.getRankList();
                    more_event_url = remomendComicResponse.getMoreEventUrl();
                    showComic();
                }
            } catch (Exception e) {
                showLoading();
            }

        } else {
            showLoading();
        }
        startGetStripComicRequest();
    }

    /**
     * The adapter is null only if onCreateView has not run yet.
     */
    private void showComic() {
        if (mAdapter != null) {
            mAdapter.setData(update, suggest, rise, rank, more_event_url);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showLoading() {
        mView_Loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mView_Loading.setVisibility(View.GONE);
    }

    /**
     * Hides the loading view first; the buttons get new listeners each time, and retry reruns the
     * cache-then-network load.
     */
    private void showError() {
        hideLoading();
        mView_Error.setVisibility(View.VISIBLE);
        netDetectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });
        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void hideError() {
        mView_Error.setVisibility(View.GONE);
    }

    /**
     * Takes no parameters and turns caching off so the server is asked every time.
     */
    public void startGetStripComicRequest() {
        String geturl = RequestHelper.getRequestUrl("Light/pageDetail");
        GsonRequest<StripComicResponse> readRequest = new GsonRequest<StripComicResponse>(geturl, StripComicResponse.class, new StripComicResponseListener(), new StripComicErrorResponseListener());
        readRequest.setShouldCache(false);

        ComicApplication.getRequestQueue().add(readRequest);

    }

    private class StripComicResponseListener implements Response.Listener<StripComicResponse> {

        /**
         * Needs a successful response with data. When isNetWorkSameCache returns true nothing is
         * changed, not even the placeholders; otherwise the lists are replaced and the whole
         * response is saved as JSON for the next start.
         */
        @Override
        public void onResponse(StripComicResponse response) {
            if (response != null && response.isSuccess() && response.getData() != null) {
                if (!isNetWorkSameCache(response)) {
                    hideLoading();
                    hideError();
                    update = response.getUpdateList();
                    suggest = response.getSuggestList();
                    rise = response.getRiseList();
                    rank = response.getRankList();
                    more_event_url = response.getMoreEventUrl();
                    showComic();
                    String data = gson.toJson(response);
                    CacheFacade.setValue("STRIP_COMIC", data);
                }

            }

        }

    }

    /**
     * Shows the error view only when nothing was ever loaded, so a failed refresh keeps cached
     * content visible.
     */
    private class StripComicErrorResponseListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (update == null && suggest == null
                    && rise == null && rank == null) {
                showError();
            }
        }

    }
}
