/*
 * Runs a search screen that switches among four panels: search history with hot words, live
 * keyword hints, a sectioned result list, and an empty-result view. Each keystroke goes through
 * the TextWatcher to requestHints, which serves cached hints or schedules a delayed presenter
 * request. Submitting calls search(), which asks the presenter for page 1 and saves the keyword to
 * history. The presenter answers through the SearchView callbacks, and shared flags such as
 * hasResult, hintPending, suppressHint and restoringDefault decide which panel those answers may
 * show. The report methods turn shown or tapped items into JSON and send them through ReportUtil,
 * tagged with trace ids built from one per-activity session id.
 */
package com.qq.ac.android.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.database.AnimationHistoryDao;
import com.qq.ac.android.adapter.HintKeywordAdapter;
import com.qq.ac.android.adapter.HistoryAdapter;
import com.qq.ac.android.adapter.HotSearchAdapter;
import com.qq.ac.android.adapter.SearchResultAdapter;
import com.qq.ac.android.presenter.SearchPresenter;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse.HotSearchData;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.library.navigation.ActivityNavigator;
import com.qq.ac.android.library.db.dao.history.HistoryDao;
import com.qq.ac.android.library.manager.HotSearchManager;
import com.qq.ac.android.library.manager.InputManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.TaskExecutor;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.DeviceUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.StringUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.FilterFlowLayout;
import com.qq.ac.android.view.interfaces.SearchView;
import com.qq.ac.android.view.dynamicview.DynamicViewFactory;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActionBarActivity implements SearchView {
    /**
     * Sent as page_id in every report and placed inside every trace id built by buildTraceId.
     */
    private String pageId = "SearchPage";
    private ThemeEditView searchEdit;
    private View clearButton;
    private TextView netDetectView;
    private TextView searchActionButton;
    private RelativeLayout errorLayout;
    private ListView historyListView;

    /**
     * Read from the "search_default_word" extra. It is shown as the edit box hint, and search()
     * uses it as the keyword when the box is empty.
     */
    private String defaultWord;
    /**
     * Page of the current paged load. Every new search resets it to 1, load-more raises it before
     * the request, and onLoadError lowers it again when a later page fails.
     */
    private int page = 1;

    /**
     * Adapters are created once in initViews and reused; showHistory refills this one on every
     * call.
     */
    private HistoryAdapter historyAdapter;
    /**
     * 历史记录数组
     */
    private List<String> historyWords;

    private View historyLayout;
    // 历史搜索的父类
    private View historyFragment;
    private TextView titleView;
    private LinearLayout emptyHistoryLayout;
    private LinearLayout hotRefreshLayout;
    private FilterFlowLayout hotFlowLayout;
    // 提示词的父类
    private View hintContainer;
    // 提示词列表
    private ListView hintKeywordList;
    // 提示词列表适配器
    private HintKeywordAdapter hintAdapter;
    private CustomListView resultListView;
    private SearchResultAdapter resultAdapter;
    /**
     * Mixed list of type header, section titles, result items and "more" buttons, rebuilt by
     * onSearchResult. reportVisibleItems reads it by list position.
     */
    private List resultList;
    /**
     * Set when a single-type result reports end_of_list == 1. The load-more listener only requests
     * another page while the matching flag is true.
     */
    private boolean hasMoreComics = false;
    private boolean hasMoreCartoons = false;

    private SearchPresenter searchPresenter;
    /**
     * Read from the "auto_search" extra; together with a non-empty default word it starts a search
     * as soon as the screen is created.
     */
    private boolean autoSearch;
    //搜索结果为空时显示空结果提示
    private ViewStub emptyViewStub;
    private View emptyFragment;
    private TextView emptyTipsView;
    private View emptyRefreshView;
    private ListView emptyRankListView;
    private HotSearchAdapter emptyRankAdapter;
    private ArrayList<HotSearchData> hotSearchList;
    /**
     * Current query. Search, load-more, the empty-result text and the ext_info of each report read
     * it, so it must be set before those run.
     */
    private String keyword;
    /**
     * Copied from the response in onSearchResult; they choose whether load-more pages comics,
     * cartoons or nothing.
     */
    private boolean onlyComics = false;
    private boolean onlyCartoons = false;
    /**
     * True once any result callback has run. The back and clear actions read it to return to
     * history instead of closing the screen.
     */
    private boolean hasResult = false;
    /**
     * Set when hints are requested and cleared when a result or load error arrives, so
     * showHintList does not let a late hint response cover the results.
     */
    private boolean hintPending = false;
    /**
     * Starts true. A path sets it to false just before it writes a chosen keyword into the box, so
     * the hint request that the text change triggers is skipped once and the flag goes back to
     * true.
     */
    private boolean suppressHint = true;
    /**
     * Last text sent for hints. The background task reads it after its delay, and onHintsLoaded
     * files the answer in the cache under it.
     */
    private String pendingKeyword;
    /**
     * Set by search() when the default word replaces an empty keyword. The next afterTextChanged
     * then only moves the cursor and shows the clear button, with no hint lookup.
     */
    private boolean restoringDefault = false;
    /**
     * Maps a keyword to its hint list. It is created lazily in requestHints and is only filled by
     * onHintsLoaded with non-empty lists.
     */
    private HashMap<String, List<KeyWord>> keywordCache;
    private ThemeIcon backIcon;
    private View backButton;

    /**
     * Built once by ensureSessionId and reused for every trace id in this activity.
     */
    private String sessionId = null;
    /**
     * Keys of items already reported as exposed, one list per item kind. reportVisibleItems checks
     * them to avoid repeats, and onPause clears them all.
     */
    private ArrayList<String> exposedComicIds = new ArrayList<>();
    private ArrayList<String> exposedUrls = new ArrayList<>();
    private ArrayList<String> exposedCartoonIds = new ArrayList<>();
    private ArrayList<String> exposedUserNames = new ArrayList<>();

    @Override
    public void onNewCreate(Bundle savedInstanceState) {



        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_search);

        // The order matters: initViews creates the views that initListeners binds, and initData
        // needs both the views and the presenter it creates before it loads hot words and history.
        readIntent();
        initViews();
        initListeners();
        initData();

        // The keyword is still null here, so search() falls back to the default word.
        if (autoSearch && !TextUtils.isEmpty(defaultWord)) {
            search();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Each start resets the hint; applyDefaultWord then replaces it with the default word
            // when one was passed. Any exception is only printed, so the screen still starts.
            searchEdit.setHint(R.string.search_hint);
            applyDefaultWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntent() {
        defaultWord = getIntent().getStringExtra("search_default_word");
        autoSearch = getIntent().getBooleanExtra("auto_search", false);
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        searchEdit = (ThemeEditView) findViewById(R.id.actionbar_edit);
        // The keyboard is shown 400 ms after creation rather than at once, giving the edit box
        // time to be laid out and attached.
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputKeyBoard(searchEdit);
            }
        }, 400);
        clearButton = findViewById(R.id.actionbar_clear);
        searchActionButton = (TextView) findViewById(R.id.btn_actionbar_search);
        historyListView = (ListView) findViewById(R.id.history_listview);
        historyLayout = findViewById(R.id.history_layout);
        hotFlowLayout = (FilterFlowLayout) findViewById(R.id.hot_listview);
        // Only three lines of hot words are laid out. reportHotExposure counts the words that
        // actually fit into those lines.
        hotFlowLayout.setMaxLines(3);
        hotRefreshLayout = (LinearLayout) findViewById(R.id.hot_refresh);
        emptyHistoryLayout = (LinearLayout) findViewById(R.id.empty_history_text);

        // 提示词列表
        hintKeywordList = (ListView) findViewById(R.id.hint_keyword_list);

        titleView = (TextView) findViewById(R.id.title);
        // 历史搜索关键字
        historyFragment = findViewById(R.id.search_history_fragment);
        // 提示词列表
        hintContainer = findViewById(R.id.hint_container_fragment);

        resultListView = (CustomListView) findViewById(R.id.search_result_list);
        errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectView = (TextView) findViewById(R.id.test_netdetect);
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        backButton = findViewById(R.id.search_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backIcon = (ThemeIcon) findViewById(R.id.search_bar_back_icon);
        backIcon.setIconType(1);

        // The null checks keep a repeated initViews call from replacing adapters that already hold
        // data.
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(this);
            // The result adapter carries a trace id with the same module id that result exposure
            // and result click reports use.
            resultAdapter.traceId = buildTraceId("10102");
            resultListView.setAdapter(resultAdapter);
            resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Exposure is reported only once scrolling stops, so items that merely fly
                    // past during a fling are not counted.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        reportVisibleItems();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }


        // 历史搜索适配器
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(getActivity());
            historyListView.setAdapter(historyAdapter);
        }

        // 提示词适配器
        if (hintAdapter == null) {
            hintAdapter = new HintKeywordAdapter(this);
            hintKeywordList.setAdapter(hintAdapter);
        }
        // Makes sure a session id exists before any listener or report builds a trace id.
        ensureSessionId();
    }

    /**
     * 应用默认搜索词：设置为提示文字并弹出键盘
     */
    private void applyDefaultWord(){
        // With a default word the button reads as search rather than cancel, so tapping it while
        // the box is empty searches that word.
        if(!TextUtils.isEmpty(defaultWord)){
            searchEdit.setHint(defaultWord);
            searchActionButton.setText(getResources().getString(R.string.actionbar_search));
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            DensityUtil.showKeyboard(searchEdit);
        }
    }

    private void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the keyboard is open it is hidden first, and the screen closes 200 ms later
                // instead of closing under a visible keyboard.
                if (InputManager.INSTANCE.isKeyboardShown()) {
                    hideInputKeyBoard(searchEdit);
                    searchEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 200);
                } else {
                    finish();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting null text fires afterTextChanged with an empty string, which hides the
                // clear button, switches the button to cancel and shows history. hasResult is
                // cleared so back closes the screen again.
                searchEdit.setText(null);
                hasResult = false;
                showHistory();
            }
        });
        hotRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPresenter.loadHotSearch();
            }
        });


        emptyHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history, empties the adapter and hides the whole history
                // section in one tap.
                searchPresenter.clearHistory();
                historyAdapter.setWords(null);
                historyLayout.setVisibility(View.GONE);
            }
        });
        searchActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button searches if either the box or the default word has text. With
                // neither, it only hides the keyboard and closes the screen.
                if (!TextUtils.isEmpty(searchEdit.getText())||!TextUtils.isEmpty(defaultWord)) {
                    // May be empty when only a default word exists; search() then substitutes the
                    // default word.
                    keyword = searchEdit.getText().toString().trim();

                    // The button label works as the mode. afterTextChanged sets cancel for an
                    // empty box and search for typed text, and applyDefaultWord also sets search,
                    // so the same button either closes the screen or searches.
                    if (searchActionButton.getText().toString().equals(getResources().getString(R.string.dialog_cancel))) {
                        searchEdit.setText("");
                        finish();
                    } else if (searchActionButton.getText().toString().equals(getResources().getString(R.string.actionbar_search))) {
                        // Without network the error placeholder is shown and no request is made.
                        if(!NetworkManager.getInstance().isNetworkAvailable()){
                            errorLayout.setVisibility(View.VISIBLE);
                        }else{
                            search();
                        }
                    }

                    hideInputKeyBoard(searchEdit);
                } else {
                    DensityUtil.hideKeyboard(SearchActivity.this);
                    finish();
                }
            }
        });

        resultListView.setOnLoadListener(new CustomListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a result made of a single type is paged. Example: a comics-only result
                // whose comic_list has end_of_list == 1 turns page 1 into 2 and asks for comics
                // page 2.
                if (onlyComics && hasMoreComics) {
                    page++;
                    searchPresenter.loadMoreComics(keyword, page);
                } else if (onlyCartoons && hasMoreCartoons) {
                    page++;
                    searchPresenter.loadMoreCartoons(keyword, page);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This branch consumes the flag set by search() when it wrote the default word
                // into the box. It places the cursor at the end and returns before any hint
                // request.
                if (restoringDefault) {
                    if (!TextUtils.isEmpty(searchEdit.getText())) {
                        searchEdit.setSelection(searchEdit.getText().length());
                    }
                    clearButton.setVisibility(View.VISIBLE);
                    restoringDefault = false;
                    return;
                }
                String s1 = s.toString();

                // An emptied box returns to history and turns the button into cancel. Any other
                // text turns it into search and asks for hints on the trimmed text.
                if (s1.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                    searchActionButton.setText(getResources().getString(R.string.dialog_cancel));
                    showHistory();
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchActionButton.setText(getResources().getString(R.string.actionbar_search));
                    requestHints(s1.trim());
                }
            }

        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetworkManager.getInstance().isNetworkAvailable()) {
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    // The keyword comes from the adapter's current list at the tapped position, so
                    // the list must still match what is shown.
                    keyword = historyAdapter.getWords().get(position);
                    // Turns off the hint request that the following setText would otherwise
                    // trigger.
                    suppressHint = false;
                    searchEdit.setText(keyword);
                    // This runs after setText, because afterTextChanged has just set the label to
                    // search and it must read cancel while results are shown.
                    searchActionButton.setText(getResources().getString(R.string.dialog_cancel));
                    page = 1;
                    // Starts page 1 of the search directly instead of calling search(), then saves
                    // the keyword and tells the result adapter which keyword to use.
                    searchPresenter.searchComics(keyword, page);
                    searchPresenter.saveHistory(keyword);

                    if (resultAdapter != null) {
                        resultAdapter.setKeyword(keyword);
                    }
                }
            }

        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, done and next keyboard actions all submit. Returning true consumes the
                // action, and any other action is left to the default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId ||
                        EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_ACTION_NEXT == actionId) {
                    hideInputKeyBoard(R.id.actionbar_edit);
                    String key = searchEdit.getText().toString().trim();
                    // Nothing is submitted when both the typed text and the default word are
                    // empty, but the action is still consumed.
                    if (!TextUtils.isEmpty(key)||!TextUtils.isEmpty(defaultWord)) {
                        if (!NetworkManager.getInstance().isNetworkAvailable()) {
                            errorLayout.setVisibility(View.VISIBLE);
                        } else {
                            keyword = key;
                            search();
                        }
                    }
                    return true;
                }
                return false;

            }
        });

        hintKeywordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetworkManager.getInstance().isNetworkAvailable()) {
                    errorLayout.setVisibility(View.VISIBLE);
                } else {

                    // The hint's type picks the action: 1 searches by artist name, 2 opens a
                    // comic, 3 and 5 play a cartoon, 4 opens a web page. Every type except 1 saves
                    // the hint title to history.
                    KeyWord kw = hintAdapter.getWords().get(position);
                    if (kw.type == 1) {
                        keyword = kw.artist_name;
                        // Same sequence as a history tap: skip one hint lookup, fill the box, set
                        // the cancel label, then search page 1.
                        suppressHint = false;
                        searchEdit.setText(keyword);
                        searchActionButton.setText(getResources().getString(R.string.dialog_cancel));
                        page = 1;
                        searchPresenter.searchComics(keyword, page);
                        searchPresenter.saveHistory(keyword);
                        if (resultAdapter != null) {
                            resultAdapter.setKeyword(keyword);
                        }
                    } else if (kw.type == 2) {
                        searchPresenter.saveHistory(kw.title);
                        ActivityNavigator.startComicDetail(SearchActivity.this, kw.getComicId(), buildTraceId("10101"), 20);
                    } else if (kw.type == 3) {
                        searchPresenter.saveHistory(kw.title);
                        AnimationHistoryDao dao = new AnimationHistoryDao();
                        // If a local history entry exists for this cartoon, playback starts from
                        // its stored vid; otherwise it starts from the hint's own vid.
                        AnimationHistory history = dao.queryHistory(kw.cartoon_id);
                        String cartoonTitle = getResources().getString(R.string.PdElsePage);
                        if (history != null) {
                            ActivityNavigator.startAnimationPlayer(SearchActivity.this, kw.cartoon_id, history.vid, cartoonTitle);
                        } else {
                            ActivityNavigator.startAnimationPlayer(SearchActivity.this, kw.cartoon_id, kw.cartoon_vid, cartoonTitle);
                        }
                    } else if (kw.type == 4){
                        searchPresenter.saveHistory(kw.title);
                        ActivityNavigator.startWebView(SearchActivity.this, kw.url, null);
                    } else if (kw.type == 5) {
                        searchPresenter.saveHistory(kw.title);

                        // With a stored history entry, playback resumes at the saved video and
                        // play time; otherwise it starts from the hint's video at time 0.
                        CartoonHistory history = HistoryDao.queryCartoonHistory(kw.cartoon_id);
                        if (history != null) {
                            ActivityNavigator.startCartoonPlayer(SearchActivity.this, history.getCartoonId(), history.getPlayVid(), (long) history.getPlayTime(), buildTraceId("10101"));
                        } else {
                            ActivityNavigator.startCartoonPlayer(SearchActivity.this, kw.cartoon_id, kw.cartoon_vid, 0L, buildTraceId("10101"));
                        }
                    }
                    // After any hint tap the history panel is shown again and the keyboard is
                    // hidden before the click is reported.
                    showHistory();
                    hideInputKeyBoard(R.id.actionbar_edit);

                    reportKeywordClick(kw);
                }
                // The shown hint list is reported as exposed on every tap, also when the tap only
                // led to the offline error.
                reportKeywordExposure(hintAdapter.words);
            }
        });
        netDetectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(getActivity(), NetDetectActivity.class);
            }
        });
    }

    private void search() {

        // The typed keyword wins. Example: with keyword "" and default word "abc", keyword becomes
        // "abc" and restoringDefault is set. With neither, nothing is searched.
        if (!TextUtils.isEmpty(keyword)) {
            restoringDefault = false;
        } else if (!TextUtils.isEmpty(defaultWord)) {
            restoringDefault = true;
            keyword = defaultWord;
        } else {
            return;
        }

        searchActionButton.setText(getResources().getString(R.string.dialog_cancel));
        // A new search always begins at page 1, which makes the comics and cartoons callbacks
        // replace the list instead of appending to it.
        page = 1;
        searchPresenter.searchComics(keyword, page);
        searchPresenter.saveHistory(keyword);

        // afterTextChanged runs inside this setText call. When restoringDefault is set it consumes
        // the flag and skips the hint lookup; otherwise the text change triggers a hint request as
        // usual.
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }

        if (!restoringDefault) {
            historyAdapter.notifyDataSetChanged();
        }

        // Gives the result adapter the keyword that was actually searched, including a substituted
        // default word.
        if (resultAdapter != null) {
            resultAdapter.setKeyword(keyword);
        }
    }

    private void initData() {

        // The presenter is created here, after the views exist. showHistory and every listener
        // that calls it depend on this.
        if (searchPresenter == null) {
            searchPresenter = new SearchPresenter(this);
        }
        // Hot words already held by HotSearchManager are shown at once without a network request;
        // otherwise the presenter loads them and answers in onHotSearchLoaded.
        if (HotSearchManager.INSTANCE.getHotSearch() != null) {
            onHotSearchLoaded(HotSearchManager.INSTANCE.getHotSearch());
        } else {
            searchPresenter.loadHotSearch();
        }
        showHistory();

    }

    @Override
    protected void onPause() {
        super.onPause();
        DensityUtil.hideKeyboard(SearchActivity.this);
        // Clearing the exposure lists means items still on screen are reported again once the user
        // comes back to this screen.
        exposedComicIds.clear();
        exposedUrls.clear();
        exposedCartoonIds.clear();
        exposedUserNames.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work before the final hint exposure report.
        searchPresenter.unSubscribe();

        if (hintAdapter != null && hintAdapter.words != null) {
            reportKeywordExposure(hintAdapter.words);
        }
    }

    @Override
    public void onBackPressed() {
        DensityUtil.hideKeyboard(SearchActivity.this);
        // While results are shown, back clears the box and returns to history. Only a second back,
        // or back with no results, closes the screen.
        if (hasResult) {
            hasResult = false;
            searchEdit.setText(null);
            showHistory();
        } else {
            super.onBackPressed();
        }
    }

    private void showHintList() {
        // Hints are shown only while a hint request is outstanding. After onSearchResult or
        // onLoadError clears hintPending, a late hint answer is ignored here.
        if (hintPending) {
            errorLayout.setVisibility(View.GONE);
            historyFragment.setVisibility(View.GONE);
            resultListView.setVisibility(View.GONE);
            hintContainer.setVisibility(View.VISIBLE);
            hideEmptyView();
        }
    }
    /**
     * 显示搜索的历史记录
     */
    private void showHistory() {
        errorLayout.setVisibility(View.GONE);
        historyFragment.setVisibility(View.VISIBLE);
        hintContainer.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        hideEmptyView();

        // History is read from the presenter on every call, so clearing or saving is reflected the
        // next time this panel opens. A null or empty list hides the section.
        historyWords = searchPresenter.getHistoryWords();
        historyAdapter.setWords(historyWords);
        if (historyWords == null || historyWords.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showResultList() {
        errorLayout.setVisibility(View.GONE);
        historyFragment.setVisibility(View.GONE);
        hintContainer.setVisibility(View.GONE);
        resultListView.setVisibility(View.VISIBLE);
        hideEmptyView();
    }

    private void showEmptyResult(String name) {
        errorLayout.setVisibility(View.GONE);
        historyFragment.setVisibility(View.GONE);
        hintContainer.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        // The empty-result layout is inflated from its ViewStub only the first time it is needed.
        // Its views, adapter and listeners are set up once, and later calls only make it visible.
        if (emptyFragment == null) {
            emptyViewStub = (ViewStub) findViewById(R.id.empty_viewstub);
            emptyViewStub.inflate();
            emptyFragment = findViewById(R.id.search_empty_fragment);
            emptyTipsView = (TextView) emptyFragment.findViewById(R.id.empty_tips_textview);
            emptyFragment.setVisibility(View.VISIBLE);
            emptyRefreshView = emptyFragment.findViewById(R.id.empty_rank_refresh);
            emptyRankListView = (ListView) emptyFragment.findViewById(R.id.empty_rank_listview);
            if (emptyRankAdapter == null) {
                emptyRankAdapter = new HotSearchAdapter(getActivity());
                emptyRankListView.setAdapter(emptyRankAdapter);
            }
            emptyRefreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchPresenter.loadHotSearch();
                }
            });

            emptyRankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each tap builds a jump action from the hot word's action, tags it with the
                    // hot-word trace id, opens it and reports the click.
                    if (emptyRankAdapter != null && emptyRankAdapter.getData() != null) {
                        List list = emptyRankAdapter.getData();
                        ViewJumpAction action = DynamicViewFactory.INSTANCE.createAction(
                                ((HotSearchData) list.get(position)).action);
                        action.getParams().setTrace_id(buildTraceId("10100"));
                        action.startToJump(getActivity(), action);
                        reportHotClick((HotSearchData) list.get(position));
                    }
                }
            });

        } else {
            emptyFragment.setVisibility(View.VISIBLE);
        }
        // The tip text is the search_no_description string formatted with the query.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.search_no_description, name));
        // The orange span starts at a fixed offset of 9 and covers the query length. Example: for
        // the query "abc" it colours characters 9 to 11.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_orange)),9,9+name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyTipsView.setText(spannableString);

        // The rank list shows the hot words from the last successful onHotSearchLoaded, if any.
        if (hotSearchList != null) {
            emptyRankAdapter.setData(hotSearchList);
        }
    }

    private void hideEmptyView() {
        if (emptyFragment != null) {
            emptyFragment.setVisibility(View.GONE);
        }
    }

    private void requestHints(String keyword) {
        // hintPending is raised before the suppress check, so a skipped lookup still lets a later
        // hint answer show.
        hintPending = true;
        // A false flag means a chosen keyword was just written into the box. One lookup is skipped
        // and the flag is reset.
        if (!suppressHint) {
            suppressHint = true;
            return;
        }
        if (keywordCache == null) {
            keywordCache = new HashMap<>();
        }
        // Cached hints are shown right away without a new request.
        if (keywordCache.containsKey(keyword)) {
            List<KeyWord> list = keywordCache.get(keyword);
            if (list != null && !list.isEmpty()) {
                hintAdapter.setKeyword(keyword);
                hintAdapter.setWords(list);
            }
            showHintList();
        } else {
            // Every keystroke overwrites pendingKeyword, and each background task reads it only
            // after sleeping 800 ms. Example: typing "a" then "ab" within 800 ms starts two tasks
            // that both request "ab".
            pendingKeyword = keyword;
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(800);
                        searchPresenter.requestHints(pendingKeyword);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onSearchResult(SearchResultResponse resultResponse) {
        // The list is rebuilt in a fixed order: type header, comics, dynamic comics, interactive
        // comics, cartoons, users. Paging flags are reset first, and the section builders set them
        // again.
        if (!resultResponse.isEmpty()) {
            resultListView.setCanLoadMore(false);
            onlyComics = onlyCartoons = false;
            hasMoreComics = hasMoreCartoons = false;

            resultList = new ArrayList();

            // The type header is added only when both its id and its name are non-empty.
            if (resultResponse.type_info != null
                    && !StringUtils.isEmpty(resultResponse.type_info.type_id)
                    && !StringUtils.isEmpty(resultResponse.type_info.type_name)) {
                resultList.add(resultResponse.type_info);
            }
            addComicSection(resultResponse);

            addH5ComicSection(resultResponse);

            addAvgComicSection(resultResponse);

            addCartoonSection(resultResponse);

            addVUserSection(resultResponse);

            resultAdapter.setData(resultList);
            showResultList();

            // A new result always starts at the top of the list.
            resultListView.smoothScrollToPosition(0);

            // Posting waits until the list has laid out the new rows, so the visible positions
            // read by reportVisibleItems are current.
            resultListView.post(new Runnable() {
                @Override
                public void run() {
                    reportVisibleItems();
                }
            });
        } else {
            // An empty response shows the empty-result view with the current keyword highlighted.
            showEmptyResult(keyword);
        }
        // Clearing hintPending keeps a late hint answer from covering what was just shown.
        // hasResult makes back and clear return to history.
        hintPending = false;
        hasResult = true;
    }

    private void addVUserSection(SearchResultResponse resultResponse) {
        // A missing list, missing data or empty data all count as no users. The adapter is then
        // told to hide its user part.
        boolean isEmpty = resultResponse.vuser_list == null || resultResponse.vuser_list.data == null || resultResponse.vuser_list.data.isEmpty();
        if (!isEmpty) {
            SearchResultResponse.ContainerTitleBean vuserTitle = resultResponse.new ContainerTitleBean();
            vuserTitle.setTitle("大神");

            resultList.add(vuserTitle);
            resultList.addAll(resultResponse.vuser_list.data);
        } else {
            resultAdapter.hideVUser = true;
        }
    }

    private void addCartoonSection(SearchResultResponse resultResponse) {
        boolean isEmpty = resultResponse.cartoon_list == null || resultResponse.cartoon_list.data == null || resultResponse.cartoon_list.data.isEmpty();
        if(!isEmpty){
            SearchResultResponse.ContainerTitleBean cartoonTitle = resultResponse.new ContainerTitleBean();
            cartoonTitle.setTitle("动画");

            // The cartoon title gets a top margin when the dynamic or interactive comic section
            // before it has end_of_list other than 1.
            if((resultResponse.h5_comic_list != null && resultResponse.h5_comic_list.end_of_list != 1)
                    || (resultResponse.avg_comic_list != null && resultResponse.avg_comic_list.end_of_list != 1)){
                cartoonTitle.neadMarginTop = true;
            }
            resultList.add(cartoonTitle);

            // The first cartoon is marked with hide_top_space 2, and also with show_more 2 when
            // end_of_list is 1.
            resultResponse.cartoon_list.data.get(0).hide_top_space = 2;
            if(resultResponse.cartoon_list.end_of_list == 1){
                resultResponse.cartoon_list.data.get(0).show_more = 2;
            }

            resultList.addAll(resultResponse.cartoon_list.data);

            // A cartoons-only result is paged through load-more. In a mixed result, end_of_list ==
            // 1 instead appends a more button of type 2.
            onlyCartoons = resultResponse.onlyCartoons();
            if(onlyCartoons){
                if(resultResponse.cartoon_list.end_of_list == 1){
                    hasMoreCartoons = true;
                    resultListView.setCanLoadMore(true);
                }else{
                    resultListView.showNoMore();
                }
            }else{
                if(resultResponse.cartoon_list.end_of_list == 1){
                    SearchResultResponse.MoreButtonBean moreBn = resultResponse.new MoreButtonBean();
                    moreBn.setType(2);
                    resultList.add(moreBn);
                }
            }
        }
    }

    private void addH5ComicSection(SearchResultResponse resultResponse) {
        boolean isEmpty = resultResponse.h5_comic_list == null || resultResponse.h5_comic_list.data == null || resultResponse.h5_comic_list.data.isEmpty();
        if (!isEmpty) {
            SearchResultResponse.ContainerTitleBean dttmTitle = resultResponse.new ContainerTitleBean();
            dttmTitle.setTitle("动态漫");
            resultList.add(dttmTitle);
            resultList.addAll(resultResponse.h5_comic_list.data);

            // end_of_list == 1 marks the first item with show_more 2 and appends a more button of
            // type 3 after the section.
            if (resultResponse.h5_comic_list.end_of_list == 1) {
                resultResponse.h5_comic_list.data.get(0).show_more = 2;

                SearchResultResponse.MoreButtonBean moreBn = resultResponse.new MoreButtonBean();
                moreBn.setType(3);
                resultList.add(moreBn);
            }
        }
    }

    private void addAvgComicSection(SearchResultResponse resultResponse) {
        boolean isEmpty = resultResponse.avg_comic_list == null || resultResponse.avg_comic_list.data == null || resultResponse.avg_comic_list.data.isEmpty();
        if (!isEmpty) {
            SearchResultResponse.ContainerTitleBean hdmhTitle = resultResponse.new ContainerTitleBean();
            hdmhTitle.setTitle("互动漫画");
            resultList.add(hdmhTitle);
            resultList.addAll(resultResponse.avg_comic_list.data);

            // Handled like the dynamic comic section, and it appends the same more button type, 3.
            if (resultResponse.avg_comic_list.end_of_list == 1) {
                resultResponse.avg_comic_list.data.get(0).show_more = 2;

                SearchResultResponse.MoreButtonBean moreBn = resultResponse.new MoreButtonBean();
                moreBn.setType(3);
                resultList.add(moreBn);
            }
        }
    }

    private void addComicSection(SearchResultResponse resultResponse) {
        boolean isEmpty = resultResponse.comic_list == null || resultResponse.comic_list.data == null || resultResponse.comic_list.data.isEmpty();
        // Comics get no section title and come right after the type header.
        if (!isEmpty) {

            resultList.addAll(resultResponse.comic_list.data);

            // A comics-only result is paged through load-more. In a mixed result, end_of_list == 1
            // instead appends a more button of type 1.
            onlyComics = resultResponse.onlyComics();
            if (onlyComics) {
                if (resultResponse.comic_list.end_of_list == 1) {
                    hasMoreComics = true;
                    resultListView.setCanLoadMore(true);
                } else {
                    resultListView.showNoMore();
                }
            } else {
                if (resultResponse.comic_list.end_of_list == 1) {
                    SearchResultResponse.MoreButtonBean moreBn = resultResponse.new MoreButtonBean();
                    moreBn.setType(1);
                    resultList.add(moreBn);
                }
            }
        }
    }

    @Override
    public void onComicsLoaded(SearchResultResponse resultResponse) {
        // Page 1 replaces the adapter data and scrolls to the top, and later pages append. An
        // empty or missing comic list leaves the list unchanged but still sets hasResult.
        if (resultResponse.comic_list != null
                && resultResponse.comic_list.data != null && !resultResponse.comic_list.data.isEmpty()) {
            if (page == 1) {
                resultAdapter.setData(resultResponse.comic_list.data);
                resultListView.smoothScrollToPosition(0);
            } else {
                resultAdapter.addData(resultResponse.comic_list.data);
            }
            // end_of_list == 1 is read as more pages available: load-more stays enabled, otherwise
            // the list shows its no-more state.
            hasMoreComics = resultResponse.comic_list.end_of_list == 1;
            if (hasMoreComics) {
                resultListView.setCanLoadMore(true);
            } else {
                resultListView.showNoMore();
            }
            resultListView.finishLoading();
        }
        hasResult = true;
    }

    @Override
    public void onCartoonsLoaded(SearchResultResponse resultResponse) {
        if (resultResponse.cartoon_list != null
                && resultResponse.cartoon_list.data != null && !resultResponse.cartoon_list.data.isEmpty()) {
            // Same paging rules as onComicsLoaded, applied to the cartoon list.
            if (page == 1) {
                resultAdapter.setData(resultResponse.cartoon_list.data);
                resultListView.smoothScrollToPosition(0);
            } else {
                resultAdapter.addData(resultResponse.cartoon_list.data);
            }
            hasMoreCartoons = resultResponse.cartoon_list.end_of_list == 1;
            if (hasMoreCartoons) {
                resultListView.setCanLoadMore(true);
            } else {
                resultListView.showNoMore();
            }
            resultListView.finishLoading();
        }
        hasResult = true;
    }

    @Override
    public void onLoadError() {
        // A failed first page shows the empty-result view. A failed later page undoes the page
        // increment, so the next load-more asks for that same page again. Example: page 3 fails,
        // page goes back to 2, the next load-more requests 3.
        if (page == 1) {
            hintPending = false;
            showEmptyResult(keyword);
        } else {
            page--;
        }
        // Loading is finished in both cases so the list footer does not stay in its loading state.
        resultListView.finishLoading();
    }

    @Override
    public void onHintsLoaded(List<KeyWord> keywords) {
        // An answer that arrives after the box was emptied is dropped, so hints never replace the
        // history panel.
        if (searchEdit.getText().toString().equals("")) {
            return;
        }
        // Only a non-empty list is cached, and only under the keyword of the latest request. The
        // first list stored for a keyword is kept.
        if (keywords != null && !keywords.isEmpty() && pendingKeyword != null) {
            hintAdapter.setKeyword(pendingKeyword);
            if(!keywordCache.containsKey(pendingKeyword)){
                keywordCache.put(pendingKeyword,keywords);
            }
        }
        // The adapter receives the list even when it is null or empty; showHintList then shows it
        // only if a request is still pending.
        hintAdapter.setWords(keywords);
        showHintList();
    }

    @Override
    public void onHotSearchLoaded(HotSearchResultResponse response) {
        // Only a successful response with at least one child replaces the hot words. Otherwise the
        // current hot words and cache are kept.
        if (response != null && response.isSuccess() && response.data != null
                && response.data.children != null && response.data.children.size() != 0) {
            // Saving the response lets initData show these words directly the next time the screen
            // is created.
            HotSearchManager.INSTANCE.saveHotSearch(response);
            hotFlowLayout.removeAllViews();
            titleView.setText(response.data.view.getTitle());
            hotSearchList = response.data.children;
            int len = hotSearchList.size();
            for (int i = 0; i < len; i++) {
                final HotSearchData child = hotSearchList.get(i);
                // Each hot word becomes its own inflated view with 6 dp margins on all sides.
                // Tapping it opens the word's action and reports the click.
                View viewItem = getLayoutInflater().inflate(R.layout.item_search_rank_keyword, null);
                TextView keywordTextView = (TextView) viewItem.findViewById(R.id.keyword);
                keywordTextView.setText(child.view.getTitle());
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewJumpAction action = DynamicViewFactory.INSTANCE.createAction(child.action);
                        action.getParams().setTrace_id(buildTraceId("10100"));
                        action.startToJump(getActivity(), action);
                        reportHotClick(child);
                    }
                });
                hotFlowLayout.addView(viewItem);
                FilterFlowLayout.LayoutParams params = new FilterFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 6)
                        , DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 6));
                viewItem.setLayoutParams(params);
            }

            // The empty-result rank list is refreshed only if that view was already inflated;
            // otherwise showEmptyResult fills it later from hotSearchList.
            if (emptyRankAdapter != null) {
                emptyRankAdapter.setData(hotSearchList);
            }

            hotFlowLayout.invalidate();
            // Exposure is reported after layout, because only then do the flow layout's lines hold
            // the words that fit.
            hotFlowLayout.post(new Runnable() {
                @Override
                public void run() {
                    reportHotExposure(hotSearchList);
                }
            });
        }
    }


    private void ensureSessionId() {
        if (sessionId == null) {
            // The id is the device id and the current time in milliseconds joined by "_", and it
            // is kept for the rest of the activity.
            sessionId = DeviceUtil.getDeviceId() + "_" + System.currentTimeMillis();
        }
    }

    private String buildTraceId(String moduleId) {
        ensureSessionId();
        // Example: session "D_1000" and module "10100" give "D_1000_SearchPage_-1_10100".
        return sessionId + "_" + pageId + "_-1_" + moduleId;
    }

    private void reportHotExposure(List<HotSearchData> hotSearchList) {
        // No lines means nothing has been laid out yet, so nothing is reported.
        if (hotFlowLayout.lines == null || hotFlowLayout.lines.size() == 0) {
            return;
        }
        try {
            // 只上报已显示在流式布局中的热词
            int count = 0;
            // Adds up the views in every laid-out line. Example: lines of 4, 3 and 2 words report
            // the first 9 hot words.
            for (List<View> line : hotFlowLayout.lines) {
                if (line != null) {
                    count += line.size();
                }
            }

            List<HotSearchData> exposureList = hotSearchList.subList(0, count);
            JSONArray items = new JSONArray();


            for (HotSearchData data : exposureList) {
                JSONObject item = new JSONObject();
                JSONObject view = new JSONObject();
                view.put("title", data.view.getTitle());
                JSONObject action = new JSONObject();
                JSONObject params = new JSONObject();
                action.put("name", data.action.getName());
                action.put("params", params);

                item.put("view", view);
                item.put("action", action);

                items.put(item);
            }
            // Exposure goes through ReportUtil.report, while the click methods below use
            // reportImmediately.
            Properties properties = new Properties();
            properties.put("page_id", pageId);
            properties.put("channel_id", -1);
            properties.put("module_id", 10100);
            properties.put("trace_id", buildTraceId("10100"));
            properties.put("item_info", items.toString());

            ReportUtil.report(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportKeywordExposure(List<KeyWord> words) {

        try {
            JSONArray items = new JSONArray();
            // Each hint becomes a view title plus an action name and params picked by its type. A
            // type outside 1 to 5 is left out of the batch.
            for (KeyWord word : words) {
                JSONObject item = new JSONObject();
                JSONObject view = new JSONObject();
                view.put("title", word.getTitle());

                JSONObject action = new JSONObject();
                JSONObject params = new JSONObject();
                if (word.type == 1) {
                    action.put("name", "user/card");
                    view.put("title", org.apache.commons.lang3.b.a(word.artist_name));
                } else if (word.type == 2) {
                    action.put("name", "comic/detail");
                    params.put("comic_id", word.comic_id);
                } else if (word.type == 3) {
                    action.put("name", "animation/view/v_qq");
                    params.put("cartoon_id", word.cartoon_id);
                } else if (word.type == 4) {
                    action.put("name", "webview/ac");
                    params.put("url", word.url);
                } else if (word.type == 5) {
                    action.put("name", "animation/view/v_cloud");
                    params.put("cartoon_id", word.cartoon_id);
                } else {
                    continue;
                }
                action.put("params", params);

                item.put("view", view);
                item.put("action", action);

                items.put(item);
            }
            Properties properties = new Properties();
            properties.put("page_id", pageId);
            properties.put("channel_id", -1);
            properties.put("module_id", 10101);
            properties.put("trace_id", buildTraceId("10101"));
            properties.put("item_info", items.toString());
            // ext_info carries the current keyword, so the hints are reported together with the
            // query that produced them.
            String extInfo = "{keyword:\"" + keyword + "\"}";

            properties.put("ext_info", extInfo);

            ReportUtil.report(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives a JSON array string already built by reportVisibleItems and adds the result module
     * id, trace id and current keyword.
     */
    private void reportSearchExposure(String items) {
        try {
            Properties properties = new Properties();
            properties.put("page_id", pageId);
            properties.put("channel_id", -1);
            properties.put("module_id", 10102);
            properties.put("trace_id", buildTraceId("10102"));
            properties.put("item_info", items);
            String extInfo = "{keyword:\"" + keyword + "\"}";

            properties.put("ext_info", extInfo);

            ReportUtil.report(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the action's name is sent; params is always an empty object here.
     */
    private void reportHotClick(HotSearchData hotData) {
        try {
            JSONObject item = new JSONObject();
            JSONObject view = new JSONObject();
            view.put("title", hotData.view.getTitle());
            JSONObject action = new JSONObject();
            JSONObject params = new JSONObject();
            action.put("name", hotData.action.getName());
            action.put("params", params);

            item.put("view", view);
            item.put("action", action);

            Properties properties = new Properties();
            properties.put("page_id", pageId);
            properties.put("channel_id", -1);
            properties.put("module_id", 10100);
            properties.put("trace_id", buildTraceId("10100"));
            properties.put("item_info", item.toString());

            ReportUtil.reportImmediately(properties);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void reportKeywordClick(KeyWord word) {
        try {
            JSONObject item = new JSONObject();
            JSONObject view = new JSONObject();
            JSONObject params = new JSONObject();
            JSONObject action = new JSONObject();
            // The same type mapping as reportKeywordExposure. An unknown type returns without
            // sending anything.
            if (word.type == 1) {
                view.put("title", org.apache.commons.lang3.b.a(word.artist_name));
                action.put("name", "user/card");
            } else if (word.type == 2) {
                view.put("title", word.title);
                action.put("name", "comic/detail");
                params.put("comic_id", word.comic_id);
            } else if (word.type == 3) {
                view.put("title", word.title);
                action.put("name", "animation/view/v_qq");
                params.put("cartoon_id", word.cartoon_id);
            } else if (word.type == 4) {
                view.put("title", word.title);
                action.put("name", "webview/ac");
                params.put("url", word.url);
            } else if (word.type == 5) {
                view.put("title", word.title);
                action.put("name", "animation/view/v_cloud");
                params.put("cartoon_id", word.cartoon_id);
            } else {
                return;
            }
            action.put("params", params);

            item.put("view", view);
            item.put("action", action);

            Properties properties = new Properties();
            properties.put("page_id", pageId);
            properties.put("channel_id", -1);
            properties.put("module_id", 10101);
            properties.put("trace_id", buildTraceId("10101"));
            properties.put("item_info", item.toString());
            String extInfo = "{keyword:\"" + keyword + "\"}";
            properties.put("ext_info", extInfo);

            ReportUtil.reportImmediately(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, unlike the other report methods. It handles comics, dynamic comics, cartoons and
     * users; any other object returns without a report.
     */
    public void reportResultClick(Object result) {
        try {
            JSONObject item = new JSONObject();
            JSONObject view = new JSONObject();
            JSONObject params = new JSONObject();
            JSONObject action = new JSONObject();
            if (result instanceof SearchResultResponse.SearchComic) {
                view.put("title", ((SearchResultResponse.SearchComic) result).comic_title);
                action.put("name", "comic/detail");
                params.put("comic_id", ((SearchResultResponse.SearchComic) result).comic_id);
            } else if (result instanceof SearchResultResponse.H5ComicList.H5Comic) {
                view.put("title", ((SearchResultResponse.H5ComicList.H5Comic) result).title);
                action.put("name", "webview/ac");
                params.put("url", ((SearchResultResponse.H5ComicList.H5Comic) result).special_event_url);
            } else if (result instanceof SearchResultResponse.Cartoon) {
                view.put("title", ((SearchResultResponse.Cartoon) result).title);
                // A cartoon without an action is still reported, just without an action name.
                if (((SearchResultResponse.Cartoon) result).action != null) {
                    action.put("name", ((SearchResultResponse.Cartoon) result).action.getName());
                }
                params.put("cartoon_id", ((SearchResultResponse.Cartoon) result).animation_id);
            } else if (result instanceof SearchResultResponse.UserInfo) {
                view.put("title", org.apache.commons.lang3.b.a(((SearchResultResponse.UserInfo) result).name));
                action.put("name", "user/card");
            } else {
                return;
            }
            action.put("params", params);

            item.put("view", view);
            item.put("action", action);

            Properties properties = new Properties();
            properties.put("page_id", pageId);
            properties.put("channel_id", -1);
            properties.put("module_id", 10102);
            properties.put("trace_id", buildTraceId("10102"));
            properties.put("item_info", item.toString());
            String extInfo = "{keyword:\"" + keyword + "\"}";
            properties.put("ext_info", extInfo);

            ReportUtil.reportImmediately(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportVisibleItems() {
        try {
            // Nothing is reported before the first result list has been built.
            if (resultList == null || resultList.size() == 0) {
                return;
            }
            int first = resultListView.getFirstVisiblePosition();
            int last = resultListView.getLastVisiblePosition();
            // Visible positions are clamped to the list's bounds. Example: first -1 becomes 0, and
            // last 12 on a 10-item list becomes 9.
            first = first < 0 ? 0 : first;
            last = last > resultList.size() - 1 ? resultList.size() - 1 : last;

            JSONArray items = new JSONArray();

            // 已上报过的条目不再重复曝光
            for (int i = first; i <= last; i++) {
                Object objItem = resultList.get(i);
                JSONObject item = new JSONObject();
                JSONObject view = new JSONObject();
                JSONObject params = new JSONObject();
                JSONObject action = new JSONObject();
                // Each item kind is deduplicated by its own key: comic id, URL, cartoon id, or the
                // user name value passed through b.a. Titles and more buttons are skipped.
                if (objItem instanceof SearchResultResponse.SearchComic) {
                    if (exposedComicIds.contains(((SearchResultResponse.SearchComic) objItem).comic_id)) {
                        continue;
                    }
                    view.put("title", ((SearchResultResponse.SearchComic) objItem).comic_title);
                    action.put("name", "comic/detail");
                    params.put("comic_id", ((SearchResultResponse.SearchComic) objItem).comic_id);

                    exposedComicIds.add(((SearchResultResponse.SearchComic) objItem).comic_id);
                } else if (objItem instanceof SearchResultResponse.H5ComicList.H5Comic) {
                    if (exposedUrls.contains(((SearchResultResponse.H5ComicList.H5Comic) objItem).special_event_url)) {
                        continue;
                    }
                    view.put("title", ((SearchResultResponse.H5ComicList.H5Comic) objItem).title);
                    action.put("name", "webview/ac");
                    params.put("url", ((SearchResultResponse.H5ComicList.H5Comic) objItem).special_event_url);

                    exposedUrls.add(((SearchResultResponse.H5ComicList.H5Comic) objItem).special_event_url);
                } else if (objItem instanceof SearchResultResponse.Cartoon) {
                    if (exposedCartoonIds.contains(((SearchResultResponse.Cartoon) objItem).animation_id)) {
                        continue;
                    }
                    view.put("title", ((SearchResultResponse.Cartoon) objItem).title);
                    if (((SearchResultResponse.Cartoon) objItem).action != null) {
                        action.put("name", ((SearchResultResponse.Cartoon) objItem).action.getName());
                    }
                    params.put("cartoon_id", ((SearchResultResponse.Cartoon) objItem).animation_id);

                    exposedCartoonIds.add(((SearchResultResponse.Cartoon) objItem).animation_id);
                } else if (objItem instanceof SearchResultResponse.UserInfo) {
                    if (exposedUserNames.contains(org.apache.commons.lang3.b.a(((SearchResultResponse.UserInfo) objItem).name))) {
                        continue;
                    }
                    view.put("title", org.apache.commons.lang3.b.a(((SearchResultResponse.UserInfo) objItem).name));
                    action.put("name", "user/card");

                    exposedUserNames.add(org.apache.commons.lang3.b.a(((SearchResultResponse.UserInfo) objItem).name));
                } else {
                    continue;
                }
                action.put("params", params);

                item.put("view", view);
                item.put("action", action);

                items.put(item);
            }
            // Every new item from this pass goes out in one exposure report.
            reportSearchExposure(items.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
