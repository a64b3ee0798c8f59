package com.qq.ac.pandora.monitor;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qq.ac.pandora.MethodMonitor;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.mobileqq.pandora.util.PandoraLog;

public class PhoneInfoMonitor {

    /**
     * Same tag as MethodMonitor, so these logs mix with the core Pandora output.
     */
    private static final String TAG = "Pandora";

    /**
     * analytics: android.os.Build#MODEL
     */
    public static String getModel() {
        PandoraLog.d(TAG, "getModel");
        return Pandora.getModel();

    }

    /**
     * analytics: android.os.Build#MANUFACTURER
     */
    public static String getManufacturer() {
        PandoraLog.d(TAG, "getManufacturer");
        return Pandora.getManufacturer();

    }

    /**
     * analytics: android.os.Build#BOARD
     */
    public static String getBuildBoard() {
        // Board, hardware, device, brand, product and ID are fetched without a log line.
        return Pandora.getBuildBoard(MethodMonitor.getContext());

    }

    /**
     * analytics: android.os.Build#HARDWARE
     */
    public static String getHardWare() {
        return Pandora.getBuildHardWare(MethodMonitor.getContext());

    }

    /**
     * analytics: android.os.Build#DEVICE
     */
    public static String getDevice() {
        return Pandora.getBuildDevice(MethodMonitor.getContext());

    }

    /**
     * analytics: android.os.Build#BRAND
     */
    public static String getBrand() {
        return Pandora.getBrand();

    }

    /**
     * analytics: android.os.Build#PRODUCT
     */
    public static String getProduct() {
        return Pandora.getBuildProduct(MethodMonitor.getContext());

    }

    /**
     * analytics: android.os.Build#ID
     */
    public static String getId() {
        return Pandora.getBuildId(MethodMonitor.getContext());

    }

    /**
     * analytics: android.os.Build#getSerial()
     */
    public static String getSerial() {
        PandoraLog.d(TAG, "getSerial");
        // No Pandora call is made; every caller gets the empty string.
        return "";
    }

    /**
     * analytics: android.os.Build#FINGERPRINT
     */
    public static String getFingerPrint() {
        PandoraLog.d(TAG, "getFingerPrint");
        return Pandora.getBuildFingerPrint(MethodMonitor.getContext());
    }

    /**
     * analytics: android.telephony.TelephonyManager#getImei()
     */
    public static String getImei(TelephonyManager telephonyManager) {
        PandoraLog.d(TAG, "getImei");
        return Pandora.getImei(MethodMonitor.getContext());
    }

    /**
     * analytics: android.telephony.TelephonyManager#getImei(int)
     */

    public static String getImei(TelephonyManager telephonyManager, int slotIndex) {
        // The slot index goes into the log message and on to Pandora, so each SIM slot is looked
        // up separately.
        PandoraLog.d(TAG, "getImei slotIndex : " + slotIndex);
        return Pandora.getImei(MethodMonitor.getContext(), slotIndex);
    }

    /**
     * analytics: android.telephony.TelephonyManager#getSubscriberId
     */
    public static String getImsi(TelephonyManager telephonyManager) {
        PandoraLog.d(TAG, "getImsi");
        return Pandora.getImsi(MethodMonitor.getContext());
    }

    /**
     * analytics: android.provider.Settings.Secure#getString(ContentResolver cr, String name)
     */
    public static String getString(ContentResolver resolver, String id) {
        // Only the Android ID is asked of Pandora; any other setting name is read from the
        // given resolver.
        if (!Settings.Secure.ANDROID_ID.equals(id)) {
            return Settings.Secure.getString(resolver, id);
        }
        PandoraLog.d(TAG, "getAndroidID");
        // The ANDROID_ID value comes from Pandora with the stored Context, so the resolver
        // argument is not used on this path.
        return Pandora.getAndroidID(MethodMonitor.getContext());
    }

    /**
     * analytics: android.telephony.TelephonyManager#getDeviceId()
     */
    public static String getDeviceId(TelephonyManager telephonyManager) {
        PandoraLog.d(TAG, "getDeviceID");
        return Pandora.getDeviceID(MethodMonitor.getContext());
    }

    /**
     * analytics: android.telephony.TelephonyManager#getDeviceId(int slotIndex)
     */
    public static String getDeviceId(TelephonyManager telephonyManager, int slotIndex) {
        // Both getDeviceId overloads log the same text, so the log does not show which slot was
        // asked for.
        PandoraLog.d(TAG, "getDeviceID");
        return Pandora.getDeviceID(MethodMonitor.getContext(), slotIndex);
    }

    /**
     * analytics: android.telephony.TelephonyManager#getMeid()
     */
    public static String getMeid(TelephonyManager telephonyManager) {
        PandoraLog.d(TAG, "getMeid");
        return Pandora.getMeid(MethodMonitor.getContext());
    }

    /**
     * analytics: android.telephony.TelephonyManager#getMeid(int slotIndex)
     */
    public static String getMeid(TelephonyManager telephonyManager, int slotIndex) {
        PandoraLog.d(TAG, "getMeid");
        // As with getDeviceId, the slot overload logs the same text as the no-slot one.
        return Pandora.getMeid(MethodMonitor.getContext(), slotIndex);
    }

    /**
     * analytics: android.telephony.TelephonyManager#getLine1Number()
     */
    public static String getPhoneLineNumber(TelephonyManager telephonyManager) {
        PandoraLog.d(TAG, "getPhoneLineNumber");
        // The line number comes from Pandora rather than from the TelephonyManager passed in.
        return Pandora.getPhoneLineNumber(MethodMonitor.getContext());
    }

}
