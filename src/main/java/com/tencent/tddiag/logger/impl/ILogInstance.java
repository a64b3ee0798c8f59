package com.tencent.tddiag.logger.impl;

import com.tencent.tddiag.logger.TDLogInfo;
import com.tencent.tddiag.protocol.LogLevel;

import org.jetbrains.annotations.Nullable;

/**
 * This is the interface definition of a log instance in the logging system.
 */
public interface ILogInstance {

    /**
     * Logging method for the ILogInstance implementation.
     *
     * @param tag The tag of the log.
     * @param level The level of the log.
     * @param message The message of the log.
     * @param throwable The throwable to append to the log, may be null.
     */
    void log(String tag, @LogLevel int level, String message, @Nullable Throwable throwable);

    /**
     * Logging method for the ILogInstance implementation.
     *
     * @param info The TDLogInfo object to log.
     */
    void log(TDLogInfo info);

    /**
     * Close log
     */
    void closeLog();

    /**
     * Flush log to disk.
     */
    void flushLog();
}
