/*
 * Shows a static authentication page: it sets the layout, fills the action bar title from a string
 * resource, and makes the back button finish the activity. It also reports the page id "AuthPage"
 * and passes user interactions to SilentCallMonitor.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import org.jetbrains.annotations.NotNull;

/**
 * 认证页面
 */
public class AuthenticationActivity extends BaseActionBarActivity {

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_authentication);
        ((TextView) findViewById(ViewIds.tv_actionbar_title)).setText(StringResourceIds.title_authentication);
        ((LinearLayout) findViewById(ViewIds.btn_actionbar_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean allowInitSystemBarConfig() {
        // Answers true whenever the base activity asks whether to set up the system bar
        // configuration.
        return true;
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "AuthPage";
    }

    @Override
	public void onUserInteraction() {
		// Reports each user interaction to SilentCallMonitor before the default handling.
		SilentCallMonitor.onUserInteraction();
		super.onUserInteraction();
	}
}
