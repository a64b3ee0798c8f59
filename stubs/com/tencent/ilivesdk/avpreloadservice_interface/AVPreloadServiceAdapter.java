package com.tencent.ilivesdk.avpreloadservice_interface;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for what the live SDK's stream preload service asks of its host (outside SDK, not served). */
public interface AVPreloadServiceAdapter {
    AppGeneralInfoService getAppInfo();

    String getQIMEI();

    HttpInterface getHttp();

    LogInterface getLogger();
}
