/*
 * Binds one Picture to a zoomable page and keeps its image, danmu and tappable markers in step.
 * setInitialization stores the picture and chapter, then loadImage starts a load from a cached
 * local file or the network. The ImageLoadListener callbacks show the bitmap, add breathing
 * markers from the CircleView, clear the error state and record "s5" timing points. Danmu are
 * fetched on a comic executor thread by fetchDanmu, which fills danmuList from the DanmuManager
 * cache or an ApiClient request and posts message 10002 so the list is laid out on the main
 * thread. scheduleDanmuShow posts the picture's imgId after 300 ms, and reset clears picture so
 * late callbacks and messages drop out.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.ComicGlideException;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.httpresponse.GetDanmuListMsgResponse;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.reader.comic.cms.timemonitor.TimeEvent;
import com.qq.ac.android.reader.comic.cms.timemonitor.TimeMonitor;
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.DecodeEventMapperKt;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.reader.comic.util.ComicLocalHDHelper;
import com.qq.ac.android.reader.comic.util.ComicReaderUtil;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.PictureCacheUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.danmu.DanmuView;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.glide.utils.GlideLoadContext;

import com.qq.ac.android.view.interfacev.ImageLoadListener;
import com.qq.ac.android.reader.comic.listener.OnRangeClickListener;
import app.danmu.DanmuManager;
import app.dialog2.ApiClient;
import app.ralratix.beacon.ReportTarget;
import app.reader.ComicReadReporter;
import ui.view.CircleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Page view for one comic picture in vertical reading. It loads the image through the
 * ImageLoadListener callbacks, overlays danmu and tappable breathing markers, and records load
 * timing. picture and bitmap hold the current binding, and callbacks or messages for any other
 * picture are ignored.
 */
public class VerticalComicView extends RelativeLayout implements ImageLoadListener, PageStateView.PageStateListener2 {
    /**
     * Read by showBitmap: when true, a newly shown bitmap closes the CircleView's circles and
     * schedules a danmu show.
     */
    public boolean pendingRefresh = false;

    /**
     * Supplies comicId to danmuView.setData when a fetched list is applied.
     */
    public Comic comic;
    /**
     * Current binding. It is null before the first setInitialization and after reset, which makes
     * every handler and load callback return early.
     */
    public Picture picture;
    /**
     * Replaced from fetchDanmu on the executor thread and read on the main thread when message
     * 10002 is handled.
     */
    public List<DanmuInfo> danmuList = new ArrayList<>();
    public String chapterId;
    /**
     * Set when the server returns an empty list or error code -118, so danmuShowHandler stops
     * refetching. It is cleared by showDanmu, reset and the six-argument setInitialization.
     */
    public boolean isDanmuEmpty = false;
    /**
     * Blocks a second fetch while one is running. fetchDanmu clears it on the cache path, after
     * the network request and when an exception is caught.
     */
    public boolean isDanmuLoading = false;
    /**
     * Keeps the read-event exposure report to one per bound picture URL; a new URL in
     * setInitialization clears it.
     */
    public boolean hasReported = false;
    /**
     * Checked by scheduleDanmuShow, so only the current page shows danmu.
     */
    public boolean isCurrentPage;
    /**
     * inflate with a non-null root returns that root, so container is this view itself and its
     * size is this view's size.
     */
    private RelativeLayout container = null;
    private DanmuManager danmuManager;

    /**
     * Optional; when it is null no timing points are recorded.
     */
    private TimeMonitor<TimeEvent> readingMonitor;
    private Activity activity;
    private DanmuView.DanmuClickListener danmuClickListener;
    /**
     * Last bitmap shown. Null means nothing is loaded yet: loadImage then starts a network load,
     * showLoadError may show the error, and marker placement gives up.
     */
    private Bitmap bitmap = null;
    private OnRangeClickListener rangeClickListener;
    private ThemeTextView comicMsgView;
    private VerticalPhotoImageView photoImageView;
    private View gameClickView;
    private PageStateView pageStateView;
    private CircleView baseReadingListener;
    private DanmuView danmuView;
    /**
     * Markers added by addBreathingViews; setInitialization removes them before every rebind.
     */
    private List<LottieAnimationView> breathingViews = new ArrayList<>();

