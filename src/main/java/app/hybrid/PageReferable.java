/*
 * Receives a page id; getRefer returns empty text unless overridden.
 */
package app.hybrid;

import org.jetbrains.annotations.NotNull;

public interface PageReferable {
    void setPageId(@NotNull String jumpFirstPending);

    @NotNull
    default String getRefer() {
        return "";
    }

}
