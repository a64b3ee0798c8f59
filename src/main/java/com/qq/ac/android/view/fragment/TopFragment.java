/*
 * Shows a sectioned list page whose data loads lazily, on the first swap-top broadcast after
 * attach. Cached JSON under the key "VIP_TOP" is rendered at once if present, and a fresh detail
 * request is always sent. A successful detail response is rendered, written back to that cache,
 * and then triggers a second request whose result is merged into `topDetail.intelligent` and
 * rendered again. `topDetailHandle` turns `topDetail` into the ordered `comics` list the adapter
 * shows, and the indicator methods switch between list, loading and error views.
 */
package com.qq.ac.android.view.fragment;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.TopAdapter;
import com.qq.ac.android.bean.Basic;
import com.qq.ac.android.bean.BottomArea;
import com.qq.ac.android.bean.TopChannelDetail;
import com.qq.ac.android.bean.TopIntelligentDetail;
import com.qq.ac.android.bean.httpresponse.TopChannelResponse;
import com.qq.ac.android.bean.httpresponse.TopIntelligentResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TopFragment extends HomeBaseFragment{
    public RecommendActivity mActivity;
    /**
     * Makes the swap broadcast load data only once per instance; a retry from the error
     * placeholder calls `loadData` directly and skips this flag.
     */
    private boolean isInitial = false;
    private ListView lv;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    /**
     * Replaced with new instances each time a detail request starts.
     */
    TopDetailResponseListener topDetailListener;
    ErrorTopDetailResponseListener errorListener;
    private TopAdapter adapter;
    /**
     * Stays null until the cache or the network supplies a detail; `topDetailHandle` and the
     * intelligent listener both read it.
     */
    private TopChannelDetail topDetail = null;
    /**
     * One reused list, cleared and refilled on each render and handed to the adapter.
     */
    ArrayList<Basic> comics = new ArrayList<Basic>();
    private TextView netDetectBtn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a `RecommendActivity`, otherwise this cast throws `ClassCastException`.
        mActivity = (RecommendActivity) activity;
        // Both receivers are unregistered in `onDetach` using these same objects.
        BroadcastManager.registerIndexClickReceiver(activity, mTabClickReceiver);
        BroadcastManager.registerSwapTopReceiver(activity, mSwapTopReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastManager.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastManager.unregisterReceiver(mActivity, mSwapTopReceiver);
        // Cleared only after both receivers are unregistered, because both read `mActivity`.
        mActivity = null;
    }

    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scrolls back to the first row only while the host reports the top page as current.
            if (mActivity.isNowTopPage()) {
                lv.setSelection(0);
            }
        }
    };

    private BroadcastReceiver mSwapTopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first swap to this page starts loading; creating the view does not.
            if (!isInitial) {
                isInitial = true;
                loadData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, null);
        lv = (ListView) view.findViewById(R.id.lv_vip);
        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        netDetectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDetectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });
        // If the view is recreated after a render, the existing adapter is reattached, so earlier
        // data shows without a reload.
        if (adapter != null) {
            lv.setAdapter(adapter);
        }
        return view;
    }

    private void loadData() {
        // Resets to the loading state before the cache is read, including on retries.
        hideErrorIndicator();
        showLoadingIndicator();

        // This is the JSON stored by the last successful detail response, so it can be shown while
        // the network request is still pending.
        String cacheData = CacheFacade.getValue("VIP_TOP");
        if (!StringUtil.isEmpty(cacheData)) {
            TopChannelResponse detial = gson.fromJson(cacheData, TopChannelResponse.class);
            if (detial != null && detial.getTopChannelDetail() != null) {//有缓存显示缓存
                isNetWorkSameCache(detial);
                topDetail = detial.getTopChannelDetail();
                topDetailHandle();
            }
        } else {
            // With no cache, any older detail is dropped, so this render does not reuse it.
            topDetail = null;
        }
        // Runs whether or not a cache hit was rendered; its response replaces the cached view.
        startTopDetailRequest();
    }

    private void startTopDetailRequest() {
        String url = RequestHelper.getRequestUrl("Top/pageDetail");
        topDetailListener = new TopDetailResponseListener(this);
        errorListener = new ErrorTopDetailResponseListener(this);
        GsonRequest<TopChannelResponse> gsonRequest = new GsonRequest<TopChannelResponse>(
                url, TopChannelResponse.class, topDetailListener, errorListener);
        // Volley's own cache is turned off; freshness comes from the app cache written on success.
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    /**
     * Started only from a successful detail response, after `topDetail` has been set from it.
     */
    private void startTopIntelligentRequest(){
        String url = RequestHelper.getRequestUrl("Top/getCyreVik",null);
        GsonRequest<TopIntelligentResponse> gsonRequest = new GsonRequest<TopIntelligentResponse>(
                url, TopIntelligentResponse.class, new TopIntelligentResponseListener(this), new ErrorIntelligentResponseListener(this));
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    /**
     * Holds the fragment only through a weak reference, so a queued request does not keep it
     * alive; if it has been collected, the response is dropped.
     */
    private static class TopDetailResponseListener implements
            Response.Listener<TopChannelResponse> {
        private WeakReference<TopFragment> act;

        public TopDetailResponseListener(TopFragment fragment) {
            act = new WeakReference<TopFragment>(fragment);
        }

        @Override
        public void onResponse(TopChannelResponse response) {
            if (act != null && act.get() != null) {
                act.get().hideLoadingIndicator();
                // Success needs a non-null response, `isSuccess()` and a detail; otherwise the
                // error placeholder replaces the list, even if cached data was on screen.
                if (response != null && response.isSuccess() && response.getTopChannelDetail() != null) {//来自网络成功
                    act.get().topDetail = response.getTopChannelDetail();
                    act.get().topDetailHandle();
                    // Serializes the whole response, which is the same type `loadData` parses back
                    // from the cache.
                    String detial = act.get().gson.toJson(response);
                    CacheFacade.setValue("VIP_TOP", detial);
                    act.get().startTopIntelligentRequest();
                } else {
                    act.get().showErrorIndicator();
                }
            }
        }
    }

    private static class ErrorTopDetailResponseListener implements Response.ErrorListener {
        private WeakReference<TopFragment> act;

        public ErrorTopDetailResponseListener(TopFragment fragment) {
            act = new WeakReference<TopFragment>(fragment);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (act != null && act.get() != null) {
                act.get().hideLoadingIndicator();
                act.get().showErrorIndicator();
            }

        }
    }

    /**
     * Unlike the other listeners this is an inner class, so it reads and writes `topDetail` and
     * calls `topDetailHandle` on the enclosing fragment directly; the weak reference is only
     * checked for null.
     */
    private class TopIntelligentResponseListener implements Response.Listener<TopIntelligentResponse> {
        private WeakReference<TopFragment> act;

        public TopIntelligentResponseListener(TopFragment fragment) {
            act= new WeakReference<TopFragment>(fragment);
        }

        @Override
        public void onResponse(TopIntelligentResponse response) {
            if (act != null && act.get() != null && response != null && response.isSuccess() && response.comic != null) {
                // The section object is created on the first merge, and later merges overwrite its
                // title and count.
                if(topDetail.intelligent==null){
                    topDetail.intelligent = new TopIntelligentDetail();
                    topDetail.intelligent.data = new ArrayList<>();
                }
                topDetail.intelligent.title = response.comic.title;
                topDetail.intelligent.count = response.comic.count;
                // The existing data is cleared before adding, so repeated responses replace items
                // instead of adding duplicates.
                topDetail.intelligent.data.clear();
                topDetail.intelligent.data.addAll(response.comic.data);
                topDetailHandle();
            }
        }
    }

    private static class ErrorIntelligentResponseListener implements Response.ErrorListener{
        private WeakReference<TopFragment> act;

        public ErrorIntelligentResponseListener(TopFragment fragment) {
            act = new WeakReference<TopFragment>(fragment);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failure here leaves the already shown detail list in place.
            if (act != null && act.get() != null) {
                // Hiding both placeholders leaves the list visible.
                act.get().hideLoadingIndicator();
                act.get().hideErrorIndicator();
            }

        }
    }

    /**
     * Walks `topDetail.seq` in order and appends each section whose key matches and whose field is
     * non-null; unknown keys and null sections are skipped, and a repeated key appends the section
     * again. For example, seq `["ad","comic","x"]` with `ad` null gives `[comic, intelligent,
     * BottomArea]`.
     */
    private void topDetailHandle() {
        comics.clear();
        for (String key : topDetail.seq) {
            if (key.equals("comic") && topDetail.comic != null) {
                comics.add(topDetail.comic);
                continue;
            }
            if (key.equals("ad") && topDetail.ad != null) {
                comics.add(topDetail.ad);
                continue;
            }
            if (key.equals("ad1") && topDetail.ad1 != null) {
                comics.add(topDetail.ad1);
                continue;
            }
            if (key.equals("ad2") && topDetail.ad2 != null) {
                comics.add(topDetail.ad2);
                continue;
            }
            if (key.equals("artist") && topDetail.artist != null) {
                comics.add(topDetail.artist);
                continue;
            }
            if (key.equals("suggest") && topDetail.suggest != null) {
                comics.add(topDetail.suggest);
                continue;
            }
            if (key.equals("topic") && topDetail.topic != null) {
                comics.add(topDetail.topic);
                continue;
            }
            if (key.equals("suggest1") && topDetail.suggest1 != null) {
                comics.add(topDetail.suggest1);
                continue;
            }
            if (key.equals("suggest2") && topDetail.suggest2 != null) {
                comics.add(topDetail.suggest2);
            }
        }
        // These two entries are appended after the sequenced sections on every render, so the list
        // always ends with the intelligent section and then a bottom area.
        comics.add(topDetail.intelligent);
        BottomArea b = new BottomArea();
        comics.add(b);

        // The adapter is created and attached on the first render; later renders only swap its
        // data.
        if (adapter == null) {
            adapter = new TopAdapter(mActivity);
            lv.setAdapter(adapter);
        }
        // The same `comics` instance is passed each time, and the notify call makes the list
        // redraw it.
        adapter.setList(comics);
        adapter.notifyDataSetChanged();
    }

    public void showLoadingIndicator() {
        if (lv != null) {
            // `INVISIBLE` hides the list but keeps its layout space, whereas the placeholders use
            // `GONE`.
            lv.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIndicator() {
        if (lv != null) {
            lv.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list and loading view and shows the retry placeholder, with its listeners
     * re-registered on each call.
     */
    public void showErrorIndicator() {
        if (lv != null) {
            lv.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.VISIBLE);
            placeholder_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap retries the full load, showing the cache first and then requesting
                    // fresh data.
                    loadData();
                }
            });
            // Gives the net-detect link the same action as in `onCreateView`.
            netDetectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showActivity(mActivity,NetDetectActivity.class);
                }
            });
        }
    }

    /**
     * Changes only the error placeholder; the list's visibility is left to the other indicator
     * methods.
     */
    public void hideErrorIndicator() {
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
