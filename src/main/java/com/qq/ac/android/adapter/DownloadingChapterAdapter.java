/*
 * Backs a ListView of one comic's queued chapters, showing each chapter's name, state and progress
 * and letting the user pause or resume a chapter by tapping its row's tag area. Pause and resume
 * go through ComicDownloadManager and are saved with DownloadChapterDao. After each change the
 * adapter refreshes the list and reports counts to the hosting DownloadingActivity through
 * OnDownloadingAdapterListener. In delete mode the same tap, or an item click, instead toggles the
 * chapter's DetailId in selectedSet. deleteChaptersUI then drops the selected chapters from the
 * list only, while deleteChaptersDbSDCard also removes them through the download manager and the
 * DAO. Status 1 marks a paused chapter, and status 0 marks a waiting or downloading one.
 */
package com.qq.ac.android.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.manager.ComicDownloadTask;
import com.qq.ac.android.ui.DownloadingActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadingChapterAdapter extends ArrayListAdapter<DownloadChapter> {

    /**
     * The receiver of count callbacks for this adapter.
     */
    private OnDownloadingAdapterListener listener;
    private DownloadingActivity ctx;//上下文活动页
    private Set<DetailId> selectedSet;//保存着被选中漫画章节
    private ArrayList<DownloadChapter> selectedChapter =new ArrayList<>();//待删除的漫画章节
    private boolean isDeleteMode = false;//是否是删除状态

    /**
     * Each caller chooses both numbers: pauseAll passes the given list's size and zero, restartAll
     * passes that size and the full list size, and the other callers pass the full list size and
     * the count of status 0 chapters.
     */
    public interface OnDownloadingAdapterListener {
        void onDownloadingCountChanged(int totalCount, int downloadingCount);
    }

    /**
     * 构造适配器
     *
     * @param context
     */
    public DownloadingChapterAdapter(DownloadingActivity context, ListView listView) {
        super(context, listView);
        ctx = context;
        selectedSet = new HashSet<DetailId>();
        isDeleteMode = false;
        // The activity passed in is itself stored as the listener, so DownloadingActivity has to
        // implement OnDownloadingAdapterListener for this assignment to compile.
        listener = context;
    }

    @Override
    public int getCount() {
        // Reports one row when the list is null or empty, so the ListView still asks for position
        // 0. getView returns the base class's default view first whenever that view is non-null.
        return (list == null || list.isEmpty()) ? 1 : list.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row stays enabled so that item clicks can reach onItemClickListener while in
        // delete mode.
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public void setDeleteMode(boolean isDeleteMode) {
        // Only an actual change of mode clears the selection and redraws, so calling with the
        // current mode keeps the chapters already selected.
        if (this.isDeleteMode != isDeleteMode) {
            this.isDeleteMode = isDeleteMode;
            selectedSet.clear();
            notifyDataSetChanged();
        }
        // The item click listener is reattached on every call, even a repeated one, and it is
        // removed outside delete mode so that plain row clicks do nothing.
        if (isDeleteMode) {
            listView.setOnItemClickListener(onItemClickListener);
        } else {
            listView.setOnItemClickListener(null);
        }
    }

    public void selectAllChapters() {
        List<DownloadChapter> chapters = getList();
        if (chapters != null) {
            // Clearing first makes the selection match exactly the current list. A null list
            // leaves the selection as it was.
            selectedSet.clear();
            for (DownloadChapter chapter : chapters) {
                selectedSet.add(chapter.getId());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Pauses each given chapter that is not already paused, then saves status 1 for the whole list
     * in one DAO call, including chapters that were already paused.
     */
    public void pauseAll(ArrayList<DownloadChapter> downloadingChapters) {
        for (DownloadChapter chapter : downloadingChapters) {
            if (chapter.status != 1) {
                chapter.status = 1;
                ComicDownloadManager.getInstance().pause(chapter.detailId);
            }
        }
        DownloadChapterDao.getInstance().updateListStatus(downloadingChapters, 1);

        if (listener != null) {
            listener.onDownloadingCountChanged(downloadingChapters.size(), 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Static so that DownloadingComicAdapter can pause chapters without an adapter instance. It
     * changes only the in-memory status and the download manager, and the caller must save the
     * status.
     */
    public static void pause(DownloadChapter downloadingChapter) {
        if (downloadingChapter.status != 1) {
            downloadingChapter.status = 1;
            ComicDownloadManager.getInstance().pause(downloadingChapter.detailId);
        }
    }

    /**
     * Restarts each given chapter whose status is not 0, then saves status 0 for the whole list in
     * one DAO call.
     */
    public void restartAll(ArrayList<DownloadChapter> downloadingChapters) {
        for (DownloadChapter chapter : downloadingChapters) {
            if (chapter.status != 0) {
                chapter.status = 0;
                // The new task carries the chapter's stored progress and download URL along with
                // its converted comic chapter.
                ComicDownloadManager.getInstance().download(
                        new ComicDownloadTask(chapter.detailId, chapter.toComicChapter(),
                                chapter.progress, chapter.downloadUrl));
            }
        }
        DownloadChapterDao.getInstance().updateListStatus(downloadingChapters, 0);
        if (listener != null) {
            listener.onDownloadingCountChanged(downloadingChapters.size(), getList().size());
        }
        notifyDataSetChanged();
    }

    /**
     * Static counterpart of restartAll for a single chapter. As with pause, the caller is
     * responsible for saving the status through the DAO.
     */
    public static void restart(DownloadChapter downloadingChapter) {
        if (downloadingChapter.status != 0) {
            downloadingChapter.status = 0;
            ComicDownloadManager.getInstance().download(
                    new ComicDownloadTask(downloadingChapter.detailId, downloadingChapter.toComicChapter(),
                            downloadingChapter.progress, downloadingChapter.downloadUrl));
        }
    }

    /**
     * Counts the chapters with status 0, which getView shows as waiting or downloading. For
     * example, statuses 0, 1, 0 give 2.
     */
    public int getDownloadingCounts() {
        int downloadingCount = 0;
        for (DownloadChapter chapter : getList()) {
            if (chapter.status == 0) {
                downloadingCount++;
            }
        }
        return downloadingCount;
    }

    /**
     * Counts status 0 or 1, so a chapter with any other status value is left out. For example,
     * statuses 0, 1, 2 give 2.
     */
    public int getDownloadCounts() {
        int downloadingCount = 0;
        for (DownloadChapter chapter : getList()) {
            if (chapter.status == 0 || chapter.status == 1) {
                downloadingCount++;
            }
        }
        return downloadingCount;
    }

    public int getSelectedChaptersNumber() {
        return selectedSet == null ? 0 : selectedSet.size();
    }

    /**
     * 删除选中漫画章节，只删除漫画UI中的修改
     */
    public void deleteChaptersUI() {
        List<DownloadChapter> chapters = getList();
        if (chapters != null) {
            boolean isDeleSuccess = false;
            for (int i = 0; i < chapters.size(); i++) {
                DownloadChapter chapter = chapters.get(i);
                DetailId id = chapter.getId();
                if (selectedSet.contains(id)) {
                    selectedSet.remove(id);
                    chapters.remove(chapter);
                    if (listener != null) {
                        // The listener hears the new size and active count after every single
                        // removal, so deleting several chapters calls it several times.
                        listener.onDownloadingCountChanged(getList().size(), getDownloadingCounts());
                    }
                    // Removing an element shifts the rest left, so i steps back to recheck the
                    // same slot. For example, removing index 2 moves the old index 3 into slot 2.
                    i--;
                    isDeleSuccess = true;
                }
            }
            if (isDeleSuccess) {
                // The toast shows only when at least one chapter was removed, but the list is
                // redrawn either way.
                ToastHelper.show(mActivity, mActivity.getString(R.string.delete_success), 0L);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 删除选中漫画章节，删除sdcards、缓存和数据库中的漫画
     */
    public synchronized void deleteChaptersDbSDCard() {
        List<DownloadChapter> chapters = getList();
        if (chapters != null) {
            // Uses the same step-back indexing as deleteChaptersUI, so no chapter is skipped after
            // a removal.
            for (int i = 0; i < chapters.size(); i++) {
                DownloadChapter chapter = chapters.get(i);
                DetailId id = chapter.getId();
                if (selectedSet.contains(id)) {
                    chapters.remove(chapter);
                    // Each chapter goes to the download manager one at a time, while the database
                    // rows are collected for a single batch delete below.
                    ComicDownloadManager.getInstance().deleteChapter(chapter);
                    selectedSet.remove(id);
                    selectedChapter.add(chapter);
                    i--;
                }
            }
            DownloadChapterDao.getInstance().deleteChapterList(selectedChapter);
            // The buffer is emptied so that the next call starts with no leftover chapters. This
            // method neither redraws the list nor notifies the listener, so callers must do both.
            selectedChapter.clear();

        }
    }

    private void setProgress(ViewHolder holder, int progress, int total, String downloadUrl) {
        // A missing or inconsistent total shows an empty bar. For example, total 0, or progress 12
        // with total 10, gives max 100 and progress 0.
        if ((total <= 0) || (total < progress)) {
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(0);
        } else {
            holder.progressBar.setMax(total);
            holder.progressBar.setProgress(progress);
        }
        setProgressWord(holder, progress, total, downloadUrl);
    }

    private void setProgressWord(ViewHolder holder, int progress, int total, String downloadUrl) {
        String progressWord;
        // An empty download URL selects the download_progress string, with progress and total as
        // format arguments. Any other URL, including null, gives a percentage.
        if ("".equals(downloadUrl)) {
            if (total == 0) {
                progressWord = "";
            } else {
                progressWord = mActivity.getString(R.string.download_progress, progress, total);
            }
        } else {
            // Total 0 gives empty text, which also keeps the percentage branch from dividing by
            // zero.
            if (total == 0) {
                progressWord = "";
            } else {
                // Multiplying by a long keeps progress times 100 from overflowing an int. Integer
                // division rounds down, so 3 of 8 gives 37%.
                progressWord = (progress * 100L / total) + "%";
            }
        }
        holder.progress.setText(progressWord);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取本地已延后解析数据体
        View deferredView = super.getDefaultView();
        // When the base class supplies a default view, it is returned before any binding, so
        // getItem is never reached in that call.
        if (deferredView != null) {
            return deferredView;
        }
        ViewHolder holder;
        // A recycled view is reused only when its tag is this adapter's ViewHolder. Otherwise a
        // new row is inflated and its child views are looked up once.
        if (convertView != null && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_downloading_chapter, parent, false);
            convertView.setTag(holder);
            holder.description = ((TextView) convertView.findViewById(R.id.description));
            holder.progress = ((TextView) convertView.findViewById(R.id.progress));
            holder.status = ((TextView) convertView.findViewById(R.id.status));
            holder.operation = ((ImageView) convertView.findViewById(R.id.operation));
            holder.tag = ((ImageView) convertView.findViewById(R.id.tag));
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.tag_layout = (RelativeLayout) convertView.findViewById(R.id.tag_layout);
        }
        // Final so that the touch listener below acts on the chapter bound to the row at this
        // moment.
        final DownloadChapter chapter = getItem(position);

        holder.description.setText(chapter.chapterName);

        // Status 1 shows the pause label with the start icon. Status 0 shows the pause icon and
        // the waiting label, switched to downloading when isDownloading is 1. Any other status
        // keeps whatever text and icon the recycled row had.
        if (chapter.status == 1) {
            holder.status.setText(R.string.pause);
            holder.operation.setBackgroundResource(R.drawable.icon_start_brown);
        } else if (chapter.status == 0) {
            holder.status.setText(R.string.waiting);
            int startStatus = chapter.isDownloading;
            if (startStatus == 1) {
                holder.status.setText(R.string.downloading);
            }
            holder.operation.setBackgroundResource(R.drawable.icon_pause_brown);
        }

        // A new listener is attached on every bind so that it captures this row's chapter. It acts
        // on UP and consumes every event.
        holder.tag_layout.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Outside delete mode the tap toggles the chapter: status 0 pauses it, any
                        // other status restarts it, and each branch saves the new status for its
                        // detailId.
                        if (!isDeleteMode) {
                            v.findViewById(R.id.tag).setVisibility(View.GONE);
                            v.findViewById(R.id.operation).setVisibility(View.VISIBLE);
                            if (chapter.status == 0) {
                                pause(chapter);
                                DownloadChapterDao.getInstance().updateStatus(chapter.detailId, 1);
                            } else {
                                // Restarting needs a network. Without one a toast is shown and the
                                // event is consumed with the chapter unchanged.
                                if (!ServiceManager.getDeviceManager().isNetworkAvailable()) {
                                    ToastHelper.show(mActivity, mActivity.getString(R.string.net_error), 0L);
                                    return true;
                                }
                                restart(chapter);
                                DownloadChapterDao.getInstance().updateStatus(chapter.detailId, 0);
                            }
                            DownloadingChapterAdapter.this.notifyDataSetChanged();
                            if (listener != null) {
                                listener.onDownloadingCountChanged(DownloadingChapterAdapter.this.getList().size(), getDownloadingCounts());
                            }
                        } else {
                            // In delete mode the tap toggles the selection and updates the diamond
                            // image at once. The refresh that follows rebinds the row from
                            // selectedSet anyway.
                            v.findViewById(R.id.tag).setVisibility(View.VISIBLE);
                            v.findViewById(R.id.operation).setVisibility(View.GONE);
                            if (selectedSet.contains(chapter.getId())) {
                                selectedSet.remove(chapter.getId());
                                v.findViewById(R.id.tag).setBackgroundResource(R.drawable.unselected_diamonds);
                            } else {
                                selectedSet.add(chapter.getId());
                                v.findViewById(R.id.tag).setBackgroundResource(R.drawable.selected_diamonds);
                            }
                            notifyDataSetChanged();
                        }
                        break;
                }
                return true;
            }
        });

        // Visibility and the selection image are set on every bind, because a recycled row may
        // have been drawn in the other mode.
        if (isDeleteMode) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.operation.setVisibility(View.GONE);
            if (selectedSet.contains(chapter.getId())) {
                holder.tag.setBackgroundResource(R.drawable.selected_diamonds);
            } else {
                holder.tag.setBackgroundResource(R.drawable.unselected_diamonds);
            }
        } else {
            holder.tag.setVisibility(View.GONE);
            holder.operation.setVisibility(View.VISIBLE);
        }

        setProgress(holder, chapter.progress, chapter.total, chapter.downloadUrl);
        // Even positions use one color and odd positions the other, which gives alternating row
        // backgrounds.
        if ((position % 2) == 0) {
            convertView.setBackgroundResource(R.color.downloading_item_bgcolor_one);
        } else {
            convertView.setBackgroundResource(R.color.downloading_item_bgcolor_two);
        }
        return convertView;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps the clicked view to its index in the data list through the base class, instead
            // of using the position argument.
            int objIndex = getDataSourcePosForView(view);
            DownloadChapter downloadChapter = getList().get(objIndex);
            DetailId detailId = downloadChapter.getId();
            // setDeleteMode attaches this listener only in delete mode. This check still leaves
            // clicks inert if the mode has changed.
            if (isDeleteMode) {
                if (selectedSet.contains(detailId)) {
                    selectedSet.remove(detailId);
                } else {
                    selectedSet.add(detailId);
                }
                notifyDataSetChanged();
            }
        }

    };

    // the view holder of objects
    private static class ViewHolder {

        /**
         * Child views of one row, looked up once when the row is inflated and then kept in the
         * row's tag.
         */
        TextView description;
        TextView progress;
        TextView status;
        ImageView operation;
        ImageView tag;
        ProgressBar progressBar;
        RelativeLayout tag_layout;
    }
}
