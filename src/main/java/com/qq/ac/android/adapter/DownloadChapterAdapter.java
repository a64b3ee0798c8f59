/*
 * Displays the downloaded chapters of one comic with per-status text, icon and progress bar, and
 * turns row taps into reading, pausing, resuming, buying or VIP prompts through the owning
 * DownloadManagerActivity and its download manager. refreshChapterStatus fills the expired and VIP
 * chapter-id lists from DownloadDbFacade, and getView checks those lists before the chapter's
 * status. Each bind rereads the chapter from the database and writes it back into the shared
 * chapter list. In edit mode taps toggle DetailId entries in selectedIds instead, and the status
 * icon gives way to a selection mark. loadHistory must run before getLastReadPosition, which reads
 * history directly.
 */
package com.qq.ac.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;
import toast.ToastHelper;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.utils.PictureCacheUtils;
import com.qq.ac.android.view.activity.DownloadManagerActivity;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 漫画章节下载进度适配器
 */
public class DownloadChapterAdapter extends BaseAdapter {
    private final DownloadManagerActivity activity;
    private final String comicId;
    /**
     * DetailIds of rows ticked in edit mode; cleared by setEditMode, deleteSelected and selectAll.
     */
    private final Set<DetailId> selectedIds;

    private History history;
    private List<DownloadChapter> chapters;
    /**
     * Last chapter tapped outside edit mode; buyChapter and deleteCurrentChapter act on it, so it
     * is set before any dialog can call back.
     */
    private DownloadChapter currentChapter;
    private boolean editMode;
    private final List<String> expiredChapterIds = new ArrayList<>();
    private final List<String> vipChapterIds = new ArrayList<>();

    /**
     * Chapters drawn with status 2, keyed to their row; getCompletedCount reports its size, and
     * entries leave it only in deleteSelected.
     */
    private HashMap<DownloadChapter, Integer> chapterPositions = new HashMap<>();

    public DownloadChapterAdapter(DownloadManagerActivity activity, String comicId) {
        this.activity = activity;
        this.comicId = comicId;
        this.editMode = false;
        selectedIds = new HashSet<>();
        // chapters is still null here, but the expired and VIP lists are filled so the first bind
        // can check them.
        refreshChapterStatus();
    }

    private void confirmDeleteCurrentChapter() {
        // On a mobile network the re-queue waits for the dialog's positive button, which reaches
        // deleteCurrentChapter through deleteChapterCallback; otherwise it runs at once.
        if (NetworkStateManager.getInstance().isMobileNetwork()) {
            DialogHelper.showMobileDownloadDialog(activity, deleteChapterCallback);
        } else {
            deleteCurrentChapter();
        }
    }

    private void bindProgress(DownloadViewHolder holder, int progress, int total) {
        // A missing total or progress past the total draws an empty bar out of 100; for example
        // progress 12 of total 10 shows empty, while 4 of 10 shows 40 percent.
        if (total <= 0 || total < progress) {
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(0);
            return;
        }
        holder.progressBar.setMax(total);
        holder.progressBar.setProgress(progress);
    }

    private String formatProgressText(int progress, int total) {
        String progressStr = "";
        // With total 0 the text is empty, so the row shows only the status word; progress is
        // clamped, so 12 of 10 is formatted as 10 of 10.
        if (total != 0) {
            progress = progress > total ? total : progress;
            progressStr = activity.getString(StringResourceIds.download_progress, progress, total);
        }
        return progressStr;
    }

    private void buyChapter() {
        activity.presenter.buyChapter(comicId, currentChapter.getId().getChapterId());
    }

    private void joinVipClub() {
        JumpHelper.openWeexPage(activity, null, "v_club/join", activity.getReportUrlParams());
    }

    /**
     * status is the value captured when the row was last bound, not a fresh read; statuses 5 and 6
     * match no branch below, so tapping them does nothing.
     */
    private void onItemClicked(int status, DetailId id, DownloadChapter chapter) {
        if (editMode) {
            // Toggles membership, then redraws and lets the activity refresh its select-all
            // control.
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            } else {
                selectedIds.add(id);
            }

            notifyDataSetChanged();
            activity.updateSelectAllState();
            return;
        }

        // Expired and VIP checks come before the status check, so such a chapter never opens the
        // reader or changes its download state from a tap.
        currentChapter = chapter;
        if (expiredChapterIds.contains(chapter.getId().getChapterId())) {
            if (!LoginManager.instance.isLoggedIn()) {
                JumpHelper.openLogin(activity);
            } else {
                // Logged-in users get the buy dialog, whose action buys currentChapter through the
                // activity's presenter.
                DialogHelper.showBorrowExpiredDialog(activity, this::buyChapter);
            }
            return;
        }
        if (vipChapterIds.contains(chapter.getId().getChapterId())) {
            DialogHelper.showVipChapterDialog(activity, this::joinVipClub);
            return;
        }

