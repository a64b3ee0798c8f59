/*
 * Builds a room audience service whose queries each call onSuccess at once with a new empty list,
 * true and 0, ignoring the room, page and anchor. Its other methods do nothing.
 */
package com.tencent.ilive.minisdk.builder.roomaudience;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.ICallback;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceAdapter;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.UserServer;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.ArrayList;

/**
 * Stand-in for the live SDK's default maker of its room audience service (outside SDK, not served): a
 * plain service with no live server behind it: its member and rank lists are empty.
 */
public class RoomAudienceServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements RoomAudienceServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void init(RoomAudienceServiceAdapter adapter) {
        }

        @Override
        public void onEnterRoom() {
        }

        @Override
        public void queryUserList(long roomId, int page, ICallback callback) {
            callback.onSuccess(new ArrayList<UserServer>(), true, 0);
        }

        @Override
        public void queryRankUserList(long roomId, long anchorUid, ICallback callback) {
            callback.onSuccess(new ArrayList<UserServer>(), true, 0);
        }

        @Override
        public void queryRankUserList(long roomId, long anchorUid, String extra, ICallback callback) {
            callback.onSuccess(new ArrayList<UserServer>(), true, 0);
        }

        @Override
        public void registerUserChangeEvent(IUserEvent event) {
        }
    }
}
