/*
 * Declares callbacks that take a ViewAction, alone or paired with DialogInfo, plus a completion
 * notice; both object arguments may be null.
 */
package app.view.presenter;

import com.qq.ac.android.clipboard.h5link.DialogInfo;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.jetbrains.annotations.Nullable;

public interface ActionView {

   void onAction(@Nullable ViewAction viewAction);

   void onActionDialog(@Nullable ViewAction action, @Nullable DialogInfo dialog);

   void onActionDone();
}
