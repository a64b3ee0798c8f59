/*
 * Runs the post-editing screen. It offers a text editor with an emoji popup, then either a
 * three-column grid of chosen images or a single video preview, plus vote, score and publish
 * actions. Three activity-scoped view models share the state: PublishViewModel holds the publish
 * parameters and submit results, AlbumViewModel's AlbumSelectHelper holds the media selection, and
 * PublishEditViewModel reads, builds and saves drafts. Image selection changes are applied through
 * syncSelectedImages, which rebuilds uploadList and uploadWrapperMap from the helper and starts
 * uploads; ImageUploadEvent callbacks from EventBus then update those wrappers by image id. The
 * album and draft load only after storage permission is granted, and publishing fills
 * PublishTopicParams before navigating to the tag selection destination.
 */
package com.qq.ac.android.publish.edit.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.ac.android.R;
import com.qq.ac.android.album.AlbumMediaCache;
import com.qq.ac.android.album.AlbumSelectHelper;
import com.qq.ac.android.album.AlbumViewModel;
import com.qq.ac.android.album.data.AlbumItemCallback;
import com.qq.ac.android.album.data.PlaceholderMediaEntry;
import com.qq.ac.android.album.ui.AlbumFragment;
import com.qq.ac.android.album.upload.data.UploadMediaWrapper;
import com.qq.ac.android.bean.BaseMediaEntity;
import com.qq.ac.android.bean.ImageBucket;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.bean.VideoMediaEntity;
import com.qq.ac.android.event.model.ImageUploadEvent;
import com.qq.ac.android.event.model.RefreshScoreSuccessEvent;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ExchangeNavigator;
import com.qq.ac.android.library.common.IntentJumper;
import com.qq.ac.android.library.manager.ImageUploadManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.PublishManager;
import com.qq.ac.android.library.util.AppConfigUtil;
import com.qq.ac.android.library.util.CheckUtil;
import com.qq.ac.android.utils.DisplayUtils;
import com.qq.ac.android.library.util.LogUtil;
import com.qq.ac.android.library.util.MediaFileUtil;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.UgcUtil;
import com.qq.ac.android.publish.data.PublishEditDraft;
import com.qq.ac.android.publish.data.PublishTopicParams;
import com.qq.ac.android.publish.edit.ui.delegate.PublishEditAddDelegate;
import com.qq.ac.android.publish.edit.ui.delegate.PublishEditAlbumDelegate;
import com.qq.ac.android.publish.edit.viewmodel.PublishEditViewModel;
import com.qq.ac.android.publish.tag.viewmodel.PostTagSelectModel;
import com.qq.ac.android.publish.util.PublishTypeHelper;
import com.qq.ac.android.publish.viewmodel.PublishViewModel;
import com.qq.ac.android.publish.viewmodel.PublishViewModelFactory;
import com.qq.ac.android.report.mtareport.util.MtaReportUtil;
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter;
import com.qq.ac.android.thirdlibs.multitype.ItemViewDelegate;
import com.qq.ac.android.topic.LimitHeightNestedScrollView;
import com.qq.ac.android.utils.EditTextUtil;
import com.qq.ac.android.view.EmotionPopupWindow;
import com.qq.ac.android.view.SuperTagEditText;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.widget.keyboard.KeyboardChangeObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子编辑Fragment
 */
