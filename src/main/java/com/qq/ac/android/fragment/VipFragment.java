/*
 * Fills the VIP channel list first from a cached JSON response stored under "VIP_DATA", then from
 * the "Vip/pageDetail" endpoint. loadData is guarded by isInitial, so onStart and the swap
 * broadcast trigger it only once; a tap on the error placeholder can call it again. A cached
 * response is drawn straight away. A network response replaces it and is written back to the cache
 * only when isNetWorkSameCache returns false. vipDetailHandle turns the current detail into an
 * ordered list of sections for VipAdapter. The request listeners reach the fragment only through
 * weak references and do nothing once it has been collected.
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
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.VipChannelResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.RecommendActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VipFragment extends HomeBaseFragment {
    /**
     * Set by casting in onAttach, so this fragment must be attached to a RecommendActivity.
     */
    public RecommendActivity mActivity;
    private ListView listview;
    /**
     * Set to true at the start of loadData and never cleared in this class, so automatic loads
     * happen only once per instance.
     */
    private boolean isInitial = false;

    private VipAdapter adapter;
    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private TextView netDetectBtn;

    /**
     * The detail currently on screen, or null when nothing is shown. Both failure paths show the
     * error placeholder only when it is null.
     */
    private VipChannelDetail vipDetail = null;
    VipChannelDetailResponseListener vipDetailListener;
    ErrorResponseListener errorListener;

    /**
     * A tab-click broadcast scrolls to the top only while the host reports that the VIP page is
     * showing.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity.isNowVipPage()) {
                listview.setSelection(0);
            }
        }
    };
    private BroadcastReceiver mSwapVipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitial) {
                loadData();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (RecommendActivity) activity;
        // Both receivers are registered on attach and unregistered on detach with the same
        // activity, so they live exactly as long as the attachment.
        BroadcastController.registerIndexClickReceiver(activity, mTabClickReceiver);
        BroadcastController.registerSwapVipReceiver(activity, mSwapVipReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastController.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastController.unregisterReceiver(mActivity, mSwapVipReceiver);
        mActivity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads on start only if the VIP page is the visible one and nothing has been loaded yet;
        // otherwise the swap broadcast triggers the first load.
        if (mActivity.isNowVipPage() && !isInitial) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, null);
        listview = (ListView) view.findViewById(R.id.lv_vip);
        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);

        netDetectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDetectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });
        return view;
    }

    private void loadData() {
        isInitial = true;

        // On a cache hit the cached sections are shown without the loading placeholder. On a miss
        // the loading placeholder is shown and vipDetail is cleared, so a failure then shows the
        // error view. Here the result of isNetWorkSameCache is not used.
        String str = CacheFacade.getValue("VIP_DATA");
        if (!StringUtil.isEmpty(str)) {
            VipChannelResponse response = gson.fromJson(str, VipChannelResponse.class);
            if (response != null && response.getVipChannelDetail() != null) {
                isNetWorkSameCache(response);
                vipDetail = response.getVipChannelDetail();
                vipDetailHandle();
            }
        } else {
            hideErrorIndicator();
            showLoadingIndicator();

            vipDetail = null;
        }
        // The network request is sent in both cases, so cached data is always followed by a fresh
        // fetch.
        startVipDetailRequest();
    }

    ArrayList<Basic> comics = new ArrayList<Basic>();

    private void startVipDetailRequest() {
        String url = RequestHelper.getRequestUrl("Vip/pageDetail");
        vipDetailListener = new VipChannelDetailResponseListener(this);
        errorListener = new ErrorResponseListener(this);
        GsonRequest<VipChannelResponse> request = new GsonRequest<VipChannelResponse>(url,
                VipChannelResponse.class, vipDetailListener, errorListener);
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
            if (act == null || act.get() == null) {
                return;
            }

            // When the fetched data matches the cache, nothing on screen or in the cache changes.
            if (response != null && response.isSuccess() && response.getVipChannelDetail() != null) {
                if (!act.get().isNetWorkSameCache(response)) {

                    act.get().hideLoadingIndicator();
                    act.get().vipDetail = response.getVipChannelDetail();
                    act.get().vipDetailHandle();

                    String str = act.get().gson.toJson(response);
                    CacheFacade.setValue("VIP_DATA", str);
                }
            } else {
                // On an unsuccessful response, whatever is shown stays; the error view appears
                // only when nothing is shown.
                act.get().hideLoadingIndicator();
                if (act.get().vipDetail == null) {
                    act.get().showErrorIndicator();
                }
            }
        }
    }

    /**
     * Sections are ordered banner first (always), then suggest, rank, update, ad, jump, gm and
     * finish, each only if its count is non-zero, then a BottomArea last. With only rank at zero
     * this gives eight entries.
     */
    private void vipDetailHandle() {
        // comics is reused across calls, so it is cleared first to avoid duplicating sections.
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
        // The adapter is created on the first data to arrive and attached once; later calls only
        // swap its list.
        if (adapter == null) {
            adapter = new VipAdapter(mActivity);
            listview.setAdapter(adapter);
        }
        adapter.setList(comics);
        adapter.notifyDataSetChanged();
    }

    private static class ErrorResponseListener implements Response.ErrorListener {

        private WeakReference<VipFragment> act;

        public ErrorResponseListener(VipFragment act) {
            this.act = new WeakReference<VipFragment>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (act == null || act.get() == null) {
                return;
            }

            act.get().hideLoadingIndicator();
            // 只有完全无缓存的情况下，才展示错误界面
            if (act.get().vipDetail == null) {
                act.get().showErrorIndicator();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clearing these drops the fragment's own references. Pending requests still hold the
        // listeners, but those keep only weak references back to the fragment.
        vipDetailListener = null;
        errorListener = null;
        super.onDestroy();
    }

    public void showLoadingIndicator() {
        if (listview != null) {
            // INVISIBLE keeps the list's space in the layout while a placeholder covers it.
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
            // A tap retries through loadData. On a cache miss that hides this placeholder and
            // shows the loading view again.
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

}
