/*
 * Builds a log service that passes each level straight to Android's Log; both exception printers
 * log at error level under the tag "live".
 */
package com.tencent.ilive.minisdk.builder.log;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its log service (outside SDK, not served): it
 * writes to Android's log.
 */
public class LogServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    public static class Plain implements LogInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void d(String tag, String msg) {
            android.util.Log.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            android.util.Log.i(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable t) {
            android.util.Log.e(tag, msg, t);
        }

        @Override
        public void printException(Throwable e) {
            android.util.Log.e("live", "exception", e);
        }

        @Override
        public void printStackTrace(Throwable e) {
            android.util.Log.e("live", "exception", e);
        }
    }
}
