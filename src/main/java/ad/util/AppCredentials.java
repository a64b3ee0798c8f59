/*
 * Singleton that hands out two fixed string keys through getters; the private constructor leaves
 * INSTANCE as its sole instance.
 */
package ad.util;

import org.jetbrains.annotations.NotNull;

public final class AppCredentials {

    @NotNull
    public static final AppCredentials INSTANCE = new AppCredentials();

    private AppCredentials() {
    }

    @NotNull
    public String getKeyOne() {
        return "APP_ID_PLACEHOLDER_1";
    }

    @NotNull
    public String getKeyTwo() {
        return "APP_ID_PLACEHOLDER_2";
    }
}
