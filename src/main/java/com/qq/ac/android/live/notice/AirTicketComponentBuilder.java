/*
 * Component builder that returns a new AirTicketComponentImpl on each build call.
 */
package com.qq.ac.android.live.notice;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public final class AirTicketComponentBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        return new AirTicketComponentImpl();
    }
}
