/*
 * Drives a search screen with three panels: a start panel of stored history and server-recommended
 * titles, a list of keyword hints, and a paged list of comic results, where each switchView call
 * leaves just one of them visible. Typing in the action-bar box runs a TextWatcher that asks for
 * hints, keeping one hint request in flight and queuing only the newest word typed meanwhile.
 * Choosing a hint or pressing the search action calls searchResult, which rewrites the box, stores
 * the word in a comma-separated SharedPreferences string, and sends a page request. Page 1 replies
 * rebuild the result list and later pages are appended, with searchResultPageIndex shared by both
 * reply handlers and the footer callback.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicBookAdapter;
import com.qq.ac.android.adapter.HintKeywordAdapter;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.SearchRecommend;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.http.api.KeyWordRequest;
import com.qq.ac.android.http.api.KeyWordResponse;
import com.qq.ac.android.http.api.SearchRecommendRequest;
import com.qq.ac.android.http.api.SearchRecommendResponse;
import com.qq.ac.android.http.api.SearchResultRequest;
import com.qq.ac.android.http.api.SearchResultResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.RequestProgressConfig;
import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.view.UpdatableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品搜索
 */
public class SearchActivity extends BaseDetailActivity
{

    private EditText searchEditText;
    private LinearLayout ivSearchClear;
    private UpdatableListView resultView;
    private ComicBookAdapter resultAdapter;
    private LinearLayout deleteTextView;
    private ImageView BacktoBookstore;
    private TextView BackToBookstore;

    private LinearLayout SearchBlank;

    private HintKeywordAdapter hintAdapter;
    private ListView hintView;
    private ListView HotArtWorkList, SearchHistoryList;
    private RelativeLayout HistoryLayout;

    private SimpleAdapter HotArtWorkListadapter, SearchHistoryListadapter;
    private List<Map<String, Object>> recommendData;
    private List<Map<String, Object>> historyData;

    /**
     * Backing list shared by resultView and resultAdapter; page-1 replies clear it and later pages
     * append to it, so it is changed in place and never reassigned.
     */
    private ArrayList<ComicBook> searchBooks;

    /**
     * Trimmed keyword of the latest result search; the footer callbacks reuse it to fetch the next
     * page of the same search.
     */
    private String currentSearchResultString;
    /**
     * Hint lists keyed by the word that produced them; afterTextChanged clears it on every changed
     * word, so an entry lasts only until the next edit.
     */
    private HashMap<String, List<String>> hintCache;
    private ArrayList<String> hintKeywords;
    /**
     * Last trimmed text seen by afterTextChanged; an edit that trims to the same word, such as
     * adding a trailing space, is ignored.
     */
    private String lastSearchWord = "";
    /**
     * True while a hint request is out. With isNeedNextSearch and nextSearchHint it limits hints
     * to one request at a time; words typed meanwhile overwrite nextSearchHint, so only the newest
     * is sent when a reply succeeds.
     */
    private boolean isSearchingHint = false;
    private boolean isNeedNextSearch = false;
    /**
     * Word of the pending hint request; null tells the reply handler not to cache the list or
     * switch to the hint panel, which searchResult and an emptied box rely on.
     */
    private String currentSearchHint = null;
    private String nextSearchHint = null;
    /**
     * Last result page loaded, starting at 1; the footer asks for this plus one and a load-more
     * success increments it.
     */
    private int searchResultPageIndex = 1;

    private LinearLayout originalView;

    /**
     * Starts at -1, matching no panel, so the first switchView call always applies visibility.
     */
    private int currentIndex = -1;
    private final int INDEX_ORIGINAL = 0;
    private final int INDEX_HINT = 1;
    private final int INDEX_RESULT = 2;

