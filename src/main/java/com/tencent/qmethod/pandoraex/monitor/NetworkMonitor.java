/*
 * Each method takes the manager, info or interface object the read is made on, calls the one
 * matching getter with any extra argument unchanged, and returns the raw result. Addresses are not
 * formatted and types are not mapped to names. There is no shared state, so the calls can come in
 * any order. A SocketException from the NetworkInterface reads is declared rather than caught, so
 * it reaches the caller.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * Privacy monitor for network state and addresses: passes each read through to the system.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
@SuppressWarnings("deprecation")
public class NetworkMonitor {

    // Can return null when no network is active, and that null is handed back unchanged.
    public static NetworkInfo getActiveNetInfo(ConnectivityManager cm) {
        return cm.getActiveNetworkInfo();
    }

    public static DhcpInfo getDhcpInfo(WifiManager wm) {
        return wm.getDhcpInfo();
    }

    public static byte[] getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        return networkInterface.getHardwareAddress();
    }

    public static Enumeration<InetAddress> getInetAddresses(NetworkInterface networkInterface) {
        return networkInterface.getInetAddresses();
    }

    // Returns the IPv4 address packed into an int, exactly as WifiInfo gives it. Any conversion to
    // dotted form is left to the caller.
    public static int getIpAddress(WifiInfo info) {
        return info.getIpAddress();
    }

    public static String getMacAddress(WifiInfo info) {
        return info.getMacAddress();
    }

    // A static call with no receiver argument: it enumerates all of the machine's interfaces
    // through java.net.
    public static Enumeration<NetworkInterface> getNetworkInterfaces() throws SocketException {
        return NetworkInterface.getNetworkInterfaces();
    }

    public static int getNetworkType(TelephonyManager tm) {
        return tm.getNetworkType();
    }

    public static String getSSID(WifiInfo info) {
        return info.getSSID();
    }

    public static List<ScanResult> getScanResults(WifiManager wm) {
        return wm.getScanResults();
    }

    // Returns the system's int code untouched, so comparisons must use the platform's constants.
    public static int getSubtype(NetworkInfo info) {
        return info.getSubtype();
    }

    public static int getType(NetworkInfo info) {
        return info.getType();
    }

    public static String getTypeName(NetworkInfo info) {
        return info.getTypeName();
    }

    // transportType is one of NetworkCapabilities' TRANSPORT_ constants, passed on unchecked.
    public static boolean hasTransport(NetworkCapabilities capabilities, int transportType) {
        return capabilities.hasTransport(transportType);
    }

    // The method name differs from the call it makes: it returns NetworkInfo.getExtraInfo(), which
    // may be null.
    public static String netGetExInfo(NetworkInfo info) {
        return info.getExtraInfo();
    }
}
