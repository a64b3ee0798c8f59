/*
 * Fetches the user's status code from the server and caches it in SharedPreferencesUtil.
 * checkNewUser decides whether to ask: it skips calls with isLogin false on a day that already had
 * a stored request. Otherwise it moves the blocking request onto ThreadManager's comic executor.
 * requestUserStatus builds the query, stores the code and refreshes WelfareManager, and isNewUser
 * and isSpecialUser read that stored code.
 */
package com.qq.ac.android.core.appconfig;

import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.CheckNewResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.welfare.WelfareManager;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.TimeUtil;

import java.util.HashMap;

public class CheckUserStatus {
    /**
     * Runs requestUserStatus on the caller's thread; checkNewUser calls it from the executor
     * instead.
     */
    public static void checkUserStatus() {
        requestUserStatus();
    }

    public static void requestUserStatus() {
        HashMap<String, String> params = new HashMap<>();
        // Each id goes into the query only when it is non-empty, so the request may carry none of
        // the three.
        if (!TextUtils.isEmpty(BeaconUtil.INSTANCE.getPersistedId())) {
            params.put("user_qimei", BeaconUtil.INSTANCE.getPersistedId());
        }
        if (!TextUtils.isEmpty(BeaconUtil.INSTANCE.getBeaconId())) {
            params.put("user_qimei36", BeaconUtil.INSTANCE.getBeaconId());
        }
        if (!TextUtils.isEmpty(LoginManager.INSTANCE.getUin())) {
            params.put("user_uin", LoginManager.INSTANCE.getUin());
        }
        String request = RequestHelper.getRequestUrl("User/checkUserStatus", params);
        CheckNewResponse response = null;
        try {
            // A thrown exception is printed and leaves response null, so nothing is stored below.
            response = RequestHelper.httpGet(request, CheckNewResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null && response.isSuccess() && response.data != null) {
            // The time is stored only on success, so after a failed request the same-day check in
            // checkNewUser still lets the next call retry.
            SharedPreferencesUtil.setLastRequestNewUserCheck(System.currentTimeMillis());
            SharedPreferencesUtil.setNewUserBeginTime(System.currentTimeMillis());
            SharedPreferencesUtil.setUserStatueFlag(response.data.userState);
            WelfareManager.INSTANCE.refresh();
            LogUtil.info("CheckUserStatus", "checkIsNewUser response = " + response.data.userState);
        }
    }

    public static void checkNewUser(boolean isLogin) {
        // Skip the request if it already ran today
        if (!isLogin && TimeUtil.isSameDay(SharedPreferencesUtil.getLastRequestNewUserCheck())) {
            LogUtil.info("CheckUserStatus", "checkIsNewUser isSameDay");
            WelfareManager.INSTANCE.refresh();
            return;
        }
        ThreadManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CheckUserStatus.checkUserStatus();
            }
        });
    }

    /**
     * A stored code of 3 means a special user and 2 a new user, as saved from the response's
     * userState.
     */
    public static boolean isSpecialUser() {
        return SharedPreferencesUtil.getUserStatueFlag() == 3;
    }

    public static boolean isNewUser() {
        return SharedPreferencesUtil.getUserStatueFlag() == 2;
    }
}
