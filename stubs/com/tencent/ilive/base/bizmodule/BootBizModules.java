package com.tencent.ilive.base.bizmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's module set of a page (outside SDK, not served): a set, given the
 * page's context, creates its modules and adds them to the page's layers (below, normal, above),
 * each layer with the layout the set makes for it (none: the page's own frame); the page then runs
 * each module's steps in the order they were added, on its layer's layout.
 */
public abstract class BootBizModules {
    protected Context context;
    private final List<RoomBizModule> bottom = new ArrayList<>();
    private final List<RoomBizModule> normal = new ArrayList<>();
    private final List<RoomBizModule> top = new ArrayList<>();

    public void init(Context context) {
        this.context = context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public abstract void onCreateBizModules();

    public ViewGroup onCreateBottomLayout() {
        return null;
    }

    public ViewGroup onCreateNormalLayout() {
        return null;
    }

    public ViewGroup onCreateTopLayout() {
        return null;
    }

    protected void addBottomLayoutBizModules(RoomBizModule module) {
        add(bottom, module);
    }

    protected void addNormalLayoutBizModules(RoomBizModule module, boolean isLandscape) {
        add(normal, module);
    }

    protected void addTopLayoutBizModules(RoomBizModule module) {
        add(top, module);
    }

    private static void add(List<RoomBizModule> layer, RoomBizModule module) {
        if (module != null && !layer.contains(module)) {
            layer.add(module);
        }
    }

    public List<RoomBizModule> getBottomModules() {
        return bottom;
    }

    public List<RoomBizModule> getNormalModules() {
        return normal;
    }

    public List<RoomBizModule> getTopModules() {
        return top;
    }
}