    /**
     * Handles hint replies. A non-empty list replaces hintKeywords in place, because the adapter
     * holds that same list, is cached under currentSearchHint, and shows the hint panel only while
     * currentSearchHint is set. An empty or missing list leaves the earlier hints as they are.
     */
    private OnRequestResponseListener onHintResponseListener = new OnRequestResponseListener()
    {

        @Override
        public void onRequestSuccess(long request_id, Request request, SuccessResult successResult)
        {
            KeyWordResponse response = (KeyWordResponse) successResult.getResponse();
            List<String> list = response.getList();
            if (list != null && !list.isEmpty())
            {
                hintKeywords.clear();
                hintKeywords.addAll(list);

                hintAdapter.notifyDataSetChanged();
                if (currentSearchHint != null && !hintCache.containsKey(currentSearchHint))
                {
                    hintCache.put(currentSearchHint, new ArrayList<String>(hintKeywords));
                }
                if (currentSearchHint != null)
                {
                    switchView(INDEX_HINT);
                }
            }
            // The flag is released before the queue is drained so a word typed during the request
            // goes out now, and it is set again for that request. Example: "a" is pending when the
            // user types "ab"; when the reply for "a" arrives, "ab" is sent here.
            isSearchingHint = false;
            if (isNeedNextSearch)
            {
                isNeedNextSearch = false;
                isSearchingHint = true;
                searchHintKeyword(nextSearchHint);
            }
        }

        @Override
        public void onRequestApiError(long request_id, Request request, ApiErrResult apiErrResult)
        {
            // Failures only release the flag; a queued nextSearchHint is not sent from here, so
            // the next edit starts a fresh request.
            super.onRequestApiError(request_id, request, apiErrResult);
            isSearchingHint = false;
        }

        @Override
        public void onRequestNetError(long request_id, Request request, NetErrResult netErrResult)
        {
            super.onRequestNetError(request_id, request, netErrResult);
            isSearchingHint = false;
        }
    };


