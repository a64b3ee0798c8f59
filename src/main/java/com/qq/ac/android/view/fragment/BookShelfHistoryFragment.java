/*
 * Shows the bookshelf's reading history as a paged list and lets the user select and delete
 * entries. Where rows come from depends on login and sync state: the full server history, a
 * filtered server list, or pages from the local database. HistoryPresenter does the loading and
 * deleting and calls back through IHistoryView (onHistoryListLoaded, onLocalHistoryLoaded,
 * showError, onHistoryChanged). Those callbacks fill HistoryAdapter through setAdapterData and
 * switch between the list, loading, error and empty placeholders. The host activity drives edit
 * mode, and broadcasts handle scroll-to-top, login changes and filter switches. The shared fields
 * page, searchType, hasMore and refreshPending carry state between reloads, and onCreateView must
 * run before onResume because it creates the views and the presenter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.HistoryAdapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.HistoryListResponse;
import com.qq.ac.android.core.callback.OnBookShelfEditListener;
import com.qq.ac.android.core.callback.OnDialogViewListener;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.common.DialogFactory;
import com.qq.ac.android.library.common.TimeUtil;
import com.qq.ac.android.library.db.facade.HistoryFacade;
import com.qq.ac.android.library.manager.BroadcastUtil;
import com.qq.ac.android.library.manager.HistorySyncManager;
import com.qq.ac.android.library.manager.login.LoginStateManager;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.presenter.HistoryPresenter;
import com.qq.ac.android.view.CustomHeaderListView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.FrontpageScrollView;
import com.qq.ac.android.view.activity.BookShelfActivity;
import com.qq.ac.android.view.activity.BookshelfListActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.fragment.dialog.HistoryTabDialog;
import com.qq.ac.android.view.interfaces.IHistoryView;
import com.qq.ac.android.view.themeview.ThemeButton;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架-历史
 */

