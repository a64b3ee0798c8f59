/*
 * Menu handler that stores the chosen index 0, 1 or 2 as the debug option in shared preferences.
 * Any other index leaves the stored value unchanged.
 */
package com.qq.ac.android.view.activity.debug;

import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.fragment.dialog.SystemMenuDialog;

public class DebugActivity$43 implements SystemMenuDialog.DialogHandler {
    @Override
    public void onItemSelected(final int n) {
        if (n == 0) {
            SharedPreferencesUtil.setDebugOption(0);
            return;
        }
        if (n == 1) {
            SharedPreferencesUtil.setDebugOption(1);
            return;
        }
        if (n == 2) {
            SharedPreferencesUtil.setDebugOption(2);
        }
    }
}
