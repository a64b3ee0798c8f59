/*
 * Backs a chapter picker list in which each row shows a sequence number with an optional status
 * icon, the chapter title, a downloaded marker and either a purchase tip or a VIP label. setData
 * supplies the comic id, and setList supplies the chapters. notifyDataSetChanged refreshes only
 * when a comic id is set, and it reloads the reading history first so that getView can mark the
 * last-read chapter. getView decides the leading icon from the chapter's icon type and whether it
 * is the last-read chapter. It checks the download state per chapter on every bind.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.util.ScreenUtils;
import app.span.IconSpan;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节选择列表
 */
public class ChapterListAdapter extends BaseAdapter {
    private List<Chapter> chapter_list = new ArrayList<>();

    private Activity context;

    private String comic_id;
    private String trace_id;
    private int comic_type;
    /**
     * Loaded only in notifyDataSetChanged, so no row is marked as last-read until the first
     * notification after setData.
     */
    private History comic_history;

    @Override
    public void notifyDataSetChanged() {
        // Without a comic id the refresh is skipped entirely and the list keeps showing old rows.
        // The id must also parse as an int, or parseInt throws.
        if (comic_id == null || comic_id.equals("")) {
            return;
        }
        comic_history = ComicHistoryFacade.getHistory(Integer.parseInt(comic_id));
        super.notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are skipped instead of being passed on to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public ChapterListAdapter(Activity context) {
        this.context = context;
    }

    /**
     * The id is used both for the history lookup and for per-chapter download checks; it takes
     * effect on the next notifyDataSetChanged.
     */
    public void setData(String comic_id, String trace_id, int comic_type) {
        this.comic_id = comic_id;
        this.trace_id = trace_id;
        this.comic_type = comic_type;
    }

    @Override
    public int getCount() {
        return chapter_list != null ? chapter_list.size() : 0;
    }

    public void setList(List<Chapter> chapter_list) {
        // Only the reference is swapped; rows update after a later notifyDataSetChanged.
        this.chapter_list = chapter_list;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Chapter; callers that need the chapter must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without an activity the recycled view, possibly null, is returned unchanged.
        if (context == null) {
            return convertView;
        }

        //布局
        ChapterHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_chapter_list_item, null);
            holder = new ChapterHolder();
            holder.mTv_Chapter_Sqe = (ThemeTextView) convertView.findViewById(R.id.chapter_seq);
            holder.mTv_Title = (ThemeTextView) convertView.findViewById(R.id.title);
            holder.mIv_Downloaded = (ImageView) convertView.findViewById(R.id.downloaded);
            holder.mTv_Left_Time = (TextView) convertView.findViewById(R.id.left_time);
            holder.mTv_Vip_Keep = (TextView) convertView.findViewById(R.id.vip_keep);
            // Every row is given a fixed 60dp height when it is first inflated.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dip2px(context, 60.0f));
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ChapterHolder) convertView.getTag();
        }

        //设置数据
        Chapter chapter = chapter_list.get(position);

        //章节图标状态
        boolean is_show_free_icon = false;
        boolean is_show_wait_icon = false;
        boolean is_show_lock_icon = false;
        boolean is_show_unlock_icon = false;
        boolean is_show_readed = false;

        // Icon types 1 to 4 each set one flag. Type 5 is handled further down as the VIP case, and
        // other values show no icon.
        switch (chapter.getIcon_type()) {
            case 1:
                is_show_free_icon = true;
                break;
            case 2:
                is_show_wait_icon = true;
                break;
            case 3:
                is_show_lock_icon = true;
                break;
            case 4:
                is_show_unlock_icon = true;
                break;
            default:
                break;
        }

        // The chapter id string is compared with the last-read chapter converted to a string, so
        // both must use the same textual form.
        if (comic_history != null && chapter.getId().equals("" + comic_history.getLastReadChapter())) {
            is_show_readed = true;
        }

        boolean is_downloaded = DownloadFacade.isComicChapterDownloaded(comic_id, chapter.getId());
        SpannableStringBuilder sb = null;
        int icon_res = 0;

        // Priority for the leading marker: last-read first, then lock, then wait. Free chapters
        // can only show the last-read marker. The first character of the text is a placeholder
        // that the icon span replaces; for example, a locked chapter with seq 12 becomes "锁12 - "
        // with the lock icon over "锁".
        if (!is_show_free_icon) {
            if (is_show_readed) {
                icon_res = R.drawable.last_read_icon;
                sb = new SpannableStringBuilder("记 " + chapter.getSeq_no() + " - ");
            } else if (is_show_lock_icon) {
                icon_res = R.drawable.lock_icon_grey;
                sb = new SpannableStringBuilder("锁" + chapter.getSeq_no() + " - ");
            } else if (is_show_wait_icon) {
                icon_res = R.drawable.wait_icon_grey;
                sb = new SpannableStringBuilder("等" + chapter.getSeq_no() + " - ");
            } else {
                sb = new SpannableStringBuilder(chapter.getSeq_no() + " - ");
            }
        } else {
            if (is_show_readed) {
                icon_res = R.drawable.last_read_icon;
                sb = new SpannableStringBuilder("记 " + chapter.getSeq_no() + " - ");
            } else {
                sb = new SpannableStringBuilder(chapter.getSeq_no() + " - ");
            }
        }


        // When icon_res is still 0, no marker character was added and the text is left without a
        // span.
        if (icon_res != 0) {
            IconSpan lock_span = new IconSpan(context, icon_res);
            sb.setSpan(lock_span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The last-read row uses text type 2 for both views and every other row uses 4; both
        // branches set it because rows are recycled.
        if (is_show_readed) {
            holder.mTv_Chapter_Sqe.setTextType(2);
            holder.mTv_Title.setTextType(2);
        } else {
            holder.mTv_Chapter_Sqe.setTextType(4);
            holder.mTv_Title.setTextType(4);
        }

        holder.mTv_Chapter_Sqe.setText(sb);
        holder.mTv_Title.setText(chapter.chapterTitle);

        if (is_downloaded) {
            holder.mIv_Downloaded.setVisibility(View.VISIBLE);
        } else {
            holder.mIv_Downloaded.setVisibility(View.GONE);
        }

        // Type 5 shows the VIP label and never the tip. Type 4 shows the tip only when buyTips is
        // non-empty, and all other types hide both.
        if (chapter.getIcon_type() == 5) {
            holder.mTv_Left_Time.setVisibility(View.GONE);
            holder.mTv_Vip_Keep.setVisibility(View.VISIBLE);
        } else {
            holder.mTv_Vip_Keep.setVisibility(View.GONE);
            if (is_show_unlock_icon) {

                holder.mTv_Left_Time.setVisibility(View.VISIBLE);

                if (chapter.buyTips == null || chapter.buyTips.equals("")) {
                    holder.mTv_Left_Time.setVisibility(View.GONE);
                } else {
                    holder.mTv_Left_Time.setText(chapter.buyTips);
                }
            } else {
                holder.mTv_Left_Time.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    private class ChapterHolder {
        public ThemeTextView mTv_Chapter_Sqe;
        public ThemeTextView mTv_Title;
        public ImageView mIv_Downloaded;
        public TextView mTv_Left_Time;
        public TextView mTv_Vip_Keep;
    }
}
