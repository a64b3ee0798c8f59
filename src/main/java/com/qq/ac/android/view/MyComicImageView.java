/*
 * Shows one comic page in the reader, with danmu comments and tappable circle markers layered over
 * it. bind takes a Picture, resets per-picture state when the URL, chapter or local index changes,
 * and calls loadImage, which decodes from the cached file or the network and answers through the
 * ImageLoadListener callbacks. Tall pictures arrive as bytes and a REFRESH_IMAGE message shows
 * them in a region-decoding view; other pictures are kept as a Bitmap. Once a page is shown,
 * scheduleDanmu posts a delayed message keyed by picture id, leading to a worker-thread fetch
 * whose result returns to the UI thread as UPDATE_DANMU; onResume and onPause gate that last step.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.qq.ac.android.reader.comic.util.LongImageChecker;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PictureCacheUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.danmu.DanmuView;
import com.qq.ac.android.view.longview.LargeImageListeners;
import com.qq.ac.android.view.longview.UpdateImageView;
import com.qq.ac.glide.utils.GlideLoadContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qq.ac.android.view.interfacev.ImageLoadListener;
import app.crash.CrashReportManager;
import app.danmu.DanmuManager;
import app.dialog2.ApiClient;
import app.ralratix.beacon.ReportTarget;
import app.image3.StreamRegionDecoderSource;
import app.reader.ComicReadReporter;
import ui.view.CircleView;

public class MyComicImageView extends RelativeLayout implements ImageLoadListener, PageStateView.PageStateListener2 {

    private ImageView imageView;
    private UpdateImageView largeImageView;
    /**
     * Holds the decoded page for pictures that are not tall; refreshImage and setImageBitmap draw
     * from it, and resetState drops it when the bound picture changes.
     */
    public Bitmap bitmap;
    /**
     * Set by either setImageBitmap or onBitmapLoaded and cleared by resetState and
     * showLoadingState; bind and reloadIfNeeded start a new load only while it is false.
     */
    public boolean bitmapLoaded = false;
    /**
     * Set when the server returns an empty list or error code -118, which stops startDanmuLoad and
     * danmuHandler from fetching again; clearDanmu and addDanmu reset it.
     */
    public boolean danmuEmpty = false;
    /**
     * Stops a second fetch from starting while one is in flight; every path through
     * fetchDanmuList, including the exception path, clears it again.
     */
    public boolean danmuLoading = false;
    /**
     * Makes bindJumpView report the read-event view only once per bound picture; resetState clears
     * it so a new picture reports again.
     */
    public boolean readEventReported = false;
    public String chapterId;
    private int position;
    public Picture picture;
    public Comic comic;
    /**
     * Replaced from the worker thread in fetchDanmuList and read on the UI thread by uiHandler.
     */
    public List<DanmuInfo> danmuList = new ArrayList<>();
    private RelativeLayout container;
    private TextView loadingText;
    private ImageView loadingLogo;
    private View gameClickView;
    private PageStateView pageStateView;
    private Activity activity;
    private CircleView baseReadingListener;
    /**
     * Circle markers placed by showCircles, each tagged with its picture's imgId so removeCircles
     * can tell which page they belong to.
     */
    private List<LottieAnimationView> lottieViews = new ArrayList<>();
    private DanmuView danmuView;
    private boolean danmuEnabled;
    private DanmuView.DanmuClickListener danmuClickListener;
    /**
     * Bytes of a tall picture wrapped as a stream for the region decoder. Once set, onImageLoaded
     * ignores further deliveries for the same page until resetState clears it.
     */
    private InputStream imageStream;
    private TimeMonitor<TimeEvent> readingMonitor;
    private DanmuManager manager;
    /**
     * Volatile because fetchDanmuList reads it on a pool thread to decide whether to post results
     * to the UI.
     */
    private volatile boolean resumed = false;
    /**
     * Allows one automatic reload per bind when the large-image view fails; bind clears it.
     */
    private volatile boolean loadFailed = false;

    /**
     * Only failures act; the other two callbacks of the large-image view are ignored.
     */
    private LargeImageListeners.OnImageLoadListener loadListener = new LargeImageListeners.OnImageLoadListener() {
        @Override
        public void onBlockImageLoadFinished() {
        }

        @Override
        public void onLoadImageSize(int width, int height) {
        }

        @Override
        public void onLoadFailed(Exception e) {
            // The first failure after a bind resets state and loads the picture again; later
            // failures are only ignored until the next bind clears the flag.
            if (!loadFailed) {
                resetState();
                loadImage();
                loadFailed = true;
                CrashReportManager.INSTANCE.reportCaughtException(new Exception("MyComicImageView_onLoadFail"), e.getMessage());
            }
        }
    };
    /**
     * Built with the no-argument Handler constructor during view construction, so messages run on
     * that thread's looper. The what codes are posted elsewhere in this class as bare literals
     * 10001 and 10002.
     */
    private Handler uiHandler = new Handler() {
        final static int REFRESH_IMAGE = 10001;
        final static int UPDATE_DANMU = 10002;
        final static int DISMISS_DANMU = 10003;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_IMAGE) {
                refreshImage();
            }
            if (msg.what == UPDATE_DANMU) {
                // The list is pushed only when there is data and a bound picture. The layout
                // update below still runs so an emptied list is laid out as well.
                if (danmuList != null && !danmuList.isEmpty() && chapterId != null && picture != null) {
                    danmuView.setData(comic.comicId, chapterId, picture.imgId + "");
                    // The second argument is true only for the first page of a chapter (local
                    // index 0).
                    danmuView.setDanmuList(danmuList, picture.getLocalIndex() == 0);
                }
                danmuView.updateDanmuLayout();
            }
            if (msg.what == DISMISS_DANMU) {
                clearDanmu();
            }
        }
    };

    private void resetState() {
        bitmapLoaded = false;
        readEventReported = false;
        bitmap = null;
        imageStream = null;
    }

    /**
     * Shows the error only for image pages with no stored bitmap. Tall pictures never store one,
     * so for them any failure reaches the error view.
     */
    private void reportLoadError(ComicGlideException exception) {
        if (picture.isImageInfo() && bitmap == null) {
            pageStateView.showErrorWithCode(false, exception.toString());
        }
    }

    /**
     * Receives the delayed messages from scheduleDanmu, where the message code carries the picture
     * id.
     */
    private Handler danmuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // the message code carries the id of the picture the danmu belongs to
            int imgId = msg.what;
            // A message for a picture that is no longer bound is dropped, as is one for a page
            // already known to have no danmu.
            if (picture != null && imgId == picture.imgId && !danmuEmpty) {
                // When the view holds only danmu the user added, the server list is fetched;
                // otherwise the existing danmu are just laid out again.
                if (danmuView.hasOnlyOwnDanmu()) {
                    startDanmuLoad();
                } else {
                    danmuView.updateDanmuLayout();
                }
            }
        }
    };

    private void startDanmuLoad() {
        if (danmuLoading || picture == null) {
            return;
        }
        if (danmuEmpty) {
            return;
        }
        if (!UgcUtil.INSTANCE.isDisplayEnabled(UgcUtil.UgcType.UGC_DANMU)) {
            return;
        }
        // Set before handing off to the pool so a second trigger arriving before the worker starts
        // returns at the first guard.
        danmuLoading = true;
        ThreadPoolManager.getReadPageThreadPool().execute(() -> fetchDanmuList());
    }


    /**
     * Height the picture takes when scaled to screen width. For example, an 800x1200 picture on a
     * 1080 px screen gives rate 0.667 and height 1620. A height of 0 gives an infinite rate and a
     * result of 0, and a width of 0 gives Integer.MAX_VALUE.
     */
    private int getHeightFromWidth() {
        if (picture == null) {
            return 0;
        }
        float rate = picture.width / (float)picture.height;
        return (int)(getScreenWidth() / rate);
    }

    /**
     * The width from the reading listener takes priority, so layout can follow the reader's own
     * width and not the device's.
     */
    private int getScreenWidth() {
        if (baseReadingListener != null) {
            return baseReadingListener.getScreenWidth();
        }
        return ScreenUtils.getScreenWidth();
    }
    /**
     * Tall pictures are shown through the stream and the region decoder; other pictures reapply
     * the stored bitmap. Either source may still be null, in which case only a debug line is
     * logged.
     */
    private void refreshImage() {
        if (picture == null) {
            return;
        }
        if (isTallImage(picture.height, picture.width)) {
            if (imageStream != null) {
                setImageBitmap(imageStream);
            } else {
                LogUtil.debug("ACQQ", "empty condition");
            }
        } else {
            if (bitmap != null) {
                setImageBitmap(bitmap);
            } else {
                LogUtil.debug("ACQQ", "empty condition");
            }
        }
    }

    public MyComicImageView(Activity activity, Comic comic, DanmuManager manager) {
        super(activity);
        this.activity = activity;
        this.manager = manager;
        this.comic = comic;
        initViews();
    }

    private void resetPageState() {
        pageStateView.hideError();
    }

    /**
     * The container check makes this run once. Inflating with this as root attaches the layout and
     * returns this view itself, so container is this view.
     */
    private void initViews() {
        if (container == null) {
            container = (RelativeLayout) LayoutInflater.from(activity).inflate(LayoutRes2.mycomicimageview, this);
            imageView = container.findViewById(ViewIds.comic_imageview);
            largeImageView = container.findViewById(ViewIds.comic_imageview_larger);
            loadingText = container.findViewById(ViewIds.loading_text);
            loadingLogo = container.findViewById(ViewIds.loading_logo);
            gameClickView = container.findViewById(ViewIds.game_click);
            pageStateView = container.findViewById(ViewIds.page_state_view);
            pageStateView.setPageStateClickListener(this);
            pageStateView.setDarkMode();
            largeImageView.setOnImageLoadListener(loadListener);
            danmuView = container.findViewById(ViewIds.danmu_view);
            danmuView.setManager(manager);
        }
    }


    /**
     * Runs on the read-page pool. target captures the bound picture at the start, so a rebind
     * during the network request can be detected once the response arrives.
     */
    private void fetchDanmuList() {
        final Picture target = picture;
        try {
            // A cached list skips the network and goes straight to the UPDATE_DANMU post below.
            if (manager.hasDanmuCache(picture.getDetailId().getComicId(), picture.getDetailId().getChapterId(), picture.imgId + "")) {
                danmuList = manager.getDanmuList(
                        picture.getDetailId().getComicId(), picture.getDetailId().getChapterId(), picture.imgId + "");
                danmuLoading = false;
            } else {
                Map<String, String> param = new HashMap<>();
                param.put("comic_id", target.getDetailId().getComicId());
                param.put("chapter_id", target.getDetailId().getChapterId());
                param.put("img_id", target.imgId + "");
                GetDanmuListMsgResponse response = ApiClient.parse(ApiClient.request("Danmu/getComicDanmuList", param),
                        GetDanmuListMsgResponse.class);
                // Cleared before the staleness check so a rebind during the request does not block
                // the next fetch.
                danmuLoading = false;
                // The picture changed while the request ran, so the response is dropped without
                // being cached or shown.
                if (picture != target) {
                    return;
                }
                if (response != null && response.isSuccess() && response.getDanmuList() != null && picture != null) {
                    if (response.getDanmuList().size() == 0) {
                        danmuEmpty = true;
                    }
                    danmuList = response.getDanmuList();
                    for (DanmuInfo danmuInfo : danmuList) {
                        danmuInfo.initMsg(
                                target.getDetailId().getComicId(), target.getDetailId().getChapterId(), target.imgId + "");
                    }
                    // Cached in the manager even when paused, so a later fetch for the same page
                    // can come from the cache.
                    manager.putDanmuList(
                            target.getDetailId().getComicId(), target.getDetailId().getChapterId(), target.imgId + "", danmuList);
                    // While paused the list is kept but not posted; onPause has already cleared
                    // the view.
                    if (!resumed) {
                        return;
                    }
                    if (container == null && !bitmapLoaded) {
                        return;
                    }
                } else if (response != null && response.getErrorCode() == -118) {
                    danmuEmpty = true;
                }
            }
            // Posts UPDATE_DANMU so the list is applied to the view on the UI thread.
            uiHandler.sendEmptyMessage(10002);
        } catch (Exception e) {
            // Any failure is swallowed, and clearing the flag lets a later scheduleDanmu try
            // again.
            danmuLoading = false;
        }
    }


    /**
     * Tries the local cache file first, then the network. Tall images go through loadGifImage,
     * which delivers bytes to onImageLoaded. Others decode into imageView at screen width by the
     * derived height.
     */
    private void loadImage() {
        if (picture != null && picture.getDetailId() != null) {
            showLoadingState();
            // The cache file is only tried when the chapter manager reports the chapter available;
            // otherwise loading goes straight to the network.
            if (ComicChapterManager.getInstance().isChapterAvailable(picture.getDetailId())) {
                try {
                    File file = PictureCacheUtils.getPictureFile(picture);
                    if (file.exists()) {
                        imageView.setVisibility(VISIBLE);
                        if (isTallImage(picture.height, picture.width)) {
                            ComicReaderUtil.INSTANCE.loadGifImage(activity, picture.getImageUrl(),
                                    file.getPath(), this);
                        } else {
                            ComicReaderUtil.INSTANCE.loadImage(activity, picture.getImageUrl(),
                                    file.getPath(), imageView, getScreenWidth(),
                                    getHeightFromWidth(), this);
                        }
                        // A found cache file ends here, so the network load below runs only when
                        // the file is missing or an exception was thrown.
                        return;
                    }
                    LogUtil.debug("MyComicImageView", "loadBitmap_Fail  file path " + file.getAbsolutePath());
                    CrashReportManager.INSTANCE.reportCaughtException(new Exception("MyComicImageView_loadBitmap_Fail"), " file path " + file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The network load is skipped when a bitmap or stream is already held, as on a retry
            // after an earlier success.
            if (bitmap == null && imageStream == null) {
                imageView.setVisibility(VISIBLE);
                if (isTallImage(picture.height, picture.width)) {
                    ComicReaderUtil.INSTANCE.loadGifImage(activity, picture.getImageUrl(),
                            null, this);
                } else {
                    ComicReaderUtil.INSTANCE.loadImage(activity, picture.getImageUrl(),
                            null, imageView,
                            getScreenWidth(), getHeightFromWidth(), this);
                }
            }
        }
    }

    /**
     * Dropping pending UPDATE_DANMU messages keeps a fetch that finished earlier from refilling
     * the view after it was cleared. Resetting danmuEmpty lets the next picture fetch again.
     */
    private void clearDanmu() {
        stopDanmuView();
        uiHandler.removeMessages(10002);
        danmuList.clear();
        danmuEmpty = false;
    }

    /**
     * The resumed parameter hides the field of the same name; bind does not change the field,
     * which only onResume and onPause set. Pictures that are not image pages are not loaded or
     * shown here.
     */
    public void bind(boolean resumed, Picture picture_, String chapterId_, boolean danmuEnabled) {
        if (readingMonitor != null) {
            // The reading monitor must be set before bind for this start point to be recorded.
            readingMonitor.addPoint(new TimeEvent("s5_init"));
        }
        this.danmuEnabled = danmuEnabled;
        chapterId = chapterId_;
        loadFailed = false;
        if (picture_.isImageInfo()) {
            bindJumpView();
            // The first image page bound to this view loads directly, with no page-state or danmu
            // reset because nothing was shown before.
            if (picture == null || !picture.isImageInfo()) {
                picture = picture_;
                resetState();
                loadImage();
                return;
            }
            // A page counts as the same one only if the URL, chapter id and local index all match;
            // any difference resets state, the error view and the danmu.
            if (!picture.getImageUrl().equals(picture_.getImageUrl())
                    || !picture.getDetailId().getChapterId().equals(picture_.getDetailId().getChapterId())
                    || picture.getLocalIndex() != picture_.getLocalIndex()) {
                picture = picture_;
                resetState();
                resetPageState();
                clearDanmu();
            }
            // A page that has not finished loading is loaded again. A loaded page only starts or
            // releases its danmu, depending on the resumed argument.
            if (!bitmapLoaded) {
                loadImage();
            } else {
                if (resumed) {
                    scheduleDanmu();
                } else {
                    danmuView.onRelease();
                }
            }
        }
    }

    public void scheduleDanmu() {
        // Danmu run only when the user setting, the per-bind flag and the other app modes allow
        // it, and when the scaled page is at least 100 dp tall. For example, a 1080x200 picture on
        // a 1080 px screen is 200 px high, under the 300 px that 100 dp gives at density 3, so it
        // shows no danmu.
        if (AppPreferences.isShowDanmu() && danmuEnabled && !AppPreferences.isShowingEvroVikView() &&
                !TeenManager.INSTANCE.isTeenMode() &&
                picture != null && getHeightFromWidth() >= ScreenUtils.dpToPxWithContext(activity, 100.0F)) {
            // The 300 ms delay goes through danmuHandler with the picture id as message code, so a
            // message for a page that has since changed is dropped there.
            danmuHandler.sendEmptyMessageDelayed(picture.imgId, 300);
        }
    }

    public void showLoadingState() {
        bindJumpView();
        // Clearing the image first keeps the previous page's picture from showing while the new
        // one loads.
        imageView.setImageBitmap(null);
        largeImageView.setVisibility(GONE);
        bitmapLoaded = false;
        if (picture != null) {
            resetPageState();
            if (picture.isImageInfo()) {
                loadingLogo.setVisibility(GONE);
                loadingText.setVisibility(VISIBLE);
                loadingText.setTextSize(40);
                // Shows the 1-based page number, so local index 0 displays 1; pages that are not
                // images show the logo instead.
                loadingText.setText(picture.getLocalIndex() + 1 + "");
            } else {
                loadingText.setVisibility(GONE);
                loadingLogo.setVisibility(VISIBLE);
            }
        } else {
            loadingLogo.setVisibility(VISIBLE);
        }
    }

    public void setText(String str) {
        if (loadingText != null) {
            loadingText.setText(str);
        }
    }

    /**
     * Only the small image view is shown; hiding the large view keeps a tall picture from an
     * earlier bind from covering this one.
     */
    public void setImageBitmap(Bitmap bitmap_) {
        if (imageView != null) {
            this.bitmap = bitmap_;
            bitmapLoaded = true;
            imageView.setVisibility(VISIBLE);
            largeImageView.setVisibility(GONE);
            imageView.setImageBitmap(bitmap);
            scheduleDanmu();
        }
    }

    /**
     * Tall pictures are decoded region by region from the stream instead of as one full bitmap.
     */
    public void setImageBitmap(InputStream stream) {
        if (largeImageView != null) {
            bitmapLoaded = true;
            largeImageView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            largeImageView.setImage(new StreamRegionDecoderSource(stream));
            scheduleDanmu();
        }
    }

    public void onResume() {
        resumed = true;
        // Resumed must be true before fetch results are posted to the view.
        danmuView.registerWithManager();
    }

    public void onPause() {
        resumed = false;
        // Clearing the danmu on pause also drops any pending UPDATE_DANMU post.
        clearDanmu();
        danmuView.unregisterFromManager();
    }

    public int getPosition() {
        return position;
    }

    public void stopDanmuView() {
        danmuView.clearAllDanmu();
    }

    public void addDanmu(DanmuInfo danmuInfo) {
        // A locally added item means the page is no longer empty, so the flag is cleared before
        // danmu are scheduled again.
        danmuView.addDanmu(danmuInfo);
        danmuEmpty = false;
        scheduleDanmu();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onRetry() {
        // Called by the page-state view's retry button.
        loadImage();
    }

    @Override
    public void onImageLoaded(String url, final byte[] bytes, GlideLoadContext loadContext) {
        // Only a delivery for the currently bound image URL is taken, and only while no stream is
        // held, so repeated deliveries after the first are ignored.
        if (picture != null && picture.isImageInfo() && picture.getImageUrl().equals(url) && imageStream == null) {
            // isAllowAdd limits each monitor to one s5 point. The result is 2 here and 1 in
            // onImageLoadFail.
            if (readingMonitor != null && readingMonitor.isAllowAdd("s5")) {
                // Without a load context the monitor still reports, but no s5 point or decode
                // event is added.
                if (loadContext != null) {
                    readingMonitor.addExtraEvent(DecodeEventMapperKt.toKeyValueEvent(loadContext));
                    TimeEvent timeEvent = new TimeEvent("s5");
                    timeEvent.setType(ComicLocalHDHelper.INSTANCE.getTypeBySize(loadContext.getWidth()).ordinal());
                    timeEvent.setResult(2);
                    readingMonitor.addPoint(timeEvent);
                }
                readingMonitor.report();
            }
            if (isTallImage(picture.height, picture.width)) {
                // Pictures that are not tall keep no stream; for them refreshImage falls back to
                // the stored bitmap.
                imageStream = new ByteArrayInputStream(bytes);
            }
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(10001);
            }
            showCircles();
            resetPageState();
        }
    }

    @Override
    public void onLoadingBack() {

    }

    @Override
    public void onImageLoadFail(String url, GlideLoadContext loadContext, ComicGlideException exception) {
        // The reading time is reported even when the failed URL belongs to a page that is no
        // longer bound.
        if (readingMonitor != null && readingMonitor.isAllowAdd("s5")) {
            readingMonitor.addExtraEvent(DecodeEventMapperKt.toKeyValueEvent(loadContext));
            TimeEvent timeEvent = new TimeEvent("s5");
            timeEvent.setType(ComicLocalHDHelper.INSTANCE.getTypeBySize(loadContext.getWidth()).ordinal());
            timeEvent.setResult(1);
            readingMonitor.addPoint(timeEvent);
            readingMonitor.report();
        }
        try {
            // The picture error is reported and the error view shown only if the failure is for
            // the bound picture.
            if (picture != null && picture.getImageUrl().equals(url)) {
                ComicReadReporter.reportPictureError(picture.getDetailId().getComicId(),
                        picture.getDetailId().getChapterId(), picture.imgId + "", exception.getMessage());
                reportLoadError(exception);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap, GlideLoadContext loadContext) {
        LogUtil.info("MyComicImageView", "getBitmapSuccess: decodeEvent=" + loadContext);
        if (picture != null && picture.isImageInfo() && picture.getImageUrl().equals(url)) {
            if (bitmap == null) {
                LogUtil.debug("ACQQ", "empty condition");
                return;
            }
            if (readingMonitor != null && readingMonitor.isAllowAdd("s5")) {
                if (loadContext != null) {
                    readingMonitor.addExtraEvent(DecodeEventMapperKt.toKeyValueEvent(loadContext));
                }
                TimeEvent timeEvent = new TimeEvent("s5");
                // Unlike onImageLoaded, the size type here comes from the decoded bitmap's width
                // and not from the load context.
                timeEvent.setType(ComicLocalHDHelper.INSTANCE.getTypeBySize(bitmap.getWidth()).ordinal());
                timeEvent.setResult(2);
                readingMonitor.addPoint(timeEvent);
                readingMonitor.report();
            }
            this.bitmap = bitmap;
            bitmapLoaded = true;
            scheduleDanmu();
            showCircles();
            resetPageState();
        }
    }

    @Override
    public Bitmap getDrawingCache() {
        return super.getDrawingCache();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Circles from earlier pages are removed first, then the tap area for a read event is shown or
     * hidden.
     */
    public void bindJumpView() {
        removeCircles();
        if (picture != null && picture.readEvent != null) {
            gameClickView.setVisibility(VISIBLE);
            // The view report is sent once per bound picture; resetState clears the flag when the
            // picture changes.
            if (!readEventReported) {
                readEventReported = true;
                if (activity != null && activity instanceof ReportTarget) {
                    BeaconReportUtil.INSTANCE.reportView(new ReportBuilder().setReportTarget((ReportTarget)activity)
                            .setModuleId("chapterTopic")
                            .setElementId("ac")
                            .setAction(picture.readEvent.getAction())
                            .setSequence(1)
                            .setChapterId(picture.getDetailId().getChapterId())
                    );
                }
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)gameClickView.getLayoutParams();
            // The tap area covers a third of the picture's own pixel height, not the scaled
            // height; a 1200 px picture gives 400.
            layoutParams.height = picture.height / 3;
            gameClickView.setLayoutParams(layoutParams);
            gameClickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any failure while jumping or reporting the click is caught and only printed.
                    try {
                        PubJumpType.INSTANCE.startToJump(activity, picture.readEvent, ((ReportTarget)activity).getFromId("chapterTopic"), "chapterTopic");

                        if (activity != null && activity instanceof ReportTarget) {
                            BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder().setReportTarget((ReportTarget)activity)
                                    .setModuleId("chapterTopic")
                                    .setElementId("ac")
                                    .setAction(picture.readEvent.getAction())
                                    .setSequence(1)
                                    .setChapterId(picture.getDetailId().getChapterId()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            gameClickView.setVisibility(GONE);
            gameClickView.setOnClickListener(null);
        }
    }

    public boolean isTallImage(int height_, int width_) {
        return LongImageChecker.isLongImage(height_, width_);
    }

    /**
     * Markers need the reading listener to supply circles for this chapter and picture id; without
     * a listener nothing is placed.
     */
    public void showCircles() {
        if (chapterId != null && picture != null && picture.isImageInfo()) {
            List<PicDetail.Circle> cirList = null;
            if (baseReadingListener != null) {
                cirList = baseReadingListener.loadCircles(chapterId, picture.imgId);
            }
            if (cirList == null) {
                return;
            }
            // Markers are placed only once the view's laid-out height matches the page scaled to
            // screen width, since circle positions are percentages of the view's size.
            if (getHeight() != getHeightFromWidth()) {
                return;
            }
            for (int i = 0; i < cirList.size(); i++) {
                final PicDetail.Circle circle = cirList.get(i);
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(ScreenUtils.dpToPxWithContext(activity, 24.0F), ScreenUtils.dpToPxWithContext(activity, 24.0F));
                // The 24 dp marker is centred on the point by subtracting 12 dp. For example, with
                // width 1080, x of 50 and density 3 the left margin is 540 − 36 = 504.
                para.leftMargin = (int) (getWidth() * (circle.x / 100f) - ScreenUtils.dpToPxWithContext(activity, 12.0F));
                para.topMargin = (int) (getHeight() * (circle.y / 100f)  - ScreenUtils.dpToPxWithContext(activity, 12.0F));
                LottieAnimationView lottieAnimationView = new LottieAnimationView(activity);
                container.addView(lottieAnimationView, para);
                lottieAnimationView.setAnimation("lottie/breathing.json");
                lottieAnimationView.loop(true);
                lottieAnimationView.setProgress(0);
                lottieAnimationView.playAnimation();
                // The tag removeCircles reads with parseInt; it holds the Integer imgId, so its
                // string form parses back to the same id.
                lottieAnimationView.setTag(picture.imgId);
                lottieViews.add(lottieAnimationView);
                lottieAnimationView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        circle.jumpInfo.startToJump(activity);
                    }
                });
            }
        }
    }

    public void removeCircles() {
        // Nothing to remove until circles have been placed.
        if (lottieViews.isEmpty()) {
            return;
        }
        // circles tagged with the current picture's id are kept
        for (LottieAnimationView va : lottieViews) {
            if (picture != null && Integer.parseInt(va.getTag().toString()) == picture.imgId) {
                return;
            }
            container.removeView(va);
        }
        // The list is emptied only when the loop ends without finding a marker for the current
        // picture.
        lottieViews.clear();
    }

    public void setVertical(boolean vertical) {

    }

    public void setBaseReadingListener(CircleView listener_) {
        baseReadingListener = listener_;
    }

    public void setDanmuClickListener(DanmuView.DanmuClickListener listener) {
        danmuClickListener = listener;
        danmuView.setDanmuClickListener(danmuClickListener);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    /**
     * Timing points from bind and the load callbacks are added only while a monitor is set.
     */
    public void setReadingMonitor(TimeMonitor<TimeEvent> readingMonitor) {
        this.readingMonitor = readingMonitor;
    }

    /**
     * Loads the bound picture again when its bitmap has not arrived, as bind does for a picture
     * it already holds.
     */
    public void reloadIfNeeded() {
        if (picture != null && picture.isImageInfo() && !bitmapLoaded) {
            loadImage();
        }
    }
}
