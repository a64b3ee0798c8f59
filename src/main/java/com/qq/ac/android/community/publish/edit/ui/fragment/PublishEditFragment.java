/*
 * Runs the text-and-media editing step of posting: an editor with emoji, a grid of picked images
 * that start uploading as soon as they are listed, or a single picked video, plus an optional
 * long-picture mode. On publish it stores a fresh PublishTopicParams in PublishViewModel. It then
 * either navigates to a tag-selection destination with a serialized draft or, when isLordeRio is
 * true, sends the post directly. State is shared through activity-scoped view models:
 * PublishViewModel holds entry data and the outgoing params, AlbumViewModel's AlbumSelectHelper
 * holds the selection, and PublishEditViewModel holds the draft and the long-picture flag. Upload
 * progress arrives as EventBus events matched by image id and upload id. Storage permission gates
 * album loading and draft restore, and drafts are saved on stop.
 */
package com.qq.ac.android.community.publish.edit.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.AnimResources;
import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.album.AlbumMediaLoader;
import com.qq.ac.android.album.AlbumSelectHelper;
import com.qq.ac.android.album.AlbumViewModel;
import com.qq.ac.android.album.data.PlaceholderMediaEntry;
import com.qq.ac.android.album.ui.AlbumFragment;
import com.qq.ac.android.album.upload.data.UploadMediaWrapper;
import com.qq.ac.android.album.upload.event.ImageUploadEvent;
import com.qq.ac.android.bean.BaseMediaEntity;
import com.qq.ac.android.bean.ImageBucket;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.bean.VideoMediaEntity;
import com.qq.ac.android.community.publish.data.PublishEditDraft;
import com.qq.ac.android.community.publish.data.PublishTopicParams;
import com.qq.ac.android.community.publish.edit.ui.delegate.PublishEditAddDelegate;
import com.qq.ac.android.community.publish.edit.ui.delegate.PublishEditAlbumDelegate;
import com.qq.ac.android.community.publish.edit.viewmodel.PublishEditViewModel;
import com.qq.ac.android.community.publish.tag.repository.PostTagSelectRepository;
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel;
import com.qq.ac.android.community.publish.viewmodel.PublishViewModel;
import com.qq.ac.android.community.publish.viewmodel.PublishViewModelFactory;
import com.qq.ac.android.library.manager.ImageUploadManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.keyboard.KeyboardStateHelper;
import com.qq.ac.android.longpic.LongPicActivity;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.report.util.PageParamsUtil;
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter;
import com.qq.ac.android.thirdlibs.multitype.DefaultItemCallback;
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate;
import com.qq.ac.android.topic.LimitHeightNestedScrollView;
import com.qq.ac.android.utils.ActivityUtils;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.InputCompatUtils;
import com.qq.ac.android.utils.InputMethodUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MediaUtils;
import com.qq.ac.android.utils.VideoHelper;
import com.qq.ac.android.utils.Md5Utils2;
import com.qq.ac.android.utils.NavigationBarUtils;
import com.qq.ac.android.utils.PermissionUtils;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.SuperTagEditText;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.emoji.core.EmotionUtil;
import com.qq.ac.emoji.widget.EmojiPanelLayout;
import com.qq.emoji.bean.ContentSize;

import com.qq.ac.android.eventbus.event.ScoreSuccessEvent;
import app.event3.TypedRequest;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import app.publish.PublishStringUtils;
import app.publish.TopicPublishHelper;

