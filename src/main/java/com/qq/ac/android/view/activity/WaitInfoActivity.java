/*
 * Shows a scrolling list of comic sections with a rotating banner header, filled from a cached
 * JSON copy first and then from the "Wait/pageDetail" network request. onNewCreate builds the
 * views and loads the cache; onResume asks for fresh data, restarts the banner and refreshes red
 * points and night styling. Both the cache path and the network path write indexDetail and seq,
 * then call waitDetailHandle, which rebuilds the banner and the list. Volley callbacks reach the
 * activity through static listeners that hold only a WeakReference to it, and a successful
 * response is written back to the cache.
 */
package com.qq.ac.android.view.activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.MAdapter;
import com.qq.ac.android.adapter.WaitAdapter;
import com.qq.ac.android.bean.BannerDetail;
import com.qq.ac.android.bean.Basic;
import com.qq.ac.android.bean.WaitpageDetail;
import com.qq.ac.android.bean.httpresponse.WaitpageDetailResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.WListViewHeader;
import com.qq.ac.android.view.XListView;
import com.tencent.stat.StatService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loading, error and list views are switched by the show/hide indicator methods; hasCache decides
 * whether a network failure may replace the list with the error view.
 */
public class WaitInfoActivity extends BaseActionBarActivity {

    /**
     * Starts at 0, so onScroll only changes the banner's auto-scroll once the first visible
     * position actually moves.
     */
    private int current_first_item;

    ErrorResponseListener errorListener;
    WaitpageDetailResponseListener waitDetailListener;

    private XListView mLv_wait;
    private WaitAdapter adapter;
    Gson gson;
    /**
     * Set only after a cached response parses with a non-null detail; it keeps cached content on
     * screen when the later request fails.
     */
    private boolean hasCache = false;

    private LinearLayout mLin_Search;
    private RelativeLayout top_layout;
    private View top_system_layout;

    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private TextView netDectBtn;

    private int sex_type;
    private WaitpageDetail indexDetail = null;
    /**
     * Section keys in display order; each key picks one field of indexDetail in waitDetailHandle.
     */
    private ArrayList<String> seq = new ArrayList<>();

    private ArrayList<BannerDetail> topicBannerShows;
    private MAdapter pagerAdapter;
    private WListViewHeader mHeadView;

