/*
 * UI component contract for showing an air-ticket notice tied to an anchor id and reporting a
 * selected Integer value and close events through Kotlin callbacks.
 */
package com.qq.ac.android.live.notice;

import com.tencent.ilive.uicomponent.UIOuter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface AirTicketComponent extends UIOuter {

    void showNotice(AirTicketBean bean,long anchorId);

    void setSelectionListener(Function1<? super Integer, Unit> selectionListener);


    void setCloseListener(Function0<Unit> closeListener);
}
