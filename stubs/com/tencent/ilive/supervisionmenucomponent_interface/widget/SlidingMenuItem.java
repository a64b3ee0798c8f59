package com.tencent.ilive.supervisionmenucomponent_interface.widget;

/** Stand-in for the live SDK's supervision menu item (outside SDK, not served): its id and title. */
public class SlidingMenuItem {
    public int mMenuId;
    public String mMenuTitle;

    public SlidingMenuItem(int menuId, String menuTitle) {
        mMenuId = menuId;
        mMenuTitle = menuTitle;
    }
}
