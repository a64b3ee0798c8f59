/*
 * Lists the environment queries a probe answers. EnvironmentChecks has a static method for each of
 * the fourteen, and each of those takes the probe and casts it to EnvCollector to reach its
 * Context.
 */
package app.env;

import java.util.HashSet;

public interface EnvProbe {
    boolean canReadDataDir();
    boolean isDebuggable();
    boolean isAccessibilityEnabled();
    boolean hasAccessibilityService();
    String getAccessibilityServices();
    boolean isDataDirSymlinked();
    boolean isSuspiciousWifi();
    boolean isBatteryPresent();
    boolean isApkPathSuspicious();
    HashSet findAssetMatches();
    HashSet findFileMatches();
    String getSignatureHash();
    String getBrivoNix();
    String getApkPath();
}
