/*
 * Lists the downloaded chapters of one comic book and works in one of two modes held in
 * isDeleteMode. In normal mode a tap opens the chapter in a reader activity. If the chapter's
 * folder is missing, a dialog is shown instead, and its OK button opens the chapter using the
 * chapter stored in onClickDownloadChapter. In delete mode a tap toggles the chapter's DetailId in
 * selectedSet, which getView reads to draw each row's marker. deleteChaptersDBSDCard removes the
 * selected chapters from the list, the download manager and the database, while deleteChaptersUI
 * only drops them from the list, shows a toast and redraws.
 */
package com.qq.ac.android.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.ReadHistory;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.ui.BaseActionBarActivity;
import com.qq.ac.android.ui.ReadingActivity;
import com.qq.ac.android.ui.VerticalReadingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadedChapterAdapter extends ArrayListAdapter<DownloadChapter> implements
        AdapterView.OnItemClickListener {

    /**
     * the chapters that have been selected
     */
    private ArrayList<DownloadChapter> selectedChapter = new ArrayList<>();
    /**
     * is manage layout displayed
     */
    private boolean isDeleteMode = false;
    /**
     * a collection of the chapter that have been chose
     */
    private Set<DetailId> selectedSet;
    /**
     * the comicBook which the downloadChapter belongs to
     */
    private ComicBook comicBook;
    /**
     * The chapter from the most recent row tap, set in both modes; downloadNotFoundDialogListener
     * reads it when the OK button is pressed, so it must be set before that dialog appears.
     */
    private DownloadChapter onClickDownloadChapter;
    /**
     * Kept as BaseActionBarActivity because the dialogs need its getSupportFragmentManager.
     */
    private BaseActionBarActivity context;

    public DownloadedChapterAdapter(BaseActionBarActivity context, ComicBook comicBook,
                                    ListView lvBase) {
        super(context, lvBase);
        this.context = context;
        this.selectedSet = new HashSet<DetailId>();
        isDeleteMode = false;
        this.comicBook = comicBook;
        // The adapter registers itself as the list's click handler, so it must be built with the
        // same ListView that displays it.
        lvBase.setOnItemClickListener(this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a newly inflated row finds its child views; a recycled row takes the ViewHolder
        // already stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_downloaded_chapter,
                    parent, false);
            convertView.setTag(holder);
            holder.tag = (ImageView) convertView.findViewById(R.id.tag);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.progress = (TextView) convertView.findViewById(R.id.progress);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DownloadChapter obj = getItem(position);
        holder.description.setText(obj.chapterName);
        // The progress text is queried from the DAO on every bind, keyed by comic id and chapter
        // id.
        holder.progress.setText(DownloadChapterDao.getInstance().getProgressStatus(
                obj.getId().getComicId(), obj.getId().getChapterId()));
        // In delete mode the marker reflects membership in selectedSet; in normal mode every row
        // gets the same downloaded marker.
        if (isDeleteMode) {
            if (selectedSet.contains(obj.getId())) {
                holder.tag.setBackgroundResource(R.drawable.selected_diamonds);
            } else {
                holder.tag.setBackgroundResource(R.drawable.unselected_diamonds);
            }
        } else {
            holder.tag.setBackgroundResource(R.drawable.downloaded_selected);
        }
        // Rows alternate backgrounds: positions 0, 2, 4 take the first drawable and 1, 3, 5 the
        // second.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.downloading_item_bgcolor_one_btn);
        } else {
            convertView.setBackgroundResource(R.drawable.downloading_item_bgcolor_two_btn);
        }
        return convertView;
    }

    /**
     * Every row reports itself enabled, so taps reach onItemClick in both modes.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }



    /**
     * get the number of chapters selected in the manage layout
     */
    public int getSelectedChaptersNumber() {
        return selectedSet == null ? 0 : selectedSet.size();
    }

    /**
     * show the manage layout
     *
     * @param isManageLayout
     */
    public void setDeleteMode(boolean isManageLayout) {
        // The selection is cleared only when the mode actually changes, so entering or leaving
        // delete mode starts with nothing selected; passing the current mode keeps the selection
        // and skips the redraw.
        if (isDeleteMode != isManageLayout) {
            isDeleteMode = isManageLayout;
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The list index comes from getDataSourcePosForView on the tapped view, not from the
        // position argument.
        int objIndex = getDataSourcePosForView(v);
        DownloadChapter downloadChapter = (DownloadChapter) getList().get(objIndex);
        onClickDownloadChapter = downloadChapter;
        DetailId detailId = downloadChapter.getId();
        if (isDeleteMode) {
            if (selectedSet.contains(detailId)) {
                selectedSet.remove(detailId);
            } else {
                selectedSet.add(detailId);
            }
            notifyDataSetChanged();
        } else {
            // For example, with localPath "/sdcard", comic id 123 and chapter id 7, the path is
            // "/sdcard/.qqcomic/comics/123/7/".
            String chapter_path = downloadChapter.localPath + File.separator + ".qqcomic/comics/"
                    + detailId.getComicId() + File.separator
                    + detailId.getChapterId()
                    + File.separator;
            File chapter_file = new File(chapter_path);
            // A missing chapter folder shows a two-button dialog wired to
            // downloadNotFoundDialogListener instead of opening the reader.
            if (!chapter_file.exists()) {
                Bundle b = new Bundle();
                DialogHelper.getNormalTwoBtnDialog(
                        context.getSupportFragmentManager(), b, context.getResources()
                                .getString(R.string.attention),
                        context.getResources().getString(R.string.download_bot_found),
                        downloadNotFoundDialogListener, 18
                        , "", context.getResources().getString(R.string.continue_read));
            } else {
                Intent intent = new Intent();
                // The reader is chosen from the READ_STATE preference, defaulting to vertical; any
                // other stored value opens ReadingActivity.
                String read_state = SharedPreferencesUtil.readString("READ_STATE",
                        "READ_STATE_VERTICAL");

                if (read_state.equals("READ_STATE_VERTICAL")) {
                    intent.setClass(mActivity, VerticalReadingActivity.class);
                } else {
                    intent.setClass(mActivity, ReadingActivity.class);
                }
                intent.putExtra("OBJ_MSG_COMIC_BOOK",
                        comicBook);

                intent.putExtra("STR_MSG_CHAPTER_ID",
                        detailId.getChapterId());
                ReadHistory readHistory = BookDao.getInstance()
                        .getReadHistory(comicBook.getId());
                // The saved image index is passed only when the last-read chapter equals this
                // chapter; otherwise no index extra is set.
                if (readHistory != null) {
                    if (readHistory.getLastReadChapter().equals(
                            detailId.getChapterId())) {
                        intent.putExtra("INT_MSG_IMAGE_INDEX",
                                readHistory.getLastReadImageIndex());
                    }
                }
                // Marked offline because the chapter folder was found on disk.
                intent.putExtra("BOOL_MSG_IS_OFFLINE", true);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * cancel the select of all books
     */
    public void deselectAllBooks() {
        // Clears the selection without calling notifyDataSetChanged, so markers change only on the
        // next redraw.
        selectedSet.clear();
    }

    /**
     * With true, the selection becomes the id of every chapter in the list (a null list returns
     * without changing anything); with false it is emptied. Both paths redraw.
     */
    public void selectAllChapters(boolean selectAll) {
        if (selectAll) {
            List<DownloadChapter> chapters = this.getList();
            if (chapters == null) {
                return;
            }
            selectedSet.clear();
            for (DownloadChapter chapter : chapters) {
                selectedSet.add(chapter.getId());
            }
            notifyDataSetChanged();
        } else {
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * delete the chapter in the DB and SDCard
     */
    public void deleteChaptersDBSDCard() {
        List<DownloadChapter> chapters = this.getList();
        if (chapters == null) {
            return;
        }
        // Removing an item shifts later items left, so i-- checks the same index again. For [A, B,
        // C] with A and B selected: i=0 removes A, i returns to 0 and removes B, then C is kept at
        // index 0 and the loop ends at i=1.
        for (int i = 0; i < chapters.size(); ++i) {
            DownloadChapter chapter = chapters.get(i);
            DetailId detailId = chapter.getId();
            if (selectedSet.contains(detailId)) {
                chapters.remove(chapter);
                selectedSet.remove(detailId);
                i--;
                // Each chapter's files are deleted through the download manager inside the loop,
                // while the database rows are collected in selectedChapter and deleted in one
                // deleteChapterList call afterwards.
                selectedChapter.add(chapter);
                ComicDownloadManager.getInstance().deleteChapter(chapter);
            }
        }
        DownloadChapterDao.getInstance().deleteChapterList(selectedChapter);
        // Emptied so the next call starts a fresh batch.
        selectedChapter.clear();
    }

    /**
     * just delete the chapter in the UI
     */
    public void deleteChaptersUI() {
        List<DownloadChapter> chapters = this.getList();
        if (chapters == null) {
            return;
        }
        // The toast appears only when at least one chapter was removed; the redraw happens either
        // way.
        boolean hasDeleteSuccess = false;
        for (int i = 0; i < chapters.size(); ++i) {
            DownloadChapter chapter = chapters.get(i);
            DetailId detailId = chapter.getId();
            if (selectedSet.contains(detailId)) {
                selectedSet.remove(detailId);
                chapters.remove(chapter);
                i--;
                hasDeleteSuccess = true;
            }
        }
        if (hasDeleteSuccess) {
            ToastHelper.show(mActivity, mActivity.getString(R.string.delete_success), 0L);
        }
        notifyDataSetChanged();
    }

    /**
     * The dialog passes in its root view, and only the OK button gets a handler here.
     */
    public ViewDialogListener downloadNotFoundDialogListener = new ViewDialogListener() {

        @Override
        public void getView(int btnType, View rootView, final Dialog dialog) {
            rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When SD card free space fails the check, a one-button low-space dialog
                    // replaces the reader and the first dialog closes.
                    if (!FileUtil.checkSDCardFreeSize()) {
                        Bundle b = new Bundle();
                        DialogHelper.getNormalOneBtnDialog(
                                context.getSupportFragmentManager(), b,
                                context.getString(R.string.low_on_space),
                                context.getString(R.string.low_on_space_msg), null, 0);
                        dialog.dismiss();
                    } else {
                        Intent intent = new Intent();
                        if (SharedPreferencesUtil.readString("READ_STATE",
                                "READ_STATE_VERTICAL").equals(
                                "READ_STATE_VERTICAL")) {
                            intent.setClass(mActivity, VerticalReadingActivity.class);
                        } else {
                            intent.setClass(mActivity,
                                    ReadingActivity.class);
                        }
                        intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
                        intent.putExtra("STR_MSG_CHAPTER_ID",
                                onClickDownloadChapter.detailId.getChapterId());
                        ReadHistory history = BookDao.getInstance().getReadHistory(
                                comicBook.getId());
                        if (history != null) {
                            if (history.getLastReadChapter().equals(
                                    onClickDownloadChapter.detailId.getChapterId())) {
                                intent.putExtra("INT_MSG_IMAGE_INDEX",
                                        history.getLastReadImageIndex());
                            }
                        }
                        // Unlike the direct path in onItemClick, this read is marked not offline,
                        // because the chapter folder was not found.
                        intent.putExtra("BOOL_MSG_IS_OFFLINE", false);
                        mActivity.startActivity(intent);
                        dialog.dismiss();
                    }
                }
            });
        }

    };

    /**
     * Caches a row's child views in the row's tag so rebinding skips findViewById.
     */
    private static class ViewHolder {
        private TextView description;
        private TextView progress;
        private ImageView tag;
    }
}
