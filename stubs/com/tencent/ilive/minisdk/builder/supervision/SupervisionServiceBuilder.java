package com.tencent.ilive.minisdk.builder.supervision;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the live SDK's default maker of its supervision service (outside SDK, not served): a
 * plain service with no live server behind it: it offers no reasons (they come from that server) and
 * keeps the room's admins (none made here), the users banned from chat or moved out, each request answered at once.
 */
public class SupervisionServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements SupervisionServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        final Set<Long> banned = new HashSet<>();
        final Set<Long> kickedOut = new HashSet<>();

        private final BanChatInterface banChat = new BanChatInterface() {
            @Override
            public List<AdminReason> getBanChatReasonList() {
                return new ArrayList<>();
            }

            @Override
            public void banChat(long anchorUid, long roomId, long uid, int reasonId, SetBanChatCallback callback) {
                banned.add(uid);
                callback.onSuccess(System.currentTimeMillis());
            }

            @Override
            public void cancelBanChat(long anchorUid, long roomId, long uid, SetBanChatCallback callback) {
                banned.remove(uid);
                callback.onSuccess(System.currentTimeMillis());
            }
        };

        private final KickOutRoomInterface kickOut = new KickOutRoomInterface() {
            @Override
            public List<AdminReason> getKickOutReasonList() {
                return new ArrayList<>();
            }

            @Override
            public void kickOutUser(long anchorUid, long roomId, long uid, int reasonId, KickOutUserCallback callback) {
                kickedOut.add(uid);
                callback.onSuccess(System.currentTimeMillis());
            }
        };

        final Set<Long> admins = new HashSet<>();

        private final RoomAdminInterface roomAdmin = new RoomAdminInterface() {
            @Override
            public void isAdmin(long anchorUid, long roomId, long uid, QueryIsAdminCallback callback) {
                callback.onSuccess(uid, admins.contains(uid));
            }
        };

        @Override
        public RoomAdminInterface getRoomAdminInterface() {
            return roomAdmin;
        }

        @Override
        public BanChatInterface getBanChatInterface() {
            return banChat;
        }

        @Override
        public KickOutRoomInterface getKickOutRoomInterface() {
            return kickOut;
        }
    }
}
