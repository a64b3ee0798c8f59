package com.tencent.ilive.pages.room;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkEventInterface;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.base.component.CustomComponentConfig;
import com.tencent.ilive.base.event.ModuleEvent;
import com.tencent.ilive.base.page.PageType;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.livesdk.roomengine.RoomEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the live SDK's audience room page (outside SDK, not served): a plain page on one
 * frame. It makes the room engine of the room asked for, makes the module set that the host
 * configured for the audience page with each layer's layout (below, normal, above, stacked in the
 * frame), hands each module the engine, its layer's layout, the component
 * factory (the builder the host configured for a component type) and the page's event bus, runs
 * the modules' steps (a module that asks for it inflates its components once the room is entered),
 * enters the room and tells the modules with the room's live info, and that the room is shown to the user (and, when the page closes, that they left it); back closes the room unless a module
 * takes the press (or the host's proxy, which is told of the room's creation, entry, exit and
 * destruction). A component is made by its configured builder on the view the module gives
 * (its slot), with the live, user and room engines, then created on that view; a component type
 * with no configured builder gets a plain component that does nothing.
 */
public class LiveRoomActivity extends FragmentActivity implements ComponentFactory {
    public static final String ROOM_ID = "room_id";
    public static final String SOURCE = "source";

    private final ModuleEvent event = new ModuleEvent();
    private final List<RoomBizModule> modules = new ArrayList<>();
    private RoomEngine roomEngine;
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        final long roomId = getIntent().getLongExtra(ROOM_ID, 0);
        final String source = getIntent().getStringExtra(SOURCE);
        final SdkEventInterface sdkEvent = sdkEvent();
        if (sdkEvent != null) {
            sdkEvent.onCreateRoom();
        }
        roomEngine = new RoomEngine(this, roomId, false);
        LiveSDK.userEngine.setCurrentRoomEngine(roomEngine);
        BizModulesConfig modulesConfig = LiveSDK.getLiveConfig().uiConfig.getModulesConfig(PageType.LIVE_ROOM_AUDIENCE.value);
        BizModulesBuilder builder = modulesConfig == null ? null : modulesConfig.get(PageType.LIVE_ROOM_AUDIENCE.value);
        if (builder != null) {
            BootBizModules set = builder.build();
            set.init(this);
            set.onCreateBizModules();
            attach(set.getBottomModules(), set.onCreateBottomLayout());
            attach(set.getNormalModules(), set.onCreateNormalLayout());
            attach(set.getTopModules(), set.onCreateTopLayout());
        }
        final EnterRoomInfo info = new EnterRoomInfo();
        info.roomId = roomId;
        if (sdkEvent != null) {
            sdkEvent.onStartEnterRoom(roomId, false, false, source, new HashMap<>());
        }
        roomEngine.enterRoom(info, new EnterExitRoomCallback() {
            @Override
            public void onSuccess() {
                roomEngine.enterRoomSuccess();
                if (sdkEvent != null) {
                    sdkEvent.onEnterRoomSuccess(roomId, false, false, source, new HashMap<>());
                }
                for (RoomBizModule module : modules) {
                    if (module.getInflateTime() == RoomBizModule.InflateComponentTime.ENTERROOM_INFLATE) {
                        module.onInflateComponent();
                        module.onInitComponentEvent();
                    }
                    module.getRoomBizContext().enterRoomInfo = info;
                    module.getRoomBizContext().mLiveInfo = roomEngine.getLiveInfo();
                    module.onEnterRoom(true);
                    module.onVisibleToUser(true);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (sdkEvent != null) {
                    sdkEvent.onEnterRoomFail(roomId, errCode, false, false, errMsg, new HashMap<>());
                }
                for (RoomBizModule module : modules) {
                    module.getRoomBizContext().enterRoomInfo = info;
                    module.onEnterRoom(false);
                }
            }
        });
    }

    private void attach(List<RoomBizModule> layer, ViewGroup layout) {
        ViewGroup layerRoot = root;
        if (layout != null) {
            root.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layerRoot = layout;
        }
        for (RoomBizModule module : layer) {
            modules.add(module);
            module.init(this, roomEngine, layerRoot, this, event);
            module.onCreate(this);
            if (module.getInflateTime() != RoomBizModule.InflateComponentTime.ENTERROOM_INFLATE) {
                module.onInflateComponent();
                module.onInitComponentEvent();
            }
            module.onCreateView();
        }
    }

    private SdkEventInterface sdkEvent() {
        HostProxyInterface hostProxy = LiveSDK.liveEngine.getService(HostProxyInterface.class);
        return hostProxy == null ? null : hostProxy.getSdkEventInterface();
    }

    /**
     * The SDK's own component of a type the host configures no builder for: its components don't
     * stand in the tree, so a plain one that shows nothing, does nothing and answers false, zero or
     * nothing takes its place.
     */
    private static BaseComponentBuilder plainComponent(final Class<?> type) {
        return new BaseComponentBuilder() {
            @Override
            public Object build() {
                return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "plain " + type.getSimpleName();
                        default:
                            return plainValue(method.getReturnType());
                    }
                });
            }
        };
    }

    private static Object plainValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type.isPrimitive() && type != void.class) {
            return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
        }
        return null;
    }

    @Override
    public BaseComponentBuilder getComponent(Class<?> type) {
        LiveConfig config = LiveSDK.getLiveConfig();
        CustomComponentConfig components = config.uiConfig.getComponentConfig(PageType.LIVE_ROOM_AUDIENCE.value);
        Class<? extends BaseComponentBuilder> builder = components == null ? null : components.get(type);
        if (builder == null) {
            return type.isInterface() ? plainComponent(type) : null;
        }
        final BaseComponentBuilder made;
        try {
            made = builder.getDeclaredConstructor().newInstance();
            made.setAccessors(LiveSDK.liveEngine, LiveSDK.userEngine, roomEngine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make the builder of " + type, e);
        }
        return new BaseComponentBuilder() {
            @Override
            public Object build() {
                made.setRootView(rootView);
                Object component = made.build();
                if (component instanceof UIBaseComponent) {
                    ((UIBaseComponent) component).onCreate(rootView);
                }
                return component;
            }
        };
    }

    @Override
    public void onBackPressed() {
        for (RoomBizModule module : modules) {
            if (module.onBackPressed()) {
                return;
            }
        }
        SdkEventInterface sdkEvent = sdkEvent();
        if (sdkEvent != null && sdkEvent.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (RoomBizModule module : modules) {
            module.onActivityStart(this);
        }
    }

    @Override
    protected void onStop() {
        for (RoomBizModule module : modules) {
            module.onActivityStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (RoomBizModule module : modules) {
            module.onActivityResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (RoomBizModule module : modules) {
            module.onActivityPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        for (RoomBizModule module : modules) {
            module.onExitRoom(true);
            module.onDestroyView();
            module.onActivityDestroy(this);
            module.onDestroy();
        }
        SdkEventInterface sdkEvent = sdkEvent();
        if (sdkEvent != null) {
            sdkEvent.onExitRoom();
        }
        roomEngine.exitRoom(null);
        roomEngine.unInit();
        if (LiveSDK.userEngine.getCurrentRoomEngine() == roomEngine) {
            LiveSDK.userEngine.setCurrentRoomEngine(null);
        }
        if (sdkEvent != null) {
            sdkEvent.onDestroyRoom();
        }
        super.onDestroy();
    }
}
