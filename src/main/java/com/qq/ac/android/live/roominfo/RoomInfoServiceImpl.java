/*
 * Loads and caches room info and the current user's per-room info through LiveRequestModel, and
 * hands results to registered callbacks. loadRoomInfo records the requested room id and then calls
 * loadUserInfo. loadUserInfo needs that id to be positive and the user not to be a guest;
 * otherwise it only notifies user-info listeners. A re-login observer, added in onCreate and
 * removed in onDestroy, drops the cached user info and fetches it again. The getters read whatever
 * response is cached, returning 0, null or false when none is.
 */
package com.qq.ac.android.live.roominfo;

import android.content.Context;

import com.qq.ac.android.live.request.LiveRequestModel;
import com.qq.ac.android.live.request.bean.GetRoomInfoResponse;
import com.qq.ac.android.live.request.bean.GetUserInfoResponse;
import com.qq.ac.android.network.Callback;
import com.qq.ac.android.network.Response;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

import java.util.ArrayList;
import java.util.Iterator;

public final class RoomInfoServiceImpl implements RoomInfoService {
    /**
     * Clears user info on re-login and reloads it for non-guests; for guests the cache stays null
     * and listeners are not notified.
     */
    public final LoginObserver loginObserver;
    /**
     * May be null when the service is built without an accessor; every use follows a null check.
     */
    public final LoginServiceInterface loginService;
    public final ToastInterface toastService;
    public final LiveRequestModel requestModel;
    /**
     * Room id of the last loadRoomInfo call; loadUserInfo reads this, not roomId.
     */
    public Long requestRoomId;
    /**
     * Changed only through setRoomId and returned by getRoomId; loading a room does not touch it.
     */
    public Long roomId;
    /**
     * Listeners stay until removeRoomInfoCallback; a listener added twice is called twice.
     */
    public final ArrayList<LoadRoomInfoCallback> roomInfoCallbacks;
    public GetRoomInfoResponse roomInfo;
    /**
     * The class has no removal for this list, so every listener added hears each user-info finish.
     */
    public final ArrayList<LoadRoomUserInfoCallback> userInfoCallbacks;
    /**
     * Null before the first load, after a re-login, or after a success whose body had no data.
     */
    public GetUserInfoResponse userInfo;

    public RoomInfoServiceImpl(LoginServiceInterface loginService, ToastInterface toastService) {
        this.loginService = loginService;
        this.toastService = toastService;
        this.roomInfoCallbacks = new ArrayList<>();
        this.userInfoCallbacks = new ArrayList<>();
        this.requestModel = new LiveRequestModel();
        this.loginObserver = new LoginObserver() {
            @Override
            public void onLoginSuccess() {
                RoomInfoServiceImpl.access$setUserInfo$p(RoomInfoServiceImpl.this, null);
                LoginServiceInterface loginServiceInterface = RoomInfoServiceImpl.access$getLoginService$p(RoomInfoServiceImpl.this);
                if (loginServiceInterface != null && !loginServiceInterface.isGuest()) {
                    RoomInfoServiceImpl.access$loadUserInfo(RoomInfoServiceImpl.this);
                }
            }

            @Override
            public void onLoginFail() {
            }
        };
    }

    /**
     * Static bridges for the anonymous observer and request callbacks.
     */
    public static final ArrayList<LoadRoomInfoCallback> access$getRoomInfoCallbacks$p(RoomInfoServiceImpl impl) {
        return impl.roomInfoCallbacks;
    }

    public static final LoginServiceInterface access$getLoginService$p(RoomInfoServiceImpl impl) {
        return impl.loginService;
    }

    public static final void access$loadUserInfo(RoomInfoServiceImpl impl) {
        impl.loadUserInfo();
    }

    public static final void access$notifyUserInfoCallbacks(RoomInfoServiceImpl impl) {
        impl.notifyUserInfoCallbacks();
    }

    public static final void access$setRoomInfo$p(RoomInfoServiceImpl impl, GetRoomInfoResponse roomInfo) {
        impl.roomInfo = roomInfo;
    }

    public static final void access$setUserInfo$p(RoomInfoServiceImpl impl, GetUserInfoResponse userInfo) {
        impl.userInfo = userInfo;
    }

    @Override
    public void addRoomInfoCallback(LoadRoomInfoCallback loadRoomInfoCallback) {
        this.roomInfoCallbacks.add(loadRoomInfoCallback);
    }

