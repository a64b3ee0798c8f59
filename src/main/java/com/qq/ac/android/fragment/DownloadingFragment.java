/*
 * Shows the comics that are still downloading, under a header row that either starts or pauses all
 * downloads or, in edit mode, selects all for deletion. The list is reloaded from
 * DownloadChapterDao on resume, on onRefresh, and when the broadcast receiver gets a download
 * success or progress action; a failure action shows a toast instead. The receiver is registered
 * in onAttach and unregistered in onDetach. One header touch target serves both roles, chosen by
 * isEditStatus_, and onEdit swaps the start/pause icon for the selection icon while toggling the
 * host activity's selectAll and delete menu items. Deletion goes through a confirmation dialog
 * whose OK button deletes the selected entries and then checks again whether the header row should
 * be shown.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadingComicAdapter;
import com.qq.ac.android.callback.OnDownloadTabListener;
import com.qq.ac.android.callback.OnDownloadingListener;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.ui.DownloadManagerActivity;

public class DownloadingFragment extends BaseFragment implements
        OnDownloadTabListener, OnDownloadingListener {

    private DownloadingComicAdapter downloadingAdapter;
    private ListView downloadingListView;
    private DownloadManagerActivity mActivity;
    /**
     * True means downloads are treated as running and the operation icon shows pause_all;
     * onCreateView overwrites it from the database count.
     */
    private boolean isAllBookStarted = true;
    /**
     * Start/pause-all icon in the header; hidden while in edit mode.
     */
    private ImageView operation;
    /**
     * Selection icon in the header; visible only in edit mode.
     */
    private ImageView tag;
    private RelativeLayout tagLayout;
    /**
     * The header row and its divider, shown only while updateView finds downloading chapters.
     */
    private RelativeLayout all;
    private View line;
    /**
     * Select-all toggle state; it is reset to false each time edit mode is entered.
     */
    private boolean isAllBookSelected;
    private boolean isEditStatus_ = false;
    private Toast toast = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (DownloadManagerActivity) getActivity();
        mActivity.setOnDownloadingListener(this);
        // The receiver field is set when the fragment is constructed, before onAttach runs, so it
        // is non-null here; onDetach unregisters it from the same activity.
        BroadcastController.registerDownloadingComicsReceiver(mActivity,mDownloadingComicsReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastController.unregisterReceiver(mActivity,mDownloadingComicsReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_downloading, container,
                false);
        operation = (ImageView) v.findViewById(R.id.operation_head);
        tagLayout = (RelativeLayout) v.findViewById(R.id.tag_layout_head);//选中按钮布局
        tag = (ImageView) v.findViewById(R.id.tag_head);//选中按钮
        all = (RelativeLayout) v.findViewById(R.id.all);
        line = (View) v.findViewById(R.id.line);
        // Picks the initial icon from the database: for example, a count of 3 shows pause_all and
        // marks downloads as started, so the first tap pauses them.
        if(DownloadChapterDao.getInstance().getOnlyDownloadingChapterCount() > 0){
            operation.setBackgroundResource(R.drawable.pause_all);
            isAllBookStarted = true;
        }else{
            operation.setBackgroundResource(R.drawable.start_all);
            isAllBookStarted = false;
        }
        updateView();
        tagLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP. Returning true consumes ACTION_DOWN as well, which keeps
                // this listener receiving the rest of the gesture, including the UP.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(!isEditStatus_){
                     onStartAll();
                    }else{
                     onSelectAll();
                    }
                }
                return true;
            }
        });
        downloadingListView = (ListView) v.findViewById(R.id.downloadinglist);
        downloadingAdapter = new DownloadingComicAdapter(mActivity, downloadingListView);
        downloadingListView.setAdapter(downloadingAdapter);
        return v;
    }

    private void updateView() {
        // Hides the header row and divider when the count is zero, so start-all and select-all are
        // not offered for an empty list.
        if (DownloadChapterDao.getInstance().getDownloadingChapterCount() > 0) {
            all.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            all.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * 全选
     */
    private void onSelectAll() {
        // Toggles the flag, passes the new value to the adapter and switches the tag icon to
        // match.
        isAllBookSelected = !isAllBookSelected;
        if (isAllBookSelected) {
            downloadingAdapter.setSelectAllOrNoneMode(isAllBookSelected);
            tag.setBackgroundResource(R.drawable.selected_diamonds);
        } else {
            downloadingAdapter.setSelectAllOrNoneMode(isAllBookSelected);
            tag.setBackgroundResource(R.drawable.unselected_diamonds);
        }
    }

    /**
     * 全部开始或者全部暂停
     */
    private void onStartAll() {
        // The flag is flipped before the network check. For example, from false a tap makes it
        // true; with no network it goes back to false, a toast is shown, and the icon stays
        // start_all.
        isAllBookStarted = !isAllBookStarted;
        if (isAllBookStarted) {
            if (!ServiceManager.getDeviceManager().isNetworkAvailable()) {
                isAllBookStarted = false;
                ToastHelper.show(mActivity, mActivity.getString(R.string.net_error), 0L);
                return;
            }
            operation.setBackgroundResource(R.drawable.pause_all);
            downloadingAdapter.startAllComic();
        } else {
            operation.setBackgroundResource(R.drawable.start_all);
            downloadingAdapter.pauseAllComic();
        }
        // Reached only after a real start or pause, because the network-error path returns early.
        NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the downloading comics on every resume and re-evaluates whether the header row
        // is shown.
        downloadingAdapter.setList(DownloadChapterDao.getInstance().getDownloadingComics());
        downloadingAdapter.notifyDataSetChanged();
        updateView();
    }

    @Override
    public void onRefresh() {

        downloadingAdapter.setList(DownloadChapterDao.getInstance().getDownloadingComics());
        // Repeats onEdit's menu and header state for the current flag, with the tag icon reset to
        // unselected.
        if (isEditStatus_) {
            ((DownloadManagerActivity) getActivity()).selectAll.setVisible(true);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).selectAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).delete.setVisible(true);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).edit.setTitle(R.string.dialog_cancel);
            tag.setBackgroundResource(R.drawable.unselected_diamonds);
            tag.setVisibility(View.VISIBLE);
            operation.setVisibility(View.GONE);
        } else {
            ((DownloadManagerActivity) getActivity()).selectAll.setVisible(false);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).selectAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).delete.setVisible(false);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).edit.setTitle(R.string.edit);
            tag.setVisibility(View.GONE);
            operation.setVisibility(View.VISIBLE);
        }
        downloadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectAll(boolean isSelecteAll) {
        // The argument is ignored; the fragment's own toggle runs, so the menu and the header tap
        // share one select-all state.
        onSelectAll();
    }

    @Override
    public void onDelete() {
        // With nothing selected, no confirmation dialog is shown.
        if(downloadingAdapter.getSelectedNumber() != 0){
            DialogHelper.getNormalTwoBtnDialog(getFragmentManager(), new Bundle(), getResources()
                    .getString(R.string.attention), getResources().getString(R.string.delete_submit),
                    onDialogClickListener, 0);
        }
    }

    @Override
    public void onEdit() {
        isEditStatus_ = !isEditStatus_;
        if (isEditStatus_) {
            // Clearing the flag on entry makes the first select-all tap select everything, which
            // matches the unselected icon set below.
            isAllBookSelected = false;
            ((DownloadManagerActivity) getActivity()).selectAll.setVisible(true);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).selectAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).delete.setVisible(true);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).edit.setTitle(R.string.dialog_cancel);
            tag.setBackgroundResource(R.drawable.unselected_diamonds);
            tag.setVisibility(View.VISIBLE);
            operation.setVisibility(View.GONE);
        } else {
            ((DownloadManagerActivity) getActivity()).selectAll.setVisible(false);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).selectAll, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).delete.setVisible(false);
            MenuItemCompat.setShowAsAction(((DownloadManagerActivity) getActivity()).delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            ((DownloadManagerActivity) getActivity()).edit.setTitle(R.string.edit);
            tag.setVisibility(View.GONE);
            operation.setVisibility(View.VISIBLE);
        }
        // The adapter's delete mode always follows the flag just toggled.
        downloadingAdapter.setDeleteMode(isEditStatus_);
    }

    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

        @Override
        public void getView(int id, final View dialogContent, final Dialog dialog) {
            View btnOK = dialogContent.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadingAdapter.deleteDownloadingBooks();
                    // Re-checks the header after deletion, so the row disappears if nothing is
                    // left downloading.
                    updateView();
                    dialog.dismiss();
                }
            });
        }
    };

     /** 广播接收器 */
     private BroadcastReceiver mDownloadingComicsReceiver = new BroadcastReceiver() {

     // Success and progress actions both reload the list; a failure action only shows a toast. The
     // header visibility is re-checked for every action received.
     @Override
     public void onReceive(Context context, Intent intent) {
     String action = intent.getAction();

     if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS"
     .equals(action)) {
     downloadingAdapter.setList(DownloadChapterDao.getInstance().getDownloadingComics());
     }

     if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS"
     .equals(action)) {
     downloadingAdapter.setList(DownloadChapterDao.getInstance().getDownloadingComics());
     }

     if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED"
     .equals(action)) {

     // No reload on failure; the user only sees the pause_info message.
     ToastHelper.show(mActivity,mActivity.getString(R.string.pause_info), 0L);
     }
     // Runs for every received action, whichever branch matched.
     updateView();
     }

    };

}
