/*
 * Shows the comics that BookDao reports as downloaded in a list, and lets the user select and
 * delete them while the host DownloadManagerActivity's menu is in edit mode. Each time the list is
 * loaded, in onResume and in onRefresh, comics with no downloaded chapters left are dropped from
 * the list and also removed from the bookshelf through BookDao. onEdit flips an edit flag that
 * sets whether the activity's selectAll and delete menu items are visible and what the edit item
 * says, and puts the adapter into delete mode. onDelete asks for confirmation, and the dialog's OK
 * button deletes the selection. onCreateView must run before the list callbacks, because they all
 * use the adapter it builds.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadedComicAdapter;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.callback.OnDownloadTabListener;
import com.qq.ac.android.callback.OnDownloadedListener;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.ui.DownloadManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadedFragment extends BaseFragment implements
        OnDownloadTabListener, OnDownloadedListener {

    /**
     * Host activity, captured in onAttach and used as the adapter's context.
     */
    private DownloadManagerActivity mActivity;
    private ListView downloadedListView;
    private DownloadedComicAdapter downloadedAdapter;
    /**
     * Edit-mode flag, false until the first onEdit call; onRefresh reads it to put the menu back
     * in the matching state.
     */
    private boolean isEditStatus = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a DownloadManagerActivity; any other host would throw
        // ClassCastException here.
        mActivity = (DownloadManagerActivity) getActivity();
        // Registers this fragment with the activity through setOnDownloadedListener.
        mActivity.setOnDownloadedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_downloaded, container,
                false);
        downloadedListView = (ListView) v.findViewById(R.id.downloadedlist);
        // The adapter is rebuilt each time the view is created, and every later callback in this
        // fragment goes through it.
        downloadedAdapter = new DownloadedComicAdapter(mActivity, downloadedListView);
        downloadedListView.setAdapter(downloadedAdapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every resume, so the list follows the stored data rather
        // than the previous view state.
        List<ComicBook> comicBook_List = BookDao.getInstance().getDownloadedComics();
        List<ComicBook> remove_List = new ArrayList<ComicBook>();
        // Pruning pass: for example, if three comics come back and one has zero downloaded
        // chapters, that one is removed from the bookshelf and the adapter receives the other two.
        for (ComicBook comicBook:comicBook_List) {
            if (DownloadChapterDao.getInstance().getDownloadedChapters(comicBook.getId()).size() == 0) {
                remove_List.add(comicBook);
                BookDao.getInstance().removeFromBookShelf(comicBook.getId());
            }
        }
        // Removal waits until after the loop, because removing from the list inside the for-each
        // would throw ConcurrentModificationException.
        comicBook_List.removeAll(remove_List);
        downloadedAdapter.setList(comicBook_List);
        downloadedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Same pruning as onResume, followed by reapplying the menu state from isEditStatus.
        List<ComicBook> comicBook_List = BookDao.getInstance().getDownloadedComics();
        List<ComicBook> remove_List = new ArrayList<ComicBook>();
        for (ComicBook comicBook:comicBook_List) {
            if (DownloadChapterDao.getInstance().getDownloadedChapters(comicBook.getId()).size() == 0) {
                remove_List.add(comicBook);
                BookDao.getInstance().removeFromBookShelf(comicBook.getId());
            }
        }
        comicBook_List.removeAll(remove_List);
        downloadedAdapter.setList(comicBook_List);
        // In edit mode, select-all and delete are shown and the edit item is titled with the
        // cancel string; outside edit mode, both are hidden and the title goes back to edit.
        if (isEditStatus) {
            ((DownloadManagerActivity) getActivity()).selectAll.setVisible(true);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).selectAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).delete.setVisible(true);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).edit.setTitle(R.string.dialog_cancel);
        } else {
            ((DownloadManagerActivity) getActivity()).selectAll.setVisible(false);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).selectAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).delete.setVisible(false);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).edit.setTitle(R.string.edit);
        }
        downloadedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectAll(boolean isSelecteAll) {
        // Passes the requested select-all or select-none state straight to the adapter.
        downloadedAdapter.setSelectAllOrNoneMode(isSelecteAll);
    }

    @Override
    public void onDelete() {
        // With nothing selected, no dialog is shown and nothing happens.
        if(downloadedAdapter.getSelectedNumber() != 0){
            DialogHelper.getNormalTwoBtnDialog(getFragmentManager(), new Bundle(),
                    getResources().getString(R.string.attention),
                    getResources().getString(R.string.delete_submit),
                    onDialogClickListener, 0);
            }
    }

    @Override
    public void onEdit() {
        // Toggles: the first call enters edit mode and the second leaves it.
        isEditStatus = !isEditStatus;
        if (isEditStatus) {
            ((DownloadManagerActivity) getActivity()).selectAll.setVisible(true);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).selectAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).delete.setVisible(true);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).edit.setTitle(R.string.dialog_cancel);
        } else {
            ((DownloadManagerActivity) getActivity()).selectAll.setVisible(false);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).selectAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).delete.setVisible(false);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).edit.setTitle(R.string.edit);
        }
        // The adapter's delete mode always follows the flag just toggled.
        downloadedAdapter.setDeleteMode(isEditStatus);
    }

    /**
     * Dialog callback that wires only the OK button; the deletion runs only when OK is clicked,
     * and then the dialog is closed.
     */
    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

        @Override
        public void getView(int id, final View dialogContent, final Dialog dialog) {
            View btnOK = dialogContent.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadedAdapter.deleteDownloadedBooks();
                    dialog.dismiss();
                }
            });
        }
    };

}
