package com.qq.ac.android.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;

public class AboutVersionActivity extends BaseActivity {

    @Override
    protected void onInit(Bundle savedInstanceState) {

        setContentView(R.layout.aboutversion);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.setting_version);

        TextView content = (TextView) findViewById(R.id.about_content);
        // getString substitutes the current version name from DeviceManager into the about_content
        // format string.
        content.setText(getString(R.string.about_content,
                DeviceManager.getInstance().getVersionName()));

        TextView about_tencent = (TextView) findViewById(R.id.about_tencent);
        about_tencent.setText(R.string.about_tencent);
        //加粗
        TextPaint tp = about_tencent.getPaint();
        // setFakeBoldText makes the paint draw a synthetic bold on this view's text without
        // changing its typeface.
        tp.setFakeBoldText(true);


        ((TextView) findViewById(R.id.about_copyright)).setText(R.string.about_copyright);

        //back
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same as the system back key, so the previous screen is shown again.
                onBackPressed();
            }
        });
    }
}
