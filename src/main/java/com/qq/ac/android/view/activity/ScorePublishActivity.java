/*
 * Screen for scoring a target named by intent extras, with optional review text of 15 to 2000
 * characters. onNewCreate reads the extras, builds the views and asks ScorePublishPresenter for
 * grade info, which is reloaded on network changes until onPageSelected has run. The PagedListView
 * callbacks handle the outcomes: onPageSelected fills in existing grade data, onListEnd runs the
 * success path and onItemSelected shows a failure. On submit the score and text are checked, a
 * local rate limit is applied, and doPublish picks score-only, score-plus-text or text-only calls.
 * The soft keyboard and the emoji panel share the bottom area and hand over through the emojiShown
 * flag.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.SolriNiaCardDataBean;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.httpresponse.GradeInfo;
import com.qq.ac.android.community.publish.data.PublishTopicParams;
import com.qq.ac.android.library.db.facade.ComicScoreFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.util.keyboard.SoftKeyboardListener;
import com.qq.ac.android.presenter.ScorePublishPresenter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.InputMethodUtils;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.CustomScoreStarView;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.emoji.widget.EmojiPanelLayout;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import com.qq.ac.android.eventbus.event.ScoreSuccessEvent;

import toast.ToastHelper;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import app.dynamicview.DynamicChildView;

import app.publish.TopicBeaconReporter;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import ui.view.PagedListView;

/**
 * Serves as the presenter's view, the click and touch handler for the submit button, back button
 * and text field, the star view's score listener and a network listener.
 */
public class ScorePublishActivity extends BaseActionBarActivity implements PagedListView, View.OnClickListener, View.OnTouchListener, CustomScoreStarView.OnScoreSelectListener, NetworkStateManager.NetworkChangeListener {
    private LinearLayout loadingLayout;
    private LinearLayout publishLayout;
    private LinearLayout bottomLayout;
    private LinearLayout backLayout;
    private EmojiPanelLayout emojiPanel;

    private ImageView emotionIcon;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView contentNumText;

    protected TextView addCommentButton;
    private CustomScoreStarView starView;
    protected EditText scoreEditText;
    /**
     * Set once onPageSelected runs; from then on loadGradeInfo no longer asks the presenter for
     * grade info.
     */
    protected boolean hasScored = false;

    private String targetId;
    private String tagId;

    private int scoreFrom;
    private View rootView;

    private ScorePublishPresenter presenter;
    /**
     * Score currently selected; 0 means none, and onSubmitClick refuses to publish with 0.
     */
    private int score = 0;
    /**
     * Score passed in at start; doPublish compares against it to decide whether a new score must
     * be sent or only the text.
     */
    private int initialScore = 0;
    /**
     * True when the screen opened with a positive score; it changes the ordinal in onPageSelected,
     * the total in gotoFinishPage and is carried in ScoreSuccessEvent.
     */
    private boolean wasScored = false;
    /**
     * Trimmed text captured by publishScore, publishText or publishComment, later copied into the
     * finish page data.
     */
    private String description;

    /**
     * Defaults to 1 when the extra is absent; 1 selects the comic-named presenter and facade calls
     * and the finish page, anything else the novel-named calls.
     */
    private int scoreType = 1;

