/*
 * Each build call returns a new EnterRoomAnimComponentImpl for the enter-room animation component.
 */
package com.qq.ac.android.live.enterroomanim;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class EnterRoomAnimComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new EnterRoomAnimComponentImpl();
    }
}
