/*
 * Runs a paged comic reader in which each pager position shows one entry of the shared
 * ReadingImageInfo picture list, found from imageIndex plus the position's signed distance from
 * scrollPosition, with that distance reversed when scrollDirection is "READ_SCROLL_RIMAN". Four
 * VerticalComicView objects are reused across a pager of Integer.MAX_VALUE positions, and position
 * p is drawn by view p % 4. Each page selection moves scrollPosition and imageIndex together, then
 * locks pager swiping at the edges of the loaded range stored in chapterStartIndex and
 * chapterEndIndex. onComicInfoReady must run before the paging handlers because it builds the
 * pager, the views and the adapter, and several handlers return early while adapter is null. Taps,
 * volume keys and overscroll all lead into the same step, chapter-preload and recommendation
 * logic.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.Picture;
import toast.ToastHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.ChapterPictureManager;
import com.qq.ac.android.library.manager.LoginManager;
import com.qq.ac.android.library.manager.ReceiverManager;
import com.qq.ac.android.library.manager.StorageManager;
import com.qq.ac.android.library.util.ActivityTracker;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.SharedPrefUtil;
import com.qq.ac.android.utils.cache.ImageCacheManager;
import com.qq.ac.android.view.ComicViewPager;
import com.qq.ac.android.view.VerticalComicView;
import com.qq.ac.android.view.snackbar.SnackbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页竖版浏览模式的activity
 */
public class VerticalReadingActivity extends BaseReadingActivity {

    /**
     * Filled with exactly four views by onComicInfoReady. Position p uses view p % 4, so three
     * consecutive positions (the current page and one page on each side, matching the offscreen
     * limit of 1) always get distinct views.
     */
    private ArrayList<VerticalComicView> comicViews = new ArrayList<>();
    public ComicViewPager viewPager;
    private MyAdapter adapter;
    private PageListener pageListener;

    /**
     * Both bounds stay at -1 until registerImageListener first computes them, and onPageSelected
     * ignores selections while both are still -1.
     */
    private int chapterStartIndex = -1; //已加载图片在分页器中的起始位置
    private int chapterEndIndex = -1;   //已加载图片在分页器中的结束位置

