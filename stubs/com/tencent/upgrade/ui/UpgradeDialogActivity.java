package com.tencent.upgrade.ui;

import android.content.Context;

import com.tencent.upgrade.bean.UpgradeStrategy;
import com.tencent.upgrade.util.LogUtil;

/**
 * Stand-in for the upgrade SDK's own dialog screen, which is not rebuilt: the app shows its own
 * update dialog, so launching this one only logs the strategy.
 */
public class UpgradeDialogActivity {
    public static void launch(Context context, UpgradeStrategy strategy) {
        LogUtil.d("UpgradeDialogActivity", "launch " + strategy);
    }
}
