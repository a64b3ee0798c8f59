/*
 * Keeps one shared set of audio endpoint identifiers chosen by the business layer and asks the
 * current AV room to pull audio only for those it can find in the room. Every add, remove or
 * disable recomputes the request: createRequestViewList filters bizAudioList into
 * mRequestIdentifiers, and requestAudioList sends that list to the room, or cancels audio pulling
 * when it is empty. mRequestIdentifiers is shared scratch state that is cleared before each
 * computation and after each request. The mutating entry points hold the instance lock while they
 * compute and send.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.base.LogUtils;
import com.tencent.impl.AVContextModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RequestAudioListManagerPE {

    public final static String TAG = "MediaPE|RequestAudioListManagerPE";

    //请求AudioList的标识列表
    private List<String> mRequestIdentifiers = new ArrayList<String>();
    private boolean mIsAutoRequest = true;

    //为true时忽略业务层传入的音频通道
    private boolean disableRequest = false;
    //业务自己传入的音频通道列表，每次加入和移除要拉取
    private Set<String> bizAudioList = new HashSet<>();

    /**
     * With the business list empty, the recomputed list is empty too, so requestAudioList cancels
     * audio pulling in the room (when a room exists).
     */
    private synchronized void removeAllBizAudioView() {
        bizAudioList.clear();
        calcAndRequestAudioList();
    }

    //计算要拉取的通道列表，将结果保存到outIdentifiers中
    private void createRequestViewList(List<String> outIdentifiers) {
        //清空识别队列
        mRequestIdentifiers.clear();

        AVContext avContext = AVContextModel.getInstance().getAVContext();
        if (avContext == null) {
            return;
        }
        AVRoomMulti room = avContext.getRoom();
        if (room == null) {
            return;
        }
        // Only identifiers the room knows as endpoints are kept. For example, bizAudioList
        // {"a","b"} with only "a" in the room yields ["a"]. HashSet iteration leaves the order
        // unspecified.
        for (String identifier : bizAudioList) {
            if (room.getEndpointById(identifier) != null) {
                outIdentifiers.add(identifier);
            }
        }
    }

    /**
     * volatile is what lets double-checked locking publish a fully constructed instance to threads
     * that skip the lock.
     */
    private static volatile RequestAudioListManagerPE sInstance;
    private RequestAudioListManagerPE() { }

    public static RequestAudioListManagerPE getInstance() {
		if (sInstance == null) {
			synchronized (RequestAudioListManagerPE.class) {
				if (sInstance == null) {
					sInstance = new RequestAudioListManagerPE();
				}
			}
		}
		return sInstance;
    }

    private void requestAudioList() {
        LogUtils.getLogger().i(TAG, "requestAudioList disableRequest={}", disableRequest);
        AVContext avContext = AVContextModel.getInstance().getAVContext();
        if (avContext == null) {
            return;
        }
        AVRoomMulti room = avContext.getRoom();
        if (room == null) {
            return;
        }

        int count = mRequestIdentifiers.size();
        LogUtils.getLogger().i(TAG, "===== requestAudioList count={}, mRequestIdentifiers:{}", count, mRequestIdentifiers.toString());
        // A non-empty list is sent as an array and then cleared. An empty list cancels any audio
        // pulling still in place, so removing the last identifier stops audio.
        if (count > 0) {
            String[] identifierArray = mRequestIdentifiers.toArray(new String[count]);
            room.requestAudioList(identifierArray);
            mRequestIdentifiers.clear();
        } else {
            room.cancelAudioList();
        }
    }

    //设置是否自动拉取音频通道列表
    public void setAutoRequest(boolean enable) {
        mIsAutoRequest = enable;
    }

    public boolean isAutoRequest() {
        return mIsAutoRequest;
    }

    public void cancelAudioList() {
        LogUtils.getLogger().i(TAG, "cancelAudioList");
        AVContext avContext = AVContextModel.getInstance().getAVContext();
        if (avContext == null) {
            return;
        }
        AVRoomMulti room = avContext.getRoom();
        if (room == null) {
            return;
        }
        LogUtils.getLogger().i(TAG, "room cancelAudioList");
        room.cancelAudioList();
    }

    public void refreshAudios() {
        LogUtils.getLogger().i(TAG, "refreshAudios");
        calcAndRequestAudioList();
    }

    /**
     * Only resets the scratch list and the disable flag. bizAudioList is left as is, so the next
     * recompute requests the same identifiers again.
     */
    public synchronized void clear() {
        LogUtils.getLogger().i(TAG, "clear");
        mRequestIdentifiers.clear();
        disableRequest = false;
    }

    public void setDisableRequest(boolean disableRequest) {
        LogUtils.getLogger().i(TAG, "setDisableRequest disableRequest={}", disableRequest);
        // Both true and false go on to empty the business list and recompute, so any change of
        // this flag also cancels current room audio pulling.
        this.disableRequest = disableRequest;
        removeAllBizAudioView();
    }

    public synchronized void addBizAudioView(String[] uIds) {
        LogUtils.getLogger().i(TAG, "addBizAudioView uIds={}", Arrays.toString(uIds));
        // While disabled, additions are dropped, but removeBizAudioView still works.
        if (disableRequest) {
            LogUtils.getLogger().i(TAG, "addBizAudioView disableRequest={}", disableRequest);
            return;
        }
        // The set absorbs duplicates, so adding an identifier twice requests it only once.
        bizAudioList.addAll(Arrays.asList(uIds));
        calcAndRequestAudioList();
    }

    public synchronized void removeBizAudioView(String[] uIds) {
        bizAudioList.removeAll(Arrays.asList(uIds));
        calcAndRequestAudioList();
    }

    /**
     * Synchronized, so the calculation and the request both run under the instance lock for every
     * caller, including refreshAudios.
     */
    public synchronized void calcAndRequestAudioList() {
        // The order matters: requestAudioList reads the list this call fills.
        createRequestViewList(mRequestIdentifiers);
        requestAudioList();
    }
}
