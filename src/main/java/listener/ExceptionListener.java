/*
 * Callback receiving a throwable together with a tag string.
 */
package listener;

import org.jetbrains.annotations.NotNull;

public interface ExceptionListener {
    void onException(@NotNull String tag, @NotNull Throwable exception);
}
