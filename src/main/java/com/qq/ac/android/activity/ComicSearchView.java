/*
 * A comic search screen built as a view that switches between three lists: a paged discovery feed
 * shown while the search box is empty, a hint list that follows typing, and paged search results.
 * Typing sends hint requests one at a time; isSearchingHint and isNeedNextSearch hold back the
 * newest word until the request in flight returns. A search from the button or a hint item goes
 * through searchResult, which sends page 1 to a listener that replaces searchBooks and later pages
 * to one that appends to it. A network error on a first-page load covers the container with a
 * retry view, and its retry reruns the three init methods in constructor order.
 */
package com.qq.ac.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DiscoveryAdapter;
import com.qq.ac.android.adapter.HintKeywordAdapter;
import com.qq.ac.android.adapter.SearchBookAdapter;
import com.qq.ac.android.api.ComicDiscoveryRequest;
import com.qq.ac.android.api.ComicDiscoveryResponse;
import com.qq.ac.android.api.KeyWordRequest;
import com.qq.ac.android.api.KeyWordResponse;
import com.qq.ac.android.api.SearchResultRequest;
import com.qq.ac.android.api.SearchResultResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.DiscoveryComicBook;
import com.qq.ac.android.dialog.OnDisclaimerDialogListener;
import com.qq.ac.android.library.manager.AppConfigManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.share.DisclaimerDialogActivity;
import com.qq.ac.android.share.DisclaimerDialogConfig;
import com.qq.ac.android.share.HotShareActivity;
import com.qq.ac.android.util.MtaUtil;
import com.qq.ac.android.view.SearchBar;
import com.qq.ac.android.view.SimpleProgressBar;
import com.qq.ac.android.view.UpdatableListView;

import java.util.HashMap;
import java.util.List;

/**
 * Holds all screen state in fields shared by the init methods and the request listeners; onEnter
 * from WithViewStatus refreshes the share badge each time the screen is entered.
 */
public class ComicSearchView extends LinearLayout implements WithViewStatus {
    private BaseActivity activity = null;
    private View view = null;

    private HintKeywordAdapter hintAdapter;
    private SearchBookAdapter resultAdapter;

    /**
     * isSearchingHint is true while a KeyWordRequest is in flight; isNeedNextSearch means
     * nextSearchHint was typed meanwhile and must be requested when that response arrives.
     */
    private boolean isSearchingHint = false;
    private boolean isNeedNextSearch = false;
    /**
     * Maps a requested word to its hint list. onTextChanged clears it on every keystroke, so a
     * lookup hits only when the queued word equals the word whose hints were just stored.
     */
    private HashMap<String, List<String>> hintCache;
    /**
     * Word of the hint request in flight, used as the cache key on success; null means a hint
     * response must not switch to the hint list.
     */
    private String currentSearchHint = null;
    private String nextSearchHint = null;

    /**
     * Page size sent with discovery requests; search requests send only a page index.
     */
    private static final int API_REQUEST_COUNT = 20;

    /**
     * Last result page loaded. Footer load-more asks for this plus one, and its success handler
     * increments it.
     */
    private int searchResultPageIndex = 1;
    private SearchBar searchBar = null;

    /**
     * Starts at -1 so the first switchView call always applies visibility instead of returning
     * early.
     */
    private int currentIndex = -1;
    private final int INDEX_HOT = 0;
    private final int INDEX_HINT = 1;
    private final int INDEX_RESULT = 2;
    private final int INDEX_RECOMMEND = 3;
    private final int INDEX_DISCOVERY = 4;

    private SimpleProgressBar progressBar;

    // 发现
    private DiscoveryAdapter discoveryAdapter;

    private ListView hintKeywordView;
    private UpdatableListView resultView;
    private UpdatableListView discoveryView;
    private FrameLayout hot_read;
    private LinearLayout share;

    /**
     * Trimmed keyword of the latest search. Footer load-more reuses it, so later pages keep the
     * same query even if the box text has since changed.
     */
    private String currentSearchResultString;

