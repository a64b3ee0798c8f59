/*
 * Shows a comic's pictures as one RecyclerView list laid out top to bottom, where each entry of
 * ReadingImageInfo's picture list becomes a page, a chapter topic view or an ad row. Layout waits
 * for onComicInfoReady; onPageRedrawn then creates the adapter and attaches the layout manager on
 * its first call, and later calls scroll to scrollPosition plus pageOffset. While the user
 * scrolls, the listener finds the picture under the vertical centre of the list and moves
 * imageIndex, currentPicture and the chapter state by one step at a time. Chapter jumps from the
 * menu, page seeks and progress restores set imageIndex, scrollPosition and pageOffset first and
 * then call onPageRedrawn, so these fields must be set before the redraw.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.Picture;
import toast.ToastHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.BackgroundExecutor;
import com.qq.ac.android.library.manager.ChapterPictureManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.ActivityTracker;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.ChapterTopicView;
import com.qq.ac.android.view.MyComicImageView;
import com.qq.ac.android.view.RollPagerComicRecyclerView;
import com.qq.ac.android.view.snackbar.SnackbarLayout;

import java.util.List;

public class HorizontalReadingActivity extends BaseReadingActivity {
    private RollPagerComicRecyclerView recyclerView;
    private HorizontalReadingActivity.ReadingLayoutManager layoutManager;
    private HorizontalReadingActivity.ReadingAdapter adapter;
    /**
     * Keeps the reading position in step with scrolling: it updates the first and last page flags,
     * moves the current picture, records the scroll position and a paging speed, and on idle
     * redraws visible pages and may load a neighbouring chapter.
     */
    private RollPagerComicRecyclerView.OnComicScrollListener scrollListener = new RollPagerComicRecyclerView.OnComicScrollListener() {
        // Lets the boundary toast at the top of the list show once per visit to the edge; it is
        // set back to true whenever the centre picture changes within a chapter.
        private boolean firstPageToastShown = true;

        @Override
        public void onScrolled(RecyclerView view) {
            // No adapter means onPageRedrawn has not built the list yet, so the layout manager may
            // not be attached and the positions would mean nothing.
            if (adapter == null) {
                return;
            }
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                isFirstPage = true;
            } else {
                isFirstPage = false;
            }
            if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }
            // At either end of the list the centre search is skipped and currentPicture is kept,
            // because the centre there may be an item that does not reach the midpoint or a header
            // view.
            Picture centerPicture = (isFirstPage || isLastPage) ? currentPicture : findCenterPicture(HorizontalReadingActivity.this.recyclerView, layoutManager.getChildCount());
            if (centerPicture != null && currentPicture != null) {
                // Within one chapter only the local index decides the direction. Across chapters
                // the order in chapterList decides: a centre picture whose chapter sits at a
                // higher index than the current one goes through showPrevious, and a lower index
                // goes through showNext, both forcing a chapter change.
                if (centerPicture.getDetailId().getChapterId().equals(currentPicture.getDetailId().getChapterId())) {
                    if (centerPicture.getLocalIndex() < currentPicture.getLocalIndex()) {
                        showPrevious(centerPicture, false);
                    } else if (centerPicture.getLocalIndex() > currentPicture.getLocalIndex()) {
                        showNext(centerPicture, false);
                    }
                    // Centring on a page of the same chapter re-arms the top toast, so a later
                    // return to the top can show it again.
                    firstPageToastShown = true;
                } else if (chapterList.indexOf(chapterMap.get(centerPicture.getDetailId().getChapterId())) >
                        chapterList.indexOf(chapterMap.get(currentPicture.getDetailId().getChapterId()))) {
                    showPrevious(centerPicture, true);
                } else if (chapterList.indexOf(chapterMap.get(centerPicture.getDetailId().getChapterId())) <
                        chapterList.indexOf(chapterMap.get(currentPicture.getDetailId().getChapterId()))) {
                    showNext(centerPicture, true);
                }
            }
            // scrollPosition and pageOffset are what onPageRedrawn passes to
            // scrollToPositionWithOffset, so a redraw puts the first visible item back at the same
            // pixel offset.
            scrollPosition = layoutManager.findFirstVisibleItemPosition();
            if (recyclerView != null && recyclerView.getChildAt(0) != null) {
                pageOffset = recyclerView.getChildAt(0).getTop();
            } else {
                pageOffset = 0;
            }

            // pendingAction holds the last first-visible position and pendingSyncTime the moment
            // it changed. When the position changes, pageOffsetRatio becomes pages per second for
            // the last step, e.g. 250 ms since the previous change gives 1 / 250 * 1000 = 4.0; it
            // is reset to 0 when scrolling stops.
            if (pendingAction != layoutManager.findFirstVisibleItemPosition()) {
                long nowTime = System.currentTimeMillis();
                long syncDuration = nowTime - pendingSyncTime;
                pageOffsetRatio = 1d / syncDuration * 1000;
                pendingAction = layoutManager.findFirstVisibleItemPosition();
                pendingSyncTime = nowTime;
            }
            onReadingScrolled();
        }

        // Runs when the last item is dragged past the end; the list is only asked to load more
        // when that last item is fully on screen and the current chapter is not the first one.
        @Override
        public void onScrollToEnd() {//最后一张滑动到底部的时候
            if (adapter != null && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 &&
                    !isFirstChapter() && ReadingImageInfo.INSTANCE.getPictureList().size() > 0) {
                preloadPreviousChapter(1);
            }
        }

        // At the top of the list, the last chapter in chapterList has nothing more to load, so the
        // user gets a one-time toast instead; any other chapter loads its neighbour in mode 1.
        @Override
        public void onScrollToStart() {//第一张滑动到顶部的时候
            if (layoutManager.findFirstVisibleItemPosition() == 0 &&
                    ReadingImageInfo.INSTANCE.getPictureList().size() > 0) {
                if (isLastChapter()) {
                    if (firstPageToastShown) {
                        firstPageToastShown = false;
                        ToastHelper.showToast(HorizontalReadingActivity.this, "已经是第一话了");
                    }
                } else {
                    preloadNextChapter(1);
                }
            }
        }

        // Scroll states follow RecyclerView: 1 is dragging and 0 is idle; settling is ignored
        // here.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (layoutManager == null || adapter == null) {
                return;
            }
            // pendingFirstRead makes onFirstScroll run only once, on the first scroll-state change
            // after it is false, with the chapter shown at that moment.
            if (!pendingFirstRead) {
                pendingFirstRead = true;
                onFirstScroll(currentChapterId);
            }

            // When a drag starts, danmu on every visible image page resumes, and the scroll is
            // reported only while the menu is hidden.
            if (newState == 1) {
                for (int i = 0; i < HorizontalReadingActivity.this.recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = HorizontalReadingActivity.this.recyclerView.getChildViewHolder(
                            HorizontalReadingActivity.this.recyclerView.getChildAt(i));
                    if ((holder instanceof ReadingAdapter.ImageViewHolder)
                            && isImageHolder((ReadingAdapter.ImageViewHolder) holder)) {
                        ((ReadingAdapter.ImageViewHolder) holder).imageView.resumeDanmu();
                    }
                }
                if (!isMenuVisible()) {
                    ActivityTracker.INSTANCE.onReadingScroll(HorizontalReadingActivity.this);
                }
            } else if (newState == 0) {
                // When the list stops, the paging speed goes back to 0, the pages ahead are
                // preloaded, and each visible image page is drawn again with a speed of 0 and its
                // circles shown.
                pageOffsetRatio = 0;
                registerImageListener();

                for (int i = 0; i < HorizontalReadingActivity.this.recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = HorizontalReadingActivity.this.recyclerView.getChildViewHolder(
                            HorizontalReadingActivity.this.recyclerView.getChildAt(i));
                    if ((holder instanceof ReadingAdapter.ImageViewHolder)
                            && isImageHolder((ReadingAdapter.ImageViewHolder) holder)) {
                        ((ReadingAdapter.ImageViewHolder) holder).imageView.showPicture(true,
                                ((ReadingAdapter.ImageViewHolder) holder).imageView.picture,
                                chapterMap.get(((ReadingAdapter.ImageViewHolder) holder)
                                        .imageView.picture.getDetailId().getChapterId()), comic.isShowDanmu(), 0);
                        ((ReadingAdapter.ImageViewHolder) holder).imageView.showCircles();
                    }
                }

                //////////////////////自动切换章节///////////////////////
                if (!isPayViewShowing) {
                    // With no pay view shown, a fully visible last item loads the chapter before
                    // it and a fully visible first item loads the chapter after it, both in mode
                    // 2; the end check wins when both hold, as when all items fit on screen.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 &&
                            !isFirstChapter() && ReadingImageInfo.INSTANCE.getPictureList().size() > 0) {
                        preloadPreviousChapter(2);
                    } else if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                            !isLastChapter() && ReadingImageInfo.INSTANCE.getPictureList().size() > 0) {
                        preloadNextChapter(2);
                    }
                }
            }
        }
    };
    /**
     * Splits single taps on the list into centre, top and bottom zones; each acts only while the
     * menu is hidden and the list is visible, and otherwise a tap just hides the menu.
     */
    private RollPagerComicRecyclerView.OnSingleClickListener clickListener = new RollPagerComicRecyclerView.OnSingleClickListener() {
        @Override
        public void onCenterClick() {
            // A centre tap opens the menu and reports action 17; top and bottom taps scroll half a
            // screen and report 18 and 19.
            if (!isMenuVisible() && isVerticalMode()) {
                showMenu(false);
                reportReadAction(17);
            } else {
                hideMenu();
            }
        }

        @Override
        public void onTopClick() {
            if (!isMenuVisible() && isVerticalMode()) {
                onVolumeUp();
                reportReadAction(18);
            } else {
                hideMenu();
            }
        }

        @Override
        public void onBottomClick() {
            if (!isMenuVisible() && isVerticalMode()) {
                onVolumeDown();
                reportReadAction(19);
            } else {
                hideMenu();
            }
        }

    };

    /**
     * The image page last found under the list centre, or the first bound page whose URL matches
     * currentPicture; new danmu from onDanmuAdded are drawn on it.
     */
    private MyComicImageView currentImageView;

    /**
     * Page height keeps the picture's aspect ratio at full screen width: height = screenWidth /
     * (width / height). For example a 1080-pixel screen and an 800 x 1200 picture give a ratio of
     * 0.667 and a height of 1620. Entries that are not images wrap their content when chapter
     * topics are shown and are 1 pixel high otherwise; null data gives 0.
     */
    private int calculateItemHeight(Picture data) {
        if (data == null) {
            return 0;
        }
        if (data.isImageInfo()) {
            float pageDrawRatio = data.width / (float) data.height;
            return (int) (DeviceManager.getInstance().getScreenWidth() / pageDrawRatio);
        }
        return showChapterTopic ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        super.onNewCreate(savedInstanceState);
        // The root is kept as a SnackbarLayout, so the inflated activity_reading layout must have
        // one at its root or the cast fails.
        rootLayout = (SnackbarLayout) LayoutInflater.from(this).inflate(R.layout.activity_reading, null);
        setContentView(rootLayout);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clearing the adapter before the base class handles the new intent makes the next
        // onPageRedrawn build a fresh adapter and attach the layout manager again.
        adapter = null;
        super.onNewIntent(intent);
    }

    @Override
    public void onComicInfoReady() {
        // Starts from the saved picture index; onPageRedrawn scrolls to scrollPosition after
        // retryLoad has loaded pictures.
        scrollPosition = imageIndex;
        reloadReading();
        recyclerView = (RollPagerComicRecyclerView) findViewById(R.id.comic_recycler);
        recyclerView.setOnComicScrollListener(scrollListener);
        recyclerView.setSingleClickListenter(clickListener);
        // Four off-screen pages stay bound, so short scrolls back do not rebind and reload their
        // images.
        recyclerView.setItemViewCacheSize(4);
        layoutManager = new ReadingLayoutManager(this);
        // The list scrolls vertically; the layout manager is only attached to the list when
        // onPageRedrawn creates the adapter.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        toastView = findViewById(R.id.toast_main);
        screenshotButton = findViewById(R.id.cut_share);
        retryLoad();
    }

    /**
     * Rebinds every item on the UI thread, because bound pages keep the pageOffsetRatio they were
     * shown with.
     */
    @Override
    public void resetScrollRatio() {
        super.resetScrollRatio();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPageProgressChanged(final int position) {
        // Resets the scroll ratio in the base class only, then rebinds just the changed position
        // instead of the whole list.
        super.resetScrollRatio();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != adapter) {
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void showLoadingState() {
        super.showLoadingState();
    }

    @Override
    public void hideLoadingAnimated() {
        super.hideLoadingAnimated();
    }

    /**
     * Counts as vertical mode only after onComicInfoReady has found the list and while it is
     * visible; tap handling depends on this.
     */
    @Override
    public boolean isVerticalMode() {
        return recyclerView != null && recyclerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onVolumeUp() {
        if (adapter == null) {
            return;
        }
        onGuideDismissed();
        // Scrolls by half the screen width, used as a vertical distance, and the negative dy moves
        // the content toward the top of the list.
        recyclerView.smoothScrollBy(0, -ScreenUtil.getScreenWidth() / 2, new DecelerateInterpolator());
    }

    @Override
    public void onVolumeDown() {
        if (adapter == null) {
            return;
        }
        onGuideDismissed();
        recyclerView.smoothScrollBy(0, ScreenUtil.getScreenWidth() / 2, new DecelerateInterpolator());
    }

    /**
     * Returns the picture of the child whose top and bottom straddle the list's vertical midpoint,
     * checking children in layout order. An image page with no picture is passed over and the
     * search goes on; a topic view's picture is returned without changing currentImageView;
     * failures are printed and give null.
     */
    private Picture findCenterPicture(RecyclerView recyclerView, int childCount) {
        if (recyclerView != null) {
            try {
                // An empty list has no child at index 0, so there is no centre picture.
                if (recyclerView.getChildAt(0) == null) {
                    return null;
                }
                for (int i = 0; i < childCount; i++) {
                    if (recyclerView.getChildAt(i) != null &&
                            recyclerView.getChildAt(i).getTop() <= this.recyclerView.getHeight() / 2 &&
                            recyclerView.getChildAt(i).getBottom() >= this.recyclerView.getHeight() / 2) {
                        if (recyclerView.getChildAt(i) instanceof MyComicImageView) {
                            if (((MyComicImageView) recyclerView.getChildAt(i)).picture != null) {
                                currentImageView = (MyComicImageView) recyclerView.getChildAt(i);
                                return ((MyComicImageView) recyclerView.getChildAt(i)).picture;
                            }
                        } else if (recyclerView.getChildAt(i) instanceof ChapterTopicView) {
                            return ((ChapterTopicView) recyclerView.getChildAt(i)).picture;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Steps back one picture, never below 0. A forced change, used when the chapter differs,
     * records the chapter as visited once and signals a page change; progress UI, report counts
     * and the mode-2 preload of the next chapter run every time.
     */
    private void showPrevious(final Picture cPicture, boolean forceChange) {
        imageIndex--;
        if (imageIndex < 0) {
            imageIndex = 0;
        }
        this.currentPicture = cPicture;
        if (forceChange) {
            if (!visitedChapterIds.contains(currentPicture.getDetailId().getChapterId())) {
                visitedChapterIds.add(currentPicture.getDetailId().getChapterId());
            }
            onPageChanged();
        }
        updateReadProgressUi();
        increaseReportCounts();
        preloadNextChapter(2);
    }

    /**
     * Steps forward one picture, capped at the size of the picture list; it otherwise works like
     * showPrevious and preloads the previous chapter in mode 2.
     */
    private void showNext(final Picture cPicture, boolean forceChange) {
        imageIndex++;
        if (imageIndex > ReadingImageInfo.INSTANCE.getPictureList().size()) {
            imageIndex = ReadingImageInfo.INSTANCE.getPictureList().size();
        }
        this.currentPicture = cPicture;
        if (forceChange) {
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
     * Only holders holding a real image entry get danmu and redraw calls; topic, ad and empty
     * entries are skipped.
     */
    private boolean isImageHolder(ReadingAdapter.ImageViewHolder holder) {
        return holder.imageView.picture != null && holder.imageView.picture.isImageInfo();
    }

    @Override
    public void onPageRedrawn() {
        super.onPageRedrawn();
        try {
            // imageIndex is the source of truth here: the current picture, chapter, chapter id and
            // chapter index are all worked out from it. A bad index throws and is caught below, so
            // the redraw is dropped.
            currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
            currentChapter = chapterMap.get(currentPicture.getDetailId().getChapterId());
            // A picture whose chapter is not in chapterMap, or a missing chapterList, stops the
            // redraw before the list is touched.
            if (currentChapter == null || chapterList == null) {
                return;
            }
            currentChapterId = currentChapter.getId();
            currentChapterIndex = chapterList.indexOf(currentChapter);
            // currentPictures is rebuilt to hold only the current chapter's pictures; onPageSeek
            // indexes into it.
            currentPictures.clear();

            List<Picture> chapters = chapterPictures.get(currentPicture.getDetailId().getChapterId());
            if (chapters != null) {
                currentPictures.addAll(chapters);
            }

            // The adapter is created once and the layout manager attached with it, so the first
            // redraw also binds every item.
            if (adapter == null) {
                adapter = new HorizontalReadingActivity.ReadingAdapter();
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
                resetScrollRatio();
            }

            // An out-of-range scrollPosition falls back to the picture index; a value equal to the
            // list size still passes this check.
            if (scrollPosition < 0 || scrollPosition > ReadingImageInfo.INSTANCE.getPictureList().size()) {
                scrollPosition = imageIndex;
            }

            layoutManager.scrollToPositionWithOffset(scrollPosition, pageOffset);
            updateReadProgressUi();
            // isInitialized, which onPicturesAppended sets, is cleared on a background thread
            // about 100 ms after the scroll has been posted.
            if (isInitialized) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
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
            onReadResume();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Moves to the chapter at currentChapterIndex + 1. If its pictures are neither held here nor
     * available from ChapterPictureManager, the whole chapter is jumped to; if the manager has
     * them, they are put at the front of the list once and reading moves to their first picture.
     * If they are held here but the manager returns null, nothing changes.
     */
    @Override
    public void onMenuHidden() {
        try {
            if (!isLastChapter()) {
                String nextChapterID = chapterList.get(currentChapterIndex + 1).getId();
                List<Picture> pictures = ChapterPictureManager.getInstance().getChapterPictures(comic.getId(), nextChapterID);
                if (!chapterPictures.containsKey(nextChapterID) && pictures == null) {
                    jumpToChapter(currentChapterIndex + 1, 0);
                } else if (pictures != null) {
                    if (!chapterPictures.containsKey(nextChapterID)) {
                        chapterPictures.put(nextChapterID, pictures);
                        insertPictures(0, pictures);
                    }
                    if (currentPicture != null && chapterMap != null) {
                        currentChapterId = nextChapterID;
                        currentChapter = chapterMap.get(currentChapterId);
                        currentChapterIndex++;
                        // The new position is the first picture of that chapter in the shared
                        // list, clamped to 0 when it is not found.
                        imageIndex = ReadingImageInfo.INSTANCE.getPictureList().indexOf(pictures.get(0));
                        if (imageIndex < 0) {
                            imageIndex = 0;
                        }
                        scrollPosition = imageIndex;
                        pageOffset = 0;
                    }
                    onPageRedrawn();
                }
            } else {
                // The last chapter in chapterList shows the already_first string.
                ToastHelper.showToast(this, R.string.already_first);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mirror of onMenuHidden for currentChapterIndex - 1: pictures from ChapterPictureManager
     * are added to the end of the list once, and reading moves to their first picture; the first
     * chapter shows the already_last string.
     */
    @Override
    public void onRetryPayment() {
        try {
            if (!isFirstChapter()) {
                String preChapterID = chapterList.get(currentChapterIndex - 1).getId();
                List<Picture> pictures = ChapterPictureManager.getInstance().getChapterPictures(comic.getId(), preChapterID);
                if (!chapterPictures.containsKey(preChapterID) && pictures == null) {
                    jumpToChapter(currentChapterIndex - 1, 0);
                } else if (pictures != null) {
                    if (!chapterPictures.containsKey(preChapterID)) {
                        chapterPictures.put(preChapterID, pictures);
                        appendPictures(pictures);
                    }
                    currentChapterId = preChapterID;
                    currentChapter = chapterMap.get(currentChapterId);
                    currentChapterIndex--;

                    // Here the index of the chapter's first picture is used as found.
                    imageIndex = ReadingImageInfo.INSTANCE.getPictureList().indexOf(pictures.get(0));
                    scrollPosition = imageIndex;
                    pageOffset = 0;
                    onPageRedrawn();
                }
            } else {
                ToastHelper.showToast(this, R.string.already_last);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Moves scrollPosition forward by the number of new pictures before the redraw, e.g. 20
     * pictures at position 5 give 25, and sets isInitialized, which onPageRedrawn clears shortly
     * after.
     */
    @Override
    public void onPicturesAppended(List<Picture> list) {
        isInitialized = true;
        scrollPosition += list.size();
        onPageRedrawn();
    }

    @Override
    public void onPicturesPrepended(List<Picture> list) {
        onPageRedrawn();
    }

    /**
     * Preloads the images 2 to 5 places after imageIndex, but only while the current chapter is
     * not downloaded. It stops at the end of the list: with imageIndex 10 and 13 pictures, only
     * index 12 is preloaded.
     */
    private void registerImageListener() {
        int maxDistance = 6;
        for (int i = 2; i < maxDistance; i++) {
            if (imageIndex + i < 0 || imageIndex + i >= ReadingImageInfo.INSTANCE.getPictureList().size()) {
                break;
            }
            if (ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + i).isImageInfo()
                    && !ChapterPictureManager.getInstance().isChapterDownloaded(new DetailId(comic.comic_id, currentChapterId))) {
                ImageLoader2.getInstance().preload(this, ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + i).getImageUrl());
            }
        }
    }

    /**
     * New danmu are scheduled on every visible image page, not only the current one.
     */
    @Override
    public void onDanmuSent() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if ((holder instanceof ReadingAdapter.ImageViewHolder)) {
                if (isImageHolder((ReadingAdapter.ImageViewHolder) holder)) {
                    ((ReadingAdapter.ImageViewHolder) holder).imageView.scheduleDanmu();
                }
            }
        }
    }

    @Override
    public void onDanmuClosed() {

    }

    @Override
    public void onDanmuAdded(final DanmuInfo danmuInfo) {
        if (currentImageView != null && currentImageView.picture != null) {
            currentImageView.addDanmu(danmuInfo);
        }
    }

    /**
     * position counts within the current chapter's pictures and is turned into an index in the
     * whole list; an out-of-range position throws and is caught, leaving the state unchanged.
     */
    @Override
    public void onPageSeek(int position) {
        if (currentPicture == null) {
            return;
        }
        try {
            imageIndex = ReadingImageInfo.INSTANCE.getPictureList().indexOf(currentPictures.get(position));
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
    public void onReadResume() {
        if (adapter != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if ((holder instanceof ReadingAdapter.ImageViewHolder)) {
                    if (isImageHolder((ReadingAdapter.ImageViewHolder) holder)) {
                        ((ReadingAdapter.ImageViewHolder) holder).imageView.showCircles();
                    }
                }
            }
        }
    }

    /**
     * index is a position in the whole picture list; the base class saves progress first, then the
     * list jumps to that picture at offset 0.
     */
    @Override
    public void saveChapterProgress(int index) {
        super.saveChapterProgress(index);
        imageIndex = index;
        scrollPosition = imageIndex;
        currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
        pageOffset = 0;
        onPageRedrawn();
    }

    /**
     * Stopping the list here also stops any scroll that onVolumeUp or onVolumeDown started.
     */
    @Override
    public void onGuideDismissed() {
        super.onGuideDismissed();
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }


    /**
     * Swallows any exception from layout or scrolling, so a failed pass lays out nothing and a
     * failed scroll reports 0 pixels moved.
     */
    private static class ReadingLayoutManager extends LinearLayoutManager {

        public ReadingLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
            }
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                return super.scrollHorizontallyBy(dx, recycler, state);
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                return super.scrollVerticallyBy(dy, recycler, state);
            } catch (Exception e) {
            }
            return 0;
        }
    }

    /**
     * One item per entry of ReadingImageInfo's picture list, reading that shared list directly, so
     * callers must notify the adapter whenever the list changes.
     */
    private class ReadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 1 and 3 and any unknown type get an image page, type 2 a chapter topic view,
            // and type 4 an empty plain View that is never bound.
            switch (viewType) {
                case 1:
                    MyComicImageView imageView = new MyComicImageView(getActivity(), comic);
                    return new ImageViewHolder(imageView);
                case 2:
                    ChapterTopicView topicView = new ChapterTopicView(getActivity(), comic, 1, isFirstChapter());
                    return new TopicViewHolder(topicView);
                case 3:
                    MyComicImageView imageViewHeader = new MyComicImageView(getActivity(), comic);
                    return new ImageViewHolder(imageViewHeader);
                case 4:
                    View view = new View(HorizontalReadingActivity.this);
                    return new GdtAdViewHolder(view);
                default:
                    return new ImageViewHolder(new MyComicImageView(getActivity(), comic));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // An empty picture list binds nothing.
            if (ReadingImageInfo.INSTANCE.getPictureList().size() == 0) {
                return;
            }
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    if (holder instanceof ReadingAdapter.ImageViewHolder) {
                        MyComicImageView imageView = ((ImageViewHolder) holder).imageView;
                        Picture imageData = ReadingImageInfo.INSTANCE.getPictureList().get(position);
                        imageView.setPosition(position);
                        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                                ScreenUtil.getScreenWidth(), calculateItemHeight(imageData)));
                        imageView.showPicture(true, imageData,
                                chapterMap.get(imageData.getDetailId().getChapterId()),
                                comic.isShowDanmu(), pageOffsetRatio);
                        // The first bound image whose URL matches the current picture becomes
                        // currentImageView, and only while none is set yet.
                        if (currentImageView == null && imageData.isImageInfo() &&
                                imageData.getImageUrl().equals(currentPicture.getImageUrl())) {
                            currentImageView = imageView;
                        }

                    }
                    break;
                case 2:
                    if (holder instanceof ReadingAdapter.TopicViewHolder) {
                        ChapterTopicView topicView = ((ReadingAdapter.TopicViewHolder) holder).topicView;
                        Picture topicData = ReadingImageInfo.INSTANCE.getPictureList().get(position);
                        if (topicView != null && topicData != null) {
                            topicView.setData(topicData);

                            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                                    ScreenUtil.getScreenWidth(), calculateItemHeight(topicData));
                            // When chapter topics are shown, a topic list whose last-topic info is
                            // not set starts one request, and the isLoading flag stops rebinding
                            // from asking again; when topics are hidden the row is given height 0.
                            if (showChapterTopic) {
                                if (topicView.picture.isTopicList() && topicData.lastTopicInfo.isNotSet() &&
                                        !topicData.lastTopicInfo.isLoading) {
                                    topicData.lastTopicInfo.isLoading = true;
                                    requestLastTopic(topicData);
                                }
                            } else {
                                params.height = 0;
                            }
                            topicView.setLayoutParams(params);
                        }
                    }
                    break;
                case 3:
                    if (holder instanceof ImageViewHolder) {
                        MyComicImageView imageView = ((ImageViewHolder) holder).imageView;
                        Picture imageData = ReadingImageInfo.INSTANCE.getPictureList().get(position);
                        imageView.setPosition(position);
                        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                                ScreenUtil.getScreenWidth(), calculateItemHeight(imageData)));
                        imageView.showPicture(true, imageData,
                                chapterMap.get(imageData.getDetailId().getChapterId()),
                                comic.isShowDanmu(), pageOffsetRatio);
                        if (currentImageView == null && imageData.isImageInfo() &&
                                imageData.getImageUrl().equals(currentPicture.getImageUrl())) {
                            currentImageView = imageView;
                        }
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public int getItemCount() {
            return ReadingImageInfo.INSTANCE.getPictureList().size();
        }

        /**
         * Checks run in a fixed order, so an entry that is both an ad and an image counts as an ad
         * (3); an entry matching no check falls back to an image page (1).
         */
        @Override
        public int getItemViewType(int position) {
            if (ReadingImageInfo.INSTANCE.getPictureList().get(position).isAd()) {
                return 3;
            } else if (ReadingImageInfo.INSTANCE.getPictureList().get(position).isTopicList()) {
                return 2;
            } else if (ReadingImageInfo.INSTANCE.getPictureList().get(position).isImageInfo()) {
                return 1;
            } else if (ReadingImageInfo.INSTANCE.getPictureList().get(position).isGDTAd()) {
                return 4;
            } else
                return 1;
        }

        /**
         * Image pages resume when they come on screen and pause when they leave; other holders are
         * left alone.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof ImageViewHolder) {
                MyComicImageView imageView = ((ImageViewHolder) holder).imageView;
                imageView.onResume();
                LogUtil.log("HorizontalReadingActivity", "onViewAttachedToWindow position = " + imageView.getPosition());
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof ImageViewHolder) {
                MyComicImageView imageView = ((ImageViewHolder) holder).imageView;
                imageView.onPause();
                LogUtil.log("HorizontalReadingActivity", "onViewDetachedFromWindow position = " + imageView.getPosition());
            }
        }

        public class TopicViewHolder extends RecyclerView.ViewHolder {

            public ChapterTopicView topicView;

            public TopicViewHolder(ChapterTopicView itemView) {
                super(itemView);
                topicView = itemView;
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public MyComicImageView imageView;

            /**
             * Every image page is set to non-vertical mode, tagged with the activity's trace id,
             * and sends danmu clicks to the activity.
             */
            public ImageViewHolder(MyComicImageView itemView) {
                super(itemView);
                imageView = itemView;
                imageView.setVertical(false);
                imageView.setTraceId(traceId);
                imageView.setDanmuClickListener(HorizontalReadingActivity.this);
            }
        }

        public class GdtAdViewHolder extends RecyclerView.ViewHolder {

            public GdtAdViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
