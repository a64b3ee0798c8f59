/*
 * Adapts a comic reading-history list for a ListView and inserts time-group header strings between
 * the History entries. setList and addList build one mixed list in which a header String comes
 * before the first entry of each recency group, and getView renders Strings as header rows and
 * History objects as comic rows. A delete mode, switched by onEdit, onCancel and resetDeleteState,
 * shares the selectedSet of comic ids with ComicTouchListener. In that mode a tap on a row toggles
 * the row's id, and onDelete then removes the selected entries from the list.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.fragment.BookShelfHistoryFragment;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageViewClick;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReadHistoryAdapter extends BaseAdapter {
    private Activity activity;
    private BookShelfHistoryFragment fragment;
    /**
     * When true, rows show the selection icon instead of the read controls, and taps toggle
     * selection instead of opening the comic.
     */
    private boolean isDeleteMode = false;
    /**
     * Holds the comic ids chosen for deletion. It is filled by taps, addDeleteHistory and
     * setSelectAll, and emptied by onCancel, resetDeleteState and onDelete.
     */
    private Set<String> selectedSet;

    public ReadHistoryAdapter(Activity activity, BookShelfHistoryFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        isDeleteMode = false;
        this.selectedSet = new HashSet<String>();
    }

    /**
     * Raw list that mixes header Strings and History objects, so each reader must check the
     * element type before casting.
     */
    private List list;

    public List getList() {
        return list;
    }


    /**
     * Replaces the contents and rebuilds the headers. A header is added only if the list does not
     * already hold it, so groups come out in order only when the input is sorted newest first.
     * Example: entries read today, two days ago and two days ago give ["今天", h1, "过去一周", h2, h3].
     */
    public void setList(List list) {
        if (this.list == null) {
            this.list = new ArrayList();
        } else {
            this.list.clear();
        }
        // Taken once so that every entry in this pass is bucketed against the same day boundary.
        long mTodyBeginTime = UserTaskHelper.getTodayBeginTime();
        for (int i = 0; i < list.size(); i++) {
            // Later in the chain the boundaries step back one day (86400) and then seven days
            // (604800). An entry at exactly a boundary falls into the older group, because each
            // test is strictly greater-than.
            if (((History) list.get(i)).getLastReadTime() > mTodyBeginTime) {
                if (!this.list.contains("今天")) {
                    this.list.add("今天");
                }
            } else if (((History) list.get(i)).getLastReadTime() > mTodyBeginTime - (24 * 60 * 60)) {
                if (!this.list.contains("昨天")) {
                    this.list.add("昨天");
                }
            } else if (((History) list.get(i)).getLastReadTime() > mTodyBeginTime - (7 * 24 * 60 * 60)) {
                if (!this.list.contains("过去一周")) {
                    this.list.add("过去一周");
                }
            } else {
                if (!this.list.contains("更早")) {
                    this.list.add("更早");
                }
            }
            // Every input entry is appended here, with no duplicate check, which is unlike
            // addList.
            this.list.add(list.get(i));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends a page of entries without clearing, so headers already present are not repeated. The
     * day boundary is read again for each comparison rather than cached.
     */
    public void addList(List list) {
        if (this.list == null) {
            this.list = new ArrayList();
        }
        for (int i = 0; i < list.size(); i++) {
            if (((History) list.get(i)).getLastReadTime() > UserTaskHelper.getTodayBeginTime()) {
                if (!this.list.contains("今天")) {
                    this.list.add("今天");
                }
            } else if (((History) list.get(i)).getLastReadTime() > UserTaskHelper.getTodayBeginTime() - (24 * 60 * 60)) {
                if (!this.list.contains("昨天")) {
                    this.list.add("昨天");
                }
            } else if (((History) list.get(i)).getLastReadTime() > UserTaskHelper.getTodayBeginTime() - (7 * 24 * 60 * 60)) {
                if (!this.list.contains("过去一周")) {
                    this.list.add("过去一周");
                }
            } else {
                if (!this.list.contains("更早")) {
                    this.list.add("更早");
                }
            }
            // Skips an entry whose id is already present, but the header check above has already
            // run for it.
            if (!exist(((History) list.get(i)).getId())) {
                this.list.add(list.get(i));
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Linear scan over History elements only, so each added entry costs O(n).
     */
    private boolean exist(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof String)) {
                if (list.get(i) instanceof History) {
                    if (id.equals(((History) list.get(i)).getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null list and an empty list, so the ListView can ask before setList
        // is ever called.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItem(position) instanceof History) {
            ViewHolder holder = null;
            // A header row's view carries no ViewHolder tag. When such a view is recycled into a
            // comic position, it is inflated again rather than cast.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity)
                        .inflate(R.layout.item_readhistory_comic, parent, false);
                holder.book_cover = (ThemeImageViewClick) convertView.findViewById(R.id.book_cover);
                holder.invalid_img = (ImageView) convertView.findViewById(R.id.invalid_img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.last_read_chapter = (TextView) convertView.findViewById(R.id.last_read_chapter);
                holder.last_read_image = (TextView) convertView.findViewById(R.id.last_read_image);
                holder.read_icon = (ThemeIcon) convertView.findViewById(R.id.read_icon);
                holder.read_btn = (TextView) convertView.findViewById(R.id.read_btn);
                holder.delete_select_icon = (ImageView) convertView.findViewById(R.id.delete_select_icon);
                holder.tag_line = convertView.findViewById(R.id.tag_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final History history = (History) getItem(position);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(history.getCoverUrl(), holder.book_cover);
            if (history.getTitle() != null) {
                // Titles longer than 10 characters are cut: a 12-character title shows its first
                // 10 characters plus "...". Chapter titles are cut the same way at 6 characters.
                holder.title
                        .setText(history.getTitle().length() > 10 ? history.getTitle().substring(0, 10) + "..."
                                : history.getTitle());
                if (StringUtil.isNullOrEmpty(history.getChapter_title())) {
                    holder.last_read_chapter.setText(
                            "上次看到:" + history.getLastReadSeqno() + "话");
                } else {
                    holder.last_read_chapter.setText(
                            "上次看到:" + history.getLastReadSeqno() + "-" + (history.getChapter_title().length() > 6 ?
                                    history.getChapter_title().substring(0, 6) + "..." :
                                    history.getChapter_title()));
                }
            }

            // The id must parse as a decimal int, or parseInt throws. The locally stored record
            // supplies the page index, which is zero-based and shown plus one: index 4 of 20
            // pictures reads "5页/20页".
            History localHistory = ComicHistoryFacade.getHistory(Integer.parseInt(history.getId()));
            if (localHistory != null) {
                holder.last_read_image.setVisibility(View.VISIBLE);
                if (history.picture_count > 0) {
                    holder.last_read_image.setText(
                            (localHistory.read_image_index + 1) + "页/" + history.picture_count + "页");
                } else {
                    holder.last_read_image.setText((localHistory.read_image_index + 1) + "页/--");
                }
            } else {
                holder.last_read_image.setVisibility(View.GONE);
            }

            if (history.getValid_state() == 1) {
                holder.invalid_img.setVisibility(View.VISIBLE);
                final ViewHolder postHolder = holder;
                // Posted to the cover view's queue so that it runs after the current binding. The
                // else branch resets the cover, because recycled holders may carry the pressed
                // look from an earlier row.
                holder.book_cover.post(new Runnable() {
                    @Override
                    public void run() {
                        postHolder.book_cover.setPicPress();
                    }
                });
            } else {
                holder.invalid_img.setVisibility(View.GONE);
                holder.book_cover.setPicNormal();
            }

            //判断是否处于删除模式
            if (isDeleteMode) {
                holder.delete_select_icon.setVisibility(View.VISIBLE);
                holder.read_icon.setVisibility(View.GONE);
                holder.read_btn.setVisibility(View.GONE);
                // The cover gets a listener with readClick false, so outside delete mode a cover
                // tap opens the detail page instead of the reader.
                holder.book_cover.setOnTouchListener(new ComicTouchListener(history, false));

                if (selectedSet.contains(history.getId())) {
                    holder.delete_select_icon.setImageResource(R.drawable.selected);
                } else {
                    holder.delete_select_icon.setImageResource(R.drawable.history_unselected);
                }
            } else {
                holder.delete_select_icon.setVisibility(View.GONE);
                holder.read_icon.setVisibility(View.VISIBLE);
                holder.read_btn.setVisibility(View.VISIBLE);
                holder.book_cover.setOnTouchListener(new ComicTouchListener(history, false));
            }

            // The marker line appears only when the last-read chapter is downloaded. It is set in
            // both branches so that a recycled row does not keep a stale state.
            if (DownloadFacade.isComicChapterDownloaded(history.getId(), String.valueOf(history.getLastReadChapter()))) {
                holder.tag_line.setVisibility(View.VISIBLE);
            } else {
                holder.tag_line.setVisibility(View.GONE);
            }

            // The whole row gets readClick true, so a tap outside the cover starts reading at the
            // last chapter.
            convertView.setOnTouchListener(new ComicTouchListener(history, true));
        } else if (getItem(position) instanceof String) {
            // Header rows are inflated on every call and never reuse convertView.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_readhistory_time, parent,
                    false);
            TextView time_text = (TextView) convertView.findViewById(R.id.time_text);
            time_text.setText((String) getItem(position));

        }
        return convertView;
    }

    /**
     * Refreshes only when the mode actually changes, and leaves the selection untouched.
     */
    public void onEdit(boolean isDeleteMode) {
        if (this.isDeleteMode != isDeleteMode) {
            this.isDeleteMode = isDeleteMode;
            notifyDataSetChanged();
        }
    }

    public void onCancel() {
        isDeleteMode = false;
        selectedSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes selected History entries from the shared list, and their ids from the set. Header
     * strings are not removed.
     */
    public void onDelete() {
        List<History> readHistories = getList();
        if (null != readHistories) {
            for (int i = 0; i < readHistories.size(); i++) {
                if (readHistories.get(i) instanceof History) {
                    if (selectedSet.contains(readHistories.get(i).getId())) {
                        selectedSet.remove(readHistories.get(i).getId());
                        readHistories.remove(readHistories.get(i));
                        // Steps the index back so that the element which shifted into the removed
                        // slot is checked next.
                        i--;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void addDeleteHistory(String comicid) {
        selectedSet.add(comicid);
    }

    /**
     * Same state change as onCancel but without notifyDataSetChanged, so the caller must refresh
     * the list itself.
     */
    public void resetDeleteState() {
        this.isDeleteMode = false;
        selectedSet.clear();
    }

    /**
     * Returns the live set, so changes made by the caller affect the adapter's selection.
     */
    public Set<String> getSelectedId() {
        return selectedSet;
    }

    public int getSelectedNumber() {
        return null == selectedSet ? 0 : selectedSet.size();
    }

    /**
     * 设置是否全选
     */
    public void setSelectAll(boolean isSelecteAll) {
        // Selecting all rebuilds the set from every History currently in the list. Deselecting
        // clears it, even when the list is null.
        if (isSelecteAll) {
            List<History> readHistories = getList();
            if (null != readHistories) {
                selectedSet.clear();
                for (int i = 0; i < readHistories.size(); i++) {
                    if (readHistories.get(i) instanceof History) {
                        selectedSet.add(readHistories.get(i).getId());
                    }
                }
                notifyDataSetChanged();
            }

        } else {
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        ThemeImageViewClick book_cover;
        TextView title;
        TextView last_read_chapter;
        TextView last_read_image;
        ImageView invalid_img;
        TextView read_btn;
        ThemeIcon read_icon;
        ImageView delete_select_icon;
        View tag_line;
    }

    /**
     * Handles taps for the cover (readClick false) and for the whole row (readClick true). The
     * outer class's delete mode and selection set decide what a tap does.
     */
    private class ComicTouchListener implements View.OnTouchListener {
        private History history;
        private boolean readClick = false;

        ComicTouchListener(History history, boolean readClick) {
            this.history = history;
            this.readClick = readClick;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on ACTION_UP; other actions fall through to the return below.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (null != history) {
                        if (isDeleteMode){
                            if (selectedSet.contains(history.getId())) {
                                selectedSet.remove(history.getId());
                            } else {
                                selectedSet.add(history.getId());
                            }
                            ReadHistoryAdapter.this.notifyDataSetChanged();
                        }else {
                            // Only valid_state 2 opens the comic. Any other value, including 1
                            // (marked invalid in getView), asks the fragment to offer deletion.
                            if (history.getValid_state() == 2) {
                                if (readClick) {
                                    MtaUtil.OnShelfCleV2("OnShelfHisV2", "specialact", "5");// 从历史记录阅读
                                    ComicBookUtil.startRead(activity, history.getId(),
                                            "" + history.getLastReadChapter(), null,
                                            true, null, 0);
                                } else {
                                    MtaUtil.OnShelfCleV2("OnShelfHisV2", "specialact", "4");// 从历史记录封面打开详情
                                    UIHelper.showComicDetailActivity(activity, history.getId(), true,
                                            3);
                                }
                            } else {//失效漫画，提示删除
                                fragment.showUnvalidComicDeleteDialog(history.getId());
                            }
                        }

                    }
                    break;
            }
            // Every event is consumed, so the views get no ordinary click or long-press handling.
            return true;
        }
    }
}
