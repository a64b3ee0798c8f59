/*
 * Shows the user's favorite comics in a paged list. Each load first renders a page from the local
 * store through ComicFacade. When the network is up and the user is logged in, it then fetches the
 * same page from the cloud through comicDataSource, saves it locally and puts it in the adapter.
 * Deletions go through a confirm dialog and take one of three paths, chosen by network and login
 * state. Queued local adds and deletes are pushed on a worker thread when the network changes or
 * on login. The fields page, hasMore, needRefresh and mAdapter are shared by the load, load-more,
 * delete and broadcast paths, and the receivers registered in onAttach are removed in onDetach.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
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

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.BookShelfAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.callback.OnBookshelfFavListener;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.comic.ComicDataSourceImpl;
import com.qq.ac.android.data.comic.IComicData;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.TimerUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.ui.BookShelfActivity;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.FrontpageScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 收藏夹
 */
@SuppressLint("NewApi")
public class BookShelfFavFragment extends Fragment implements FrontpageScrollView.OnScrollListener,
        OnBookshelfFavListener, NetWorkManager.OnNetWorkChangeListener {

    // contains loading indicator and error indicator(for refreshing list view)
    private LinearLayout placeholder_loading;
    /**
     * Shown by showErrorIndicator when a cloud fetch fails while the adapter list is empty;
     * tapping it forces a full reload.
     */
    private RelativeLayout placeholder_error;

    private LinearLayout shelf_layout;
    private CustomListView mListView;
    private LinearLayout login_container;
    private LinearLayout edit_layout;
    private LinearLayout cancel_button;
    private ImageView cancel_button_img;
    private TextView cancel_button_text;

    private LinearLayout no_fav_books_tips;
    private TextView login_button;
    private View login_line;
    private TextView netDectBtn;

    /**
     * Set by casting the host in onAttach, so this fragment can only be attached to a
     * BookShelfActivity; any other host throws ClassCastException.
     */
    private BookShelfActivity mActivity;

    /**
     * 收藏夹适配器
     */
    private BookShelfAdapter mAdapter;

    /**
     * When true, the next loadData fetches from the cloud. loadData clears it before starting the
     * request. Pull-to-refresh, the refresh broadcast, the error retry, login and initNeedRefresh
     * set it again. onResume also reads it: when it is false and rows exist, only the DB fields
     * are re-read.
     */
    private boolean needRefresh = true;
    /**
     * Cleared only by the offline load-more path when a local page comes back empty; loadData
     * resets it to true.
     */
    private boolean hasMore = true;

    /**
     * 1-based page number shared by local and cloud reads. loadData resets it to 1 and load-more
     * increments it. renderData and startGetCloudRequest replace the list on page 1 and add to it
     * on any later page.
     */
    private int page = 1;
    /**
     * Page size for both local and cloud reads. onResume shows the no-more footer when fewer than
     * 30 rows are loaded.
     */
    private int pageCount = 30;

    /**
     * Written by showUnvalidComicDeleteDialog and read only when that dialog's confirm button is
     * pressed. A second call before confirming overwrites it.
     */
    private String unvalidComicId;


    /**
     * Recreated on every loadData. startGetCloudRequest dereferences it, so loadData must have run
     * before a load-more reaches the cloud fetch.
     */
    private IComicData comicDataSource;
    

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Forces the cloud fetch that loadData would otherwise skip when no refresh is due.
            needRefresh = true;
            loadData();
        }
    };

    private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Once hasMore is false, further load-more events leave page unchanged and return at
            // once.
            if (!hasMore) {
                return;
            }
            // The page number advances before either read, so both the local and cloud requests
            // use the new page. For example, with page 1 shown, the next scroll asks for page 2 of
            // 30.
            page++;
            if (NetWorkManager.getInstance().isNetworkAvailable() &&
                    LoginManager.getInstance().isLogin()) {
                // When online and logged in, the local page is appended first so the user sees
                // rows at once. The cloud page then goes through startGetCloudRequest, which
                // merges it with updateList and finishes the footer state.
                List<Comic> list = ComicFacade.getFavoriteList(page, pageCount);
                renderData(list);
                startGetCloudRequest();
            } else {
                List<Comic> list = ComicFacade.getFavoriteList(page, pageCount);
                // Offline there is no cloud request, so the local result alone decides paging. A
                // non-empty page keeps load-more on, while a null or empty page sets hasMore false
                // and shows the no-more footer.
                if (list != null && !list.isEmpty()) {//有更多的
                    renderData(list);
                    mListView.setCanLoadMore(true);
                    mListView.onLoadMoreComplete();
                } else {//没有更多的了
                    hasMore = false;
                    mListView.showNoMore();
                    mListView.onLoadMoreComplete();
                     }
                }
            }
    };


    private ViewDialogListener onDeleteClickListener = new ViewDialogListener() {
        @Override
        public void getView(int dialog_style, final View view, final Dialog dialog) {
            // 20 is the identifier that deleteClickEvent passes to DialogHelper. Views for other
            // styles are left unbound.
            if (20 == dialog_style) {
                View confirmBtn = view.findViewById(R.id.btn_ok);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks the adapter list in display order and keeps rows whose id is in
                        // the selection set. Both lists therefore follow list order, and selected
                        // ids no longer in the list are dropped.
                        if (mAdapter != null && mAdapter.getSelectBookCount() > 0) {//有选择
                            Set<String> selectedSet = mAdapter.getSelectBookId();
                            ArrayList<String> deleteBookIds = new ArrayList<String>();
                            List<Comic> deleteBooks = new ArrayList();
                            List<Comic> comicList = mAdapter.getList();
                            int j = comicList.size();
                            for (int i = 0; i < j; i++) {
                                if (selectedSet.contains(comicList.get(i).getId())) {
                                    deleteBookIds.add(comicList.get(i).getId());
                                    deleteBooks.add(comicList.get(i));
                                }
                            }

                            // Decides where the delete goes. Online and logged in, it deletes
                            // locally, removes the rows and sends a cloud delete whose response
                            // shows the toast. A guest always deletes only locally. Offline and
                            // logged in, it sets a delete flag instead, so sync() can send the
                            // delete later; the rows still leave the view.
                            if (NetWorkManager.getInstance().getNetstat() != 0) {//有网络
                                if (LoginManager.getInstance().isLogin()) {//已登录，删除本地并同步云端
                                    deleteLocalBook(deleteBooks);
                                    removeFromAdapter(deleteBooks);
                                    startDeleteCloudRequest(deleteBookIds);
                                } else {//游客删除
                                    deleteLocalBook(deleteBooks);
                                    removeFromAdapter(deleteBooks);
                                    ToastUtil.showToast(R.string.bookshelf_local_delete_success);
                                }
                            } else {//无网络
                                if (LoginManager.getInstance().isLogin()) {//已登录，标记删除
                                    setDeleteFlag(deleteBooks);
                                    removeFromAdapter(deleteBooks);
                                } else {//本地删除
                                    deleteLocalBook(deleteBooks);
                                    removeFromAdapter(deleteBooks);
                                    ToastUtil.showToast(R.string.bookshelf_local_delete_success);
                                }
                            }
                        }
                        // Runs whether or not anything was selected, so confirming always leaves
                        // edit mode before the dialog closes.
                        cancelClickEvent();
                        dialog.dismiss();
                    }
                });

            }
        }
    };

    private ViewDialogListener unvalidDeleteListener = new ViewDialogListener() {
        @Override
        public void getView(int dialog_style, final View view, final Dialog dialog) {
            // 30 is the identifier that showUnvalidComicDeleteDialog passes to DialogHelper.
            if (30 == dialog_style) {
                View confirmBtn = view.findViewById(R.id.btn_ok);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> deleteBookIds = new ArrayList<String>();
                        List<Comic> deleteBooks = new ArrayList();
                        List<Comic> comicList = mAdapter.getList();
                        int j = comicList.size();
                        // Stops at the first row matching unvalidComicId, so at most one comic is
                        // deleted. If no row matches, both lists stay empty and the local helpers
                        // do nothing.
                        for (int i = 0; i < j; i++) {
                            if (comicList.get(i).getId().equals(unvalidComicId)) {
                                deleteBookIds.add(unvalidComicId);
                                deleteBooks.add(comicList.get(i));
                                break;
                            }
                        }

                        // Same three-way choice as the bulk delete. This dialog does not call
                        // cancelClickEvent, so edit mode is left as it was.
                        if (NetWorkManager.getInstance().getNetstat() != 0) {//有网络
                            if (LoginManager.getInstance().isLogin()) {//已登录，删除本地并同步云端
                                deleteLocalBook(deleteBooks);
                                removeFromAdapter(deleteBooks);
                                startDeleteCloudRequest(deleteBookIds);
                            } else {//游客删除
                                deleteLocalBook(deleteBooks);
                                removeFromAdapter(deleteBooks);
                                ToastUtil.showToast(R.string.bookshelf_local_delete_success);
                            }
                        } else {//无网络
                            if (LoginManager.getInstance().isLogin()) {//已登录，标记删除
                                setDeleteFlag(deleteBooks);
                                removeFromAdapter(deleteBooks);
                            } else {//本地删除
                                deleteLocalBook(deleteBooks);
                                removeFromAdapter(deleteBooks);
                                ToastUtil.showToast(R.string.bookshelf_local_delete_success);
                            }
                        }
                        dialog.dismiss();
                    }
                });

            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast and listener registration let the activity's menu drive onEdit and onDelete.
        mActivity = (BookShelfActivity) activity;

        mActivity.setOnBookshelfFavListener(this);

        // The network listener and the four receivers below are removed again in onDetach.
        NetWorkManager.getInstance().addNetWorkListener(this);

        BroadcastController.registerShelfRefreshReceiver(activity, mRefreshReceiver);//刷新用
        BroadcastController.registerShelfClickReceiver(activity, mTabClickReceiver);//点击tab
        BroadcastController.registerHistoryRefreshReceiver(activity, mHistoryRefreshReceiver);//刷新历史记录
        BroadcastController.registerLoginReceiver(activity, loginStateReceiver);//用户登陆登出
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views and binds listeners. Data is loaded from onResume, which runs after
        // this.
        View parentView = inflater.inflate(R.layout.fragment_bookshelf_fav, container, false);

        placeholder_loading = (LinearLayout) parentView.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) parentView.findViewById(R.id.placeholder_error);

        shelf_layout = (LinearLayout) parentView.findViewById(R.id.shelf_content);
        mListView = (CustomListView) parentView.findViewById(R.id.bookshelf_list);

        no_fav_books_tips = (LinearLayout) parentView.findViewById(R.id.reading_default_blank_view);

        login_container = (LinearLayout) parentView.findViewById(R.id.login_container);
        login_button = (TextView) parentView.findViewById(R.id.to_login);
        login_line = (View) parentView.findViewById(R.id.login_line);
        edit_layout = (LinearLayout) parentView.findViewById(R.id.edit_layout);
        cancel_button = (LinearLayout) parentView.findViewById(R.id.delete_button);
        cancel_button_img = (ImageView) parentView.findViewById(R.id.delete_img);
        cancel_button_text = (TextView) parentView.findViewById(R.id.delete_text);

        netDectBtn = (TextView) parentView.findViewById(R.id.test_netdetect);
        // Underlines the network-test link text by setting the paint's underline flag.
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mActivity, NetDetectActivity.class);
            }
        });

        // Alpha 220 out of 255 makes the edit bar and delete button backgrounds slightly
        // see-through over the list.
        edit_layout.getBackground().setAlpha(220);
        cancel_button.getBackground().setAlpha(220);

        bindEvent();

        // The list callbacks are wired last, after all views they use have been found.
        mListView.setOnLoadListener(onLoadMoreListener);
        mListView.setOnRefreshListener(onRefreshListener);
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If no refresh is due and rows are already shown, only the rows' DB-backed fields are
        // re-read, with no paging reset. Otherwise loadData rebuilds from page 1.
        if (!needRefresh && mAdapter != null && !mAdapter.getList().isEmpty()) {
            mAdapter.updateFromDB();//更新DB
            mAdapter.notifyDataSetChanged();
        } else {
            loadData();
        }
        // Relies on mAdapter existing, which holds after either branch because loadData always
        // reaches renderData. For example, 12 rows out of a page size of 30 means no second page.
        if (mAdapter.getList().size() < pageCount) {
            mListView.showNoMore();
        }
    }


    /**
     * Resets paging and edit state, renders local page 1 at once, and only then decides whether a
     * cloud fetch is due. initNeedRefresh runs after the local render so the user sees data
     * whatever it decides.
     */
    private void loadData() {
        comicDataSource = new ComicDataSourceImpl();
        mListView.setCanLoadMore(true);//重置--加载更多（没有更多也显示，并不自动加载而已）——重新进来显示
        // Also leaves edit mode, because the activity menu and the edit bar are reset together
        // with the list.
        mListView.showProgressBar();
        mActivity.resetBookshelfMenu();// 重置导航
        edit_layout.setVisibility(View.GONE);//重置编辑删除
        page = 1;
        hasMore = true;

        List<Comic> list = ComicFacade.getFavoriteList(page, pageCount);
        renderData(list);
        initNeedRefresh();

        //有网络，用户登陆时
        if (NetWorkManager.getInstance().isNetworkAvailable() &&
                LoginManager.getInstance().isLogin()) {
            // Pull-to-refresh is enabled only when a cloud fetch is possible. needRefresh is
            // cleared before the request starts, so re-entering loadData does not fetch twice
            // unless something sets it again.
            mListView.setCanRefresh(true);
            if (needRefresh) {
                needRefresh = false;
                startGetCloudRequest();
            }
        } else {//无网络或不在线
            mListView.setCanRefresh(false);//无网络不可手动刷新或自动刷新
        }
        // The login prompt appears only when online as a guest. Offline, or when logged in, it is
        // hidden.
        if (NetWorkManager.getInstance().isNetworkAvailable()
                && !LoginManager.getInstance().isLogin()) { //有网络但不在线
            showLoginButton();
        } else {
            hideLoginButton();
        }

    }


    private void setAdapter(List<Comic> list) {
        // Builds a new adapter each time, discarding any edit mode or selection. It is used on the
        // first render and on every page-1 cloud result.
        mAdapter = new BookShelfAdapter(mActivity, this);
        mAdapter.setList(list);
        mListView.setAdapter(mAdapter);
    }

    // 渲染数据
    private void renderData(List<Comic> list) {
        if (mAdapter == null) {
            setAdapter(list);
        } else {
            // Page 1 replaces the adapter's rows and later pages are appended. Either way
            // resetAdapterState runs next, and the empty tip is shown whenever the adapter ends up
            // with no rows.
            if (page == 1) {
                mAdapter.getList().clear();
                mAdapter.setList(list);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.addList(list);
            }
        }

        mAdapter.resetAdapterState();
        if (mAdapter.getCount() > 0) {
            hideLoadingError();
        } else {
            showEmptyIndicator();
        }
    }

    // 初始化刷新状态
    private void initNeedRefresh() {
        // The activity flag is used once: it forces a refresh and is reset to false.
        if (mActivity.isRefreshFav()) {//收藏夹
            needRefresh = true;
            mActivity.setRefreshFav(false);
        }
        // Also forces a refresh when TimerUtils.canAccess allows the REQUEST_CLOUD_SHELF_BOOK_TIME
        // rule with a 10-minute span. That key is recorded on each successful cloud fetch and
        // cleared on logout.
        if (TimerUtils.canAccess("REQUEST_CLOUD_SHELF_BOOK_TIME", TimeUnit.MINUTES, 10, "书架刷新")) {
            needRefresh = true;
        }
    }

    private void bindEvent() {
        // Opens the login screen. The fragment then learns of the result through
        // loginStateReceiver.
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(mActivity, LoginActivity.class);
            }
        });
        // The container, its icon and its text each leave edit mode, so a tap anywhere on the
        // delete button area works.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClickEvent();
            }
        });
        cancel_button_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClickEvent();
            }
        });
        cancel_button_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClickEvent();
            }
        });
    }

    private void deleteClickEvent() {
        if (mAdapter != null) {
            // With nothing selected, only a toast is shown. Otherwise the confirm dialog opens
            // with identifier 20, which must match the check in onDeleteClickListener.
            if (mAdapter.getSelectBookCount() == 0) {
                ToastUtil.showToast(R.string.bookshelf_delete_no_selected);
            } else {
                String title = getString(R.string.attention);
                String message = getString(R.string.delete_submit_bookshelf);
                int identifier = 20;
                DialogHelper.getNormalTwoBtnDialog(mActivity, title, message, onDeleteClickListener, identifier);
            }
        }
    }

    private void cancelClickEvent() {
        // Undoes onEdit. Refresh and load-more, which onEdit turned off, are turned back on even
        // when mAdapter is null.
        mActivity.resetBookshelfMenu();

        if (mAdapter != null) {
            mAdapter.onCancel();

            edit_layout.setVisibility(View.GONE);
            login_container.setVisibility(View.GONE);

            // Guests get the login prompt back, since onEdit hid it.
            if (!LoginManager.getInstance().isLogin()) {
                showLoginButton();
            }
        }
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(true);
    }

    /**
     * Public entry for a single comic that is no longer available. The id is parked in a field
     * because the dialog listener runs later and reads it from there.
     */
    public void showUnvalidComicDeleteDialog(String comicId) {
        unvalidComicId = comicId;
        String title = getString(R.string.attention);
        String message = "由于版权或政策原因，该作品已下架，您是否需要从收藏夹中删除该作品？";
        int identifier = 30;
        DialogHelper.getNormalTwoBtnDialog(mActivity, title, message, unvalidDeleteListener, identifier);
    }

    private void deleteLocalBook(List<Comic> comics) {
        // Removes each favorite from local storage by id. A null or empty list does nothing.
        if(comics!=null && comics.size()>0) {
            int j = comics.size();
            for (int i = 0; i < j; i++) {
                ComicFacade.deleteFavorite(comics.get(i).getId());
            }
        }
    }

    private void setDeleteFlag(List<Comic> comics) {
        if(comics!=null && comics.size()>0) {
            int j = comics.size();
            for (int i = 0; i < j; i++) {
                // Marks each favorite for deletion instead of removing it, which is the offline
                // path for logged-in users. Ids must be numeric or Integer.parseInt throws
                // NumberFormatException.
                ComicFacade.setDeleteFavoriteFlag(Integer.parseInt(comics.get(i).getId()));
            }
        }
    }

    private void removeFromAdapter(List<Comic> comics) {
        if(comics!=null && comics.size()>0) {
            int j = comics.size();
            for (int i = 0; i < j; i++) {
                // Rows are removed one id at a time. The selection set is then cleared so no stale
                // ids remain selected.
                mAdapter.removeComic(comics.get(i).getId());
            }
            //删除选择状态集合
            mAdapter.clearSelectSet();
            mAdapter.notifyDataSetChanged();
        }
        // Checked even when the input list was empty, so an already empty shelf still shows the
        // empty tip.
        if (mAdapter.getCount() == 0) {
            showEmptyIndicator();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Mirrors every registration in onAttach. mActivity is still set here, so the receivers
        // unregister from the same context.
        NetWorkManager.getInstance().removeNetWorkListener(this);

        BroadcastController.unregisterReceiver(mActivity, mRefreshReceiver);
        BroadcastController.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastController.unregisterReceiver(mActivity, mHistoryRefreshReceiver);
        BroadcastController.unregisterReceiver(mActivity, loginStateReceiver);
    }


    private void showLoginButton() {
        // The login container and its divider line are always shown or hidden together.
        login_container.setVisibility(View.VISIBLE);
        login_line.setVisibility(View.VISIBLE);
    }

    private void hideLoginButton() {
        login_container.setVisibility(View.GONE);
        login_line.setVisibility(View.GONE);
    }

    private void showLoadingIndicator() {
        // Each of the four indicator methods sets all four views, so whichever ran last fully
        // decides what is visible.
        placeholder_loading.setVisibility(View.VISIBLE);
        placeholder_error.setVisibility(View.GONE);
        shelf_layout.setVisibility(View.GONE);
        no_fav_books_tips.setVisibility(View.GONE);
    }

    private void showErrorIndicator() {
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);
        shelf_layout.setVisibility(View.GONE);
        no_fav_books_tips.setVisibility(View.GONE);
        // The retry tap forces a cloud fetch through loadData.
        placeholder_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needRefresh = true;
                loadData();
            }
        });
    }

    private void hideLoadingError() {
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
        // Shows the list and hides every placeholder, which is the state after a successful render
        // or fetch.
        shelf_layout.setVisibility(View.VISIBLE);
        no_fav_books_tips.setVisibility(View.GONE);
    }

    private void showEmptyIndicator() {
        placeholder_loading.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
        shelf_layout.setVisibility(View.VISIBLE);
        // Keeps the list area visible and shows the no-favorites tip inside it.
        no_fav_books_tips.setVisibility(View.VISIBLE);
    }

    /**
     * The scroll callbacks from FrontpageScrollView take no action in this fragment.
     */
    @Override
    public void onBottom() {
    }

    @Override
    public void onTop() {

    }

    @Override
    public void onScrollStop(int chapterNum) {

    }

    @Override
    public void onEdit() {
        // Enters edit mode only once an adapter exists. Refresh and load-more are turned off so
        // the list cannot change under the selection.
        if (mAdapter != null) {
            mAdapter.onEdit(true);

            login_container.setVisibility(View.GONE);
            edit_layout.setVisibility(View.VISIBLE);

            mListView.setCanRefresh(false);//不可手动刷新或自动刷新
            mListView.setCanLoadMore(false);
        }
    }

    /**
     * Leaving edit mode is handled by cancelClickEvent instead.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onDelete() {
        // The activity's delete action goes through the same selection check and confirm dialog.
        deleteClickEvent();
    }

    @Override
    public void netWorkChange(int netwrokType) {
        // Types 1 through 4 start a sync; any other value does nothing.
        if (netwrokType == 1 || netwrokType == 2
                || netwrokType == 3 || netwrokType == 4) {
            // Only logged-in users sync. The work runs on ThreadManager's executor because sync
            // makes blocking HTTP calls.
            if (LoginManager.getInstance().isLogin()) {//已登陆用户有网进入进行一次后台线程同步收藏
                ThreadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        sync();
                    }
                });
            }
        }
    }

    //同步收藏队列（删除，添加）
    private void sync() {
        // 同步本地新添加的数据
        ArrayList<String> addList = ComicFacade.getAddedFavoriteList();
        // Adds and deletes are pushed independently, each only when its local queue is non-empty
        // and its own timer allows it.
        if (addList != null && !addList.isEmpty()) {
            startAutoAddCloudRequest(addList);
        }
        // 同步本地新删除的数据
        ArrayList<String> delList = ComicFacade.getDeletedFavoriteList();
        if (delList != null && !delList.isEmpty()) {
            startAutoDeleteCloudRequest(delList);
        }
    }

    private void startAutoAddCloudRequest(ArrayList<String> list){
        // 定时同步云端
        if (TimerUtils.canAccess("AUTO_ADD_BOOK_SHELF", TimeUnit.MINUTES, 3, "自动同步云")) {
            // The access is recorded before the request, so a failed upload still blocks further
            // attempts until the 3-minute rule allows another.
            TimerUtils.recordAccess("AUTO_ADD_BOOK_SHELF");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action_type", "2");// 添加
            // Builds id_chapter_seqno_time entries joined by '|'. For example, ids 12 and 34,
            // where 12 has history chapter 5, seqno 3 and time T and 34 has none, give
            // 12_5_3_T|34_0_0_0.
            StringBuffer sb = new StringBuffer();
            int size=list.size();
            for (int i = 0; i < size; i++) {
                // Ids are parsed as integers to look up history, so a non-numeric id throws
                // NumberFormatException.
                History his = ComicFacade.getHistory(Integer.parseInt(list.get(i)));
                if (his != null) {
                    sb.append(list.get(i)).append("_").append(his.getLastReadChapter()).append("_")
                            .append(his.getLastReadSeqno()).append("_").append(his.getLastReadTime());
                } else {
                    // Without a history record, zeros fill the chapter, seqno and time fields.
                    sb.append(list.get(i)).append("_0_0_0");
                }
                // The separator goes only between entries, never after the last.
                if (i != size - 1) {
                    sb.append('|');
                }
            }
            params.put("comic_info_list", sb.toString());
            String url = RequestHelper.getRequestUrl("Bookshelf/setCloudShelf");
            BaseResponse response;
            try {
                response = RequestHelper.requestHttpCommon(url, params, BaseResponse.class);
                // The local add queue is cleared only on a successful response. Otherwise it stays
                // for the next sync. Only IOException is caught here.
                if (response != null && response.isSuccess()) {
                    ComicFacade.clearAddedFavorite();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
       }
    }

    private void startAutoDeleteCloudRequest(ArrayList<String> list){
        // Stores the current time under AUTO_DEL_BOOK_SHELF before the TimerUtils check on that
        // same key.
        SharedPreferencesUtil.saveLong("AUTO_DEL_BOOK_SHELF", System.currentTimeMillis());
        if (TimerUtils.canAccess("AUTO_DEL_BOOK_SHELF", TimeUnit.MINUTES, 3, "自动同步云")) {
            TimerUtils.recordAccess("AUTO_DEL_BOOK_SHELF");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action_type", "1");// 删除
            StringBuffer sb = new StringBuffer();
            int size=list.size();
            // Builds a plain '|'-joined id list. For example, ids 12 and 34 give 12|34.
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i));
                if (i != size - 1) {
                    sb.append('|');
                }
            }
            params.put("comic_info_list", sb.toString());
            String url = RequestHelper.getRequestUrl("Bookshelf/setCloudShelf");
            BaseResponse response = null;
            try {
                response = RequestHelper.requestHttpCommon(url, params, BaseResponse.class);
                // The local delete queue is cleared only on a successful response.
                if (response != null && response.isSuccess()) {
                    ComicFacade.clearDeletedFavorite();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void startGetCloudRequest() {
        // The full-screen loading view is used only for page 1 with nothing shown. Otherwise the
        // list stays visible while the request runs.
        if (page == 1
                && (mAdapter == null || mAdapter.getList().size() == 0)) {
            showLoadingIndicator();
        }

        // doOnNext sits before observeOn, so saving runs on the io scheduler. It records the fetch
        // time for initNeedRefresh, stores the comics as local favorites and copies reading
        // positions into history. The UI callbacks then run on the main thread.
        comicDataSource.getFavouriteList(page, pageCount)
                .doOnNext(new Action1<List<Comic>>() {
                    @Override
                    public void call(List<Comic> comics) {
                        //保存时间戳
                        TimerUtils.recordAccess("REQUEST_CLOUD_SHELF_BOOK_TIME");
                        //保存收藏到本地
                        ComicFacade.addToFavorites(comics);
                        // 保存至最后阅读记录表
                        for (Comic comic : comics) {
                            // Only comics with a positive read number get a history row. The read
                            // number is passed as a string.
                            if (comic.getRead_no() > 0) {
                                ComicFacade.addHistoryWithoutTime(comic.getId(), comic.getChapter_id(), "" + comic.getRead_no());
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Comic>>() {
                    @Override
                    public void call(List<Comic> comics) {
                        // A page-1 result replaces the whole adapter and scrolls to the top. Later
                        // pages are merged with updateList using the page number and page size.
                        if (page == 1) {
                            setAdapter(comics);
                            mListView.setSelection(0);
                        } else {
                            mAdapter.updateList(comics, page, pageCount);
                        }
                        hideLoadingError();//更新完毕
                        loadResultView(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The error view is shown only when an adapter exists but is empty.
                        // Otherwise the loaded rows stay, and only the refresh and load-more
                        // spinners are stopped.
                        if (mAdapter != null && mAdapter.getList().isEmpty()) {
                            showErrorIndicator();
                        }
                        mListView.onRefreshComplete();
                        mListView.onLoadMoreComplete();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // When the stream completes, the no-more footer is shown, even right after
                        // a successful page.
                        loadResultView(false);
                    }
                });
    }

    private void loadResultView(boolean isNext) {
        // true turns load-more back on and false shows the no-more footer. Both stop the refresh
        // and load-more spinners, and an empty adapter shows the empty tip.
        if (isNext) {
            mListView.setCanLoadMore(true);
        } else {
            //没有更多了
            mListView.showNoMore();
        }
        if (mAdapter != null && mAdapter.getList().isEmpty()) {
            showEmptyIndicator();
        }
        mListView.onRefreshComplete();
        mListView.onLoadMoreComplete();
    }

    private void startDeleteCloudRequest(ArrayList<String> list){
        // Sends the ids as a '|'-joined list with action_type 1 to Bookshelf/delCollection, which
        // differs from the setCloudShelf endpoint used by sync.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action_type", "1");
        StringBuffer sb = new StringBuffer();
        int size=list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i));
            if (i != size - 1) {
                sb.append('|');
            }
        }
        params.put("comic_info_list", sb.toString());
        String url = RequestHelper.getRequestUrl("Bookshelf/delCollection");
        // An asynchronous Volley POST through the application request queue with caching off. Its
        // callbacks arrive later on Volley's delivery thread.
        GsonRequest<BaseResponse> gsonRequest = new GsonRequest<BaseResponse>(
                Method.POST, url, BaseResponse.class,
                new DeleteCloudResponseListener(), new DeleteCloudResponseErrorListener());
        gsonRequest.setParams(params);
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    private class DeleteCloudResponseErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Only a toast is shown. The rows were already deleted locally before this request was
            // sent.
            ToastUtil.showToast(R.string.favorite_delete_failed);
        }
    }

    private class DeleteCloudResponseListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse baseResponse) {
            // A null or unsuccessful response shows nothing.
            if (baseResponse != null && baseResponse.isSuccess()) {
                ToastUtil.showToast(R.string.favorite_delete_success);
            }
        }
    }


    //书架刷新
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Behaves like pull-to-refresh: it rebuilds from page 1 and forces a cloud fetch.
            needRefresh = true;
            loadData();
        }
    };

    //历史记录表刷新
    private BroadcastReceiver mHistoryRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reading progress changed elsewhere, so the rows' DB-backed fields are re-read
            // without paging or network.
            if (mAdapter != null) {
                mAdapter.updateFromDB();
                mAdapter.notifyDataSetChanged();
            }
        }
    };


    //点击tab
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Scrolls to the top only while the activity reports the bookshelf as the current tab.
            if (mActivity.isNowBookshelf()) {
                mListView.setSelection(0);
            }
        }
    };

    //用户登陆登出
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the user-login action is handled. The login or logout state arrives in the
            // serializable "state" extra.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState loginBroadcastState = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (loginBroadcastState != null) {
                    switch (loginBroadcastState) {
                        case LOGIN_SUCCESS://投通知，登录成功！
                            // Login does not reload here. It marks needRefresh so the next
                            // loadData, for example from onResume, fetches the cloud list, and it
                            // uploads queued local adds on a worker thread.
                            needRefresh = true;
                            ThreadManager.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<String> addList = ComicFacade.getAddedFavoriteList();//登陆时同步本地新添加的收藏
                                    if (addList != null && !addList.isEmpty()) {
                                        startAutoAddCloudRequest(addList);
                                    }
                                }
                            });

                            break;
                        case LOGOUT:
                            //退出登陆后清除书架同步云端的时间戳
                            TimerUtils.clearRule("REQUEST_CLOUD_SHELF_BOOK_TIME");
                            if (mAdapter != null) {
                                // Only the shown rows are cleared. Local favorites in the store
                                // are not touched here.
                                mAdapter.getList().clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            showEmptyIndicator();
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    };
}
