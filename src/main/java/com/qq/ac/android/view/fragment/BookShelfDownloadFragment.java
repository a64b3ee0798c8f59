/*
 * Shows the bookshelf's downloaded items in a list and lets the user select and delete them in an
 * edit mode driven by BookShelfActivity. On attach it registers itself as the activity's edit
 * callback and registers two broadcast receivers, and onDetach unregisters both. Each onResume
 * resets edit mode and asks the presenter to reload. Results arrive through showDownloadList or
 * showEmpty, and the first list result creates the adapter. Edit actions come from the activity's
 * onStartEdit and onFinishEdit and from the select-all and delete controls, and reach the adapter.
 * isAllSelected and the select label and icon are kept in step.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadListAdapter;
import com.qq.ac.android.core.callback.DialogCallback;
import com.qq.ac.android.core.callback.EditCallback;
import toast.ToastHelper;
import com.qq.ac.android.library.helper.DialogFactory;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.presenter.BookShelfDownloadPresenter;
import com.qq.ac.android.view.FrontpageScrollView;
import com.qq.ac.android.view.activity.BookShelfActivity;
import com.qq.ac.android.view.contract.BookShelfDownloadView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.tencent.stat.StatService;

import java.util.List;

/**
 * 书架 离线 Fragment
 */
public class BookShelfDownloadFragment extends Fragment implements EditCallback, FrontpageScrollView.ScrollListener, BookShelfDownloadView {
    /**
     * Set in onAttach and cleared in onDetach; the callbacks below dereference it, so they expect
     * to run while the fragment is attached.
     */
    private BookShelfActivity bookShelfActivity;

    private ListView listView;
    private ThemeRelativeLayout emptyPlaceholder;
    private LinearLayout editLayout;
    private LinearLayout selectAllButton;
    private ImageView selectImg;
    private TextView selectText;
    private LinearLayout deleteButton;
    private ImageView deleteImg;
    private TextView deleteText;

    /**
     * Null until the first showDownloadList after each onCreateView, and every use checks for
     * null. Edit actions taken before data arrives therefore change only the labels and the edit
     * bar.
     */
    private DownloadListAdapter downloadAdapter;
    private BookShelfDownloadPresenter presenter;