    @Override
    public void onNewCreate(final Bundle savedInstanceState) {
        // The tracker is initialised before super.onNewCreate runs.
        ActivityTracker.INSTANCE.init(this);
        super.onNewCreate(savedInstanceState);
        // snackbarLayout must be set here, because onComicInfoReady later looks up the pager,
        // toast view and screenshot button inside it.
        snackbarLayout = (SnackbarLayout) LayoutInflater.from(this).inflate(R.layout.activity_vertical_reading, null);
        setContentView(snackbarLayout);
        // Registered here and unregistered in onDestroy, so topic-count broadcasts reach
        // chapterReceiver only while the activity exists.
        ReceiverManager.registerTopicReceiver(chapterReceiver);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if(comicViews != null) {
            for (VerticalComicView v : comicViews) {
                if (v != null) {
                    // Only the first view holding a topic-list page with lastTopicInfo is
                    // refreshed; the break skips the remaining views.
                    if (v.picture != null && v.picture.isTopicList() && v.picture.lastTopicInfo != null) {
                        v.refreshTopic();
                        break;
                    }
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so runnables still posted by onPageProgressChanged or
        // resetScrollRatio find null and skip notifyDataSetChanged.
        adapter = null;
        ReceiverManager.unregisterReceiver(this, chapterReceiver);
    }

    @Override
    public void onPageProgressChanged(int percent) {
        super.onPageProgressChanged(percent);
        // Posting through runOnUiThread lets this callback arrive on any thread. Because
        // getItemPosition returns POSITION_NONE, the notify rebinds every page view.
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
    public void resetScrollRatio() {
        super.resetScrollRatio();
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
    public void onComicInfoReady() {
        reloadReading();
        // Right-hand mode is the default when the preference has never been stored; it decides
        // which tap zone steps forward.
        isRightHandMode = SharedPrefUtil.getBoolean("IS_READING_RIGHT_HAND", true);
        viewPager = (ComicViewPager) snackbarLayout.findViewById(R.id.comicviewpager);
        toastView = snackbarLayout.findViewById(R.id.toast_main);
        screenshotButton = snackbarLayout.findViewById(R.id.cut_share);
        // Clearing first means repeated calls still leave exactly four views, which every %
        // comicViews.size() lookup relies on.
        comicViews.clear();
        for (int i = 0; i < 4; i++) {
            VerticalComicView view = new VerticalComicView(this, comic);
            view.setTraceId(traceId);
            view.setDanmuClickListener(this);
            comicViews.add(view);
        }
        adapter = new MyAdapter();
        pageListener = new PageListener();
        // The adapter is attached before setCurrentItem, and instantiateItem computes each page's
        // picture relative to the scrollPosition value in place at that moment.
        viewPager.setAdapter(adapter);
        viewPager.setOnRangeClickListenter(scrollListener);
        viewPager.setOnPageChangeListener(pageListener);
        // An offscreen limit of 1 keeps at most three positions alive, fewer than the four pooled
        // views, so live pages never share a view.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(scrollPosition, false);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isMenuVisible()) {
                    hideMenu();
                }
                // Returning false lets the pager still handle the touch after the menu is hidden.
                return false;
            }
        });
        retryLoad();
    }

    /**
     * Converts imageIndex and the list size into the pager positions of the first and last loaded
     * pictures. An empty list leaves the previous bounds unchanged.
     */
    private void registerImageListener() {
        if (ReadingImageInfo.INSTANCE.getPictureList().isEmpty()) {
            return;
        }
        //根据当前图片的位置算出已加载图片在分页器中的首尾位置
        if(scrollDirection.equals("READ_SCROLL_NORMAL")) {
            // In NORMAL mode list order follows pager order. Example: scrollPosition 1000,
            // imageIndex 3, 10 pictures gives start 997 and end 1000 + 6 = 1006.
            chapterStartIndex = scrollPosition - imageIndex;
            chapterEndIndex = scrollPosition + (ReadingImageInfo.INSTANCE.getPictureList().size() - imageIndex - 1);
        }else {
            // In RIMAN mode list order runs against pager order. With the same numbers, start is
            // 1000 - 6 = 994 and end is 1003.
            chapterStartIndex = scrollPosition - (ReadingImageInfo.INSTANCE.getPictureList().size() - imageIndex - 1);
            chapterEndIndex = scrollPosition + imageIndex;
        }
    }

    /*
    0表示在判断中间,即可前滑，可后滑
    1表示在判断尾部,即可前滑，不可后滑
   -1表示在判断头部,即不可前滑，可后滑
     */
    @Override
    public int getShareState() {

        // Reads only the swipe flags set by unregisterShareEvents. Left is checked first, so the
        // result is -1 if both directions are blocked.
        if (!viewPager.getIsCanLeft()) {
            return -1;
        } else if (!viewPager.getIsCanRight()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Sets the pager's swipe locks from the loaded bounds. At or before chapterStartIndex only
     * rightward swiping is allowed, at or after chapterEndIndex only leftward, and both between
     * them. Example: bounds 997 to 1006 with scrollPosition 997 blocks left. When start equals
     * end, as with one loaded picture, the first branch wins and right stays open.
     */
    private void unregisterShareEvents() {
        if ((scrollPosition <= chapterStartIndex) || (scrollDirection.equals("READ_SCROLL_RIMAN") && isFirstChapter() && scrollPosition <= chapterStartIndex && chapterListComplete)) {
            viewPager.setIsCanLeft(false);
            viewPager.setIsCanRight(true);
        } else if ((scrollPosition >= chapterEndIndex) || (scrollDirection.equals("READ_SCROLL_NORMAL") && isFirstChapter() && scrollPosition >= chapterEndIndex && chapterListComplete)) {

            viewPager.setIsCanRight(false);
            viewPager.setIsCanLeft(true);
        } else {
            viewPager.setIsCanRight(true);
            viewPager.setIsCanLeft(true);
        }
    }

    private void registerShareEvents() {
        // The end-of-range recommendation appears only when a chapter list exists; a null or empty
        // list makes this call do nothing.
        if (chapterList != null && chapterList.size() != 0) {
            showLastRecommend();
        }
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
     * Brings the picture list in line with the showChapterTopic setting, always strips GDT ad
     * pictures, then either jumps to rebuild the current chapter or rebinds the current pages in
     * place.
     */
    @Override
    public void onPageRedrawn() {
        super.onPageRedrawn();
        boolean needReload = false;
        if (showChapterTopic) {
            // Topics are on but the list lacks the topic page of the first picture's chapter. The
            // rebuild is skipped only when exactly one chapter is loaded and it is the first entry
            // of chapterList.
            if (!ReadingImageInfo.INSTANCE.getPictureList().isEmpty() && !ReadingImageInfo.INSTANCE.getPictureList().contains(chapterLastTopics.get(ReadingImageInfo.INSTANCE.getPictureList().get(0).getDetailId().getChapterId()))
                    && (chapterPictures.size() != 1 || !chapterPictures.containsKey(chapterList.get(0).getId()))) {
                // Distinct chapter ids are collected in list order before clearPictures, so
                // showReadEvent re-adds the chapters in the same order.
                List<String> chapterIds = new ArrayList<>();
                for (int i = 0; i < ReadingImageInfo.INSTANCE.getPictureList().size(); i++) {
                    if (!chapterIds.contains(ReadingImageInfo.INSTANCE.getPictureList().get(i).getDetailId().getChapterId())) {
                        chapterIds.add(ReadingImageInfo.INSTANCE.getPictureList().get(i).getDetailId().getChapterId());
                    }
                }
                clearPictures();
                for (String chapterId : chapterIds) {
                    showReadEvent(chapterPictures.get(chapterId));
                }
                needReload = true;
            }
        } else {
            // Topics are off but the first chapter's topic page is still present, so every
            // topic-list picture is removed.
            if (!ReadingImageInfo.INSTANCE.getPictureList().isEmpty() && ReadingImageInfo.INSTANCE.getPictureList().contains(chapterLastTopics.get(ReadingImageInfo.INSTANCE.getPictureList().get(0).getDetailId().getChapterId()))) {
                List<Picture> chapterTopicPictureList = new ArrayList<>();
                for (Picture picture : ReadingImageInfo.INSTANCE.getPictureList()) {
                    if (picture.isTopicList()) {
                        chapterTopicPictureList.add(picture);
                    }
                }
                removePictures(chapterTopicPictureList);
                needReload = true;
            }
        }
        List<Picture> gdtPictures = new ArrayList<Picture>();
        for (Picture picture : ReadingImageInfo.INSTANCE.getPictureList()) {
            if (picture.isGDTAd()) {
                gdtPictures.add(picture);
            }
        }
        if (gdtPictures.size() != 0) {
            removePictures(gdtPictures);
        }
        if (needReload) {
            // A rebuilt list makes imageIndex and the bounds stale, so the reader jumps to the
            // current chapter at the current picture's local index instead of rebinding.
            jumpToChapter(chapterList.indexOf(currentChapter), currentPicture.getLocalIndex());
        } else if (adapter != null) {
            // In place, the bounds are computed before reportPageView and unregisterShareEvents,
            // because both depend on them.
            registerImageListener();
            reportPageView(true);
            unregisterShareEvents();
            updateReadProgressUi();
            hideLoadingAnimated();
        }
        // Runs on both paths, so all four views refresh their display and the adapter is notified
        // once more.
        onReadResume();
        resetScrollRatio();
    }

    @Override
    public void onMenuHidden() {
        // Moves to the next chapter index, starting at picture 0. On the last chapter it shows the
        // already_first string as a toast.
        if (!isLastChapter()) {
            jumpToChapter(currentChapterIndex + 1, 0);
        } else {
            ToastHelper.showToast(this, R.string.already_first);
        }
    }

    @Override
    public void onRetryPayment() {
        // Moves to the previous chapter at picture 0. On the first chapter it hides the menu and
        // shows the recommendation.
        if (!isFirstChapter()) {
            jumpToChapter(currentChapterIndex - 1, 0);
        } else {
            hideMenu();
            showLastRecommend();
        }
    }

    @Override
    public void onPicturesAppended(List<Picture> chapterAppendPictures) {
        // The guard returns when imageIndex falls outside the updated list, before currentPicture
        // is read from it.
        if (imageIndex < 0 || imageIndex >= ReadingImageInfo.INSTANCE.getPictureList().size()) {
            return;
        }
        currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
        // RIMAN mirrors the pager, so pictures appended to the list are treated as a prepend on
        // screen.
        if(scrollDirection.equals("READ_SCROLL_RIMAN")) {
            prependPictures(chapterAppendPictures);
        } else {
            appendPictures2(chapterAppendPictures);
        }
    }

    @Override
    public void onPicturesPrepended(List<Picture> chapterPrependPictures) {
        if (imageIndex < 0 || imageIndex >= ReadingImageInfo.INSTANCE.getPictureList().size()) {
            return;
        }
        currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
        // Mirror of onPicturesAppended: in NORMAL mode, pictures prepended to the list go through
        // prependPictures.
        if(scrollDirection.equals("READ_SCROLL_NORMAL")) {
            prependPictures(chapterPrependPictures);
        } else {
            appendPictures2(chapterPrependPictures);
        }
    }

    private void appendPictures2(List<Picture> chapterAppendPictures) {
        // onPageChanged fires when the current picture lies inside the new block: imageIndex below
        // the block size in NORMAL mode, or within the last block-size entries in RIMAN. Example:
        // 30 pictures, block of 10, RIMAN, imageIndex 22 gives 22 >= 20.
        if((scrollDirection.equals("READ_SCROLL_NORMAL") && imageIndex < chapterAppendPictures.size()) || (scrollDirection.equals("READ_SCROLL_RIMAN") && imageIndex >= ReadingImageInfo.INSTANCE.getPictureList().size() - chapterAppendPictures.size()) ) {
            onPageChanged();
        }
        // The bounds are recomputed for the larger list, then leftward swiping is re-enabled and
        // the visible pages are rebound without a bar update.
        registerImageListener();
        viewPager.setIsCanLeft(true);
        reportPageView(false);
        updateReadProgressUi();
    }

    private void prependPictures(List<Picture> chapterPrependPictures) {
        // Mirror of appendPictures2, with the two modes swapped; it re-enables rightward swiping
        // instead.
        if((scrollDirection.equals("READ_SCROLL_RIMAN") && imageIndex < chapterPrependPictures.size()) || (scrollDirection.equals("READ_SCROLL_NORMAL") && imageIndex >= ReadingImageInfo.INSTANCE.getPictureList().size() - chapterPrependPictures.size())) {
            onPageChanged();
        }
        registerImageListener();
        viewPager.setIsCanRight(true);
        reportPageView(false);
        updateReadProgressUi();
    }

    /**
     * Rebinds the view at scrollPosition to the current picture, first calling reset and passing
     * isFirstChapter. It then binds the two neighbours, which are not reset. barUpdated is true
     * from onPageRedrawn and false after an append or prepend.
     */
    private void reportPageView(boolean barUpdated) {
        if (adapter == null) {
            return;
        }
        if (imageIndex >= 0 && imageIndex < ReadingImageInfo.INSTANCE.getPictureList().size()) {
            comicViews.get(scrollPosition % comicViews.size()).reset();
            comicViews.get(scrollPosition % comicViews.size()).setInitialization(
                    ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex),
                    chapterMap.get(ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex).getDetailId().getChapterId()),
                    scrollListener, comic.isShowDanmu(), barUpdated, isFirstChapter());
        }
        // In NORMAL mode the next picture (imageIndex + 1) sits at pager position + 1; in the else
        // branch it sits at position - 1, matching the mirrored mapping in instantiateItem.
        if (scrollDirection.equals("READ_SCROLL_NORMAL")) {
            if (imageIndex + 1 >= 0 && imageIndex + 1 <= ReadingImageInfo.INSTANCE.getPictureList().size() - 1) {
                comicViews.get((scrollPosition + 1) % comicViews.size()).setInitialization(
                        ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + 1),
                        chapterMap.get(ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + 1).getDetailId().getChapterId()),
                        scrollListener, comic.isShowDanmu(), barUpdated);
            }
            if (imageIndex - 1 >= 0 && imageIndex - 1 <= ReadingImageInfo.INSTANCE.getPictureList().size() - 1) {
                comicViews.get((scrollPosition - 1) % comicViews.size()).setInitialization(
                        ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex - 1),
                        chapterMap.get(ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex - 1).getDetailId().getChapterId()),
                        scrollListener, comic.isShowDanmu(), barUpdated);
            }
        } else {
            if (imageIndex + 1 >= 0 && imageIndex + 1 <= ReadingImageInfo.INSTANCE.getPictureList().size() - 1) {
                comicViews.get((scrollPosition - 1) % comicViews.size()).setInitialization(
                        ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + 1),
                        chapterMap.get(ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + 1).getDetailId().getChapterId()),
                        scrollListener, comic.isShowDanmu(), barUpdated);
            }
            if (imageIndex - 1 >= 0 && imageIndex - 1 <= ReadingImageInfo.INSTANCE.getPictureList().size() - 1) {
                comicViews.get((scrollPosition + 1) % comicViews.size()).setInitialization(
                        ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex - 1),
                        chapterMap.get(ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex - 1).getDetailId().getChapterId()),
                        scrollListener, comic.isShowDanmu(), barUpdated);
            }
        }
        // Ends with a notify, and POSITION_NONE makes the pager re-instantiate its pages from the
        // updated state.
        resetScrollRatio();
    }

    /**
     * Preloads the image URLs of the pictures 2 to 4 places after imageIndex, and does nothing if
     * StorageManager forbids preloading. Example: imageIndex 5 in 8 pictures preloads index 7,
     * then index 8 is out of range and the loop breaks.
     */
    private void initToastAnimations() {
        if (!StorageManager.isPreloadAllowed()) {
            return;
        }
        for (int i = 2; i < 5; i++) {
            if (imageIndex + i >= 0 && imageIndex + i < ReadingImageInfo.INSTANCE.getPictureList().size()) {
                // Only image entries are preloaded. The cache check uses currentChapterId for
                // every candidate, not the candidate picture's own chapter.
                if (ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + i).isImageInfo()) {
                    if (!ChapterPictureManager.getInstance().isCached(new DetailId(comic.comic_id, currentChapterId))) {
                        ImageLoader2.getInstance().preload(this, ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + i).getImageUrl());
                    }
                }
            } else {
                break;
            }
        }
    }

    @Override
    public boolean isVerticalMode() {
        // False until onComicInfoReady has found the pager, and false whenever the pager is not
        // visible.
        return viewPager != null && viewPager.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onVolumeUp() {
        if (adapter == null) {
            return;
        }
        // Volume up steps one position back in NORMAL mode and one forward in RIMAN mode, each
        // only if the pager's swipe flag for that side allows it.
        if (scrollDirection.equals("READ_SCROLL_NORMAL") && scrollPosition > 0 && viewPager.getIsCanLeft()) {
            viewPager.setCurrentItem(scrollPosition - 1, false);
        } else if (scrollDirection.equals("READ_SCROLL_RIMAN") && scrollPosition < adapter.getCount() && viewPager.getIsCanRight()) {
            viewPager.setCurrentItem(scrollPosition + 1, false);
        }else if((scrollDirection.equals("READ_SCROLL_NORMAL") && !viewPager.getIsCanRight()) 
                || (scrollDirection.equals("READ_SCROLL_RIMAN") && !viewPager.getIsCanLeft())) {
            registerShareEvents();
        }
    }

    @Override
    public void onVolumeDown() {
        if (adapter == null) {
            return;
        }
        // Mirror of onVolumeUp: forward in NORMAL mode, back in RIMAN, with the same fallback to
        // registerShareEvents.
        if (scrollDirection.equals("READ_SCROLL_NORMAL") && scrollPosition < adapter.getCount() && viewPager.getIsCanRight()) {
            viewPager.setCurrentItem(scrollPosition + 1, false);
        } else if (scrollDirection.equals("READ_SCROLL_RIMAN") && scrollPosition > 0 && viewPager.getIsCanLeft()) {
            viewPager.setCurrentItem(scrollPosition - 1, false);
        }else if((scrollDirection.equals("READ_SCROLL_NORMAL") && !viewPager.getIsCanRight()) 
                || (scrollDirection.equals("READ_SCROLL_RIMAN") && !viewPager.getIsCanLeft())) {
            registerShareEvents();
        }
    }

    @Override
    public void onDanmuSent() {
        // The danmu goes to the pooled view drawing the current position.
        if (comicViews.get(scrollPosition % comicViews.size()) != null) {
            comicViews.get(scrollPosition % comicViews.size()).startPlay();
        }
    }

    @Override
    public void onDanmuAdded(DanmuInfo info) {
        if (comicViews.get(scrollPosition % comicViews.size()) != null) {
            comicViews.get(scrollPosition % comicViews.size()).showDanmu(info);
        }
    }

    @Override
    public void onDanmuClosed() {
        // The hand-specific layout is reapplied only in the two vertical read states.
        if (readState.equals("READ_STATE_VERTICAL_NORMAL") || readState.equals("READ_STATE_VERTICAL_JAPAN")) {
            if (isRightHandMode) {
                updateRightHandLayout();
            } else {
                updateLeftHandLayout();
            }
        }
    }

    @Override
    public void onPageSeek(int position) {
        if (currentPicture == null) {
            return;
        }
        try {
            // Maps the seek bar position through currentPictures to an index in the global list.
            // If the position is missing, or indexOf returns -1, the get throws; the catch prints
            // the trace and the redraw is skipped.
            imageIndex = ReadingImageInfo.INSTANCE.getPictureList().indexOf(currentPictures.get(position));
            currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
            // pageOffset is reset to 0 before the redraw.
            pageOffset = 0;
            updateReadProgressUi();
            onPageRedrawn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReadResume() {
        if(comicViews != null) {
            for (VerticalComicView v : comicViews) {
                // Refreshes all four pooled views, not just the current one.
                v.updateDisplay();
            }
        }
    }

    @Override
    public void saveChapterProgress(int index) {
        super.saveChapterProgress(index);
        // index must lie within the picture list, or the get below throws. The jump then opens the
        // chapter holding that picture at local index 0.
        imageIndex = index;
        currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
        jumpToChapter(chapterList.indexOf(chapterMap.get(currentPicture.getDetailId().getChapterId())), 0);
    }

    @Override
    public void onGuideDismissed() {
        super.onGuideDismissed();
    }

    @Override
    public void loadLastTopics() {
        // Runs only once the adapter exists and topics are enabled.
        if (adapter != null && showChapterTopic) {
            for (int i = 0; i < comicViews.size(); i++) {
                VerticalComicView view = comicViews.get(i);
                if (view != null && view.picture != null && view.picture.isTopicList() && view.picture.lastTopicInfo.isNotSet()
                        && !view.picture.lastTopicInfo.isLoading) {
                    // isLoading is set before the request, so later calls here or in
                    // instantiateItem do not request the same topic page again.
                    view.picture.lastTopicInfo.isLoading = true;
                    requestLastTopic(view.picture);
                }
            }
        }
    }

    /**
     * 话题数更新的广播，给对应章节话题页的话题数加一并刷新
     */
    private BroadcastReceiver chapterReceiver = new BroadcastReceiver() {
        // Adds one to the topic count of the view showing the broadcast chapter's topic page and
        // refreshes it. The break stops after the first match, so each broadcast adds at most one.
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (comicViews == null) {
                return;
            }
            String id = intent.getStringExtra("STR_MSG_CHAPTER_ID");

            for (VerticalComicView c : comicViews) {
                if (c != null) {
                    if (c.picture != null && c.picture.isTopicList()) {
                        if (c.picture.getDetailId().getChapterId().equals(id) && c.picture.lastTopicInfo != null) {
                            c.picture.lastTopicInfo.chapter_topic_num++;
                            c.refreshTopic();
                            ReportUtil.report(0, comic.title, comic.comic_id, null, null);
                            break;
                        }
                    }
                }
            }
        }
    };

    public ComicViewPager.PageTapListener scrollListener = new ComicViewPager.PageTapListener() {
        @Override
        public void onTapZone(int zone) {
            // Zones 0 and 2 step pages and zone 1 opens the menu. When the menu is visible, any of
            // these zones only hides it. The report codes are 18, 17 and 19 for zones 0, 1 and 2.
            switch (zone) {
                case 0:
                    if (isMenuVisible()) {
                        hideMenu();
                    } else {
                        // In right-hand mode zone 0 acts as volume up and zone 2 as volume down;
                        // left-hand mode swaps them.
                        if (isRightHandMode) {
                            onVolumeUp();
                        } else {
                            onVolumeDown();
                        }
                        reportReadAction(18);
                    }
                    break;
                case 1:
                    if (isMenuVisible()) {
                        hideMenu();
                    } else {
                        showMenu(false);
                        reportReadAction(17);
                    }
                    break;
                case 2:
                    if (isMenuVisible()) {
                        hideMenu();
                    } else {
                        if (isRightHandMode) {
                            onVolumeDown();
                        } else {
                            onVolumeUp();
                        }
                        reportReadAction(19);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onOverScrollLeft() {
            // The branches are tested in order and the first match wins. In RIMAN on the first
            // chapter the recommendation is shown; in NORMAL on the last chapter a toast appears;
            // otherwise the neighbouring chapter is preloaded with argument 1.
            if(scrollDirection.equals("READ_SCROLL_RIMAN") && isFirstChapter()) {
                registerShareEvents();
            } else if (scrollDirection.equals("READ_SCROLL_NORMAL") && isLastChapter()) {
                ToastHelper.showToast(VerticalReadingActivity.this, "已经是第一话了");
            } else if(scrollDirection.equals("READ_SCROLL_NORMAL") && !isLastChapter()) {
                preloadNextChapter(1);
            } else if(scrollDirection.equals("READ_SCROLL_RIMAN") && !isFirstChapter()) {
                preloadPreviousChapter(1);
            }

        }

        @Override
        public void onOverScrollRight() {
            // Mirror of onOverScrollLeft with the two modes swapped.
            if(scrollDirection.equals("READ_SCROLL_NORMAL") && isFirstChapter()) {
                registerShareEvents();
            } else if (scrollDirection.equals("READ_SCROLL_RIMAN") && isLastChapter()) {
                ToastHelper.showToast(VerticalReadingActivity.this, "已经是第一话了");
            } else if(scrollDirection.equals("READ_SCROLL_RIMAN") && !isLastChapter()) {
                preloadNextChapter(1);
            } else if(scrollDirection.equals("READ_SCROLL_NORMAL") && !isFirstChapter()) {
                preloadPreviousChapter(1);
            }
        }
    };

    private class PageListener implements ComicViewPager.PageChangeListener {
        private int lastDirection = 0; //1代表向后滑了一页，-1代表向前滑了一页，0代表位置未变

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixls) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {
            // Ignored until a valid scrollPosition exists, because the view lookups below take it
            // modulo the pool size.
            if (scrollPosition < 0) {
                return;
            }
            // The image cache is trimmed and the reading state refreshed on every state change,
            // before the state-specific work.
            ImageCacheManager.getInstance().getCache().trim();
            refreshReadingState();
            if (position == 0) {
                // For state 0, the current page starts playing and the images ahead are preloaded
                // if the network is up or the page is already loaded; otherwise a no-network toast
                // is shown.
                if (LoginManager.getInstance().isNetworkAvailable() || comicViews.get(scrollPosition % comicViews.size()).isLoaded()) {
                    initToastAnimations();
                    comicViews.get(scrollPosition % comicViews.size()).startPlay();
                } else {
                    ToastHelper.showToast(VerticalReadingActivity.this, R.string.no_network);
                }
            } else if (position == 2) {
                comicViews.get(scrollPosition % comicViews.size()).resume();
            } else if (position == 1) {
                // For state 1 the current view pauses, and a drag is tracked only while the menu
                // is hidden. State 2 resumes the view.
                comicViews.get(scrollPosition % comicViews.size()).pause();
                if (!isMenuVisible()) {
                    ActivityTracker.INSTANCE.onPageDrag(VerticalReadingActivity.this);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (ReadingImageInfo.INSTANCE.getPictureList() == null || ReadingImageInfo.INSTANCE.getPictureList().size() == 0 || (chapterStartIndex == -1 && chapterEndIndex == -1)) {
                return;
            }
            // pendingFirstRead makes startComicReading run only on the first accepted selection.
            if(!pendingFirstRead) {
                pendingFirstRead = true;
                startComicReading(currentChapterId);
            }
            if (currentChapter != null) {
                int directionOffset = 0;
                // The signed step in reading order. Example: in RIMAN with scrollPosition 1000,
                // selecting 999 gives +1, so imageIndex 5 becomes 6.
                if(scrollDirection.equals("READ_SCROLL_NORMAL")) {
                    directionOffset = position - scrollPosition;
                } else {
                    directionOffset = scrollPosition - position;
                }

                if(directionOffset > 0) {
                    lastDirection = 1;
                } else if(directionOffset < 0) {
                    lastDirection = -1;
                } else {
                    lastDirection = 0;
                }
                // scrollPosition is updated before unregisterShareEvents, because the swipe locks
                // are computed from the new position.
                scrollPosition = position;
                imageIndex += directionOffset;
                unregisterShareEvents();

                // The next chapter is preloaded with argument 2 when this is not the last chapter
                // and either imageIndex went negative or the step was backward. The previous
                // chapter is preloaded when this is not the first chapter and either imageIndex
                // passed the list size or the step was forward.
                if (!isLastChapter() && (imageIndex < 0 || lastDirection == -1)) {
                    preloadNextChapter(2);
                } else if (!isFirstChapter() &&(imageIndex > ReadingImageInfo.INSTANCE.getPictureList().size() ||lastDirection == 1)) {
                    preloadPreviousChapter(2);
                }
                // Every view is stopped and marked not current, so only the view at the new
                // position is resumed below.
                for (VerticalComicView view : comicViews) {
                    if (view != null) {
                        view.isCurrent = false;
                        view.stop();
                    }
                }
                if (imageIndex >= 0 && imageIndex < ReadingImageInfo.INSTANCE.getPictureList().size()) {
                    // A chapter change is detected by comparing the chapter id of the previous
                    // currentPicture with that of the new picture. Its id is added to
                    // visitedChapterIds only once.
                    boolean onPageChanged = currentPicture != null && !currentPicture.getDetailId().getChapterId().equals(ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex).getDetailId().getChapterId());
                    currentPicture = ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex);
                    if (onPageChanged) {
                        if (!visitedChapterIds.contains(currentPicture.getDetailId().getChapterId())) {
                            visitedChapterIds.add(currentPicture.getDetailId().getChapterId());
                        }
                        onPageChanged();
                    }
                    comicViews.get(scrollPosition % comicViews.size()).isCurrent = true;
                    comicViews.get(scrollPosition % comicViews.size()).resume();
                    comicViews.get(scrollPosition % comicViews.size()).updateDisplay();
                    // The report count rises only when the page has already loaded.
                    if (comicViews.get(scrollPosition % comicViews.size()).isLoaded()) {
                        increaseReportCounts();
                    }
                    updateReadProgressUi();
                }
            }
            refreshReadingState();
        }
    }

    /**
     * Gives the pager Integer.MAX_VALUE positions and binds each one to a pooled view, using the
     * picture that lies at the position's distance from scrollPosition.
     */
    public class MyAdapter extends PagerAdapter {


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pooled view is reset before binding, so a position outside the list shows an
            // empty view instead of stale content.
            VerticalComicView view = comicViews.get(position % comicViews.size());
            view.reset();
            int directionOffset = 0;
            if(scrollDirection.equals("READ_SCROLL_NORMAL")) {
                directionOffset = position - scrollPosition;
            } else {
                directionOffset = scrollPosition - position;
            }

            // Example: NORMAL mode, scrollPosition 1000, imageIndex 4, position 1001 binds picture
            // 5. In RIMAN mode the same position binds picture 3.
            if (chapterMap != null && imageIndex + directionOffset>= 0 && imageIndex + directionOffset < ReadingImageInfo.INSTANCE.getPictureList().size()) {
                view.setInitialization(
                        ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + directionOffset),
                        chapterMap.get(ReadingImageInfo.INSTANCE.getPictureList().get(imageIndex + directionOffset).getDetailId().getChapterId()),
                        scrollListener, comic.isShowDanmu(), isFirstChapter());
            }
            if (showChapterTopic) {
                // A topic page whose info is unset and not loading gets its request here, guarded
                // by the same isLoading flag as loadLastTopics.
                if (view.picture !=null && view.picture.isTopicList() && view.picture.lastTopicInfo.isNotSet() && !view.picture.lastTopicInfo.isLoading) {
                    view.picture.lastTopicInfo.isLoading = true;
                    requestLastTopic(view.picture);
                }
            }
            if (position == scrollPosition) {
                view.isCurrent = true;
            }
            // The same view object is reused across positions, so it is added only when it has no
            // parent or is flagged as detached, which avoids adding it twice.
            if (view.getParent() == null || !view.isAttached) {
                container.addView(view);
                view.isAttached = true;
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The flag is cleared and the view removed before release, so a later instantiateItem
            // re-adds it.
            VerticalComicView view = (VerticalComicView) object;
            if (view != null) {
                view.isAttached = false;
                container.removeView((View) object);
                view.release();
            }
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged destroy and re-create every live page,
            // which is how the notify calls rebind views after imageIndex or the list changes.
            return POSITION_NONE;
        }
    }
}
