package com.qq.ac.android.live.anchorinfo;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The room's anchor info component type, which the host configures for the audience page; its module calls no members of it.
 */
public interface CustomAnchorInfoComponent extends UIOuter {
}
