/*
 * Shows a scrolling list of comics fetched from one of several server endpoints, chosen by the
 * class_type extra: 1 category, 2 classify with a sort popup, 3 banner, 5 bought comics.
 * onNewCreate reads the intent and wires the views and the load-more listener, then loadByType
 * sends the first Volley GsonRequest. Each request has its own success and error listener. The
 * success listeners append rows to the shared comics list, most of them advance pageIndex, and
 * they switch between the loading, list and error views. The comics list, pageIndex, sortType and
 * loadingMore are shared by every request path. loadingMore tells a success handler whether to
 * re-bind the adapter or only notify it. ComicListAdapter draws the rows from that same list, with
 * text that depends on classType and sortType.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.ComicCategoryResponse;
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse;
import com.qq.ac.android.bean.httpresponse.HomeBannerComicListResponse;
import com.qq.ac.android.bean.httpresponse.PaidChapterResponse;
import com.qq.ac.android.library.common.UIHelper;
import app.dialog2.ApiClient;
import app.image.ImageLoader2;
import com.qq.ac.android.utils.TraceUtil;
import com.qq.ac.android.view.CustomListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the list state for one screen; the fields below are read and written by the request
 * methods, the listener classes and the adapter.
 */
public class ComicTopListActivity extends BaseActionBarActivity {
    /**
     * Shown only by the bought-comics handler, when classType is 5 and the response carries no
     * book list.
     */
    protected LinearLayout emptyView;
    private CustomListView listView;
    private LinearLayout loadingView;
    private RelativeLayout errorView;
    private TextView netDetectView;
    private TextView titleView;
    private LinearLayout backButton;
    private LinearLayout updateOption;
    private LinearLayout hotOption;
    private TextView updateText;
    private TextView hotText;
    private TextView spinnerText;
    private ComicListAdapter adapter;
    private ImageView hotIcon;
    private ImageView updateIcon;
    private Context context;
    private PopupWindow popupWindow;
    // 获取数据时间
    private long pendingFocusTime = 0;
    // 请求数据参数
    private int pageIndex = 0;
    /**
     * Sent as classify_id, banner_id or category_key depending on classType; the values "2" and
     * "5" also change the starting sort to update date.
     */
    private String classId;
    /**
     * Picks the endpoint: 1 category, 2 classify, 3 banner, 5 bought list. Only values below 4 get
     * the load-more listener, and only 2 gets the sort popup.
     */
    private int classType = 0;
    /**
     * 2 means popularity, 3 update date and 4 favorites count, as both the popup handlers and the
     * adapter read it; only requestClassify sends it, as sort_type.
     */
    private int sortType = 2;
    private String title;
    /**
     * From the vip_type extra; the adapter shows the vip icon on rows only in mode 1 and only when
     * this is true.
     */
    private boolean vipType;
    // 漫画
    ArrayList<Comic> comics = new ArrayList<Comic>();
    /**
     * Written and read only by BannerPagingListener.
     */
    private int listScrollTop;
    // 漫画Cnt
    private final int pageSize = 15;
    // 直接加载更多
    private boolean loadingMore = false;

    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The trace started here ends in onWindowFocusChanged at the first focus gain; the nonzero
        // pendingFocusTime marks it as still open.
        TraceUtil.beginTrace("作品列表页加载");
        pendingFocusTime = System.currentTimeMillis();
        context = this;

