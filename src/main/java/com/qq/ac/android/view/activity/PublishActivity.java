/*
 * Lets the user compose and publish a topic or tagged post made of text with emoji, optional
 * images or one video, and chosen tags. onNewCreate reads intent extras, filling gaps from
 * PublishDefaults. It then runs initViews, bindListeners and initPublishType in that order; the
 * last one creates the presenter, reads the media config and restores the draft for the current
 * mode. On publish, validateAndPublish picks a path: a video goes to VideoUploadService, images go
 * through ImageUploadManager and come back as events to onImageUpload, which sends the topic once
 * every image is uploaded, and plain text goes straight to the presenter. mediaSelector holds the
 * chosen media, mediaList mirrors it for the grid, and leaving the screen saves a draft keyed by
 * mode.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.R;
import com.qq.ac.android.helper.keyboard.EmotionKeyboard;
import com.qq.ac.android.helper.topic.TopicTypeUtil;
import com.qq.ac.android.adapter.PublishImageDragAdapter;
import com.qq.ac.android.event.model.ImageUploadEvent;
import com.qq.ac.android.event.model.RefreshScoreEvent;
import com.qq.ac.android.bean.BaseMediaEntity;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.bean.Tag;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.VideoMediaEntity;
import com.qq.ac.android.bean.httpresponse.GetPostTagListResponse;
import com.qq.ac.android.bean.httpresponse.TopicAddResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityHelper;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.common.MediaEntityRepository;
import com.qq.ac.android.library.db.facade.PublishDraftDb;
import com.qq.ac.android.library.db.facade.TopicRecordDb;
import com.qq.ac.android.library.manager.ImageUploadManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.PublishConfigManager;
import com.qq.ac.android.library.manager.PublishRecordManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.AppPrefs;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.ContentRepeatChecker;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.FileConst;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.IdGenerator;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.MediaSelectManager;
import com.qq.ac.android.library.util.MtaUtils;
import com.qq.ac.android.library.util.PublishDefaults;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.UgcUtil;
import com.qq.ac.android.presenter.TopicPublishPresenter;
import com.qq.ac.android.service.VideoUploadService;
import com.qq.ac.android.utils.EmojiUtil;
import com.qq.ac.android.view.ComplexTextView;
import com.qq.ac.android.view.EmotionPopupWindow;
import com.qq.ac.android.view.IdentityVerifyView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SuperTagEditText;
import com.qq.ac.android.view.fragment.dialog.ConfirmDialog;
import com.qq.ac.android.view.fragment.dialog.TagSelectDialog;
import com.qq.ac.android.view.interfacev.PublishView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishActivity extends BaseActionBarActivity implements PublishView {
    public static String defaultComicId = "1";

    @BindView
    LinearLayout actionbarBack;

    @BindView
    TextView actionbarTitle;

    @BindView
    TextView conventionView;

    private View rootView;

    @BindView
    RelativeLayout mainContainer;

    @BindView
    RelativeLayout tagContainer;

    @BindView
    RelativeLayout contentContainer;

    @BindView
    SuperTagEditText contentEditor;

    @BindView
    RelativeLayout videoContainer;

    @BindView
    ImageView videoCover;

    @BindView
    ImageView deleteVideo;

    @BindView
    ImageView videoPlayIcon;

    @BindView
    RelativeLayout btnContainer;

    @BindView
    ThemeIcon emotionIcon;

    @BindView
    LinearLayout emotionBtn;

    @BindView
    LinearLayout voteBtn;

    @BindView
    LinearLayout scoreBtn;

    @BindView
    ThemeTextView publishBtn;

    @BindView
    RecyclerView recycleView;

    /**
     * Required for a normal topic (type "1"), otherwise onNewCreate finishes the screen. Every
     * other type is forced to "1", which also hides the score button.
     */
    protected String comicId;

    /**
     * Topic type as a decimal string. "7" is the fallback, "7" and "5" count as tag topics, and
     * "1" is a normal topic.
     */
    private String topicType;

    private String superTopicId;

    private String superTopicTitle;

    /**
     * Passed to TopicTypeUtil to decide video mode (isVideoMode) and recommended mode
     * (isRecommendedTopic).
     */
    private int originalTopicType;

    private String topicContent;

    private ArrayList<Tag> initialTags;

    /**
     * Verification state read by the editor's touch listener. It starts at 0, becomes -126 on an
     * invalid token, -1 on a failed verification and 2 after success or phone binding.
     */
    private int inputState = 0;

    /**
     * Stays -1 unless initSendType finds a recommended topic, where it becomes 1. It is stored
     * with every draft record.
     */
    private int sendType = -1;


    private PublishImageDragAdapter imageAdapter;

    private EmotionPopupWindow emotionPopup;

    @BindView
    IdentityVerifyView identityVerifyView;

    @BindView
    LoadingCat placeholderLoading;

    @BindView
    LinearLayout tagsParent;

    private View addTagView;

    @BindView
    TextView wordCount;

    @BindView
    RelativeLayout wordCountContainer;

    /**
     * Queue of tips for the word counter. showWordTip removes the head each time, so each tip is
     * shown at most once per screen.
     */
    private List wordTips;

    private TopicPublishPresenter publishPresenter;

    /**
     * Set only in initPublishType from PublishConfigManager. Both stay false for topic types other
     * than "7", "5" and "1".
     */
    private boolean imageEnabled = false;

    private boolean videoEnabled = false;

    private TagSelectDialog tagDialog = null;

    /**
     * Tags loaded from the server. They are the choices offered by the tag dialog and are
     * forwarded to the vote screen.
     */
    private ArrayList<Tag> remoteTags = new ArrayList<>();

    /**
     * Tags currently attached to the post. refreshTagViews replaces the whole list and
     * removeTagView removes single entries; it is saved in drafts and sent as joined ids.
     */
    private List<Tag> selectedTags = new ArrayList<>();

    /**
     * Backing list for the image grid, refilled from mediaSelector by showImageList. Dragging
     * reorders this list first, and mediaSelector is then rebuilt from it.
     */
    private List mediaList = new ArrayList();

    /**
     * Set when the text topic is submitted. saveDraft does nothing while it is true, so a draft is
     * not written over a post that is being sent.
     */
    private boolean submitting = false;

    /**
     * True for the 5 seconds a tip occupies the counter. The text watcher does not overwrite the
     * counter during that time.
     */
    private boolean wordTipShowing = false;

    /**
     * Created on the UI thread, so the delayed finish and close runnables run there.
     */
    private Handler handler = new Handler();

    /**
     * Video path taken from the intent. It is used only in video mode; otherwise the video comes
     * from mediaSelector.
     */
    private String videoPath = null;

    private MediaSelectManager mediaSelector = new MediaSelectManager();

    /**
     * Image entities keyed by id. Upload state survives reselection through syncMediaEntities, and
     * upload events update it.
     */
    private HashMap<String, ImageMediaEntity> mediaCache = new HashMap<>();


    /**
     * Reads the launch parameters, then builds the screen. The three init calls at the end depend
     * on topicType and comicId being resolved first.
     */
    @Override
    public void onNewCreate(Bundle savedBundle) {
        rootView = getLayoutInflater().inflate(R.layout.activity_publish, null);
        setContentView(rootView);
        ButterKnife.bind(this);

        // Any exception while reading extras is swallowed and initialization continues with
        // whatever fields were set. Only the missing-comic-id case below ends the method early.
        try {
            Intent intent = getIntent();
            topicType = intent.getStringExtra("STR_MSG_TOPIC_TYPE");
            comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
            superTopicId = intent.getStringExtra("STR_SUPER_TOPIC_ID");
            superTopicTitle = intent.getStringExtra("STR_SUPER_TOPIC_TXT");
            initialTags = intent.getParcelableArrayListExtra("STR_MSG_TIPIC_TAGS");
            topicContent = intent.getStringExtra("STR_MSG_TOPIC_CONTENT");
            videoPath = intent.getStringExtra("STR_NEW_VIDEO_PATH");

            //默认配置
            originalTopicType = intent.getIntExtra("INT_ORIGINAL_TOPIC", 0);

            // Intent values take priority. PublishDefaults fills only the fields the intent left
            // null (or 0 for the original topic type).
            if (topicType == null && PublishDefaults.topicType != null) {
                topicType = PublishDefaults.topicType;
            }

            if (superTopicId == null && PublishDefaults.superTopicId != null) {
                superTopicId = PublishDefaults.superTopicId;
            }

            if (superTopicTitle == null && PublishDefaults.superTopicTitle != null) {
                superTopicTitle = PublishDefaults.superTopicTitle;
            }

            // A single default tag is wrapped in a list so that initViews can treat it like tags
            // passed by the intent.
            if (initialTags == null && PublishDefaults.tag != null) {
                initialTags = new ArrayList<>();
                initialTags.add(PublishDefaults.tag);
            }

            if (originalTopicType == 0
                    && PublishDefaults.originalTopic != 0) {
                originalTopicType = PublishDefaults.originalTopic;
            }

            // With no type from either source, the screen behaves as a tag topic ("7").
            if (StringUtil.isEmpty(topicType)) {
                topicType = String.valueOf(7);
            }

            initSendType();

            // A normal topic cannot be posted without a comic id, so the screen closes before any
            // view is initialised. All other types publish under comic id "1".
            if (isNormalTopic()) {
                if (StringUtil.isEmpty(comicId)) {
                    finish();
                    return;
                }
            } else {
                comicId = "1";
            }
        } catch (Exception e) {
            //ignore
        }

        // Views must be bound before listeners are attached. initPublishType comes last because
        // loading the draft writes into the editor and the media grid.
        initViews();
        bindListeners();
        initPublishType();
    }

    @Override
    public String getMtaPageId() {
        return "TopicPublishPage";
    }

    /**
     * The media grid is rebuilt on every resume, so selections made in the picker or preview
     * activities appear when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshMediaView();
        identityVerifyView.showKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerEventBus in initViews, so upload and score events stop arriving once
        // the screen is destroyed.
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Sets the title, tag row, initial editor text, image grid and buttons according to the topic
     * mode.
     */
    private void initViews() {
        // Three tips are queued. They are shown one after another as the text grows past 50
        // characters.
        wordTips = new ArrayList();
        wordTips.add("啊咧~突然就写了这么多字，再写点儿？");
        wordTips.add("哇好棒棒哦！");
        wordTips.add("少侠好文笔呀~");

        // Only the first initial tag is shown and selected, followed by the add-tag button that
        // opens the tag dialog.
        if (isTagTopic()) {
            //create title
            actionbarTitle.setText("发表帖子");
            identityVerifyView.setTitle("帖子");
            tagContainer.setVisibility(View.VISIBLE);

            //add the initial tag and the add-tag button
            if (initialTags != null && initialTags.size() > 0) {
                tagsParent.addView(createTagView(initialTags.get(0)));
                selectedTags.add(initialTags.get(0));
            }
            tagsParent.addView(createAddTagButton());
        } else {
            //create title
            actionbarTitle.setText("发表话题");
            identityVerifyView.setTitle("话题");
        }

        //create initial content
        if (!StringUtil.isEmpty(topicContent)) {
            // Content passed in the intent wins. In super topic mode the editor starts with the
            // title plus a space instead.
            contentEditor.setText(topicContent);
        } else if (isSuperTopicMode()) {
            // The field itself now includes the trailing space, so every later length calculation
            // uses it. For example, "#abc#" becomes "#abc# ", so the cursor and superTagLength are
            // set to 6.
            superTopicTitle = superTopicTitle + " ";
            contentEditor.hasSuperTag = true;
            contentEditor.setText(superTopicTitle);
            contentEditor.setSelection(superTopicTitle.length());
            contentEditor.superTagLength = superTopicTitle.length();
        }
        contentEditor.setMovementMethod(ScrollingMovementMethod.getInstance());
        EmojiUtil.bindEmoji(contentEditor);

        //createImageList && video List
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragCallback());
        // Long-press drag is disabled in ItemDragCallback. The helper is handed to the adapter,
        // which can start drags explicitly.
        itemTouchHelper.attachToRecyclerView(recycleView);
        // The image grid has three columns.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(this, 3);
        recycleView.setLayoutManager(gridlayoutManager);
        imageAdapter = new PublishImageDragAdapter(this, itemTouchHelper);
        recycleView.setAdapter(imageAdapter);

        if (isSuperTopicMode()) {
            // The span over the title is applied 400 ms later rather than immediately after
            // setText.
            contentEditor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentEditor.getEditableText() != null) {
                        applySuperTagSpan(contentEditor.getEditableText());
                    }
                }
            }, 400);
        }

        //create buttons
        if (!StringUtil.isBlank(comicId) && !"1".equals(comicId)) {
            scoreBtn.setVisibility(View.VISIBLE);
        } else {
            scoreBtn.setVisibility(View.GONE);
        }

        showConvention();

        registerEventBus();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Routes every toolbar button through toolbarClickListener and installs the guards that keep
     * the super topic title intact.
     */
    private void bindListeners() {
        actionbarBack.setOnClickListener(toolbarClickListener);
        publishBtn.setOnClickListener(toolbarClickListener);
        voteBtn.setOnClickListener(toolbarClickListener);
        scoreBtn.setOnClickListener(toolbarClickListener);
        videoCover.setOnClickListener(toolbarClickListener);
        deleteVideo.setOnClickListener(toolbarClickListener);
        emotionBtn.setOnClickListener(toolbarClickListener);

        contentEditor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the backspace key-down while the cursor is inside or right after the
                // title, so the title cannot be deleted by backspace. All other keys pass through.
                return isSuperTopicMode() && contentEditor != null
                        && contentEditor.getSelectionStart() <= superTopicTitle.length()
                        && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });

        // Keyboard show and hide events drive the emotion popup. Its height is taken from the
        // measured keyboard height.
        new EmotionKeyboard(rootView)
                .setOnKeyboardStateListener((isShow, keyboardHeight) -> updateEmotionPopup(isShow, keyboardHeight));

        // In super topic mode this watcher undoes edits made inside the title, enforces the
        // 2000-character limit, keeps the last line in view and updates the word counter.
        contentEditor.addTextChangedListener(new TextWatcher() {
            int cursor;
            int deleteStart;
            int deleteCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the span to remove after the change. With the cursor inside the title
                // and start not 0, the `after` inserted characters at start are marked. With the
                // cursor at 0, the first `after` characters are marked and deleteStart is set to
                // -1.
                if (isSuperTopicMode()) {
                    cursor = contentEditor.getSelectionStart();
                    if (cursor < superTopicTitle.length() && cursor > 0) {
                        if (start != 0) {
                            deleteStart = start;
                            deleteCount = after;
                        }
                    } else if (cursor == 0) {
                        if (after < s.length()) {
                            deleteStart = -1;
                            deleteCount = after;
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deleteStart of 0 means nothing was recorded, and -1 means delete from the
                // beginning. The fields are reset afterwards, so each recorded change is undone
                // only once.
                if (deleteStart != 0 && cursor != -1) {
                    Editable editable = contentEditor.getText();
                    if (deleteStart == -1) {
                        editable.delete(0, deleteCount);
                    } else {
                        editable.delete(deleteStart, deleteStart + deleteCount);
                    }
                }
                deleteStart = 0;
                deleteCount = 0;
                cursor = 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In super topic mode the title, including its trailing space, is not counted
                // toward the limit or the counter.
                int length = s.length();
                if (isSuperTopicMode()) {
                    length = s.length() - superTopicTitle.length();
                    applySuperTagSpan(s);
                }

                //限制字数
                if (length > 2000) {
                    // The cut keeps the title plus 2000 characters. For example, a 6-character
                    // title and 2010 characters in total give a length of 2004, so maxLength =
                    // 2010 - 2004 + 2000 = 2006.
                    int maxLength = s.length() - length + 2000;
                    ToastHelper.showText(getResources().
                            getString(R.string.topic_publish_over_length_tips, 2000));
                    // setText runs this watcher again, this time with a length of exactly 2000, so
                    // the cut happens only once.
                    contentEditor.setText(s.subSequence(0, maxLength));
                    contentEditor.setSelection(maxLength);
                }


                // 编辑文字内容过多的处理
                if (contentEditor.getLineCount() > 4) {
                    // Scrolls so the last line stays visible. For example, 10 lines of 40 px in a
                    // 300 px editor give 400 > 300 - 40 - 10 = 250, so it scrolls to 400 - 300 +
                    // 40 + 10 = 150.
                    int scrollAmount = contentEditor.getLineCount() * contentEditor.getLineHeight();
                    if (scrollAmount > (contentEditor.getHeight() - contentEditor.getLineHeight() - 10)) {
                        contentEditor.scrollTo(0, scrollAmount
                                - contentEditor.getHeight() + contentEditor.getLineHeight() + 10);
                    }
                }

                // 如果现在正在展示字数提示，不去显示字数
                if (!wordTipShowing) {
                    // All three ranges call showWordTip. Once the count reaches 50, each change
                    // made while no tip is showing uses up the next tip until the list is empty;
                    // after that the counter appears, capped at 2000.
                    if (length >= 50 && length < 100 && !wordTips.isEmpty()) {
                        showWordTip();
                    } else if (length >= 100 && length < 500 && !wordTips.isEmpty()) {
                        showWordTip();
                    } else if (length >= 500 && !wordTips.isEmpty()) {
                        showWordTip();
                    } else {
                        if (length > 2000) {
                            length = 2000;
                        }
                        wordCount.setText(length + "/2000");
                    }
                }

                // Runs after every change, including the trimming above.
                updatePublishButtonColor();
            }
        });

        contentEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the finger-up event is handled: the popup closes and the emotion icon is
                // reset before the verification state decides where input goes.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emotionIcon.setImageResource(R.drawable.choose_emotion);

                    if (emotionPopup != null && emotionPopup.isShowing()) {
                        emotionPopup.dismiss();
                    }

                    // Pushes the cursor out of the title before the keyboard opens.
                    restoreCursorPosition();

                    // While verification is pending (-126) or has failed (-1), the touch is
                    // consumed so the editor does not take input. Otherwise it returns false so
                    // the editor still handles the touch normally.
                    if (inputState == -126) {
                        contentEditor.clearFocus();
                        identityVerifyView.setVisibility(View.VISIBLE);
                        showInputKeyBoard(identityVerifyView.getFocusEditor());
                        return true;
                    } else if (inputState == -1) {
                        ActivityHelper.showVerifyDialog(getActivity(), true);
                        return true;
                    } else {
                        showInputKeyBoard(contentEditor);
                    }
                    return false;
                }
                return false;
            }
        });

        // Callbacks from the identity check started in initPublishType. They set inputState, which
        // the touch listener reads.
        identityVerifyView.setListener(new IdentityVerifyView.VerifyListener() {
            @Override
            public void onTokenInvalid() {
                inputState = -126;
                // The verify view and its keyboard appear 200 ms later rather than inside the
                // callback.
                identityVerifyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        identityVerifyView.setVisibility(View.VISIBLE);
                        showInputKeyBoard(identityVerifyView.getFocusEditor());
                    }
                }, 200);
            }

            @Override
            public void onVerifySuccess() {
                inputState = 2;
                contentEditor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInputKeyBoard(contentEditor);
                    }
                }, 200);
            }

            @Override
            public void onVerifyFailed() {
                inputState = -1;
                ActivityHelper.showVerifyDialog(getActivity(), true);
            }

            @Override
            public void onPhoneBound() {
                // A bound phone counts as verified, and onClearInput hides the verify view and its
                // keyboard.
                inputState = 2;
                onClearInput();
            }

            @Override
            public void onClearInput() {
                identityVerifyView.setVisibility(View.GONE);
                hideInputKeyBoard(identityVerifyView.getFocusEditor());
            }
        });
    }

    /**
     * Creates the popup the first time the keyboard appears, sized to the keyboard plus the
     * navigation bar. It is shown only by onEmotionClick and is closed whenever the keyboard
     * hides.
     */
    private void updateEmotionPopup(boolean isShow, int keyboardHeight) {
        if (isShow) {
            if (emotionPopup == null) {
                emotionPopup = new EmotionPopupWindow(getActivity(), contentEditor,
                        keyboardHeight + ScreenUtil.getNavigationBarHeight(PublishActivity.this));
                emotionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Tabs are made clickable again each time the popup closes.
                        emotionPopup.emotionTab.setClickable(true);
                        emotionPopup.switchTab.setClickable(true);
                    }
                });
            }
        } else {
            if (emotionPopup != null && emotionPopup.isShowing()) {
                emotionPopup.dismiss();
            }
        }
    }

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.actionbarBack) {
                onBackPressed();
            } else if (id == R.id.publishBtn) {
                submitPublish();
            } else if (id == R.id.voteBtn) {
                onVoteClick();
            } else if (id == R.id.scoreBtn) {
                onScoreClick();
            } else if (id == R.id.videoCover) {
                onVideoCoverClick();
            } else if (id == R.id.deleteVideo) {
                onDeleteVideoClick();
            } else if (id == R.id.emotionBtn) {
                onEmotionClick();
            }
        }
    };

    /**
     * Ignores clicks that ActivityJumper throttles and stops with a toast when no network is
     * available, before any validation runs.
     */
    private void submitPublish() {
        if (!ActivityJumper.isClickEnabled()) {
            return;
        }
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            ToastHelper.showMessageRes(this, R.string.net_error);
            return;
        }
        validateAndPublish();
    }

    private void onVoteClick() {
        // The keyboard is closed before the vote screen opens.
        hideInputKeyBoard(contentEditor);
        openVotePublish();
    }

    private void onScoreClick() {
        // Does nothing unless topic UGC is enabled. refreshScoreSuccessEvent later closes this
        // screen when a score event with this comic id and fromType 3 arrives.
        if (!UgcUtil.INSTANCE.isUgcEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
            return;
        }
        ActivityJumper.toComicScore(getActivity(), comicId, 1, 0, 3);
    }

    private void onVideoCoverClick() {
        // In video mode the intent's file is previewed. Otherwise the selected entity is previewed
        // with request code 300, which onActivityResult handles as a media selection result.
        if (isVideoMode()) {
            if (!BitmapUtil.isFileExists(videoPath)) {
                ToastHelper.showMessage(getActivity(), "选择的视频文件不存在！");
            } else {
                ActivityJumper.toVideoPreview(getActivity(), videoPath);
            }
        } else {
            VideoMediaEntity videoEntity = mediaSelector.getVideo();
            if (videoEntity != null) {
                if (!BitmapUtil.isFileExists(videoEntity.getPath())) {
                    ToastHelper.showMessage(getActivity(), "选择的视频文件不存在！");
                } else {
                    ActivityJumper.toMediaPreview(getActivity(), videoEntity.getId(), 1, 300);
                }
            }
        }
    }

    private void onDeleteVideoClick() {
        // Once mediaSelector holds no video, refreshMediaView falls back to the image grid where
        // images are enabled.
        clearVideo();
        refreshMediaView();
    }

    /**
     * Toggles between the emotion panel and the keyboard. The popup is created only when the
     * keyboard first appears, so before that a tap just opens the keyboard.
     */
    private void onEmotionClick() {
        if (emotionPopup != null && emotionPopup.isShowing()) {
            emotionPopup.dismiss();
            emotionIcon.setImageResource(R.drawable.choose_emotion);
        } else {
            if (ActivityHelper.isActivityAlive(getActivity())) {
                showInputKeyBoard(contentEditor);
                if (emotionPopup != null) {
                    emotionPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
                emotionIcon.setImageResource(R.drawable.choose_keyboard);
            }
        }
    }

    /**
     * The span covers the title without its trailing space. For "#abc# " it spans 0 to 5, and only
     * when the text is longer than 5 characters.
     */
    private void applySuperTagSpan(Editable editable) {
        ComplexTextView.ContentSpan span = new ComplexTextView.ContentSpan(null, null);
        if (superTopicTitle.length() - 1 > 0 && superTopicTitle.length() - 1 < editable.length()) {
            editable.setSpan(span, 0, superTopicTitle.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void updatePublishButtonColor() {
        // The button takes the active colour as soon as the trimmed text has one character. In
        // super topic mode the title counts toward this.
        if (contentEditor.getText().toString().trim().length() >= 1) {
            publishBtn.setTextColor(getResources().getColor(R.color.product_color_default));
        } else {
            publishBtn.setTextColor(getResources().getColor(R.color.text_color_c));
        }
    }

    /**
     * Shows the next tip in the counter for 5 seconds, then writes back the current count (without
     * the title) if the activity is still alive.
     */
    private void showWordTip() {
        if (wordTips == null || wordTips.size() <= 0) {
            return;
        }

        String tip = (String) wordTips.remove(0);
        wordCount.setText(tip);
        wordTipShowing = true;
        wordCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityHelper.isActivityAlive(PublishActivity.this)) {
                    int lenght = contentEditor.length();
                    if (isSuperTopicMode()) {
                        lenght = contentEditor.length() - superTopicTitle.length();
                    }
                    wordCount.setText(lenght + "/2000");
                    wordTipShowing = false;
                }
            }
        }, 5000);
    }

    /**
     * Creates the presenter once, starts the identity check, requests server tags for tag topics,
     * then reads media permissions and image compression settings before the draft is restored.
     */
    private void initPublishType() {
        if (null == publishPresenter) {
            publishPresenter = new TopicPublishPresenter(this);
        }
        identityVerifyView.checkIdentityWithScene(topicType);

        if (isTagTopic()) {
            // The result arrives asynchronously in onPostTagListLoaded.
            publishPresenter.loadPostTagList();
        }

        if (topicType.equals(String.valueOf(7)) || topicType.equals(String.valueOf(5))) {
            imageEnabled = PublishConfigManager.INSTANCE.isTagTopicImageEnabled();
            videoEnabled = PublishConfigManager.INSTANCE.isTagTopicVideoEnabled();
            // Compression width, height and quality in FileConst are replaced only when the config
            // gives a positive value; otherwise the existing values stay.
            if (PublishConfigManager.INSTANCE.getImageCompressWidth() > 0) {
                FileConst.imageCompressWidth = PublishConfigManager.INSTANCE.getImageCompressWidth();
            }

            if (PublishConfigManager.INSTANCE.getImageCompressHeight() > 0) {
                FileConst.imageCompressHeight = PublishConfigManager.INSTANCE.getImageCompressHeight();
            }

            if (PublishConfigManager.INSTANCE.getImageCompressQuality() > 0) {
                FileConst.imageCompressQuality = PublishConfigManager.INSTANCE.getImageCompressQuality();
            }
        } else if (topicType.equals(String.valueOf(1))) {
            // normal topic
            imageEnabled = PublishConfigManager.INSTANCE.isNormalTopicImageEnabled();
            videoEnabled = PublishConfigManager.INSTANCE.isNormalTopicVideoEnabled();
        }

        // Runs after the media flags are set because loadDraft restores images and video only
        // where they are enabled.
        loadDraft();
    }

    /**
     * Rebuilds the media area in priority order: the intent video in video mode, then a selected
     * video when both media kinds are enabled, then the image grid. With images disabled outside
     * video mode, the grid is simply left empty.
     */
    private void refreshMediaView() {
        imageAdapter.clear();
        if (isVideoMode()) {
            showVideoCover();
        } else if (videoEnabled && imageEnabled) {
            if (mediaSelector.getVideoCount() > 0) {
                showVideoCoverFromEntity();
            } else {
                showImageList();
            }
        } else if (imageEnabled) {
            showImageList();
        }
    }

    /**
     * Uses the intent's video file. If the file is missing, nothing changes.
     */
    private void showVideoCover() {
        if (!BitmapUtil.isFileExists(videoPath)) {
            return;
        }
        Bitmap bitmap = BitmapUtil.getVideoThumbnail(videoPath);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            // A landscape thumbnail fills the screen width minus 16 dp on each side, with height
            // scaled to match. For example, 1920x1080 on a 1080 px screen at 3x density gives
            // width 984 and height 1080 * 984 / 1920 = 553. Portrait uses a fixed 108x192 dp box
            // on the left.
            if (width > height) {
                int realWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16f) * 2;
                int realHeight = height * realWidth / width;
                params.width = realWidth;
                params.height = realHeight;
                params.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                params.width = ScreenUtil.dp2px(108f);
                params.height = ScreenUtil.dp2px(192f);
                params.gravity = Gravity.LEFT;
            }
            videoContainer.setLayoutParams(params);
            videoCover.setImageBitmap(bitmap);
        }

        recycleView.setVisibility(View.GONE);
        // In video mode the video came from the intent, so the delete button is hidden.
        deleteVideo.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same sizing as showVideoCover, for a video chosen in the picker. The delete button's
     * visibility is left as it is.
     */
    private void showVideoCoverFromEntity() {
        VideoMediaEntity videoEntity = mediaSelector.getVideo();
        if (videoEntity == null || !BitmapUtil.isFileExists(videoEntity.getPath())) {
            return;
        }
        Bitmap bitmap = BitmapUtil.getVideoThumbnail(videoEntity.getPath());
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            if (width > height) {
                int realWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(16f) * 2;
                int realHeight = height * realWidth / width;
                params.width = realWidth;
                params.height = realHeight;
                params.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                params.width = ScreenUtil.dp2px(108f);
                params.height = ScreenUtil.dp2px(192f);
                params.gravity = Gravity.LEFT;
            }
            videoContainer.setLayoutParams(params);
            videoCover.setImageBitmap(bitmap);
        }

        recycleView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
    }

    private void showImageList() {
        // mediaList is refilled rather than replaced, so the adapter keeps working with the same
        // list that ItemDragCallback reorders.
        mediaList.clear();
        mediaList.addAll(mediaSelector.getImages());
        imageAdapter.setItems(mediaList);
        updateAddMediaEntry();
        recycleView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
    }

    public void updateAddMediaEntry() {
        // The add entry appears only below FileConst.maxImageCount. It is the video-capable entry
        // when video is enabled.
        if (mediaSelector.getImageCount() < FileConst.maxImageCount) {
            if (videoEnabled) {
                imageAdapter.addItem("addVideo");
            } else {
                imageAdapter.addItem("addPicture");
            }
        }
    }

    public void openMediaPicker(String selectMediaType, int requestCode) {
        ActivityJumper.toMediaSelectPage(this, mediaSelector, selectMediaType, requestCode);
    }

    private boolean isVideoMode() {
        return TopicTypeUtil.isVideoTopic(originalTopicType);
    }

    private boolean isRecommendedTopic() {
        return TopicTypeUtil.isRecommendTopic(originalTopicType);
    }

    private boolean isNormalTopic() {
        return String.valueOf(1).equals(topicType);
    }

    /**
     * Sets sendType to 1 for recommended topics and otherwise leaves it at -1.
     */
    private int initSendType() {
        if (isRecommendedTopic()) {
            sendType = 1;
        }

        return -1;
    }

    private boolean isSuperTopicMode() {
        // Super topic mode needs a tag topic plus both a super topic id and a title.
        return isTagTopic() && !StringUtil.isEmpty(superTopicId)
                && !StringUtil.isEmpty(superTopicTitle);
    }

    private boolean isTagTopic() {
        return String.valueOf(7).equals(topicType)
                || String.valueOf(5).equals(topicType);
    }

    private void restoreCursorPosition() {
        if (isSuperTopicMode()) {
            int cursor = contentEditor.getSelectionStart();
            int size = superTopicTitle.length();
            // For example, with a 6-character title and the cursor at 2, the cursor moves to 6.
            if (cursor < size) {
                contentEditor.setSelection(size);
            }
        }
    }

    /**
     * Checks content rules, then dispatches to one of three publish paths: video, images or text.
     * The analytics action is reported after dispatch, including when only the confirmation dialog
     * is shown.
     */
    private void validateAndPublish() {
        // Trimmed text that still includes the title. It is used both for the length check and for
        // the repeat and flooding checks.
        String hei = contentEditor.getText().toString().trim();
        int len = hei.length();

        if (isSuperTopicMode()) {
            len -= superTopicTitle.length();
        }

        // Length is counted without the title in super topic mode, so a post holding only the
        // title counts as empty.
        if (len <= 0) {
            ToastHelper.showMessage(this, "内容不能为空！");
            return;
        }

        // Identical content sent again under the same comic id is refused. onTopicAddSuccess
        // records the content for this check.
        if (len > 0 && ContentRepeatChecker.isRepeated(comicId, hei)) {
            ToastHelper.showMessageRes(getActivity(), R.string.can_not_send_same_content_in_time);
            return;
        }

        if (len > 0 && StringUtil.isFlooding(hei)) {
            ToastHelper.showMessageRes(getActivity(), R.string.danmu_can_not_guan_shui);
            return;
        }

        hideInputKeyBoard(contentEditor);
        // A video from the intent or from the picker is uploaded right away on Wi-Fi. On other
        // networks the user confirms first through dialogCallback.
        if (isVideoMode()) {
            if (NetworkManager.getInstance().isWifi()) {
                uploadVideoTopic();
            } else {
                showSendConfirmDialog();
            }
        } else if (mediaSelector.getVideoCount() > 0) {
            if (NetworkManager.getInstance().isWifi()) {
                uploadVideoTopic();
            } else {
                showSendConfirmDialog();
            }
        } else if (mediaSelector.getImageCount() > 0) {
            // Images are uploaded first; the topic itself is sent from onImageUpload once all have
            // finished.
            uploadImageTopics();
        } else {
            sendTextTopic();
        }

        MtaUtils.reportAction("CommunityPage", -1, null, -1, null, -1,
                "{action:{name:\"topic/publish\"}}", null, null);
    }

    /**
     * 多媒体管理器缓存 -> 最新的多媒体列表
     */
    private void syncMediaEntities() {
        // Entities that are still selected take their previous state from the old cache by id, and
        // deselected ones drop out of the cache.
        HashMap<String, ImageMediaEntity> oldEntities = new HashMap<>(mediaCache);
        mediaCache.clear();

        ImageMediaEntity oldEntity;
        for (ImageMediaEntity entity : mediaSelector.getImages()) {
            oldEntity = oldEntities.get(entity.getId());
            if (oldEntity != null) {
                entity.copyFrom(oldEntity);
            }
            mediaCache.put(entity.getId(), entity);
        }
    }

    /**
     * 更新多媒体缓存
     */
    private void updateImageUploadState(String entityId, int uploadState) {
        // Ids not in the cache are ignored.
        ImageMediaEntity entity = mediaCache.get(entityId);
        if (entity != null) {
            entity.setUploadState(uploadState);
        }
    }

    public void addMediaEntity(ImageMediaEntity mediaEntity) {
        mediaSelector.toggleImage(mediaEntity);
    }

    /**
     * Hands the current comic, tags, type and super topic settings to the vote screen. If the vote
     * is published (RESULT_OK for request 6666), this screen finishes too.
     */
    private void openVotePublish() {
        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", comicId);
        intent.putParcelableArrayListExtra("STR_MSG_TIPIC_TAGS", remoteTags);
        intent.putExtra("STR_MSG_TOPIC_TYPE", topicType);
        intent.putExtra("INT_ORIGINAL_TOPIC", originalTopicType);
        intent.putExtra("STR_SUPER_TOPIC_ID", superTopicId);
        intent.putExtra("STR_SUPER_TOPIC_TXT", superTopicTitle);
        intent.setClass(this, VotePublishActivity.class);
        startActivityForResult(intent, 6666);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6666) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == 100
                || requestCode == 200
                || requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                mediaSelector.onSelectResult(data);
                syncMediaEntities();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops at the image limit, closes the emotion popup, and opens the picker only when storage
     * permission is already granted. Otherwise the picker opens from onRequestPermissionsResult.
     */
    public void onAddMediaClick() {
        // 限制添加
        if (mediaSelector.getImageCount() >= FileConst.maxImageCount) {
            ToastHelper.showMessage(this, "最多选择9张图片");
            return;
        }

        if (emotionPopup != null && emotionPopup.isShowing()) {
            emotionPopup.dismiss();
        }

        if (checkStoragePermission()) {
            ActivityJumper.toMediaPicker(this, mediaSelector, videoEnabled);
        }
    }

    /**
     * Asks for permission with request code 122 when it is missing and returns false;
     * onRequestPermissionsResult handles that code.
     */
    private boolean checkStoragePermission() {
        int checkStoragePer = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (checkStoragePer != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    122);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 122:
                // When access is granted the picker opens as if the add button had been pressed
                // again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityJumper.toMediaPicker(this, mediaSelector, videoEnabled);
                } else {
                    // When no rationale should be shown after a denial, the request will not
                    // appear again, so a toast explains the permission instead.
                    boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (!shouldRequest) {
                        ToastHelper.showTextRes(R.string.permission_storage);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Inflates a tag chip whose close icon carries both the chip view and its Tag as view tags.
     * removeTagView reads these to find what to remove.
     */
    private View createTagView(Tag tag) {
        View view = getLayoutInflater().inflate(R.layout.topic_tag_item, null);
        TextView tagTitle = (TextView) view.findViewById(R.id.tag_title);
        ImageView rightCloseIcon = (ImageView) view.findViewById(R.id.tag_right_icon);
        rightCloseIcon.setOnClickListener(tagClickListener);
        rightCloseIcon.setVisibility(View.VISIBLE);
        rightCloseIcon.setTag(R.id.view_tag, view);
        rightCloseIcon.setTag(R.id.image_tag, tag);
        tagTitle.setText(tag.tag_title);

        //layout params
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = ScreenUtil.dip2px(this, 15f);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Every call replaces addTagView with the new button, so only the most recently built one is
     * shown or hidden.
     */
    private View createAddTagButton() {
        View view = getLayoutInflater().inflate(R.layout.topic_tag_item, null);
        TextView tagTitle = (TextView) view.findViewById(R.id.tag_title);
        tagTitle.setText("添加标签");
        tagTitle.setOnClickListener(tagClickListener);
        ImageView leftAddIcon = (ImageView) view.findViewById(R.id.tag_left_icon);
        leftAddIcon.setOnClickListener(tagClickListener);
        leftAddIcon.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = ScreenUtil.dip2px(this, 15f);
        view.setLayoutParams(params);

        addTagView = view;
        return view;
    }

    /**
     * Here `view` is the close icon. The chip is removed from the row and its Tag from
     * selectedTags, and the add button reappears below three tags.
     */
    private void removeTagView(View view) {
        View innerView = (View) view.getTag(R.id.view_tag);
        if (innerView != null && tagsParent != null) {
            tagsParent.removeView(innerView);

            Tag tag = (Tag) view.getTag(R.id.image_tag);
            if (tag != null) {
                selectedTags.remove(tag);
            }

            if (selectedTags.size() < 3) {
                if (addTagView != null) {
                    addTagView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the add button's title and left icon open the dialog; the close icon on a chip
            // removes it.
            switch (view.getId()) {
                case R.id.tag_left_icon:
                case R.id.tag_title:
                    showTagDialog();
                    break;
                case R.id.tag_right_icon:
                    removeTagView(view);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The dialog is rebuilt before each show so it reflects the current remoteTags and
     * selectedTags.
     */
    private void showTagDialog() {
        if (ActivityHelper.isActivityAlive(this)) {
            createTagDialog();
            tagDialog.show();
        }
    }

    private void createTagDialog() {
        if (remoteTags == null) {
            return;
        }
        tagDialog = ActivityHelper.createTagSelectDialog(this,
                new TagSelectDialog.TagSelectListener() {
                    @Override
                    public void onConfirm(List<Tag> tags) {
                        // Confirming replaces the whole tag row and selection; cancelling leaves
                        // both unchanged.
                        refreshTagViews(tags);
                    }

                    @Override
                    public void onCancel(List<Tag> tags) {
                    }
                },
                remoteTags,
                selectedTags
        );
    }

    private void refreshTagViews(List<Tag> tags) {
        // A null list leaves the row as it is.
        if (tags == null) {
            return;
        }
        selectedTags = new ArrayList<>(tags);
        tagsParent.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            tagsParent.addView(createTagView(tags.get(i)));
        }
        tagsParent.addView(createAddTagButton());
        // The add button is always rebuilt and is hidden only at 3 or more tags. This method
        // also makes selectedTags match the given tags.
        if (tags.size() >= 3) {
            addTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the draft for the current mode: super topic, tag topic and normal topic each use
     * their own key. Video mode has no draft.
     */
    private void loadDraft() {
        if (isVideoMode()) {
            return;
        }

        String draftId = "";
        if (isSuperTopicMode()) {
            draftId = "333";
        } else if (isTagTopic()) {
            draftId = "222";
        } else if (isNormalTopic()) {
            draftId = "111";
        }
        // The draft text is appended to what the editor already holds, such as the super topic
        // title or intent content, then parsed for emoji, and the cursor goes to the end.
        SpannableString content = StringUtil.parseEmoji(this, contentEditor,
                contentEditor.getText().toString() + PublishDraftDb.getContent(draftId));
        contentEditor.setText(content);
        contentEditor.setSelection(content.length());


        if (imageEnabled) {
            String imageNamesContent = PublishDraftDb.getImagePaths(draftId);
            String imageIdsContent = PublishDraftDb.getImageIds(draftId);

            // 读取图片
            if (!StringUtil.isEmpty(imageNamesContent) && !StringUtil.isEmpty(imageIdsContent)) {
                List<String> imageNames;
                List<String> imageIds;
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                imageNames = (List<String>) GsonUtil.getGson().fromJson(imageNamesContent, type);
                imageIds = (List<String>) GsonUtil.getGson().fromJson(imageIdsContent, type);
                int size = imageNames.size();
                for (int i = 0; i < size; i++) {
                    BaseMediaEntity mediaEntity = MediaEntityRepository.getInstance().findById(imageIds.get(i));
                    if (mediaEntity != null && mediaEntity instanceof ImageMediaEntity) {
                        mediaSelector.addImage((ImageMediaEntity) mediaEntity);
                    }
                }
            }
        }

        if (videoEnabled) {
            String videoPathContent = PublishDraftDb.getVideoPath(draftId);
            String videoIdContent = PublishDraftDb.getVideoId(draftId);
            // A video is restored only when both its id and its path were saved and the id still
            // resolves to a video entity.
            if (!StringUtil.isEmpty(videoIdContent) && !StringUtil.isEmpty(videoPathContent)) {
                BaseMediaEntity mediaEntity = MediaEntityRepository.getInstance().findById(videoIdContent);
                if (mediaEntity != null && mediaEntity instanceof VideoMediaEntity) {
                    mediaSelector.setVideo((VideoMediaEntity) mediaEntity);
                }
            }
        }

        // 读取Tag
        String tagContent = PublishDraftDb.getTags(draftId);
        if (!StringUtil.isBlank(tagContent)) {
            refreshTagViews((List<Tag>) GsonUtil.fromJson(tagContent, new TypeToken<ArrayList<Tag>>() {
            }.getType()));
        }

        // Redraws the media area once, after all restored media has been added.
        refreshMediaView();
    }

    //草稿
    private void saveDraft() {
        // Skipped once a text topic has been submitted, and always in video mode.
        if (submitting) {
            return;
        }
        if (isVideoMode()) {
            return;
        }

        // Same per-mode key as loadDraft, so the next launch in this mode restores this draft.
        String draftId = "";
        if (isSuperTopicMode()) {
            draftId = "333";
        } else if (isTagTopic()) {
            draftId = "222";
        } else if (isNormalTopic()) {
            draftId = "111";
        }

        // nothing to keep: drop the old draft
        if (StringUtil.isEmpty(contentEditor.getText().toString().trim())
                && mediaSelector.getImageCount() == 0 && mediaSelector.getVideoCount() == 0) {
            PublishDraftDb.delete(draftId);
            return;
        }
        // State 1 marks a plain draft; uploadVideoTopic stores its record with state 4.
        saveDraftRecord(draftId, 1);
    }

    /**
     * Writes the editor content, media and tags under draftId. It is used both for drafts and for
     * the video upload record.
     */
    private void saveDraftRecord(String draftId, int sendState) {
        String hei = contentEditor.getText().toString();
        // strip the super topic title from the saved content
        if (isSuperTopicMode()) {
            // Cuts the title without its trailing space, then trims. For example, "#abc# hello"
            // with a stored title length of 6 gives substring(5), which is " hello" and then
            // "hello".
            int cutIndex = superTopicTitle.length() - 1;
            if (cutIndex <= hei.length()) {
                hei = hei.substring(cutIndex).trim();
            }
        }
        String picNameContent = "";
        String picIdContent = "";
        List<String> picNames;
        List<String> picIds;
        // Images are not stored in video mode.
        if (!isVideoMode() && mediaSelector.getImageCount() > 0) {
            picNames = new ArrayList<>();
            picIds = new ArrayList<>();
            int size = mediaSelector.getImageCount();
            for (int i = 0; i < size; i++) {
                ImageMediaEntity mediaEntity = mediaSelector.getImage(i);
                picNames.add(mediaEntity.getPath());
                picIds.add(mediaEntity.getId());
            }

            picNameContent = GsonUtil.toJson(picNames);
            picIdContent = GsonUtil.toJson(picIds);
        }

        String videoId = "";
        String videoPath = "";
        // In video mode only the intent path is saved; a picked video saves both its path and its
        // id.
        if (isVideoMode()) {
            videoPath = this.videoPath;
        } else if (mediaSelector.getVideoCount() > 0) {
            videoPath = mediaSelector.getVideoPath();
            videoId = mediaSelector.getVideoId();
        }

        String tagContent = "";
        if (!selectedTags.isEmpty()) {
            tagContent = GsonUtil.toJson(selectedTags);
        }

        PublishDraftDb.save(draftId, superTopicId, superTopicTitle, hei, picNameContent,
                picIdContent, videoPath, videoId, tagContent, sendState, topicType,
                4, sendType);
    }

    /**
     * Stores the post as a record under a new generated id with state 4, hands that id to
     * VideoUploadService, reports the submission, and closes the screen after 500 ms.
     */
    private void uploadVideoTopic() {
        String videoPath;
        // 判断模式
        if (isVideoMode()) {
            videoPath = this.videoPath;
        } else {
            videoPath = mediaSelector.getVideoPath();
        }

        if (!StringUtil.isEmpty(videoPath)
                && BitmapUtil.isFileExists(videoPath)) {
            String videoName = String.valueOf(IdGenerator.nextId());
            saveDraftRecord(videoName, 4);
            VideoUploadService.getInstance(this).startUpload(videoName);
            PublishRecordManager.onVideoTopicSubmitted();
            PublishRecordManager.notifyTopicPublished(topicType, null);

            // 延迟关闭
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mediaSelector.clearVideo();
                    finish();
                }
            }, 500);
        } else {
            ToastHelper.showMessage(getActivity(), "选择的视频文件不存在！");
        }
    }

    private void uploadImageTopics() {
        // First pass: every missing file gets state 4 and every file over FileConst.maxImageSize
        // gets state 5 in the grid. Any such image stops the whole upload.
        boolean isFilesInvalid = false;
        for (int i = 0; i < mediaSelector.getImageCount(); i++) {
            ImageMediaEntity mediaEntity = mediaSelector.getImage(i);
            if (!BitmapUtil.isFileExists(mediaEntity.getPath())) {
                imageAdapter.updateUploadState(mediaEntity.getId(), 4, null);
                isFilesInvalid = true;
            }
            if (mediaEntity.getSize() > FileConst.maxImageSize) {
                imageAdapter.updateUploadState(mediaEntity.getId(), 5, null);
                isFilesInvalid = true;
            }
        }

        if (!isFilesInvalid) {
            ImageMediaEntity mediaEntity;
            ImageMediaEntity uploadedEntity = null;
            boolean uploading = false;
            for (int i = 0; i < mediaSelector.getImageCount(); i++) {
                mediaEntity = mediaSelector.getImage(i);
                // Images already uploaded with a URL are not sent again. When none needs uploading,
                // one success event is posted after the loop, so onImageUpload still runs its
                // all-uploaded check once.
                if (mediaEntity.getUploadState() == 2
                        && !TextUtils.isEmpty(mediaEntity.getPicUrl())) {
                    uploadedEntity = mediaEntity;
                } else {
                    uploading = true;
                    // Each image still to upload is shown with state 1 and a progress label. The
                    // results arrive as ImageUploadEvent in onImageUpload.
                    imageAdapter.updateUploadState(mediaEntity.getId(), 1, "上传中...");
                    ImageUploadManager.getInstance().upload(mediaEntity);
                }
            }
            if (!uploading && uploadedEntity != null) {
                ImageUploadEvent event = new ImageUploadEvent(String.valueOf(uploadedEntity.hashCode()));
                event.setState(2);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Sends the topic through the presenter. The publish button stays disabled until
     * onTopicAddFailed enables it again.
     */
    private void sendTextTopic() {
        publishBtn.setEnabled(false);
        String content = contentEditor.getText().toString().trim();
        // Removes the title, including its trailing space, from the trimmed text. For example,
        // "#abc# hello" with a title length of 6 becomes "hello".
        if (isSuperTopicMode() && content.length() >= superTopicTitle.length()) {
            content = content.substring(superTopicTitle.length());
        }
        // Set before the request so that leaving the screen does not save a draft of the post in
        // flight.
        submitting = true;
        publishPresenter.addTopic(
                comicId,
                topicType,
                String.valueOf(1),
                content,
                buildSelectedTagIds(),
                superTopicId,
                null,
                FileConst.toAttachJson(mediaSelector.getImages()),
                null);
    }


    private String buildSelectedTagIds() {
        return joinTagIds(selectedTags);
    }

    /**
     * Joins tag ids with "||"; for example, ids 3 and 8 give "3||8". A null or empty list gives an
     * empty string.
     */
    public static String joinTagIds(List<Tag> tags) {
        if (tags == null || tags.size() <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            if (i < tags.size() - 1) {
                builder.append(tags.get(i).tag_id);
                builder.append("||");
            } else {
                builder.append(tags.get(i).tag_id);
            }
        }
        return builder.toString();
    }

    /**
     * Clears the picked video and resets the cover, without redrawing the grid; the caller runs
     * refreshMediaView.
     */
    private void clearVideo() {
        mediaSelector.clearVideo();
        videoCover.setImageResource(R.drawable.cover_default);
        videoContainer.setVisibility(View.GONE);
    }


    /**
     * Stores the server tags and builds the dialog ahead of time, so a later tap opens it with
     * these choices.
     */
    @Override
    public void onPostTagListLoaded(GetPostTagListResponse response) {
        if (response != null && response.isSuccess()) {
            remoteTags = response.getData();
            createTagDialog();
        }
    }

    /**
     * Records the content for the repeat check, builds a local Topic from the login info and
     * response for PublishRecordManager, deletes this mode's draft, and closes the screen after
     * one second.
     */
    @Override
    public void onTopicAddSuccess(TopicAddResponse response) {
        ToastHelper.showSuccess("发表成功！");
        contentEditor.setFocusable(false);
        ContentRepeatChecker.record(comicId, contentEditor.getText().toString().trim());
        Topic topic = new Topic();
        topic.date = "刚刚";
        topic.user_type = LoginManager.LoginUserInfo.getUserType();
        topic.nick_name = LoginManager.LoginUserInfo.getNickName();
        topic.qq_head = LoginManager.LoginUserInfo.getQqHead();
        topic.host_qq = LoginManager.LoginUserInfo.getUin();
        topic.level = LoginManager.LoginUserInfo.getLevel();
        topic.grade = LoginManager.LoginUserInfo.getGrade();
        topic.avatar_box = LoginManager.LoginUserInfo.getAvatarBox();

        topic.v_club_state = LoginManager.LoginUserInfo.getWelroTorState();
        topic.v_club_year_state = LoginManager.LoginUserInfo.getWelroTorYearState();
        topic.comic_fans_action = response.data.comic_fans_action;
        // In super topic mode the broadcast content leaves out the title and carries the super
        // topic separately.
        if (isSuperTopicMode()) {
            topic.content = contentEditor.getText().toString().trim()
                    .substring(superTopicTitle.length(), contentEditor.getText().toString().trim().length());
            topic.super_tag = new Topic.SuperTopic();
            topic.super_tag.tag_id = superTopicId;
            topic.super_tag.tag_title = superTopicTitle;
        } else {
            topic.content = contentEditor.getText().toString().trim();
        }

        topic.topic_id = response.getTopicId();
        topic.setComicAuthorUin(response.data.getComicAuthor());
        topic.tags = (ArrayList<Tag>) selectedTags;
        // Only images that got a URL become attachments. The selection is then cleared.
        if (mediaSelector.getImageCount() > 0) {
            topic.attach = new ArrayList<>();
            for (int i = 0; i < mediaSelector.getImageCount(); i++) {
                ImageMediaEntity mediaEntity = mediaSelector.getImage(i);
                if (!StringUtil.isEmpty(mediaEntity.getPicUrl())) {
                    Topic.Attach attach = new Topic.Attach();
                    attach.pic_url = mediaEntity.getPicUrl();
                    topic.attach.add(attach);
                }
            }
            mediaSelector.clearImages();
        }
        hideInputKeyBoard(contentEditor);

        //埋点
        if (!StringUtil.isEmpty(comicId) && !StringUtil.isEmpty(response.getTopicId())) {
            TopicRecordDb.saveTopicRecord(comicId, response.getTopicId());
        }

        //清理草稿
        String draftId = "";
        // Same per-mode key as loadDraft and saveDraft, so the published text is not restored next
        // time.
        if (isSuperTopicMode()) {
            draftId = "333";
        } else if (isTagTopic()) {
            draftId = "222";
        } else if (isNormalTopic()) {
            draftId = "111";
        }
        PublishDraftDb.delete(draftId);
        PublishRecordManager.notifyTopicPublished(topicType, GsonUtil.getGson().toJson(topic));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityHelper.onTopicPublished();
                finish();
            }
        }, 1000);

    }

    @Override
    public void onTopicAddFailed(TopicAddResponse response) {
        // Makes the editor focusable again and re-enables the publish button so the user can
        // retry.
        hideInputKeyBoard(contentEditor);
        contentEditor.setFocusable(true);

        //打开按钮
        publishBtn.setEnabled(true);

        if (response != null) {
            // For these error codes the server message, plus its free message when the first one
            // is set, is shown in the score-lock dialog, with a fixed toast as the last fallback.
            // Other codes show nothing here.
            if (response.getErrorCode() == -116 || response.getErrorCode() == -117
                    || response.getErrorCode() == -118 || response.getErrorCode() == -126
                    || response.getErrorCode() == -127) {
                if (!StringUtil.isBlank(response.getMsg())) {
                    ActivityHelper.showScoreLockDialog(getActivity(), new String[]{response.getMsg(),
                            response.getFree_msg()});
                } else if (!StringUtil.isBlank(response.msg)) {
                    ActivityHelper.showScoreLockDialog(getActivity(), new String[]{response.msg});
                } else {
                    ToastHelper.showMessageRes(getActivity(), R.string.send_topic_deny);
                }
            }

        } else {
            ToastHelper.showError(this, R.string.send_topic_error);
        }
    }

    /**
     * Calls super first, then saves the draft, and finishes 500 ms later.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideInputKeyBoard(contentEditor);
        saveDraft();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void showSendConfirmDialog() {
        // Shown for video uploads when not on Wi-Fi. Confirming calls uploadVideoTopic through
        // dialogCallback.
        ActivityHelper.showNetworkConfirmDialog(this, dialogCallback);
    }

    private void onVideoUploadConfirmed() {
        uploadVideoTopic();
    }

    /**
     * Drag-only reordering for the image grid: any direction is allowed and swiping is off.
     */
    public class ItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Items of different view types never trade places, so an image and an item of another
            // type stay apart.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }

            int draggerPosition = srcHolder.getAdapterPosition();
            int targetPosition = targetHolder.getAdapterPosition();

            // Moves the item by adjacent swaps. For example, moving index 0 to 2 in [a,b,c] swaps
            // (0,1) then (1,2), giving [b,c,a].
            if (draggerPosition < targetPosition) {
                for (int i = draggerPosition; i < targetPosition; i++) {
                    Collections.swap(mediaList, i, i + 1);
                }
            } else {
                for (int i = draggerPosition; i > targetPosition; i--) {
                    Collections.swap(mediaList, i, i - 1);
                }
            }

            imageAdapter.notifyItemMoved(draggerPosition, targetPosition);
            // mediaSelector is rebuilt from the image entries in the new order, so uploads and
            // attachments follow the dragged order.
            mediaSelector.clearImages();
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i) instanceof ImageMediaEntity) {
                    mediaSelector.addImage((ImageMediaEntity) mediaList.get(i));
                }
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags do not start on long press; they start only when startDrag is called on the
            // helper.
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Highlights the item while it is dragged; clearView removes the colour when the drag
            // ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.transgrey_35));
            }

        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
        }
    }

    private void showConvention() {
        // The link is hidden unless both the URL and the title are stored in preferences.
        if (TextUtils.isEmpty(AppPrefs.getConventionUrl())
                || TextUtils.isEmpty(AppPrefs.getConventionTitle())) {
            conventionView.setVisibility(View.GONE);
        } else {
            conventionView.setVisibility(View.VISIBLE);
            conventionView.setText(AppPrefs.getConventionTitle());
            conventionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumper.toWebView(PublishActivity.this, AppPrefs.getConventionUrl(),
                            "《社区发帖公约》", true);
                }
            });
        }
    }

    /**
     * Delivered on the main thread. State 2 marks the image as uploaded; any other state marks it
     * as failed (3) in both the cache and the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUpload(ImageUploadEvent event) {
        LogUtil.i("PublishActivity", "onImageUpload: " + event);
        String id = event.getId();
        int state = event.getState();
        String url = event.getUrl();
        if (state == 2) {
            updateImageUploadState(id, 2);
            imageAdapter.updateUploadState(id, 2, url);
        } else {
            updateImageUploadState(id, 3);
            imageAdapter.updateUploadState(id, 3, url);
        }
        // 判断是否可以进行下一步
        if (FileConst.isAllUploaded(mediaSelector.getImages())) {
            sendTextTopic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshScoreSuccessEvent(RefreshScoreEvent event) {
        // Closes this screen when a score is submitted for the same comic with fromType 3.
        if (event.getComicId().equals(comicId) && event.getFromType() == 3) {
            finish();
        }
    }

    /**
     * Confirming the network dialog starts the video upload.
     */
    public ConfirmDialog.OnConfirmListener dialogCallback = () -> onVideoUploadConfirmed();

}
