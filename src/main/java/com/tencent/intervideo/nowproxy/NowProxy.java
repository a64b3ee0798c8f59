/*
 * Static facade over one shared NowRoomEntry: every public method forwards its arguments to that
 * single instance, so all callers in the process share its state. Beyond forwarding, it only adds
 * defaults: an empty Bundle replaces null room extras, a fixed 120 is used when no share menu list
 * is given, and the one-argument doAction passes null account info.
 */
package com.tencent.intervideo.nowproxy;

import android.content.Context;
import android.os.Bundle;

import com.tencent.intervideo.nowproxy.proxyinner.NowRoomEntry;

import java.util.ArrayList;

/**
 * 使用方法：
 *
 * 1. InitData initData = new InitData(...);
 * 2. NowProxy.initData(applicationContext, initData, observer);
 * 3. NowProxy.openRoom(listNamesData, roomid, fromID, firstJump, extras);
 *
 * 退出代理时调用：NowProxy.unInit ()
 */

public class NowProxy {

    protected static final String TAG = "XProxy | NowProxy";

    /**
     * Created once when the class loads and never reassigned in this class; unInit calls exit on
     * it, so later calls still reach the same instance.
     */
    static NowRoomEntry sEntry = new NowRoomEntry();

    public static void initData(Context applicationContext, InitData initData, NowProxyObserver observer) {
        sEntry.init(applicationContext, initData, observer);
    }

    public static void setAccountDelegate(AccountDelegate accountDelegate) {
        sEntry.setAccountDelegate(accountDelegate);
    }

    public static boolean openRoom(ListNameData listNamesData, long roomid, String fromID, int firstJump, Bundle extras) {
        // The entry always receives a non-null Bundle, so callers may pass null extras; a Bundle
        // supplied by the caller is passed on as is.
        Bundle ext = (extras != null) ? extras : new Bundle();
        return sEntry.openroom(listNamesData, roomid, fromID, firstJump, ext);
    }

    public static void unInit() {
        sEntry.exit();
    }

    public static boolean preInstall() {
        return sEntry.preInstall();
    }

    public static boolean preLogin(Bundle bundle) {
        return sEntry.preLogin(bundle);
    }

    public static void sendMessage(String cmd, Bundle bundle) {
        sEntry.sendMessage(cmd, bundle);
    }

    public static void closeAudio() {
        sEntry.closeAudio();
    }

    public static void setCustomizedPay(CustomizedPayment cp) {
        sEntry.registerCustomisedPay(cp);
    }

    public static void setWnsChannel(Bundle accountInfo, WnsChannel wc) {
        sEntry.setCustomisedChannel(accountInfo, wc);
    }

    public static void setCustomizedWebView(CustomizedWebView cw) {
        sEntry.setCustomisedWebview(cw);
    }

    public static void setCustomizedDownloader(CustomizedDownloader cd) {
        sEntry.setCustomisedDownloader(cd);
    }

    public static void setCustomizedShare(CustomizedShare cs) {
        // This overload takes no menu argument and uses the fixed value 120 for shareMenuList.
        sEntry.setCustomziedShare(120, cs);
    }

    public static void setCustomizedShare(int shareMenuList, CustomizedShare cs) {
        sEntry.setCustomziedShare(shareMenuList, cs);
    }

    public static void pushMessage(Bundle pushData) {
        sEntry.pushMessage(pushData);
    }

    public static void doAction(String actionParam, Bundle accountInfo) {
        sEntry.doAction(actionParam, accountInfo);
    }

    public static void doAction(String actionParam) {
        // Forwards null as account info; the two-argument overload lets callers supply it.
        sEntry.doAction(actionParam, null);
    }

    /**
     * Holds a list of names and an index exactly as given; the constructor keeps the list
     * reference and does not check the index against the list size.
     */
    public static class ListNameData {

        public ArrayList<String> mListNames;
        public int mCurIndex;
        public ListNameData(ArrayList<String> listNames, int curIndex) {
            mListNames = listNames;
            mCurIndex = curIndex;
        }
    }

}
