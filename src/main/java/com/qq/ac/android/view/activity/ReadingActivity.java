/*
 * Shows a comic as one vertical RecyclerView strip of pictures and tracks which picture and
 * chapter the reader is on. The adapter places a header at position 0 and a footer at the last
 * position, so picture i in ReadingImageInfo's shared picture list sits at adapter position i + 1;
 * that is why scrollPosition is always set to currentIndex + 1. The scroll listener maps the
 * picture at the screen's vertical center back to currentIndex, readingPicture and the
 * read-chapter set. When scrolling stops at either end, it asks the base class to load the
 * neighbouring chapter. Chapter jumps and picture insertions write scrollPosition and scrollOffset
 * first and then call refreshReading, which creates the adapter on first use and scrolls the
 * layout manager to that saved position.
 */
package com.qq.ac.android.view.activity;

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
import com.qq.ac.android.library.manager.ComicDataManager;
import com.qq.ac.android.library.manager.ScreenManager;
import com.qq.ac.android.library.manager.TaskExecutor;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.PageHintHelper;
import com.qq.ac.android.view.ChapterTopicView;
import com.qq.ac.android.view.ComicReadFooter;
import com.qq.ac.android.view.ComicReadHeader;
import com.qq.ac.android.view.MyComicImageView;
import com.qq.ac.android.view.RollPagerComicRecyclerView;
import com.qq.ac.android.view.snackbar.SnackbarLayout;

import java.util.List;

