/*
 * Checks with the server, at most once per day unless forced, whether the user counts as new, and
 * stores the returned status. checkNewUser gates on the stored last-request time and runs the
 * request on the comic executor. A successful response updates that time and the status, posts an
 * event when the status changed, and re-initialises Beacon reporting. Status and time both live in
 * PrefUtil, the time key carrying the app version name.
 */
package app.prefs;

import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.CheckNewResponse;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.BeaconInitUtil;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.utils.BeaconReportHelper;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PrefUtil;
import com.qq.ac.android.utils.TimeUtil;

import app.dialog2.ApiClient;

import event.StringUtil2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;

public class UserStatusChecker {

    public static void checkNewUser(boolean force) {
        // At most one request per day unless forced
        if (!force && TimeUtil.isSameDay(getLastRequestTime())) {
            LogUtil.info("CheckUserStatus", "checkIsNewUser isSameDay");
            return;
        }

        // The network call runs off the calling thread; checkNewUser returns before any result is
        // stored.
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UserStatusChecker.runCheck();
            }
        });
    }

    static void runCheck() {
        requestUserStatus();
    }

    private static void requestUserStatus() {
        HashMap<String, String> postData = new HashMap<>();
        BeaconReporter beaconReporter = BeaconReporter.INSTANCE;
        // Only non-empty ids are sent; if all three are empty the post data map is empty.
        if (!TextUtils.isEmpty(beaconReporter.getReportAppId())) {
            postData.put("user_qimei", beaconReporter.getReportAppId());
        }
        if (!TextUtils.isEmpty(beaconReporter.getReportChannelId())) {
            postData.put("user_qimei36", beaconReporter.getReportChannelId());
        }
        if (!TextUtils.isEmpty(LoginManager.INSTANCE.getUin())) {
            postData.put("user_uin", LoginManager.INSTANCE.getUin());
        }
        String json = ApiClient.request(
                "User/checkUserStatus", postData);
        CheckNewResponse checkNewResponse = null;
        try {
            // A parse failure is printed and leaves the response null, which skips every update
            // below.
            checkNewResponse = ApiClient.parseJson(json, CheckNewResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (checkNewResponse != null
                && checkNewResponse.isSuccess() && null != checkNewResponse.data) {
            // The time is recorded only for a successful response with data, which is what arms
            // the once-per-day gate.
            setLastRequestTime(System.currentTimeMillis());
            CheckNewResponse.ActData data = checkNewResponse.data;
            // The stored status must be read before setUserStatus overwrites it; in the reverse
            // order the comparison would always match and no event would ever post. Example:
            // stored 1, returned 2 posts an event with true, then 2 is stored.
            if (getUserStatus() != data.userState) {
                EventBus.getDefault().post(new StringUtil2(data.userState == 2));
            }
            UserStatusChecker.setUserStatus(data.userState);
            BeaconInitUtil.INSTANCE.initBeaconCached(BeaconReportHelper.INSTANCE.createBeaconInitBean());
            Logger.log("CheckUserStatus", "checkIsNewUser response = "
                    + checkNewResponse.data.userState);
        }
    }

    public static long getLastRequestTime() {
        // The key includes the version name, so after a version change the key is still unset,
        // reads 0 and does not hold the earlier request time.
        return PrefUtil.getValue("LAST_REQUEST_NEW_USER_CHECK" + DeviceManager.getInstance().getVersionName(), 0L);
    }

    public static int getUserStatus() {
        // An unset status reads as 1, so isNormalUser is true until the server returns another
        // value.
        return PrefUtil.getValue("USER_STATUE_FLAG", 1);
    }

    public static boolean isVeteranUser() {
        return getUserStatus() == 2;
    }

    public static boolean isNormalUser() {
        return getUserStatus() == 1;
    }

    public static void setLastRequestTime(long time) {
        PrefUtil.putValue("LAST_REQUEST_NEW_USER_CHECK" + DeviceManager.getInstance().getVersionName(), time);
    }

    public static void setUserStatus(int status) {
        PrefUtil.putValue("USER_STATUE_FLAG", status);
    }
}
