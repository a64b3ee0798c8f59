/*
 * Drives a grid of chapters, three per row, for choosing which chapters to download. Selection
 * state lives in parallel id lists. selectedIds holds every selected chapter, and the paid, VIP
 * and limited free lists classify those same ids. Tapping, selectAll, selectFirstTwenty and
 * selectUpToLastRead all keep these lists in step. Downloaded and downloading chapters are shown
 * with a state icon, cannot be tapped and are skipped by the bulk selections. Every
 * notifyDataSetChanged call reloads the read history and both download id lists from the database
 * before the grid redraws. After setChapters, selectInitialAndCount makes the first selection and
 * returns its size.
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

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.facade.DownloadFacade;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.qq.ac.android.view.activity.DownloadChapterSelectActivity;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载选择章节列表的adapter
 */
public class DownloadChapterSelectAdapter extends BaseAdapter {
    /**
     * 漫画ID
     */
    public String comicId;

    /**
     * 漫画阅读历史记录
     */
    public History history;

    /**
     * 上次看到的章节索引
     */
    public int lastReadIndex;

    /**
     * 漫画全部章节列表
     */
    public List<Chapter> chapters;

    /**
     * 已下载完成的章节ID列表
     */
    public List<String> downloadedIds = new ArrayList<>();

    /**
     * 下载中的章节ID列表
     */
    public List<String> downloadingIds = new ArrayList<>();

    /**
     * 选中的章节ID列表
     */
    public List<String> selectedIds = new ArrayList<>();

    /**
     * 付费的章节ID列表
     */
    public List<String> selectedPaidIds = new ArrayList<>();

    /**
     * V会员下载的章节ID列表
     */
    public List<String> selectedVipIds = new ArrayList<>();

    /**
     * 限免章节ID列表
     */
    public List<String> selectedFreeIds = new ArrayList<>();

    /**
     * 正在下载中默认的章节ID
     */
    public String downloadingId;
    
    /**
     * Owning screen; each tap calls its refreshSelectState and refreshBottomBar so the summary
     * outside the grid follows the selection.
     */
    public DownloadChapterSelectActivity activity;
    
    /**
     * Loads the history and both download id lists once here; notifyDataSetChanged loads them
     * again on every refresh, replacing these values.
     */
    public DownloadChapterSelectAdapter(DownloadChapterSelectActivity activity, String comicId) {
        this.activity = activity;
        this.comicId = comicId;
        history = ComicFacade.getReadHistory(DataTypeCastUtil.INSTANCE.toInt(this.comicId));
        downloadedIds = DownloadFacade.getDownloadedChapterIds(this.comicId);
        downloadingIds = DownloadFacade.getDownloadingChapterIds(this.comicId);
    }

    public void setChapters(List<Chapter> chapters) {
        // The caller's list is kept by reference and reversed in place, so the caller's own list
        // changes order too.
        this.chapters = chapters;
        //默认反序
        Collections.reverse(chapters);
        notifyDataSetChanged();
    }

    /**
     * With no read history the first twenty chapters in the current order are chosen; otherwise
     * the chapters from the last read one on are chosen. The return value is the size of
     * selectedIds afterwards.
     */
    public int selectInitialAndCount(){
        if (history == null){
            //选择前20话
            selectFirstTwenty();
        }else {
            // 读到哪话选到哪话
            selectUpToLastRead();
        }
        return getSelectedCount();
    }

    @Override
    public int getCount() {
        if (chapters == null || chapters.size() == 0) {
            return 0;
        } else {
            // Ceiling of size / 3 rows, for example 7 chapters give 7 / 3 = 2 with remainder 1, so
            // 3 rows.
            if ((chapters.size() % 3) == 0) {
                return chapters.size() / 3;
            } else {
                return (chapters.size() / 3) + 1;
            }

        }
    }

