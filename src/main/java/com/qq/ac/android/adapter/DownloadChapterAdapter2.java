/*
 * Shows a comic's chapters as rows of three cells, so the user can pick which chapters to
 * download, and tracks that choice. Each cell is drawn from whether its chapter id is in the
 * downloaded list, the downloading list or neither. Only cells in the last group can be clicked,
 * and a click toggles the chapter's selection. The selected, auth, vip and limit-free id lists are
 * changed together by toggleChapter, selectAll, clearSelection and the prepareSelection helpers,
 * and the hosting activity reads their counts through the getters. The overridden
 * notifyDataSetChanged reloads history and both download lists from the database before every
 * redraw. setChapters must run before getView or any selection method, because chapters starts
 * null.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.view.activity.DownloadChapterSelectActivity;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadChapterAdapter2 extends BaseAdapter {
    private DownloadChapterSelectActivity activity;

    private String comicId;
    private History history;

    /**
     * This list and downloadingIds are replaced on each notifyDataSetChanged, so they show the
     * database as of the last refresh.
     */
    private List<String> downloadedIds; // 全部的已下载话id列表
    private List<String> downloadingIds; // 全部的当前正在下载的话id列表
    /**
     * Set from outside the adapter. Only the cell whose chapter id equals this value gets the
     * moving icon; other queued chapters show a still icon.
     */
    public String downloadingChapterId; // 当前正在下载的话id，只有一个

    private List<Chapter> chapters; // 全部漫画话数据

    /**
     * authIds, vipIds and limitFreeIds are only filled in the same steps that add an id here, so
     * under these methods they hold part of the selected ids.
     */
    private List<String> selectedIds = new ArrayList<>(); // 被选中的话id列表，包括要购买的
    private List<String> authIds = new ArrayList<>(); // 需要购买的的话id列表
    private List<String> vipIds = new ArrayList<>(); // 付费的话id列表

    private List<String> limitFreeIds = new ArrayList<>(); // 限免的章节idlist
    /**
     * Set only by selectFromReadPosition; in every other case it stays at its default of 0.
     */
    private int readIndex;

    /**
     * Clears only authIds, so getAuthCount drops to 0 while the same chapters stay selected and
     * getSelectedCount does not change.
     */
    public void clearAuthIds(){
        authIds.clear();
    }

    public DownloadChapterAdapter2(DownloadChapterSelectActivity activity, String comicId) {
        this.activity = activity;
        this.comicId = comicId;
        // history is null when the comic has no read record; hasHistory and prepareSelection
        // branch on that.
        history = ComicHistoryFacade.getHistory(ParseHelper.Companion.parseId(this.comicId));
        downloadedIds = DownloadDbFacade.getFinishedChapterIds(this.comicId);
        downloadingIds = DownloadDbFacade.getUnfinishedChapterIds(this.comicId);
    }

    @Override
    public int getCount() {
        if (chapters == null || chapters.size() == 0) {
            return 0;
        }
        // 每行显示三话
        return (chapters.size() + 2) / 3;
    }

    @Override
    public Object getItem(int i) {
        return chapters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row keeps its holder in the tag. The three included cell layouts share the
        // same child ids, so each lookup is scoped to its own cell view.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_download_chapter_list_item, viewGroup, false);
            holder = new ViewHolder();

            holder.firstItem = view.findViewById(ViewIds.item_first);
            holder.firstContainer = (RelativeLayout) holder.firstItem.findViewById(ViewIds.item_container);
            holder.firstSeqButton = (ThemeButton2) holder.firstItem.findViewById(ViewIds.seq);
            holder.firstTips = (ThemeTextView) holder.firstItem.findViewById(ViewIds.tips);
            holder.firstStateIcon = (ThemeImageView) holder.firstItem.findViewById(ViewIds.state_icon);

            holder.secondItem = view.findViewById(ViewIds.item_second);
            holder.secondContainer = (RelativeLayout) holder.secondItem.findViewById(ViewIds.item_container);
            holder.secondSeqButton = (ThemeButton2) holder.secondItem.findViewById(ViewIds.seq);
            holder.secondTips = (ThemeTextView) holder.secondItem.findViewById(ViewIds.tips);
            holder.secondStateIcon = (ThemeImageView) holder.secondItem.findViewById(ViewIds.state_icon);

            holder.thirdItem = view.findViewById(ViewIds.item_third);
            holder.thirdContainer = (RelativeLayout) holder.thirdItem.findViewById(ViewIds.item_container);
            holder.thirdSeqButton = (ThemeButton2) holder.thirdItem.findViewById(ViewIds.seq);
            holder.thirdTips = (ThemeTextView) holder.thirdItem.findViewById(ViewIds.tips);
            holder.thirdStateIcon = (ThemeImageView) holder.thirdItem.findViewById(ViewIds.state_icon);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Row p covers chapter indexes 3p, 3p+1 and 3p+2, e.g. row 2 shows chapters 6, 7 and 8.
        final int firstIndex = position * 3;
        if (firstIndex < chapters.size()) {
            Chapter chapter = chapters.get(firstIndex);
            if (chapter != null) {
                holder.firstItem.setVisibility(View.VISIBLE);
                bindItem(chapter, holder.firstContainer, holder.firstSeqButton, holder.firstTips, holder.firstStateIcon);
            }
            // The cell view's tag holds its chapter index in chapters.
            holder.firstItem.setTag(firstIndex);
        } else {
            // For positions below getCount the first index is always in range. The other two cells
            // use INVISIBLE so they keep their space, which keeps a short last row lined up with
            // the columns above.
            holder.firstItem.setVisibility(View.GONE);
        }

        final int secondIndex = firstIndex + 1;
        if (secondIndex < chapters.size()) {
            Chapter chapter = chapters.get(secondIndex);
            if (chapter != null) {
                holder.secondItem.setVisibility(View.VISIBLE);
                bindItem(chapter, holder.secondContainer, holder.secondSeqButton, holder.secondTips,
                        holder.secondStateIcon);
            }
            holder.secondItem.setTag(secondIndex);
        } else {
            holder.secondItem.setVisibility(View.INVISIBLE);
        }

        final int thirdIndex = firstIndex + 2;
        if (thirdIndex < chapters.size()) {
            Chapter chapter = chapters.get(thirdIndex);
            if (chapter != null) {
                holder.thirdItem.setVisibility(View.VISIBLE);
                bindItem(chapter, holder.thirdContainer, holder.thirdSeqButton, holder.thirdTips,
                        holder.thirdStateIcon);
            }
            holder.thirdItem.setTag(thirdIndex);
        } else {
            holder.thirdItem.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    private void bindItem(final Chapter chapter, RelativeLayout itemContainer,
            ThemeButton2 seqButton, ThemeTextView tips, ImageView stateIcon) {
        seqButton.setText(String.valueOf(chapter.getSeq_no()));
        seqButton.setStrokeWidth(0);
        // Outlines the cell whose seq number equals the history's read number; every other cell
        // gets the plain background, because recycled containers keep their last background.
        if (history != null && history.getReadNo() == chapter.getSeq_no()) {
            itemContainer
                    .setBackgroundResource(DrawableRes2.shape_rectangle_solid_white_stroke_orange);
        } else {
            itemContainer
                    .setBackgroundResource(DrawableRes2.shape_rectangle_solid_white_stroke_none);
        }
        // The downloaded check runs first, so an id found in both lists is drawn as downloaded.
        if (downloadedIds.contains(chapter.getId())) {
            // 已下载
            bindDownloadedItem(chapter, itemContainer, seqButton, tips, stateIcon);
        } else if (downloadingIds.contains(chapter.getId())) {
            // 正在下载或等待下载
            bindDownloadingItem(chapter, itemContainer, seqButton, tips, stateIcon);
        } else {
            // 可下载（未下载）
            bindUnavailableItem(chapter, itemContainer, seqButton, tips, stateIcon);
        }
    }

    // 已下载
    private void bindDownloadedItem(final Chapter chapter, RelativeLayout itemContainer,
            ThemeButton2 seqButton,
            ThemeTextView tips, ImageView stateIcon) {
        stateIcon.clearAnimation();
        stateIcon.setImageResource(DrawableRes2.icon_done);
        stateIcon.setVisibility(View.VISIBLE);

        seqButton.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_7());
        seqButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_8());
        seqButton.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_NONE());
        seqButton.refresh();

        // Views are recycled, so the toggle listener left by a selectable chapter must be removed
        // here or the finished cell would stay clickable.
        itemContainer.setOnClickListener(null);

        bindPurchaseTag(chapter, tips);
    }

    // 正在下载或等待下载
    private void bindDownloadingItem(final Chapter chapter, RelativeLayout itemContainer,
            ThemeButton2 seqButton,
            ThemeTextView tips, ImageView stateIcon) {
        stateIcon.setVisibility(View.VISIBLE);
        if (chapter.getId().equals(downloadingChapterId)) {
            stateIcon.setImageResource(DrawableRes2.icon_donwloading);
            // Checking for a running animation keeps each refresh from restarting it. The
            // animation moves the icon vertically from -50 to 50 over 1300 ms and repeats forever.
            if (stateIcon.getAnimation() == null) {
                Animation spinAnim = new TranslateAnimation(0, 0, -50, 50);
                spinAnim.setDuration(1300);
                spinAnim.setRepeatCount(Animation.INFINITE);
                stateIcon.startAnimation(spinAnim);
            }
        } else {
            // A recycled icon may still carry the animation started for another chapter.
            stateIcon.clearAnimation();
            stateIcon.setImageResource(DrawableRes2.icon_donwloading);
        }

        seqButton.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_7());
        seqButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_8());
        seqButton.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_NONE());
        seqButton.refresh();

        itemContainer.setOnClickListener(null);

        bindPurchaseTag(chapter, tips);
    }

    // 未下载，可点击选择
    private void bindUnavailableItem(final Chapter chapter, RelativeLayout itemContainer,
            ThemeButton2 seqButton,
            ThemeTextView tips, ImageView stateIcon) {
        stateIcon.clearAnimation();
        stateIcon.setVisibility(View.GONE);

        // Order matters: bindBuyTag runs after the selection styling, and its VIP branch sets text
        // type 9 even on a selected cell.
        bindSelectionState(chapter, seqButton, tips);
        bindBuyTag(chapter, tips);

        itemContainer.setOnClickListener(view -> toggleChapter(chapter, view));
    }

    private void bindSelectionState(Chapter chapter, ThemeButton2 seqButton, ThemeTextView tips) {
        if (selectedIds.contains(chapter.getId())) {
            seqButton.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_1());
            seqButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_7());
            seqButton.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_BORDERED());
            seqButton.refresh();

            // Type 7 marks a selected cell's tip, while unselected cells get type 9 below.
            tips.setTextType(7);
            return;
        }

        seqButton.setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_7());
        seqButton.setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_8());
        seqButton.setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_NONE());
        seqButton.refresh();

        tips.setTextType(9);
    }

    private void bindBuyTag(Chapter chapter, ThemeTextView tips) {
        // Checks buyType 3 or 6 first, so those chapters get the VIP tag whatever their
        // downloadAuthState. Otherwise, state 1 with buyType 0 shows the coupon tag, state 1 with
        // any other buyType hides the tip, and state 2 with buyType 1 shows the borrowed tag.
        if (chapter.buyType == 3 || chapter.buyType == 6) {
            tips.setText("V会员");
            tips.setVisibility(View.VISIBLE);
            tips.setTextType(9);
        } else if (chapter.downloadAuthState == 1) {
            if (chapter.buyType == 0) {
                tips.setText("用券");
                tips.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
            }
        } else if (chapter.downloadAuthState == 2 && chapter.buyType == 1) {
            tips.setText("已借");
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike bindBuyTag, this ignores downloadAuthState and only looks at buyType.
     */
    private void bindPurchaseTag(Chapter chapter, ThemeTextView tips) {
        if (chapter.buyType == 3 || chapter.buyType == 6) {
            tips.setText("V会员");
            tips.setVisibility(View.VISIBLE);
            tips.setTextType(9);
        } else if (chapter.buyType == 1) {
            tips.setText("已借");
            tips.setVisibility(View.VISIBLE);
            tips.setTextType(9);
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps and reverses the caller's list in place, so the caller sees the new order too.
     */
    public void setChapters(String comicId, List<Chapter> chapters) {
        this.chapters = chapters;
        Collections.reverse(this.chapters);
        notifyDataSetChanged();
    }

    /**
     * Selection is kept by id, so reversing the order leaves all selection lists valid.
     */
    public void reverseChapters() {
        Collections.reverse(chapters);
        notifyDataSetChanged();
    }

    /**
     * Clears all four lists first, so repeated calls never leave duplicate ids.
     */
    public void selectAll() {
        selectedIds.clear();
        authIds.clear();
        vipIds.clear();
        limitFreeIds.clear();

        for (Chapter chapter : chapters) {
            // Chapters that are downloaded or downloading are never selected.
            if (isUnavailable(chapter)) {
                continue;
            }
            selectedIds.add(chapter.getId());
            recordAuthChapter(chapter);
            if (chapter.limitFreeState == 2) {
                limitFreeIds.add(chapter.getId());
            }
        }
        notifyDataSetChanged();
    }

    private boolean isUnavailable(Chapter chapter) {
        return downloadingIds.contains(chapter.getId())
                || downloadedIds.contains(chapter.getId());
    }

    public void clearSelection() {
        selectedIds.clear();
        authIds.clear();
        vipIds.clear();
        limitFreeIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Setting downloadAuthState 2 and buyType 2 makes recordAuthChapter skip these chapters later
     * and makes bindBuyTag hide their tip. The refresh runs even when either list is null.
     */
    public void markPurchased(List<String> userAuthIds) {
        if (userAuthIds != null && chapters != null) {
            for (Chapter chapter : chapters) {
                if (userAuthIds.contains(chapter.getId())) {
                    chapter.downloadAuthState = 2;
                    chapter.buyType = 2;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The remove branch uses the same conditions as recordAuthChapter, so an id taken from
     * selectedIds also leaves the list it was recorded in.
     */
    private void toggleChapter(Chapter chapter, View view) {
        if (!selectedIds.contains(chapter.getId())) {
            selectedIds.add(chapter.getId());
            recordAuthChapter(chapter);
            if (chapter.limitFreeState == 2) {
                limitFreeIds.add(chapter.getId());
            }
        } else {
            selectedIds.remove(chapter.getId());
            if (chapter.downloadAuthState == 1) {
                if (chapter.buyType == 0) {
                    authIds.remove(chapter.getId());
                } else if (chapter.buyType == 3 || chapter.buyType == 6) {
                    vipIds.remove(chapter.getId());
                }
            }
            if (chapter.limitFreeState == 2) {
                limitFreeIds.remove(chapter.getId());
            }
        }
        notifyDataSetChanged();
        // Called after the refresh, so the activity reads counts that include this toggle.
        activity.updateSelectionInfo();
        activity.hideAutoSelectContainer();
    }

    /**
     * Coupon chapters (state 1, buyType 0) go to authIds and VIP ones (state 1, buyType 3 or 6) go
     * to vipIds; all other chapters are not recorded.
     */
    private void recordAuthChapter(Chapter chapter) {
        if (chapter.downloadAuthState == 1) {
            if (chapter.buyType == 0) {
                authIds.add(chapter.getId());
            } else if (chapter.buyType == 3 || chapter.buyType == 6) {
                vipIds.add(chapter.getId());
            }
        }
    }

    public int getReadIndex() {
        return readIndex;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<String> getAuthIds() {
        return authIds;
    }

    public int getChapterCount() {
        if (chapters == null || chapters.isEmpty()) {
            return 0;
        }
        return chapters.size();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * Collects in the current list order, then sorts by Chapter's natural order, so the result
     * does not depend on reverseChapters.
     */
    public List<Chapter> getSelectedChapters() {
        List<Chapter> res = new ArrayList<>();
        for (Chapter chapter : chapters) {
            if (selectedIds.contains(chapter.getId())) {
                res.add(chapter);
            }
        }
        Collections.sort(res);
        return res;
    }

    /**
     * Adds up the size field of each selected chapter into a long.
     */
    public long getSelectedSize() {
        long selectedSize = 0;
        for (Chapter chapter : chapters) {
            if (selectedIds.contains(chapter.getId())) {
                selectedSize += chapter.size;
            }
        }
        return selectedSize;
    }

    public boolean hasAuthChapters() {
        return getAuthCount() != 0;
    }

    public int getAuthCount() {
        return authIds.size();
    }

    public boolean hasVipChapters() {
        return getVipCount() != 0;
    }

    public int getLimitFreeCount() {
        return limitFreeIds.size();
    }

    public int getVipCount() {
        return vipIds.size();
    }

    public boolean hasHistory() {
        return history != null;
    }

    /**
     * Returns true for an empty list; otherwise it returns true only if each chapter is selected,
     * downloaded or downloading.
     */
    public boolean isAllSelectedOrDownloaded() {
        for (Chapter chapter : getChapters()) {
            if (!selectedIds.contains(chapter.chapterId)
                    && !downloadedIds.contains(chapter.chapterId)
                    && !downloadingIds.contains(chapter.chapterId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty list or when every chapter is already downloaded or downloading.
     */
    public boolean hasSelectableChapters() {
        for (Chapter chapter : getChapters()) {
            if (!(downloadingIds.contains(chapter.getId())
                    || downloadedIds.contains(chapter.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds to any existing selection. Only the selectAll path clears the lists first, and the
     * return value is the total selected count afterwards.
     */
    public int prepareSelection() {
        if (history == null) {
            selectFirstPage();
        } else {
            selectFromReadPosition();
        }
        return selectedIds.size();
    }

    private void selectFirstPage() {
        int count = getChapterCount();
        // With more than 20 chapters, only the first 20 positions in the current order are
        // checked, and unavailable ones are skipped, so fewer than 20 may be selected. With 20 or
        // fewer, all selectable chapters are taken.
        if (count > 20) {
            for (int j = 0; j < 20; j++) {
                Chapter chapter = chapters.get(j);
                if (!isUnavailable(chapter)) {
                    selectedIds.add(chapter.getId());
                    recordAuthChapter(chapter);
                    if (chapter.limitFreeState == 2) {
                        limitFreeIds.add(chapter.getId());
                    }
                }
            }
            notifyDataSetChanged();
        } else {
            selectAll();
        }
    }

    private void selectFromReadPosition() {
        // When the history chapter is in the list, chapters with seq number at or above the last
        // read seq are selected. For example, with last read seq 5, seqs 5, 6 and 7 are selected
        // and the index of seq 5 goes to readIndex. Otherwise every selectable chapter is chosen
        // and readIndex is 0.
        boolean readIdInChapters = containsChapter(history.getChapterId());
        Chapter chapter;
        for (int i = 0; i < chapters.size(); i++) {
            chapter = chapters.get(i);
            if (readIdInChapters) {
                if (history.getLastReadSeqno() == chapter.getSeq_no()) {
                    readIndex = i;
                }
                if (chapter.getSeq_no() >= history.getLastReadSeqno() && !isUnavailable(chapter)) {
                    selectedIds.add(chapter.getId());
                    recordAuthChapter(chapter);
                    if (chapter.limitFreeState == 2) {
                        limitFreeIds.add(chapter.getId());
                    }
                }
            } else {
                readIndex = 0;
                if (!isUnavailable(chapter)) {
                    selectedIds.add(chapter.getId());
                    recordAuthChapter(chapter);
                    if (chapter.limitFreeState == 2) {
                        limitFreeIds.add(chapter.getId());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A linear scan that compares ids with equals on the history's chapter id.
     */
    private boolean containsChapter(String historyChapterId) {
        for (Chapter chapter : chapters) {
            if (historyChapterId.equals(chapter.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every selection change and redraw reloads history and both id lists through the database
     * facades on the calling thread before the list redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        history = ComicHistoryFacade.getHistory(ParseHelper.Companion.parseId(comicId));
        downloadedIds = DownloadDbFacade.getFinishedChapterIds(comicId);
        downloadingIds = DownloadDbFacade.getUnfinishedChapterIds(comicId);
        super.notifyDataSetChanged();
    }

    /**
     * Holds the three cells of a row and their child views, so rebinding a recycled row needs no
     * further lookups.
     */
    private static class ViewHolder {

        public View firstItem;
        public View secondItem;
        public View thirdItem;

        public RelativeLayout firstContainer;
        public RelativeLayout secondContainer;
        public RelativeLayout thirdContainer;

        public ThemeButton2 firstSeqButton;
        public ThemeButton2 secondSeqButton;
        public ThemeButton2 thirdSeqButton;

        public ThemeTextView firstTips;
        public ThemeTextView secondTips;
        public ThemeTextView thirdTips;

        public ImageView firstStateIcon;
        public ImageView secondStateIcon;
        public ImageView thirdStateIcon;
    }

}