    //点击全选默认为false，说明默认当前状态是未全选
    private boolean isAllSelected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BookShelfActivity; any other host throws
        // ClassCastException here.
        bookShelfActivity = (BookShelfActivity) activity;
        bookShelfActivity.setEditCallback(this);
        // Both receivers are registered on this activity and unregistered from the same activity
        // in onDetach.
        BroadcastManager.registerDownloadReceiver(activity, downloadReceiver);
        BroadcastManager.registerScrollTopReceiver(activity, scrollToTopReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf_download, null);
        emptyPlaceholder = (ThemeRelativeLayout) view.findViewById(R.id.placeholder_empty);
        editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        selectAllButton = (LinearLayout) view.findViewById(R.id.select_all_button);
        deleteButton = (LinearLayout) view.findViewById(R.id.delete_button);
        selectImg = (ImageView) view.findViewById(R.id.select_img);
        deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        selectText = (TextView) view.findViewById(R.id.select_text);
        deleteText = (TextView) view.findViewById(R.id.delete_text);
        listView = (ListView) view.findViewById(R.id.listview);
        // A new presenter is created each time the view is created, and the first result builds
        // a new adapter for the new list view.
        presenter = new BookShelfDownloadPresenter(this);
        downloadAdapter = null;
        bindClicks();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String className = getClass().getSimpleName();
        // The page name built here must match the one in onPause, so that the begin and end calls
        // pair up.
        StatService.trackBeginPage(bookShelfActivity, "Common" + className);
        // Edit mode is cleared before the reload, so coming back to the fragment always shows the
        // list outside edit mode.
        resetEditState();
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        String className = getClass().getSimpleName();
        StatService.trackEndPage(bookShelfActivity, "Common"+className);
    }

    private void refreshData() {
        presenter.loadDownloadList();
    }

    /**
     * The container, its icon and its label each get a listener, so a tap on any of the three does
     * the same thing.
     */
    private void bindClicks() {
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // The flag flips only when an adapter exists; otherwise the labels below are redrawn from
        // the unchanged flag, e.g. false keeps the select-all text and icon.
        if (downloadAdapter != null) {
            isAllSelected = !isAllSelected;
            downloadAdapter.setSelectAll(isAllSelected);
        }

        if (isAllSelected) {
            selectText.setText(bookShelfActivity.getString(R.string.cancel_all));
            selectImg.setBackgroundResource(R.drawable.deselect_all);
        } else {
            selectText.setText(bookShelfActivity.getString(R.string.select_all));
            selectImg.setBackgroundResource(R.drawable.select_all);
        }
    }

    /**
     * 设置全选状态
     */
    public void setSelectAll(boolean selectAll) {
        // Updates only the flag and the select label and icon; the adapter's own selection is left
        // as it is.
        isAllSelected = selectAll;
        if (isAllSelected) {
            selectText.setText(bookShelfActivity.getString(R.string.cancel_all));
            selectImg.setBackgroundResource(R.drawable.deselect_all);
        } else {
            selectText.setText(bookShelfActivity.getString(R.string.select_all));
            selectImg.setBackgroundResource(R.drawable.select_all);
        }
    }

    /**
     * 重置编辑状态
     */
    private void resetEditState() {
        // Reaches the same label and edit-bar state as finishEdit, but calls the adapter's
        // resetEditState instead of its finishEdit.
        bookShelfActivity.resetEditButton();
        isAllSelected = false;
        selectText.setText(bookShelfActivity.getString(R.string.select_all));
        selectImg.setBackgroundResource(R.drawable.select_all);
        editLayout.setVisibility(View.GONE);
        if (downloadAdapter != null) {
            downloadAdapter.resetEditState();
        }
    }

    /**
     * 确认删除选中的数据
     */
    private void confirmDelete() {
        // Nothing happens while no adapter exists; with zero selected items a toast is shown
        // instead of the dialog.
        if (null != downloadAdapter) {
            int count = downloadAdapter.getSelectedCount();
            if (count == 0) {
                ToastHelper.showToast(bookShelfActivity, R.string.bookshelf_delete_no_selected);
            } else {
                String title = getString(R.string.attention);
                String text = getString(R.string.delete_submit_bookshelf);
                // Request code 22 is the value dialogCallback checks before it wires the OK
                // button.
                DialogFactory.showConfirmDialog(bookShelfActivity, title, text, dialogCallback, 22);
            }
        }
    }

    /**
     * 完成编辑
     */
    private void finishEdit() {
        bookShelfActivity.resetEditButton();
        if (downloadAdapter != null) {
            downloadAdapter.finishEdit();
        }
        isAllSelected = false;
        selectText.setText(bookShelfActivity.getString(R.string.select_all));
        selectImg.setBackgroundResource(R.drawable.select_all);
        editLayout.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStop() {

    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void onStartEdit() {
        // The edit bar is shown even when no adapter exists yet, in which case no list enters edit
        // mode.
        if (downloadAdapter != null) {
            downloadAdapter.setEditMode(true);
        }
        editLayout.setVisibility(View.VISIBLE);

        //离线Tab 点击编辑
        StatisticsUtil.onEvent("OnShelfDowV2", "specialact", "1");
    }

    @Override
    public void onFinishEdit() {
        finishEdit();

        //离线Tab 点击完成
        StatisticsUtil.onEvent("OnShelfDowV2", "specialact", "3");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters from the same activity used for registration, then drops the activity
        // reference.
        BroadcastManager.unregisterReceiver(bookShelfActivity, downloadReceiver);
        BroadcastManager.unregisterReceiver(bookShelfActivity, scrollToTopReceiver);
        bookShelfActivity = null;
    }

    /**
     * 弹窗确认按钮
     */
    private DialogCallback dialogCallback = new DialogCallback() {
        @Override
        public void onDialogCreated(int requestCode, View dialogLayout, final Dialog dialog) {
            if (22 == requestCode) {
                dialogLayout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes the selected entries, switches to the empty placeholder when
                        // nothing is left, and leaves edit mode. The dialog is dismissed whether
                        // or not an adapter exists.
                        if (downloadAdapter != null) {
                            downloadAdapter.deleteSelected();
                            if (downloadAdapter.getList().size() == 0) {
                                showEmpty();
                            }
                            finishEdit();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only download success and failure actions trigger a redraw; the adapter's list is
            // not reloaded, the existing rows are just rebound.
            if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS".equals(action) || "com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED".equals(action)) {
                //下载成功或失败后刷新列表
                if (null != downloadAdapter)
                {
                    downloadAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private BroadcastReceiver scrollToTopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scrolls to the top only while the download tab is selected, so the broadcast does
            // not move this list while another tab is showing.
            if (bookShelfActivity.isDownloadTabSelected()) {
                listView.setSelection(0);
            }
        }
    };

    @Override
    public void showDownloadList(List<String> downloadList) {
        // The adapter is created on the first result after the view is created and reused
        // afterwards. Later calls only replace its list.
        if (downloadAdapter == null) {
            downloadAdapter = new DownloadListAdapter(bookShelfActivity, this);
            listView.setAdapter(downloadAdapter);
        }
        // setList runs on every call, including the one that creates the adapter, and showList
        // then makes the list visible over the placeholder.
        downloadAdapter.setList(downloadList);
        showList();
    }

    @Override
    public void showEmpty() {
        // Hides the list and shows the placeholder; showList below does the exact reverse.
        listView.setVisibility(View.GONE);
        emptyPlaceholder.setVisibility(View.VISIBLE);
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyPlaceholder.setVisibility(View.GONE);
    }
}
