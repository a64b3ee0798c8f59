package com.tencent.falco.base.barrage.view;

import com.tencent.falco.base.barrage.model.DanMuModel;

/** Stand-in for the live SDK's danmaku view type (outside SDK, not served): a view that danmaku items are added to. */
public interface IDanMuParent {
    void add(DanMuModel model);
}
