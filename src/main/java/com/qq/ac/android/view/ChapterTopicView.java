/*
 * Renders the end-of-chapter discussion panel on a reader page. The panel holds a praise button
 * with its count, a ticket button, the chapter's latest topics as card views, a comment entry row
 * and an optional lottery block. Data arrives through the second constructor or setData; both
 * store the Picture's lastTopicInfo and call setMsg. setMsg merges the praised flag with the local
 * counter store, fills the labels and picks one of four list states. While attached, the view
 * listens for new topics on RxBus channel 60, for login broadcasts and for praise events, and each
 * of these updates lastTopicInfo and the widgets. Topic cards can be borrowed from and returned to
 * a shared preload pool, and one-shot layout listeners size the list and decide whether the "more"
 * row shows.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ChapterLastTopicInfo;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.ComicViewConfResponse;
import com.qq.ac.android.bean.httpresponse.TopicAddResponse;
import com.qq.ac.android.community.IndentationCardView;
import com.qq.ac.android.community.TopicIndentationCardView;
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent;
import toast.ToastHelper;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.presenter.TopicAddPraisePresenter;
import com.qq.ac.android.report.mtareport.IMta;
import com.qq.ac.android.report.mtareport.util.MtaReportUtil;
import app.rxbus.RxBus;
import com.qq.ac.android.topic.chapterlottery.ChapterLotteryView;
import com.qq.ac.android.topic.chapterlottery.ChapterLotteryViewModel;
import com.qq.ac.android.utils.FullScreenUtil;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.TraceUtil;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.BaseReadingActivity;
import com.qq.ac.android.view.interfacev.IReadingMenuListener;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterTopicView extends LinearLayout implements View.OnClickListener{

    /**
     * Fed every touch on chapterTopicLayout so that taps on the panel can be mapped to left,
     * middle or right reader regions.
     */
    public GestureDetector gestureDetector;

    /**
     * A value of 1 inflates the roll layout and 2 inflates the vertical layout; other values
     * inflate neither layout.
     */
    public int layoutType;

    public ViewGroup topicLayout;
    public LinearLayout praiseLayout;
    public ImageView praiseIcon;
    public ThemeTextView praiseCount;
    public LinearLayout ticketLayout;
    public LinearLayout chapterTopicLayout;
    public View topicCountLayout;
    public TextView topicCountMsg;
    public View sendLayout;
    public View sendEdit;
    public ImageView hostAvatar;
    public View backgroundView;

    /**
     * A single placeholder reused for the loading, fake-empty and true-empty states; it is added
     * to chapterTopicLayout in place of the topic cards.
     */
    public ChapterTopicStateView stateView;

    public Activity activity;
    public String comicId;
    public Picture picture;
    /**
     * Recreated on every setMsg, then used by the praise click to persist the new count and flag.
     */
    public CounterDBImpl counterDb;
    /**
     * Time of the last single tap that was forwarded; a tap less than 500 ms after it is dropped.
     */
    public long lastClickTime = 0;
    public boolean lotteryEnabled = false;
    /**
     * Obtained through the activity's ViewModelProvider, so every view in the same activity shares
     * this instance.
     */
    public ChapterLotteryViewModel lotteryViewModel;
    public ViewStub lotteryStub;
    /**
     * Inflated from lotteryStub at most once; stays null until initLotteryView runs.
     */
    public ChapterLotteryView lotteryView;
    /**
     * The same object as picture.lastTopicInfo, so the praise and new-topic increments made here
     * are visible to anything else holding that Picture.
     */
    public ChapterLastTopicInfo lastTopicInfo;
    public ComicViewPager.OnRangeClickListener rangeClickListener;
    /**
     * Kept as a single instance so that observe and removeObserver receive the same reference.
     */
    private final Observer<ComicViewConfResponse.AuthorEventConf> authorEventObserver = this::updateAuthorEvent;

    /**
     * Null when the second constructor is used; cards are then created fresh and are not returned
     * to any pool.
     */
    public ChapterTopicPreload preloadPool;

    /**
     * Constructor for pooled views: it only inflates and finds views, and content is bound later
     * through setData.
     */
    public ChapterTopicView(Activity context, String comicId, int type, ChapterTopicPreload preload) {
        super(context);
        activity = context;
        this.comicId = comicId;
        this.layoutType = type;
        this.preloadPool = preload;
        initViews();
    }

    /**
     * Always uses the vertical layout (type 2) and binds at once; picture must be non-null because
     * its lastTopicInfo is read here.
     */
    public ChapterTopicView(Activity context, String comicId, Picture picture, ComicViewPager.OnRangeClickListener clickListener, boolean lotteryEnabled) {
        super(context);
        activity = context;
        this.comicId = comicId;
        this.layoutType = 2;
        this.picture = picture;
        this.lotteryEnabled = lotteryEnabled;
        this.rangeClickListener = clickListener;
        this.lastTopicInfo = picture.lastTopicInfo;
        initViews();
        setMsg();
    }

    /**
     * Returns an empty string when the picture or its detail id is missing, so report strings can
     * still be built.
     */
    private String getChapterId() {
        if (picture != null && picture.getDetailId() != null) {
            return picture.getDetailId().getChapterId();
        }
        return "";
    }

    /**
     * Joins the chapter id and the lottery state with an underscore. For example, chapter "123"
     * with the lottery on gives "123_1", and a view with no picture gives "_0".
     */
    private String getItenExt() {
        return getChapterId() + "_" + getLotteryState();
    }

    public void initViews() {
        if (layoutType == 1) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_chapter_topic_roll, this);
        } else if (layoutType == 2) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_chapter_topic_vertical, this);
        }
        // The same ids are looked up for both layouts, so each layout must define every id that is
        // dereferenced below; the lottery stub and the background are optional.
        lotteryStub = (ViewStub) findViewById(R.id.view_stub_lottery);
        topicLayout = (ViewGroup) findViewById(R.id.topic_layout);
        praiseLayout = (LinearLayout) findViewById(R.id.praise_layout);
        praiseIcon = (ImageView) findViewById(R.id.praise_icon);
        praiseCount = (ThemeTextView) findViewById(R.id.praise_count);
        ticketLayout = (LinearLayout) findViewById(R.id.ticket_layout);
        chapterTopicLayout = (LinearLayout) findViewById(R.id.chapter_topic_layout);
        topicCountLayout = findViewById(R.id.topic_count_layout);
        topicCountMsg = (TextView) findViewById(R.id.topic_count_msg);
        sendLayout = findViewById(R.id.layout_send);
        sendEdit = findViewById(R.id.send_edit);
        hostAvatar = (ImageView) findViewById(R.id.iv_host);
        backgroundView = findViewById(R.id.back_background);

        // The state view is built in code rather than inflated, so it belongs to no layout until a
        // show*State method adds it.
        stateView = new ChapterTopicStateView(getContext());

        praiseLayout.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        topicCountMsg.setOnClickListener(this);
        sendEdit.setOnClickListener(this);

        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // Returning false means the detector only watches the touch; the event still reaches the
        // children, so their click listeners keep working.
        chapterTopicLayout.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });
        // Only some layouts contain the background view, hence the null check.
        if (backgroundView != null) {
            backgroundView.setOnClickListener(v -> {
                if (activity instanceof IReadingMenuListener) {
                    ((IReadingMenuListener) activity).onBackgroundClick();
                }
            });
        }
    }

    /**
     * Turns a confirmed single tap into a region index for rangeClickListener: 0 for the left
     * third, 1 for the middle and 2 for the right.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {}

        public boolean onSingleTapConfirmed(MotionEvent e) {
            SharedPreferencesUtil.onReaderTap();
            int layoutPosition = 0;
            // For a width of 900, x = 400 gives 1, x = 700 gives 2 and x = 200 gives 0. The bounds
            // are strict, so x = 300 gives 0 and x = 600 falls to the right branch and gives 2.
            if (e.getX() > ChapterTopicView.this.getWidth() * 1.f / 3 && e.getX() < (ChapterTopicView.this.getWidth() * 1.f * 2 / 3)) { // 点中间
                layoutPosition = 1;
            } else if (e.getX() > ChapterTopicView.this.getWidth() * 1.f / 3) { // 点右边
                layoutPosition = 2;
            }
            // A dropped tap leaves lastClickTime unchanged, so the 500 ms window is always
            // measured from the last forwarded tap.
            if ((System.currentTimeMillis() - lastClickTime) < 500) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();
            if (rangeClickListener != null) {
                rangeClickListener.onRangeClick(layoutPosition);
            }
            return false;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Keeps the host avatar beside the send row in step with login state. It shows the avatar on
     * login when a URL exists and hides it on logout or when there is no URL.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with another action, or without a state extra, are ignored.
            if (!TextUtils.equals(intent.getAction(), "com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                return;
            }
            LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
            if (state == null) {
                return;
            }
            if (LoginBroadcastState.LOGIN_SUCCESS == state) {
                LoginManager loginSession = LoginManager.INSTANCE;
                if (!TextUtils.isEmpty(loginSession.getAvatarUrl())) {
                    ImageLoaderHelper.getInstance().loadImage(getContext(), loginSession.getAvatarUrl(), hostAvatar);
                    hostAvatar.setVisibility(VISIBLE);
                } else {
                    hostAvatar.setVisibility(GONE);
                }
            } else if (LoginBroadcastState.LOGOUT == state) {
                hostAvatar.setVisibility(GONE);
            }
        }
    };

    /**
     * Every subscription made here is undone in onDetachedFromWindow. The lottery observer is
     * re-added only if initLotteryView has already created the view model.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.getDefault().register(this, 60, this::onTopicAdded);
        BroadcastManager.registerLoginReceiver(getContext(), loginReceiver);
        EventBus.getDefault().register(this);
        if (lotteryEnabled && lotteryViewModel != null) {
            lotteryViewModel.getAuthorEventConf().observe((FragmentActivity) activity, authorEventObserver);
        }
    }

    /**
     * Handles JSON posted on RxBus channel 60 after a topic is published. It builds a Topic from
     * the response plus the current login data, puts it at the front of the list, raises the count
     * and rebinds through setMsg. For example, a count of 4 becomes 5, and the label switches from
     * "查看更多内容" to the "全部…条评论" form.
     */
    private void onTopicAdded(String json) {
        TopicAddResponse.AddTopic topic = GsonUtil.fromJson(json, TopicAddResponse.AddTopic.class);
        if (topic == null) {
            return;
        }
        // Topics for other chapters are ignored; this comparison reads picture's detail id, so
        // picture must be bound first.
        if (topic.chapter_id == null || !topic.chapter_id.equals((picture.getDetailId().getChapterId()))) {
            return;
        }
        if (lastTopicInfo == null) {
            return;
        }
        Topic newTpoic = new Topic();
        newTpoic.content = topic.msg;
        newTpoic.host_qq = topic.host_qq;
        newTpoic.topic_id = topic.topic_id;
        newTpoic.qq_head = topic.qq_head;
        newTpoic.nick_name = topic.nick_name;
        LoginManager loginManager = LoginManager.INSTANCE;
        newTpoic.v_club_state = loginManager.getWelroTorState();
        newTpoic.v_club_year_state = loginManager.getWelroTorYearState();
        newTpoic.comic_fans_action = topic.comic_fans_action;
        newTpoic.setComicAuthorUin(lastTopicInfo.getTagId(), topic.getComicAuthor());
        newTpoic.avatar_box = loginManager.getAvatarBox();
        newTpoic.attach = topic.attach;
        lastTopicInfo.chapter_topic_num = lastTopicInfo.chapter_topic_num + 1;
        lastTopicInfo.addTopic(0, newTpoic);
        setMsg();
    }

    /**
     * Mirrors onAttachedToWindow so that a detached view receives no more broadcasts, bus events
     * or lottery updates.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BroadcastManager.unregisterReceiver(getContext(), loginReceiver);
        RxBus.getDefault().unSubscribe(this, 60);
        EventBus.getDefault().unregister(this);
        if (lotteryViewModel != null) {
            lotteryViewModel.getAuthorEventConf().removeObserver(authorEventObserver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A chapter can be praised only once (guarded by isPraised). The icon, count and
            // counter store are updated right away and do not wait for sendLikeRequest, which runs
            // in the background and does not report back here.
            case R.id.praise_layout:
                if (LoginManager.INSTANCE.isLogin()) {
                    if (lastTopicInfo != null && !lastTopicInfo.isPraised) {
                        sendLikeRequest();
                        ToastHelper.showSuccess(R.string.praise_success);
                        lastTopicInfo.isPraised = true;
                        lastTopicInfo.chapter_good_num = lastTopicInfo.chapter_good_num + 1;
                        // Persisting the flag lets a later setMsg, which ORs the stored flag into
                        // isPraised, keep the chapter shown as praised.
                        counterDb.saveCounter(picture.getDetailId().getComicId(), picture.getDetailId().getChapterId(),
                                lastTopicInfo.chapter_good_num, 0, lastTopicInfo.isPraised,
                                CounterBean.Type.CHAPTER);
                        praiseIcon.setImageResource(R.drawable.chapter_praise_icon_unable);
                        praiseCount.setTextType(2);
                        String count = StringUtil.formatCount(lastTopicInfo.chapter_good_num);
                        // A count that formats as "0" is shown as the word "赞" instead of a
                        // number.
                        praiseCount.setText(count.equals("0") ? "赞" : count);
                        if (activity != null && activity instanceof IMta) {
                            MtaReportUtil.INSTANCE.reportButtonClickExt((IMta) activity, "chapterTopic", "comic_like", getItenExt());
                        }
                    }
                } else {
                    UIHelper.startLogin(getContext());
                    break;
                }
                break;
            // Network availability is checked before login, so an offline user gets the error
            // toast and is not sent to login.
            case R.id.ticket_layout:
                if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                    ToastHelper.showError(R.string.no_network_please_check);
                    break;
                }
                if (LoginManager.INSTANCE.isLogin()) {
                    DialogHelper.showTicketDialog((Activity) getContext(), null, comicId, "ChapterTopicPage");
                    if (activity != null && activity instanceof IMta) {
                        MtaReportUtil.INSTANCE.reportButtonClickExt((IMta) activity, "chapterTopic", "ticket", getItenExt());
                    }
                } else {
                    UIHelper.startLogin(getContext());
                    break;
                }
                break;
            case R.id.topic_count_msg:
                UIHelper.startChapterTopicList((Activity) getContext(), comicId, getChapterId(), lotteryEnabled, getItenExt());
                if (activity != null && activity instanceof IMta) {
                    MtaReportUtil.INSTANCE.reportButtonClickExt((IMta) activity, "chapterTopic", "more", getItenExt());
                }
                break;
            case R.id.send_edit:
                // 发表权限设置
                if (!UgcUtil.INSTANCE.isUgcEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
                    return;
                }
                PublishPermissionManager pm = PublishPermissionManager.INSTANCE;
                // 发表权限检查
                if (!pm.hasPublishPermission()) {
                    pm.showNoPermissionTips(activity, "发表评论");
                    return;
                }
                // 登录检查
                if (!LoginManager.INSTANCE.isLogin()) {
                    UIHelper.startLogin(getContext());
                    return;
                }

                if (DialogHelper.isActivityAlive((Activity) getContext())) {
                    ReadingSendTopicDialog dialog = new ReadingSendTopicDialog((Activity) getContext(),
                            picture.getDetailId().getComicId(), picture.getDetailId().getChapterId(),
                            lotteryEnabled ? 1 : 0, getItenExt());
                    // In the vertical layout the send row is hidden while the dialog is open;
                    // onSendDialogDismissed shows it again.
                    if (layoutType == 2) {
                        sendLayout.setVisibility(GONE);
                    }
                    dialog.showDialog(((FragmentActivity) getContext()).getSupportFragmentManager());
                    dialog.setOnDismissListener(this::onSendDialogDismissed);
                    if (activity != null && activity instanceof IMta) {
                        MtaReportUtil.INSTANCE.reportButtonClickExt((IMta) activity, "chapterTopic", "comment", getItenExt());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restores full screen after the dialog closes and makes the send row visible again; in the
     * roll layout the row was never hidden.
     */
    private void onSendDialogDismissed(DialogInterface dialogInterface) {
        FullScreenUtil.INSTANCE.enterFullScreen((Activity) getContext());
        sendLayout.setVisibility(VISIBLE);
    }

    /**
     * Rebinds a view, such as a pooled one, to another picture; picture must be non-null.
     */
    public void setData(String comicId, Picture picture, boolean lotteryEnabled) {
        this.comicId = comicId;
        this.picture = picture;
        this.lotteryEnabled = lotteryEnabled;
        this.lastTopicInfo = picture.lastTopicInfo;
        setMsg();
    }

    /**
     * Refreshes every widget from lastTopicInfo and the local counter store. It then updates the
     * host avatar, shows or hides the lottery and queues a layout pass that sizes the topic list.
     * When lastTopicInfo is null, only the avatar, lottery and layout steps run.
     */
    public void setMsg() {
        TraceUtil.beginSection("ChapterTopicView.setMsg");
        counterDb = new CounterDBImpl();
        TraceUtil.beginSection("ChapterTopicView.getCounterInfo");
        CounterBean counterBean = counterDb.getCounter(picture.getDetailId().getComicId(), getChapterId(), CounterBean.Type.CHAPTER);
        TraceUtil.endSection();
        if (lastTopicInfo != null) {
            if (counterBean != null) {
                // OR-merge: the chapter stays praised if either the stored counter or the loaded
                // data says so.
                lastTopicInfo.isPraised = counterBean.isPraised() || lastTopicInfo.isPraised;
            }
            if (lastTopicInfo.isPraised) {
                praiseIcon.setImageResource(R.drawable.chapter_praise_icon_unable);
                praiseCount.setTextType(2);
            } else {
                praiseIcon.setImageResource(R.drawable.chapter_praise_icon);
                praiseCount.setTextType(4);
            }

            // The context must be a BaseReadingActivity; the ticket button follows that activity's
            // isMtEnabled flag.
            if (((BaseReadingActivity) getContext()).isMtEnabled) {
                ticketLayout.setVisibility(VISIBLE);
            } else {
                ticketLayout.setVisibility(GONE);
            }
            String count = StringUtil.formatCount(lastTopicInfo.chapter_good_num);
            praiseCount.setText(count.equals("0") ? "赞" : count);
            // Fewer than 5 topics show "查看更多内容"; with 5 or more, for example 12, the label is "全部"
            // plus the formatted count plus "条评论".
            String commentMsg = lastTopicInfo.chapter_topic_num < 5 ? "查看更多内容" : "全部" + StringUtil.formatTopicCount(lastTopicInfo.chapter_topic_num) + "条评论";
            topicCountMsg.setText(commentMsg);

            // Checked in this order: a real topic list first, then fake empty, then true empty;
            // anything else shows the loading state.
            if (lastTopicInfo.isShowTopic()) {
                renderTopicList();
            } else if (lastTopicInfo.isFakeEmptey()) {
                showFakeEmptyState();
            } else if (lastTopicInfo.isTrueEmpty()) {
                showTrueEmptyState();
            } else {
                showLoadingState();
            }
        }

        LoginManager loginManager = LoginManager.INSTANCE;
        if (!TextUtils.isEmpty(loginManager.getAvatarUrl())) {
            ImageLoaderHelper.getInstance().loadImage(getContext(), loginManager.getAvatarUrl(), hostAvatar);
            hostAvatar.setVisibility(View.VISIBLE);
        } else {
            hostAvatar.setVisibility(View.GONE);
        }

        if (lotteryEnabled) {
            initLotteryView();
        } else {
            hideLotteryView();
        }
        // A new listener is added on each bind, and each one removes itself after the first layout
        // pass.
        observeLayoutForMaxHeight();

        TraceUtil.endSection();
    }

    public final void hideLotteryView() {
        if (lotteryView != null) {
            lotteryView.setVisibility(GONE);
        }
    }

    /**
     * Waits for the next layout of topicLayout, then handles it once. For the vertical layout it
     * shrinks the list's max height by the lottery height; otherwise it only re-evaluates the
     * "more" row. After that it updates the row on every later measure change.
     */
    public final void observeLayoutForMaxHeight() {
        topicLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.info("ChapterTopicView", "onGlobalLayout: ");
                topicLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If topicLayout is not a MaxHeightLinearLayout, nothing is adjusted and the
                // "more" row keeps its current visibility.
                if (topicLayout instanceof MaxHeightLinearLayout) {
                    if (layoutType == 2) {
                        adjustLotteryHeight();
                    } else {
                        refreshTopicCount();
                    }
                    ((MaxHeightLinearLayout) topicLayout).setMeasureChangedListener(this::onMeasureChanged);
                }
            }

            private void onMeasureChanged(boolean measureChanged) {
                updateTopicCount();
            }
        });
    }

    public final void refreshTopicCount() {
        updateTopicCount();
    }

    /**
     * The "more" row appears only when the topics overflow the max height. The cast needs a
     * MaxHeightLinearLayout, and the callers here reach this only after that check.
     */
    public final void updateTopicCount() {
        if (((MaxHeightLinearLayout) topicLayout).isOverMaxHeight()) {
            topicCountLayout.setVisibility(VISIBLE);
        } else {
            topicCountLayout.setVisibility(GONE);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the view is inflated only when lotteryView is still
     * null; later calls reuse it. Observing with the activity as owner ties updates to the
     * activity's lifecycle.
     */
    public final void initLotteryView() {
        if (lotteryStub != null && lotteryView == null) {
            lotteryView = (ChapterLotteryView) lotteryStub.inflate();
        }
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            lotteryViewModel = new ViewModelProvider(fragmentActivity)
                    .get(ChapterLotteryViewModel.class);
            lotteryViewModel.getAuthorEventConf().observe(fragmentActivity, authorEventObserver);
        }
    }

    /**
     * 1 when the lottery is on and 0 otherwise; used in the report string and passed to the send
     * dialog.
     */
    public final int getLotteryState() {
        return lotteryEnabled ? 1 : 0;
    }

    /**
     * A non-null conf fills in and shows the lottery block, and null hides it; the block must
     * already be inflated by initLotteryView.
     */
    private void updateAuthorEvent(ComicViewConfResponse.AuthorEventConf authorEvent) {
        if (authorEvent != null) {
            lotteryView.setMtaLastChapterId(getChapterId());
            lotteryView.setData(authorEvent);
            lotteryView.setVisibility(VISIBLE);
        } else {
            lotteryView.setVisibility(GONE);
        }
    }

    /**
     * Waits for the lottery block's own layout so its measured height is known, then sets the
     * list's max height to the original max minus that height. For example, 600 − 150 = 450.
     * Starting from getOriginalMaxHeight keeps repeated calls from shrinking the list again and
     * again.
     */
    public final void adjustLotteryHeight() {
        if (lotteryView != null) {
            lotteryView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    lotteryView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lotteryHeight = lotteryView.getMeasuredHeight();
                    ((MaxHeightLinearLayout) topicLayout).setMaxHeight(
                            ((MaxHeightLinearLayout) topicLayout).getOriginalMaxHeight() - lotteryHeight
                    );
                    ((MaxHeightLinearLayout) topicLayout).applyMaxHeight();
                    topicLayout.requestLayout();
                    updateTopicCount();
                }
            });
        } else {
            // With no lottery block, the "more" row is judged against the unchanged max height.
            updateTopicCount();
        }
    }

    /**
     * Delivered on the main thread; events posted by this view's own card callbacks arrive here as
     * well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPraiseRefreshEvent(PraiseRefreshEvent event) {
        updateTopicPraiseCount(event.getTopicId(), event.getGoodCount());
    }

    /**
     * Rebuilds the card list from lastTopicInfo. Old cards are recycled first, so the layout holds
     * only the new cards. Each card gets its index as its row, and the shared config hides the
     * header info and action bar.
     */
    public final void renderTopicList() {
        TraceUtil.beginSection("setChapterTopic");
        recycleTopicViews();
        IndentationCardView.Config config = new IndentationCardView.Config();
        config.setShowHeaderInfo(false);
        config.setShowActionBar(false);
        int i = 0;

        for (Topic topic : lastTopicInfo.getChapterTopicList()) {
            TopicIndentationCardView topicView = null;
            if (preloadPool != null) { // 预加载
                topicView = preloadPool.obtainCardView();
            } else {
                topicView = new TopicIndentationCardView(getContext());
            }
            chapterTopicLayout.addView(topicView);
            topicView.setPageFrom(0);
            topicView.setMtaInfo((IMta) activity, "chapterTopic", getItenExt());
            topicView.setConfig(config);
            // Sends a praise through the presenter, runs the praise task check and posts a
            // PraiseRefreshEvent. The event reaches every subscriber, including this view while it
            // is attached.
            topicView.setCallback(new TopicIndentationCardView.Callback() {
                @Override
                public void onPraiseClick(Topic topic, boolean cancel, int row) {
                    if (topic != null && !TextUtils.isEmpty(topic.topic_id)) {
                        TopicAddPraisePresenter.INSTANCE.praiseTopic(topic.topic_id, topic.target_type, null, cancel);
                        UserTaskHelper.checkPraiseTask(activity);
                        EventBus.getDefault().post(new PraiseRefreshEvent(topic.topic_id, row, 1));
                    }
                }
            });
            topicView.setMsg(topic, -1, i++, lastTopicInfo.getTagId());
        }
        TraceUtil.endSection();
    }

    /**
     * Sets good_count on each topic whose id matches case-insensitively, then asks every card to
     * refresh its praise display. An empty topicId matches no topic, but the cards are still
     * refreshed.
     */
    public final void updateTopicPraiseCount(String topicId, int count) {
        for (Topic topic : lastTopicInfo.getChapterTopicList()) {
            if (!TextUtils.isEmpty(topicId) && topic.topic_id.equalsIgnoreCase(topicId)) {
                topic.good_count = count;
            }
        }
        int topicCount = chapterTopicLayout.getChildCount();
        for (int i = 0; i < topicCount; i++) {
            View view = chapterTopicLayout.getChildAt(i);
            if (view instanceof TopicIndentationCardView) {
                ((TopicIndentationCardView) view).refreshPraiseState();
            }
        }
    }

    /**
     * Cards go back to the pool before removeAllViews. Without a pool they are simply dropped, and
     * the state view is only removed.
     */
    public final void recycleTopicViews() {
        for (int i = 0; i < chapterTopicLayout.getChildCount(); i++) {
            View child = chapterTopicLayout.getChildAt(i);
            if (child instanceof TopicIndentationCardView && preloadPool != null) {
                preloadPool.recycleCardView((TopicIndentationCardView) child);
            }
        }
        chapterTopicLayout.removeAllViews();
    }

    public final void showLoadingState() {
        topicCountLayout.setVisibility(GONE);
        recycleTopicViews();
        chapterTopicLayout.addView(stateView);
        stateView.setLoading();
    }

    /**
     * Unlike the loading and true-empty states, the fake-empty state keeps the "more" row visible.
     */
    public final void showFakeEmptyState() {
        topicCountLayout.setVisibility(VISIBLE);
        recycleTopicViews();
        chapterTopicLayout.addView(stateView);
        stateView.setFakeEmpty();
    }

    public final void showTrueEmptyState() {
        topicCountLayout.setVisibility(GONE);
        recycleTopicViews();
        chapterTopicLayout.addView(stateView);
        stateView.setTureEmpty();
    }

    /**
     * Posts the chapter like on a background executor and swallows every failure. A successful
     * response only triggers the praise task check; the optimistic UI update already made is left
     * as it is.
     */
    public final void sendLikeRequest() {
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("comic_id", picture.getDetailId().getComicId());
                    params.put("chapter_id", picture.getDetailId().getChapterId());
                    String url = RequestHelper.getRequestUrl("Chapter/addChapterLike");
                    try {
                        BaseResponse chapterResponse = RequestHelper.httpPost(url, params, BaseResponse.class);
                        if (chapterResponse != null && chapterResponse.isSuccess() &&
                                comicId != null) {
                            UserTaskHelper.checkPraiseTask((Activity) getContext());
                        }
                    } catch (IOException e) {
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns null when no picture or detail id is bound.
     */
    public String getReportId() {
        if (picture != null && picture.getDetailId() != null) {
            return picture.getDetailId().getId();
        }
        return null;
    }

    /**
     * Reports exposure for cards that are at least partly on screen. Each topic id is reported
     * once per activity, using the activity's set of already-reported ids. Child i is paired with
     * topic i of the list.
     */
    public void reportVisibleTopics() {
        if (activity != null && activity instanceof IMta) {
            if (lastTopicInfo != null && lastTopicInfo.getChapterTopicList() != null &&
                    !lastTopicInfo.getChapterTopicList().isEmpty()) {
                Rect reportRect = new Rect();
                for (int i = 0; i < chapterTopicLayout.getChildCount(); i++) {
                    View view = chapterTopicLayout.getChildAt(i);
                    String topicId = lastTopicInfo.getChapterTopicList().get(i).topic_id;
                    if (((BaseActionBarActivity) activity).checkIsNeedReport(topicId) &&
                            view instanceof TopicIndentationCardView && view.getGlobalVisibleRect(reportRect)) {
                        ((TopicIndentationCardView) view).reportExposure(i);
                        ((BaseActionBarActivity) activity).addAlreadyReportId(topicId);
                    }
                }
            }
        }
    }

    /**
     * Sends one module-view report for the panel, and only when at least one topic is loaded.
     */
    public void reportTopicsShown() {
        if (activity != null && activity instanceof IMta) {
            if (lastTopicInfo != null && lastTopicInfo.getChapterTopicList() != null &&
                    !lastTopicInfo.getChapterTopicList().isEmpty()) {
                MtaReportUtil.INSTANCE.reportModuleViewExt((IMta) activity, "chapterTopic", "", getItenExt());
            }
        }
    }
}
