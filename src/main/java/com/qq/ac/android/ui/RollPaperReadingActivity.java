/*
 * Shows a comic as one continuous vertical scroll: a ListView with a 150-pixel header row, one
 * screen-wide row per loaded picture, and a 150-pixel footer row. Pictures of neighbouring
 * chapters are added to the shared readingImageInfoList, either at the front or at the end.
 * refreshPage then rebinds the adapter and restores the row and pixel offset saved in currentPage
 * and current_offest. The scroll listener drives most state: it picks the current picture from
 * where rows cross mid-screen, tracks scrollY and scroll speed, and starts previous or next
 * chapter loads at the two ends. Taps, page buttons, danmu and bitmap capture act through the list
 * or through current_view, the row that shows the current picture.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.manager.ComicReadingDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.view.MyComicImageView;
import com.qq.ac.android.view.RollPaperComicListView;

import java.util.ArrayList;
import java.util.List;

public class RollPaperReadingActivity extends BaseReadingActivity {
    private RollPaperComicListView mList_Comic;
    /**
     * Row that shows currentImageInfo. getView sets it the first time such a row is bound, and
     * checkCurrentView updates it after a page change. getCurrentBitmap and addOneDanmu read it
     * and accept null.
     */
    private MyComicImageView        current_view;
    /**
     * Created on the first refreshPage call only; later refreshes just notify it, so initScrollY
     * also runs once.
     */
    private ComicAdapter            mAdapter;
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        super.onNewCreate(savedInstanceState);
        currentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_rollpaperreading, null);
        setContentView(currentView);
        initView();
    }

    @Override
    public void setView() {
        this.setSuperView();
        Log.i("ac.qq.com","setSuperView: >>>");
        mList_Comic = (RollPaperComicListView) findViewById(R.id.comic_list);
        mList_Comic.setOnScrollListener(scrollListener);
        mList_Comic.setSingleClickListenter(singleClickListenter);

        // For a strip comic, the toast is skipped when checkReadStateForLast returns 3 or 5.
        // mRel_setting replaces mIt_setting here, and the else branch does the reverse; both swaps
        // are guarded only by mIt_setting being non-null.
        if(comicBook != null && comicBook.getIs_strip() == 2){//说明是条漫，屏蔽设置按钮
            if(ComicBookUtil.checkReadStateForLast() != 3 && ComicBookUtil.checkReadStateForLast() != 5) {
                ToastUtil.showToast(R.string.strip_change_msg);
            }
            if(mIt_setting != null){
                mIt_setting.setVisibility(View.GONE);
                mRel_setting.setVisibility(View.VISIBLE);
            }
        }else{
            if(mIt_setting != null){
                mIt_setting.setVisibility(View.VISIBLE);
                mRel_setting.setVisibility(View.GONE);
            }
        }
        checkChapterAndRead();
    }
    /**
     * Scales a picture to the full screen width while keeping its aspect ratio: screenWidth /
     * (width / height). On a 1080-pixel-wide screen, an 800x1600 picture has ratio 0.5, so its row
     * is 2160 pixels tall. Null gives 0. Row layout, initScrollY and addPreChapterSetScrollY all
     * use this value, so they must stay consistent.
     */
    private int getHeightFromWidth(Picture imageInfo){
        if(imageInfo == null){
            return 0;
        };
        return (int)(DeviceManager.getInstance().getScreenWidth()/((float)imageInfo.width / (float)imageInfo.height));
    }

    @Override
    public void showLoadingAndHideComic() {
        super.showLoadingAndHideComic();
    }

    @Override
    public void showComicAndHideLoading() {
        super.showComicAndHideLoading();
    }

    @Override
    public boolean isComicShow() {
        return mList_Comic != null && mList_Comic.getVisibility() == View.VISIBLE ? true:false;
    }

    @Override
    public void clickScreenOrientation(){
        changeReadingState("READ_STATE_ROLL_HORIZONTAL");
    }

    @Override
    public void toPrePage(){
        // Moves half a screen height over 300 ms, whatever the picture heights are. toNextPage is
        // the same with a positive distance.
        mList_Comic.smoothScrollBy(-ScreenUtils.getScreenHeight()/2, 300);
    }

    @Override
    public void toNextPage(){
        mList_Comic.smoothScrollBy(ScreenUtils.getScreenHeight()/2, 300);
    }

    /**
     * Row layout: position 0 is the header, positions 1 to size are pictures at index position -
     * 1, and size + 1 is the footer. getItem and getItemId simply return the position.
     */
    private class ComicAdapter extends BaseAdapter{

        /**
         * Every row view this adapter has created; a view is added only when no convertView is
         * supplied. Used to find rows by picture URL and to send danmu and scroll-state changes to
         * all rows, including off-screen ones.
         */
        private List<MyComicImageView> view_list = new ArrayList<MyComicImageView>();

        @Override
        public int getCount() {
            // Two extra rows for the header and footer. With 10 pictures the count is 12 and the
            // footer is position 11.
            return readingImageInfoList.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyComicImageView comicImageView;
            if(convertView == null){
                comicImageView = new MyComicImageView(RollPaperReadingActivity.this);
                convertView = comicImageView;
                view_list.add(comicImageView);
            }else{
                comicImageView = (MyComicImageView)convertView;
            }
            // The position is stored on the view so the idle scroll handler can tell which rows
            // are visible.
            comicImageView.setPosition(position);
            // A picture row is rebound only when it doesn't already show the same image URL, so a
            // recycled row that still holds its picture is left as it is and nothing reloads.
            if(position > 0 && position < readingImageInfoList.size() + 1){
                final Picture info = readingImageInfoList.get(position - 1);
                if(comicImageView.imageInfo == null || !comicImageView.imageInfo.getImageUrl().equals(info.getImageUrl())){
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
                    params.width = DeviceManager.getInstance().getScreenWidth();
                    params.height = getHeightFromWidth(info);
                    comicImageView.setLayoutParams(params);
                    // After a previous chapter is prepended, every position shifts. Another
                    // existing row may then already hold this picture's bitmap. In that case the
                    // two rows swap data and bitmaps so neither has to reload; if the other row
                    // has no bitmap yet, the picture loads normally.
                    if(isRefreshTop){
                        boolean isAlreadySet = false;
                        for(MyComicImageView view:view_list){
                            if(view.imageInfo != null && view.imageInfo.getImageUrl().equals(info.getImageUrl())){
                                isAlreadySet = true;///如果已经从旧View中获取到了相同的bitmap，直接赋值就行了
                                Picture cache_info = view.imageInfo;
                                Bitmap cache_bitmap = view.getBitmap();
                                // The matched row takes this row's old picture and bitmap in
                                // exchange, so it keeps content for whatever position it now
                                // holds.
                                view.setData(comicImageView.imageInfo);
                                view.setImageBitmap(comicImageView.getBitmap());
                                if(cache_bitmap != null){
                                    comicImageView.setData(cache_info);
                                    comicImageView.setImageBitmap(cache_bitmap);
                                }else{
                                    comicImageView.showComic(true,info,comicBook.isShowDanmu(),speed);
                                }
                                break;
                            }
                        }
                        if(!isAlreadySet){//旧View中没有相同的图片，需要加载图片
                            comicImageView.showComic(true,info,comicBook.isShowDanmu(),speed);
                        }
                    }else{
                        comicImageView.showComic(true,info,comicBook.isShowDanmu(),speed);
                    }
                    // Set only while no current row is recorded; later changes of the current
                    // picture go through checkCurrentView.
                    if(current_view == null && info.getImageUrl().equals(currentImageInfo.getImageUrl())){
                        current_view = comicImageView;
                    }
                }
            }else{
                // Header and footer rows are 150 pixels high. initScrollY and alreadyAddPre use
                // the same 150 in their offset maths.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
                params.width = DeviceManager.getInstance().getScreenWidth();
                params.height = 150;
                comicImageView.setLayoutParams(params);
                // The header shows an end marker at the first chapter and a loading indicator
                // otherwise; the footer does the same for the last chapter.
                if(position == 0){
                    if(isCurrentFirstChapter()){
                        comicImageView.setNoparent();
                    }else{
                        comicImageView.showLoadingMore();
                    }
                }else if(position == readingImageInfoList.size()+1){
                    if(isCurrentLastChapter()){
                        comicImageView.setNoNext();
                    }else{
                        comicImageView.showLoadingMore();
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Takes the first row in view_list whose picture URL matches currentImageInfo. If no row
     * matches, current_view keeps its previous value.
     */
    private void checkCurrentView(){
        for(MyComicImageView view:mAdapter.view_list){
            if(view.imageInfo != null && view.imageInfo.getImageUrl().equals(currentImageInfo.getImageUrl())){
                current_view = view;
                break;
            }
        }
    }

    /**
     * Adds to scrollY, which is not reset here, the 150-pixel header plus the heights of all
     * pictures before readingImageInfoIndex; this gives the current picture's top. Example:
     * scrollY 0, index 2, earlier rows 2000 and 1500 tall gives 3650. A 1800-pixel current picture
     * then puts current_bottom at 5450.
     */
    private void initScrollY(){
        scrollY+=150;
        for(int i = 0;i<readingImageInfoIndex ;++i){
            scrollY+=getHeightFromWidth(readingImageInfoList.get(i));
        }
        current_top = scrollY;
        current_bottom = current_top + getHeightFromWidth(readingImageInfoList.get(readingImageInfoIndex));
    }

    /**
     * Pictures prepended above push every offset down by their total height, so that total is
     * added to scrollY.
     */
    private void addPreChapterSetScrollY(List<Picture> list){
        for(Picture info : list){
           scrollY+=getHeightFromWidth(info);
        }
    }

    /**
     * Reloads currentImageInfoList from readingChapterList using the current picture's chapter id.
     * Any exception, such as an index out of range, is caught and logged.
     */
    @Override
    public void refreshPage() {
        try{
            currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
            currentImageInfoList.clear();
            currentImageInfoList.addAll(readingChapterList.get(currentImageInfo.getDetailId().getChapterId()));
            if(mAdapter == null) {
                mAdapter = new ComicAdapter();
                mList_Comic.setAdapter(mAdapter);
                initScrollY();
            }

            // currentPage is an adapter position. Out-of-range values fall back to the current
            // picture's row, readingImageInfoIndex + 1, because the header takes row 0.
            if(currentPage < 0 || currentPage > readingImageInfoList.size()+2){
                currentPage = readingImageInfoIndex+1;
            }
            // Strip comics are joined without a gap; other comics get a 5-pixel divider.
            if(comicBook.getIs_strip() == 2){
                mList_Comic.setDividerHeight(0);
            }else{
                mList_Comic.setDividerHeight(5);
            }
            mAdapter.notifyDataSetChanged();
            // Restores the saved first row and its pixel offset, so the visible content stays in
            // place after rows are inserted.
            mList_Comic.setSelectionFromTop(currentPage,current_offest);
            changePageMsg();
            // isRefreshTop is cleared on a worker thread about 100 ms later. This keeps getView's
            // row-swap path active for the layout passes right after this refresh.
            if(isRefreshTop){
                ThreadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Thread.sleep(100);
                        }catch (Exception e){

                        }
                        isRefreshTop = false;
                    }
                });
            }
        }catch (Exception e){
            Log.e("ac.qq.com", "refreshPage failed", e);
        }
    }

    @Override
    public void JumpToPreChapter() {
        if(isCurrentFirstChapter()){
            ToastUtil.showToast(R.string.already_first);
            return;
        }
        final String preChapterId =chapterInfoList.get(currentChapterIndex+1).getId();
        List<Picture> prePicList = ComicChapterManager.getInstance().getLocalPictureList(comicBook.getId(), preChapterId);
        if(readingChapterList.containsKey(preChapterId) || prePicList != null){
            // A locally stored chapter not yet in the reading list is registered and its pictures
            // are prepended.
            if(!readingChapterList.containsKey(preChapterId) && prePicList != null){
                readingChapterList.put(preChapterId, prePicList);
                readingImageInfoList.addAll(0,prePicList);
            }
            prePicList = readingChapterList.get(preChapterId);
            if (prePicList != null) {//说明已经缓存了数据
                currentChapterId = preChapterId;
                currentChapter = chapterInfoMaps.get(currentChapterId);
                currentChapterIndex++;

                // readingImageInfoIndex - localIndex is where the current chapter starts;
                // subtracting the previous chapter's size gives its first picture. Example: start
                // 20 (index 23, local 3) and an 8-picture chapter gives 12. If the pictures were
                // just prepended and the current chapter started at 0, the index was not shifted.
                // The result is then negative, and the clamp turns it into 0, where the prepended
                // chapter begins.
                readingImageInfoIndex = (readingImageInfoIndex - currentImageInfo.getLocalIndex()) - prePicList.size();
                if(readingImageInfoIndex < 0){
                    readingImageInfoIndex = 0;
                }
                // The row is the index + 1 because of the header; offset 0 puts the chapter's
                // first picture at the top.
                currentPage = readingImageInfoIndex + 1;
                current_offest = 0;
            }
            refreshPage();
        }else{
            changeChapter(currentChapterIndex + 1, 0);
        }
    }

    @Override
    public void JumpToNextChange() {
        if(isCurrentLastChapter()){
            ToastUtil.showToast(R.string.already_last);
            return;
        }
        final String nextChapterId =chapterInfoList.get(currentChapterIndex-1).getId();
        List<Picture> nextPicList = ComicChapterManager.getInstance().getLocalPictureList(comicBook.getId(), nextChapterId);
        if(readingChapterList.containsKey(nextChapterId) || nextPicList != null){
            if(!readingChapterList.containsKey(nextChapterId) && nextPicList != null){
                readingChapterList.put(nextChapterId, nextPicList);
                readingImageInfoList.addAll(nextPicList);
            }
            currentChapterId = nextChapterId;
            currentChapter = chapterInfoMaps.get(currentChapterId);
            currentChapterIndex--;
            // Current chapter start plus the current chapter's size is where the next chapter's
            // pictures begin when they directly follow. Example: start 10 (index 13, local 3) with
            // 8 pictures gives 18.
            readingImageInfoIndex = (readingImageInfoIndex - currentImageInfo.getLocalIndex()) + currentImageInfoList.size();
            currentPage = readingImageInfoIndex + 1;
            current_offest = 0;
            refreshPage();
        }else{
            changeChapter(currentChapterIndex - 1, 0);
        }
    }

    /**
     * Called after list has been placed before the existing pictures. It shifts currentPage by the
     * list size so the same row stays selected, sets isRefreshTop for getView's swap path, and
     * grows scrollY by the added heights.
     */
    @Override
    public void alreadyAddPre(List<Picture> list) {
        ///插入前章图片后，刷新界面；插入方式为在首位置前插入，由于前章图片加上首张图片超过一屏，此时刷新到第一位置会有顶部遮挡
        if(currentPage == 0 && getHeightFromWidth(list.get(list.size() - 1)) > 150){
            // Example: the header is at the top (currentPage 0) with offset -50, and the last new
            // picture is 2000 tall. The offset becomes -(2000 - 150 + 50) = -1900. After the
            // shift, currentPage equals list.size(), the last new picture, whose bottom lands at
            // 100, where the header's bottom was.
            current_offest = -(getHeightFromWidth(list.get(list.size() - 1)) - 150 - current_offest);
        }
        isRefreshTop = true;
        currentPage += list.size();
        // The picture at row currentPage becomes current, at index currentPage - 1.
        readingImageInfoIndex = currentPage - 1;
        addPreChapterSetScrollY(list);
        refreshPage();
    }

    @Override
    public void alreadyAddNext(List<Picture> list) {
        refreshPage();
        if(list.size() <= 2 && currentChapterIndex-2 >= 0){//新加入的章节图片不超过两张，继续请求再后一章
            String nextChapterId =chapterInfoList.get(currentChapterIndex-2).getId();
            // The chapter two ahead is requested only if it isn't loaded yet and hasn't been
            // recorded as failed.
            if(!readingChapterList.containsKey(nextChapterId) && !error_chapter_id_list.contains(nextChapterId)){
                startChapterPictureListRequest(comicBook.getId(), nextChapterId);
            }
        }
        loadNextChapter();
    }


    /**
     * Warms the image loader cache for pictures 2 to 5 ahead of the current one, within list
     * bounds; for example, index 10 covers 12 to 15. Pictures already cached or downloaded are
     * skipped. The listener is empty because only the cache fill matters.
     */
    private void preLoadingPic() {
        ///预加载当前位置之后的几张图片
        for(int i = 2; i < 6 && readingImageInfoIndex + i >= 0 && readingImageInfoIndex + i < readingImageInfoList.size(); ++i){
            if (!ComicReadingDownloadManager.getInstance().isImageCachedOrDowloaded(readingImageInfoList.get(readingImageInfoIndex + i))) {
                getReadingImageLoader().get(readingImageInfoList.get(readingImageInfoIndex + i).getImageUrl(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    }
                });
            }
        }
    }


    private RollPaperComicListView.onRollScrollListener scrollListener = new RollPaperComicListView.onRollScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // While the list moves, every row pauses its danmu. When it settles, the handler
            // preloads ahead and redraws each row that has a picture and a position inside the
            // visible range, with speed 0.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                for(MyComicImageView image:mAdapter.view_list){
                    image.holdDanmu();
                }
            } else {
                preLoadingPic();
                int firsVisiableIndex = mList_Comic.getFirstVisiblePosition();
                int lastVisiableIndex = mList_Comic.getLastVisiblePosition();
                for(MyComicImageView image:mAdapter.view_list) {
                    if(image != null && image.imageInfo != null){
                        if(image.getPosition() >= firsVisiableIndex && image.getPosition() <= lastVisiableIndex){
                            image.showComic(true,image.imageInfo,comicBook.isShowDanmu(),0);
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // speed is visible rows per second, measured from the time between changes of the
            // first visible row; for example, 250 ms gives 4.0. getView passes it to showComic.
            if (previousFirstVisibleItem != firstVisibleItem) {
                long currTime = System.currentTimeMillis();
                long timeToScrollOneElement = currTime - previousEventTime;

                speed = ((double) 1 / timeToScrollOneElement)*1000;
                previousFirstVisibleItem = firstVisibleItem;
                previousEventTime = currTime;
            }
            // The isTopPurchaseShowed latch makes loadPreChapter fire once each time the header
            // comes into view. The failed-chapter list is cleared first so earlier failures are
            // retried. The latch resets once the header leaves, and isRollTop needs the header's
            // top exactly at screen y 0.
            if (view.getFirstVisiblePosition() == 0) {
                isRollTheFirstItem = true;
                if (!isTopPurchaseShowed) {
                    isTopPurchaseShowed = true;
                    error_chapter_id_list.clear();
                    loadPreChapter();
                }

                View v = view.getChildAt(0);
                if (v !=null) {
                    int[] locations = new int[2];
                    v.getLocationOnScreen(locations);
                    int y = locations[1];
                    if (y == 0) {
                        isRollTop = true;
                    } else {
                        isRollTop = false;
                    }
                }
            } else if (view.getFirstVisiblePosition() != 0) {

                isRollTheFirstItem = false;
                isRollTop = false;
                isTopPurchaseShowed = false;
            }

            // Mirror of the top handling for the footer. isRollBottomEnd needs the footer's bottom
            // to line up exactly with the screen bottom.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                isRollTheLastItem = true;
                if (!isBottomPurchaseShowed) {
                    isBottomPurchaseShowed = true;
                    error_chapter_id_list.clear();//到达底部清空失败列表
                    loadNextChapter();
                }

                View v = view.getChildAt(view.getChildCount() - 1);

                if (v != null) {
                    int[] locations = new int[2];
                    v.getLocationOnScreen(locations);
                    int y = locations[1];
                    if (ScreenUtils.getScreenHeight()-v.getHeight() == y) {
                        isRollBottomEnd = true;
                    } else {
                        isRollBottomEnd = false;
                    }
                }
            } else {
                isRollTheLastItem = false;
                isRollBottomEnd = false;
                isBottomPurchaseShowed = false;
            }

            if (mList_Comic.getChildAt(0) != null) {
                if(readingImageInfoList.size() == 0){
                    return;
                }
                // current_top is the current row's top in content coordinates; subtracting the
                // first child's on-screen top gives the scrolled distance.
                scrollY = current_top - mList_Comic.getChildAt(0).getTop();
                // currentPage still holds the previous first visible row. Each callback moves the
                // current_top/current_bottom window by one row height toward the new first row.
                if(firstVisibleItem > currentPage){//向下滑动
                    current_top = current_bottom;
                    current_bottom = current_top + mList_Comic.getChildAt(0).getHeight();
                }else if(firstVisibleItem < currentPage){
                    current_bottom = current_top;
                    current_top = current_top - mList_Comic.getChildAt(0).getHeight();
                }

                // Runs when the current index is behind the first visible row, that row's bottom
                // has risen above mid-screen, and the row is before the last picture and the
                // footer; the next picture then becomes current. Example: on a 1920-pixel screen,
                // top -1200 and height 2000 give a bottom at 800, which is below 960, so it
                // advances.
                if(firstVisibleItem < mAdapter.getCount() - 2 && readingImageInfoIndex < firstVisibleItem && mList_Comic.getChildAt(0).getHeight() + (mList_Comic.getChildAt(0).getTop()) < ScreenUtils.getScreenHeight()/2){
                    readingImageInfoIndex++;
                    if(readingImageInfoIndex > readingImageInfoList.size() -1){
                        readingImageInfoIndex = readingImageInfoList.size() -1;
                    }
                    checkChangeChapter();
                    currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
                    changePageMsg();
                    checkCurrentView();
                    pageChangeCountSave();
                    loadNextChapter();

                }else if(firstVisibleItem > 0 && readingImageInfoIndex == firstVisibleItem && mList_Comic.getChildAt(0).getHeight() + (mList_Comic.getChildAt(0).getTop()) > ScreenUtils.getScreenHeight()/2){
                    // Reached when the current picture is the second visible row (index equals the
                    // first row's position) and the first row's bottom is below mid-screen. The
                    // picture above becomes current, and the previous chapter may load.
                    readingImageInfoIndex--;
                    if(readingImageInfoIndex < 0){
                        readingImageInfoIndex = 0;
                    }
                    checkChangeChapter();
                    currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
                    changePageMsg();
                    checkCurrentView();
                    pageChangeCountSave();
                    loadPreChapter();

                }else if(Math.abs(firstVisibleItem - readingImageInfoIndex) > 1){
                    // The list moved more than one row since the last sync, so the index is reset
                    // to the first visible row's picture and clamped to the list.
                    readingImageInfoIndex = firstVisibleItem - 1;
                    if(readingImageInfoIndex < 0){
                        readingImageInfoIndex = 0;
                    }
                    if(readingImageInfoIndex > readingImageInfoList.size() -1){
                        readingImageInfoIndex = readingImageInfoList.size() -1;
                    }
                    checkChangeChapter();
                    currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
                    changePageMsg();
                    checkCurrentView();
                    pageChangeCountSave();
                }
                // Saves the first row and its top so refreshPage can pass them to
                // setSelectionFromTop.
                currentPage = firstVisibleItem;
                if(mList_Comic != null && mList_Comic.getChildAt(0) != null){
                    current_offest = mList_Comic.getChildAt(0).getTop();
                }else{
                    current_offest = 0;
                }
            }
        }

        @Override
        public void onScrollDownInLastItem() {
            if (isRollBottomEnd) {
                if (isCurrentLastChapter()) {
                    Intent intent = new Intent(RollPaperReadingActivity.this, ReadingLastRecommendActivity.class);
                    intent.putExtra("finish_type", 3);
                    intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
                    UIHelper.showActivityWithIntent(RollPaperReadingActivity.this, intent);
                    overridePendingTransition(R.anim.reading_out_to_top, R.anim.reading_in_from_bottom);
                } else {
                    error_chapter_id_list.clear();
                    loadNextChapter();
                }
            }
        }

        @Override
        public void onScrollUpInFirstItem() {
            if(isRollTop){
                error_chapter_id_list.clear();
                loadPreChapter();
            }
        }
    };

    /**
     * Each tap zone acts only when the menu is hidden and the comic is showing. It then reports
     * code 17, 18 or 19 to vertical_or_landscape_action; otherwise the tap just hides the menu.
     */
    private RollPaperComicListView.onSingleClickListenter singleClickListenter = new RollPaperComicListView.onSingleClickListenter() {
        @Override
        public void onMenu() {
            if (!isMenuShow() && isComicShow()) {
                showMenu();
                vertical_or_landscape_action(17);
            }else{
                hideMenu();
            }
        }

        @Override
        public void onUp() {
            if (!isMenuShow() && isComicShow()) {
                toPrePage();
                vertical_or_landscape_action(18);
            }else{
                hideMenu();
            }
        }

        @Override
        public void onDown() {
            if (!isMenuShow() && isComicShow()) {
                toNextPage();
                vertical_or_landscape_action(19);
            }else{
                hideMenu();
            }
        }
    };


    @Override
    public Bitmap getCurrentBitmap() {
        // Returns null until a row showing the current picture has been recorded.
        return current_view != null ? current_view.getBitmap() : null;
    }

    @Override
    public void openedDanmuAndShow() {
        // Covers every created row, recycled and off-screen ones included.
        for(MyComicImageView view:mAdapter.view_list){
            view.showDanmu();
        }
    }

    @Override
    public void addOneDanmu(DanmuInfo danmuInfo) {
        // Only the current row gets the new danmu, and only once a picture is bound to it.
        if(current_view != null && current_view.imageInfo != null){
            current_view.addDanmu(danmuInfo);
        }
    }

    @Override
    public void changeReadingStateShowGuide() {
        initViewStubForRollGuid();
        mView_Guide_Roll.setVisibility(View.VISIBLE);
    }
}
