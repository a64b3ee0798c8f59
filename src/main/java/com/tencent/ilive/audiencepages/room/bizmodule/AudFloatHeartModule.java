/*
 * Turns viewer taps into floating-heart sends. A quick tap on the player, seen through
 * PlayerTouchEvent, or a click on the optional heart icon reaches performClickHeart. That method
 * reports the click, throttles to one accepted click per 100 ms, picks a random heart type, bumps
 * its playback count and adds it to a pending count map. A self-rescheduling task on this
 * instance's logic thread drains that map every 2 s into the float-heart service, so the map is
 * shared across threads under heartListLock. onEnterRoom starts the loop and tap listening, and
 * onDestroy stops both.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.audience.R;
import com.tencent.ilive.audiencepages.room.events.AudHideCompEvent;
import com.tencent.ilive.commonpages.room.basemodule.BaseFloatHeartModule;
import com.tencent.ilive.pages.room.events.PlayerTouchEvent;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.ilivesdk.floatheartservice_interface.model.FloatHeartMessage;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class AudFloatHeartModule extends BaseFloatHeartModule implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "AudFloatHeartModule";
    private ImageView ivHeartIcon;
    /**
     * Pending counts per heart type: two accepted clicks of type 3 give {3: 2}. It is read and
     * written only while holding heartListLock, and replaced by an empty map at each flush.
     */
    private SparseIntArray clickedHeartList = new SparseIntArray();
    private final Object heartListLock = new Object();
    /**
     * Holds the time of the last accepted click, not of a network send; handleFloatHeart checks it
     * for the 100 ms throttle.
     */
    private long lastSendHeartTime = 0;
    private static final long SEND_HEART_INTERVAL_MS = 2000; // 发送点赞包间隔
    private static final String TNAME = "thread-send-heart";

    private static final long CLICK_HEART_INTERVAL_MS = 100;// 触发点赞包间隔，防止短时间内点赞次数太多

    /**
     * Gate for performClickHeart. Send error 20001 clears it and restores it 300000 ms later; a
     * hide-component event with show 0 also clears it.
     */
    public boolean floatHeartEnable = true;

    private Runnable sendHeartRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules first, so the 2 s loop keeps going even when the batch is empty and the
            // code below returns early. The loop ends once mIsStop is set or onDestroy removes the
            // task.
            if (!mIsStop) {
                ThreadCenter.postDelayedLogicTask(this, SEND_HEART_INTERVAL_MS, getThreadName());
            }
            // The current map is taken and the field replaced with a new map under the lock, so
            // taps after this point start the next batch. The taken map is then handed to the service.
            final SparseIntArray tmp;
            synchronized (heartListLock) {
                if (clickedHeartList.size() == 0) {
                    return;
                }
                tmp = clickedHeartList;
                clickedHeartList = new SparseIntArray();
            }
            if (tmp.size() > 0) {
                mHeartServiceInterface.sendFloatHeart(tmp, new FloatHeartServiceInterface.FloatHeartSenderListener() {

                    @Override
                    public void onError(boolean module, int errCode, String msg) {
                        // On this code hearts are switched off and the service message is toasted.
                        // A UI task keyed to this module re-enables them after 300000 ms, i.e. 5
                        // minutes. The failed batch is not requeued.
                        if (errCode == 20001) {
                            floatHeartEnable = false;
                            getRoomEngine().getService(ToastInterface.class).showToast(msg);
                            ThreadCenter.postDelayedUITask(AudFloatHeartModule.this, new Runnable() {
                                @Override
                                public void run() {
                                    floatHeartEnable = true;
                                }
                            }, 300000L);
                        }
                    }
                });

            }
        }
    };

    private long lastTouchTime = 0;
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private boolean shouldFloatHeart = false;
    /**
     * A touch counts as a tap only if it lasts at most 300 ms and moves at most 30 pixels on each
     * axis.
     */
    private static final long TIME_INTERVAL_CLICK = 300;
    private static final float MOVE_INTERVAL_CLICK = 30;

    private Observer mObserver = new Observer<PlayerTouchEvent>() {
        @Override
        public void onChanged(@Nullable PlayerTouchEvent playerTouchEvent) {
            if (playerTouchEvent == null || playerTouchEvent.motionEvent == null) {
                return;
            }

            MotionEvent motionEvent = playerTouchEvent.motionEvent;

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    lastTouchX = motionEvent.getX();
                    lastTouchY = motionEvent.getY();
                    // Armed on each down and consumed by the first qualifying up, so one gesture
                    // gives at most one heart.
                    shouldFloatHeart = true;
                    break;
                case MotionEvent.ACTION_UP:
                    long duration = System.currentTimeMillis() - lastTouchTime;
                    if (duration > TIME_INTERVAL_CLICK) {
                        return;
                    }

                    float xOffset = Math.abs(motionEvent.getX() - lastTouchX);
                    float yOffset = Math.abs(motionEvent.getY() - lastTouchY);
                    // Example: down at (100, 200) and up 120 ms later at (110, 235). The time
                    // check passes, but yOffset 35 > 30, so no heart is sent.
                    if (xOffset > MOVE_INTERVAL_CLICK || yOffset > MOVE_INTERVAL_CLICK) {
                        return;
                    }

                    if (shouldFloatHeart) {
                        shouldFloatHeart = false;
                        performClickHeart();
                    }

                    break;
            }
        }
    };

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        getEvent().observe(AudHideCompEvent.class, new Observer<AudHideCompEvent>() {
            @Override
            public void onChanged(@Nullable AudHideCompEvent event) {
                if (event == null) {
                    return;
                }

                if (ivHeartIcon == null) {
                    return;
                }

                // Entry "2" of the state drives the icon. Show 0 hides it and disables hearts; any
                // other value, including a missing show (-1), shows it.
                JSONObject jsonObject = event.state.optJSONObject("2");
                if (jsonObject == null) {
                    return;
                }

                int reportShow = jsonObject.optInt("show", -1);
                if (reportShow == 0) {
                    ivHeartIcon.setVisibility(View.GONE);
                    floatHeartEnable = false;
                } else {
                    // Showing the icon does not set floatHeartEnable back to true.
                    ivHeartIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEvent().removeObserver(PlayerTouchEvent.class, mObserver);
        // Removal matches the posting only because getThreadName gives the same name for this
        // instance, built from hashCode.
        ThreadCenter.removeLogicTask(sendHeartRunnable, getThreadName());
    }

    @Override
    public void onEnterRoom(boolean isSwitchHost) {
        super.onEnterRoom(isSwitchHost);
        ThreadCenter.postDelayedLogicTask(sendHeartRunnable, SEND_HEART_INTERVAL_MS, getThreadName());
        getEvent().observe(PlayerTouchEvent.class, mObserver);
    }

    /**
     * Hides the icon only when the float_heart config has heart_icon_visible and its value is not
     * 1; a value of 0 gives true. A missing config or key, or an unreadable value, keeps the icon
     * shown.
     */
    private boolean configHideHeartIcon() {
        LiveConfigServiceInterface liveConfigServiceInterface = getRoomEngine().getService(LiveConfigServiceInterface.class);
        JSONObject jsonObject = liveConfigServiceInterface.getJson("float_heart");
        boolean isExistsInConfig = jsonObject != null && jsonObject.has("heart_icon_visible");
        if (isExistsInConfig) {
            try {
                int reportShow = jsonObject.getInt("heart_icon_visible");
                return reportShow == 1 ? false : true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            getLog().e(TAG, "config : heart_icon_visible not exist!!!");
            return false;
        }
    }

    @Override
    public void onInflateComponent() {
        // When the icon is hidden, ivHeartIcon stays null, yet player taps still produce hearts
        // through mObserver.
        if (!configHideHeartIcon()) {
            initHeartIcon();
            listenHeartIconClicked();
        }
    }

    @Override
    public void onSwitchScreen(boolean isSwitchHost) {
        super.onSwitchScreen(isSwitchHost);

        // 根据切屏状态解绑或重新绑定触摸事件
        if (isSwitchHost) {
            getEvent().removeObserver(PlayerTouchEvent.class, mObserver);
        } else {
            getEvent().observe(PlayerTouchEvent.class, mObserver);
        }
    }

    private void initHeartIcon() {
        ViewStub viewStub = getRootView().findViewById(R.id.operate_heart_slot);
        viewStub.setLayoutResource(R.layout.operate_heart_icon);
        ivHeartIcon = (ImageView) viewStub.inflate();
    }

    private void listenHeartIconClicked() {
        if (ivHeartIcon != null) {
            ivHeartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClickHeart();
                }
            });
        }
    }

    private void performClickHeart() {
        if (!floatHeartEnable) {
            return;
        }

        if (roomBizContext == null || roomBizContext.mLiveInfo == null || roomBizContext.mLiveInfo.roomInfo == null) {
            return;
        }

        // Reported before the throttle, so clicks dropped within 100 ms still appear in reports.
        reportFloatHeart();
        handleFloatHeart();
    }

    private void handleFloatHeart() {
        // Example: clicks at 1000 and 1060 ms give a gap of 60 < 100, so the second is dropped; a
        // third at 1110 passes.
        if (System.currentTimeMillis() - lastSendHeartTime < CLICK_HEART_INTERVAL_MS) {
            return;
        }

        // Stamped before the type checks, so a click that finds no heart types still opens a new
        // 100 ms window.
        lastSendHeartTime = System.currentTimeMillis();

        if (mToPlayHeartsNum == null || heartTypeList == null || heartTypeList.size() == 0) {
            return;
        }
        //随机悬浮点赞的类型
        FloatHeartMessage msg = new FloatHeartMessage();
        // Math.random() is in [0, 1), so the index runs from 0 to size-1; size 3 with 0.7 gives 2.
        int index = (int) (Math.random() * heartTypeList.size());
        int type = heartTypeList.get(index);
        msg.floatHeartType = type;
        msg.floatHeartCount = 1;
        try {
            // Failures in the playback count are only printed; the heart is still queued for
            // sending.
            Integer qcount = mToPlayHeartsNum.get(type, 0);
            mToPlayHeartsNum.put(type, ++qcount);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        prepareToSendHeart(msg);
    }

    private String getThreadName() {
        return TNAME + hashCode();
    }

    private void prepareToSendHeart(FloatHeartMessage msg) {
        // 待发送点赞列表
        synchronized (heartListLock) {
            clickedHeartList.put(msg.floatHeartType, clickedHeartList.get(msg.floatHeartType, 0) + 1);
        }
    }

    private void reportFloatHeart() {
        getRoomEngine().getService(DataReportInterface.class).newTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("heart")
                .setModuleDesc("飘心")
                .setActType("click")
                .setActTypeDesc("点击点赞按钮")
                .addKeyValue("room_type", roomBizContext.mLiveInfo.roomInfo.roomType)
                .addKeyValue("room_mode", 0)
                .send();
    }
}
