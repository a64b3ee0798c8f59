/*
 * Supplies a live room's audience ranking from a top-fans list, both on request and by server
 * push. queryRankUserList fetches the anchor's top fans through LiveRequestModel, while
 * onEnterRoom registers a room push receiver whose messages carry the same list as JSON. Both
 * paths turn TopFans records into CustomUserServer entries through toUserServers, which refills
 * the single userServers list that findRank later searches. Pushed changes reach a listener only
 * after registerUserChangeEvent, and onDestroy releases the receiver only if onEnterRoom created
 * one.
 */
package com.qq.ac.android.live.audiencerank.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.live.LiveManager;
import com.qq.ac.android.live.audiencerank.CustomUserServer;
import com.qq.ac.android.live.proto.LiveProto;
import com.qq.ac.android.live.request.LiveRequestModel;
import com.qq.ac.android.live.request.bean.GetTopFansResponse;
import com.qq.ac.android.live.request.bean.TopFans;
import com.qq.ac.android.network.Callback;
import com.qq.ac.android.network.Response;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.ilivesdk.roomaudienceservice_interface.ICallback;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceAdapter;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.UserServer;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;

import java.util.ArrayList;

public final class RoomAudienceServiceImpl implements RoomAudienceServiceInterface {
    public final ServiceAccessor accessor;
    public final LiveRequestModel requestModel;
    public final Gson gson;
    /**
     * Reused output of toUserServers: it holds only the latest converted ranking, and this same
     * instance is what callers and listeners receive.
     */
    public final ArrayList<UserServer> userServers;
    public PushReceiver pushReceiver;
    /**
     * Null until registerUserChangeEvent; pushes arriving before then are parsed but not
     * delivered.
     */
    public IUserEvent userEvent;

    public RoomAudienceServiceImpl(ServiceAccessor serviceAccessor) {
        super();
        this.accessor = serviceAccessor;
        this.requestModel = new LiveRequestModel();
        this.gson = new Gson();
        this.userServers = new ArrayList<>();
    }

    /**
     * Clears userServers first, so null or empty input yields an empty list rather than the
     * previous ranking. Each fan becomes a CustomUserServer with the avatar URL used as both face
     * and logo, the business uin mapped through LiveManager.toHostQQ, and the client type taken
     * from AppGeneralInfoService.
     */
    public final ArrayList<UserServer> toUserServers(ArrayList<TopFans> cachedFans) {
        userServers.clear();
        if (cachedFans == null || cachedFans.isEmpty()) return userServers;
        for (TopFans data : cachedFans) {
            CustomUserServer userServer = new CustomUserServer();
            userServer.businessUid = LiveManager.instance.toHostQQ(String.valueOf(data.getBusinessUin()));
            userServer.uin = data.getUid();
            userServer.faceUrl = data.getAvatarUrl();
            userServer.logoFullUrl = data.getAvatarUrl();
            userServer.clientType = accessor.getService(AppGeneralInfoService.class).getClientType();
            userServer.initialClientType = ((AppGeneralInfoService) accessor.getService(AppGeneralInfoService.class)).getClientType();
            userServer.setRank(data.getRank());
            userServers.add(userServer);
        }
        return userServers;
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void init(RoomAudienceServiceAdapter roomAudienceServiceAdapter) {

    }

    @Override
    public void onEnterRoom() {
        PushReceiver receiver = null;
        // A null accessor or missing push service leaves pushReceiver null, so no pushes are
        // received.
        RoomPushServiceInterface pushService = accessor == null ? null : accessor.getService(RoomPushServiceInterface.class);
        PushCallback callback = new PushCallback() {
            @Override
            public final void onRecv(int cmd, byte[] bytes, MsgExtInfo msgExtInfo) {
                try {
                    // Every message is parsed as ExtData; only those whose inner cmd is 2 carry
                    // the top-fans JSON.
                    LiveProto.ExtData extData = LiveProto.ExtData.parseFrom(bytes);
                    if (extData.getCmd() == 2) {
                        ArrayList<TopFans> cachedData = null;
                        try {
                            String json = extData.getData().toStringUtf8();
                            // A JSON failure is logged and leaves cachedData null, which
                            // toUserServers turns into an empty list, so the listener is still
                            // told the ranking is empty.
                            cachedData = gson.fromJson(json, new TypeToken<ArrayList<TopFans>>() {
                            }.getType());
                        } catch (Exception e) {
                            Log.e("RoomAudienceServiceImpl", e.getMessage());
                        }

                        if (userEvent != null) {
                            userEvent.userRankChanged(toUserServers(cachedData));
                        }

                    }
                } catch (Throwable throwable) {
                    // Failures to parse the ExtData envelope are rethrown unchanged to the push
                    // channel instead of being wrapped.
                    throw sneakyThrow(throwable);
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        if (pushService == null) {
            receiver = null;
        } else {
            PushReceiver receiver1 = pushService.createRoomPushReceiver();
            if (receiver1 == null) {
                receiver = null;
            } else {
                // Registers the callback for push type 214; the receiver returned by init is the
                // one onDestroy later releases.
                receiver = receiver1.init(214, callback);
            }
        }

        pushReceiver = receiver;
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void queryUserList(long l, int i, ICallback iCallback) {
    }

    @Override
    public void queryRankUserList(long roomId, long anchorUid, ICallback iCallback) {
        // Both overloads ignore roomId and extra; the ranking depends only on the anchor.
        queryTopFans(anchorUid, iCallback);
    }

    @Override
    public void queryRankUserList(long roomId, long anchorUid, String extra, ICallback iCallback) {
        queryTopFans(anchorUid, iCallback);
    }

    /**
     * On success the response's fans list is converted, with null data giving an empty list, and
     * reported with the fixed arguments true and -1. On error the code is -1 when there is no
     * response and the message is null when there is no throwable.
     */
    public final void queryTopFans(long anchorUid, ICallback callback) {
        Callback callback1 = new Callback<GetTopFansResponse>() {
            @Override
            public void onSuccess(Response<GetTopFansResponse> response) {
                GetTopFansResponse data = response.getData();
                ArrayList cachedFans = data == null ? null : data.getFansList();
                if (callback != null) {
                    callback.onSuccess(toUserServers(cachedFans), true, -1);
                }
            }

            @Override
            public void onError(Response<GetTopFansResponse> response, Throwable throwable) {
                if (callback != null) {
                    callback.onFail(response == null ? -1 : response.getErrorCode(), throwable == null ? null : throwable.getMessage());
                }
            }
        };
        requestModel.getTopFansList(anchorUid, callback1);
    }

    @Override
    public void registerUserChangeEvent(IUserEvent iUserEvent) {
        userEvent = iUserEvent;
    }

    @Override
    public void onDestroy() {
        PushReceiver receiver = pushReceiver;
        if (receiver != null) {
            receiver.unInit();
        }
    }

    /**
     * Searches the list left by the most recent toUserServers call, from either a query or a push,
     * and returns the first matching uin's rank, or -1 when the uin is absent.
     */
    public final int findRank(long uin) {
        int result = -1;
        for (Object data : userServers) {
            if (data instanceof CustomUserServer && ((CustomUserServer) data).uin == uin) {
                return Integer.valueOf(((CustomUserServer) data).getRank()).intValue();
            }
        }
        return result;
    }
}
