/*
 * Builds the settings screen. onNewCreate binds every row view from the layout and then calls
 * initEvents. initEvents paints each switch from its stored value in AppConfig or
 * SharedPreferencesUtil and attaches click handlers that flip the icon and write the negated value
 * back. Storage path and watermark position are chosen through dialogs whose listener fields wire
 * up the rows once the dialog view is created. Cache clearing runs on a ThreadManager worker and
 * reports back through the handler field. onResume re-reads login state to relabel the login row
 * and to decide which watermark rows show, so both follow changes made on other screens.
 */
package com.qq.ac.android.view.activity;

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

import com.qq.ac.android.R;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.eventbus.event.HomeRefreshAsyncData;
import toast.ToastHelper;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.DownloadFacade;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.VersionUpdateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.mtareport.IMta;
import com.qq.ac.android.report.mtareport.util.MtaReportUtil;
import com.qq.ac.android.teen.activity.TeenPWDActivity;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.TimerUtils;
import com.qq.ac.android.view.fragment.channel.ChannelFragment;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.themeview.ThemeLine;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置中心
 */
public class SettingActivity extends BaseActionBarActivity implements IMta {
    public LinearLayout backButton;
    public ThemeLine pushLine;
    public RelativeLayout pushSettingLayout;
    public RelativeLayout usedVolumeKeyLayout;
    public ImageView usedVolumeKeyCheck;
    public ImageView dataflowTips;//使用流量播放是否开启
    public ImageView feedNoWifiPlayTips; //资讯流非WiFi环境下播放
    public RelativeLayout downloadSpaceLayout;
    public TextView downloadSpaceText;
    public RelativeLayout dataflowSwitchLayout;
    public RelativeLayout feedNoWifiSwitchLayout;
    public LinearLayout clearCacheLayout;
    public LinearLayout checkUpdateLayout;
    public TextView nowVersion;
    public TextView aboutText;
    public TextView authenticationText;
    public LinearLayout teenOpenLayout;
    public TextView logoutText;//登录/退出登录
    public RelativeLayout autoBuyLayout;//设置自动购买
    public RelativeLayout watermaskLayout;//水印设置
    public RelativeLayout waterTypeLayout;//水印类型设置
    public ImageView watermaskCheck;//水印是否开启
    public TextView waterStatusText;//水印状态
    public LinearLayout cancelAccountLayout;//注销账号
    public ImageView recommendSwitchTips;
    public View recommendSwitch;


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity. The cache-clearing worker sends message 0 here so the success toast
     * is shown on that thread rather than on the worker. Any other what value is ignored.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastHelper.show(SettingActivity.this, R.string.setting_clean_cache_succ);
            }
        }

    };


    //选择存储目录的Dialog
    public ViewDialogListener storagePathListener = new ViewDialogListener() {
        // Acts only for dialog id 12, the id passed by the download-space row. Each of the three
        // storage rows reads its path from the tag on its child path view, so a row whose path
        // view has no tag would throw on toString(). While any download is running (count above 0)
        // the choice is refused with a two-line toast and the stored path stays unchanged.
        @Override
        public void onViewCreated(int dialogID, View view, final Dialog dialog) {
            if (12 == dialogID) {
                view.findViewById(R.id.storage_space_one).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DownloadFacade.getDownloadingCount() > 0) {
                            ToastHelper.showTwoLine(SettingActivity.this, R.string.alter_check_tips, R.string.alter_check_tips_small);
                            return;
                        }
                        TextView pathTxt = (TextView) v.findViewById(R.id.path);
                        //设置存储路径
                        String path = pathTxt.getTag().toString();
                        // The path is stored first so refreshStoragePath, which reads PathManager
                        // again, shows the new value before the dialog closes.
                        PathManager.setStoragePath(path);
                        //刷新存储路径
                        refreshStoragePath(SettingActivity.this);
                        ToastHelper.show(SettingActivity.this, R.string.alter_success_tips);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.storage_space_two).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DownloadFacade.getDownloadingCount() > 0) {
                            ToastHelper.showTwoLine(SettingActivity.this, R.string.alter_check_tips, R.string.alter_check_tips_small);
                            return;
                        }
                        TextView pathTxt = (TextView) v.findViewById(R.id.path);
                        // 设置存储路径
                        String path = pathTxt.getTag().toString();
                        // Same steps and order as the first storage row.
                        PathManager.setStoragePath(path);
                        // 刷新存储路径
                        refreshStoragePath(SettingActivity.this);
                        ToastHelper.show(SettingActivity.this, R.string.alter_success_tips);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.storage_space_three).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DownloadFacade.getDownloadingCount() > 0) {
                            ToastHelper.showTwoLine(SettingActivity.this, R.string.alter_check_tips, R.string.alter_check_tips_small);
                            return;
                        }
                        TextView pathTxt = (TextView) v.findViewById(R.id.path);
                        // 设置存储路径
                        String path = pathTxt.getTag().toString();
                        // Same steps and order as the first storage row.
                        PathManager.setStoragePath(path);
                        // 刷新存储路径
                        refreshStoragePath(SettingActivity.this);
                        ToastHelper.show(SettingActivity.this, R.string.alter_success_tips);
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    /**
     * 刷新存储路径的文字
     */
    public final void updatePathText() {
        String path = PathManager.getStoragePath();
        // A null path becomes an empty string so the text view is cleared instead of being handed
        // null.
        if (path == null) {
            path = "";
        }
        downloadSpaceText.setText(path);
    }

    /**
     * Must run after onNewCreate has bound every view field, since each step dereferences them.
     * Each switch follows one pattern: paint the icon from the stored flag now, then on click read
     * the flag again, show the opposite icon and store the negation. For example, with
     * play-without-WiFi on, a click shows the unselected icon and writes false.
     */
    public void initEvents() {
        // The push row gets a handler only on KITKAT and above, the same condition under which
        // onNewCreate makes it visible. Opening push settings needs a login; otherwise the login
        // screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pushSettingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginManager.INSTANCE.isLogin()) {
                        UIHelper.showPushSettingActivity(SettingActivity.this);
                    } else {
                        UIHelper.showLoginActivity(getActivity());
                    }
                }
            });
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }
        );
        //下载空间位置
        updatePathText(); // 刷新路径
        // Opening the chooser needs a storage path. An empty or null path stops with the
        // need_sdcard toast instead of showing dialog 12.
        downloadSpaceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(PathManager.getStoragePath())) {
                    ToastHelper.show(SettingActivity.this, R.string.need_sdcard);
                    return;
                }
                DialogHelper.showViewDialog(SettingActivity.this, getString(R.string.choose_path), storagePathListener, 12);
            }
        });

        autoBuyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, AutoBuyComicListActivity.class);
                startActivity(intent);
            }
        });

        // The initial icons reflect AppConfig at setup time only; later changes come from the
        // click handlers below.
        boolean isPlayNoWifi = AppConfig.isPlayWithoutWifi();
        if (isPlayNoWifi) {
            dataflowTips.setImageResource(R.drawable.setting_selected);
        } else {
            dataflowTips.setImageResource(R.drawable.setting_unselected);
        }

        boolean isFeedVideoPlayNoWifi = AppConfig.isFeedPlayWithoutWifi();
        if(isFeedVideoPlayNoWifi) {
            feedNoWifiPlayTips.setImageResource(R.drawable.setting_selected);
        } else {
            feedNoWifiPlayTips.setImageResource(R.drawable.setting_unselected);
        }

        dataflowSwitchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is read at click time rather than captured at setup, which keeps
                // repeated clicks alternating.
                boolean flag1 = AppConfig.isPlayWithoutWifi();
                if (flag1) {
                    dataflowTips.setImageResource(R.drawable.setting_unselected);
                } else {
                    dataflowTips.setImageResource(R.drawable.setting_selected);
                }
                AppConfig.setPlayWithoutWifi(!flag1);
            }
        });

        feedNoWifiSwitchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean flag = AppConfig.isFeedPlayWithoutWifi();
                if (flag) {
                    feedNoWifiPlayTips.setImageResource(R.drawable.setting_unselected);
                } else {
                    feedNoWifiPlayTips.setImageResource(R.drawable.setting_selected);
                }
                AppConfig.setFeedPlayWithoutWifi(!flag);
            }
        });
        //音量键翻页是否开启
        boolean isUseVolumeKey = AppConfig.isVolumeKeyPaging();
        if (isUseVolumeKey) {
            usedVolumeKeyCheck.setImageResource(R.drawable.setting_selected);
        } else {
            usedVolumeKeyCheck.setImageResource(R.drawable.setting_unselected);
        }
        // Volume-key paging uses the same read, flip and store pattern.
        usedVolumeKeyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean flag1 = AppConfig.isVolumeKeyPaging();
                if (flag1) {
                    usedVolumeKeyCheck.setImageResource(R.drawable.setting_unselected);
                } else {
                    usedVolumeKeyCheck.setImageResource(R.drawable.setting_selected);
                }
                AppConfig.setVolumeKeyPaging(!flag1);
            }
        }
        );
        //水印是否开启
        boolean isOpenWatermark = AppConfig.isWatermarkOn();
        if (isOpenWatermark) {
            watermaskCheck.setImageResource(R.drawable.setting_selected);
        } else {
            watermaskCheck.setImageResource(R.drawable.setting_unselected);
        }
        // Besides flipping the flag, this shows the position row only while the watermark is on;
        // onResume applies the same rule.
        watermaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag1 = AppConfig.isWatermarkOn();
                if (flag1) {
                    watermaskCheck.setImageResource(R.drawable.setting_unselected);
                    waterTypeLayout.setVisibility(View.GONE);
                } else {
                    watermaskCheck.setImageResource(R.drawable.setting_selected);
                    waterTypeLayout.setVisibility(View.VISIBLE);
                }
                AppConfig.setWatermarkOn(!flag1);
            }
        });
        // Positions 0, 1 and 2 map to the center, bottom-right and bottom-center labels, the same
        // mapping watermarkPositionListener uses. Any other value leaves the label as laid out.
        int position = AppConfig.getWatermarkPosition();
        switch (position) {
            case 0:
                waterStatusText.setText(getResources().getString(R.string.settings_center_watermask));
                break;
            case 1:
                waterStatusText.setText(getResources().getString(R.string.settings_rightbottom_watermask));
                break;
            case 2:
                waterStatusText.setText(getResources().getString(R.string.settings_centerbottom_watermask));
                break;
        }
        waterTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens dialog 32 with watermarkPosition as the preselected entry. That field is
                // updated by watermarkPositionListener, so reopening shows the last choice.
                DialogHelper.showSelectDialog(SettingActivity.this, "选择水印位置", watermarkPositionListener, 32, watermarkPosition);
            }
        });

        // Clearing needs confirmation. isClearingCache makes a second confirm return early while a
        // clear is still running. The worker clears the flag and then sends message 0, so the
        // toast appears only after PathManager.clearCache returns.
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogHelper.showClearCacheDialog(SettingActivity.this, new CommonDialog.PositiveClickListener() {
                    @Override
                    public void onClick() {
                        //清除缓存
                        if (isClearingCache) {
                            return;
                        }
                        isClearingCache = true;
                        ThreadManager.getExecutor().execute(new Thread() {
                            public void run() {
                                PathManager.clearCache();
                                isClearingCache = false;
                                handler.sendEmptyMessage(0);
                            }
                        });
                    }
                });
            }
        });

        // The version label is filled once here; the update check below runs only on click.
        showCurrentVersion();
        checkUpdateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //检查版本更新
                TimerUtils.start("UpdateManager:checkPatchUpdate");
                VersionUpdateManager.getInstance().checkUpdate(SettingActivity.this, true);
            }
        });
        // The cancel-account and teen-mode rows use method references. Both handlers send a
        // logged-out user to the login screen.
        cancelAccountLayout.setOnClickListener(this::onCancelAccountClicked);

        aboutText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //关于我们
                UIHelper.openActivity(SettingActivity.this, AboutActivity.class);
            }
        }
        );
        authenticationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //认证管理
                UIHelper.openActivity(SettingActivity.this, AuthenticationActivity.class);
            }
        });
        // The label on this row is set in onResume from the same login check, so the text and the
        // action stay in step.
        logoutText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //已登录时退出登录，否则去登录
                if (LoginManager.INSTANCE.isLogin()) {
                    DialogHelper.showLogoutDialog(SettingActivity.this, logoutListener);
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
            }
        });

        // The icon is the inverse of the stored closed flag. Reopening takes effect at once,
        // reports "open" and posts a home-channel refresh. Closing goes through
        // showCloseRecommendDialog and changes nothing unless the user confirms.
        recommendSwitchTips.setImageResource(SharedPreferencesUtil.isRecommendClosed() ? R.drawable.setting_unselected : R.drawable.setting_selected);
        recommendSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.isRecommendClosed()) {
                    recommendSwitchTips.setImageResource(R.drawable.setting_selected);
                    SharedPreferencesUtil.setRecommendClosed(false);
                    MtaReportUtil.INSTANCE.reportButtonClick(SettingActivity.this,"recommend_setting","open");
                    //开启个性推荐后更新一下推荐数据
                    EventBus.getDefault().post(new HomeRefreshAsyncData(ChannelFragment.Companion.getHomeChannelId()));
                } else {
                   showCloseRecommendDialog();
                }
            }
        });

        teenOpenLayout.setOnClickListener(this::onTeenOpenClicked);
    }

    /**
     * The teenager click is reported whether or not the user is logged in. Logged-in users go to
     * the password screen in open mode.
     */
    private void onTeenOpenClicked(View view) {
        if (LoginManager.INSTANCE.isLogin()) {
            UIHelper.showTeenPwdActivity(this, TeenPWDActivity.Companion.getOpenMode());
        } else {
            UIHelper.showLoginActivity(getActivity());
        }
        MtaReportUtil.INSTANCE.reportButtonClick(this, "teenager",null);
    }

    /**
     * 关闭个性推荐提醒
     */
    public final void showCloseRecommendDialog(){
        // All changes happen inside the positive callback, so dismissing the dialog leaves the
        // setting open and the icon selected. On confirm the icon and flag change, a home refresh
        // event is posted and a close click is reported.
        DialogHelper.showRecommendCloseDialog(this, new CommonDialog.PositiveClickListener() {
            @Override
            public void onClick() {
                //关闭个性推荐
                recommendSwitchTips.setImageResource(R.drawable.setting_unselected);
                SharedPreferencesUtil.setRecommendClosed(true);
                //从个性推荐关闭，需要刷新一下
                EventBus.getDefault().post(new HomeRefreshAsyncData(ChannelFragment.Companion.getHomeChannelId()));
                MtaReportUtil.INSTANCE.reportButtonClick(SettingActivity.this,"recommend_setting","close");
            }
        });
    }

    /**
     * Confirming logout signs out through LoginManager and then closes the settings screen.
     */
    public CommonDialog.PositiveClickListener logoutListener = new CommonDialog.PositiveClickListener() {

        @Override
        public void onClick() {
            LoginManager.INSTANCE.logout();
            finish();
        }
    };

    /**
     * Static helper used by the storage listener; it only forwards to updatePathText on the given
     * instance.
     */
    public static void refreshStoragePath(SettingActivity settingActivity) {
        settingActivity.updatePathText();
    }

    //显示当前版本
    public final void showCurrentVersion() {
        // The version name from DeviceManager is formatted into the current_version string.
        DeviceManager deviceManager = DeviceManager.getInstance();
        String serverVersionName = deviceManager.getVersionName();
        nowVersion.setText(getString(R.string.current_version, serverVersionName));
        nowVersion.setText(getString(R.string.current_version, serverVersionName));
    }

    //是否正在清缓存
    public boolean isClearingCache = false;
    //水印位置标识
    public int watermarkPosition = AppConfig.getWatermarkPosition();

    //选择水印位置
    public ViewDialogListener watermarkPositionListener = new ViewDialogListener() {
        // Rows vote_layout1, vote_layout2 and vote_layout3 map to positions 0, 1 and 2. Each click
        // first dismisses the dialog, then updates the field that seeds the next dialog, then the
        // label, then the stored value. Unlike storagePathListener, this listener does not check
        // dialogId.
        @Override
        public void onViewCreated(int dialogId, View contentView, final Dialog dialog) {
            View first = contentView.findViewById(R.id.vote_layout1);
            View second = contentView.findViewById(R.id.vote_layout2);
            View third = contentView.findViewById(R.id.vote_layout3);
            first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    watermarkPosition = 0;
                    waterStatusText.setText(getResources().getString(R.string.settings_center_watermask));
                    AppConfig.setWatermarkPosition(watermarkPosition);
                }
            });

            second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    watermarkPosition = 1;
                    waterStatusText.setText(getResources().getString(R.string.settings_rightbottom_watermask));
                    AppConfig.setWatermarkPosition(watermarkPosition);
                }
            });
            third.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    watermarkPosition = 2;
                    waterStatusText.setText(getResources().getString(R.string.settings_centerbottom_watermask));
                    AppConfig.setWatermarkPosition(watermarkPosition);
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById, and every field below must be bound
        // before initEvents runs at the end.
        setContentView(R.layout.activity_setting);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);

        //消息推送
        pushLine = (ThemeLine) findViewById(R.id.push_line);
        pushSettingLayout = (RelativeLayout) findViewById(R.id.push_setting_layout);
        // The push row and its divider are shown only from KITKAT on, matching the guard in
        // initEvents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pushLine.setVisibility(View.VISIBLE);
            pushSettingLayout.setVisibility(View.VISIBLE);
        } else {
            pushLine.setVisibility(View.GONE);
            pushSettingLayout.setVisibility(View.GONE);
        }


        //使用音量键翻页
        usedVolumeKeyLayout = (RelativeLayout) findViewById(R.id.rel_used_volume_key);
        usedVolumeKeyCheck = (ImageView) findViewById(R.id.used_volume_key_check);
        //使用流量播放
        dataflowTips = (ImageView) findViewById(R.id.dataflow_tips);
        //资讯流非WiFi播放
        feedNoWifiPlayTips = (ImageView) findViewById(R.id.feed_no_wifi_play_tips);
        downloadSpaceLayout = (RelativeLayout) findViewById(R.id.rel_download_space);
        downloadSpaceText = (TextView) findViewById(R.id.download_space_text);
        clearCacheLayout = (LinearLayout) findViewById(R.id.rel_settings_title_clear_cache);
        checkUpdateLayout = (LinearLayout) findViewById(R.id.rel_settings_title_check_update);
        nowVersion = (TextView) findViewById(R.id.now_version);
        aboutText = (TextView) findViewById(R.id.rel_settings_title_about);
        authenticationText = (TextView) findViewById(R.id.rel_settings_title_authentication);
        teenOpenLayout = (LinearLayout) findViewById(R.id.rel_settings_title_teen_open);
        logoutText = (TextView) findViewById(R.id.logout_txt);
        watermaskLayout = (RelativeLayout) findViewById(R.id.rel_watermask);
        waterTypeLayout = (RelativeLayout) findViewById(R.id.rel_water_type);
        watermaskCheck = (ImageView) findViewById(R.id.watermask_check);
        TextView watermaskText = (TextView) findViewById(R.id.tv_watermask);
        waterStatusText = (TextView) findViewById(R.id.water_status);
        autoBuyLayout = (RelativeLayout) findViewById(R.id.rel_set_auto_buy);
        dataflowSwitchLayout = (RelativeLayout) findViewById(R.id.rel_dataflow_switch);
        feedNoWifiSwitchLayout = (RelativeLayout) findViewById(R.id.rel_feed_no_wifi_play_switch);
        cancelAccountLayout = (LinearLayout) findViewById(R.id.rel_cancel_account);
        recommendSwitchTips = (ImageView) findViewById(R.id.recommend_switch_tips);
        recommendSwitch = findViewById(R.id.recommend_switch);
        //注册事件
        initEvents();
    }


    /**
     * Runs on every return to the screen, so the login label and watermark rows reflect changes
     * made elsewhere. For example, after logging in from this screen the row reads login_out. When
     * canSetWatermark is false both watermark rows are hidden regardless of the flag; otherwise
     * the position row follows isWatermarkOn.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginManager loginManager = LoginManager.INSTANCE;
        if (!loginManager.isLogin()) {
            logoutText.setText(getString(R.string.login_in));
        } else {
            logoutText.setText(getString(R.string.login_out));
        }

        if (!loginManager.canSetWatermark()) {
            //隐藏水印开关
            watermaskLayout.setVisibility(View.GONE);
            waterTypeLayout.setVisibility(View.GONE);
        } else {
            watermaskLayout.setVisibility(View.VISIBLE);
            if (AppConfig.isWatermarkOn()) {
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

    /**
     * Page id reported through the IMta interface.
     */
    @Override
    public String getMtaPageId() {
        return "SettingPage";
    }


    /**
     * The click is reported before the login check, so it is counted even when the user is sent to
     * log in. Logged-in users get the cancellation web page, titled with the cancel-account label.
     */
    private void onCancelAccountClicked(View v) {
        MtaReportUtil.INSTANCE.reportButtonClick(this, "destroy", null);
        if (LoginManager.INSTANCE.isLogin()) {
            UIHelper.showWebActivity(getActivity(), "https://m.comics.example/event/userCancellation/index.html?ac_hideShare=2", "注销账号");
        } else {
            UIHelper.showLoginActivity(getActivity());
        }
    }
}
