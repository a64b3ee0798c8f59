/*
 * Shows reading history on the bookshelf screen as a paged, pull-to-refresh list, and lets the
 * user select and delete entries. Rows come first from the local store through ComicFacade. When
 * the network is available and the user is logged in, the same page is also fetched from the
 * server through IComicData, written to local history and merged into ReadHistoryAdapter.
 * needRefresh, needRefreshLocal, page and hasMore decide when a full reload or server fetch
 * happens. Local additions and deletions are pushed to the server on login or network change.
 * onAttach must run first, because mActivity is set there and cleared in onDetach.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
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

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ReadHistoryAdapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.callback.OnBookshelfHistoryListener;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.comic.ComicDataSourceImpl;
import com.qq.ac.android.data.comic.IComicData;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.TimerUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.ui.BookShelfActivity;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.FrontpageScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("NewApi")
public class BookShelfHistoryFragment extends Fragment implements FrontpageScrollView.OnScrollListener, NetWorkManager.OnNetWorkChangeListener, OnBookshelfHistoryListener {

    /**
     * Created anew on each full reload in loadData, and startGetHistoryRequest uses it, so a
     * server fetch relies on loadData having taken its full-reload branch first.
     */
    IComicData comicDataSource;
    /**
     * Flipped by selectClickEvent and cleared only by reSetEditState; the select-all label and
     * icon follow it.
     */
    private boolean isSelectedAll = false;
    /**
     * Starts true, so the first loadData always does a full reload. Pull-to-refresh, login and a
     * stale cloud timestamp set it again; it is cleared just before a server request is sent.
     */
    private boolean needRefresh = true;// 是否需要更新漫画信息
    /**
     * Set by the history-refresh broadcast to force a local reload even when cached rows are
     * showing; loadData clears it after rendering.
     */
    private boolean needRefreshLocal = false;

    private LinearLayout edit_layout;
    private LinearLayout select_all_button;
    private LinearLayout cancel_button;

    private ImageView select_all_button_img;
    private ImageView cancel_button_img;

    private TextView select_all_button_text;
    private TextView cancel_button_text;

    private CustomListView listView;
    private ReadHistoryAdapter mAdapter;

    private BookShelfActivity mActivity;

    private LinearLayout placeholder_loading;
    private RelativeLayout placeholder_error;
    private LinearLayout no_read_record_tips;

    /**
     * One-based page index used for both local and server queries. Each full reload resets it to
     * 1, and renderData replaces the rows on page 1 but appends them on later pages.
     */
    private int page = 1;
    /**
     * Page size; onResume also treats a first page shorter than this as having nothing more to
     * load.
     */
    private int pageCount = 30;
    /**
     * Cleared only when an offline load-more finds no local rows; each full reload sets it back to
     * true.
     */
    private boolean hasMore = true;

    private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Setting the flag first stops loadData from taking its cached path, so a pull always
            // reloads.
            needRefresh = true;
            loadData();
        }
    };

    private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (hasMore) {
                // The page advances before loading, so the next load-more asks for the following
                // page whatever this one returned.
                page++;
                // Online, the local page is shown at once and the server page is then requested;
                // the request's callbacks end the load-more spinner. Offline, the local store
                // alone decides: a null or empty page ends paging with the no-more footer.
                if (NetWorkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()) {
                    List<History> list = ComicFacade.getHistoryList(page, pageCount);
                    renderData(list);
                    startGetHistoryRequest();
                } else {
                    List<History> list = ComicFacade.getHistoryList(page, pageCount);
                    if (list != null && !list.isEmpty()) {
                        renderData(list);
                        listView.setCanLoadMore(true);
                        listView.onLoadMoreComplete();
                    } else{
                        hasMore = false;
                        listView.showNoMore();
                        listView.onLoadMoreComplete();
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BookShelfActivity or this cast throws ClassCastException. Registering
        // as its history listener routes the menu's edit and delete actions to onEdit and
        // onDelete.
        mActivity = (BookShelfActivity) activity;
        mActivity.setOnBookshelfHistoryListener(this);
        // The network listener and the three receivers registered here are all released in
        // onDetach.
        NetWorkManager.getInstance().addNetWorkListener(this);
        BroadcastController.registerShelfClickReceiver(activity, mTabClickReceiver);
        BroadcastController.registerHistoryRefreshReceiver(mActivity, mRefreshReceiver);
        BroadcastController.registerLoginReceiver(mActivity, loginStateReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NetWorkManager.getInstance().removeNetWorkListener(this);
        BroadcastController.unregisterReceiver(mActivity, mTabClickReceiver);
        BroadcastController.unregisterReceiver(mActivity, mRefreshReceiver);
        BroadcastController.unregisterReceiver(mActivity, loginStateReceiver);
        // mActivity is null from here on, so code that dereferences it must run only while
        // attached.
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf_history, null);
        // 共有的
        placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        no_read_record_tips = (LinearLayout) view.findViewById(R.id.reading_default_blank_view);
        // 阅读记录编辑状态
        edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);
        select_all_button = (LinearLayout) view.findViewById(R.id.select_all_button);
        cancel_button = (LinearLayout) view.findViewById(R.id.delete_button);

        select_all_button_img = (ImageView) view.findViewById(R.id.select_img);
        cancel_button_img = (ImageView) view.findViewById(R.id.delete_img);

        select_all_button_text = (TextView) view.findViewById(R.id.select_text);
        cancel_button_text = (TextView) view.findViewById(R.id.delete_text);

        listView = (CustomListView) view.findViewById(R.id.fragment_bookshelf_history_list);
        // Refresh is enabled here, but loadData turns it off again when offline or logged out.
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnLoadListener(onLoadMoreListener);
        listView.setOnRefreshListener(onRefreshListener);

        // An alpha of 220 out of 255 makes the edit bar and its buttons slightly see-through.
        edit_layout.getBackground().setAlpha(220);
        select_all_button.getBackground().setAlpha(220);
        cancel_button.getBackground().setAlpha(220);

        bindEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no refresh flag set and rows cached, this only redraws the list. The first resume
        // always does a full reload because needRefresh starts true, so mAdapter exists by the
        // check below. For example, a first page of 12 rows is fewer than 30 and shows the no-more
        // footer.
        loadData();
        if (mAdapter.getList() != null && mAdapter.getList().size() < pageCount) {
            listView.showNoMore();
        }
    }

    private void initNeedRefresh() {
        // A stored 0 means never fetched; logout also writes 0.
        long getHistoryComicsTime = SharedPreferencesUtil.readLong("GET_CLOUD_HISTORY_BOOK_TIME", 0);
        // 从未拉取过或本地数据更新时间失效（30分钟）时需要刷新
        if ((getHistoryComicsTime == 0 || (System.currentTimeMillis()
                - getHistoryComicsTime > 1800000L))) {
            needRefresh = true;
        }
    }

    private void loadData() {
        // This is the cheap path: nothing is flagged and rows exist, so the list is only redrawn.
        // mAdapter is null-checked before getList() is read.
        if (!needRefresh && !needRefreshLocal && (mAdapter != null) && !mAdapter.getList().isEmpty()) {
            mAdapter.notifyDataSetChanged();
        } else {
            comicDataSource = new ComicDataSourceImpl();
            // The full path leaves edit mode and resets the host menu first, so a reload never
            // shows stale selections.
            reSetEditState();
            mActivity.resetBookshelfMenu();

            page = 1;
            hasMore = true;
            // The local page is rendered before any server reply so the list is filled at once.
            List<History> list = ComicFacade.getHistoryList(page, pageCount);
            renderData(list);

            // needRefreshLocal is cleared before the freshness check, and needRefresh is cleared
            // before the request is sent so a later loadData does not send a second one.
            needRefreshLocal = false;
            initNeedRefresh();
            if(NetWorkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()){
                listView.setCanRefresh(true);
                if (needRefresh) {
                    needRefresh = false;
                    startGetHistoryRequest();
                }
            }
            else{
                // Offline or logged out, needRefresh is left unchanged, so a due fetch happens on
                // a later loadData once both conditions hold.
                listView.setCanRefresh(false);
            }
        }
    }

    private void renderData(List<History> list) {
        // The first call creates the adapter and attaches it to the list; later calls replace or
        // append rows according to page.
        if (mAdapter == null) {
            mAdapter = new ReadHistoryAdapter(mActivity, listView, this);
            mAdapter.setList(list);
            listView.setAdapter(mAdapter);
        } else {
            if (page == 1) {
                mAdapter.setList(list);
            } else {
                mAdapter.addList(list);
            }
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.resetDeleteState();
        // After each update either the list or the empty placeholder is shown, depending on
        // whether the adapter holds any rows.
        if (mAdapter.getCount() > 0) {
            hideLoadingError();
        } else {
            showEmptyIndicator();
        }
    }

    private void bindEvent() {
        // Each button's container, icon and text get the same handler, so a tap anywhere on the
        // button acts. The views under delete_button are wired to cancelClickEvent.
        select_all_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectClickEvent();
            }
        });
        select_all_button_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectClickEvent();
            }
        });
        select_all_button_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectClickEvent();
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelClickEvent();
            }
        });
        cancel_button_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelClickEvent();
            }
        });
        cancel_button_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelClickEvent();
            }
        });
    }

    private void reSetEditState() {
        // Resets only the fragment's edit UI and does not touch the adapter; loadData calls it on
        // every full reload.
        isSelectedAll = false;
        select_all_button_text.setText(mActivity.getString(R.string.select_all));
        select_all_button_img.setBackgroundResource(R.drawable.select_all);
        edit_layout.setVisibility(View.GONE);
    }

    private void selectClickEvent() {
        if (mAdapter != null) {
            // The flag flips only when an adapter exists, but the label and icon below always
            // follow the flag.
            isSelectedAll = !isSelectedAll;
            mAdapter.setSelectAll(isSelectedAll);
        }
        if (isSelectedAll) {
            select_all_button_text.setText(mActivity.getString(R.string.cancel_all));
            select_all_button_img.setBackgroundResource(R.drawable.deselect_all);
        } else {
            select_all_button_text.setText(mActivity.getString(R.string.select_all));
            select_all_button_img.setBackgroundResource(R.drawable.select_all);
        }
    }

    private void deleteClickEvent() {
        if (mAdapter != null) {
            // With nothing selected only a toast appears. Otherwise identifier 21 opens a confirm
            // dialog that onDeleteClickListener recognises, and the delete happens there.
            if(mAdapter.getSelectedNumber() == 0){
                ToastUtil.showToast(R.string.bookshelf_delete_no_selected);
            } else{
                String title = getString(R.string.attention);
                String message = getString(R.string.delete_submit_bookshelf);
                int identifer = 21;
                DialogHelper.getNormalTwoBtnDialog(mActivity, title, message, onDeleteClickListener, identifer);
            }
        }
    }

    private void cancelClickEvent() {
        // Leaves edit mode through the adapter and host menu. If no rows remain, for example after
        // the last ones were deleted, the empty placeholder is shown.
        mActivity.resetBookshelfMenu();
        if (mAdapter != null) {
            mAdapter.onCancel();
            if(mAdapter.getCount()==0){
                showEmptyIndicator();
            }
        }
        select_all_button_text.setText(mActivity.getString(R.string.select_all));
        select_all_button_img.setBackgroundResource(R.drawable.select_all);
        edit_layout.setVisibility(View.GONE);
    }

    /* 显示无效漫画删除弹窗提示 */
    private String unvalidComicId;
    public void showUnvalidComicDeleteDialog(String id) {
        // The id is kept in a field so the dialog's confirm handler can use it later. Identifier
        // 30 matches the check in unvalidDeleteListener.
        unvalidComicId = id;

        String title = getString(R.string.attention);
        String message = "由于版权或政策原因，该作品已下架，您是否需要从历史中删除该作品？";
        int identifer = 30;
        DialogHelper.getNormalTwoBtnDialog(mActivity, title, message, unvalidDeleteListener, identifer);
    }

    /* 确定删除 */
    private ViewDialogListener onDeleteClickListener = new ViewDialogListener() {

        @Override
        public void getView(int identifer, View view, final Dialog dialog) {
            // getView receives the dialog's view. Only for identifier 21 is OK wired, to delete
            // the selected rows, leave edit mode and dismiss.
            if (21 == identifer) {
                View btn_ok = view.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdapter != null) {
                            mAdapter.onDelete();
                            cancelClickEvent();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    /* 无效漫画删除提示 */
    private ViewDialogListener unvalidDeleteListener = new ViewDialogListener() {
        @Override
        public void getView(int identifer, View view, final Dialog dialog) {
            // Confirm marks the stored id in the adapter and then runs the adapter's delete.
            // Cancel resets the adapter's delete state so no mark is left behind. Both close the
            // dialog.
            if (30 == identifer) {
                View btn_ok = view.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter.addDeleteHistory(unvalidComicId);
                        mAdapter.onDelete();
                        dialog.dismiss();
                    }
                });
                View btn_cancel = view.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         mAdapter.resetDeleteState();
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A tab-click broadcast scrolls back to the first row, but only while the history tab
            // is showing.
            if (mActivity.isNowHistory()) {
                listView.setSelection(0);
            }
        }
    };

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forces a local reload even when cached rows exist.
            needRefreshLocal = true;
            loadData();
        }
    };

    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the login one is ignored, and so is an intent without a state
            // extra.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (state != null) {
                    switch (state) {
                    case LOGIN_SUCCESS:
                        // The next loadData will fetch from the server. Locally added history is
                        // uploaded now, subject to the upload throttle.
                        needRefresh = true;
                        List<History> addList = ComicFacade.getAddedHistoryList();
                        if (addList != null && !addList.isEmpty()) {
                            startAutoAddHistoryRequest(addList);
                        }
                        break;
                    case LOGOUT:
                        // Zeroing the timestamp makes the next login count as never fetched, so
                        // initNeedRefresh forces a fetch. The shown rows are cleared in place.
                        SharedPreferencesUtil.saveLong("GET_CLOUD_HISTORY_BOOK_TIME", 0);
                        if (mAdapter != null) {
                            mAdapter.getList().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        showEmptyIndicator();
                        break;
                    }
                }
            }
        }
    };

    /********************************** 回调事件 *************************************/
    public void onTop() {

    }

    public void onBottom() {

    }

    public void onEdit() {
        if (mAdapter != null) {
            // Called from the host's edit menu: the adapter enters edit mode and the select/cancel
            // bar appears.
            mAdapter.onEdit(true);
        }
        edit_layout.setVisibility(View.VISIBLE);
    }

    public void onCancel() {

    }

    public void onDelete() {
        // The host's delete action goes through the selection check and the confirm dialog rather
        // than deleting directly.
        deleteClickEvent();
    }

    @Override
    public void onScrollStop(int top) {
    }

    @Override
    public void netWorkChange(int type) {
        // Type values 1 to 4 count as isWifi; any other value does nothing.
        boolean isWifi = (type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 4);
        // On those types, with a logged-in user, pending local changes are pushed.
        if (isWifi && LoginManager.getInstance().isLogin()) {
            sync();
        }
    }

    /**************************************** 显示界面控制 ******************************************/
    private void hideLoadingError() {
        // Each of the four view-state methods shows exactly one of the list, error, loading and
        // empty views and hides the other three.
        listView.setVisibility(View.VISIBLE);
        placeholder_error.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.GONE);
        no_read_record_tips.setVisibility(View.GONE);
    }

    private void showLoadingIndicator() {
        listView.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.VISIBLE);
        no_read_record_tips.setVisibility(View.GONE);
    }

    private void showErrorIndicator() {
        listView.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);
        placeholder_loading.setVisibility(View.GONE);
        no_read_record_tips.setVisibility(View.GONE);
    }

    private void showEmptyIndicator() {
        listView.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.GONE);
        placeholder_loading.setVisibility(View.GONE);
        no_read_record_tips.setVisibility(View.VISIBLE);
    }

    private void sync() {
        // Additions and deletions are sent as separate requests. Each is skipped when its list is
        // null or empty, and each has its own three-minute throttle.
        List<History> addList = ComicFacade.getAddedHistoryList();
        if (addList != null && !addList.isEmpty()) {
            startAutoAddHistoryRequest(addList);
        }
        ArrayList<String> delList = ComicFacade.getDeletedHistoryList();
        if (delList != null && !delList.isEmpty()) {
            startAutoDeleteHistoryRequest(delList);
        }
    }

    /********************************* 取得阅读记录 & 展示 *************************************/
    private void startGetHistoryRequest() {

        // The loading placeholder covers the screen only for a first-page fetch while no rows are
        // shown; otherwise the existing rows stay visible.
        if ((page == 1) && ((mAdapter == null) || (mAdapter.getCount() == 0))) {
            showLoadingIndicator();
        }

        // doOnNext runs on the io thread. It stamps the fetch time and writes the server rows to
        // local history before the main-thread subscriber sees them, so the timestamp is saved
        // only when a result arrives.
        comicDataSource.getHistoryList(page, pageCount).doOnNext(new Action1<List<History>>() {
            @Override
            public void call(List<History> comics) {
                SharedPreferencesUtil.saveLong("GET_CLOUD_HISTORY_BOOK_TIME", System.currentTimeMillis());
                ComicFacade.addToHistory(comics);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<History>>() {
            @Override
            public void call(List<History> comics) {
                if (mAdapter != null) {
                    // page is the field's value when the result arrives, not when the request was
                    // sent.
                    mAdapter.updateList(comics, page, pageCount);
                }
                hideLoadingError();
                // This re-enables load-more. If the observable then completes, the completion
                // handler calls loadResultView(false), which shows the no-more footer.
                loadResultView(true);
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // On error the error placeholder appears only when there are no rows, so local
                // rows stay visible. Both spinners stop either way.
                if (mAdapter != null && mAdapter.getList().isEmpty()) {
                    showErrorIndicator();
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
            }
        }, new Action0() {
            @Override
            public void call() {
                loadResultView(false);
            }
        });

    }

    private void loadResultView(boolean hasmore) {
        // Stops both spinners whatever the outcome. The empty check reads the adapter's list, not
        // its count.
        if (hasmore) {
            listView.setCanLoadMore(true);
        } else {
            listView.showNoMore();
        }
        if (mAdapter != null && mAdapter.getList().isEmpty()) {
            showEmptyIndicator();
        }
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    /*********************************** 阅读记录自动同步接口 **************************************/
    private void startAutoAddHistoryRequest(List<History> list) {
        // The upload is sent only when TimerUtils.canAccess allows it for a three-minute window.
        // recordAccess runs before sending, not on success.
        if (TimerUtils.canAccess("AUTO_ADD_BOOK_HISTORY", TimeUnit.MINUTES, 3, "自动添加到历史")) {
            TimerUtils.recordAccess("AUTO_ADD_BOOK_HISTORY");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action_type", "2");
            StringBuffer sb = new StringBuffer();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Each entry is id_seqno_time followed by '|'. For example, two entries build
                // "a_3_t1|b_7_t2|" and the last '|' is then removed. Callers pass only non-empty
                // lists, so deleteCharAt always has a character to remove.
                sb.append(list.get(i).getId()).append("_").append(list.get(i).getLastReadSeqno()).append("_").append(list.get(i).getLastReadTime()).append("|");
            }
            params.put("comic_info_list", sb.deleteCharAt(sb.length() - 1).toString());

            String url = RequestHelper.getRequestUrl("Bookshelf/rsyncReadHistory");
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Method.POST, url, BaseResponse.class, new AutoAddHistoryResponseListener(), new EmptyErrorResponse());
            request.setParams(params);
            request.setShouldCache(false);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    private class AutoAddHistoryResponseListener implements Response.Listener<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {
            // Pending additions are cleared only after the server reports success; otherwise they
            // remain for the next sync. Network errors go to EmptyErrorResponse.
            if (response != null && response.isSuccess()) {
                ComicFacade.clearAddedHistory();
            }
        }
    }

    private void startAutoDeleteHistoryRequest(ArrayList<String> list) {

        // With no stored time the value is 0, so the first call passes. Example: last sent at T
        // and now T+120,000 ms gives 120,000 < 180,000, so the call is skipped.
        long lastTime = SharedPreferencesUtil.readLong("AUTO_DEL_BOOK_HISTORY", 0);

        if (System.currentTimeMillis() - lastTime >= 3 * 60 * 1000) {

            // The time is saved before sending, so a failed request also waits out the window.
            SharedPreferencesUtil.saveLong("AUTO_DEL_BOOK_HISTORY", System.currentTimeMillis());

            HashMap<String, String> params = new HashMap<String, String>();
            // Same endpoint as the add upload, with action_type "1" instead of "2".
            params.put("action_type", "1");
            StringBuffer sb = new StringBuffer();
            int size = list.size();
            // Ids are joined with '|' and no trailing separator, so ["a","b","c"] becomes "a|b|c".
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i));
                if (i != size - 1) {
                    sb.append('|');
                }
            }
            params.put("comic_info_list", sb.toString());

            String url = RequestHelper.getRequestUrl("Bookshelf/rsyncReadHistory");
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Method.POST, url, BaseResponse.class, new AutoDeleteHistoryResponseListener(), new EmptyErrorResponse());
            request.setParams(params);
            request.setShouldCache(false);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    private class AutoDeleteHistoryResponseListener implements Response.Listener<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {
            // Pending deletions are cleared only after the server reports success.
            if (response != null && response.isSuccess()) {
                ComicFacade.clearDeletedHistory();
            }
        }
    }

}
