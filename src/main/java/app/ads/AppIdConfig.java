/*
 * Singleton holding the fixed app id and app key strings returned to callers.
 */
package app.ads;

import org.jetbrains.annotations.NotNull;

public final class AppIdConfig {
    private AppIdConfig() {
    }

    @NotNull
    public final String getAppId() {
        return "YOUR_APP_ID";
    }

    @NotNull
    public final String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @NotNull
    public final static AppIdConfig instance = new AppIdConfig();
}
