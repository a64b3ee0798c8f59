package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's anchor's finish-page service type (outside SDK, not served); the files built so
 * far only name it.
 */
public interface AnchorFinishPageServiceInterface extends ServiceBaseInterface {
}
