/*
 * Reacts to live-room lifecycle events from the SDK on behalf of the host app. Most callbacks only
 * log or do nothing. Back press consults the current room's video status, a stay preference and
 * float-window permission. Recharge lazily builds one ReChargeDialog and reuses it. Entry success
 * requests the balance and posts an EnterRoomEvent on the default EventBus, and start of entry
 * calls LiveManager's exit hook.
 */
package com.qq.ac.android.live.hostproxy;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.qq.ac.android.live.LiveManager;
import com.qq.ac.android.live.LiveSharePreferenceUtil;
import com.qq.ac.android.live.eventbus.EnterRoomEvent;
import com.qq.ac.android.live.eventbus.RoomCloseStayEvent;
import com.qq.ac.android.live.gift.BalanceHelper;
import com.qq.ac.android.live.gift.ReChargeDialog;
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.hostproxy.HostChargeCallback;
import com.tencent.falco.base.libapi.hostproxy.SdkEventInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveVideoStatus;
import com.tencent.ilivesdk.roomservice_interface.model.LiveWatchMediaInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class SdkEventImpl implements SdkEventInterface {
    static {
        // Runs once at class initialization; the Companion instance is created and discarded.
        new Companion();
    }

    public final ServiceAccessor serviceAccessor;
    /**
     * Null until the first onChargeJump; afterwards the same dialog is reused with each new charge
     * callback.
     */
    public ReChargeDialog rechargeDialog;

    public SdkEventImpl(ServiceAccessor serviceAccessor) {
        this.serviceAccessor = serviceAccessor;
    }
    @Override
    public void onDestroyRoom() {
        Log.d("SdkEventImpl", "onDestroyRoom");
    }

    @Override
    public void onFirstFrame(boolean isSwitchRoom, String source, HashMap<String, Object> extras) {

    }

    @Override
    public boolean onBackPressed() {

        // Finds the room service of the current room engine; that lookup may yield null, which the
        // following lines carry through as a null video status.
        final RoomServiceInterface roomService = BizEngineMgr.getInstance().getUserEngine().getCurrentRoomEngine().getService(RoomServiceInterface.class);
        final LiveInfo liveInfo = roomService != null ? roomService.getLiveInfo() : null;
        final LiveWatchMediaInfo watchMediaInfo = liveInfo != null ? liveInfo.watchMediaInfo : null;
        final LiveVideoStatus liveVideoStatus = watchMediaInfo != null ? watchMediaInfo.mVideoStatus : null;
        // A null status passes this test too: for example, with no room service, liveInfo,
        // watchMediaInfo and status are all null, null is neither Stop nor Unknown, and the stay
        // and float-window checks below still run.
        if (liveVideoStatus != LiveVideoStatus.Stop && liveVideoStatus != LiveVideoStatus.Unknown) {
            // When the stay prompt has not yet been shown, posts RoomCloseStayEvent on the default
            // EventBus and returns true.
            if (!LiveSharePreferenceUtil.INSTANCE.isRoomStayShowed()) {
                EventBus.getDefault().post(new RoomCloseStayEvent());
                return true;
            } else {
                final LiveManager liveManager = LiveManager.instance;
                final FragmentActivity fragmentActivity = liveManager.getFragmentActivity();
                // Returns true only when LiveManager has a fragment activity and the float-window
                // permission check on it passes; otherwise false, as for stopped or unknown video.
                if (fragmentActivity != null && liveManager.checkFloatWindowPermission(fragmentActivity)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void onChargeJump(HostChargeCallback hostChargeCallback) {
        Log.d("SdkEventImpl", "onChargeJump");
        // The callback is swapped before showing, so a reused dialog holds the callback from this
        // call rather than an earlier one.
        if (rechargeDialog == null) {
            rechargeDialog = new ReChargeDialog(hostChargeCallback);
        } else {
            ReChargeDialog reChargeDialog = rechargeDialog;
            if (reChargeDialog != null) {
                reChargeDialog.setChargeCallback(hostChargeCallback);
            }
        }
        ReChargeDialog reChargeDialog2 = rechargeDialog;
        if (reChargeDialog2 != null) {
            reChargeDialog2.setFromLive(true);
        }

        final ServiceAccessor serviceAccessor = this.serviceAccessor;
        // With no accessor or no activity-life service the top activity is null, and showDialog is
        // still called with that null.
        final ActivityLifeService activityLifeService = serviceAccessor != null ? serviceAccessor.getService(ActivityLifeService.class) : null;
        final Activity topActivity = activityLifeService != null ? activityLifeService.getTopActivity() : null;
        ReChargeDialog reChargeDialog3 = rechargeDialog;
        if (reChargeDialog3 != null) {
            reChargeDialog3.showDialog(topActivity);
        }
    }

    @Override
    public void onCreateRoom() {
        Log.d("SdkEventImpl", "onCreateRoom");
    }

    @Override

    public void onEnterRoomFail(long roomId, int errorCode, boolean isSwitchRoom, boolean isFloatWindow, String errorMessage, HashMap<String, Object> extras) {
        Log.d("SdkEventImpl", "onEnterRoomFailed");
    }
    @Override

    public void onEnterRoomSuccess(long roomId, boolean isSwitchRoom, boolean isFloatWindow, String source, HashMap<String, Object> extras) {
        Log.d("SdkEventImpl", "onEnterRoomSuccess");

        // Runs on every successful entry, including room switches and float-window entries, since
        // those flags are not checked.
        BalanceHelper.instance.requestBalance(serviceAccessor);
        final EnterRoomEvent event = new EnterRoomEvent(roomId);
        EventBus.getDefault().post(event);
    }

    @Override

    public void onExitLive() {
        Log.d("SdkEventImpl", "onExitLive");
    }

    @Override
    public void onExitRoom() {
        Log.d("SdkEventImpl", "onExitRoom");
    }

    @Override
    public void onLoginFail(String account, int errorCode, String errorMessage, HashMap<String, Object> extras) {
    }

    @Override
    public void onLoginSuccess(long uid, String account, String info, HashMap<String, Object> extras) {
    }

    @Override
    public void onPlayError(boolean isSwitchRoom, int errorCode, String errorMessage, HashMap<String, Object> extras) {
    }

    @Override

    public void onCoreUILoaded() {

    }

    @Override

    public void onStartEnterRoom(long roomId, boolean isSwitchRoom, boolean isFloatWindow, String source, HashMap<String, Object> extras) {
        Log.d("SdkEventImpl", "onStartEnterRoom");
        // Called on every start of entry, whatever isSwitchRoom, isFloatWindow or source hold.
        LiveManager.instance.onLiveExit();
    }

    @Override

    public void onStartLive() {
        Log.d("SdkEventImpl", "onStartLive");
    }

    @Override
    public void onStartLogin(String account, String info, HashMap<String, Object> extras) {
    }

    @Override
    public void onTransferWebViewAction(String action, Runnable callback, Map<String, String> params) {
        Log.d("SdkEventImpl", "onTransferWebViewAction");
    }

    @Override
    public void overridePendingTransition(Activity activity) {
    }

    /**
     * Has no members and a private constructor; the only instance is the one the static
     * initializer creates.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
