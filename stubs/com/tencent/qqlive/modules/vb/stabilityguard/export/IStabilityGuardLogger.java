// Stand-in for the stability guard SDK's logger interface (outside code, not served): the host app
// hands one to StabilityGuardInitializer.setLogger.
package com.tencent.qqlive.modules.vb.stabilityguard.export;

public interface IStabilityGuardLogger {
    void e(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
