/*
 * Passes app-internal events (center and shelf clicks, chapter download start, progress and
 * success, gift claims, share tasks, and a ground refresh) through one process-wide
 * LocalBroadcastManager. Senders build an Intent whose action names the event and send it.
 * Receivers registered through the matching register method get it asynchronously on the main
 * thread. Download intents carry comic and chapter ids from createIdIntent, and gift intents carry
 * an int type.
 */
package com.qq.ac.android.library.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.StringUtils2;

public class LocalBroadcastHelper {

    /**
     * Action strings are the only link between a sender and its receivers: a receiver only gets
     * intents whose action is in its filter.
     */
    private static final String ACTION_CENTER_CLICK = "com.qq.ac.intent.action.ACTION_CENTER_CLICK";
    private static final String ACTION_DOWNLOAD_START = "com.qq.ac.intent.action.ACTION_DOWNLOAD_START";
    private static final String ACTION_SHELF_CLICK = "com.qq.ac.intent.action.ACTION_SHELF_CLICK";
    private static final String ACTION_DOWNLOAD_PROGRESS = "com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS";
    private static final String ACTION_DOWNLOAD_SUCCESS = "com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS";
    public static final String ACTION_GIFT_GET_SUCCESS = "com.qq.ac.intent.action.GIFT_GET_SUCCESS";
    private static final String ACTION_GROUND_REFRESH = "com.qq.ac.intent.action.ACTION_GROUND_REFRESH";

    private static final String ACTION_SHARE_TASK = "com.qq.ac.intent.action.ACTION_SHARE_TASK";
    /**
     * Extra key for the int gift type; receivers read it with the same key.
     */
    public static final String INT_MSG_GIFT_TYPE = "type";


    private static LocalBroadcastManager localBroadcastManager;
    static{
        // Bound to the application instance once at class load, so every method shares one manager
        // and the Context parameters below play no part in delivery.
        localBroadcastManager = LocalBroadcastManager.getInstance(FrameworkApplication.getInstance());
    }

    public static void registerClickReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_CENTER_CLICK);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 注册书架点击广播监听
     * @param context 上下文
     * @param receiver 广播
     */
    public static void registerShelfReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_SHELF_CLICK);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * One receiver gets all three download actions, so it must check getAction() to tell start,
     * progress and success apart.
     */
    public static void registerDownloadReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOWNLOAD_START);
        filter.addAction(ACTION_DOWNLOAD_PROGRESS);
        filter.addAction(ACTION_DOWNLOAD_SUCCESS);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public static  void registerGiftReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_GIFT_GET_SUCCESS);
        localBroadcastManager.registerReceiver(receiver, filter);
    }


    /**
     * 注册分享任务广播监听
     * @param context
     * @param receiver
     */
    public static void registerShareTaskReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_SHARE_TASK);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public static void sendCenterClick(Context context) {
        Intent intent = new Intent(ACTION_CENTER_CLICK);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendDownloadStart(String comicId, String chapterId) {
        // The helper returns an intent without an action, so the action must be set here before
        // sending or no filter would match.
        Intent intent = createIdIntent(comicId, chapterId);
        intent.setAction(ACTION_DOWNLOAD_START);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendDownloadSuccess(String comicId, String chapterId) {
        Intent intent = createIdIntent(comicId, chapterId);
        intent.setAction(ACTION_DOWNLOAD_SUCCESS);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendDownloadProgress(String comicId, String chapterId) {
        Intent intent = createIdIntent(comicId, chapterId);
        intent.setAction(ACTION_DOWNLOAD_PROGRESS);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void  sendGiftGetSuccess(int type)
    {
        Intent intent = new Intent(ACTION_GIFT_GET_SUCCESS);
        // Receivers of ACTION_GIFT_GET_SUCCESS read this value with getIntExtra under
        // INT_MSG_GIFT_TYPE.
        intent.putExtra(INT_MSG_GIFT_TYPE,type);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendGroundRefresh(Context context) {
        Intent intent = new Intent(ACTION_GROUND_REFRESH);
        localBroadcastManager.sendBroadcast(intent);
    }


    public static void sendShelfClick(Context context) {
        Intent intent = new Intent(ACTION_SHELF_CLICK);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Adds each id only when StringUtils2 does not report it empty. For example, comicId "12" with
     * chapterId "" yields only STR_MSG_COMIC_ID, so receivers must handle a missing extra. The
     * returned intent has no action yet.
     */
    public static Intent createIdIntent(String comicId, String chapterId) {
        Intent intent = new Intent();
        if (!StringUtils2.isEmpty(comicId))
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
        if (!StringUtils2.isEmpty(chapterId))
            intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        return intent;
    }

    /**
     * Receivers must be removed through this same shared manager to stop delivery. The context
     * argument is ignored.
     */
    public static void unregisterReceiver(Context context,BroadcastReceiver receiver){
        localBroadcastManager.unregisterReceiver(receiver);
    }
}
