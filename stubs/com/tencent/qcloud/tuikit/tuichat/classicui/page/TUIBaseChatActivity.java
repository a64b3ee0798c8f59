package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;

import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * Stand-in for the chat UI kit's base chat screen (outside code, not served): it shows the
 * subclass's layout and hands the subclass the chat that the starting intent names (chatType 1, a
 * one-to-one chat, with its chatId, characterId and storyId).
 */
public abstract class TUIBaseChatActivity extends BaseActionBarActivity {

    public abstract int getLayoutId();

    public abstract void initChat(ChatInfo chatInfo);

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        initChat(chatInfoOf(getIntent()));
    }

    private static ChatInfo chatInfoOf(Intent intent) {
        ChatInfo chatInfo = intent.getIntExtra("chatType", 0) == 1 ? new C2CChatInfo() : new ChatInfo();
        chatInfo.setId(intent.getStringExtra("chatId"));
        chatInfo.setCharacterId(intent.getStringExtra("characterId"));
        chatInfo.setStoryId(intent.getStringExtra("storyId"));
        return chatInfo;
    }
}
