/*
 * Debug screen that inflates a toast test layout and, when a view is clicked, matches its id to a
 * single ToastHelper call showing fixed text. Ids are compared one by one, so at most one toast
 * appears per click.
 */
package com.qq.ac.android.view.toast;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qq.ac.android.R;
import toast.ToastHelper;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public class ToastTestActivity extends BaseActionBarActivity implements View.OnClickListener {
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_toast_test);
        initViews();
    }

    /**
     * A debug screen, reported with no page id as the other debug screens are.
     */
    @Override
    public String getReportPageId() {
        return "";
    }

    private final void initViews() {
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
        // A click on toast_1 falls into no branch and shows nothing.
        if (valueOf == null || valueOf.intValue() != R.id.toast_1) {
            if (valueOf != null && valueOf.intValue() == R.id.toast_1_1) {
                ToastHelper.showActivityToast((Activity)this, "消耗等待时间免费阅读本话");
            } else {
                if (valueOf != null && valueOf.intValue() == R.id.toast_2) {
                    // This branch returns early, but the later branches also end the method, so
                    // the result is the same.
                    ToastHelper.showTypedToast((Activity)this, "阅读漫画任务完成", 1002);
                    return;
                }
                if (valueOf != null && valueOf.intValue() == R.id.toast_3) {
                    // Both texts come from string resources, and null is passed for three of the
                    // other arguments.
                    ToastHelper.showDetailedToast((Activity)this, getResources().getString(R.string.dwk_for_read), null, getResources().getString(R.string.nomore_tips), null, null, 1003);
                } else if (valueOf != null && valueOf.intValue() == R.id.toast_5) {
                    // showToast gets only the message, with no Activity argument.
                    ToastHelper.showToast("测试 1");
                } else if (valueOf != null && valueOf.intValue() == R.id.toast_5_1) {
                    ToastHelper.showToast("测试 2");
                }
            }
        }
    }
}
