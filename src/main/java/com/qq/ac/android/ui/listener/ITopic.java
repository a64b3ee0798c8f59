/*
 * Defines the callbacks a topic screen gets with the result of a community management action and
 * whether to show the management entrance.
 */
package com.qq.ac.android.ui.listener;

import com.qq.ac.android.presenter.CommunityPresenter;

public interface ITopic {
    void onShowManageResult(CommunityPresenter.Action action, boolean isSuccess, String msg);
    void onManageAuthority(boolean showManageEntrance);
}
