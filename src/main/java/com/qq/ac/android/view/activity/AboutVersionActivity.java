/*
 * Shows a version screen: it inflates activity_about_version, fills the version label with a fixed
 * prefix plus the version name from DeviceManager, sets one more label from a string resource and
 * draws it bold, and closes itself when the action-bar back view is tapped. The about_comic and
 * about_service labels are looked up but left as the layout defines them.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;

public class AboutVersionActivity extends BaseActionBarActivity {
    TextView about_version;
    TextView about_comic;
    TextView about_service;
    TextView about_tencent;
    private LinearLayout mLin_Actionbar_back;

    @Override
    public String getReportPageId() {
        return "";
    }

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_version);
		
		about_version=(TextView) findViewById(R.id.about_version);
		about_comic=(TextView) findViewById(R.id.about_comic);
		about_service=(TextView) findViewById(R.id.about_service);
		about_tencent=(TextView) findViewById(R.id.about_tencent);
        mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        // The prefix ends in a space, so a version name of 2.0 is shown after the prefix as "
        // 2.0".
        about_version.setText("腾讯动漫 "+DeviceManager.getInstance().getVersionName());
    	
    	about_tencent.setText(R.string.about_tencent);
        // Fake bold makes the paint thicken the strokes itself, so the label looks bold even when
        // its typeface has no bold style.
        about_tencent.getPaint().setFakeBoldText(true);
        // The back view is the only clickable view this screen wires up, so an anonymous listener
        // is used instead of an id switch.
        mLin_Actionbar_back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
	}
}
