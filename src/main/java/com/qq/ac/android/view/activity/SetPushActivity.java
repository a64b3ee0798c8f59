/*
 * Lets the user switch push notifications on or off for four settings and through a master switch,
 * keeping the server's values in four booleans. On each resume it checks the system notification
 * permission: with permission the presenter loads the saved settings into showPushSetting, and
 * without it every switch is shown off. A tap on a switch that is on sends value 1. A tap on one
 * that is off sends 2 only when notifications are allowed; otherwise the permission dialog opens
 * and onActivityResult resends the change. Replies arrive in onPushUpdated, onPushSaved and
 * onPushError, which set the booleans and repaint the check icons.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetPushSettingResponse;
import com.qq.ac.android.presenter.PushSettingPresenter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.NotificationHelper;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;

import toast.ToastHelper;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import org.jetbrains.annotations.NotNull;

import ui.view.PushSettingView;

/**
 * Item codes 1 to 4 stand for comic update, comment, praise and follow, and 5 for the master
 * switch. The same code is the settingKey input, the report action type and the permission request
 * code.
 */
@Deprecated
public class SetPushActivity extends BaseActionBarActivity implements PushSettingView, View.OnClickListener {
    private LinearLayout backButton;

    private LinearLayout settingsLayout;

    private RelativeLayout errorLayout;

    private LinearLayout loadingLayout;

    private ThemeRelativeLayoutClick pushItem;

    private ThemeRelativeLayoutClick comicUpdateItem;

    private ThemeRelativeLayoutClick commentItem;

    private ThemeRelativeLayoutClick praiseItem;

    private ThemeRelativeLayoutClick followItem;

    private ThemeImageView pushCheck;

    private ThemeImageView comicUpdateCheck;

    private ThemeImageView commentCheck;

    private ThemeImageView praiseCheck;

    private ThemeImageView followCheck;

    private TextView netDetectView;

    private PushSettingPresenter presenter;

    /**
     * No tap sets it directly: refreshChecks derives it as the OR of the four item flags.
     */
    private boolean pushEnabled = false;

    /**
     * The item flags mirror the server, where a stored value of 2 means on.
     */
    private boolean comicUpdateEnabled = false;

    private boolean commentEnabled = false;

    private boolean praiseEnabled = false;

    private boolean followEnabled = false;

    /**
     * Repaints each check icon and recomputes the master flag; e.g. with only praiseEnabled true,
     * pushEnabled becomes true and the master icon shows selected. Call it after any change to the
     * four flags.
     */
    private void refreshChecks() {
        setCheckImage(comicUpdateCheck, comicUpdateEnabled);
        setCheckImage(commentCheck, commentEnabled);
        setCheckImage(praiseCheck, praiseEnabled);
        setCheckImage(followCheck, followEnabled);
        pushEnabled = comicUpdateEnabled || praiseEnabled || commentEnabled || followEnabled;
        setCheckImage(pushCheck, pushEnabled);
    }

    /**
     * Used when notifications are disabled system-wide and after a successful onPushSaved; nothing
     * is sent to the server here.
     */
    private void setAllOff() {
        comicUpdateEnabled = false;
        praiseEnabled = false;
        commentEnabled = false;
        followEnabled = false;
        refreshChecks();
    }

