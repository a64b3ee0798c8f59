/*
 * Connects a link-mic business service, which holds link state and fetches sigs, with an AV
 * service that starts and stops streams. setAdapter takes both from the adapter and registers this
 * object as the state listener, so pushes arrive in onStateChange. For the audience a push only
 * forwards location and status info to listeners. For the anchor, a notify push while linking is
 * diffed by uid against mLinkMicUserNatives: removed users have AV stopped, added users get a sig
 * request and then AV start, and listeners receive both lists. Most other methods forward to one
 * service and do nothing when it is absent.
 */
package com.tencent.ilivesdk.linkmicservice;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvInfo;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicOpenState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicSwitchCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserNative;
import com.tencent.ilivesdk.linkmicbizserviceinterface.MuteAnchorAudioCallback;
import com.tencent.ilivesdk.linkmicbizserviceinterface.RequestLinkMicSigCallback;
import com.tencent.ilivesdk.linkmicserviceinterface.LinkMicChangeListener;
import com.tencent.ilivesdk.linkmicserviceinterface.LinkMicServiceAdapter;
import com.tencent.ilivesdk.linkmicserviceinterface.LinkMicServiceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LinkMicService implements LinkMicServiceInterface, LinkMicStateListener {
    private static final String TAG = "LinkMicBizService";

    private LinkMicServiceAdapter mAdapter;
    /**
     * Listeners get anchor add and remove lists and audience location and status info. It is a
     * list, so a listener added twice is called twice per event.
     */
    private List<LinkMicChangeListener> mLinkMicListenerList = new ArrayList<>();
    private LinkMicBizServiceInterface mLinkMicBizService;
    private LinkMicAvServiceInterface mLinkMicAvService;

    /**
     * Read when a sig request succeeds, not when it starts, so a view set in between is the one
     * that receives the stream.
     */
    private ViewGroup mContainerView;
    /**
     * Users treated as already linked, keyed by uid; the diff methods compare each push against
     * it. An entry is put in before its link succeeds and is removed again if the sig request
     * fails.
     */
    public  Map<Long, LinkMicUserNative> mLinkMicUserNatives = new HashMap<>();//已同步 连麦列表

    @Override
    public void setLinkMicContainerView(ViewGroup view) {
        this.mContainerView = view;
    }

    /**
     * 请求Sig并且连麦
     */
    public void getSigAndLinkMicUser(final int linkMicType, final String linkMicId, final LinkMicUserNative userNative) {

        // A null user is skipped without starting anything or touching the map.
        if(userNative == null)
            return;

        // Final so the async success callback can add the sig and tinyId to the same object before
        // starting AV.
        final LinkMicAvInfo linkMicAvInfo = new LinkMicAvInfo();

        linkMicAvInfo.linkMicType = linkMicType;
        linkMicAvInfo.roomId = userNative.roomid;
        linkMicAvInfo.uid = userNative.uid;
        // Without a biz service nothing is requested; when called from executeLinking the user is
        // already in the map and stays there without a stream.
        if (mLinkMicBizService == null) {
            return;
        }

        // The sig is fetched asynchronously and AV starts only on success. A failure drops the
        // user from mLinkMicUserNatives, so a later push adds it again.
        mLinkMicBizService.requestLinkMicUserInfo(userNative.roomid, linkMicId, new RequestLinkMicSigCallback() {

            @Override
            public void onFail(int i, String s) {
                mAdapter.getLogger().e(TAG, "requestLinkMicSig ERROR--" + "errCode=" + i);
                mLinkMicUserNatives.remove(userNative.uid);
            }

            @Override
            public void onSuccess(byte[] userSig, long tinyId) {
                mAdapter.getLogger().d(TAG, "requestLinkMicSig onSuccess--" + "userSig="
                        + userSig + "tinyId=" + tinyId);

                linkMicAvInfo.linkMicSig = userSig;
                linkMicAvInfo.tinyId = tinyId;

                getLog().i(TAG, "getSigAndLinkMicUser suc-linkMicAvInfo=" + linkMicAvInfo);
                // Without an AV service the sig is dropped and the user stays in the map.
                if (mLinkMicAvService == null) {
                    return;
                }

                mLinkMicAvService.startLinkMicAv(linkMicAvInfo, mContainerView);
            }
        });
    }

    /**
     * Maps each pushed current_list user by uid; if a uid repeats, the later entry wins. An empty
     * list yields an empty map.
     */
    private Map<Long, LinkMicUserNative> getBackCurrentUserMap(LinkMicChangePushInfo pushInfo) {
        Map<Long, LinkMicUserNative> currentPushUserMap = new HashMap<>();

        if (pushInfo.linkMicList.current_list.size() > 0) {
            for (LinkMicUserNative userNative : pushInfo.linkMicList.current_list) {
                currentPushUserMap.put(userNative.uid, userNative);
            }
        }
        return currentPushUserMap;
    }

    @Override
    public void onConnectOtherRoom(String applyAnchorUid, int linkMicId, String roomId) {
        if (null != mLinkMicAvService) {
            mLinkMicAvService.onConnectOtherRoom(applyAnchorUid, linkMicId, roomId);
        }
    }

    /**
     * Returns synced users whose uid is missing from the push, without changing the map. Example:
     * synced {1,2,3} and pushed {2,4} give users 1 and 3; an empty push gives every synced user,
     * and an empty synced map gives nothing.
     */
    public List<LinkMicUserNative> getDelLinkMicList(Map<Long, LinkMicUserNative> currentPushUserMap) {
        List<LinkMicUserNative> executeList = new ArrayList<>();

        //已连麦队列无用户，则不需要执行删除操作
        if(mLinkMicUserNatives.size() <= 0) {
            return executeList;
        }

        //有连麦用户,已连麦到列表中存在用户，需要执行删除操作
        if (currentPushUserMap.size() > 0) {
            for (Long key : mLinkMicUserNatives.keySet()) {
                //已连麦用户不在连麦队列中，需要删除
                if (!currentPushUserMap.containsKey(key)) {
                    executeList.add(mLinkMicUserNatives.get(key));
                }
            }

            return executeList;
        } else {
            //连麦队列无用户但是有已连麦队列，【意味需要删除】
            for (Long key : mLinkMicUserNatives.keySet()) {
                executeList.add(mLinkMicUserNatives.get(key));
            }
            return executeList;
        }
    }

    /**
     * Returns pushed users not yet synced, without changing the map. Example: synced {1,2,3} and
     * pushed {2,4} give user 4 only, in HashMap key order; an empty push gives an empty list.
     */
    public List<LinkMicUserNative> getAddLinkMicList(Map<Long, LinkMicUserNative> currentPushUserMap,
                                                        List<LinkMicUserNative> currentUserList) {
        //推过来的连麦列表无用户，则不需要执行增加操作
        if(currentPushUserMap.size() <= 0) {
            return new ArrayList<>();
        }

        //有连麦列表,已连麦队列存在用户，需要执行增加操作
        if (mLinkMicUserNatives.size() > 0) {

            List<LinkMicUserNative> executeList = new ArrayList<>();

            for (Long key : currentPushUserMap.keySet()) {
                if (!mLinkMicUserNatives.containsKey(key)) {
                    executeList.add(currentPushUserMap.get(key));
                }
            }

            return executeList;
        } else {//已连麦队列无用户，推过来的用户全部需要执行增加操作
            // With nothing synced, the pushed list itself is returned rather than the map's
            // values, so its order and any repeated uids are kept, and type 0 links its first
            // entry.
            return currentUserList == null ? new ArrayList<LinkMicUserNative>() : currentUserList;
        }
    }

    /**
     * For type 0, the map is replaced by the first added user alone and only that user is linked.
     * For other types, the map is rebuilt from the whole pushed list and then every added user is
     * linked. The map is set before linking, so a failed sig request can drop the user from it.
     * With an empty addList, type 0 leaves the map alone while other types still rebuild it.
     */
    private void executeLinking(int linkMicType, List<LinkMicUserNative> addList, LinkMicChangePushInfo pushInfo) {
        //单主播连麦
        if (linkMicType == 0) {
            if (addList.size() > 0) {
                LinkMicUserNative executeUser = addList.get(0);
                mLinkMicUserNatives.clear();
                mLinkMicUserNatives.put(executeUser.uid, executeUser);
                getSigAndLinkMicUser(linkMicType, pushInfo.linkMicId, executeUser);
            }
        } else {
            mLinkMicUserNatives.clear();

            // The whole pushed list goes in, including users linked earlier, so the map mirrors
            // the push before any sig request returns.
            for (LinkMicUserNative executeUser : pushInfo.linkMicList.current_list) {
                mLinkMicUserNatives.put(executeUser.uid, executeUser);
            }
            if (addList.size() > 0) {
                for (LinkMicUserNative executeUser : addList) {
                    getSigAndLinkMicUser(linkMicType, pushInfo.linkMicId, executeUser);
                }
            }
        }
    }

    /**
     * Stops AV for each removed user and then drops its uid from the map. An empty list does
     * nothing.
     */
    private void executeDelList(List<LinkMicUserNative> delList, int linkMicType) {
        //执行删除操作
        if (delList.size() > 0) {
            for (LinkMicUserNative executeUser : delList) {
                //停止上行
                unLinkMicUser(linkMicType, executeUser);

                //从已连麦列表中移除
                for (Iterator iterator = mLinkMicUserNatives.keySet().iterator(); iterator.hasNext();) {
                    // Removing through the key iterator keeps the keySet loop valid; every key
                    // equal to the uid is removed.
                    if (((Long) iterator.next()).longValue() == executeUser.uid) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Stopping needs only type, room and uid, no sig; without an AV service the call does nothing.
     */
    public void unLinkMicUser(int linkMicType, LinkMicUserNative userNative) {

        LinkMicAvInfo linkMicAvInfo = new LinkMicAvInfo();
        linkMicAvInfo.linkMicType = linkMicType;
        linkMicAvInfo.roomId = userNative.roomid;
        linkMicAvInfo.uid = userNative.uid;

        if (mLinkMicAvService != null) {
            mLinkMicAvService.stopLinkMicAv(linkMicAvInfo);
        }
    }

    /**
     * Returns null while no adapter is set.
     */
    private LogInterface getLog() {
        if (mAdapter != null) {
            return this.mAdapter.getLogger();
        }
        return null;
    }

    private void onAnchorLinkMicChange(LinkMicChangePushInfo pushInfo) {
        // Linking state and type are read once here and shared by all the steps below.
        LinkMicLinkingState state = mLinkMicBizService.getLinkingState();
        int linkMicType =mLinkMicBizService.getCurrentLinkMicType();

        Map<Long, LinkMicUserNative> currentPushUserMap = getBackCurrentUserMap(pushInfo);

        //增量变化时，执行
        List<LinkMicUserNative> addList = getAddLinkMicList(currentPushUserMap, pushInfo.linkMicList.current_list);
        // Both lists are built before anything touches the map, so they describe the state before
        // this push; deletions then run before executeLinking rewrites the map.
        List<LinkMicUserNative> delList = getDelLinkMicList(currentPushUserMap);
        // When not linking, no stream is started or stopped and the map stays as it is; listeners
        // still get delList, even when it is empty.
        if (state == LinkMicLinkingState.LINGKING) {
            executeDelList(delList, linkMicType);
            executeLinking(linkMicType, addList, pushInfo);

            //通知外部新增连麦用户
            if (addList != null && addList.size() > 0) {
                // mLinkMicListenerList starts empty, so these loops can use it directly.
                for (LinkMicChangeListener listener : mLinkMicListenerList) {
                    // Listeners get the whole addList, even for type 0 where only its first user
                    // was linked; when nothing was synced it is the push's own current_list.
                    listener.onUserLinking(linkMicType, addList);
                }
            }

            if (delList != null && delList.size() > 0) {
                for (LinkMicChangeListener listener : mLinkMicListenerList) {
                    listener.onUserUnlink(linkMicType, delList);
                }
            }

        } else {
            //通知外部取消连麦用户
            for (LinkMicChangeListener listener : mLinkMicListenerList) {
                listener.onUserUnlink(linkMicType, delList);
            }
        }
    }

    /**
     * A null push is ignored, and each of the two parts is forwarded only when present, with
     * isFirstRequest passed along.
     */
    private void onAudienceLinkMicChange(boolean isFirstRequest, LinkMicChangePushInfo pushInfo) {
        //非主播
        if (null != pushInfo) {

            if (pushInfo.micLocationInfo != null) {
                for (LinkMicChangeListener listener : mLinkMicListenerList) {
                    listener.updateLocationInfo(isFirstRequest, pushInfo.micLocationInfo);
                }
            }

            if (pushInfo.micStatusInfo != null) {
                for (LinkMicChangeListener listener : mLinkMicListenerList) {
                    listener.updateLinkMicStatusInfo(isFirstRequest, pushInfo.micStatusInfo);
                }
            }
        }
    }

    @Override
    public LinkMicOpenState getLinkMicState() {
        // Returns null when no biz service is set; the number getters below return 0 in the same
        // case.
        if (mLinkMicBizService != null) {
            return mLinkMicBizService.getLinkMicState();
        }
        return null;
    }

    @Override
    public LinkMicLinkingState getLinkingState() {
        if (mLinkMicBizService != null) {
            return mLinkMicBizService.getLinkingState();
        }
        return null;
    }

    @Override
    public void closeLinkMic(LinkMicSwitchCallback callback) {
        if (mLinkMicBizService != null) {
            mLinkMicBizService.closeLinkMic(callback);
        }
    }

    @Override
    public void openLinkMic(int linkMicType, LinkMicSwitchCallback callback) {
        // Without a biz service the request is dropped and the callback is never called.
        if (mLinkMicBizService != null) {
            mLinkMicBizService.openLinkMic(linkMicType, callback);
        }
    }

    @Override
    public void openLinkMic(int linkMicType, int gameId, LinkMicSwitchCallback callback) {
        if (mLinkMicBizService != null) {
            mLinkMicBizService.openLinkMic(linkMicType, gameId, callback);
        }
    }

    @Override
    public void startUpload(LinkMicAvInfo avInfo, ViewGroup view) {
        if (mLinkMicAvService != null) {
            mLinkMicAvService.startUpload(avInfo, view);
        }
    }

    @Override
    public List<LinkMicUserNative> getCurrentLinkMicList() {
        if (mLinkMicBizService != null) {
            return mLinkMicBizService.getCurrentLinkMicList();
        }
        return null;
    }

    @Override
    public int getCurrentLinkMicType() {
        if (mLinkMicBizService != null) {
            return mLinkMicBizService.getCurrentLinkMicType();
        }
        // 0 is returned when no biz service is set, the same type that executeLinking handles as
        // single-anchor linking.
        return 0;
    }

    @Override
    public void setLinkMicMute(boolean mute) {
        if (mLinkMicAvService != null) {
            mLinkMicAvService.setLinkMicMute(mute);
        }
    }

    @Override
    public void setFailEventListener(LinkMicBizServiceInterface.FailEventListener listener) {
        if (mLinkMicBizService != null) {
            mLinkMicBizService.setFailEventListener(listener);
        }
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void clearEventOutput() {

    }

    @Override
    public void setPageExit(boolean isExit) {

    }

    @Override
    public void requestLinkMicState(long uid) {
        if (mLinkMicBizService != null) {
            mLinkMicBizService.requestLinkMicState(uid);
        }
    }

    @Override
    public long getLinkMicTime() {
        if (mLinkMicBizService != null) {
            return mLinkMicBizService.getLinkMicTime();
        }
        return 0;
    }

    @Override
    public void muteAnchorAudio(long uid, boolean isMute, MuteAnchorAudioCallback callback) {
        if (mLinkMicBizService != null) {
            mLinkMicBizService.muteAnchorAudio(uid, isMute, callback);
        }
    }

    @Override
    public void setAdapter(LinkMicServiceAdapter adapter) {
        // A null adapter clears mAdapter but leaves both services from an earlier call in place.
        this.mAdapter = adapter;
        if (adapter != null) {
            this.mLinkMicBizService = adapter.getBizService();
            this.mLinkMicAvService = adapter.getAVService();
            if (this.mLinkMicBizService != null) {
                // Registering here is what routes pushes into onStateChange.
                mLinkMicBizService.addLinkMicStateListener(this);
            }
        }
    }

    @Override
    public void addLinkMicListener(LinkMicChangeListener listener) {
        // Guard for a null list, although the field starts non-null.
        if (null == mLinkMicListenerList) {
            mLinkMicListenerList = new ArrayList<>();
        }
        mLinkMicListenerList.add(listener);
    }

    @Override
    public int getCurrentLinkMicPlayType() {
        if(mLinkMicBizService!=null)
            return mLinkMicBizService.getCurrentLinkMicPlayType();
        return 0;
    }

    @Override
    public void clearLinkState() {
        if(mLinkMicBizService!=null)
            mLinkMicBizService.clearLinkState();
    }

    /**
     * Needs setAdapter first, since the anchor check reads mAdapter; the audience path gets every
     * push, the first one included.
     */
    @Override
    public void onStateChange(boolean isFirstRequest, LinkMicChangePushInfo pushInfo) {
        //第一次数据接收数据 || 改变状态[主播&观众不同属性]数据
        if (!mAdapter.isAnchorRoom()) {//非主播
            onAudienceLinkMicChange(isFirstRequest, pushInfo);
        } else {//主播
            // On the anchor side the first push is only logged; later pushes are diffed only when
            // their type is the notify event, and any other type is ignored.
            if (isFirstRequest) {
                mAdapter.getLogger().d(TAG, "onStateChange isFirstRequest");
            }else if(pushInfo.type== LinkMicEventType.LINK_MIC_EVENT_NOTIFY.ordinal()) {
                onAnchorLinkMicChange(pushInfo);
            }
        }
    }


}