    /**
     * Fills the hot-titles list from the server, storing the title and comicId for each row; the
     * item click reads comicId back to open the detail screen. An empty or missing list keeps the
     * current rows.
     */
    private OnRequestResponseListener onRecommendResponseListener = new OnRequestResponseListener()
    {

        @Override
        public void onRequestSuccess(long request_id, Request request, SuccessResult successResult)
        {
            SearchRecommendResponse response = (SearchRecommendResponse) successResult.getResponse();
            List<SearchRecommend> results = response.getList();
            List<Map<String, Object>> tmp = new ArrayList<>();
            if (results != null && !results.isEmpty())
            {
                for (SearchRecommend result : results)
                {
                    Map<String, Object> map = new HashMap<>();
                    map.put("artworkname", result.getTitle());
                    map.put("comicId", result.getComic_id());
                    tmp.add(map);
                }

                // Cleared and refilled rather than replaced because HotArtWorkListadapter was
                // built on this same list object.
                recommendData.clear();
                recommendData.addAll(tmp);
                HotArtWorkListadapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRequestNetError(long request_id, Request request, NetErrResult netErrResult)
        {
            super.onRequestNetError(request_id, request, netErrResult);
            resultView.footerFinished();
        }
    };

    /**
     * Handles page-1 replies: the page index resets to 1 and searchBooks is emptied before
     * filling. With rows, the result list gets a new callback and adapter and the result panel is
     * shown; with none, the blank panel is shown and the current panel stays as it was.
     */
    private OnRequestResponseListener onResultResponseListener = new OnRequestResponseListener()
    {

        @Override
        public void onRequestSuccess(long request_id, Request request, SuccessResult successResult)
        {
            SearchResultResponse response = (SearchResultResponse) successResult.getResponse();

            List<ComicBook> results = response.getComicBooks();
            searchResultPageIndex = 1;
            searchBooks.clear();
            if (results != null && !results.isEmpty())
            {

                searchBooks.addAll(results);
                resultView = null;
                resultAdapter = null;

                // Looks the list up again by id and builds a new adapter over the same searchBooks
                // list for this keyword.
                resultView = (UpdatableListView) findViewById(R.id.search_result_list);
                resultView.setCallback(new UpdatableListView.Callback() {
                    @Override
                    public void onHeaderTriggerd() {

                    }

                    @Override
                    public void onFooterTriggerd() {
                        // searchResultPageIndex was just reset to 1, so the first trigger asks for
                        // page 2, without a waiting dialog.
                        searchResult(currentSearchResultString, searchResultPageIndex + 1, false);
                    }
                });
                resultAdapter = new ComicBookAdapter(SearchActivity.this, resultView);
                resultAdapter.setList(searchBooks);
                resultView.setAdapter(resultAdapter);
                resultAdapter.notifyDataSetChanged();
                resultView.footerFinished();
                // The footer is shown only when the server reports more pages, which is what
                // allows onFooterTriggerd to ask for the next one.
                resultView.showFooter(response.hasMore());
                SearchBlank.setVisibility(View.GONE);
                switchView(INDEX_RESULT);
            } else {
                SearchBlank.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRequestApiError(long request_id, Request request, ApiErrResult apiErrResult)
        {
            super.onRequestApiError(request_id, request, apiErrResult);
            resultView.footerFinished();
        }

        @Override
        public void onRequestNetError(long request_id, Request request, NetErrResult netErrResult)
        {
            super.onRequestNetError(request_id, request, netErrResult);
            resultView.footerFinished();
        }

    };

    /**
     * Handles pages after the first. The page index advances even when the page is empty, so the
     * next trigger asks for the following page. Example: after page 1 the footer requests 2, this
     * sets the index to 2, and the next trigger requests 3. An empty page shows the default_search
     * toast instead of adding rows.
     */
    private OnRequestResponseListener onResultLoadMoreResponseListener = new OnRequestResponseListener()
    {

        @Override
        public void onRequestSuccess(long request_id, Request request, SuccessResult successResult)
        {
            SearchResultResponse response = (SearchResultResponse) successResult.getResponse();

            List<ComicBook> results = response.getComicBooks();
            searchResultPageIndex++;
            if (results != null && !results.isEmpty())
            {
                searchBooks.addAll(results);
            } else {
                ToastHelper.show(SearchActivity.this, getString(R.string.default_search), 0L);
            }
            resultAdapter.notifyDataSetChanged();
            resultView.footerFinished();
            resultView.showFooter(response.hasMore());
            switchView(INDEX_RESULT);
        }

        @Override
        public void onRequestApiError(long request_id, Request request, ApiErrResult apiErrResult)
        {
            super.onRequestApiError(request_id, request, apiErrResult);
            resultView.footerFinished();
        }

        @Override
        public void onRequestNetError(long request_id, Request request, NetErrResult netErrResult)
        {
            super.onRequestNetError(request_id, request, netErrResult);
            resultView.footerFinished();
        }

    };

    /**
     * Order matters: initActionBar creates searchEditText, which later listeners use, and
     * initOriginalView creates originalView and the history list and adapter that searchResult
     * updates. It also sends the recommend request.
     */
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        initActionBar();
        initOriginalView();
        initHint();
        initResultView();
    }

    @Override
    public void DrawerClosed() {

    }

    @Override
    public void DrawerOpened() {

    }

    /**
     * Replaces the action-bar title with the inflated search bar at the search_height dimension
     * and wires the text box and the clear button; all typed text flows through the TextWatcher
     * here.
     */
    private void initActionBar()
    {
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                (int)getResources().getDimension(R.dimen.search_height));

        View actionbarLayout = LayoutInflater.from(this).inflate(R.layout.view_search_bar, null);
        this.mActionBar.setCustomView(actionbarLayout, layout);

        mActionBar.setDisplayShowCustomEnabled(true);
        searchEditText = (EditText) mActionBar.getCustomView().findViewById(R.id.search_content);
        ivSearchClear = (LinearLayout) mActionBar.getCustomView().findViewById(R.id.search_clear);


        searchEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Keeps the cursor at the end, including after the setText calls from searchResult
                // and history clicks.
                searchEditText.setSelection(s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Compared after trimming, so only a real change of word updates the clear button,
                // drops the hint cache and asks for hints.
                String keyword = s.toString().trim();
                if (!keyword.equals(lastSearchWord))
                {
                    int visible = (keyword.length() > 0 ? View.VISIBLE : View.GONE);
                    if (ivSearchClear.getVisibility() != visible)
                    {
                        ivSearchClear.setVisibility(visible);
                    }
                    lastSearchWord = keyword;
                    if (hintCache != null)
                    {
                        hintCache.clear();
                    }
                    // An emptied box returns to the start panel and drops currentSearchHint and
                    // any queued word, so a late reply neither caches its list nor switches to the
                    // hint panel.
                    if (keyword.length() == 0)
                    {
                        switchView(INDEX_ORIGINAL);
                        currentSearchHint = null;
                        isNeedNextSearch = false;
                    }
                    else
                    {
                        // While a request is pending the word is parked instead of being sent; the
                        // success handler sends it.
                        if (isSearchingHint)
                        {
                            nextSearchHint = keyword;
                            isNeedNextSearch = true;
                        } else {
                            searchHintKeyword(keyword);
                            isNeedNextSearch = false;
                            isSearchingHint = true;
                        }
                    }
                }
            }
        });

        ivSearchClear.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Setting null empties the box, which runs afterTextChanged with an empty word and
                // so returns to the start panel.
                searchEditText.setText(null);
            }
        });
    }

    /**
     * hintKeywords is the one list the adapter shows, so every update clears and refills it and
     * then notifies. Tapping a hint runs a full search for that word.
     */
    private void initHint() {
        hintCache = new HashMap<String, List<String>>();
        hintKeywords = new ArrayList<String>();
        hintView = (ListView) findViewById(R.id.hint_keyword_list);
        hintAdapter = new HintKeywordAdapter(this, hintView);
        hintAdapter.setList(hintKeywords);
        hintView.setAdapter(hintAdapter);
        hintView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
                String keyword = hintKeywords.get(position);
                searchResult(keyword);
            }
        });
    }

    /**
     * Binds the result list and its adapter to searchBooks with a fixed-colour divider one pixel
     * high; the footer loads the next page of currentSearchResultString without a waiting dialog.
     */
    private void initResultView() {
        searchBooks = new ArrayList<ComicBook>();

        resultView = (UpdatableListView) findViewById(R.id.search_result_list);
        resultView.setDivider(new ColorDrawable(0xFFd4d5d6));
        resultView.setDividerHeight(1);
        resultView.setList(searchBooks);
        resultView.setCallback(new UpdatableListView.Callback() {
            @Override
            public void onHeaderTriggerd() {

            }

            @Override
            public void onFooterTriggerd() {
                searchResult(currentSearchResultString, searchResultPageIndex + 1, false);
            }
        });
        resultAdapter = new ComicBookAdapter(SearchActivity.this, resultView);
        resultAdapter.setList(searchBooks);
        resultView.setAdapter(resultAdapter);
    }

    /**
     * Builds the start panel: a control that clears history, three controls that open
     * MainActivity, the stored history list, the hot-titles list, and the request whose reply
     * fills that list.
     */
    private void initOriginalView()
    {
        deleteTextView = (LinearLayout) findViewById(R.id.deletehistorylist);
        deleteTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);
                // Writing just the sentinel makes getHistoryData return no entries; historyData is
                // refilled in place so the adapter keeps the same object.
                sp.edit().putString("history", "default_null").commit();
                historyData.clear();
                historyData.addAll(getHistoryData());
                SearchHistoryListadapter.notifyDataSetChanged();
            }
        });

        originalView = (LinearLayout) findViewById(R.id.ll_main);
        SearchHistoryList = (ListView) findViewById(R.id.searchhistorylist);
        HistoryLayout = (RelativeLayout) findViewById(R.id.historylayout);
        SearchBlank = (LinearLayout)findViewById(R.id.search_blank);
        BackToBookstore = (TextView)findViewById(R.id.backtobookstore);
        BacktoBookstore = (ImageView)findViewById(R.id.backimage);

        SearchBlank.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this,MainActivity.class);
                UIHelper.showActivityWithIntent(SearchActivity.this,intent);
            }
        });

        BackToBookstore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                intent2.setClass(SearchActivity.this,MainActivity.class);
                UIHelper.showActivityWithIntent(SearchActivity.this,intent2);
            }
        });

        BacktoBookstore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent();
                intent3.setClass(SearchActivity.this,MainActivity.class);
                UIHelper.showActivityWithIntent(SearchActivity.this,intent3);
            }
        });

        // 历史搜索记录获取
        historyData = getHistoryData();
        // With no stored entries the history header and list start hidden; searchResult shows them
        // again once an entry exists.
        if (historyData.isEmpty())
        {
            //设置历史views隐藏
            HistoryLayout.setVisibility(View.GONE);
            SearchHistoryList.setVisibility(View.GONE);
        }

        SearchHistoryListadapter = new SimpleAdapter(getActivity(), historyData, R.layout.item_search_list,
                new String[] { "artworkname", "recent_search" }, new int[] { R.id.artworkname, R.id.recent_search });
        SearchHistoryList.setAdapter(SearchHistoryListadapter);

        SearchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // getPositionForView maps the tapped row to its data index. Setting the text fires
                // the TextWatcher, so this fills the box and fetches hints rather than running a
                // search.
                int historyIndex = SearchHistoryList.getPositionForView(view);
                Map<String, Object> history = historyData.get(historyIndex);

                searchEditText.setText(history.get("artworkname").toString());
            }
        });

        // 被推荐作品
        HotArtWorkList = (ListView) findViewById(R.id.hotartworklist);
        recommendData = getRecommendData();

        HotArtWorkListadapter = new SimpleAdapter(getActivity(), recommendData, R.layout.item_search_list,
                new String[] { "artworkname" }, new int[] { R.id.artworkname });
        HotArtWorkList.setAdapter(HotArtWorkListadapter);

        HotArtWorkList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int recommendIndex = HotArtWorkList.getPositionForView(view);
                Map<String, Object> history = recommendData.get(recommendIndex);
                if (history != null && !history.isEmpty())
                {
                    Intent intent = new Intent();
                    // comicId from the recommend reply goes to the detail screen as a string
                    // extra.
                    intent.putExtra("STR_MSG_COMIC_ID", history.get("comicId").toString());
                    intent.setClass(SearchActivity.this, ComicDetailActivity.class);
                    UIHelper.showActivityWithIntent(SearchActivity.this,intent);
                }
            }
        });

        // 被推荐作品请求发送
        SearchRecommendRequest request = new SearchRecommendRequest();
        // Sent once per creation; until the reply arrives the hot list is the empty list from
        // getRecommendData.
        RequestManager.getInstance().startRequest(onRecommendResponseListener, request);
    }

    /**
     * 切换视图，确保同一时间只有一个视图在屏幕上显示
     *
     */
    private void switchView(int index)
    {
        // Does nothing when the requested panel is already showing.
        if (currentIndex != index)
        {
            currentIndex = index;
            originalView.setVisibility(index == INDEX_ORIGINAL ? View.VISIBLE : View.GONE);
            hintView.setVisibility(index == INDEX_HINT ? View.VISIBLE : View.GONE);
            resultView.setVisibility(index == INDEX_RESULT ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A cached non-empty list replaces the visible hints without a request. Otherwise
     * currentSearchHint records the word, so the reply can be cached under it.
     */
    private void searchHintKeyword(String word)
    {
        if (hintCache.containsKey(word))
        {
            List<String> data = hintCache.get(word);
            if (data != null && data.size() > 0)
            {
                hintKeywords.clear();
                hintKeywords.addAll(data);
                hintAdapter.notifyDataSetChanged();
                // A cache hit sends no request, so no reply will arrive to release the flag; it is
                // released here.
                isSearchingHint = false;
            } else {
                currentSearchHint = word;
                RequestManager.getInstance().startRequest(onHintResponseListener, new KeyWordRequest(word));
            }
        } else {
            currentSearchHint = word;
            RequestManager.getInstance().startRequest(onHintResponseListener, new KeyWordRequest(word));
        }
    }

    /**
     * 初始搜索结果装配。
     *
     * @param keyword
     */
    private void searchResult(String keyword)
    {
        // The path taken when the user picks a word: always page 1, with a waiting dialog.
        searchResult(keyword, 1, true);
    }

    private void searchResult(String keyword, int pageIndex, boolean showProgressbar)
    {
        // Blank keywords and page numbers below 1 are dropped before any state changes. Every
        // accepted call, including footer paging, rewrites the box, saves history and logs the
        // search.
        if (keyword == null || keyword.trim().length() == 0 || pageIndex < 1)
        {
            return;
        }

        currentSearchResultString = keyword.trim();
        // setText fires the TextWatcher. If the trimmed keyword differs from lastSearchWord, that
        // starts a new hint request; clearing currentSearchHint keeps its reply off the screen.
        searchEditText.setText(currentSearchResultString);
        currentSearchHint = null;
        // Drops any queued word so a word typed earlier is not requested after this search.
        isNeedNextSearch = false;

        //保存历史记录
        saveHistory();
        //把搜过的词显示到最近搜索中
        historyData.clear();
        // Reloaded in place so SearchHistoryListadapter, which holds this list, sees the new entry
        // at the top.
        historyData.addAll(getHistoryData());
        SearchHistoryListadapter.notifyDataSetChanged();
        if (!historyData.isEmpty())
        {
            HistoryLayout.setVisibility(View.VISIBLE);
            SearchHistoryList.setVisibility(View.VISIBLE);
        }

        // Page 1 goes to the listener that rebuilds the list and any later page to the one that
        // appends; showProgressbar only decides whether a waiting dialog is attached. Example: a
        // footer trigger after page 2 calls with pageIndex 3 and false, so the load-more listener
        // runs with no dialog.
        SearchResultRequest request = new SearchResultRequest(keyword.trim(), pageIndex);
        MtaUtil.onSearch(this, keyword.trim());
        if (showProgressbar)
        {
            RequestProgressConfig progressConfig = RequestProgressConfig.requestWaiting(this);
            if (pageIndex == 1)
            {
                RequestManager.getInstance().startRequest(onResultResponseListener, request, progressConfig);
            } else {
                RequestManager.getInstance().startRequest(onResultLoadMoreResponseListener, request, progressConfig);
            }
        } else {
            if (pageIndex == 1)
            {
                RequestManager.getInstance().startRequest(onResultResponseListener, request);
            } else {
                RequestManager.getInstance().startRequest(onResultLoadMoreResponseListener, request);
            }
        }

        InputMethodManager inputMrg = ServiceManager.getInputMethodManager();
        inputMrg.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Starts the hot list empty; the adapter is built on this list and the recommend reply fills
     * it.
     */
    private List<Map<String, Object>> getRecommendData()
    {
        List<Map<String, Object>> list = new ArrayList<>();

        return list;
    }

    /**
     * The stored value lists entries newest first, each followed by a comma, and ends with the
     * sentinel, which is also the default when nothing is stored. Example: "b,a,default_null"
     * splits into three parts and yields rows for b and a, while the sentinel alone yields none.
     * Each row pairs the word with the history icon.
     */
    private List<Map<String, Object>> getHistoryData() {
        List<Map<String, Object>> list = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);

        String longhistory = sp.getString("history", "default_null");

        // the last element is the "default_null" placeholder and is skipped
        String[] in = longhistory.split(",");
        for (int i = 0; i < in.length - 1; i++)
        {

            Map<String, Object> map = new HashMap<>();
            map.put("artworkname", in[i]);
            map.put("recent_search", R.drawable.icon_search_history);
            list.add(map);
        }

        return list;
    }

    /**
     * Prepends the text now in the search box plus a comma to the stored string, so the sentinel
     * stays last. The text is added only when it is not already a whole entry. This reads
     * the box, not the keyword passed to searchResult, so it runs after the box is set to that
     * keyword.
     */
    private void saveHistory() {
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            String text = searchEditText.getText().toString();
            SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);

            String longhistory = sp.getString("history", "default_null");
            // Commas on both sides match whole entries only: with "ab,default_null" stored, text
            // "a" looks for ",a," in ",ab,default_null", finds nothing and is added, while "ab" is
            // found and skipped. An entry already stored keeps its old position.
            if (!("," + longhistory).contains("," + text + ","))
            {
                StringBuilder sb = new StringBuilder(longhistory);
                sb.insert(0, text + ",");
                sp.edit().putString("history", sb.toString()).commit();
            }
        }
    }


    /**
     * Reuses the main menu and hides four of its items; the items it does not hide stay visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item1 = menu.findItem(R.id.read);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.download_management);
        item2.setVisible(false);
        MenuItem item3 = menu.findItem(R.id.settings);
        item3.setVisible(false);
        MenuItem item4 = menu.findItem(R.id.timesheet);
        item4.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search action passes the raw box text; searchResult trims it and ignores text that
        // is only whitespace.
        switch (item.getItemId()) {
            case R.id.action_search:
                if (!TextUtils.isEmpty(searchEditText.getText()))
                {
                    searchResult(searchEditText.getText().toString());
                }
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard for the search box before the base class handles up navigation.
        hideInputKeyBoard(searchEditText);
        return super.onSupportNavigateUp();
    }
}
