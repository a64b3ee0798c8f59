/*
 * Builds a search screen from an inflated layout with four panes (hot keywords, typed-ahead hints,
 * search results and recommended comics), and switchView shows exactly one of them at a time. Each
 * change in the search bar text starts a hint request. Only one hint request runs at a time, and
 * only the most recent text typed meanwhile is kept for the next one. Submitting a keyword from
 * the search button, a hot keyword or a hint row starts a page-1 result request; an empty result
 * shows the recommendation pane instead. The listener fields receive the responses, refill the
 * shared lists in place for their adapters and then pick the visible pane. Separate page counters
 * drive load-more for results and for recommendations.
 */
package com.qq.ac.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.HintKeywordAdapter;
import com.qq.ac.android.adapter.SearchBookAdapter;
import com.qq.ac.android.api.KeyWordRequest;
import com.qq.ac.android.api.KeyWordResponse;
import com.qq.ac.android.api.RecommendComicRequest;
import com.qq.ac.android.api.RecommendComicResponse;
import com.qq.ac.android.api.SearchKeyWordRequest;
import com.qq.ac.android.api.SearchKeyWordResponse;
import com.qq.ac.android.api.SearchResultRequest;
import com.qq.ac.android.api.SearchResultResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.manager.TipsManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.SearchBar;
import com.qq.ac.android.view.TextAnimationView;
import com.qq.ac.android.view.UpdatableListView;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SearchView extends LinearLayout implements WithViewStatus {
    /**
     * Pane indexes understood by switchView; each pane view is made VISIBLE only when currentIndex
     * equals its constant.
     */
    private final int INDEX_HOT = 0;
    private final int INDEX_HINT = 1;
    private final int INDEX_RESULT = 2;
    private final int INDEX_RECOMMEND = 3;

    private BaseActivity activity = null;
    private View view = null;

    private SearchBar searchBar = null;

    private UpdatableListView resultView;
    private ListView hintView;

    private LinearLayout recommendView;
    private SearchBookAdapter resultAdapter;
    private SearchBookAdapter recommendAdapter;
    private UpdatableListView recommendListView;

    private HintKeywordAdapter hintAdapter;

    private ImageButton btnBack;

    private TextAnimationView hotView;
    private List<String> hotKeywords;
    private List<String> hintKeywords;
    private List<ComicBook> searchBooks;
    private List<ComicBook> recommendBooks;
    private HashMap<String, List<String>> hintCache;

    /**
     * isSearchingHint, isNeedNextSearch and nextSearchHint act as a one-slot queue: while a hint
     * request runs, later text overwrites nextSearchHint, and only that last value is sent when
     * the running request succeeds.
     */
    private boolean isSearchingHint = false;
    private boolean isNeedNextSearch = false;
    private String currentSearchHint;
    private String nextSearchHint;
    private String currentSearchResultString;
    /**
     * Last result page loaded; the footer asks for this value plus one, and only a successful
     * load-more advances it.
     */
    private int searchResultPageIndex = 1;
    private int recommendLoadMorePageIndex = 1;

    /**
     * Starts at -1, matching no pane, so the first switchView call always applies visibility.
     */
    private int currentIndex = -1;

    /**
     * The listener fields are assigned by their initializers before this body runs, so the
     * requests started here already have non-null callbacks. The init methods must run before
     * switchView, which reads hotView, resultView, hintView and recommendView.
     */
    public SearchView(BaseActivity activity, ViewGroup container) {
        super(activity);
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.search, container, false);

        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(R.string.search);
        tv.setVisibility(View.VISIBLE);

        btnBack = (ImageButton) view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the hot pane and resets paging so the next search starts again from
                // page 1.
                switchView(INDEX_HOT);
                searchResultPageIndex = 1;
            }
        });
        btnBack.setVisibility(View.GONE);

        searchBar = (SearchBar) view.findViewById(R.id.search_bar);
        searchBar.setOnSearchBarTextChangedListener(new SearchBar.OnSearchBarTextChangedListener() {

            @Override
            public void onTextChanged(String newChars) {
                // The cache is emptied on every change, so searchHintKeyword finds an entry only
                // when the queued text equals the keyword that onHintResponseListener has just
                // stored.
                if (hintCache != null) {
                    hintCache.clear();
                }
                // Clearing currentSearchHint stops a late hint response from switching to the hint
                // pane, and clearing isNeedNextSearch drops any queued text.
                if (newChars.length() == 0) {
                    switchView(INDEX_HOT);
                    currentSearchHint = null;
                    isNeedNextSearch = false;
                } else { 
                    // Example: typing a, ab, abc quickly sends a; ab is stored and then replaced
                    // by abc, so only abc is requested once the response for a arrives.
                    if (isSearchingHint) { // 还在searching
                        nextSearchHint = newChars; // 记录下正在searching的关键词
                        isNeedNextSearch = true; // now you know you need load
                        // the nextSearchHint after
                        // you this search
                        // completed;
                    } else {
                        searchHintKeyword(newChars);
                        isNeedNextSearch = false;
                        isSearchingHint = true;
                    }
                }
            }

        });

        ImageView ivSearch = (ImageView) view.findViewById(R.id.search_button);
        ivSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submits the bar text as page 1 with a waiting dialog; blank text is ignored by
                // searchResult.
                searchResult(searchBar.getSearchContent());
            }
        });

        initHotView();
        initHintView();
        initView();
        initRecommendView();
        addView(view);

        switchView(INDEX_HOT);
        isNeedNextSearch = false;
        isSearchingHint = false;
        // 推荐漫画
        RequestManager.getInstance().startRequest(onRecommendResponseListener, new RecommendComicRequest(1));
    }

    /**
     * Fills hot keywords from the request cache when possible. An expired entry is still shown
     * while a silent refresh runs, and with no cache the request shows a waiting dialog.
     */
    private void initHotView() {
        // 尝试读缓存
        RequestCacheManager.RequestCacheEntry cacheEntry = RequestCacheManager.getInstance().getCachedResponse(SearchKeyWordResponse.class);

        if (cacheEntry != null) {
            SearchKeyWordResponse response = (SearchKeyWordResponse) cacheEntry.getResponse();

            // 填充缓存的数据
            hotKeywords = response.getList();

            // 如果过期了, 重新发送获取请求
            if (cacheEntry.isExpired()) {
                startHotkeywordListRequest(false);
            }

        } else {
            // 如果没有缓存, 开始获取请求, 并显示loading界面
            startHotkeywordListRequest(true);
        }

        // The hot response listener clears and refills this list in place, so it must not stay
        // null when there is no cache entry or the cached response has no list.
        if (hotKeywords == null) {
            hotKeywords = Lists.newArrayList();
        }

        hotView = (TextAnimationView) view.findViewById(R.id.hot_keyword_list);
        hotView.setOnItemClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only TextView items carry keyword text; their text is submitted as a page-1
                // search.
                if (v instanceof TextView) {
                    searchResult(((TextView) v).getText().toString());
                }
            }
        });

        for (String hotword : hotKeywords) {
            hotView.feedKeyword(hotword);
        }
        hotView.go2Show();
    }

    /**
     * 发起获取热门关键词列表请求
     */
    private void startHotkeywordListRequest(boolean showDialog) {
        // A null progress config starts the request without a waiting dialog.
        RequestProgressConfig progressConfig = null;
        if (showDialog) {
            progressConfig = RequestProgressConfig.requestWaiting(activity);
        }
        RequestManager.getInstance().startRequest(onHotResponseListener, new SearchKeyWordRequest(), progressConfig);
    }

    private void initHintView() {
        // hintKeywords is the adapter's backing list and is always updated with clear and addAll,
        // never reassigned, so notifyDataSetChanged shows the new entries.
        hintCache = Maps.newHashMap();
        hintKeywords = Lists.newArrayList();
        hintView = (ListView) view.findViewById(R.id.hint_keyword_list);
        hintAdapter = new HintKeywordAdapter(activity, hintView);
        hintAdapter.setList(hintKeywords);
        hintView.setAdapter(hintAdapter);

        hintView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The clicked position indexes hintKeywords directly, the list bound to the
                // adapter.
                String keyword = hintKeywords.get(index);
                searchResult(keyword);
            }
        });
    }

    private void initView() {
        searchBooks = Lists.newArrayList();
        resultView = (UpdatableListView) view.findViewById(R.id.search_result_list);
        resultView.setList(searchBooks);
        resultView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
            }

            @Override
            public void onFooterTriggerd() {
                // Requests the next page without a dialog. Example: after page 1 loads the footer
                // asks for page 2, and the index becomes 2 only when that load-more succeeds, so a
                // failed request retries the same page.
                searchResult(currentSearchResultString, searchResultPageIndex + 1, false);
            }
        });

        resultAdapter = new SearchBookAdapter(activity, resultView);
        resultAdapter.setList(searchBooks);
        resultView.setAdapter(resultAdapter);
    }

    private void searchResult(String keyword) {
        searchResult(keyword, 1, true);
    }

    /**
     * Null, blank or page numbers below 1 are ignored. Page 1 goes to the listener that replaces
     * the result list; higher pages go to the listener that appends.
     */
    private void searchResult(String keyword, int pageIndex, boolean showDialog) {
        if (keyword == null || keyword.trim().length() == 0 || pageIndex < 1) {
            return;
        }
        currentSearchResultString = keyword.trim();
        searchBar.setSearchContent(currentSearchResultString);
        searchBar.setContentSelection(currentSearchResultString.length());
        // Clearing the hint state stops a hint response still in flight from switching away from
        // the results and stops any queued hint text from being sent.
        currentSearchHint = null;
        isNeedNextSearch = false;

        SearchResultRequest request = new SearchResultRequest(keyword.trim(), pageIndex);

        if (showDialog) {
            RequestProgressConfig progressConfig = RequestProgressConfig.requestWaiting(activity);

            if (pageIndex == 1) {
                RequestManager.getInstance().startRequest(onResultResponseListener, request, progressConfig);
            } else {
                RequestManager.getInstance().startRequest(onResultLoadMoreResponseListener, request, progressConfig);
            }
        } else {
            if (pageIndex == 1) {
                RequestManager.getInstance().startRequest(onResultResponseListener, request);
            } else {
                RequestManager.getInstance().startRequest(onResultLoadMoreResponseListener, request);
            }

        }


        // 把软键盘收起
        InputMethodManager inputMrg = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through this view's window token once the request has been
        // started.
        inputMrg.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * On a cache hit with a non-empty list, the hint list refreshes at once and the busy flag is
     * cleared, but the visible pane stays the same. Otherwise the keyword is recorded as
     * currentSearchHint so the response is cached under it.
     */
    private void searchHintKeyword(String keyword) {
        if (hintCache.containsKey(keyword)) {
            List<String> data = hintCache.get(keyword);
            if (data != null && data.size() > 0) {
                hintKeywords.clear();
                hintKeywords.addAll(data);
                hintAdapter.notifyDataSetChanged();
                isSearchingHint = false;
            } else {
                // 若hint cache中没有则发送request进行查询提示
                currentSearchHint = keyword;
                RequestManager.getInstance().startRequest(onHintResponseListener, new KeyWordRequest(keyword));
            }
        } else {
            // 若hint cache中没有则发送request进行查询提示
            currentSearchHint = keyword;
            RequestManager.getInstance().startRequest(onHintResponseListener, new KeyWordRequest(keyword));
        }
    }

    @Override
    public void onEnter() {
        // Shows the search tip each time this view becomes active.
        TipsManager.getInstance().show(this.getContext(), TipsManager.TipsItem.SEARCH);
    }

    @Override
    public void onExit() {
        // Drops cached hints when leaving, so suggestions are fetched again on the next visit.
        if (hintCache != null) {
            hintCache.clear();
        }
    }

    /**
     * Returns true when the back press was consumed. The back button is visible only on the result
     * and recommend panes, and clicking it returns to the hot pane.
     */
    public boolean onBackPressed() {
        if (btnBack.getVisibility() == View.VISIBLE) {
            btnBack.performClick();
            return true;
        }

        return false;
    }

    /**
     * Does nothing when the pane is unchanged, so the hot keywords are re-fed only on a real
     * switch to the hot pane.
     */
    private void switchView(int index) {
        if (currentIndex != index) {
            currentIndex = index;

            if (index == INDEX_HOT) {
                hotView.rubKeywords();
                for (String hotword : hotKeywords) {
                    hotView.feedKeyword(hotword);
                }
                hotView.go2Show();
            }

            hotView.setVisibility((index == INDEX_HOT) ? View.VISIBLE : View.GONE);
            resultView.setVisibility((index == INDEX_RESULT) ? View.VISIBLE : View.GONE);
            hintView.setVisibility((index == INDEX_HINT) ? View.VISIBLE : View.GONE);
            recommendView.setVisibility((index == INDEX_RECOMMEND) ? View.VISIBLE : View.GONE);

            // Back is offered only where the hot pane can be reached by going back: the result and
            // recommend panes.
            btnBack.setVisibility(index == INDEX_RESULT || index == INDEX_RECOMMEND ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取热门关键字请求回调
     */
    private OnRequestResponseListener onHotResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long sequence, Request request, SuccessResult successResult) {
            // A null or empty response keeps the previous keywords. The animation view is refilled
            // directly because switchView skips the refill when the hot pane is already showing.
            SearchKeyWordResponse response = (SearchKeyWordResponse) successResult.getResponse();
            List<String> list = response.getList();

            if (list != null && !list.isEmpty()) {
                hotKeywords.clear();
                hotKeywords.addAll(list);
            }

            hotView.rubKeywords();
            for (String hotword : hotKeywords) {
                hotView.feedKeyword(hotword);
            }
            hotView.go2Show();

            // Switches to the hot pane only when the bar is empty, so a late response does not
            // hide hints or results the user is viewing.
            String content = searchBar.getSearchContent();
            if (content == null || content.length() == 0) {
                switchView(INDEX_HOT);
            }
        }

    };

    /**
     * 获取联想关键字请求回调
     */
    private OnRequestResponseListener onHintResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long sequence, Request request, SuccessResult successResult) {
            // Only a non-empty list replaces the hints, so an empty response leaves the previous
            // suggestions in place.
            KeyWordResponse response = (KeyWordResponse) successResult.getResponse();
            List<String> list = response.getList();

            if (list != null && !list.isEmpty()) {
                hintKeywords.clear();
                hintKeywords.addAll(list);
                hintAdapter.notifyDataSetChanged();

                if (currentSearchHint != null && !hintCache.containsKey(currentSearchHint)) {
                    // Stores a copy, because hintKeywords is cleared and refilled in place on
                    // later responses.
                    hintCache.put(currentSearchHint, Lists.newArrayList(hintKeywords));
                }
                // currentSearchHint is null after the text is emptied or a search is submitted, so
                // stale responses do not bring the hint pane back.
                if (currentSearchHint != null) {
                    switchView(INDEX_HINT);
                }
            }

            // Frees the slot first; if text arrived meanwhile, marks the slot busy again and sends
            // that text.
            isSearchingHint = false;
            if (isNeedNextSearch) {
                isNeedNextSearch = false;
                isSearchingHint=true;
                searchHintKeyword(nextSearchHint);
            }

        }

        // On failure the busy flag is cleared but queued text is not sent; the next text change
        // starts a fresh request.
        @Override
        public void onRequestApiError(long sequence, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(sequence, request, apiErrResult);
            isSearchingHint = false;
        }

        @Override
        public void onRequestNetError(long sequence, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(sequence, request, netErrResult);
            isSearchingHint = false;
        }

    };

    /**
     * 搜索漫画请求回调
     */
    private OnRequestResponseListener onResultResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long sequence, Request request, SuccessResult successResult) {
            // Page 1 always replaces the list and resets paging to 1. Results rebind the list view
            // with a new adapter and footer callback; no results show the recommendation pane.
            SearchResultResponse response = (SearchResultResponse) successResult.getResponse();

            List<ComicBook> books = response.getComicBooks();
            searchResultPageIndex = 1;
            searchBooks.clear();

            if (books != null && !books.isEmpty()) {

                searchBooks.addAll(books);

                // 重新绑定结果列表和新的adapter
                resultView = null;
                resultAdapter = null;
                resultView = (UpdatableListView) view.findViewById(R.id.search_result_list);
                resultView.setCallback(new UpdatableListView.Callback() {
                    @Override
                    public void onHeaderTriggerd() {
                    }

                    @Override
                    public void onFooterTriggerd() {
                        searchResult(currentSearchResultString, searchResultPageIndex + 1, false);
                    }
                });

                resultAdapter = new SearchBookAdapter(activity, resultView);
                resultAdapter.setList(searchBooks);
                resultView.setAdapter(resultAdapter);


                resultAdapter.notifyDataSetChanged();
                resultView.footerFinished();
                // hasMore decides whether the footer offers another page.
                resultView.showFooter(response.hasMore());
                switchView(INDEX_RESULT);
            } else {
                switchView(INDEX_RECOMMEND);
            }
        }

        @Override
        public void onRequestApiError(long sequence, Request request, ApiErrResult apiErrResult) {
            // Resets the footer's loading state so it can be triggered again.
            super.onRequestApiError(sequence, request, apiErrResult);
            resultView.footerFinished();
        }

        @Override
        public void onRequestNetError(long sequence, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(sequence, request, netErrResult);
            resultView.footerFinished();
        }
    };

    /**
     * 搜索漫画加载更多请求回调
     */
    private OnRequestResponseListener onResultLoadMoreResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long sequence, Request request, SuccessResult successResult) {
            SearchResultResponse response = (SearchResultResponse) successResult.getResponse();

            List<ComicBook> books = response.getComicBooks();
            // The page index advances even when the page is empty. Example: index 2, footer asks
            // for page 3, and success sets the index to 3.
            searchResultPageIndex++;

            if (books != null && !books.isEmpty()) {
                searchBooks.addAll(books);
            } else {
                // An empty page leaves the existing results in place and shows a short toast.
                Toast.makeText(activity, R.string.default_search, Toast.LENGTH_SHORT).show();
            }

            // The adapter is notified and the footer is reset in every success case, including an
            // empty page.
            resultAdapter.notifyDataSetChanged();
            resultView.footerFinished();
            resultView.showFooter(response.hasMore());
            switchView(INDEX_RESULT);
        }

        @Override
        public void onRequestApiError(long sequence, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(sequence, request, apiErrResult);
            // The page index is not advanced on failure, so the next footer trigger asks for the
            // same page again.
            resultView.footerFinished();
        }

        @Override
        public void onRequestNetError(long sequence, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(sequence, request, netErrResult);
            resultView.footerFinished();
        }

    };


    /**
     * Shows cached recommendations at once, with a footer only when there are cached books. The
     * page-1 request started by the constructor later replaces this list.
     */
    private void initRecommendView() {
        recommendBooks = Lists.newArrayList();
        recommendView = (LinearLayout) view.findViewById(R.id.recommend);
        recommendListView = (UpdatableListView) view.findViewById(R.id.recommend_list);
        recommendListView.setList(recommendBooks);
        recommendAdapter = new SearchBookAdapter(activity, recommendListView);
        recommendListView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onHeaderTriggerd() {

            }

            @Override
            public void onFooterTriggerd() {
                // Requests the page after recommendLoadMorePageIndex; only a successful response
                // advances the counter.
                RequestManager.getInstance().startRequest(onRecommendLoadMoreResponseListener, new RecommendComicRequest(recommendLoadMorePageIndex + 1));
            }
        });
        recommendListView.setAdapter(recommendAdapter);
        RequestCacheManager.RequestCacheEntry cacheEntry=RequestCacheManager.getInstance().getCachedResponse(RecommendComicResponse.class);

        if(cacheEntry!=null) {
            RecommendComicResponse response=(RecommendComicResponse)cacheEntry.getResponse();
            if(response!=null) {
                recommendBooks.addAll(response.getComicBooks());
            }
        }

        if(recommendBooks.size()>0) {
            recommendListView.showFooter(true);
        } else {
            recommendListView.showFooter(false);
        }

        recommendAdapter.setList(recommendBooks);
    }

    /**
     * 推荐漫画加载更多请求回调
     */
    private OnRequestResponseListener onRecommendLoadMoreResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long sequence, Request request, SuccessResult successResult) {
            // Advances even when the page is empty; null or empty lists append nothing.
            recommendLoadMorePageIndex++;
            RecommendComicResponse response = (RecommendComicResponse) successResult.getResponse();
            List<ComicBook> books = response.getComicBooks();
            if (!CollectionUtil.isNullOrEmpty(books)) {
                recommendBooks.addAll(books);
            }
            recommendAdapter.notifyDataSetChanged();
            recommendListView.headerFinished(true);

            recommendListView.footerFinished();
            recommendListView.showFooter(response.hasMore());
        }

        @Override
        public void onRequestApiError(long sequence, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(sequence, request, apiErrResult);
            // Both header and footer are reset so the list can trigger loading again after a
            // failure.
            recommendListView.headerFinished(false);
            recommendListView.footerFinished();
        }

        @Override
        public void onRequestNetError(long sequence, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(sequence, request, netErrResult);
            recommendListView.headerFinished(false);
            recommendListView.footerFinished();
        }
    };

    /**
     * 推荐漫画请求回调
     */
    private OnRequestResponseListener onRecommendResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long sequence, Request request, SuccessResult successResult) {
            // A page-1 response resets paging and replaces the whole list, including any cached
            // books shown by initRecommendView.
            recommendLoadMorePageIndex = 1;
            RecommendComicResponse response = (RecommendComicResponse) successResult.getResponse();
            List<ComicBook> books = response.getComicBooks();
            recommendBooks.clear();
            if (!CollectionUtil.isNullOrEmpty(books)) {
                recommendBooks.addAll(books);
            }
            recommendAdapter.notifyDataSetChanged();
            recommendListView.headerFinished(true);
            recommendListView.footerFinished();
            // The footer follows hasMore, hiding load-more once the server reports no further
            // pages.
            recommendListView.showFooter(response.hasMore());
        }

        @Override
        public void onRequestApiError(long sequence, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(sequence, request, apiErrResult);
            // On failure the cached or previously loaded books stay visible.
            recommendListView.headerFinished(false);
            recommendListView.footerFinished();
        }

        @Override
        public void onRequestNetError(long sequence, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(sequence, request, netErrResult);
            recommendListView.headerFinished(false);
            recommendListView.footerFinished();
        }

    };


}
