// Stand-in for the privacy monitor SDK's global system-API listener holder (outside code, not
// served): the app registers no listener, so a system call is passed to nobody.
package com.tencent.qmethod.pandoraex.api;

public final class GlobalSystemApiListenerHolder {
    private GlobalSystemApiListenerHolder() {
    }

    public static void onSystemCall(String apiName, Object result) {
    }
}
