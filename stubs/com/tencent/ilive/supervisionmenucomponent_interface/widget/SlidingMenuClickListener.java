package com.tencent.ilive.supervisionmenucomponent_interface.widget;

/** Stand-in for the live SDK's supervision menu listener (outside SDK, not served): an item chosen, or the menu cancelled. */
public interface SlidingMenuClickListener {
    void onMenuItemClick(SlidingMenuItem item);

    void onCancelItemClick();
}
