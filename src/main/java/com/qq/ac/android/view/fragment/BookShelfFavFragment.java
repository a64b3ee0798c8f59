/*
 * Shows the bookshelf's favorites list. Pages come from the cloud shelf when the user is logged in
 * and the cloud shelf is enabled, and from local storage otherwise, through a FavoritePresenter
 * that reports back through the ShelfView methods here. Cloud pages arrive in onFavoriteListLoaded
 * and local pages in onHistoryLoaded; both set the paging state and hand the items to updateList,
 * which picks the content or empty state and the header tips. Receivers registered in onAttach and
 * removed in onDetach handle login, refresh, filter and purchase broadcasts, mostly by setting
 * needRefresh and calling loadData, which onResume also runs. The hosting activity starts and ends
 * edit mode, in which the user selects items and deletes them after a confirm dialog.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.qq.ac.android.adapter.FavoriteAdapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.FavoriteListResponse;
import com.qq.ac.android.bean.httpresponse.JumpData;
import com.qq.ac.android.core.callback.DialogCallback;
import com.qq.ac.android.core.callback.ShelfStateListener;
import toast.ToastHelper;
import com.qq.ac.android.library.helper.ActivityJumper;
import com.qq.ac.android.library.helper.DialogFactory;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.BroadcastUtil;
import com.qq.ac.android.library.manager.TaskExecutor;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.library.manager.login.LoginStateManager;
import com.qq.ac.android.library.storage.local.CacheManager;
import com.qq.ac.android.library.storage.local.CloudShelfCache;
import com.qq.ac.android.library.util.DeviceUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.library.util.SettingsUtil;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.presenter.FavoritePresenter;
import com.qq.ac.android.view.CustomHeaderListView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.FrontpageScrollView;
import com.qq.ac.android.view.activity.BookShelfActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.fragment.dialog.EmptyTipsDialog;
import com.qq.ac.android.view.fragment.dialog.HistoryTabsDialog.HistoryTab;
import com.qq.ac.android.view.interfaces.ShelfView;
import com.qq.ac.android.view.themeview.ThemeButton;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides being a fragment, it listens to the activity's edit and filter buttons through
 * ShelfStateListener, listens to the cloud shelf, implements the scroll callbacks with empty
 * bodies, and is the view the presenter reports to.
 */