public class PublishEditFragment extends ComicBaseFragment {
    /**
     * Slide animations used by both navigation targets of this screen, the vote destination and
     * the tag selection destination.
     */
    private NavOptions navOptions = new NavOptions.Builder()
            .setEnterAnim(R.anim.slide_right_in)
            .setExitAnim(R.anim.slide_left_out)
            .setPopEnterAnim(R.anim.slide_left_in)
            .setPopExitAnim(R.anim.slide_right_out)
            .build();
    /**
     * ButterKnife binds these views once, when rootView is first inflated in onCreateView. They
     * stay tied to that cached view for the fragment's lifetime.
     */
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.actionbarBack)
    LinearLayout actionbarBack;
    @BindView(R.id.actionbarTitle)
    TextView actionbarTitle;
    @BindView(R.id.contentEditor)
    SuperTagEditText contentEditor;
    @BindView(R.id.conventionView)
    TextView conventionView;
    @BindView(R.id.deleteVideo)
    ImageView deleteVideo;
    @BindView(R.id.emotionBtn)
    LinearLayout emotionBtn;
    @BindView(R.id.emotionIcon)
    ThemeIcon emotionIcon;
    @BindView(R.id.imageContainer)
    ViewGroup imageContainer;
    @BindView(R.id.publishBtn)
    ThemeTextView publishBtn;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.scoreBtn)
    LinearLayout scoreBtn;
    @BindView(R.id.videoContainer)
    RelativeLayout videoContainer;
    @BindView(R.id.videoCover)
    ImageView videoCover;
    @BindView(R.id.videoPlayIcon)
    ImageView videoPlayIcon;
    @BindView(R.id.voteBtn)
    LinearLayout voteBtn;
    @BindView(R.id.wordCount)
    TextView wordCount;
    @BindView(R.id.wordCountContainer)
    View wordCountContainer;
    @BindView(R.id.contentContainer)
    LimitHeightNestedScrollView contentContainer;
    /**
     * Lists the selected images as UploadMediaWrapper rows, followed by at most one
     * PlaceholderMediaEntry "add" cell. It is created in setupViews and refilled only through
     * submitItems.
     */
    private ComicMultiTypeAdapter adapter;
    /**
     * The add cell is handled by onAddPlaceholderClick, which opens the in-page album panel rather
     * than a separate picker.
     */
    private ItemViewDelegate.OnItemClickListener<PlaceholderMediaEntry> addClickListener = (position, item) -> onAddPlaceholderClick(position, item);
    private AlbumSelectHelper albumSelectHelper;
    private AlbumViewModel albumViewModel;
    /**
     * Dispatches taps inside an image cell by the id of the child view that was touched. It acts
     * on the shared selection helper and the wrapper map, so each branch ends by resyncing or
     * notifying the adapter.
     */
    private PublishEditAlbumDelegate.OnItemActionListener albumItemListener = new PublishEditAlbumDelegate.OnItemActionListener() {
        @Override
        public void onItemClick(View view, int position, ImageMediaEntity item) {
            // Taps are dropped whenever IntentJumper.canClick() returns false, so rapid repeated
            // taps cannot run the same action twice.
            if (!IntentJumper.canClick()) {
                return;
            }
            switch (view.getId()) {
                // The image is removed from the helper first, so that syncSelectedImages rebuilds
                // the grid without it. notifySelectChanged then lets the album view reflect the
                // removal.
                case R.id.deleteIcon:
                    albumSelectHelper.removeImage(item);
                    syncSelectedImages();
                    albumViewModel.notifySelectChanged();
                    break;
                // Retries an upload using the wrapper's existing upload id, so onImageUpload still
                // accepts the events it produces. When offline it sets state 3 instead of
                // uploading. If no wrapper is stored for the image id, nothing happens.
                case R.id.error_layout:
                    UploadMediaWrapper wrapper = uploadWrapperMap.get(item.getId());
                    if (wrapper != null) {
                        if (NetWorkManager.getInstance().isNetworkAvailable()) {
                            wrapper.setUploadState(1);
                            ImageUploadManager.getInstance().upload(item, wrapper.getUploadId());
                        } else {
                            wrapper.setUploadState(3);
                        }
                        adapter.notifyItemChanged(position);
                    }
                    break;

                // Opens the album preview focused on this image with request code 1. The result
                // comes back through onActivityResult, which resyncs the grid.
                case R.id.image:
                    openMediaPicker(item.getId(), 1);
                    break;
                default:
                    break;

            }
        }

        // A long press is the only way a drag starts here, because ItemDragCallback disables
        // ItemTouchHelper's own long-press drag.
        @Override
        public void onItemLongClick(int position, RecyclerView.ViewHolder viewHolder, ImageMediaEntity albumMediaEntity) {
            itemTouchHelper.startDrag(viewHolder);
        }

    };
    /**
     * Reorders the image cells. It is attached to recycleView in setupViews, and its callback
     * writes the new order back into the selection helper.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragCallback());
    /**
     * One listener serves every clickable control bound in bindListeners and routes each one by
     * view id. An id that is not listed falls through and is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionbarBack:
                    onBackClick();
                    break;
                // The album entry both opens the full album picker and reports a "pic" click.
                case R.id.enter_album_layout:
                    onAlbumClick();
                    reportClick("pic");
                    break;
                case R.id.publishBtn:
                    onPublishClick();
                    break;
                case R.id.voteBtn:
                    onVoteClick();
                    break;
                case R.id.scoreBtn:
                    onScoreClick();
                    break;
                case R.id.videoCover:
                    onVideoCoverClick();
                    break;
                case R.id.deleteVideo:
                    onDeleteVideoClick();
                    break;
                case R.id.emotionBtn:
                    toggleEmotionPanel();
                    break;
            }
        }
    };
    /**
     * When false, onStop skips saving the draft. It is set from the submit result in
     * updateDraftSaveFlag.
     */
    private boolean draftSaveEnabled = true;
    private PublishEditViewModel editViewModel;
    private EmotionPopupWindow emotionPopup;
    /**
     * Becomes true after a draft is restored or after navigating to tag selection. It is passed on
     * to that destination as STR_TOPIC_EDIT_LOAD_DRAFT.
     */
    private boolean draftLoaded = false;
    private boolean imageEnabled = false;
    private boolean videoEnabled = false;
    /**
     * Holds the result of the latest checkStoragePermission call or permission callback.
     * restoreDraftContent reads it to decide whether to restore media.
     */
    private boolean permissionGranted = false;
    /**
     * Set when the initial permission check fails, so that the permission callback loads the draft
     * once the user has answered.
     */
    private boolean pendingDraftLoad = false;
    private PublishViewModel publishViewModel;
    /**
     * Lets onStart skip the exposure report on the very first start, because creation already
     * covers it.
     */
    private boolean firstStart = true;
    /**
     * Tracks whether the emoji popup counts as closed for toggleEmotionPanel. It is resynced from
     * the popup itself before each toggle.
     */
    private boolean emotionPanelClosed = true;
    /**
     * The ordered upload wrappers. They match the grid order and are what gets attached to the
     * publish parameters.
     */
    private List<UploadMediaWrapper> uploadList = new ArrayList<UploadMediaWrapper>();
    private String title;
    /**
     * While true, afterTextChanged leaves the word counter alone, so an encouragement text stays
     * visible for its delay.
     */
    private boolean wordCountTipShowing = false;
    /**
     * Encouragement texts shown once each, in order. showNextWordTip removes the head of the list
     * each time it is used.
     */
    private List placeholderTexts;
    /**
     * Path of a video passed in through PublishViewModel. It is used only when the topic type is a
     * video topic.
     */
    private String videoPath = null;
    protected String topicId;
    private int topicType;
    /**
     * Maps image id to its wrapper. Upload events and drafts use it for lookup, and it is rebuilt
     * together with uploadList.
     */
    private HashMap<String, UploadMediaWrapper> uploadWrapperMap = new HashMap<>();
    /**
     * Inflated once and reused, so the setup in onCreateView runs only the first time the
     * fragment's view is created.
     */
    private View rootView;

    /**
     * The album panel opens only when storage permission is already granted; otherwise the check
     * itself asks for it. The keyboard is hidden so the panel can take its place.
     */
    private void onAddPlaceholderClick(int position, PlaceholderMediaEntry item) {
        if (checkStoragePermission()) {
            showImageContainer();
            DisplayUtils.hideKeyboard(rootView);
        }
    }

    /**
     * Never returns null. Without arguments it returns a fresh empty Bundle, so callers can read
     * from and write into it directly.
     */
    private Bundle getSafeArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * The first call inflates, binds and initialises everything. Later calls only re-register the
     * observers and return the same rootView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(R.layout.fragment_publish_edit, container, false);
            ButterKnife.bind(this, rootView);
            // The order matters: readPublishParams reads from publishViewModel, and setupViews
            // needs topicId and title, so the view models must exist first. initPermissionAndLoad
            // runs last because it fills the adapter that setupViews creates.
            initViewModels();
            readPublishParams();
            setupViews();
            bindListeners();
            initPermissionAndLoad();
            // Observed with the activity as owner, so the flag is updated even while this view is
            // not shown. Added once, together with the cached view.
            publishViewModel.getSubmitResult().observe(requireActivity(), pair -> updateDraftSaveFlag(pair));
        }
        // Runs on every view creation, because onDestroyView unregisters EventBus and each new
        // view lifecycle owner needs its own LiveData observers.
        observeViewModels();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The content height depends on the measured sizes of several views, so it is computed
        // after the first layout pass by posting to the view.
        view.post(() -> applyContentMinHeight());
    }

    private void applyContentMinHeight() {
        updateContentMinHeight(AppConfigUtil.getKeyboardHeight());
    }

    /**
     * Copies the topic id, the new video path and the original topic type out of the shared view
     * model. It also reads the global switches for image and video publishing.
     */
    private void readPublishParams() {

        topicId = publishViewModel.getMsgComicId();
        videoPath = publishViewModel.getNewVideoPath();
        topicType = publishViewModel.getOriginalTopic();
        imageEnabled = PublishManager.INSTANCE.isImagePublishEnabled();
        videoEnabled = PublishManager.INSTANCE.isVideoPublishEnabled();
        title = getString(R.string.topic_publish_title);
    }

    /**
     * Prepares the editor, the image grid, the score button and the album panel's height. The
     * grid's geometry is computed once from the screen width.
     */
    private void setupViews() {
        placeholderTexts = new ArrayList();
        placeholderTexts.add("啊咧~突然就写了这么多字，再写点儿？");
        placeholderTexts.add("哇好棒棒哦！");
        placeholderTexts.add("少侠好文笔呀~");
        actionbarTitle.setText(title);
        contentEditor.setMovementMethod(ScrollingMovementMethod.getInstance());
        EditTextUtil.init(contentEditor);
        // Example at 1080 px wide with dp2px(16)=48 and dp2px(14)=42: totalWidth is 984, cellWidth
        // is 328 and itemWidth is (984-84)/3=300.
        final int totalWidth = DisplayUtils.getScreenWidth() - 2
                * DisplayUtils.dp2px(16.0F);
        final int cellWidth = totalWidth / 3;
        final int spacing = DisplayUtils.dp2px(14.0F);
        final int itemWidth = (totalWidth - 2 * spacing) / 3;
        // Drag handling is attached before the adapter is set. Drags only start from
        // onItemLongClick.
        itemTouchHelper.attachToRecyclerView(recycleView);
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ComicMultiTypeAdapter(new AlbumItemCallback());
        // Stable ids let the adapter keep item identity when syncSelectedImages resubmits the list
        // after a reorder or an upload change.
        adapter.setHasStableIds(true);
        adapter.register(UploadMediaWrapper.class, new PublishEditAlbumDelegate(itemWidth, albumItemListener));
        adapter.register(PlaceholderMediaEntry.class, new PublishEditAddDelegate(itemWidth, addClickListener));
        recycleView.setNestedScrollingEnabled(false);
        // Item animations are turned off, so the frequent notifyItemChanged calls for upload
        // progress do not animate the cells.
        recycleView.setItemAnimator(null);
        recycleView.setAdapter(adapter);
        // Spaces the three grid columns evenly inside each 1/3-width cell, and spaces the rows
        // vertically.
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int viewPosition = parent.getChildAdapterPosition(view);
                // Every row after the first, meaning any position from 3 onward, gets a 12dp top
                // gap.
                if (viewPosition / 3 != 0) {
                    outRect.top = DisplayUtils.dp2px(12.0F);
                }

                int index = viewPosition % 3;
                if (index != 0) {
                    // With the numbers above, column 1 gets 42-(328-300-0)=14 and spans 342..642,
                    // while column 2 gets 42-(656-600-42)=28 and spans 684..984. That leaves 42 px
                    // gaps and an item ending flush at totalWidth.
                    outRect.left = spacing - (cellWidth * index - itemWidth * index - spacing * (index - 1));
                }
            }
        });
        // Scoring needs both a topic id and a logged-in user, so the button is hidden otherwise.
        if (!CheckUtil.isBlank(topicId) && PublishManager.INSTANCE.isLogin()) {
            scoreBtn.setVisibility(View.VISIBLE);
        } else {
            scoreBtn.setVisibility(View.GONE);
        }
        setupConvention();
        // The album panel is made as tall as the last known keyboard height, so opening it in
        // place of the keyboard does not move the layout.
        ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfigUtil.getKeyboardHeight());
        }
        layoutParams.height = AppConfigUtil.getKeyboardHeight();
        imageContainer.setLayoutParams(layoutParams);
        // Starts the counter at zero against the configured maximum length.
        wordCount.setText("0/" + PublishManager.INSTANCE.getMaxContentLength());
    }


    /**
     * The view models are scoped to the activity and built with this fragment's arguments. Other
     * fragments in the same activity that use the same provider get the same instances.
     */
    private void initViewModels() {
        ViewModelProvider provider = new ViewModelProvider(requireActivity(), new PublishViewModelFactory(getSafeArguments()));
        publishViewModel = provider.get(PublishViewModel.class);
        albumViewModel = provider.get(AlbumViewModel.class);
        editViewModel = provider.get(PublishEditViewModel.class);
        albumSelectHelper = albumViewModel.getSelectHelper();
    }

    /**
     * Loads the media, picks a bucket and mounts AlbumFragment in the panel's container. It is
     * called only once storage permission is granted.
     */
    private void loadAlbum() {
        albumViewModel.loadData(true, true);
        // The first bucket is selected automatically once the bucket list arrives. An empty or
        // null list leaves the current bucket unchanged.
        albumViewModel.getBucketList().observe(getViewLifecycleOwner(), list -> selectFirstBucket(list));
        // An existing AlbumFragment in the container is reused instead of stacking a second one,
        // for example when the album is loaded again after permission is granted.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof AlbumFragment)) {
            fragment = new AlbumFragment();
        }
        Bundle args = new Bundle();
        args.putBoolean("ALBUM_REPORT_CAMERA", true);
        fragment.setArguments(args);
        // commitNow attaches the album fragment synchronously, so it is in place before the emoji
        // popup is prepared.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        // The emoji popup is created with the stored keyboard height, because no keyboard has been
        // measured yet at this point.
        ensureEmotionPopup(AppConfigUtil.getKeyboardHeight());
    }

    /**
     * Only the first bucket is ever chosen here. Any later choice is made by the album UI.
     */
    private void selectFirstBucket(List<ImageBucket> buckets) {
        if (buckets != null && !buckets.isEmpty()) {
            albumViewModel.setCurrentBucket(buckets.get(0));
        }
    }

    /**
     * Wires the clicks, keyboard visibility changes, text changes and editor touches. It needs the
     * views bound by ButterKnife.
     */
    private void bindListeners() {
        rootView.findViewById(R.id.enter_album_layout).setOnClickListener(clickListener);
        actionbarBack.setOnClickListener(clickListener);

        publishBtn.setOnClickListener(clickListener);
        voteBtn.setOnClickListener(clickListener);
        scoreBtn.setOnClickListener(clickListener);
        videoCover.setOnClickListener(clickListener);
        deleteVideo.setOnClickListener(clickListener);
        emotionBtn.setOnClickListener(clickListener);
        // The observer reports keyboard visibility together with the height difference, which is
        // used as the keyboard height.
        new KeyboardChangeObserver(rootView).setOnKeyboardChangeListener((isVisible, heightDiff) -> onKeyboardVisibilityChanged(isVisible, heightDiff));
        contentEditor.addTextChangedListener(new TextWatcher() {
            int flag;

            int start;

            int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (this.start != 0 && flag != -1) {
                    Editable editable = contentEditor.getText();
                    if (this.start == -1) {
                        editable.delete(0, this.count);
                    } else {
                        editable.delete(this.start, this.start + this.count);
                    }
                }
                this.start = 0;
                this.count = 0;
                this.flag = 0;
            }

            // Enforces the length limit, keeps the caret line in view, updates the counter or a
            // tip, and refreshes the publish button, in that order.
            @Override
            public void afterTextChanged(Editable s) {
                int selected = s.length();
                // Truncating with setText fires this watcher again with exactly the maximum
                // length. That pass skips the branch, so the truncation does not loop.
                if (selected > PublishManager.INSTANCE.getMaxContentLength()) {
                    ToastHelper.showShortToast(getResources().getString(R.string.topic_publish_over_length_tips, PublishManager.INSTANCE.getMaxContentLength()));
                    contentEditor.setText(s.subSequence(0, PublishManager.INSTANCE.getMaxContentLength()));
                    contentEditor.setSelection(PublishManager.INSTANCE.getMaxContentLength());
                }
                // Example with 6 lines of 40 px in a 200 px editor: scrollHeight is 240, which is
                // greater than 200-40-10=150, so the editor scrolls to 240-200+40+10=90 and keeps
                // the last line visible.
                if (contentEditor.getLineCount() > 4) {
                    int scrollHeight = contentEditor.getLineCount() * contentEditor.getLineHeight();
                    if (scrollHeight > contentEditor.getHeight() - contentEditor.getLineHeight() - 10) {
                        contentEditor.scrollTo(0, scrollHeight - contentEditor.getHeight() + contentEditor.getLineHeight() + 10);
                    }
                }
                // All three length branches call showNextWordTip. From 50 characters on, each edit
                // after a tip expires shows the next text until the list is empty, and the plain
                // counter is shown after that.
                if (!wordCountTipShowing) {
                    if (selected >= 50 && selected < 100 && !placeholderTexts.isEmpty()) {
                        showNextWordTip();
                    } else if (selected >= 100 && selected < 500 && !placeholderTexts.isEmpty()) {
                        showNextWordTip();
                    } else if (selected >= 500 && !placeholderTexts.isEmpty()) {
                        showNextWordTip();
                    } else {
                        // Clamps the shown count to the maximum, because this runs even in the
                        // pass where the text was just truncated.
                        int num = selected > PublishManager.INSTANCE.getMaxContentLength() ? PublishManager.INSTANCE.getMaxContentLength() : selected;
                        wordCount.setText(num + "/" + PublishManager.INSTANCE.getMaxContentLength());
                    }
                }
                // Runs on every edit, so the publish button follows whether the trimmed text is
                // empty.
                refreshPublishButton();
            }

        });

        // Touching the editor ends emoji mode. It resets the icon, dismisses the popup and calls
        // hideKeyboardFor so that typing resumes.
        contentEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emotionIcon.setImageResource(R.drawable.choose_emotion);
                    if (emotionPopup != null && emotionPopup.isShowing()) {
                        emotionPopup.dismiss();
                    }
                    hideKeyboardFor(contentEditor);
                }
                // Returning false lets the EditText handle the touch itself, for example to place
                // the cursor.
                return false;
            }
        });
    }

    /**
     * When the keyboard shows, its height is recorded and applied to the popup, the content height
     * and the album panel. When it hides, the popup closes and a panel left INVISIBLE collapses.
     */
    private void onKeyboardVisibilityChanged(boolean isVisible, int heightDiff) {
        if (isVisible) {
            // This must run before setKeyboardHeight. ensureEmotionPopup compares against the
            // stored height, and a changed height is what makes it rebuild the popup.
            ensureEmotionPopup(heightDiff);
            AppConfigUtil.setKeyboardHeight(heightDiff);
            updateContentMinHeight(heightDiff);
            ViewGroup.LayoutParams lp = imageContainer.getLayoutParams();
            // The layout is requested only when the height actually changes, which avoids a
            // relayout on every keyboard show.
            if (lp.height != heightDiff) {
                lp.height = heightDiff;
                imageContainer.setLayoutParams(lp);
            }
        } else {
            if (emotionPopup != null && emotionPopup.isShowing()) {
                emotionPopup.dismiss();
            }
            // INVISIBLE is the state hideKeyboardFor leaves the panel in. It still reserves space,
            // so once the keyboard is gone that space is released by setting GONE.
            if (imageContainer.getVisibility() == View.INVISIBLE) {
                imageContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the popup when there is none, or rebuilds it at the new height when heightDiff
     * differs from the stored keyboard height. An old popup is dismissed first so it cannot stay
     * on screen.
     */
    private void ensureEmotionPopup(int heightDiff) {
        if (emotionPopup == null || heightDiff != AppConfigUtil.getKeyboardHeight()) {
            if (emotionPopup != null) {
                emotionPopup.dismiss();
            }
            emotionPopup = new EmotionPopupWindow(getActivity(), contentEditor, heightDiff);

            // When the popup closes, both of its tabs are made clickable again.
            emotionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    emotionPopup.leftTab.setClickable(true);
                    emotionPopup.rightTab.setClickable(true);
                }
            });
        }
    }

    /**
     * Sets the scroll area's minimum height to the space left after the bars, the fixed rows, 1 px
     * and the keyboard. Example: 2340-80-130-150-60-120-1-900=899. It does nothing when the
     * fragment is detached.
     */
    private void updateContentMinHeight(int keyboardHeight) {
        if (getActivity() != null) {
            contentContainer.setLimitMinHeight(
                    requireActivity().getWindow().getDecorView().getMeasuredHeight()
                            - DisplayUtils.getStatusBarHeight(getActivity())
                            - ScreenUtil.INSTANCE.getNavigationBarHeight((Context) requireActivity())
                            - actionBar.getMeasuredHeight()
                            - wordCountContainer.getMeasuredHeight()
                            - emotionBtn.getMeasuredHeight()
                            - 1
                            - keyboardHeight);
        }
    }

    /**
     * Each call registers with EventBus and adds observers bound to the current view's lifecycle.
     * onDestroyView undoes the registration.
     */
    private void observeViewModels() {
        EventBus.getDefault().register(this);
        // Picking an image, or changing the selection, in the embedded album switches the area to
        // the image grid and resyncs it.
        albumViewModel.getPickImage().observe(getViewLifecycleOwner(), entity -> onImagePicked(entity));
        albumViewModel.getSelectImage().observe(getViewLifecycleOwner(), entity -> onImageSelectChanged(entity));
    }

    private void onImagePicked(ImageMediaEntity imageMediaEntity) {
        if (imageMediaEntity != null) {
            showImageList();
            reportClick("pick");
        }
    }

    private void onImageSelectChanged(ImageMediaEntity imageMediaEntity) {
        if (imageMediaEntity != null) {
            showImageList();
        }
    }

    /**
     * A successful submit whose second value is "1" turns draft saving off. Any other result turns
     * it back on.
     */
    private void updateDraftSaveFlag(Pair<Boolean, String> value) {
        if (value.getFirst() && "1".equals(value.getSecond())) {
            draftSaveEnabled = false;
        } else {
            draftSaveEnabled = true;
        }
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The exposure report fires only when the panel goes from hidden to visible, not when it is
     * already showing.
     */
    private void showImageContainer() {
        if (imageContainer.getVisibility() != View.VISIBLE) {
            imageContainer.setVisibility(View.VISIBLE);
            reportPickPage();
        }
    }

    private void hideImageContainer() {
        imageContainer.setVisibility(View.GONE);
    }

    /**
     * Reports the "pick" page exposure only while the album panel is visible.
     */
    private void reportPickPage() {
        if (imageContainer.getVisibility() == View.VISIBLE) {
            MtaReportUtil.INSTANCE.reportPageExposure(PublishEditFragment.this, "pick");
        }
    }

    /**
     * Restarts, for example after returning from another activity, report the album panel again
     * when it is still open.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!firstStart) {
            reportPickPage();
        }
        firstStart = false;
    }

    /**
     * Rebuilds the media area on every resume, so it reflects selections that changed in other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPublishPanel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The draft is saved whenever the fragment stops, subject to the checks in saveDraft.
     */
    @Override
    public void onStop() {
        super.onStop();
        saveDraft();
    }

    private void finishActivity() {
        requireActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pairs with the registration in observeViewModels, which runs again when the view is
     * recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    /**
     * The convention link is shown only when both its URL and its title are configured. A tap
     * opens the URL in a web view.
     */
    private void setupConvention() {
        if (TextUtils.isEmpty(AppConfigUtil.getPublishConventionUrl()) || TextUtils.isEmpty(AppConfigUtil.getPublishConventionTitle())) {
            conventionView.setVisibility(View.GONE);
        } else {
            conventionView.setVisibility(View.VISIBLE);
            conventionView.setText(AppConfigUtil.getPublishConventionTitle());
            conventionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentJumper.startWebView(getContext(), AppConfigUtil.getPublishConventionUrl(), getString(R.string.publish_convention), true);
                }
            });
        }
    }


    /**
     * Loads the album and the draft when permission is already held. Otherwise it defers the draft
     * until onRequestPermissionsResult. The publish button is refreshed in both cases.
     */
    private void initPermissionAndLoad() {
        if (checkStoragePermission()) {
            loadAlbum();
            loadDraft();
        } else {
            pendingDraftLoad = true;
        }
        refreshPublishButton();
    }

    /**
     * Chooses what the media area shows: the topic's own video, the selected video or the image
     * grid.
     */
    private void refreshPublishPanel() {
        // The adapter is emptied first. A branch that does not rebuild the grid therefore leaves
        // no stale cells behind.
        adapter.submitItems(null);
        if (isSpecialTopicType()) {
            showVideoPreview();
            return;
        }
        // With both media types allowed, a selected video takes priority over images. When only
        // video is enabled, the area stays empty here.
        if (videoEnabled && imageEnabled) {
            if (albumSelectHelper.getVideoCount() > 0) {
                showSelectedVideo();
            } else {
                showImageList();
            }
        } else if (imageEnabled) {
            showImageList();
        }
    }

    /**
     * Shows the video passed in for a video topic. Nothing changes if the file is missing, and
     * when no thumbnail can be read the preview is shown without resizing the cover.
     */
    private void showVideoPreview() {
        if (!MediaFileUtil.isFileExists(videoPath)) {
            return;
        }
        Bitmap bitmap = MediaFileUtil.getVideoThumbnail(videoPath);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            LinearLayout.LayoutParams parame = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            // A landscape thumbnail is scaled to the full content width. Example: 1920x1080 at
            // width 984 gives a height of 1080*984/1920=553. Other shapes get a fixed 108x192dp
            // cover aligned left.
            if (w > h) {
                int imageWidth = DisplayUtils.getScreenWidth() - 2 * DisplayUtils.dp2px(16.0F);
                int imageHeight = h * imageWidth / w;
                parame.width = imageWidth;
                parame.height = imageHeight;
                parame.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                parame.width = DisplayUtils.dp2px(108.0F);
                parame.height = DisplayUtils.dp2px(192.0F);
                parame.gravity = Gravity.LEFT;
            }
            videoContainer.setLayoutParams(parame);
            videoCover.setImageBitmap(bitmap);
        }
        recycleView.setVisibility(View.GONE);
        // The delete button is hidden, because the topic's own video cannot be removed.
        // showSelectedVideo leaves it as it is.
        deleteVideo.setVisibility(View.GONE);
        imageContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as showVideoPreview, but for the video chosen in the album. It returns early
     * when no video is selected or its file is gone.
     */
    private void showSelectedVideo() {
        VideoMediaEntity videoMediaEntity = albumSelectHelper.getSelectVideo();
        if (videoMediaEntity == null || !MediaFileUtil.isFileExists(videoMediaEntity.getPath())) {
            return;
        }
        Bitmap bitmap = MediaFileUtil.getVideoThumbnail(videoMediaEntity.getPath());
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            LinearLayout.LayoutParams parame = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
            if (w > h) {
                int imageWidth = DisplayUtils.getScreenWidth() - 2 * DisplayUtils.dp2px(16.0F);
                int imageHeight = h * imageWidth / w;
                parame.width = imageWidth;
                parame.height = imageHeight;
                parame.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                parame.width = DisplayUtils.dp2px(108.0F);
                parame.height = DisplayUtils.dp2px(192.0F);
                parame.gravity = Gravity.LEFT;
            }
            videoContainer.setLayoutParams(parame);
            videoCover.setImageBitmap(bitmap);
        }
        recycleView.setVisibility(View.GONE);
        imageContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Resyncing first means the grid shows the current selection, with uploads started, before it
     * becomes visible.
     */
    private void showImageList() {
        this.syncSelectedImages();
        recycleView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
    }


    /**
     * Marks the album panel INVISIBLE, so it keeps its space until the keyboard change listener
     * collapses it, and then calls DisplayUtils.showKeyboard on the view.
     */
    private void hideKeyboardFor(View v) {
        imageContainer.setVisibility(View.INVISIBLE);
        DisplayUtils.showKeyboard(v);
    }


    /**
     * Publishing needs at least one non-whitespace character. Media alone does not enable the
     * button.
     */
    public void refreshPublishButton() {
        if (contentEditor.getText().toString().trim().length() >= 1) {
            publishBtn.setTextColor(getResources().getColor(R.color.text_color_3));
            publishBtn.setEnabled(true);
        } else {
            publishBtn.setTextColor(getResources().getColor(R.color.text_color_c));
            publishBtn.setEnabled(false);
        }
    }

    /**
     * Shows the next encouragement text in place of the counter. It does nothing once the list is
     * exhausted.
     */
    private void showNextWordTip() {
        if (placeholderTexts != null && placeholderTexts.size() > 0) {
            String text = (String) placeholderTexts.remove(0);
            wordCount.setText(text);
            wordCountTipShowing = true;
            // After 5 s the counter comes back with the current length. If the activity is no
            // longer valid by then, the tip flag is left set.
            wordCount.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ExchangeNavigator.isActivityValid(getActivity())) {
                        int num = contentEditor.length();
                        wordCount.setText(num + "/" + PublishManager.INSTANCE.getMaxContentLength());
                        wordCountTipShowing = false;
                    }
                }
            }, 5000L);
        }
    }


    /**
     * Opens the album preview on the given image id. The request code chooses the branch handled
     * in onActivityResult.
     */
    public void openMediaPicker(String selected, int requestCode) {
        IntentJumper.startAlbumPreview(this, albumSelectHelper, null, selected, requestCode);
    }

    /**
     * A video topic uses the video passed in, does not use drafts and always publishes as type
     * "4".
     */
    private boolean isSpecialTopicType() {
        return PublishTypeHelper.isVideoTopic(topicType);
    }


    /**
     * Rebuilds uploadList and uploadWrapperMap from the helper's image selection in order, then
     * submits them with an optional add cell. Existing wrappers are kept, so uploads already in
     * flight keep their id and state.
     */
    private void syncSelectedImages() {

        List<ImageMediaEntity> list = albumSelectHelper.getSelectImageList();
        // Copies the old map before clearing it. The loop looks up old wrappers here while the
        // live map is being refilled.
        HashMap<String, UploadMediaWrapper> wrapperMap = new HashMap<>(uploadWrapperMap);
        uploadList.clear();
        uploadWrapperMap.clear();
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageMediaEntity entity = list.get(i);
            UploadMediaWrapper wrapper = wrapperMap.get(entity.getId());
            // Only an image with no wrapper yet gets a new upload id. A reordered or resynced
            // image keeps its id.
            if (wrapper == null) {
                wrapper = new UploadMediaWrapper(entity);
                wrapper.generateUploadId();
            }
            // State 0 triggers an upload. It becomes 1 with network, or 4 without, so each wrapper
            // is uploaded at most once by a sync.
            if (wrapper.getUploadState() == 0) {
                if (NetWorkManager.getInstance().isNetworkAvailable()) {
                    wrapper.setUploadState(1);
                    ImageUploadManager.getInstance().upload(entity, wrapper.getUploadId());
                } else {
                    wrapper.setUploadState(4);
                }
            }
            // The wrapper records its grid index, so onImageUpload can refresh just that cell.
            wrapper.setPosition(i);
            uploadList.add(wrapper);
            uploadWrapperMap.put(entity.getId(), wrapper);
        }

        List<Object> data = new ArrayList<>(uploadList);
        // The add cell appears only while the selection is below the maximum image count. At the
        // limit the grid shows images only.
        if (uploadList.size() < PublishManager.INSTANCE.getMaxImageCount()) {
            data.add(new PlaceholderMediaEntry(0));
        }
        adapter.submitItems(data);
    }

    /**
     * Goes to the vote destination, passing this fragment's arguments.
     */
    private void navigateToVote() {
        NavHostFragment.findNavController(this).navigate(R.id.publish_vote, getSafeArguments(), navOptions);
    }


    /**
     * Any open emoji popup is closed before the album picker starts. Opening the picker also
     * requires storage permission, and it is told whether video may be chosen.
     */
    public void onAlbumClick() {
        if (emotionPopup != null && emotionPopup.isShowing()) {
            emotionPopup.dismiss();
        }
        if (checkStoragePermission()) {
            IntentJumper.startAlbumSelect(this, albumSelectHelper, videoEnabled);
        }
    }

    /**
     * Refreshes permissionGranted. When the permission is missing it asks for it with request code
     * 122, which onRequestPermissionsResult checks, and returns false at once.
     */
    private boolean checkStoragePermission() {
        permissionGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    122
            );
            return false;
        }
        return true;
    }


    /**
     * A video topic never restores a draft. Otherwise an empty draft opens the album panel, and a
     * non-empty one asks the user whether to restore it.
     */
    private void loadDraft() {
        if (isSpecialTopicType()) {
            return;
        }
        PublishEditDraft draft = editViewModel.getDraft();
        // A draft counts as empty only when its text, image ids, image paths, video id and video
        // path are all empty.
        if (TextUtils.isEmpty(draft.getContent())
                && draft.getImageId().isEmpty()
                && draft.getImagePath().isEmpty()
                && TextUtils.isEmpty(draft.getVideoId())
                && TextUtils.isEmpty(draft.getVideoPath())) {
            showImageContainer();
            refreshPublishPanel();
        } else {
            hideImageContainer();
            // The panel stays hidden while the dialog is open. The positive choice restores the
            // draft, and the negative one discards it.
            ExchangeNavigator.showDraftRestoreDialog(requireActivity(), (CommonDialog.OnPositiveBtnClickListener) () -> restoreDraft(draft), (CommonDialog.OnNegativeBtnClickListener) () -> onDraftDiscarded());
        }
    }

    /**
     * Restores the chosen draft through restoreDraftContent.
     */
    private void restoreDraft(PublishEditDraft draft) {
        restoreDraftContent(draft);
    }

    /**
     * Discarding clears the stored draft and the selected tags, then behaves like an empty draft.
     */
    private void onDraftDiscarded() {
        prepareTagSelect();
        showImageContainer();
        refreshPublishPanel();
    }

    /**
     * Restores the text, then the images and video that the album cache still knows. The grid is
     * refreshed once at the end.
     */
    private void restoreDraftContent(PublishEditDraft editDraft) {
        SpannableString content = CheckUtil.parseEmotionText(getContext(), contentEditor, editDraft.getContent());
        contentEditor.setText(content);
        contentEditor.setSelection(content.length());
        refreshPublishButton();
        // Media is restored only when the feature is enabled and permission is held. Without
        // permission only the text comes back.
        if (imageEnabled && permissionGranted) {
            // Clearing first means the following sync sees only the wrappers recreated from this
            // draft.
            uploadWrapperMap.clear();
            ArrayList<String> imagePaths = editDraft.getImagePath();
            ArrayList<String> imageIds = editDraft.getImageId();
            if (!imagePaths.isEmpty() && !imageIds.isEmpty()) {
                int size = imagePaths.size();
                // Iterates over the paths but reads the ids. The id list must therefore be at
                // least as long as the path list.
                for (int i = 0; i < size; i++) {
                    String id = imageIds.get(i);
                    BaseMediaEntity entity = AlbumMediaCache.getInstance().getMedia(id);
                    if (entity instanceof ImageMediaEntity) {
                        albumSelectHelper.addImage((ImageMediaEntity) entity);
                        String url = editDraft.getUploadUrlMap().get(entity.getId());
                        // An image that already has an uploaded URL gets a state-2 wrapper, so
                        // syncSelectedImages reuses it instead of uploading it again. Images
                        // without a URL upload afresh.
                        if (!TextUtils.isEmpty(url)) {
                            UploadMediaWrapper mediaWrapper = new UploadMediaWrapper((ImageMediaEntity) entity);
                            mediaWrapper.setUploadUrl(url);
                            mediaWrapper.setUploadState(2);
                            uploadWrapperMap.put(entity.getId(), mediaWrapper);
                        }
                    }

                }
            }
        }
        // A video is restored only when both its id and its path were saved and the cache still
        // holds it as a video.
        if (videoEnabled && permissionGranted) {
            String videoPath = editDraft.getVideoPath();
            String videoId = editDraft.getVideoId();
            if (!CheckUtil.isNullOrEmpty(videoId) && !CheckUtil.isNullOrEmpty(videoPath)) {
                BaseMediaEntity entity = AlbumMediaCache.getInstance().getMedia(videoId);
                if (entity instanceof VideoMediaEntity) {
                    albumSelectHelper.addVideo((VideoMediaEntity) entity);
                }
            }
        }
        // Shows the restored media and, through showImageList, starts uploads for images that have
        // no URL.
        refreshPublishPanel();
        draftLoaded = true;
    }

    /**
     * Saves the trimmed text, the selection and the upload URLs unless saving was turned off by a
     * submit result or the topic is a video topic.
     */
    private void saveDraft() {
        if (!draftSaveEnabled) {
            return;
        }
        if (isSpecialTopicType()) {
            return;
        }
        String content = contentEditor.getText().toString().trim();
        editViewModel.saveDraft(content, albumSelectHelper, uploadWrapperMap);
    }

    /**
     * Clears the saved draft and resets the selected tags kept for this topic type.
     */
    private void prepareTagSelect() {
        PublishEditViewModel.Companion.clearDraft();
        PostTagSelectModel.Companion.getInstance(PublishEditFragment.this,
                publishViewModel.getOriginalTopic(), String.valueOf(1))
                .clearSelectedTags();
    }

    /**
     * Returns the video path and id to publish, or null after a toast when the path is empty or
     * the file is missing. A video topic uses its own path with an empty id.
     */
    private Pair<String, String> getVideoSelection() {

        String videoPath = "";
        String videoId = "";
        if (isSpecialTopicType()) {
            videoPath = this.videoPath;
        } else if (albumSelectHelper.getVideoCount() > 0) {
            videoPath = albumSelectHelper.getSelectVideoPath();
            videoId = albumSelectHelper.getSelectVideoId();
        }

        if (CheckUtil.isNullOrEmpty(videoPath) || !MediaFileUtil.isFileExists(videoPath)) {
            ToastHelper.showToast(getActivity(), "选择的视频文件不存在！");
            return null;
        }

        return new Pair<>(videoPath, videoId);
    }

    /**
     * Publishing goes ahead directly only when every image is in state 2. Otherwise the user is
     * asked first.
     */
    private void publishAfterUpload() {
        boolean pending = false;
        for (int i = 0; i < uploadList.size(); i++) {
            if (uploadList.get(i).getUploadState() != 2) {
                pending = true;
                break;
            }
        }
        if (pending) {
            // Confirming the dialog navigates without setting the attachment list.
            ExchangeNavigator.showUploadUnfinishedDialog(requireActivity(), () -> PublishEditFragment.this.navigateToTagSelect());
            return;
        }
        PublishTopicParams params = publishViewModel.getTopicParams();
        if (params != null) {
            // The attachment list is built from uploadList, so it follows the grid order,
            // including drag reordering.
            params.setAttach(PublishTypeHelper.buildAttach(uploadList));
        }
        navigateToTagSelect();
    }

    /**
     * Writes the publish type, the page title, the draft-loaded flag and a freshly built draft
     * into the bundle from getSafeArguments, then navigates to tag selection.
     */
    private void navigateToTagSelect() {
        Bundle bundle = getSafeArguments();
        bundle.putString("PUBLISH_TYPE", getPublishType());
        bundle.putString("STR_MSG_PAGE_TITLE", title);
        bundle.putBoolean("STR_TOPIC_EDIT_LOAD_DRAFT", draftLoaded);
        bundle.putSerializable("publish_edit_draft", editViewModel.buildDraft(
                contentEditor.getText().toString().trim(),
                albumSelectHelper,
                uploadWrapperMap
        ));
        NavHostFragment.findNavController(PublishEditFragment.this).navigate(R.id.publish_tag_select, bundle, navOptions);
        // Set after navigating, so the flag stays true when the user later returns here.
        draftLoaded = true;
    }

    /**
     * Drops the selected video and resets the cover. refreshPublishPanel then decides what to show
     * instead.
     */
    private void clearVideo() {
        albumSelectHelper.clearVideo();
        videoCover.setImageResource(R.drawable.cover_default);
        videoContainer.setVisibility(View.GONE);
    }

    /**
     * Checks network and content, stores the base parameters, then takes the video, image or
     * text-only path. A failed check returns before any parameters are stored.
     */
    private void onPublishClick() {
        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
            ToastHelper.showErrorToast(requireActivity(), R.string.net_error);
            return;
        }
        String content = getValidContent();
        if (content == null) {
            return;
        }
        saveTopicParams(content);

        DisplayUtils.hideKeyboard(contentEditor);
        // Video always wins, whether it is the topic's own video or a selected one. Images are
        // used only when no video is present.
        if (isSpecialTopicType()) {
            prepareVideoParams();
        } else if (albumSelectHelper.getVideoCount() > 0) {
            prepareVideoParams();
        } else if (albumSelectHelper.getImageCount() > 0) {
            publishAfterUpload();
        } else {
            navigateToTagSelect();
        }
        // The "next" click is reported once a branch has run, even if that branch stopped early.
        reportClick("next");

    }

    /**
     * Replaces any earlier PublishTopicParams with a new one that holds only the type and the
     * content. Later steps add video or attachment fields to it.
     */
    private void saveTopicParams(String content) {
        PublishTopicParams params = new PublishTopicParams();
        params.setExtra_type(getPublishType());
        params.setContent(content);
        publishViewModel.setTopicParams(params);
    }

    /**
     * Returns "4" whenever a video is published and "1" otherwise.
     */
    private String getPublishType() {
        if (isVideoPublish()) {
            return "4";
        }
        return "1";
    }

    private boolean isVideoPublish() {
        return (isSpecialTopicType() || albumSelectHelper.getVideoCount() > 0);
    }

    /**
     * Returns the trimmed text, or null after a toast when CheckUtil flags it as spam.
     */
    @Nullable
    private String getValidContent() {
        String content = contentEditor.getText().toString().trim();

        if (CheckUtil.isSpamContent(content)) {
            ToastHelper.showToast(getActivity(), R.string.danmu_can_not_guan_shui);
            return null;
        }
        return content;
    }

    /**
     * Copies the chosen video into the stored parameters and navigates on. A missing video stops
     * the flow here.
     */
    private void prepareVideoParams() {
        Pair<String, String> selection = getVideoSelection();
        if (selection == null) {
            return;
        }
        PublishTopicParams params = publishViewModel.getTopicParams();
        if (params != null) {
            params.setVideo_box_path(selection.getFirst());
            params.setVideo_box_id(selection.getSecond());
            // The content type is 1 for an original video topic and -1 otherwise.
            params.setContent_type(PublishTypeHelper.isVideoTopic(publishViewModel.getOriginalTopic()) ? 1 : -1);
        }
        navigateToTagSelect();
    }

    private void onVoteClick() {
        DisplayUtils.hideKeyboard(contentEditor);
        navigateToVote();
        reportClick("vote");
    }

    /**
     * Requires UGC topics to be enabled and a login, and starts the login flow instead when
     * needed. The tag id is optional.
     */
    private void onScoreClick() {
        if (!UgcUtil.instance.isEnabledOrNotify(UgcUtil.UgcType.UGC_TOPIC)) {
            return;
        }
        if (!PublishManager.INSTANCE.isLogin()) {
            PublishManager.INSTANCE.startLogin(getActivity());
            return;
        }
        Bundle bundle = getArguments();
        String tagId = null;
        if (bundle != null) {
            tagId = bundle.getString("STR_TAG_ID");
        }
        // This uses score type 3, which refreshScoreSuccessEvent matches, together with the topic
        // id, before finishing the activity.
        IntentJumper.startScore(getActivity(), topicId, tagId, 0, 3);
        reportClick("score");
    }

    /**
     * Plays the topic's own video in place. For a video chosen from the album, it opens the album
     * video preview instead.
     */
    private void onVideoCoverClick() {
        if (this.isSpecialTopicType()) {
            if (!MediaFileUtil.isFileExists(videoPath)) {
                ToastHelper.showToast(getActivity(), "选择的视频文件不存在！");
                return;
            }
            IntentJumper.startLocalVideoPlay(getActivity(), videoPath);
            return;

        }
        VideoMediaEntity videoMediaEntity = albumSelectHelper.getSelectVideo();
        if (videoMediaEntity == null) {
            return;
        }
        if (!MediaFileUtil.isFileExists(videoMediaEntity.getPath())) {
            ToastHelper.showToast(getActivity(), "选择的视频文件不存在！");
            return;
        }
        // Request code 300 is handled in onActivityResult, which also hides the album panel.
        IntentJumper.startVideoPreview(this, videoMediaEntity.getId(), 1, 300);
    }

    /**
     * Clears the video, then refreshes the media area so the image grid can show again.
     */
    private void onDeleteVideoClick() {
        clearVideo();
        refreshPublishPanel();
    }

    /**
     * Opens or closes the emoji popup and swaps the icon between emoji and keyboard.
     */
    private void toggleEmotionPanel() {
        // If the popup was closed in some other way, such as a tap on the editor, it is treated as
        // closed, so this press opens it again.
        if (emotionPopup == null || !emotionPopup.isShowing()) {
            emotionPanelClosed = true;
        }
        if (emotionPanelClosed) {
            if (ExchangeNavigator.isActivityValid(getActivity())) {
                hideKeyboardFor(contentEditor);
                if (emotionPopup != null) {
                    emotionPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
            emotionIcon.setImageResource(R.drawable.publish_edit_keyboard);
            reportClick("emoticon");
        } else {
            if (ExchangeNavigator.isActivityValid(getActivity())) {
                hideKeyboardFor(contentEditor);
            }
            if (emotionPopup != null && emotionPopup.isShowing()) {
                emotionPopup.dismiss();
            }
            emotionIcon.setImageResource(R.drawable.choose_emotion);
        }
        // The flag flips after each toggle, so the next press takes the other branch.
        emotionPanelClosed = !emotionPanelClosed;
    }

    private void reportClick(String source) {
        MtaReportUtil.INSTANCE.reportClick(this, source, null);
    }

    /**
     * A first back press only hides an open keyboard. The next one goes back through the activity.
     */
    public void onBackClick() {
        if (DisplayUtils.isKeyboardShowing(requireActivity().getWindow())) {
            DisplayUtils.hideKeyboard(contentEditor);
        } else {
            requireActivity().onBackPressed();
        }
    }

    /**
     * Applies upload progress to the matching wrapper by image id, then refreshes only that cell.
     * Events for images not in the map are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUpload(ImageUploadEvent event) {
        LogUtil.i("PublishEditFragment", "onImageUpload: " + event);
        String id = event.getImageId();
        int state = event.getState();
        String error = event.getErrMsg();
        UploadMediaWrapper wrapper = uploadWrapperMap.get(id);
        if (wrapper != null) {
            // Events whose upload id differs from the wrapper's are dropped, so a superseded
            // upload cannot overwrite the current state.
            if (!TextUtils.equals(event.getUploadId(), wrapper.getUploadId())) {
                LogUtil.e("PublishEditFragment", "onImageUpload: discard upload=" + event);
                return;
            }
            wrapper.setUploadProcess(event.getProgress());
            wrapper.setUploadState(state);
            wrapper.setUploadUrl(event.getUploadUrl());
            wrapper.setUploadErrMsg(error);
            // Relies on the position that syncSelectedImages set to find the cell.
            adapter.notifyItemChanged(wrapper.getPosition());
        }
    }

    /**
     * A successful score of type 3 on this topic closes the whole activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshScoreSuccessEvent(RefreshScoreSuccessEvent refreshScoreSuccessEvent) {
        if (refreshScoreSuccessEvent.getComicId().equals(topicId) && refreshScoreSuccessEvent.getScoreType() == 3) {
            finishActivity();
        }
    }

    /**
     * Handles the answer to request 122. Granting loads the album. The deferred draft is loaded
     * whatever the answer, and without permission it restores only the text.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 122) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.i("PublishEditFragment", "onRequestPermissionsResult: has permission");
                // checkStoragePermission had set the flag to false before asking, so the album
                // loads once here, and only while the view exists.
                if (!permissionGranted && getView() != null) {
                    loadAlbum();
                }
                permissionGranted = true;
            } else {
                LogUtil.i("PublishEditFragment", "onRequestPermissionsResult: has not permission");
                permissionGranted = false;
                // When the system says no rationale should be shown, as after a permanent denial,
                // a toast explains that storage access is needed.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastHelper.showToast(R.string.permission_storage);
                }
            }
            if (pendingDraftLoad) {
                loadDraft();
            }
            pendingDraftLoad = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results for request codes 1, 100, 200 and 300. The selection is resynced even when
        // data is null. 300 is the request code used for video preview, which also closes the
        // album panel.
        if ((requestCode == 1 || requestCode == 100 || requestCode == 200 || requestCode == 300) && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                albumSelectHelper.obtainResult(data);
            }
            syncSelectedImages();
            // Notifying the album view model keeps the embedded album's selection in step with
            // what the picker returned.
            albumViewModel.notifySelectChanged();
            if (requestCode == 300) {
                imageContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The page id used when MtaReportUtil reports clicks and exposures for this fragment.
     */
    @Override
    public String getMtaPageId() {
        return "TopicPublishPage";
    }

    /**
     * Lets image cells be dragged in any direction to reorder them, and writes the new order back
     * into the selection helper.
     */
    public class ItemDragCallback extends ItemTouchHelper.Callback {
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Dragging is allowed in all four directions because items move across grid rows and
            // columns. Swipe directions are 0, so cells cannot be swiped away.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // The add cell is a different view type, so images can never be swapped with it.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Moves the item one step at a time so the others shift. Example: moving 0 to 2 in
            // [A,B,C] gives [B,A,C] and then [B,C,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(uploadList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(uploadList, i, i - 1);
                }
            }
            // Re-adds the images to the helper in the new order, so the selection, the draft and
            // the attachments all follow the grid.
            albumSelectHelper.clearImage();
            for (int i = 0; i < uploadList.size(); i++) {
                UploadMediaWrapper wrapper = uploadList.get(i);
                if (wrapper != null) {
                    albumSelectHelper.addImage(wrapper.getMediaEntity());
                }
            }
            // Resyncing keeps the existing wrappers and their uploads but renumbers their
            // positions.
            syncSelectedImages();
            albumViewModel.notifySelectChanged();
            return true;
        }

        /**
         * No swipe directions are enabled, so this only logs.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            LogUtil.i("PublishEditFragment", "onSwiped: direction=" + direction);
        }

        /**
         * A cell being dragged gets a grey background.
         */
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.transgrey_35));
            }
        }

        /**
         * Resets the background to transparent once the drag ends.
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
        }
    }
}
