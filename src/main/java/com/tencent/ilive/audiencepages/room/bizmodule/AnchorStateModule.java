/*
 * Drives the anchor-state overlay and loading toasts for an audience room. onCreate builds the
 * overlay component, schedules a delayed loading view and tip toast, and subscribes to several
 * sources: anchor pause and recover, live buffering and network events, link-mic mask events, and
 * connectivity changes. The isAnchorOnline and mNetAvailable flags carry state between these
 * callbacks, so the overlay is shown or hidden only on a real transition. onFirstFrame cancels the
 * pending loading view and hides the overlay. Play-over, error dialogs, loss of visibility and
 * onDestroy cancel the tip task or toast, and onDestroy also unregisters the network listener.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.network.OnNetworkListener;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.anchorstatecomponent_interface.AnchorStateComponent;
import com.tencent.ilive.audience.R;
import com.tencent.ilive.audiencepages.room.events.LinkMicMaskStatusEvent;
import com.tencent.ilive.audiencepages.room.events.ShowAnchorStateEvent;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.LiveStateEvent;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveVideoStatus;

public class AnchorStateModule extends RoomBizModule implements ThreadCenter.HandlerKeyable {
    private static String TAG = "AVPlayerModule";
    public ToastInterface toastInterface;
    public Toast tipToast;
    public NetworkStateInterface networkStateInterface;

    /**
     * Starts true, so the first "closed" notification shows the overlay, and repeated "closed"
     * notifications do not show it again until connectivity returns.
     */
    private boolean mNetAvailable = true;
    /**
     * Set by the anchor pause and recover events and read when the link-mic mask hides, to decide
     * whether the leaving overlay must be restored.
     */
    private boolean isAnchorOnline = true;
    /**
     * Elapsed-realtime milliseconds of the last network-unavailable toast. It starts at 0, so the
     * first anomaly toast appears only once device uptime reaches 30 s.
     */
    private long lastNetworkShowTime = 0;

    public AnchorStateComponent anchorStateComponent;
    private LinkMicBizServiceInterface linkMicBizService;

    /**
     * Minimum gap of 30 000 ms between two network-unavailable toasts.
     */
    private static final int NETWORK_TIP_MIN_INTERVAL = 30 * 1000;

    /**
     * Runs 2 s after onCreate unless onFirstFrame removed it first. It shows the loading text only
     * while the module is visible, over a fully transparent ARGB background.
     */
    private Runnable loadingTask = new Runnable() {
        @Override
        public void run() {
            if (anchorStateComponent != null && isUserVisibleHint) {
                anchorStateComponent.showAnchorStateView("加载中...");
                anchorStateComponent.showAnchorStateBg("#00000000");
            }
        }
    };
    /**
     * Shared delay for loadingTask and tipsTask, so both appear only when the first frame takes
     * longer than 2 s.
     */
    private final static long TIME_SHOW_LOADING = 2000L;

    /**
     * Keeps the shown toast in tipToast so that hideToast can cancel it later. setDuration(1)
     * matches Toast.LENGTH_LONG.
     */
    private Runnable tipsTask = new Runnable() {
        @Override
        public void run() {
            if (toastInterface != null) {

                tipToast = toastInterface.makeToast("正在加载直播间，请耐心等待", 3);
                tipToast.setDuration(1);
                tipToast.show();

            }
        }
    };
    public OnNetworkListener networkListener = new OnNetworkListener() {
        @Override
        public void onNetWorkChange(boolean closed, boolean available) {
            // Logs mNetAvailable before it is updated, so the log shows the previous state.
            getLog().i(TAG, "onRecv,onNetWorkChange--closed:" + closed + ";mNetAvailable:" + mNetAvailable);
            // Acts only on a change of mNetAvailable: closed while available shows the leaving
            // overlay over 0x4D-alpha black (about 30%), and open while unavailable hides it.
            if (closed) {
                if (mNetAvailable) {
                    mNetAvailable = false;
                    anchorStateComponent.showAnchorStateView("离开中，请稍后");
                    anchorStateComponent.showAnchorStateBg("#4D000000");
                }
            } else {
                if (!mNetAvailable) {
                    mNetAvailable = true;
                    anchorStateComponent.hideAnchorStateView();
                }
            }
        }
    };

    /**
     * Uses an injected service if one is set, otherwise fetches it from the room engine. It is
     * called at the end of onCreate because the listener dereferences anchorStateComponent.
     */
    private void initNetWorkListner() {
        if (networkStateInterface == null) {
            networkStateInterface = getRoomEngine().getService(NetworkStateInterface.class);
        }
        networkStateInterface.addListener(networkListener);
    }

    /**
     * Removing the pending task first stops a toast from appearing after this call, and cancel
     * then dismisses any toast that is already showing.
     */
    public void hideToast() {
        ThreadCenter.removeUITask(this, tipsTask);
        if (tipToast != null) {
            tipToast.cancel();
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        toastInterface = getRoomEngine().getService(ToastInterface.class);
        linkMicBizService = getRoomEngine().getService(LinkMicBizServiceInterface.class);
        // Built before any observer is registered, because every handler below uses it without a
        // null check.
        anchorStateComponent = (AnchorStateComponent) getComponentFactory().getComponent(
                AnchorStateComponent.class).setRootView(getRootView().findViewById(R.id.anchorstate_input_slot)).build();
        // 首次进入直播间loading框超过2s展示loading框
        if (isUserVisibleHint) {
            // Removing before posting keeps at most one pending copy of each task if onCreate runs
            // again.
            ThreadCenter.removeUITask(this, loadingTask);
            ThreadCenter.postDelayedUITask(this, loadingTask, TIME_SHOW_LOADING);

            ThreadCenter.removeUITask(this, tipsTask);
            ThreadCenter.postDelayedUITask(this, tipsTask, TIME_SHOW_LOADING);
        }
        // 监听主播暂停与恢复
        getEvent().observe(ShowAnchorStateEvent.class,
                new Observer<ShowAnchorStateEvent>() {
                    @Override
                    public void onChanged(ShowAnchorStateEvent event) {
                        // Pause and recover events for any uin other than the room anchor's uid
                        // are ignored.
                        if (event.uin != roomBizContext.getAnchorInfo().uid) {
                            return;
                        }
                        // The overlay is skipped only when the link-mic type is 0 and the list has
                        // more than one member; isAnchorOnline still becomes false. Example: type
                        // 0 with 2 members shows nothing, while type 0 with 1 member shows the
                        // overlay.
                        if (event.anchorState == ShowAnchorStateEvent.AnchorState.PAUSE) {
                            // 连麦类型为0且连麦列表多于一人时不显示离开状态
                            if (linkMicBizService.getCurrentLinkMicType() != 0
                                    || linkMicBizService.getCurrentLinkMicList().size() <= 1) {
                                anchorStateComponent.showAnchorStateView("主播离开中，请稍候");
                                anchorStateComponent.showAnchorStateBg("#4D000000");
                            }
                            isAnchorOnline = false;
                        } else if (event.anchorState == ShowAnchorStateEvent.AnchorState.RECOVER) {
                            anchorStateComponent.hideAnchorStateView();
                            isAnchorOnline = true;
                        }
                    }
                });

        getEvent().observe(LiveStateEvent.class, new Observer<LiveStateEvent>() {
            @Override
            public void onChanged(@Nullable LiveStateEvent event) {
                // Hides first, so the buffering text replaces any leaving text that was showing.
                if (event.liveState == LiveStateEvent.LiveState.START_BUFFER) {
                    anchorStateComponent.hideAnchorStateView();
                    anchorStateComponent.showAnchorStateView("视频加载中..");
                    anchorStateComponent.showAnchorStateBg("#4D000000");
                } else if (event.liveState == LiveStateEvent.LiveState.STOP_BUFFER) {
                    anchorStateComponent.hideAnchorStateView();
                } else if (event.liveState == LiveStateEvent.LiveState.NETWORK_ANOMALY) {
                    // Throttles the toast. Example: anomalies at 100 000 ms and 120 000 ms show
                    // one toast (a 20 000 ms gap), and one at 131 000 ms shows another.
                    if (SystemClock.elapsedRealtime() - lastNetworkShowTime < NETWORK_TIP_MIN_INTERVAL) {
                        return;
                    }
                    lastNetworkShowTime = SystemClock.elapsedRealtime();
                    if (toastInterface != null) {
                        toastInterface.showToast("网络不可用,请检查你的网络设置");
                    }
                }
            }
        });

        // 连麦蒙层显示时隐藏主播状态，蒙层隐藏时若主播不在线则重新显示
        getEvent().observe(LinkMicMaskStatusEvent.class,
                new Observer<LinkMicMaskStatusEvent>() {
                    @Override
                    public void onChanged(@Nullable LinkMicMaskStatusEvent event) {
                        // Any status other than VISIBLE counts as hidden, and then the leaving
                        // overlay comes back only while the anchor is paused.
                        if (event.status == LinkMicMaskStatusEvent.Status.VISIBLE) {
                            anchorStateComponent.hideAnchorStateView();
                        } else if (!isAnchorOnline) {
                            anchorStateComponent.showAnchorStateView("主播离开中，请稍候");
                            anchorStateComponent.showAnchorStateBg("#4D000000");
                        }
                    }
                });
        initNetWorkListner();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that arrives without onCreate having registered the
        // listener.
        if (networkStateInterface != null) {
            networkStateInterface.removeListener(networkListener);
        }

        // Drops the delayed tasks posted under this module's key, and hideToast then cancels a
        // toast that is already visible.
        ThreadCenter.clear(this);
        hideToast();
    }

    @Override
    public void onEnterRoom(boolean enterSucess) {
        super.onEnterRoom(enterSucess);
        // Covers the case where the anchor was already paused on entry, before any pause event
        // arrives. Each link in the chain is null-checked.
        if (roomBizContext.mLiveInfo != null && roomBizContext.mLiveInfo.watchMediaInfo != null
                && roomBizContext.mLiveInfo.watchMediaInfo.mVideoStatus == LiveVideoStatus.Pause) {
            anchorStateComponent.showAnchorStateView("主播离开中，请稍候");
            anchorStateComponent.showAnchorStateBg("#4D000000");
        }
    }

    @Override
    public void onFirstFrame() {
        super.onFirstFrame();
        // The first frame arriving within 2 s means the loading view never shows, and any overlay
        // or tip toast is cleared.
        ThreadCenter.removeUITask(this, loadingTask);
        anchorStateComponent.hideAnchorStateView();
        hideToast();
    }

    @Override
    public void showErrExitDialog(String errorMsg) {
        super.showErrExitDialog(errorMsg);
        hideToast();
    }

    @Override
    public void onPlayOver() {
        super.onPlayOver();
        ThreadCenter.removeUITask(this, tipsTask);
        hideToast();
    }

    @Override
    public void onVisibleToUser(boolean visible) {
        super.onVisibleToUser(visible);
        // Only the tip task is dropped here; loadingTask checks isUserVisibleHint itself when it
        // runs.
        if (!visible) {
            ThreadCenter.removeUITask(this, tipsTask);
        }
    }
}
