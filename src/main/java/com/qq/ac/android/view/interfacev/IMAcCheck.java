/*
 * Receives the outcome of a check: an action to run, a dialog to show with that action, or
 * completion.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.clipboard.h5link.DialogInfo;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

public interface IMAcCheck {

    void onViewAction(ViewAction viewAction);

    void showDialog(ViewAction viewAction, DialogInfo dialogInfo);

    void onCheckComplete();

}
