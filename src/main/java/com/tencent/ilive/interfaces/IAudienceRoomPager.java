package com.tencent.ilive.interfaces;

import android.content.Intent;

import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.qq.ac.android.view.VerticalViewPager;

/**
 * Read access to the audience room pager's intent, view pager, scroll state and current fragment,
 * and whether its pages may scroll.
 */
public interface IAudienceRoomPager {
    Intent getIntent();
    RoomPageActionInterface getRoomPageAction();
    VerticalViewPager getViewPager();
    int getScrollState();
    int getScrollDirection();
    int getLastIndex();
    LiveTemplateFragment getCurrentFragment();
    void setScrollForbidden(boolean scrollForbidden);
}
