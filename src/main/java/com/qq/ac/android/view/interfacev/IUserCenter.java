/*
 * User-center callbacks on IView: the center response, sign result, dynamically built views, their
 * buttons and sub-view actions, plus empty, message and loading-end states.
 */
package com.qq.ac.android.view.interfacev;

import android.view.View;

import com.qq.ac.android.bean.httpresponse.SignResponse;
import com.qq.ac.android.bean.httpresponse.UserCenterResponse;
import com.qq.ac.android.view.dynamicview.bean.ButtonsData;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.ArrayList;

public interface IUserCenter extends IView {

    void showUserCenter(UserCenterResponse userCenterResponse);

    void showUserSign(SignResponse signResponse);

    void showDynamicViews(ArrayList<DynamicViewData> dynamicViewDataArrayList);

    /**
     * Buttons and sub-view actions each target a View and a String key; sub-view actions add a
     * position and a show flag.
     */
    void showButtons(View view, String key, ButtonsData buttonsData);

    void showSubViewAction(View view, String key, int position, DySubViewActionBase subViewActionBase, boolean show);

    void showUserCenterEmpty();

    void showUserMessage(String message);

    void hideUserCenterLoading();
}
