/*
 * Album picker that turns at least two selected images into one video: onConfirm checks the count,
 * shows a full-screen loading overlay, builds one compose item per selected image and hands them
 * to the Qiniu short-video composer, which writes to a fixed output path. The activity is the
 * composer's save listener, so its success, cancel and failure callbacks each hide the overlay;
 * success then clears the music selection and opens the video editor. EventBus registration runs
 * from onNewCreate to onDestroy, and a VideoEditEvent finishes the page. A help banner is shown
 * whenever images are selected, unless the user has closed it once, which is remembered in
 * AdPrefs.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui.activity.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.qiniu.pili.droid.shortvideo.PLComposeItem;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qq.ac.android.AppResources;
import com.qq.ac.android.album.ui.AlbumActivity;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.eventbus.event.VideoEditEvent;
import com.qq.ac.android.library.PermissionUtil;
import com.qq.ac.android.library.launcher.ActivityLauncher;
import com.qq.ac.android.thirdlibs.qiniu.util.EncodeSettingUtil;
import com.qq.ac.android.thirdlibs.qiniu.util.ShortVideoConstants;
import com.qq.ac.android.utils.AdPrefs;
import com.qq.ac.android.utils.ImageFileSaver;
import com.qq.ac.android.utils.MusicSelection;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T12TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图集相册选择页
 */
public final class AtlasAlbumActivity extends AlbumActivity implements View.OnClickListener, PLVideoSaveListener {
    /***  合成时显示的加载层  ***/
    private View concatView;
    /***  合成中的加载动画  ***/
    private LottieAnimationView loadingView;
    /*** 七牛SDK的合成类 */
    private PLShortVideoComposer composer;

    /*** 帮助提示 */
    private View tipsLayout;
    private T12TextView tipsTitle;
    private ThemeIcon tipsClose;

    /*** 图集合成的最小张数*/
    private final int minSelectCount = 2;

