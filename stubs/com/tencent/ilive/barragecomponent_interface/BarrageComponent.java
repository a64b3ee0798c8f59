package com.tencent.ilive.barragecomponent_interface;

import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.uicomponent.UIOuter;

/** Stand-in for the live SDK's barrage component type (outside SDK, not served): its switch and board, and the chat and gift barrages added to it. */
public interface BarrageComponent extends UIOuter {
    void initView(View decorView, ViewStub switchStub, ViewStub barrageStub);

    void setListener(BarrageListener listener);

    void setSwitchButtonEnable(boolean enable);

    void showSwitch(boolean on);

    void showBarrage(boolean show);

    void showSwitchButton(boolean show);

    void addBarrageEvent(BarrageChatData data);

    void addBarrageGiftEvent(BarrageGiftData data);
}
