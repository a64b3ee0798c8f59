package com.tencent.ilive.base.bizmodule;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's module set of a page (outside SDK, not served): a set creates its
 * modules and adds them to the page's layers (below, normal, above); the page then runs each
 * module's steps in the order they were added.
 */
public abstract class BootBizModules {
    private final List<RoomBizModule> modules = new ArrayList<>();

    public abstract void onCreateBizModules();

    protected void addBottomLayoutBizModules(RoomBizModule module) {
        add(module);
    }

    protected void addNormalLayoutBizModules(RoomBizModule module, boolean isLandscape) {
        add(module);
    }

    protected void addTopLayoutBizModules(RoomBizModule module) {
        add(module);
    }

    private void add(RoomBizModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public List<RoomBizModule> getModules() {
        return modules;
    }
}
