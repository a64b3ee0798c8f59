package com.qq.ac.android.library.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.StringFormatUtils;

/**
 * All broadcasts stay in-process through LocalBroadcastManager. A receiver has to be registered
 * and sent to through this same manager to see anything.
 */
public class BroadcastManager {
    private static LocalBroadcastManager localBroadcastManager;

    static{
        // Runs on first use of the class, so the application instance must exist by then.
        localBroadcastManager = LocalBroadcastManager.getInstance(FrameworkApplication.getInstance());
    }

    /**
     * Null or empty ids are left out, so receivers have to treat a missing extra as absent rather
     * than empty.
     */
    public static Intent buildIntent(String comicId, String chapterId) {
        Intent intent = new Intent();
        if(!StringFormatUtils.isEmptyOrNull(comicId)) {
            intent.putExtra("STR_MSG_COMIC_ID", comicId);
        }
        if(!StringFormatUtils.isEmptyOrNull(chapterId)) {
            intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        }
        return intent;
    }

    public static void registerCenterClickReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_CENTER_CLICK");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * One receiver gets start, progress and success, so it must tell them apart by the intent
     * action.
     */
    public static void registerDownloadReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_START");
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS");
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void registerGiftGetReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.GIFT_GET_SUCCESS");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void registerReadTicketPurchaseSuccessReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.READRICKET_PURCHASE_SUCCESS");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void registerTabClickReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_TAB_CLICK");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void registerShelfClickReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SHELF_CLICK");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void registerShareTaskReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SHARE_TASK");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void sendCenterClickBroadcast(Context context) {
        Intent intent  = new Intent("com.qq.ac.intent.action.ACTION_CENTER_CLICK");
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendDownloadStartBroadcast(String comicId, String chapterId) {
        Intent intent = buildIntent(comicId, chapterId);
        intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_START");
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendDownloadSuccessBroadcast(String comicId, String chapterId) {
        Intent intent = buildIntent(comicId, chapterId);
        intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS");
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendDownloadProgressBroadcast(String comicId, String chapterId) {
        Intent intent = buildIntent(comicId, chapterId);
        intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Receivers read the int extra "type".
     */
    public static void sendGiftGetSuccessBroadcast(int type) {
        Intent intent = new Intent("com.qq.ac.intent.action.GIFT_GET_SUCCESS");
        intent.putExtra("type", type);
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendChapterPurchaseSuccessBroadcast(String comicId) {
        Intent intent = new Intent("com.qq.ac.intent.action.CHAPTER_PURCHASE_SUCCESS");
        intent.putExtra("comic_id", comicId);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Hears the refresh that sendGroundRefreshBroadcast sends.
     */
    public static void registerRefreshReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_GROUND_REFRESH");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void sendGroundRefreshBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_GROUND_REFRESH");
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void sendShelfClickBroadcast(Context context) {
        Intent intent  = new Intent("com.qq.ac.intent.action.ACTION_SHELF_CLICK");
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver){
        // Unregisters from the same local manager used for registration.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    public static void sendBookshelfSearchBroadcast(Context context, String action) {
        localBroadcastManager.sendBroadcast(new Intent(action));
    }

    public static void sendBookshelfCancelBroadcast(Context context) {
        localBroadcastManager.sendBroadcast(new Intent("com.qq.ac.intent.action.ACTION_BOOKSHELF_CANCEL"));
    }

    public static void sendChannelSexChangeBroadcast(Context context) {
        localBroadcastManager.sendBroadcast(new Intent("com.qq.ac.intent.action.ACTION_CHANNEL_SEX_CHANGE"));
    }
}
