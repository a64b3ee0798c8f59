/*
 * Builds the close-room component: each build call returns a new CustomRoomCloseComponentImpl.
 */
package com.qq.ac.android.live.closeroom;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class CustomRoomCloseComponentBuilder extends BaseComponentBuilder
{

    @Override
    public Object build() {
        return new CustomRoomCloseComponentImpl();
    }

}