import toast.ToastHelper;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PublishEditFragment extends ComicBaseFragment {
    /**
     * Comic id read from PublishViewModel in initData. It decides whether the score button is
     * shown, is passed to the emoji panel and the score page, and must equal a ScoreSuccessEvent's
     * target before that event closes the page.
     */
    protected String comicId;
    private String pageTitle;
    /**
     * Read once in initData. It switches the max length, the hint, the draft key, the publish type
     * codes ("7"/"8" instead of "1"/"6") and the album reload arguments. It also makes the publish
     * button require an uploaded image as well as text.
     */
    private boolean shortComic = false;
    /**
     * Set once the AlbumFragment has been committed. loadAlbumFragment is reached from view
     * creation, onResume and the permission result, and this flag makes its body run at most once
     * for this fragment instance.
     */
    private boolean albumLoaded = false;
    /**
     * Default image path from PublishViewModel. It is added to the selection only on the no-draft
     * path or after the draft dialog is canceled, never when a draft is restored.
     */
    private String cameraImagePath;
    /**
     * Survives onCreateView calls. A later call reuses the already inflated and initialised view
     * instead of building a new one, so every field bound in bindViews stays valid.
     */
    private View rootView;
    private PublishViewModel publishViewModel;
    private AlbumViewModel albumViewModel;
    private AlbumSelectHelper albumSelectHelper;
    private PublishEditViewModel editViewModel;
    /**
     * Gate checked by saveDraft. onSkipTag and onTagSelectResult clear it, a publish result of
     * type "1" or "7" clears it, and any other publish result sets it back to true.
     */
    private boolean draftAutoSave = true;
    private NavOptions navOptions;
    /**
     * Passed on as STR_TOPIC_EDIT_LOAD_DRAFT. restoreDraft sets it, and so does the first
     * navigation to tag selection, so later visits always pass true.
     */
    private boolean draftLoaded = false;
    /**
     * Both media flags come from PublishPermissionManager. With both on, refreshMediaGrid shows
     * either the video cover or the image grid. With only images on, it shows the grid. With
     * images off, it shows neither.
     */
    private boolean imageFeatureEnabled = false;
    private boolean videoFeatureEnabled = false;
    /**
     * True only while a storage request started by checkPermissionAndLoad is pending.
     * onRequestPermissionsResult then loads the draft whether or not permission was granted, and
     * clears the flag.
     */
    private boolean permissionRequested = false;
    /**
     * Lets onStart skip the pick report on the very first start, since the album container's
     * visibility is not settled yet.
     */
    private boolean firstStart = true;
    /**
     * True when a tap on the emoji button should open the emoji panel, false when it should return
     * to the keyboard. toggleEmotionPanel flips it, and any touch on the editor forces it back to
     * true.
     */
    private boolean keyboardMode = true;
    /**
     * Capped at 300 by checkEmotionLimit, lowered by beforeTextChanged on deletions, and reset
     * from the draft's text in restoreDraft.
     */
    private int emojiCount = 0; // 表情数目
    /**
     * Image wrappers in grid order, rebuilt from AlbumSelectHelper by refreshMediaList.
     * ItemDragCallback reorders it, and its order becomes the attach string built in
     * checkUploadsAndNext.
     */
    private List<UploadMediaWrapper> uploadMediaList = new ArrayList<>();
    private boolean tipShowing = false; //当前是否显示输入文字超出最大值
    /**
     * The same wrappers keyed by image id. Upload events and retries find their wrapper here,
     * refreshMediaList reuses wrappers from it across rebuilds, and drafts are saved with it.
     */
    private HashMap<String, UploadMediaWrapper> uploadMediaMap = new HashMap<>();
    /**
     * Drag-only helper. Dragging is started by hand from the item long-click listener because
     * ItemDragCallback turns off long-press drag.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragCallback());
    private ComicMultiAnyTypeAdapter adapter;
    /**
     * Filled with three messages in initView and consumed from the head by showWordCountTip. Once
     * it is empty the counter only shows length/max.
     */
    private List<String> wordCountTips;
    TextView titleView;
    ThemeTextView publishButton;
    ThemeIcon emotionIcon;
    LinearLayout emotionButton;
    LinearLayout voteButton;
    LinearLayout scoreButton;
    LinearLayout backButton;
    TextView wordCountView;
    SuperTagEditText contentEditor;
    RecyclerView recyclerView;
    RelativeLayout videoContainer;
    ViewGroup imageContainer;
    TextView conventionView;
    LimitHeightNestedScrollView contentContainer;
    View actionbarView;
    ImageView videoCover;
    ImageView videoPlayIcon;
    ImageView deleteVideoButton;
    View wordCountContainer;
    /**
     * The last text length that did not exceed getMaxLength. On overflow, updateWordCount cuts the
     * text back to this many characters.
     */
    private int lastTextLength = 0;
    private EmojiPanelLayout emotionPanel;
    /**
     * Pending-deletion state read by removePendingText on every text change. A deleteStart of -1
     * means delete from index 0, any other non-zero value is the start offset, and all three
     * values are zeroed after each change.
     */
    private int deleteState;
    private int deleteStart;
    private int deleteLength;
    private View longPicButton;
    private View longPicSelectedIcon;
    private View longPicTipsButton;

    public PublishEditFragment() {
        // Forward navigation slides in from the right, and popping back mirrors the directions.
        // Used for both the tag-select and vote destinations.
        navOptions = new NavOptions.Builder()
                .setEnterAnim(AnimResources.slide_right_in)
                .setExitAnim(AnimResources.slide_left_out)
                .setPopEnterAnim(AnimResources.slide_left_in)
                .setPopExitAnim(AnimResources.slide_right_out)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // First creation runs setup in a fixed order. Views must be bound before anything touches
        // them, and initData must set the flags that initView reads. checkPermissionAndLoad comes
        // last because it may restore a draft into the adapter that initView creates.
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(LayoutRes2.fragment_publish_edit, container, false);
            bindViews();
            initViewModels();
            initData();
            initView();
            bindClickListeners();
            checkPermissionAndLoad();
        } else {
            // On a later call the retained view may still be attached to its previous container.
            // Adding a view that already has a parent throws, so it is detached first.
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }

        // Runs on every call because the LiveData observers in initEvents are tied to the current
        // view lifecycle owner. EventBus registration itself is guarded against being repeated.
        registerObservers();

        List<String> nod = new ArrayList<>();
        // Same short-comic flag that getPublishTypeFlag returns: "1" for short comic, "0"
        // otherwise.
        nod.add(shortComic ? "1" : "0");
        PageParamsUtil.setPageExt(this, nod);
        return rootView;
    }

    private void showImageGrid() {
        // The list is rebuilt before the grid is shown, so selection changes made elsewhere
        // (album, preview, draft) appear together with their upload state.
        refreshMediaList();
        recyclerView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
    }

    private void onDeleteVideo() {
        // After the video is cleared, refreshMediaGrid falls back to the image grid when images
        // are enabled.
        clearVideoSelection();
        refreshMediaGrid();
    }

    private void toggleEmotionPanel() {
        // In keyboard mode it hides the keyboard and the album container, shows the emoji panel
        // and swaps the icon to a keyboard. Otherwise it shows the keyboard, leaves the album
        // container INVISIBLE and makes the panel GONE. The view steps are skipped if the activity
        // is gone, but the icon and mode still change.
        if (keyboardMode) {
            if (DialogHelper.isActivityAlive(getActivity())) {
                InputMethodUtils.hideSoftInputFromView(contentEditor);
                hideImageContainer();
                showEmotionPanel();
            }
            emotionIcon.setImageResource(DrawableRes2.publish_edit_keyboard);
            reportAction("emoticon");
        } else {
            if (DialogHelper.isActivityAlive(getActivity())) {
                hideKeyboardAndPanel(contentEditor);
            }
            hideEmotionPanel();
            emotionIcon.setImageResource(DrawableRes2.choose_emotion);
        }
        keyboardMode = !keyboardMode;
    }

    private void saveVideoParamsAndNext() {
        // A null triple means no video or a missing file; getSelectedVideoInfo has already shown a
        // toast, and nothing is navigated.
        Triple<String, String, String> triple = getSelectedVideoInfo();
        if (triple != null) {
            // The params were replaced by savePublishParams just before this call, so the video
            // fields are written onto the current attempt's object.
            PublishTopicParams publishTopicParams = publishViewModel.getTopicParams();
            if (publishTopicParams != null) {
                publishTopicParams.setVideoBoxPath(triple.getFirst());
                publishTopicParams.setVideoBoxUri(triple.getSecond());
                publishTopicParams.setVideoBoxId(triple.getThird());
            }
            navigateToNext();
        }
    }

    private void switchLongPicMode() {
        // Turning the mode off has no precondition. Turning it on needs no video and at least two
        // listed images, for example two images pass and one image or any video is refused. The
        // click report carries extra "2" for off and "1" for on.
        if (editViewModel.isLongPicSelected()) {
            setLongPicMode(false);
            BeaconReportUtil.INSTANCE.reportPageClick(
                    new ReportBuilder()
                            .setPage(this)
                            .setModId("edit")
                            .setSubModId("vertical")
                            .setExtras("2", getPublishTypeFlag())
            );
        } else {
            // 只有大于等于2张图片且没有视频才可以选择开启 竖图模式
            if (albumSelectHelper.getVideoCount() > 0 || uploadMediaList.size() < 2) {
                ToastHelper.show("竖图模式下，必须选择2张及以上图片哦");
                return;
            }
            setLongPicMode(true);
            BeaconReportUtil.INSTANCE.reportPageClick(
                    new ReportBuilder()
                            .setPage(this)
                            .setModId("edit")
                            .setSubModId("vertical")
                            .setExtras("1", getPublishTypeFlag())
            );
        }
    }

    @Override
    @NotNull
    public String getReportPageId() {
        return "TopicPublishPage";
    }

    private void bindClickListeners() {
        // The album entry view is looked up here rather than in bindViews and is only used to
        // attach the shared listener.
        rootView.findViewById(ViewIds.enter_album_layout).setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);
        voteButton.setOnClickListener(clickListener);
        scoreButton.setOnClickListener(clickListener);
        videoCover.setOnClickListener(clickListener);
        deleteVideoButton.setOnClickListener(clickListener);
        emotionButton.setOnClickListener(clickListener);
        longPicButton.setOnClickListener(clickListener);
        longPicTipsButton.setOnClickListener(clickListener);

        // The text watcher and the touch listener are set after the click listeners. The watcher
        // drives the word count, the emoji count and the publish button state.
        addTextWatcher();
        bindEditorTouch();
    }

    private void showLongPicTips() {
        // Shows a one-button dialog describing the long-picture rules and playing a PAG animation
        // from the app assets. Nothing changes after it is dismissed.
        new CommonDialog(requireActivity())
                .setTitleText("竖图模式")
                .setDesc("1.必须选中至少两张图片才可使用竖图模式\n2.您插入帖子中的图片会在帖子内上下排列展示且可上下滑动浏览")
                .setPositiveButton("知道了", null)
                .playPag("pag/community/publish_long_pic_tips.pag")
                .show();
    }

    private void onPublishClicked() {
        // Returns at once when offline, before any params are stored.
        if (!NetworkStateManager.getInstance().isNetworkAvailable()) {
            ToastHelper.showError(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
            return;
        }
        // Text is trimmed. Short-comic text skips the symbol-only check, while other text aborts
        // here if checkContentAllowed returns null.
        String rawText = contentEditor.getText().toString().trim();
        if (shortComic) {
            // 短条不校验内容
            savePublishParams(rawText);
        } else {
            String filteredText = checkContentAllowed(rawText);
            if (filteredText == null) { // 内容不合法
                return;
            }
            savePublishParams(filteredText);
        }
        // Params are stored before branching because every branch reads getTopicParams. Video
        // takes priority over images, and with neither selected the flow goes straight to
        // navigateToNext.
        InputMethodUtils.hideSoftInputFromView(contentEditor);
        if (albumSelectHelper.getVideoCount() > 0) {
            saveVideoParamsAndNext();
        } else if (albumSelectHelper.getImageCount() > 0) {
            checkUploadsAndNext();
        } else {
            navigateToNext();
        }

        reportAction("next");
    }

    /**
     * Returns null after a toast when the trimmed text consists only of symbols, so the caller
     * stops. Otherwise it returns the text unchanged.
     */
    @Nullable
    private String checkContentAllowed(String rawText) {
        if (StringFormatUtils.isSymbolsOnly(rawText)) {
            ToastHelper.show(FrameworkApplication.getInstance().getString(StringResourceIds.danmu_can_not_guan_shui));
            return null;
        }
        return rawText;
    }

    /**
     * 分数按钮点击事件监听
     */
    private void onScoreClicked() {
        // Gated first by the UGC edit switch and then by login. A logged-out user is sent to login
        // instead.
        if (!UgcUtil.INSTANCE.checkEditEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
            return;
        }
        if (!LoginManager.INSTANCE.isLogin()) {
            JumpHelper.openLogin(getActivity());
            return;
        }
        String tagId = null;
        if (getArguments() != null) {
            tagId = getArguments().getString("STR_TAG_ID");
        }
        // The trailing 3 is the same value refreshScoreSuccessEvent requires from getFrom() before
        // it closes this page.
        JumpHelper.openScorePublishWithTag(getActivity(), comicId, tagId, 0, 3);
        reportAction("score");
    }

    private void addCapturedImage() {
        // The entity id is the MD5 of the file name, so two captures with the same name get the
        // same id. The MIME type is guessed from the extension by URLConnection's file name map
        // and can be null for an unknown extension.
        if (!TextUtils.isEmpty(cameraImagePath)) {
            File file = new File(cameraImagePath);
            ImageMediaEntity entity = new ImageMediaEntity();
            String fileType = URLConnection.getFileNameMap().getContentTypeFor(cameraImagePath);
            entity.setMimeType(fileType);
            entity.setName(file.getName());
            entity.setId(Md5Utils2.md5(file.getName()));
            entity.setPath(cameraImagePath);
            albumSelectHelper.addImage(entity);
        }
    }

    private void openVideoEditor() {
        // Nothing happens without a selected video. A selected video whose file is gone only shows
        // a toast.
        BaseMediaEntity entity = albumSelectHelper.getSelectVideo();
        if (entity != null) {
            // 判断视频是否存在
            if (!MediaUtils.isFileExists(getContext(), entity.getPath(), entity.getUri(), entity.supportScopeStorage())) {
                ToastHelper.show("选择的视频文件不存在！");
                return;
            }
            ActivityUtils.startVideoEdit(this, entity.getId(), 1, 300, true);
        }
    }

    private boolean hasContent() {
        // Whitespace-only text counts as empty, so the publish button stays disabled for it.
        final String content = contentEditor.getText().toString().trim();
        return !content.isEmpty();
    }

    private void onVoteClicked() {
        // Hides the keyboard before navigating to the vote destination, which receives the same
        // arguments bundle.
        InputMethodUtils.hideSoftInputFromView(contentEditor);
        navigateToVote();
        reportAction("vote");
    }

    private void navigateToTagSelect() {
        // Reached only from the isLordeRio branch of navigateToNext. The publish type is computed
        // first, so a selected video gives "4" and takes the direct video route.
        String publishType = getPublishType();

        PostTagSelectModel postTagSelectModel = PostTagSelectModel.PostTagDraftHelper.obtainModel(this, publishViewModel.getOriginalTopic(), publishType, true);
        String tagId = null;
        if (getArguments() != null) {
            tagId = getArguments().getString("STR_TAG_ID");
        }

        // Registers the publish-result observer before anything is sent, with onSkipTag as its
        // callback, so a result produced by the send below is not missed.
        TopicPublishHelper.INSTANCE.observePublishResult(
                this
                , publishViewModel
                , postTagSelectModel
                , null
                , publishType
                , tagId
                , this::onSkipTag
                , null
                , publishViewModel.isLordeRio()
        );
        PublishTopicParams publishTopicParams = publishViewModel.getTopicParams();
        //retain tag id
        if (publishTopicParams != null) {
            publishTopicParams.setTagId(publishViewModel.getTagId());
        }

        if (publishTopicParams != null) {
            publishTopicParams.setTargetType(11);
            publishTopicParams.setTargetId(publishViewModel.getMsgComicId());
        }

        //视频走此分支
        if (String.valueOf(4).equals(publishType)) {
            publishWithLordeRioTag();
        } else {
            // Non-video types are sent through a repository built on the same tag model the result
            // observer watches.
            PostTagSelectRepository postTagSelectRepository = new PostTagSelectRepository(
                    postTagSelectModel
            );
            postTagSelectRepository.addTopic(publishTopicParams, publishType);
        }
    }

    private void publishWithLordeRioTag() {
        // Sets the target fields on the params and sends the video through a separate type "4" tag
        // model. onTagSelectResult receives whether the video is still waiting to upload.
        PublishTopicParams publishTopicParams = publishViewModel.getTopicParams();
        if (publishTopicParams != null) {
            publishTopicParams.setTargetType(11);
            publishTopicParams.setTargetId(publishViewModel.getMsgComicId());
        }
        PostTagSelectModel singlePostTagSelectModel = PostTagSelectModel.PostTagDraftHelper.obtainModel(
                this
                , publishViewModel.getOriginalTopic()
                , String.valueOf(4)
                , true
        );
        PostTagSelectRepository singlePostTagSelectRepository = new PostTagSelectRepository(
                singlePostTagSelectModel
        );
        singlePostTagSelectRepository.publishWithVideo(
                requireContext()
                , publishTopicParams
                , null
                , null
                , null
                , publishViewModel.getPageRefer()
                , publishViewModel.getPageModId()
                , this::onTagSelectResult
        );
    }

    private void resetLongPicIfNeeded() {
        // 删除图片后不足两张时退出 竖图模式
        if (editViewModel.isLongPicSelected() && uploadMediaList.size() < 2) {
            setLongPicMode(false);
        }
    }

    private void reportAction(String modelName) {
        // Module id and button id use the same name, and the short-comic flag rides in the extras.
        // This lets every action on the page be told apart by name alone.
        BeaconReportUtil.INSTANCE.reportPageClick(
                new ReportBuilder()
                        .setPage(this)
                        .setModId(modelName)
                        .setButtonId(modelName)
                        .setExtras("", getPublishTypeFlag())
        );
    }

    private boolean requestStoragePermission() {
        // Callers treat the returned boolean as permission already held. Request code 122 is the
        // one that onRequestPermissionsResult handles.
        return ToastHelper.requestPermissionWithToast((BaseActionBarActivity) requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 122, getResources().getString(StringResourceIds.permission_storage_need));
    }

    private void reportImagePick() {
        // Reported only while the album container is visible, which is why onStart can call this
        // freely.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            BeaconReportUtil.INSTANCE.reportPageMod(
                    new ReportBuilder()
                            .setPage(this)
                            .setModId("pick")
            );
        }
    }

    private void restoreDraft(PublishEditDraft draft) {
        // The text is rebuilt with emoji spans, and emojiCount is taken from the number of emojis
        // found in it. Without this, the 300 limit would restart at zero after a restore.
        Pair<SpannableString, Integer> pair = EmotionUtil.buildEmotionTextWithCount(getContext(), ContentSize.CONTENT, draft.getContent());
        SpannableString spannableString = pair.getFirst();
        contentEditor.setText(spannableString);
        contentEditor.setSelection(spannableString.length());
        emojiCount = pair.getSecond();
        updatePublishButton();
        // A draft flagged this way restores only its first image path and id as a new entity.
        // Video and long-picture restore are skipped for it.
        if (draft.getPictureUnderApplication()) {
            BaseMediaEntity entity = new ImageMediaEntity();
            // Requires at least one image id and one image path in the draft, since the first
            // entry of each is read.
            entity.setId(draft.getImageId().get(0));
            String path = draft.getImagePath().get(0);
            entity.setName(new File(path).getName());
            entity.setPath(path);
            entity.setMimeType(URLConnection.getFileNameMap().getContentTypeFor(path));
            restoreImageEntity(draft, entity);
        } else {
            // Images are restored only when the image feature is on and storage permission is
            // held. Without either, the draft's media is left out of the selection.
            if (imageFeatureEnabled && hasStoragePermission()) {
                // Cleared so that restoreImageEntity refills the map only with wrappers that carry
                // an upload URL.
                uploadMediaMap.clear();
                ArrayList<String> paths = draft.getImagePath();
                ArrayList<String> ids = draft.getImageId();
                if (!paths.isEmpty() && !ids.isEmpty()) {
                    int size = paths.size();
                    // Loops over the path count but reads ids at the same index, so the two draft
                    // lists are expected to have equal length.
                    for (int i = 0; i < size; i++) {
                        BaseMediaEntity entity = AlbumMediaLoader.getInstance().findMediaById(ids.get(i));
                        // Ids that AlbumMediaLoader does not resolve to an image are dropped without
                        // notice.
                        if (entity instanceof ImageMediaEntity) {
                            restoreImageEntity(draft, entity);
                        }
                    }
                }
                // Only a draft handed in by PublishViewModel has its upload URLs turned into
                // entries. Each becomes an entity in upload state 2 whose id is the MD5 of its
                // URL, so the same URL always maps to the same id.
                if (publishViewModel.getHasDraft() && !draft.getUploadUrlMap().isEmpty()) {
                    Map<String, String> map = draft.getUploadUrlMap();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String url = entry.getValue();
                        ImageMediaEntity entity = new ImageMediaEntity();
                        entity.setUploadState(2);
                        entity.setId(Md5Utils2.md5(url));
                        entity.setPicUrl(url);
                        entity.setPath(url);
                        restoreImageEntity(draft, entity);
                    }
                }
            }
            if (videoFeatureEnabled && hasStoragePermission()) {
                String path = draft.getVideoPath();
                String id = draft.getVideoId();
                if (!StringFormatUtils.isEmptyOrNull(id) && !StringFormatUtils.isEmptyOrNull(path)) {
                    // The video id is resolved through AlbumMediaLoader, and anything that does
                    // not resolve to a VideoMediaEntity is skipped.
                    BaseMediaEntity entity = AlbumMediaLoader.getInstance().findMediaById(id);
                    if (entity instanceof VideoMediaEntity) {
                        albumSelectHelper.addVideo((VideoMediaEntity) entity);
                    }
                }
            }
            // Long-picture mode is re-applied only if the restored selection still qualifies. For
            // example, a draft saved with three images whose files now resolve to one image comes
            // back with the mode off.
            if (draft.isLongPicSelected()
                    && albumSelectHelper.getVideoCount() == 0
                    && albumSelectHelper.getSelectImageList().size() >= 2) {
                setLongPicMode(true);
            }
        }
        // The grid is redrawn from the restored selection before draftLoaded is set.
        refreshMediaGrid();
        draftLoaded = true;
    }

    private void prepareTagModel() {
        // 提前创建 PostTagSelectModel 并获取标签
        editViewModel.clearDraft();
        String publishType = shortComic ? String.valueOf(7) : String.valueOf(1);
        PostTagSelectModel postTagSelectModel = PostTagSelectModel.PostTagDraftHelper.obtainModel(this, publishViewModel.getOriginalTopic(), publishType, publishViewModel.isLordeRio());
        postTagSelectModel.loadTags();
    }

    private void saveDraft() {
        // Does nothing once draftAutoSave is cleared. Otherwise it stores the trimmed text, the
        // long-picture flag, the selection and the upload map.
        if (!draftAutoSave) {
            return;
        }
        String content = contentEditor.getText().toString().trim();
        editViewModel.saveDraft(content, editViewModel.isLongPicSelected(), albumSelectHelper, uploadMediaMap);
    }

    private void updateContentMinHeight(int keyboardHeight) {
        if (getActivity() == null) {
            return;
        }
        // Measured heights are zero before the first layout, which is why the first call is posted
        // from onViewCreated. For example, window 2340 minus status 80, nav 130, actionbar 150,
        // counter 60, emoji row 120, 1 and keyboard 800 gives 999.
        int windowHeight = requireActivity().getWindow().getDecorView().getMeasuredHeight();
        int statusHeight = ScreenNotchUtils.getStatusBarHeight(getActivity());
        int navigationHeight = NavigationBarUtils.Companion.getNavigationBarHeight(requireActivity());

        int minHeight = windowHeight - statusHeight - navigationHeight
                - actionbarView.getMeasuredHeight() - wordCountContainer.getMeasuredHeight()
                - emotionButton.getMeasuredHeight() - 1 - keyboardHeight;
        contentContainer.setLimitMinHeight(minHeight);
    }

    private void clearVideoSelection() {
        // The cover is reset to the default drawable so a later video does not briefly show the
        // old frame.
        albumSelectHelper.clearVideo();
        videoCover.setImageResource(DrawableRes2.cover_default);
        videoContainer.setVisibility(View.GONE);
    }

    private void updateConvention() {
        // The convention link is shown only when both the URL and the name are stored. The click
        // handler reads the URL again at click time.
        if (TextUtils.isEmpty(AppPreferences.getCommunityConventionUrl())
                || TextUtils.isEmpty(AppPreferences.getCommunityConventionName())) {
            conventionView.setVisibility(View.GONE);
        } else {
            conventionView.setVisibility(View.VISIBLE);
            conventionView.setText(AppPreferences.getCommunityConventionName());
            conventionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.openWebPageWithShare(getContext(), AppPreferences.getCommunityConventionUrl(), getString(StringResourceIds.publish_convention), true);
                }
            });
        }
    }

    private void updateWordCount(Editable editable) {
        // Over the limit, a toast is shown and the text is cut back to its first lastTextLength
        // characters. For example, with a max of 1000 and 998 typed, pasting 5 gives 1003 and the
        // text returns to 998. That setText re-enters this watcher with a valid length.
        int length = editable.length();
        if (length > getMaxLength()) {
            ToastHelper.show(getResources().getString(StringResourceIds.topic_publish_over_length_tips, getMaxLength()));
            contentEditor.setText(editable.subSequence(0, lastTextLength));
            contentEditor.setSelection(lastTextLength);
        } else {
            lastTextLength = length;
        }
        // Past four lines, the editor scrolls when the text gets within one line plus 10px of its
        // height. For example, 10 lines at 50px give 500, which is over 400-50-10=340 for a 400px
        // editor, so it scrolls to 500-400+50+10=160.
        if (contentEditor.getLineCount() > 4) {
            int textHeight = contentEditor.getLineCount() * contentEditor.getLineHeight();
            int editHeight = contentEditor.getHeight();
            if (textHeight > editHeight - contentEditor.getLineHeight() - 10) {
                contentEditor.scrollTo(0, textHeight - contentEditor.getHeight() + contentEditor.getLineHeight() + 10);
            }
        }
        // The counter is left untouched while a tip is on screen. From 50 characters, each change
        // after a tip expires shows the next unused tip, so at most three tips appear.
        if (!tipShowing) {
            if (length >= 50 && !wordCountTips.isEmpty()) {
                // 这里触发字数超过50的提示，提示显示5秒
                showWordCountTip();
            } else {
                if (length > getMaxLength()) {
                    // The outer call still holds the overflowing length after the truncation
                    // above, so it is clamped to the kept length before display.
                    length = lastTextLength;
                }
                wordCountView.setText(length + "" + '/' + getMaxLength());
            }
        }
        updatePublishButton();
    }

    private void registerKeyboardListener() {
        // hideKeyboardAndPanel leaves the album container and emoji panel INVISIBLE, keeping their
        // space. When the keyboard hides they become GONE.
        new KeyboardStateHelper(this)
                .setStateListener(new KeyboardStateHelper.KeyboardHeightListener() {
                    @Override
                    public void onHide2() {
                        if (emotionPanel != null && emotionPanel.getVisibility() == View.INVISIBLE) {
                            emotionPanel.setVisibility(View.GONE);
                        }
                        if (imageContainer.getVisibility() == View.INVISIBLE) {
                            imageContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onKeyboardChanged(boolean show, int h) {
                        LogUtil.debug("PublishEditFragment", "onStart:" + h);
                    }

                    @Override
                    public void onPrepare() {
                        LogUtil.debug("PublishEditFragment", "onPrepare: ");
                    }

                    @Override
                    public void onKeyboardShow(int keyboardHeight) {
                        // The measured keyboard height is stored and applied to the emoji panel,
                        // the content minimum height and the album container. Switching between
                        // the keyboard and a panel then keeps the same height.
                        adjustEmotionPanelHeight(keyboardHeight);
                        AppPreferences.setKeyBoardHeight(keyboardHeight);
                        updateContentMinHeight(keyboardHeight);
                        ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
                        if (layoutParams.height != keyboardHeight) {
                            layoutParams.height = keyboardHeight;
                            imageContainer.setLayoutParams(layoutParams);
                        }
                    }
                });
    }

    private void navigateToNext() {
        // isLordeRio posts go straight to sending from here. Every other post goes to a tag-select
        // destination that receives the type, the title, the draft flag and a freshly built draft.
        if (publishViewModel.isLordeRio()) {
            navigateToTagSelect();
        } else {
            // getArgsBundle can return the fragment's own arguments, so these values are written
            // into them and are still present on later visits.
            Bundle bundle = getArgsBundle();
            bundle.putString("PUBLISH_TYPE", getPublishType());
            bundle.putString("STR_MSG_PAGE_TITLE", pageTitle);
            bundle.putBoolean("STR_TOPIC_EDIT_LOAD_DRAFT", draftLoaded);
            bundle.putSerializable(
                    "publish_edit_draft",
                    editViewModel.buildDraft(
                            contentEditor.getText().toString().trim(),
                            editViewModel.isLongPicSelected(), albumSelectHelper, uploadMediaMap
                    )
            );
            // The short-comic flow uses its own tag-select destination. Both destinations share
            // the slide animations.
            NavHostFragment.findNavController(this).navigate(shortComic ? ViewIds.publish_short_comic_edit_tag_select : ViewIds.publish_edit_tag_select, bundle, navOptions);
            draftLoaded = true;
        }
    }

    /**
     * 移除预处理数据
     */
    private void removePendingText() {
        // Runs on every text change. Nothing is removed unless a start was recorded and the state
        // is not -1.
        if (deleteStart != 0 && deleteState != -1) {
            Editable editable = contentEditor.getText();
            if (deleteStart == -1) {
                editable.delete(0, deleteLength);
            } else {
                editable.delete(deleteStart, deleteStart + deleteLength);
            }
        }
        // Reset after every change, so a recorded deletion is applied at most once.
        deleteStart = deleteLength = deleteState = 0;
    }

    private void savePublishParams(String content) {
        // Each attempt replaces the previous params, so video, attach and tag fields from an
        // earlier attempt are dropped. The type is taken from getPublishType at the moment of the
        // click.
        PublishTopicParams publishTopicParams = new PublishTopicParams();
        publishTopicParams.setExtraType(getPublishType());
        publishTopicParams.setContent(content);
        publishTopicParams.setDraftTopicId(String.valueOf(publishViewModel.getPublishTopicId()));
        publishViewModel.setTopicParams(publishTopicParams);
    }

    private void bindViews() {
        // Every view reference used by the page is taken from rootView here. That is why this must
        // run before initViewModels, initData and initView use them.
        backButton = rootView.findViewById(ViewIds.actionbarBack);
        titleView = rootView.findViewById(ViewIds.actionbarTitle);
        publishButton = rootView.findViewById(ViewIds.publishBtn);
        emotionButton = rootView.findViewById(ViewIds.emotionBtn);
        emotionIcon = rootView.findViewById(ViewIds.emotionIcon);
        voteButton = rootView.findViewById(ViewIds.voteBtn);
        scoreButton = rootView.findViewById(ViewIds.scoreBtn);
        wordCountView = rootView.findViewById(ViewIds.wordCount);
        contentEditor = rootView.findViewById(ViewIds.contentEditor);
        recyclerView = rootView.findViewById(ViewIds.recycleView);
        videoContainer = rootView.findViewById(ViewIds.videoContainer);
        videoCover = rootView.findViewById(ViewIds.videoCover);
        deleteVideoButton = rootView.findViewById(ViewIds.deleteVideo);
        imageContainer = rootView.findViewById(ViewIds.image_container);
        conventionView = rootView.findViewById(ViewIds.convention);
        contentContainer = rootView.findViewById(ViewIds.contentContainer);
        wordCountContainer = rootView.findViewById(ViewIds.wordCountContainer);
        actionbarView = rootView.findViewById(ViewIds.actionbar);
        emotionPanel = rootView.findViewById(ViewIds.emotion_panel);
        longPicButton = rootView.findViewById(ViewIds.btn_long_pic);
        longPicSelectedIcon = rootView.findViewById(ViewIds.icon_long_pic_selected);
        longPicTipsButton = rootView.findViewById(ViewIds.btn_long_pic_tips);
    }

    private void finishActivity() {
        // Ends the whole hosting activity, not just this destination.
        requireActivity().finish();
    }

    private void showEmotionPanel() {
        // The panel is made visible before show is called with the root view.
        emotionPanel.setVisibility(View.VISIBLE);
        emotionPanel.show(rootView);
    }

    private Bundle getArgsBundle() {
        // Returns the live arguments when present, so callers that put values into it change the
        // fragment's arguments. Without arguments a new bundle is returned and changes to it are
        // not kept.
        Bundle arguments = getArguments();
        return arguments == null ? new Bundle() : arguments;
    }

    private void showAlbumIfPermitted() {
        // Does nothing without storage permission. The pick report fires only when the container
        // changes to visible, not on every call.
        if (!PermissionUtils.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        if (imageContainer.getVisibility() != View.VISIBLE) {
            imageContainer.setVisibility(View.VISIBLE);
            reportImagePick();
        }
    }

    private String getPublishTypeFlag() {
        // Shared by the click reports: "1" for short comic, "0" otherwise.
        return shortComic ? "1" : "0";
    }

    private void hideKeyboardAndPanel(View view) {
        // Leaves the album container and the emoji panel INVISIBLE and then shows the keyboard for
        // the given view.
        imageContainer.setVisibility(View.INVISIBLE);
        emotionPanel.setVisibility(View.INVISIBLE);
        InputMethodUtils.showSoftInputForView(view);
    }

    private String getPublishType() {
        // Video takes priority over long-picture mode. The order is video "4", then long-picture
        // "8" or "6", then "7" or "1". For example, a short comic with three images and
        // long-picture mode on gives "8".
        if (hasVideo()) {
            return "4";
        }
        if (editViewModel.isLongPicSelected()) {
            return shortComic ? "8" : "6";
        }
        return shortComic ? "7" : "1";
    }

    private void showWordCountTip() {
        if (wordCountTips == null || wordCountTips.size() <= 0) {
            return;
        }
        // Each tip is removed from the list as it is shown. After 5 seconds the counter reverts to
        // length/max, but only if the activity is still alive.
        String tip = wordCountTips.remove(0);
        wordCountView.setText(tip);
        tipShowing = true;
        wordCountView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DialogHelper.isActivityAlive(getActivity())) {
                    int length = contentEditor.length();
                    wordCountView.setText(length + "" + '/' + getMaxLength());
                    tipShowing = false;
                }
            }
        }, 5000L);
    }

    private int getMaxLength() {
        // Short comic wins over isLordeRio. The isLordeRio limit is a fixed 1000, and the other
        // limits come from PublishPermissionManager.
        if (shortComic) {
            return PublishPermissionManager.INSTANCE.getShortComicMaxLength();
        }
        if (publishViewModel.isLordeRio()) {
            return 1000;
        } else {
            return PublishPermissionManager.INSTANCE.getTopicMaxLength();
        }
    }

    /**
     * 获取选择的视频本地路径和URI
     */
    private Triple<String, String, String> getSelectedVideoInfo() {
        // With no selected video the path stays empty, so that case and a missing file both show a
        // toast and return null. Otherwise it returns the path, the URI string or null, and the
        // id.
        BaseMediaEntity entity = albumSelectHelper.getSelectVideo();
        String path = "", id = "";
        Uri uri = null;
        boolean isNewMedia = false;
        if (entity != null) {
            path = entity.getPath();
            uri = entity.getUri();
            id = entity.getId();
            isNewMedia = entity.supportScopeStorage();
        }
        if (StringFormatUtils.isEmptyOrNull(path) || !MediaUtils.isFileExists(getContext(), path, uri, isNewMedia)) {
            ToastHelper.show("选择的视频文件不存在！");
            return null;
        }
        if (uri != null) {
            return new Triple<>(path, uri.toString(), id);
        } else {
            return new Triple<>(path, null, id);
        }
    }

    private void navigateToVote() {
        // Passes the same arguments bundle on, so the vote destination receives the entry
        // arguments.
        NavHostFragment.findNavController(this).navigate(ViewIds.publish_edit_vote, getArgsBundle(), navOptions);
    }

    private boolean hasStoragePermission() {
        // Checks only, never requests. Contrast with requestStoragePermission.
        return PermissionUtils.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void checkUploadsAndNext() {
        // Any wrapper not in upload state 2 counts as unfinished.
        boolean hasNotUploadImage = false;
        for (int i = 0; i < uploadMediaList.size(); i++) {
            UploadMediaWrapper wrapper = uploadMediaList.get(i);
            if (wrapper.getUploadState() != 2) {
                hasNotUploadImage = true;
                break;
            }
        }
        PublishTopicParams publishTopicParams = publishViewModel.getTopicParams();
        if (publishTopicParams != null) {
            // The attach string is built from the whole ordered list, including unfinished
            // wrappers.
            String joinUploadMediaInfo = PublishStringUtils.joinUploadMediaInfo(uploadMediaList);
            publishTopicParams.setAttach(joinUploadMediaInfo);
        }
        // With unfinished uploads, a dialog is shown whose callback is navigateToNext. Otherwise
        // navigation happens directly.
        if (hasNotUploadImage) {
            DialogHelper.showPublishImageFailedDialog(requireActivity(), getString(StringResourceIds.publish_edit_submit), this::navigateToNext);
        } else {
            navigateToNext();
        }
    }

    private void hideEmotionPanel() {
        emotionPanel.setVisibility(View.GONE);
    }

    private void registerObservers() {
        // Registration is guarded because onCreateView calls this on every view creation.
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initEvents();
    }

    private void hideImageContainer() {
        // GONE rather than INVISIBLE, so the album area gives up its space right away.
        imageContainer.setVisibility(View.GONE);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 调整表情框的高度
     */
    private void adjustEmotionPanelHeight(int height) {
        // Compares against the current layout height, so repeated keyboard events with the same
        // height do nothing. On a change the panel is hidden before it is resized.
        if (height != emotionPanel.getLayoutParams().height) {
            emotionPanel.setVisibility(View.GONE);
            emotionPanel.setHeight(height);
        }
    }

    /**
     * 设置长图模式
     *
     * @param select 是否选中
     */
    private void setLongPicMode(boolean select) {
        // The icon's selected state is read back from the view model, so it always mirrors the
        // stored flag.
        editViewModel.setLongPicSelected(select);
        longPicSelectedIcon.setSelected(editViewModel.isLongPicSelected());
    }

    private void initViewModels() {
        // Scoped to the activity, so publish and album state is shared with the other destinations
        // hosted by that activity. The factory receives this fragment's arguments.
        ViewModelProvider provider = new ViewModelProvider(requireActivity(), new PublishViewModelFactory(getArgsBundle()));
        publishViewModel = provider.get(PublishViewModel.class);
        albumViewModel = provider.get(AlbumViewModel.class);
        editViewModel = provider.get("", PublishEditViewModel.class);
        albumSelectHelper = albumViewModel.getSelectHelper();
    }

    private void refreshMediaList() {
        // A copy is taken before clearing so wrappers, with their upload state and upload id, can
        // be reused by image id after reordering or removal.
        HashMap<String, UploadMediaWrapper> old = new HashMap<>(uploadMediaMap);
        uploadMediaList.clear();
        uploadMediaMap.clear();
        List<ImageMediaEntity> imageList = albumSelectHelper.getSelectImageList();
        int index = 0;
        for (ImageMediaEntity entity : imageList) {
            UploadMediaWrapper mediaWrapper = old.get(entity.getId());
            if (mediaWrapper == null) {
                mediaWrapper = UploadMediaWrapper.create(entity);
            }
            // A wrapper in state 0 starts uploading in state 1 when online. Offline it is set to
            // state 4 and waits for a retry from the item.
            if (mediaWrapper.getUploadState() == 0) {
                // 未上传的图片，有网络时开始上传
                if (NetworkStateManager.getInstance().isNetworkAvailable()) {
                    mediaWrapper.updateUploadState(1);
                    ImageUploadManager.getInstance().upload(entity, mediaWrapper.getUploadId());
                } else {
                    mediaWrapper.updateUploadState(4);
                }
            }
            // Indices are reassigned on every rebuild so that onImageUpload notifies the right
            // row.
            mediaWrapper.setIndex(index);
            uploadMediaList.add(mediaWrapper);
            uploadMediaMap.put(entity.getId(), mediaWrapper);
            index += 1;
        }
        List<Object> data = new ArrayList<>(uploadMediaList);
        // An add cell is appended while fewer than 20 images are listed. For example, 19 images
        // give 20 cells, and 20 images give 20 cells with no add cell.
        if (uploadMediaList.size() < 20) {
            data.add(new PlaceholderMediaEntry(0));
        }
        adapter.submitList(data);
        // Long-picture mode is re-checked against the new list size.
        resetLongPicIfNeeded();
    }

    private boolean hasVideo() {
        return albumSelectHelper.getVideoCount() > 0;
    }

    private int getKeyBoardHeight() {
        // Falls back to the default dimension until a real keyboard height has been stored by
        // onKeyboardShow.
        return AppPreferences.getKeyBoardHeight(getResources().getDimensionPixelSize(DimenRes.default_keyboard_height));
    }

    private Boolean checkEmotionLimit() {
        // Used as the emoji panel's add callback. It refuses with a toast at 300 or more,
        // otherwise counts the new emoji and accepts it. For example, at 299 one add is accepted
        // and the next is refused.
        if (emojiCount >= 300) {
            ToastHelper.showError("表情输入数量已超过最大值，请删减表情后重试");
            return false;
        }
        emojiCount++;
        return true;
    }

    private void onAddPlaceholderClicked(int i, PlaceholderMediaEntry mediaEntry) {
        // The album container is shown and the keyboard and emoji panel are hidden only when
        // permission is already held.
        boolean hasPermission = requestStoragePermission();
        if (hasPermission) {
            showAlbumIfPermitted();
            InputMethodUtils.hideSoftInputFromView(rootView);
            hideEmotionPanel();
        }
    }

    private void initEvents() {
        // Selections and removals both rebuild the grid. Refresh events only re-evaluate the
        // publish button. Publish results decide draftAutoSave.
        albumViewModel.getImageSelectLive().observe(getViewLifecycleOwner(), this::onPickedImage);
        albumViewModel.getImageRemoveLive().observe(getViewLifecycleOwner(), this::onImageUpdated);
        albumViewModel.getRefreshLive().observe(getViewLifecycleOwner(), this::onPublishStateChanged);
        publishViewModel.getResultLiveData().observe(this.getViewLifecycleOwner(), this::onPublishPermissionChanged);
    }

    private void onAlbumBucketChanged(List<ImageBucket> imageBuckets) {
        // The first bucket becomes current; an empty list leaves it unset.
        if (imageBuckets != null && !imageBuckets.isEmpty()) {
            albumViewModel.setCurrentBucket(imageBuckets.get(0));
        }
    }

    private void initData() {
        // Reads everything this page needs from PublishViewModel once, before initView uses it.
        comicId = publishViewModel.getMsgComicId();
        publishViewModel.getOriginalTopic();
        cameraImagePath = publishViewModel.getDefaultImagePath();
        publishViewModel.getTagTitle();
        shortComic = publishViewModel.isShortComic();
        imageFeatureEnabled = PublishPermissionManager.INSTANCE.canUploadImage();
        videoFeatureEnabled = PublishPermissionManager.INSTANCE.canUploadVideo();
        if (publishViewModel.isLordeRio()) {
            pageTitle = getString(StringResourceIds.fan_club_publish_title);
        } else {
            pageTitle = this.shortComic ? getString(StringResourceIds.short_comic_send_post) : getString(StringResourceIds.topic_publish_title);
        }
        // Short comic wins over isLordeRio when picking the key, so each flow keeps its own saved
        // draft.
        editViewModel.setDraftKey(shortComic ? "topic_short_comic" : (publishViewModel.isLordeRio() ? "fan_club_topic" : "normal_topic"));
    }

    private void initView() {
        // Three fixed tip messages are consumed in order by showWordCountTip.
        wordCountTips = new ArrayList<>();
        wordCountTips.add("啊咧~突然就写了这么多字，再写点儿？");
        wordCountTips.add("哇好棒棒哦！");
        wordCountTips.add("少侠好文笔呀~");
        titleView.setText(pageTitle);
        if (publishViewModel.isLordeRio()) {
            publishButton.setText(StringResourceIds.fan_club_publish_submit);
        }
        contentEditor.setMovementMethod(ScrollingMovementMethod.getInstance());
        InputCompatUtils.applySamsungLongClickFix(contentEditor);
        if (shortComic) {
            contentEditor.setHint(StringResourceIds.short_comic_content_hint);
        } else {
            if (publishViewModel.isLordeRio()) {
                contentEditor.setHint(StringResourceIds.fan_club_comment_hint);
            } else {
                contentEditor.setHint(StringResourceIds.topic_content_hint);
            }
        }
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ComicMultiAnyTypeAdapter(new DefaultItemCallback<>());
        adapter.setHasStableIds(true);
        // Images sit on a grid of screenWidth minus 32dp, with 14dp gaps. At 1080px and density 3
        // this gives width 984, space 42 and an image size of (984-84)/3=300.
        int width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(16.0f) * 2;
        int space = ScreenUtils.dp2px(14.0f);
        int imageSize = (width - space * 2) / 3;
        adapter.register(UploadMediaWrapper.class, new PublishEditAlbumDelegate(imageSize, albumActionListener));
        adapter.register(PlaceholderMediaEntry.class, new PublishEditAddDelegate(imageSize, shortComic, placeholderClickListener));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Every row after the first gets a 12dp top offset.
                if (position / 3 != 0) {
                    outRect.top = ScreenUtils.dp2px(12.0f);
                }
                int column = position % 3;
                if (column != 0) {
                    // Shifts each image inside its 1/3 cell so the gaps equal space. With width
                    // 984 and image 300, each cell is 328 wide, column 1 gets 42-(328-300)=14 and
                    // column 2 gets 42-(56-42)=28, so the images end exactly at 984.
                    outRect.left = space - (((width / 3) * column - imageSize * column) - space * (column - 1));
                }
            }
        });

        // The score button needs a non-isLordeRio post, a comic id and a logged-in user.
        if (!publishViewModel.isLordeRio() && !StringFormatUtils.isEmptyOrNull(comicId) && LoginManager.INSTANCE.isLogin()) {
            scoreButton.setVisibility(View.VISIBLE);
        } else {
            scoreButton.setVisibility(View.GONE);
        }

        updateConvention();
        ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getKeyBoardHeight());
        }
        // The album container is sized to the stored keyboard height so it takes the keyboard's
        // place.
        layoutParams.height = getKeyBoardHeight();
        imageContainer.setLayoutParams(layoutParams);
        wordCountView.setText("0/" + getMaxLength());
        emotionPanel.setupWithEditTex(contentEditor);
        emotionPanel.setStyle(1);
        emotionPanel.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        emotionPanel.setComicId(comicId);
        emotionPanel.setIReport(this);
        // The panel asks checkEmotionLimit before each emoji, which is what keeps emojiCount in
        // step with the panel's additions.
        emotionPanel.setAddEmotionCallback(this::checkEmotionLimit);
        voteButton.setVisibility(shortComic || publishViewModel.isLordeRio() ? View.GONE : View.VISIBLE);
        longPicButton.setVisibility(publishViewModel.isLordeRio() ? View.GONE : View.VISIBLE);
        longPicTipsButton.setVisibility(publishViewModel.isLordeRio() ? View.GONE : View.VISIBLE);
        // The button starts disabled. checkPermissionAndLoad and later text changes re-evaluate it
        // through updatePublishButton.
        publishButton.setTextColor(getResources().getColor(ColorRes2.text_color_c));
        publishButton.setEnabled(false);
    }

    private void restoreDraftConfirmed(PublishEditDraft draft) {
        restoreDraft(draft);
    }

    private void onDraftCanceled() {
        // Canceling the draft dialog clears the stored draft through prepareTagModel. It then
        // follows the empty-draft path: show the album, add the captured image and redraw.
        prepareTagModel();
        showAlbumIfPermitted();
        addCapturedImage();
        refreshMediaGrid();
    }

    private Unit onSkipTag() {
        // Stops auto-save so a post that has been sent is not saved again on stop. Returns null as
        // the Kotlin Unit result.
        draftAutoSave = false;
        prepareTagModel();
        return null;
    }

    // 视频发布后退出
    private Unit onTagSelectResult(Boolean isWaitingUpload) {
        // Posts a type "4" TypedRequest marked as published, then finishes the activity with
        // RESULT_OK. The result carries type 4, the waiting-to-upload flag and, for isLordeRio,
        // the tag id when it is present.
        draftAutoSave = false;
        prepareTagModel();

        TypedRequest typedRequest = new TypedRequest(String.valueOf(4));
        typedRequest.setVideoPublished(true);
        EventBus.getDefault().post(typedRequest);

        Intent intent = new Intent();
        intent.putExtra("STR_MSG_TOPIC_TYPE", 4);
        intent.putExtra("STR_MSG_VIDEO_IS_WAITING_TO_UPLOAD", isWaitingUpload);
        if (publishViewModel.isLordeRio()) {
            intent.putExtra("STR_IS_FAN_CLUB", true);
            String tagId = null;
            if (getArguments() != null) {
                tagId = getArguments().getString("STR_TAG_ID");
            }
            if (tagId != null) {
                intent.putExtra("STR_TAG_ID", tagId);
            }
        }
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
        return null;
    }

    private void onPickedImage(ImageMediaEntity entity) {
        // Null values from the LiveData are ignored, so only a real pick rebuilds the grid and is
        // reported.
        if (entity != null) {
            showImageGrid();
            reportAction("pick");
        }
    }

    private void onImageUpdated(ImageMediaEntity entity) {
        if (entity != null) {
            showImageGrid();
        }
    }

    private void onPublishStateChanged(Boolean aBoolean) {
        // Re-evaluates the publish button after a refresh.
        hasUploadedImage();
        updatePublishButton();
    }

    private void onPublishPermissionChanged(Pair<Boolean, String> result) {
        // Only a successful result of type "1" or "7" stops auto-save.
        if (result.getFirst() && ("1".equals(result.getSecond()) || "7".equals(result.getSecond()))) {
            draftAutoSave = false;
        } else {
            draftAutoSave = true;
        }
    }

    private void loadAlbumFragment() {
        // A second call does nothing after the first has committed the album fragment.
        if (albumLoaded) {
            return;
        }
        imageContainer.setVisibility(View.VISIBLE);
        if (shortComic) {
            // The short-comic flow passes false as the second reload argument.
            albumViewModel.reload(true, false);
        } else {
            albumViewModel.reload(true, true);
        }
        albumViewModel.getBucketsLive().observe(getViewLifecycleOwner(), this::onAlbumBucketChanged);
        Fragment fragment = getChildFragmentManager().findFragmentById(ViewIds.fragment_container);
        // An AlbumFragment already in the container is reused rather than replaced by a new one. A
        // new one is created with 20 as its second argument.
        if (!(fragment instanceof AlbumFragment)) {
            fragment = AlbumFragment.Companion.newInstance(true, 20, false, true);
        }

        // commitNow attaches the child fragment synchronously before the emoji panel is sized and
        // albumLoaded is set.
        getChildFragmentManager().beginTransaction().replace(ViewIds.fragment_container, fragment).commitNow();

        adjustEmotionPanelHeight(getKeyBoardHeight());

        albumLoaded = true;
    }

    private static void onPermissionRationaleClicked(View v) {
    }

    private void checkPermissionAndLoad() {
        // With permission, the album and the draft load at once. Without it, loading is deferred
        // to onRequestPermissionsResult through permissionRequested.
        if (PermissionUtils.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadAlbumFragment();
            loadDraft();
        } else {
            hideImageContainer();
            permissionRequested = true;
            requestStoragePermission();
        }

        // Runs on both paths so the button reflects any text present at creation.
        updatePublishButton();
    }

    private void addTextWatcher() {
        contentEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 删除文字时扣减其中的表情数
                if (after == 0) {
                    // Only pure deletions, where after is 0, lower the count. For example,
                    // deleting a range that holds two emoji spans subtracts 2.
                    int removedEmotions = EmotionUtil.countEmotions(s.subSequence(start, count + start));
                    emojiCount = emojiCount - removedEmotions;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pending removal runs during onTextChanged, before the word count is taken in
                // afterTextChanged.
                removePendingText();
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateWordCount(s);
            }
        });
    }

    private void loadDraft() {
        PublishEditDraft draft;
        // A draft handed in by PublishViewModel takes priority over the locally saved draft.
        if (publishViewModel.getHasDraft()) {
            draft = PublishEditViewModel.Companion.fromDbDraft(publishViewModel.getDraft());
        } else {
            draft = editViewModel.loadDraft();
        }
        // A draft counts as empty only when the text, both image lists and both video fields are
        // all empty.
        boolean isDraftEmpty = TextUtils.isEmpty(draft.getContent())
                && draft.getImageId().isEmpty() && draft.getImagePath().isEmpty()
                && TextUtils.isEmpty(draft.getVideoId()) && TextUtils.isEmpty(draft.getVideoPath());
        if (isDraftEmpty) {
            showAlbumIfPermitted();
            addCapturedImage();
            refreshMediaGrid();
        } else {
            hideImageContainer();
            // A handed-in draft is restored without asking. A local draft waits for the user's
            // choice in a dialog.
            if (publishViewModel.getHasDraft()) {
                restoreDraft(draft);
            } else {
                PublishEditDraft publishEditDraft = draft;
                DialogHelper.showDraftDialog(requireActivity(), () -> {
                    restoreDraftConfirmed(publishEditDraft);
                }, this::onDraftCanceled);
            }
        }
    }

    private void restoreImageEntity(PublishEditDraft draft, BaseMediaEntity entity) {
        PublishEditFragment fm = this;
        // The entity is always added to the selection. A wrapper is created only when the draft
        // has an upload URL for its id, and refreshMediaList then reuses that wrapper by id
        // instead of making a fresh one.
        fm.albumSelectHelper.addImage((ImageMediaEntity) entity);
        Map<String, String> urlMap = draft.getUploadUrlMap();
        String uploadUrl = urlMap.get(entity.getId());
        if (!TextUtils.isEmpty(uploadUrl)) {
            UploadMediaWrapper wrapper = UploadMediaWrapper.create((ImageMediaEntity) entity, uploadUrl);
            uploadMediaMap.put(entity.getId(), wrapper);
            albumViewModel.requestRefresh();
        }
    }

    private void bindEditorTouch() {
        // On finger-up it resets the emoji icon and panel and returns to keyboard mode. Returning
        // false lets the editor still handle the touch.
        contentEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emotionIcon.setImageResource(DrawableRes2.choose_emotion);
                    if (emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE) {
                        emotionPanel.setVisibility(View.GONE);
                    }
                    hideKeyboardAndPanel(contentEditor);
                    keyboardMode = true;
                }
                return false;
            }
        });
    }

    private void refreshMediaGrid() {
        // Clears the adapter list first, so the grid redraws from a fresh list.
        adapter.submitList(null);
        // 视频和图文均可用时，有视频显示视频封面，否则显示选择的图片列表
        if (videoFeatureEnabled && imageFeatureEnabled) {
            if (albumSelectHelper.getVideoCount() > 0) {
                showVideoCover();
            } else {
                showImageGrid();
            }
        } else if (imageFeatureEnabled) {
            showImageGrid();
        }
    }

    private void showVideoCover() {
        // If the video file is missing, nothing changes. If no frame can be read, the cover keeps
        // its image but the video container is still shown.
        BaseMediaEntity entity = albumSelectHelper.getSelectVideo();
        if (entity != null && MediaUtils.isFileExists(getContext(), entity.getPath(),
                entity.getUri(), entity.supportScopeStorage())) {
            Bitmap bitmap = VideoHelper.getVideoFrame(getContext(),
                    entity.getPath(), entity.getUri());
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
                // A landscape frame fills the content width. For example, 1920x1080 at a width of
                // 984 gives a height of 1080*984/1920=553. Portrait and square frames get a fixed
                // 108x192dp box on the left.
                if (width > height) {
                    int preferredWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(16.0f) * 2;
                    int preferredHeight = height * preferredWidth / width;
                    layoutParams.width = preferredWidth;
                    layoutParams.height = preferredHeight;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    layoutParams.width = ScreenUtils.dp2px(108.0f);
                    layoutParams.height = ScreenUtils.dp2px(192.0f);
                    layoutParams.gravity = Gravity.LEFT;
                }
                videoContainer.setLayoutParams(layoutParams);
                videoCover.setImageBitmap(bitmap);
            }
            recyclerView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasUploadedImage() {
        // True as soon as any wrapper in the map is in upload state 2.
        boolean hasImage = false;
        for (Map.Entry<String, UploadMediaWrapper> entry : uploadMediaMap.entrySet()) {
            UploadMediaWrapper wrapper = entry.getValue();
            if (wrapper != null && wrapper.getUploadState() == 2) {
                hasImage = true;
                break;
            }
        }
        return hasImage;
    }

    public void updatePublishButton() {
        // Short comic needs an uploaded image and text. Other posts need only text.
        if (shortComic) {
            if (hasUploadedImage() && hasContent()) {
                publishButton.setTextColor(getResources().getColor(ColorRes2.text_color_3));
                publishButton.setEnabled(true);
            } else {
                publishButton.setTextColor(getResources().getColor(ColorRes2.text_color_c));
                publishButton.setEnabled(false);
            }
        } else {
            if (hasContent()) {
                publishButton.setTextColor(getResources().getColor(ColorRes2.text_color_3));
                publishButton.setEnabled(true);
            } else {
                publishButton.setTextColor(getResources().getColor(ColorRes2.text_color_c));
                publishButton.setEnabled(false);
            }
        }
    }

    public void openImagePreview(ImageMediaEntity entity, int type) {
        // 长图模式进入预览
        if (editViewModel.isLongPicSelected()) {
            // Long-picture mode previews a copy of all selected images. Otherwise the image
            // preview opens with the selection helper, a limit of 20 and the given type.
            LongPicActivity.Companion.startWithLocalImages(
                    getActivity(),
                    new ArrayList<>(albumSelectHelper.getSelectImageList()),
                    entity
            );
        } else {
            // 图文类进入预览
            ActivityUtils.startImagePreview(this, albumSelectHelper, null, entity.getId(),
                    type, 20, false, true);
        }
    }

    public void openAlbum() {
        // The emoji panel is hidden before the album opens.
        if (emotionPanel.getVisibility() == View.VISIBLE) {
            emotionPanel.setVisibility(View.GONE);
        }

        boolean hasPermission = requestStoragePermission();
        if (hasPermission) {
            // Video picking is offered only outside short comic and only when the video feature is
            // on. The picker is capped at 20.
            ActivityUtils.startAlbum(this, albumSelectHelper, true, !shortComic && videoFeatureEnabled, 20, false, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results for codes 100, 200 and 300. A taken picture reloads the album whatever
        // the result code.
        if (requestCode == 100
                || requestCode == 200
                || requestCode == 300) {
            if (data != null && data.getBooleanExtra("key_take_picture", false)) {
                albumViewModel.reload(true, true);
            }
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The selection is read from the result and the grid rebuilt. Code 300 also
                    // hides the album container.
                    albumSelectHelper.obtainResult(data);
                }
                refreshMediaList();
                albumViewModel.requestRefresh();
                if (requestCode == 300) {
                    imageContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onBackPressed() {
        // A first back press only closes an open keyboard. Otherwise the press goes to the
        // activity.
        boolean isKeyboardShowing = InputMethodUtils.isKeyboardShown(requireActivity().getWindow());
        if (isKeyboardShowing) {
            InputMethodUtils.hideSoftInputFromView(contentEditor);
            return;
        }
        requireActivity().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 122, the storage request, is handled.
        if (requestCode == 122) {
            if (hasStoragePermission()) {
                LogUtil.debug("PublishEditFragment", "onRequestPermissionsResult: has permission");
                // The album loads only when the view still exists and has not loaded already.
                if (!albumLoaded && getView() != null) {
                    loadAlbumFragment();
                }
            } else {
                LogUtil.debug("PublishEditFragment", "onRequestPermissionsResult: has not permission");
                // When the system would not show a rationale after a denial, a dialog pointing to
                // the album permission is shown instead.
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!shouldShowRequestPermissionRationale) {
                    DialogHelper.showPermissionDialog(requireActivity(), requireActivity().getString(StringResourceIds.permission_album), PublishEditFragment::onPermissionRationaleClicked);
                }
            }
            // A draft load deferred by checkPermissionAndLoad runs here, whether or not permission
            // was granted.
            if (permissionRequested) {
                loadDraft();
            }
            permissionRequested = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registration in onCreateView, so events stop once the view is gone.
        unregisterEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The pick report is skipped on the first start.
        if (!firstStart) {
            reportImagePick();
        }
        firstStart = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A draft handed in by PublishViewModel is not saved over on stop.
        if (!publishViewModel.getHasDraft()) {
            saveDraft();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume. It also loads the album if permission was granted while the
        // page was in the background.
        refreshMediaGrid();
        if (hasStoragePermission() && !albumLoaded && getView() != null) {
            loadAlbumFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUpload(ImageUploadEvent event) {
        LogUtil.debug("PublishEditFragment", "onImageUpload: " + event);
        String imageId = event.getImageId();
        UploadMediaWrapper wrapper = uploadMediaMap.get(imageId);
        if (wrapper != null) {
            // An event whose upload id differs from the wrapper's is dropped, so a result that
            // does not belong to the current wrapper for that image cannot change its state.
            if (!TextUtils.equals(event.getUploadId(), wrapper.getUploadId())) {
                LogUtil.info("PublishEditFragment", "onImageUpload: discard upload=" + event);
                return;
            }
            wrapper.updateUploadState(event);
            albumViewModel.requestRefresh();
            // The row is updated through the wrapper's stored index, set by refreshMediaList.
            adapter.notifyItemChanged(wrapper.getIndex());
        }
    }

    /**
     * 评分成功后通知并关闭页面
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshScoreSuccessEvent(ScoreSuccessEvent event) {
        // Closes only for this page's comic and for a from value of 3, the value onScoreClicked
        // passes. It first posts a type "4" request marked to refresh scores.
        if (event.getTargetID().equals(comicId) && event.getFrom() == 3) {
            TypedRequest request = new TypedRequest("4");
            request.setRefreshScore(true);
            EventBus.getDefault().post(request);
            finishActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the measured heights used by updateContentMinHeight are available.
        view.post(this::onLayoutReady);
        registerKeyboardListener();
    }

    private void onLayoutReady() {
        updateContentMinHeight(getKeyBoardHeight());
    }

    private PublishEditAlbumDelegate.AlbumItemListener albumActionListener = new PublishEditAlbumDelegate.AlbumItemListener() {

        @Override
        public void onItemLongClick(int position, @NotNull RecyclerView.ViewHolder holder, @NotNull ImageMediaEntity entity) {
            // Long-press drag is off in ItemDragCallback, so this is the only way a drag starts.
            itemTouchHelper.startDrag(holder);
        }

        @Override
        public void onItemClick(@NotNull View view, int position, @NotNull ImageMediaEntity entity) {
            // allowClick throttles rapid clicks before any action runs.
            if (!JumpHelper.allowClick()) {
                return;
            }
            int id = view.getId();
            if (id == ViewIds.deleteIcon) {
                // Removing an image rebuilds the list, which re-indexes the rows and may end
                // long-picture mode.
                albumSelectHelper.removeImage(entity);
                refreshMediaList();
                albumViewModel.requestRefresh();
            } else if (id == ViewIds.image) {
                openImagePreview(entity, 1);
            } else if (id == ViewIds.error_layout) {
                // Retry: online it sets state 1 and re-uploads with the wrapper's existing upload
                // id. Offline it sets state 3.
                UploadMediaWrapper wrapper = uploadMediaMap.get(entity.getId());
                if (wrapper != null) {
                    if (NetworkStateManager.getInstance().isNetworkAvailable()) {
                        wrapper.updateUploadState(1);
                        ImageUploadManager.getInstance().upload(entity, wrapper.getUploadId());
                    } else {
                        wrapper.updateUploadState(3);
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        }
    };

    // 占位图按钮的点击事件
    private ClickItemDelegate.OnItemClickListener<PlaceholderMediaEntry> placeholderClickListener = (i, entry) -> {
        // The add cell shows the album container only when permission is already held.
        onAddPlaceholderClicked(i, entry);
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves every button, and the branch is chosen by view id. The album
            // entry also reports "pic".
            int id = view.getId();
            if (id == ViewIds.actionbarBack) {
                onBackPressed();
            } else if (id == ViewIds.publishBtn) {
                onPublishClicked();
            } else if (id == ViewIds.voteBtn) {
                onVoteClicked();
            } else if (id == ViewIds.scoreBtn) {
                onScoreClicked();
            } else if (id == ViewIds.videoCover) {
                openVideoEditor();
            } else if (id == ViewIds.deleteVideo) {
                onDeleteVideo();
            } else if (id == ViewIds.emotionBtn) {
                toggleEmotionPanel();
            } else if (id == ViewIds.enter_album_layout) {
                openAlbum();
                reportAction("pic");
            } else if (id == ViewIds.btn_long_pic) {
                switchLongPicMode();
            } else if (id == ViewIds.btn_long_pic_tips) {
                showLongPicTips();
            }
        }
    };

    /**
     * 拖动排序回调
     */
    public class ItemDragCallback extends ItemTouchHelper.Callback {

        /**
         * Clears the drag highlight set in onSelectedChanged.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            LogUtil.debug("PublishEditFragment", "clearView: ");
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drags may go in all four directions to fit the three-column grid. Swiping is turned
            // off.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Returns false because dragging is started by the item long-click listener instead.
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder dstHolder) {
            int srcType = srcHolder.getItemViewType();
            int dstType = dstHolder.getItemViewType();

            // Items of different view types never swap, so the add cell cannot be dragged into the
            // images.
            if (srcType != dstType) {
                return false;
            }

            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = dstHolder.getAdapterPosition();

            // Adjacent swaps move the item step by step. Moving 0 to 2 in [A,B,C] gives [B,A,C]
            // and then [B,C,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(uploadMediaList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(uploadMediaList, i, i - 1);
                }
            }
            // The helper's selection is rebuilt in the new order. refreshMediaList then reuses the
            // wrappers by id, so upload state survives the move.
            albumSelectHelper.clearImage();
            for (int i = 0; i < uploadMediaList.size(); i++) {
                UploadMediaWrapper wrapper = uploadMediaList.get(i);
                if (wrapper != null) {
                    albumSelectHelper.addImage(wrapper.getMediaEntity());
                }
            }
            adapter.submitList(null);
            refreshMediaList();
            albumViewModel.requestRefresh();
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            LogUtil.debug("PublishEditFragment", "onSwiped: direction=" + direction);
        }

        /**
         * 拖拽状态改变时回调
         *
         * @param actionState 共三种状态，分别为ACTION_STATE_IDLE（闲置0）、ACTION_STATE_SWIPE（滑动1）、ACTION_STATE_DRAG（拖拽2）
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            LogUtil.debug("PublishEditFragment", "onSelectedChanged: " + actionState);
            // Any non-idle state highlights the held item.
            if (actionState != 0) {
                //可以改变拖拽颜色
                viewHolder.itemView.setBackgroundColor(getActivity().getResources().getColor(ColorRes2.transgrey_35));
            }
        }

    }
}
