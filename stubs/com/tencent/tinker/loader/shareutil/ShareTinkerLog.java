package com.tencent.tinker.loader.shareutil;

/**
 * Stand-in for the Tinker loader's log holder (outside SDK, not served): the log sink type that the
 * app implements.
 */
public final class ShareTinkerLog {
    private ShareTinkerLog() {
    }

    public interface TinkerLogImp {
        void v(String tag, String format, Object... args);

        void d(String tag, String format, Object... args);

        void i(String tag, String format, Object... args);

        void w(String tag, String format, Object... args);

        void e(String tag, String format, Object... args);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
    }
}
