package com.tencent.ilivesdk.supervisionservice_interface;

/** Stand-in for the live SDK's room-admin part of its supervision service (outside SDK, not served): whether a user is an admin of a room. */
public interface RoomAdminInterface {
    void isAdmin(long anchorUid, long roomId, long uid, QueryIsAdminCallback callback);

    interface QueryIsAdminCallback {
        void onSuccess(long userId, boolean isAdmin);

        void onFail(boolean module, int errCode, String msg);
    }
}
