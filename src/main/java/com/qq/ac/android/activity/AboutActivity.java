/*
 * Builds the About screen through BaseActivity's onInit hook. It sets the shared title bar, shows
 * a back button and displays the version name from DeviceManager. One row opens
 * IntroductionhActivity and another opens AboutVersionActivity.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onInit(Bundle savedInstanceState) {

        // The title, back button and rows below are all looked up in this layout, so it must be
        // set before any findViewById call.
        setContentView(R.layout.about);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.setting_about);

        //back
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Back delegates to onBackPressed, so it acts exactly like the system back key.
                onBackPressed();
            }
        });

        //wel
        findViewById(R.id.ll_welcome).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The ActivityName extra holds this class's fully qualified name as a literal
                // string, so renaming or moving the class does not update it.
                Intent intent = new Intent();
                // 传递引导页来自于 关于
                intent.putExtra("ActivityName", "com.qq.ac.android.activity.AboutActivity");
                intent.setClass(AboutActivity.this, IntroductionhActivity.class);
                startActivity(intent);

            }

        });

        //vcode
        TextView versioncode = (TextView) findViewById(R.id.version_code);
        versioncode.setText(DeviceManager.getInstance().getVersionName());

        //ver
        findViewById(R.id.ll_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain explicit intent with no extras; this screen stays on the back stack
                // beneath the version page.
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, AboutVersionActivity.class);
                startActivity(intent);
            }
        });
    }
}
