package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.audience.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.SendChatMessageEvent;
import com.tencent.ilive.uicomponent.inputcomponent.InputComponentImpl;

/**
 * Stand-in for the live SDK's audience room's chat input module (outside SDK, not served): it puts
 * the SDK's input component on the chat input slot, with the live engine's toast, and posts each
 * text sent there to the room page's modules as a chat message to send.
 */
public class AudInputModule extends RoomBizModule {
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        InputComponentImpl input = new InputComponentImpl();
        input.init(() -> getLiveEngine().getService(ToastInterface.class),
                text -> getEvent().post(new SendChatMessageEvent(text)));
        input.onCreate(getRootView().findViewById(R.id.chat_input_slot));
    }
}
