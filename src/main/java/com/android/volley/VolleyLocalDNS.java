/*
 * Keeps process-wide DNS settings as static state: a local switch that starts on, a network DNS
 * flag that starts off, a shared String-to-String host/IP map, and a DNSType selector that starts
 * at None.
 */
package com.android.volley;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VolleyLocalDNS implements Serializable {

	/**
	 * 本地DNS开关
	 */
	static boolean open = true;
	/**
	 * 网络DNS服务是否开启
	 */
	static boolean webDnsOpen = false;

	/**
	 * dns缓存map
	 */
	static Map<String, String> ipHostMap = new HashMap<String, String>();

	/**
	 * 指定当前使用的dns的类型
	 */
	static DNSType type = DNSType.None;

	public static enum DNSType {
		Single, All, None
	}

	public static DNSType getType() {
		return type;
	}

	public static void setType(DNSType type) {
		VolleyLocalDNS.type = type;
	}

	public static boolean isOpen() {
		return open;
	}

	public static boolean isWebDnsOpen() {
		return webDnsOpen;
	}

	public static void setOpen(boolean open) {
		VolleyLocalDNS.open = open;
	}

	public static Map<String, String> getIpHostMap() {
		return ipHostMap;
	}

	public static void setIpHostMap(Map<String, String> ipHostMap) {
		VolleyLocalDNS.ipHostMap = ipHostMap;
	}

	/**
	 * Turns the local switch off and resets the type to None, but leaves the map and the network
	 * flag as they are.
	 */
	public static void close() {
		VolleyLocalDNS.setOpen(false);
		VolleyLocalDNS.setType(DNSType.None);
	}

}
