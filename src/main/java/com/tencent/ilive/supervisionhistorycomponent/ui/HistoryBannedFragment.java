/*
 * Shows the banned-from-chat history page inside the supervision dialog and lets the viewer lift a
 * ban. onCreateView builds a HistoryDataMgr for DATA_TYPE_BAN_CHAT, connects it to a
 * HistoryAdapter and the LiteLiveListView, and asks for the first page. The RefreshListener
 * installed here turns each data change into notifyDataSetChanged and switches load-more on or
 * off. Tapping a row's button reports the click, asks for confirmation and, once the server
 * accepts, removes that row; onDestroy tears the data manager down.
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

public class HistoryBannedFragment extends Fragment {
    private static final String TAG = "HistoryBannedFragment";
    private LiteLiveListView mListView;
    private HistoryAdapter mAdapter;
    private HistoryDataMgr mDataMgr;
    private View emptyView;

    private SupervisionHistoryAdapter interfaceAdapter;

    /**
     * A null row is ignored; otherwise the report is sent before the dialog, so a tap is counted
     * even if the user then cancels.
     */
    private HistoryAdapter.OnClickItemListener onClickItemListener = new HistoryAdapter.OnClickItemListener() {
        @Override
        public void onCancelPunish(final PunishedPerson userInfo) {
            if (userInfo != null) {
                reportHistoryCancelBanClicked();

                // The left button only closes the dialog; the right button starts the unban
                // request.
                DialogUtil.createDialog(getContext(), "", "确定要解除禁言吗？", "取消", "解除",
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
     * The row leaves the list only after the server confirms; on failure the server's message is
     * shown and the row stays.
     */
    private void cancelBanChat(final PunishedPerson userInfo) {
        interfaceAdapter.cancelBanChat(userInfo.uid, new SupervisionHistoryAdapter.CancelPunishCallback() {
            @Override
            public void onSuccess(long uid) {
                interfaceAdapter.getToast().showToast("已解除禁言", 2);
                mAdapter.removeItem(userInfo);
            }

            @Override
            public void onFail(boolean isTimeOut, int errCode, String errMsg) {
                interfaceAdapter.getToast().showToast(errMsg, 1);
            }
        });
    }

    /**
     * The service adapter is held in a field rather than in arguments, so an instance the system
     * recreates has a null interfaceAdapter.
     */
    public static HistoryBannedFragment newInstance(SupervisionHistoryAdapter interfaceAdapter, View emptyView) {
        HistoryBannedFragment historyDialog = new HistoryBannedFragment();
        historyDialog.interfaceAdapter = interfaceAdapter;
        historyDialog.emptyView = emptyView;
        return historyDialog;
    }

    private void reportHistoryCancelBanClicked() {
        // Sends zt_str1 as 1 here, while the kick-out page sends 0, so the two lists can be told
        // apart in the report.
        interfaceAdapter.getReporter().newTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("manager_history_list")
                .setModuleDesc("管理历史列表")
                .setActType("click")
                .setActTypeDesc("管理历史列表点击一次")
                .addKeyValue("zt_str1", 1).send();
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
        // The layout's own empty_tips view replaces the one passed to newInstance.
        emptyView = rootView.findViewById(R.id.empty_tips);
        if (interfaceAdapter == null) {
            // Recreated by the system without the service adapter; show the empty list only.
            mListView.setEmptyView(emptyView);
            return rootView;
        }

        // Pull refresh and load-more start off; load-more is switched on only when a reply says
        // more pages exist.
        mListView.setPullRefreshEnable(false);
        mListView.disableHeader();
        mListView.disableLoadMore();
        mListView.setDividerHeight(0);

        // Each page owns its own data manager, so the ban list's rows, ids and end flag stay
        // separate from the kick-out list.
        mDataMgr = new HistoryDataMgr(interfaceAdapter, HistoryDataMgr.DATA_TYPE_BAN_CHAT);
        mAdapter = new HistoryAdapter(mDataMgr, interfaceAdapter);
        mAdapter.setOnClickItemListener(onClickItemListener);
        mAdapter.setButtonText("解除禁言");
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
        // This must be set before the update call below, because notifyListView calls the listener
        // when a reply arrives.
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
                // Each branch flips both the footer and the pull gesture, so the two always agree.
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
        // 2 is the value of REFRESH_AUTO; update fetches the first 20 rows with a reset whatever
        // mode is passed.
        mDataMgr.update(2);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDataMgr stays null when the view was built without an adapter, so there is nothing to
        // tear down then.
        if (mDataMgr != null) {
            mDataMgr.unInit();
        }
    }

}
