package crashreport;

import android.app.Application;

/**
 * App, device, user and patch details that the crash reporter attaches to a report; the app hands
 * its implementation to CrashReportHolder.
 */
public interface ApiResult {
    String getBuglyAppId();

    String getOpenKey();

    String getQimei36();

    String getSupportedAbis();

    String getPatchInfo();

    String getBuglyDir();

    Application getApplication();

    String getChannel();

    String getCurrentActivity();

    String getModel();

    String getVersionName();

    /** The build's id at the build server, which the crash reporter files reports under. */
    String getRdmUuid();
}
