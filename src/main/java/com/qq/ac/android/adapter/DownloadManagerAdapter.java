/*
 * Backs the list of one comic's downloaded chapters. Each row is drawn from the chapter's latest
 * database record, and taps become pause, resume, read, repurchase or delete-selection actions.
 * Status codes are written through DownloadFacade and the matching command goes to the
 * ComicDownloadPresenter singleton. Every notifyDataSetChanged re-reads the downloading count,
 * reading history and expired chapter ids before redrawing. Starting downloads runs through
 * two-button dialogs whose buttons onDialogClickListener wires by an integer flag. In delete mode
 * a set of chapter ids is kept; getSelectedChapter and deleteChaptersUI read it and
 * deleteChaptersUI clears it, so the selection must be collected before the UI removal.
 */
package com.qq.ac.android.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.facade.DownloadFacade;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.ComicDownloadUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.presenter.ComicDownloadPresenter;
import com.qq.ac.android.view.activity.DownloadManagerActivity;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 章节下载状态：1 暂停，2 已完成，3 下载中，4 等待中
 */
public class DownloadManagerAdapter extends BaseAdapter {
    /**
     * Chapters shown as rows. getView overwrites each entry with the fresh database record when
     * its row is drawn, so the status counters below see values as of the last render.
     */
    private List<DownloadChapter> list;
    private History history;
    /**
     * Ids of chapters whose loan has expired, reloaded from the database on every refresh. An id
     * here takes priority over any status when a row is drawn or tapped.
     */
    private List<String> expiredChapterIdList = new ArrayList<String>();
    private String comicId;
    private boolean isDeleteMode = false;
    /**
     * Identifiers passed to DialogHelper and handed back to onDialogClickListener.getView, where
     * they pick which restart path the dialog buttons trigger.
     */
    private final int singleStartFlag = 1;//分别记录 单章开始，全部开始， 移动网络下 单章开始 全部开始
    private final int allStartFlag = 2;
    private final int mobileNetSingleStartFlag = 3;
    private final int mobileNetAllStartFlag = 4;
    /**
     * Holds each chapter rendered as completed, mapped to its row position. Only deleteChaptersUI
     * removes entries, and getDownloadedSize reports the size.
     */
    private HashMap<DownloadChapter, Integer> downloadChapterHashMap = new HashMap<>();
    private DownloadManagerActivity activity;

