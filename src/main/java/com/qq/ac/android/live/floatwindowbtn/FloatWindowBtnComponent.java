package com.qq.ac.android.live.floatwindowbtn;

import com.tencent.ilive.uicomponent.UIOuter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The float window button of the room: a guide shown once, and a click callback.
 */
public interface FloatWindowBtnComponent extends UIOuter {
    void showGuide();

    void setClickCallback(Function0<Unit> method);
}
