package app.listener.event;

import org.jetbrains.annotations.NotNull;

public interface ErrorListener {
    /**
     * exceptionType is a plain String label, not a class, and neither argument may be null.
     */
    void onException(@NotNull String exceptionType, @NotNull Throwable throwable);
}
