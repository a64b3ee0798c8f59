/*
 * Shows a comic as one continuous vertical strip. A RecyclerView with a crash-tolerant
 * LinearLayoutManager binds one row per entry of the shared ReadingImageInfo picture list, which
 * mixes image pages, chapter topic blocks and ads from several loaded chapters. While scrolling,
 * the scroll listener finds the row crossing the vertical midpoint, compares it with
 * currentPicture and moves imageIndex one step up or down, recording chapter changes and asking
 * the base class to preload neighbouring chapters. The first visible position and its top offset
 * are kept in scrollPosition and pageOffset, so onPageRedrawn can create the adapter on first use
 * and scroll back to the same spot after chapters are inserted, appended or jumped to. Rows higher
 * in the strip belong to chapters with higher chapterList indexes: turnToNextChapter inserts at
 * position 0, turnToPreviousChapter appends.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.Picture;
import toast.ToastHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.AdManager;
import com.qq.ac.android.library.manager.AdManager.AdListener;
import com.qq.ac.android.library.manager.BackgroundExecutor;
import com.qq.ac.android.library.manager.ChapterPictureManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.ReceiverManager;
import com.qq.ac.android.library.util.ActivityTracker;
import com.qq.ac.android.library.util.AppChannel;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.view.ChapterTopicView;
import com.qq.ac.android.view.MyComicImageView;
import com.qq.ac.android.view.RollPagerComicRecyclerView;
import com.qq.ac.android.view.snackbar.SnackbarLayout;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RollPaperReadingActivity extends BaseReadingActivity {
    /**
     * Created in onComicInfoReady but attached to recyclerView only when onPageRedrawn first
     * creates the adapter. Scroll callbacks read visible positions from it.
     */
    private SafeLayoutManager layoutManager;
    /**
     * Row showing the current picture. It is set by findVisiblePicture or by the first bind whose
     * image URL matches currentPicture, and onDanmuAdded uses it to place a new danmu. It stays
     * null until one of these runs.
     */
    private MyComicImageView currentImageView;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        ActivityTracker.INSTANCE.beforeCreate(this);
        super.onNewCreate(savedInstanceState);
        this.rootLayout = (SnackbarLayout) LayoutInflater.from(this).inflate(R.layout.activity_rollpaperreading, null);

        setContentView(this.rootLayout);
        // Registered here and unregistered in onDestroy. The receiver ignores broadcasts until an
        // adapter exists.
        ReceiverManager.register(chapterReceiver);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverManager.unregister(this, chapterReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clearing the adapter makes the next onPageRedrawn build a fresh RollPaperAdapter and set
        // it, with the layout manager, on the recycler view again.
        pageAdapter = null;
        super.onNewIntent(intent);
    }

    @Override
    public void resetScrollRatio() {
        super.resetScrollRatio();
        // Posted to the UI thread, where adapter notifications must happen. Every row is rebound,
        // so heights from showReadEvent and the current pageOffsetRatio are applied again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPageProgressChanged(final int position) {
        // Same base reset as resetScrollRatio, but only the row at position is rebound instead of
        // the whole strip.
        super.resetScrollRatio();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pageAdapter != null) {
                    pageAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onComicInfoReady() {
        // The restore target starts at the current picture. onPageRedrawn scrolls there once the
        // adapter exists.
        this.scrollPosition = imageIndex;

        reloadReading();

        this.recyclerView = (RollPagerComicRecyclerView) findViewById(R.id.comic_recycler);
        // Scroll and tap callbacks are installed before any adapter exists. The handlers that use
        // the adapter return early while it is null.
        recyclerView.setOnComicScrollListener(scrollListener);
        recyclerView.setSingleClickListenter(singleClickListener);

        // Not attached here. onPageRedrawn sets it together with the adapter.
        layoutManager = new SafeLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        toastView = findViewById(R.id.toast_main);
        screenshotButton = findViewById(R.id.cut_share);
        initCommonViews();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on the first scroll state change only. Flipping pendingFirstRead means
                // startComicReading is called once, for the chapter current at that moment.
                if (!pendingFirstRead) {
                    pendingFirstRead = true;
                    startComicReading(BaseReadingActivity.currentChapterId);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Returns the row height for a list entry. Images keep their aspect ratio at full screen
     * width: an 800x1200 picture on a 1080-pixel screen gives 1080 / (800 / 1200f) = 1620. Other
     * entries get -2, the value of WRAP_CONTENT, when chapter topics are shown, and 1 pixel
     * otherwise. A null picture gives 0.
     */
    private int showReadEvent(Picture pic) {
        if (pic == null) {
            return 0;
        } else {
            if (pic.isImageInfo()) {
                return (int) (DeviceManager.getInstance().getScreenWidth() / ((float) pic.width / pic.height));
            } else if (showChapterTopic) {
                return -2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onReadResume() {
        super.onReadResume();

    }

    @Override
    public void showLoadingState() {
        super.showLoadingState();
    }

    @Override
    public boolean isVerticalMode() {
        // Counts as vertical only while the strip exists and is visible. The tap handlers use this
        // to choose between scrolling and hiding the menu.
        return recyclerView != null && recyclerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onVolumeUp() {
        // Does nothing before the first redraw has created the adapter.
        if (this.pageAdapter == null) {
            return;
        }

        onGuideDismissed();
        // Stops any running scroll first, so a fling cannot add to the step. Then it moves up by
        // 80 percent of the view height, which is -1600 pixels on a 2000-pixel view.
        recyclerView.smoothScrollBy(0, -(int) (recyclerView.getHeight() * 0.8), new DecelerateInterpolator());
    }

    @Override
    public void onVolumeDown() {
        if (this.pageAdapter == null) {
            return;
        }

        onGuideDismissed();
        // When isFirstChapter holds and the final row is fully visible, no rows remain below, so
        // showLastRecommend runs instead of scrolling. Otherwise the step is 70 percent of the
        // height, 1400 pixels on a 2000-pixel view.
        if (isFirstChapter() && layoutManager.findLastCompletelyVisibleItemPosition() == pageAdapter.getItemCount() - 1) {
            showLastRecommend();
        } else {
            recyclerView.smoothScrollBy(0, (int) (recyclerView.getHeight() * 0.7), new DecelerateInterpolator());
        }

    }

    private RollPagerComicRecyclerView recyclerView;
    /**
     * Tracks the reading position while the strip scrolls and triggers chapter preloads at its two
     * ends.
     */
    private RollPagerComicRecyclerView.OnComicScrollListener scrollListener = new RollPagerComicRecyclerView.OnComicScrollListener() {

        // Lets the top-of-strip toast show once. It is reset whenever scrolling stays within one
        // chapter.
        private boolean showFirstPageToast = true;

        @Override
        public void onScrolled(RecyclerView recyclerView) {
            if (pageAdapter == null) {
                return;
            }
            // isFirstPage and isLastPage record whether the strip touches its top or bottom row.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }

            if (pageAdapter != null && layoutManager.findLastVisibleItemPosition() >= pageAdapter.getItemCount() - 1) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }
            Picture pic;
            // At either end the midpoint search is skipped and currentPicture is kept, so the
            // reading position does not move there.
            if (isFirstPage || isLastPage) {
                pic = currentPicture;
            } else {
                pic = findVisiblePicture(RollPaperReadingActivity.this.recyclerView, layoutManager.getChildCount());
            }

            // Within one chapter the local index decides the direction. Across chapters the
            // chapter's position in chapterList decides it, and a higher index means the row lies
            // above. Each call moves imageIndex by one step, however far the strip scrolled.
            if (pic != null && currentPicture != null) {
                if (pic.getDetailId().getChapterId().equals(currentPicture.getDetailId().getChapterId())) {
                    if (pic.getLocalIndex() < currentPicture.getLocalIndex()) {
                        showPreviousPicture(pic, false);
                    } else if (pic.getLocalIndex() > currentPicture.getLocalIndex()) {
                        showNextPicture(pic, false);
                    }
                    showFirstPageToast = true;
                } else {
                    if (chapterList.indexOf(chapterMap.get(pic.getDetailId().getChapterId())) > chapterList.indexOf(chapterMap.get(currentPicture.getDetailId().getChapterId()))) {
                        showPreviousPicture(pic, true);
                    } else if (chapterList.indexOf(chapterMap.get(pic.getDetailId().getChapterId())) < chapterList.indexOf(chapterMap.get(currentPicture.getDetailId().getChapterId()))) {
                        showNextPicture(pic, true);
                    }
                }
            }

            // Saved so onPageRedrawn can restore the same view: the first visible position and the
            // top of its row. The top is zero or negative when the row is partly scrolled off.
            scrollPosition = layoutManager.findFirstVisibleItemPosition();
            if (RollPaperReadingActivity.this.recyclerView != null && RollPaperReadingActivity.this.recyclerView.getChildAt(0) != null) {
                pageOffset = RollPaperReadingActivity.this.recyclerView.getChildAt(0).getTop();
            } else {
                pageOffset = 0;
            }

            // Measures scroll speed in rows per second each time the first visible row changes. A
            // change 250 ms after the previous one gives 1 / 250 * 1000 = 4.0. Binds pass this
            // ratio to showPicture, and it returns to 0 when scrolling stops.
            if (pendingAction != layoutManager.findFirstVisibleItemPosition()) {
                long endTime = System.currentTimeMillis();
                long timeGap = endTime - pendingSyncTime;
                pageOffsetRatio = 1d / timeGap * 1000;

                pendingAction = layoutManager.findFirstVisibleItemPosition();
                pendingSyncTime = endTime;
            }

            updateScrollInfo();
        }

        @Override
        public void onScrollToBottom() {
            // Read as (not first chapter and not hasSinglePrevPicture) or an empty chapterList.
            // When this holds, the chapter below is preloaded only once the last row is fully
            // visible. Otherwise the end-of-comic recommendation is shown.
            if (!isFirstChapter() && !hasSinglePrevPicture() || chapterList.size() == 0) {
                if (pageAdapter != null && layoutManager.findLastCompletelyVisibleItemPosition() == pageAdapter.getItemCount() - 1
                        && !isFirstChapter() && ReadingImageInfo.INSTANCE.getPictureList().size() > 0) {
                    preloadPreviousChapter(1);
                }
            } else {
                showLastRecommend();
            }
        }

        @Override
        public void onScrollToTop() {
            // Acts only at row 0 with a non-empty list. In the last chapter nothing lies above, so
            // a toast is shown once until the flag is reset. Otherwise the chapter above is
            // preloaded.
            if (layoutManager.findFirstVisibleItemPosition() == 0 && ReadingImageInfo.INSTANCE.getPictureList().size() > 0) {
                if (isLastChapter()) {
                    if (showFirstPageToast) {
                        showFirstPageToast = false;
                        ToastHelper.showToast(RollPaperReadingActivity.this, "已经是第一话了");
                    }
                } else {
                    preloadNextChapter(1);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            if (layoutManager == null ||pageAdapter == null) {
                return;
            }
            // Dragging resumes danmu on every attached image row. With the menu hidden, it also
            // reports the start of a scroll.
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                for (int i = 0; i < RollPaperReadingActivity.this.recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = RollPaperReadingActivity.this.recyclerView.getChildViewHolder(RollPaperReadingActivity.this.recyclerView.getChildAt(i));
                    if (holder instanceof RollPaperAdapter.ImageViewHolder && isImageHolder((RollPaperAdapter.ImageViewHolder) holder)) {
                        ((RollPaperAdapter.ImageViewHolder) holder).imageView.resumeDanmu();
                    }
                }
                if (!isMenuVisible()) {
                    ActivityTracker.INSTANCE.onScrollStart(RollPaperReadingActivity.this);
                }
            } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops, the speed ratio returns to 0 and upcoming images are
                // preloaded. Each attached image row is then redrawn at ratio 0 with its circles
                // shown.
                pageOffsetRatio = 0;
                registerImageListener();
                for (int i = 0; i < RollPaperReadingActivity.this.recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = RollPaperReadingActivity.this.recyclerView.getChildViewHolder(RollPaperReadingActivity.this.recyclerView.getChildAt(i));
                    if (holder instanceof RollPaperAdapter.ImageViewHolder && isImageHolder((RollPaperAdapter.ImageViewHolder) holder)) {
                        ((RollPaperAdapter.ImageViewHolder) holder).imageView.showPicture(true, ((RollPaperAdapter.ImageViewHolder) holder).imageView.picture,
                                chapterMap.get(((RollPaperAdapter.ImageViewHolder) holder).imageView.picture.getDetailId().getChapterId()), comic.isShowDanmu(), 0);
                        ((RollPaperAdapter.ImageViewHolder) holder).imageView.showCircles();
                    }
                }

                // Chapters are not preloaded while the pay view is up. The bottom end loads the
                // chapter below and the top end the chapter above. The bottom check wins when both
                // end rows are fully visible.
                if (!isPayViewShowing) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == pageAdapter.getItemCount() - 1
                            && !isFirstChapter() && ReadingImageInfo.INSTANCE.getPictureList().size() > 0) {
                        preloadPreviousChapter(2);
                    } else if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                            && !isLastChapter() && ReadingImageInfo.INSTANCE.getPictureList().size() > 0) {
                        preloadNextChapter(2);
                    }
                }
            }

        }
    };

    /**
     * Splits the strip into tap zones. With the menu open, any tap closes it. Otherwise the centre
     * opens the menu and the top or bottom act like the volume keys, each reporting its own action
     * code.
     */
    private RollPagerComicRecyclerView.OnSingleClickListener singleClickListener = new RollPagerComicRecyclerView.OnSingleClickListener() {

        @Override
        public void onCenterClick() {
            if (isMenuVisible()) {
                hideMenu();
            } else if (isVerticalMode()) {
                showMenu(false);
                reportReadAction(17);
            } else {
                hideMenu();
            }
        }

        @Override
        public void onTopClick() {
            if (isMenuVisible()) {
                hideMenu();
            } else if (isVerticalMode()) {
                onVolumeUp();
                reportReadAction(18);
            } else {
                hideMenu();
            }
        }

        @Override
        public void onBottomClick() {
            if (isMenuVisible()) {
                hideMenu();
            } else if (isVerticalMode()) {
                onVolumeDown();
                reportReadAction(19);
            } else {
                hideMenu();
            }
        }
    };

    private BroadcastReceiver chapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles a broadcast carrying a chapter id in STR_MSG_CHAPTER_ID. Each attached topic
            // row of that chapter with loaded topic info has its topic count raised by one, the
            // whole strip is refreshed and a comic event is reported. Topic rows that are not
            // attached are left unchanged.
            if (pageAdapter == null) {
                return;
            }
            String chapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof RollPaperAdapter.TopicViewHolder && ((RollPaperAdapter.TopicViewHolder) holder).topicView.picture != null) {
                    if (((RollPaperAdapter.TopicViewHolder) holder).topicView.picture.getDetailId().getChapterId().equals(chapterId) && ((RollPaperAdapter.TopicViewHolder) holder).topicView.picture.lastTopicInfo != null) {
                        ((RollPaperAdapter.TopicViewHolder) holder).topicView.picture.lastTopicInfo.chapter_topic_num += 1;
                        resetScrollRatio();
                        ReportUtil.reportComicEvent(0, comic.title, comic.comic_id, null, null);
                    }
                }
            }
        }
    };

    /**
     * Returns the picture of the attached row that crosses the vertical midpoint of the strip. On
     * a 2000-pixel view the midpoint is 1000, so a row spanning 600 to 1500 matches. A matching
     * image row also becomes currentImageView. Returns null when no image or topic row matches,
     * when the strip is empty, or when reading the children throws.
     */
    private Picture findVisiblePicture(RecyclerView recyclerView, int childCount) {
        Picture pic = null;
        if (recyclerView == null || recyclerView.getChildAt(0) == null) {
            return pic;
        }
        try {
            for (int i = 0; i < childCount; i++) {
                if (recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).getTop() <= this.recyclerView.getHeight() / 2 && recyclerView.getChildAt(i).getBottom() >= this.recyclerView.getHeight() / 2) {
                    if (recyclerView.getChildAt(i) instanceof MyComicImageView && ((MyComicImageView) recyclerView.getChildAt(i)).picture != null) {
                        currentImageView = (MyComicImageView) recyclerView.getChildAt(i);
                        return ((MyComicImageView) recyclerView.getChildAt(i)).picture;
                    }
                    if (recyclerView.getChildAt(i) instanceof ChapterTopicView) {
                        return ((ChapterTopicView) recyclerView.getChildAt(i)).picture;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
     * 显示上一话图片
     */
    private void showPreviousPicture(final Picture pic, final boolean isChapterChanged) {
        // Steps one position up the list and clamps at 0. On a chapter change the chapter is
        // recorded as visited once and onPageChanged runs before the progress UI and report counts
        // are updated.
        imageIndex--;
        if (imageIndex < 0) {
            imageIndex = 0;
        }
        currentPicture = pic;
        if (isChapterChanged) {
            if (!visitedChapterIds.contains(currentPicture.getDetailId().getChapterId())) {
                visitedChapterIds.add(currentPicture.getDetailId().getChapterId());
            }
            onPageChanged();
        }
        updateReadProgressUi();
        increaseReportCounts();
        // Moving up prepares the chapter above, which is the next entry in chapterList.
        preloadNextChapter(2);
    }

    /*
     * 显示下一话图片
     */
    private void showNextPicture(final Picture pic, final boolean isChapterChanged) {
        imageIndex++;
        // imageIndex is capped at the last list index. Moving down preloads the chapter below, which is
        // the previous entry in chapterList.
        if (imageIndex > ReadingImageInfo.INSTANCE.getPictureList().size() - 1) {
            imageIndex = ReadingImageInfo.INSTANCE.getPictureList().size() - 1;
        }
        currentPicture = pic;
        // Same chapter bookkeeping as showPreviousPicture. Each chapter id enters
        // visitedChapterIds at most once.
        if (isChapterChanged) {
            if (!visitedChapterIds.contains(currentPicture.getDetailId().getChapterId())) {
                visitedChapterIds.add(currentPicture.getDetailId().getChapterId());
            }
            onPageChanged();
        }
        updateReadProgressUi();
        increaseReportCounts();
        preloadPreviousChapter(2);
    }

    /**
     * Null until the first onPageRedrawn, and reset to null by onNewIntent. Many callbacks return
     * early while it is null.
     */
    private RollPaperAdapter pageAdapter;
    /**
     * Adapter over the shared ReadingImageInfo list. It keeps no copy of its own, so every change
     * to that list needs a matching notify call before the strip lays out again.
     */
    private class RollPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types. Ordinary ad entries reuse the image row, while the GDT type gets a bare
         * container that AdManager fills.
         */
        private final int TYPE_PICTURE = 1;
        private final int TYPE_TOPIC = 2;
        private final int TYPE_AD = 3;
        private final int TYPE_GDT_AD = 4;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case TYPE_PICTURE:
                    holder = new ImageViewHolder(new MyComicImageView(RollPaperReadingActivity.this.getActivity(), comic));
                    LogUtil.d("RollPaperReadingActivity", "ComicAdapter onCreateViewHolder PICTURE pictureHolder hashCode = " + holder.hashCode());
                    break;
                case TYPE_TOPIC:
                    holder = new TopicViewHolder(new ChapterTopicView(RollPaperReadingActivity.this.getActivity(), comic, 1, isFirstChapter()));
                    break;
                case TYPE_AD:
                    holder = new ImageViewHolder(new MyComicImageView(RollPaperReadingActivity.this.getActivity(), comic));
                    break;
                case TYPE_GDT_AD:
                    holder = new AdViewHolder(new RelativeLayout(RollPaperReadingActivity.this));
                    break;
                default:
                    holder = new ImageViewHolder(new MyComicImageView(RollPaperReadingActivity.this.getActivity(), comic));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Nothing is bound while the shared list is empty.
            if (ReadingImageInfo.INSTANCE.getPictureList().size() == 0) {
                return;
            }

            Picture pic;
            switch (getItemViewType(position)) {
                case TYPE_PICTURE:
                    if (holder instanceof ImageViewHolder) {
                        LogUtil.d("RollPaperReadingActivity", "ComicAdapter onBindViewHolder PICTURE pictureHolder hashCode = " + holder.hashCode());
                        MyComicImageView miv = ((ImageViewHolder) holder).imageView;
                        pic = ReadingImageInfo.INSTANCE.getPictureList().get(position);
                        miv.setPosition(position);
                        // Full screen width and the aspect-ratio height from showReadEvent are set
                        // before showPicture runs.
                        miv.setLayoutParams(new RecyclerView.LayoutParams(DeviceManager.getInstance().getScreenWidth(), showReadEvent(pic)));
                        miv.showPicture(true, pic, chapterMap.get(pic.getDetailId().getChapterId()), comic.isShowDanmu(), pageOffsetRatio);
                        // Requires currentPicture to be set, which onPageRedrawn does before it
                        // creates the adapter. The first bound image with the same URL becomes
                        // currentImageView when none is chosen yet.
                        if (currentImageView == null && pic.isImageInfo()
                                && pic.getImageUrl().equals(currentPicture.getImageUrl())) {
                            currentImageView = miv;
                        }
                    }
                    break;
                case TYPE_TOPIC:
                    if (holder instanceof TopicViewHolder) {
                        ChapterTopicView chapterTopicView = ((TopicViewHolder) holder).topicView;
                        pic = ReadingImageInfo.INSTANCE.getPictureList().get(position);
                        if (chapterTopicView != null && pic != null) {
                            chapterTopicView.setData(pic);

                            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DeviceManager.getInstance().getScreenWidth(), showReadEvent(pic));
                            // With topics shown, a topic row whose info is unset requests it. The
                            // isLoading flag stops repeat binds from sending duplicate requests.
                            // With topics hidden, the row collapses to height 0.
                            if (showChapterTopic) {
                                if (chapterTopicView.picture.isTopicList() && pic.lastTopicInfo.isNotSet() && !pic.lastTopicInfo.isLoading) {
                                    pic.lastTopicInfo.isLoading = true;
                                    requestLastTopic(pic);
                                }
                            } else {
                                params.height = 0;
                            }

                            chapterTopicView.setLayoutParams(params);
                        }
                    }
                    break;
                // Ordinary ads are bound exactly like pictures.
                case TYPE_AD:
                    if (holder instanceof ImageViewHolder) {
                        MyComicImageView miv = ((ImageViewHolder) holder).imageView;
                        pic = ReadingImageInfo.INSTANCE.getPictureList().get(position);
                        miv.setPosition(position);
                        miv.setLayoutParams(new RecyclerView.LayoutParams(DeviceManager.getInstance().getScreenWidth(), showReadEvent(pic)));
                        miv.showPicture(true, pic, chapterMap.get(pic.getDetailId().getChapterId()), comic.isShowDanmu(), pageOffsetRatio);
                        if (currentImageView == null && pic.isImageInfo()
                                && pic.getImageUrl().equals(currentPicture.getImageUrl())) {
                            currentImageView = miv;
                        }
                    }
                    break;
                case TYPE_GDT_AD:
                    AdViewHolder adViewHolder;
                    if (holder instanceof AdViewHolder) {
                        pic = ReadingImageInfo.INSTANCE.getPictureList().get(position);
                        adViewHolder = (AdViewHolder) holder;
                        // Old ad views are cleared because a holder is reused across positions. A
                        // new ad is loaded only while needReloadChapters holds. Report data is
                        // prepared first, so exposure and click events carry this row's chapter.
                        adViewHolder.container.removeAllViews();
                        if (needReloadChapters) {
                            try {
                                adViewHolder.adListener.prepareAdReport(pic.getDetailId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AdManager.INSTANCE.loadNativeAd(RollPaperReadingActivity.this, pic.getDetailId().getChapterId(), pic.gdt_ad.getApp_id(), pic.gdt_ad.getAd_id(), adViewHolder.adListener);
                        }
                    }
                    break;

            }
        }

        @Override
        public int getItemCount() {
            return ReadingImageInfo.INSTANCE.getPictureList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // The checks run in a fixed order, so an entry matching several tests gets the first
            // match. An entry matching none is shown as a picture.
            if (ReadingImageInfo.INSTANCE.getPictureList().get(position).isAd()) {
                return TYPE_AD;
            } else if (ReadingImageInfo.INSTANCE.getPictureList().get(position).isTopicList()) {
                return TYPE_TOPIC;
            } else if (ReadingImageInfo.INSTANCE.getPictureList().get(position).isImageInfo()) {
                return TYPE_PICTURE;
            } else if (ReadingImageInfo.INSTANCE.getPictureList().get(position).isGDTAd()) {
                return TYPE_GDT_AD;
            }
            return TYPE_PICTURE;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Pairs with onViewDetachedFromWindow: each image row is resumed when it is attached
            // and paused when it is detached.
            if (holder instanceof ImageViewHolder) {
                MyComicImageView imageView = ((ImageViewHolder) holder).imageView;
                imageView.onResume();
                LogUtil.d("RollPaperReadingActivity", "onViewAttachedToWindow position = " + imageView.getPosition());
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof ImageViewHolder) {
                MyComicImageView imageView = ((ImageViewHolder) holder).imageView;
                imageView.onPause();
                LogUtil.d("RollPaperReadingActivity", "onViewDetachedFromWindow position = " + imageView.getPosition());
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public MyComicImageView imageView;

            /**
             * The container must be a MyComicImageView, or the cast throws. Each row is put in
             * vertical mode, tagged with the activity's traceId, and sends danmu clicks to the
             * activity.
             */
            public ImageViewHolder(View container) {
                super(container);

                this.imageView = (MyComicImageView) container;
                this.imageView.setVertical(true);
                this.imageView.setTraceId(traceId);
                this.imageView.setDanmuClickListener(RollPaperReadingActivity.this);
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout container;
            public AdEventListener adListener;

            /**
             * One listener per holder, bound to this holder's container, so a loaded ad is added
             * to the row that requested it.
             */
            public AdViewHolder(RelativeLayout container) {
                super(container);

                this.container = container;
                adListener = new AdEventListener(this.container);

            }

            class AdEventListener implements AdListener {

                /**
                 * Filled by prepareAdReport and read by the close, exposure and click reports.
                 * They stay empty until it runs.
                 */
                private boolean isLastChapter = false;
                private RelativeLayout container;
                private String traceId = "";
                private String extInfo = "";

                public AdEventListener(RelativeLayout container) {
                    this.container = container;

                }

                public void prepareAdReport(DetailId detailId) {
                    // is_last is marked when the chapter sits at index 0 of chapterList, or is not
                    // found there (index -1). The trace id joins the channel, the current time in
                    // milliseconds and a fixed page suffix. extInfo encodes comic, chapter and
                    // is_last.
                    isLastChapter = chapterList.indexOf(chapterMap.get(detailId.getChapterId())) - 1 < 0 ? true : false;
                    traceId = AppChannel.getChannel() + "_" + System.currentTimeMillis() + "_ChapterTopicPage_-1_-1";

                    Map<String, String> map = new HashMap<>();
                    map.put("comic_id", detailId.getComicId());
                    map.put("chapter_id", detailId.getChapterId());
                    map.put("is_last", isLastChapter ? "1" : "0");

                    extInfo = ReportUtil.toExtInfo(map);

                }

                @Override
                public void addAdView(NativeExpressADView adView) {
                    if (adView == null) {
                        return;
                    }
                    // An Android view can have only one parent, and addView throws if the ad view
                    // is still attached elsewhere, so it is detached first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    container.addView(adView);
                }

                @Override
                public void onAdClosed() {
                    // Turning needReloadChapters off stops later binds of GDT rows from loading
                    // ads again, so closed ad rows stay empty. A failing report is only printed.
                    needReloadChapters = false;
                    try {
                        Properties action = new Properties();
                        action.put("page_id", "ChapterTopicPage");
                        action.put("item_info", "{action:{name:\"ad/close\"}}");
                        action.put("ext_info", extInfo);
                        ReportUtil.reportAction(action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdExposed() {
                    // Exposure and click reports share the page id, trace id and extInfo set by
                    // prepareAdReport.
                    try {
                        Properties properties = new Properties();
                        properties.put("page_id", "ChapterTopicPage");
                        properties.put("trace_id", traceId);
                        properties.put("ext_info", extInfo);
                        ReportUtil.reportExposure(properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        Properties action = new Properties();
                        action.put("page_id", "ChapterTopicPage");
                        action.put("trace_id", traceId);
                        action.put("ext_info", extInfo);
                        ReportUtil.reportClick(action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        public class TopicViewHolder extends RecyclerView.ViewHolder {
            public ChapterTopicView topicView;

            public TopicViewHolder(View container) {
                super(container);

                // The container must be a ChapterTopicView, or the cast throws.
                this.topicView = (ChapterTopicView) container;
            }
        }
    }

    // Swallows RecyclerView layout/scroll exceptions instead of crashing.
    private static class SafeLayoutManager extends LinearLayoutManager {

        public SafeLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // A failed layout leaves the children as they were.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
            }
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Returning 0 reports that no distance was consumed, so a failing scroll just stops.
            // The vertical override below works the same way.
            try {
                return super.scrollHorizontallyBy(dx, recycler, state);
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                return super.scrollVerticallyBy(dy, recycler, state);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    @Override
    public void onPageRedrawn() {
        // Rebuilds the view around imageIndex. It re-reads the current picture and chapter, copies
        // that chapter's pictures into currentPictures, creates the adapter on first use,
        // refreshes all rows and scrolls back to scrollPosition with pageOffset. An imageIndex
        // outside the list throws and is only printed.
        super.onPageRedrawn();
        LogUtil.d("RollPaperReadingActivity", "refreshPage");
        try {
            currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
            currentChapter = chapterMap.get(currentPicture.getDetailId().getChapterId());
            // Returns before the adapter is touched, so nothing is refreshed when the chapter is
            // unknown.
            if (currentChapter == null || chapterList == null) {
                return;
            }
            currentChapterId = currentChapter.getId();
            currentChapterIndex = chapterList.indexOf(currentChapter);

            currentPictures.clear();
            currentPictures.addAll(chapterPictures.get(currentPicture.getDetailId().getChapterId()));

            if (pageAdapter == null) {
                pageAdapter = new RollPaperAdapter();
                recyclerView.setAdapter(pageAdapter);
                recyclerView.setLayoutManager(layoutManager);
            }

            resetScrollRatio();

            // A saved position outside 0..size falls back to imageIndex. A value equal to size
            // still passes.
            if (scrollPosition < 0 || scrollPosition > ReadingImageInfo.INSTANCE.getPictureList().size()) {
                scrollPosition = imageIndex;
            }
            layoutManager.scrollToPositionWithOffset(scrollPosition, pageOffset);
            updateReadProgressUi();
            // isInitialized, set by onPicturesAppended, is cleared on a background thread about
            // 100 ms later.
            if (isInitialized) {
                BackgroundExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }

                        isInitialized = false;
                    }
                });
            }
            showVisibleCircles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void turnToNextChapter() {
        try {
            if (!isLastChapter()) {
                String nextChapterId = chapterList.get(currentChapterIndex + 1).getId();
                List<Picture> nextPics = ChapterPictureManager.getInstance().getPictures(comic.getId(), nextChapterId);

                if (!chapterPictures.containsKey(nextChapterId) && nextPics == null) {
                    jumpToChapter(currentChapterIndex + 1, 0);
                } else if (nextPics != null) {
                    if (!chapterPictures.containsKey(nextChapterId)) {
                        chapterPictures.put(nextChapterId, nextPics);
                        insertPictures(0, nextPics);
                    }
                    if (currentPicture != null && chapterMap != null) {
                        currentChapterId = nextChapterId;
                        currentChapter = chapterMap.get(currentChapterId);
                        currentChapterIndex++;
                        // indexOf gives -1 when the first picture is not in the shared list, and
                        // that is clamped to 0, the top row.
                        imageIndex = ReadingImageInfo.INSTANCE.getPictureList().indexOf(nextPics.get(0));
                        if (imageIndex < 0) {
                            imageIndex = 0;
                        }
                        scrollPosition = imageIndex;
                        pageOffset = 0;
                        resetScrollRatio();
                    }
                    onPageRedrawn();
                }
            } else {
                // isLastChapter means nothing lies above, so only a toast is shown.
                ToastHelper.showToast(this, R.string.already_first);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void turnToPreviousChapter() {
        try {
            if (!isFirstChapter()) {
                String preChapterId = chapterList.get(currentChapterIndex - 1).getId();
                List<Picture> preList = ChapterPictureManager.getInstance().getPictures(comic.getId(), preChapterId);
                if (!chapterPictures.containsKey(preChapterId) && preList == null) {
                    jumpToChapter(currentChapterIndex - 1, 0);
                } else if (preList != null) {
                    if (!chapterPictures.containsKey(preChapterId)) {
                        chapterPictures.put(preChapterId, preList);
                        appendPictures(preList);
                    }
                    currentChapterId = preChapterId;
                    currentChapter = chapterMap.get(currentChapterId);
                    currentChapterIndex--;
                    imageIndex = ReadingImageInfo.INSTANCE.getPictureList().indexOf(preList.get(0));
                    scrollPosition = imageIndex;
                    pageOffset = 0;
                    onPageRedrawn();
                }
            } else {
                hideMenu();
                showLastRecommend();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPicturesAppended(List<Picture> pictures) {
        // Sets isInitialized for onPageRedrawn and shifts the saved position by the number of
        // pictures before redrawing. With 5 pictures, a saved position of 12 becomes 17.
        isInitialized = true;
        scrollPosition += pictures.size();
        onPageRedrawn();
    }

    @Override
    public void onPicturesPrepended(List<Picture> pictures) {
        onPageRedrawn();
        // 加载前面两话图片
        if (pictures.size() <= 2 && currentChapterIndex - 2 >= 0) {
            // For a short chapter of two or fewer pictures, the chapter two steps lower in
            // chapterList is requested too, unless it is held already or failed before. At
            // currentChapterIndex 5 that is index 3.
            String chapterId = chapterList.get(currentChapterIndex - 2).getId();
            if (!chapterPictures.containsKey(chapterId) && !failedChapterIds.contains(chapterId)) {
                requestChapterPictures(comic.getId(), chapterId, 2);
            }
        }
    }

    /**
     * Preloads the images 2 to 5 positions after imageIndex, four at most, while the current
     * chapter is not downloaded. Non-image entries in range are skipped. The loop returns at the
     * first index past the list: with imageIndex 10 and 13 entries, only position 12 is checked.
     */
    private void registerImageListener() {
        for (int i = 2; i < 6; i++) {
            if (imageIndex + i >= 0 && imageIndex + i < ReadingImageInfo.INSTANCE.getPictureList().size()) {
                if (ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + i).isImageInfo()
                        && !ChapterPictureManager.getInstance().isChapterDownloaded(new DetailId(comic.comic_id, currentChapterId))) {
                    ImageLoader2.getInstance().preload(this, ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + i).getImageUrl());
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onDanmuSent() {
        // Every attached image row reschedules its danmu, not only the current one.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof RollPaperAdapter.ImageViewHolder && isImageHolder((RollPaperAdapter.ImageViewHolder) holder)) {
                ((RollPaperAdapter.ImageViewHolder) holder).imageView.scheduleDanmu();
            }
        }
    }

    @Override
    public void onDanmuAdded(DanmuInfo danmuInfo) {
        // A new danmu goes only to currentImageView. It is dropped while that row or its picture
        // is null.
        if (currentImageView != null && currentImageView.picture != null) {
            currentImageView.addDanmu(danmuInfo);
        }
    }

    @Override
    public void onDanmuClosed() {
        showRollGuide();
    }

    /**
     * Image rows can also hold ordinary ads. Only rows whose picture is image info count here.
     */
    private boolean isImageHolder(RollPaperAdapter.ImageViewHolder holder) {
        return holder.imageView.picture != null && holder.imageView.picture.isImageInfo();
    }

    private boolean isTopicHolder(RollPaperAdapter.ImageViewHolder holder) {
        return holder.imageView.picture != null && holder.imageView.picture.isTopicList();
    }

    @Override
    public void onPageSeek(int positionInChapter) {
        if (currentPicture == null) {
            return;
        }
        try {
            imageIndex = ReadingImageInfo.INSTANCE.getPictureList().indexOf(currentPictures.get(positionInChapter));
            scrollPosition = imageIndex;
            currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
            pageOffset = 0;
            updateReadProgressUi();
            onPageRedrawn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVisibleCircles() {
        // Does nothing before the adapter exists.
        if (pageAdapter != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof RollPaperAdapter.ImageViewHolder && isImageHolder((RollPaperAdapter.ImageViewHolder) holder)) {
                    ((RollPaperAdapter.ImageViewHolder) holder).imageView.showCircles();
                }
            }
        }
    }

    @Override
    public void saveChapterProgress(int newPosition) {
        super.saveChapterProgress(newPosition);
        imageIndex = newPosition;
        scrollPosition = imageIndex;
        currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
        pageOffset = 0;
        onPageRedrawn();
    }

    @Override
    public void onGuideDismissed() {
        super.onGuideDismissed();

        // onVolumeUp and onVolumeDown call this before scrolling, so stopping a running fling
        // keeps their step exact.
        if (recyclerView != null) {
            recyclerView.stopScroll();

        }
    }

    @Override
    public void onNetworkRestored() {
        // Relevant only when topics are shown. Each visible topic row whose info is still unset
        // and not loading is requested again, and the loop ends at the end of the list.
        if (pageAdapter == null || layoutManager == null || !showChapterTopic)
            return;

        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
            if (i >= ReadingImageInfo.INSTANCE.getPictureList().size()) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof RollPaperAdapter.TopicViewHolder) {
                Picture pic = ReadingImageInfo.INSTANCE.getPictureList().get(i);
                if (pic.lastTopicInfo != null && pic.lastTopicInfo.isNotSet() && !pic.lastTopicInfo.isLoading) {
                    pic.lastTopicInfo.isLoading = true;
                    requestLastTopic(pic);
                }
            }
        }
    }
}
