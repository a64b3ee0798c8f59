package com.qq.ac.android.live.ad;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The room's ad component type, which the host configures for the audience page; its module calls no members of it.
 */
public interface LiveAdComponent extends UIOuter {
}
