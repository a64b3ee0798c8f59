/*
 * Loads punishment history for one list kind, either banned-from-chat or kicked-out users, through
 * SupervisionHistoryAdapter and keeps the merged rows for a list view. update starts over at
 * offset 0 and resets the rows, while loadMore asks for the next page at the current row count;
 * both go through startUpdate and updateImpl to the adapter. Each reply is de-duplicated by uid
 * against mIdsSet, appended to mListData and announced to the RefreshListener, which must be set
 * before the first reply arrives. unInit drops the adapter so that later replies are ignored.
 */
package com.tencent.ilive.supervisionhistorycomponent.data;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.supervisionhistorycomponent.ui.RefreshListener;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HistoryDataMgr implements ThreadCenter.HandlerKeyable {
    private String TAG = "HistoryDataMgr";

    private SupervisionHistoryAdapter adapter;

    /**
     * Copy-on-write list, so a reader iterating it sees a snapshot while a reply appends rows.
     */
    private List<PunishedPerson> mListData = new CopyOnWriteArrayList<>();
    /**
     * Holds the uid of every row in mListData and is kept in step with it by notifyListView,
     * removeItem and unInit.
     */
    private Set<Long> mIdsSet = new HashSet<>();

    private int mCurIndex = 0;



    public boolean mIsShowing = false;
    private static final int DELAY_UPDATE = 1000;

    public boolean mIsFreshPageInForeground = false;

    public static final int REFRESH_MANUAL = 0x01;
    public static final int REFRESH_AUTO = 0x02;

    public static final int DATA_TYPE_BAN_CHAT = 1; // 禁言列表
    public static final int DATA_TYPE_KICK_OUT = 2; // 移除列表

    private int dataType;

    private RefreshListener mRefreshListener;


    private static final int ITEM_QUNATITY = 20;
    /**
     * Takes the server's end flag, and is also forced true by an empty or failed reply; it decides
     * whether load-more stays enabled.
     */
    private boolean isEnd = false;

    public HistoryDataMgr(SupervisionHistoryAdapter adapter, int dataType){
        this.adapter = adapter;
        // For example, dataType 1 gives the tag "HistoryDataMgr_1", so the two lists log apart.
        TAG += "_" + dataType;
        this.dataType = dataType;
    }

    private void notifyListView(List<PunishedPerson> list, boolean isReset) {
        // A reset drops the old rows and ids first, so the fresh first page is not treated as
        // duplicates.
        if(isReset) {
            mListData.clear();
            mIdsSet.clear();
            mRefreshListener.stopRefresh();
        }

        if (list != null && list.size()>0) {
            // 先去重再加入，避免重复项进入展示数据
            removeDuplicateItem(list);
            mListData.addAll(list);
        } else { //list==null,置为已到最后一页
            isEnd = true;
        }

        if(mRefreshListener != null) {
            mRefreshListener.notifyRefreshUI();
            //检查是否到底，处理加载更多
            mRefreshListener.disableLoadMore(isEnd);
        }
    }

    private void removeDuplicateItem(List<PunishedPerson> list) {
        //list去重处理
        int delCount = 0;
        // Removing in place shifts later items left, so i steps back to check the item that moved
        // into slot i; uids [5, 5, 7] with 5 unseen leave [5, 7]. Ids are added as they are seen,
        // so repeats inside one batch are dropped too.
        for(int i=0; i<list.size(); i++) {
            PunishedPerson person = list.get(i);
            if(mIdsSet.contains(person.uid)){
                adapter.getLogger().i(TAG, "duplicate：" + person.uid);
                list.remove(i);
                delCount ++;
                i--;
                continue;
            }
            mIdsSet.add(person.uid);
        }
        adapter.getLogger().i(TAG, "del repeat count:" + delCount);
    }

    private void startUpdate(int ts, int size, boolean isRefresh){
        updateImpl(ts, size, new SupervisionHistoryAdapter.GetPunishHistoryCallback() {
            @Override
            public void onSuccess(List<PunishedPerson> list, int nextTs, boolean isEnd) {
                // unInit nulls the adapter, so a reply that arrives after teardown stops here.
                if(adapter == null) {return;}
                HistoryDataMgr.this.isEnd = isEnd;
                notifyListView(list, isRefresh);
            }

            @Override
            public void onFail(boolean isTimeOut, int errorCode, String message) {
                if(adapter == null) {return;}
                adapter.getLogger().e(TAG, "updateImpl-> onFail-> isTimeOut=" + isTimeOut + ", errCode=" + errorCode + ", errMsg" + message);
                notifyListView(null, isRefresh);
            }
        });
    }

    private void  updateImpl(int ts, int size, SupervisionHistoryAdapter.GetPunishHistoryCallback callback){
        // Any other dataType sends no request, and the callback never runs.
        if (dataType == DATA_TYPE_BAN_CHAT) {
            adapter.getBanedHistory(ts, size, callback);
        }
        else if (dataType == DATA_TYPE_KICK_OUT) {
            adapter.getKickOutHistory(ts, size, callback);
        }
    }

    public List<PunishedPerson> getData(){
        return mListData;
    }

    public void loadMore(){
        // The offset is the number of rows held, so after a first page of 20 this asks for rows
        // from 20 onward.
        startUpdate(mListData.size(), ITEM_QUNATITY, false);
    }

    public void removeItem(PunishedPerson person) {
        mListData.remove(person);
        mIdsSet.remove(person.uid);

        if(mRefreshListener != null) {
            mRefreshListener.notifyRefreshUI();
            mRefreshListener.disableLoadMore(isEnd);
        }
    }

    public void setRefreshUIListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    public void unInit(){
        adapter = null;
        mIdsSet.clear();
        mListData.clear();
        mCurIndex = 0;

        ThreadCenter.clear(this);
    }

    public void update(int mode){
        startUpdate(0, ITEM_QUNATITY, true);
    }

    public void update(int offset, int limit){
        startUpdate(offset, limit, true);
    }

}
