// Stand-in for the live SDK's engine event observer (outside code, not served).
package com.tencent.ilive.opensdk.callbacks;

import java.util.Map;

public interface RtcCoreEventObserver {
    void onEventProcess(int eventType, Map eventArgs);
}
