package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;

import java.util.List;

/** Stand-in for the live SDK's kick-out part of its supervision service (outside SDK, not served): the reasons offered and moving a user out of a room. */
public interface KickOutRoomInterface {
    List<AdminReason> getKickOutReasonList();

    void kickOutUser(long anchorUid, long roomId, long uid, int reasonId, KickOutUserCallback callback);

    interface KickOutUserCallback {
        void onSuccess(long ts);

        void onFail(boolean handled, int code, String msg);
    }
}
