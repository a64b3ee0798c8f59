/*
 * Drives the personal-center screen. onNewCreate attaches to skin updates, registers three
 * broadcast receivers, caches views, wires click handlers and starts loading data. onResume then
 * refreshes every part that depends on login state, theme, sign-in, tasks, messages and gifts.
 * Most entries send a logged-out user to LoginActivity; the others open their own screen or a web
 * page whose URL and title are read from CacheFacade. Presenter callbacks through IUser, IFeedback
 * and INewFlag, plus one Volley request, update the badges. onDestroy undoes the registrations
 * made in onNewCreate.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.Solution;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.bean.httpresponse.MsgNumResponse;
import com.qq.ac.android.bean.httpresponse.SignResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.SkinManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.message.FlagResult;
import com.qq.ac.android.presenter.FeedbackPresenter;
import com.qq.ac.android.presenter.UserPresenter;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.fragment.dialog.SigninDialog;
import com.qq.ac.android.view.fragment.dialog.ThemeChangeDialog;
import com.qq.ac.android.view.interfacev.IFeedback;
import com.qq.ac.android.view.interfacev.INewFlag;
import com.qq.ac.android.view.interfacev.IUser;
import com.qq.ac.android.view.interfacev.ThemeScheduleListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 《我》页面
 */
public class UserCenterActivity extends BaseActionBarActivity implements IUser, IFeedback, INewFlag, SkinManager.ISkinUpdate {
    /**
     * Created in loadData rather than at field initialisation. onDestroy calls unSubscribe on it,
     * and loadLoginData calls getSignInfo on it, so loadData must have run before either of them.
     */
    private UserPresenter presenter;
    private ScrollView main_container;
    private RelativeLayout container_header;
    private LinearLayout container_author;
    private RelativeLayout container_author_comics;
    private RelativeLayout container_author_income;
    private RelativeLayout container_like;
    private RelativeLayout container_vip;
    private RelativeLayout container_account;
    private RelativeLayout container_gift;
    private RelativeLayout container_msg;
    private RelativeLayout container_task;
    private RelativeLayout container_doubi;
    private RelativeLayout container_exchange;
    private RelativeLayout container_topic;
    private RelativeLayout container_community;
    private RelativeLayout container_game;
    private RelativeLayout container_setting;
    private RelativeLayout container_feedback;

    private RelativeLayout top_layout;
    private View top_system_layout;

    private TextView gift_desc;

    private RoundImageView img_header;
    private ImageView header_privilege;
    private ImageView img_header_bg;
    private ImageView img_user_flag;
    private TextView msg_notification;
    private TextView feedback_notification;
    private TextView feedback_new_notification;
    private TextView task_notification;
    private TextView gift_notification;
    /**
     * Created in loadData alongside presenter. Its hasNewFeedAndSolution query reports back
     * through OnShowFlag, which drives feedback_notification and header_privilege.
     */
    private FeedbackPresenter feedbackPresenter;

    private LvIcon container_level;
    private TextView user_name;
    private ImageView user_crown;// 皇冠
    private ImageView icon_vip;
    private TextView btn_sign;
    private View line_author_top_container;

    private View line_like;
    
    /**
     * Filled with the R.string.miao_title format. loadLoginData passes it the cached MIAO_COUNT
     * value, and loadNologinData passes "0".
     */
    private TextView miao_title_count;
    
    private RelativeLayout container_night_mode;
    /**
     * Shows the selected drawable only while the current theme is "theme_night". It is set in
     * bindEvent and in onResume, and flipped inside theme_change_handler just before the theme
     * switch starts.
     */
    private ImageView checkbox_night_mode;

    /**
     * Created lazily by showThemeChangeAnimation and reused for every later toggle, so
     * hideThemeChangeAnimation always dismisses the same instance.
     */
    private ThemeChangeDialog themeChangeDialog;
    