    /**
     * Only opens the login screen; onNewCreate carries on, so the page is still built behind it.
     */
    private void checkLogin() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        }
    }

    /**
     * Allows at most 5 sends within 3 minutes (180000 ms). If more than 180000 ms have passed
     * since the stored time, the count is reset to 1 and the time restarted. Otherwise the stored
     * count decides: with 4 sends recorded it passes, with 5 it is refused. onListEnd raises the
     * count and moves the time to now, so the window runs from the last success.
     */
    private boolean checkPublishFrequency() {
        long lastTimeStamp = AppPreferences.getLastScoreSendTime();
        if (System.currentTimeMillis() - lastTimeStamp > 60 * 3 * 1000) {
            AppPreferences.setLastScoreSendCount(1);
            AppPreferences.setLastScoreSendTime(System.currentTimeMillis());
            LogUtil.d("ScorePublishActivity", "checkScoreCountLimit timeGap > 3000 return true");
            return true;
        } else {
            int count = AppPreferences.getLastScoreSendCount();
            LogUtil.d("ScorePublishActivity", "checkScoreCountLimit count = " + count);
            if (count >= 5) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty id makes onNewCreate finish before any view is built.
     */
    private boolean hasTargetId() {
        return targetId != null && !targetId.equals("");
    }

    /**
     * Only 2, 4, 6, 8 and 10 have their own icon; any other value, such as 5, falls back to the
     * common star.
     */
    private int getScoreIconRes(int score) {
        int res = DrawableRes2.score_star_common;
        switch (score) {
            case 2:
                res = DrawableRes2.score_star_bad;
                break;
            case 4:
                res = DrawableRes2.score_star_sad;
                break;
            case 6:
                res = DrawableRes2.score_star_common;
                break;
            case 8:
                res = DrawableRes2.score_star_good;
                break;
            case 10:
                res = DrawableRes2.score_star_best;
                break;
            default:
                break;
        }
        return res;
    }

    private String getTagId() {
        return tagId;
    }

    /**
     * Converts the presenter's weekly-task action into a jump; if the mapper returns null nothing
     * happens, and the caller finishes either way.
     */
    private void jumpToAction() {
        ViewAction viewAction = presenter.getGradeWeeklyTaskAction();
        ViewJumpAction dynamicViewAction = DynamicChildView.ViewActionMapper.toJumpAction(viewAction);
        if (dynamicViewAction != null) {
            PubJumpType.INSTANCE.startToJump(getActivity(), dynamicViewAction, getFromId(""), "");
        }
    }

    /**
     * Resizes the panel only when the height differs, so repeated keyboard events with the same
     * height do no layout work; the comic id is set only for scoreType 1.
     */
    private void setEmojiPanelHeight(int height) {
        int currentEmojiPanelHeight = emojiPanel.getHeight();
        if (currentEmojiPanelHeight != height) {
            emojiPanel.setHeight(height);
            if (scoreType == 1) {
                emojiPanel.setComicId(targetId);
            }
        }
    }

    private void bindListeners() {
        // rootView must already be inflated, since the keyboard listener watches that view.
        new SoftKeyboardListener(rootView).setListener((isSoftKeyboardOpen, keyboardHeightInPx) -> onKeyboardChanged(isSoftKeyboardOpen, keyboardHeightInPx));

        emotionIcon.setOnClickListener(v -> onEmotionClick(v));
    }

    /**
     * Keyboard shown: the emoji panel takes the keyboard's height so that switching between them
     * keeps the input in place, and the panel is hidden behind the keyboard.
     */
    private void onKeyboardChanged(boolean isSoftKeyboardOpen, int keyboardHeightInPx) {
        if (isSoftKeyboardOpen) { // 软键盘弹出
            setEmojiPanelHeight(keyboardHeightInPx);
            bottomLayout.setVisibility(View.VISIBLE);
            emojiPanel.setVisibility(View.GONE);

            emotionIcon.setImageResource(DrawableRes2.choose_emotion);

        } else {
            // emojiShown is set by onEmotionClick just before it closes the keyboard, so the panel
            // is only shown once the keyboard has gone; the flag is then cleared so a plain
            // keyboard close doesn't open it.
            if (emojiShown) {
                emotionIcon.setImageResource(DrawableRes2.publish_edit_keyboard);

                emojiPanel.setVisibility(View.VISIBLE);
                emojiPanel.show(rootView);
                emojiShown = false;
            }
            // With neither the keyboard nor the panel on screen, the bottom bar is hidden too.
            if (emojiPanel.getVisibility() == View.GONE) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Panel open: bring back the keyboard and hide the panel. Panel closed: close the keyboard and
     * set emojiShown, leaving onKeyboardChanged to show the panel when the keyboard reports
     * closed.
     */
    private void onEmotionClick(View view) {
        if (emojiPanel.getVisibility() == View.VISIBLE) { // 表情面板展开
            InputMethodUtils.showSoftInputForView(scoreEditText);

            emojiPanel.setVisibility(View.GONE);

            emotionIcon.setImageResource(DrawableRes2.choose_emotion);
        } else { // 表情面板隐藏
            // Keyboard calls are skipped when the activity is no longer alive.
            if (DialogHelper.isActivityAlive(this)) {
                InputMethodUtils.hideSoftInputFromView(scoreEditText);

                emojiShown = true;
                emotionIcon.setImageResource(DrawableRes2.publish_edit_keyboard);
            }
        }
    }

    private void hideAndFinish() {
        hideInputKeyBoard(scoreEditText);
        finish();
    }

    /**
     * Defaults: score 0, scoreType 1, scoreFrom -1; targetId and tagId may be null, and a null
     * targetId ends the screen in onNewCreate.
     */
    private void getIntentData() {
        Intent intent = getIntent();

        this.score = intent.getIntExtra("STR_MSG_SCORE", 0);

        this.scoreType = intent.getIntExtra("STR_SCORE_TYPE", 1);
        this.targetId = intent.getStringExtra("STR_SCORE_TARGET_ID");
        this.tagId = intent.getStringExtra("STR_TAG_ID");
        this.scoreFrom = intent.getIntExtra("STR_SCORE_FROM", -1);
        setReportContextId(targetId);

        // Records the score passed in, so doPublish can tell a changed score from an unchanged
        // one.
        initialScore = score;
        wasScored = score > 0;
    }

    private boolean emojiShown = false;
    private void onSubmitClick() {
        // Drops rapid repeated taps as decided by JumpHelper.allowClick.
        if (!JumpHelper.allowClick()) {
            return;
        }

        if (score == 0) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.please_choose_score));
            return;
        }
        // Empty text is allowed (score only); 1 to 14 characters after trimming are refused, e.g.
        // "good" with length 4; text made only of symbols is refused as well.
        String input = scoreEditText.getText().toString().trim();
        if (input.length() > 0 && input.length() < 15) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.score_topic_length));
            return;
        } else if (!StringFormatUtils.isBlank(input) && StringFormatUtils.isSymbolsOnly(input)) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.score_can_not_guan_shui));
            return;
        }

        // The rate check runs only after the checks above pass; the click report below is sent
        // whether or not the rate limit lets it through.
        if (checkPublishFrequency()) {
            doPublish();
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.score_frequency));
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("publish").withCategoryName("publish"));
    }

    private void initView() {
        bottomLayout = findViewById(ViewIds.bottom_layout);
        emotionIcon = findViewById(ViewIds.emotionIcon);

        publishLayout = findViewById(ViewIds.publish_layout);
        loadingLayout = findViewById(ViewIds.placeholder_loading);
        backLayout = findViewById(ViewIds.btn_actionbar_back);
        statusIcon = findViewById(ViewIds.score_status);
        statusText = findViewById(ViewIds.score_status_text);
        addCommentButton = findViewById(ViewIds.add_comment_btn);
        starView = findViewById(ViewIds.rank_layout);
        // Shows the score from the intent before the listeners are attached.
        starView.setScore(score);
        scoreEditText = findViewById(ViewIds.et_score);
        contentNumText = findViewById(ViewIds.content_num);

        TextView title = findViewById(ViewIds.tv_actionbar_title);

        emojiPanel = findViewById(ViewIds.emotion_panel);

        scoreEditText.setHintTextColor(getResources().getColor(ColorRes2.light_grey));
        addCommentButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        scoreEditText.setOnTouchListener(this);
        starView.setScoreSelectListener(this);

        // Shows an n/2000 counter while text is present and hides it when empty.
        scoreEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                if (len > 0) {
                    contentNumText.setVisibility(View.VISIBLE);
                    contentNumText.setText(len + "/2000");
                } else {
                    contentNumText.setVisibility(View.GONE);
                }
                // Over 2000 characters, e.g. a paste that makes 2003, the text is cut to its first
                // 2000 and the cursor moved to the end; setText runs this watcher again, but with
                // length 2000 it stops there.
                if (len > 2000) {
                    ToastHelper.showErrorToast("不能超过2000个字符");
                    scoreEditText.setText(s.subSequence(0, 2000));
                    scoreEditText.setSelection(2000);
                }
            }
        });

        emojiPanel.setStyle(1);
        emojiPanel.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        emojiPanel.setIReport(this);
        // Links the emoji panel to the text field so picked emoji go into scoreEditText.
        emojiPanel.setupWithEditTex(scoreEditText);
    }

    /**
     * Used when the score changed: with text, score and text go in one request; with blank text
     * only the score is sent.
     */
    private void publishScore() {
        description = scoreEditText.getText().toString().trim();
        if (!StringFormatUtils.isBlank(description)) {
            publishScoreWithType(scoreType);
        } else { //只加分
            publishScoreOnly(scoreType);
        }
    }

    /**
     * Used when the score is unchanged: with text only the comment is sent; blank text means there
     * is nothing to send, so the success path runs at once.
     */
    private void publishText() {
        description = scoreEditText.getText().toString().trim();
        if (!StringFormatUtils.isBlank(description)) {
            publishComment();
        } else {
            onListEnd();
        }
    }

    /**
     * Values of 0 or below are ignored, so a missing score leaves the default status row
     * untouched; a positive one also updates this.score.
     */
    private void setScoreUi(int score) {
        if (score > 0) {//设置一个默认分
            this.score = score;
            starView.setScore(score);
            statusIcon.setImageResource(getScoreIconRes(score));
            statusText.setText(getScoreText(score));
            statusText.setTextColor(getResources().getColor(ColorRes2.text_color_3));
        }
    }

    private void gotoFinishPage() {
        SolriNiaCardDataBean solriNiaCardDataBean = new SolriNiaCardDataBean();
        solriNiaCardDataBean.setTargetID(targetId);
        solriNiaCardDataBean.setTargetType(scoreType);
        solriNiaCardDataBean.setGrade(score);
        solriNiaCardDataBean.setTagId(getTagId());
        // A user scoring for the first time adds one to the total: e.g. a total of 9 becomes 10; a
        // re-score keeps 9.
        int count;
        if (wasScored) {
            count = presenter.getGradeTotalCount();
        } else {
            count = presenter.getGradeTotalCount() + 1;
        }
        solriNiaCardDataBean.setTotalCount(count);
        solriNiaCardDataBean.setDescription(description);
        String dataJson = JsonUtils.toJson(solriNiaCardDataBean);
        // The data travels as JSON inside a Bundle, which is in turn stored in the intent under
        // the finish page's bundle key.
        Bundle bundle = new Bundle();
        bundle.putString(ScorePublishFinishActivity.Companion.getDataKey(), dataJson);
        Intent intent = new Intent(this, ScorePublishFinishActivity.class);
        intent.putExtra(ScorePublishFinishActivity.Companion.getBundleKey(), bundle);
        startActivity(intent);

    }

    /**
     * Requests grade info only when connected and before onPageSelected has run, so network
     * changes after that trigger nothing.
     */
    private void loadGradeInfo() {
        if (NetworkStateManager.getInstance().isConnected() && !hasScored) {
            presenter.loadGradeRight(targetId);
        }
    }

    private void registerListener() {
        NetworkStateManager.getInstance().addListener(this);
    }

    private void unregisterListener() {
        NetworkStateManager.getInstance().removeListener(this);
    }

    @Override
    public void onBlankShown() {
        // Shows the countdown dialog with the presenter's description, tip and head image; the
        // confirm action does nothing more.
        DialogHelper.showScoreCountdownDialog(this, presenter.getGradeDescription(), presenter.getGradeTip(), presenter.getGradeQqHead(), new CommonDialog.PositiveClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    @Override
    public void onQueryChanged(String query) {
        // Only scoreType 1 stores the hide display state for the target and reports the topic with
        // the given query.
        if (scoreType == 1) {
            ComicScoreFacade.INSTANCE.saveGrade(targetId, GradeInfo.Companion.getGRADE_INFO_DISPLAY_HIDE());
            TopicBeaconReporter.reportTopic(new TopicBeaconReporter.TopicParams(query, "score", getReportPageRefer(), "default"));
        }
    }

    /**
     * Fills the status row from grade data. When no score is set yet and scoreType is 1, it shows
     * the user's ordinal: with page 3, it reads 3 for someone who scored this target before and 4
     * otherwise. The user's existing grade is then applied through setScoreUi.
     */
    @Override
    public void onPageSelected(int page) {
        hasScored = true;
        if (statusText != null && score <= 0 && scoreType == 1) {
            statusText.setText("这是你的第" + (wasScored ? page : page + 1) + "部评分漫画");
            statusText.setTextColor(getResources().getColor(ColorRes2.text_color_c));
        }
        setScoreUi(presenter.getGradeUserGrade());
    }

    public void showContent() {
        if (publishLayout != null) {
            publishLayout.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The views may still be null if a score arrives before initView; then the score is not stored
     * either.
     */
    @Override
    public void onScoreSelected(int score) {
        if (statusIcon == null || statusText == null)
            return;
        statusIcon.setImageResource(getScoreIconRes(score));
        statusText.setText(getScoreText(score));
        this.score = score;
    }

    /**
     * E.g. opened with 8 and submitted with 8 sends only the text; opened with 0 or 8 and
     * submitted with 6 sends the new score.
     */
    protected void doPublish() {
        if (initialScore == score) {//分数没有变化
            publishText();
        } else {//重新打分
            publishScore();
        }
    }

    @Override
    public void onLoadMore() {
        // Both buttons close the screen; confirm first follows the weekly-task jump.
        DialogHelper.showUpgradeDialog(this, presenter.getGradeDescription(), presenter.getGradeTip(), presenter.getGradeQqHead(), new CommonDialog.PositiveClickListener() {
            @Override
            public void onClick() {
                jumpToAction();
                finish();
            }
        }, new CommonDialog.NegativeClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Success path: show the content, report success, close the keyboard and broadcast
     * ScoreSuccessEvent.
     */
    @Override
    public void onListEnd() {
        showContent();
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.success_grade));
        hideInputKeyBoard(scoreEditText);
        EventBus.getDefault().post(new ScoreSuccessEvent(score, targetId, scoreFrom, wasScored));
        // A negative local score for the target is reset to 0, and the finish page is opened, only
        // for scoreType 1.
        if (scoreType == 1) {
            int localScore = ComicScoreFacade.INSTANCE.getScore(targetId, ComicScoreFacade.INSTANCE.getScoreType());
            if (localScore < 0) {
                ComicScoreFacade.INSTANCE.saveScore(targetId, 0, ComicScoreFacade.INSTANCE.getScoreType());//清除本地保存的分数
            }
        }
        if (scoreType == 1) {
            gotoFinishPage();
        }
        // Counts this send and restarts the rate-limit window that checkPublishFrequency reads.
        int count = AppPreferences.getLastScoreSendCount();
        LogUtil.d(("ScorePublishActivity"), "addScoreSuccess count = " + count);
        AppPreferences.setLastScoreSendCount(count + 1);
        AppPreferences.setLastScoreSendTime(System.currentTimeMillis());
        finish();
    }

    /**
     * Failure path: the screen stays open, showing msg if present or a generic failure text.
     */
    @Override
    public void onItemSelected(String msg) {
        showContent();
        hideInputKeyBoard(scoreEditText);
        if (!StringFormatUtils.isEmptyOrNull(msg)) {
            ToastHelper.showErrorToast(msg);
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.fail_grade));
        }
    }

    protected void publishScoreOnly(int type) {
        presenter.addScore(targetId, score, String.valueOf(type));
    }

    /**
     * Each network change retries loadGradeInfo, which still checks connection and hasScored.
     */
    @Override
    public void netWorkChange(int type) {
        loadGradeInfo();
    }

    /**
     * Re-reads the trimmed text. scoreType 1 publishes a topic carrying the score as extra info
     * and tagId; other types send a plain novel comment.
     */
    protected void publishComment() {
        description = scoreEditText.getText().toString().trim();
        if (scoreType == 1) {
            PublishTopicParams params = new PublishTopicParams();
            params.setExtraType("3");
            params.setContent(description);
            params.setExtraInfo(String.valueOf(score));
            params.setTagId(getTagId());
            presenter.publishTopic(params);
        } else {
            presenter.sendNovelComment(targetId, description);
        }
    }

    /**
     * Like getScoreIconRes, only 2, 4, 6, 8 and 10 get their own label; other values get the
     * default label.
     */
    private String getScoreText(int score) {
        String scoreTxt;
        switch (score) {
            case 2:
                scoreTxt = "糟糕";
                break;
            case 4:
                scoreTxt = "失望";
                break;
            case 6:
                scoreTxt = "还行";
                break;
            case 8:
                scoreTxt = "超棒";
                break;
            case 10:
                scoreTxt = "完美";
                break;
            default:
                scoreTxt = "一般";
                break;
        }
        return scoreTxt;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.add_comment_btn) {
            onSubmitClick();
        } else if (v.getId() == ViewIds.btn_actionbar_back) {
            hideAndFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the network listener added in onNewCreate.
        super.onDestroy();
        unregisterListener();
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        //判断用户是否已登陆
        checkLogin();
        // Extras must be read before the target id check and before setScoreUi uses score.
        getIntentData();
        if (!hasTargetId()) {
            finish();
            return;
        }
        // The presenter must exist before loadGradeInfo, and initView must run before
        // bindListeners and setScoreUi, which use the views it finds.
        presenter = new ScorePublishPresenter(this);
        rootView = getLayoutInflater().inflate(LayoutRes2.activity_scorepublish, null);
        setContentView(rootView);
        initView();
        bindListeners();
        setScoreUi(score);
        loadGradeInfo();
        // Registered last, after the first load request, so netWorkChange only sees a fully built
        // screen.
        registerListener();
    }

    /**
     * Opens the keyboard when the finger lifts; returning false lets the EditText still handle the
     * touch itself, such as focus and cursor placement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showInputKeyBoard(scoreEditText);
        }
        return false;
    }

    /**
     * Type 1 sends score, comment text, tag id and the score again as extra info in one request;
     * other types send score and text only.
     */
    protected void publishScoreWithType(int type) {
        if (type == 1) {
            presenter.addComicScoreAndComment(targetId, String.valueOf(type), score, String.valueOf(1), "3", description, String.valueOf(score), getTagId());
        } else {
            presenter.addNovelScoreAndComment(targetId, String.valueOf(type), score, description);
        }
    }

    /**
     * Nothing to do when a list load starts.
     */
    @Override
    public void onListStart() {

    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "ScorePage";
    }

    /**
     * Notifies SilentCallMonitor of the interaction before the normal handling.
     */
    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
