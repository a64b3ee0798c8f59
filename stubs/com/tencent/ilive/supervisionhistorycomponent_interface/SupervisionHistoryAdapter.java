package com.tencent.ilive.supervisionhistorycomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;

import java.util.List;

/**
 * Stand-in for the live SDK's supervision-history host adapter (outside SDK, not served), called
 * members only: the host gives the log and pages of the muted and removed users' history (from
 * offset ts, size entries), answered through the callback), its
 * toast and reporter, and lifting a user's mute or removal.
 */
public interface SupervisionHistoryAdapter {
    LogInterface getLogger();

    com.tencent.falco.base.libapi.toast.ToastInterface getToast();

    com.tencent.falco.base.libapi.datareport.DataReportInterface getReporter();

    void cancelBanChat(long uid, CancelPunishCallback callback);

    void cancelKickOutUser(long uid, CancelPunishCallback callback);

    interface CancelPunishCallback {
        void onSuccess(long uid);

        void onFail(boolean isTimeOut, int errCode, String errMsg);
    }

    void getBanedHistory(int ts, int size, GetPunishHistoryCallback callback);

    void getKickOutHistory(int ts, int size, GetPunishHistoryCallback callback);

    interface GetPunishHistoryCallback {
        void onSuccess(List<PunishedPerson> list, int nextTs, boolean isEnd);

        void onFail(boolean isTimeOut, int errorCode, String message);
    }
}
