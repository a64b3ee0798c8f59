package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;

import java.util.List;

/** Stand-in for the live SDK's ban-chat part of its supervision service (outside SDK, not served): the reasons offered, banning a user in a room and lifting it. */
public interface BanChatInterface {
    List<AdminReason> getBanChatReasonList();

    void banChat(long anchorUid, long roomId, long uid, int reasonId, SetBanChatCallback callback);

    void cancelBanChat(long anchorUid, long roomId, long uid, SetBanChatCallback callback);

    interface SetBanChatCallback {
        void onSuccess(long ts);

        void onFail(boolean handled, int code, String msg);
    }
}
