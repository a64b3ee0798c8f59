package com.tencent.ilivesdk.anchorrankservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's anchor rank service type (outside SDK, not served).
 */
public interface AnchorRankServiceInterface extends ServiceBaseInterface {
    void setAdapter(AnchorRankServiceAdapter adapter);
}
