package com.tencent.ilive.base.component;

import android.view.View;

import com.tencent.livesdk.servicefactory.BaseEngine;

/**
 * Stand-in for the live SDK's component maker (outside SDK, not served): a builder makes one
 * component; the page's component factory gives it the root view the component is created on and
 * the live, user and room engines whose services the component uses.
 */
public abstract class BaseComponentBuilder {
    protected View rootView;
    private BaseEngine liveAccessor;
    private BaseEngine userAccessor;
    private BaseEngine roomAccessor;

    public BaseComponentBuilder setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public void setAccessors(BaseEngine live, BaseEngine user, BaseEngine room) {
        liveAccessor = live;
        userAccessor = user;
        roomAccessor = room;
    }

    public BaseEngine getLiveAccessor() {
        return liveAccessor;
    }

    public BaseEngine getUserAccessor() {
        return userAccessor;
    }

    public BaseEngine getRoomAccessor() {
        return roomAccessor;
    }

    public abstract Object build();
}
