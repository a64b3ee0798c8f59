package com.qq.ac.android.live.notice;

import com.tencent.ilive.uicomponent.UIOuter;

import k.r_2;
import k.z.b.a;
import k.z.b.l_2;

public interface AirTicketComponent extends UIOuter {

    /**
     * The bean carries only the anchor's nickname, so the anchor id is passed apart.
     */
    void showNotice(AirTicketBean bean,long anchorId);

    void setSelectionListener(l_2<? super Integer, r_2> selectionListener);


    void setCloseListener(a<r_2> closeListener);
}
