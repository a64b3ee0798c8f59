package app.crashreport;

import android.app.Application;

/**
 * What the crash reporter reads about the app, the device and the user when it starts and when
 * it writes a crash's extra details; the app hands its implementation to CrashReportHolder.init.
 */
public interface ICrashReportService {
    Application getApplication();

    String getChannel();

    String getVersionName();

    String getModel();

    String getQimei36();

    /** The logged-in user's number; null or empty when no one is logged in. */
    String getUin();

    /** The simple name of the Activity in front. */
    String getCurrentActivity();

    /** The hot-fix patch that is loaded, as text; empty when none is. */
    String getRfixInfo();

    /** The ABIs the system supports. */
    String getOsAbi();

    /** The build's id that the crash reports carry. */
    String getRdmUuid();

    /** The folder the crash reporter stores its files in. */
    String getStoreDirectoryPath();
}
