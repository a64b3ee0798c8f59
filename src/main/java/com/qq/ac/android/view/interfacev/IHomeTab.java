/*
 * Home tab callbacks in which every error arrives as a Throwable; the load error and the base
 * result are both tagged with an infoIndex. A HomeTabMsgResponse comes through three separate
 * calls for show, refresh and update, and the HomeWelroTorResponse and the dynamic views each have
 * their own success and error calls.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse;
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

public interface IHomeTab extends IView {
    void showHomeTabLoadError(Throwable e, int infoIndex);

    void showHomeTabError(Throwable e);

    void showHomeBaseResult(BaseResponse response, int infoIndex);

    void showHomeTabMsg(HomeTabMsgResponse response);

    void showHomeTabMsgRefresh(HomeTabMsgResponse response);

    void showHomeTabMsgUpdate(HomeTabMsgResponse response);

    void showHomeMsgError(Throwable e);

    void showHomeWelroTor(HomeWelroTorResponse response);

    void showHomeWelroTorError(Throwable e);

    void showHomeDynamicViews(DynamicViewData first, DynamicViewData second);

    /**
     * Delivers a single dynamic view at a boxed Integer position, whereas showHomeDynamicViews
     * delivers a pair at once.
     */
    void showHomeDynamicView(DynamicViewData response, Integer position);

    void showHomeDynamicError(Throwable e);

}
