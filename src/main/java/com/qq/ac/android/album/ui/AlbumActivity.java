/*
 * Runs the album picker screen: it checks storage permission, reads the picking options from the
 * launch intent, then builds the view model, the hosted AlbumFragment, the folder popup and the
 * bottom list of selected items, and finally starts loading image buckets. From then on the view
 * model drives the screen through LiveData. Select and remove events refresh the bottom list and
 * the complete button, loaded buckets fill the folder popup and pick the first bucket, and an
 * album result closes the screen. Exits go through finish, which packs the selection into the
 * result intent according to singleSelectMode and resultCode.
 */
package com.qq.ac.android.album.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.album.AlbumResources;
import com.qq.ac.android.album.AlbumSelectHelper;
import com.qq.ac.android.album.AlbumViewIds;
import com.qq.ac.android.album.AlbumLayoutRes;
import com.qq.ac.android.album.AlbumViewModel;
import com.qq.ac.android.album.StringIds;
import com.qq.ac.android.album.data.AlbumFolderCallback;
import com.qq.ac.android.album.data.AlbumItemCallback;
import com.qq.ac.android.album.data.AlbumSelectResult;
import com.qq.ac.android.album.ui.delegate.AlbumFolderDelegate;
import com.qq.ac.android.album.ui.delegate.AlbumSelectDelegate;
import com.qq.ac.android.bean.ImageBucket;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter;
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate;
import com.qq.ac.android.utils.ActivityUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlbumActivity extends BaseActionBarActivity {
    // "相册"界面的"父容器"，"相册"界面就是添加在其中的。
    protected ViewGroup contentView;

    // 底部栏，有已选图片时才显示
    protected RelativeLayout bottomLayout;
    /**
     * Obtained from the view model in initViewModel. It takes its starting state from the launch
     * intent, is refilled from the preview screen's returned intent, and is written into the
     * result intent on RESULT_OK.
     */
    protected AlbumSelectHelper selectHelper;
    /**
     * Threshold for the complete button style: counts below it get background type 10, and counts
     * at or above it get type 6; a count of zero hides the bottom bar regardless.
     */
    protected int minImageCount = 1;
    //动作条View
    RelativeLayout actionBar;
    //左上角返回按钮
    LinearLayout actionbarBack;
    //顶部标题栏
    TextView actionbarTitle;
    //底部已选中照片列表
    RecyclerView selectedList;
    //完成按钮
    ThemeRelativeLayout completeBtn;
    //底部已选中照片数目文字显示
    TextView completeText;
    //弹出窗口布局
    private LinearLayout popupView;
    private RecyclerView folderList;
    private ComicMultiAnyTypeAdapter folderAdapter;
    private ComicMultiAnyTypeAdapter selectedAdapter;

    /**
     * Null until the first bucket load, which makes selectBucket a no-op before then.
     */
    private List<ImageBucket> bucketList;
    //弹出窗口
    private PopupWindow popupWindow = null;
    //弹出窗口是否弹出
    private boolean popupShowing = false;
    /**
     * Filled only by finishWithResult and returned by finish only in single select mode; otherwise
     * it stays null.
     */
    private String selectedPicUrl;
    private String selectedPicUri;
    /**
     * Index into bucketList of the bucket on screen, used so that tapping the folder already shown
     * only closes the popup.
     */
    private int currentBucketIndex = 0;
    private boolean showVideo = false;
    private boolean supportGif = true;

    /**
     * Read from the intent before initViewModel, which passes it to setImageEnabled; it also
     * decides which extras finish writes.
     */
    private boolean singleSelectMode = false;
    private int maxImageCount = 9;

    private boolean checkHorizontalRatio = false;
    private boolean checkSmallWidth = false;

    private AlbumViewModel viewModel;

    /**
     * Listener fields are created at construction so they exist before initFolderList and
     * initSelectedList register them with the adapters.
     */
    private ClickItemDelegate.OnItemClickListener<ImageMediaEntity> onMediaClickListener = (position, item) -> onMediaClicked(position, item);
    private ClickItemDelegate.OnItemClickListener<ImageBucket> onBucketClickListener = (position, item) -> {
        onBucketClicked(position, item);
    };
    /**
     * Starts as RESULT_CANCELED, so any finish not preceded by exitWithCode or finishWithResult,
     * such as the missing-permission path, reports a cancel and skips writing the selection.
     */
    private int resultCode = RESULT_CANCELED;

    /**
     * Finishes the screen when write access to external storage is not granted and returns false
     * so callers stop; onNewCreate, onResume and loadBuckets each call it.
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            finish();
            LogUtil.info("AlbumActivity", "checkPermissionAndFinish: has no permission, finish");
        }
        return hasPermission;
    }

    /**
     * 查找view
     */
    private void findViews() {
        //初始化view
        bottomLayout = findViewById(AlbumViewIds.bottomLayout);
        actionBar = findViewById(AlbumViewIds.actionBar);
        actionbarBack = findViewById(AlbumViewIds.actionbarBack);
        actionbarTitle = findViewById(AlbumViewIds.actionbarTitle);
        selectedList = findViewById(AlbumViewIds.selected_list);
        completeBtn = findViewById(AlbumViewIds.completeBtn);
        completeText = findViewById(AlbumViewIds.completeText);
    }

    /**
     * Depends on folderList, which initView looks up inside the popup, so initView must run first.
     */
    private void initFolderList() {
        //弹出窗口中的文件夹列表
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new ComicMultiAnyTypeAdapter(new AlbumFolderCallback());
        folderAdapter.register(ImageBucket.class, new AlbumFolderDelegate(onBucketClickListener));
        folderList.setAdapter(folderAdapter);
    }

    /**
     * Reuses an AlbumFragment already present in the container, for instance one restored by the
     * fragment manager, and creates a new one only otherwise. The commit runs synchronously, so
     * the fragment is in place when this returns.
     */
    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(AlbumViewIds.fragment_container);
        if (!(fragment instanceof AlbumFragment)) {
            fragment = AlbumFragment.Companion.newInstance(false, maxImageCount, checkHorizontalRatio,checkSmallWidth);
        }
        manager.beginTransaction().replace(AlbumViewIds.fragment_container, fragment).commitNowAllowingStateLoss();
    }

    private void initSelectedList() {
        selectedAdapter = new ComicMultiAnyTypeAdapter(new AlbumItemCallback());
        selectedAdapter.register(ImageMediaEntity.class, new AlbumSelectDelegate(onMediaClickListener));
        selectedAdapter.setHasStableIds(true);
        selectedList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Only the first item gets an 8dp left gap so the horizontal list does not start
                // flush against the edge; other items keep the default offsets.
                if (position == 0) {
                    outRect.left = ScreenUtils.dpToPx(8f);
                }
            }
        });
        selectedList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(selectedAdapter);
    }

    /**
     * Must run after the intent extras are read, since it uses singleSelectMode, and before any
     * code that touches selectHelper or viewModel.
     */
    private void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(AlbumViewModel.class);
        viewModel.setImageEnabled(singleSelectMode);
        selectHelper = viewModel.getSelectHelper();
        // Lets the helper take its starting state from the launching intent.
        selectHelper.obtainResult(getIntent());
        viewModel.getImageSelectLive().observe(this, entity -> onEntityAdded(entity));
        viewModel.getImageRemoveLive().observe(this, entity -> onEntityRemoved(entity));
        viewModel.getAlbumResultLive().observe(this, result -> onSelectResult(result));
    }

    private void initView() {
        popupView = (LinearLayout) LayoutInflater.from(this).inflate(AlbumLayoutRes.album_popupwindows, null);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);

        //创建弹窗
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps popupShowing in sync when the popup closes by itself, for instance from an outside
        // touch, which setOutsideTouchable allows without going through the title toggle.
        popupWindow.setOnDismissListener(() -> onPopupDismissed());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        folderList = popupWindow.getContentView().findViewById(AlbumViewIds.recycler_view);
    }

    private void onPopupDismissed() {
        popupShowing = false;
    }

    private void onEntityAdded(ImageMediaEntity entity) {
        if (entity != null) {
            refreshSelection(entity);
        }
    }

    private void onEntityRemoved(ImageMediaEntity entity) {
        if (entity != null) {
            onEntityUpdated(entity);
        }
    }


    /**
     * A selected result closes the screen with its path and uri; otherwise the carried result code
     * goes through exitWithCode, which only dismisses the popup if it is showing.
     */
    private void onSelectResult(AlbumSelectResult result) {
        if (result.getSelected()){
            finishWithResult(result);
        } else {
            exitWithCode(result.getResult());
        }
    }

    private void onBucketsLoaded(List<ImageBucket> buckets) {
        if (buckets != null) {
            this.bucketList = buckets;
            ImageBucket allMediaBucket = buckets.isEmpty() ? null : buckets.get(0);
            // The mediaList check runs only when the id matches, which already implies the first
            // bucket is non-null. For example, one bucket with id ALBUM_ALL_MEDIA and no media
            // gives an empty folder list, yet selectBucket(0) still shows that bucket's name.
            boolean emptyBucketList = buckets.size() == 1 && "ALBUM_ALL_MEDIA".equals(allMediaBucket == null ? null : allMediaBucket.bucketId) && allMediaBucket.mediaList.isEmpty();
            if (emptyBucketList) {
                folderAdapter.submitList(null);
            } else {
                folderAdapter.submitList(buckets);
            }
            selectBucket(0);
        }
    }

    private void onMediaClicked(int position, ImageMediaEntity item) {
        ActivityUtils.startAlbumPreview(getActivity(), selectHelper, null, item.getId(), 1, maxImageCount, checkHorizontalRatio, checkSmallWidth);
    }

    private void onBucketClicked(int position, ImageBucket item) {
        if (position != currentBucketIndex) {
            selectBucket(position);
        }
        popupShowing = false;
        popupWindow.dismiss();
    }

    private void loadBuckets() {
        if (!checkStoragePermission()) {
            return;
        }
        // Starts the reload, then observes bucket results; this is called only from onNewCreate,
        // so one observer is registered per activity instance.
        viewModel.reload(supportGif, showVideo);
        viewModel.getBucketsLive().observe(this, buckets -> onBucketsLoaded(buckets));
    }

    private void setListeners() {
        actionbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the title toggles the folder popup under the action bar, with
                // popupShowing tracking its state.
                if (!popupShowing) {
                    popupShowing = true;
                    popupWindow.showAsDropDown(actionBar);
                } else {
                    popupShowing = false;
                    popupWindow.dismiss();
                }
            }
        });

        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompleteClicked();
            }
        });
    }

    @Override
    public void finish() {
        // 未授权时在 ViewModel 创建前就会结束
        boolean gifEnabled = viewModel != null && viewModel.getGifEnabled();
        Intent intent = new Intent();
        // Single select mode returns the picked path and uri, both null unless finishWithResult
        // ran; multi select returns the gif flag under key_take_picture instead.
        if (singleSelectMode) {
            intent.putExtra("key_select_pic_url", selectedPicUrl);
            intent.putExtra("key_select_pic_uri_for_scope_storage", selectedPicUri);
        } else {
            intent.putExtra("key_take_picture", gifEnabled);
        }
        // Only RESULT_OK adds the selection to the intent; every other code returns just the mode
        // extras above.
        if (resultCode == RESULT_OK) {
            selectHelper.putSelected(intent);
            setResult(RESULT_OK, intent);
        } else {
            setResult(resultCode, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 with RESULT_OK reloads the selection from the returned intent and asks
        // the view model to refresh; other results are ignored.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            selectHelper.obtainResult(data);
            viewModel.requestRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then exitWithCode with RESULT_CANCELED, which
        // either only dismisses an open popup or sets the code and finishes.
        super.onBackPressed();
        exitWithCode(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // When permission is missing the screen is already finishing and setup is skipped, leaving
        // every view and the view model unset.
        if (!checkStoragePermission()) {
            return;
        }
        // 进入动画
        overridePendingTransition(AlbumResources.translate_dialog_in, 0);
        showVideo = getIntent().getBooleanExtra("ALBUM_SHOW_VIDEO", false);
        supportGif = getIntent().getBooleanExtra("key_support_gif", true);
        singleSelectMode = getIntent().getBooleanExtra("key_single_select_mode", false); // 默认多选
        maxImageCount = getIntent().getIntExtra("key_max_image_count", 9);
        checkHorizontalRatio = getIntent().getBooleanExtra("key_check_horizontal_ratio", false);
        checkSmallWidth = getIntent().getBooleanExtra("KEY_CHECK_SMALL_WIDTH", false);
        // Order matters: the extras come first because the view model and fragment read them,
        // initView runs before initFolderList for folderList, findViews runs before setListeners,
        // and loadBuckets runs last because its callback uses folderAdapter and actionbarTitle.
        initViewModel();
        contentView = (ViewGroup) getLayoutInflater().inflate(AlbumLayoutRes.activity_album, null);
        setContentView(contentView);
        findViews();
        initView();
        initFragment();
        initFolderList();
        initSelectedList();
        setListeners();
        loadBuckets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume rechecks permission, so revoking it while the screen is away closes the
        // screen; otherwise the bottom list and button are rebuilt from the helper's current
        // selection.
        if (checkStoragePermission()) {
            refreshAll();
        }
    }

    /**
     * 当用户点击"完成"时，以 RESULT_OK 退出界面。
     */
    protected void onCompleteClicked() {
        exitWithCode(RESULT_OK);
    }

    /**
     * 当用户"取消选中"某一项后，刷新底部已选列表和完成按钮。
     *
     * @param item 被取消选中的内容
     */
    public void onEntityUpdated(ImageMediaEntity item) {
        refreshSelectedList();
        updateCompleteButton();
    }

    public void refreshSelection(ImageMediaEntity imageEntity) {
        refreshSelectedList();
        updateCompleteButton();
    }

    /**
     * 当多选模式下，用户"选中"/"取消"时，对底部的"按钮的文字"进行更新。
     * 重写此方法可自定义按钮文字。
     */
    protected void updateCompleteButton() {
        // Example with minImageCount 1: count 0 hides the bar, and count 3 shows it with the count
        // in the text and type 6; raising minImageCount to 5 would make count 3 use type 10.
        int count = selectHelper.getImageCount();
        if (count == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else if (count < minImageCount) {
            bottomLayout.setVisibility(View.VISIBLE);
            completeText.setText(String.format(getResources().getString(StringIds.finish_top_num), count));
            completeBtn.setBackgroundType(10);
        } else {
            // 完成
            bottomLayout.setVisibility(View.VISIBLE);
            completeText.setText(String.format(getResources().getString(StringIds.finish_top_num), count));
            completeBtn.setBackgroundType(6);
        }
    }

    private void refreshAll() {
        refreshSelectedList();
        updateCompleteButton();
    }

    private void refreshSelectedList() {
        List<ImageMediaEntity> selectList = selectHelper.getSelectImageList();
        // Submits a new list holding the same items, so the adapter gets a list instance separate
        // from the helper's.
        List<ImageMediaEntity> showList = new ArrayList<>(selectList);
        selectedAdapter.submitList(showList);
    }


    /**
     * 退出当前界面；弹窗显示时只关闭弹窗
     *
     * @param resultCode 返回给调用方的结果码
     */
    protected void exitWithCode(int resultCode) {
        // While the popup is open this only closes it and leaves resultCode untouched, so the
        // screen stays open.
        if (popupShowing) {
            popupShowing = false;
            popupWindow.dismiss();
        } else {
            // 退出动画
            overridePendingTransition(0, AlbumResources.translate_dialog_out);
            this.resultCode = resultCode;
            finish();
        }
    }

    /**
     * position must be a valid index into bucketList; the title and the view model's current
     * bucket are updated together.
     */
    private void selectBucket(int position) {
        if (bucketList != null) {
            currentBucketIndex = position;
            ImageBucket bucket = bucketList.get(position);
            actionbarTitle.setText(bucket.getBucketName());
            viewModel.setCurrentBucket(bucket);
        }
    }

    /**
     * Unlike exitWithCode, this finishes even while the popup is showing, and it sets RESULT_OK so
     * finish also writes the selection.
     */
    private void finishWithResult(AlbumSelectResult result) {
        selectedPicUrl = result.getPath();
        selectedPicUri = result.getUri();
        resultCode = RESULT_OK;
        // 退出动画
        overridePendingTransition(0, AlbumResources.translate_dialog_out);
        finish();
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "PicVideoListPage";
    }

    @Override
    public void onUserInteraction() {
        // Reports each user interaction to the monitor before the default handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
