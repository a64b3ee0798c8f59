/*
 * Keeps a cached user status in AppPreferences and refreshes it from the server at most once per
 * day per app version name, unless the check is forced. checkIsNewUser applies the daily gate and
 * hands the work to a thread pool. There, fetchUserStatus sends identifying parameters and parses
 * the reply; only on a successful response does it record the request time, post a state-change
 * event if the status differs, and store the new status. Status 1, the default, means a normal
 * user and 2 means a new user.
 */
package app.user;

import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.CheckNewResponse;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.BeaconInitReportUtil;
import com.qq.ac.android.report.beacon.BeaconManager;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.BeaconConfigUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.TimeUtils2;

import app.dialog2.ApiClient;
import app.event3.WelfareUserStateChange;
import app.log.LogsManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserStatusChecker {

    /** -- 公共方法 -- **/

    public static void checkIsNewUser(final boolean forceCheck) {
        // 检查是否同一天
        if (!forceCheck && TimeUtils2.isSameDay(getLastRequestTime())) {
            LogUtil.d("CheckUserStatus", "checkIsNewUser isSameDay");
            return;
        }

        // 异步检查是否新用户
        ThreadPoolManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The server request blocks, which is why it runs on the pool rather than on the
                // caller's thread.
                UserStatusChecker.runStatusCheck();
            }
        });
    }

    public static long getLastRequestTime() {
        // The key includes the version name, so after a version change the stored time reads as
        // the 0L default and the next call checks again.
        return AppPreferences.getPreference("LAST_REQUEST_NEW_USER_CHECK" + DeviceManager.getInstance().getVersionName(), 0L).longValue();
    }

    public static boolean isNewUser() {
        return getUserStatus() == 2;
    }

    public static boolean isNormalUser() {
        return getUserStatus() == 1;
    }

    public static int getUserStatus() {
        // With no stored value the status is 1, so isNormalUser is true and isNewUser is false
        // until a response says otherwise.
        return AppPreferences.getPreference("USER_STATUE_FLAG", 1).intValue();
    }

    public static void setLastRequestTime(long time) {
        AppPreferences.putPreference("LAST_REQUEST_NEW_USER_CHECK" + DeviceManager.getInstance().getVersionName(), time);
    }

    public static void setUserStatus(int status) {
        AppPreferences.putPreference("USER_STATUE_FLAG", status);
    }

    /** -- 内部方法 -- **/

    static void runStatusCheck() {
        fetchUserStatus();
    }

    private static void fetchUserStatus() {
        HashMap<String, String> params = new HashMap<>();
        BeaconManager beaconManager = BeaconManager.INSTANCE;
        // Each parameter is added only when its source is non-empty, so the request may carry none
        // of them.
        if (!TextUtils.isEmpty(beaconManager.getDefaultPageId())) {
            params.put("user_qimei", beaconManager.getDefaultPageId());
        }
        if (!TextUtils.isEmpty(beaconManager.getDefaultModId())) {
            params.put("user_qimei36", beaconManager.getDefaultModId());
        }
        if (!TextUtils.isEmpty(LoginManager.INSTANCE.getOpenKey())) {
            params.put("user_uin", LoginManager.INSTANCE.getOpenKey());
        }
        String json = ApiClient.request("User/checkUserStatus", params);
        CheckNewResponse bean = null;
        try {
            // A parse failure leaves bean null, so neither the time nor the status is updated and
            // the next call retries.
            bean = ApiClient.fromJson(json, CheckNewResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null && bean.isSuccess() && bean.data != null) {
            // The time is saved only after a successful response, which is what lets a failed
            // check be retried the same day.
            setLastRequestTime(System.currentTimeMillis());
            CheckNewResponse.ActData data = bean.data;
            boolean isStateChanged = UserStatusChecker.getUserStatus() != data.userState;
            if(isStateChanged) {
                // The event is posted before setUserStatus stores the new value, so a subscriber
                // that reads getUserStatus on the posting thread still sees the old status. The
                // event's flag is true when the new state is 2.
                EventBus.getDefault().post(new WelfareUserStateChange(data.userState == 2));
            }
            UserStatusChecker.setUserStatus(data.userState);
            BeaconInitReportUtil.INSTANCE.report(BeaconConfigUtil.INSTANCE.createBeaconInitBean());
            LogsManager.debug("CheckUserStatus", "checkIsNewUser response = " + bean.data.userState);
        }
    }
}