    /**
     * Rows handed to WaitAdapter, rebuilt from indexDetail and seq on every waitDetailHandle call.
     */
    private ArrayList<Basic> comics = new ArrayList<>();

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waitinfo);
        initView();
        loadCacheData();
        if(!SharedPreferencesUtil.readBoolean("SHOWED_WAIT_H5_7.5", false)){
            SharedPreferencesUtil.saveBoolean("SHOWED_WAIT_H5_7.5", true);
            UIHelper.showWebPage(this, "http://m.comic.example/event/waitpreheat201707/index.html", "等就免费");
        }
    }

    /**
     * False until the first loadData call, which always requests; later calls request only when
     * the refresh time has expired.
     */
    private boolean isInitial = false;

    /**
     * 屏幕滚动监听器事件
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Only a change of the first visible position is acted on, so repeated callbacks at
            // the same position do not restart or stop the pager each time.
            if (current_first_item != firstVisibleItem) {
                current_first_item = firstVisibleItem;
                // The banner auto-scrolls only while position 0 is first visible and is stopped
                // once the list moves past it.
                if (current_first_item == 0) {
                    mHeadView.viewPager.startScroll();
                } else {
                    mHeadView.viewPager.stopScroll();
                }
            }
        }
    };

    /**
     * Must run before loadCacheData, since that path uses gson, mHeadView and mLv_wait, all
     * created here.
     */
    private void initView() {
        sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        gson = new Gson();
        mLin_Search = (LinearLayout) this.findViewById(R.id.btn_actionbar_search);
        mLv_wait = (XListView) this.findViewById(R.id.lv_wait);
        mHeadView = new WListViewHeader(this);
        mLv_wait.init(ComicApplication.getInstance().getBaseContext(), mHeadView);
        mHeadView.init();
        placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDectBtn = (TextView) findViewById(R.id.test_netdetect);
        // Underlines the network-detect link text by setting the paint flag.
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.showActivity(WaitInfoActivity.this, NetDetectActivity.class);
            }
        });
        mLv_wait.setOnScrollListener(onScrollListener);
        mLin_Search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.showActivity(getActivity(), SearchAllActivity.class);
                MtaUtil.OnSearchKeyAction("wait首页-搜索", null);
            }
        });

        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        top_system_layout = findViewById(R.id.top_system_layout);
        // On API 19 and above the system-bar spacer view is shown; on older versions it is not,
        // and the top bar's top margin is set to 0 instead.
        if (Build.VERSION.SDK_INT >= 19) {
            top_system_layout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_layout.getLayoutParams();
            lp.topMargin = 0;
            top_layout.setLayoutParams(lp);
        }
    }

    /**
     * Each resume may refetch data and restarts the banner only when more than one banner exists.
     * pagerAdapter is non-null here, because initTotalView creates it whenever it sets a non-empty
     * banner list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        loadData();
        if (mHeadView.viewPager != null && topicBannerShows != null && topicBannerShows.size() > 1) {
            pagerAdapter.notifyDataSetChanged();
            mHeadView.viewPager.startScroll();
        }
        checkRedPoint();
        setNight();
    }

    /**
     * Switches the three rank layouts to type 1 under the night theme; nothing here sets another
     * type for other themes.
     */
    private void setNight() {
        if ("theme_night".equals(ThemeManager.getInstance().getCurrentTheme())) {
            mHeadView.rank_layout1.setType(1);
            mHeadView.rank_layout2.setType(1);
            mHeadView.rank_layout3.setType(1);
        }
    }

    /**
     * The first call shows the loading view and requests at once. Later resumes request again only
     * when hasExpired reports the stored refresh time as stale.
     */
    private void loadData() {
        hideErrorIndicator();
        if (!isInitial) {
            isInitial = true;
            showLoadingIndicator();
            startWaitRequest();
        } else {
            //需要根据时间判断是否需要获取新数据
            if (SharedPreferencesUtil.hasExpired("WAIT_LAST_REFRESH_TIME", "Wait/pageDetail")) {
                // Stores the time in seconds, before the request is sent, so resumes right after
                // this one do not request again.
                SharedPreferencesUtil.saveLong("WAIT_LAST_REFRESH_TIME", System.currentTimeMillis() / 1000L);
                startWaitRequest();
            }
        }
    }

    /**
     * redpoint2 shows when messageNum is above 0 or messageState is 1, otherwise it is hidden;
     * redpoint1 follows giftRedPoint alone.
     */
    private void checkRedPoint() {
        if (DeviceManager.getInstance().messageNum > 0) {
            mHeadView.redpoint2.setVisibility(View.VISIBLE);
        } else if (DeviceManager.getInstance().messageState == 1) {
            mHeadView.redpoint2.setVisibility(View.VISIBLE);
        } else {
            mHeadView.redpoint2.setVisibility(View.GONE);
        }
        if (DeviceManager.getInstance().giftRedPoint) {
            mHeadView.redpoint1.setVisibility(View.VISIBLE);
        } else {
            mHeadView.redpoint1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * An empty value or a parse without a detail leaves hasCache false, so a later network error
     * shows the error view.
     */
    private void loadCacheData() {
        String str = CacheFacade.getValue("WAIT_DATA");
        if (!StringUtil.isEmpty(str)) {
            WaitpageDetailResponse response = gson.fromJson(str, WaitpageDetailResponse.class);
            if (response != null && response.getWaitpageDetail() != null) {
                indexDetail = response.getWaitpageDetail();
                seq = response.seq;
                waitDetailHandle();
                hasCache = true;
            }
        }
    }

    /**
     * Each call builds fresh listeners. Volley's own cache is turned off, so the only cache used
     * is the WAIT_DATA entry handled in this class.
     */
    private void startWaitRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_channel", DeviceManager.getInstance().getChannel());
        params.put("user_local_version", DeviceManager.getInstance().getVersionName());
        String url = RequestHelper.getRequestUrl("Wait/pageDetail", params);
        waitDetailListener = new WaitpageDetailResponseListener(this);
        errorListener = new ErrorResponseListener(this);
        GsonRequest<WaitpageDetailResponse> request = new GsonRequest<>(url, WaitpageDetailResponse.class,
                waitDetailListener, errorListener);
        request.setShouldCache(false);
        request.setShouldNetWorkAfterCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 初始化banner区域逻辑
     */
    private void initTotalView(WaitpageDetail hpDetail) {
        //init topview pager adapter list
        topicBannerShows = hpDetail.banner;
        // With no banners this whole block is skipped, so the pager, indicator and header label
        // keep whatever they showed before.
        if (!CollectionUtil.isNullOrEmpty(topicBannerShows)) {
            pagerAdapter = null;
            pagerAdapter = new MAdapter(this, 3);
            pagerAdapter.setSexType(SharedPreferencesUtil.readInt("USER_SEXUAL", 0));
            mHeadView.viewPager.setAdapter(pagerAdapter);
            // The pager position is read before the list is replaced, so a reload keeps the banner
            // the user was on.
            int current_item = mHeadView.viewPager.getCurrentItem();
            pagerAdapter.setList(topicBannerShows);
            pagerAdapter.notifyDataSetChanged();

            // A first load starts at size × 100, a whole multiple of the banner count; with 4
            // banners that is item 400, and 400 mod 4 = 0 lands on the first banner.
            if (current_item == 0) {
                mHeadView.viewPager.setCurrentItem(topicBannerShows.size() * 100, false);
            } else {
                mHeadView.viewPager.setCurrentItem(current_item, false);
            }
            mHeadView.viewPager.startScroll();
            mHeadView.circleIndicator.setViewPager(mHeadView.viewPager, (topicBannerShows.size()));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeadView.circleIndicator.getLayoutParams();
            // The indicator width is (2n + 4) units of 6 dp; for 4 banners that is 12 × 6 = 72 dp,
            // converted to pixels, and the height is one 6 dp unit.
            layoutParams.width = (topicBannerShows.size() * 2 + 4) * ScreenUtils.dip2px(this, 6);
            layoutParams.height = ScreenUtils.dip2px(this, 6);
            mHeadView.circleIndicator.setLayoutParams(layoutParams);
            mHeadView.circleIndicator.setSelectedColorRed();
            mHeadView.sl.floating_layout.setBackgroundResource(R.drawable.sl_bg_rectangle_red);
            mHeadView.sl.icon_info.setVisibility(View.VISIBLE);
            // Fills the string resource's format argument with tips.count.
            String wait_book_num = String.format(getResources().getString(R.string.wait_book_num), hpDetail.tips.count);
            mHeadView.sl.sign_title.setText(wait_book_num);
            mHeadView.sl.sign_del_layout.setVisibility(View.GONE);
            setNight();
        }
    }

    /**
     * Does nothing while indexDetail is null. Otherwise it rebuilds the banner first and then the
     * list rows.
     */
    private void waitDetailHandle() {
        if (indexDetail != null) {
            initTotalView(indexDetail);
            // comics is emptied and an existing adapter is told at once, before the rows are added
            // again.
            comics.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Rows follow seq order. A key is kept only when its section is non-null with a count
            // other than 0, and keys matching no branch are dropped. A key listed twice adds its
            // section twice; for example seq [hot, ad1, fresh] with ad1.count 0 gives rows hot,
            // fresh.
            for (String key : seq) {
                if (key.equals("hot") && indexDetail.hot != null && indexDetail.hot.count != 0)
                    comics.add(indexDetail.hot);
                else if (key.equals("fresh") && indexDetail.fresh != null && indexDetail.fresh.count != 0)
                    comics.add(indexDetail.fresh);
                else if (key.equals("update") && indexDetail.update != null && indexDetail.update.count != 0)
                    comics.add(indexDetail.update);
                else if (key.equals("rise") && indexDetail.rise != null && indexDetail.rise.count != 0)
                    comics.add(indexDetail.rise);
                else if (key.equals("finish") && indexDetail.finish != null && indexDetail.finish.count != 0)
                    comics.add(indexDetail.finish);
                else if (key.equals("love") && indexDetail.love != null && indexDetail.love.count != 0)
                    comics.add(indexDetail.love);
                else if (key.equals("passion") && indexDetail.passion != null && indexDetail.passion.count != 0)
                    comics.add(indexDetail.passion);
                else if (key.equals("suspense") && indexDetail.suspense != null && indexDetail.suspense.count != 0)
                    comics.add(indexDetail.suspense);
                else if (key.equals("ad1") && indexDetail.ad1 != null && indexDetail.ad1.count != 0)
                    comics.add(indexDetail.ad1);
                else if (key.equals("ad2") && indexDetail.ad2 != null && indexDetail.ad2.count != 0)
                    comics.add(indexDetail.ad2);
                else if (key.equals("ad3") && indexDetail.ad3 != null && indexDetail.ad3.count != 0)
                    comics.add(indexDetail.ad3);
                else if (key.equals("ad4") && indexDetail.ad4 != null && indexDetail.ad4.count != 0)
                    comics.add(indexDetail.ad4);
            }
            // One WaitAdapter is reused across reloads and set on the list again each time, then
            // given the rebuilt rows and the sex_type read in initView.
            if (adapter == null) {
                adapter = new WaitAdapter(this);
            }
            mLv_wait.setAdapter(adapter);
            adapter.setList(comics, sex_type);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is set INVISIBLE, not GONE, while loading.
     */
    public void showLoadingIndicator() {
        if (mLv_wait != null) {
            mLv_wait.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIndicator() {
        if (mLv_wait != null) {
            mLv_wait.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the list and the loading view, so only the error view shows.
     */
    public void showErrorIndicator() {
        if (mLv_wait != null) {
            mLv_wait.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.VISIBLE);
            // Tapping the error view retries: it hides the error view, shows loading and sends a
            // new request.
            placeholder_error.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideErrorIndicator();
                    showLoadingIndicator();
                    startWaitRequest();
                }
            });
        }
    }

    public void hideErrorIndicator() {
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    /**
     * The weak reference keeps a queued request from holding the activity; once the activity is
     * collected the callback does nothing.
     */
    private static class ErrorResponseListener implements Response.ErrorListener {

        private WeakReference<WaitInfoActivity> act;

        public ErrorResponseListener(WaitInfoActivity act) {
            this.act = new WeakReference<WaitInfoActivity>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (act == null || act.get() == null) {
                return;
            }
            act.get().hideLoadingIndicator();
            // With cached content already shown, a failure only removes the loading view and
            // leaves the list visible.
            if (!act.get().hasCache) {
                act.get().showErrorIndicator();
            }
        }
    }

    /**
     * Any response that is null, unsuccessful or without a detail shows the error view, even when
     * cached data is on screen.
     */
    private static class WaitpageDetailResponseListener implements Response.Listener<WaitpageDetailResponse> {

        private WeakReference<WaitInfoActivity> act;

        public WaitpageDetailResponseListener(WaitInfoActivity act) {
            this.act = new WeakReference<WaitInfoActivity>(act);
        }

        @Override
        public void onResponse(WaitpageDetailResponse response) {
            if (act == null || act.get() == null) {
                return;
            }
            act.get().hideLoadingIndicator();
            if (response != null && response.isSuccess() && response.getWaitpageDetail() != null) {
                // When isNetWorkSameCache returns true, the list is not rebuilt and the cache is
                // not rewritten.
                if (!act.get().isNetWorkSameCache(response)) {
                    act.get().indexDetail = response.getWaitpageDetail();
                    act.get().seq = response.seq;
                    act.get().waitDetailHandle();
                    // The whole response, seq included, is stored as JSON so that loadCacheData
                    // can restore both indexDetail and seq on the next create.
                    if (act.get().gson != null) {
                        String str = act.get().gson.toJson(response);
                        CacheFacade.setValue("WAIT_DATA", str);
                    }
                }
            } else {
                act.get().showErrorIndicator();
            }
        }
    }
}
