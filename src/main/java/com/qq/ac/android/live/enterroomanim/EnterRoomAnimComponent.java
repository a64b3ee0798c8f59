/*
 * Contract for the enter-room animation: it takes a fans enter event and answers with a boolean,
 * and it plays the animation with a callback for its end.
 */
package com.qq.ac.android.live.enterroomanim;

import com.qq.ac.android.live.ShowFansEnterRoomAnimEvent;
import com.tencent.ilive.uicomponent.UIOuter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 入场动画组件
 */
public interface EnterRoomAnimComponent extends UIOuter {
    boolean handleFansEnterEvent(ShowFansEnterRoomAnimEvent event);

    void playEnterAnim(Function0<Unit> onAnimEnd);
}
