/*
 * Runs the comic search screen, which shows one of four panels depending on the input text and on
 * results the presenter sends back. These panels are the history list with the hot-rank tags, the
 * keyword hints, the paged result list, and a lazily inflated empty panel. Typing triggers a hint
 * lookup, served either from hintCache or from a SearchHintThread that posts to the main-thread
 * handler, which then asks the presenter. Submitting a word calls the presenter's getResultList,
 * and the presenter answers through the ISearch callbacks. Those callbacks share searchWord,
 * searchResultPage and searchBooks with the load-more listener, so the page counter must track
 * what has been appended.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.HintKeywordAdapter;
import com.qq.ac.android.adapter.SearchResultAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.SearchHistory;
import com.qq.ac.android.bean.SearchRankItem;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.SearchPresenter;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.FilterFlowLayout;
import com.qq.ac.android.view.interfacev.ISearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAllActivity extends BaseActionBarActivity implements ISearch
{
    /*
     *热门标签
     */
    @Bind(R.id.rank_listview)
    FilterFlowLayout mRankRecyclerView;


    @Bind(R.id.hint_keyword_list)
    ListView mHintListView;

    @Bind(R.id.search_result_list_fragment)
    CustomListView mSearchResultView;

    @Bind(R.id.history_listview)
    ListView mHistoryListView;
    @Bind(R.id.history_layout)
    View mHistoryLayout;

    //Empty View
    private ViewStub mEmptyViewStub;
    /**
     * Created together with mEmptyRefresh and mEmptyAdapter on the first empty result, and null
     * before that.
     */
    private ListView mEmptyListView;
    private View mEmptyRefresh;
    /**
     * Null until the empty panel is inflated; onShowSearchRank only pushes rank data into it once
     * it exists.
     */
    private SearchRankAdapter mEmptyAdapter;
    TextView mEmptyTipsTx;

    //List
    List<SearchHistory.HBean> mSearchHistoryList;

    /*
     * 搜索输入框操作
     */
    @Bind(R.id.actionbar_edit)
    EditText mEt_Actionbar_Edit;

    @Bind(R.id.btn_actionbar_search)
    TextView mBtn_Actionbar_Search;
    @Bind(R.id.actionbar_clear)
    View mActionbar_clear_container;

    /*
     * fragment相关
     */
    @Bind(R.id.search_history_fragment)
    View mSearchHistoryFragment;
    @Bind(R.id.hint_container_fragment)
    View mSearchHintFragment;

    private View mSearchEmptyFragment;

    /****************
     * Mta测试方法
     ********************
     */
    private long startTime = 0;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before the presenter is created and initView runs,
        // because initView uses the bound views and the presenter's history list.
        setContentView(R.layout.activity_search_all);
        ButterKnife.bind(this);

        // A nonzero startTime marks that the load timing started here is still open;
        // onWindowFocusChanged closes it.
        startTime = System.currentTimeMillis();
        MtaUtil.trackReadingBegin("搜索结果页加载");

        mPresenter = new SearchPresenter(this);
        // Rank results arrive through onShowSearchRank, which fills the tag layout and stores the
        // list for the empty panel.
        mPresenter.getRankListWithCache(true);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //启动时结束mta埋点
            if (startTime > 0) {
                MtaUtil.trackReadingEnd("搜索结果页加载");
                startTime = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound before the presenter is unsubscribed.
        ButterKnife.unbind(this);
        mPresenter.unSubscribe();
    }

    // 提示词缓存
    HashMap<String, List<KeyWord>> hintCache;

    /**
     * The most recent trimmed word sent for hint lookup; onShowSearchHint displays and caches
     * incoming hint lists under this key.
     */
    String currentSearchHint = null;

    // Presenter层
    SearchPresenter mPresenter;
    // 待查询的提示词
    ArrayList<String> keylist = new ArrayList<String>();

    SearchHistoryAdapter mHistoryAdapter;

    HintKeywordAdapter mHintAdapter;

    private void initView() {
        // The history list is read once here for the adapter's constructor, then read again by
        // changeToHistoryView, whose setDataList also sets the history section's visibility.
        mSearchHistoryList = mPresenter.getHistoryList();
        mHistoryAdapter = new SearchHistoryAdapter(mSearchHistoryList);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.notifyDataSetChanged();

        hintCache = new HashMap<String, List<KeyWord>>();
        mHintAdapter = new HintKeywordAdapter(this,
                mHintListView);
        mHintListView.setAdapter(mHintAdapter);

        mResultAdapter = new SearchResultAdapter(this);
        mResultAdapter.setData(searchBooks);
        mSearchResultView.setAdapter(mResultAdapter);
        mSearchResultView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one appended; for example, after the first
                // result page searchResultPage is 1, so this requests page 2.
                mPresenter.getResultList(searchWord, searchResultPage + 1);
            }
        });

        // Hot-rank tags are capped at three rows of the flow layout.
        mRankRecyclerView.setMaxLines(3);

        // The screen starts on the history panel, with the hint, result and empty panels hidden.
        changeToHistoryView();

        MtaUtil.onSearchDevice();
        MtaUtil.onSearchQQ();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenUtils.hideInputKeyBoard(this);
        finish();
    }

    /*
     * 历史列表item点击事件
     */
    @OnItemClick(R.id.history_listview)
    void onHistoryListItemClick(int position) {
        // The entry is read straight from the adapter's current list, so the position must match
        // what is displayed.
        String comicId = mHistoryAdapter.getDataList().get(position)
                .getComic_id();
        int type = mHistoryAdapter.getDataList().get(position).getType();
        // Type 3 marks a keyword entry, the same type the search button saves with comic id "-1";
        // such entries rerun the search instead of opening a comic.
        if (type == 3) {
            searchWord = mHistoryAdapter.getDataList().get(position).getTitle();
            // Clearing the flag before setText makes the text-change callback skip the hint lookup
            // for this programmatic change; hintSearchDelay then sets it back to true.
            isTypeByUser = false;
            mEt_Actionbar_Edit.setText(searchWord);
            // With a query running, the button becomes the cancel action.
            mBtn_Actionbar_Search.setText(getResources().getString(
                    R.string.dialog_cancel));
            mPresenter.getResultList(searchWord, 1);
        } else {
            UIHelper.showComicDetailActivity(SearchAllActivity.this, comicId, 20);
        }

        MtaUtil.onSearchRecommend(3);
    }

    // 提示关键词列表点击事件
    @OnItemClick(R.id.hint_keyword_list)
    void onHintListViewItemClick(int position) {
        hideInputKeyBoard(R.id.actionbar_edit);
        // The hint adapter's list holds KeyWord objects, so the cast relies on the adapter being
        // filled only by onShowSearchHint or the cache path.
        KeyWord keyword = (KeyWord) mHintAdapter.getList().get(position);
        UIHelper.showComicDetailActivity(SearchAllActivity.this, keyword.getComicId(), 20);

        // The comic's strip flag is passed as the history type, so such entries are not type 3
        // unless that flag equals 3.
        mPresenter.saveHistory(keyword.getComicId(), keyword.getTitle(), keyword.getIs_strip());
        // Switching back to history reloads it, so the entry just saved shows when the user
        // returns.
        changeToHistoryView();

        MtaUtil.onSearchRecommend(1);
    }

    @OnEditorAction(R.id.actionbar_edit)
    boolean onActionBarEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean res = false;
        // The literal 3 is the platform value of EditorInfo.IME_ACTION_SEARCH, so the keyboard's
        // search key is also handled.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || 3 == actionId) {
            // Returning true consumes the action even when the text is blank; a blank keyword
            // hides the keyboard and starts no search.
            res = true;
            hideInputKeyBoard(R.id.actionbar_edit);
            String keyword = mEt_Actionbar_Edit.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                searchWord = keyword;
                mPresenter.getResultList(searchWord, 1);
                mBtn_Actionbar_Search.setText(getResources().getString(
                        R.string.dialog_cancel));
                MtaUtil.onSearchKeyword(searchWord.trim());

                MtaUtil.onSearchRecommend(2);
            }
        }
        return res;
    }

    /**
     * 按钮点击事件：Onclick
     */
    @OnClick(value = {R.id.btn_actionbar_search, R.id.actionbar_clear, R.id.rank_refresh, R.id.empty_history_text})
    void OnBindClick(View v) {
        // The search button's label works as state: the after-text-change handler sets it to the
        // search label for non-empty text and to cancel for empty text, and starting a search also
        // sets it to cancel.
        switch (v.getId()) {
            case R.id.btn_actionbar_search:
                // With an empty box the button acts as close, hiding the keyboard and finishing
                // the activity.
                if (TextUtils.isEmpty(mEt_Actionbar_Edit.getText())) {
                    ScreenUtils.hideInputKeyBoard(this);
                    finish();
                } else {
                    searchWord = mEt_Actionbar_Edit.getText().toString()
                            .trim();
                    if (searchWord != null && searchWord.length() != 0) {
                        // Cancel clears the box and closes the screen instead of starting a
                        // search.
                        if (mBtn_Actionbar_Search
                                .getText()
                                .toString()
                                .equals(getResources().getString(
                                        R.string.dialog_cancel))) {
                            mEt_Actionbar_Edit.setText("");
                            MtaUtil.OnSearchKeyAction("搜索页-取消", null);
                            MtaUtil.onSearchBtn(1);

                            finish();
                        } else if (mBtn_Actionbar_Search
                                .getText()
                                .toString()
                                .equals(getResources().getString(
                                        R.string.actionbar_search))) {
                            // The label switches to cancel before the request, so a second tap
                            // closes the screen instead of searching again.
                            mBtn_Actionbar_Search
                                    .setText(getResources().getString(
                                            R.string.dialog_cancel));
                            mPresenter.getResultList(searchWord, 1);

                            // The id "-1" and type 3 mark a plain keyword entry, which
                            // onHistoryListItemClick turns back into a search.
                            mPresenter.saveHistory("-1", searchWord, 3);
                            mHistoryAdapter.notifyDataSetChanged();

                            MtaUtil.onSearchKeyword(searchWord);
                            MtaUtil.OnSearchKeyAction("搜索页-搜索", null);

                            MtaUtil.onSearchRecommend(2);
                            MtaUtil.onSearchBtn(0);
                        }
                        hideInputKeyBoard(mEt_Actionbar_Edit);
                    }
                }
                break;
            case R.id.actionbar_clear:
                // Setting null text fires the after-text-change callback with an empty string,
                // which hides the clear button and sets the cancel label.
                mEt_Actionbar_Edit.setText(null);
                changeToHistoryView();
                break;
            case R.id.rank_refresh: //刷新排行
                mPresenter.getRankListWithCache(false);
                MtaUtil.OnSearchKeyAction("搜索页-刷新", null);
                break;

            case R.id.empty_history_text:
                // 删除历史记录
                mPresenter.emptyHistory();
                // A null list makes getCount return 0 and makes setDataList hide the history
                // section.
                mHistoryAdapter.setDataList(null);
                mHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    /*
     * 输入框字符变化
     */
    @OnTextChanged(value = R.id.actionbar_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onActionBarEditorTextChange(CharSequence s, int start, int before,
                                     int count) {
        // Keeps the cursor at the end after each change, for example after setText fills in a
        // history keyword.
        mEt_Actionbar_Edit.setSelection(s.length());
    }

    /**
     * False only between a programmatic setText and the next hintSearchDelay call.
     */
    private boolean isTypeByUser = true;

    /**
     * 输入框编辑——变化后
     */
    @OnTextChanged(value = R.id.actionbar_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onActionBarEditorAfterTextChange(Editable s) {
        String keyword = s.toString();
        // An empty box goes back to the history panel instead of asking for hints.
        if (keyword.length() == 0) {
            mActionbar_clear_container.setVisibility(View.GONE);
            changeToHistoryView();

            mBtn_Actionbar_Search.setText(getResources().getString(
                    R.string.dialog_cancel));
        } else {
            mActionbar_clear_container.setVisibility(View.VISIBLE);

            // The trimmed text is used for hint lookup, while the clear button's visibility
            // depends on the raw text being non-empty.
            hintSearchDelay(keyword.trim());
            mBtn_Actionbar_Search.setText(getResources().getString(
                    R.string.actionbar_search));
        }
    }

    @OnItemClick(R.id.search_result_list_fragment)
    public void onResultListItemClick(AdapterView<?> parent, View view,
                                      int position, long id) {
        // Positions are read as one past the searchBooks index, so position 1 opens
        // searchBooks[0]; position 0 and any position beyond the list are ignored.
        if (position - 1 >= 0 && position - 1 < searchBooks.size()) // 是跳转书籍详情
        {
            Comic book = searchBooks.get(position - 1);
            UIHelper.showComicDetailActivity(getActivity(), book.getId(), 20);
        }
    }

    /**
     * The panel switchers all set the same three views, plus the empty panel, so exactly one panel
     * stays visible after each call.
     */
    private void changeToHintView() {
        mSearchHistoryFragment.setVisibility(View.GONE);
        mSearchHintFragment.setVisibility(View.VISIBLE);
        mSearchResultView.setVisibility(View.GONE);
        hideEmptyView();
    }

    private void changeToHistoryView() {
        mSearchHistoryFragment.setVisibility(View.VISIBLE);
        mSearchHintFragment.setVisibility(View.GONE);
        mSearchResultView.setVisibility(View.GONE);
        hideEmptyView();

        mSearchHistoryList = mPresenter.getHistoryList();
        mHistoryAdapter.setDataList(mSearchHistoryList);
        mHistoryAdapter.notifyDataSetChanged();

    }

    private void changeToResultView() {
        mSearchHistoryFragment.setVisibility(View.GONE);
        mSearchHintFragment.setVisibility(View.GONE);
        mSearchResultView.setVisibility(View.VISIBLE);

        hideEmptyView();
    }

    /**
     * 搜索无结果处理
     */
    private void changeToEmptyView(String key) {
        //fragment OP
        mSearchHistoryFragment.setVisibility(View.GONE);
        // The empty panel comes from a ViewStub that can be inflated only once, so it is inflated
        // on the first empty result and only shown again after that.
        mSearchHintFragment.setVisibility(View.GONE);
        mSearchResultView.setVisibility(View.GONE);

        if (mSearchEmptyFragment == null) {
            mEmptyViewStub = (ViewStub) findViewById(R.id.empty_viewstub);
            mEmptyViewStub.inflate();
            mSearchEmptyFragment = ButterKnife.findById(this, R.id.search_empty_fragment);

            // mEmptyTipsTx must be set here, because the span text below is written into it on
            // every call.
            mEmptyTipsTx = (TextView) ButterKnife.findById(mSearchEmptyFragment, R.id.empty_tips_textview);

            mSearchEmptyFragment.setVisibility(View.VISIBLE);
            //刷新
            mEmptyRefresh = mSearchEmptyFragment.findViewById(R.id.empty_rank_refresh);
            //热门排行
            mEmptyListView = (ListView) mSearchEmptyFragment.findViewById(R.id.empty_rank_listview);
            mEmptyAdapter = new SearchRankAdapter();
            mEmptyListView.setAdapter(mEmptyAdapter);

            mEmptyRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getRankListWithCache(false);
                }
            });

            //热门排行Item点击
            mEmptyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's list is the latest rank list, so the clicked position indexes
                    // that list directly.
                    if (mEmptyAdapter != null && mEmptyAdapter.getDataList() != null) {
                        List<SearchRankItem> datalist = mEmptyAdapter.getDataList();
                        String comicId = datalist.get(position).getComic_id();
                        MtaUtil.OnSearchKeyAction("搜索页-热门作品", comicId);
                        UIHelper.showComicDetailActivity(SearchAllActivity.this, comicId, 20);
                    }
                }
            });
        } else {
            mSearchEmptyFragment.setVisibility(View.VISIBLE);
        }

        // The highlight runs from character 9 for key.length() characters; for example, the key
        // "abc" colors characters 9 through 11 of the formatted message.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.search_no_description, key));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_orange)), 9, 9 + key.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mEmptyTipsTx.setText(spannableString);

        // The tag holds the rank list stored by onShowSearchRank, so a rank list that arrived
        // before this panel existed is still shown here.
        List<SearchRankItem> list = (List<SearchRankItem>) mRankRecyclerView.getTag();
        if (list != null) {
            mEmptyAdapter.setDataList(list);
            mEmptyAdapter.notifyDataSetChanged();
        }

    }

    // 隐藏空View
    private void hideEmptyView() {
        // Before the first empty result there is no empty panel, so there is nothing to hide.
        if (mSearchEmptyFragment != null) {
            mSearchEmptyFragment.setVisibility(View.GONE);
        }
    }

    /**
     * The handler is built on the main thread as a field, so getHintList is called on the UI
     * thread even though SearchHintThread sends the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What-code 2 is the value SearchHintThread sets, and the word travels in the bundle
            // under the key "word".
            if (msg.what == 2) {
                String word = msg.getData().getString("word");
                mPresenter.getHintList(word);
            }
        }
    };

    /**
     * 获取search提示词
     */
    private void hintSearchDelay(String word) {
        // A skipped call only restores the flag, so the next user edit is looked up normally.
        if (!isTypeByUser) {
            isTypeByUser = true;
        } else {
            currentSearchHint = word;
            // A cache hit is shown at once, with no thread or network request; hits with an empty
            // or null list still switch to the hint panel with whatever the adapter already holds.
            if (hintCache.containsKey(word)) { // 从缓存中拿
                List<KeyWord> list = hintCache.get(word);
                if (list != null && !list.isEmpty()) {
                    mHintAdapter.setKeyWord(currentSearchHint);
                    mHintAdapter.setList(list);
                    mHintAdapter.notifyDataSetChanged();
                    if (currentSearchHint != null
                            && !hintCache.containsKey(currentSearchHint)) {
                        hintCache.put(currentSearchHint, list);
                    }
                }
                //显示提示列表
                changeToHintView();
            } else {
                // Each word is appended before its thread starts, so a thread can tell whether a
                // newer word has been queued since.
                synchronized (keylist) {
                    keylist.add(word);
                }
                SearchHintThread thread = new SearchHintThread(word);
                thread.start();
            }
        }
    }

    private String searchWord;
    /**
     * Counts result pages appended to searchBooks: 1 after a fresh result, plus one per load-more
     * success.
     */
    private int searchResultPage = 0;

    private SearchResultAdapter mResultAdapter;

    //搜索结果
    private ArrayList<Comic> searchBooks = new ArrayList<>();

    @Override

    public void onShowSearchResult(String word, List<Comic> books) {

        // A null or empty first page shows the empty panel with the hot-rank list and logs the
        // failed word, leaving searchBooks and the page counter unchanged.
        if (books == null || books.isEmpty()) { //空数据

            changeToEmptyView(word);
            MtaUtil.onSearchFailWord(word);
        } else {
            // A fresh result replaces the list in place; the adapter was given this same list
            // object in initView.
            searchBooks.clear();
            searchBooks.addAll(books);
            searchResultPage = 1;

            changeToResultView();//结果View展示

            mResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShowSearchMoreResult(@NonNull List<Comic> books) {
        searchBooks.addAll(books);
        // Increments only after a successful load, so a failed load-more retries the same page
        // next time.
        searchResultPage++;
        mResultAdapter.notifyDataSetChanged();
        mSearchResultView.onLoadMoreComplete();
    }

    @Override
    public void onShowNoMore() {
        // The toast appears only after at least one extra page was appended; a single-page result
        // just shows the no-more footer.
        if (searchResultPage > 1) {
            ToastUtil.showToast(R.string.search_no_more_tips);
        }
        mSearchResultView.onLoadMoreComplete();
        mSearchResultView.showNoMore();
    }

    /**
     * 展示提示列表
     */
    @Override
    public void onShowSearchHint(List<KeyWord> list) {
        // Hints that arrive after the box was cleared are dropped, so they cannot hide the history
        // panel the user returned to.
        if (mEt_Actionbar_Edit.getText().toString().equals("")) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            mHintAdapter.setKeyWord(currentSearchHint);
            mHintAdapter.setList(list);
            mHintAdapter.notifyDataSetChanged();
            // The first list stored for a key is kept, and later lists for the same key do not
            // overwrite it.
            if (currentSearchHint != null
                    && !hintCache.containsKey(currentSearchHint)) {
                hintCache.put(currentSearchHint, list);
            }
        }
        //提示视图
        changeToHintView();
    }

    @Override
    public void onShowSearchRank(List<SearchRankItem> list) {
        // A null list leaves the current tags and stored list untouched.
        if (list == null) {
            return;
        }
        mRankRecyclerView.removeAllViews();
        int size = list.size();

        for (int i = 0; i < size; i++) {
            final SearchRankItem item = list.get(i);
            View convertView = getLayoutInflater().inflate(R.layout.item_search_rank_keyword, null);
            TextView txt = (TextView) ButterKnife.findById(convertView, R.id.keyword);
            // Titles longer than 14 by StringUtil.utf8Length are cut with subStr to 14 and end
            // with "..".
            txt.setText(StringUtil.utf8Length(item.getTitle()) > 14 ? StringUtil.subStr(item.getTitle(), 14) + ".." : item.getTitle());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MtaUtil.OnSearchKeyAction("搜索页-热门作品", item.getComic_id());
                    MtaUtil.onSearchRecommend(0);

                    UIHelper.showComicDetailActivity(SearchAllActivity.this, item.getComic_id(), 20);
                }
            });

            mRankRecyclerView.addView(convertView);
            // Each tag gets wrap-content size and a 6dp margin on every side, converted to pixels
            // for this screen.
            FilterFlowLayout.LayoutParams params = new FilterFlowLayout.LayoutParams(FilterFlowLayout.LayoutParams.WRAP_CONTENT, FilterFlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6),
                    ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6));
            convertView.setLayoutParams(params);
        }

        // Storing the list as the tag lets changeToEmptyView pick it up later, and pushing it into
        // mEmptyAdapter keeps an already inflated empty panel current after a refresh.
        mRankRecyclerView.setTag(list);
        if (mEmptyAdapter != null) {
            mEmptyAdapter.setDataList(list);
            mEmptyAdapter.notifyDataSetChanged();
        }
        mRankRecyclerView.invalidate();
    }

    // 历史列表
    private class SearchHistoryAdapter extends BaseAdapter {
        // 数据源
        List<SearchHistory.HBean> dataList;

        /**
         * A null list becomes an empty list here, and unlike setDataList the constructor leaves
         * the history section's visibility alone.
         */
        public SearchHistoryAdapter(List<SearchHistory.HBean> list) {
            this.dataList = list == null ? new ArrayList<SearchHistory.HBean>() : list;
        }

        public List<SearchHistory.HBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<SearchHistory.HBean> dataList) {
            // Visibility of the whole history section follows the data, hidden for null or empty
            // and shown otherwise.
            if (dataList == null || dataList.isEmpty()) {
                mHistoryLayout.setVisibility(View.GONE);
            } else {
                mHistoryLayout.setVisibility(View.VISIBLE);
            }
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list, as set after clearing history, counts as zero rows, so getView is not
            // called.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return dataList != null && position <= dataList.size() ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchAllActivity.this).inflate(R.layout.item_search_history, parent, false);
            }
            TextView txtView = (TextView) convertView.findViewById(R.id.comic_name);
            txtView.setText(dataList.get(position).getTitle());
            return convertView;
        }
    }

    // 排行Adapter
    private class SearchRankAdapter extends BaseAdapter {
        /**
         * Stays null until the first setDataList call; getCount treats null as zero rows.
         */
        private List<SearchRankItem> dataList;

        public SearchRankAdapter() {
        }

        public void setDataList(List<SearchRankItem> list) {
            // Unlike the history adapter, a null list here becomes an empty list rather than being
            // stored as null.
            this.dataList = list == null ? new ArrayList<SearchRankItem>() : list;
        }

        public List<SearchRankItem> getDataList() {
            return dataList;
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return dataList != null && position <= dataList.size() ? dataList
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchAllActivity.this).inflate(R.layout.item_search_rank, parent, false);
            }
            TextView txtView = (TextView) convertView
                    .findViewById(R.id.comic_name);
            ImageView upImage = (ImageView) convertView
                    .findViewById(R.id.up_icon);
            TextView seqTxt = (TextView) convertView
                    .findViewById(R.id.seq_txt);

            // Rows are bound from dataList by position, so the list must not change without
            // notifyDataSetChanged.
            SearchRankItem item = dataList.get(position);
            txtView.setText(item.getTitle());

            // The arrow picks the up or down drawable from the item's up flag.
            if (item.isIs_up()) {
                upImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_rank_up));
            } else {
                upImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_rank_down));
            }

            // Ranks are zero-padded to two digits: position 0 shows "01", position 8 shows "09",
            // and position 9 or any later one shows "10".
            String rankNo = (position + 1) > 9 ? "10" : ("0" + (position + 1));

            seqTxt.setText(rankNo);
            // The first three rows get their own colors, and every later row uses the light grey.
            if (position == 0) {
                seqTxt.setTextColor(getResources().getColor(R.color.search_rank_one));
            } else if (position == 1) {
                seqTxt.setTextColor(getResources().getColor(R.color.search_rank_two));
            } else if (position == 2) {
                seqTxt.setTextColor(getResources().getColor(R.color.search_rank_three));
            } else {
                seqTxt.setTextColor(getResources().getColor(R.color.more_light_grey));
            }
            return convertView;
        }
    }

    // 提示词处理
    class SearchHintThread extends Thread {

        /**
         * The word this thread was started for, compared against the newest queued word.
         */
        String word;

        /* 初始化 */
        SearchHintThread(String key) {
            word = key;
        }

        @Override
        public void run() {
            super.run();

            try {
                // Only a thread whose word is still the newest entry posts a request. For example,
                // after typing "a" then "ab", the queue is ["a","ab"], so a thread for "a" that
                // runs now posts nothing, while the "ab" thread posts "ab".
                synchronized (keylist) {
                int size = keylist.size();
                if (size > 0) {
                    String key = keylist.get(size - 1);
                    if (key.equals(word)) {
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("word", word);
                        msg.setData(bundle);
                        // Clearing the queue after a match means any other thread that runs before
                        // a new word is queued sees an empty list and posts nothing.
                        keylist.clear();
                        handler.sendMessage(msg);
                    }
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
