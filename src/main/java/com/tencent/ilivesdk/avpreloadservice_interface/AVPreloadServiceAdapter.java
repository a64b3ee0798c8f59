package com.tencent.ilivesdk.avpreloadservice_interface;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Supplies the logger, app info, device id and HTTP client that the preload service reads.
 */
public interface AVPreloadServiceAdapter {

    LogInterface getLogger();

    AppGeneralInfoService getAppInfo();

    String getQIMEI();

    HttpInterface getHttp();
}
