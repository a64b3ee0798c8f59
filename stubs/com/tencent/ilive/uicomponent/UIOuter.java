package com.tencent.ilive.uicomponent;

/**
 * Stand-in for the live SDK's component type (outside SDK, not served): what a room page's module
 * holds of a UI component, with the view and view model a component may give (none by default).
 */
public interface UIOuter {
    default UIView getView() {
        return null;
    }

    default UIViewModel getViewModel() {
        return null;
    }
}
