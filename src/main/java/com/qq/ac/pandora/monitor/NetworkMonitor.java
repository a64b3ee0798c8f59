package com.qq.ac.pandora.monitor;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.qq.ac.pandora.MethodMonitor;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.mobileqq.pandora.util.PandoraLog;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class NetworkMonitor {

    public static final String TAG = "NetworkMonitor";
    private static final String DEFAULTMACADDRESS = "02:00:00:00:00:00";

    /**
     * analytics: java.net.NetworkInterface#getNetworkInterfaces()
     */
    public static Enumeration<NetworkInterface> getNetworkInterfaces() throws SocketException {
        // Passes through with no logging, unlike the other methods here.
        return NetworkInterface.getNetworkInterfaces();
    }

    /**
     * analytics: android.net.wifi.WifiInfo#getMacAddress()
     */
    public static String getMacAddress(WifiInfo wifiInfo) {
        // The WifiInfo argument is not read; the placeholder string is returned every time.
        PandoraLog.d(TAG, "getMacAddress");
        return DEFAULTMACADDRESS;
    }

    /**
     * analytics: java.net.NetworkInterface#getHardwareAddress()
     */
    public static byte[] getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        PandoraLog.d(TAG, "getHardwareAddress");
        // Builds the placeholder as 6 bytes: the colons are removed, leaving 12 hex digits, and
        // each pair at i*2 to i*2+2 is parsed base 16; "02" gives byte 2 and every "00" gives 0,
        // so the result is {2, 0, 0, 0, 0, 0}.
        byte[] addressByte = new byte[6];
        try {
            String validateAddress = DEFAULTMACADDRESS.replaceAll(":", "");
            for (int i = 0; i < addressByte.length; i++) {
                addressByte[i] = Integer.valueOf(validateAddress.substring(i * 2, i * 2 + 2), 16).byteValue();
            }
        } catch (Exception e) {
            // On a parse error the array is still returned, with any bytes not yet filled left at
            // 0.
            PandoraLog.e(TAG, "getHardwareAddress monitor exception ", e);
        }
        return addressByte;
    }

    /**
     * analytics: android.net.wifi.WifiInfo#getSSID()
     */
    public static String getSSID(WifiInfo wifiInfo) {
        PandoraLog.d(TAG, "getSSID");
        // The WifiInfo argument is ignored; the answer depends on the Context set in
        // MethodMonitor.
        return Pandora.getSSID(MethodMonitor.getContext());
    }

    /**
     * analytics: android.net.wifi.WifiInfo#getBSSID()
     */
    public static String getBSSID(WifiInfo wifiInfo) {
        PandoraLog.d(TAG, "getBSSID");
        return Pandora.getBSSID(MethodMonitor.getContext());
    }

    /**
     * analytics: android.net.wifi.WifiManager#startScan()
     */
    public static boolean startScan(WifiManager wifiManager) {
        PandoraLog.d(TAG, "startScan");
        return wifiManager.startScan();
    }

    /**
     * analytics: android.net.wifi.WifiManager#getScanResults()
     */
    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        PandoraLog.d(TAG, "getScanResults");
        return wifiManager.getScanResults();
    }
}
