/*
 * Reports named custom key-value events to StatService. Every method builds a fresh Properties
 * object, puts the caller's values under fixed keys, and passes them with a fixed event name to
 * trackCustomKVEvent for the given Context. Nothing is shared between calls, so the methods can be
 * called in any order. Because Properties is a Hashtable, a null value makes put throw
 * NullPointerException before any event is sent.
 */
package com.qq.ac.android.util;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

public class MtaUtil {
	public static void onDetailPage(Context ctx, String title) {
		Properties prop = new Properties();
		prop.put("title", title);
		StatService.trackCustomKVEvent(ctx, "OnDetailPage", prop);
	}
	
	public static void onPreDownloadButton(Context ctx, String title) {
		Properties prop = new Properties();
		prop.put("title", title);
		StatService.trackCustomKVEvent(ctx, "OnPreDownloadButton", prop);
	}
	
	/**
	 * The user value is sent under the key "uid", not under the parameter's name.
	 */
	public static void onRecharge(Context ctx, String uin) {
		Properties prop = new Properties();
		prop.put("uid", uin);
		StatService.trackCustomKVEvent(ctx, "OnRecharge", prop);
	}
	
	public static void onShareWeixin(Context ctx, String title) {
		Properties prop = new Properties();
		prop.put("title", title);
		StatService.trackCustomKVEvent(ctx, "OnShareWeixin", prop);
	}
	
	public static void onSearch(Context ctx, String key_value) {
		Properties prop = new Properties();
		prop.put("key_value", key_value);
		StatService.trackCustomKVEvent(ctx, "OnSearch", prop);
	}
	
	public static void onClassify(Context ctx, String classify_title) {
		Properties prop = new Properties();
		prop.put("classify_title", classify_title);
		StatService.trackCustomKVEvent(ctx, "OnClassify", prop);
	}
	
	/**
	 * Sends the event with an empty property set, so only the event name is counted.
	 */
	public static void onMoreApp(Context ctx) {
		Properties prop = new Properties();
		StatService.trackCustomKVEvent(ctx, "OnMoreApp", prop);
	}
	
	public static void onHomeTopic(Context ctx, String module_location) {
		Properties prop = new Properties();
		prop.put("module_location", module_location);
		StatService.trackCustomKVEvent(ctx, "OnHomeTopic", prop);
	}
	
	public static void onHomeComicList(Context ctx, String module_location) {
		Properties prop = new Properties();
		prop.put("module_location", module_location);
		StatService.trackCustomKVEvent(ctx, "OnHomeComicList", prop);
	}
	
	/**
	 * Both the list position and the list title go into the same event, so they arrive together.
	 */
	public static void onHomeComicListAll(Context ctx, String comic_list_index, String comic_list_title) {
		Properties prop = new Properties();
		prop.put("comic_list_index", comic_list_index);
		prop.put("comic_list_title", comic_list_title);
		StatService.trackCustomKVEvent(ctx, "OnHomeComicListAll", prop);
	}
	
	/**
	 * Like onMoreApp, this carries no properties.
	 */
	public static void onHomeClassify(Context ctx) {
		Properties prop = new Properties();
		StatService.trackCustomKVEvent(ctx, "OnHomeClassify", prop);
	}
	
	public static void onShare(Context ctx, String imei, String local_version) {
		Properties prop = new Properties();
		prop.put("imei", imei);
		prop.put("local_version", local_version);
		StatService.trackCustomKVEvent(ctx, "OnShare", prop);
	}
	
	public static void onShareDetail(Context ctx, String poi, String pack, String local_version) {
		Properties prop = new Properties();
		prop.put("poi", poi);
		// The "pack" value is prefixed with the poi value, so poi "3" and pack "wx" are sent as
		// "3_wx". This keeps pack values from different positions apart.
		prop.put("pack", new StringBuilder(String.valueOf(poi)).append("_").append(pack).toString());
		prop.put("local_version", local_version);
		StatService.trackCustomKVEvent(ctx, "OnShareDetail", prop);
	}
	
	public static void onDiscovery(Context ctx, String title) {
		Properties prop = new Properties();
		prop.put("title", title);
		StatService.trackCustomKVEvent(ctx, "OnDiscovery", prop);
	}
}
