/*
 * Shows comic categories as tiles in three vertical columns inside a lazily scrolling view, adding
 * tiles one page at a time. The constructor runs initView, which sets up the header buttons, the
 * scroll listener and the three empty columns, and then initData, which sends a request when the
 * cache is missing or expired. A successful response stores the list and lays out the first page
 * of WATERFALL_COUNT tiles. Each time the scroll view reports reaching the bottom, onBottom
 * advances current_page and appends the next page. Tiles are dealt across the columns in turn, and
 * tapping one broadcasts its category. Failures show a retry page only when there was no cache
 * entry.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.api.ComicClassRequestV2;
import com.qq.ac.android.api.ComicClassResponseV2;
import com.qq.ac.android.api.data.ComicClassV2;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.util.MtaUtil;
import com.qq.ac.android.view.LazyScrollView;
import com.qq.ac.android.view.SimpleProgressBar;
import com.qq.ac.android.view.V2ComicClassView;

import java.util.ArrayList;
import java.util.List;

public class ComicClassViewV2 extends ComicStackView implements LazyScrollView.OnScrollListener{
    private ComicActivity activity;
    private View view;
    private static final int WATERFALL_COLUMN  = 3;
    /**
     * The number of tiles per page: page 0 covers indices 0 to 14, and page 1 covers 15 to 29.
     */
    private static final int WATERFALL_COUNT = 15;
    private FrameLayout container;
    private SimpleProgressBar progressBar;
    private RetrySubView retrySubView;

    private RequestCacheManager.RequestCacheEntry cacheEntry;
    /**
     * Replaced as a whole by the success handler. addImage reads it by index for each page.
     */
    private List<ComicClassV2> comicClassesV2 = Lists.newArrayList();
    // 懒加载控件
     private LazyScrollView lazyScrollView;
    private LinearLayout search_recommend_scroll_container;
    /**
     * Holds the three column layouts. Tile placement picks one of them by index 0, 1 or 2.
     */
    private ArrayList<LinearLayout> linearLayouts;
    /**
     * One third of the screen width in pixels, taken by integer division: 1080 gives 360, and 1081
     * also gives 360.
     */
    private int item_width;
    /**
     * The zero-based page most recently laid out. onBottom increments it before adding, so the
     * first bottom reached adds page 1.
     */
    private int current_page = 0;

    public ComicClassViewV2(ComicActivity activity, ViewGroup viewGroup, int stackId) {
        super(activity, stackId);
        this.activity = activity;
        this.view = LayoutInflater.from(activity).inflate(R.layout.v2_comic_class, viewGroup, false);
        addView(view);

        initView();
        initData();
    }

    private void initView() {
        container = (FrameLayout) view.findViewById(R.id.container);
        // When retry runs initView again, this removes the error page so the columns show once
        // more.
        if (retrySubView != null) {
            container.removeView(retrySubView);
        }
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup();
                activity.onBackPressed();
            }
        });

        Button search = (Button) findViewById(R.id.btn_search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_SEARCH_VIEW");
                activity.sendBroadcast(intent);
            }
        });
        //漫画分类初始化
        {
            //初始化懒加载控件
            lazyScrollView = (LazyScrollView) findViewById(R.id.search_recommend_scroll);
            lazyScrollView.getView();
            //设置ScrollView滑动监听
            lazyScrollView.setOnScrollListener(this);
            item_width = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
            linearLayouts = new ArrayList<LinearLayout>();
            search_recommend_scroll_container = (LinearLayout)findViewById(R.id.search_recommend_scroll_container);
            // Clearing the container and building a new linearLayouts list means a rerun after
            // retry does not stack extra columns. It also drops any tiles already placed.
            search_recommend_scroll_container.removeAllViews();
            for(int i = 0;i < 3;i++){
                LinearLayout layoutClass = new LinearLayout(activity);
                // A weight of 1 on each column lets the three columns share any leftover width
                // equally.
                LinearLayout.LayoutParams itemParam=new LinearLayout.LayoutParams(item_width,ViewGroup.LayoutParams.WRAP_CONTENT,1);
                layoutClass.setOrientation(LinearLayout.VERTICAL);
                layoutClass.setLayoutParams(itemParam);
                layoutClass.setGravity(Gravity.CENTER);
                linearLayouts.add(layoutClass);
                search_recommend_scroll_container.addView(layoutClass);
            }
        }
    }

    private void initData() {
        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();

        cacheEntry = RequestCacheManager.getInstance()
                .getCachedResponse(ComicClassResponseV2.class);
        // A request is sent only when there is no cache entry or the entry has expired. Otherwise
        // the spinner is simply hidden.
        if (cacheEntry == null || cacheEntry.isExpired()) {
            RequestManager.getInstance().startRequest(onResponseListener, new ComicClassRequestV2(
                    DeviceManager.getInstance().getVersionName()));
        } else {
            hideLoading();
        }
    }

    /**
     * Adds the items from index current_page*page_count up to the smaller of the list size and
     * (current_page+1)*page_count, cycling the column index through 0, 1 and 2. For example, with
     * 20 items, page 1 places items 15 to 19 into columns 0, 1, 2, 0 and 1. The column index
     * starts again at 0 on every page, but since 15 is a multiple of 3 this matches continuous
     * dealing. A page past the end adds nothing.
     */
    private void addImage(int current_page,int page_count){
        int i = 0;
        int imagecount = comicClassesV2.size();
        for(int imagenum=current_page*page_count;imagenum < imagecount&&imagenum<(current_page+1)*page_count;imagenum++ ){
            addBitMapToImage(comicClassesV2.get(imagenum), i,imagenum);
            i ++;
            if(i>=3){
                i=0;
            }
        }
    }

    private void addBitMapToImage(final ComicClassV2 comicClassV2, int i, int imagenum) {
        // -1 is the value of MATCH_PARENT in both directions, and the margins given below are in
        // pixels.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                -1, -1);
        layoutParams.setMargins(20,20,20,20);
        V2ComicClassView imageView = new V2ComicClassView(activity);
        imageView.setLayoutParams(layoutParams);
        imageView.setComicClassV2Data(comicClassV2);
        linearLayouts.get(i).addView(imageView);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the tapped category's title through MtaUtil before broadcasting the
                // category.
                MtaUtil.onClassify(getContext(),comicClassV2.getClassify_title());
                Intent intent = new Intent();
                intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CLASS");
                intent.putExtra("OBJ_MSG_COMIC_CLASS_V2", comicClassV2);
                // This broadcast reaches only receivers that hold the named permission.
                activity.sendBroadcast(intent, "myapp.permission.CALL");
            }
        });
    }
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void showErrorPage() {
        retrySubView = new RetrySubView(activity, container);
        retrySubView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hideLoading();
        container.addView(retrySubView);
        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
            @Override
            public void onRetry() {
                initView();
                initData();
            }
        });
    }

    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            ComicClassResponseV2 respone = (ComicClassResponseV2) successResult.getResponse();
            // A null category list is turned into an empty one, so later onBottom calls see size 0
            // and add nothing.
            comicClassesV2 = respone.getComicClass() != null ? respone.getComicClass() : new ArrayList<ComicClassV2>();
            //发起一次填充一次
            if (!CollectionUtil.isNullOrEmpty(comicClassesV2)) {
                // This lays out the page at current_page, which is 0 on the first load.
                addImage(current_page,WATERFALL_COUNT);
            }
            hideLoading();
        }

        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            hideLoading();
            if (cacheEntry == null) {
                showErrorPage();
            }
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            if (cacheEntry == null) {
                showErrorPage();
            }
        }
    };

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {
    }

    @Override
    public void onBottom() {
        // Pre-increment is used so that the page after the one already shown is added.
        // current_page keeps growing even after the list runs out, and those extra calls add no
        // tiles.
        addImage(++current_page,WATERFALL_COUNT);
    }

    @Override
    public void onTop() {

    }

    @Override
    public void onScrollStop(int scrollX) {

    }
}
