/*
 * Adapts a comic's chapter list to list rows for a chapter menu. Each row shows the sequence
 * number and title, optionally preceded by an icon chosen from the chapter's flags. Its text color
 * reflects last-read or already-read status, and badges show card, download, VIP-keep and buy-tip
 * states. setComicId loads the read-chapter ids from the cache, and setChapters copies the rows
 * in. notifyDataSetChanged reloads the reading history from the database before redrawing, so a
 * non-empty comicId must be set first or no refresh happens.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.utils.ScreenUtils;
import app.span.IconSpan;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuChapterListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setChapters copies into this list rather than keeping the caller's
     * list.
     */
    public List<Chapter> chapters = new ArrayList<>();
    public Activity activity;
    public String comicId;
    /**
     * Reloaded on every notifyDataSetChanged and used only to find the last-read chapter.
     */
    public History history;
    /**
     * Chapter ids kept as strings, as they were split from the cached comma-separated value, and
     * matched against chapter.chapterId.
     */
    public ArrayList<String> readChapterIds = new ArrayList<>();

    public MenuChapterListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void loadReadChapters() {
        try {
            // The cached value is a comma-separated id list, e.g. "12,15" becomes ["12","15"]. A
            // null or empty value keeps the previous list, and any exception is printed and
            // swallowed.
            String readChapterIdsString = CacheFacade.getValue("COMIC_ALREADY_CHAPTER_" + this.comicId);
            if (!TextUtils.isEmpty(readChapterIdsString)) {
                this.readChapterIds.clear();
                this.readChapterIds.addAll(new ArrayList<String>(Arrays.asList(readChapterIdsString.split(","))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached in each row view's tag so a recycled row skips the findViewById lookups.
     */
    public static class ChapterHolder {
        public ThemeTextView chapterSeq;
        public ImageView downloaded;
        public ImageView rpCard;
        public TextView leftTime;
        public TextView vipKeep;

        private ChapterHolder() {}
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
        loadReadChapters();
    }

    /**
     * A null or empty argument leaves the adapter empty; the caller still has to call
     * notifyDataSetChanged to redraw.
     */
    public void setChapters(List<Chapter> chapters) {
        this.chapters.clear();
        if (null != chapters && !chapters.isEmpty()) {
            this.chapters.addAll(chapters);
        }
    }

    @Override
    public int getCount() {
        if (null != chapters) {
            return chapters.size();
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Chapter.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without an activity there is nothing to inflate with, so the recycled view, possibly
        // null, is handed back.
        if (activity == null) {
            return convertView;
        }
        View view;
        ChapterHolder holder;
        if (null == convertView) {
            // Inflating with a null parent drops the layout root's params, which is why a fixed
            // 60dp height is set explicitly just below.
            view = LayoutInflater.from(activity).inflate(R.layout.layout_menu_chapter_list_item, null);
            holder = new ChapterHolder();
            holder.chapterSeq = (ThemeTextView) view.findViewById(R.id.chapter_seq);
            holder.downloaded = (ImageView) view.findViewById(R.id.downloaded);
            holder.rpCard = (ImageView) view.findViewById(R.id.rp_card);
            holder.leftTime = (TextView) view.findViewById(R.id.left_time);
            holder.vipKeep = (TextView) view.findViewById(R.id.vip_keep);
            // 默认高度
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 60f)));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChapterHolder) view.getTag();
        }
        Chapter chapter = chapters.get(position);
        boolean isLockChapter = false;
        boolean isWaitChapter = false;
        boolean isRecordChapter = false;
        boolean isShowBuyTips = false;
        // icon_type 1 marks a remembered chapter, 2 a wait chapter, 3 a lock and 4 shows the buy
        // tip; any other value sets no flag and the later checks decide.
        int icon_type = 0;
        if(chapter != null){
            icon_type = chapter.getIcon_type();
            if(icon_type == 1){
                isRecordChapter = true;
            }else if(icon_type == 2){
                isWaitChapter = true;
            }else if(icon_type == 3){
                isLockChapter = true;
            }else if(icon_type == 4){
                isShowBuyTips = true;
            }
        }
        boolean isLastRead = false;
        boolean isDownload = false;
        if (chapter != null) {
            // The history id is turned into a string to compare, e.g. history 105 matches chapter
            // id "105".
            isLastRead = history != null && chapter.getId().equals("" + history.getLastReadChapter());
            // Queried per bound row, so each scroll re-checks the download database.
            isDownload = DownloadDbFacade.isChapterDownloaded(comicId, chapter.getId());
        }
        int drawableID = 0;
        SpannableStringBuilder spannableStringBuilder = null;
        // Priority: a remembered chapter only gets an icon if it is also the last read one.
        // Otherwise the order is last read, lock, wait, rp lock, ad, then welrotor.
        if (isRecordChapter) {//记住的章节
            if(isLastRead){       //目前 记住的章节 和上次看的章节还没区分开
                drawableID = R.drawable.last_read_icon;
                // The leading character is only a placeholder: the icon span set below covers
                // index 0 to 1, so "记 12 - Title" shows the icon followed by " 12 - Title".
                spannableStringBuilder = new SpannableStringBuilder("记 " + chapter.getSeq_no() + " - " + chapter.chapterTitle);
            }else{
                spannableStringBuilder = new SpannableStringBuilder(chapter.getSeq_no() + " - " + chapter.chapterTitle);
            }
        } else {
            if (isLastRead) {
                drawableID = R.drawable.last_read_icon;
                spannableStringBuilder = new SpannableStringBuilder("记 " + chapter.getSeq_no() + " - " + chapter.chapterTitle);
            } else if (isLockChapter) {
                drawableID = R.drawable.lock_icon_grey;
                spannableStringBuilder = new SpannableStringBuilder("锁 " + chapter.getSeq_no() + " - " + chapter.chapterTitle);
            } else {
                if (isWaitChapter) {
                    drawableID = R.drawable.wait_icon_grey;
                    spannableStringBuilder = new SpannableStringBuilder("等 " + chapter.getSeq_no() + " - " + chapter.chapterTitle);
                } else if (null != chapter && chapter.isRpLockChapter()) {
                    drawableID = R.drawable.rp_lock_icon;
                    spannableStringBuilder = new SpannableStringBuilder("多 " + chapter.getSeq_no() + " - " + chapter.chapterTitle);
                } else if (null != chapter && chapter.isAdChapter()) {
                    drawableID = R.drawable.menu_chapter_ad_lock2;
                    spannableStringBuilder = new SpannableStringBuilder("广 " + chapter.getSeq_no() + " - " + chapter.chapterTitle);
                }else if (null != chapter && (chapter.isWelroTorFreeChapter() || chapter.isWelroTorAdvanceChapter())) {
                    drawableID = R.drawable.menu_chapter_welrotor_icon;
                    spannableStringBuilder = new SpannableStringBuilder("V " + chapter.getSeq_no() + " - " + chapter.chapterTitle);
                } else {
                    if (null != chapter) {
                        spannableStringBuilder = new SpannableStringBuilder(chapter.getSeq_no() + " - " + chapter.chapterTitle);
                    }
                }
            }
        }
        // A non-zero drawable is only set in branches that also built a prefixed string, so the
        // builder is non-null and index 0 is the placeholder.
        if(drawableID != 0) {
            spannableStringBuilder.setSpan(new IconSpan(activity,
                    drawableID), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The color must be set on every bind because rows are recycled: last read uses the
        // product color, already read uses the grey 9 color, and anything else uses the default
        // text color.
        if(isLastRead){
            holder.chapterSeq.setTextColor(activity.getResources().getColor(R.color.product_color_default));
        }else{
            if(null != chapter && readChapterIds.contains(chapter.chapterId)){
                holder.chapterSeq.setTextColor(activity.getResources().getColor(R.color.text_color_9_default));
            }else{
                holder.chapterSeq.setTextColor(activity.getResources().getColor(R.color.text_color_3_default));
            }
        }
        holder.chapterSeq.setText(spannableStringBuilder);
        // The card badge covers both the locked and the unlocked card state.
        if (null != chapter && (chapter.isRpLockChapter() || chapter.isRpUnLockChapter())) {
            holder.rpCard.setVisibility(View.VISIBLE);
        } else {
            holder.rpCard.setVisibility(View.GONE);
        }

        // Card chapters never show the downloaded mark, even when they are in the download
        // database.
        if (null != chapter && isDownload && !chapter.isRpLockChapter() && !chapter.isRpUnLockChapter()) {
            holder.downloaded.setVisibility(View.VISIBLE);
        } else {
            holder.downloaded.setVisibility(View.GONE);
        }

        // A VIP chapter shows the keep label in place of the buy tip. Otherwise the tip shows only
        // for icon_type 4 with non-empty buyTips text.
        if (chapter != null && chapter.isVipChapter()) {

            holder.leftTime.setVisibility(View.GONE);
            holder.vipKeep.setVisibility(View.VISIBLE);

        } else {

            holder.vipKeep.setVisibility(View.GONE);

            if (isShowBuyTips && null != chapter) {

                holder.leftTime.setVisibility(View.VISIBLE);

                if (null != chapter.buyTips && !chapter.buyTips.equals("")) {

                    holder.leftTime.setText(chapter.buyTips);

                } else {
                    holder.leftTime.setVisibility(View.GONE);
                }

            } else {
                holder.leftTime.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // comicId must be numeric text, since it is parsed with Integer.parseInt.
        if (this.comicId != null && !this.comicId.equals("")) {
            this.history = ComicHistoryFacade.getHistory(Integer.parseInt(this.comicId));
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are skipped instead of being passed to the base implementation.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
