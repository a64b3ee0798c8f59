/*
 * Sends Tinker's log calls to RFixLog at the matching level, formatting the message from its
 * printf-style arguments first.
 */
package com.tencent.rfix.lib.engine;

import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerLog;

/**
 * Tinker日志重定义，使用统一日志输出
 */
public class TinkerCustomLog implements ShareTinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String format, Object... args) {
        RFixLog.v(tag, formatLog(format, args));
    }

    @Override
    public void d(String tag, String format, Object... args) {
        RFixLog.d(tag, formatLog(format, args));
    }

    @Override
    public void i(String tag, String format, Object... args) {
        RFixLog.i(tag, formatLog(format, args));
    }

    @Override
    public void w(String tag, String format, Object... args) {
        RFixLog.w(tag, formatLog(format, args));
    }

    @Override
    public void e(String tag, String format, Object... args) {
        RFixLog.e(tag, formatLog(format, args));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        RFixLog.e(tag, formatLog(format, args), tr);
    }

    private String formatLog(String format, Object... args) {
        try {
            // With no arguments, the format is returned as it is, so a message holding a literal
            // '%' is not parsed and cannot throw.
            if (args == null || args.length == 0) {
                return format;
            }
            return String.format(format, args);
        } catch (Exception e) {
            // A bad format or a bad argument yields null, and that null is what gets passed to
            // RFixLog.
            return null;
        }
    }

}
