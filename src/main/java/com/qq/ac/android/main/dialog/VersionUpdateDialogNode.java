/*
 * A chain step that runs the app update check while the static AppConfig.enabled flag is false,
 * then sets the flag. Once the flag is true, each later show() skips the check and passes straight
 * to the next node. That flag is shared by every instance, not held per chain.
 */
package com.qq.ac.android.main.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.library.manager.VersionUpdateManager;
import com.qq.ac.android.utils.LogUtilExtKt;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public final class VersionUpdateDialogNode implements DialogNode {
    public final BaseActionBarActivity activity;
    public DialogNode next;

    public VersionUpdateDialogNode(BaseActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(Context context) {
        // The update dialog pops only once; afterwards the chain moves straight on to the next node.
        boolean isPop = !AppConfig.enabled;
        LogUtilExtKt.logI("===> pop isPop=" + isPop, this);

        if (isPop) {
            // The next node is shown only from this dismiss listener, so the chain waits until the
            // update dialog closes before going on.
            VersionUpdateManager.getInstance().checkAppUpdate(activity, false, new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface it) {
                    LogUtilExtKt.logI("===> dismiss", VersionUpdateDialogNode.this);

                    DialogNode dialogNode = VersionUpdateDialogNode.this.next;
                    if (dialogNode != null) {
                        // The activity is passed here instead of the context given to show(),
                        // because the listener only has the activity in scope.
                        dialogNode.show(activity);
                    }
                }
            });
            // The flag is set right after the check is requested, before any dismiss happens.
            AppConfig.enabled = true;
        } else {
            // When the check is skipped, the same context is handed on unchanged.
            DialogNode dialogNode = next;
            if (dialogNode != null) {
                dialogNode.show(context);
            }
        }
    }

    @Override
    public void setNext(DialogNode node) {

        next = node;

    }
}
