/*
 * Shows a chapter's comment list as a panel that slides up over a fading window background and can
 * be dragged down to close. ChapterTopicViewModel supplies the data through two LiveData streams:
 * the result stream drives the first load and the full-screen loading, error and empty layouts,
 * and the page stream drives load-more. Comments the user posts come in as JSON on an RxBus
 * channel and are inserted locally; commentCountOffset keeps the title count in step with these
 * local inserts. Praise toggles go to ItemListPresenter and are broadcast as TypedContentInfo on
 * EventBus; this activity also subscribes to that event to update like counts. The action bar's
 * top margin shrinks as the list scrolls.
 */
package com.qq.ac.android.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;
import app.event3.LoginEvent;
import app.event3.TypedContentInfo;
import app.image.ImageLoader2;
import app.resource3.Resource;

import app.rxbus.RxBus;

import com.qq.ac.android.DimenRes;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.ChapterTopicInfoListAdapter;
import com.qq.ac.android.bean.BaseBean;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.TopicAddResponse;
import com.qq.ac.android.community.TopicIndentationCardView;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.ItemListPresenter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.topic.chapter.ChapterTopicViewModel;
import com.qq.ac.android.topic.chapter.TagDetailView;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.NavigationBarUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.BaseSwipeBackActivity;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ReadingSendTopicDialog;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.view.CoverImageUtils;
import ui.view.PairView;

public class ChapterTopicListActivity extends BaseSwipeBackActivity implements View.OnClickListener, CoverImageUtils {

    private ViewGroup mainView;
    private ViewGroup actionBarView;

    private TextView titleView;
    private View backButton;

    private CustomListView topicListView;
    private View loadingLayout;
    private View errorLayout;
    private LinearLayout emptyLayout;
    private TagDetailView tagDetailView;

    private ChapterTopicInfoListAdapter topicAdapter;
    private ReadingSendTopicDialog sendTopicDialog;
    private ChapterTopicViewModel viewModel;

    /**
     * comicId, chapterId, itemExt and lastChapter come from intent extras. They are reused for
     * every view model load, for filtering incoming new comments, and for the send dialog.
     */
    private String comicId;
    private String chapterId;
    private String itemExt;
    private boolean lastChapter;

    /**
     * actionBarHeight is the offset used when scrolling to a newly added comment. maxTopMargin is
     * the action bar's resting top margin, which shrinks toward 0 as the list scrolls.
     */
    private int actionBarHeight;
    private int maxTopMargin;

    private ImageView hostAvatar;
    private View sendLayout;

    /**
     * Receives the result of a praise request. Only type -113 gets a response here, which is the
     * permission dialog; a cleared result is ignored.
     */
    private final PairView commentListener = new PairView() {
        @Override
        public void onPairSet(@Nullable String id, @Nullable Integer type) {
            if (type == -113) {
                PublishPermissionManager.showPermissionDialog();
            }
        }

        @Override
        public void onPairCleared(@Nullable String id, @Nullable Integer type) {

        }
    };