    /**
     * The message's what field carries an imgId, so a delayed show queued for an earlier picture
     * is ignored once the binding changes.
     */
    private Handler danmuShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int imgId = msg.what;
            if (picture != null && imgId == picture.imgId && !isDanmuEmpty) {
                // If only the user's own danmu are shown, the full list is fetched; otherwise the
                // existing danmu are just laid out again.
                if (danmuView.hasOnlyOwnDanmu()) {
                    loadDanmu();
                } else {
                    danmuView.updateDanmuLayout();
                }
            }
        }
    };
    /**
     * Runs on the main thread. Message 0 reshows the stored bitmap, and message 10002 applies the
     * list that fetchDanmu left in danmuList.
     */
    Handler danmuDataHandler = new Handler() {
        private void updateDanmuLayout() {
            danmuView.updateDanmuLayout();
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showBitmap(bitmap);
            }
            if (msg.what == 10002) {
                // The list is applied only when it is non-empty and the picture, comic and chapter
                // are all still set. The margins below are updated either way.
                if (danmuList != null && !danmuList.isEmpty() && picture != null && comic != null && !TextUtils.isEmpty(chapterId)) {
                    danmuView.setData(comic.comicId, chapterId, picture.imgId + "");
                    // The second argument is true only for the picture whose local index is 0.
                    danmuView.setDanmuList(danmuList, picture.getLocalIndex() == 0);
                }
                LayoutParams params = (LayoutParams) danmuView.getLayoutParams();
                // Centres the danmu area on the image band. Example: a container 2000 px high with
                // an image band of 1200 px gives 400 px at the top and 400 px at the bottom.
                params.topMargin = (container.getHeight() - getHeightFromWidth()) / 2;
                params.bottomMargin = (container.getHeight() - getHeightFromWidth()) / 2;
                danmuView.setLayoutParams(params);
                // Posting defers the relayout to a later main-looper pass, after setLayoutParams
                // has requested a new layout.
                danmuView.post(this::updateDanmuLayout);
            }
        }
    };

    /**
     * Inflates the page layout into this view and looks up its children. setDanmuManager has to be
     * called before any danmu are fetched.
     */
    public VerticalComicView(Activity activity, Comic comic) {
        super(activity);
        this.activity = activity;
        this.comic = comic;
        this.container = (RelativeLayout) LayoutInflater.from(activity).inflate(LayoutRes2.comic_fragment, this);
        this.photoImageView = container.findViewById(ViewIds.image);
        this.comicMsgView = container.findViewById(ViewIds.image_text);
        this.gameClickView = container.findViewById(ViewIds.game_click);
        this.pageStateView = container.findViewById(ViewIds.page_state_view);
        this.danmuView = container.findViewById(ViewIds.danmu_view);
        pageStateView.setPageStateClickListener(this);

        pageStateView.setDarkMode();

        // PhotoView's switch has to be on for the zoom and pan below to take effect; both of those
        // calls set the same switch.
        photoImageView.enable();

        photoImageView.enableZoom();
        photoImageView.enablePan();

    }

    /**
     * The error is shown only while no bitmap is held, so a failed reload leaves an already loaded
     * image on screen.
     */
    private void showLoadError(ComicGlideException error) {
        if (picture.isImageInfo()) {
            if (bitmap == null) {
                pageStateView.showErrorWithCode(false, error.toString());
            }
        }
    }


    /**
     * Does nothing if a fetch is already running, no picture is bound, or UGC danmu display is
     * turned off.
     */
    private void loadDanmu() {
        if (!isDanmuLoading && picture != null) {
            if (!UgcUtil.INSTANCE.isDisplayEnabled(UgcUtil.UgcType.UGC_DANMU)) {
                return;
            }
            isDanmuLoading = true;
            ThreadPoolManager.getComicExecutor().execute(this::fetchDanmu);
        }
    }

    /**
     * Height of the image when scaled to the container's width. Example: an 800x1200 bitmap in a
     * 1080 px wide container gives factor 0.667 and a height of 1620. It returns 0 when the
     * picture, bitmap or container is missing, and callers treat 0 as not ready.
     */
    private int getHeightFromWidth() {
        if (picture != null && bitmap != null && container != null) {
            float factory = (float) bitmap.getWidth() / bitmap.getHeight();
            int heightFromWidth = (int) (container.getWidth() / factory);
            return heightFromWidth;
        }
        return 0;
    }

    /**
     * Builds a JSON string with comic_id and chapter_id from the picture's detail id; any
     * exception gives an empty string.
     */
    private String getMtaExtInfo() {
        try {
            JSONObject exinfo = new JSONObject();
            exinfo.put("comic_id", picture.getDetailId().getComicId());
            exinfo.put("chapter_id", picture.getDetailId().getChapterId());
            return exinfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Width of the image when scaled to the container's height. Example: an 800x1200 bitmap in a
     * 1920 px high container gives factor 1.5 and a width of 1280.
     */
    private int getWidthFromHeight() {
        if (picture != null && bitmap != null && container != null) {
            float factory = (float) bitmap.getHeight() / bitmap.getWidth();
            int widthFromHeight = (int) (container.getHeight() / factory);
            return widthFromHeight;
        }
        return 0;
    }

    private void updateGameView() {
        photoImageView.setVisibility(VISIBLE);
        // The tappable area is shown only when the picture carries a readEvent; otherwise it is
        // hidden and its click listener is removed.
        if (picture != null && picture.readEvent != null) {
            gameClickView.setVisibility(VISIBLE);
            if (!hasReported) {
                hasReported = true;
                ReportBuilder reportBuilder = new ReportBuilder();
                reportBuilder.withPageInfo((ReportTarget) activity)
                        .withEventType("chapterTopic")
                        .withCategoryName("ac")
                        .withViewAction(picture.readEvent.getAction())
                        .withCount(1)
                        .withExts(picture.getDetailId().getChapterId());

                BeaconReportUtil.INSTANCE.reportView(reportBuilder);
            }
            LayoutParams layoutParams = (LayoutParams) gameClickView.getLayoutParams();
            // The area is a third of the picture's height, lifted by half the gap between screen
            // and picture. Example: screen 2400, picture 1800 gives a 600 px area with a 300 px
            // bottom margin.
            layoutParams.height = picture.height / 3;
            layoutParams.bottomMargin = (ScreenUtils.getScreenHeight() - picture.height) / 2;
            gameClickView.setLayoutParams(layoutParams);

            gameClickView.setOnClickListener(this::jumpToReadEvent);
        } else {
            gameClickView.setVisibility(GONE);
            gameClickView.setOnClickListener(null);
        }
    }

    /**
     * True when the picture's height-to-width ratio is no larger than the view's, meaning the
     * image spans the full width and is centred vertically. Example: 1000x1500 (1.5) in 1080x2000
     * (1.85) fits. It also returns true when the container or picture is missing.
     */
    private boolean isHeightFit() {
        if (container == null) {
            return true;
        }
        if (picture == null) {
            return true;
        }
        return (float) picture.height / picture.width <= (float) getHeight() / getWidth();
    }


    private void dismissPageState() {
        pageStateView.hideError();
    }

    @Override
    public void onRetry() {
        loadImage();
    }

    /**
     * An empty message shows the image; any text replaces the image with that text.
     */
    private void setComicMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            photoImageView.setVisibility(VISIBLE);
            comicMsgView.setVisibility(GONE);
        } else {
            photoImageView.setVisibility(GONE);
            comicMsgView.setText(msg);
            comicMsgView.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the read event's target, then sends a click report built from the same fields as the
     * exposure report in updateGameView.
     */
    private void jumpToReadEvent(View view) {
        if (picture != null) {
            DySubViewActionBase readEvent = picture.readEvent;
            if (readEvent != null) {
                PubJumpType.INSTANCE.startToJump(activity, readEvent, ((ReportTarget) activity).getFromId("chapterTopic"), "chapterTopic");
                ReportBuilder reportBuilder = new ReportBuilder();
                reportBuilder.withPageInfo((ReportTarget) activity)
                        .withEventType("chapterTopic")
                        .withCategoryName("ac")
                        .withViewAction(picture.readEvent.getAction())
                        .withCount(1)
                        .withExts(picture.getDetailId().getChapterId());

                BeaconReportUtil.INSTANCE.reportClick(reportBuilder);
            }
        }
    }

    /**
     * Runs on the comic executor. target captures the binding at the start so results can be
     * matched against it after the blocking request.
     */
    private void fetchDanmu() {
        final Picture target = picture;
        try {
            // A cache hit replaces danmuList directly. A danmuManager that was never set throws
            // here, and the catch below only clears the loading flag.
            if (danmuManager.hasDanmuCache(picture.getDetailId().getComicId(), picture.getDetailId().getChapterId(), "" + picture.imgId)) {
                danmuList = danmuManager.getDanmuList(picture.getDetailId().getComicId(), picture.getDetailId().getChapterId(), "" + picture.imgId);
                isDanmuLoading = false;
            } else {
                HashMap params = new HashMap<>();
                params.put("comic_id", picture.getDetailId().getComicId());
                params.put("chapter_id", picture.getDetailId().getChapterId());
                params.put("img_id", "" + picture.imgId);
                GetDanmuListMsgResponse response = ApiClient.request(ApiClient.buildUrl("Danmu/getComicDanmuList", params),
                        GetDanmuListMsgResponse.class);
                // Cleared before the binding check so that a changed picture does not leave
                // loading stuck on.
                isDanmuLoading = false;
                // picture is checked again after the blocking request, since reset() or a rebind
                // can change it meanwhile.
                if (picture != target) {
                    return;
                }
                if (response != null && response.isSuccess() && response.getDanmuList() != null && picture != null) {
                    // An empty list still marks the page empty, and it is stored and cached like
                    // any other result.
                    if (response.getDanmuList().size() == 0) {
                        isDanmuEmpty = true;
                    }
                    danmuList = response.getDanmuList();
                    for (DanmuInfo danmuInfo : danmuList) {
                        // initMsg uses target's ids, which the check above has matched against the
                        // current picture.
                        danmuInfo.initMsg(target.getDetailId().getComicId(), target.getDetailId().getChapterId(), "" + target.imgId);
                    }
                    danmuManager.putDanmuList(target.getDetailId().getComicId(), target.getDetailId().getChapterId(), "" + target.imgId, danmuList);
                } else if (response != null && response.getErrorCode() == -118) {
                    isDanmuEmpty = true;
                }
            }
            // Hands the result to the main thread. On the cache path the message is sent without
            // checking whether the binding changed.
            danmuDataHandler.sendEmptyMessage(10002);
        } catch (Exception e) {
            // No message is posted after an exception, so the view keeps whatever danmu it already
            // had.
            isDanmuLoading = false;
        }
    }

    public void clearDanmu() {
        danmuView.clearAllDanmu();
    }

    @Override
    public void onLoadingBack() {
        // 什么都不做
    }

    @Override
    public void onImageLoaded(String url, byte[] bytes, GlideLoadContext glideLoadContext) {
        // A URL that differs from the bound picture's belongs to an earlier binding, so the
        // callback is dropped.
        if (picture == null || picture.getImageUrl() == null || !picture.getImageUrl().equals(url)) {
            return;
        }
        // The "s5" point goes in only when the monitor accepts it. Its type comes from the decoded
        // width, result 2 marks success, and report is sent at once for this image.
        if (readingMonitor != null && readingMonitor.isAllowAdd("s5")) {
            readingMonitor.addExtraEvent(DecodeEventMapperKt.toKeyValueEvent(glideLoadContext));
            TimeEvent timeEvent = new TimeEvent("s5");
            timeEvent.setType(ComicLocalHDHelper.INSTANCE.getTypeBySize(glideLoadContext.getWidth()).ordinal());
            timeEvent.setResult(2);
            // 上报s5
            readingMonitor.addPoint(timeEvent);
            // 一张图片加载完毕，即上报
            readingMonitor.report();
        }
        // This byte path does not call showBitmap. If no bitmap is held yet, getHeightFromWidth
        // returns 0 and no markers are added.
        addBreathingViews();
        dismissPageState();
    }

    @Override
    public void onImageLoadFail(String url, GlideLoadContext glideLoadContext, ComicGlideException exception) {
        // Timing is recorded before the URL check, so failures for an earlier binding are still
        // counted. Result 1 marks failure.
        if (readingMonitor != null && readingMonitor.isAllowAdd("s5")) {
            readingMonitor.addExtraEvent(DecodeEventMapperKt.toKeyValueEvent(glideLoadContext));
            TimeEvent timeEvent = new TimeEvent("s5");
            timeEvent.setType(ComicLocalHDHelper.INSTANCE.getTypeBySize(glideLoadContext.getWidth()).ordinal());
            timeEvent.setResult(1);
            // 上报s5
            readingMonitor.addPoint(timeEvent);
            // 一张图片加载完毕，即上报
            readingMonitor.report();
        }
        // A failure for the current URL is reported and the error may be shown; any exception
        // raised here is only printed.
        try {
            if (picture != null) {
                if (picture.getImageUrl().equals(url)) {
                    ComicReadReporter.reportPictureError(picture.getDetailId().getComicId(), picture.getDetailId().getChapterId(), picture.imgId + "", exception.getMessage());
                    showLoadError(exception);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap, GlideLoadContext glideLoadContext) {
        if (picture == null || picture.getImageUrl() == null || !picture.getImageUrl().equals(url)) {
            return;
        }
        if (readingMonitor != null && readingMonitor.isAllowAdd("s5")) {
            readingMonitor.addExtraEvent(DecodeEventMapperKt.toKeyValueEvent(glideLoadContext));

            TimeEvent timeEvent = new TimeEvent("s5");
            // Unlike the other two callbacks, the size type comes from the bitmap's own width.
            timeEvent.setType(ComicLocalHDHelper.INSTANCE.getTypeBySize(bitmap.getWidth()).ordinal());
            timeEvent.setResult(2);
            // 上报s5
            readingMonitor.addPoint(timeEvent);
            // 一张图片加载完毕，即上报
            readingMonitor.report();
        }
        // The bitmap must be stored before addBreathingViews, which needs it to place the markers.
        showBitmap(bitmap);
        addBreathingViews();
        dismissPageState();
    }


    /**
     * When no bitmap is stored, the image view's drawing cache is taken and kept in the bitmap
     * field. An exception returns null.
     */
    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        if (photoImageView != null) {
            try {
                bitmap = photoImageView.getDrawingCache();
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * Clearing isDanmuEmpty lets the delayed show handled by danmuShowHandler go ahead for this
     * picture.
     */
    public void showDanmu(DanmuInfo danmuInfo) {
        danmuView.addDanmu(danmuInfo);
        isDanmuEmpty = false;
        scheduleDanmuShow();
    }

    /**
     * Markers are 24 dp and are centred on their point by subtracting 12 dp. circle.x and circle.y
     * are percentages of the displayed image.
     */
    public void addBreathingViews() {
        if (TextUtils.isEmpty(chapterId) || picture == null || !picture.isImageInfo()) {
            return;
        }
        List<PicDetail.Circle> circleList = null;
        if (baseReadingListener != null) {
            circleList = baseReadingListener.loadCircles(chapterId, picture.imgId);
        }
        if (circleList == null) {
            return;
        }
        // Zero means no bitmap or size is known yet, so nothing is placed.
        int heightFromWidth = getHeightFromWidth();
        if (heightFromWidth == 0) {
            return;
        }
        for (int i = 0; i < circleList.size(); i++) {
            PicDetail.Circle circle = circleList.get(i);
            LayoutParams params = new LayoutParams(ScreenUtils.dpToPxWithContext(activity, 24), ScreenUtils.dpToPxWithContext(activity, 24));
            // When the height fits, the image spans the width and is centred vertically; otherwise
            // it spans the height and is centred horizontally. Example: view width 1080 and
            // circle.x 50 place the left edge at 540 px minus 12 dp.
            if (isHeightFit()) {
                params.leftMargin = (int) (getWidth() * (circle.x / 100f) - ScreenUtils.dpToPxWithContext(activity, 12));
                params.topMargin = (int) ((getHeight() - getHeightFromWidth()) / 2 + getHeightFromWidth() * (circle.y / 100f) - ScreenUtils.dpToPxWithContext(activity, 12));
            } else {
                params.leftMargin = (int) ((getWidth() - getWidthFromHeight()) / 2 + getWidthFromHeight() * (circle.x / 100f) - ScreenUtils.dpToPxWithContext(activity, 12));
                params.topMargin = (int) (getHeight() * (circle.y / 100f) - ScreenUtils.dpToPxWithContext(activity, 12));
            }

            LottieAnimationView lottieAnimationView = new LottieAnimationView(activity);
            container.addView(lottieAnimationView, params);
            lottieAnimationView.setAnimation("lottie/breathing.json");
            lottieAnimationView.loop(true);
            lottieAnimationView.setProgress(0);
            lottieAnimationView.playAnimation();
            // Tags each marker with the imgId it was placed for.
            lottieAnimationView.setTag(picture.imgId);
            breathingViews.add(lottieAnimationView);
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each marker opens its own circle's jump target.
                    circle.jumpInfo.startToJump(activity);
                }
            });
        }
    }

    public void removeBreathingViews() {
        for (LottieAnimationView circleView : breathingViews) {
            container.removeView(circleView);
        }
        breathingViews.clear();
    }

    public void startDanmu() {
        danmuView.updateDanmuLayout();
    }

    /**
     * When the chapter is available and the cached file exists, the image loads from that file and
     * the method returns without calling updateGameView.
     */
    public void loadImage() {
        if (picture == null || picture.getDetailId() == null || !picture.isImageInfo()) {
            return;
        }
        // When the chapter is available and the local file exists, the method returns after the
        // local load. A missing file or an exception falls through to the network load and
        // updateGameView.
        if (ComicChapterManager.getInstance().isChapterAvailable(picture.getDetailId())) {
            try {
                // 先从本地文件找
                File file = PictureCacheUtils.getPictureFile(picture);
                if (file.exists()) {
                    ComicReaderUtil.INSTANCE.loadBitmapImage(activity, picture.getImageUrl(), file.getAbsolutePath(), this);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The network load starts only while no bitmap is held, so a rebind to the same URL does
        // not fetch the image again.
        if (bitmap == null) {
            ComicReaderUtil.INSTANCE.loadBitmapImage(activity, picture.getImageUrl(), null, this);
        }
        updateGameView();
    }

    public void setBaseReadingListener(CircleView baseReadingListener) {
        this.baseReadingListener = baseReadingListener;
    }

    public void setDanmuClickListener(DanmuView.DanmuClickListener clickListener) {
        this.danmuClickListener = clickListener;
        danmuView.setDanmuClickListener(clickListener);
    }

    /**
     * Needed before fetchDanmu runs, because it reads the cache through this manager.
     */
    public void setDanmuManager(DanmuManager danmuManager) {
        this.danmuManager = danmuManager;
        danmuView.setManager(danmuManager);
        danmuView.registerWithManager();
    }

    /**
     * disPlayReadEvent clears the danmu and the empty flag. disPlayDanmu is forwarded into the
     * five-argument overload's isCurrent slot, and isCurrent into its fastReadMode slot.
     */
    public void setInitialization(Picture picture, String chapterId, OnRangeClickListener rangeClickListener, boolean disPlayDanmu, boolean disPlayReadEvent, boolean isCurrent) {
        if (disPlayReadEvent) {
            isDanmuEmpty = false;
            danmuView.clearAllDanmu();
        }
        this.rangeClickListener = rangeClickListener;

        setInitialization(picture, chapterId, rangeClickListener, disPlayDanmu, isCurrent);

    }

    public void setReadingMonitor(TimeMonitor<TimeEvent> timeMonitor) {
        this.readingMonitor = timeMonitor;
    }

    /**
     * Releases danmuView; pauseDanmu makes the same call.
     */
    public void stopDanmu() {
        danmuView.onRelease();
    }

    /**
     * With picture null, pending load callbacks and queued show messages fail their checks. Queued
     * 10002 messages are removed, and the bitmap field is kept until the next setInitialization.
     */
    public void reset() {
        picture = null;
        danmuDataHandler.removeMessages(10002);
        isDanmuEmpty = false;
        danmuView.clearAllDanmu();
        photoImageView.setImageBitmap(null);
        dismissPageState();
    }

    public void pauseDanmu() {
        danmuView.onRelease();
    }


    /**
     * Null input, or a missing container or image view, is ignored and leaves the previous bitmap
     * in place.
     */
    public void showBitmap(Bitmap bitmap) {
        // 过滤空值
        if (bitmap == null || container == null || photoImageView == null) {
            return;
        }
        this.bitmap = bitmap;

        photoImageView.setImageBitmap(bitmap);
        if (pendingRefresh) {
            if (baseReadingListener != null) {
                baseReadingListener.onCircleClosed();
            }
            scheduleDanmuShow();
        }
    }

    public void scheduleDanmuShow() {
        // getBitmap may fill the bitmap field from the drawing cache as a side effect of this
        // check.
        if (AppPreferences.isShowDanmu() && isCurrentPage && !AppPreferences.isShowingEvroVikView() && getBitmap() != null && picture != null) {
            // The imgId goes in as the message's what field so danmuShowHandler can drop it after
            // a rebind; the delay is 300 ms.
            danmuShowHandler.sendEmptyMessageDelayed(picture.imgId, 300);
        }
    }

    public void setTraceId(String traceId) {

    }

    /**
     * Adds the "s5_init" point first, so it comes before the "s5" point added by the load
     * callbacks.
     */
    public void setInitialization(Picture originPicture, String chapterId, OnRangeClickListener rangeClickListener, boolean isCurrent, boolean fastReadMode) {
        if (readingMonitor != null) {
            readingMonitor.addPoint(new TimeEvent("s5_init"));
        }

        isCurrentPage = isCurrent;
        this.chapterId = chapterId;
        setComicMsg("");
        removeBreathingViews();
        if (originPicture.isImageInfo()) {
            // The binding is replaced only for a new URL. The same URL keeps the picture, the
            // report flag and the bitmap, which avoids a second network load.
            if (picture == null || !picture.isImageInfo() || !picture.getImageUrl().equals(originPicture.getImageUrl())) {
                picture = originPicture;
                hasReported = false;
                bitmap = null;
            }
            updateGameView();
        }
        photoImageView.setRangeClickListener(rangeClickListener);
        if (container == null) {
            return;
        }
        loadImage();
    }

    @Override
    public void onBack() {

    }
}
