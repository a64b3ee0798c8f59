/*
 * Wraps the app's internal event notices as Android broadcasts. Each event has a fixed action
 * string, a register method that builds an IntentFilter for it, and usually a send method that
 * builds a matching Intent. Every registration and send passes the same permission string, so only
 * holders of that permission exchange these broadcasts. Some sends use the caller's Context, while
 * others use the application singleton so they can be called without one. Download events carry
 * comic and chapter ids filled in by createIntent. Receivers registered here should be released
 * through unregisterReceiver.
 */
package com.qq.ac.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;

/**
 * Holds only static helpers and no state, so any caller in any order may use it. Pairing depends
 * entirely on each register and send method using the identical action literal.
 */
public class BroadcastController {
    /**
     * The null scheduler argument makes Android run the receiver's onReceive on the process main
     * thread. The receiver should read the int stored under "type" by sendAccountChangeBroadcast.
     */
    public static void registerAccountChangeReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    /**
     * The type value is passed through unchecked under the key "type". A receiver calling
     * getIntExtra gets its own default when the extra is absent.
     */
    public static void sendAccountChangeBroadcast(Context context, int type) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE");
        intent.putExtra("type", type);
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void registerSignSuccessReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_USER_SIGNIN");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    /**
     * Sends through FrameworkApplication.getInstance() rather than a passed Context, so the
     * application instance must already exist when this runs.
     */
    public static void sendSignSuccessBroadcast() {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_USER_SIGNIN");
        FrameworkApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
    }

    /**
     * This register method and sendRsynHistoryBroadcast share one action literal. Editing the
     * spelling in only one of them silently stops delivery, because filter matching is exact.
     */
    public static void registerRsynHistoryReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_RYSN_HISTORY");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void sendRsynHistoryBroadcast() {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_RYSN_HISTORY");
        FrameworkApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
    }

    /**
     * This pair uses a different action prefix from the rest of the class. Any change must be
     * applied to both the filter here and the intent in sendWeiboShareBroadcast.
     */
    public static void registerWeiboShareReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.comac.intent.action.ACTION_SHARE_TASK");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void sendWeiboShareBroadcast(Context context) {
        Intent intent = new Intent("com.qq.comac.intent.action.ACTION_SHARE_TASK");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void registerShelfRefreshReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SHELF_REFRESH");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void sendShelfRefreshBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SHELF_REFRESH");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void registerHistoryRefreshReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_HISTORY_REFRESH");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void sendHistoryRefreshBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_HISTORY_REFRESH");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    /**
     * The index click and five swap register methods each match a single action. Their send
     * counterparts follow as a group further down, so an action renamed in one block must be
     * renamed in the other.
     */
    public static void registerIndexClickReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_INDEX_CLICK");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void registerSwapClassReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SWAP_CLASS");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void registerSwapAnimatorReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SWAP_ANIMATOR");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void registerSwapTopReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SWAP_TOP");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void registerSwapLightReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SWAP_LIGHT");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void registerSwapVipReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SWAP_VIP");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    /**
     * Like the other Context-based sends, delivery follows the permission and action rules set at
     * registration. A receiver registered on another Context in the same process still receives
     * it.
     */
    public static void sendIndexClickBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_INDEX_CLICK");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void sendSwapClassBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SWAP_CLASS");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void sendSwapAnimatorBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SWAP_ANIMATOR");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void sendSwapTopBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SWAP_TOP");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void sendSwapLightBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SWAP_LIGHT");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void sendSwapVipBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SWAP_VIP");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void registerShelfClickReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_SHELF_CLICK");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void sendShelfClickBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SHELF_CLICK");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void registerGroundReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_GROUND_REFRESH");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void sendGroundBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_GROUND_REFRESH");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void registerCenterReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_CENTER_CLICK");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    public static void sendCenterBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_CENTER_CLICK");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    /**
     * One receiver gets both the edit and cancel actions and must tell them apart with
     * intent.getAction(). The two matching send methods carry no extras.
     */
    public static void registerBookshelfStateChangeReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_BOOKSHELF_EDIT");
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_BOOKSHELF_CANCEL");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    /**
     * Pairs with registerBookshelfStateChangeReceiver. A receiver registered only for the cancel
     * action would not get this.
     */
    public static void sendBookshelfEditBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_BOOKSHELF_EDIT");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void sendBookshelfCancelBroadcast(Context context) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_BOOKSHELF_CANCEL");
        context.sendBroadcast(intent, "myapp.permission.CALL");
    }

    /**
     * Android throws IllegalArgumentException when a receiver is not currently registered. Here
     * any exception is caught and only printed, so a double unregister or an unregister before
     * register leaves the caller running.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers all four download actions, including progress, so this receiver is called on every
     * progress update. The comics variant below skips start and progress.
     */
    public static void registerDownloadingChaptersReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_START");
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS");
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS");
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    /**
     * 注册下载成功与下载失败两个Action的接收者
     */
    public static void registerDownloadingComicsReceiver(Context context, BroadcastReceiver receiver) {
        // Matches only the success and failure actions. A receiver added here never sees the start
        // or progress broadcasts sent by sendDownloadStartBroadcast and
        // sendDownloadUpdateBroadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS");
        intentFilter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    /**
     * The extras come from createIntent first and the action is set afterwards. The four download
     * sends differ only in that action string.
     */
    public static void sendDownloadStartBroadcast(DetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_START");
        FrameworkApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
    }

    /**
     * Sent through the application singleton, so it can be fired from code holding no Context. It
     * reaches only receivers from registerDownloadingChaptersReceiver.
     */
    public static void sendDownloadUpdateBroadcast(DetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS");
        FrameworkApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void sendDownloadSuccessBroadcast(DetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS");
        FrameworkApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
    }

    public static void sendDownloadFailureBroadcast(DetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED");
        FrameworkApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
    }

    /**
     * Builds an Intent without an action, so callers must set one before sending. For a null
     * detailId it returns an Intent with no extras, so receivers find neither STR_MSG_COMIC_ID nor
     * STR_MSG_CHAPTER_ID.
     */
    public static Intent createIntent(DetailId detailId) {
        Intent i = new Intent();
        if (detailId != null) {
            // The key names here are the contract with receivers. Renaming a key breaks every
            // receiver that reads the id back.
            i.putExtra("STR_MSG_COMIC_ID", detailId.getComicId());
            i.putExtra("STR_MSG_CHAPTER_ID", detailId.getChapterId());
        }
        return i;
    }

    public static void registerJoinLeagueReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_USER_JOIN_LEAGUE");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    /**
     * Both join and leave go out under one action, told apart only by the int under "type". The
     * league_id string is stored as given, including null.
     */
    public static void sendJoinOrOutLeagueBroadcast(int type, String league_id) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_USER_JOIN_LEAGUE");
        intent.putExtra("type", type);
        intent.putExtra("league_id", league_id);
        FrameworkApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
    }

    /**
     * Receivers get a state extra rather than a type int, unlike the account change broadcast.
     */
    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter("com.qq.ac.intent.action.ACTION_USER_LOGIN");
        context.registerReceiver(receiver, intentFilter, "myapp.permission.CALL", null);
    }

    /**
     * The state object is stored under the key "state". Receivers must read it back with the
     * getter matching the putExtra overload the compiler chose for LoginBroadcastState.
     */
    public static void sendLoginBroadcast(LoginBroadcastState state) {
        Intent intent = new Intent("com.qq.ac.intent.action.ACTION_USER_LOGIN");
        intent.putExtra("state", state);
        FrameworkApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
    }
}
