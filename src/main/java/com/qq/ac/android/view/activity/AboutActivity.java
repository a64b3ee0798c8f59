/*
 * Builds an about screen from the activity_about layout and routes taps on its four clickable
 * views through one shared onClick switch keyed on view id. Back closes the screen, the welcome
 * row plays a guide animation over the root layout, the version row opens AboutVersionActivity,
 * and the debug button opens UploadLogActivity only after repeated taps. The tap counter is the
 * only state carried from one click to the next.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.GuideAnimationView;

public class AboutActivity extends BaseActionBarActivity implements View.OnClickListener {
    private RelativeLayout mRel_Main;
    private LinearLayout mLin_Actionbar_back;
    private TextView mTv_Actionbar_Title;
    LinearLayout setting_welcome;
    LinearLayout setting_version;
    private View mDebugBtn;
    /**
     * Counts taps on the debug button; it lives only as long as this activity instance and is
     * reset after each launch of the log screen.
     */
    int click_count = 0;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The inflated root is kept in a field, not just set as content, because the welcome case
        // later hands it to GuideAnimationView as the layout to animate over.
        mRel_Main = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_about, null);
        setContentView(mRel_Main);
        setting_welcome = (LinearLayout) findViewById(R.id.setting_welcome);
        setting_version = (LinearLayout) findViewById(R.id.setting_version);
        mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mDebugBtn = findViewById(R.id.debug_input_btn);
        mTv_Actionbar_Title.setText(getString(R.string.about_app));
        setting_welcome.setOnClickListener(this);
        setting_version.setOnClickListener(this);
        mLin_Actionbar_back.setOnClickListener(this);
        // All four views share this activity as their listener, so onClick must tell them apart by
        // id.
        mDebugBtn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_actionbar_back:
            finish();
            break;

        case R.id.setting_welcome:
            GuideAnimationView animationView = new GuideAnimationView(this, mRel_Main, true, null);
            animationView.start();
            break;
        case R.id.setting_version:
            UIHelper.showActivity(this, AboutVersionActivity.class);
            break;
        case R.id.debug_input_btn:
            click_count++;
            // Exact equality makes every sixth tap fire: taps 1 to 5 only increment, tap 6 shows
            // the toast and opens UploadLogActivity, and the reset lets taps 7 to 12 fire it
            // again.
            if(click_count == 6)
            {
                ToastUtil.showToast("进入调试模式");
                UIHelper.showActivityWithIntent(getActivity(), new Intent(getActivity(), UploadLogActivity.class));
                click_count=0;
            }
            break;
        default:
            break;
        }
    }
}
