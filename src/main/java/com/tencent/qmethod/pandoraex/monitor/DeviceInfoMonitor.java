/*
 * Each method forwards one identifier read to TelephonyManager, Build or Settings.Secure with its
 * arguments unchanged, and returns the value as the system gives it, null included. Nothing is
 * cached, so each call reads the value again. There is no try/catch, so any exception a telephony
 * call throws, such as one for a missing permission, reaches the caller.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Privacy monitor for device identifiers: passes each read through to the system.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
@SuppressWarnings("deprecation")
public class DeviceInfoMonitor {

    public static String getDeviceId(TelephonyManager tm) {
        return tm.getDeviceId();
    }

    // slotIndex is passed on unchecked, so the range of valid slots is whatever the device's
    // telephony layer accepts.
    public static String getDeviceId(TelephonyManager tm, int slotIndex) {
        return tm.getDeviceId(slotIndex);
    }

    public static String getImei(TelephonyManager tm) {
        return tm.getImei();
    }

    public static String getImei(TelephonyManager tm, int slotIndex) {
        return tm.getImei(slotIndex);
    }

    public static String getLine1Number(TelephonyManager tm) {
        return tm.getLine1Number();
    }

    public static String getMeid(TelephonyManager tm) {
        return tm.getMeid();
    }

    public static String getMeid(TelephonyManager tm, int slotIndex) {
        return tm.getMeid(slotIndex);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    // Reads a static Build field rather than calling a method, so the value is fixed for the whole
    // process.
    public static String getSerialByField() {
        return Build.SERIAL;
    }

    public static String getSimOperator(TelephonyManager tm) {
        return tm.getSimOperator();
    }

    public static String getSimSerialNumber(TelephonyManager tm) {
        return tm.getSimSerialNumber();
    }

    public static int getSimState(TelephonyManager tm) {
        return tm.getSimState();
    }

    // name selects the Settings.Secure key. The result is that setting's string, or null if the
    // setting is unset.
    public static String getString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }

    public static String getSubscriberId(TelephonyManager tm) {
        return tm.getSubscriberId();
    }
}
