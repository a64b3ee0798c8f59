/*
 * Contract for the stay layer, which RoomCloseStayModule shows on a room-close event and hides.
 */
package com.qq.ac.android.live.closeroom;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 关播停留层
 */
public interface RoomCloseStayComponent extends UIOuter {
    void show();

    void hide();
}
