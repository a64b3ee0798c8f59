package com.tencent.ilivesdk.avplayerservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's avplayer service type (outside SDK, not served).
 */
public interface AVPlayerServiceInterface extends ServiceBaseInterface {
    /** Where the player shows its picture; null while nothing is shown. */
    default android.graphics.Rect getDisplayViewRect() {
        return null;
    }
}
