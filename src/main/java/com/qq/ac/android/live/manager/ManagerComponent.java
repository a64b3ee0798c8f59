package com.qq.ac.android.live.manager;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The room's manager component type, which the host configures for the audience page; its module calls no members of it.
 */
public interface ManagerComponent extends UIOuter {
}
