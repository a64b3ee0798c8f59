/*
 * Shows the VIP channel as a list built from a cached JSON page and refreshed from the network.
 * loadData reads the cached record, shows it at once, and requests the page when the record is
 * missing or older than the cache window. The response listeners hide the loading placeholder,
 * rebuild the list through vipDetailHandle and write the fresh JSON back to the cache. isInitial
 * makes the first load lazy: onStart or a swap broadcast starts it only until loadData has run
 * once, and after that only the error placeholder's retry calls it. The host must be a
 * RecommendActivity, whose isNowVipPage gates the first load and scroll-to-top.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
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
import com.qq.ac.android.adapter.VipAdapter;
import com.qq.ac.android.bean.Basic;
import com.qq.ac.android.bean.BottomArea;
import com.qq.ac.android.bean.VipChannelDetail;
import com.qq.ac.android.bean.httpresponse.VipChannelResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VipFragment extends HomeBaseFragment {
    public RecommendActivity mActivity;
    /**
     * Set by the first loadData call and never reset, so onStart and the swap receiver trigger at
     * most one load per fragment instance.
     */
    private boolean isInitial = false;
    private ListView listview;
    private VipAdapter adapter;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private RelativeLayout.LayoutParams lp;
    private TextView netDetectBtn;
    private VipChannelDetailResponseListener vipDetailListener;
    ErrorResponseListener errorListener;
    RelativeLayout top_navi_layout;
    /**
     * Null means nothing has been shown yet; the error placeholder appears only in that state, so
     * cached content stays visible when a refresh fails.
     */
    private VipChannelDetail vipDetail = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the fragment is attached to any other activity type.
        mActivity = (RecommendActivity) activity;
        BroadcastManager.registerIndexClickReceiver(activity, mTabClickReceiver);
        BroadcastManager.registerSwapVipReceiver(activity, mSwapVipReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastManager.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastManager.unregisterReceiver(mActivity, mSwapVipReceiver);
        // The receivers are unregistered before this, so they stop firing once mActivity is null.
        mActivity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When another tab is current, the load is deferred until mSwapVipReceiver fires.
        if (mActivity.isNowVipPage() && !isInitial) {
            loadData();// for first load.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, null);
        listview = (ListView) view.findViewById(R.id.lv_vip);

        listview.setHeaderDividersEnabled(false);
        listview.setFooterDividersEnabled(false);
        //兼容 4．4 状态栏透明
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            lp = (RelativeLayout.LayoutParams) listview.getLayoutParams();
            lp.topMargin = (int) getResources().getDimension(R.dimen.actionbar_height);
            listview.setLayoutParams(lp);
        }

        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);

        netDetectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDetectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        netDetectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });
        return view;
    }

    private void loadData() {
        // Set before any work, so even a load that ends in the error placeholder counts as the
        // initial load.
        isInitial = true;
        ContentValues values = CacheFacade.getRecord("VIP_DATA");
        boolean needReload = false;
        if (values != null) {
            String str = values.getAsString("value");
            long time = values.getAsLong("update_time");
            long cacheTime = CacheFacade.getCacheTime("Vip/pageDetail");
            // Both values are in seconds; for example, update_time 1000, now 1700 and cacheTime
            // 600 give 700 > 600, so a request follows.
            if ((System.currentTimeMillis() / 1000) - time > cacheTime) {
                needReload = true;
            }
            // Stale cached data is still shown at once, and the network response later replaces
            // it.
            VipChannelResponse response = gson.fromJson(str, VipChannelResponse.class);
            if (null != response && null != response.getVipChannelDetail()) {
                // The boolean result is discarded here; only the network listener uses it to
                // return early.
                isNetWorkSameCache(response);
                vipDetail = response.getVipChannelDetail();
                vipDetailHandle();
            }
        } else {
            // Clearing vipDetail ensures that a failed request shows the error placeholder instead
            // of an empty list.
            needReload = true;
            vipDetail = null;
            hideErrorIndicator();
            showLoadingIndicator();
        }
        if (needReload) {
            startVipDetailRequest();
        }
    }

    private void startVipDetailRequest() {
        String url = RequestHelper.getRequestUrl("Vip/pageDetail");
        // Fresh listeners are built per request; they hold the fragment only weakly, so a pending
        // request does not keep it alive.
        vipDetailListener = new VipChannelDetailResponseListener(this);
        errorListener = new ErrorResponseListener(this);
        GsonRequest<VipChannelResponse> request = new GsonRequest<VipChannelResponse>(url, VipChannelResponse.class, vipDetailListener, errorListener);
        // Volley's own cache is turned off; the CacheFacade record read in loadData acts as the
        // cache.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private static class VipChannelDetailResponseListener implements Response.Listener<VipChannelResponse> {
        private WeakReference<VipFragment> act;

        public VipChannelDetailResponseListener(VipFragment act) {
            this.act = new WeakReference<VipFragment>(act);
        }

        @Override
        public void onResponse(VipChannelResponse response) {
            if (act != null && act.get() != null && response != null) {
                if (response.isSuccess() && null != response.getVipChannelDetail()) {
                    boolean isSame = act.get().isNetWorkSameCache(response);
                    // An identical page returns without rebuilding the list or rewriting the
                    // cache, leaving the loading placeholder as it was.
                    if (isSame) {
                        return;
                    }
                    act.get().hideLoadingIndicator();
                    act.get().vipDetail = response.getVipChannelDetail();
                    act.get().vipDetailHandle();
                    // The stored JSON is what loadData parses on its next call, and the load time
                    // is saved in seconds.
                    String str = act.get().gson.toJson(response);
                    CacheFacade.setValue("VIP_DATA", str);
                    SharedPreferencesUtil.saveLong("VIP_COMIC_LOAD_TIME", System.currentTimeMillis() / 1000);
                } else {
                    act.get().hideLoadingIndicator();
                    if (null == act.get().vipDetail) {
                        act.get().showErrorIndicator();
                    }
                }
            }
        }
    }

    /**
     * A single list instance is cleared and refilled on each rebuild and handed to the same
     * adapter.
     */
    ArrayList<Basic> comics = new ArrayList<>();

    private void vipDetailHandle() {
        // Banner first, then each section with a non-zero count in fixed order, then a footer;
        // with only rank and finish non-empty, the list is banner, rank, finish, BottomArea.
        comics.clear();
        comics.add(vipDetail.banner);
        if (vipDetail.suggest.count != 0) {
            comics.add(vipDetail.suggest);
        }
        if (vipDetail.rank.count != 0) {
            comics.add(vipDetail.rank);
        }
        if (vipDetail.update.count != 0) {
            comics.add(vipDetail.update);
        }
        if (vipDetail.ad.count != 0) {
            comics.add(vipDetail.ad);
        }
        if (vipDetail.jump.count != 0) {
            comics.add(vipDetail.jump);
        }
        if (vipDetail.gm.count != 0) {
            comics.add(vipDetail.gm);
        }
        if (vipDetail.finish.count != 0) {
            comics.add(vipDetail.finish);
        }
        BottomArea bottom = new BottomArea();
        comics.add(bottom);
        // The adapter is created and attached on the first rebuild only; later rebuilds just swap
        // in the list and notify.
        if (adapter == null) {
            adapter = new VipAdapter(mActivity);
            listview.setAdapter(adapter);
        }
        adapter.setList(comics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar belongs to the host activity's layout, so it is found through getActivity and
        // reset to zero vertical offset on each resume.
        top_navi_layout = (RelativeLayout) getActivity().findViewById(R.id.top_recommend_layout);
        top_navi_layout.setTranslationY(0);
    }

    @Override
    public void onDestroy() {
        // A queued request still holds its own listener objects; their weak references make them
        // skip all work once the fragment is gone.
        vipDetailListener = null;
        errorListener = null;
        super.onDestroy();
    }

    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A tab re-click scrolls to the top only while the VIP page is current.
            if (mActivity.isNowVipPage()) {
                listview.setSelection(0);
            }
        }
    };

    private BroadcastReceiver mSwapVipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This performs the deferred first load when the user switches to the VIP tab.
            if (!isInitial) {
                loadData();// for first load.
            }
        }
    };

    /**
     * These views are null until onCreateView has run, so each indicator method checks them first.
     */
    public void showLoadingIndicator() {
        if (listview != null) {
            listview.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIndicator() {
        if (listview != null) {
            listview.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
    }

    public void showErrorIndicator() {
        if (listview != null) {
            listview.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.VISIBLE);
            // A tap retries through loadData, which checks the cache again and shows the loading
            // placeholder when no record exists.
            placeholder_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    public void hideErrorIndicator() {
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    private static class ErrorResponseListener implements Response.ErrorListener {
        private WeakReference<VipFragment> act;

        public ErrorResponseListener(VipFragment act) {
            this.act = new WeakReference<VipFragment>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // With the fragment gone, the error is dropped; otherwise the loading placeholder is
            // hidden, and the error placeholder appears only when nothing was shown before.
            if (act != null && act.get() != null) {
                act.get().hideLoadingIndicator();
                if (null == act.get().vipDetail) {
                    act.get().showErrorIndicator();
                }
            }
        }
    }
}
