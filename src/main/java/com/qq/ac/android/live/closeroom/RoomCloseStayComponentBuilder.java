/*
 * Stay-layer builder: each build call returns a new RoomCloseStayComponentImpl, so instances are
 * never shared.
 */
package com.qq.ac.android.live.closeroom;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class RoomCloseStayComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new RoomCloseStayComponentImpl();
    }
}
