/*
 * Shows comic rankings as a list of rank titles next to a paged list of comics for the selected
 * rank. onNewCreate asks the presenter for the rank list, and onGetRankListSuccess selects the
 * rank whose id came in the intent, or the first one. selectRank resets paging, swaps the comics
 * list between a top-style adapter with a score header (style_type 1) and the plain list adapter,
 * and requests page 1. Detail pages that match the current rankId are appended while pageIndex
 * advances and hasMore drives load-more. Visible rows are reported once per rank and item, and
 * score refresh events reload the score of top-style ranks.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.RankListAdapter;
import com.qq.ac.android.adapter.RankTitleAdapter;
import com.qq.ac.android.adapter.RankTopAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.bean.httpresponse.RankResponse;
import com.qq.ac.android.eventbus.event.RefreshScoreSuccessEvent;
import com.qq.ac.android.library.common.IntentJumper;
import com.qq.ac.android.library.util.AppConfigUtil;
import com.qq.ac.android.presenter.RankListPresenter;
import com.qq.ac.android.report.mtareport.MtaRecyclerView;
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil;
import com.qq.ac.android.report.mtareport.util.MtaReportUtil;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.interfacev.IRankListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankListActivity extends BaseActionBarActivity implements IRankListView {

    private TextView titleText;
    private LinearLayout backButton;
    private LinearLayout searchButton;
    private LoadingCat loadingView;
    private RelativeLayout errorView;
    private LinearLayout scoreLayout;
    private RelativeLayout topBar;
    private SwipRefreshRecyclerView refreshFrame;
    private RefreshRecyclerview recyclerView;
    private RecyclerView titleList; //标题列表
    private RankTitleAdapter titleAdapter;
    private RankListAdapter listAdapter;
    private RankTopAdapter topAdapter;
    private LinearLayoutManager layoutManager;
    private TextView netDetectText;
    private ImageView topTitleImage, topBackground;
    private TextView topScoreText;
    private ProgressBar scoreProgress;
    /**
     * Id of the selected rank. It starts as RANK_LIST_ID from the intent (0 when absent), and
     * detail and score responses are matched against it.
     */
    private int rankId;
    private int topMarginBottom;
    private int defaultMarginBottom;
    private int titleMarginBottom;
    private int listMarginTop;
    /**
     * Index into rankList of the selected rank; isTopStyle, the click handlers and exposure
     * reporting read the rank through it.
     */
    private int currentRankIndex;
    private long lastClickTime = 0;
    private int userType;
    /**
     * Next detail page to request; 1 means the first page of the current rank, which also decides
     * how errors are shown.
     */
    private int pageIndex = 1;
    /**
     * Copied from each successful detail page; it gates the load-more request.
     */
    private boolean hasMore = true;
    private ArrayList<ComicRank> rankList;
    private RankListPresenter presenter;
    /**
     * The recycler hands over the first and last visible adapter positions, which reportExposure
     * walks inclusively.
     */
    private MtaRecyclerView.MtaRecyclerReportListener reportListener = (first, last) -> {
        reportExposure(first, last);
    };
    /**
     * Title list decoration: the first title gets listMarginTop above it and every title gets
     * titleMarginBottom below. Both values are read at layout time, so initTitleList loads them
     * before the list is attached.
     */
    private RecyclerView.ItemDecoration topDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if(parent.getChildAdapterPosition(view) == 0){
                outRect.top = listMarginTop;
            }
            outRect.bottom = titleMarginBottom;
        }
    };
    private RecyclerView.ItemDecoration topListDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            // View type 103 rows of the top adapter get the larger top-style gap below them; the
            // first row gets normal spacing above.
            if(topAdapter.getItemViewType(pos) == 103){
                outRect.bottom = topMarginBottom;
            }
            if(pos == 0){
                outRect.top = getResources().getDimensionPixelSize(R.dimen.normal_pacing);
            }
        }
    };
    private RecyclerView.ItemDecoration listDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            // Only view type 2 rows of the list adapter get the default gap below; the first row
            // gets normal spacing above.
            if(listAdapter.getItemViewType(pos) == 2){
                outRect.bottom = defaultMarginBottom;
            }
            if(pos == 0){
                outRect.top = getResources().getDimensionPixelSize(R.dimen.normal_pacing);
            }
        }
    };
    private RankTitleAdapter.OnItemClickListener titleItemListener = new RankTitleAdapter.OnItemClickListener(){
        @Override
        public void onItemClick(View view, int pos) {
            // Ignores -1; otherwise the rank title is passed as both ids of the click report.
            if(pos != -1){
                selectRank(pos);
                ComicRank comicRank = rankList.get(pos);
                MtaReportUtil.INSTANCE.reportClick(RankListActivity.this, comicRank.title, comicRank.title);
            }
        }
    };
    /**
     * Both item listeners differ only in the adapter they read the comic from; pos is the adapter
     * position, and the click report receives the same value.
     */
    private RankItemListener listItemListener = new RankItemListener() {
        @Override
        public void onItemClick(int pos) {
            ComicRank rank = rankList.get(currentRankIndex);
            Comic comic = listAdapter.getComic(pos);
            if(comic != null){
                // The session id built from the rank title goes into the action's params when it
                // has any, and is also passed to the jump.
                if(comic.action.getParams() != null) {
                    comic.action.getParams().setSession_id(getSessionId(rank.title));
                }
                comic.action.startToJump(RankListActivity.this.getActivity(), comic.action, getSessionId(rank.title));
                MtaReportUtil.INSTANCE.reportItemClick(RankListActivity.this, rank.title, ItemTypeUtil.ItemType.COMIC_DETAIL, String.valueOf(comic.getRank_item_id()), pos - 1 + 1, getSessionId(rank.title), "");
            }
        }

        @Override
        public void onRankRefresh() {
            selectRank(currentRankIndex);
        }
    };
    private RankItemListener topItemListener = new RankItemListener() {
        @Override
        public void onItemClick(int pos) {
            ComicRank rank = rankList.get(currentRankIndex);
            Comic comic = topAdapter.getComic(pos);
            if(comic != null){
                if(comic.action.getParams() != null) {
                    comic.action.getParams().setSession_id(getSessionId(rank.title));
                }
                comic.action.startToJump(RankListActivity.this.getActivity(), comic.action, getSessionId(rank.title));
                MtaReportUtil.INSTANCE.reportItemClick(RankListActivity.this, rank.title, ItemTypeUtil.ItemType.COMIC_DETAIL, String.valueOf(comic.getRank_item_id()), pos - 1 + 1, getSessionId(rank.title), "");
            }
        }

        @Override
        public void onRankRefresh() {
            selectRank(currentRankIndex);
        }
    };

    @Override
    public String getMtaPageId() {
        return "RankPage";
    }

    /**
     * Callbacks the two comic adapters use to report a tapped row and to ask for the current rank
     * to be loaded again.
     */
    public interface RankItemListener{
        void onItemClick(int pos);
        void onRankRefresh();
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_list);
        // Paired with the unregister in onDestroy; refreshScoreSuccessEvent receives score updates
        // on the main thread.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if(intent != null){
            rankId = intent.getIntExtra("RANK_LIST_ID", 0);
        }
        initViews();
        initTitleList();
        // The first load shows the full placeholder; retries from the error view use the
        // transparent loader instead.
        loadData(true);
    }

    private void initViews(){
        topBar = (RelativeLayout) findViewById(R.id.top_bar);

        titleText = (TextView) findViewById(R.id.tv_actionbar_title);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        searchButton = (LinearLayout) findViewById(R.id.btn_actionbar_search);
        searchButton.setVisibility(View.INVISIBLE);
        loadingView = (LoadingCat) findViewById(R.id.placeholder_loading);
        errorView = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectText = (TextView) findViewById(R.id.test_netdetect);
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        topBackground = (ImageView) findViewById(R.id.top_background);
        topTitleImage = (ImageView) findViewById(R.id.img_top_title);
        topScoreText = (TextView) findViewById(R.id.tv_top_score);
        scoreProgress = (ProgressBar) findViewById(R.id.progress_score);
        titleList = (RecyclerView) findViewById(R.id.title_list);
        netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        refreshFrame = (SwipRefreshRecyclerView) findViewById(R.id.recycler_frame);
        recyclerView = refreshFrame.getRecyclerView();
        // Without an inner recycler there is nowhere to show comics, so the screen is finished
        // before any adapter is wired.
        if(recyclerView == null){
            finish();
            return;
        }

        listAdapter = new RankListAdapter(this, listItemListener);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off just above, so notifyItemRangeChanged from the score
        // event rebinds rows in place. This same layoutManager supplies the visible range there.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshEnable(false);
        // Pull-to-refresh is off, and further pages come through loadListener.
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setOnLoadListener(loadListener);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setMtaRecyclerReportListener(reportListener);

        defaultMarginBottom = getResources().getDimensionPixelOffset(R.dimen.rank_default_margin_bottom);
        topMarginBottom = getResources().getDimensionPixelOffset(R.dimen.rank_top_margin_bottom);
        // Both adapters are created up front; selectRank swaps them on the same recycler when the
        // rank style changes.
        topAdapter = new RankTopAdapter(this, topItemListener);

        titleText.setText("排行榜");
    }

    private void showTopImage() {
        titleText.setVisibility(View.GONE);
        topTitleImage.setVisibility(View.VISIBLE);
        topBackground.setVisibility(View.VISIBLE);
    }

    private void showTitleText() {
        titleText.setVisibility(View.VISIBLE);
        topTitleImage.setVisibility(View.GONE);
        topBackground.setVisibility(View.GONE);
    }

    private void showScore(RankResponse.RankData data){
        int grade = data.grade_count;
        String score = String.valueOf(grade);
        // Colours the first score.length() characters, so the formatted string must start with the
        // grade count; e.g. grade 35 colours the first two characters. The progress bar then shows
        // grade out of count.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.rank_top_grade_count, data.grade_count, data.count));
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.rank_top_score_text_color));
        spannableString.setSpan(span, 0, score.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        topScoreText.setText(spannableString);
        scoreProgress.setMax(data.count);
        scoreProgress.setProgress(grade);

        scoreLayout.setVisibility(View.VISIBLE);
    }

    private void hideScore(){
        scoreLayout.setVisibility(View.GONE);
    }

    /**
     * Style 1 marks a top-style rank. rankList must already be set, since it is read without a
     * null check.
     */
    public boolean isTopStyle(){
        ComicRank comicRank = rankList.get(currentRankIndex);
        return comicRank != null && comicRank.style_type == 1;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initTitleList(){
        backButton.setOnClickListener(v -> onBackClick(v));
        netDetectText.setOnClickListener(v -> onNetDetectClick(v));

        // The same double-tap handler sits on the text title and on the image title, because
        // selectRank shows only one of them at a time.
        View.OnClickListener onClickListener = v -> onTitleClick(v);
        titleText.setOnClickListener(onClickListener);
        topTitleImage.setOnClickListener(onClickListener);

        titleMarginBottom = getResources().getDimensionPixelOffset(R.dimen.rank_title_margin_bottom);
        listMarginTop = getResources().getDimensionPixelOffset(R.dimen.rank_list_margin_top);

        titleList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        titleAdapter = new RankTitleAdapter();
        titleAdapter.setOnItemClickListener(titleItemListener);

        titleList.addItemDecoration(topDecoration);
        titleList.setAdapter(titleAdapter);
    }

    private void onNetDetectClick(View view) {
        IntentJumper.startActivity(getActivity(), NetDetectActivity.class);
    }


    private void onTitleClick(View v) {
        if(recyclerView != null){
            // Two taps no more than 300 ms apart, e.g. at 0 and 250 ms, scroll the comics back to
            // the top; each tap restarts the window.
            if ((System.currentTimeMillis() - lastClickTime) <= 300) {
                recyclerView.scrollToPosition(0);
            }
            lastClickTime = System.currentTimeMillis();
        }
    }

    private void selectRank(int pos){
        if(rankList == null || rankList.isEmpty()){
            return;
        }
        ComicRank comicRank = rankList.get(pos);
        // Selecting the rank that already shows comics does nothing. listAdapter is cleared below
        // even for top-style ranks, so for those ranks the guard never matches and the rank is
        // always reloaded.
        if(rankId == comicRank.rank_id && listAdapter.comics != null && !listAdapter.comics.isEmpty()){
            return;
        }
        titleAdapter.setSelectedIndex(pos);

        // rankId and currentRankIndex change before the request, so the response filter in
        // onGetRankDetailSuccess and isTopStyle both refer to the new rank.
        rankId = comicRank.rank_id;
        titleText.setText(comicRank.title);
        currentRankIndex = pos;

        listAdapter.clearComics();

        pageIndex = 1;
        recyclerView.setLoadMoreEnable(true);
        presenter.loadRankDetail(rankId, pageIndex);
        // Both decorations are removed before one is added back, so switching ranks never stacks
        // offsets.
        recyclerView.removeItemDecoration(listDecoration);
        recyclerView.removeItemDecoration(topListDecoration);

        if(isTopStyle()){
            // Adapters are swapped only when the style changes; the incoming one is emptied first
            // so rows from an earlier rank are not shown.
            if (!(recyclerView.getAdapter() instanceof RankTopAdapter)) {
                topAdapter.clearComics();
                recyclerView.setAdapter(topAdapter);
            }
            recyclerView.addItemDecoration(topListDecoration);
            showTopImage();
            topAdapter.clearAndSetLoading();
        } else {
            if (!(recyclerView.getAdapter() instanceof RankListAdapter)) {
                listAdapter.clearComics();
                recyclerView.setAdapter(listAdapter);
            }
            listAdapter.setListType(comicRank.style_type);
            recyclerView.addItemDecoration(listDecoration);
            showTitleText();
            hideScore();
            listAdapter.showLoadFailed();
        }
    }

    private RefreshRecyclerview.LoadListener loadListener = new RefreshRecyclerview.LoadListener() {
        @Override
        public void onStartLoading(int pageSize) {
            if(hasMore) {
                presenter.loadRankDetail(rankId, pageIndex);
            }
        }
    };

    private void loadData(boolean isShowPlaceHolder) {
        userType = AppConfigUtil.getUserType();
        // Created once and reused when the error view retries.
        if (presenter == null) {
            presenter = new RankListPresenter(this);
        }
        showLoading(isShowPlaceHolder);
        presenter.loadRankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on loadData having created the presenter during onNewCreate.
        presenter.unSubscribe();
        EventBus.getDefault().unregister(this);
    }

    public void hideLoadingView() {
        loadingView.hide();
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onGetRankScoreError() {

    }

    @Override
    public void onRankDetailEmpty() {
        loadingView.hide();
        errorView.setVisibility(View.GONE);
        listAdapter.showLoadFailed();
    }

    public void showLoading(boolean isShowPlaceHolder) {
        if (isShowPlaceHolder) {
            loadingView.show();
        } else {
            loadingView.showTransparent();
        }
        errorView.setVisibility(View.GONE);
    }

    public void showError() {
        loadingView.hide();
        errorView.setVisibility(View.VISIBLE);
        // Tapping the error view requests the whole rank list again behind a transparent loading
        // view.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });
    }

    @Override
    public void onRankDetailError() {//详情异常
        // A failure on the first page replaces the whole list with an error or no-data state; on
        // later pages only the load-more footer shows the error and loaded rows stay.
        if(pageIndex == 1){
            if(isTopStyle()){
                topAdapter.clearAndShowError();
            } else {
                listAdapter.showNoData();
            }
        } else {
            recyclerView.setErrorWithDefault();
        }
    }

    @Override
    public void onGetRankListSuccess(ArrayList<ComicRank> rankList) {
        // A null or empty rank list leaves the loading view up and changes nothing.
        if (rankList == null || rankList.isEmpty()) {
            return;
        }
        hideLoadingView();
        this.rankList = rankList;
        titleAdapter.setRanks(this.rankList);
        listAdapter.setRankList(this.rankList);
        // A positive rankId from the intent picks the matching rank; otherwise, or when no rank
        // has that id, the first rank is selected.
        if (rankId > 0) {
            boolean isFound = false;
            for (int i = 0; i < this.rankList.size(); i++) {
                if (rankId == this.rankList.get(i).rank_id) {
                    isFound = true;
                    selectRank(i);
                    break;
                }
            }
            //未找到，默认加载第一个
            if (!isFound) {
                selectRank(0);
            }
        } else {
            selectRank(0);
        }
    }

    @Override
    public void onRankListError() {//榜单异常
        showError();
    }

    @Override
    public void onGetRankDetailSuccess(int rankId, RankResponse rankResponse) {
        // Pages for a rank that is no longer selected are dropped, since ranks can be switched
        // while a request is in flight.
        if(this.rankId != rankId){
            return;
        }
        // An empty page returns before hasMore, the adapters or pageIndex are touched.
        if(rankResponse == null || rankResponse.data == null || rankResponse.data.list.isEmpty()){
            return;
        }
        // A page that reports more data keeps load-more on; the last page turns it off and shows
        // the no-more footer.
        hasMore = rankResponse.data.hasMore();
        if(hasMore){
            recyclerView.setLoadMoreEnable(true);
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setLoadMoreEnable(false);
            recyclerView.setNoMore(true);
        }
        if (isTopStyle()) {
            showScore(rankResponse.data);
            topAdapter.addComics(rankResponse.data.list);
        } else {
            hideScore();
            listAdapter.appendComics(rankResponse.data.list);
        }
        recyclerView.onLoadComplete();
        hideLoadingView();
        // After the first page, the exposure check is posted so it runs once the recycler has laid
        // out the new rows.
        if(pageIndex == 1){
            recyclerView.post(() -> onRecyclerReady());
        }
        // Advanced only here, so the next load-more asks for the following page: page 1 succeeds,
        // pageIndex becomes 2, and the listener requests page 2.
        pageIndex++;
    }

    private void onRecyclerReady(){
        recyclerView.checkReport();
    }

    @Override
    public void onGetRankScoreSuccess(int rankId, RankResponse rankResponse) {
        if(this.rankId != rankId){
            return;
        }
        if (isTopStyle()) {
            showScore(rankResponse.data);
        }
    }

    /**
     * A rank's module view is reported once per rank id, and each comic once per rank id and item
     * id, through the inherited check and add helpers. Positions without a comic are skipped.
     */
    private void reportExposure(int firstPos, int endPos){
        if(rankList == null || rankList.size() == 0) {
            return;
        }
        ComicRank comicRank = rankList.get(currentRankIndex);
        if (checkIsNeedReport(comicRank.rank_id + "")) {
            addAlreadyReportId(comicRank.rank_id + "");
            MtaReportUtil.INSTANCE.reportModuleView(RankListActivity.this, comicRank.title);
        }
        // Both ends are inclusive, so a visible range of 3 to 5 checks three positions.
        while(firstPos <= endPos) {
            Comic comic;
            if(isTopStyle()){
                comic = topAdapter.getComic(firstPos);
            } else {
                comic = listAdapter.getComic(firstPos);
            }
            if(comic != null && checkIsNeedReport(rankId + "", String.valueOf(comic.getRank_item_id()))) {
                addAlreadyReportId(rankId + "", String.valueOf(comic.getRank_item_id()));
                MtaReportUtil.INSTANCE.reportItemView(RankListActivity.this, comicRank.title, ItemTypeUtil.ItemType.COMIC_DETAIL, String.valueOf(comic.getRank_item_id()), firstPos - 1 + 1, getSessionId(comicRank.title), "");
            }
            firstPos ++;
        }
    }

    @Override
    public void checkListReportOnResume() {
        super.checkListReportOnResume();
        if(recyclerView != null){
            recyclerView.checkReport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshScoreSuccessEvent(RefreshScoreSuccessEvent event){
        if(topAdapter != null){
            topAdapter.addItemId(event.getItemId());
            // Only the visible range is rebound, and only when both ends are valid and the range
            // lies inside the top adapter.
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            int endPos = layoutManager.findLastVisibleItemPosition();
            if(firstPos >=0 && endPos >=0 && endPos < topAdapter.getItemCount()) {
                topAdapter.notifyItemRangeChanged(firstPos, endPos - firstPos + 1);
            }
        }
        // rankList is checked first because isTopStyle reads it without a check; the score is
        // reloaded only for a top-style rank.
        if(rankList != null && isTopStyle()){
            presenter.loadRankScore(rankId);
        }
    }
}
