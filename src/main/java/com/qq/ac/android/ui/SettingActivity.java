/*
 * Builds the settings screen. onNewCreate looks up every row and control, bindClickEvent loads
 * each stored setting into its checkbox or label and attaches a click handler, and onResume
 * refreshes the login-dependent rows, the privacy labels and the new-reply badges each time the
 * screen returns. Local-only switches (volume key, night brightness, screen auto close, watermark)
 * are written straight to AppConfig or SharedPreferencesUtil on tap. The comic and topic push
 * switches and the two privacy levels go to the server through Volley GsonRequests, and their
 * stored values change only after a successful response. Dialog listeners branch on the integer
 * identifier passed to DialogHelper, so one listener can serve several dialogs.
 */
package com.qq.ac.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.data.message.FlagResult;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.bean.httpresponse.UserPrivacyResponse;
import com.qq.ac.android.bean.httpresponse.UserPrivacyResponse.PrivacyBean;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.TimerUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.manager.ComicReadingDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.manager.UpdateManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.FeedbackPresenter;
import com.qq.ac.android.presenter.NoticePresenter;
import com.qq.ac.android.tinker.TinkerUtils;
import com.qq.ac.android.view.interfacev.INewFlag;
import com.tencent.android.tpush.XGPushConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Setting页面
 */
public class SettingActivity extends BaseActionBarActivity implements INewFlag {

    private LinearLayout mLin_Actionbar_back;
    private RelativeLayout mRel_Comic_Update_Call;
    private RelativeLayout mRel_Topic_Update_Call;
    private RelativeLayout mRel_Used_Volume_Key;
    private RelativeLayout mRel_Download_Space;
    private RelativeLayout mRel_Setting_coll;
    private RelativeLayout mRel_Setting_topic;
    private RelativeLayout mRel_Used_Night_Bright;
    private RelativeLayout mRel_Settings_Auto_Vip;
    private RelativeLayout mRel_Used_Screen_Auto_Close;
    private RelativeLayout mRel_watermask;
    private RelativeLayout mRel_type_watermask;
    private RelativeLayout mRel_Set_Auto_Buy;
    private RelativeLayout rel_sexual_select;
    private LinearLayout mRel_Settings_Title_Check_Update;
    private LinearLayout mRel_Settings_Title_Clear_Cache;
    private View mRel_Setting_Title_Feedback;

    private TextView mRel_Settings_Title_About;
    private TextView mRel_Setting_Title_Authentication;
    private TextView mTv_Download_Space;
    private TextView mTv_Settings_Title_Check_Update;
    private CheckBox mCb_Comic_Update_Call;
    private CheckBox mCb_Topic_Update_Call;
    private CheckBox mCb_Used_Volume_Key;
    private CheckBox mCb_Used_Night_Bright;
    private CheckBox mCb_Used_Screen_Auto_Close;
    private TextView mTv_Logout;
    private TextView sexual_selected;
    private TextView collectionStatus;
    private TextView topicStatus;
    /**
     * Used in onResume, where hasNewReply and hasNewSolution receive this activity; OnShowFlag,
     * the INewFlag callback, then sets the two badges.
     */
    FeedbackPresenter mPresenter;
    private View mReplyNotification;
    private View mQaNotification;

    /**
     * Latest privacy list, from the local cache or the server, set by renderData. The privacy row
     * clicks read it for the current level, and the set-privacy response edits it in place before
     * caching it again. It is null until the first render.
     */
    private List<UserPrivacyResponse.PrivacyBean> userPrivacyData;
    private TextView watermaskStatus;
    private TextView waterType;
    private CheckBox mCb_talent_watermask;
    /**
     * Guards the clear-cache confirm button. It is set before the background cleanup starts and
     * cleared when cleanup returns, so a second tap in between starts no second job.
     */
    private boolean isDoingCleanCache = false;
    /**
     * Selected watermark position, 0, 1 or 2, matching the three labels in waterListener. It is
     * read from AppConfig when the activity is constructed and passed to the position dialog as
     * the current choice.
     */
    private int waterLevel = AppConfig.getWaterMaskType();

    NoticePresenter mNoticePresenter;

