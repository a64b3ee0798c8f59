/*
 * Menu handler for network checks. Item 0 opens NetDetectActivity on the context from
 * _access$3300, item 1 opens a fixed web page with a fixed title, and any other index does
 * nothing.
 */
package com.qq.ac.android.view.activity.debug;

import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.fragment.dialog.SystemMenuDialog;

public class DebugActivity$42 implements SystemMenuDialog.DialogHandler {
    public DebugActivity activity;
    
    @Override
    public void onItemSelected(final int n) {
        if (n == 0) {
            UIHelper.openActivity(DebugActivity._access$3300(this.activity), NetDetectActivity.class);
        }
        else if (n == 1) {
            UIHelper.openWebView(this.activity, "https://netcheck.example/app.example", "\u534e\u4f57\u68c0\u6d4b");
        }
    }
}
