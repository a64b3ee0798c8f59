package com.tencent.ilivesdk.avpreloadservice_interface;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Supplies the logger and app info that the preload service reads.
 */
public interface AVPreloadServiceAdapter {

    LogInterface getLogger();

    AppGeneralInfoService getAppInfo();
}