public class ReadingActivity extends BaseReadingActivity {
    /**
     * Created lazily in refreshReading and set back to null in onNewIntent; the scroll, click and
     * refresh paths treat a null adapter as "not ready yet" and return early.
     */
    private ReadingAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RollPagerComicRecyclerView recyclerView;
    /**
     * The image view most recently found at the screen's vertical center, or the first bound view
     * whose picture URL matches readingPicture; showDanmu adds incoming danmu to this view.
     */
    private MyComicImageView currentImageView;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        super.onNewCreate(savedInstanceState);
        // The inflated SnackbarLayout is kept in the inherited rootLayout field as well as being
        // used as the content view.
        rootLayout = (SnackbarLayout) LayoutInflater.from(this).inflate(R.layout.activity_reading, null);
        setContentView(rootLayout);
        initViews();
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
        // refreshReading create a new adapter and attach it, together with the layout manager,
        // again.
        adapter = null;
        super.onNewIntent(intent);
    }

    @Override
    public void initReadingView() {
        // Plus one because adapter position 0 is the header, so picture currentIndex is shown at
        // position currentIndex + 1.
        scrollPosition = currentIndex + 1;
        initBaseViews();
        recyclerView = (RollPagerComicRecyclerView) findViewById(R.id.comic_recycler);
        recyclerView.setOnComicScrollListener(scrollListener);
        recyclerView.setSingleClickListenter(clickListener);
        // Keeps up to four off-screen item views bound, so short scrolls back and forth can reuse
        // them without rebinding.
        recyclerView.setItemViewCacheSize(4);
        // The layout manager is only attached to the RecyclerView in refreshReading, when the
        // adapter is first set.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        toastMainView = findViewById(R.id.toast_main);
        cutShareView = findViewById(R.id.cut_share);
        onViewsCreated();
    }

    /**
     * 刷新recyclerView
     */
    @Override
    public void refreshList() {
        super.refreshList();
        // Adapter notifications are posted to the UI thread, so this method can be called from any
        // thread; nothing happens until refreshReading has created the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void refreshItem(final int position) {
        // Runs the base list refresh and then notifies only the one adapter position, not the
        // whole data set.
        super.refreshList();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 获取图片高度
     */
    private int getPictureHeight(Picture picture) {
        if (picture == null) {
            return 0;
        }
        // Image pictures are scaled to the screen width while keeping their aspect ratio. For
        // example, with a 1080 px screen and an 800 x 1200 picture, the ratio is 0.667 and the
        // height is 1080 / 0.667 = 1620. Other pictures get WRAP_CONTENT while chapter topics are
        // shown, and 1 px otherwise.
        return picture.isImageInfo() ? (int) (ScreenManager.getInstance().getScreenWidth() / (picture.width / (float) picture.height)) : showChapterTopic ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
    }

    @Override
    public void onStateUpdate() {
        super.onStateUpdate();
    }

    @Override
    public void onStateReset() {
        super.onStateReset();
    }

    @Override
    public boolean isRecyclerVisible() {
        // False before initReadingView has found the view.
        return recyclerView != null && recyclerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void scrollUp() {
        if (adapter == null) {
            return;
        }
        stopScroll();
        // Scrolls up by half the screen width, not half the height. On a 1080 px wide screen that
        // is 540 px, eased by the decelerate interpolator.
        recyclerView.smoothScrollBy(0, -DensityUtil.getScreenWidth() / 2, new DecelerateInterpolator());
    }

    @Override
    public void scrollDown() {
        if (adapter == null) {
            return;
        }
        stopScroll();
        recyclerView.smoothScrollBy(0, DensityUtil.getScreenWidth() / 2, new DecelerateInterpolator());
    }

    /**
     * 获取屏幕垂直中线位置显示的那张图片
     */
    private Picture findCenterPicture(RecyclerView recyclerView, int length) {
        // length is the layout manager's child count, so only attached children are checked.
        if (recyclerView == null || recyclerView.getChildAt(0) == null) {
            return null;
        }
        try {
            for (int i = 0; i < length; i++) {
                // A child is at the center when its top is at or above half the RecyclerView
                // height and its bottom is at or below it.
                if (recyclerView.getChildAt(i) != null
                        && recyclerView.getChildAt(i).getTop() <= (recyclerView.getHeight()) / 2
                        && recyclerView.getChildAt(i).getBottom() >= recyclerView.getHeight() / 2) {
                    // Only an image view that has a picture becomes currentImageView. A topic view
                    // returns its picture but leaves currentImageView unchanged.
                    if (recyclerView.getChildAt(i) instanceof MyComicImageView && ((MyComicImageView) recyclerView.getChildAt(i)).picture != null) {
                        currentImageView = (MyComicImageView) recyclerView.getChildAt(i);
                        return ((MyComicImageView) recyclerView.getChildAt(i)).picture;
                    } else if (recyclerView.getChildAt(i) instanceof ChapterTopicView) {
                        return ((ChapterTopicView) recyclerView.getChildAt(i)).picture;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the method returns null, so the caller leaves the reading
            // state as it is.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Moves the reading position one picture back, whatever the distance to the centered picture.
     * When the chapter changed, the chapter is recorded as read once and onChapterRead is called.
     * Then page and chapter info are updated and a previous-chapter load is requested with
     * argument 2.
     */
    private void showPreviousPicture(Picture picture, boolean chapterChangeChecked) {
        currentIndex--;
        // Clamped so the index never goes below the first picture.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        readingPicture = picture;
        if (chapterChangeChecked) {
            if (!readChapterIds.contains(readingPicture.getDetailId().getChapterId())) {
                readChapterIds.add(readingPicture.getDetailId().getChapterId());
            }
            onChapterRead();
        }
        updatePageInfo();
        updateChapterInfo();
        loadPreviousChapter(2);
    }

    /**
     * Mirrors showPreviousPicture: it steps currentIndex one forward and requests the next chapter
     * with argument 2.
     */
    private void showNextPicture(Picture picture, boolean chapterChangeChecked) {
        currentIndex++;
        // Clamped to the last index of the shared list.
        if (currentIndex > ReadingImageInfo.Companion.getPictureList().size() - 1) {
            currentIndex = ReadingImageInfo.Companion.getPictureList().size() - 1;
        }
        readingPicture = picture;
        if (chapterChangeChecked) {
            if (!readChapterIds.contains(readingPicture.getDetailId().getChapterId())) {
                readChapterIds.add(readingPicture.getDetailId().getChapterId());
            }
            onChapterRead();
        }
        updatePageInfo();
        updateChapterInfo();
        loadNextChapter(2);
    }

    /**
     * True only for holders whose picture is real image content; the scroll and refresh loops use
     * it to skip other pictures.
     */
    private boolean isImagePictureHolder(ReadingAdapter.ComicImageViewHolder viewHolder) {
        return viewHolder.imageView.picture != null && viewHolder.imageView.picture.isImageInfo();
    }

    /**
     * Rebuilds the reading state from currentIndex, then restores the scroll position. Any
     * failure, such as currentIndex outside the list, is logged and the rest is skipped.
     */
    @Override
    public void refreshReading() {
        super.refreshReading();
        try {
            readingPicture = ReadingImageInfo.Companion.getPictureList().get(currentIndex);
            currentChapter = chapterMap.get(readingPicture.getDetailId().getChapterId());
            // Without a known chapter or chapter list, the method returns before the adapter is
            // created or any scroll is applied.
            if (currentChapter == null || chapterList == null) {
                return;
            }
            currentChapterId = currentChapter.getId();
            currentChapterIndex = chapterList.indexOf(currentChapter);
            // currentChapterPictures is cleared and refilled from chapterPictureMap, so it holds
            // only the pictures of readingPicture's chapter. It stays empty when that chapter has
            // no entry.
            currentChapterPictures.clear();
            List<Picture> currentChapterImages = chapterPictureMap.get(readingPicture.getDetailId().getChapterId());
            if (currentChapterImages != null) {
                currentChapterPictures.addAll(currentChapterImages);
            }
            // First successful call: attaches the adapter and layout manager together and triggers
            // a full list refresh.
            if (adapter == null) {
                adapter = new ReadingAdapter();
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
                refreshList();
            }
            // An out-of-range saved position, below 0 or above size + 2, falls back to the item of
            // the current picture.
            if (scrollPosition < 0 || scrollPosition > ReadingImageInfo.Companion.getPictureList().size() + 2) {
                scrollPosition = currentIndex + 1;
            }
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
            updatePageInfo();
            // isAddingPictures is set by onPicturesInserted. It is cleared on a TaskExecutor
            // thread after sleeping about 100 ms, so it stays true for at least that long after
            // this scroll is queued.
            if (isAddingPictures) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                        isAddingPictures = false;
                    }
                });
            }
            // Tells visible image views their scroll has stopped, as the idle-scroll path does.
            resumeImageViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * chapterList index + 1 is the previous chapter, so chapterList runs from later chapters to
     * earlier ones. If the chapter is neither in chapterPictureMap nor in the data manager's
     * cache, it is loaded from scratch. If it is cached, its pictures are inserted before the
     * current ones (only when not already present), and reading jumps to its first picture.
     */
    @Override
    public void showPreviousChapter() {
        try {
            if (!isFirstChapter()) {
                String id = chapterList.get(currentChapterIndex + 1).getId();
                List<Picture> cachePictureList = ComicDataManager.getInstance().getCachedPictures(comic.getId(), id);
                // When the chapter is already in chapterPictureMap but not cached, neither branch
                // runs and nothing changes.
                if (!chapterPictureMap.containsKey(id) && cachePictureList == null) {
                    loadChapter(currentChapterIndex + 1, 0);
                } else if (cachePictureList != null) {
                    if (!chapterPictureMap.containsKey(id)) {
                        chapterPictureMap.put(id, cachePictureList);
                        insertPictures(0, cachePictureList);
                    }
                    if (readingPicture != null && chapterMap != null) {
                        currentChapterId = id;
                        currentChapter = chapterMap.get(id);
                        currentChapterIndex++;
                        // The first picture of the chapter becomes the current picture; a -1 from
                        // indexOf is clamped to 0.
                        currentIndex = ReadingImageInfo.Companion.getPictureList().indexOf(cachePictureList.get(0));
                        if (currentIndex < 0) {
                            currentIndex = 0;
                        }
                        scrollPosition = currentIndex + 1;
                        scrollOffset = 0;
                    }
                    refreshReading();
                }
            } else {
                // isFirstChapter() is true, so no previous chapter exists and a toast is shown
                // instead.
                ToastHelper.showInfo(this, R.string.already_first);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors showPreviousChapter with chapterList index - 1 as the next chapter. Cached pictures
     * are appended after the current ones instead of inserted, which leaves existing adapter
     * positions unchanged.
     */
    @Override
    public void showNextChapter() {
        try {
            if (!isLastChapter()) {
                String id = chapterList.get(currentChapterIndex - 1).getId();
                List<Picture> cachePictureList = ComicDataManager.getInstance().getCachedPictures(comic.getId(), id);
                if (!chapterPictureMap.containsKey(id) && cachePictureList == null) {
                    loadChapter(currentChapterIndex - 1, 0);
                } else if (cachePictureList != null) {
                    if (!chapterPictureMap.containsKey(id)) {
                        chapterPictureMap.put(id, cachePictureList);
                        appendPictures(cachePictureList);
                    }
                    currentChapterId = id;
                    currentChapter = chapterMap.get(id);
                    currentChapterIndex--;
                    currentIndex = ReadingImageInfo.Companion.getPictureList().indexOf(cachePictureList.get(0));
                    scrollPosition = currentIndex + 1;
                    scrollOffset = 0;
                    refreshReading();
                }
            } else {
                ToastHelper.showInfo(this, R.string.already_last);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加图片
     */
    @Override
    public void onPicturesInserted(List<Picture> picturesList) {
        // When the view was resting on the header, the offset is set so about 150 px of the last
        // inserted picture shows at the top. For example, with scrollOffset 0 and a last picture
        // 1620 px high, the offset becomes -(1620 - 150 - 0) = -1470. Combined with the position
        // shift below, the restored item is the last inserted picture.
        if (scrollPosition == 0 && getPictureHeight(picturesList.get(picturesList.size() - 1)) > 150) {
            scrollOffset = -(getPictureHeight(picturesList.get(picturesList.size() - 1)) - 150 - scrollOffset);
        }
        isAddingPictures = true;
        // Inserted pictures push every existing item down by their count, so the saved position is
        // shifted by that count to keep the same picture on screen.
        scrollPosition += picturesList.size();
        refreshReading();
    }

    /**
     * 追加图片
     */
    @Override
    public void onPicturesAppended(List<Picture> picturesList) {
        // Appended pictures land after the existing ones, so the saved position needs no change.
        refreshReading();
    }

    /**
     * Keeps the reading state in step with the scroll. It also saves the first visible item and
     * its top offset for refreshReading, and measures how fast items pass.
     */
    private RollPagerComicRecyclerView.OnComicScrollListener scrollListener = new RollPagerComicRecyclerView.OnComicScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView) {
            if (adapter == null) {
                return;
            }
            // Position 0 is the header and the last adapter position is the footer, so these flags
            // mean the header or footer is visible.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                isAtTop = true;
            } else {
                isAtTop = false;
            }
            if (layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 1) {
                isAtBottom = false;
            } else {
                isAtBottom = true;
            }
            Picture currentPicture = null;
            // At either end the current picture is kept, so reaching the header or footer never
            // changes currentIndex.
            if (isAtTop || isAtBottom) {
                currentPicture = readingPicture;
            } else {
                currentPicture = findCenterPicture(ReadingActivity.this.recyclerView, layoutManager.getChildCount());
            }
            if (currentPicture != null && readingPicture != null) {
                // Within one chapter, the local index decides the direction, and the chapter is
                // not marked as read again.
                if (currentPicture.getDetailId().getChapterId().equals(readingPicture.getDetailId().getChapterId())) {
                    if (currentPicture.getLocalIndex() < readingPicture.getLocalIndex()) {
                        showPreviousPicture(currentPicture, false);
                    } else if (currentPicture.getLocalIndex() > readingPicture.getLocalIndex()) {
                        showNextPicture(currentPicture, false);
                    }
                } else if (chapterList.indexOf(chapterMap.get(currentPicture.getDetailId().getChapterId()))
                        > chapterList.indexOf(chapterMap.get(readingPicture.getDetailId().getChapterId()))) {
                    showPreviousPicture(currentPicture, true);
                } else if (chapterList.indexOf(chapterMap.get(currentPicture.getDetailId().getChapterId()))
                        < chapterList.indexOf(chapterMap.get(readingPicture.getDetailId().getChapterId()))) {
                    showNextPicture(currentPicture, true);
                }
            }

            scrollPosition = layoutManager.findFirstVisibleItemPosition();
            // The header position is saved as 1, so a later restore lands on the first picture
            // rather than the header.
            if (scrollPosition == 0) {
                scrollPosition = 1;
            }
            if (ReadingActivity.this.recyclerView != null && ReadingActivity.this.recyclerView.getChildAt(0) != null) {
                scrollOffset = ReadingActivity.this.recyclerView.getChildAt(0).getTop();
            } else {
                scrollOffset = 0;
            }

            // 根据首个可见项切换的时间间隔估算滚动速度
            if (lastFirstVisiblePosition != layoutManager.findFirstVisibleItemPosition()) {
                long currentTime = System.currentTimeMillis();
                double time = currentTime - lastPositionChangeTime;
                // Speed is in item changes per second. For example, if the first visible item
                // changed 250 ms after the previous change, then 1 / 250 * 1000 = 4.
                scrollSpeed = (1 / time) * 1000;
                lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastPositionChangeTime = currentTime;
            }

            onScrollUpdated();
        }

        @Override
        public void onScrollEnd() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (layoutManager == null || adapter == null) {
                return;
            }
            if (hasScrolled == false) {
                hasScrolled = true;
                // The first scroll state change of this activity instance is reported once, with
                // the chapter id current at that time.
                reportFirstScroll(currentChapterId);
            }
            // When a drag begins, visible image views are told that scrolling started, and the
            // page hint is hidden unless the menu is open.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                for (int i = 0; i < ReadingActivity.this.recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder viewHolder = ReadingActivity.this.recyclerView.getChildViewHolder(ReadingActivity.this.recyclerView.getChildAt(i));
                    if (viewHolder instanceof ReadingAdapter.ComicImageViewHolder && isImagePictureHolder((ReadingAdapter.ComicImageViewHolder) viewHolder)) {
                        ((ReadingAdapter.ComicImageViewHolder) viewHolder).imageView.onScrollStarted();
                    }
                }
                if (!isMenuShowing()) {
                    PageHintHelper.Companion.hideHint(ReadingActivity.this);
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollSpeed = 0;
                preloadImages();
                for (int i = 0; i < ReadingActivity.this.recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder viewHolder = ReadingActivity.this.recyclerView.getChildViewHolder(ReadingActivity.this.recyclerView.getChildAt(i));
                    if (viewHolder instanceof ReadingAdapter.ComicImageViewHolder && isImagePictureHolder((ReadingAdapter.ComicImageViewHolder) viewHolder)) {
                        ((ReadingAdapter.ComicImageViewHolder) viewHolder).imageView.bindData(true, ((ReadingAdapter.ComicImageViewHolder) viewHolder).imageView.picture,
                                chapterMap.get(((ReadingAdapter.ComicImageViewHolder) viewHolder).imageView.picture.getDetailId().getChapterId()), comic.isShowDanmu(), 0);
                        ((ReadingAdapter.ComicImageViewHolder) viewHolder).imageView.onScrollStopped();
                    }
                }
                // A chapter load at either end is started only when none is in progress. When the
                // footer is visible and a later chapter exists, the next chapter is loaded;
                // otherwise, when the header is visible and an earlier chapter exists, the
                // previous chapter is loaded.
                if (!isLoadingChapter) {
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && !isLastChapter()) {
                        if (ReadingImageInfo.Companion.getPictureList().size() - 1 >= 0) {
                            loadNextChapter(1);
                        }
                    } else if (layoutManager.findFirstVisibleItemPosition() == 0 && !isFirstChapter()) {
                        if (ReadingImageInfo.Companion.getPictureList().size() > 0) {
                            loadPreviousChapter(1);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrollBegin() {
        }
    };

    /**
     * Handles taps on the center, top and bottom areas. When the menu is showing or the list is
     * hidden, any tap just hides the menu. Otherwise the tap acts, and its fixed code is passed to
     * reportClick.
     */
    private RollPagerComicRecyclerView.SingleClickListener clickListener = new RollPagerComicRecyclerView.SingleClickListener() {
        @Override
        public void onCenterClick() {
            if (!isMenuShowing() && isRecyclerVisible()) {
                toggleMenu(false);
                reportClick(17);
            } else {
                hideMenu();
            }
        }

        @Override
        public void onTopClick() {
            if (!isMenuShowing() && isRecyclerVisible()) {
                scrollUp();
                reportClick(18);
            } else {
                hideMenu();
            }
        }

        @Override
        public void onBottomClick() {
            if (!isMenuShowing() && isRecyclerVisible()) {
                scrollDown();
                reportClick(19);
            } else {
                hideMenu();
            }
        }
    };

    /**
     * Preloads the pictures two to five places after the current one. For example, with
     * currentIndex 10 that is indices 12 to 15. The loop stops at the end of the list.
     */
    private void preloadImages() {
        for (int i = 2; i < 6; i++) {
            if (currentIndex + i < 0 || currentIndex + i >= ReadingImageInfo.Companion.getPictureList().size()) {
                break;
            } else {
                // The cached check uses the current chapter, not the chapter of the picture being
                // preloaded. Non-image pictures are skipped.
                if (ReadingImageInfo.Companion.getPictureList().get(currentIndex + i).isImageInfo() && !ComicDataManager.getInstance().isChapterCached(new DetailId(comic.comic_id, currentChapterId))) {
                    ImageLoader2.getInstance().preload(this, ReadingImageInfo.Companion.getPictureList().get(currentIndex + i).getImageUrl());
                }
            }
        }
    }

    @Override
    public void refreshImageViews() {
        // Only visible children are refreshed; off-screen cached views are left as they are.
        for (int i = 0; i < ReadingActivity.this.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder = ReadingActivity.this.recyclerView.getChildViewHolder(ReadingActivity.this.recyclerView.getChildAt(i));
            if (viewHolder instanceof ReadingAdapter.ComicImageViewHolder && isImagePictureHolder((ReadingAdapter.ComicImageViewHolder) viewHolder)) {
                ((ReadingAdapter.ComicImageViewHolder) viewHolder).imageView.refresh();
            }
        }
    }

    @Override
    public void onReadModeChanged() {

    }

    @Override
    public void showDanmu(DanmuInfo data) {
        // Danmu is only added when an image view is known with a picture bound.
        if (currentImageView != null && currentImageView.picture != null) {
            currentImageView.addDanmu(data);
        }
    }

    /**
     * The argument is used as an index into currentChapterPictures, which is then mapped to its
     * place in the shared list. If that picture is not found, get(-1) throws, and the exception is
     * logged with the state left partly updated.
     */
    @Override
    public void jumpToPicture(int chapterId) {
        if (readingPicture == null) {
            return;
        }
        try {
            // Does nothing until a picture is being read.
            currentIndex = ReadingImageInfo.Companion.getPictureList().indexOf(currentChapterPictures.get(chapterId));
            scrollPosition = currentIndex + 1;
            readingPicture = ReadingImageInfo.Companion.getPictureList().get(currentIndex);
            scrollOffset = 0;
            updatePageInfo();
            refreshReading();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void resumeImageViews() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < ReadingActivity.this.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder viewHolder = ReadingActivity.this.recyclerView.getChildViewHolder(ReadingActivity.this.recyclerView.getChildAt(i));
            if (viewHolder instanceof ReadingAdapter.ComicImageViewHolder && isImagePictureHolder((ReadingAdapter.ComicImageViewHolder) viewHolder)) {
                ((ReadingAdapter.ComicImageViewHolder) viewHolder).imageView.onScrollStopped();
            }
        }
    }

    @Override
    public void jumpToIndex(int chapterId) {
        super.jumpToIndex(chapterId);
        // Here the argument is taken directly as an index into the shared picture list.
        this.currentIndex = chapterId;
        scrollPosition = currentIndex + 1;
        readingPicture = ReadingImageInfo.Companion.getPictureList().get(currentIndex);
        scrollOffset = 0;
        refreshReading();
    }

    @Override
    public void stopScroll() {
        super.stopScroll();
        // Stops any fling or smooth scroll of the list as well as the base class state.
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    /**
     * Maps adapter positions to the header, one item per picture in the shared list, and the
     * footer. Each item size is set at bind time from the screen width and getPictureHeight.
     */
    private class ReadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int headerType = 100;
        private final int footerType = 101;
        private final int imageType = 1;
        private final int topicType = 2;
        private final int adImageType = 3;

        private ReadingAdapter() {

        }


        /**
         * Ad pictures reuse the same MyComicImageView holder as normal images; only the view type
         * differs.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case headerType:
                    ComicReadHeader comicReadHeader = new ComicReadHeader(getActivity());
                    return new HeaderViewHolder(comicReadHeader);
                case imageType:
                    MyComicImageView comicImageView = new MyComicImageView(getActivity(), comic);
                    return new ComicImageViewHolder(comicImageView);
                case topicType:
                    ChapterTopicView chapterTopicView = new ChapterTopicView(getActivity(), comic, 1);
                    return new TopicViewHolder(chapterTopicView);
                case adImageType:
                    MyComicImageView adComicImageView = new MyComicImageView(getActivity(), comic);
                    return new ComicImageViewHolder(adComicImageView);
                case footerType:
                    ComicReadFooter comicReadFooter = new ComicReadFooter(getActivity());
                    return new FooterViewHolder(comicReadFooter);
                // Unknown types fall back to a header view, matching the getItemViewType fallback.
                default:
                    ComicReadHeader defaultComicReadHeader = new ComicReadHeader(getActivity());
                    return new HeaderViewHolder(defaultComicReadHeader);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // With no pictures, nothing is bound; the header and footer then keep whatever layout
            // they had.
            if (ReadingImageInfo.Companion.getPictureList().size() == 0) {
                return;
            }
            switch (getItemViewType(position)) {
                case headerType:
                    if (holder instanceof HeaderViewHolder) {
                        // The header and footer are 50 dp tall and full width. They show a "no
                        // more" state at the first or last chapter, and a loading state otherwise.
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.dp2px(50));
                        if (isFirstChapter()) {
                            ((HeaderViewHolder) holder).headerView.setNoPre();
                        } else {
                            ((HeaderViewHolder) holder).headerView.setLoading();
                        }
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                    break;
                case imageType:
                    if (holder instanceof ComicImageViewHolder) {
                        MyComicImageView comicImageView = ((ComicImageViewHolder) holder).imageView;
                        // Position - 1 skips the header to reach the picture index.
                        Picture picture = ReadingImageInfo.Companion.getPictureList().get(position - 1);
                        comicImageView.setPosition(position);
                        comicImageView.setLayoutParams(new RecyclerView.LayoutParams(DensityUtil.getScreenWidth(), getPictureHeight(picture)));
                        comicImageView.bindData(true, picture, chapterMap.get(picture.getDetailId().getChapterId()), comic.isShowDanmu(), scrollSpeed);
                        // currentImageView is only set here while still null, to the first bound
                        // view whose picture URL matches readingPicture.
                        if (currentImageView == null && picture.isImageInfo() && picture.getImageUrl().equals(readingPicture.getImageUrl())) {
                            currentImageView = comicImageView;
                        }
                    }
                    break;
                case topicType:
                    if (holder instanceof TopicViewHolder) {
                        ChapterTopicView chapterTopicView = ((TopicViewHolder) holder).topicView;
                        Picture picture = ReadingImageInfo.Companion.getPictureList().get(position - 1);
                        if (chapterTopicView != null && picture != null) {
                            chapterTopicView.setData(picture);
                            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityUtil.getScreenWidth(), getPictureHeight(picture));
                            // A topic list starts loading at most once, guarded by the
                            // lastTopicInfo loading flag set before the call. When topics are
                            // hidden, the item collapses to 0 height.
                            if (showChapterTopic) {
                                if (chapterTopicView.picture.isTopicList() && picture.lastTopicInfo.isNotSet() && !picture.lastTopicInfo.isLoading) {
                                    picture.lastTopicInfo.isLoading = true;
                                    loadTopic(picture);
                                }
                            } else {
                                layoutParams.height = 0;
                            }
                            chapterTopicView.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                case adImageType:
                    if (holder instanceof ComicImageViewHolder) {
                        MyComicImageView comicImageView = ((ComicImageViewHolder) holder).imageView;
                        Picture picture = ReadingImageInfo.Companion.getPictureList().get(position - 1);
                        comicImageView.setPosition(position);
                        comicImageView.setLayoutParams(new RecyclerView.LayoutParams(DensityUtil.getScreenWidth(), getPictureHeight(picture)));
                        comicImageView.bindData(true, picture, chapterMap.get(picture.getDetailId().getChapterId()), comic.isShowDanmu(), scrollSpeed);
                        if (currentImageView == null && picture.isImageInfo() && picture.getImageUrl().equals(readingPicture.getImageUrl())) {
                            currentImageView = comicImageView;
                        }
                    }
                    break;
                case footerType:
                    if (holder instanceof FooterViewHolder) {
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.dp2px(50));
                        if (isLastChapter()) {
                            ((FooterViewHolder) holder).footerView.setNoNext();
                        } else {
                            ((FooterViewHolder) holder).footerView.setLoading();
                        }
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                    break;
            }
        }

        /**
         * Checks run in order: header, footer, then ad before topic before image. A picture
         * matching none of them is shown as a header.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return headerType;
            } else if (position == getItemCount() - 1) {
                return footerType;
            } else if (ReadingImageInfo.Companion.getPictureList().get(position - 1).isAd()) {
                return adImageType;
            } else if (ReadingImageInfo.Companion.getPictureList().get(position - 1).isTopicList()) {
                return topicType;
            } else if (ReadingImageInfo.Companion.getPictureList().get(position - 1).isImageInfo()) {
                return imageType;
            } else {
                return headerType;
            }
        }

        /**
         * Attach and detach events are forwarded to image views, including ad images, with debug
         * logging of their adapter position.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof ComicImageViewHolder) {
                MyComicImageView comicImageView = ((ComicImageViewHolder) holder).imageView;
                comicImageView.onAttached();
                LogUtil.debug("ReadingActivity", "onViewAttachedToWindow position = " + comicImageView.getPosition());
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof ComicImageViewHolder) {
                MyComicImageView comicImageView = ((ComicImageViewHolder) holder).imageView;
                comicImageView.onDetached();
                LogUtil.debug("ReadingActivity", "onViewDetachedFromWindow position = " + comicImageView.getPosition());
            }
        }

        @Override
        public int getItemCount() {
            // Two more than the picture count, for the header and the footer.
            return ReadingImageInfo.Companion.getPictureList().size() + 2;
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {

            private ComicReadFooter footerView;

            public FooterViewHolder(View itemView) {
                super(itemView);
                this.footerView = (ComicReadFooter) itemView;
            }
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            private ComicReadHeader headerView;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                this.headerView = (ComicReadHeader) itemView;
            }
        }

        /**
         * Every image view is set up once when its holder is created: non-vertical mode, the
         * activity's trace id, and the activity as its danmu click listener.
         */
        public class ComicImageViewHolder extends RecyclerView.ViewHolder {
            public MyComicImageView imageView;

            public ComicImageViewHolder(View itemView) {
                super(itemView);
                this.imageView = (MyComicImageView) itemView;
                this.imageView.setVertical(false);
                this.imageView.setTraceId(traceId);
                this.imageView.setDanmuClickListener(ReadingActivity.this);
            }
        }

        public class TopicViewHolder extends RecyclerView.ViewHolder {
            public ChapterTopicView topicView;

            public TopicViewHolder(View itemView) {
                super(itemView);
                this.topicView = (ChapterTopicView) itemView;
            }
        }
    }
}
