/*
 * Fills three text views from string resources and closes on the back view. The first text is
 * formatted with the version name from DeviceManager, and the second is drawn in fake bold.
 */
package com.qq.ac.android.ui;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;

public class AboutVersionActivity extends BaseActionBarActivity {
    TextView about_content;
    TextView about_tencent;
    TextView about_copyright;
    private LinearLayout mLin_Actionbar_back;
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_version);
        about_content = (TextView) findViewById(R.id.about_content);
        about_tencent = (TextView) findViewById(R.id.about_tencent);
        about_copyright = (TextView) findViewById(R.id.about_copyright);
        mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mLin_Actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The version name is passed as a format argument, so it fills the placeholder in the
        // about_content string resource.
        about_content.setText(getString(R.string.about_content,
                DeviceManager.getInstance().getVersionName()));
        about_tencent.setText(R.string.about_tencent);
        // Fake bold is set on the TextView's own paint, so that view's text is drawn thicker
        // without switching to a bold typeface.
        TextPaint tp = about_tencent.getPaint();
        tp.setFakeBoldText(true);
        about_copyright.setText(R.string.about_copyright);

    }
}