    /**
     * Wires the three options of the watermark position dialog. Each option dismisses the dialog,
     * sets waterLevel, updates the label and saves the level at once. For example, choosing the
     * second option stores 1 and shows the settings_rightbottom_watermask text; waterLevel keeps
     * that value for the next time the dialog opens.
     */
    ViewDialogListener  waterListener = new ViewDialogListener() {

        @Override
        public void getView(final int identifier, View view, final Dialog dialog) {


            View vote_layout1 = view.findViewById(R.id.vote_layout1);
            View vote_layout2 = view.findViewById(R.id.vote_layout2);
            View vote_layout3 = view.findViewById(R.id.vote_layout3);
            vote_layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    waterLevel = 0;
                    waterType.setText(getResources().getString(R.string.settings_center_watermask));
                    AppConfig.saveWaterMaskType(waterLevel);
                }
            });

            vote_layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    waterLevel = 1;
                    waterType.setText(getResources().getString(R.string.settings_rightbottom_watermask));
                    AppConfig.saveWaterMaskType(waterLevel);
                }
            });

            vote_layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    waterLevel = 2;
                    waterType.setText(getResources().getString(R.string.settings_centerbottom_watermask));
                    AppConfig.saveWaterMaskType(waterLevel);
                }
            });
        }


    };

    /**
     * Serves the two-button dialog that the logout row opens; the cancel button only dismisses.
     */
    private ViewDialogListener onDialogClickListener = new ViewDialogListener() {
        @Override
        public void getView(int identifier, View view, final Dialog dialog) {

            // Only identifier 29 gets the OK action, while the cancel button below is wired for
            // any identifier. OK logs out and closes the settings screen before dismissing the
            // dialog.
            if( 29 == identifier ){
                view.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LoginManager.getInstance().doLogout();
                        finish();
                        dialog.dismiss();

                    }
                });
            }

            view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
        }

    };

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        // Every view is found before bindClickEvent, which reads these fields. The presenters are
        // created last but before onResume, the first place mPresenter is used.
        setContentView(R.layout.activity_setting);
        mLin_Actionbar_back = findViewById(R.id.btn_actionbar_back);
        mRel_Comic_Update_Call = findViewById(R.id.rel_comic_update_call);
        mCb_Comic_Update_Call = findViewById(R.id.comic_update_call_check);
        mRel_Topic_Update_Call = findViewById(R.id.rel_topic_update_call);
        mCb_Topic_Update_Call = findViewById(R.id.topic_update_call_check);
        mRel_Used_Volume_Key = findViewById(R.id.rel_used_volume_key);
        mCb_Used_Volume_Key = findViewById(R.id.used_volume_key_check);
        mRel_Download_Space = findViewById(R.id.rel_download_space);
        mTv_Download_Space = findViewById(R.id.download_space_text);
        mRel_Settings_Title_Clear_Cache = findViewById(R.id.rel_settings_title_clear_cache);
        mRel_Settings_Title_Check_Update = findViewById(R.id.rel_settings_title_check_update);
        mTv_Settings_Title_Check_Update = findViewById(R.id.now_version);
        mRel_Setting_Title_Feedback = findViewById(R.id.rel_settings_title_feedback);
        mRel_Settings_Title_About = findViewById(R.id.rel_settings_title_about);
        mRel_Setting_Title_Authentication = findViewById(R.id.rel_settings_title_authentication);
        mRel_Setting_coll = findViewById(R.id.rel_Settings_coll_privacy);
        mRel_Setting_topic = findViewById(R.id.rel_Settings_topic_privacy);
        mTv_Logout = findViewById(R.id.logout_txt);
        collectionStatus =findViewById(R.id.privacy_collection_status);
        topicStatus =   findViewById(R.id.privacy_topic_status);
        mRel_watermask =  findViewById(R.id.rel_watermask);
        mRel_type_watermask =  findViewById(R.id.rel_water_type);
        mCb_talent_watermask =  findViewById(R.id.watermask_check);
        watermaskStatus =  findViewById(R.id.tv_watermask);
        waterType =  findViewById(R.id.water_status);
        mRel_Settings_Auto_Vip = findViewById(R.id.rel_set_auto_vip);
        mRel_Set_Auto_Buy = findViewById(R.id.rel_set_auto_buy);
        mRel_Used_Night_Bright = findViewById(R.id.rel_used_night_bright);
        mCb_Used_Night_Bright = findViewById(R.id.used_night_bright_check);
        mRel_Used_Screen_Auto_Close = findViewById(R.id.rel_screen_auto_close);
        mCb_Used_Screen_Auto_Close = findViewById(R.id.used_screen_auto_close);
        mReplyNotification = findViewById(R.id.new_reply_notification);
        mQaNotification = findViewById(R.id.new_qa_notification);

        rel_sexual_select = findViewById(R.id.rel_sexual_select);
        sexual_selected = findViewById(R.id.sexual_selected);


        bindClickEvent();
        mPresenter = new FeedbackPresenter();
        mNoticePresenter = new NoticePresenter();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so changes made in other screens show up here.
        // Privacy levels are reloaded and the logout row text follows the login state. The
        // watermark rows are shown only to logged-in users for whom isTalent is true, and the
        // position row also needs the watermark switch on. When logged out, neither watermark row
        // is touched here.
        super.onResume();
        getUserPrivacy();
        if(!LoginManager.getInstance().isLogin()){
            mTv_Logout.setText(getString(R.string.login_in));

        }else{
            mTv_Logout.setText(getString(R.string.login_out));
            if(!LoginManager.getInstance().isTalent()){
                mRel_watermask.setVisibility(View.GONE);
                mRel_type_watermask.setVisibility(View.GONE);
            }else{
                mRel_watermask.setVisibility(View.VISIBLE);
                if(AppConfig.addWaterMask()){
                    mRel_type_watermask.setVisibility(View.VISIBLE);
                }else{
                    mRel_type_watermask.setVisibility(View.GONE);
                }
            }
        }
        // Both presenters receive this activity; their results come back through OnShowFlag.
        mPresenter.hasNewReply(this);
        mPresenter.hasNewSolution(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-reads the stored USER_SEXUAL value whenever the window regains focus, which happens
        // when a dialog such as the one opened from rel_sexual_select closes. Values 1 and 2 each
        // set their own label. The default 0, or any other value, leaves the text as it was.
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            if (SharedPreferencesUtil.readInt("USER_SEXUAL",0)==1){
                sexual_selected.setText("男生");
            }else if (SharedPreferencesUtil.readInt("USER_SEXUAL",0)==2){
                sexual_selected.setText("女生");
            }

        }
    }

    /**
     * Loads each stored setting into its control and attaches every click handler. Checkbox states
     * are set only here, once at creation. Changes made elsewhere show up only when the activity
     * is created again, except in the rows that onResume or onWindowFocusChanged refresh.
     */
    void bindClickEvent() {
        mLin_Actionbar_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refreshes the login state before leaving through the action bar back button.
                LoginManager.getInstance().refreshLogin();
                finish();

            }
        });

        mCb_Comic_Update_Call.setChecked(AppConfig.isEnableComicPush());

        // Login is required: a logged-out tap opens LoginActivity with a toast and leaves the
        // switch alone. A logged-in tap flips the checkbox at once and sends the new state.
        // AppConfig is updated only when the server confirms. Otherwise ComcPushResponseListener
        // or its error listener puts the checkbox back to the stored value.
        mRel_Comic_Update_Call.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()){
                    UIHelper.showActivity(SettingActivity.this,LoginActivity.class);
                    ToastUtil.showToast(R.string.do_after_login);
                }else {
                    if (mCb_Comic_Update_Call.isChecked()) {
                        mCb_Comic_Update_Call.setChecked(false);
                        MtaUtil.OnSettingAction(1);
                    } else {
                        mCb_Comic_Update_Call.setChecked(true);
                        MtaUtil.OnSettingAction(0);
                    }

                    startSetComicPushRequest(mCb_Comic_Update_Call.isChecked());
                }
            }
        });

        mCb_Topic_Update_Call.setChecked(AppConfig.isEnableTopicPush());

        // Same flow as the comic push row, but for the topic switch. startSetTopicPushRequest and
        // its listeners confirm the new state or roll it back to AppConfig.isEnableTopicPush.
        mRel_Topic_Update_Call.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()){
                    UIHelper.showActivity(SettingActivity.this, LoginActivity.class);
                    ToastUtil.showToast(R.string.do_after_login);
                }else {
                    if (mCb_Topic_Update_Call.isChecked()) {
                        mCb_Topic_Update_Call.setChecked(false);
                        MtaUtil.OnSettingAction(21);
                    } else {
                        mCb_Topic_Update_Call.setChecked(true);
                        MtaUtil.OnSettingAction(20);
                    }
                    startSetTopicPushRequest(mCb_Topic_Update_Call.isChecked());
                }
            }
        });

        // Shows the current download path. The row opens the storage dialog, identifier 12, only
        // when DeviceManager reports storage ready; otherwise it shows a toast.
        setupDownloadPathPreference();
        mRel_Download_Space.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnSettingAction(4);
                if (!DeviceManager.isStorageReady()) {
                    ToastUtil.showToast(R.string.need_sdcard);
                } else {
                    DialogHelper.getStorageDialog(SettingActivity.this, getString(R.string.choose_path), storageDialogListener, 12);
                }
            }
        });
        //RELSEXUALSELECT
        rel_sexual_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showSexualSelectDialog(SettingActivity.this);
            }
        });

        // Night brightness is kept in SharedPreferencesUtil under STR_IS_UES_NIGHT_BRIGHT, default
        // false, not in AppConfig.
        boolean isUseNightBright = SharedPreferencesUtil.readBoolean("STR_IS_UES_NIGHT_BRIGHT", false);
        if (isUseNightBright) {
            mCb_Used_Night_Bright.setChecked(true);
        } else {
            mCb_Used_Night_Bright.setChecked(false);
        }

        mRel_Used_Night_Bright.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the stored value rather than the checkbox, so the saved
                // preference decides the new state. That state is saved before
                // ScreenUtils.setNightBright is applied to this activity.
                boolean isUseNightBright = SharedPreferencesUtil.readBoolean("STR_IS_UES_NIGHT_BRIGHT", false);
                if (!isUseNightBright) {
                    isUseNightBright = true;
                } else {
                    isUseNightBright = false;
                }
                SharedPreferencesUtil.saveBoolean("STR_IS_UES_NIGHT_BRIGHT", isUseNightBright);
                if (isUseNightBright) {
                    MtaUtil.OnSettingAction(5);
                    mCb_Used_Night_Bright.setChecked(true);
                } else {
                    MtaUtil.OnSettingAction(6);
                    mCb_Used_Night_Bright.setChecked(false);
                }
                ScreenUtils.setNightBright(SettingActivity.this);
            }
        });

        boolean isScreenAutoClose = SharedPreferencesUtil.readBoolean("STR_IS_SCREEN_AUTO_CLOSE", false);
        if (isScreenAutoClose) {
            mCb_Used_Screen_Auto_Close.setChecked(true);
        } else {
            mCb_Used_Screen_Auto_Close.setChecked(false);
        }

        mRel_Used_Screen_Auto_Close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for STR_IS_SCREEN_AUTO_CLOSE: the stored value is flipped and
                // saved, then the checkbox follows it. Nothing else is applied here.
                boolean isScreenAutoClose = SharedPreferencesUtil.readBoolean("STR_IS_SCREEN_AUTO_CLOSE", false);
                if (!isScreenAutoClose) {
                    isScreenAutoClose = true;
                } else {
                    isScreenAutoClose = false;
                }
                SharedPreferencesUtil.saveBoolean("STR_IS_SCREEN_AUTO_CLOSE", isScreenAutoClose);
                if (isScreenAutoClose) {
                    MtaUtil.OnSettingAction(18);
                    mCb_Used_Screen_Auto_Close.setChecked(true);
                } else {
                    MtaUtil.OnSettingAction(19);
                    mCb_Used_Screen_Auto_Close.setChecked(false);
                }
            }
        });

        mRel_Settings_Auto_Vip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Users for whom isWXLogin is true get a toast and no page. Others open
                // WebActivity with the page address, a title and the share button hidden.
                if(LoginManager.getInstance().isWXLogin()){
                    ToastUtil.showToast("微信用户暂时不支持该项功能");
                }else {
                    MtaUtil.OnSettingAction(7);
                    Intent intent = new Intent(SettingActivity.this, WebActivity.class);
                    intent.putExtra("STR_MSG_EVENT_URL", "http://pay.example/h5/active/myservice.shtml?services=MHVIP");
                    intent.putExtra("STR_MSG_EVENT_TITLE", "设置");
                    intent.putExtra("IS_HIDE_SHAREBTN", true);
                    startActivity(intent);
                }
            }
        });

        mRel_Set_Auto_Buy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the auto-buy comic list screen; no login check is made here.
                MtaUtil.OnSettingAction(8);
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, AutoBuyComicListActivity.class);
                startActivity(intent);
            }
        });

        mRel_Setting_coll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnSettingAction(9);
                // Logged-out users are sent to LoginActivity, without the toast the push rows
                // show.
                if(!LoginManager.getInstance().isLogin()){
                    UIHelper.showActivity(SettingActivity.this, LoginActivity.class);
                }else {
                    // Collection privacy dialog, identifier 26. The starting level is 2 unless
                    // userPrivacyData holds a type 1 entry. In that case the entry's flag is used,
                    // and if several entries match, the last one wins.
                    int identifier=26;
                    int privateLevel=2;
                    if (userPrivacyData!=null)
                    for (PrivacyBean bean:userPrivacyData
                         ) {
                        if (bean.getType()==1)
                            privateLevel=bean.getFlag();
                    }
                    DialogHelper.getPrivacyDialog(SettingActivity.this,"设置我的收藏夹",privacyListener,identifier,privateLevel);
                }
            }
        });

        mRel_Setting_topic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnSettingAction(10);
                if(!LoginManager.getInstance().isLogin()){
                    UIHelper.showActivity(SettingActivity.this, LoginActivity.class);
                }else {
                // Topic privacy dialog, identifier 27, with the same rule applied to type 2
                // entries. With no data yet, for example before the first response, level 2 is
                // offered.
                int identifier=27;
                int privateLevel=2;
                if (userPrivacyData!=null)
                    for (PrivacyBean bean:userPrivacyData
                            ) {
                        if (bean.getType()==2)
                            privateLevel=bean.getFlag();
                    }
                DialogHelper.getPrivacyDialog(SettingActivity.this,"设置我的话题",privacyListener,identifier,privateLevel);
                }
            }
        });
        mCb_Used_Volume_Key.setChecked(AppConfig.isUsedVolumeKey());
        mRel_Used_Volume_Key.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Volume-key use is local only: the checkbox flips and the new state is saved to
                // AppConfig at once, with no server call.
                if (mCb_Used_Volume_Key.isChecked()) {
                    MtaUtil.OnSettingAction(3);
                    mCb_Used_Volume_Key.setChecked(false);
                } else {
                    MtaUtil.OnSettingAction(2);
                    mCb_Used_Volume_Key.setChecked(true);
                }
                AppConfig.saveUsedVolumeKey(mCb_Used_Volume_Key.isChecked());
            }
        });
        mCb_talent_watermask.setChecked(AppConfig.addWaterMask());
        mRel_watermask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The watermark switch also shows or hides the position row, so that row matches
                // the saved switch; onResume applies the same rule.
                if(mCb_talent_watermask.isChecked()){
                    mCb_talent_watermask.setChecked(false);
                    mRel_type_watermask.setVisibility(View.GONE);
                }else{
                    mCb_talent_watermask.setChecked(true);
                    mRel_type_watermask.setVisibility(View.VISIBLE);
                }
                AppConfig.saveAddWaterMask(mCb_talent_watermask.isChecked());
            }
        });
        // Sets the position label from the stored type. Values other than 0, 1 and 2 leave the
        // label's layout text in place.
        int water_type= AppConfig.getWaterMaskType();
        switch (water_type){
            case 0:
                waterType.setText(getResources().getString(R.string.settings_center_watermask));
                break;
            case 1:
                waterType.setText(getResources().getString(R.string.settings_rightbottom_watermask));
                break;
            case 2:
                waterType.setText(getResources().getString(R.string.settings_centerbottom_watermask));
                break;
        }
        mRel_type_watermask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the position dialog with identifier 32 and the current waterLevel;
                // waterListener handles the choice.
                int identifier=32;
                DialogHelper.setWaterMaskDialog(SettingActivity.this,"选择水印位置", waterListener,identifier,waterLevel);
            }
        });

        mRel_Settings_Title_Clear_Cache.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnSettingAction(11);
                String title = getString(R.string.clean_cache);
                String message = getString(R.string.clean_cache_confirm);
                // Identifier 13 routes this confirmation to storageDialogListener, which runs the
                // cleanup.
                int identifier = 13;
                DialogHelper.getNormalTwoBtnDialog(SettingActivity.this, title, message, storageDialogListener, identifier);
            }
        });

        setupCheckUpdatePreference(); //检查更新
        mRel_Settings_Title_Check_Update.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnSettingAction(12);
                // Clears the TimerUtils rule stored under the patch-check key, then starts the
                // patch check and the app update check from this activity.
                TimerUtils.clearRule("UpdateManager:checkAndLoadPatchService");
                UpdateManager.getInstance().checkAndLoadPatchService();
                UpdateManager.getInstance().checkAppUpdate(SettingActivity.this, true);
            }
        });

        mRel_Setting_Title_Feedback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnSettingAction(13);
                UIHelper.showActivity(SettingActivity.this, FeedbackActivity.class);
            }
        });

        mRel_Settings_Title_About.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnSettingAction(15);
                UIHelper.showActivity(SettingActivity.this, AboutActivity.class);
            }
        });

        mRel_Setting_Title_Authentication.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnSettingAction(14);
                UIHelper.showActivity(SettingActivity.this, AuthenticationActivity.class);
            }
        });

        mTv_Logout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same text view logs in or out depending on state. When logged in, it opens
                // the confirmation dialog with identifier 29, handled by onDialogClickListener;
                // when logged out, it opens LoginActivity.
                if (LoginManager.getInstance().isLogin()) {
                    MtaUtil.OnSettingAction(17);
                    String message = "退出时将清空收藏与历史的本地\n数据，确认退出？";
                    DialogHelper.getNormalTwoBtnDialog(SettingActivity.this, "提示", message, onDialogClickListener, 29);
                } else {
                    MtaUtil.OnSettingAction(16);
                    UIHelper.showActivity(SettingActivity.this, LoginActivity.class);
                }
            }
        });
    }


    private void getUserPrivacy(){
        // Does nothing when logged out. Otherwise it first renders the locally cached privacy list
        // for the current uin, so the labels appear without waiting. It then sends a GET to
        // User/getPrivacyFlag, and PrivacyResponseListener renders the response again. The fetched
        // list is not written to the local cache here; only a successful privacy change writes it.
        if(LoginManager.getInstance().isLogin()){
            UserPrivacyResponse userPrivacyResponse = getLocalPrivateCache(LoginManager.getInstance().getUin());
            if (userPrivacyResponse!=null){
                List<PrivacyBean> cacheData=userPrivacyResponse.getData();
                if (null!=cacheData)
                    renderData(cacheData);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            String url = RequestHelper.getRequestUrl("User/getPrivacyFlag", params);
            GsonRequest<UserPrivacyResponse> mRequest = new GsonRequest<UserPrivacyResponse>
                    (url, UserPrivacyResponse.class, new PrivacyResponseListener(this), null);
            // Volley's response cache is turned off, so each visit asks the server.
            mRequest.setShouldCache(false);
            ComicApplication.getRequestQueue().add(mRequest);
        }
    }

    @Override
    public void OnShowFlag(FlagResult flagResult) {
        // A count above zero shows the badge and exactly zero hides it; any other count leaves the
        // badge as it was. SOLUTION drives the QA badge and FEEDBACK drives the reply badge.
        if (flagResult.getNewCount(FlagResult.Type.SOLUTION) > 0){
            mQaNotification.setVisibility(View.VISIBLE);
        }else if (flagResult.getNewCount(FlagResult.Type.SOLUTION) == 0){
            mQaNotification.setVisibility(View.GONE);
        }
        if (flagResult.getNewCount(FlagResult.Type.FEEDBACK) > 0){
            mReplyNotification.setVisibility(View.VISIBLE);
        }else if (flagResult.getNewCount(FlagResult.Type.FEEDBACK) == 0){
            mReplyNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Static and holding a WeakReference, so a pending request does not keep the activity alive.
     * Once the activity has been collected, get returns null and the response is dropped; a null
     * response is ignored too.
     */
    private static class PrivacyResponseListener implements Response.Listener<UserPrivacyResponse> {
        WeakReference<SettingActivity> act;

        public PrivacyResponseListener(SettingActivity object) {
            act = new WeakReference<SettingActivity>(object);
        }
        @Override
        public void onResponse(UserPrivacyResponse response) {
            if(act.get()!=null && response !=null){
                act.get().renderData(response.getData());
            }
        }
    }

    private void renderData(List<PrivacyBean> data){
    // Keeps the given list as userPrivacyData. It sets the collection label from the type 1 entry
    // and the topic label from the type 2 entry. Flag 2 shows the all-show text and any other flag
    // the all-hide text; other types are skipped. A null list changes nothing and keeps the
    // previous data.
    if (data!=null){
        this.userPrivacyData = data;
        for (PrivacyBean bean:userPrivacyData
                ) {
            if (bean.getType() == 1 ){
                if(bean.getFlag()==2){
                    collectionStatus.setText(getString(R.string.setting_privacy_all_show));
                }else{
                    collectionStatus.setText(getString(R.string.setting_privacy_all_hide));
                }
            }else if (bean.getType() == 2){
                if(bean.getFlag()==2){
                    topicStatus.setText(getString(R.string.setting_privacy_all_show));
                }else{
                    topicStatus.setText(getString(R.string.setting_privacy_all_hide));
                }
            }
        }
    }
    }

    private UserPrivacyResponse getLocalPrivateCache(String uin){
        // Reads the JSON stored under the uin plus _Privacy key and parses it back into a
        // UserPrivacyResponse. The caller checks both the result and its data for null before
        // rendering.
        String localCache = SharedPreferencesUtil.readString(uin+"_Privacy","");
        Gson gson = new Gson();
        UserPrivacyResponse userPrivacyResponse =  gson.fromJson(localCache,UserPrivacyResponse.class);
        return userPrivacyResponse;
    }

    private void setLocalPrivateCache(String uin,List<PrivacyBean> data){
        // Writes the list as JSON under the same uin plus _Privacy key that getLocalPrivateCache
        // reads. A null or empty list writes nothing, leaving any older cache in place.
        if (data!=null&&data.size()>0){
        UserPrivacyResponse userPrivacyResponse= new UserPrivacyResponse();
        userPrivacyResponse.setData(data);
        Gson gson = new Gson();
        String cacheStr = gson.toJson(userPrivacyResponse);
        SharedPreferencesUtil.saveString(uin+"_Privacy", cacheStr);
    }

    }
    private void setUserPrivacyRequest(int type,int flag){
        // Posts the chosen type and flag to User/setPrivacyFlag as form params, and only while
        // logged in. The listener keeps both values so it can update the right label and cached
        // entry. For example, type 1 with flag 1 marks the collection as all-hide.
        if(LoginManager.getInstance().isLogin()){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type",type+"" );
            params.put("flag",flag+"" );
            String url = RequestHelper.getRequestUrl("User/setPrivacyFlag");
            GsonRequest<UserPrivacyResponse> mRequest = new GsonRequest<UserPrivacyResponse>
                    (Request.Method.POST,url, UserPrivacyResponse.class, new SetPrivacyResponseListener(this,type,flag), null);
            mRequest.setParams(params);
            mRequest.setShouldCache(false);
            ComicApplication.getRequestQueue().add(mRequest);
        }
    }

    /**
     * Holds the activity weakly, as PrivacyResponseListener does, plus the type and flag that were
     * sent. On success it sets the label for that type and shows a toast with the new level's
     * text. It then copies the flag into every matching entry of userPrivacyData and rewrites the
     * local cache. A flag other than 1 or 2 sets no label and shows no toast, but still updates
     * the entries.
     */
    private static class SetPrivacyResponseListener implements Response.Listener<UserPrivacyResponse> {
        WeakReference<SettingActivity> act;
        int type;
        int flag;
        public SetPrivacyResponseListener(SettingActivity object,int type,int flag) {
            act = new WeakReference<SettingActivity>(object);
            this.type=type;
            this.flag=flag;
        }
        @Override
        public void onResponse(UserPrivacyResponse response) {
            if(act.get()!=null&& response.isSuccess()){
                if (flag==2){
                    if (type==1){
                        act.get().collectionStatus.setText(act.get().getString(R.string.setting_privacy_all_show));
                    }else if (type==2){
                        act.get().topicStatus.setText(act.get().getString(R.string.setting_privacy_all_show));
                    }
                    ToastUtil.showToast("成功设置为"+act.get().getString(R.string.setting_privacy_all_show));
                }else if (flag==1) {
                    if (type==1){
                        act.get().collectionStatus.setText(act.get().getString(R.string.setting_privacy_all_hide));


                    }else if(type==2) {
                        act.get().topicStatus.setText(act.get().getString(R.string.setting_privacy_all_hide));
                    }
                    ToastUtil.showToast("成功设置为"+act.get().getString(R.string.setting_privacy_all_hide));
                }
                // Skipped when no privacy list was ever rendered, so nothing is cached in that
                // case.
                if (act.get().userPrivacyData!=null) {
                    for (PrivacyBean bean : act.get().userPrivacyData
                            ) {
                        if (bean.getType() == type) {
                            bean.setFlag(flag);
                        }
                    }
                    act.get().setLocalPrivateCache(LoginManager.getInstance().getUin(), act.get().userPrivacyData);
                }
            }
        }
    }

    /**
     * Serves both privacy dialogs. Hide sends flag 1 and show sends flag 2, with type 1 for
     * identifier 26 (collection) and type 2 for identifier 27 (topic). The icons change and the
     * dialog closes before the request is sent; the labels change only when the server reports
     * success.
     */
    ViewDialogListener privacyListener = new ViewDialogListener() {

        @Override
        public void getView(final int identifier, View view, final Dialog dialog) {
            View hideBtn= view.findViewById(R.id.layout_btn_all_hide);
            View showBtn= view.findViewById(R.id.layout_btn_all_show);
            final ImageView allshow= (ImageView) view.findViewById(R.id.all_show_icon);
            final ImageView allhide= (ImageView) view.findViewById(R.id.all_hide_icon);
            hideBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allshow.setVisibility(View.GONE);
                    allhide.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    if (identifier==26)
                        setUserPrivacyRequest(1,1);
                    else if(identifier==27)
                        setUserPrivacyRequest(2,1);
                }
            });
            showBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allshow.setVisibility(View.VISIBLE);
                    allhide.setVisibility(View.GONE);
                    dialog.dismiss();
                    if (identifier==26){
                        setUserPrivacyRequest(1,2);
                    }else if(identifier==27){
                        setUserPrivacyRequest(2,2);
                    }
                }
            });

        }
    };


    /**
     * Serves two dialogs: identifier 13, the clear-cache confirmation, and identifier 12, the
     * download storage picker.
     */
    ViewDialogListener storageDialogListener = new ViewDialogListener() {
        @Override
        public void getView(int identifier, View view, final Dialog dialog) {

            if( 13 == identifier){
                view.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleanup runs on the ThreadManager executor, off the UI thread, and the
                        // handler message lets the success toast be shown through the handler. The
                        // dialog closes as soon as the job starts, and a tap while the flag is set
                        // does nothing.
                        if(!isDoingCleanCache){
                            isDoingCleanCache = true;
                            ThreadManager.getExecutor().execute(new Thread(){
                                @Override
                                public void run() {
                                    ComicReadingDownloadManager.cleanCacheFolder();
                                    isDoingCleanCache = false;
                                    System.gc();
                                    handler.sendEmptyMessage(0);
                                }
                            });
                            dialog.dismiss();
                        }
                    }
                });
            }

            if( 12 == identifier ){
                // All three storage slots behave the same way. The new path is the tag of the
                // slot's path TextView, not its visible text. While getUnDownloadChapterCount is
                // above zero, the change is refused with a toast. Picking the path already stored
                // under sdCardPath does nothing and keeps the dialog open. Any other path is saved
                // through PathManager, shown again through setupDownloadPathPreference, and the
                // dialog closes.
                view.findViewById(R.id.storage_space_one).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(DownloadFacade.getUnDownloadChapterCount() > 0){
                            ToastUtil.showToast(R.string.alter_check_tips);
                        }
                        else{
                            String storage_path = SharedPreferencesUtil.readString("sdCardPath", null);
                            String path = ((TextView) v.findViewById(R.id.path)).getTag().toString();
                            if(!path.equals(storage_path)){
                                PathManager.setStoragePath(path);
                                setupDownloadPathPreference();
                                ToastUtil.showToast(R.string.alter_success_tips);
                                dialog.dismiss();
                            }

                        }
                    }
                });

                view.findViewById(R.id.storage_space_two).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(DownloadFacade.getUnDownloadChapterCount() > 0){
                            ToastUtil.showToast(R.string.alter_check_tips);
                        }
                        else{
                            String storage_path = SharedPreferencesUtil.readString("sdCardPath", null);
                            String path = ((TextView) v.findViewById(R.id.path)).getTag().toString();
                            if(!path.equals(storage_path)){
                                PathManager.setStoragePath(path);
                                setupDownloadPathPreference();
                                ToastUtil.showToast(R.string.alter_success_tips);
                                dialog.dismiss();
                            }
                        }
                    }
                });

                view.findViewById(R.id.storage_space_three).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(DownloadFacade.getUnDownloadChapterCount() > 0){
                            ToastUtil.showToast(R.string.alter_check_tips);
                        }
                        else{
                            String storage_path = SharedPreferencesUtil.readString("sdCardPath", null);
                            String path = ((TextView) v.findViewById(R.id.path)).getTag().toString();
                            if(!path.equals(storage_path)){
                                PathManager.setStoragePath(path);
                                setupDownloadPathPreference();
                                ToastUtil.showToast(R.string.alter_success_tips);
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }

        }
    };

    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs the
     * activity, the main thread. Message 0, sent by the cleanup task after cleanCacheFolder
     * returns, shows the success toast there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtil.showToast(R.string.setting_clean_cache_succ);
            }
        }
    };

    private void setupDownloadPathPreference() {
        String summary = DeviceManager.getInstance().getDownloadStoragePath();
        // A null path from DeviceManager shows as an empty label.
        if (summary == null) {
            summary = "";
        }
        mTv_Download_Space.setText(summary);
    }

    private void setupCheckUpdatePreference() //设置检查升级显示文案(当前版本:xx.xx.xx)
    {
        // Appends the local patch version when TinkerUtils has one: version name A.B.C with patch
        // P shows as A.B.C.P inside the current_version string. With no patch, only the version
        // name is shown.
        String summary = DeviceManager.getInstance().getVersionName();
        String patchVersion = TinkerUtils.getLocalVersion();
        if (patchVersion != null) {
            summary += "." + patchVersion;
        }
        mTv_Settings_Title_Check_Update.setText(getString(R.string.current_version, summary));
        mTv_Settings_Title_Check_Update.setText(getString(R.string.current_version, summary));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private void startSetComicPushRequest(boolean push_switch) {

        // Comic push is type 1, and flag 1 turns it on while 2 turns it off, so enabling sends
        // type 1 with flag 1. The XG push token is included with the request. The listeners keep
        // the requested state so the outcome can be applied or rolled back.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("flag", push_switch ? "1" : "2");
        params.put("token", XGPushConfig.getToken(this));
        String url = RequestHelper.getRequestUrl("Support/setPushPermission");
        GsonRequest<BaseResponse> comicRequest =
                new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                        new ComcPushResponseListener(push_switch), new ComcPushResponseErrorListener());
        comicRequest.setShouldCache(false);
        comicRequest.setParams(params);
        ComicApplication.getRequestQueue().add(comicRequest);
    }

    /**
     * Inner class tied to this activity. On success it saves the requested state to AppConfig and
     * sets the checkbox to it. On a null or unsuccessful response it resets the checkbox from
     * AppConfig, undoing the flip made on tap.
     */
    private class ComcPushResponseListener implements Response.Listener<BaseResponse> {

        private boolean push_switch;

        ComcPushResponseListener(boolean push_switch) {
            this.push_switch = push_switch;
        }

        public void onResponse(BaseResponse response) {
            if (response != null && response.isSuccess()) {
                AppConfig.saveEnableComicPush(push_switch);
                mCb_Comic_Update_Call.setChecked(push_switch);
                ToastUtil.showToast("漫画推送设置成功");
            } else {
                mCb_Comic_Update_Call.setChecked(AppConfig.isEnableComicPush());
                ToastUtil.showToast("漫画推送设置失败");
            }
        }
    }

    private class ComcPushResponseErrorListener implements Response.ErrorListener {

        /**
         * Volley errors also restore the checkbox from the stored value, so after a failure the
         * switch shows what AppConfig holds.
         */
        public void onErrorResponse(VolleyError error) {
            mCb_Comic_Update_Call.setChecked(AppConfig.isEnableComicPush());
            ToastUtil.showToast("漫画推送设置失败");
        }
    }

    private void startSetTopicPushRequest(boolean push_switch) {

        // Topic push is type 2 with the same flag coding; unlike the comic request, no push token
        // is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("flag", push_switch ? "1" : "2");
        String url = RequestHelper.getRequestUrl("Support/setPushPermission");
        GsonRequest<BaseResponse> comicRequest =
                new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                        new TopicPushResponseListener(push_switch), new TopicPushResponseErrorListener());
        comicRequest.setShouldCache(false);
        comicRequest.setParams(params);
        ComicApplication.getRequestQueue().add(comicRequest);
    }

    /**
     * Mirrors ComcPushResponseListener, using the topic switch and AppConfig's topic push value.
     */
    private class TopicPushResponseListener implements Response.Listener<BaseResponse> {

        private boolean push_switch;

        TopicPushResponseListener(boolean push_switch) {
            this.push_switch = push_switch;
        }

        public void onResponse(BaseResponse response) {
            if (response != null && response.isSuccess()) {
                AppConfig.saveEnableTopicPush(push_switch);
                mCb_Topic_Update_Call.setChecked(push_switch);
                ToastUtil.showToast("回复推送设置成功");
            } else {
                mCb_Topic_Update_Call.setChecked(AppConfig.isEnableTopicPush());
                ToastUtil.showToast("回复推送设置失败");
            }
        }
    }

    private class TopicPushResponseErrorListener implements Response.ErrorListener {

        /**
         * Restores the topic checkbox from AppConfig on any Volley error.
         */
        public void onErrorResponse(VolleyError error) {
            mCb_Topic_Update_Call.setChecked(AppConfig.isEnableTopicPush());
            ToastUtil.showToast("回复推送设置失败");
        }
    }
}