    private void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        // Tapping the full-screen error layout restarts the initial load instead of fetching only
        // the next page.
        errorLayout.setOnClickListener(v -> onErrorRetryClick(v));
    }

    /**
     * The loading and error layouts are already hidden by handleTopicState. An empty result only
     * adds the empty layout and the no-more footer. The tag header and the adapter's tag flag
     * follow whether base info is present, and the tag exposure is reported each time the header
     * is shown.
     */
    private void onTopicSuccess(@NotNull ChapterTopicViewModel.ApiResult state) {
        if (state.isEmpty()) {
            topicListView.showNoMoreFooter();
            showEmptyLayout();
        } else {
            hideEmptyLayout();
            hideLoadingLayout();
            hideErrorLayout();
            updateTopicList(state);
            if (state.getBaseInfo() != null) {
                tagDetailView.setVisibility(View.VISIBLE);
                topicAdapter.setShowTag(true);
                tagDetailView.setData(state.getBaseInfo());
                reportTagExpose();
            } else {
                tagDetailView.setVisibility(View.GONE);
                topicAdapter.setShowTag(false);
            }
            updateTitle();
        }
    }

    private void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used for both the first result and later pages; ApiResult is passed here as an ImageLoader.
     * It ends any pending load-more and replaces the adapter's hot list, new list and tag id.
     * Load-more stays enabled only when more pages exist and the result is not empty.
     */
    private void updateTopicList(@NotNull ChapterTopicViewModel.ImageLoader state) {
        topicListView.finishLoadMore();
        topicAdapter.setData(state.getHotList(), state.getNewList(), state.getTagId());
        if (state.getHasMore() && !state.isEmpty()) {
            topicListView.setCanLoadMore(true);
        } else {
            topicListView.showNoMoreFooter();
        }
    }

    private void registerEvents() {
        // Channel 60 on RxBus delivers a posted comment as a JSON string; it is removed again in
        // unregisterEvents.
        RxBus.getDefault().<String>register(this, 60, action -> onTopicAdded(action));
    }

    private void unregisterEvents() {
        RxBus.getDefault().unSubscribe(this, 60);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The count combines the view model total with comments added locally. Worked values: a total
     * of 5 gives the plain title, 42 gives the title with 42, and 130 gives 99+. Totals from 0 to
     * 9 show no number.
     */
    private void updateTitle() {
        int topicCount = viewModel == null ? 0 : viewModel.getCurrentTotalCount();
        int totalCount = commentCountOffset + topicCount;
        String countStr = "";
        if (totalCount > 99) {
            countStr = "99+";
        } else if (totalCount > 9) {
            countStr = totalCount + "";
        }
        if (!TextUtils.isEmpty(countStr)) {
            titleView.setText("本章评论 （" + countStr + "）");
        } else {
            titleView.setText("本章评论");
        }
    }

    private void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    private void initView() {
        actionBarHeight = getResources().getDimensionPixelSize(DimenRes.chapter_topic_action_bar_height);
        comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        chapterId = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        itemExt = getIntent().getStringExtra("STR_MSG_ITEM_EXT");
        lastChapter = getIntent().getBooleanExtra("STR_MSG_LAST_CHAPTER", false);
        // Without a comic id the page closes, and initViewModel never creates a view model.
        if (comicId == null) {
            finish();
        }
        setReportContextId(comicId);
        mainView = findViewById(ViewIds.main_view);
        actionBarView = findViewById(ViewIds.actionbar);
        backButton = findViewById(ViewIds.btn_actionbar_back);
        titleView = findViewById(ViewIds.tv_actionbar_title);
        topicListView = findViewById(ViewIds.topic_list);

        // Registers the list with the autoplay manager under this page key. The matching pause,
        // resume and release calls are in onPause, onResume and onDestroy.
        AutoPlayManager.Companion.getInstance().attach(
                AutoPlayManager.Companion.getPageKey(), topicListView, ScreenUtils.dpToPx(52f), ScreenUtils.dpToPx(32f));

        loadingLayout = findViewById(ViewIds.loading_layout);
        errorLayout = findViewById(ViewIds.error_layout);
        emptyLayout = findViewById(ViewIds.topic_empty);

        tagDetailView = findViewById(ViewIds.tag_detail_view);
        tagDetailView.setClickListener(v -> onTagClick(v));
        titleView.setText("本章评论");
        backButton.setOnClickListener(this);
        hostAvatar = findViewById(ViewIds.iv_host);
        sendLayout = findViewById(ViewIds.send_layout);
        sendLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        topicListView.setCanLoadMore(true);
        topicListView.setFooterDividersEnabled(false);
        topicListView.setHeaderDividersEnabled(false);
        topicListView.setOnLoadListener(loadMoreListener);
        topicListView.setOnItemClickListener(itemClickListener);
        topicListView.setOnScrollYListener(new CustomListView.OnScrollYListener() {
            @Override
            public void onScroll(int newY, int oldY) {
                if (!listScrolled) {
                    listScrolled = true;
                }
            }
        });
        topicListView.setOnCusTomListViewScrollListener(new CustomListView.OnCustomScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Worked example: with maxTopMargin 200 and a scroll distance of 120, the margin
                // becomes 80. A scroll of 300 gives -100, which updateTopMargin clamps to 0.
                int scrollDistance = topicListView.getScrollDistance();
                updateTopMargin(maxTopMargin - scrollDistance);
            }
        });
        topicAdapter = new ChapterTopicInfoListAdapter(this);
        topicAdapter.setCardStyle(AutoPlayManager.Companion.getPageKey());
        topicListView.setAdapter(topicAdapter);
        topicAdapter.showError();
        topicAdapter.setCardCallback(topicCardCallback);
        // An item click inside the adapter slides the panel out and finishes the activity.
        topicAdapter.setItemClickListener(this::animateOut);
        maxTopMargin = getResources().getDimensionPixelSize(DimenRes.chapter_topic_margin_top);
        // The user's avatar next to the send field is loaded only when a URL exists; login events
        // load it again.
        if (!TextUtils.isEmpty(LoginManager.instance.getAvatarUrl())) {
            ImageLoader2.getInstance().load(ChapterTopicListActivity.this,
                    LoginManager.instance.getAvatarUrl(), hostAvatar);
        }
        animateIn();
        registerEvents();
    }

    private void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The view model is scoped to this activity through ViewModelProvider. Both observers are tied
     * to the activity lifecycle and write into views created in initView, so this must run after
     * initView.
     */
    private void initViewModel() {
        if (comicId != null) {
            viewModel = new ViewModelProvider(this).get(ChapterTopicViewModel.class);
            LogUtil.info("ChapterTopicListActivity", "initViewModel: " + viewModel);
            viewModel.loadInitData(comicId, chapterId);
            viewModel.getResultLiveData().observe(this, resource ->
                    handleTopicState(resource));
            viewModel.getPageLiveData().observe(this, resource ->
                    handleCommentState(resource));
        }
    }

    private void onTagClick(View v) {
        reportTagClick();
    }

    /**
     * All three placeholders are hidden first, then the one matching the status is shown. A
     * SUCCESS without data therefore leaves all of them hidden.
     */
    private void handleTopicState(Resource resource) {
        if(resource != null) {
            hideEmptyLayout();
            hideLoadingLayout();
            hideErrorLayout();
            switch (resource.getStatus()) {
                case SUCCESS:
                    if (resource.getData() != null) {
                        onTopicSuccess((ChapterTopicViewModel.ApiResult) resource.getData());
                    }
                    break;
                case ERROR:
                    showErrorLayout();
                    break;
                case LOADING:
                    showLoadingLayout();
                    break;
            }
        }
    }

    /**
     * Page loads only update the list or show a retry footer; a LOADING status changes nothing
     * here.
     */
    private void handleCommentState(Resource resource) {
        if(resource != null) {
            switch (resource.getStatus()) {
                case SUCCESS:
                    if (resource.getData() != null) {
                        updateTopicList((ChapterTopicViewModel.ImageLoader) resource.getData());
                    }
                    break;
                case ERROR:
                    showRetryButton();
                    break;
            }
        }
    }

    private final TopicIndentationCardView.PraiseCallback topicCardCallback = (item, isChecked, id) ->
            onPraiseClick(item, isChecked, id);

    /**
     * Only turning a praise on is checked against permission; removing one always goes through.
     * The request and the EventBus broadcast share the topic id, so this page's own event handler
     * also receives the change.
     */
    private void onPraiseClick(Topic topic, boolean isChecked, int id) {
        if (isChecked) {
            if (!PublishPermissionManager.canPraise()) {
                PublishPermissionManager.showPermissionDialog();
                return;
            }
        }
        ItemListPresenter.instance.load(topic.topicId, topic.targetType, commentListener, isChecked);
        EventBus.getDefault().post(new TypedContentInfo(topic.topicId, id, 1, isChecked));
    }



    private void onSendDialogDismiss(DialogInterface dialog) {
        NavigationBarUtils.Companion.exitFullScreenLayout(this);
    }

    /**
     * Retries only the next page, whereas onErrorRetryClick restarts the initial load.
     */
    private void onRetryClick(View v) {
        viewModel.loadPageData(comicId, chapterId);
        topicListView.showLoadingFooter();
    }

    private void onErrorRetryClick(View v) {
        if (viewModel != null) {
            viewModel.loadInitData(comicId, chapterId);
        }
        topicListView.showLoadingFooter();
    }

    /**
     * Ignores JSON that does not parse, comments for another chapter, and calls made before a view
     * model exists. The new Topic mixes fields from the response with the current user's profile
     * from LoginManager. The adapter is rebuilt from the view model, and the list scrolls so that
     * position hot count, the first row after the hot list, sits actionBarHeight below the top.
     * The offset is then raised by one so the title includes the new comment.
     */
    private void onTopicAdded(String action) {
        TopicAddResponse.AddTopic response = JsonUtils.fromJson(action,
                TopicAddResponse.AddTopic.class);
        if (response == null || response.chapterId == null
                || !response.chapterId.equals(chapterId) || viewModel == null) {
            return;
        }
        Topic item = new Topic();
        item.content = response.msg;
        item.hostQq = response.hostQq;
        item.topicId = response.topicId;
        item.qqHead = response.qqHead;
        item.nickName = response.nickName;
        item.welroTorState = LoginManager.instance.getVipLevel();
        item.welroTorYearState = LoginManager.instance.getWelroTorYearState();
        item.comicFansAction = response.comicFansAction;
        item.setComicAuthorUin(viewModel.getCurrentTagId(), response.getComicAuthor());
        item.avatarBox = LoginManager.instance.getAvatarBox();
        item.level = LoginManager.instance.getLevel();
        item.grade = LoginManager.instance.getGrade();
        item.gradeText = null;
        item.attach = response.attach;
        viewModel.addNewTopic(item);
        topicAdapter.setData(viewModel.getHotTopicsListView(), viewModel.getNewTopicsListView(), viewModel.getCurrentTagId());
        topicListView.smoothScrollToPositionFromTop(topicAdapter.getHotCount(), actionBarHeight);
        commentCountOffset += 1;
        updateTitle();
    }

    private void refreshVisibleCards() {
        int start = topicListView.getFirstVisiblePosition();
        int end = topicListView.getLastVisiblePosition();
        // A negative first position leaves nothing to refresh.
        if (start < 0) {
            return;
        }
        // Child indices are relative to the first visible position
        for (int i = start; i <= end; i++) {
            // For example, with start 5 and end 8, children 0 through 3 are refreshed.
            View view = topicListView.getChildAt(i - start);
            if (view instanceof TopicIndentationCardView) {
                TopicIndentationCardView view1 = (TopicIndentationCardView) view;
                view1.refresh();
            }
        }
    }

    private CustomListView.OnLoadListener loadMoreListener = new CustomListView.OnLoadListener() {
        @Override
        public void onLoad() {
            if (viewModel != null) {
                viewModel.loadPageData(comicId, chapterId);
            }
        }
    };

    private void showRetryButton() {
        topicListView.showRetryFooter(v -> onRetryClick(v));
    }

    /**
     * commentCountOffset counts comments added on this page since loading. The two Y values track
     * the drag gesture, and lastClickTime is used for double-tap detection on the title.
     */
    private int commentCountOffset = 0;
    private float touchDownY = 0;
    private float lastTouchY = 0;
    private long lastClickTime = 0;
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Only Topic rows open the detail page; other row types ignore clicks.
            BaseBean object = topicAdapter.getItem(position);
            if (object != null && object instanceof Topic) {
                JumpHelper.newTopicDetailLauncher(
                        ChapterTopicListActivity.this, ((Topic) object).topicId).launch();
            }
        }
    };

    private void reportTagClick() {
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType("tag")
                .withCategoryName("tag"));
    }

    private void reportTagExpose() {
        BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder()
                .withPageInfo(this)
                .withEventType("tag"));
    }

    /**
     * Clamps the margin to the range 0 to maxTopMargin. Layout params are reapplied only when the
     * value changes, since each setLayoutParams call requests a new layout.
     */
    private void updateTopMargin(int margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) actionBarView.getLayoutParams();
        if (margin < 0) {
            margin = 0;
        }
        if (margin > maxTopMargin) {
            margin = maxTopMargin;
        }
        if (lp.topMargin != margin) {
            lp.topMargin = margin;
            actionBarView.setLayoutParams(lp);
        }
    }

    /**
     * Over 200 ms, the window background fades from alpha 0 to 255 while the panel slides up from
     * one screen height below to 0. Any running panel animation is cancelled first.
     */
    protected void animateIn() {
        ObjectAnimator anim = ObjectAnimator.ofInt(getWindow().getDecorView().getBackground(), "alpha", 0, 255);
        anim.setDuration(200);
        anim.start();

        mainView.animate().cancel();
        mainView.setTranslationY(ScreenUtils.getScreenHeight());
        mainView.animate().translationY(0).setDuration(200).start();
    }

    /**
     * Reverses animateIn and finishes the activity when the slide ends. Back, the back button,
     * item clicks and drag release all close the page through this method.
     */
    protected void animateOut() {
        ObjectAnimator anim = ObjectAnimator.ofInt(getWindow().getDecorView().getBackground(), "alpha", 255, 0);
        anim.setDuration(200);
        anim.start();

        mainView.animate().cancel();
        mainView.animate().translationY(ScreenUtils.getScreenHeight()).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    private boolean listScrolled = false;

    @Override
    @Nullable
    public String getAuthorUin() {
        return viewModel == null ? null : viewModel.getCurrentTagId();
    }

    // Dragging the panel down past the list top slides it out and closes the page
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is still passed to super, so the list keeps scrolling while the panel moves.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = touchDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mainView.getTranslationY() > 0) {
                    animateOut();
                }
                // On release, any positive offset, even one pixel, slides the panel out.
                touchDownY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float rawY = ev.getRawY();
                float diff = rawY - lastTouchY;
                // A downward drag moves the panel only while the list is at its top, and by half
                // the finger distance: 40 px of finger movement gives 20 px. An upward drag moves
                // it by the full distance, and translateContent stops it at 0.
                if (diff > 0 && isListAtTop()) {
                    translateContent((int) (diff * 0.5));
                } else if (diff < 0 && mainView.getTranslationY() >= 0) {
                    translateContent((int) diff);
                }
                lastTouchY = rawY;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the system transition, since animateOut already
        // did the visible exit.
        overridePendingTransition(0, 0);
    }

    /**
     * The list counts as at the top only when item 0 is first and its top edge is at 0 px.
     */
    protected boolean isListAtTop() {
        return topicListView.getFirstVisiblePosition() == 0 && topicListView.getChildAt(0).getTop() == 0;
    }

    /**
     * Runs on the main thread; on login, not logout, it reloads the avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        if (event.isLoggedOut()) {
            return;
        }
        if (!TextUtils.isEmpty(LoginManager.instance.getAvatarUrl())) {
            ImageLoader2.getInstance().load(ChapterTopicListActivity.this,
                    LoginManager.instance.getAvatarUrl(), hostAvatar);
        }
    }

    @Nullable
    @Override
    public String getComicId() {
        return comicId;
    }

    @Override
    public void onBackPressed() {
        animateOut();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.btn_actionbar_back) {
            animateOut();
        } else if (id == ViewIds.tv_actionbar_title) {
            // Two title taps within 300 ms jump the list to the first row.
            if (System.currentTimeMillis() - lastClickTime <= 300L) {
                topicListView.setSelection(0);
            }
            lastClickTime = System.currentTimeMillis();
        } else if (id == ViewIds.send_layout) {
            // Sending requires, in order: UGC editing enabled, the permission check, a login, and
            // a live activity. The dialog is created once and reused; on dismiss it leaves
            // full-screen layout.
            if (!UgcUtil.INSTANCE.checkEditEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
                return;
            }
            if (!PublishPermissionManager.INSTANCE.canWearBox()) {
                PublishPermissionManager.INSTANCE.checkCustomPost(this, "发布评论");
            } else if (!LoginManager.instance.isLoggedIn()) {
                JumpHelper.openLogin(getActivity());
            } else if (DialogHelper.isActivityAlive(this)) {
                if (sendTopicDialog == null) {
                    sendTopicDialog = ReadingSendTopicDialog.Factory.newInstance(
                            comicId, chapterId, lastChapter ? 1 : 0, itemExt);
                }
                sendTopicDialog.showDialog(getSupportFragmentManager());
                sendTopicDialog.setOnDismissListener(dialog -> onSendDialogDismiss(dialog));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the RxBus and EventBus subscriptions and releases the autoplay registration made
        // in initView.
        super.onDestroy();
        unregisterEvents();
        AutoPlayManager.Companion.getInstance().release(AutoPlayManager.Companion.getPageKey());
    }

    @Override
    public void onNewCreate(final Bundle savedInstanceState) {
        // The views must exist before EventBus can deliver events that touch the adapter, and
        // before the view model observers start.
        setContentView(LayoutRes2.activity_topic_info_list);
        initView();
        EventBus.getDefault().register(this);
        initViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AutoPlayManager.Companion.getInstance().pause(AutoPlayManager.Companion.getPageKey());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoPlayManager.Companion.getInstance().resume(
                AutoPlayManager.Companion.getPageKey(), getReportPageId());
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "ChapterTopicPage";
    }

    /**
     * Fires for praise events from any source, including this page's own onPraiseClick. Each Topic
     * whose id equals the event label gets the event's count, then the on-screen cards are
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPraiseRefreshEvent(TypedContentInfo event) {
        int count = topicAdapter.getCount();
        for (int i = 0; i < count; i ++) {
            BaseBean item = topicAdapter.getItem(i);
            if (item instanceof Topic) {
                if (((Topic) item).topicId.equals(event.getLabel())) {
                    ((Topic) item).goodCount = event.getExtraCount();
                }
            }
        }
        refreshVisibleCards();
    }

    /**
     * Adds the change to the current offset and never lets the panel rise above its resting
     * position at 0.
     */
    protected void translateContent(int dpY) {
        float curY = mainView.getTranslationY() + dpY;
        curY = curY < 0 ? 0 : curY;
        mainView.setTranslationY(curY);
    }

    @Override
    public void onUserInteraction() {
        // Reports the interaction to the monitor before the normal activity handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
