package com.tencent.ilivesdk.linkmicavservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's link mic av service type (outside SDK, not served).
 */
public interface LinkMicAvServiceInterface extends ServiceBaseInterface {
    void startUpload(LinkMicAvInfo info, android.view.ViewGroup root);

    void stopLinkMicAv(LinkMicAvInfo info);
}
