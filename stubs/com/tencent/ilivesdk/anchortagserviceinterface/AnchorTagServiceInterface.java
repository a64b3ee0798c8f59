package com.tencent.ilivesdk.anchortagserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's anchor tag service type (outside SDK, not served).
 */
public interface AnchorTagServiceInterface extends ServiceBaseInterface {
    void setAdapter(AnchorTagServiceAdapter adapter);

    void getInitStatus(AnchorTagListener listener);
}