    @Override
    public Object getItem(int position) {
        // Returns a copy of the up to three chapters in the row; for the last row of 7 chapters,
        // position 2 gives indexes 6 to 6.
        return new ArrayList<Chapter>(chapters.subList(position * 3, Math.min(position * 3 + 3, chapters.size())));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each row layout holds three identical chapter cells, and their sub views are looked up
        // once and cached in the holder.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.layout_download_chapter_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemFirstView = convertView.findViewById(R.id.item_first);
            viewHolder.containerFirst = (RelativeLayout) viewHolder.itemFirstView.findViewById(R.id.item_container);
            viewHolder.seqFirst = (ThemeButton2) viewHolder.itemFirstView.findViewById(R.id.seq);
            viewHolder.tipsFirst = (ThemeTextView) viewHolder.itemFirstView.findViewById(R.id.tips);
            viewHolder.stateIconFirst = (ThemeImageView) viewHolder.itemFirstView.findViewById(R.id.state_icon);
            viewHolder.itemSecondView = convertView.findViewById(R.id.item_second);
            viewHolder.containerSecond = (RelativeLayout) viewHolder.itemSecondView.findViewById(R.id.item_container);
            viewHolder.seqSecond = (ThemeButton2) viewHolder.itemSecondView.findViewById(R.id.seq);
            viewHolder.tipsSecond = (ThemeTextView) viewHolder.itemSecondView.findViewById(R.id.tips);
            viewHolder.stateIconSecond = (ThemeImageView) viewHolder.itemSecondView.findViewById(R.id.state_icon);
            viewHolder.itemThirdView = convertView.findViewById(R.id.item_third);
            viewHolder.containerThird = (RelativeLayout) viewHolder.itemThirdView.findViewById(R.id.item_container);
            viewHolder.seqThird = (ThemeButton2) viewHolder.itemThirdView.findViewById(R.id.seq);
            viewHolder.tipsThird = (ThemeTextView) viewHolder.itemThirdView.findViewById(R.id.tips);
            viewHolder.stateIconThird = (ThemeImageView) viewHolder.itemThirdView.findViewById(R.id.state_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int firstIndex = position * 3;
        // Slot index is position * 3 plus the slot offset, for example row 2 covers chapters 6, 7
        // and 8.
        if (firstIndex < chapters.size()) {
            Chapter chapter = chapters.get(firstIndex);
            if (chapter != null) {
                viewHolder.itemFirstView.setVisibility(View.VISIBLE);
                bindChapterItem(chapter, viewHolder.containerFirst, viewHolder.seqFirst, viewHolder.tipsFirst,
                        viewHolder.stateIconFirst);
            }
            // The cell's tag records its chapter index in the current order.
            viewHolder.itemFirstView.setTag(firstIndex);
        } else {
            viewHolder.itemFirstView.setVisibility(View.GONE);
        }

        // 第二个数据
        int secondIndex = firstIndex + 1;
        if (secondIndex < chapters.size()) {
            Chapter chapter = chapters.get(secondIndex);
            if (chapter != null) {
                viewHolder.itemSecondView.setVisibility(View.VISIBLE);
                bindChapterItem(chapter, viewHolder.containerSecond, viewHolder.seqSecond, viewHolder.tipsSecond,
                        viewHolder.stateIconSecond);
            }
            viewHolder.itemSecondView.setTag(secondIndex);
        } else {
            // Missing second and third cells become INVISIBLE rather than GONE, so a short last
            // row keeps its cells at the same width and place as full rows.
            viewHolder.itemSecondView.setVisibility(View.INVISIBLE);
        }

        // 第三个数据
        int thirdIndex = firstIndex + 2;
        if (thirdIndex < chapters.size()) {
            Chapter chapter = chapters.get(thirdIndex);
            if (chapter != null) {
                viewHolder.itemThirdView.setVisibility(View.VISIBLE);
                bindChapterItem(chapter, viewHolder.containerThird, viewHolder.seqThird, viewHolder.tipsThird,
                        viewHolder.stateIconThird);
            }
            viewHolder.itemThirdView.setTag(thirdIndex);
        } else {
            viewHolder.itemThirdView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    //绑定单个的章节数据item
    public final void bindChapterItem(final Chapter chapter, final RelativeLayout container, final ThemeButton2 seq,
                                 final ThemeTextView tips, final ImageView stateIcon) {
        seq.setText(String.valueOf(chapter.getSeq_no()));
        seq.setStrokeWidth(0);
        //设置背景
        if (history != null && history.getReadNo() == chapter.getSeq_no()) {
            container.setBackgroundResource(R.drawable.shape_rectangle_solid_white_stroke_orange);
        } else {
            container.setBackgroundResource(R.drawable.shape_rectangle_solid_white_stroke_none);
        }

        if (downloadedIds.contains(chapter.getId())) {
            // 已经下载完
            //停止动画
            stateIcon.clearAnimation();
            stateIcon.setImageResource(R.drawable.icon_done);
            stateIcon.setVisibility(View.VISIBLE);

            seq.setBgColorType(ThemeButton2.Companion.getColorWhite());
            seq.setTextColorType(ThemeButton2.Companion.getColorText());
            seq.setStrokeType(ThemeButton2.Companion.getStrokeNone());
            seq.refreshStyle();
            // Listener is removed so a downloaded cell can't be toggled, including a recycled cell
            // that had a selection listener.
            container.setOnClickListener(null);
            bindBadge(chapter, tips);

        } else if (downloadingIds.contains(chapter.getId())) {
            // 章节正在下载中
            stateIcon.setVisibility(View.VISIBLE);

            // Only the chapter matching downloadingId gets the moving icon. The animation starts
            // only when none is running, so rebinding on each refresh doesn't restart it. It
            // slides the icon from 50 above to 50 below its place, 100 pixels in all, every 1300
            // ms and repeats without end.
            if (chapter.getId().equals(downloadingId)) {
                stateIcon.setImageResource(R.drawable.icon_donwloading);
                if (stateIcon.getAnimation() == null) {
                    Animation animation = new TranslateAnimation(0, 0, -50, 50);
                    animation.setDuration(1300);
                    animation.setRepeatCount(Animation.INFINITE);
                    stateIcon.startAnimation(animation);
                }
            } else {
                stateIcon.clearAnimation();
                stateIcon.setImageResource(R.drawable.icon_donwloading);
            }

            seq.setBgColorType(ThemeButton2.Companion.getColorWhite());
            seq.setTextColorType(ThemeButton2.Companion.getColorText());
            seq.setStrokeType(ThemeButton2.Companion.getStrokeNone());
            seq.refreshStyle();
            container.setOnClickListener(null);
            bindBadge(chapter, tips);

        } else {
            // 未下载或未下载完成
            // 停止动画
            stateIcon.clearAnimation();
            stateIcon.setVisibility(View.GONE);
            //选中
            if (selectedIds.contains(chapter.getId())) {
                seq.setBgColorType(ThemeButton2.Companion.getColorTheme());
                seq.setTextColorType(ThemeButton2.Companion.getColorWhite());
                seq.setStrokeType(ThemeButton2.Companion.getStrokeTheme());
                seq.refreshStyle();
                tips.setTextType(7);
            } else {
                // 未选中
                seq.setBgColorType(ThemeButton2.Companion.getColorWhite());
                seq.setTextColorType(ThemeButton2.Companion.getColorText());
                seq.setStrokeType(ThemeButton2.Companion.getStrokeNone());
                seq.refreshStyle();
                tips.setTextType(9);
            }
            //对章节tips的不同状态做出相应的显示 比如VIP、用券、已借
            if (chapter.buyType == 3 || chapter.buyType == 6) {
                //V会员
                tips.setText("V会员");
                tips.setVisibility(View.VISIBLE);
                tips.setTextType(9);
            } else if (chapter.downloadAuthState == 1) {
                if (chapter.buyType == 0) {
                    //用券
                    tips.setText("用券");
                    tips.setVisibility(View.VISIBLE);
                } else {
                    tips.setVisibility(View.GONE);
                }
            } else if (chapter.downloadAuthState == 2 && chapter.buyType == 1) {
                //已借
                tips.setText("已借");
                tips.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
            }

            //章节点击
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selectedIds.contains(chapter.getId())) {
                        // 加入选中xxxIds列表
                        selectedIds.add(chapter.getId());
                        addPaidChapter(chapter);
                        if (chapter.limitFreeState == 2) {
                            selectedFreeIds.add(chapter.getId());
                        }
                    } else {
                        // 从选中xxxIds列表移除
                        selectedIds.remove(chapter.getId());
                        if (chapter.downloadAuthState == 1) {
                            if (chapter.buyType == 0) {
                                selectedPaidIds.remove(chapter.getId());
                            } else if (chapter.buyType == 3 || chapter.buyType == 6) {
                                selectedVipIds.remove(chapter.getId());
                            }
                        }
                        if (chapter.limitFreeState == 2) {
                            selectedFreeIds.remove(chapter.getId());
                        }
                    }
                    notifyDataSetChanged();
                    activity.refreshSelectState();
                    activity.refreshBottomBar();
                }
            });
        }

    }

    public boolean hasPaidSelection() {
        return getPaidCount() != 0;
    }

    public boolean hasVipSelection() {
        return getVipCount() != 0;
    }
    /**
     * Puts a chapter in the paid or VIP list only when downloadAuthState is 1; any other state, or
     * buyType 1 or 2, leaves it in selectedIds alone.
     */
    public final void addPaidChapter(Chapter selectedChapter) {
        if (selectedChapter.downloadAuthState == 1) {
            if (selectedChapter.buyType == 0) {
                // 0 表示付费章节
                selectedPaidIds.add(selectedChapter.getId());
            } else if (selectedChapter.buyType == 3 || selectedChapter.buyType == 6) {
                // 3、 6 表示VIP 会员
                selectedVipIds.add(selectedChapter.getId());
            }
        }
    }
    
    /**
     * 清空下载相关的列表数据
     */
    public void clearSelection() {
        // All four lists are emptied together so that no classified list keeps ids that are no
        // longer selected.
        selectedIds.clear();
        selectedPaidIds.clear();
        selectedVipIds.clear();
        selectedFreeIds.clear();
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll() {
        //全选前先清空当前所有选择
        selectedIds.clear();
        selectedPaidIds.clear();
        selectedVipIds.clear();
        selectedFreeIds.clear();
        // Every chapter that is not downloaded or downloading is selected, so the count can be
        // below getChapterCount.
        for (Chapter chapter : chapters) {
            if (isAlreadyOwned(chapter)) {
                continue;
            }
            selectedIds.add(chapter.getId());
            addPaidChapter(chapter);
            if (chapter.limitFreeState == 2) {
                selectedFreeIds.add(chapter.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 章节是否已经下载或者正在下载
     */
    public final boolean isAlreadyOwned(Chapter chapter) {
        return downloadingIds.contains(chapter.getId()) || downloadedIds.contains(chapter.getId());
    }

    /**
     * Badge for cells that can't be selected: unlike the selectable branch, buyType 1 shows "已借"
     * here whatever the download auth state is.
     */
    public final void bindBadge(Chapter chapter, ThemeTextView tipsView) {
        if (chapter.buyType == 3 || chapter.buyType == 6) {
            //VIP会员显示
            tipsView.setText("V会员");
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setTextType(9);
        } else if (chapter.buyType == 1) {
            //已借
            tipsView.setText("已借");
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setTextType(9);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * 默认选择前20话
     */
    public final void selectFirstTwenty() {
        // Looks at the first 20 positions in the current order and skips owned chapters, so fewer
        // than 20 can be selected; for example 25 chapters with 3 of the first 20 downloaded
        // select 17. With 20 or fewer chapters it falls back to selectAll, which clears earlier
        // selections first; this branch adds to them without clearing.
        if (getChapterCount() > 20) {
            for (int i = 0; i < 20; i++) {
                Chapter selectedChapter = chapters.get(i);
                if (isAlreadyOwned(selectedChapter)) {
                    continue;
                }
                selectedIds.add(selectedChapter.getId());
                addPaidChapter(selectedChapter);
                if (selectedChapter.limitFreeState == 2) {
                    selectedFreeIds.add(selectedChapter.getId());
                }
            }
            notifyDataSetChanged();
        } else {
            selectAll();
        }
    }

    /**
     * 读到【上次阅读章节】
     */
    public final void selectUpToLastRead() {
        // Selection depends on sequence number, not position: every unowned chapter with seq_no at
        // or above the last read one is picked. With chapters ordered 10 down to 1 and last read
        // 5, indexes 0 to 5 are selected and lastReadIndex becomes 5.
        for (int i = 0; i < chapters.size(); i++) {
            Chapter selectedChapter = chapters.get(i);
            if (selectedChapter.getSeq_no() >= history.getLastReadSeqno()) {
                if (isAlreadyOwned(selectedChapter)) {
                    continue;
                }
                selectedIds.add(selectedChapter.getId());
                addPaidChapter(selectedChapter);
                if (selectedChapter.limitFreeState == 2) {
                    selectedFreeIds.add(selectedChapter.getId());
                }
            }
            // This check runs even when the chapter is owned and skipped, so lastReadIndex is
            // still found. It keeps its old value when no chapter has that sequence number.
            if (history.getLastReadSeqno() == selectedChapter.getSeq_no()) {
                lastReadIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 反转章节顺序
     */
    public void reverseChapters() {
        // Reverses the same list that setChapters received and redraws; selections are kept by id,
        // so they survive the new order.
        Collections.reverse(chapters);
        notifyDataSetChanged();
    }

    /**
     * 清除付费章节列表
     */
    public void clearPaidIds() {
        // Empties only the paid list without refreshing; the ids stay in selectedIds.
        selectedPaidIds.clear();
    }

    /**
     * 标记部分章节为已购买
     *
     * @param purchasedIds (章节ID数组)
     */
    public void markPurchased(List<String> purchasedIds) {
        if (purchasedIds != null) {
            if (chapters != null) {
                for (Chapter chapter : chapters) {
                    // Purchased chapters get auth state 2 and buy type 2. From then on their tips
                    // are hidden, and addPaidChapter no longer puts them in the paid or VIP lists.
                    // A refresh happens even when purchasedIds or chapters is null.
                    if (purchasedIds.contains(chapter.getId())) {
                        chapter.downloadAuthState = 2;
                        chapter.buyType = 2;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getDownloadedCount() {
        return downloadedIds == null ? 0 : downloadedIds.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloading here keeps the three cached values in step with the database each time any
        // caller refreshes, including every tap and bulk selection.
        history = ComicFacade.getReadHistory(DataTypeCastUtil.INSTANCE.toInt(comicId));
        downloadedIds = DownloadFacade.getDownloadedChapterIds(comicId);
        downloadingIds = DownloadFacade.getDownloadingChapterIds(comicId);
        super.notifyDataSetChanged();
    }


    public int getDownloadingCount() {
        return downloadingIds == null ? 0 : downloadingIds.size();
    }
    public History getHistory() {
        return history;
    }

    public int getLastReadIndex() {
        return lastReadIndex;
    }

    /**
     * 枚举全部章节
     *
     * @return (章节列表)
     */
    public List<Chapter> getChapters() {
        return chapters;
    }

    /**
     * 章节总数
     *
     * @return (章节数目)
     */
    public int getChapterCount() {
        return (chapters == null || chapters.isEmpty()) ? 0 : chapters.size();
    }

    /**
     * 枚举选中章节
     *
     * @return (章节列表)
     */
    public List<Chapter> getSelectedChapters() {
        List<Chapter> selected = new ArrayList<>();
        // Walks chapters in their current order and then sorts the result by Chapter's natural
        // ordering, so the result order doesn't depend on the reversal state.
        for (Chapter chapter : chapters) {
            if (selectedIds.contains(chapter.getId())) {
                selected.add(chapter);
            }
        }
        Collections.sort(selected);
        return selected;
    }


    /**
     * 章节选中总数
     *
     * @return (章节数目)
     */
    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * 限免章节总数
     *
     * @return (章节数目)
     */
    public int getFreeCount() {
        return selectedFreeIds.size();
    }

    /**
     * 付费章节总数
     *
     * @return (章节数目)
     */
    public int getPaidCount() {
        return selectedPaidIds.size();
    }

    public List<String> getPaidIdList() {
        return selectedPaidIds;
    }

    /**
     * 选中章节总大小
     *
     * @return (bytes)
     */
    public long getSelectedTotalSize() {
        long totalSize = 0;
        // Adds chapter.size for each selected chapter, for example two selected chapters of 1000
        // and 2500 give 3500.
        for (Chapter chapter : chapters) {
            if (selectedIds.contains(chapter.getId())) {
                totalSize += chapter.size;
            }
        }
        return totalSize;
    }

    /**
     * v会员免费章节数量
     *
     * @return (章节数目)
     */
    public int getVipCount() {
        return selectedVipIds.size();
    }

    /**
     * Caches the container, sequence button, tips text and state icon for each of the row's three
     * cells so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        //第一个view
        public View itemFirstView;
        public RelativeLayout containerFirst;
        public ThemeButton2 seqFirst;
        public ThemeTextView tipsFirst;
        public ImageView stateIconFirst;

        //第二个view
        public View itemSecondView;
        public RelativeLayout containerSecond;
        public ThemeButton2 seqSecond;
        public ThemeTextView tipsSecond;
        public ImageView stateIconSecond;

        //第三个view
        public View itemThirdView;
        public RelativeLayout containerThird;
        public ThemeButton2 seqThird;
        public ThemeTextView tipsThird;
        public ImageView stateIconThird;

        private ViewHolder() {}
    }

}
