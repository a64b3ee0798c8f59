/*
 * Shows the kicked-out user history page inside the supervision dialog and lets the viewer undo a
 * removal. onCreateView creates a HistoryDataMgr for DATA_TYPE_KICK_OUT, joins it to a
 * HistoryAdapter and the LiteLiveListView, and requests the first page. The RefreshListener set
 * here repaints the list on each change and enables load-more only while pages remain. A row's
 * button reports the tap, asks for confirmation and calls cancelKickOutUser, removing the row once
 * the server agrees.
 */
package com.tencent.ilive.supervisionhistorycomponent.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.litelivelistview.IXListViewListener;
import com.tencent.ilive.litelivelistview.LiteLiveListView;
import com.tencent.ilive.supervisionhistorycomponent.data.HistoryDataMgr;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;
import com.tencent.ilive.uicomponent.supervisionhistorycomponent.R;

public class HistoryKickOutFragment extends Fragment {
    private static final String TAG = "HistoryRemoveFragment";
    private LiteLiveListView mListView;
    private HistoryAdapter mAdapter;
    private HistoryDataMgr mDataMgr;
    private View emptyView;

    private SupervisionHistoryAdapter interfaceAdapter;

    /**
     * Null rows do nothing; the tap is reported before the confirmation, whatever the user then
     * chooses.
     */
    private HistoryAdapter.OnClickItemListener onClickItemListener = new HistoryAdapter.OnClickItemListener() {
        @Override
        public void onCancelPunish(final PunishedPerson userInfo) {
            if (userInfo != null) {
                reportHistoryCancelKickOutClicked();

                // Cancel just dismisses the dialog; the confirm button sends the undo request for
                // this row.
                DialogUtil.createDialog(getContext(), "", "撤回后TA将可以正常进入直播间，确定撤回吗？", "取消", "撤回",
                        new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                dialog.dismiss();
                            }
                        },
                        new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                cancelBanChat(userInfo);
                            }
                        }).show(getActivity().getSupportFragmentManager(), TAG);
            }
        }
    };

    /**
     * Calls cancelKickOutUser with the row's uid; the row is removed only in onSuccess, and a
     * failure only shows the server's message.
     */
    private void cancelBanChat(final PunishedPerson userInfo) {
        interfaceAdapter.cancelKickOutUser(userInfo.uid, new SupervisionHistoryAdapter.CancelPunishCallback() {
            @Override
            public void onSuccess(long uid) {
                interfaceAdapter.getToast().showToast("已撤回", 2);
                mAdapter.removeItem(userInfo);

            }

            @Override
            public void onFail(boolean isTimeOut, int errCode, String errMsg) {
                interfaceAdapter.getToast().showToast(errMsg, 1);
            }
        });
    }

    /**
     * Keeps the adapter in a field instead of arguments, which leaves interfaceAdapter null after
     * the system recreates the fragment.
     */
    public static HistoryKickOutFragment newInstance(SupervisionHistoryAdapter interfaceAdapter, View emptyView) {
        HistoryKickOutFragment historyDialog = new HistoryKickOutFragment();
        historyDialog.interfaceAdapter = interfaceAdapter;
        historyDialog.emptyView = emptyView;
        return historyDialog;
    }

    /**
     * zt_str1 is 0 for this list and 1 for the ban list, so the report tells the two pages apart.
     */
    private void reportHistoryCancelKickOutClicked() {
        interfaceAdapter.getReporter().newTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("manager_history_list")
                .setModuleDesc("管理历史列表")
                .setActType("click")
                .setActTypeDesc("管理历史列表点击一次")
                .addKeyValue("zt_str1", 0).send();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_history_listview, container, false);
        mListView = (LiteLiveListView) rootView.findViewById(R.id.listview);
        // The empty_tips view from this layout replaces the view given to newInstance.
        emptyView = rootView.findViewById(R.id.empty_tips);
        if (interfaceAdapter == null) {
            // Recreated by the system without the service adapter; show the empty list only.
            mListView.setEmptyView(emptyView);
            return rootView;
        }

        // Refresh and load-more begin disabled; a reply that reports more pages turns load-more on
        // through disableLoadMore.
        mListView.setPullRefreshEnable(false);
        mListView.disableHeader();
        mListView.disableLoadMore();
        mListView.setDividerHeight(0);

        // A separate data manager for this page keeps its rows, uid set and end flag apart from
        // the ban list.
        mDataMgr = new HistoryDataMgr(interfaceAdapter, HistoryDataMgr.DATA_TYPE_KICK_OUT);
        mAdapter = new HistoryAdapter(mDataMgr, interfaceAdapter);
        mAdapter.setOnClickItemListener(onClickItemListener);
        mAdapter.setButtonText("撤回");
        mListView.setEmptyView(emptyView);

        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onLoadMore() {
                if(mDataMgr != null) {
                    mDataMgr.loadMore();
                }
            }
            @Override
            public void onRefresh() {//下拉刷新，先取消掉
                if(mDataMgr != null) {
                    mDataMgr.update(HistoryDataMgr.REFRESH_MANUAL);
                }
            }
        });
        // Has to be in place before the update call below, since the reply reaches the list only
        // through this listener.
        mDataMgr.setRefreshUIListener(new RefreshListener() {
            @Override
            public void notifyRefreshUI() {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void stopRefresh() {
                if(mListView != null) {
                    mListView.stopRefresh();
                }
            }

            @Override
            public void disableLoadMore(boolean isEnd) {
                if(mListView == null){
                    return;
                }
                // Both the footer and the pull gesture change together, so they never disagree.
                if(isEnd) {
                    mListView.disableLoadMore();
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                    mListView.enableLoadMore();
                }
            }

            @Override
            public void setSelectionFromTop() {

            }
        });
        // 2 matches REFRESH_AUTO; update always reloads the first 20 rows and clears old ones,
        // whatever mode is given.
        mDataMgr.update(2);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No data manager exists when the view was built without an adapter.
        if (mDataMgr != null) {
            mDataMgr.unInit();
        }
    }

}
