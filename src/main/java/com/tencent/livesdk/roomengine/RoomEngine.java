/*
 * Wraps one room session, created for an anchor or an audience member, and forwards room entry,
 * exit, live-info fetch and service lookup to it while keeping a few state flags. Callers mark a
 * finished entry themselves through enterRoomSuccess. fetchLiveRoomInfo raises isReqOrSuccess, and
 * a failed fetch or exitRoom lowers it. The re-watch listener hears the start, success or failure
 * of a re-entry. After unInit the session is destroyed and nulled, so the null-guarded methods do
 * nothing and getService returns null.
 */
package com.tencent.livesdk.roomengine;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.minicore.RoomSession;
import com.tencent.ilive.minisdk.AudRoomSession;
import com.tencent.ilive.minisdk.MiniSDK;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.livesdk.servicefactory.BaseEngine;
import com.tencent.minisdk.livecase.IBaseLiveCase;

import java.util.HashMap;

public class RoomEngine extends BaseEngine {
    private static final String TAG = "RoomEngine";

    /**
     * Stored and returned exactly as passed to setSessions; null until that is called.
     */
    private HashMap<String, Object> sessionMap;

    private boolean isSwitchRoomCreate;

    public interface ReWatchEnterRoomListener {

        void onStart(long roomid);

        void onFail(long roomid, int errCode, String errMsg);

        void onSuccess(long roomid);
    }

    /**
     * Receives the callbacks of reWatchEnterRoom and refreshLoginState; unInit clears it.
     */
    private ReWatchEnterRoomListener reWatchEnterRoomListener;

    private boolean inRoom = false;
    private Context context;
    private RoomSession mRoomSession;
    private boolean isUnInit = false;
    /**
     * Volatile so that a write made inside a session callback is seen by readers on other threads.
     */
    private volatile boolean isReqOrSuccess = false;



    /**
     * The anchor flag picks which MiniSDK factory builds the session; only an audience session
     * supports fetchLiveRoomInfo and notifyUserEnterRoom.
     */
    public RoomEngine(Context context, long roomId, boolean anchor) {
        this.context = context;
        if (anchor) {
            this.mRoomSession = MiniSDK.createAnchorRoomSession(roomId);
        } else {
            this.mRoomSession = MiniSDK.createAudRoomSession(roomId);
        }
        isUnInit = false;
    }

    /**
     * Does not set inRoom; the caller must call enterRoomSuccess once its callback reports
     * success.
     */
    public void enterRoom(EnterRoomInfo param, EnterExitRoomCallback callback) {
        if (mRoomSession != null) {
            mRoomSession.enterRoom(param, callback);
        }
    }

    public void enterRoomSuccess() {
        inRoom = true;
    }

    public void exitRoom(EnterExitRoomCallback callback) {
        // Cleared before the session check, so the flag drops even when the session is already
        // gone.
        isReqOrSuccess = false;
        if (mRoomSession != null) {
            mRoomSession.exitRoom(callback);
        }
    }

    public void fetchLiveRoomInfo(EnterRoomInfo param, EnterExitRoomCallback callback) {
        // Only an audience session can fetch; for an anchor session nothing is sent, the flag
        // stays unchanged and the callback is never called.
        if (mRoomSession != null && mRoomSession instanceof AudRoomSession) {
            isReqOrSuccess = true;
            ((AudRoomSession) mRoomSession).fetchLiveRoomInfo(param, new EnterExitRoomCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int failCode, String errMsg) {
                    // A failed fetch undoes the flag raised above; on success it stays true until
                    // exitRoom.
                    isReqOrSuccess = false;
                    if (getService(LogInterface.class) != null) {
                        getService(LogInterface.class).e(TAG, "fetchLiveRoomInfo--onFail--failCode=" + failCode + ";errMsg=" + errMsg);
                    }
                    if (callback != null) {
                        callback.onFail(failCode, errMsg);
                    }
                }
            });
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Uses the session without a null check, so call it only before unInit.
     */
    public <T extends IBaseLiveCase> T getLiveCase(Class<T> liveCls) {
        return mRoomSession.getLiveCase(liveCls);
    }

