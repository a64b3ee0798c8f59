/*
 * Shows three on/off switches for live playback, each kept as a flag in SharedPreferencesUtil:
 * background play, a floating window inside the app and one outside it. onNewCreate builds the
 * page, wires each row's click to its toggle method and sets each icon from the stored flag. Each
 * toggle reads its flag, stores the opposite, swaps the icon and sends a click report through
 * reportSetting. The IReport methods supply the page id and URL parameters used by those reports,
 * and Companion.start opens the page.
 */
package com.qq.ac.android.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.report.beacon.BeaconReportUtil;
import com.qq.ac.android.report.beacon.ReportBean;
import com.qq.ac.android.report.report.IReport;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

public final class LivePlaySettingActivity extends BaseActionBarActivity implements IReport {

    /**
     * Holds the start helper; its constructor is private, so this is the only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Clickable rows; each is null if its id is missing from the layout, and the code then skips
     * that row.
     */
    public RelativeLayout backgroundPlayLayout;
    public RelativeLayout innerWindowLayout;
    public RelativeLayout outerWindowLayout;

    /**
     * Icons showing each flag: setting_selected when on, setting_unselected when off.
     */
    public ImageView backgroundPlayButton;
    public ImageView innerWindowButton;
    public ImageView outerWindowButton;

    @Override
    public void onNewCreate(final Bundle savedInstanceState) {

        setContentView(R.layout.activity_live_play_setting);

        TextView titleTv = (TextView)findViewById(R.id.tv_actionbar_title);
        titleTv.setText(getString(R.string.title_live_player_setting));

        // The back button only closes the page; each toggle has already saved its value.
        findViewById(R.id.btn_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });

        backgroundPlayLayout = (RelativeLayout)findViewById(R.id.live_player_background_play);
        innerWindowLayout = (RelativeLayout)findViewById(R.id.flow_window_in_app);
        outerWindowLayout = (RelativeLayout)findViewById(R.id.flow_window_out_app);

        backgroundPlayButton = (ImageView)findViewById(R.id.live_player_background_play_btn);
        innerWindowButton = (ImageView)findViewById(R.id.flow_window_in_app_btn);
        outerWindowButton = (ImageView)findViewById(R.id.flow_window_out_app_btn);

        // Copied into a local so the null check and the listener setup use the same reference; the
        // same pattern repeats for every row and icon below.
        RelativeLayout backgroundPlayLayout = this.backgroundPlayLayout;
        if (backgroundPlayLayout != null) {
            backgroundPlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View it) {
                    toggleBackgroundPlaySetting();
                }
            });
        }
        RelativeLayout innerWindowLayout = this.innerWindowLayout;
        if (innerWindowLayout != null) {
            innerWindowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View it) {
                    toggleInnerWindowSetting();
                }
            });
        }
        RelativeLayout outerWindowLayout = this.outerWindowLayout;
        if (outerWindowLayout != null) {
            outerWindowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View it) {
                    toggleOuterWindowSetting();
                }
            });
        }

        // Icons start from the stored flags, so the page shows values saved on earlier visits.
        boolean backgroundPlayState = SharedPreferencesUtil.isLiveBackgroundPlayFloatWindowSwitch();
        ImageView backgroundPlayButton = this.backgroundPlayButton;
        if (backgroundPlayButton != null) {
            backgroundPlayButton.setImageResource(backgroundPlayState ? R.drawable.setting_selected : R.drawable.setting_unselected);
        }
        boolean innerWindowState = SharedPreferencesUtil.isLiveFloatWindowSwitch();
        ImageView innerWindowButton = this.innerWindowButton;
        if (innerWindowButton != null) {
            innerWindowButton.setImageResource(innerWindowState ? R.drawable.setting_selected : R.drawable.setting_unselected);
        }
        boolean outerWindowState = SharedPreferencesUtil.isLiveFloatWindowOutAppSwitch();
        ImageView outerWindowButton = this.outerWindowButton;
        if (outerWindowButton != null) {
            outerWindowButton.setImageResource(outerWindowState ? R.drawable.setting_selected : R.drawable.setting_unselected);
        }
    }

    @Override
    public String getReportPageId() {
        // Page id attached to every report from this screen, since reportSetting passes this
        // activity to withReportPage.
        return "ILivePlaySettingPage";
    }

    @Override
    public String getUrlParams() {
        return getReportUrlParams();
    }

    @Override
    public String getUrlParams(String modId) {
        return getReportUrlParams(modId);
    }

    /**
     * This hook and the two after it do nothing on this page.
     */
    @Override
    public void setReportOnPauseMsg() {
    }

    @Override
    public void setFloatingLayer(IReport floatingLayer) {
    }

    @Override
    public void removeFloatingLayout() {
    }

    /**
     * The icon is chosen from the value read before the write: if the flag was true it is now
     * false, so setting_unselected is shown and the report carries "close".
     */
    public final void toggleBackgroundPlaySetting() {
        boolean backgroundPlayState = SharedPreferencesUtil.isLiveBackgroundPlayFloatWindowSwitch();
        SharedPreferencesUtil.setLiveBackgroundPlayFloatWindowSwitch(!backgroundPlayState);
        ImageView imageView = backgroundPlayButton;
        if (imageView != null) {
            imageView.setImageResource(backgroundPlayState ? R.drawable.setting_unselected : R.drawable.setting_selected);
        }
        reportSetting("play_background", !backgroundPlayState);
    }

    /**
     * Same read, invert, write and report sequence as the background toggle, applied to the in-app
     * window flag and reported as "play_inner".
     */
    public final void toggleInnerWindowSetting() {
        boolean innerWindowState = SharedPreferencesUtil.isLiveFloatWindowSwitch();
        SharedPreferencesUtil.setLiveFloatWindowSwitch(!innerWindowState);
        ImageView imageView = innerWindowButton;
        if (imageView != null) {
            imageView.setImageResource(innerWindowState ? R.drawable.setting_unselected : R.drawable.setting_selected);
        }
        reportSetting("play_inner", !innerWindowState);
    }

    /**
     * Same sequence for the out-of-app window flag, reported as "play_outter".
     */
    public final void toggleOuterWindowSetting() {
        boolean outerWindowState = SharedPreferencesUtil.isLiveFloatWindowOutAppSwitch();
        SharedPreferencesUtil.setLiveFloatWindowOutAppSwitch(!outerWindowState);
        ImageView imageView = outerWindowButton;
        if (imageView != null) {
            imageView.setImageResource(outerWindowState ? R.drawable.setting_unselected : R.drawable.setting_selected);
        }
        reportSetting("play_outter", !outerWindowState);
    }

    /**
     * Builds a click report for module "ilive_play_setting", with the caller's key as the
     * sub-module and "open" or "close" from isOpen; the toggles pass the new state, not the old
     * one.
     */
    public final void reportSetting(String settingKey, boolean isOpen) {
        ReportBean reportBean = new ReportBean();
        reportBean.withReportPage(LivePlaySettingActivity.this);
        reportBean.withModId("ilive_play_setting");
        reportBean.withSubModId(settingKey);
        reportBean.withExts(isOpen ? "open" : "close");
        BeaconReportUtil.INSTANCE.reportOnPageClick(reportBean);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            // Opens the page with a plain explicit intent that carries no extras or flags.
            context.startActivity(new Intent(context, LivePlaySettingActivity.class));
        }
    }
}
