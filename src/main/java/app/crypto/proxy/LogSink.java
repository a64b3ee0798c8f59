/*
 * Receives a log message with an integer level, a tag and text.
 */
package app.crypto.proxy;

import org.jetbrains.annotations.NotNull;

public interface LogSink {
    void log(int level, @NotNull String tag, @NotNull String msg);
}
