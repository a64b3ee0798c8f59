package com.tencent.ilive.pages.room.bizmodule;

import android.view.View;

import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.base.event.ModuleEvent;

/**
 * Stand-in for the live SDK's room-page module base (outside SDK, not served): the room page hands
 * a module its root view, component factory and event bus, then calls its steps in order (inflate
 * the components, set up their events, create the view, destroy the view) and passes back presses and whether the page is
 * shown to the user.
 */
public abstract class RoomBizModule {
    protected View rootView;
    protected ComponentFactory componentFactory;
    protected boolean isUserVisibleHint;
    protected ModuleEvent event;

    public void init(View rootView, ComponentFactory componentFactory, ModuleEvent event) {
        this.rootView = rootView;
        this.componentFactory = componentFactory;
        this.event = event;
    }

    public ModuleEvent getEvent() {
        return event;
    }

    public View getRootView() {
        return rootView;
    }

    public ComponentFactory getComponentFactory() {
        return componentFactory;
    }

    public void onInflateComponent() {
    }

    public void onInitComponentEvent() {
    }

    public void onCreateView() {
    }

    public void onDestroyView() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onVisibleToUser(boolean visible) {
        isUserVisibleHint = visible;
    }
}