public class BookShelfHistoryFragment extends Fragment implements OnBookShelfEditListener,
        HistorySyncManager.OnSyncListener, FrontpageScrollView.OnScrollListener, IHistoryView {
    /**
     * Set by the cast in onAttach and cleared in onDetach, so it is null while the fragment is
     * detached; scrollToTopReceiver checks for that before using it.
     */
    private BookShelfActivity activity;
    /**
     * Created in onCreateView; besides loading and deleting, it holds a search type that
     * updateEmptyTips and openSearchAll read back.
     */
    private HistoryPresenter presenter;
    /**
     * Created lazily by the first setAdapterData call, so it stays null until the first load
     * result arrives; most callers guard against that.
     */
    private HistoryAdapter adapter;

    private CustomHeaderListView listView;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private TextView emptyTipsText;
    private ThemeButton backAllButton;
    private LinearLayout editLayout;
    private LinearLayout selectAllButton;
    private LinearLayout deleteButton;
    private ImageView selectImg;
    private TextView selectText;
    private ImageView deleteImg;
    private TextView deleteText;

    /**
     * Tracks whether every row is selected: toggleSelectAll and setEditMode flip it and it drives
     * the select-all label and icon. Edit bar visibility is set separately by startEdit and
     * resetEditState.
     */
    private boolean editing = false;
    /**
     * One-based page counter: reset to 1 by reloadData, refresh and the show-all broadcast, and
     * incremented on each load-more. setAdapterData replaces rows when it is 1 and appends
     * otherwise.
     */
    private int page = 1;
    /**
     * Page size for local database reads; a local page with fewer rows than this ends load-more.
     */
    private int pageSize = 30;
    /**
     * Taken from the last server response; loadMoreListener also uses it to choose between the
     * server and the local source.
     */
    private boolean hasMore = true;
    /**
     * Set through setFromSearch; when true, the next reloadData keeps the current searchType
     * instead of resetting it to 1001, and reloadData clears it afterwards.
     */
    boolean refreshPending = false;

    /**
     * Last confirmation dialog shown by this fragment, kept so onStop can dismiss it.
     */
    private CommonDialog dialog = null;
    /**
     * True only while the last server response carried non-empty wait_tips; it is one of the three
     * conditions for showing the free entry.
     */
    private boolean waitTipsShown = false;
    /**
     * Id saved by confirmRemoveOffShelf and selected in the adapter when that dialog's OK button
     * is pressed.
     */
    private String pendingDeleteId;

    private final int tabCount = 3;
    /**
     * 1001 routes loads to the full paged server history; searchReceiver sets 2, 3 or 4 to route
     * them to getSearchList. The tab dialog also receives it as the current choice.
     */
    private int searchType = 1001;

    // <editor-fold defaultstate="collapsed" desc="Lifecycle">
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a BookShelfActivity host; setEditListener hands that activity this
        // fragment's edit callbacks.
        this.activity = (BookShelfActivity) activity;
        this.activity.setEditListener(this);
        // The sync listener and the three receivers registered here are the same set released in
        // onDetach, so the two lists must change together.
        HistorySyncManager.getInstance().addListener(this);
        BroadcastUtil.registerScrollToTopReceiver(activity, scrollToTopReceiver);
        BroadcastUtil.registerLoginReceiver(this.activity, loginReceiver);
        BroadcastUtil.registerHistorySearchReceiver(activity, searchReceiver);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        HistorySyncManager.getInstance().removeListener(this);
        BroadcastUtil.unregisterReceiver(this.activity, scrollToTopReceiver);
        BroadcastUtil.unregisterReceiver(this.activity, searchReceiver);
        BroadcastUtil.unregisterReceiver(this.activity, loginReceiver);
        // Cleared after unregistering so late callbacks that check activity see the detached
        // state.
        this.activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because the fragment manager attaches the returned view
        // itself.
        View layout = inflater.inflate(R.layout.fragment_bookshelf_history, null);

        loadingLayout = (LinearLayout) layout.findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) layout.findViewById(R.id.placeholder_error);
        emptyLayout = (RelativeLayout) layout.findViewById(R.id.placeholder_empty);
        emptyTipsText = (TextView) layout.findViewById(R.id.txt_empty_tips);
        backAllButton = (ThemeButton) layout.findViewById(R.id.tb_backall);
        backAllButton.setOnClickListener(clickListener);

        editLayout = (LinearLayout) layout.findViewById(R.id.edit_layout);
        selectAllButton = (LinearLayout) layout.findViewById(R.id.select_all_button);
        deleteButton = (LinearLayout) layout.findViewById(R.id.delete_button);
        selectImg = (ImageView) layout.findViewById(R.id.select_img);
        deleteImg = (ImageView) layout.findViewById(R.id.delete_img);
        selectText = (TextView) layout.findViewById(R.id.select_text);
        deleteText = (TextView) layout.findViewById(R.id.delete_text);

        listView = (CustomHeaderListView) layout.findViewById(R.id.fragment_bookshelf_history_list);
        // setupHeader returns early when listView is null, so it must follow the lookup above. It
        // also creates freeContainer and freeTipsText, which updateFreeDeleteEntry and updateHead
        // use later.
        setupHeader();

        // Starting capabilities only; reloadData and refreshListState switch them once the login
        // and sync state is known.
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnLoadListener(loadMoreListener);
        listView.setOnRefreshListener(refreshListener);

        bindClickListeners();

        // reloadData in onResume calls this presenter, so it has to exist before the fragment
        // resumes.
        presenter = new HistoryPresenter(this);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is "Common" plus the class name and must match the trackEndPage call in
        // onPause so the two pair up.
        StatService.trackBeginPage(activity, "Common" + this.getClass().getSimpleName());
        // Each resume leaves edit mode and reloads from page 1, so edits never survive a trip away
        // from the screen.
        resetEditState();

        reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(activity, "Common" + this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open confirmation so it does not outlive the visible fragment; the field
        // keeps the dismissed instance.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="binder">
    private void bindClickListeners() {
        // Select-all and delete each have three touch targets (container, icon and label) wired to
        // the same action, so a tap on any of them works.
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
                confirmDeleteSelected();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteSelected();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteSelected();
            }
        });
    }

    /**
     * Clears the selection, hides the edit bar, tells the activity to leave edit mode and resets
     * the select-all label. Called from onResume and afterDelete, it needs a non-null activity.
     */
    private void resetEditState() {
        editing = false;
        selectText.setText(activity.getString(R.string.select_all));
        selectImg.setBackgroundResource(R.drawable.select_all);
        editLayout.setVisibility(View.GONE);
        activity.exitEditMode();
        if (adapter != null) {
            adapter.clearSelection();
        }

    }

    private void openSearchAll() {
        // When the presenter's search type is 5 the login screen opens; otherwise the show-all
        // action is broadcast, which is the action searchReceiver uses to return to the full
        // history.
        if (presenter.getSearchType() == 5) {
            ActivityJumper.startActivity(activity, LoginActivity.class);
        } else {
            BroadcastUtil.sendBroadcast(getContext(),
                    "com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_ALL");
        }
    }

    /**
     * Pull-to-refresh is allowed only when the user is logged in and synced, and load-more follows
     * hasMore. The method then ends both spinners, whichever one was running.
     */
    private void refreshListState() {
        // 当登陆成功并开始同步历史记录的时候，才开启下拉刷新
        if (HistorySyncManager.getInstance().isSynced() && LoginStateManager.getInstance().isLogin()) {
            listView.setCanRefresh(true);
        } else {
            listView.setCanRefresh(false);
        }
        if (hasMore) {
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="data">
    private void reloadData() {
        // Page 1 makes setAdapterData replace the rows instead of appending them.
        page = 1;
        // A populated list scrolls to the top and shows the pull-refresh header; an empty one gets
        // the full-screen loading placeholder instead.
        if (adapter != null && !adapter.isEmpty()) {
            listView.setSelection(0);
            listView.setBeginRefresh();
        } else {
            showLoading();
        }

        // Unless setFromSearch(true) was called since the last reload, the filter falls back to
        // the full history.
        if (!refreshPending) {
            searchType = 1001;
        }


        // Example: logged in and synced with searchType 1001 sets the presenter type to 1000 and
        // requests server page 1. With searchType 3 kept by refreshPending it calls
        // getSearchList(3, 3, 1) and disables both gestures. Logged out or unsynced, it reads
        // local page 1 of 30.
        if (HistorySyncManager.getInstance().isSynced() && LoginStateManager.getInstance().isLogin()) {
            if (searchType == 1001) {
                page = 1;
                presenter.setSearchType(1000);
                presenter.getHistoryList(page);
                listView.setCanRefresh(true);
                listView.setCanLoadMore(true);
            } else {
                presenter.setSearchType(searchType);
                presenter.getSearchList(3, searchType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
            }
        } else {
            listView.setCanRefresh(false);
            presenter.getLocalHistoryList(page, pageSize);
        }
        // Cleared after use, so a kept filter lasts for one reload only.
        refreshPending = false;
    }

    /**
     * The flag and adapter flip only when an adapter exists; without one, the label is simply
     * redrawn from the current flag. Selecting all reports event code "2".
     */
    private void toggleSelectAll() {
        if (adapter != null) {
            editing = !editing;
            adapter.setSelectAll(editing);
        }

        if (editing) {
            StatisticsUtil.reportEvent("OnShelfHisV2", "specialact", "2");
            selectText.setText(activity.getString(R.string.cancel_all));
            selectImg.setBackgroundResource(R.drawable.deselect_all);
        } else {
            selectText.setText(activity.getString(R.string.select_all));
            selectImg.setBackgroundResource(R.drawable.select_all);
        }
    }

    /**
     * Sets the flag and label directly; unlike toggleSelectAll, it leaves the adapter's selection
     * alone and reports no event.
     */
    public void setEditMode(boolean isEdited) {
        editing = isEdited;
        if (editing) {
            selectText.setText(activity.getString(R.string.cancel_all));
            selectImg.setBackgroundResource(R.drawable.deselect_all);
        } else {
            selectText.setText(activity.getString(R.string.select_all));
            selectImg.setBackgroundResource(R.drawable.select_all);
        }
    }

    /**
     * With nothing selected it only shows a toast; otherwise it opens confirm dialog 21, whose OK
     * button is wired in emptyDialogCallback.
     */
    private void confirmDeleteSelected() {
        if (adapter == null) {
            return;
        }
        if (adapter.getSelectedCount() == 0) {
            ToastHelper.showToast(this.activity, R.string.bookshelf_delete_no_selected);
        } else {
            String title = getString(R.string.attention);
            String message = getString(R.string.delete_submit_bookshelf);
            dialog = DialogFactory.showConfirmDialog(activity, title, message, emptyDialogCallback, 21);
        }
    }

    /**
     * Restores the screen after a delete or a cancelled edit: it clears selection and edit state,
     * resets list gestures and spinners, takes the adapter out of edit mode, and shows the empty
     * view once no rows are left.
     */
    private void afterDelete() {
        resetEditState();
        refreshListState();
        if (adapter != null) {
            adapter.exitEditMode();
            if (adapter.getCount() == 0) {
                showEmptyView();
            }
        }
    }

    /**
     * Picks the presenter path by state: remote delete when logged in and synced, the unsynced
     * delete when logged in but not synced, and a local delete when logged out. It expects a
     * non-null adapter.
     */
    private void deleteSelected() {
        if (LoginStateManager.getInstance().isLogin()) {
            if (HistorySyncManager.getInstance().isSynced()) {
                presenter.deleteRemoteHistory(adapter.getSelectedIds());
            } else {
                presenter.deleteHistoryUnsynced(adapter.getSelectedIds());
            }
        } else {
            presenter.deleteLocalHistory(adapter.getSelectedIds());
        }
        // Rows are removed at once, without waiting for the presenter. The ids must be read before
        // this call, because it drops the selection.
        adapter.removeSelected();
    }

    /**
     * Public entry for an off-shelf title: stores the id, then opens dialog 30, whose buttons
     * deleteDialogCallback wires.
     */
    public void confirmRemoveOffShelf(String id) {
        pendingDeleteId = id;
        String title = getString(R.string.attention);
        String message = "由于版权或政策原因，该作品已下架，您是否需要从历史中删除该作品？";
        dialog = DialogFactory.showConfirmDialog(activity, title, message, deleteDialogCallback, 30);
    }


// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="View impl">
    @Override
    public void onLocalHistoryLoaded(List<History> histories) {
        // A null result returns before any view is touched.
        if (histories == null) {
            return;
        }

        // A short page marks the end: 12 rows against a page size of 30 shows "no more", while
        // exactly 30 keeps load-more on.
        if (histories.isEmpty() || histories.size() < pageSize) {
            listView.showNoMore();
        } else {
            listView.setCanLoadMore(true);
        }
        // Rechecks the free entry, since login state may have changed since the last server
        // response.
        updateFreeDeleteEntry();
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // Called last because it reads page to choose between replacing and appending.
        setAdapterData(histories);
    }

    @Override
    public void onSyncStateChanged(int result) {
        // Results 1 to 4 push local changes to the server, but only when logged in; any other
        // result does nothing.
        if (result == 1 || result == 2 || result == 3 || result == 4) {
            if (!LoginStateManager.getInstance().isLogin()) {
                return;
            }

            loadLocalHistory();
        }
    }

    /**
     * Despite its name, it fills no list: it uploads local history rows when there are any, then
     * sends the locally recorded deleted ids to the remote delete.
     */
    private void loadLocalHistory() {
        List<History> histories = HistoryFacade.getLocalHistoryList();
        if (histories != null && !histories.isEmpty()) {
            presenter.uploadHistory(histories);
        }
        ArrayList<String> delIds = HistoryFacade.getDeletedIdList();
        if (delIds != null && !delIds.isEmpty()) {
            presenter.deleteRemoteHistory(delIds);
        }
    }

    /**
     * Both list gestures are turned off so the rows cannot reload while the user is selecting
     * them; the adapter enters edit mode only if it already exists.
     */
    @Override
    public void startEdit() {
        if (adapter != null) {
            adapter.setEditMode(true);
        }
        editLayout.setVisibility(View.VISIBLE);
        listView.setCanRefresh(false);
        listView.setCanLoadMore(false);
        StatisticsUtil.reportEvent("OnShelfHisV2", "specialact", "1");
    }

    @Override
    public void cancelEdit() {
        // Goes through afterDelete to restore the normal screen without deleting anything;
        // refreshListState inside it re-enables the gestures.
        afterDelete();
        StatisticsUtil.reportEvent("OnShelfHisV2", "specialact", "3");
    }

    @Override
    public void showTabDialog() {
        // The tab list is built once and reused on later openings.
        if (mHisTabList == null) {
            initHistoryTabs();

        }

        DialogFactory.showHistoryTabDialog(activity, mHisTabList, searchType);
    }

    @Override
    public void onScrollStop() {

    }

    @Override
    public void onScrollChanged(int position) {

    }

    @Override
    public void onHistoryListLoaded(HistoryListResponse response) {
        // hasMore is stored first because load-more reads it to pick a source; rows are set last
        // so they use the current page.
        hasMore = response.hasMore();
        updateHead(response);
        if (hasMore) {
            listView.setCanLoadMore(true);
        } else {
            listView.showNoMore();
        }
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        setAdapterData(response.getHistoryList());
    }

    /**
     * One of four mutually exclusive display states, along with showLoading, showError and
     * showEmptyView.
     */
    public void showListView() {
        listView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }


    @Override
    public void showLoading() {
        // Only replaces the content when no rows are shown, so a populated list stays visible
        // during a reload.
        if (adapter == null || adapter.isEmpty()) {
            listView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        if (adapter == null || adapter.isEmpty()) {
            listView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
        // Even when rows stay visible, the spinners are stopped and the gestures reset.
        refreshListState();
    }

    @Override
    public void onHistoryChanged() {
        // Re-enables pull-to-refresh when logged in and synced, then shows the list or the empty
        // view depending on the adapter's rows.
        if (LoginStateManager.getInstance().isLogin() && HistorySyncManager.getInstance().isSynced()) {
            listView.setCanRefresh(true);
        }

        if (!adapter.isEmpty()) {
            showListView();
        } else {
            showEmptyView();
        }
    }

    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // The empty text depends on the presenter's current search type.
        updateEmptyTips();
    }

    private void updateEmptyTips() {
        // Types 1 to 4 get filter-specific text and a visible back-all button. Any other value,
        // such as 1000 or 1001, gets the generic blank text and hides the button.
        int searh_type = presenter.getSearchType();
        if (searh_type == 1) {
            emptyTipsText.setText("木有更新哒...");
            backAllButton.setVisibility(View.VISIBLE);
            backAllButton.setText("返回全部");
        } else if (searh_type == 2) {
            emptyTipsText.setText("木有等待结束...");
            backAllButton.setVisibility(View.VISIBLE);
            backAllButton.setText("返回全部");
        } else if (searh_type == 3) {
            backAllButton.setVisibility(View.VISIBLE);
            emptyTipsText.setText("还没有领礼物券...");
            backAllButton.setText("返回全部");
        } else if (searh_type == 4) {
            emptyTipsText.setText("还没有看等待作品哦...");
            backAllButton.setVisibility(View.VISIBLE);
            backAllButton.setText("返回全部");
        } else {
            emptyTipsText.setText(R.string.bookshelf_blank);
            backAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls replace the rows
     * on page 1 and append them otherwise, so load-more page 2 adds its 30 rows below the first
     * 30.
     */
    private void setAdapterData(List<History> histories) {
        if (adapter == null) {
            adapter = new HistoryAdapter(activity, this);
            adapter.setData(histories);
            listView.setAdapter(adapter);
        } else {
            if (page == 1) {
                adapter.setData(histories);
            } else {
                adapter.addData(histories);
            }
            adapter.notifyDataSetChanged();
        }
        if (!adapter.isEmpty()) {
            showListView();
        } else {
            showEmptyView();
        }
    }
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="tab switch part">
    public void setFromSearch(boolean fromSearch) {
        refreshPending = fromSearch;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="free part">
    private RelativeLayout updateContainer;
    private RelativeLayout freeContainer;
    private TextView freeTipsText;
    private ImageView deleteUpdateIcon;
    private ImageView deleteFreeIcon;

    private void updateFreeDeleteEntry() {
        // All three must hold: wait tips present, stored dismissal time earlier than today's start
        // time, and logged in. The default of 0 counts as never dismissed, so the entry can
        // appear; a dismissal recorded before today lets it return.
        if (waitTipsShown
                && PreferenceUtil.getLong("BOOKSHELF_HISTORY_FREE_DELETE", 0L) < TimeUtil.getTodayStartTime()
                && LoginStateManager.getInstance().isLogin()) {
            freeContainer.setVisibility(View.VISIBLE);
        } else {
            freeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Stacks the list's own head view and this fragment's header inside one RelativeLayout, then
     * both registers the wrapper as the header view and adds it as a list header.
     */
    private void setupHeader() {
        if (listView == null) {
            return;
        }
        ViewGroup headView = listView.getCustomHeadView();
        RelativeLayout headViewWrapper = new RelativeLayout(getContext());
        if (headView != null) {
            headView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The id is what the BELOW rule on the custom header points at.
            headView.setId(R.id.custom_header);
            headViewWrapper.addView(headView);
        }
        View customHeader = createCustomHeader();
        if (customHeader != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.custom_header);
            customHeader.setLayoutParams(layoutParams);
            headViewWrapper.addView(customHeader);
        }
        listView.setHeaderView(headViewWrapper);
        listView.addHeaderView(headViewWrapper, null, true);
    }

    private View customHeaderView;

    private View createCustomHeader() {
        // Inflated without a parent; setupHeader sets its layout params before adding it to the
        // wrapper.
        customHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bookshelf_custom_header, null);

        updateContainer = (RelativeLayout) customHeaderView.findViewById(R.id.container_update);
        freeContainer = (RelativeLayout) customHeaderView.findViewById(R.id.container_free);
        freeTipsText = (TextView) customHeaderView.findViewById(R.id.text_free);
        deleteUpdateIcon = (ImageView) customHeaderView.findViewById(R.id.delete_update);
        deleteFreeIcon = (ImageView) customHeaderView.findViewById(R.id.delete_free);

        // Both entries start hidden; the free entry appears only through updateFreeDeleteEntry.
        updateContainer.setVisibility(View.GONE);
        freeContainer.setVisibility(View.GONE);

        updateContainer.setOnClickListener(clickListener);
        freeContainer.setOnClickListener(clickListener);
        deleteUpdateIcon.setOnClickListener(clickListener);
        deleteFreeIcon.setOnClickListener(clickListener);

        return customHeaderView;
    }

    /**
     * Shared by the header entries and the back-all button and dispatched by view id: tapping a
     * container opens its list, and tapping its delete icon dismisses it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.container_update) {
                handleUpdateEntry(false);
            } else if (v.getId() == R.id.container_free) {
                handleFreeEntry(false);
            } else if (v.getId() == R.id.delete_update) {
                handleUpdateEntry(true);
            } else if (v.getId() == R.id.delete_free) {
                handleFreeEntry(true);
            } else if (v.getId() == R.id.tb_backall) {
                openSearchAll();
            }
        }
    };

    private void handleFreeEntry(boolean isDelete) {
        if (isDelete) {
            freeContainer.setVisibility(View.GONE);
            // Stores the current time in seconds under the key that updateFreeDeleteEntry compares
            // with today's start time.
            PreferenceUtil.putLong("BOOKSHELF_HISTORY_FREE_DELETE", System.currentTimeMillis() / 1000);
        } else {
            Intent intent = new Intent();
            // Opens the bookshelf list with search type 2, a title and source type 3.
            intent.putExtra("BOOKSHELF_SEARCH_TYPE", 2);
            intent.putExtra("BOOKSHELF_SEARCH_TITLE", "等待结束");
            intent.putExtra("BOOKSHELF_SEARCH_SOURCE_TYPE", 3);
            intent.setClass(activity, BookshelfListActivity.class);
            ActivityJumper.startActivity(activity, intent);
        }
    }

    private void handleUpdateEntry(boolean isDelete) {
        if (isDelete) {
            updateContainer.setVisibility(View.GONE);
            //本地保存删除时间戳
            PreferenceUtil.putLong("BOOKSHELF_HISTORY_UPDATE_DELETE", System.currentTimeMillis() / 1000);
        } else {
            Intent intent = new Intent();
            // Same as the free entry, but with search type 1 and no source type.
            intent.putExtra("BOOKSHELF_SEARCH_TYPE", 1);
            intent.putExtra("BOOKSHELF_SEARCH_TITLE", "更新");
            intent.setClass(activity, BookshelfListActivity.class);
            ActivityJumper.startActivity(activity, intent);
        }
    }

    private void updateHead(HistoryListResponse response) {
// waittips
        if (StringUtil.isEmpty(response.wait_tips)) {
            waitTipsShown = false;
        } else {
            waitTipsShown = true;
            freeTipsText.setText(response.wait_tips);
        }
        updateFreeDeleteEntry();
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="tab data">
    private List<HistoryTabDialog.TabItem> mHisTabList;

    private void initHistoryTabs() {
        // Five tabs, each with a broadcast action; tab 2 has show set to false. Tab types and
        // searchType are separate numberings: searchReceiver maps FREE to 2, GET_GIFT to 3 and
        // WAITTING_FREE to 4.
        if (mHisTabList == null) {
            mHisTabList = new ArrayList<HistoryTabDialog.TabItem>();
            mHisTabList.add(createTab(1, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_ALL"));
            mHisTabList.add(createTab(2, false, "com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_UPDATE"));
            mHisTabList.add(createTab(3, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_FREE"));
            mHisTabList.add(createTab(4, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_GET_GIFT"));
            mHisTabList.add(createTab(5, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_WAITTING_FREE"));

        }
    }

    private HistoryTabDialog.TabItem createTab(int type, boolean show, String broadCastKey) {
        HistoryTabDialog.TabItem entry = new HistoryTabDialog.TabItem();
        entry.type = type;
        entry.show = show;
        entry.action = broadCastKey;
        return entry;
    }
////// End History Selection Tabs


    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="listeners">
    private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Cleared so the free entry stays hidden until a server response brings new wait tips.
            waitTipsShown = false;
            // Unlike reloadData, this leaves the presenter's search type unchanged. The full
            // history restarts from page 1; a filter reruns its single request with both gestures
            // off.
            if (searchType == 1001) {
                page = 1;
                presenter.getHistoryList(page);
                listView.setCanRefresh(true);
                listView.setCanLoadMore(true);
            } else {
                presenter.getSearchList(3, searchType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
            }
        }
    };

    private CustomListView.LoadMoreListener loadMoreListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // page grows on every path. Logged in and synced, it fetches the next server page
            // while hasMore is true and otherwise falls back to local pages. For example, once
            // hasMore turns false after server page 1, the next load-more reads local page 2 of
            // 30.
            if (HistorySyncManager.getInstance().isSynced() && LoginStateManager.getInstance().isLogin()) {
                if (hasMore) {
                    page++;
                    presenter.getHistoryList(page);
                } else {
                    page++;
                    presenter.getLocalHistoryList(page, pageSize);
                }
            } else {
                page++;
                presenter.getLocalHistoryList(page, pageSize);
            }
        }
    };

    private OnDialogViewListener emptyDialogCallback = new OnDialogViewListener() {
        @Override
        public void onViewCreated(int id, View customView, final Dialog dialog) {
            // Only dialog 21 gets handlers here: OK deletes the selection, restores the screen,
            // then closes the dialog.
            if (21 == id) {
                customView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null) {
                            deleteSelected();
                            afterDelete();
                            // afterDelete's refreshListState just enabled pull-to-refresh for a
                            // logged-in, synced user; this turns it off again after the remote
                            // delete.
                            if (HistorySyncManager.getInstance().isSynced() && LoginStateManager.getInstance().isLogin()) {
                                listView.setCanRefresh(false);
                            }

                        }
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    private OnDialogViewListener deleteDialogCallback = new OnDialogViewListener() {
        @Override
        public void onViewCreated(int id, View customView, final Dialog dialog) {
            // Dialog 30 handles one off-shelf title: OK selects the pending id and deletes it,
            // while cancel clears the selection. Neither button calls afterDelete.
            if (30 == id) {
                customView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.selectItem(pendingDeleteId);
                        deleteSelected();
                        dialog.dismiss();
                    }
                });

                customView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.clearSelection();
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    private BroadcastReceiver scrollToTopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Jumps only while attached and while the history tab is the one showing.
            if (activity != null && activity.isHistoryTabShowing()) {
                listView.setSelection(0);
            }
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads through reloadData, so it resets the page and usually the filter.
            reloadData();
        }
    };

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions, and intents without a state extra, are ignored.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (state == null) {
                    return;
                }
                switch (state) {
                    case LOGOUT:
                        // On logout the rows are cleared in place and the empty view is shown,
                        // with no reload.
                        if (adapter != null && adapter.getData() != null) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                        showEmptyView();

                        break;
                    case LOGIN_SUCCESS:
                        // On login it only uploads local history; the list is refilled through
                        // later presenter callbacks.
                        List<History> listHis = HistoryFacade.getLocalHistoryList();
                        if (listHis != null && !listHis.isEmpty()) {
                            presenter.uploadHistory(listHis);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The rows are cleared first so that showLoading, which acts only on an empty adapter,
            // brings up the placeholder. An unrecognized action still clears the rows and shows
            // loading.
            if (adapter != null && adapter.getData() != null) {
                adapter.getData().clear();
            }
            showLoading();
            // Show-all returns to the full paged server history with both gestures on. The filter
            // actions set both searchType and the presenter type, request their list once, and
            // turn the gestures off.
            if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_ALL")) {
                waitTipsShown = false;
                page = 1;
                searchType = 1001;
                presenter.setSearchType(1001);
                presenter.getHistoryList(page);
                listView.setCanRefresh(true);
                listView.setCanLoadMore(true);
            } else if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_FREE")) {
                presenter.setSearchType(2);
                searchType = 2;
                presenter.getSearchList(3, searchType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
            } else if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_GET_GIFT")) {
                presenter.setSearchType(3);
                searchType = 3;
                presenter.getSearchList(3, searchType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
            } else if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_HISTORY_SEARCH_WAITTING_FREE")) {
                presenter.setSearchType(4);
                searchType = 4;
                presenter.getSearchList(3, searchType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
            }
        }
    };
    // </editor-fold>
}
