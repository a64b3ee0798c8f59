/*
 * Wires a demo UI component into the room and shows a room module reacting to lifecycle, events,
 * clicks and push registration. onCreate builds the component before registering listeners,
 * because the pause callback and the chat-event observer write text into it. A click on the
 * component's text waits 500 ms on the main thread and then posts a SendGiftEvent on the room
 * event bus, while any SendChatMessageEvent replaces the text. A push receiver is set up with an
 * empty callback and undone straight away.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.SendChatMessageEvent;
import com.tencent.ilive.pages.room.events.SendGiftEvent;
import com.tencent.ilive.uicomponent.DemoComponent;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;

public class DemoModule extends RoomBizModule{

    private DemoComponent demoComponent;
    private PushReceiver mPushReceiver;
    /**
     * Bound to the main looper, so the delayed click action runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());



    @Override
    public void onActivityPause(LifecycleOwner owner) {
        super.onActivityPause(owner);
        demoComponent.setText("onActivityPause");
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        demoComponent = (DemoComponent) getComponentFactory().getComponent(DemoComponent.class)
                .setRootView(getRootView()).build();

        initEventListener();
        initPushListener();
        initClickListener();

    }

    private void initClickListener() {
        demoComponent.addTextClickListener(new DemoComponent.DemoTextClickListener() {
            @Override
            public void onClick() {
                // Each tap schedules its own delayed post, so quick repeated taps each produce one
                // SendGiftEvent 500 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onTextClick();
                    }
                }, 500);

            }
        });
    }

    private void initEventListener() {
        getEvent().observe(SendChatMessageEvent.class, new Observer<SendChatMessageEvent>() {
            @Override
            public void onChanged(@Nullable SendChatMessageEvent sendChatMessageEvent) {
                // Null values from the observer are ignored and leave the text unchanged.
                if (sendChatMessageEvent != null) {
                    demoComponent.setText("收到Event");
                }
            }
        });
    }

    private void initPushListener() {
        // init registers command 291 with a callback that does nothing, and unInit follows at once
        // on the same receiver.
        mPushReceiver = getRoomEngine().getService(RoomPushServiceInterface.class).createRoomPushReceiver().init(291, new PushCallback() {
            @Override
            public void onRecv(int cmd, byte[] content, MsgExtInfo msgExtInfo) {
            }
        });
        mPushReceiver.unInit();
    }

    /**
     * Posts a new SendGiftEvent on the room event bus for other modules to observe.
     */
    public void onTextClick() {
        getEvent().post(new SendGiftEvent());
    }

}
