package com.tencent.ilive.uicomponent.minicardcomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnFollowUserCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnQueryFollowCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

/**
 * Stand-in for the live SDK's mini card adapter (outside SDK, not served): what the card view asks
 * its host for (services, the card's data, the follow state and a follow request).
 */
public interface MiniCardAdapter {
    LogInterface getLogger();

    UICustomServiceInterface getCustomUIConfigService();

    RoomServiceInterface getRoomService();

    LoginServiceInterface getLoginService();

    DataReportInterface getDataReporter();

    AppGeneralInfoService getAppInfo();

    ToastInterface getToastUtil();

    SupervisionServiceInterface getSupervisionService();

    void queryMiniCardInfo(UIMiniCardReqModel request, UIOnQueryMiniCardInfoCallback callback);

    void queryFollowStatus(MiniCardUidInfo targetUser, MiniCardUidInfo myUin, UIOnQueryFollowCallback callback);

    void performFollowUser(boolean isFollow, MiniCardUidInfo userInfo, UIOnFollowUserCallback callback);
}
