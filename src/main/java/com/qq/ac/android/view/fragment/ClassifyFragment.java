/*
 * Shows a comic category page as a single list: ranking entries and category entries, each paired
 * two per row, with a header row and a nav row. The first load shows any locally cached data at
 * once, then fetches from the network when the cache is missing or the one-hour timer rule allows
 * it, and saves each network result back to the cache. Loading is started either by onStart, when
 * the host activity reports this page as current, or by the swap broadcast. The isInitial flag
 * makes sure that load runs once per view. The two broadcast receivers live from onAttach to
 * onDetach.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicClassAdapter;
import com.qq.ac.android.bean.ComicClass;
import com.qq.ac.android.bean.ComicClassifyData;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.bean.ComicRankClass;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.model.TimerDataImpl;
import com.qq.ac.android.model.comic.ComicDataSourceImpl;
import com.qq.ac.android.model.comic.IComicData;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClassifyFragment  extends HomeBaseFragment {
    private RecommendActivity mActivity;
    private ComicClassAdapter adapter;
    private ListView list_view;
    private RelativeLayout placeholder_error;
    private LoadingCat placeholder_loading;
    /**
     * Set as soon as loadData starts, so later onStart calls and swap broadcasts do not reload. It
     * is cleared only when the view is destroyed while a request is still pending.
     */
    private boolean isInitial = false;
    private IComicData comicRepository;
    private TimerDataImpl timerRepository;
    private TextView netDectBtn;
    /**
     * Holds the pending network request so onDestroyView can cancel it. It is left unset when
     * fresh cache lets loadData skip the network.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a RecommendActivity. Both receivers
        // and onStart rely on its isNowClassifyPage.
        mActivity = (RecommendActivity) activity;
        BroadcastManager.registerIndexClickReceiver(activity, mTabClickReceiver);
        BroadcastManager.registerSwapClassReceiver(activity, mSwapClassReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering uses mActivity, so it must happen before the reference is cleared on the
        // next line.
        BroadcastManager.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastManager.unregisterReceiver(mActivity, mSwapClassReceiver);
        mActivity = null;
    }

    /**
     * Only acts while the classify page is the current one, so clicks on other tabs leave this
     * list's scroll position alone.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 点击tab分类 列表滚到最顶
            if (mActivity.isNowClassifyPage()) {
                list_view.setSelection(0);
            }
        }
    };

    private BroadcastReceiver mSwapClassReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This broadcast starts only the first load, once the view exists; once isInitial is
            // set it does nothing.
            if (!isInitial && adapter != null) {
                loadData();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // If the page is not current yet, loading waits for the swap broadcast instead.
        if (mActivity.isNowClassifyPage() && !isInitial) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_classify, null);
        initView(view);
        // The adapter outlives the view, so a recreated view reuses it. The swap receiver treats a
        // non-null adapter as proof the view exists.
        if (adapter == null) {
            adapter = new ComicClassAdapter(mActivity, list_view);
        }
        list_view.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling an unfinished request also clears isInitial, so the next view loads again. A
        // request that already finished leaves the flag set.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            isInitial = false;
        }
    }

    private void initView(View view) {
        list_view = (ListView) view.findViewById(R.id.classify_list);
        placeholder_loading = (LoadingCat) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);

        netDectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });
    }

    private void loadData() {
        isInitial = true;
        // Fresh repositories are created on every call, including retries from the error page.
        comicRepository = new ComicDataSourceImpl();
        timerRepository = new TimerDataImpl();

        final ComicRankClass cachedClassifyData = comicRepository.getComicClassifyLocal();
        if (cachedClassifyData != null && cachedClassifyData.getRank() != null) {
            // 本地有缓存, 先展示缓存数据
            showData(cachedClassifyData);
        } else {
            // 本地缓存无数据, 显示loading
            showLoadingIndicator();
        }

        // 当本地有缓存并和上次更新时间间隔1小时内，就不需要依赖网络
        if (cachedClassifyData == null || cachedClassifyData.getRank() == null
                || timerRepository.canAccessWithRule("ClassifyFragment:loadData", TimeUnit.HOURS, 1, "缓存分类页数据")) {
            // doOnNext is placed after observeOn, so the save runs on the main thread just before
            // showData.
            subscription = comicRepository.getComicClassifyRemote().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Action1<ComicRankClass>() {
                    @Override
                    public void call(ComicRankClass result) {
                        // 缓存分类页面的数据到本地
                        comicRepository.saveComicClassifyLocal(result);
                    }
                }).
                subscribe(new Action1<ComicRankClass>() {
                            @Override
                            public void call(ComicRankClass result) {
                                showData(result);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // Checks the captured cache, so a failed refresh keeps showing the
                                // cached list and shows the error page only when nothing was
                                // cached.
                                if (cachedClassifyData == null || cachedClassifyData.getRank() == null) {
                                    // 本地缓存无数据, 展示错误页面
                                    showErrorIndicator();
                                }
                            }
                        });
        }
    }

    /**
     * Rebuilds the whole row list on each call. It is called once for the cache and again for the
     * network result, so the newer data replaces the older.
     */
    private void showData(ComicRankClass data) {
        List<ComicClassifyData> list = new ArrayList<ComicClassifyData>();

        //当前推荐
        ComicClassifyData current = new ComicClassifyData();
        // Type 3 marks the header row. Types 0, 1 and 2 mark ranking pairs, the nav row and
        // category pairs, and the adapter reads these codes.
        current.setType(3);
        list.add(current);

        //推荐
        ArrayList<ComicRank> rankList= data.getRank();
        // Steps two at a time. For five rankings, i is 0, 2 and 4, giving three rows, and the last
        // row has only a left item because index 5 does not exist.
        for (int i = 0, j = rankList.size(); i < j; i+=2) {
            ComicClassifyData temp = new ComicClassifyData();
            temp.setType(0);
            if (rankList.size() > i) {
                temp.setRank_left(rankList.get(i));
            }
            if (rankList.size() > i+1) {
                temp.setRank_right(rankList.get(i+1));
            }
            list.add(temp);
        }

        //nav
        ComicClassifyData nav = new ComicClassifyData();
        nav.setType(1);
        list.add(nav);

        //确定分类
        ArrayList<ComicClass> classList= data.getClassify();
        // Same pairing as the rankings. For four categories, i is 0 and 2, giving two full rows.
        for (int i = 0, j = classList.size(); i < j; i+=2) {
            ComicClassifyData temp = new ComicClassifyData();
            temp.setType(2);
            if (classList.size() > i) {
                temp.setClass_left(classList.get(i));
            }
            if (classList.size() > i+1) {
                temp.setClass_right(classList.get(i+1));
            }
            list.add(temp);
        }

        // The new list is handed over before the content is made visible, so the list never shows
        // stale rows.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        showContentLayout();
    }

    private void showLoadingIndicator() {
        list_view.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.VISIBLE);
    }

    private void showErrorIndicator() {
        list_view.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);

        // Tapping the error page retries the whole load, which shows the loading view again when
        // no cache exists.
        placeholder_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    private void showContentLayout() {
        list_view.setVisibility(View.VISIBLE);
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
    }
}
