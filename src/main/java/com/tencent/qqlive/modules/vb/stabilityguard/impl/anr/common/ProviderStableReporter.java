/*
 * Listens to calls made through the hooked activity manager and, for getContentProvider calls,
 * reports a ProviderStableException naming the requested authority when the last argument is true.
 * Reporting happens only while ProviderConfig reports unstable mode, and the "settings" authority
 * is skipped. start and stop register and unregister this singleton with ActivityThreadHacker,
 * guarded by an atomic flag so that repeated calls register it at most once.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.text.TextUtils;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.provider.ProviderConfig;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.whitecrash.ErrorReporter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProviderStableReporter implements AMSInvokeListener {
    private static final String TAG = "ProviderStableReporter";
    private static volatile ProviderStableReporter instance;
    public static final String METHOD_NAME_GET_CONTENT_PROVIDER = "getContentProvider";
    private AtomicBoolean hasStart = new AtomicBoolean(false);
    private ArrayList<String> ignoreProviderAuthList = new ArrayList<>();

    public static class ProviderStableException extends Exception {
        public ProviderStableException(String str) {
            super("Provider stable call, Content auth : " + str);
        }
    }

    public static ProviderStableReporter get() {
        if (instance == null) {
            synchronized (ProviderStableReporter.class) {
                if (instance == null) {
                    instance = new ProviderStableReporter();
                }
            }
        }
        return instance;
    }

    private ProviderStableReporter() {
        // Authorities in this list are never reported; it holds only "settings", added here.
        this.ignoreProviderAuthList.add("settings");
    }

    private void onGetContentProvider(Object[] objArr) {
        // Does nothing unless unstable mode is on; empty or null argument arrays are ignored as
        // well.
        if (ProviderConfig.isUnstable()) {
            if (objArr != null && objArr.length != 0) {
                try {
                    // If the authority slot does not hold a String, a report is still made with
                    // "unknown" as its authority.
                    String str = "unknown";
                    // The authority is taken as the third argument from the end and the flag as
                    // the last one: for args [caller, pkg, "a.b", user, true], length 5 gives
                    // index 2 = "a.b" and index 4 = true, so a report is made. With fewer than 3
                    // args the index is negative, and the exception is caught and logged below.
                    if (objArr[objArr.length - 3] instanceof String) {
                        str = (String) objArr[objArr.length - 3];
                        if (this.ignoreProviderAuthList.contains(str)) {
                            return;
                        }
                    }
                    if ((objArr[objArr.length - 1] instanceof Boolean) && ((Boolean) objArr[objArr.length - 1]).booleanValue()) {
                        ErrorReporter.reportError(new ProviderStableException(str));
                    }
                } catch (Exception e) {
                    SGLogger.e(TAG, e);
                }
            }
        }
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.AMSInvokeListener
    public void onAMSInvoke(Object obj, Method method, Object[] objArr) {
        if (TextUtils.equals(method.getName(), METHOD_NAME_GET_CONTENT_PROVIDER)) {
            onGetContentProvider(objArr);
        }
    }

    public void start() {
        // The plain get() is a cheap pre-check; compareAndSet makes sure only one of several
        // concurrent callers performs the registration.
        if (!this.hasStart.get() && this.hasStart.compareAndSet(false, true)) {
            ActivityThreadHacker.get().registerAMSInvokeListener(this);
        }
    }

    public void stop() {
        // Mirrors start: only the caller that flips the flag from true to false unregisters.
        if (this.hasStart.get() && this.hasStart.compareAndSet(true, false)) {
            ActivityThreadHacker.get().unregisterAMSInvokeListener(this);
        }
    }
}