    /**
     * Reused across confirmations; buildComposeItems empties it before refilling, and the same
     * list is handed to the composer.
     */
    private final ArrayList<PLComposeItem> composeItems = new ArrayList<>();

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        super.onNewCreate(savedInstanceState);
        // The overlay is attached to rootLayout, so this runs after the base class setup in
        // super.onNewCreate.
        initConcatView();
        setMinSelectCount(minSelectCount);
        // Paired with the unregister in onDestroy; onVideoEditEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the banner when the page comes back with nothing selected.
        if (imageSelection.getImageCount() == 0) {
            hideTips();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新选择数量
     */
    @Override
    protected void updateSelectCount() {
        super.updateSelectCount();
        // The bottom bar is white while images are selected and takes the divider colour when the
        // selection is empty.
        if (imageSelection.getImageCount() > 0 ) {
            showTipsIfNeeded();
            bottomBar.setBackgroundColor(ContextCompat.getColor(this, AppResources.color.white));
        } else {
            bottomBar.setBackgroundColor(ContextCompat.getColor(this, AppResources.color.divider));
            hideTips();
        }
    }

    @Override
    public void unselectImage(ImageMediaEntity selectImageEntity) {
        super.unselectImage(selectImageEntity);
        if (imageSelection.getImageCount() == 0) {
            hideTips();
        }
    }

    private void initConcatView() {
        // Inflated without a parent, so it has no layout params until the MATCH_PARENT ones below
        // are set; it is added hidden over the whole root.
        concatView = LayoutInflater.from(this).inflate(AppResources.LayoutIds.atlas_concat_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (concatView != null) {
            concatView.setLayoutParams(params);
        }
        rootLayout.addView(concatView);
        loadingView = concatView != null ? (LottieAnimationView) concatView.findViewById(AppResources.id.loading_lottie) : null;
        if (concatView != null) {
            concatView.setVisibility(View.GONE);
        }
    }

    private void showTipsIfNeeded() {
        // Runs on every count change above zero; once the close flag is stored, the banner stays
        // hidden.
        if (!AdPrefs.isAtlasTipsClosed()) {
            initTipsViews();
        }
    }

    private void initTipsViews() {
        tipsLayout = rootLayout.findViewById(AppResources.id.album_tips_layout);
        tipsTitle = (T12TextView) rootLayout.findViewById(AppResources.id.album_tips_title);
        tipsClose = (ThemeIcon) rootLayout.findViewById(AppResources.id.album_tips_close);
        // onClick handles only the close icon's id, so this activity can serve as the listener.
        if (tipsClose != null) {
            tipsClose.setOnClickListener(this);
        }
        if (tipsLayout != null) {
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideTips() {
        if (tipsLayout != null) {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 少于最小张数时提示，否则开始合成
     */
    @Override
    protected void onConfirm() {
        // For example, with one image selected the user gets a toast and nothing is composed.
        if (imageSelection.getImageCount() < minSelectCount) {
            PermissionUtil.showToast(this, "请最少选择2张图片");
            return;
        }
        // The overlay is shown first and items are built from the current selection before
        // composing starts; each save callback hides the overlay again.
        showConcatLoading();
        buildComposeItems();
        composeVideo();
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == AppResources.id.album_tips_close) {
            onTipsCloseClicked();
        }
    }

    private void onTipsCloseClicked() {
        if (tipsLayout != null) {
            tipsLayout.setVisibility(View.GONE);
        }
        // Persisting the flag keeps showTipsIfNeeded from showing the banner again.
        AdPrefs.setAtlasTipsClosed();
    }

    /**
     * 构造合成项
     */
    private void buildComposeItems() {
        // Without clearing, a second confirm would append the earlier images again.
        composeItems.clear();

        for (ImageMediaEntity mediaEntity : imageSelection.getSelectImageList()) {
            PLComposeItem composeItem = new PLComposeItem(mediaEntity.getPath());
            // Each image stays on screen for 2000 ms, with a 1000 ms transition into the next.
            composeItem.setDurationMs(2000L);
            composeItem.setTransitionTimeMs(1000L);
            composeItems.add(composeItem);
        }
    }

    /**
     * 开始合成视频逻辑
     */
    private void composeVideo() {
        // Created lazily on the first confirm and reused afterwards.
        if (composer == null) {
            composer = new PLShortVideoComposer(this);
        }
        // The output file at the fixed path is prepared before the composer writes to it.
        ImageFileSaver.prepareFile(ShortVideoConstants.COMPOSE_VIDEO_PATH);
        PLVideoEncodeSetting setting = new PLVideoEncodeSetting(this);
        setting.setEncodingSizeLevel(EncodeSettingUtil.getEncodingSizeLevel());
        setting.setEncodingBitrate(EncodeSettingUtil.getEncodingBitrate());
        // FIT keeps each image's aspect ratio inside the encoded frame.
        PLDisplayMode displayMode = PLDisplayMode.FIT;
        if (composer != null) {
            composer.composeImages(composeItems, "", true, ShortVideoConstants.COMPOSE_VIDEO_PATH, displayMode, setting, this);
        }
    }

    private void showConcatLoading() {
        // runOnUiThread runs at once when called on the UI thread and posts otherwise, so the show
        // and hide helpers can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (concatView != null) {
                    concatView.setVisibility(View.VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.playAnimation();
                }
            }
        });
    }

    private void hideConcatLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.cancelAnimation();
                }
                if (concatView != null) {
                    concatView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 更新合成进度
     *
     * @param percentage 合成进度百分比
     */
    @Override
    public void onProgressUpdate(float percentage) {

    }

    /**
     * 合成取消
     */
    @Override
    public void onSaveVideoCanceled() {
        hideConcatLoading();
        PermissionUtil.showToast(this, "图集合成取消");
    }

    /**
     * 合成成功
     *
     * @param filePath 合成文件路径
     */
    @Override
    public void onSaveVideoSuccess(String filePath) {
        hideConcatLoading();
        // The music selection is reset before the editor opens on the new file.
        MusicSelection.clear();
        ActivityLauncher.startVideoEditActivity(this, filePath, 2);
    }

    /**
     * 合成失败
     *
     * @param errorCode 错误码
     */
    @Override
    public void onSaveVideoFailed(int errorCode) {
        hideConcatLoading();
        PermissionUtil.showToast(this, "图集合成失败: " + errorCode);
    }

    /**
     * Delivered on the main thread; closing the picker removes it from the back stack once the
     * editor reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEditEvent(VideoEditEvent event) {
        finish();
    }
}