public class BookShelfFavFragment extends Fragment implements
        ShelfStateListener, UserManager.CloudShelfListener, FrontpageScrollView.ScrollListener, ShelfView {

    /**
     * Set by the cast in onAttach and used as the context for dialogs, jumps, toasts and page
     * statistics.
     */
    private BookShelfActivity bookShelfActivity;
    /**
     * Holds the list; visible for content and empty states, hidden while loading and on error.
     */
    private LinearLayout mainContainer;
    /* 加载 */
    private LinearLayout loadingLayout;
    /* 报错 */
    private RelativeLayout errorLayout;
    /* 空 */
    private RelativeLayout emptyLayout;
    /**
     * Filled by updateEmptyTips: filter types 1 to 4 get a filter-specific text and the back-all
     * button, any other type gets the default shelf text and the bottom view.
     */
    private TextView emptyTipsText;
    private ViewGroup emptyTipsBottom;
    private ThemeButton backAllButton;
    /*list view*/
    private CustomHeaderListView listView;
    /**
     * Built only when null in onCreateView, so it outlives a recreated view; it holds the list
     * data, the selection and the edit mode.
     */
    private FavoriteAdapter adapter;
    /**
     * Replaces emptyLayout for new users on the unfiltered list; newMoreButton opens the
     * recommended list.
     */
    private RelativeLayout newEmptyLayout;
    private ImageView newMoreButton;
    /*删除布局*/
    private LinearLayout editLayout;
    /**
     * The delete button, its image and its text each call deleteSelected, so a tap anywhere on the
     * delete bar asks for confirmation.
     */
    private LinearLayout deleteButton;
    private TextView deleteText;
    private ImageView deleteImage;
    /**
     * Underlined text that opens NetDetectActivity.
     */
    private TextView netDetectText;

    /**
     * Starts true so the first onResume loads data. loadData clears it; setNeedRefresh and the
     * refresh, login and purchase receivers set it again.
     */
    private boolean needRefresh = true;
    /**
     * Taken from the last cloud response. When false, load-more switches to the local source and
     * onFavoriteListLoaded shows the no-more footer.
     */
    private boolean hasMore = true;
    /**
     * Set from adapter.hasUpdate() in updateList; cleared on pull-to-refresh and when the filter
     * returns to all.
     */
    private boolean showUpdateTip = false;
    /**
     * True while the last cloud response carried non-empty wait_tips.
     */
    private boolean showFreeTip = false;

    /**
     * Covers the list whenever loadData finds the user logged out.
     */
    private RelativeLayout loginContainer;
    private ThemeButton loginButton;

    /**
     * True while one of the four filter actions is applied; it keeps the update tip hidden.
     */
    private boolean isFilterMode = false;

    /**
     * Five tabs built once by initSearchFilters and passed to the filter dialog; each holds one of
     * the actions searchFilterReceiver handles.
     */
    private List<HistoryTab> searchFilters;

    /**
     * These header views exist only after setupHeaderView runs, so bindClickListeners has to be
     * called after it.
     */
    private View customHeaderView;
    private RelativeLayout updateContainer;
    private RelativeLayout freeContainer;
    private TextView freeText;
    private ImageView deleteUpdateImage;
    private ImageView deleteFreeImage;
    /**
     * Id stored by showUnavailableDialog and selected when the user confirms that dialog.
     */
    private String pendingDeleteId;

    /**
     * Created at the end of onCreateView, so loadData, the receivers and the list listeners must
     * not reach it before the view exists.
     */
    private FavoritePresenter presenter;

    /**
     * 1-based page counter. It is reset to 1 on refresh, reload, filter reset and error retry, and
     * goes up by one per load-more; jump data is applied only while it is 1.
     */
    private int pageIndex = 1;
    /**
     * Size of a local page. onHistoryLoaded treats a shorter page as the last one.
     */
    private int pageSize = 30;
    /**
     * Latest confirm dialog, kept so onStop can dismiss it.
     */
    private EmptyTipsDialog dialog = null;
    /**
     * When set, the next loadData skips the reload even if needRefresh is true, then clears both
     * flags.
     */
    boolean fromComicDetail = false;
    private final int tabType = 2; //收藏夹的type为2
    /**
     * Copied into the presenter with setFilterType and passed to the filter dialog.
     * searchFilterReceiver sets it to 1 to 4, and loadData and the all action reset it.
     */
    private int filterType = 1001; //读取数据的type，默认为1001全部漫画


    /**
     * 返回全部按钮点击事件
     */
    private View.OnClickListener backAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the search-all action, which searchFilterReceiver handles by leaving filter
            // mode and reloading.
            if (v.getId() == R.id.tb_backall) {
                sendSearchAllBroadcast();
            }
        }
    };
    /**
     * 下拉刷新数据
     */
    private CustomListView.OnRefreshListener refreshListener = new CustomListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Clears both tips before the reload so they reappear only if the new first page asks
            // for them. This listener always calls the cloud source.
            showUpdateTip = false;
            showFreeTip = false;
            pageIndex = 1;
            presenter.loadCloudFavorites(pageIndex);
        }
    };
    /**
     * 加载更多事件
     */
    private CustomListView.LoadMoreListener loadMoreListener = new CustomListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Uses local storage when the cloud shelf is off, the user is logged out, or the last
            // cloud page reported no more; otherwise it asks for the next cloud page. pageIndex is
            // raised before the call in both branches, so the page after 1 is requested as 2.
            if (!(UserManager.getInstance().isCloudShelfEnabled() && LoginStateManager.getInstance().isLogin()) || !hasMore) {
                pageIndex++;
                presenter.loadLocalFavorites(pageIndex, pageSize);
            } else {
                pageIndex++;
                presenter.loadCloudFavorites(pageIndex);
            }

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to any activity that is not a BookShelfActivity throws ClassCastException
        // here.
        bookShelfActivity = (BookShelfActivity) activity;
        // Lets the activity deliver the ShelfStateListener calls such as onSpecialActStart,
        // onShowFilter and onTabChanged.
        bookShelfActivity.registerFragment(this);
        UserManager.getInstance().addCloudShelfListener(this);
        // Builds the filter tabs early so onShowFilter normally finds them ready.
        initSearchFilters();

        // These receivers stay registered from attach to detach, across any creation and
        // destruction of the view in between.
        BroadcastUtil.registerScrollToTopReceiver(activity, scrollToTopReceiver);
        BroadcastUtil.registerNotifyReceiver(activity, notifyReceiver);
        BroadcastUtil.registerRefreshReceiver(activity, refreshDataReceiver);
        BroadcastUtil.registerLoginReceiver(activity, loginReceiver);
        BroadcastUtil.registerBookShelfSearchReceiver(activity, searchFilterReceiver);
        // Unlike the other receivers, this one is registered without the activity.
        BroadcastUtil.registerPurchaseReceiver(purchaseReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf_fav, container,
                false);
        mainContainer = (LinearLayout) view.findViewById(R.id.container_main);
        loadingLayout = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.placeholder_empty);
        emptyTipsText = (TextView) view.findViewById(R.id.txt_empty_tips);
        emptyTipsBottom = (ViewGroup) view.findViewById(R.id.txt_empty_tips_bottom);
        backAllButton = (ThemeButton) view.findViewById(R.id.tb_backall);
        // The listener checks the view id, so it acts only on the back-all button.
        backAllButton.setOnClickListener(backAllClickListener);
        newEmptyLayout = (RelativeLayout) view.findViewById(R.id.placeholder_new_empty);
        newMoreButton = (ImageView) view.findViewById(R.id.new_more_button);
        editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);

        deleteButton = (LinearLayout) view.findViewById(R.id.delete_button);
        deleteImage = (ImageView) view.findViewById(R.id.delete_img);
        deleteText = (TextView) view.findViewById(R.id.delete_text);
        netDetectText = (TextView) view.findViewById(R.id.test_netdetect);
        //设置下划线
        netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.startActivity(bookShelfActivity, NetDetectActivity.class);
            }
        });

        listView = (CustomHeaderListView) view.findViewById(R.id.bookshelf_list);
        // Must run before bindClickListeners, which sets listeners on the header views this call
        // inflates.
        setupHeaderView();
        listView.setOnLoadListener(loadMoreListener);
        listView.setOnRefreshListener(refreshListener);
        // Load-more starts enabled; onFavoriteListLoaded, onHistoryLoaded and updateListState
        // adjust it once data arrives.
        listView.setCanLoadMore(true);
        listView.resetFooter();
        // Reusing an existing adapter keeps the loaded items when the view is recreated.
        if (adapter == null) {
            adapter = new FavoriteAdapter(bookShelfActivity, this);
        }
        listView.setAdapter(adapter);

        loginContainer = (RelativeLayout) view.findViewById(R.id.container_login);
        loginButton = (ThemeButton) view.findViewById(R.id.btn_login);
        bindClickListeners();
        // The presenter is made last, once the views and adapter it calls back into exist.
        presenter = new FavoritePresenter(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = this.getClass().getSimpleName();
        // Page tracking uses the class's simple name prefixed with Common; onPause ends the same
        // page name.
        StatService.trackBeginPage(bookShelfActivity, "Common" + name);
        // Every resume leaves edit mode before loading, so a selection never survives leaving the
        // screen.
        resetEditState();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        String name = this.getClass().getSimpleName();
        StatService.trackEndPage(bookShelfActivity, "Common" + name);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any confirm dialog still open so it does not outlive the visible fragment.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Wires the buttons of the fragment layout and of the list header; the header views are null
     * until setupHeaderView has run.
     */
    private void bindClickListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.startActivity(bookShelfActivity, LoginActivity.class);
            }
        });
        newMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.startRecommendList(bookShelfActivity, "bookshelf", "十大新手必看");
                StatisticsUtil.reportAction("bookshelf_点击");
            }
        });

        // Opens the bookshelf filter screen for the update tip; the free tip below opens it with 2
        // instead of 1.
        updateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.reportEvent("OnShelfCleV2", "toast", "2");
                ActivityJumper.startBookShelfFilter(bookShelfActivity, 1, "更新", 2);
            }
        });

        freeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.reportEvent("OnShelfCleV2", "toast", "5");
                ActivityJumper.startBookShelfFilter(bookShelfActivity, 2, "等待结束", 2);
            }
        });

        // Closing a tip hides it and stores the current time in seconds; isDeleteTipExpired then
        // keeps it hidden for the next 48 hours.
        deleteUpdateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.reportEvent("OnShelfCleV2", "toast", "3");
                updateContainer.setVisibility(View.GONE);
                PreferenceUtil.putLong("BOOKSHELF_UPDATE_DELETE", System.currentTimeMillis() / 1000);
            }
        });

        deleteFreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.reportEvent("OnShelfCleV2", "toast", "6");
                freeContainer.setVisibility(View.GONE);
                PreferenceUtil.putLong("BOOKSHELF_FREE_DELETE", System.currentTimeMillis() / 1000);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
    }

    /**
     * 根据刷新标记加载收藏数据
     */
    private void loadData() {
        LogUtil.debug("BookShelfFavFragment",
                "loadData needFresh = " + needRefresh + " formComicDetail = " + fromComicDetail);
        // Reloads only when a refresh was requested and the fragment is not returning from comic
        // detail.
        if (needRefresh && !fromComicDetail) {
            LogUtil.debug("BookShelfFavFragment", "loadData refresh");
            pageIndex = 1;
            // When nothing is on screen, the full loading view shows. Otherwise the list scrolls
            // to the top and shows its own refresh header, so the old items stay visible until the
            // new page arrives.
            if (adapter == null || adapter.isEmpty()) {
                showLoading();
            } else {
                listView.setSelection(0);
                listView.setBeginRefresh();
            }
            // Every reload resets the filter to all, so a filtered view is dropped on the next
            // refresh.
            filterType = 1001;
            presenter.setFilterType(filterType);
            if (UserManager.getInstance().isCloudShelfEnabled() && LoginStateManager.getInstance().isLogin() && needRefresh) {
                listView.setCanRefresh(true);
                presenter.loadCloudFavorites(pageIndex);
            } else {
                listView.setCanRefresh(false);
                presenter.loadLocalFavorites(pageIndex, pageSize);
            }
        } else {
            // Without a reload, the adapter is only redrawn, and only when it already has items.
            LogUtil.debug("BookShelfFavFragment", "loadData unrefresh");
            if (adapter != null && !adapter.getDataList().isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        }
        //收藏夹需要登录
        if (LoginStateManager.getInstance().isLogin()) {
            loginContainer.setVisibility(View.GONE);
        } else {
            // Logged-out users get the login overlay, and pull-to-refresh is turned off whichever
            // branch ran above.
            listView.setCanRefresh(false);
            loginContainer.setVisibility(View.VISIBLE);
        }
        // Both flags are cleared after every call, so one request causes at most one reload.
        needRefresh = false;
        fromComicDetail = false;
    }

    private void resetEditState() {
        // Clears the selection without touching the list data; used on every resume and by
        // finishEdit.
        bookShelfActivity.resetEditButton();
        editLayout.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    /**
     * 更新列表的刷新和加载更多状态
     */
    private void updateListState() {
        // Restores the list after edit mode or an error: refresh follows the cloud-shelf and login
        // state, load-more follows hasMore, and any running spinner is stopped.
        if (UserManager.getInstance().isCloudShelfEnabled() && LoginStateManager.getInstance().isLogin()) {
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

    /**
     * 显示或隐藏更新提示
     */
    private void updateUpdateTip() {
        // The update tip needs three things: no filter applied, an updated item reported by the
        // adapter, and no dismissal within the last 48 hours.
        if (!isFilterMode && showUpdateTip && isDeleteTipExpired(PreferenceUtil.getLong("BOOKSHELF_UPDATE_DELETE", 0L))) {
            StatisticsUtil.reportEvent("OnShelfCleV2", "toast", "1");
            updateContainer.setVisibility(View.VISIBLE);
        } else {
            updateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏等待结束提示
     */
    private void updateFreeTip() {
        // Unlike the update tip, the free tip is not hidden in filter mode.
        if (showFreeTip && isDeleteTipExpired(PreferenceUtil.getLong("BOOKSHELF_FREE_DELETE", 0L))) {
            StatisticsUtil.reportEvent("OnShelfCleV2", "toast", "4");
            freeContainer.setVisibility(View.VISIBLE);
        } else {
            freeContainer.setVisibility(View.GONE);
        }
    }

    private boolean isDeleteTipExpired(long time) {
        // time is the stored dismissal time in seconds, or 0 if the tip was never dismissed.
        // Example: dismissed at 1000, then at 173801 the gap is 172801, which is more than 172800,
        // so the tip may show; at 173800 the gap equals 172800 and it stays hidden.
        return time == 0 || System.currentTimeMillis() / 1000 - time > 48 * 60 * 60;
    }

    /**
     * With nothing selected it shows a warning. Otherwise it opens confirm dialog id 20, which
     * updateDialogListener matches to wire the OK button.
     */
    private void deleteSelected() {
        if (adapter != null) {
            if (adapter.getSelectedCount() == 0) {
                ToastHelper.showWarning(bookShelfActivity, R.string.bookshelf_delete_no_selected);
            } else {
                String title = getString(R.string.attention);
                String messgae = getString(R.string.delete_submit_bookshelf);
                dialog = DialogFactory
                        .showConfirmDialog(bookShelfActivity, title, messgae, updateDialogListener, 20);
            }
        }
    }

    private void finishEdit() {
        // Order: clear the selection state, restore the list's refresh and load-more flags, then
        // take the adapter out of edit mode.
        resetEditState();
        updateListState();
        if (adapter != null) {
            adapter.exitEditMode();
        }
    }

    private void deleteLocalItems() {
        // Picks the delete path from login and cloud-shelf state: a cloud delete, a plain delete,
        // or a local-only delete when logged out. The selected ids are read again below, so the
        // selection must stay intact until removeSelected runs last.
        if (LoginStateManager.getInstance().isLogin()) {
            if (UserManager.getInstance().isCloudShelfEnabled()) {
                presenter.deleteCloudFavorites(adapter.getSelectedIds());
            } else {
                presenter.deleteFavorites(adapter.getSelectedIds());
            }
        } else {
            presenter.deleteLocalFavorites(adapter.getSelectedIds());
        }
        if (adapter.getSelectedIds().contains("interactiveComic_1")) {
            //删除了互动漫画时额外处理
            presenter.onInteractiveComicDeleted();
        }
        // The success toast and the removal from the list happen right away; they do not wait for
        // the presenter's result.
        ToastHelper.showSuccess(bookShelfActivity, R.string.bookshelf_local_delete_success);
        adapter.removeSelected();
    }

    /**
     * Handles the bulk-delete dialog, id 20 only. OK deletes the selection, leaves edit mode, and
     * then turns refresh off again for cloud users because finishEdit has just turned it on.
     */
    private DialogCallback updateDialogListener = new DialogCallback() {

        @Override
        public void onDialogCreated(int id, final View view, final Dialog dialog) {
            if (20 == id) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null) {
                            deleteLocalItems();
                            finishEdit();
                            if (UserManager.getInstance().isCloudShelfEnabled() && LoginStateManager.getInstance().isLogin()) {
                                listView.setCanRefresh(false);
                            }
                        }
                        dialog.dismiss();
                    }
                });
            }

        }
    };

    /**
     * Stores the id and asks, with dialog id 30, whether to remove the unavailable item;
     * deleteDialogListener acts on the answer.
     */
    public void showUnavailableDialog(String id) {
        pendingDeleteId = id;
        String title = getString(R.string.attention);
        dialog = DialogFactory
                .showConfirmDialog(bookShelfActivity, title, "由于版权或政策原因，该作品已下架，您是否需要从收藏夹中删除该作品？", deleteDialogListener,
                        30);
    }

    /**
     * OK selects the stored item and sends it through the normal delete path; Cancel clears the
     * selection. The dialog is dismissed in both cases.
     */
    private DialogCallback deleteDialogListener = new DialogCallback() {

        @Override
        public void onDialogCreated(int id, final View view, final Dialog dialog) {
            if (30 == id) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.selectItem(pendingDeleteId);
                        deleteLocalItems();
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.clearSelection();
                        dialog.dismiss();
                    }
                });
            }

        }
    };

    @Override
    public void onDetach() {
        // Undoes the cloud shelf listener and the receiver registrations made in onAttach.
        super.onDetach();
        UserManager.getInstance().removeCloudShelfListener(this);
        BroadcastUtil.unregisterReceiver(bookShelfActivity, scrollToTopReceiver);
        BroadcastUtil.unregisterReceiver(bookShelfActivity, loginReceiver);
        BroadcastUtil.unregisterReceiver(bookShelfActivity, refreshDataReceiver);
        BroadcastUtil.unregisterReceiver(bookShelfActivity, notifyReceiver);
        BroadcastUtil.unregisterReceiver(bookShelfActivity, searchFilterReceiver);
        BroadcastUtil.unregisterReceiver(bookShelfActivity, purchaseReceiver);
    }

    /**
     * Handles a cloud page: stores hasMore, sets the free tip from wait_tips, updates the footer,
     * stops any spinner, then shows the items.
     */
    @Override
    public void onFavoriteListLoaded(FavoriteListResponse favoriteListResponse, boolean fromCache) {
        hasMore = favoriteListResponse.hasMore();
        if (StringUtil.isEmpty(favoriteListResponse.wait_tips)) {
            //没有等待提示
            showFreeTip = false;
        } else {//有等待提示
            LogUtil.debug("BookShelfFavFragment", "hasFree = true wait_tips = " + favoriteListResponse.wait_tips);
            showFreeTip = true;
            // The text is set before updateFreeTip so the tip shows the current message.
            freeText.setText(favoriteListResponse.wait_tips);
        }
        updateFreeTip();

        // 更新加载更多状态
        if (hasMore) {
            listView.setCanLoadMore(true);
        } else {
            listView.showNoMore();
        }
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // Jump data is applied only for a fresh first page, not for cached data or later pages.
        if (!fromCache && pageIndex == 1) {
            ArrayList<JumpData> tmp = presenter.getJumpDataList();
            if (tmp != null && !tmp.isEmpty()) {
                adapter.setJumpData(tmp);
            }
        }
        updateList(favoriteListResponse.getFavoriteList());
    }

    @Override
    public void onHistoryAdded(List<History> 删除返回的信息) {
        // Sends the returned list through updateList, like any other load.
        updateList(删除返回的信息);
    }

    @Override
    public void onHistoryLoaded(List<History> favoriteList) {
        // Handles a local page. It does not touch hasMore and instead decides the footer from the
        // page size.
        if (pageIndex == 1) {
            ArrayList<JumpData> tmp = presenter.getJumpDataList();
            if (tmp != null && !tmp.isEmpty()) {
                adapter.setJumpData(tmp);
            }
        }
        if (favoriteList != null) {
            //是否还需要加载更多
            if (favoriteList.isEmpty() || (favoriteList.size() < pageSize)) {
                listView.showNoMore();
            } else {
                listView.setCanLoadMore(true);
            }
            listView.onLoadMoreComplete();
            updateList(favoriteList);
        }
    }

    public void showContent() {
        // Sets every placeholder so that only the list container shows.
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        newEmptyLayout.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Sets every placeholder so that only the loading view shows.
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        newEmptyLayout.setVisibility(View.GONE);
        mainContainer.setVisibility(View.GONE);
    }

    @Override
    public void showError() {

        //已经有数据了，不显示错误提示
        if (adapter == null || adapter.isEmpty()) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            newEmptyLayout.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            // Tapping the error view retries the first page from the cloud source.
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageIndex = 1;
                    presenter.loadCloudFavorites(pageIndex);
                }
            });
        }
        updateListState();//更新刷新加载更多
    }

    public void showEmptyState() {
        // The empty layouts are shown together with mainContainer, which stays visible.
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        // New users on the unfiltered list get the beginner layout. A cached picture, when one is
        // stored, is loaded into its button with the built-in drawable passed to the loader.
        if (DeviceUtil.isNewUser() && presenter.getFilterType() == 1001) {
            newEmptyLayout.setVisibility(View.VISIBLE);
            //在空态时展示新手指引帖
            String newUserBookShelfPic = CacheManager.getValue("NEW_USER_BOOKSHELF_PIC");
            if (!StringUtil.isEmpty(newUserBookShelfPic)) {
                ImageLoader2.getInstance()
                        .loadImage(bookShelfActivity, newUserBookShelfPic, newMoreButton, null, R.drawable.bookshelf_new_empty);
            }
            emptyLayout.setVisibility(View.GONE);
            StatisticsUtil.reportAction("bookshelf_十大新手必看_曝光");
        } else {
            newEmptyLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            updateEmptyTips();
        }
    }

    private void updateEmptyTips() {
        // Reads the filter type from the presenter; this local shadows the field, and the setters
        // here keep the two equal. Types 1 to 4 show a filter message and the back-all button,
        // while any other value, 1001 included, shows the plain empty text.
        int filterType = presenter.getFilterType();
        if (filterType == 1) {
            emptyTipsBottom.setVisibility(View.GONE);
            emptyTipsText.setText("木有更新哒...");
            backAllButton.setVisibility(View.VISIBLE);
            backAllButton.setText("返回全部");
        } else if (filterType == 2) {
            emptyTipsBottom.setVisibility(View.GONE);
            emptyTipsText.setText("木有等待结束...");
            backAllButton.setVisibility(View.VISIBLE);
            backAllButton.setText("返回全部");
        } else if (filterType == 3) {
            emptyTipsBottom.setVisibility(View.GONE);
            backAllButton.setVisibility(View.VISIBLE);
            emptyTipsText.setText("还没有领礼物券...");
            backAllButton.setText("返回全部");
        } else if (filterType == 4) {
            emptyTipsBottom.setVisibility(View.GONE);
            emptyTipsText.setText("还没有看等待作品哦...");
            backAllButton.setVisibility(View.VISIBLE);
            backAllButton.setText("返回全部");
        } else {
            emptyTipsBottom.setVisibility(View.VISIBLE);
            emptyTipsText.setText(R.string.shelf_empty);
            backAllButton.setVisibility(View.GONE);
        }
    }

    private void sendSearchAllBroadcast() {
        // Uses the same action that searchFilterReceiver treats as clearing the filter.
        BroadcastUtil.sendBroadcast(getContext(), "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_ALL");
    }

    private void initSearchFilters() {
        // Builds the list only once. Tab indices 1 to 5 carry the all, update, free, get-gift and
        // waiting-free actions in that order, each enabled.
        if (searchFilters == null) {
            searchFilters = new ArrayList<HistoryTab>();
            searchFilters.add(createSearchFilter(1, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_ALL"));
            searchFilters
                    .add(createSearchFilter(2, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_UPDATE"));
            searchFilters
                    .add(createSearchFilter(3, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_FREE"));
            searchFilters
                    .add(createSearchFilter(4, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_GET_GIFT"));
            searchFilters
                    .add(createSearchFilter(5, true, "com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_WAITTING_FREE"));
        }
    }

    private HistoryTab createSearchFilter(int tabIndex, boolean enabled, String action) {
        // Plain holder for one filter tab: its index, whether it is enabled, and the broadcast
        // action it stands for.
        HistoryTab tab = new HistoryTab();
        tab.tabIndex = tabIndex;
        tab.enabled = enabled;
        tab.action = action;
        return tab;
    }

    /**
     * 切换筛选类型时刷新数据
     */
    private BroadcastReceiver searchFilterReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The shown data is cleared and the loading view shown before any request, so old
            // items disappear at once.
            String action = intent.getAction();
            if (adapter != null && adapter.getDataList() != null) {
                adapter.getDataList().clear();
            }
            showLoading();
            // The all action leaves filter mode, drops both tips and reloads page 1 with refresh
            // and load-more on. Each other action loads page 1 of the filtered favorites for this
            // tab and turns refresh and load-more off, leaving the list to that single request.
            if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_ALL")) {
                isFilterMode = false;
                showFreeTip = false;
                showUpdateTip = false;
                pageIndex = 1;
                filterType = 1001;
                presenter.setFilterType(filterType);
                presenter.reloadFavorites(pageIndex);
                listView.setCanRefresh(true);
                listView.setCanLoadMore(true);
                StatisticsUtil.reportEvent("OnShelfV750", "filter", "1");
            } else if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_UPDATE")) {
                isFilterMode = true;
                //注册的最新更新的类型为1
                filterType = 1;
                presenter.setFilterType(filterType);
                presenter.loadFilteredFavorites(tabType, filterType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
                StatisticsUtil.reportEvent("OnShelfV750", "filter", "2");
            } else if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_FREE")) {
                isFilterMode = true;
                //注册的限时免费的类型为2
                filterType = 2;
                presenter.setFilterType(filterType);
                presenter.loadFilteredFavorites(tabType, filterType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
                StatisticsUtil.reportEvent("OnShelfV750", "filter", "3");
            } else if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_GET_GIFT")) {
                isFilterMode = true;
                //注册的礼物券的类型为3
                filterType = 3;
                presenter.setFilterType(filterType);
                presenter.loadFilteredFavorites(tabType, filterType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
                StatisticsUtil.reportEvent("OnShelfV750", "filter", "4");
            } else if (action.equals("com.qq.ac.intent.action.ACTION_BOOKSHELF_BOOK_SEARCH_WAITTING_FREE")) {
                isFilterMode = true;
                //注册的等待免费的类型为4
                filterType = 4;
                presenter.setFilterType(filterType);
                presenter.loadFilteredFavorites(tabType, filterType, 1);
                listView.setCanRefresh(false);
                listView.setCanLoadMore(false);
                StatisticsUtil.reportEvent("OnShelfV750", "filter", "5");
            }
        }
    };

    /**
     * 购买章节成功后标记需要刷新
     */
    private BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the flag; the reload happens at the next loadData, for example on the next
            // onResume.
            try {
                String action = intent.getAction();
                if (action.equals("com.qq.ac.intent.action.CHAPTER_PURCHASE_SUCCESS")) {
                    needRefresh = true;
                }
            } catch (Exception e) {

            }
        }
    };

    private BroadcastReceiver scrollToTopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scrolls only when the favorites tab is the one showing.
            if (bookShelfActivity.isFavTabShowing()) {
                listView.setSelection(0);
            }
        }
    };

    private BroadcastReceiver refreshDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike the purchase receiver, this one reloads at once.
            needRefresh = true;
            loadData();
        }
    };

    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws the items without reloading them.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent
                        .getSerializableExtra("state");
                if (state != null) {
                    switch (state) {
                        // On logout, the stored cloud request time and the list are cleared. Jump
                        // data, if any, stays on screen; otherwise the empty state shows. Both
                        // tips are hidden.
                        case LOGOUT:
                            SettingsUtil.remove("REQUEST_CLOUD_SHELF_BOOK_TIME");
                            if (adapter != null) {
                                adapter.getDataList().clear();
                                adapter.notifyDataSetChanged();
                                ArrayList<JumpData> tmp = presenter.getJumpDataList();
                                if (tmp != null && !tmp.isEmpty()) {
                                    adapter.setJumpData(tmp);
                                } else {
                                    showEmptyState();
                                }
                            }
                            updateContainer.setVisibility(View.GONE);
                            freeContainer.setVisibility(View.GONE);
                            break;
                        case LOGIN_SUCCESS:
                            // Reloads at once, then sends the queued cloud deletes on a background
                            // task.
                            needRefresh = true;
                            loadData();
                            // 同步收藏历史
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<String> list = CloudShelfCache.getPendingCloudDeletes();
                                    if (list != null && !list.isEmpty()) {
                                        presenter.deleteCloudFavorites(list);
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * 设置下次加载时是否需要刷新
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setFromComicDetail(boolean f) {
        fromComicDetail = f;
    }

    @Override
    public void onDataChanged() {
        if (LoginStateManager.getInstance().isLogin() && UserManager.getInstance().isCloudShelfEnabled()) {
            listView.setCanRefresh(true);
        }

        if (!adapter.isEmpty()) {
            showContent();
        } else {
            showEmptyState();
        }
    }

    /**
     * The scroll callbacks need no action here.
     */
    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollChanged(int offset) {

    }

    @Override
    public void onShowFilter() {
        // Passes the tabs and the current filterType to the filter dialog.
        if (searchFilters == null) {
            initSearchFilters();
        }
        DialogFactory.showFilterDialog(bookShelfActivity, searchFilters, filterType);
    }

    @Override
    public void onSpecialActStart() {
        if (adapter != null) {
            adapter.setEditMode(true);
            editLayout.setVisibility(View.VISIBLE);
            //开启删除，列表不能刷新和加载更多
            listView.setCanRefresh(false);
            listView.setCanLoadMore(false);
        }
        StatisticsUtil.reportEvent("OnShelfCleV2", "specialact", "1");
    }

    @Override
    public void onSpecialActEnd() {
        // Ends edit mode without deleting anything; finishEdit restores the list flags.
        StatisticsUtil.reportEvent("OnShelfCleV2", "specialact", "3");
        finishEdit();
    }

    /**
     * 切换tab时同步收藏数据
     */
    @Override
    public void onTabChanged(int tab) {
        // Only tabs 1 to 4, and only while logged in, trigger a sync of the queued deletes.
        if ((tab == 1 || tab == 2 || tab == 3 || tab == 4)
                && LoginStateManager.getInstance().isLogin()) {
            syncLocalFavorites();
        }
    }

    private void syncLocalFavorites() {
        // 同步收藏
        ArrayList<String> list = CloudShelfCache.getPendingCloudDeletes();
        if (list != null && !list.isEmpty()) {
            presenter.deleteCloudFavorites(list);
        }
        ArrayList<String> tmp = CloudShelfCache.getPendingLocalDeletes();
        if (tmp != null && !tmp.isEmpty()) {
            presenter.deleteLocalFavorites(tmp);
        }
    }

    private void updateList(List<History> favoriteList) {
        // Common end of every load: the adapter takes the list, the update tip follows
        // adapter.hasUpdate(), and the placeholder state follows whether the adapter is empty.
        adapter.setHistoryList(favoriteList);
        showUpdateTip = adapter.hasUpdate();
        updateUpdateTip();
        if (!adapter.isEmpty()) {
            showContent();
        } else {
            showEmptyState();
        }
    }

    private void setupHeaderView() {
        // Wraps the list's own head view and the tip header in one RelativeLayout, places the tips
        // below the head, and adds the wrapper as the list header.
        if (listView != null) {
            ViewGroup head = listView.getCustomHeadView();
            RelativeLayout headerView = new RelativeLayout(getContext());
            if (head != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                head.setLayoutParams(lp);
                // This id is what the BELOW rule on the tip header refers to.
                head.setId(R.id.custom_header);
                headerView.addView(head);
            }

            View header = inflateHeaderView();
            if (header != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, R.id.custom_header);
                header.setLayoutParams(lp);
                headerView.addView(header);
            }
            listView.setHeaderView(headerView);
            listView.addHeaderView(headerView, null, true);
        }
    }

    private View inflateHeaderView() {
        // Inflated without a parent; setupHeaderView sets its layout params. Both tips start
        // hidden until updateUpdateTip or updateFreeTip shows them.
        customHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bookshelf_custom_header, null);
        updateContainer = (RelativeLayout) customHeaderView.findViewById(R.id.container_update);
        freeContainer = (RelativeLayout) customHeaderView.findViewById(R.id.container_free);
        freeText = (TextView) customHeaderView.findViewById(R.id.text_free);
        deleteUpdateImage = (ImageView) customHeaderView.findViewById(R.id.delete_update);
        deleteFreeImage = (ImageView) customHeaderView.findViewById(R.id.delete_free);
        updateContainer.setVisibility(View.GONE);
        freeContainer.setVisibility(View.GONE);
        return customHeaderView;
    }

}
