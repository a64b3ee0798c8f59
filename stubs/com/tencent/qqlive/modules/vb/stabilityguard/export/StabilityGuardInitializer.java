// Stand-in for the stability guard SDK's entry point (outside code, not served). It keeps the
// logger and crash reporter the host app sets; the SharedPreferences ANR fix hooks the framework on
// a device, which is not done here: it only logs that it was asked for.
package com.tencent.qqlive.modules.vb.stabilityguard.export;

public class StabilityGuardInitializer {
    public interface ICrashReport {
        void report(Throwable e, String msg, float sampleRate);
    }

    private static volatile IStabilityGuardLogger logger;
    private static volatile ICrashReport crashReport;

    public static void setLogger(IStabilityGuardLogger l) {
        logger = l;
    }

    public static void setCrashReport(ICrashReport report) {
        crashReport = report;
    }

    public static IStabilityGuardLogger getLogger() {
        return logger;
    }

    public static ICrashReport getCrashReport() {
        return crashReport;
    }

    public static void initSharedPreferenceAnrFix() {
        IStabilityGuardLogger l = logger;
        if (l != null) {
            l.i("StabilityGuard", "SharedPreferences ANR fix not installed (no hook here)");
        }
    }
}