        setContentView(R.layout.activity_top_list);
        emptyView = (LinearLayout) findViewById(R.id.reading_default_blank_view);
        loadingView = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorView = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectView = (TextView) findViewById(R.id.test_netdetect);
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The underlined net-detect link opens NetDetectActivity.
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });
        listView = (CustomListView) findViewById(R.id.activity_top_list);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        spinnerText = (TextView) findViewById(R.id.spinner_text);
        spinnerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is built later in this method only when classType is 2; for every
                // other type this spinner is hidden at the end of the method.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v);
                }
            }

        });

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is created once here; updateList binds it to the list when the first page
        // arrives.
        if (null == adapter) {
            adapter = new ComicListAdapter(this);
        }

        Intent intent = getIntent();
        // Without an intent nothing is read or requested, and the screen keeps its starting views.
        if (null == intent) {
            return;
        }
        classType = intent.getIntExtra("class_type", 0);
        classId = intent.getStringExtra("class_id");
        // Class ids "2" and "5" start sorted by update date (sortType 3), and the spinner label is
        // set to match.
        if (classId.equals("2") || classId.equals("5")) {
            spinnerText.setText(getResources().getString(R.string.comic_update));
            sortType = 3;
        }
        title = intent.getStringExtra("title");
        vipType = intent.getBooleanExtra("vip_type", false);
        setTitle(title);
        titleView.setText(title);

        // For types 1 to 3, each onLoad sets loadingMore first, so the success handler appends to
        // the adapter that is already bound instead of re-binding it. Banner paging goes through
        // requestBannerPaged, while the first banner page uses requestBanner.
        if (classType < 4) {
            listView.setOnLoadListener(new CustomListView.OnLoadListener() {
                @Override
                public void onLoad() {
                    switch (classType) {
                        case 1:
                            loadingMore = true;
                            requestCategory();
                            break;
                        case 2:
                            loadingMore = true;
                            requestClassify();
                            break;
                        case 3:
                            loadingMore = true;
                            requestBannerPaged();
                            break;
                        default:
                            break;
                    }
                }
            });

            // On a fresh create comics is still empty here, so load-more starts off; the success
            // handlers turn it on when a response reports more pages.
            if (comics.size() > 0) {
                listView.setCanLoadMore(true);
            } else {
                listView.setCanLoadMore(false);
            }
        }
        // Empties the list before the first request, so the handlers see the first page as the
        // whole list.
        comics.clear();
        loadByType();

        // Only classified lists get the sort popup; other types hide the spinner.
        if (classType == 2) {
            if (null == popupWindow) {
                View popupView = LayoutInflater.from(this).inflate(R.layout.comictop_popupwindow, null);
                hotOption = (LinearLayout) popupView.findViewById(R.id.ll_hot);
                updateOption = (LinearLayout) popupView.findViewById(R.id.ll_update);
                hotText = (TextView) popupView.findViewById(R.id.comic_hot);
                updateText = (TextView) popupView.findViewById(R.id.comic_update);
                hotIcon = (ImageView) popupView.findViewById(R.id.pic_hot);
                updateIcon = (ImageView) popupView.findViewById(R.id.pic_update);
                float class_width = getResources().getDimension(R.dimen.class_popwindow_width);
                float class_height = getResources().getDimension(R.dimen.class_popwindow_height);
                // Width comes from the dimension resource, and height is twice the row height, one
                // row for each option. The int cast applies before the multiply, so a row height
                // of 40.5 gives 80.
                popupWindow = new PopupWindow(popupView, (int) class_width, (int)class_height * 2);
                // Matches the starting sort set above: with update date chosen, the popup offers
                // the other two, hot and favorites.
                if (classId.equals("2") || classId.equals("5")) {
                    hotText.setText(getResources().getString(R.string.comic_hot));
                    hotIcon.setImageResource(R.drawable.pic_hot);
                    updateText.setText(getResources().getString(R.string.comic_favorite));
                    updateIcon.setImageResource(R.drawable.pic_favorite);
                }

                hotOption.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Picks the sort whose label this entry showed, then relabels both entries
                        // with the two sorts not chosen; for example, picking hot (2) leaves
                        // update and favorites in the popup.
                        if (hotText.getText().equals(getResources().getString(R.string.comic_hot))) {
                            sortType = 2;
                            hotText.setText(getResources().getString(R.string.comic_update));
                            hotIcon.setImageResource(R.drawable.pic_update);
                            updateText.setText(getResources().getString(R.string.comic_favorite));
                            updateIcon.setImageResource(R.drawable.pic_favorite);
                        } else if (hotText.getText().equals(getResources().getString(R.string.comic_update))) {
                            sortType = 3;
                            hotText.setText(getResources().getString(R.string.comic_hot));
                            hotIcon.setImageResource(R.drawable.pic_hot);
                            updateText.setText(getResources().getString(R.string.comic_favorite));
                            updateIcon.setImageResource(R.drawable.pic_favorite);
                        } else if (hotText.getText().equals(getResources().getString(R.string.comic_favorite))) {
                            sortType = 4;
                            hotText.setText(getResources().getString(R.string.comic_update));
                            hotIcon.setImageResource(R.drawable.pic_update);
                            updateText.setText(getResources().getString(R.string.comic_hot));
                            updateIcon.setImageResource(R.drawable.pic_hot);
                        }
                        // reload resets paging and clears the list, so the new sort starts from
                        // page 1.
                        reload();

                        // The spinner label follows the sort just applied.
                        if (sortType == 2) {
                            spinnerText.setText(getResources().getString(R.string.comic_hot) + " ");
                        } else if (sortType == 3) {
                            spinnerText.setText(getResources().getString(R.string.comic_update) + " ");
                        } else if (sortType == 4) {
                            spinnerText.setText(getResources().getString(R.string.comic_favorite) + " ");
                        }

                        popupWindow.dismiss();
                    }

                });


                updateOption.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same rotation as the hot entry but keyed on this entry's label, so each
                        // entry can pick any of the three sorts.
                        if (updateText.getText().equals(getResources().getString(R.string.comic_hot))) {
                            sortType = 2;
                            hotText.setText(getResources().getString(R.string.comic_update));
                            hotIcon.setImageResource(R.drawable.pic_update);
                            updateText.setText(getResources().getString(R.string.comic_favorite));
                            updateIcon.setImageResource(R.drawable.pic_favorite);
                        } else if (updateText.getText().equals(getResources().getString(R.string.comic_update))) {
                            sortType = 3;
                            hotText.setText(getResources().getString(R.string.comic_hot));
                            hotIcon.setImageResource(R.drawable.pic_hot);
                            updateText.setText(getResources().getString(R.string.comic_favorite));
                            updateIcon.setImageResource(R.drawable.pic_favorite);
                        } else if (updateText.getText().equals(getResources().getString(R.string.comic_favorite))) {
                            sortType = 4;
                            hotText.setText(getResources().getString(R.string.comic_update));
                            hotIcon.setImageResource(R.drawable.pic_update);
                            updateText.setText(getResources().getString(R.string.comic_hot));
                            updateIcon.setImageResource(R.drawable.pic_hot);
                        }
                        reload();

                        if (sortType == 2) {
                            spinnerText.setText(getResources().getString(R.string.comic_hot) + " ");
                        } else if (sortType == 3) {
                            spinnerText.setText(getResources().getString(R.string.comic_update) + " ");
                        } else if (sortType == 4) {
                            spinnerText.setText(getResources().getString(R.string.comic_favorite) + " ");
                        }
                        popupWindow.dismiss();
                    }

                });
            }
        } else {
            spinnerText.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the next page. The page number is one-based, so with pageIndex 0 the request sends
     * page=1; listcnt is pageSize, 15.
     */
    private void requestClassify() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("classify_id", classId);
        params.put("sort_type", String.valueOf(sortType));
        params.put("page", String.valueOf(pageIndex + 1));
        params.put("listcnt", String.valueOf(pageSize));
        String url = ApiClient.buildUrl("Classify/comicClassifyDetail", params);


        // The fields hold the latest pair. Both listeners are static and keep only a weak
        // reference, so once the activity has been collected a late response finds nothing and is
        // dropped.
        classifyListener = new ClassifyListener(this);
        classifyErrorListener = new ClassifyErrorListener(this);

        GsonRequest<ComicClassifyDetailResponse> request = new GsonRequest<>(url,
                ComicClassifyDetailResponse.class,
                classifyListener, classifyErrorListener);
        // With caching off, every page comes from the network, so a reload after a sort change is
        // not answered with a stored page.
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }
    ClassifyListener classifyListener;

    /**
     * Forwards to onClassifyLoaded only while the weak reference still returns the activity.
     */
    private static class ClassifyListener implements Response.Listener
    <ComicClassifyDetailResponse> {
        private WeakReference<ComicTopListActivity> activityRef;

        public ClassifyListener(ComicTopListActivity activity) {
            activityRef = new WeakReference<ComicTopListActivity>(activity);
        }

        @Override
        public void onResponse(ComicClassifyDetailResponse response) {
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().onClassifyLoaded(response);
            }
        }
    }

    ClassifyErrorListener classifyErrorListener;

    /**
     * Same check for failures, forwarding to onClassifyError.
     */
    private static class ClassifyErrorListener implements Response.ErrorListener {
        private WeakReference<ComicTopListActivity> activityRef;

        public ClassifyErrorListener(ComicTopListActivity activity) {
            activityRef = new WeakReference<ComicTopListActivity>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().onClassifyError(error);
            }
        }
    }

    /**
     * Fetches the first banner page. BannerListener is built with append false, so at pageIndex 0
     * it clears comics before adding rows, and it always scrolls to the top.
     */
    private void requestBanner() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("banner_id", String.valueOf(classId));
        params.put("page", String.valueOf(pageIndex + 1));
        params.put("listcnt", String.valueOf(pageSize));
        String url = ApiClient.buildUrl("Home/bannerComicList", params);

        GsonRequest<HomeBannerComicListResponse> request = new GsonRequest<>(
                url,
                HomeBannerComicListResponse.class,
                new BannerListener(this, false),
                new BannerErrorListener(this));
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Fetches later banner pages with the same URL and parameters; BannerPagingListener keeps the
     * scroll position instead of jumping to the top.
     */
    private void requestBannerPaged() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("banner_id", String.valueOf(classId));
        params.put("page", String.valueOf(pageIndex + 1));
        params.put("listcnt", String.valueOf(pageSize));
        String url = ApiClient.buildUrl("Home/bannerComicList", params);

        GsonRequest<HomeBannerComicListResponse> request = new GsonRequest<>(
                url,
                HomeBannerComicListResponse.class,
                new BannerPagingListener(this, false),
                new BannerPagingErrorListener(this));
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Category pages use homeComicListMore with category_key, with the same one-based page and
     * count as classify but no sort.
     */
    private void requestCategory() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("category_key", classId);
        params.put("page", String.valueOf(pageIndex + 1));
        params.put("listcnt", String.valueOf(pageSize));
        String url = ApiClient.buildUrl("Home/homeComicListMore", params);

        GsonRequest<ComicCategoryResponse> request = new GsonRequest<>(
                url,
                ComicCategoryResponse.class,
                new CategoryListener(this),
                new CategoryErrorListener(this));
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * The bought list is requested with no parameters and no paging; its handler appends
     * everything that comes back in one pass.
     */
    private void requestPaid() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = ApiClient.buildUrl("Buy/getBoughtComicList", params);

        GsonRequest<PaidChapterResponse> request = new GsonRequest<>(
                url,
                PaidChapterResponse.class,
                new PaidChapterListener(this),
                new PaidChapterErrorListener(this));
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ends the load trace once, at the first focus gain after create; setting pendingFocusTime to
     * zero stops later focus changes from ending it again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingFocusTime > 0) {
            TraceUtil.endTrace();
            pendingFocusTime = 0;
        }
    }

    /**
     * Called only from the sort popup, so it always targets the classify endpoint. pageIndex 0
     * makes the request ask for page 1, and the cleared list makes onClassifyLoaded treat the
     * answer as a first page.
     */
    private void reload() {
        pageIndex = 0;
        hideError();
        showLoading();
        comics.clear();
        requestClassify();
    }

    /**
     * Shows the loading view and sends the first request for the type; types other than 1, 2, 3
     * and 5 send nothing and stay on the loading view. The full error view also uses this as its
     * retry.
     */
    private void loadByType() {
        hideError();
        showLoading();

        if (classType == 1) {
            requestCategory();
        } else if (classType == 2) {
            requestClassify();
        } else if (classType == 3) {
            requestBanner();
        } else if (classType == 5) {
            requestPaid();
        }
    }

    /**
     * Gives the adapter the activity's own comics list object, so later appends followed by
     * notifyDataSetChanged appear without another setData. Callers set the selection after this
     * call.
     */
    private void updateList() {
        adapter.setData(comics, classType);
        listView.setAdapter(adapter);

        // 监听列表单击事件
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id comes from getItemId, which returns the adapter position, so it indexes
                // comics directly; negative or out-of-range ids are ignored.
                if (id >= 0L) {
                    if (id < comics.size()) {
                        Comic comic = comics.get((int) id);
                        UIHelper.showComicDetailActivity(context, String.valueOf(comic.getId()), 0);
                    }
                }
            }
        });
    }

    /**
     * Shortens counts for the popularity line. 9999 stays "9999". 25000 becomes 2 with the
     * ten-thousand suffix, since integer division drops the rest. 123456789 becomes "1.2" with the
     * hundred-million suffix, and 100000000 formats as "1.0", whose ".0" is cut to leave "1".
     */
    private String formatCount(long cnt) {
        if (cnt >= 100000000) {
            // Divides as double, and the format rounds to one decimal.
            String tmp = String.format("%.1f", (double) cnt / 100000000f);
            StringBuffer sb = new StringBuffer();
            if (tmp.endsWith(".0")) {
                tmp = tmp.substring(0, tmp.length() - 2);
            }
            sb.append(tmp);
            sb.append("亿");
            return sb.toString();
        } else if (cnt >= 10000) {
            int tmp = (int) (cnt / 10000);
            StringBuffer sb = new StringBuffer();
            sb.append(tmp);
            sb.append("万");
            return sb.toString();
        } else {
            return String.valueOf(cnt);
        }
    }

    /*
     * display and hide page loading and error
     */
    public void showLoading() {
        listView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Does not touch the error view; loadByType and reload hide it through hideError before
     * requesting.
     */
    public void showList() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    public void showError() {
        listView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        // The click listener is set again on each call; a tap starts over through loadByType.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadByType();
            }
        }); // end set listener
    }

    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles every classify page, first or later. The scroll metrics are read before any rows are
     * added, so the restore at the end uses the layout from before the append.
     */
    public void onClassifyLoaded(ComicClassifyDetailResponse response) {
        showList();
        listView.setEnabled(true);
        listView.onLoadMoreComplete();

        int previousSize = comics.size();
        int offset = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
        int firstItemY = 0;
        if (listView.getChildAt(0) != null) {
            firstItemY = listView.getChildAt(0).getTop();
        }

        // A null response shows the full error view. A response without a book list leaves the
        // list and pageIndex unchanged.
        if (response == null) {
            showError();
            return;
        }

        if (response.getComicBooks() == null) {
            return;
        }

        // pageIndex counts the pages received, so the next request asks for pageIndex + 1.
        pageIndex++;
        for (int i = 0; i < response.getComicBooks().size(); i++) {
            comics.add(response.getComicBooks().get(i));
        }

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

        // During a load-more the adapter is already bound, so only the flag is reset; a first or
        // reloaded page binds it through updateList.
        if (!loadingMore) {
            updateList();
        } else {
            loadingMore = false;
        }

        // showNoMoreData ends paging until setCanLoadMore(true) is called again.
        if (response.hasMore()) {
            listView.setCanLoadMore(true);
        } else {
            listView.showNoMoreData();
        }

        // Equal sizes mean the list was empty before this page, so the view starts at the top.
        // Otherwise the old position is restored: with 15 rows before, first visible 8 and last
        // visible 14, offset is 6 and row 10 is placed at the first child's old top.
        if (comics.size() == response.getComicBooks().size()) {
            listView.setSelection(0);
        } else {
            listView.setSelectionFromTop(previousSize - offset + 1, firstItemY);
        }
    }

    /**
     * With nothing on screen, a failure shows the full error view and turns load-more off. With
     * items shown, the footer offers a retry. The list is disabled during the retry and enabled
     * again when its answer or failure arrives.
     */
    private void onClassifyError(VolleyError error) {
        if (comics == null || comics.size() == 0) {
            listView.setCanLoadMore(false);
            showError();
        } else {
            listView.setEnabled(true);
            listView.showTryAgain(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setEnabled(false);
                    loadingMore = true;
                    // Setting loadingMore to true makes onClassifyLoaded append to the bound
                    // adapter instead of re-binding it.
                    requestClassify();
                }
            });
        }
    }

    /**
     * An inner class, so it works on the activity's fields directly. Its steps match
     * onClassifyLoaded: append the page, advance pageIndex and restore the scroll position.
     */
    private class CategoryListener implements Response.Listener
    <ComicCategoryResponse> {
        private WeakReference<ComicTopListActivity> activityRef;

        public CategoryListener(ComicTopListActivity activity) {
            activityRef = new WeakReference<ComicTopListActivity>(activity);
        }

        @Override
        public void onResponse(ComicCategoryResponse response) {
            listView.onLoadMoreComplete();
            showList();
            listView.setEnabled(true);
            listView.onLoadMoreComplete();
            int previousSize = comics.size();
            int offset = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
            int firstItemY = 0;
            if (listView.getChildAt(0) != null) {
                firstItemY = listView.getChildAt(0).getTop();
            }

            if (response == null) {
                showError();
                return;
            }

            if (response.getComicBooks() == null) {
                return;
            }

            pageIndex++;
            for (int i = 0; i < response.getComicBooks().size(); i++) {
                comics.add(response.getComicBooks().get(i));
            }

            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }

            if (!loadingMore) {
                updateList();
            } else {
                loadingMore = false;
            }

            if (response.hasMore()) {
                listView.setCanLoadMore(true);
            } else {
                listView.showNoMoreData();
            }

            if (comics.size() == response.getComicBooks().size()) {
                listView.setSelection(0);
            } else {
                listView.setSelectionFromTop(previousSize - offset + 1, firstItemY);
            }
        }
    }

    /**
     * Mirrors onClassifyError for category requests; the footer retry asks for the next category
     * page.
     */
    private class CategoryErrorListener implements Response.ErrorListener {
        private WeakReference<ComicTopListActivity> activityRef;

        public CategoryErrorListener(ComicTopListActivity activity) {
            activityRef = new WeakReference<ComicTopListActivity>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (comics == null || comics.size() == 0) {
                listView.setCanLoadMore(false);
                showError();
            } else {
                listView.setEnabled(true);
                listView.showTryAgain(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setEnabled(false);
                        loadingMore = true;
                        requestCategory();
                    }
                });
            }
        }
    }

    /**
     * Appends the bought comics in one pass and binds the adapter, without advancing pageIndex. A
     * null book list shows the empty view instead, when classType is 5.
     */
    private class PaidChapterListener implements Response.Listener<PaidChapterResponse> {
        private WeakReference<ComicTopListActivity> activityRef;

        public PaidChapterListener(ComicTopListActivity activity) {
            activityRef = new WeakReference<ComicTopListActivity>(activity);
        }

        @Override
        public void onResponse(PaidChapterResponse response) {
            showList();
            listView.onLoadMoreComplete();

            // A null response leaves the list view shown with whatever rows it already had.
            if (response == null) {
                return;
            }

            List<Comic> comicBooks = response.getComicBooks();
            if (comicBooks != null) {
                if (response.getComicBooks().size() > 0) {
                    for (int i = 0; i < response.getComicBooks().size(); i++) {
                        comics.add(response.getComicBooks().get(i));
                    }
                }

                updateList();
            } else {
                if (classType == 5) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Any failure of the bought list shows the full error view, and tapping it runs loadByType
     * again.
     */
    private class PaidChapterErrorListener implements Response.ErrorListener {
        private WeakReference<ComicTopListActivity> activityRef;

        public PaidChapterErrorListener(ComicTopListActivity activity) {
            activityRef = new WeakReference<ComicTopListActivity>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            showError();
        }
    }

    /**
     * Handles the first banner page. With append false, pageIndex advances before the response is
     * checked, so it moves even when the response holds no books.
     */
    private class BannerListener implements Response.Listener
    <HomeBannerComicListResponse> {
        private boolean append;
        private WeakReference<ComicTopListActivity> activityRef;

        public BannerListener(ComicTopListActivity activity, boolean append) {
            activityRef = new WeakReference<ComicTopListActivity>(activity);
            this.append = append;
        }

        @Override
        public void onResponse(HomeBannerComicListResponse response) {
            listView.onLoadMoreComplete();
            // The weak reference is checked after the footer is completed, so the footer is reset
            // even when the response is dropped.
            if (null == activityRef || null == activityRef.get()) {
                return;
            }

            if (!append) {
                if (pageIndex == 0) {
                    comics.clear();
                }
                pageIndex++;
            }

            showList();

            if (response == null) {
                return;
            }

            if (response.getComicBooks() == null) {
                return;
            }

            for (int i = 0; i < response.getComicBooks().size(); i++) {
                comics.add(response.getComicBooks().get(i));
            }

            updateList();
            if (response.hasMore()) {
                listView.setCanLoadMore(true);
            } else {
                listView.showNoMoreData();
            }

            // The first banner page always opens at the top.
            listView.setSelection(0);
        }
    }

    /**
     * Shows the error view only when nothing is listed; when rows are present it leaves the list
     * as it is, with no retry footer.
     */
    private class BannerErrorListener implements Response.ErrorListener {
        public BannerErrorListener(ComicTopListActivity activity) {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (comics == null || comics.size() == 0) {
                listView.setCanLoadMore(false);
                showError();
            }
        }
    }

    /**
     * Handles banner pages from load-more. It re-binds through updateList, then restores the
     * position with the same arithmetic as onClassifyLoaded, taking the top offset from
     * listScrollTop.
     */
    private class BannerPagingListener implements Response.Listener
    <HomeBannerComicListResponse> {
        private boolean append;

        public BannerPagingListener(ComicTopListActivity ComicTopListActivity, boolean b) {
            append = b;
        }

        @Override
        public void onResponse(HomeBannerComicListResponse response) {
            listView.onLoadMoreComplete();
            if (!append) {
                if (pageIndex == 0) {
                    comics.clear();
                }
                pageIndex++;
            }

            showList();

            // Measured before the append, as in onClassifyLoaded.
            int orgSize = comics.size();
            int listLen = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
            // keeps the previous offset when the list has no child yet
            if (listView.getChildAt(0) != null) {
                listScrollTop = listView.getChildAt(0).getTop();
            }
            if (response == null) {
                return;
            }

            if (response.getComicBooks() == null) {
                return;
            }

            for (int i = 0; i < response.getComicBooks().size(); i++) {
                comics.add(response.getComicBooks().get(i));
            }

            updateList();
            if (response.hasMore()) {
                listView.setCanLoadMore(true);
            } else {
                listView.showNoMoreData();
            }

            listView.setSelectionFromTop(orgSize - listLen + 1, listScrollTop);
        }

    }

    /**
     * Same rule as BannerErrorListener: the error view appears only when the list is empty.
     */
    private class BannerPagingErrorListener implements Response.ErrorListener {
        private WeakReference<ComicTopListActivity> activityRef;

        public BannerPagingErrorListener(ComicTopListActivity activity) {
            activityRef = new WeakReference<ComicTopListActivity>(activity);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (comics == null || comics.size() == 0) {
                listView.setCanLoadMore(false);
                showError();
            }
        }
    }

    /**
     * Draws the rows from the list passed to setData; mode is the classType at the time of binding
     * and chooses which fields each row shows.
     */
    private class ComicListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public ArrayList<Comic> comics;
        private Context context = null;
        int mode;
        /**
         * Overwritten on every getView call; only its value during that call matters.
         */
        ViewHolder holder;

        public ComicListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * The cast is unchecked; the only caller passes the activity's comics list.
         */
        public void setData(ArrayList<?> data, int mode) {
            this.comics = (ArrayList<Comic>) data;
            this.mode = mode;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return comics.size();
        }

        @Override
        public Object getItem(int position) {
            return comics.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, and the item click handler uses it as the index into
            // comics.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row inflates the layout and keeps its subviews in the tag; a recycled row
            // reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_listview_rank, parent, false);
                convertView.setTag(holder);
                holder.titleText = (TextView) convertView.findViewById(R.id.top_title);
                holder.typeText = (TextView) convertView.findViewById(R.id.top_type);
                holder.updateText = (TextView) convertView.findViewById(R.id.top_update);
                holder.cover = (ImageView) convertView.findViewById(R.id.top_picture);
                holder.descriptionText = (TextView) convertView.findViewById(R.id.top_description);
                holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_free);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageLoader2.getInstance().loadImage(ComicTopListActivity.this, comics.get(position).getCoverUrl(), holder.cover);
            holder.titleText.setText(comics.get(position).getTitle());
            // Classified lists (mode 2) show a figure chosen by sortType: popularity through
            // formatCount, the first ten characters of the update date, or the favorites count.
            // The type line shows the chapter count as finished or latest.
            if (mode == 2) {

                if (sortType == 2) {
                    holder.updateText.setText("人气" + "  " + formatCount(comics.get(position).getPopularity()));
                } else if (sortType == 3) {
                    holder.updateText.setText(comics.get(position).getUpdateDate().substring(0, 10) + "更新");
                } else if (sortType == 4) {
                    holder.updateText.setText("收藏" + "  " + comics.get(position).collCount);
                }

                if (comics.get(position).isFinish()) {
                    holder.typeText.setText(getString(R.string.finish_chapter, "" + comics.get(position).getLastUpdateCount()));
                } else {
                    holder.typeText.setText(getString(R.string.last_update_chapter, "" + comics.get(position).getLastUpdateCount()));
                }
                holder.descriptionText.setText(comics.get(position).getIntroduction());
            } else {

                // Other modes show the comic type and put the chapter count in the update line.
                // Only mode 1 sets the vip icon; other modes leave it as the layout or a recycled
                // row left it.
                if (mode == 1) {
                    if (vipType) {
                        holder.vipIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.vipIcon.setVisibility(View.GONE);
                    }
                }

                holder.typeText.setText(comics.get(position).getType());
                if (comics.get(position).isFinish()) {
                    holder.updateText.setText(getString(R.string.finish_chapter, "" + comics.get(position).getLastUpdateCount()));
                } else {
                    holder.updateText.setText(getString(R.string.last_update_chapter, "" + comics.get(position).getLastUpdateCount()));
                }
                holder.descriptionText.setText(comics.get(position).getIntroduction());
            }

            return convertView;
        }
    }

    /**
     * Keeps one row's subviews, stored as that row's tag.
     */
    static class ViewHolder {
        TextView titleText;
        TextView typeText;
        TextView updateText;
        ImageView cover;
        TextView descriptionText;
        ImageView vipIcon;
    }

}
