/*
 * Runs a paged comic reader on a ComicViewPager whose adapter reports Integer.MAX_VALUE pages and
 * reuses four VerticalComicView instances, picked by pager position modulo four. Two cursors move
 * together: currentPage is the pager position and readingImageInfoIndex is the index into
 * readingImageInfoList, and the mapping between them is reversed between READ_SCROLL_LEFT and
 * READ_SCROLL_RIGHT. Page selections update both cursors, setBorder and checkBorder turn the list
 * ends into left_border/right_border and block swiping past them, and when scrolling stops the
 * listener calls loadNextChapter or loadPreChapter. Pictures from another chapter come back
 * through alreadyAddPre/alreadyAddNext and rebind the visible views, taps and seek-bar moves end
 * in toPrePage, toNextPage or refreshPage, and going past the last chapter opens
 * ReadingLastRecommendActivity.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.manager.ComicReadingDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.view.ComicViewPager;
import com.qq.ac.android.view.VerticalComicView;

import java.util.ArrayList;
import java.util.List;

public class VerticalReadingActivity extends BaseReadingActivity {

    public ComicViewPager mViewPager_Comic;
    private MyAdapter mViewPagerAdapter;
    private MyOnPageChangeListener onPageChangeListener;
    /**
     * Four reusable page views, indexed by position % 4. With one offscreen page on each side,
     * three are in use at once, and positions three apart, such as the page leaving on one side
     * and the page entering on the other in a single step, still map to different views.
     */
    private ArrayList<VerticalComicView> fragmentList = new ArrayList<VerticalComicView>();
    /**
     * Pager positions one step beyond the first and last picture of readingImageInfoList; they
     * stay -1 until setBorder runs.
     */
    private int left_border = -1;
    private int right_border = -1;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        super.onNewCreate(savedInstanceState);
        // The inflated root is kept in currentView because setView looks the pager up inside it
        // rather than through the activity.
        currentView = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_vertical_reading, null);
        setContentView(currentView);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the adapter cleared, toPrePage, toNextPage and refreshPage all return without doing
        // anything after destruction.
        mViewPagerAdapter = null;
    }

    @Override
    public void setView() {
        setSuperView();
        isRighthand = SharedPreferencesUtil.readBoolean("READ_IS_RIGHT_HAND", true);
        mViewPager_Comic = (ComicViewPager) currentView.findViewById(R.id.comicviewpager);
        fragmentList.clear();
        fragmentList.add(new VerticalComicView(this));
        fragmentList.add(new VerticalComicView(this));
        fragmentList.add(new VerticalComicView(this));
        fragmentList.add(new VerticalComicView(this));
        mViewPagerAdapter = new MyAdapter();
        onPageChangeListener = new MyOnPageChangeListener();
        // The adapter is attached before setCurrentItem so the jump to currentPage has items to
        // instantiate; the adapter reports POSITION_NONE for every item, so notifyDataSetChanged
        // rebuilds all live pages.
        mViewPager_Comic.setAdapter(mViewPagerAdapter);
        mViewPager_Comic.setOnRangeClickListenter(rangeClickListener);
        mViewPager_Comic.setIsRighthand(isRighthand);
        mViewPager_Comic.setOnPageChangeListener(onPageChangeListener);
        mViewPager_Comic.setOffscreenPageLimit(1);
        mViewPager_Comic.setCurrentItem(currentPage, false);
        mViewPagerAdapter.notifyDataSetChanged();
        // Returning false lets the pager still handle the touch as a swipe or tap; the listener
        // only closes an open menu first.
        mViewPager_Comic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isMenuShow()) {
                    hideMenu();
                }
                return false;
            }
        });
        mSeekBar_Progress.setOnSeekBarChangeListener(onVerticalPageChangeListener);
        // Runs last, after the pager, its listeners and the seek bar are all in place.
        checkChapterAndRead();
    }

    /**
     * Derives the border positions from the current position, the current index and the list size.
     * Example in READ_SCROLL_LEFT with currentPage 100, index 3 and 10 pictures: left_border = 96
     * and right_border = 107, so positions 97 to 106 hold indexes 0 to 9. In READ_SCROLL_RIGHT the
     * same values give left_border = 93 and right_border = 104, because the indexes grow toward
     * lower positions.
     */
    private void setBorder() {
        if (scroll_direction.equals("READ_SCROLL_LEFT")) {
            left_border = currentPage - readingImageInfoIndex - 1;
            right_border = currentPage + (readingImageInfoList.size() - readingImageInfoIndex);
        } else {
            left_border = currentPage - (readingImageInfoList.size() - readingImageInfoIndex);
            right_border = currentPage + readingImageInfoIndex + 1;
        }
    }

    /**
     * At or beyond a border, swiping further that way is turned off. When the current chapter is
     * the last one and the chapter list is complete, the side that leads past the end is turned
     * off one page earlier, already on the last picture, so that the next swipe reaches the
     * pager's can-not-scroll callbacks.
     */
    private void checkBorder() {
        if (currentPage <= left_border
                || (scroll_direction.equals("READ_SCROLL_RIGHT") && isCurrentLastChapter() && currentPage <= left_border + 1 && isChapterListComplete)) {
            mViewPager_Comic.setIsCanLeft(false);
            mViewPager_Comic.setIsCanRight(true);
        } else if (currentPage >= right_border
                || (scroll_direction.equals("READ_SCROLL_LEFT") && isCurrentLastChapter() && currentPage >= right_border - 1 && isChapterListComplete)) {
            mViewPager_Comic.setIsCanRight(false);
            mViewPager_Comic.setIsCanLeft(true);
        } else {
            mViewPager_Comic.setIsCanLeft(true);
            mViewPager_Comic.setIsCanRight(true);
        }
    }

    /**
     * Direction 1 only acts in READ_SCROLL_RIGHT and direction 2 only in READ_SCROLL_LEFT, and
     * only when the menu is hidden and the current chapter is the last one. The exit animation
     * follows the reading direction, and isChangingRemmend makes rangeClickListener ignore taps
     * while the recommend screen opens.
     */
    private void toRecommendActivity(int direction) {
        if (direction == 1 && scroll_direction.equals("READ_SCROLL_RIGHT")
                && !isMenuShow() && isCurrentLastChapter()) {
            Intent intent = new Intent(this, ReadingLastRecommendActivity.class);
            intent.putExtra("finish_type", 1);
            intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
            UIHelper.showActivityWithIntent(this, intent);
            overridePendingTransition(R.anim.reading_out_to_right, R.anim.reading_in_from_left);
            isChangingRemmend = true;
        } else if (direction == 2 && scroll_direction.equals("READ_SCROLL_LEFT")
                && !isMenuShow() && isCurrentLastChapter()) {
            Intent intent = new Intent(this, ReadingLastRecommendActivity.class);
            intent.putExtra("finish_type", 2);
            intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
            UIHelper.showActivityWithIntent(this, intent);
            overridePendingTransition(R.anim.reading_out_to_left, R.anim.reading_in_from_right);
            isChangingRemmend = true;
        }
    }

    public void showLoadingAndHideComic() {
        super.showLoadingAndHideComic();
    }

    public void showComicAndHideLoading() {
        super.showComicAndHideLoading();
    }

    /**
     * True only when the pager exists and is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isComicShow() {
        if (mViewPager_Comic != null && mViewPager_Comic.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public void clickScreenOrientation() {
        changeReadingState("READ_STATE_ROLL_HORIZONTAL");
    }

    /**
     * Previous means position - 1 in READ_SCROLL_LEFT and position + 1 in READ_SCROLL_RIGHT, and
     * each move needs the matching side to be unlocked. When that side is locked, the choice goes
     * to toRecommendActivity, which decides by itself whether anything opens.
     */
    public void toPrePage() {
        if (mViewPagerAdapter != null) {
            if (scroll_direction.equals("READ_SCROLL_LEFT") && currentPage > 0 && mViewPager_Comic.getIsCanLeft()) {
                mViewPager_Comic.setCurrentItem(currentPage - 1, true);
            } else if (scroll_direction.equals("READ_SCROLL_RIGHT") && currentPage < mViewPagerAdapter.getCount() - 1 && mViewPager_Comic.getIsCanRight()) {
                mViewPager_Comic.setCurrentItem(currentPage + 1, true);
            } else if ((scroll_direction.equals("READ_SCROLL_LEFT") && !mViewPager_Comic.getIsCanLeft())
                    || (scroll_direction.equals("READ_SCROLL_RIGHT") && !mViewPager_Comic.getIsCanRight())) {
                if (scroll_direction.equals("READ_SCROLL_LEFT")) {
                    toRecommendActivity(2);
                } else {
                    toRecommendActivity(1);
                }
            }
        }
    }

    /**
     * Mirror of toPrePage: next is position + 1 in READ_SCROLL_LEFT and position - 1 in
     * READ_SCROLL_RIGHT.
     */
    public void toNextPage() {
        if (mViewPagerAdapter != null) {
            if (scroll_direction.equals("READ_SCROLL_LEFT") && currentPage < mViewPagerAdapter.getCount() - 1 && mViewPager_Comic.getIsCanRight()) {
                mViewPager_Comic.setCurrentItem(currentPage + 1, true);
            } else if (scroll_direction.equals("READ_SCROLL_RIGHT") && currentPage > 0 && mViewPager_Comic.getIsCanLeft()) {
                mViewPager_Comic.setCurrentItem(currentPage - 1, true);
            } else if ((scroll_direction.equals("READ_SCROLL_LEFT") && !mViewPager_Comic.getIsCanRight())
                    || (scroll_direction.equals("READ_SCROLL_RIGHT") && !mViewPager_Comic.getIsCanLeft())) {
                if (scroll_direction.equals("READ_SCROLL_LEFT")) {
                    toRecommendActivity(2);
                } else {
                    toRecommendActivity(1);
                }
            }
        }
    }

    /**
     * Rebuilds the display around the current index without moving the pager. setBorder must run
     * first because setBitmapAfterAdd and checkBorder both compare positions against the new
     * borders. Passing true rebinds all three visible views.
     */
    public void refreshPage() {
        if (mViewPagerAdapter != null) {
            setBorder();
            setBitmapAfterAdd(true);
            checkBorder();
            changePageMsg();
            showComicAndHideLoading();
            if (scroll_direction.equals("READ_SCROLL_LEFT")) {
                mViewPager_Comic.setPageMargin(10);
            } else {
                mViewPager_Comic.setPageMargin(0);
            }
        }
    }

    /**
     * In chapterInfoList the earlier chapter sits at currentChapterIndex + 1 and the later one at
     * currentChapterIndex - 1; both jumps start at picture 0.
     */
    public void JumpToPreChapter() {
        if (!isCurrentFirstChapter()) {
            changeChapter(currentChapterIndex + 1, 0);
        } else {
            ToastUtil.showToast(R.string.already_first);
        }
    }

    public void JumpToNextChange() {
        if (!isCurrentLastChapter()) {
            changeChapter(currentChapterIndex - 1, 0);
        } else {
            ToastUtil.showToast(R.string.already_last);
        }
    }

    /**
     * Returns if the index is outside the list; otherwise it refreshes currentImageInfo. The
     * previous chapter's pictures go on the right side of the pager in READ_SCROLL_RIGHT and on
     * the left side otherwise.
     */
    public void alreadyAddPre(List<Picture> modelList) {
        if (readingImageInfoIndex < 0 || readingImageInfoIndex >= readingImageInfoList.size())
            return;
        currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
        // 请求上一话
        if (scroll_direction.equals("READ_SCROLL_RIGHT")) {
            addAfterCurrentList(modelList);
        } else {
            addBeforeCurrentList(modelList);
        }
    }

    /**
     * The next chapter's pictures go on the right side in READ_SCROLL_LEFT and on the left side in
     * READ_SCROLL_RIGHT, the mirror of alreadyAddPre.
     */
    public void alreadyAddNext(List<Picture> modelList) {
        if (readingImageInfoIndex < 0 || readingImageInfoIndex >= readingImageInfoList.size())
            return;
        currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
        // 请求下一话
        if (scroll_direction.equals("READ_SCROLL_LEFT")) {
            addAfterCurrentList(modelList);
        } else {
            addBeforeCurrentList(modelList);
        }
    }

    /**
     * Handles pictures that now lie at lower pager positions. If the current index falls inside
     * the span those modelList.size() pictures cover, which is the head of the list in
     * READ_SCROLL_LEFT and the tail in READ_SCROLL_RIGHT, chapter info is updated. Borders are
     * then recomputed, left swiping is unlocked again, and the neighbours are rebound with isAll
     * false.
     */
    private void addBeforeCurrentList(List<Picture> modelList) {
        if ((scroll_direction.equals("READ_SCROLL_LEFT") && readingImageInfoIndex < modelList.size())
                || (scroll_direction.equals("READ_SCROLL_RIGHT") && readingImageInfoIndex >= readingImageInfoList.size() - modelList.size())) {
            changeChapterMsg();
        }
        setBorder();
        mViewPager_Comic.setIsCanLeft(true);
        setBitmapAfterAdd(false);
        changePageMsg();
    }

    /**
     * Same steps as addBeforeCurrentList for pictures at higher pager positions, with the
     * directions swapped and right swiping unlocked.
     */
    private void addAfterCurrentList(List<Picture> modelList) {
        if ((scroll_direction.equals("READ_SCROLL_RIGHT") && readingImageInfoIndex < modelList.size())
                || (scroll_direction.equals("READ_SCROLL_LEFT") && readingImageInfoIndex >= readingImageInfoList.size() - modelList.size())) {
            changeChapterMsg();
        }
        setBorder();
        mViewPager_Comic.setIsCanRight(true);
        setBitmapAfterAdd(false);
        changePageMsg();
    }

    /**
     * Binds the current picture to the view at currentPage % 4 and its neighbours to the views on
     * either side. Example in READ_SCROLL_LEFT at position 101 and index 5: slot 1 gets picture 5,
     * slot 2 gets 6 and slot 0 gets 4. A neighbour with no picture becomes the no-next or
     * no-parent page, but only when it sits on the border and the chapter is the last or first
     * one.
     */
    private void setBitmapAfterAdd(boolean isAll) {
        if (readingImageInfoIndex >= 0 && readingImageInfoIndex <= readingImageInfoList.size() - 1) {
            fragmentList.get(currentPage % fragmentList.size()).setInitialization(readingImageInfoList.get(readingImageInfoIndex), rangeClickListener, comicBook.isShowDanmu(),isAll);
        }
        if (scroll_direction.equals("READ_SCROLL_LEFT")) {
            if (readingImageInfoIndex + 1 >= 0 && readingImageInfoIndex + 1 <= readingImageInfoList.size() - 1) {
                fragmentList.get((currentPage + 1) % fragmentList.size()).setInitialization(readingImageInfoList.get(readingImageInfoIndex + 1), rangeClickListener, comicBook.isShowDanmu(),isAll);
            } else if (currentPage + 1 == right_border && isCurrentLastChapter()) {
                fragmentList.get((currentPage + 1) % fragmentList.size()).setNoNext();
            }
            if (readingImageInfoIndex - 1 >= 0 && readingImageInfoIndex - 1 <= readingImageInfoList.size() - 1) {
                fragmentList.get((currentPage - 1) % fragmentList.size()).setInitialization(readingImageInfoList.get(readingImageInfoIndex - 1), rangeClickListener, comicBook.isShowDanmu(),isAll);
            } else if (currentPage - 1 == left_border && isCurrentFirstChapter()) {
                fragmentList.get((currentPage - 1) % fragmentList.size()).setNoparent();
            }
        } else {
            // In READ_SCROLL_RIGHT the pager runs against the list, so the next picture goes to
            // position - 1 and the previous one to position + 1.
            if (readingImageInfoIndex + 1 >= 0 && readingImageInfoIndex + 1 <= readingImageInfoList.size() - 1) {
                fragmentList.get((currentPage - 1) % fragmentList.size()).setInitialization(readingImageInfoList.get(readingImageInfoIndex + 1), rangeClickListener, comicBook.isShowDanmu(),isAll);
            } else if (currentPage - 1 == left_border && isCurrentLastChapter()) {
                fragmentList.get((currentPage - 1) % fragmentList.size()).setNoNext();
            }
            if (readingImageInfoIndex - 1 >= 0 && readingImageInfoIndex - 1 <= readingImageInfoList.size() - 1) {
                fragmentList.get((currentPage + 1) % fragmentList.size()).setInitialization(readingImageInfoList.get(readingImageInfoIndex - 1), rangeClickListener, comicBook.isShowDanmu(),isAll);
            } else if (currentPage + 1 == right_border && isCurrentFirstChapter()) {
                fragmentList.get((currentPage + 1) % fragmentList.size()).setNoparent();
            }
        }
    }

    public Bitmap getCurrentBitmap() {
        return fragmentList.get(currentPage % fragmentList.size()).getBitmap();
    }

    /**
     * Returns -1 when left swiping is locked, 1 when right swiping is locked and 0 otherwise; if
     * both are locked, -1 is returned.
     */
    public int checkIsTheFirstOrTheLast() {
        if (!mViewPager_Comic.getIsCanLeft()) {
            return -1;
        } else if (!mViewPager_Comic.getIsCanRight()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only runs when DeviceManager reports the SD card ready. It requests the pictures at index +
     * 2 to index + 4 that are neither cached nor downloaded; index + 1 is skipped because
     * setBitmapAfterAdd already binds it to a neighbour view. The offsets follow list order
     * whatever the scroll direction.
     */
    private void preLoadingPic() {
        if (DeviceManager.isSDCardReady()) {
            // stops at the first index outside the list
            for (int i = 2; i < 5 && readingImageInfoIndex + i >= 0
                    && readingImageInfoIndex + i < readingImageInfoList.size(); i++) {
                if (!ComicReadingDownloadManager.getInstance().isImageCachedOrDowloaded(readingImageInfoList.get(readingImageInfoIndex + i))) {
                    getReadingImageLoader().get(readingImageInfoList.get(readingImageInfoIndex + i).getImageUrl(), null);
                }
            }
        }
    }

    public void openedDanmuAndShow() {
        if(fragmentList.get(currentPage % fragmentList.size()) != null){
            fragmentList.get(currentPage % fragmentList.size()).showDanmu();
        }
    }

    public void addOneDanmu(DanmuInfo danmuInfo){
        if(fragmentList.get(currentPage % fragmentList.size()) != null){
            fragmentList.get(currentPage % fragmentList.size()).addDanmu(danmuInfo);
        }
    }

    /**
     * Only acts in the two vertical reading states. It passes the hand setting to the pager,
     * rebuilds all pages, shows the guide overlay and toast for that hand, and has each view
     * refresh its own side setting.
     */
    public void showHabitForRead() {
        if (change_reading_State.equals("READ_STATE_VERTICAL_NORMAL") || change_reading_State.equals("READ_STATE_VERTICAL_JAPAN")) {
            mViewPager_Comic.setIsRighthand(isRighthand);
            mViewPagerAdapter.notifyDataSetChanged();
            if (isRighthand) {
                initViewStubForRightGuid();
                mView_Guide_Right.setVisibility(View.VISIBLE);
                ToastUtil.showToast(R.string.state_right);
            } else {
                initViewStubForLeftGuid();
                mView_Guide_Left.setVisibility(View.VISIBLE);
                ToastUtil.showToast(R.string.state_left);
            }
            for (VerticalComicView fragment : fragmentList) {
                if (fragment != null) {
                    fragment.refreshIsRight();
                }
            }
        }
    }

    /**
     * The guide picture follows the scroll direction: right to left for READ_SCROLL_LEFT, left to
     * right otherwise.
     */
    public void changeReadingStateShowGuide() {
        initViewStubForRimanGuid();
        if (scroll_direction.equals("READ_SCROLL_LEFT")) {
            mIv_Riman_Guide.setImageResource(R.drawable.reading_guid_from_right_to_left);
        } else {
            mIv_Riman_Guide.setImageResource(R.drawable.reading_guid_from_left_to_right);
        }
        mView_Guide_Riman.setVisibility(View.VISIBLE);
    }

    private class MyOnPageChangeListener implements ComicViewPager.OnPageChangeListener {
        /**
         * Direction of the last selection in list order: 1 when the index grew, -1 when it shrank,
         * 0 when unchanged. onPageScrollStateChanged uses it to pick which chapter to load.
         */
        private int scroll_type = 0;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Turns the position change into an index change. Example: from position 100 to 101 the
         * index moves +1 in READ_SCROLL_LEFT and -1 in READ_SCROLL_RIGHT. Both cursors are updated
         * and the swipe locks are recomputed before the range check, so a step past either end of
         * the list still moves the cursors and leaves the chapter load to the idle scroll state.
         */
        @Override
        public void onPageSelected(int arg0) {
            if (readingImageInfoList == null || readingImageInfoList.size()==0 || currentChapter == null) {
                return;
            }
            int index_to_add = 0;
            if (scroll_direction.equals("READ_SCROLL_LEFT")) {
                index_to_add = arg0 - currentPage;
            } else {
                index_to_add = currentPage - arg0;
            }
            if (index_to_add > 0) {
                scroll_type = 1;
            } else if (index_to_add < 0) {
                scroll_type = -1;
            } else {
                scroll_type = 0;
            }
            currentPage = arg0;
            readingImageInfoIndex += index_to_add;
            checkBorder();
            // Every view stops being the shown page and pauses its danmu before the new current
            // view is chosen, so only one view plays danmu.
            for(VerticalComicView fragment : fragmentList){
                if(fragment !=null){
                    fragment.isNowShowPic = false ;
                    fragment.pauseDanmu();
                }
            }
            if (readingImageInfoIndex < 0 || readingImageInfoIndex > (readingImageInfoList.size() - 1)) {
                return;
            }
            checkChangeChapter();
            currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
            fragmentList.get(currentPage % fragmentList.size()).isNowShowPic = true;
            fragmentList.get(currentPage % fragmentList.size()).continueDanmu();
            // Only counts the page change when the new current view reports that it is actually
            // showing.
            if(fragmentList.get(currentPage % fragmentList.size()).checkIsShow()){
                pageChangeCountSave();
            }
            changePageMsg();
        }

        /**
         * Offline, if the current view has nothing shown, it only toasts and returns, so no
         * chapter load, preload or danmu change happens.
         */
        @Override
        public void onPageScrollStateChanged(int i) {
            if (currentPage < 0) {
                return;
            }
            if (!NetWorkManager.getInstance().isNetworkAvailable()){
                if(!fragmentList.get(currentPage % fragmentList.size()).checkIsShow()) {
                    ToastUtil.showToast(R.string.no_network);
                    return;
                }
            }
            switch (i) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Moving forward, or an index past the end, calls loadNextChapter after every
                    // forward move, not only at the end, and clears error_chapter_id_list only
                    // once the index is past the end. A backward move or a negative index calls
                    // loadPreChapter. With scroll_type 0 and the index inside the list, neither is
                    // called.
                    if (readingImageInfoIndex >= 0 && scroll_type != -1) {
                        if (readingImageInfoIndex > readingImageInfoList.size() - 1
                                || scroll_type == 1) {
                            if (readingImageInfoIndex > readingImageInfoList.size() - 1) {
                                //当到了最后一话 清除异常章节信息
                                error_chapter_id_list.clear();
                            }
                            loadNextChapter();
                        }
                    } else {
                        if (readingImageInfoIndex < 0) {
                            //当到了第一话 清除异常章节信息
                            error_chapter_id_list.clear();
                        }
                        loadPreChapter();
                    }
                    preLoadingPic();
                    fragmentList.get(currentPage % fragmentList.size()).showDanmu();
                    break;
                // Danmu is held while the user drags and resumes once the pager settles or stops.
                case ViewPager.SCROLL_STATE_SETTLING:
                    fragmentList.get(currentPage % fragmentList.size()).continueDanmu();
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    fragmentList.get(currentPage % fragmentList.size()).holdDanmu();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Reports Integer.MAX_VALUE pages so the pager can move in both directions from a large
     * starting position. Pages are only the four shared views, and content is chosen from the
     * cursors each time a position is instantiated.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and re-instantiate all live
            // pages, which setView and showHabitForRead rely on to rebind content.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final VerticalComicView fragment = fragmentList.get(position
                    % fragmentList.size());
            // Uses the same position-to-index offset as onPageSelected, measured from the current
            // page.
            int index_to_add = 0;
            if (scroll_direction.equals("READ_SCROLL_LEFT")) {
                index_to_add = position - currentPage;
            } else {
                index_to_add = currentPage - position;
            }
            // The border before the first picture shows the no-parent page when the chapter is the
            // first one; the border after the last picture shows an end page when the chapter is
            // the last one. Other positions get a picture only when the computed index is inside
            // the list, and otherwise keep what the view held before.
            if (((position == left_border && scroll_direction.equals("READ_SCROLL_LEFT")) ||
                    (position == right_border && scroll_direction.equals("READ_SCROLL_RIGHT")))
                    && isCurrentFirstChapter()) {
                fragment.setNoparent();
            } else if (((position == left_border && scroll_direction.equals("READ_SCROLL_RIGHT")) ||
                    (position == right_border && scroll_direction.equals("READ_SCROLL_LEFT")))
                    && isCurrentLastChapter()) {
                if (!NetWorkManager.getInstance().isNetworkAvailable() && !isCurrentLastChapter()) {
                    //第二章 没有网络链接 看是否有缓存文件
                    String nextChapterId = chapterInfoList.get(currentChapterIndex - 1).getId();
                    List<Picture> nextChapterPictureList = ComicChapterManager.getInstance().getLocalPictureList(comicBook.getId(),nextChapterId);
                    if (nextChapterPictureList == null){
                        fragment.setNoNextNoNetWork();
                    }
                } else {
                    fragment.setNoNext();
                }
            } else if (readingImageInfoIndex + index_to_add >= 0
                    && readingImageInfoIndex + index_to_add < readingImageInfoList.size()) {
                fragment.setInitialization(readingImageInfoList.get(readingImageInfoIndex + index_to_add), rangeClickListener, comicBook.isShowDanmu());
            }
            if (position == currentPage) {
                fragment.isNowShowPic = true;
            }
            // A view can still have a parent if it was not removed, so isAdd tracks whether this
            // adapter has added it, and it is added only when it has no parent or the flag is
            // cleared.
            if (fragment.getParent() == null) {
                container.addView(fragment);
                fragment.isAdd = true;
            } else if (!fragment.isAdd) {
                container.addView(fragment);
                fragment.isAdd = true;
            }
            return fragment;
        }

        /**
         * Clears isAdd before removing the view so the next instantiateItem for the same slot adds
         * it again, then lets the view release its own resources.
         */
        @Override
        public void destroyItem(final ViewGroup container, int position, Object object) {
            VerticalComicView fragment = (VerticalComicView) object;
            fragment.isAdd = false;
            container.removeView((View) object);
            if (fragment != null) {
                fragment.onDestroyView();
            }
        }

    }

    public SeekBar.OnSeekBarChangeListener onVerticalPageChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Only reacts to user moves. The progress is compared with the local index of the current
        // picture and the cursor moves by the same amount in the list. Example: local index 4 and
        // progress 9 move the cursor +5. Moves that leave the list are ignored, and refreshPage
        // rebinds the views around the unchanged pager position.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (currentImageInfo == null || readingImageInfoList == null) {
                    return;
                }
                int index_to_add = progress - currentImageInfo.getLocalIndex();
                if (readingImageInfoIndex + index_to_add >= 0
                        && readingImageInfoIndex + index_to_add <= readingImageInfoList.size() - 1) {
                    readingImageInfoIndex += index_to_add;
                    currentImageInfo = readingImageInfoList.get(readingImageInfoIndex);
                    refreshPage();
                }
            }
        }
    };
    public ComicViewPager.OnRangeClickListener rangeClickListener = new ComicViewPager.OnRangeClickListener() {

        // Does nothing while the recommend screen is opening. Type 0 goes to the previous page,
        // type 2 to the next and type 1 toggles the menu; when the menu is open, types 0 and 2
        // only hide it.
        @Override
        public void theRangeType(int type) {
            if(isChangingRemmend){
                return;
            }
            switch (type) {
                case 0:
                    if (!isMenuShow()) {
                        toPrePage();
                        vertical_or_landscape_action(18);
                    } else {
                        hideMenu();
                    }
                    break;
                case 2:
                    if (!isMenuShow()) {
                        toNextPage();
                        vertical_or_landscape_action(19);
                    } else {
                        hideMenu();
                    }
                    break;
                case 1:
                    if (isMenuShow()) {
                        hideMenu();
                    } else {
                        showMenu();
                        vertical_or_landscape_action(17);
                    }
                    break;
            }
        }

        @Override
        public void canNotLeftStillLeft() {
            toRecommendActivity(1);
        }

        @Override
        public void canNotRightStillRight() {
            toRecommendActivity(2);
        }

    };

}
