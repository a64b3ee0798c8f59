package com.tencent.ilivesdk.linkmicbizserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's link mic biz service type (outside SDK, not served).
 */
public interface LinkMicBizServiceInterface extends ServiceBaseInterface {
    int getCurrentLinkMicType();

    java.util.List<LinkMicUserNative> getCurrentLinkMicList();
}
