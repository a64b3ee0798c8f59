package com.qq.ac.android.live.minicard.component;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardAdapter;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;

/**
 * The room's mini card component: MiniCardCreateBuilder hands it the adapter through which it asks
 * for a card, the follow state and follow requests.
 */
public class MiniCardComponentImpl extends UIBaseComponent implements MiniCardComponent {
    private MiniCardAdapter adapter;

    @Override
    public void init(MiniCardAdapter adapter) {
        this.adapter = adapter;
    }
}
