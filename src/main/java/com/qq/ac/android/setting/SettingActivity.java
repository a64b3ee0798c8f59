/*
 * Builds the settings screen: it binds every row of the layout to a field, paints each switch and
 * label from UserPrefs, LoginManager and PathManager, and wires each row's click to a handler.
 * Most switches follow one pattern in which a refresh method draws the check icon from a stored
 * flag and a toggle method flips the icon and stores the opposite value. The dialog-driven
 * settings (watermark position, storage path, cache clearing, logout) attach their handlers only
 * when the dialog hands back its content view or confirms. onResume recomputes the login-dependent
 * rows, so they stay current after the user returns from the login or phone-binding screens.
 */
package com.qq.ac.android.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.CacheCleaner;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.setting.phone.PhoneBindActivity;
import com.qq.ac.android.setting.phone.PhoneRebindDialogHelper;
import com.qq.ac.android.utils.MarketTools;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.activity.AboutActivity;
import com.qq.ac.android.view.activity.AuthenticationActivity;
import com.qq.ac.android.view.activity.AutoBuyComicListActivity;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;
import app.payment.DialogActionListener;
import app.transition.TransitionModuleHolder;
import app.user.UserPrefs;
import toast.ToastHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Setting rows are looked up once in onNewCreate, and all other methods assume these fields are
 * non-null after that.
 */
public class SettingActivity extends BaseActionBarActivity {
    private LinearLayout backButton;
    private ThemeLine pushLine;
    RelativeLayout pushSettingLayout;
    private RelativeLayout usedVolumeKeyLayout;
    private ImageView usedVolumeKeyCheck;
    private ImageView dataflowTipsCheck;
    private ImageView feedNoWifiPlayCheck;
    RelativeLayout downloadSpaceLayout;
    private TextView downloadSpaceText;
    private LinearLayout clearCacheLayout;
    private LinearLayout checkUpdateLayout;
    TextView nowVersion;
    TextView aboutText;
    TextView scoreText;
    TextView authenticationText;
    TextView logoutText;
    RelativeLayout watermaskLayout;
    RelativeLayout waterTypeLayout;
    private ImageView watermaskCheck;
    private TextView waterStatusText;
    RelativeLayout autoBuyLayout;
    RelativeLayout dataflowSwitchLayout;
    RelativeLayout feedNoWifiPlayLayout;
    private RelativeLayout phoneBindLayout;
    private TextView phoneBindStatus;
    private RelativeLayout topicRewardLayout;
    private ImageView topicRewardCheck;