    /**
     * searchBooks, hintKeywords and discoveryBooks are each handed to their adapter once and then
     * changed in place, so notifyDataSetChanged sees new data without setting the list again.
     */
    private List<ComicBook> searchBooks;
    private List<String> hintKeywords;
    private List<DiscoveryComicBook> discoveryBooks;
    /**
     * Last discovery page loaded; page-1 success resets it to 1 and load-more success increments
     * it.
     */
    private int discoveryPageIndex = 1;

    private FrameLayout container;
    /**
     * At most one retry overlay sits in container; showErrorPage and initHotSearch remove the
     * previous one before going on.
     */
    private RetrySubView retrySubView;

    /**
     * The listener fields are instance initializers, so they are assigned before this body runs
     * and are ready when initView sends the first discovery request. The layout is inflated
     * without attaching (parent only supplies layout params) and then added as this LinearLayout's
     * only child.
     */
    public ComicSearchView(BaseActivity activity, ViewGroup parent) {
        super(activity);
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.comic_search,
                parent, false);
        addView(view);

        // Order matters: initHotSearch sets searchBar and progressBar, initHint builds the hint
        // list, and initView sends a request whose callbacks use all of them.
        initHotSearch();
        initHint();
        initView();
    }

    /**
     * Safe to run again from the retry callback: it removes any retry overlay first and shows
     * loading again until a discovery success hides it.
     */
    private void initHotSearch(){
        container = (FrameLayout) view.findViewById(R.id.container);
        if (retrySubView != null) {
            container.removeView(retrySubView);
        }

        //分享发现有漫画
        share = (LinearLayout) view.findViewById(R.id.share_cartoon);
        // share_cartoon and goto_share both lead to enterShareCartoon.
        share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                enterShareCartoon();
            }
        });

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.goto_share);
        ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enterShareCartoon();
            }
        });

        searchBar = (SearchBar) view.findViewById(R.id.search_bar);
        // With no request in flight, typing "a" sends a request for "a". Typing "ab" then "abc"
        // before it returns overwrites nextSearchHint twice, so only "abc" is requested
        // afterwards.
        searchBar.setOnSearchBarTextChangedListener(new SearchBar.OnSearchBarTextChangedListener() {
            @Override
            public void onTextChanged(String word) {
                if (hintCache != null)
                    hintCache.clear();
                // Clearing the box drops hint state and returns to the discovery feed.
                if (word.length() == 0) {
                    currentSearchHint = null;
                    isNeedNextSearch = false;
                    switchView(INDEX_DISCOVERY);
                } else if (ComicSearchView.this.isSearchingHint) {
                    ComicSearchView.this.nextSearchHint = word;
                    isNeedNextSearch = true;
                } else {
                    searchHintKeyword(word);
                    isNeedNextSearch = false;
                    isSearchingHint = true;
                }

            }
        });

        ImageView searchButton = (ImageView)view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchResult(searchBar.getSearchContent());
            }
        });

        // Looked up on this view rather than the inflated child; this works because the child is
        // inside it.
        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        showLoading();
    }

    /**
     * A new hint list and cache are created on each run, and the adapter is pointed at the new
     * list.
     */
    private void initHint(){
        hintCache = Maps.newHashMap();
        hintKeywords = Lists.newArrayList();

        hintKeywordView = (ListView) view
                .findViewById(R.id.hint_keyword_list);
        hintAdapter = new HintKeywordAdapter(activity, hintKeywordView);
        hintAdapter.setList(hintKeywords);
        hintKeywordView.setAdapter(hintAdapter);

        hintKeywordView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position indexes hintKeywords directly because that list is the adapter's data.
                String keyword = hintKeywords.get(position);
                searchResult(keyword);
            }
        });
    }

    private void initView(){
        searchBooks = Lists.newArrayList();
        resultView = (UpdatableListView) view
                .findViewById(R.id.search_result_list);
        // Fixed light grey divider, one pixel high, between result rows.
        resultView.setDivider(new ColorDrawable(0xffd4d5d6));
        resultView.setDividerHeight(1);
        resultView.setList(searchBooks);
        resultView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
            }

            // Footer reaches the next result page of the current keyword without a progress
            // dialog.
            @Override
            public void onFooterTriggerd() {
                searchResult(currentSearchResultString,
                        searchResultPageIndex + 1, false);
            }
        });
        resultAdapter = new SearchBookAdapter<ComicBook>(activity,
                resultView);
        resultAdapter.setList(searchBooks);
        resultView.setAdapter(resultAdapter);

        hot_read = (FrameLayout) view.findViewById(R.id.hot_read);

        discoveryBooks = Lists.newArrayList();
        //发现
        discoveryView = (UpdatableListView) view
                .findViewById(R.id.discovery_list);
        discoveryView.setCallback(new UpdatableListView.Callback() {

            @Override
            public void onHeaderTriggerd() {
                // Pull-down refresh asks for discovery page 1, which replaces the list.
                RequestManager.getInstance().startRequest(onDiscoveryResponseListener, new ComicDiscoveryRequest(1, API_REQUEST_COUNT, DeviceManager.getInstance().getVersionName()));
            }

            @Override
            public void onFooterTriggerd() {
                RequestManager.getInstance().startRequest(onDiscoveryMoreResponseListener, new ComicDiscoveryRequest(discoveryPageIndex + 1, API_REQUEST_COUNT, DeviceManager.getInstance().getVersionName()));
            }
        });
        discoveryAdapter = new DiscoveryAdapter(activity, discoveryView);
        discoveryAdapter.setList(discoveryBooks);
        discoveryView.setAdapter(discoveryAdapter);
        // First discovery load; its success hides the loading bar that initHotSearch showed.
        RequestManager.getInstance().startRequest(onDiscoveryResponseListener, new ComicDiscoveryRequest(1, API_REQUEST_COUNT, DeviceManager.getInstance().getVersionName()));
    }

    /**
     * On a cache hit with a non-empty list, the hints are shown at once and the busy flag is
     * cleared because no request is sent; this path does not call switchView. On a miss or an
     * empty entry, it records the word as currentSearchHint and requests hints.
     */
    private void searchHintKeyword(String word) {
        if (hintCache.containsKey(word)) {
            List<String> data = hintCache.get(word);
            if (data != null && data.size() > 0) {
                // Cached lists are the hintKeywords object itself (see the put in the hint
                // listener), so clearing it would also empty the source; the identity check skips
                // the copy in that case.
                if (data != hintKeywords) {
                    hintKeywords.clear();
                    hintKeywords.addAll(data);
                }
                hintAdapter.notifyDataSetChanged();
                isSearchingHint = false;
            } else {
                currentSearchHint = word;
                RequestManager.getInstance().startRequest(
                        onHintResponseListener, new KeyWordRequest(word));
            }
        } else {
            currentSearchHint = word;
            RequestManager.getInstance().startRequest(onHintResponseListener,
                    new KeyWordRequest(word));
        }
    }

    /**
     * A fresh search always starts at page 1 with a progress dialog.
     */
    private void searchResult(String keyword) {
        searchResult(keyword, 1, true);
    }

    private void searchResult(String keyword, int pageIndex, boolean showProgressbar) {
        // Null or blank keywords and page numbers below 1 are ignored.
        if (keyword == null || keyword.trim().length() == 0 || pageIndex < 1)
            return;
        currentSearchResultString = keyword.trim();

        // 定位到关键字末尾
        searchBar.setSearchContent(currentSearchResultString);
        // Puts the cursor after the last character of the trimmed keyword.
        searchBar.setContentSelection(currentSearchResultString.length());
        // Clearing these stops a hint response that is still in flight from switching away from
        // results, and drops any queued hint word.
        currentSearchHint = null;
        isNeedNextSearch = false;

        SearchResultRequest request = new SearchResultRequest(keyword.trim(),
                pageIndex);

        MtaUtil.onSearch(getContext(), keyword.trim());
        if (showProgressbar) {
            RequestProgressConfig progressConfig = RequestProgressConfig
                    .requestWaiting(activity);
            // Page 1 goes to the listener that replaces the results; other pages go to the
            // listener that appends them.
            if(pageIndex == 1)
                RequestManager.getInstance().startRequest(
                        onResultResponseListener, request, progressConfig);
            else
                RequestManager.getInstance().startRequest(
                        onResultLoadMoreResponseListener, request, progressConfig);
        } else {
            if(pageIndex == 1)
                RequestManager.getInstance().startRequest(
                        onResultResponseListener, request);
            else
                RequestManager.getInstance().startRequest(
                        onResultLoadMoreResponseListener, request);
        }

        InputMethodManager inputMrg = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard once the search has been sent.
        inputMrg.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private OnRequestResponseListener onHintResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request,
                SuccessResult successResult) {
            KeyWordResponse response = (KeyWordResponse) successResult
                    .getResponse();
            List<String> list = response.getList();
            // An empty or null list leaves the previous hints on screen and caches nothing.
            if (list != null && !list.isEmpty()) {
                hintKeywords.clear();
                hintKeywords.addAll(list);
                hintAdapter.notifyDataSetChanged();
                if ((currentSearchHint != null)
                        && !hintCache.containsKey(currentSearchHint)) {
                    // Stores the shared hintKeywords object, not a copy, under the word that was
                    // requested.
                    hintCache.put(currentSearchHint, hintKeywords);
                }
                // Switches only if no result search has started since the request was sent.
                if (currentSearchHint != null)
                    switchView(INDEX_HINT);
            }
            isSearchingHint = false;

            // Sends the newest word typed while this request was in flight, keeping the busy flag
            // set.
            if (isNeedNextSearch) {
                isNeedNextSearch = false;
                isSearchingHint = true;
                searchHintKeyword(nextSearchHint);
            }
        }

        @Override
        public void onRequestApiError(long requestId, Request request,
                ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            // Errors only clear the busy flag. A queued word is not sent, and the next keystroke
            // starts a fresh request.
            isSearchingHint = false;
        }

        public void onRequestNetError(long requestId, Request request,
                NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            isSearchingHint = false;
        };
    };

    private OnRequestResponseListener onResultResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request,
                SuccessResult successResult) {
            SearchResultResponse response = (SearchResultResponse) successResult
                    .getResponse();
            List<ComicBook> books = response.getComicBooks();

            // The page and list are reset before the emptiness check, so a search with no hits
            // leaves the list empty and shows only a toast, without switching view.
            searchResultPageIndex = 1;
            searchBooks.clear();
            if (books != null && !books.isEmpty()) {
                searchBooks.addAll(books);
                resultView = null;
                resultAdapter = null;

                // Finds the same list view again and gives it a new adapter over the same
                // searchBooks list, with the same footer callback as initView.
                resultView = (UpdatableListView) view
                        .findViewById(R.id.search_result_list);
                resultView.setCallback(new UpdatableListView.Callback() {
                    @Override
                    public void onHeaderTriggerd() {
                    }

                    @Override
                    public void onFooterTriggerd() {
                        searchResult(currentSearchResultString,
                                searchResultPageIndex + 1, false);
                    }
                });
                resultAdapter = new SearchBookAdapter<ComicBook>(activity,
                        resultView);
                resultAdapter.setList(searchBooks);
                resultView.setAdapter(resultAdapter);

                resultAdapter.notifyDataSetChanged();
                resultView.footerFinished();
                // The footer stays visible only while the server reports more pages.
                resultView.showFooter(response.hasMore());
                switchView(INDEX_RESULT);
            } else {
                Toast toast = Toast.makeText(context.getApplicationContext(), context.getString(R.string.search_result_not_found), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }

        @Override
        public void onRequestApiError(long requestId, Request request,
                ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            // An API error only ends the footer spinner, while a network error also shows the
            // retry overlay.
            resultView.footerFinished();
        }

        public void onRequestNetError(long requestId, Request request,
                NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            resultView.footerFinished();
            showErrorPage();
        };
    };

    private OnRequestResponseListener onResultLoadMoreResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request,
                SuccessResult successResult) {
            SearchResultResponse response = (SearchResultResponse) successResult
                    .getResponse();
            List<ComicBook> books = response.getComicBooks();

            // Increments even when the page comes back empty. Example: after page 1, the footer
            // requests page 2 and success sets the index to 2, so the next footer asks for page 3.
            ++searchResultPageIndex;
            if (books != null && !books.isEmpty()) {
                searchBooks.addAll(books);
            } else {
                Toast.makeText(activity, R.string.default_search,
                        Toast.LENGTH_SHORT).show();
            }
            resultAdapter.notifyDataSetChanged();
            resultView.footerFinished();
            resultView.showFooter(response.hasMore());
            switchView(INDEX_RESULT);
        }

        @Override
        public void onRequestApiError(long requestId, Request request,
                ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            resultView.footerFinished();
        }

        public void onRequestNetError(long requestId, Request request,
                NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            resultView.footerFinished();
        };
    };

    private void enterShareCartoon() {
        // Logs the share tap with the device id and version name.
        MtaUtil.onShare(getContext(), DeviceManager.getInstance().getDeviceId(),
                DeviceManager.getInstance().getVersionName());
        //点击分享发现有漫画后设置本地标记
        SharedPreferences.Editor editor = SharedPreferencesManager
                .getSharedPreferences().edit();
        // Persists that the user has seen the share entry; dismiss reads this flag to hide the
        // badge.
        editor.putBoolean("BOOLEAN_HAS_KNOWN_SHARED_CARTOON",
                true);
        editor.commit();
        Intent broadcast = new Intent();
        broadcast.setAction("com.qq.ac.intent.action.ACTION_NOTIFICATION_DISMISS_SHARED_CARTOON_TIPS");
        // Only receivers holding the named permission get this broadcast.
        ComicApplication.getInstance().sendBroadcast(broadcast,
                "myapp.permission.CALL");
        dismiss();
        // If sharing has not been enabled yet, a disclaimer dialog comes first; otherwise the
        // share screen opens directly.
        boolean isEnableShare = AppConfigManager.getInstance().isEnableShare();
        if (!isEnableShare) {

            activity.showDialog(new OnDisclaimerDialogListener() {

                @Override
                public void onOk(int contentId, boolean needDirectEnter) {
                    // The dialog's checkbox state is read from a static field and saved as the
                    // share setting.
                    boolean isChecked = DisclaimerDialogActivity.isChecked;
                    AppConfigManager.getInstance().saveEnableShare(isChecked);
                    if (!isChecked) {
                        Toast.makeText(activity.getApplicationContext(),
                                R.string.unselect_share_hint,
                                Toast.LENGTH_SHORT).show();
                    }
                    Intent inviteIntent = new Intent(
                            "com.qq.ac.intent.action.ACTION_NOTIFICATION_INVIDATE_MY_VIEW");
                    activity.sendBroadcast(inviteIntent);
                    // Opens the share screen only if the user agreed and the dialog asked for
                    // direct entry.
                    if (isChecked && needDirectEnter) {
                        Intent intent = new Intent(activity,
                                HotShareActivity.class);
                        activity.startActivity(intent);
                    }
                }

            }, new DisclaimerDialogConfig(true));
        } else {
            Intent shareIntent = new Intent(activity,
                    HotShareActivity.class);
            activity.startActivity(shareIntent);
        }
    }

    /**
     * Shows exactly the list for index and hides the others; a repeat call with the current index
     * does nothing.
     */
    private void switchView(int index) {
        if (currentIndex == index)
            return;
        currentIndex = index;
        resultView.setVisibility(index == INDEX_RESULT ? View.VISIBLE
                : View.GONE);
        hintKeywordView.setVisibility(index == INDEX_HINT ? View.VISIBLE
                : View.GONE);

        discoveryView
                .setVisibility(index == INDEX_DISCOVERY ? View.VISIBLE
                        : View.GONE);
        //当发现屏可显示时，就显示分享发现有漫画
        if (index == INDEX_DISCOVERY) {
            share.setVisibility(View.VISIBLE);
            hot_read.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
            hot_read.setVisibility(View.GONE);
        }
    }

    private void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces any previous overlay with a full-size one in container and hides loading so the
     * overlay is not covered by the progress bar.
     */
    private void showErrorPage() {
        if (retrySubView != null) {
            container.removeView(retrySubView);
        }
        retrySubView = new RetrySubView(activity, container);
        retrySubView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        hideLoading();
        container.addView(retrySubView);
        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
            @Override
            public void onRetry() {
                // Retry rebuilds everything: initHotSearch removes this overlay and shows loading,
                // initHint makes new hint state, and initView resends the discovery page-1
                // request.
                initHotSearch();
                initHint();
                initView();
            }
        });
    }

    private OnRequestResponseListener onDiscoveryResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request,
                                     SuccessResult successResult) {
            ComicDiscoveryResponse response = (ComicDiscoveryResponse) successResult.getResponse();
            List<DiscoveryComicBook> books = response.getDiscoveryComicBooks();

            // Resets before checking, so an empty response leaves discoveryBooks empty, shows a
            // toast, and leaves the loading bar visible.
            discoveryPageIndex = 1;
            discoveryBooks.clear();
            if (books != null && !books.isEmpty()) {
                discoveryBooks.addAll(books);
                discoveryView = null;
                discoveryAdapter = null;

                // Rebinds a new adapter over the same discoveryBooks list, with the same refresh
                // and footer callbacks as initView.
                discoveryView = (UpdatableListView) view
                        .findViewById(R.id.discovery_list);
                discoveryView.setCallback(new UpdatableListView.Callback() {

                    @Override
                    public void onHeaderTriggerd() {
                        RequestManager.getInstance().startRequest(onDiscoveryResponseListener, new ComicDiscoveryRequest(1, API_REQUEST_COUNT, DeviceManager.getInstance().getVersionName()));
                    }

                    @Override
                    public void onFooterTriggerd() {
                        RequestManager.getInstance().startRequest(onDiscoveryMoreResponseListener, new ComicDiscoveryRequest(discoveryPageIndex + 1, API_REQUEST_COUNT, DeviceManager.getInstance().getVersionName()));
                    }
                });
                discoveryAdapter = new DiscoveryAdapter(activity, discoveryView);
                discoveryAdapter.setList(discoveryBooks);
                discoveryView.setAdapter(discoveryAdapter);

                discoveryAdapter.notifyDataSetChanged();
                discoveryView.footerFinished();
                discoveryView.showFooter(response.hasMore());
                switchView(INDEX_DISCOVERY);
                // Loading is hidden only after a non-empty first discovery page.
                hideLoading();

            } else {
                Toast toast = Toast.makeText(context.getApplicationContext(), context.getString(R.string.search_result_not_found), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }

        @Override
        public void onRequestApiError(long requestId, Request request,
                                      ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            discoveryView.footerFinished();
        }

        public void onRequestNetError(long requestId, Request request,
                                      NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            // A network error on page 1 also covers the screen with the retry overlay, unlike an
            // API error.
            discoveryView.footerFinished();
            showErrorPage();
        };
    };

    private OnRequestResponseListener onDiscoveryMoreResponseListener = new OnRequestResponseListener() {
        @Override
        public void onRequestSuccess(long requestId, Request request,
                                     SuccessResult successResult) {
            ComicDiscoveryResponse response = (ComicDiscoveryResponse) successResult.getResponse();
            List<DiscoveryComicBook> books = response.getDiscoveryComicBooks();

            // Increments even for an empty page, so the next footer request moves one page
            // further.
            ++discoveryPageIndex;
            if (books != null && !books.isEmpty()) {
                discoveryBooks.addAll(books);
            } else {
                Toast.makeText(activity, R.string.default_search,
                        Toast.LENGTH_SHORT).show();
            }
            discoveryAdapter.notifyDataSetChanged();
            discoveryView.footerFinished();
            discoveryView.showFooter(response.hasMore());
            switchView(INDEX_DISCOVERY);
        }

        @Override
        public void onRequestApiError(long requestId, Request request,
                                      ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
            discoveryView.footerFinished();
        }

        public void onRequestNetError(long requestId, Request request,
                                      NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);
            // A load-more network error only ends the footer spinner and keeps the loaded items.
            discoveryView.footerFinished();
        };
    };

    @Override
    public void onEnter() {
        // Refreshes the share badge each time the screen is entered.
        dismiss();
    }

    @Override
    public void onExit() {

    }

    /**
     * Shows the new-share badge until enterShareCartoon has written the seen flag, and hides it
     * after that.
     */
    private void dismiss() {
        ImageView iv_new_popup= (ImageView) findViewById(R.id.iv_new_popup);
        boolean existed = SharedPreferencesManager.getSharedPreferences()
            .getBoolean("BOOLEAN_HAS_KNOWN_SHARED_CARTOON", false);
        if (!existed)
            iv_new_popup.setVisibility(View.VISIBLE);
        else
            iv_new_popup.setVisibility(View.GONE);
    }
}
