/*
 * Callbacks for a community screen: the result of a management action with its error message, and
 * requests to open the management or report page.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.presenter.CommunityPresenter;

public interface ICommunityView {
    void onShowManageResult(CommunityPresenter.Action action, boolean bool, String errormsg);
    void onShowManagementPage(String communityId);
    void onShowReportPage();
}