    @Override
    public void addUserInfoCallback(LoadRoomUserInfoCallback loadRoomUserInfoCallback) {
        this.userInfoCallbacks.add(loadRoomUserInfoCallback);
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void loadRoomInfo(long roomId) {
        // Set before loadUserInfo runs below, which reads it; loadRoomInfo(0) therefore makes
        // loadUserInfo notify listeners without a request.
        this.requestRoomId = Long.valueOf(roomId);
        this.requestModel.getRoomInfo(roomId, new Callback<GetRoomInfoResponse>() {
            @Override
            public void onSuccess(Response<GetRoomInfoResponse> response) {
                RoomInfoServiceImpl.access$setRoomInfo$p(RoomInfoServiceImpl.this, response.getData());
                // The data is stored even when null; a null body breaks out before any listener is
                // called, otherwise each listener gets it in order.
                for (LoadRoomInfoCallback callback : RoomInfoServiceImpl.access$getRoomInfoCallbacks$p(RoomInfoServiceImpl.this)) {
                    GetRoomInfoResponse data = response.getData();
                    if (data == null) {
                        break;
                    }
                    callback.onRoomInfoLoaded(data);
                }
            }

            @Override
            public void onError(Response<GetRoomInfoResponse> response, Throwable e) {
            }
        });
        // User info is requested right away, alongside the room request, not after it returns.
        loadUserInfo();
    }

    /**
     * Each path ends in notifyUserInfoCallbacks. It runs at once for a missing login service, a
     * guest, or a room id of 0 or less (null counts as 0), and otherwise after the request
     * succeeds or fails.
     */
    public final void loadUserInfo() {
        LoginServiceInterface loginServiceInterface = this.loginService;
        if (loginServiceInterface == null || loginServiceInterface.isGuest()) {
            notifyUserInfoCallbacks();
            return;
        }
        Long currentRoomId = this.requestRoomId;
        if ((currentRoomId != null ? currentRoomId.longValue() : 0) <= 0) {
            notifyUserInfoCallbacks();
            return;
        }
        LiveRequestModel liveRequestModel = this.requestModel;
        String businessUid = this.loginService.getBusinessUid();
        Long requestedRoomId = this.requestRoomId;
        // On success the response replaces userInfo even if its data is null; on error the
        // previous userInfo stays.
        liveRequestModel.getUserInfo(businessUid, requestedRoomId, new Callback<GetUserInfoResponse>() {
            @Override
            public void onSuccess(Response<GetUserInfoResponse> response) {
                RoomInfoServiceImpl.access$setUserInfo$p(RoomInfoServiceImpl.this, response.getData());
                RoomInfoServiceImpl.access$notifyUserInfoCallbacks(RoomInfoServiceImpl.this);
            }

            @Override
            public void onError(Response<GetUserInfoResponse> response, Throwable e) {
                RoomInfoServiceImpl.access$notifyUserInfoCallbacks(RoomInfoServiceImpl.this);
            }
        });
    }

    /**
     * Listeners get no argument and read results through the getters.
     */
    public final void notifyUserInfoCallbacks() {
        Iterator<LoadRoomUserInfoCallback> it = this.userInfoCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onFinish();
        }
    }

    @Override
    public void onCreate(Context context) {
        LoginServiceInterface loginServiceInterface = this.loginService;
        if (loginServiceInterface != null) {
            // Registers for room re-login so the cached user info is refreshed after the account
            // changes.
            loginServiceInterface.addRoomReLoginObserver(this.loginObserver);
        }
    }

    @Override
    public void onDestroy() {
        LoginServiceInterface loginServiceInterface = this.loginService;
        if (loginServiceInterface != null) {
            loginServiceInterface.removeRoomReLoginObserver(this.loginObserver);
        }
    }

    @Override
    public void refreshUserInfo() {
        // Refetches for the room from the last loadRoomInfo; the old userInfo stays until the
        // response arrives.
        loadUserInfo();
    }

    @Override
    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void removeRoomInfoCallback(LoadRoomInfoCallback loadRoomInfoCallback) {
        this.roomInfoCallbacks.remove(loadRoomInfoCallback);
    }

    @Override
    public Long getRoomId() {
        return this.roomId;
    }

    /**
     * Like the other user-info getters, returns 0 or null until a response with data is cached.
     */
    @Override
    public int getFansLevel() {
        GetUserInfoResponse getUserInfoResponse = this.userInfo;
        return getUserInfoResponse != null ? getUserInfoResponse.getFansLevel() : 0;
    }

    @Override
    public int getFanGrade() {
        GetUserInfoResponse getUserInfoResponse = this.userInfo;
        return getUserInfoResponse != null ? getUserInfoResponse.getFanGrade() : 0;
    }

    @Override
    public String getLordeRioTips() {
        GetUserInfoResponse getUserInfoResponse = this.userInfo;
        if (getUserInfoResponse != null) {
            return getUserInfoResponse.getLordeRioTips();
        }
        return null;
    }

    @Override
    public String getClubColor() {
        GetUserInfoResponse getUserInfoResponse = this.userInfo;
        if (getUserInfoResponse != null) {
            return getUserInfoResponse.getClubColor();
        }
        return null;
    }

    @Override
    public String getClubName() {
        GetUserInfoResponse getUserInfoResponse = this.userInfo;
        if (getUserInfoResponse != null) {
            return getUserInfoResponse.getClubName();
        }
        return null;
    }

    @Override
    public boolean hasClub() {
        GetRoomInfoResponse getRoomInfoResponse = this.roomInfo;
        return getRoomInfoResponse != null && getRoomInfoResponse.hasClub();
    }

    @Override
    public boolean isFollowAnchor() {
        GetUserInfoResponse getUserInfoResponse = this.userInfo;
        return getUserInfoResponse != null && getUserInfoResponse.isFollowAnchor();
    }

    @Override
    public boolean isFansMember() {
        // Needs both responses: a club from room info and a fans level above 0 from user info. For
        // example, a club with level 0 gives false.
        return hasClub() && getFansLevel() > 0;
    }

    @Override
    public String getColorfulBarrage() {
        GetUserInfoResponse getUserInfoResponse = this.userInfo;
        if (getUserInfoResponse != null) {
            return getUserInfoResponse.colorfulBarrage();
        }
        return null;
    }
}