    /**
     * Writes the paused status first, then stops the download in the presenter, redraws, and tells
     * the listener that the downloading count changed.
     */
    public void pause(DownloadChapter downloadingChapter) {
        DownloadFacade.updateStatus(downloadingChapter.getId(), 1);
        ComicDownloadPresenter.getInstance().pause(downloadingChapter.getId());
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDownloadingCountChanged();
        }
    }

    /**
     * Pauses every chapter of this comic with one batch status update and one presenter call keyed
     * by the comic id.
     */
    public void pauseAll() {
        DownloadFacade.batchUpdateStatus(comicId, 1);
        ComicDownloadPresenter.getInstance().pause(comicId);
        notifyDataSetChanged();

    }

    /**
     * Before redrawing, sets the activity's operate-all label and icon to start-all when no
     * chapter of this comic is downloading, and to pause-all otherwise. It also reloads history
     * and expired ids, so every refresh queries the database.
     */
    @Override
    public void notifyDataSetChanged() {
        if (DownloadFacade.getDownloadingChapterCount(comicId) == 0) {
            activity.operate_all_text.setText("全部开始");
            activity.operate_all_icon.setImageResource(R.drawable.icon_begin);
        } else {
            activity.operate_all_text.setText("全部暂停");
            activity.operate_all_icon.setImageResource(R.drawable.icon_pause);
        }
        loadHistory();
        expiredChapterIdList = DownloadFacade.getExpiredChapterIdList(Integer.parseInt(comicId));
        super.notifyDataSetChanged();
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView seq;
        TextView description;
        ProgressBar progress_bar;
        RelativeLayout icon_container;
        ThemeImageView img_icon;
    }

    private DownloadChapter curSelectChapter;//被点击的章节
    private OnDownloadingAdapterListener listener;//当下载中的章节数量变化时通知

    public interface OnDownloadingAdapterListener {
        void onDownloadingCountChanged();
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the later list.set and remove calls
     * in this adapter change the caller's list too.
     */
    public void setList(List<DownloadChapter> _list) {
        list = _list;
        notifyDataSetChanged();
    }

    public List<DownloadChapter> getList() {
        return list;
    }


    public int getDownloadedSize() {
        return downloadChapterHashMap.size();
    }

    /**
     * Loads history and expired ids here as well, so the getters work before setList. comicId must
     * parse as an int, or Integer.parseInt throws NumberFormatException.
     */
    public DownloadManagerAdapter(DownloadManagerActivity _activity, String _comicId) {
        this.activity = _activity;
        this.comicId = _comicId;
        isDeleteMode = false;
        selectedSet = new HashSet<DetailId>();
        loadHistory();
        expiredChapterIdList = DownloadFacade.getExpiredChapterIdList(Integer.parseInt(comicId));
    }

    @Override
    public int getCount() {
        return (list == null || list.isEmpty()) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Draws one chapter row. Expiry is checked first, then status, to choose the description, icon
     * and progress bar. In delete mode a selection mark then replaces the icon. The click listener
     * captures this row's chapter and its bind-time status.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_download_chapter, parent, false);
            holder = new ViewHolder();
            holder.seq = (TextView) convertView.findViewById(R.id.seq);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.progress_bar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.icon_container = (RelativeLayout) convertView.findViewById(R.id.icon_container);
            holder.img_icon = (ThemeImageView
                    ) convertView.findViewById(R.id.img_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DownloadChapter obj = (DownloadChapter) getItem(position);
        final DetailId detailId = obj.getId();
        // Reads the current record from the database instead of trusting the list entry, then
        // stores it back so counters and selections use it.
        final DownloadChapter chapter = DownloadFacade.getDownloadChapter(detailId);
        list.set(position, chapter);//用数据库中的最新数据替换
        final int status = chapter.getStatus();
        holder.seq.setText(String.valueOf(chapter.getSeq_no()));
        // Expired rows show an empty bar however much was downloaded.
        if (expiredChapterIdList.contains(detailId.getChapterId())) {
            holder.description.setText("借阅时间已过期，点击重新购买");
            holder.img_icon.setImageResource(R.drawable.icon_refresh);
            holder.progress_bar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.downloading_progress_bar));
            setProgress(holder, 0, chapter.getTotal());
        } else if (status == 2) {
            holder.description.setText(getProcessString(chapter.getProgress(), chapter.getTotal()) + "已完成");
            // Only the completed chapter whose sequence number equals the history's read number
            // gets the continue-reading icon and bar.
            if (history != null && history.getRead_no() == chapter.getSeq_no()) {
                holder.img_icon.setImageResource(R.drawable.icon_continue_read);
                holder.progress_bar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.downloaded_read_progress_bar));
            } else {
                holder.progress_bar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.downloaded_progress_bar));
                holder.img_icon.setImageResource(R.drawable.icon_done);
            }
            setProgress(holder, chapter.getProgress(), chapter.getTotal());
            downloadChapterHashMap.put(chapter, position);
        } else if (status == 1) {
            holder.description.setText(getProcessString(chapter.getProgress(), chapter.getTotal()) + "暂停");
            holder.img_icon.setImageResource(R.drawable.icon_begin);
            holder.progress_bar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.downloading_progress_bar));
            setProgress(holder, chapter.getProgress(), chapter.getTotal());
        } else if (status == 3) {
            holder.description.setText(getProcessString(chapter.getProgress(), chapter.getTotal()) + "下载中");
            holder.img_icon.setImageResource(R.drawable.icon_pause);
            holder.progress_bar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.downloading_progress_bar));
            setProgress(holder, chapter.getProgress(), chapter.getTotal());
        } else if (status == 4) {
            holder.description.setText(getProcessString(chapter.getProgress(), chapter.getTotal()) + "等待中...");
            holder.img_icon.setImageResource(R.drawable.icon_pause);
            holder.progress_bar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.downloading_progress_bar));
            setProgress(holder, chapter.getProgress(), chapter.getTotal());
        }
        // In delete mode the selection mark overwrites whatever icon the status branch chose.
        if (isDeleteMode) {
            if (selectedSet.contains(detailId)) {
                holder.img_icon.setImageResource(R.drawable.selected);
            } else {
                holder.img_icon.setImageResource(R.drawable.unselected);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in delete mode only toggles membership and redraws. No download action
                // runs.
                if (isDeleteMode) {
                    if (selectedSet.contains(detailId)) {
                        selectedSet.remove(detailId);
                    } else {
                        selectedSet.add(detailId);
                    }
                    notifyDataSetChanged();
                    return;
                }
                // Stored in a field because doRestart, possibly called later from a dialog button,
                // acts on the most recently tapped chapter.
                curSelectChapter = chapter;
                // Corrects the stored status against the counters before acting. Progress beyond
                // total, or equal to total and non-zero, marks the chapter complete. A chapter
                // marked complete with progress below total, or both counters zero, drops back to
                // paused. Example: progress 12 of 20 with status 2 becomes status 1, and the tap
                // then tries to restart it.
                if (curSelectChapter.getProgress() > curSelectChapter.getTotal()) {
                    DownloadFacade.updateCompleteState(detailId);
                    curSelectChapter.setStatus(2);
                } else if (curSelectChapter.getProgress() == curSelectChapter.getTotal() && curSelectChapter.getProgress() != 0) {
                    if (status != 2) {
                        DownloadFacade.updateCompleteState(detailId);
                        curSelectChapter.setStatus(2);
                    }
                } else if (status == 2) {
                    DownloadFacade.updateStatus(curSelectChapter.getId(), 1);
                    curSelectChapter.setStatus(1);
                }
                // The branches below test the status just corrected above.
                final int curStatus = curSelectChapter.getStatus();
                // Expired chapters open the repurchase dialog whatever their status.
                if (expiredChapterIdList.contains(curSelectChapter.getId().getChapterId())) {
                    DialogHelper.showDownloadBuyAgainDialog(activity, activity.presenter, comicId, curSelectChapter.getId().getChapterId());
                } else if (curStatus == 2) {
                    ComicBookUtil.startRead(activity, comicId, curSelectChapter.getId().getChapterId(), null, true, null, 0);
                } else if (curStatus == 3 || curStatus == 4) {
                    pause(curSelectChapter);
                } else if (curStatus == 1) {
                    // With no network a toast is shown. On mobile data the user must confirm
                    // first. Otherwise restart runs directly.
                    if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                        ToastUtil.showToast(R.string.net_error);
                    } else if (NetWorkManager.getInstance().isMobileNetwork()) {
                        DialogHelper.getNormalTwoBtnDialog(activity, "提示", "您在使用移动网络，继续下载？", onDialogClickListener, mobileNetSingleStartFlag);
                    } else {
                        restart();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * @return 上次读到的是第几章 History实体
     */
    public History getHistory() {
        return history;
    }

    /**
     * @return 上次读到的第几章， list中的下标
     */
    public int getHistoryIndex() {
        // Falls back to 0 when no chapter's sequence number matches the history, which is also the
        // index of the first row. history must be non-null here.
        int historyIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            DownloadChapter chapter = list.get(i);
            if (history.getLastReadSeqno() == chapter.getSeq_no()) {
                historyIndex = i;
                break;
            }
        }
        return historyIndex;
    }


    public List<String> getExpiredChapterIdList() {
        return expiredChapterIdList;
    }

    public int getExpiredCount() {
        return (expiredChapterIdList == null || expiredChapterIdList.isEmpty()) ? 0 : expiredChapterIdList.size();
    }

    /**
     * 设置进度条，total无效时显示空进度
     *
     * @param holder   item中的holder
     * @param progress 漫画本身的下载进度
     */
    private void setProgress(ViewHolder holder, int progress, int total) {
        // A non-positive total, or progress past total, shows an empty bar on a 0 to 100 scale.
        // For example, progress 25 of total 20 shows 0.
        if (total <= 0 || total < progress) {
            holder.progress_bar.setMax(100);
            holder.progress_bar.setProgress(0);
        } else {
            holder.progress_bar.setMax(total);
            holder.progress_bar.setProgress(progress);
        }
    }

    /**
     * Returns an empty string when total is 0, so the status word stands alone. Progress past
     * total is clamped, so 25 of 20 is formatted as 20 of 20.
     */
    private String getProcessString(int progress, int total) {
        String progressString = "";
        if (total != 0) {
            if (progress > total) {
                progress = total;
            }
            progressString = activity.getString(R.string.download_progress, progress, total);
        }
        return progressString;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * 从数据库重新读取阅读历史
     */
    public void loadHistory() {
        // Called on every refresh, so the continue-reading icon follows the stored history.
        history = ComicFacade.getHistory(Integer.parseInt(comicId));
    }

    /**
     * Ids of rows picked in delete mode. Created in the constructor, and cleared whenever delete
     * mode is switched or selected rows are removed.
     */
    private Set<DetailId> selectedSet;

    /**
     * @param isSelecteAll 全选或全部取消
     */
    public void selectAllChapters(boolean isSelecteAll) {
        // Select-all with a null list leaves the current selection untouched.
        if (isSelecteAll) {
            if (list != null) {
                selectedSet.clear();
                for (DownloadChapter chapter : list) {
                    selectedSet.add(chapter.getId());
                }
            }
        } else {
            selectedSet.clear();
        }
        notifyDataSetChanged();
    }

    public boolean getDeleteMode() {
        return isDeleteMode;
    }

    /**
     * 切换删除状态并清空已选章节
     *
     * @param _isDeleteMode 进入删除状态，未进入删除状态
     */
    public void setDeleteMode(boolean _isDeleteMode) {
        // Switching in either direction drops the selection, so no earlier picks carry over.
        this.isDeleteMode = _isDeleteMode;
        selectedSet.clear();
        notifyDataSetChanged();
    }

    /**
     * @return 已选择的章节数量
     */
    public int getSelectedChaptersNumber() {
        return selectedSet == null ? 0 : selectedSet.size();
    }


    /**
     * @return 获取暂停的章节数量，
     */
    public int getPauseCounts() {
        // Counts status 1 among list entries, whose statuses are as of the last time each row was
        // drawn or tapped.
        int i = 0;
        for (DownloadChapter chapter : getList()) {
            if (chapter.getStatus() == 1) {
                i++;
            }
        }
        return i;
    }


    /**
     * @return 下载中、等待中及暂停的章节数量
     */
    public int getUnDownloadedCounts() {
        // Adds statuses 3, 4 and 1 together. Chapters with status 2 are not counted.
        int i = 0;
        for (DownloadChapter chapter : getList()) {
            if (chapter.getStatus() == 3
                    || chapter.getStatus() == 4
                    || chapter.getStatus() == 1) {
                i++;
            }
        }
        return i;
    }

    /**
     * Checks whether another comic is downloading before resuming the tapped chapter. If one is,
     * both dialog buttons still restart it: OK with immediately true, cancel with false. Otherwise
     * it restarts with false.
     */
    private void restart() {
        String downloadingComicId = ComicDownloadPresenter.getInstance().getOthorDownloadingComic(comicId);
        if (downloadingComicId != null) {
            String title = ComicFacade.getComicNameById(Integer.parseInt(downloadingComicId));
            DialogHelper.getNormalTwoBtnDialog(activity, activity.getResources().getString(R.string.attention), activity.getResources().getString(R.string.other_comic_downloading_now, title),
                    onDialogClickListener, singleStartFlag);
        } else {
            doRestart(false);
        }
    }

    /**
     * Sets the chapter to waiting (4) before asking the presenter to restart it, then redraws and
     * notifies the listener. Nothing happens if no chapter has been tapped yet.
     */
    private void doRestart(boolean immediately) {
        if (curSelectChapter != null) {
            DownloadFacade.updateStatus(curSelectChapter.getId(), 4);
            ComicDownloadPresenter.getInstance().restartDownload(curSelectChapter.getId(), immediately);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onDownloadingCountChanged();
            }
        }
    }

    /**
     * Only mobile data triggers a confirmation before confirmRestartAll.
     */
    public void restartAll() {
        if (NetWorkManager.getInstance().isMobileNetwork()) {
            DialogHelper.getNormalTwoBtnDialog(activity, "提示", "您在使用移动网络，继续下载？",
                    onDialogClickListener, mobileNetAllStartFlag);
        } else {
            confirmRestartAll();
        }
    }

    /**
     * Same other-comic check as restart, but flagged allStartFlag so the dialog buttons restart
     * the whole comic.
     */
    private void confirmRestartAll() {
        String downloadingComicId = ComicDownloadPresenter.getInstance().getOthorDownloadingComic(comicId);
        if (downloadingComicId != null) {
            String title = ComicFacade.getComicNameById(Integer.parseInt(downloadingComicId));
            DialogHelper.getNormalTwoBtnDialog(activity, activity.getResources().getString(R.string.attention), activity.getResources().getString(R.string.other_comic_downloading_now, title),
                    onDialogClickListener, allStartFlag);
        } else {
            doRestartAll(false);
        }
    }

    /**
     * Batch-marks every chapter of the comic as waiting, then restarts by comic id.
     */
    private void doRestartAll(boolean immediately) {
        DownloadFacade.batchUpdateStatus(comicId, 4);
        ComicDownloadPresenter.getInstance().restartDownload(comicId, immediately);
        notifyDataSetChanged();
    }


    /**
     * 得到已被选中需要删除的Chapter集合
     */
    public ArrayList<DownloadChapter> getSelectedChapter() {
        // Walks the list rather than the id set, so results keep row order and ids with no
        // matching row are skipped.
        ArrayList<DownloadChapter> selectedChapter = new ArrayList<DownloadChapter>();
        List<DownloadChapter> chapters = getList();
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0, j = chapters.size(); i < j; i++) {
                DownloadChapter chapter = chapters.get(i);
                DetailId id = chapter.getId();
                if (selectedSet.contains(id)) {
                    selectedChapter.add(chapter);
                }
            }
        }
        return selectedChapter;
    }

    /**
     * 删除数据库记录和SDCard上的图片
     */
    public void deleteChaptersDBSDCard(ArrayList<DownloadChapter> selectedChapter) {
        // Database rows are deleted first, then each download is paused, then files are removed
        // from storage. A null or empty argument does nothing.
        if (selectedChapter != null && selectedChapter.size() > 0) {
            DownloadFacade.deleteDownloadChapters(selectedChapter);
            for (int i = 0, j = selectedChapter.size(); i < j; i++) {
                ComicDownloadPresenter.getInstance().pause(selectedChapter.get(i).getId());
            }
            for (int i = 0, j = selectedChapter.size(); i < j; i++) {
                ComicDownloadUtil.deleteChapter(selectedChapter.get(i));
            }
        }
    }

    /**
     * 修改UI，把删除的章节从listview中删除
     */
    public void deleteChaptersUI() {
        List<DownloadChapter> chapters = getList();
        if (chapters != null && chapters.size() > 0) {
            // After a removal the index steps back, so the entry that shifted into this slot is
            // still checked. With rows A, B, C and A, B selected: A is removed at i=0, then B is
            // found again at i=0.
            for (int i = 0; i < chapters.size(); i++) {
                DownloadChapter chapter = chapters.get(i);
                DetailId id = chapter.getId();
                if (selectedSet.contains(id)) {
                    chapters.remove(chapter);
                    downloadChapterHashMap.remove(chapter);
                    i--;
                }
            }
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Wires the OK and cancel buttons of whichever dialog was created with the matching flag. Each
     * button dismisses the dialog before acting.
     */
    private ViewDialogListener onDialogClickListener = new ViewDialogListener() {
        @Override
        public void getView(int identifier, View v, final Dialog dialog) {
            if (identifier == singleStartFlag) {
                v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doRestart(true);
                    }
                });
                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doRestart(false);
                    }
                });
            }
            if (identifier == allStartFlag) {
                v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doRestartAll(true);
                    }
                });
                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doRestartAll(false);
                    }
                });
            }
            // Mobile-data confirm for one chapter: OK continues into restart, which may open the
            // other-comic dialog. Both buttons redraw.
            if (identifier == mobileNetSingleStartFlag) {
                v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        restart();
                        notifyDataSetChanged();
                    }
                });
                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        notifyDataSetChanged();
                    }
                });
            }
            // Mobile-data confirm for all chapters: OK continues into the other-comic check, and
            // cancel only closes the dialog.
            if (identifier == mobileNetAllStartFlag) {
                v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        confirmRestartAll();
                    }
                });
                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    };
}