        // 2 已完成，3 下载中，4 等待中，1 暂停
        if (status == 2) {
            ComicReaderHelper.startComicReaderOrDownload(activity, comicId, currentChapter.getId().getChapterId(), null, true, null, "");
        } else if (status == 3 || status == 4) {
            // Downloading or waiting chapters are written as status 1 and cancelled, so a tap
            // pauses them.
            startChapterDownload(currentChapter);
        } else if (status == 1) {
            // Resuming needs a connection; without one only a toast appears, and currentChapter
            // stays set to this chapter.
            if (!NetworkStateManager.getInstance().isConnected()) {
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
                return;
            }
            confirmDeleteCurrentChapter();
        }
    }

    public void startChapterDownload(DownloadChapter chapter) {
        // Status 1 is written only when the chapter has an id; cancelChapter is called either way.
        if (null != chapter.getId())
            DownloadDbFacade.updateChapterStatusAndNotify(chapter.getId().getComicId(), chapter.getId().getChapterId(), 1);
        activity.getDownloadManager().cancelChapter(chapter.getId());
    }

    public void startComicDownload() {
        // Writes status 1 for the comic's chapters, then cancels the whole comic in the download
        // manager.
        DownloadDbFacade.updateFinishedChaptersStatus(comicId, 1);
        activity.getDownloadManager().cancelComic(comicId);
    }

    /**
     * Same mobile-network gate as for one chapter, but deleteComic writes status 4 for the comic's
     * chapters and starts the whole comic.
     */
    public void confirmDeleteComic() {
        if (NetworkStateManager.getInstance().isMobileNetwork()) {
            DialogHelper.showMobileDownloadDialog(activity, deleteComicCallback);
        } else {
            deleteComic();
        }
    }

    /**
     * Selecting all replaces the set with every chapter id; if chapters is still null the old
     * selection is kept rather than cleared, yet the list still redraws.
     */
    public void selectAll(boolean isSelect) {
        if (isSelect) {
            if (null != chapters) {
                selectedIds.clear();
                for (DownloadChapter chapter : chapters) {
                    selectedIds.add(chapter.getId());
                }
            }
        } else {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list, not a copy; getView and deleteSelected later change it in place.
     * The status lists are refreshed first so the redraw sees current expiry and VIP state.
     */
    public void setChapters(List<DownloadChapter> chapters) {
        this.chapters = chapters;
        refreshChapterStatus();
        notifyDataSetChanged();
    }

    /**
     * Removes the given chapters from the database and then their cached pictures, one cache call
     * per chapter; chapters, selectedIds and the view are left as they are.
     */
    public void deleteChapters(ArrayList<DownloadChapter> downloadChapterList) {
        if (downloadChapterList == null || downloadChapterList.size() <= 0) {
            return;
        }
        DownloadDbFacade.deleteChapters(downloadChapterList);
        int len = downloadChapterList.size();
        DownloadChapter chapter;
        for (int i = 0; i < len; i++) {
            chapter = downloadChapterList.get(i);
            PictureCacheUtils.deleteChapterCache(chapter);
        }
    }

    public void deleteSelected() {
        List<DownloadChapter> list = getChapters();
        if (null == list || list.size() <= 0) {
            return;
        }
        // Removing shifts the next chapter into index i, so i is stepped back to check that slot
        // again; with A, B, C and A, B selected, index 0 is removed twice and C remains. Only the
        // in-memory list and chapterPositions change here.
        for (int i = 0; i < list.size(); i++) {
            DownloadChapter chapter = list.get(i);
            DetailId id = chapter.getId();
            if (selectedIds.contains(id)) {
                list.remove(chapter);
                chapterPositions.remove(chapter);
                i--;
            }
        }
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No list yet counts as zero rows, so the adapter can be attached before setChapters.
        if (null == chapters || chapters.isEmpty()) {
            return 0;
        }
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder viewHolder;

        // Reuse
        if (null == convertView) {
            // Inflating against parent without attaching keeps the item layout's params; a
            // non-null convertView is assumed to carry a DownloadViewHolder tag.
            convertView = LayoutInflater.from(activity).inflate(LayoutRes2.item_download_chapter, parent, false);
            viewHolder = new DownloadViewHolder();
            viewHolder.seqText = (TextView) convertView.findViewById(ViewIds.seq);
            viewHolder.descriptionText = (TextView) convertView.findViewById(ViewIds.description);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(ViewIds.progress_bar);
            viewHolder.iconImage = (ThemeImageView) convertView.findViewById(ViewIds.img_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DownloadViewHolder) convertView.getTag();
        }
        // Display

        final DownloadChapter downloadChapter = (DownloadChapter) getItem(position);
        final DetailId id = downloadChapter.getId();
        // The stored chapter, when found, replaces the listed object, so status and progress are
        // the database values; a missing record falls back to the listed chapter.
        final DownloadChapter newChapter = DownloadDbFacade.getChapter(downloadChapter.getId());
        final DownloadChapter chapter = newChapter != null ? newChapter : downloadChapter;

        // Writing it back keeps getItem, getSelectedChapters and later taps on the fresh object.
        chapters.set(position, chapter); //更新信息

        final int status = chapter.getStatus();
        viewHolder.seqText.setText(String.valueOf(chapter.getSeqNo()));
        // Expired and VIP rows ignore status and always draw an empty bar, since progress 0 is
        // passed.
        if (expiredChapterIds.contains(chapter.getId().getChapterId())) {
            viewHolder.descriptionText.setText("借阅时间已过期，点击重新购买");
            viewHolder.iconImage.setImageResource(DrawableRes2.icon_refresh);
            viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloading_progress_bar));
            bindProgress(viewHolder, 0, chapter.getTotal());
        } else if (vipChapterIds.contains(chapter.getId().getChapterId())) {
            viewHolder.descriptionText.setText("V会员章节");
            viewHolder.iconImage.setImageResource(DrawableRes2.icon_refresh);
            viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloading_progress_bar));
            bindProgress(viewHolder, 0, chapter.getTotal());
        } else if (status == 2) {
            String progressStr = formatProgressText(chapter.getProgress(), chapter.getTotal());
            viewHolder.descriptionText.setText(progressStr + "已完成");
            // The continue-read look marks the chapter whose sequence number equals the history's
            // read number; history stays null until loadHistory finds one.
            if (history != null && history.getReadNo() == chapter.getSeqNo()) {
                viewHolder.iconImage.setImageResource(DrawableRes2.icon_continue_read);
                viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloaded_read_progress_bar));
            } else {
                viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloaded_progress_bar));
                viewHolder.iconImage.setImageResource(DrawableRes2.icon_done);
            }
            bindProgress(viewHolder, chapter.getProgress(), chapter.getTotal());
            // Only completed rows are recorded, which is what getCompletedCount counts.
            chapterPositions.put(chapter, position);
        } else if (status == 1) {
            String progressStr = formatProgressText(chapter.getProgress(), chapter.getTotal());
            viewHolder.descriptionText.setText(progressStr + "暂停");
            viewHolder.iconImage.setImageResource(DrawableRes2.icon_begin);
            viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloading_progress_bar));
            bindProgress(viewHolder, chapter.getProgress(), chapter.getTotal());
        } else if (status == 3) {
            String progressStr = formatProgressText(chapter.getProgress(), chapter.getTotal());
            viewHolder.descriptionText.setText(progressStr + "下载中");
            viewHolder.iconImage.setImageResource(DrawableRes2.icon_pause);
            viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloading_progress_bar));
            bindProgress(viewHolder, chapter.getProgress(), chapter.getTotal());
        } else if (status == 4) {
            String progressStr = formatProgressText(chapter.getProgress(), chapter.getTotal());
            viewHolder.descriptionText.setText(progressStr + "等待中...");
            viewHolder.iconImage.setImageResource(DrawableRes2.icon_pause);
            viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloading_progress_bar));
            bindProgress(viewHolder, chapter.getProgress(), chapter.getTotal());
        } else if (status == 5) {
            String progressStr = formatProgressText(chapter.getProgress(), chapter.getTotal());
            viewHolder.descriptionText.setText(progressStr + "下载失败");
            viewHolder.iconImage.setImageResource(DrawableRes2.icon_begin);
            viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloading_progress_bar));
            bindProgress(viewHolder, chapter.getProgress(), chapter.getTotal());
        } else if (status == 6) {
            String progressStr = formatProgressText(chapter.getProgress(), chapter.getTotal());
            viewHolder.descriptionText.setText(progressStr + "因版权限制，不支持下载");
            viewHolder.iconImage.setImageResource(DrawableRes2.icon_begin);
            viewHolder.progressBar.setProgressDrawable(activity.getResources().getDrawable(DrawableRes2.downloading_progress_bar));
            bindProgress(viewHolder, chapter.getProgress(), chapter.getTotal());
        }
        // Edit mode overrides whatever icon the status branch set, based on this row's DetailId.
        if (editMode) {
            if (selectedIds.contains(id)) {
                viewHolder.iconImage.setImageResource(DrawableRes2.selected);
            } else {
                viewHolder.iconImage.setImageResource(DrawableRes2.unselected);
            }
        }
        // The handler captures this bind's status, id and chapter, so a tap acts on what is on
        // screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(status, id, chapter);
            }
        });
        return convertView;
    }

    public void refreshChapterStatus() {
        expiredChapterIds.clear();
        vipChapterIds.clear();
        // Both lists are cleared and refilled. VIP ids are added only for WelroTor free or advance
        // comics while the login token has not expired.
        expiredChapterIds.addAll(DownloadDbFacade.getValidFinishedChapterIds(comicId));

        // The comic is looked up by its parsed id; with no stored comic the VIP list stays empty.
        Comic comic = ComicHistoryFacade.getComic(ParseHelper.Companion.parseComicId(comicId));
        if (null != comic && (comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic()) && !LoginManager.instance.isWelroTor()) {
            vipChapterIds.addAll(DownloadDbFacade.getVipFinishedChapterIds(comicId));
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public int getCompletedCount() {
        return chapterPositions.size();
    }

    public List<String> getExpiredChapterIds() {
        return expiredChapterIds;
    }

    public int getExpiredChapterCount() {
        if (expiredChapterIds.isEmpty()) {
            return 0;
        }
        return expiredChapterIds.size();
    }

    public History getHistory() {
        return history;
    }

    /**
     * Returns the index of the first chapter whose sequence number equals the history's last-read
     * sequence number, or 0 when none matches; with sequence numbers 1, 2, 3 and last read 3 it
     * returns 2. history must already be loaded.
     */
    public int getLastReadPosition() {
        int lastPosition = 0;
        for (int i = 0; i < chapters.size(); i++) {
            final DownloadChapter chapter = chapters.get(i);
            if (history.getLastReadSeqno() == chapter.getSeqNo()) {
                lastPosition = i;
                break;
            }
        }
        return lastPosition;
    }

    public List<DownloadChapter> getChapters() {
        return chapters;
    }

    /**
     * Walks chapters in list order, so the result keeps display order rather than the set's order.
     */
    public ArrayList<DownloadChapter> getSelectedChapters() {
        ArrayList<DownloadChapter> selectChapters = new ArrayList<>();
        List<DownloadChapter> list = getChapters();
        if (null != list && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DownloadChapter chapter = list.get(i);
                DetailId id = chapter.getId();
                if (selectedIds.contains(id)) {
                    selectChapters.add(chapter);
                }
            }
        }
        return selectChapters;
    }

    public int getSelectedCount() {
        return selectedIds == null ? 0 : selectedIds.size();
    }

    public void loadHistory() {
        // An empty comicId leaves any earlier history in place.
        if (!TextUtils.isEmpty(comicId))
            history = ComicHistoryFacade.getHistory(ParseHelper.Companion.parseComicId(comicId));
    }

    private static class DownloadViewHolder {
        TextView seqText;
        TextView descriptionText;
        ProgressBar progressBar;
        ThemeImageView iconImage;
    }

    private void deleteCurrentChapter() {
        // Does nothing without a current chapter and id; otherwise sets status 4 and queues that
        // chapter.
        if (null != currentChapter && currentChapter.getId() != null) {
            DownloadDbFacade.updateChapterStatusAndNotify(currentChapter.getId().getComicId(), currentChapter.getId().getChapterId(), 4);
            activity.getDownloadManager().addDownload(currentChapter.getId());
        }
    }

    private void deleteComic() {
        // Sets every chapter to status 4, then starts the whole comic again.
        DownloadDbFacade.updateFinishedChaptersStatus(comicId, 4);
        activity.getDownloadManager().startComic(comicId);
    }

    /**
     * Positive-button handlers of the mobile-network dialogs; they run the same actions as the
     * direct path once the user confirms.
     */
    private CommonDialog.PositiveClickListener deleteChapterCallback = () -> onDeleteCurrentChapterConfirmed();

    private CommonDialog.PositiveClickListener deleteComicCallback = () -> onDeleteComicConfirmed();

    private void onDeleteCurrentChapterConfirmed() {
        deleteCurrentChapter();
    }

    private void onDeleteComicConfirmed() {
        deleteComic();
    }
}