    public LiveInfo getLiveInfo() {
        RoomServiceInterface roomServiceInterface = getService(RoomServiceInterface.class);
        if (roomServiceInterface != null) {
            return roomServiceInterface.getLiveInfo();
        } else {
            return null;

        }
    }

    /**
     * Every service lookup goes through the current session, so after unInit every lookup yields
     * null.
     */
    @Override
    public <T extends ServiceBaseInterface> T getService(Class<T> c) {
        if (mRoomSession != null) {
            return mRoomSession.getService(c);
        }
        return null;
    }

    @Nullable
    public HashMap<String, Object> getSessions() {
        return sessionMap;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isReqOrSuccess() {
        return isReqOrSuccess;
    }

    public boolean isSwitchRoomCreate() {
        return isSwitchRoomCreate;
    }

    public boolean isUnInit() {
        return isUnInit;
    }

    public void notifyUserEnterRoom(EnterRoomInfo param, EnterExitRoomCallback callback) {
        if (mRoomSession != null && mRoomSession instanceof AudRoomSession) {
            ((AudRoomSession) mRoomSession).notifyUserEnterRoom(param, callback);
        }
    }

    /**
     * onStart fires at once, but onSuccess or onFail follow only if the session is an audience
     * session, because notifyUserEnterRoom does nothing otherwise.
     */
    public void reWatchEnterRoom(final EnterRoomInfo enterRoomInfo) {
        if (reWatchEnterRoomListener != null) {
            reWatchEnterRoomListener.onStart(enterRoomInfo.roomId);
        }
        notifyUserEnterRoom(enterRoomInfo, new EnterExitRoomCallback() {


            @Override
            public void onSuccess() {
                if (reWatchEnterRoomListener != null) {
                    reWatchEnterRoomListener.onSuccess(enterRoomInfo.roomId);
                }
                // The login refresh runs only after the re-entry succeeds and after the listener
                // has been told.
                getService(LoginServiceInterface.class).notifyLoginRefresh();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (reWatchEnterRoomListener != null) {
                    reWatchEnterRoomListener.onFail(enterRoomInfo.roomId, errCode, errMsg);
                }
                if (getService(LogInterface.class) != null) {
                    getService(LogInterface.class).e("RoomEnginLogic", "re-login enter room fail, errCode=" + errCode + ", errMsg:" + errMsg);
                }
            }
        });
    }

    /**
     * Sends no request: it reports start and then success right away and triggers the same login
     * refresh that a successful reWatchEnterRoom does.
     */
    public void refreshLoginState(final EnterRoomInfo enterRoomInfo) {
        if (enterRoomInfo == null) {
            return;
        }
        if (reWatchEnterRoomListener != null) {
            reWatchEnterRoomListener.onStart(enterRoomInfo.roomId);
        }
        if (reWatchEnterRoomListener != null) {
            reWatchEnterRoomListener.onSuccess(enterRoomInfo.roomId);
        }
        getService(LoginServiceInterface.class).notifyLoginRefresh();
    }

    public void setIsSwitchRoomCreate(boolean isSwitchRoomCreate) {
        this.isSwitchRoomCreate = isSwitchRoomCreate;
    }

    public void setReWatchEnterRoomListener(ReWatchEnterRoomListener listener) {
        reWatchEnterRoomListener = listener;
    }

    public void setSessions(@Nullable HashMap<String, Object> sessions) {
        this.sessionMap = sessions;
    }

    /**
     * Only raises the flag; unlike unInit it keeps the session and the listener.
     */
    public void setUnInit() {
        this.isUnInit = true;
    }

    /**
     * Must be the last call: the listener is dropped first, so no callback arriving during
     * teardown reaches it. The session is then destroyed and nulled, which makes later enterRoom,
     * exitRoom and fetch calls do nothing.
     */
    public void unInit() {
        reWatchEnterRoomListener = null;
        MiniSDK.destroyRoomSession(mRoomSession);
        mRoomSession = null;
        inRoom = false;
        this.isUnInit = true;

    }

}