    /**
     * Runs on each resume and on an error retry. The presenter is built lazily here, and because
     * onResume precedes any click, the click handlers find it set. Below KITKAT neither branch
     * runs and nothing is requested.
     */
    private void refreshPermissionState() {
        if (presenter == null) {
            presenter = new PushSettingPresenter(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (NotificationHelper.isNotificationEnabled(this)) {
                presenter.loadPushSetting();
            } else {
                showContent();
                setAllOff();
            }
        }
    }

    private void openNetDetect() {
        JumpHelper.startActivityOfClass(this, NetDetectActivity.class);
    }

    /**
     * The master switch reads the derived pushEnabled. When any item is on, loadNotifySwitch is
     * requested and push_off reported. When all are off, permission is needed before
     * loadPushStatus and push_on; without it the dialog opens with request code 5.
     */
    private void togglePush() {
        if (pushEnabled) {
            presenter.loadNotifySwitch();
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(buildReportAction(1, 5))
                .withCategoryName(buildReportAction(1, 5)));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (NotificationHelper.isNotificationEnabled(this)) {
                presenter.loadPushStatus();
                BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(buildReportAction(2, 5))
                    .withCategoryName(buildReportAction(2, 5)));
            } else {
                showPermissionDialog(5);
            }
        }
    }

    /**
     * enabled is the item's current state, so the tap flips it: on sends 1 and reports the _off
     * action. Off sends 2 and reports _on, but only with notification permission; without it the
     * dialog carries the item code so onActivityResult can resend.
     */
    private void toggleItem(boolean enabled, int item) {
        String param = settingKey(item);
        if (enabled) {
            sendSetting(param, StringFormatUtils.intToString(1));
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(buildReportAction(1, item))
                .withCategoryName(buildReportAction(1, item)));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (NotificationHelper.isNotificationEnabled(this)) {
                sendSetting(param, StringFormatUtils.intToString(2));
                BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(buildReportAction(2, item))
                    .withCategoryName(buildReportAction(2, item)));
            } else {
                showPermissionDialog(item);
            }
        }
    }

    private void setAllOn() {
        comicUpdateEnabled = true;
        praiseEnabled = true;
        commentEnabled = true;
        followEnabled = true;
        refreshChecks();
    }

    private void setCheckImage(ThemeImageView image, boolean enabled) {
        if (enabled) {
            image.setImageResource(DrawableRes2.selected);
        } else {
            image.setImageResource(DrawableRes2.unselected);
        }
    }

    /**
     * No flag changes here; the local state changes only in the reply callbacks.
     */
    private void sendSetting(String param, String value) {
        presenter.updatePushSetting(param, value);
    }

    /**
     * requestCode is the item code, 1 to 4 or 5 for the master switch, and
     * openNotificationSettings receives it so the matching case in onActivityResult resends the
     * change.
     */
    private void showPermissionDialog(final int requestCode) {
        DialogHelper.showNotificationPermissionDialog(this, new CommonDialog.PositiveClickListener() {
            @Override
            public void onClick() {
                NotificationHelper.openNotificationSettings(SetPushActivity.this, requestCode);
            }
        });
    }

    /**
     * Every clickable row, the back button and the net-detect link share this activity as listener
     * and are told apart by id in onClick.
     */
    private void initView() {
        backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        settingsLayout = (LinearLayout) findViewById(ViewIds.set_push_layout);
        pushItem = (ThemeRelativeLayoutClick) findViewById(ViewIds.rel_push);
        comicUpdateItem = (ThemeRelativeLayoutClick) findViewById(ViewIds.rel_comic_update);
        praiseItem = (ThemeRelativeLayoutClick) findViewById(ViewIds.rel_praise);
        followItem = (ThemeRelativeLayoutClick) findViewById(ViewIds.rel_follow);
        commentItem = (ThemeRelativeLayoutClick) findViewById(ViewIds.rel_comment);
        pushCheck = (ThemeImageView) findViewById(ViewIds.check_push);
        comicUpdateCheck = (ThemeImageView) findViewById(ViewIds.check_comic_update);
        praiseCheck = (ThemeImageView) findViewById(ViewIds.check_praise);
        commentCheck = (ThemeImageView) findViewById(ViewIds.check_comment);
        followCheck = (ThemeImageView) findViewById(ViewIds.check_follow);
        loadingLayout = (LinearLayout) findViewById(ViewIds.placeholder_loading);
        errorLayout = (RelativeLayout) findViewById(ViewIds.placeholder_error);
        netDetectView = findViewById(ViewIds.test_netdetect);
        // Paint.setFlags replaces the whole flag set, leaving underline as the only paint flag.
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        pushItem.setOnClickListener(this);
        comicUpdateItem.setOnClickListener(this);
        praiseItem.setOnClickListener(this);
        followItem.setOnClickListener(this);
        commentItem.setOnClickListener(this);
    }

    public void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides loading but leaves the error layout as it is, so callers clear it with hideError or
     * cover the settings with hidePushDialog.
     */
    public void showContent() {
        if (settingsLayout != null) {
            settingsLayout.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (settingsLayout != null) {
            settingsLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After returning from system settings with RESULT_OK, the change that was blocked by
        // missing permission is resent. Cases 1 to 4 turn that item on with value "2"; case 5
        // retries the master switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    sendSetting(settingKey(requestCode), StringFormatUtils.intToString(2));
                    BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                        .withPageInfo(this)
                        .withEventType(buildReportAction(2, requestCode))
                        .withCategoryName(buildReportAction(2, requestCode)));
                    break;
                }
                case 5: {
                    presenter.loadPushStatus();
                    BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                        .withPageInfo(this)
                        .withEventType(buildReportAction(2, 5))
                        .withCategoryName(buildReportAction(2, 5)));
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // super runs for every result, including non-OK ones and unknown codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the error layout in place of the settings. Tapping it clears the error, shows loading
     * and checks permission again, which reloads the settings when permission is granted.
     */
    @Override
    public void hidePushDialog() {
        if (settingsLayout != null) {
            settingsLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideError();
                    showLoading();
                    refreshPermissionState();
                }
            });
        }
    }

    @Override
    public void onPushReset() {
        // Only the failure toast is shown; the flags keep their values.
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.setting_fail));
    }

    @Override
    public void onClick(View v) {
        // Maps each row id to its item code; the codes must match settingKey and
        // buildReportAction.
        int vId = v.getId();
        if (vId == ViewIds.btn_actionbar_back) {
            finish();
        } else if (vId == ViewIds.rel_push) {
            togglePush();
        } else if (vId == ViewIds.rel_comic_update) {
            toggleItem(comicUpdateEnabled, 1);
        } else if (vId == ViewIds.rel_comment) {
            toggleItem(commentEnabled, 2);
        } else if (vId == ViewIds.rel_praise) {
            toggleItem(praiseEnabled, 3);
        } else if (vId == ViewIds.rel_follow) {
            toggleItem(followEnabled, 4);
        } else if (vId == ViewIds.test_netdetect) {
            openNetDetect();
        }
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_set_push);
        initView();
        // Loading stays visible until onResume's permission check leads to showPushSetting or
        // setAllOff.
        hideError();
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPermissionState();
    }

    @Override
    public void onPushSaved(BaseResponse response) {
        // On success every item flag is cleared and repainted with the close-all toast. A null or
        // failed response shows only the failure toast and leaves the flags unchanged.
        if (response != null && response.isSuccess()) {
            setAllOff();
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.close_all_push));
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.setting_fail));
        }
    }

    @Override
    public void onPushError(BaseResponse response) {
        // Mirror of onPushSaved: a successful response turns all four flags on and shows the
        // open-all toast.
        if (response != null && response.isSuccess()) {
            setAllOn();
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.open_all_push));
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.setting_fail));
        }
    }

    @Override
    public void onPushUpdated(BaseResponse response, String param, String value) {
        // Each known param sets its flag from value, where 2 means on and any other value off. An
        // unknown param changes no flag, yet refreshChecks still runs. Example: param
        // sociality_setting with value 2 sets commentEnabled and shows the topic-on toast.
        if (response != null && response.isSuccess()) {
            if (param.equals("comic_update_setting")) {
                if (value.equals(StringFormatUtils.intToString(2))) {
                    comicUpdateEnabled = true;
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.open_comic_push));
                } else {
                    comicUpdateEnabled = false;
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.close_comic_push));
                }
            }
            if (param.equals("sociality_thumb_up")) {
                if (value.equals(StringFormatUtils.intToString(2))) {
                    praiseEnabled = true;
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.open_praise_push));
                } else {
                    praiseEnabled = false;
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.close_praise_push));
                }
            }
            if (param.equals("sociality_setting")) {
                if (value.equals(StringFormatUtils.intToString(2))) {
                    commentEnabled = true;
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.open_topic_push));
                } else {
                    commentEnabled = false;
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.close_topic_push));
                }
            }
            if (param.equals("sociality_follow")) {
                if (value.equals(StringFormatUtils.intToString(2))) {
                    followEnabled = true;
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.open_follow_push));
                } else {
                    followEnabled = false;
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.close_follow_push));
                }
            }
            refreshChecks();
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.setting_fail));
        }
    }

    @Override
    public void showPushSetting(GetPushSettingResponse item) {
        // Content is shown first, then a failed or empty reply swaps it for the error layout
        // through hidePushDialog. Each flag is true only when the server value is exactly 2.
        showContent();
        if (item != null && item.isSuccess() && item.data != null) {
            comicUpdateEnabled = item.data.comicUpdateSetting == 2;
            commentEnabled = item.data.socialitySetting == 2;
            praiseEnabled = item.data.socialityThumbUp == 2;
            followEnabled = item.data.socialityFollow == 2;
            refreshChecks();
        } else {
            hidePushDialog();
        }
    }

    @NotNull
    private String buildReportAction(final int status, final int type) {
        switch (type) {
            case 1:
                return status == 2 ? "comic_on" : "comic_off";
            case 2:
                return status == 2 ? "reply_on" : "reply_off";
            case 3:
                return status == 2 ? "like_on" : "like_off";
            case 4:
                return status == 2 ? "follow_on" : "follow_off";
            case 5:
                return status == 2 ? "push_on" : "push_off";
            default:
                return "";
        }
    }


    /**
     * Codes outside 1 to 4, including the master code 5, give an empty key; no caller in this
     * class passes them.
     */
    private String settingKey(final int type) {
        switch (type) {
            case 1:     //comicUpdate
                return "comic_update_setting";
            case 2:
                return "sociality_setting";
            case 3:
                return "sociality_thumb_up";
            case 4:
                return "sociality_follow";
            default:
                return "";
        }
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "SetPushPage";
    }
}
