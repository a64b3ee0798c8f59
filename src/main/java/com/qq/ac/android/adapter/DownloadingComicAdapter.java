/*
 * Backs a ListView of comics that have chapters in the download queue, showing for each comic its
 * cover, title, the chapter now downloading and a chapter count, all read from DownloadChapterDao
 * on every bind. Tapping a row's tag area pauses or starts all of that comic's queued chapters
 * through DownloadingChapterAdapter's static pause and restart. The new statuses are then saved in
 * one DAO call, and the download notification is rechecked. In delete mode, taps toggle comic ids
 * in selectedSet, and deleteDownloadingBooks removes the selected comics through
 * ComicDownloadManager and from the list. Outside delete mode, a row click opens
 * DownloadingActivity for that comic.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.ui.BaseActionBarActivity;
import com.qq.ac.android.ui.DownloadManagerActivity;
import com.qq.ac.android.ui.DownloadingActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadingComicAdapter extends ArrayListAdapter<ComicBook> implements AdapterView.OnItemClickListener {

    /**
     * This field hides the base class field of the same name, and the constructor sets it to the
     * same activity that is passed to super.
     */
    protected Activity mActivity;//上下文活动页
    protected Set<String> selectedSet;//保存着选中漫画id
    private boolean isDeleteMode = false;//默认不出现删除复选框按键

    /**
     * 构造适配器，初始化成员属性
     *
     * @param activity
     */
    public DownloadingComicAdapter(BaseActionBarActivity activity, ListView listView) {
        super(activity, listView);
        isDeleteMode = false;
        // The adapter handles row clicks itself, and onItemClick opens a comic's chapter list
        // outside delete mode.
        listView.setOnItemClickListener(this);
        mActivity = activity;
        selectedSet = new HashSet<String>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取本地已延后解析数据体
        View deferredView = super.getDefaultView();
        // A non-null default view from the base class is returned before any binding or DAO query
        // happens.
        if (deferredView != null) {
            return deferredView;
        }
        ViewHolder holder;

        // A recycled view is reused only if it carries this adapter's ViewHolder. Otherwise a row
        // is inflated and its children are looked up once.
        if (convertView != null && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_downloading_comic, parent, false);
            convertView.setTag(holder);
            holder.bookCover = ((ImageView) convertView.findViewById(R.id.bookshelf_bookcover));
            holder.bookName = (TextView) convertView.findViewById(R.id.bookname);
            holder.downloadingChapters = (TextView) convertView.findViewById(R.id.downloadingchapters);
            holder.downloadingCount = (TextView) convertView.findViewById(R.id.downloadingtasknums);
            holder.operation = ((ImageView) convertView.findViewById(R.id.operation_item));
            holder.tag = (ImageView) convertView.findViewById(R.id.tag_item);
            holder.tag_layout = (RelativeLayout) convertView.findViewById(R.id.tag_layout_item);
        }
        // Final so that the touch listener below acts on the comic bound to this row.
        final ComicBook comicBook = getItem(position);

        // mActivity must be a DownloadManagerActivity, because its imageLoader and loading
        // listener are reached through casts. Any other activity makes the cast throw
        // ClassCastException.
        String coverUrl = comicBook.getCoverUrl();

        ((DownloadManagerActivity) mActivity).imageLoader.displayImage(coverUrl, holder.bookCover, ComicApplication.options
                , ((DownloadManagerActivity) mActivity).mImageLoadingListenerImpl);

        holder.bookName.setText(comicBook.getTitle());
        // Queries the DAO on every bind. For example, chapter Ch5 with progress 3 and total 10
        // reads as the downloading_now text followed by Ch5 3/10, and a null result clears the
        // line.
        DownloadChapter downloadChapter = DownloadChapterDao.getInstance()
                .getDownloadingChapter(comicBook.getId());
        if (downloadChapter != null) {
            String status = mActivity.getString(R.string.downloading_now);
            String chapterName = downloadChapter.chapterName;
            String chapterProgress = downloadChapter.progress + "/" + downloadChapter.total;
            holder.downloadingChapters.setText(status + " " + chapterName + " " + chapterProgress);
        } else {
            holder.downloadingChapters.setText("");
        }
        holder.downloadingCount.setText(mActivity.getString(R.string.download_count, DownloadChapterDao.getInstance().getDownloadingChapterCount(comicBook.getId())));
        // The icon follows the number of status 0 chapters: none gives the start icon, and one or
        // more gives the pause icon.
        if (getDownloadingCounts(comicBook) == 0) {
            holder.operation.setBackgroundResource(R.drawable.icon_start_brown);
        }
        else {
            holder.operation.setBackgroundResource(R.drawable.icon_pause_brown);
        }

        holder.tag_layout.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (!isDeleteMode) {
                            // A comic with no active chapter has all its queued chapters started,
                            // and otherwise all are paused. notifyDataSetChanged then rebinds the
                            // row, and getView picks the icon again from the stored statuses.
                            if (getDownloadingCounts(comicBook) == 0) {
                                startComic(comicBook);
                                v.findViewById(R.id.operation_item).setBackgroundResource(R.drawable.icon_start_brown);
                            }
                            else {
                                pauseComic(comicBook);
                                v.findViewById(R.id.operation_item).setBackgroundResource(R.drawable.icon_pause_brown);
                            }
                            notifyDataSetChanged();
                        } else {
                            // Selection is keyed by comic id, so the tap adds the id when absent
                            // and removes it when present.
                            if (selectedSet.contains(comicBook.getId())) {
                                selectedSet.remove(comicBook.getId());
                                v.findViewById(R.id.tag_item).setBackgroundResource(R.drawable.unselected_diamonds);
                            } else {
                                selectedSet.add(comicBook.getId());
                                v.findViewById(R.id.tag_item).setBackgroundResource(R.drawable.selected_diamonds);
                            }
                            notifyDataSetChanged();
                        }
                        break;
                }
                return true;
            }
        });

        if (isDeleteMode) {
            holder.tag.setVisibility(View.VISIBLE);
            // In delete mode the tag image also gets a click listener that toggles selection by
            // the row's data index.
            holder.tag.setOnClickListener(deleteClickLister);
            holder.operation.setVisibility(View.GONE);
            if(selectedSet.contains(comicBook.getId()))
            {
                holder.tag.setBackgroundResource(R.drawable.selected_diamonds);
            }
            else
            {
                holder.tag.setBackgroundResource(R.drawable.unselected_diamonds);
            }
        } else {
            holder.tag.setVisibility(View.GONE);
            holder.operation.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    //取消全选
    public void deselectAllBooks() {
        // Clears the selection without redrawing, so rows keep their diamond images until the next
        // refresh.
        selectedSet.clear();
    }

    //全部暂停
    public void pauseAllComic() {
        // Each comic gets its own DAO query, status save and notification check.
        for (ComicBook comicBook : getList()) {
            pauseComic(comicBook);
        }
    }

    private void pauseComic(ComicBook comicBook) {
        List<DownloadChapter> downloadingChapters = DownloadChapterDao.getInstance()
                .getDownloadingChapters(comicBook.getId());

        // The cast requires the DAO to return an ArrayList, and any other List type throws
        // ClassCastException here.
        ArrayList<DownloadChapter> list = (ArrayList<DownloadChapter>) downloadingChapters;
        for (DownloadChapter chapter : list) {
            // The static helper skips chapters that are already paused, but status 1 is still
            // saved for the whole list in one call.
            DownloadingChapterAdapter.pause(chapter);
        }
        DownloadChapterDao.getInstance().updateListStatus(list, 1);
        // The download notification is rechecked after each comic's statuses change.
        NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance());
    }

    //全部开始
    public void startAllComic() {
        for (ComicBook comicBook : getList()) {
            startComic(comicBook);
        }
    }

    private void startComic(ComicBook comicBook) {
        List<DownloadChapter> downloadingChapters = DownloadChapterDao.getInstance()
                .getDownloadingChapters(comicBook.getId());
        ArrayList<DownloadChapter> list = (ArrayList<DownloadChapter>) downloadingChapters;
        for (DownloadChapter chapter : list) {
            // The static helper starts a download task only for chapters whose status is not 0,
            // and then status 0 is saved for the whole list.
            DownloadingChapterAdapter.restart(chapter);
        }
        DownloadChapterDao.getInstance().updateListStatus(list, 0);
        NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance());
    }

    //删除状态
    public void setDeleteMode(boolean isDeleteMode) {
        // Only an actual change of mode clears the selection and redraws, so repeating the current
        // mode keeps the selected comics.
        if (this.isDeleteMode != isDeleteMode) {
            this.isDeleteMode = isDeleteMode;
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    public void setSelectAllOrNoneMode(boolean isSelecteAll)
    {
        // true selects every comic in the list, and a null list leaves the selection unchanged.
        // false always clears the selection and redraws.
        if(isSelecteAll) {
            List<ComicBook> comicBooks =getList();
            if (comicBooks != null) {
                selectedSet.clear();
                for (ComicBook comicBook : comicBooks) {
                    selectedSet.add(comicBook.getId());
                }
                notifyDataSetChanged();
            }
        }else{
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    public int getSelectedNumber() {
        return selectedSet == null ? 0 : selectedSet.size();
    }

    //删除按键
    private View.OnClickListener deleteClickLister = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Uses the base class to map the tapped tag view to its data index, and then toggles
            // that comic's id.
            int objIndex = getDataSourcePosForView(v);
            ComicBook comicBook = getItem(objIndex);
            if (isDeleteMode) {
                if (selectedSet.contains(comicBook.getId())) {
                    selectedSet.remove(comicBook.getId());
                } else {
                    selectedSet.add(comicBook.getId());
                }
                notifyDataSetChanged();
            }
        }
    };

    /**
     * 监听单击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row clicks are ignored in delete mode, which leaves selection to the tag handlers.
        if (isDeleteMode) {
            return;
        }
        int bookIndex = getDataSourcePosForView(view);
        ComicBook book = getList().get(bookIndex);
        if (book != null) {
            Intent intent = new Intent();
            // The book and a fromwhere value of 1 are passed as extras under these keys for
            // DownloadingActivity to read.
            intent.putExtra("OBJ_MSG_COMIC_BOOK", book);
            intent.putExtra("fromwhere", 1);
            intent.setClass(mActivity, DownloadingActivity.class);
            UIHelper.showActivityWithIntent(mActivity, intent);
        }
    }

    public void deleteDownloadingBooks() {
        List<ComicBook> comicBooks =getList();
        if (comicBooks != null) {
            // After each removal i steps back, so the element shifted into slot i is checked next.
            // The manager delete runs before the id leaves the set and the book leaves the list.
            for (int i = 0; i < comicBooks.size(); i++)
                if(selectedSet.contains(comicBooks.get(i).getId())){
                    ComicDownloadManager.getInstance().deleteDownloadingComic(comicBooks.get(i).getId());
                    selectedSet.remove(comicBooks.get(i).getId());
                    comicBooks.remove(comicBooks.get(i));
                    i--;
                }
            notifyDataSetChanged();
        }
    }

    /**
     * Counts only the status 0 chapters among those the DAO returns for this comic, so a comic
     * whose chapters are all paused gives 0. Each call runs a fresh DAO query.
     */
    public int getDownloadingCounts(ComicBook comicBook) {
        int downloadingCount = 0;
        List<DownloadChapter> downloadingChapters = DownloadChapterDao.getInstance().getDownloadingChapters(comicBook.getId());
        for (DownloadChapter chapter : downloadingChapters) {
            if (chapter.status == 0) {
                downloadingCount++;
            }
        }
        return downloadingCount;
    }

    //the view holder of objects
    private static class ViewHolder {
        /**
         * Child views of one comic row, looked up once at inflation and kept in the row's tag.
         */
        ImageView bookCover;
        TextView bookName;
        TextView downloadingChapters;
        TextView downloadingCount;
        ImageView operation;
        ImageView tag;
        RelativeLayout tag_layout;
    }
}
