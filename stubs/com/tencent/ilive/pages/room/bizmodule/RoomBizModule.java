package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.base.event.ModuleEvent;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * Stand-in for the live SDK's room-page module base (outside SDK, not served): the room page hands
 * a module its root view, component factory and event bus (and, in a room, its room engine and
 * context), then calls its steps in order (inflate the components, set up their events, create the
 * view, create the module, enter the room, destroy the view) and passes back presses, the
 * activity's pause, resume and destruction, the end of play and whether the page is shown to the
 * user. The room's log service and live info are at hand through the engine and the room context.
 */
public abstract class RoomBizModule {
    protected View rootView;
    protected ComponentFactory componentFactory;
    protected boolean isUserVisibleHint;
    protected ModuleEvent event;
    protected Context context;
    protected RoomEngine roomEngine;
    protected final RoomBizContext roomBizContext = new RoomBizContext();
    /** Whether the module sits in the landscape page; this plain page is portrait. */
    protected boolean landscape;

    /** When the page inflates a module's components: at its creation, or once the room is entered. */
    public enum InflateComponentTime {
        CREATE_INFLATE, ENTERROOM_INFLATE
    }

    public InflateComponentTime getInflateTime() {
        return InflateComponentTime.CREATE_INFLATE;
    }

    public void init(View rootView, ComponentFactory componentFactory, ModuleEvent event) {
        this.rootView = rootView;
        this.componentFactory = componentFactory;
        this.event = event;
    }

    public void init(Context context, RoomEngine roomEngine, View rootView, ComponentFactory componentFactory, ModuleEvent event) {
        this.context = context;
        this.roomEngine = roomEngine;
        init(rootView, componentFactory, event);
    }

    public Context getContext() {
        return context;
    }

    public RoomEngine getRoomEngine() {
        return roomEngine;
    }

    public com.tencent.livesdk.servicefactory.BaseEngine getLiveEngine() {
        return com.tencent.ilive.enginemanager.BizEngineMgr.getInstance().getLiveEngine();
    }

    public com.tencent.livesdk.accountengine.UserEngine getUserEngine() {
        return com.tencent.ilive.enginemanager.BizEngineMgr.getInstance().getUserEngine();
    }

    public com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface getImageLoader() {
        return getLiveEngine().getService(com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface.class);
    }

    /** The room pager the page hands over; this plain page is one room on one frame, with no pager. */
    public com.tencent.ilive.interfaces.IAudienceRoomPager getAudienceRoomPager() {
        return null;
    }

    public LogInterface getLog() {
        return roomEngine == null ? null : roomEngine.getService(LogInterface.class);
    }

    public RoomBizContext getRoomBizContext() {
        return roomBizContext;
    }

    public void onCreate(Context context) {
        this.context = context;
    }

    public void onEnterRoom(boolean success) {
        if (roomEngine != null) {
            roomBizContext.mLiveInfo = roomEngine.getLiveInfo();
        }
    }

    public void onPlayOver() {
    }

    public void onExitRoom(boolean isFinish) {
    }

    public void onActivityStart(LifecycleOwner owner) {
    }

    public void onActivityStop(LifecycleOwner owner) {
    }

    public void onFirstFrame() {
    }

    public void onSwitchScreen(boolean isLandscape) {
    }

    public void showErrExitDialog(String errorMsg) {
    }

    public void onDestroy() {
    }

    public void onActivityPause(LifecycleOwner owner) {
    }

    public void onActivityResume(LifecycleOwner owner) {
    }

    public void onActivityDestroy(LifecycleOwner owner) {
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
