/*
 * Supplies the release channel and version name, and decides whether a given version string is
 * valid.
 */
package app.version;

import org.jetbrains.annotations.NotNull;

public interface VersionProvider {
    @NotNull
    String getChannel();

    boolean isValidVersion(@NotNull String version);

    @NotNull
    String getVersionName();
}
