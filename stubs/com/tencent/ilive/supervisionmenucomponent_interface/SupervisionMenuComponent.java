package com.tencent.ilive.supervisionmenucomponent_interface;

import androidx.fragment.app.FragmentManager;

import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilive.uicomponent.UIOuter;

import java.util.List;

/** Stand-in for the live SDK's supervision menu component type (outside SDK, not served): a bottom menu of items, for a user or for a choice of reasons. */
public interface SupervisionMenuComponent extends UIOuter {
    void showSupervisionMenu(FragmentManager manager, List<SlidingMenuItem> items, long uid, SlidingMenuClickListener listener);

    void showSupervisionMenu(FragmentManager manager, List<SlidingMenuItem> items, SlidingMenuClickListener listener);
}
