/*
 * Captures a Throwable as a flat report with time, device model, OS and app version, user id,
 * device id and the full stack trace. Everything is gathered once in the constructor, and toString
 * renders the result as JSON through GsonUtil.
 */
package com.qq.ac.android.bean;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.utils.GsonUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;

public class ExceptionLog implements Serializable {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    public long time;
    public String uid;
    @SerializedName("device_id")
    public String deviceId;
    public String device;
    @SerializedName("android_version")
    public String androidVersion;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("error_type")
    public String errorType;
    @SerializedName("stack_info")
    public String stackInfo;

    public ExceptionLog(Throwable fatalException) {
        // Seconds since the epoch, not milliseconds: 1,700,000,000,123 ms becomes 1,700,000,000.
        time = System.currentTimeMillis() / 1000;
        device = Build.MODEL;
        androidVersion = Build.VERSION.RELEASE;
        appVersion = DeviceManager.getInstance().getVersionName();
        errorType = fatalException.getClass().getName();
        //LoginManager may be not created!
        LoginManager accountManager = LoginManager.instance;
        // When LoginManager has no instance yet, uid stays null; a logged-out user gets "0".
        if (accountManager != null) {
            uid = accountManager.isLogin() ? ("" + accountManager.getUid()) : "0";
        }

        deviceId = BeaconUtil.INSTANCE.getPersistedId();

        // printStackTrace writes through the PrintWriter into the StringWriter, so the trace text
        // is read from result afterward.
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        fatalException.printStackTrace(printWriter);
        stackInfo = result.toString();
        // The message goes after the trace; a null message adds nothing, not even the newline.
        if (fatalException.getMessage() != null) {
            stackInfo += "\n" + fatalException.getMessage();
        }
        // Closing happens after the string is taken, so stackInfo already holds the full text.
        try {
            result.flush();
            result.close();
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }
}