    // 缓存清理完成后在主线程提示
    Handler cleanCacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled, and it is the one the cache-cleaning task posts when it
            // finishes; any other code is ignored.
            switch (msg.what) {
                case 0:
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.setting_clean_cache_succ));
                    break;
            }
        }
    };

    private void onLogoutClick(View v) {
        logout();
    }

    private void openAutoBuyList(View v) {
        Intent i = new Intent();
        i.setClass(this, AutoBuyComicListActivity.class);
        startActivity(i);
    }

    private void onDataflowSwitchClick(View v) {
        toggleDataflowTips();
    }

    private void onFeedNoWifiPlayClick(View v) {
        toggleFeedNoWifiPlay();
    }

    private void onUsedVolumeKeyClick(View v) {
        toggleUsedVolumeKey();
    }

    private void onTopicRewardClick(View v) {
        toggleTopicReward();
    }

    private void onWatermaskClick(View v) {
        toggleWatermask();
    }

    private void onWaterTypeClick(View v) {
        // watermaskType is passed as the current selection, so the dialog opens on the last choice
        // made in this activity or, if none, on the value read when the activity was constructed.
        DialogHelper.showSelectDialog(this, "选择水印位置", watermaskListener, 32, watermaskType);
    }

    private void onClearCacheClick(View v) {
        clearCache();
    }

    private void clearCache() {
        // Nothing is deleted until the user confirms in the dialog; the cleaning itself runs on
        // the shared comic executor so the UI thread is not blocked by file deletion.
        DialogHelper.showClearCacheDialog(this, new CommonDialog.PositiveClickListener() {
            @Override
            public void onClick() {
                // Guard against a second confirmation while a clean is still running, which would
                // otherwise queue a duplicate clearAllCache run and show two toasts.
                if (isCleaning) {
                    return;
                }

                isCleaning = true;
                // The Thread object is only used as a Runnable by the executor; it is never
                // started on its own.
                ThreadPoolManager.getComicExecutor().execute(new Thread() {
                    @Override
                    public void run() {
                        CacheCleaner.INSTANCE.clearAllCache();

                        // The flag is reset before posting the message, so by the time the toast
                        // appears a new clean can already be started.
                        isCleaning = false;
                        cleanCacheHandler.sendEmptyMessage(0);
                    }
                });
            }
        });
    }

    private void toggleTopicReward() {
        // Reads the stored flag before changing it: if the flag was on, the icon becomes
        // unselected and false is stored, and if it was off, the icon becomes selected and true is
        // stored.
        boolean isSelected = UserPrefs.isSupportTopicReward();
        if (isSelected) {
            topicRewardCheck.setImageResource(DrawableRes2.setting_unselected);
        } else {
            topicRewardCheck.setImageResource(DrawableRes2.setting_selected);
        }
        UserPrefs.setSupportTopicReward(!isSelected);

        // The report carries the state before the click, so "1" means the switch was turned off
        // and "2" means it was turned on.
        ReportBuilder reportBuilder = new ReportBuilder().withPageInfo(this).withCategoryName("reward_switch").withExts(isSelected ? "1" : "2");
        BeaconReportUtil.INSTANCE.reportPageClick(reportBuilder);
    }

    private void toggleWatermask() {
        // The watermark switch is stored under the isAppFirstRun/setAppFirstRun pair;
        // refreshWatermaskCheck and onResume read the same pair, so all three stay consistent.
        boolean isSelected = UserPrefs.isAppFirstRun();
        if (isSelected) {
            watermaskCheck.setImageResource(DrawableRes2.setting_unselected);
            // The position row is only meaningful while the watermark is on, so it is hidden
            // together with turning the switch off and shown again when it is turned on.
            waterTypeLayout.setVisibility(View.GONE);
        } else {
            watermaskCheck.setImageResource(DrawableRes2.setting_selected);
            waterTypeLayout.setVisibility(View.VISIBLE);
        }
        UserPrefs.setAppFirstRun(!isSelected);
    }

    private void refreshWatermaskText() {
        // Stored position codes are 1 for right-bottom and 2 for center-bottom, and any other
        // value, including 0, falls through to the center label, matching the codes the selection
        // dialog writes.
        int watermaskType = UserPrefs.getUserLevel();
        switch (watermaskType) {
            case 1:
                waterStatusText.setText(getResources().getString(StringResourceIds.settings_rightbottom_watermask));
                break;
            case 2:
                waterStatusText.setText(getResources().getString(StringResourceIds.settings_centerbottom_watermask));
                break;
            default:
                waterStatusText.setText(getResources().getString(StringResourceIds.settings_center_watermask));
        }
    }

    private void refreshVersionText() {
        // Formats the version name into the current_version string resource, which takes it as its
        // format argument.
        String version = DeviceManager.getInstance().getVersionName();
        nowVersion.setText(getString(StringResourceIds.current_version, version));
        nowVersion.setText(getString(StringResourceIds.current_version, version));
    }

    /**
     * Holds the selected watermark position in memory; it starts from the stored value and is
     * overwritten together with the stored value whenever a dialog option is picked.
     */
    private int watermaskType = UserPrefs.getUserLevel();
    /**
     * Called by the selection dialog with its inflated content; the three option rows are wired
     * here rather than in the layout.
     */
    DialogActionListener watermaskListener = new DialogActionListener() {
        @Override
        public void onDialogButtonClick(int button, View contentView, final Dialog dialog) {
            // The three rows map to positions in order: the first to 0 (center), the second to 1
            // (right-bottom), the third to 2 (center-bottom).
            View layout1 = contentView.findViewById(ViewIds.vote_layout1);
            View layout2 = contentView.findViewById(ViewIds.vote_layout2);
            View layout3 = contentView.findViewById(ViewIds.vote_layout3);

            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Each option dismisses the dialog, then updates the field, the label and the
                    // stored preference, so the screen and the preference end up the same without
                    // calling refreshWatermaskText.
                    watermaskType = 0;
                    waterStatusText.setText(getResources().getString(StringResourceIds.settings_center_watermask));
                    UserPrefs.setUserLevel(watermaskType);
                }
            });

            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    watermaskType = 1;
                    waterStatusText.setText(getResources().getString(StringResourceIds.settings_rightbottom_watermask));
                    UserPrefs.setUserLevel(watermaskType);
                }
            });

            layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    watermaskType = 2;
                    waterStatusText.setText(getResources().getString(StringResourceIds.settings_centerbottom_watermask));
                    UserPrefs.setUserLevel(watermaskType);
                }
            });
        }
    };

    private void showPhoneRebindDialog() {
        PhoneRebindDialogHelper.INSTANCE.show(this);
    }

    private void refreshFeedNoWifiPlayCheck() {
        if (UserPrefs.isVipUser()) {
            feedNoWifiPlayCheck.setImageResource(DrawableRes2.setting_selected);
        } else {
            feedNoWifiPlayCheck.setImageResource(DrawableRes2.setting_unselected);
        }
    }

    private void refreshDataflowTips() {
        if (UserPrefs.isMemberActive()) {
            dataflowTipsCheck.setImageResource(DrawableRes2.setting_selected);
        } else {
            dataflowTipsCheck.setImageResource(DrawableRes2.setting_unselected);
        }
    }

    private void setupPushSettingClick() {
        // On devices below KitKat the push row is hidden in onNewCreate and gets no click listener
        // here, so both checks use the same version test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pushSettingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Push settings require a logged-in user; otherwise the tap opens the login
                    // screen instead.
                    if (!LoginManager.instance.isLoggedIn()) {
                        JumpHelper.openLogin(SettingActivity.this);
                        return;
                    }
                    JumpHelper.openPushSetting(SettingActivity.this);
                }
            });
        }
    }

    private void refreshTopicRewardCheck() {
        if (UserPrefs.isSupportTopicReward()) {
            topicRewardCheck.setImageResource(DrawableRes2.setting_selected);
        } else {
            topicRewardCheck.setImageResource(DrawableRes2.setting_unselected);
        }
    }

    private void refreshUsedVolumeKeyCheck() {
        // The volume-key switch is stored under the isAutoPlayOn/setAutoPlayOn pair, which
        // toggleUsedVolumeKey also uses.
        if (UserPrefs.isAutoPlayOn()) {
            usedVolumeKeyCheck.setImageResource(DrawableRes2.setting_selected);
        } else {
            usedVolumeKeyCheck.setImageResource(DrawableRes2.setting_unselected);
        }
    }

    private void refreshWatermaskCheck() {
        if (UserPrefs.isAppFirstRun()) {
            watermaskCheck.setImageResource(DrawableRes2.setting_selected);
        } else {
            watermaskCheck.setImageResource(DrawableRes2.setting_unselected);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onChooseStoragePathClick(View v) {
        chooseStoragePath();
    }

    private void onCheckUpdateClick(View v) {
        // The true argument and null callback are passed straight to the shared update service.
        TransitionModuleHolder.getService().checkAppUpdate(this, true, null);
    }

    private void onAboutClick(View v) {
        JumpHelper.startActivityOfClass(this, AboutActivity.class);
    }

    private void onScoreClick(View v) {
        openMarket();
    }

    private void onAuthenticationClick(View v) {
        JumpHelper.startActivityOfClass(this, AuthenticationActivity.class);
    }

    private void onPhoneBindClick(View v) {
        // Not logged in sends the user to login and skips the report, because binding needs an
        // account.
        LoginManager loginManager = LoginManager.instance;
        if (!loginManager.isLoggedIn()) {
            JumpHelper.openLogin(this);
            return;
        }

        boolean isBind = loginManager.isPhoneBound();
        // The report's exts field records whether a phone was already bound, "1" for bound and "0"
        // for unbound.
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this)
                .withEventType("default")
                .withCategory("link").withExts(isBind ? "1" : "0"));
        // A bound account goes to the rebind dialog, while an unbound one goes straight to the
        // binding screen.
        if (isBind) {
            showPhoneRebindDialog();
        } else {
            PhoneBindActivity.start(this);
        }
    }

    DialogActionListener storagePathListener = new DialogActionListener() {
        @Override
        public void onDialogButtonClick(int button, View contentView,
                                        Dialog dialog) {
            // 12 is the same code chooseStoragePath passes to showItemDialog, so the option rows
            // are wired only for that dialog's callback.
            if (12 == button) {
                View layout1 = contentView.findViewById(ViewIds.storage_space_one);
                layout1.setOnClickListener(new SpacePathClickListener(dialog));
                View layout2 = contentView.findViewById(ViewIds.storage_space_two);
                layout2.setOnClickListener(new SpacePathClickListener(dialog));
                View layout3 = contentView.findViewById(ViewIds.storage_space_three);
                // Each row gets its own listener instance holding the same dialog, so whichever
                // row is picked can dismiss it.
                layout3.setOnClickListener(new SpacePathClickListener(dialog));

            }
        }
    };

    /**
     * Dereferences the view fields, so it must run after onNewCreate has assigned them; each
     * refresh call paints a switch from its stored value before its click handler is attached.
     */
    void initViews() {
        setupPushSettingClick();

        backButton.setOnClickListener((v) -> onBackClick(v));

        // Shows the current download path before the row becomes clickable, so the text is right
        // even if the user never opens the dialog.
        updatePathText();
        downloadSpaceLayout.setOnClickListener((v) -> onChooseStoragePathClick(v));

        autoBuyLayout.setOnClickListener((v) -> openAutoBuyList(v));

        refreshDataflowTips();
        refreshFeedNoWifiPlayCheck();
        dataflowSwitchLayout.setOnClickListener((v) -> onDataflowSwitchClick(v));
        feedNoWifiPlayLayout.setOnClickListener((v) -> onFeedNoWifiPlayClick(v));

        refreshUsedVolumeKeyCheck();
        usedVolumeKeyLayout.setOnClickListener((v) -> onUsedVolumeKeyClick(v));

        refreshTopicRewardCheck();
        topicRewardLayout.setOnClickListener((v) -> onTopicRewardClick(v));

        refreshWatermaskCheck();
        watermaskLayout.setOnClickListener((v) -> onWatermaskClick(v));

        refreshWatermaskText();
        waterTypeLayout.setOnClickListener((v) -> onWaterTypeClick(v));

        clearCacheLayout.setOnClickListener((v) -> onClearCacheClick(v));

        refreshVersionText();

        checkUpdateLayout.setOnClickListener((v) -> onCheckUpdateClick(v));

        aboutText.setOnClickListener((v) -> onAboutClick(v));

        scoreText.setOnClickListener((v) -> onScoreClick(v));

        authenticationText.setOnClickListener((v) -> onAuthenticationClick(v));

        phoneBindLayout.setOnClickListener((v) -> onPhoneBindClick(v));

        logoutText.setOnClickListener((v) -> onLogoutClick(v));
    }

    // 更新存储路径显示
    private void updatePathText() {
        // A null path is shown as empty text instead of being passed to setText.
        String path = PathManager.getComicDownloadPath();
        if (path == null) {
            path = "";
        }
        downloadSpaceText.setText(path);
    }

    // 选择存储路径
    private void chooseStoragePath() {
        // A blank download path is treated as having no usable storage: a toast asks for external
        // storage and the chooser dialog is not opened.
        if (StringFormatUtils.isBlank(PathManager.getComicDownloadPath())) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.need_sdcard));
            return;
        }
        DialogHelper.showItemDialog(this, getString(StringResourceIds.choose_path), storagePathListener, 12);
    }

    /**
     * Applies the storage location tied to the tapped dialog row and closes the dialog on success.
     */
    private class SpacePathClickListener implements View.OnClickListener {
        Dialog dialog;

        public SpacePathClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The path is not changed while any chapter download is unfinished; the user gets a
            // notice and the dialog stays open so another choice can be made later.
            if (DownloadDbFacade.countUnfinishedChapters() > 0) {
                ToastHelper.showNoticeToastWithSubtitle(FrameworkApplication.getInstance().getString(StringResourceIds.alter_check_tips), FrameworkApplication.getInstance().getString(StringResourceIds.alter_check_tips_small));
            } else {
                // The target path is carried in the tag of the row's path TextView, not in its
                // visible text; toString is called on that tag.
                TextView pathText = v.findViewById(ViewIds.path);
                PathManager.setComicDownloadPath(pathText.getTag().toString());
                // Redraws the settings row from PathManager right after saving, so the screen
                // shows the path as stored.
                updatePathText();
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.alter_success_tips));
                dialog.dismiss();
            }
        }
    }

    private void toggleFeedNoWifiPlay() {
        boolean isSelected = UserPrefs.isVipUser();
        if (isSelected) {
            feedNoWifiPlayCheck.setImageResource(DrawableRes2.setting_unselected);
        } else {
            feedNoWifiPlayCheck.setImageResource(DrawableRes2.setting_selected);
        }
        UserPrefs.setMemberActive(!isSelected);
    }

    //开关: 数据流量提醒
    private void toggleDataflowTips() {
        boolean isSelected = UserPrefs.isMemberActive();
        if (isSelected) {
            dataflowTipsCheck.setImageResource(DrawableRes2.setting_unselected);
        } else {
            dataflowTipsCheck.setImageResource(DrawableRes2.setting_selected);
        }
        UserPrefs.setVipFlag(!isSelected);
    }

    //开关: 音量键
    private void toggleUsedVolumeKey() {
        // Reads the stored flag first, then sets the icon to the opposite state and stores the
        // negation, for example true becomes unselected and false.
        boolean isSelected = UserPrefs.isAutoPlayOn();
        if (isSelected) {
            usedVolumeKeyCheck.setImageResource(DrawableRes2.setting_unselected);
        } else {
            usedVolumeKeyCheck.setImageResource(DrawableRes2.setting_selected);
        }
        UserPrefs.setAutoPlayOn(!isSelected);
    }

    private void logout() {
        // The same row acts as logout when logged in and as login otherwise, matching the label
        // set in onResume.
        if (LoginManager.instance.isLoggedIn()) {
            DialogHelper.showLogoutConfirmDialog(this, logoutCallback);
        } else {
            JumpHelper.openLogin(getActivity());
        }
    }

    private void openMarket() {
        MarketTools.INSTANCE.openAppMarket(this, Build.BRAND);
    }

    /**
     * Runs only after the user confirms the logout dialog; the activity closes right after logging
     * out.
     */
    private CommonDialog.PositiveClickListener logoutCallback = new CommonDialog.PositiveClickListener() {
        @Override
        public void onClick() {
            LoginManager.instance.logout();
            SettingActivity.this.finish();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Set on the UI thread when a clean starts and cleared by the background task when it
     * finishes; checked in clearCache to block overlapping runs.
     */
    private boolean isCleaning = false;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById below, otherwise every lookup
        // returns null.
        setContentView(LayoutRes2.activity_setting);

        backButton = findViewById(ViewIds.btn_actionbar_back);
        pushLine = findViewById(ViewIds.push_line);
        pushSettingLayout = findViewById(ViewIds.push_setting_layout);
        // The push row and its divider line share one visibility, shown only from KitKat on,
        // matching the check in setupPushSettingClick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pushLine.setVisibility(View.VISIBLE);
            pushSettingLayout.setVisibility(View.VISIBLE);
        } else {
            pushLine.setVisibility(View.GONE);
            pushSettingLayout.setVisibility(View.GONE);
        }

        usedVolumeKeyLayout = findViewById(ViewIds.rel_used_volume_key);
        usedVolumeKeyCheck = findViewById(ViewIds.used_volume_key_check);
        dataflowTipsCheck = findViewById(ViewIds.dataflow_tips);
        feedNoWifiPlayCheck = findViewById(ViewIds.feed_no_wifi_play_tips);
        downloadSpaceLayout = findViewById(ViewIds.rel_download_space);
        downloadSpaceText = findViewById(ViewIds.download_space_text);
        clearCacheLayout = findViewById(ViewIds.rel_settings_title_clear_cache);
        checkUpdateLayout = findViewById(ViewIds.rel_settings_title_check_update);
        nowVersion = findViewById(ViewIds.now_version);
        aboutText = findViewById(ViewIds.rel_settings_title_about);
        scoreText = findViewById(ViewIds.rel_settings_title_score);
        authenticationText = findViewById(ViewIds.rel_settings_title_authentication);
        logoutText = findViewById(ViewIds.logout_txt);
        watermaskLayout = findViewById(ViewIds.rel_watermask);
        waterTypeLayout = findViewById(ViewIds.rel_water_type);
        watermaskCheck = findViewById(ViewIds.watermask_check);
        TextView textView = findViewById(ViewIds.tv_watermask);
        waterStatusText = findViewById(ViewIds.water_status);
        autoBuyLayout = findViewById(ViewIds.rel_set_auto_buy);
        dataflowSwitchLayout = (RelativeLayout) findViewById(ViewIds.rel_dataflow_switch);
        feedNoWifiPlayLayout = (RelativeLayout) findViewById(ViewIds.rel_feed_no_wifi_play_switch);
        phoneBindLayout = (RelativeLayout) findViewById(ViewIds.rel_phone_bind);
        phoneBindStatus = (TextView) findViewById(ViewIds.tv_phone_bind_status);
        topicRewardLayout = (RelativeLayout) findViewById(ViewIds.topic_reward);
        topicRewardCheck = (ImageView) findViewById(ViewIds.topic_reward_check);

        // All fields are bound at this point, so initViews can safely paint the switches and
        // attach listeners.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginManager loginManager = LoginManager.instance;
        //修改登出登入显示
        if (!loginManager.isLoggedIn()) {
            logoutText.setText(getString(StringResourceIds.login_in));
        } else {
            logoutText.setText(getString(StringResourceIds.login_out));

        }
        // A bound phone number is shown when logged in; both the unbound and logged-out cases show
        // the same placeholder text.
        if (loginManager.isLoggedIn()) {
            boolean isBound = loginManager.isPhoneBound();
            String boundPhone = loginManager.getPhone();
            phoneBindStatus.setText(isBound ? boundPhone : "未绑定");
        } else {
            phoneBindStatus.setText("未绑定");
        }
        // The watermark switch is shown only to logged-in users, and the position row is shown
        // only when the watermark flag is also on.
        if (!loginManager.isLogin()) {
            watermaskLayout.setVisibility(View.GONE);
            waterTypeLayout.setVisibility(View.GONE);
        } else {
            watermaskLayout.setVisibility(View.VISIBLE);
            if (UserPrefs.isAppFirstRun()) {
                waterTypeLayout.setVisibility(View.VISIBLE);
            } else {
                waterTypeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean allowInitSystemBarConfig() {
        return true;
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // Page id attached to the Beacon reports built with withPageInfo(this) on this screen.
        return "SettingPage";
    }

    @Override
    public void onUserInteraction() {
        // Notifies the monitor of the interaction before the base class handles it.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

}