    /**
     * Keeps the theme-change dialog on screen for at least all_time milliseconds, however quickly
     * ThemeManager finishes. The dialog is hidden at once or through a delayed message to
     * theme_hide_handler.
     */
    private ThemeScheduleListener themeScheduleListener = new ThemeScheduleListener() {
        // Minimum time, in milliseconds, that the theme-change dialog stays visible.
        private long all_time = 1000;
        private long start_time;
        @Override
        public void onThemeChangeStart() {
            // Records the start so that onThemeChangeEnd can measure how long the switch took.
            start_time = System.currentTimeMillis();
        }

        @Override
        public void onThemeChangeProgress(int progress, int all) {

        }

        @Override
        public void onThemeChangeEnd() {
            // Example: if the switch took 1200 ms, the dialog hides immediately. If it took 300
            // ms, the else branch posts a message delayed by 1000 - 300 = 700 ms, so the total
            // visible time is still about one second.
            if (System.currentTimeMillis() - start_time > all_time) {
                hideThemeChangeAnimation();
            } else {
                // The remaining time is recomputed from the clock here, so it is always positive
                // when this branch runs. theme_hide_handler ignores the message contents.
                theme_hide_handler.sendEmptyMessageDelayed(0, all_time - (System.currentTimeMillis() - start_time));
            }
        }
    };

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * constructs the activity. It performs the actual toggle: it reads the current theme, switches
     * to the other one, updates the checkbox image and shows a toast first, and passes
     * themeScheduleListener so the dialog can be hidden afterwards.
     */
    private Handler theme_change_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the exact name "theme_night" counts as night mode. Any other current theme name
            // falls into the else branch and switches to night.
            if (ThemeManager.getInstance().getCurrentTheme().equals("theme_night")){
                checkbox_night_mode.setImageResource(R.drawable.setting_unselected);
                ToastUtil.showToast("进入默认模式");
                ThemeManager.getInstance().changetheme("theme_default", themeScheduleListener);
                // The analytics codes are paired per direction: 2 and "12" when leaving night
                // mode, 1 and "11" when entering it.
                MtaUtil.brightSettingV740(2);
                MtaUtil.OnMyselfV750("12");
            }else {
                checkbox_night_mode.setImageResource(R.drawable.setting_selected);
                ToastUtil.showToast("进入夜间模式");
                ThemeManager.getInstance().changetheme("theme_night", themeScheduleListener);
                MtaUtil.brightSettingV740(1);
                MtaUtil.OnMyselfV750("11");
            }
        }
    };
    /**
     * Receives the delayed message posted by onThemeChangeEnd and closes the dialog once the
     * minimum display time has passed.
     */
    private Handler theme_hide_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideThemeChangeAnimation();
        }
    };

    /**
     * The order matters. setContentView must come before initView because findViewById needs the
     * inflated layout. bindEvent uses the views that initView cached. loadData runs last because
     * it starts callbacks that touch those views.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Paired with the detach call in onDestroy.
        SkinManager.getInstance().attach(this);
        setContentView(R.layout.activity_user_center);
        // Each receiver registered here is unregistered in onDestroy with the same field
        // reference.
        BroadcastManager.registerCenterReceiver(this, this.mTabClickReceiver);
        BroadcastManager.registerLoginReceiver(this, this.loginStateReceiver);
        BroadcastManager.registerAccountChangeReceiver(this, this.accountChangeReceiver);
        initView();
        bindEvent();
        // 加载数据
        loadData();        
    }

    /**
     * Caches every view this activity touches. The casts must match the view types declared in
     * activity_user_center.
     */
    private void initView() {
        main_container = (ScrollView) findViewById(R.id.main_container);
        container_header = (RelativeLayout) findViewById(R.id.container_header);

        container_author = (LinearLayout) findViewById(R.id.container_author);
        container_author_comics = (RelativeLayout) findViewById(R.id.container_author_comics);
        container_author_income = (RelativeLayout) findViewById(R.id.container_author_income);

        container_like = (RelativeLayout) findViewById(R.id.container_like);
        container_vip = (RelativeLayout) findViewById(R.id.container_vip);
        container_account = (RelativeLayout) findViewById(R.id.container_account);
        container_gift = (RelativeLayout) findViewById(R.id.container_gift);
        container_msg = (RelativeLayout) findViewById(R.id.container_msg);
        container_task = (RelativeLayout) findViewById(R.id.container_task);
        container_doubi = (RelativeLayout) findViewById(R.id.container_doubi);
        container_exchange = (RelativeLayout) findViewById(R.id.container_exchange);
        container_game = (RelativeLayout) findViewById(R.id.container_game);
        container_topic = (RelativeLayout) findViewById(R.id.container_topic);
        container_community = (RelativeLayout) findViewById(R.id.container_community);
        container_setting = (RelativeLayout) findViewById(R.id.container_setting);
        container_feedback = (RelativeLayout) findViewById(R.id.container_feedback);

        gift_desc = (TextView) findViewById(R.id.desc_gift);

        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        top_system_layout = findViewById(R.id.top_system_layout);
        // On API 19 and above, the top system spacer view is made visible. Below that, the top
        // bar's top margin is cleared so it sits directly at the top of the screen.
        if (Build.VERSION.SDK_INT >= 19) {
            top_system_layout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_layout.getLayoutParams();
            lp.topMargin = 0;
            top_layout.setLayoutParams(lp);
        }
        img_header = (RoundImageView) findViewById(R.id.img_header);
        img_header_bg = (ImageView) findViewById(R.id.header_bg);
        header_privilege = (ImageView) findViewById(R.id.header_privilege);
        img_user_flag = (ImageView) findViewById(R.id.img_user_flag);
        container_level = (LvIcon) findViewById(R.id.container_level);
        user_name = (TextView) findViewById(R.id.user_name);
        user_crown = (ImageView) findViewById(R.id.user_crown);

        icon_vip = (ImageView) findViewById(R.id.icon_vip);
        btn_sign = (TextView) findViewById(R.id.btn_sign);
        line_author_top_container = findViewById(R.id.line_author_top_container);

        msg_notification = (TextView) findViewById(R.id.message_notification);
        feedback_notification = (TextView) findViewById(R.id.feedback_notification);
        gift_notification = (TextView) findViewById(R.id.gift_notification);
        feedback_new_notification = (TextView) findViewById(R.id.feedback_new_notification);
        task_notification = (TextView) findViewById(R.id.task_notification);
        
        line_like = findViewById(R.id.line_like);
        miao_title_count = (TextView) findViewById(R.id.miao_title_count);
        
        container_night_mode = (RelativeLayout) findViewById(R.id.container_night_mode);
        checkbox_night_mode = (ImageView) findViewById(R.id.checkbox_night_mode);
    }

    /**
     * Most entries follow one pattern. A logged-out user is sent to LoginActivity; otherwise the
     * target screen or web page opens. An OnMyselfV750 event code is reported either way. The vip,
     * gift, message, setting and feedback entries open without a login check.
     */
    private void bindEvent() {
        container_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    MtaUtil.OnMyCenterClick(10);
                    UIHelper.showActivity(getActivity(), LevelActivity.class);
                }
                // Reported whether the login screen or the level screen was opened.
                MtaUtil.OnMyselfV750("1");
            }
        });

        btn_sign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    // The dismiss callback does nothing. The sign button's label is refreshed
                    // instead by onWindowFocusChanged when this window regains focus.
                    DialogHelper.showSignInDialog(getActivity(), new SigninDialog.OnSignDialogDisminnListener() {

                        @Override
                        public void onDismiss() {
                        }

                    });
                    MtaUtil.onCheckin("action", "个人中心");
                }
                MtaUtil.OnMyselfV750("2");
            }
        });
        container_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    UIHelper.showActivity(getActivity(), MiaoListActivity.class);
                }
                MtaUtil.OnMyselfV750("17");
            }
        });
        container_author_comics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    // URL and title are read from CacheFacade at click time. An empty URL means
                    // nothing opens at all. An empty title is replaced by the fixed default title
                    // string before the page opens.
                    String url = CacheFacade.getValue("AUTHOR_COMICS_H5_URL");
                    String title = CacheFacade.getValue("AUTHOR_COMICS_H5_TITLE");
                    if (!StringUtil.isEmpty(url)) {
                        if (StringUtil.isEmpty(title)) {
                            title = "腾讯动漫";
                        }
                        UIHelper.showWebPage(getActivity(), url, title);
                    }
                }
                MtaUtil.OnMyselfV750("15");
            }
        });
        container_author_income.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    // Same flow as the author-comics entry, using the AUTHOR_INCOME cache keys and
                    // event code "16".
                    String url = CacheFacade.getValue("AUTHOR_INCOME_H5_URL");
                    String title = CacheFacade.getValue("AUTHOR_INCOME_H5_TITLE");
                    if (!StringUtil.isEmpty(url)) {
                        if (StringUtil.isEmpty(title)) {
                            title = "腾讯动漫";
                        }
                        UIHelper.showWebPage(getActivity(), url, title);
                    }
                }
                MtaUtil.OnMyselfV750("16");
            }
        });
        container_vip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses OnMyCenterClick(2) rather than OnMyselfV750, and has no login check.
                // loadLoginData shows this container only for logged-in VIP users, and
                // loadNologinData hides it.
                MtaUtil.OnMyCenterClick(2);
                // 玩家VIP
                Intent intent_vip = new Intent();
                intent_vip.setClass(getActivity(), VipListActivity.class);
                startActivity(intent_vip);
            }
        });
        container_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    UIHelper.showActivity(getActivity(), UserAccountActivity.class);
                }
                MtaUtil.OnMyselfV750("3");
            }
        });
        container_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens without a login check. onResume decides whether gift_notification or
                // gift_desc is shown on this entry.
                UIHelper.showActivity(getActivity(), GiftActivity.class);
                MtaUtil.OnMyselfV750("4");
            }
        });
        container_msg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MtaUtil.OnMyselfV750("5");
                UIHelper.showActivity(getActivity(), MessageActivity.class);
            }
        });
        container_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    // Stored in seconds (milliseconds divided by 1000). showTaskNotification
                    // compares this value with UserTaskHelper.getTodayBeginTime(), so both sides
                    // must use the same unit, or the badge logic breaks.
                    SharedPreferencesUtil.saveLong("LAST_TASK_VIEW_TIME", System.currentTimeMillis() / 1000);
                    UIHelper.showActivity(getActivity(), UserTaskActivity.class);
                }
                MtaUtil.OnMyselfV750("7");
            }
        });
        container_doubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    // Same CacheFacade URL/title flow as the author entries, using the USER_DB
                    // keys.
                    String url = CacheFacade.getValue("USER_DB_H5_URL");
                    String title = CacheFacade.getValue("USER_DB_H5_TITLE");
                    if (!StringUtil.isEmpty(url)) {
                        if (StringUtil.isEmpty(title)) {
                            title = "腾讯动漫";
                        }
                        UIHelper.showWebPage(getActivity(), url, title);
                    }
                }
                MtaUtil.OnMyselfV750("6");
            }
        });
        container_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    // Same CacheFacade URL/title flow, using the CHARGE keys.
                    String url = CacheFacade.getValue("CHARGE_H5_URL");
                    String title = CacheFacade.getValue("CHARGE_H5_TITLE");
                    if (!StringUtil.isEmpty(url)) {
                        if (StringUtil.isEmpty(title)) {
                            title = "腾讯动漫";
                        }
                        UIHelper.showWebPage(getActivity(), url, title);
                    }
                }
                MtaUtil.OnMyselfV750("8");
            }
        });
        container_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                } else {
                    // Opens the user's topics only when logged in; event "18" is reported in both
                    // branches.
                    UIHelper.showActivity(getActivity(), UserTopicActivity.class);
                }
                MtaUtil.OnMyselfV750("18");
            }
        });

        container_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MtaUtil.OnMyselfV750("13");
                UIHelper.showActivity(getActivity(), SettingActivity.class);
            }
        });
        container_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MtaUtil.OnMyselfV750("14");
                UIHelper.showActivity(getActivity(), FeedbackActivity.class);
            }
        });

        // 夜间模式
        if (ThemeManager.getInstance().getCurrentTheme().equals("theme_night")){
            // Sets the checkbox once at bind time to match the current theme. onResume repeats
            // this check, because the theme may change while another screen is in front.
            checkbox_night_mode.setImageResource(R.drawable.setting_selected);
        }else {
            checkbox_night_mode.setImageResource(R.drawable.setting_unselected);
        }
        // The dialog appears at once. The theme switch itself runs later from
        // theme_change_handler.
        container_night_mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showThemeChangeAnimation();
                // The switch starts 200 ms after the dialog is shown. The dialog is then hidden by
                // themeScheduleListener, at least one second after the switch began.
                theme_change_handler.sendEmptyMessageDelayed(0, 200);
            }
        });
    }

    @Override
    public void onSkinUpdate() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }        
        });
    }
    
    /**
     * Builds the dialog on first use only, then shows the same instance on every toggle.
     */
    private void showThemeChangeAnimation() {
        if (themeChangeDialog == null) {
            themeChangeDialog = new ThemeChangeDialog(this);
        }
        themeChangeDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    private void hideThemeChangeAnimation() {
        if (themeChangeDialog != null) {
            themeChangeDialog.dismiss();
        }
    }
    
    /**
     * Creates both presenters and starts two loads. The feedback and flag query answers in
     * OnShowFlag, and LoginManager fetches the user's info. Besides onNewCreate, it is called from
     * the login and account-change receivers, so each login, logout or type-1 account change
     * builds a fresh pair of presenters.
     */
    private void loadData() {
    	presenter = new UserPresenter(this);
        feedbackPresenter = new FeedbackPresenter(this);
        feedbackPresenter.hasNewFeedAndSolution();
        LoginManager.getInstance().startGetUserInfo();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
    }

    /**
     * Refreshes, in order: the login-dependent views, the night-mode checkbox, the sign label, the
     * task badge, the message count request and the gift badge. Doing this on every resume picks
     * up changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LoginManager.getInstance().isLogin()) {
            loadLoginData();
        } else {
            loadNologinData();
        }
        if (ThemeManager.getInstance().getCurrentTheme().equals("theme_night")){
            checkbox_night_mode.setImageResource(R.drawable.setting_selected);
        }else {
            checkbox_night_mode.setImageResource(R.drawable.setting_unselected);
        }
        updateSignState();
        
        showTaskNotification();
        
        getMessageNum();
        // The shared DeviceManager flag decides which of two views shows on the gift entry. When
        // the flag is set, the red point replaces the description; otherwise the description
        // shows.
        if (DeviceManager.getInstance().giftRedPoint) {
            gift_notification.setVisibility(View.VISIBLE);
            gift_desc.setVisibility(View.GONE);
        } else {
            gift_notification.setVisibility(View.GONE);
            gift_desc.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One listener instance serves every request issued by getMessageNum.
     */
    MsgNumResponseListener listener = new MsgNumResponseListener(this);

    /**
     * Sets the message badge from the server counts and also stores those counts on DeviceManager,
     * where other code can read them.
     */
    private class MsgNumResponseListener implements Response.Listener<MsgNumResponse> {
        private WeakReference<UserCenterActivity> act;

        public MsgNumResponseListener(UserCenterActivity act) {
            this.act = new WeakReference<UserCenterActivity>(act);
        }

        @Override
        public void onResponse(MsgNumResponse response) {
            // A null response, missing data or an unsuccessful result hides the badge. The stored
            // DeviceManager values are left unchanged in that case.
            if (response != null && response.data != null && response.isSuccess()) {
                DeviceManager.getInstance().messageNum = response.data.unsystem_unread_num;
                DeviceManager.getInstance().messageState = response.data.system_unread_state;
                // Example: unsystem_unread_num 5 shows "5". A count of 0 with system_unread_state
                // 1 shows a plain 10dp dot. A count of 0 with any other state hides the badge.
                if (DeviceManager.getInstance().messageNum > 0) {
                    showRedPointWithText(DeviceManager.getInstance().messageNum);
                } else if (DeviceManager.getInstance().messageState == 1) {
                    showRedPointNoText();
                } else {
                    msg_notification.setVisibility(View.GONE);
                }
            } else {
                msg_notification.setVisibility(View.GONE);
            }
        }
    }

    ErrResponseListener errorListener = new ErrResponseListener(this);

    /**
     * Any Volley failure, such as a network or parse error, hides the message badge.
     */
    private class ErrResponseListener implements Response.ErrorListener {
        private WeakReference<UserCenterActivity> act;

        public ErrResponseListener(UserCenterActivity act) {
            this.act = new WeakReference<UserCenterActivity>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            msg_notification.setVisibility(View.GONE);
        }
    }

    // 获取消息数目
    private void getMessageNum() {
        // Endpoint path with no extra parameters, turned into a full URL by RequestHelper.
        String url = RequestHelper.getRequestUrl("Notice/getAllUnreadNoticeNumAndState", null);
        GsonRequest<MsgNumResponse> request = new GsonRequest<MsgNumResponse>(url, MsgNumResponse.class, listener,
                errorListener);
        // Caching is off, so each onResume reads current unread counts rather than a stored copy.
        request.setShouldCache(false);
        // Queued on the application-wide Volley queue. By default, Volley calls the listeners on
        // the main thread, which is where the view updates must run.
        ComicApplication.getRequestQueue().add(request);
    }

    // 显示未读消息数
    private void showRedPointWithText(int msgNum) {
        msg_notification.setVisibility(View.VISIBLE);

        // 最多展示999，超过则显示999+
        if (msgNum <= 999) {
            // Example: 42 shows "42", 999 shows "999" and 1000 falls to the else branch.
            msg_notification.setText("" + msgNum);
        } else {
            msg_notification.setText("999+");
        }

        // The size is reset to WRAP_CONTENT because showRedPointNoText may earlier have fixed the
        // same layout params to 10dp, which would clip the number.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msg_notification.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        msg_notification.setLayoutParams(params);
    }

    // 显示小红点
    private void showRedPointNoText() {
        msg_notification.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msg_notification.getLayoutParams();
        // Gives a fixed 10dp square converted to pixels. The text is cleared below so that an
        // earlier count does not appear inside the dot.
        params.width = ScreenUtils.dip2px(this, 10);
        params.height = ScreenUtils.dip2px(this, 10);
        msg_notification.setLayoutParams(params);

        msg_notification.setText("");
    }

    /**
     * Refreshes the sign label each time this window regains focus, for example when the sign-in
     * dialog opened from btn_sign closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateSignState();
        }
    }

    /**
     * Mirrors onNewCreate: the presenters' subscriptions end, the skin listener detaches, and all
     * three receivers are unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
        feedbackPresenter.unSubscribe();
        SkinManager.getInstance().detach(this);
        BroadcastManager.unregisterReceiver(this.getActivity(), this.mTabClickReceiver);
        BroadcastManager.unregisterReceiver(this.getActivity(), this.loginStateReceiver);
        BroadcastManager.unregisterReceiver(this.getActivity(), this.accountChangeReceiver);
        // Passes this activity to DeviceManager's fixInputMethodManagerLeak before it goes away.
        DeviceManager.getInstance().fixInputMethodManagerLeak(this);
    }

    /**
     * Only RESULT_OK results with request code 10001 or 10002 are handled. Each reads its own
     * result-code extra, defaulting to 2 when absent. Only the value -1 shows RESULT_MSG as a
     * toast, and only when that message is non-null. For example, -1 with a message gives a toast,
     * while the default 2 does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                int vipResultCode = data.getIntExtra("VIP_RESULT_CODE", 2);
                switch (vipResultCode) {
                    case -1:
                        if (data.getStringExtra("RESULT_MSG") != null) {
                            ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                        }
                        break;
                }
            } else if (requestCode == 10002) {
                int dqResultCode = data.getIntExtra("DQ_RESULT_CODE", 2);
                switch (dqResultCode) {
                    case -1:
                        if (data.getStringExtra("RESULT_MSG") != null) {
                            ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                        }
                        break;
                }
            }
        }
    }

    /**
     * For the back key, DoubleClickExitHelper's return value decides whether the event counts as
     * consumed. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return DoubleClickExitHelper.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Scrolls the page back to the top whenever the center tab-click broadcast arrives.
     */
    private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            main_container.scrollTo(0, 0);
        }
    };

    /**
     * Reloads on both LOGIN_SUCCESS and LOGOUT. A missing state, or any other state value, is
     * ignored. The action is checked before the extra is read.
     */
    private BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                if (state != null) {
                    switch (state) {
                        case LOGIN_SUCCESS:
                            loadData();
                            break;
                        case LOGOUT:
                            loadData();
                            break;
                        default:
                            break;
                    }
                }

            }

        }
    };
    /**
     * Only type 1 triggers a reload. A missing "type" extra defaults to 0, which falls into the
     * default branch and does nothing.
     */
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")) {
                int type = intent.getIntExtra("type", 0);
                switch (type) {
                    case 1:
                        loadData();
                        break;
                    default:

                        break;
                }
            }

        }
    };

    // 刷新已登录数据
    private void loadLoginData() {
        // The head image loads only when LoginManager has a head URL, with header_unlogin as the
        // default drawable. With no URL, the view keeps whatever image it already had.
        if (LoginManager.getInstance().getHead() != null) {
            ImageLoaderHelper.getLoader().loadImageWithDefalst(LoginManager.getInstance().getHead(), img_header, R.drawable.header_unlogin);
        }
        img_header_bg.setVisibility(View.VISIBLE);
        btn_sign.setVisibility(View.VISIBLE);

        // 昵称
        user_name.setText(LoginManager.getInstance().getName());

        // A level of 0 or less shows "--" instead of a number.
        if (LoginManager.getInstance().getLevel() > 0) {
            container_level.setLv("" + LoginManager.getInstance().getLevel());
        } else {
            container_level.setLv("--");
        }
        container_level.setVisibility(View.VISIBLE);
        btn_sign.setVisibility(View.VISIBLE);
        // VIP status controls both the vip entry and the crown. A non-VIP user gets the no-vip
        // crown drawable, but the crown stays hidden.
        if (LoginManager.getInstance().isVip()) {
            container_vip.setVisibility(View.VISIBLE);
            user_crown.setImageResource(R.drawable.user_crown_is_vip);
            user_crown.setVisibility(View.VISIBLE);
        } else {
            container_vip.setVisibility(View.GONE);
            user_crown.setImageResource(R.drawable.user_crown_no_vip);
            user_crown.setVisibility(View.GONE);
        }
        // Talent users get the like entry. Its count comes from the MIAO_COUNT cache, and an empty
        // value becomes "0" before parsing. The user flag shows the star5 drawable.
        if (LoginManager.getInstance().isTalent()) {
            String miao_count = CacheFacade.getValue("MIAO_COUNT");
            if (StringUtil.isEmpty(miao_count)) {
                miao_count = "0";
            }
            miao_title_count.setText(getString(R.string.miao_title, "" + Integer.parseInt(miao_count)));
            line_like.setVisibility(View.VISIBLE);
            container_like.setVisibility(View.VISIBLE);
            img_user_flag.setImageResource(R.drawable.star5);
            img_user_flag.setVisibility(View.VISIBLE);
        } else {
            line_like.setVisibility(View.GONE);
            container_like.setVisibility(View.GONE);
        }
        // Runs after the talent check, so a user who is both talent and artist ends up with the
        // artist flag drawable.
        if (LoginManager.getInstance().isArtist()) {
            line_author_top_container.setVisibility(View.VISIBLE);
            container_author.setVisibility(View.VISIBLE);
            img_user_flag.setImageResource(R.drawable.user_author_v_icon);
            img_user_flag.setVisibility(View.VISIBLE);
        } else {
            line_author_top_container.setVisibility(View.GONE);
            container_author.setVisibility(View.GONE);
        }
        // The flag is hidden only when the user holds neither role. The branches above never hide
        // it on their own.
        if (!LoginManager.getInstance().isTalent() && !LoginManager.getInstance().isArtist()) {
            img_user_flag.setVisibility(View.GONE);
        }
        // Sign info is requested only while the sign task is not yet completed. The answer arrives
        // in onShowSignInfo, which also refreshes the label.
        if (!UserTaskHelper.isSignTaskCompleted()) {
            presenter.getSignInfo();
        }
    }

    // 刷新未登录数据
    private void loadNologinData() {
        // Hides every login-only view, including the message badge, and resets the header text,
        // image and like count to their logged-out defaults.
        container_author.setVisibility(View.GONE);
        line_author_top_container.setVisibility(View.GONE);
        container_like.setVisibility(View.GONE);
        line_like.setVisibility(View.GONE);
        container_vip.setVisibility(View.GONE);
        btn_sign.setVisibility(View.GONE);

        user_crown.setVisibility(View.GONE);
        img_user_flag.setVisibility(View.GONE);
        container_level.setVisibility(View.GONE);
        msg_notification.setVisibility(View.GONE);

        btn_sign.setVisibility(View.GONE);
        header_privilege.setVisibility(View.GONE);

        user_name.setText("大人，点击登录");
        miao_title_count.setText(getString(R.string.miao_title, "0"));
        img_header.setImageResource(R.drawable.header_unlogin);
    }

    // 获取未查看的任务通知
    private void showTaskNotification() {

        // The badge shows only when three things hold: the user is logged in, none of the five
        // listed tasks is completed, and the task page was last opened before today's start.
        // Example: with tasks unfinished and the page last opened yesterday, the badge shows.
        // Opening the page today sets LAST_TASK_VIEW_TIME later than the start of today, so the
        // badge hides.
        if (LoginManager.getInstance().isLogin()) {
            // 判断是否有任务已经完成
            if (UserTaskHelper.isViewTaskCompleted() || UserTaskHelper.isAnimationTaskCompleted()
                    || UserTaskHelper.isGoodTaskCompleted() || UserTaskHelper.isShareTaskCompleted()
                    || UserTaskHelper.isGirlGoodTaskCompleted()) {
                task_notification.setVisibility(View.GONE);
            } else {
                // The default 0 stands for "never opened", so a logged-in user who has finished no
                // listed task sees the badge.
                long lastViewTime = SharedPreferencesUtil.readLong("LAST_TASK_VIEW_TIME", 0);
                if (lastViewTime > UserTaskHelper.getTodayBeginTime()) {
                    task_notification.setVisibility(View.GONE);
                } else {
                    task_notification.setVisibility(View.VISIBLE);
                }
            }
        } else {
            task_notification.setVisibility(View.GONE);
        }
    }

    // 反馈与等级特权的新消息标记
    @Override
    public void OnShowFlag(FlagResult result) {
        // The feedback badge shows if either new count is positive, and hides only when both are
        // exactly zero. A negative count that leaves both conditions false keeps the current
        // visibility.
        if (result.getNewCount(FlagResult.Type.SOLUTION) > 0 || result.getNewCount(FlagResult.Type.FEEDBACK) > 0) {
            feedback_notification.setVisibility(View.VISIBLE);
        } else if (result.getNewCount(FlagResult.Type.SOLUTION) == 0 && result.getNewCount(FlagResult.Type.FEEDBACK) == 0) {
            feedback_notification.setVisibility(View.GONE);
        }
        // The privilege marker follows the same rule on its own count: positive shows it, exactly
        // zero hides it, and anything else leaves it unchanged.
        if (result.getNewCount(FlagResult.Type.LEVEL_PRIVILEGE) > 0) {
            header_privilege.setVisibility(View.VISIBLE);

            // setAlpha exists only from API 11 on. Below that, the marker is drawn fully opaque.
            if (Build.VERSION.SDK_INT >= 11) {
                header_privilege.setAlpha(0.8f);
            }
        } else if (result.getNewCount(FlagResult.Type.LEVEL_PRIVILEGE) == 0) {
            header_privilege.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowNotification(FlagResult flagResult) {

    }

    @Override
    public void onShowSolutionList(List<Solution> solutionList) {
    }

    @Override
    public void onShowMyFeedList(List<FeedbackBean> feedBackBeanList) {
    }

    @Override
    public void onShowMyFeedListError() {
    }

    @Override
    public void onSendFeedCallBack(boolean isSuccess) {
    }

    /**
     * When the response succeeds with is_sign equal to 2, three things are cached: the sign task
     * is marked as "1", miss_days is stored for the make-up count, and the whole response is
     * stored as JSON under SIGN_DATA. In every case the label is refreshed afterwards from
     * UserTaskHelper.
     */
    @Override
    public void onShowSignInfo(SignResponse response) {
        if (response != null && response.isSuccess()) {
            if (response.is_sign == 2) {
                CacheFacade.setValue("USER_TASK_SIGN", "1");
                // 设置补签天数
                SharedPreferencesUtil.saveInt("set_miss_day_times", response.miss_days);
                Gson gson = new Gson();
                String str = gson.toJson(response);
                CacheFacade.setValue("SIGN_DATA", str);
            }
        }
        updateSignState();
    }

    @Override
    public void onShowGiftNotification(GiftNoticeResponse giftNoticeResponse) {
        if (giftNoticeResponse != null && giftNoticeResponse.isSuccess()) {
            if (giftNoticeResponse.data.daily_notice != 2 && giftNoticeResponse.data.special_notice != 2
                    && giftNoticeResponse.data.friends_notice == 2) {
            }
        }
    }

    /**
     * Shows the signed label only when a user is logged in and UserTaskHelper reports the sign
     * task as completed; otherwise it shows the plain sign label. Called from onResume,
     * onWindowFocusChanged and onShowSignInfo.
     */
    private void updateSignState() {
        if (LoginManager.getInstance().isLogin() && UserTaskHelper.isSignTaskCompleted()) {
            btn_sign.setText("已签到");
        } else {
            btn_sign.setText("签到");
        }
    }

}
