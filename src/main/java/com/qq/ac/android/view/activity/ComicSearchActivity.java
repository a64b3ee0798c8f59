/*
 * Runs a search screen that swaps between a history and hot-words pane, a typeahead hint list, a
 * result list, an error placeholder and a lazily inflated empty-state pane. Typing goes through
 * afterTextChanged into queryKeyword, which either serves cached hints or schedules a delayed
 * presenter.loadKeyWords. The presenter answers through the ISearch callbacks showKeyWords,
 * showHotSearch, showSearchResult and the paging callbacks. A search can start from the search
 * button, the keyboard action, a history or hint item, or on launch when auto_search is set.
 * Results are flattened into one row list of section titles, items and "more" buttons, and
 * exposure and click events are reported for hot words, hints, empty-state ranks and visible
 * result rows.
 */
package com.qq.ac.android.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.SearchHintAdapter;
import com.qq.ac.android.adapter.SearchHistoryAdapter;
import com.qq.ac.android.adapter.SearchHotAdapter;
import com.qq.ac.android.adapter.SearchResultAdapter;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CartoonFacade;
import com.qq.ac.android.library.manager.HotSearchManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.model.AnimationModel;
import com.qq.ac.android.presenter.SearchPresenter;
import com.qq.ac.android.report.beacon.BeaconReportUtil;
import com.qq.ac.android.report.beacon.ReportBean;
import com.qq.ac.android.report.mtareport.DyMtaInfo;
import com.qq.ac.android.report.mtareport.util.DyToMtaUtil;
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil;
import com.qq.ac.android.utils.KeyboardUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.FilterFlowLayout;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.dynamicview.DynamicViewBase;
import com.qq.ac.android.view.interfacev.ISearch;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.webview.WebViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComicSearchActivity extends BaseActionBarActivity implements ISearch {
    /**
     * Created lazily in loadHotSearch, which onNewCreate calls after bindListeners. The listeners
     * only dereference it when they fire, so it exists by the time any of them runs.
     */
    private SearchPresenter presenter;

    private RelativeLayout errorPlaceholder;
    private CustomListView resultListView;
    private View historyFragment;//搜索历史页
    private View hintContainer;
    private View emptyView;//搜索无结果页
    private WebViewEx webView;
    private View clearButton;
    private ThemeEditView searchEdit;
    private TextView searchButton;
    private ListView historyListView;
    private LinearLayout hotRefresh;
    private LinearLayout emptyHistoryButton;
    private FilterFlowLayout hotFlowLayout;
    private TextView netDetectButton;
    private ListView hintListView;
    private TextView emptyTipsView;
    private TextView titleView;
    private View emptyRankRefresh;//刷新榜单
    private ListView emptyRankListView;//榜单列表
    private ViewStub emptyViewStub;
    private View historyLayout;
    private ThemeIcon searchBarBackIcon;
    private View searchBarBack;
    private LoadingCat loadingCat;

    /**
     * Last list read from the presenter in refreshHistoryView and handed to the history adapter.
     */
    private List<String> historyWords;
    /**
     * Children of the last accepted hot-search response. Its order matches the chips added to
     * hotFlowLayout, so list index plus one is used as the reported item sequence.
     */
    private ArrayList<HotSearchResultResponse.HotSearchData> hotSearchData;
    /**
     * Read from the intent. Shown as the field hint, and used as the search term when the field is
     * empty.
     */
    private String defaultWord;
    private String searchWord;
    private boolean autoSearch;
    /**
     * One-based page number. Reset to 1 by every new search and incremented just before each
     * load-more request, so the first extra request asks for page 2.
     */
    private int page = 1;
    /**
     * Set true when the server returns end_of_list == 1 for the comic list, and recomputed from
     * each later comic page.
     */
    private boolean hasMoreComics = false;
    private boolean hasMoreCartoons = false;//后台是否有下一页
    /**
     * True when the whole response holds only comics, or only cartoons. Scroll-to-load paging is
     * enabled only in these two cases; mixed results get "more" button rows instead.
     */
    private boolean onlyComics = false;
    private boolean onlyCartoons = false;
    /**
     * Checked by onBackPressed: while true, back returns to the history pane instead of closing
     * the screen.
     */
    private boolean resultShown = false;//结果页是否显示了
    /**
     * Set by queryKeyword and cleared when a result or first-page empty answer arrives.
     * showHintContainer does nothing while it is false, so hints that arrive after the results do
     * not cover them.
     */
    private boolean loading = false;
    /**
     * A one-shot flag. When false, the next queryKeyword call only sets it back to true and
     * returns. History and hint clicks clear it just before setText, so the text change they cause
     * does not start a hint lookup.
     */
    private boolean skipNextSearch = true;
    /**
     * Newest keyword waiting for a delayed hint lookup. The background task reads it after
     * sleeping, and showKeyWords caches the answer under it.
     */
    private String pendingKeyword;
    /**
     * Maps a trimmed keyword to its hint list. Created on the first queryKeyword call; the first
     * non-empty answer stored for a key is kept.
     */
    private HashMap<String, List<KeyWord>> keywordCache;
    /**
     * True only while performSearch writes the default word into the field. It makes the next
     * afterTextChanged place the cursor and skip the hint lookup, then resets itself.
     */
    private boolean defaultWordSearch = false;
    private SearchHistoryAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;
    private SearchHintAdapter hintAdapter;
    private SearchHotAdapter hotAdapter;
    /**
     * Rows built by showSearchResult. The exposure report indexes it by visible list position.
     */
    private List resultItems;

    @Override
    public String getMtaPageId() {
        return "SearchPage";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before the auto-search check. loadHotSearch creates the
        // presenter and shows the history pane, so it needs the views from initView and must run
        // before performSearch.
        setContentView(R.layout.activity_search);
        readIntentExtras();
        initView();
        bindListeners();
        loadHotSearch();
        // When the screen auto-searches on launch, searchWord is still null, so performSearch
        // falls back to the default word.
        if (autoSearch && !TextUtils.isEmpty(defaultWord)) {
            performSearch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the soft keyboard from staying up over whatever screen comes next.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start first resets the generic hint. restoreSearchHint then replaces it with the
        // default word, if there is one, and pulls focus and the keyboard. Any exception here is
        // only printed.
        try {
            searchEdit.setHint(R.string.search_hint);
            restoreSearchHint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntentExtras() {
        defaultWord = getIntent().getStringExtra("search_default_word");
        autoSearch = getIntent().getBooleanExtra("auto_search", false);
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
        searchEdit = (ThemeEditView) findViewById(R.id.actionbar_edit);
        // Runs 400 ms after setup. The keyboard is raised only if no search term has been set by
        // then, so an auto-search on launch keeps it down.
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(searchWord)) {
                    showInputKeyBoard(searchEdit);
                }
            }
        }, 400);
        clearButton = findViewById(R.id.actionbar_clear);
        searchButton = (TextView) findViewById(R.id.btn_actionbar_search);
        historyListView = (ListView) findViewById(R.id.history_listview);
        historyLayout = findViewById(R.id.history_layout);
        hotFlowLayout = (FilterFlowLayout) findViewById(R.id.hot_listview);
        // Hot words are limited to three lines. reportHotExposure relies on getShowedChildCount to
        // report only the chips that fit.
        hotFlowLayout.setMaxLines(3);
        hotRefresh = (LinearLayout) findViewById(R.id.hot_refresh);
        emptyHistoryButton = (LinearLayout) findViewById(R.id.empty_history_text);
        hintListView = (ListView) findViewById(R.id.hint_keyword_list);
        titleView = (TextView) findViewById(R.id.title);
        historyFragment = findViewById(R.id.search_history_fragment);
        hintContainer = findViewById(R.id.hint_container_fragment);
        resultListView = (CustomListView) findViewById(R.id.search_result_list);
        errorPlaceholder = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectButton = (TextView) findViewById(R.id.test_netdetect);
        netDetectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        searchBarBack = findViewById(R.id.search_bar_back);
        searchBarBack.setVisibility(View.VISIBLE);
        searchBarBackIcon = (ThemeIcon) findViewById(R.id.search_bar_back_icon);
        searchBarBackIcon.setIconType(8);
        loadingCat = (LoadingCat) findViewById(R.id.loading_cat);
        // Hidden until performSearch shows it; showSearchResult and showSearchEmpty hide it again.
        loadingCat.hide();

        // initView runs once from onNewCreate, so these null checks create each adapter and its
        // list binding a single time.
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(this);
            resultListView.setAdapter(resultAdapter);
            resultListView.setOnCusTomListViewScrollListener(new CustomListView.OnCusTomListViewScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                }

                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    switch (i) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            // When a scroll settles, the rows now on screen are reported. Rows
                            // already reported for the same word and position are skipped inside
                            // the report method.
                            reportVisibleResultsInternal();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        default:
                    }
                }
            });
        }
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(getActivity());
            historyListView.setAdapter(historyAdapter);
        }
        if (hintAdapter == null) {
            hintAdapter = new SearchHintAdapter(this);
            hintListView.setAdapter(hintAdapter);
        }
    }

    private void bindListeners() {
        searchBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In night mode the keyboard is hidden first and the back action is delayed by 200
                // ms. Otherwise back runs at once.
                if (ThemeManager.INSTANCE.isNightMode()) {
                    hideInputKeyBoard(searchEdit);
                    searchEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 200);
                } else {
                    onBackPressed();
                }
            }
        });
        //清空输入
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setText(null) fires afterTextChanged with empty text, which already sets the
                // cancel label and shows history. Clearing resultShown makes the next back press
                // close the screen.
                searchEdit.setText(null);
                resultShown = false;
                refreshHistoryView();
            }
        });
        hotRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.loadHotSearch();
            }
        });
        emptyHistoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the stored history through the presenter, then empties the adapter and
                // hides the whole history section without reloading it.
                presenter.clearHistory();
                historyAdapter.setData(null);
                historyLayout.setVisibility(View.GONE);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With nothing typed and no default word there is nothing to search, so the button
                // closes the screen.
                if (TextUtils.isEmpty(searchEdit.getText()) && TextUtils.isEmpty(defaultWord)) {
                    KeyboardUtils.hideSoftInput(ComicSearchActivity.this);
                    finish();//无输入无初始词,直接退出
                } else {
                    searchWord = searchEdit.getText().toString().trim();
                    // The button label picks the action. After text is typed, afterTextChanged
                    // sets the search label; after a search or on empty text it reads cancel.
                    // Cancel clears the field and closes; search runs a query, or shows the error
                    // placeholder when offline.
                    if (searchButton.getText().toString().equals(getResources().getString(R.string.dialog_cancel))) {
                        searchEdit.setText("");
                        finish();
                    } else if (searchButton.getText().toString().equals(getResources().getString(R.string.actionbar_search))) {
                        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                            errorPlaceholder.setVisibility(View.VISIBLE);
                        } else {
                            performSearch();
                        }
                        // The search event is reported whether or not the network was available.
                        reportSearchEvent();
                    }
                    hideInputKeyBoard(searchEdit);
                }
            }
        });
        resultListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // Paging only continues single-category results. For example, with only comics and
                // more pages, page goes from 1 to 2 before loadMoreComics is called.
                if (onlyComics && hasMoreComics) {
                    page++;
                    presenter.loadMoreComics(searchWord, page);
                } else if (onlyCartoons && hasMoreCartoons) {
                    page++;
                    presenter.loadMoreCartoons(searchWord, page);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This change came from performSearch writing the default word. Only the cursor
                // and clear button are updated, and no hint lookup starts.
                if (defaultWordSearch) {
                    if (!TextUtils.isEmpty(searchEdit.getText())) {
                        searchEdit.setSelection(searchEdit.getText().length());
                    }
                    clearButton.setVisibility(View.VISIBLE);
                    defaultWordSearch = false;//通知常规输入
                    return;
                }
                String text = s.toString();
                // Empty text switches back to history with the cancel label. Any other text shows
                // the search label and looks up hints for the trimmed text.
                if (text.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                    searchButton.setText(getResources().getString(R.string.dialog_cancel));
                    refreshHistoryView();
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setText(getResources().getString(R.string.actionbar_search));
                    queryKeyword(text.trim());
                }
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                    errorPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    // Runs the same steps as performSearch, but without the loading indicator.
                    // skipNextSearch is cleared so the setText below does not trigger a hint
                    // lookup.
                    searchWord = (String) historyAdapter.getData().get(position);
                    skipNextSearch = false;
                    searchEdit.setText(searchWord);
                    // setText just set the search label through afterTextChanged, so the cancel
                    // label has to be written after it.
                    searchButton.setText(getResources().getString(R.string.dialog_cancel));
                    page = 1;
                    presenter.search(searchWord, page);
                    presenter.saveHistory(searchWord);
                    if (resultAdapter != null) {
                        resultAdapter.setKeyword(searchWord);
                    }
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, next and search keyboard actions all start a search. The event is consumed
                // (returns true) even when nothing was searched.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || EditorInfo.IME_ACTION_SEARCH == actionId) {
                    hideInputKeyBoard(R.id.actionbar_edit);

                    String keyword = searchEdit.getText().toString().trim();
                    // If the field is empty but a default word exists, searchWord becomes empty
                    // and performSearch substitutes the default word.
                    if (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(defaultWord)) {
                        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                            errorPlaceholder.setVisibility(View.VISIBLE);
                        } else {
                            searchWord = keyword;
                            performSearch();
                            reportSearchEvent();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        hintListView.setOnItemClickListener((parent, view, position, id) -> onHintItemClick(parent, view, position, id));
        netDetectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转网络诊断
                UIHelper.startActivity(getActivity(), NetDetectActivity.class);
            }
        });
    }


    /**
     * Offline taps only show the error placeholder. Online taps act on the tapped hint's type:
     * type 1 runs a search by artist_name, type 2 opens a comic detail page, type 3 opens an
     * animation detail page, type 4 opens the hint's URL, and type 5 opens the cartoon player.
     * Types 2 to 5 save the hint title to history. Exposure for the whole hint list is then
     * reported on every tap, including offline ones.
     */
    private void onHintItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
            errorPlaceholder.setVisibility(View.VISIBLE);
        } else {
            KeyWord keyword = (KeyWord) hintAdapter.getData().get(position);
            if (keyword.type == 1) {
                searchWord = keyword.artist_name;
                // Clears the one-shot flag so the setText below does not start another hint lookup
                // for the artist name.
                skipNextSearch = false;
                searchEdit.setText(searchWord);
                searchButton.setText(getResources().getString(R.string.dialog_cancel));
                page = 1;
                presenter.search(searchWord, page);
                presenter.saveHistory(searchWord);
                if (resultAdapter != null) {
                    resultAdapter.setKeyword(searchWord);
                }
            } else if (keyword.type == 2) {
                presenter.saveHistory(keyword.title);
                UIHelper.showComicDetail(this, keyword.getComicId(), "", getSessionId("associative"));
            } else if (keyword.type == 3) {
                presenter.saveHistory(keyword.title);
                AnimationModel animationModel = new AnimationModel();
                // Resumes from the locally saved animation history when one exists; otherwise the
                // hint's own vid is used.
                AnimationHistory animationHistory = animationModel.getHistory(keyword.cartoon_id);
                if (animationHistory != null) {
                    UIHelper.showAnimationDetail(this, keyword.cartoon_id, animationHistory.vid, getResources().getString(R.string.PdElsePage), getSessionId("associative"));
                } else {
                    UIHelper.showAnimationDetail(this, keyword.cartoon_id, keyword.cartoon_vid, getResources().getString(R.string.PdElsePage), getSessionId("associative"));
                }
            } else if (keyword.type == 4) {
                presenter.saveHistory(keyword.title);
                UIHelper.showWebPage(this, keyword.url, null);
            } else if (keyword.type == 5) {
                presenter.saveHistory(keyword.title);
                // Opens the player at the saved vid and play time when history exists; otherwise
                // it starts the hint's vid at time 0.
                CartoonHistory history = CartoonFacade.INSTANCE.getHistory(keyword.cartoon_id);
                if (history != null) {
                    UIHelper.showCartoonPlayer(this, history.getCartoonId(), history.getPlayVid(), history.getPlayTime(), "", getSessionId("associative"));
                } else {
                    UIHelper.showCartoonPlayer(this, keyword.cartoon_id, keyword.cartoon_vid, 0, "", getSessionId("associative"));
                }
            }
            // Called for every type, so the history pane is shown after a hint tap; a type 1
            // search changes panes again when its result arrives.
            refreshHistoryView();
            hideInputKeyBoard(R.id.actionbar_edit);
            reportHintClick(keyword);
        }
        reportHintExposure(hintAdapter.keyWords);
    }

    /**
     * Reports one exposure per hint, in the associative module. The id used depends on the type:
     * artist name for 1, comic id for 2, cartoon id for 3 and 5, and URL for 4. Other types are
     * skipped. The sequence is the hint's one-based index, so the third hint reports 3. Any
     * exception stops the loop and is only printed.
     */
    private void reportHintExposure(List<KeyWord> list) {
        try {
            for (KeyWord keyword : list) {
                if (keyword.type == 1) {
                    ReportBean bean = new ReportBean();
                    bean.setPage(this);
                    bean.setModuleId("associative");
                    bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeUser(), keyword.artist_name));
                    bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                    bean.setSessionId(getSessionId("associative"));
                    bean.setSearchWord(searchEdit.getText().toString().trim());
                    BeaconReportUtil.INSTANCE.reportExposure(bean);
                } else if (keyword.type == 2) {
                    //搜索——联想漫画曝光
                    ReportBean bean = new ReportBean();
                    bean.setPage(this);
                    bean.setModuleId("associative");
                    bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeComic(), keyword.comic_id));
                    bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                    bean.setSessionId(getSessionId("associative"));
                    bean.setSearchWord(searchEdit.getText().toString().trim());
                    BeaconReportUtil.INSTANCE.reportExposure(bean);
                } else if (keyword.type == 3) {
                    //搜索——联想动画曝光
                    ReportBean bean = new ReportBean();
                    bean.setPage(this);
                    bean.setModuleId("associative");
                    bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeAnimation(), keyword.cartoon_id));
                    bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                    bean.setSessionId(getSessionId("associative"));
                    bean.setSearchWord(searchEdit.getText().toString().trim());
                    BeaconReportUtil.INSTANCE.reportExposure(bean);
                } else if (keyword.type == 4) {
                    //搜索——联想专题漫画曝光
                    ReportBean bean = new ReportBean();
                    bean.setPage(this);
                    bean.setModuleId("associative");
                    bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeUrl(), keyword.url));
                    bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                    bean.setSessionId(getSessionId("associative"));
                    bean.setSearchWord(searchEdit.getText().toString().trim());
                    BeaconReportUtil.INSTANCE.reportExposure(bean);
                } else if (keyword.type == 5) {
                    //搜索——联想追番曝光
                    ReportBean bean = new ReportBean();
                    bean.setPage(this);
                    bean.setModuleId("associative");
                    bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeCartoon(), keyword.cartoon_id));
                    bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                    bean.setSessionId(getSessionId("associative"));
                    bean.setSearchWord(searchEdit.getText().toString().trim());
                    BeaconReportUtil.INSTANCE.reportExposure(bean);
                } else {
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHotItemClick(final HotSearchResultResponse.HotSearchData hotSearchData, View v) {
        // The hot item's action is turned into a jump and started with the hot session id. The
        // click is then reported with the item's one-based index in hotSearchData.
        ViewJumpAction viewJumpAction = DynamicViewBase.Companion.getJumpAction(hotSearchData.action);
        viewJumpAction.startToJump(getActivity(), viewJumpAction, getSessionId("hot"));

        ReportBean bean = new ReportBean();
        bean.setPage(this);
        bean.setModuleId("hot");
        bean.setMtaInfo(DyToMtaUtil.INSTANCE.toMtaInfo(hotSearchData.action));
        bean.setItemSeq(this.hotSearchData.indexOf(hotSearchData) + 1);
        bean.setSessionId(getSessionId("hot"));
        BeaconReportUtil.INSTANCE.reportClick(bean);
    }

    private void reportHotExposure() {
        // Reports only the chips that fit inside the three-line limit. For example, 12 hot words
        // of which 8 fit report sequences 1 to 8. Chip i matches list entry i because
        // showHotSearch adds the chips in list order.
        for (int i = 0; i < hotFlowLayout.getShowedChildCount(); i++) {
            final HotSearchResultResponse.HotSearchData hotSearchData = this.hotSearchData.get(i);
            ReportBean bean = new ReportBean();
            bean.setPage(this);
            bean.setModuleId("hot");
            bean.setMtaInfo(DyToMtaUtil.INSTANCE.toMtaInfo(hotSearchData.action));
            bean.setItemSeq(i + 1);
            bean.setSessionId(getSessionId("hot"));
            BeaconReportUtil.INSTANCE.reportExposure(bean);
        }
    }

    private void onEmptyHotItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does nothing until the rank adapter exists and has data. The jump and the click report
        // use the same entry at the tapped position, with one-based sequence position + 1.
        if (hotAdapter != null && hotAdapter.getData() != null) {
            List data = hotAdapter.getData();
            //空结果——热搜点击
            ViewJumpAction viewJumpAction = DynamicViewBase.Companion.getJumpAction(((HotSearchResultResponse.HotSearchData) data.get(position)).action);
            viewJumpAction.startToJump(getActivity(), viewJumpAction, getSessionId("empty"));

            ReportBean bean = new ReportBean();
            bean.setPage(this);
            bean.setModuleId("empty");
            bean.setMtaInfo(DyToMtaUtil.INSTANCE.toMtaInfo(((HotSearchResultResponse.HotSearchData) data.get(position)).action));
            bean.setItemSeq(position + 1);
            bean.setSessionId(getSessionId("empty"));
            bean.setSearchWord(searchEdit.getText().toString().trim());
            BeaconReportUtil.INSTANCE.reportClick(bean);

        }
    }

    /**
     * Hides every other pane, then shows the empty pane, inflating it on first use. The tip colors
     * the searched keyword, and the rank list is refilled from the latest hot words.
     */
    private void showEmptyState(String keyword) {
        errorPlaceholder.setVisibility(View.GONE);
        historyFragment.setVisibility(View.GONE);
        hintContainer.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);

        // The stub can be inflated only once. The first call wires up the pane, and later calls
        // just make it visible again.
        if (emptyView == null) {
            emptyViewStub = (ViewStub) findViewById(R.id.empty_viewstub);
            emptyViewStub.inflate();

            emptyView = findViewById(R.id.search_empty_fragment);
            emptyTipsView = (TextView) emptyView.findViewById(R.id.empty_tips_textview);
            emptyView.setVisibility(View.VISIBLE);
            emptyRankRefresh = emptyView.findViewById(R.id.empty_rank_refresh);
            emptyRankListView = (ListView) emptyView.findViewById(R.id.empty_rank_listview);
            // hotAdapter is created here, so showHotSearch only feeds the rank list after the
            // empty pane has been shown once.
            if (hotAdapter == null) {
                hotAdapter = new SearchHotAdapter(getActivity());
                emptyRankListView.setAdapter(hotAdapter);
            }

            emptyRankRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadHotSearch();
                }
            });

            emptyRankListView.setOnItemClickListener((parent, view, position, id) -> onEmptyHotItemClick(parent, view, position, id));

            // Rank exposure is reported only when the pane is first inflated, once per hot word,
            // with its one-based index.
            if (hotSearchData != null) {
                for (HotSearchResultResponse.HotSearchData hotSearchData : hotSearchData) {

                    ReportBean bean = new ReportBean();
                    bean.setPage(this);
                    bean.setModuleId("empty");
                    bean.setMtaInfo(DyToMtaUtil.INSTANCE.toMtaInfo(hotSearchData.action));
                    bean.setItemSeq(this.hotSearchData.indexOf(hotSearchData) + 1);
                    bean.setSessionId(getSessionId("empty"));
                    bean.setSearchWord(searchEdit.getText().toString().trim());
                    BeaconReportUtil.INSTANCE.reportExposure(bean);
                }
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        SpannableString keywordTip =
                new SpannableString(getResources().getString(R.string.search_no_description, keyword));
        ForegroundColorSpan greenSpan =
                new ForegroundColorSpan(getResources().getColor(R.color.new_orange));
        // The orange span runs from offset 9 for the keyword's length, so a 4-character keyword
        // colors offsets 9 to 12. setSpan needs that end to lie within the formatted text.
        keywordTip.setSpan(greenSpan, 9, 9 + keyword.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyTipsView.setText(keywordTip);
        // Refreshes the rank list with the latest hot words each time the pane is shown.
        if (hotSearchData != null) {
            hotAdapter.setData(hotSearchData);
        }
    }

    private void showHintContainer() {
        // Hints replace the current pane only while a keyword lookup is marked as loading.
        if (loading) {
            errorPlaceholder.setVisibility(View.GONE);
            historyFragment.setVisibility(View.GONE);
            resultListView.setVisibility(View.GONE);
            hintContainer.setVisibility(View.VISIBLE);
            hideEmptyView();
        }
    }

    private void showResultList() {
        errorPlaceholder.setVisibility(View.GONE);
        historyFragment.setVisibility(View.GONE);
        hintContainer.setVisibility(View.GONE);
        resultListView.setVisibility(View.VISIBLE);
        hideEmptyView();
    }

    /**
     * Switches to the history pane and rereads the history from the presenter on every call. The
     * history section is hidden when the list is null or empty.
     */
    private void refreshHistoryView() {
        errorPlaceholder.setVisibility(View.GONE);
        historyFragment.setVisibility(View.VISIBLE);
        hintContainer.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        hideEmptyView();

        historyWords = presenter.getHistory();
        historyAdapter.setData(historyWords);
        if (historyWords != null && !historyWords.isEmpty()) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The web view counts as showing while it is attached to a parent, so detaching it here is
     * enough to hide it.
     */
    private void removeWebView() {
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    private boolean isWebViewShowing() {
        return webView != null && webView.getParent() != null;
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        // Back is handled in order: web page history, then leaving the result view for the history
        // pane, then closing the screen.
        if (isWebViewShowing()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (resultShown) {
            resultShown = false;
            searchEdit.setText(null);
            refreshHistoryView();
        } else {
            finish();
        }

    }

    @Override
    public void showHotSearch(HotSearchResultResponse response) {
        // Only a successful response with at least one child is accepted. It is stored in
        // HotSearchManager, so the next screen can show it without a request.
        if (response != null && response.isSuccess() && response.data != null && response.data.children != null && response.data.children.size() != 0) {
            HotSearchManager.INSTANCE.setHotSearchResponse(response);
            // Old chips are removed first, so a refresh does not add duplicates.
            hotFlowLayout.removeAllViews();
            titleView.setText(response.data.view.getTitle());

            HotSearchResultResponse.HotSearchItem data = response.data;
            hotSearchData = data.children;
            int size = hotSearchData.size();
            for (int i = 0; i < size; i++) {
                final HotSearchResultResponse.HotSearchData hotSearchData = this.hotSearchData.get(i);

                // Each hot word becomes a chip with 6 dp margins on every side. Its click handler
                // captures that entry directly rather than its index.
                final View v = getLayoutInflater().inflate(R.layout.item_search_rank_keyword, null);
                TextView keyword = (TextView) v.findViewById(R.id.keyword);
                keyword.setText(hotSearchData.view.getTitle());
                v.setOnClickListener(v1 -> onHotItemClick(hotSearchData, v1));
                hotFlowLayout.addView(v);

                FilterFlowLayout.LayoutParams lp =
                        new FilterFlowLayout.LayoutParams(FilterFlowLayout.LayoutParams.WRAP_CONTENT,
                                FilterFlowLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(ScreenUtils.dp2px(this, 6), ScreenUtils.dp2px(this, 6),
                        ScreenUtils.dp2px(this, 6), ScreenUtils.dp2px(this, 6));
                v.setLayoutParams(lp);
            }

            // The empty-state rank list exists only after the empty pane has been inflated.
            if (hotAdapter != null) {
                hotAdapter.setData(hotSearchData);
            }

            hotFlowLayout.invalidate();
            // Posted so exposure is counted after layout, when getShowedChildCount reflects the
            // three-line limit.
            hotFlowLayout.post(() -> {
                reportHotExposure();
            });

        }
    }

    @Override
    public void showKeyWords(List<KeyWord> keywords) {
        // An answer that arrives after the field was cleared is ignored. Otherwise the hints are
        // shown even when the list is null or empty, but only non-empty lists are cached under
        // pendingKeyword.
        removeWebView();
        if (searchEdit.getText().toString().length() != 0) {
            if (keywords != null && !keywords.isEmpty() && pendingKeyword != null) {
                hintAdapter.setKeyword(pendingKeyword);
                if (!keywordCache.containsKey(pendingKeyword)) {
                    keywordCache.put(pendingKeyword, keywords);
                }
            }
            hintAdapter.setData(keywords);
            showHintContainer();
        }
    }

    private void queryKeyword(String keyword) {
        // loading is set before the one-shot check, so a skipped lookup still leaves loading
        // marked.
        loading = true;
        if (!skipNextSearch) {
            skipNextSearch = true;
            return;
        }

        if (keywordCache == null) {
            keywordCache = new HashMap<String, List<KeyWord>>();
        }

        // 直接使用缓存结果
        if (keywordCache.containsKey(keyword)) {
            List<KeyWord> keyWords = keywordCache.get(keyword);
            if (keyWords != null && !keyWords.isEmpty()) {
                hintAdapter.setKeyword(keyword);
                hintAdapter.setData(keyWords);
            }
            showHintContainer();
        } else {
            pendingKeyword = keyword;
            // Each keystroke schedules a task that sleeps 800 ms and then queries the newest
            // pendingKeyword. If "a", "ab" and "abc" are typed within 800 ms, every task that
            // wakes afterwards asks for "abc" rather than its own text.
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(800);
                        // 延时后查询最新的待查关键词
                        presenter.loadKeyWords(pendingKeyword);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    private void restoreSearchHint() {
        // With a default word, the field shows it as the hint and the button is set to search.
        // Pressing it on an empty field then searches the default word.
        if (!TextUtils.isEmpty(defaultWord)) {
            searchEdit.setHint(defaultWord);
            searchButton.setText(getResources().getString(R.string.actionbar_search));
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            KeyboardUtils.showSoftInput(searchEdit);
        }
    }

    /**
     * Picks the term: the typed searchWord first, then the default word (marking
     * defaultWordSearch). With neither, it hides the loader and returns. It then resets to page 1,
     * searches, saves history and writes the term into the field.
     */
    private void performSearch() {
        loadingCat.show();
        if (!TextUtils.isEmpty(searchWord)) {
            defaultWordSearch = false;
        } else if (!TextUtils.isEmpty(defaultWord)) {
            defaultWordSearch = true;
            searchWord = defaultWord;
        } else {
            loadingCat.hide();
            return;
        }
        // The cancel label means the next button press closes the screen instead of searching
        // again.
        searchButton.setText(getResources().getString(R.string.dialog_cancel));
        page = 1;
        presenter.search(searchWord, page);

        presenter.saveHistory(searchWord);

        // Writing the term fires afterTextChanged. For a default-word search, the
        // defaultWordSearch flag makes that change skip the hint lookup.
        if (!TextUtils.isEmpty(searchWord)) {
            searchEdit.setText(searchWord);
            searchEdit.setSelection(searchWord.length());
        }
        // notifyDataSetChanged redraws the history rows only for typed searches; it does not
        // reread the history.
        if (!defaultWordSearch) {
            historyAdapter.notifyDataSetChanged();
        }
        if (resultAdapter != null) {
            resultAdapter.setKeyword(searchWord);
        }
    }

    private void reportSearchEvent() {
        // Reports one search action carrying the trimmed text currently in the field.
        ReportBean bean = new ReportBean();
        bean.setPage(this);
        bean.setModuleId("search");
        bean.setActionName("search");
        bean.setSearchWord(searchEdit.getText().toString().trim());
        BeaconReportUtil.INSTANCE.reportAction(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes from the presenter, then reports the field text one last time as a search
        // event.
        presenter.unSubscribe();
        reportSearchEvent();
    }

    private void loadHotSearch() {
        // The presenter is created here, the first point where onNewCreate needs it. Cached hot
        // words are used when present; otherwise they are requested. The history pane is shown
        // either way.
        if (presenter == null) {
            presenter = new SearchPresenter(this);
        }
        HotSearchResultResponse hotSearchResultResponse = HotSearchManager.INSTANCE.getHotSearchResponse();
        if (hotSearchResultResponse != null) {
            showHotSearch(hotSearchResultResponse);
        } else {
            presenter.loadHotSearch();
        }
        refreshHistoryView();
    }

    @Override
    public void showSearchResult(SearchResultResponse response) {
        loadingCat.hide();
        // A non-empty response rebuilds the rows and shows the list; an empty one shows the empty
        // pane. The loading and result flags are updated in both cases.
        if (!hasNoResults(response)) {
            if (!response.isEmpty()) {
                removeWebView();
                // Paging state is cleared before the add methods rebuild it from this response.
                resultListView.setCanLoadMore(false);
                onlyComics = onlyCartoons = hasMoreComics = hasMoreCartoons = false;
                // Row order: an optional type header (only when its id and name are both
                // non-empty), then comics, H5 comics, interactive comics, cartoons and users.
                resultItems = new ArrayList<>();
                if (response.type_info != null && !StringUtil.isNullOrEmpty(response.type_info.type_id) && !StringUtil.isNullOrEmpty(response.type_info.type_name)) {
                    resultItems.add(response.type_info);
                }
                addComicItems(response);
                addH5ComicItems(response);
                addAvgComicItems(response);
                addCartoonItems(response);
                addVUserItems(response);
                resultAdapter.setData(resultItems);
                showResultList();
                // Scrolls to the top, then posts the exposure report so it runs after the new rows
                // are laid out.
                resultListView.smoothScrollToPosition(0);
                resultListView.post(new Runnable() {
                    @Override
                    public void run() {
                        reportVisibleResultsInternal();
                    }
                });
            } else {
                showEmptyState(searchWord);
            }
        }
        loading = false;
        resultShown = true;
        hideInputKeyBoard(searchEdit);
    }

    private void addVUserItems(SearchResultResponse searchResult) {
        // Adds a section title and the users. With no users, the adapter's noUserList flag is set
        // instead.
        if (searchResult.vuser_list != null && searchResult.vuser_list.data != null && !searchResult.vuser_list.data.isEmpty()) {
            SearchResultResponse.ContainerTitleBean cartoonTitle = searchResult.new ContainerTitleBean();
            cartoonTitle.setTitle("大神");
            resultItems.add(cartoonTitle);
            resultItems.addAll(searchResult.vuser_list.data);
        } else {
            resultAdapter.noUserList = true;
        }
    }

    private void addCartoonItems(SearchResultResponse searchResult) {
        if (searchResult.cartoon_list != null && searchResult.cartoon_list.data != null && !searchResult.cartoon_list.data.isEmpty()) {
            SearchResultResponse.ContainerTitleBean cartoonTitle = searchResult.new ContainerTitleBean();
            cartoonTitle.setTitle("动画");
            // The cartoon title gets a top margin when an H5 or interactive list exists whose
            // end_of_list is not 1.
            if (searchResult.h5_comic_list != null && searchResult.h5_comic_list.end_of_list != 1) {
                cartoonTitle.neadMarginTop = true;
            } else if (searchResult.avg_comic_list != null && searchResult.avg_comic_list.end_of_list != 1) {
                cartoonTitle.neadMarginTop = true;
            }
            resultItems.add(cartoonTitle);
            // The first cartoon row is marked with hide_top_space = 2, and with show_more = 2 when
            // more cartoons exist.
            searchResult.cartoon_list.data.get(0).hide_top_space = 2;
            if (searchResult.cartoon_list.end_of_list == 1) {
                searchResult.cartoon_list.data.get(0).show_more = 2;
            }
            resultItems.addAll(searchResult.cartoon_list.data);
            // Cartoon-only results page on scroll when end_of_list is 1, and otherwise show the
            // no-more footer. Mixed results with more cartoons get a type 2 more button row.
            onlyCartoons = searchResult.onlyCartoons();
            if (onlyCartoons) {
                if (searchResult.cartoon_list.end_of_list == 1) {
                    hasMoreCartoons = true;
                    resultListView.setCanLoadMore(true);
                } else {
                    resultListView.showNoMore();
                }
            } else if (searchResult.cartoon_list.end_of_list == 1) {
                SearchResultResponse.MoreButtonBean moreButtonBean = searchResult.new MoreButtonBean();
                moreButtonBean.setType(2);
                resultItems.add(moreButtonBean);
            }
        }
    }

    private void addComicItems(SearchResultResponse searchResult) {
        // Comics get no section title. Comic-only results page on scroll; mixed results with more
        // comics get a type 1 more button row.
        if (searchResult.comic_list != null && searchResult.comic_list.data != null && !searchResult.comic_list.data.isEmpty()) {
            resultItems.addAll(searchResult.comic_list.data);
            onlyComics = searchResult.onlyComics();
            if (onlyComics) {
                if (searchResult.comic_list.end_of_list == 1) {
                    hasMoreComics = true;
                    resultListView.setCanLoadMore(true);
                } else {
                    resultListView.showNoMore();
                }
            } else if (searchResult.comic_list.end_of_list == 1) {
                SearchResultResponse.MoreButtonBean moreButtonBean = searchResult.new MoreButtonBean();
                moreButtonBean.setType(1);
                resultItems.add(moreButtonBean);
            }
        }
    }

    private void addH5ComicItems(SearchResultResponse searchResult) {
        // Adds a title, the H5 comics and, when end_of_list is 1, show_more = 2 on the first item
        // plus a type 3 more button row.
        if (searchResult.h5_comic_list != null && searchResult.h5_comic_list.data != null && !searchResult.h5_comic_list.data.isEmpty()) {
            SearchResultResponse.ContainerTitleBean h5ComicTitle = searchResult.new ContainerTitleBean();
            h5ComicTitle.setTitle("动态漫");
            resultItems.add(h5ComicTitle);
            resultItems.addAll(searchResult.h5_comic_list.data);
            if (searchResult.h5_comic_list.end_of_list == 1) {
                searchResult.h5_comic_list.data.get(0).show_more = 2;
                SearchResultResponse.MoreButtonBean moreButtonBean = searchResult.new MoreButtonBean();
                moreButtonBean.setType(3);
                resultItems.add(moreButtonBean);
            }
        }
    }

    private void addAvgComicItems(SearchResultResponse searchResult) {
        // Same layout as the H5 section, including a type 3 more button row when end_of_list is 1.
        if (searchResult.avg_comic_list != null && searchResult.avg_comic_list.data != null && !searchResult.avg_comic_list.data.isEmpty()) {
            SearchResultResponse.ContainerTitleBean avgComicTitle = searchResult.new ContainerTitleBean();
            avgComicTitle.setTitle("互动漫画");
            resultItems.add(avgComicTitle);
            resultItems.addAll(searchResult.avg_comic_list.data);
            if (searchResult.avg_comic_list.end_of_list == 1) {
                searchResult.avg_comic_list.data.get(0).show_more = 2;
                SearchResultResponse.MoreButtonBean moreButtonBean = searchResult.new MoreButtonBean();
                moreButtonBean.setType(3);
                resultItems.add(moreButtonBean);
            }
        }
    }

    private boolean hasNoResults(SearchResultResponse searchResult) {
        return false;
    }

    @Override
    public void showSearchResultNext(SearchResultResponse response) {
    }

    @Override
    public void showSearchResultMore(SearchResultResponse response) {
        // Handles comic pages. Page 1 replaces the adapter data and scrolls to the top; later
        // pages append. end_of_list == 1 keeps scroll loading on, and any other value shows the
        // no-more footer.
        if (response.comic_list != null && response.comic_list.data != null && !response.comic_list.data.isEmpty()) {
            if (page == 1) {
                resultAdapter.setData(response.comic_list.data);
                resultListView.smoothScrollToPosition(0);
            } else {
                resultAdapter.addData(response.comic_list.data);
            }
            hasMoreComics = response.comic_list.end_of_list == 1;
            if (hasMoreComics) {
                resultListView.setCanLoadMore(true);
            } else {
                resultListView.showNoMore();
            }
            resultListView.onLoadComplete();
        }
        // Set even when the response held no comics, so back still returns to the history pane.
        resultShown = true;
    }

    @Override
    public void showSearchResultPage(SearchResultResponse response) {
        // Handles cartoon pages the same way as comic pages, driven by the cartoon list and
        // hasMoreCartoons.
        if (response.cartoon_list != null && response.cartoon_list.data != null && !response.cartoon_list.data.isEmpty()) {
            if (page == 1) {
                resultAdapter.setData(response.cartoon_list.data);
                resultListView.smoothScrollToPosition(0);
            } else {
                resultAdapter.addData(response.cartoon_list.data);
            }
            hasMoreCartoons = response.cartoon_list.end_of_list == 1;
            if (hasMoreCartoons) {
                resultListView.setCanLoadMore(true);
            } else {
                resultListView.showNoMore();
            }
            resultListView.onLoadComplete();
        }
        resultShown = true;
    }

    @Override
    public void showSearchEmpty() {
        loadingCat.hide();
        // Only an empty first page shows the empty pane; an empty later page just ends the
        // load-more spinner.
        if (page == 1) {
            loading = false;
            showEmptyState(searchWord);
        }
        resultListView.onLoadComplete();
    }

    /**
     * Reports each visible result row once per search text and position. Section titles and more
     * buttons take up positions but are not reported. Any exception is only printed.
     */
    private void reportVisibleResultsInternal() {
        try {
            if (resultItems == null || resultItems.size() == 0) {
                return;
            }
            int start = resultListView.getFirstVisiblePosition();
            int end = resultListView.getLastVisiblePosition();

            // Clamps the visible range to resultItems. For example, first 3 and last 10 with 8
            // rows gives positions 3 to 7.
            if (start < 0) {
                start = 0;
            }

            if (end > resultItems.size() - 1) {
                end = resultItems.size() - 1;
            }

            for (int i = start; i <= end; ++i) {
                Object object = resultItems.get(i);
                // The dedupe key is the trimmed field text plus "_" plus the position. Positions
                // whose key checkIsNeedReport rejects are skipped, and each reported key is
                // recorded with addAlreadyReportId.
                if (checkIsNeedReport(searchEdit.getText().toString().trim() + "_" + i)) {
                    addAlreadyReportId(searchEdit.getText().toString().trim() + "_" + i);
                    // The report id depends on the row type: comic id, H5 event URL, the cartoon's
                    // action, or the user name. The sequence comes from
                    // resultAdapter.getReportPosition, not from the list index.
                    if (object instanceof SearchResultResponse.SearchComic) {
                        //搜索——漫画曝光
                        ReportBean bean = new ReportBean();
                        bean.setPage(this);
                        bean.setModuleId("result");
                        bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeComic(), ((SearchResultResponse.SearchComic) object).comic_id));
                        bean.setItemSeq(resultAdapter.getReportPosition(object));
                        bean.setSessionId(getSessionId("result"));
                        bean.setSearchWord(searchEdit.getText().toString().trim());
                        BeaconReportUtil.INSTANCE.reportExposure(bean);
                    } else if (object instanceof SearchResultResponse.H5ComicList.H5Comic) {
                        //搜索——H5漫画曝光
                        ReportBean bean = new ReportBean();
                        bean.setPage(this);
                        bean.setModuleId("result");
                        bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeUrl(), ((SearchResultResponse.H5ComicList.H5Comic) object).special_event_url));
                        bean.setItemSeq(resultAdapter.getReportPosition(object));
                        bean.setSessionId(getSessionId("result"));
                        bean.setSearchWord(searchEdit.getText().toString().trim());
                        BeaconReportUtil.INSTANCE.reportExposure(bean);
                    } else if (object instanceof SearchResultResponse.Cartoon) {
                        //搜索——动画曝光
                        ReportBean bean = new ReportBean();
                        bean.setPage(this);
                        bean.setModuleId("result");
                        bean.setMtaInfo(DyToMtaUtil.INSTANCE.toMtaInfo(((SearchResultResponse.Cartoon) object).action));
                        bean.setItemSeq(resultAdapter.getReportPosition(object));
                        bean.setSessionId(getSessionId("result"));
                        bean.setSearchWord(searchEdit.getText().toString().trim());
                        BeaconReportUtil.INSTANCE.reportExposure(bean);
                    } else if (object instanceof SearchResultResponse.UserInfo) {
                        //搜索——人物曝光
                        ReportBean bean = new ReportBean();
                        bean.setPage(this);
                        bean.setModuleId("result");
                        bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeUser(), ((SearchResultResponse.UserInfo) object).name));
                        bean.setItemSeq(resultAdapter.getReportPosition(object));
                        bean.setSessionId(getSessionId("result"));
                        bean.setSearchWord(searchEdit.getText().toString().trim());
                        BeaconReportUtil.INSTANCE.reportExposure(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a click with the same module, id and sequence rules as the exposure report. Objects
     * of any other type are ignored, and exceptions are only printed.
     */
    public void reportResultClick(Object object) {
        try {
            if (object instanceof SearchResultResponse.SearchComic) {
                //搜索——漫画点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("result");
                bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeComic(), ((SearchResultResponse.SearchComic) object).comic_id));
                bean.setItemSeq(resultAdapter.getReportPosition(object));
                bean.setSessionId(getSessionId("result"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            } else if (object instanceof SearchResultResponse.H5ComicList.H5Comic) {
                //搜索——H5漫画点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("result");
                bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeUrl(), ((SearchResultResponse.H5ComicList.H5Comic) object).special_event_url));
                bean.setItemSeq(resultAdapter.getReportPosition(object));
                bean.setSessionId(getSessionId("result"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            } else if (object instanceof SearchResultResponse.Cartoon) {
                //搜索——动画点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("result");
                bean.setMtaInfo(DyToMtaUtil.INSTANCE.toMtaInfo(((SearchResultResponse.Cartoon) object).action));
                bean.setItemSeq(resultAdapter.getReportPosition(object));
                bean.setSessionId(getSessionId("result"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            } else if (object instanceof SearchResultResponse.UserInfo) {
                //搜索——人物点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("result");
                bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeUser(), ((SearchResultResponse.UserInfo) object).name));
                bean.setItemSeq(resultAdapter.getReportPosition(object));
                bean.setSessionId(getSessionId("result"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a click on one hint with the same type-based id, one-based index and associative
     * session as the hint exposure. Unknown types return without reporting.
     */
    private void reportHintClick(KeyWord keyword) {
        try {
            if (keyword.type == 1) {
                //搜索——联想人物点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("associative");
                bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeUser(), keyword.artist_name));
                bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                bean.setSessionId(getSessionId("associative"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            } else if (keyword.type == 2) {
                //搜索——联想漫画点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("associative");
                bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeComic(), keyword.comic_id));
                bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                bean.setSessionId(getSessionId("associative"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            } else if (keyword.type == 3) {
                //搜索——联想动画点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("associative");
                bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeAnimation(), keyword.cartoon_id));
                bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                bean.setSessionId(getSessionId("associative"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            } else if (keyword.type == 4) {
                //搜索——联想专题漫画点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("associative");
                bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeUrl(), keyword.url));
                bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                bean.setSessionId(getSessionId("associative"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            } else if (keyword.type == 5) {
                //搜索——联想追番点击
                ReportBean bean = new ReportBean();
                bean.setPage(this);
                bean.setModuleId("associative");
                bean.setMtaInfo(new DyMtaInfo(ItemTypeUtil.Companion.getTypeCartoon(), keyword.cartoon_id));
                bean.setItemSeq(hintAdapter.getData().indexOf(keyword) + 1);
                bean.setSessionId(getSessionId("associative"));
                bean.setSearchWord(searchEdit.getText().toString().trim());
                BeaconReportUtil.INSTANCE.reportClick(bean);
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
