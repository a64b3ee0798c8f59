/*
 * Builds the "me" page: an account header, wallet and purchase shortcuts, and a settings list, all
 * inflated from one layout and added as this view's only child. The constructor wires every click
 * handler, but the account header is only refreshed when the host calls onEnter or the logout
 * button is pressed. This view is also the listener for its own confirm dialog (clearing the
 * cache) and path dialog (switching download storage), and it reacts to each by content id or
 * callback. joinEvent sends a one-time reward request whose success response is handled by the
 * listener field.
 */
package com.qq.ac.android.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.api.EventAbsorbRequest;
import com.qq.ac.android.api.EventAbsorbResponse;
import com.qq.ac.android.api.data.OrderInfo;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.dialog.BuyDialogConfig;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.NotifyDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.dialog.OnDisclaimerDialogListener;
import com.qq.ac.android.dialog.OnPathDialogListener;
import com.qq.ac.android.dialog.PathDialogConfig;
import com.qq.ac.android.library.manager.AppConfigManager;
import com.qq.ac.android.manager.CheckUpdateManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.share.DisclaimerDialogActivity;
import com.qq.ac.android.share.DisclaimerDialogConfig;
import com.qq.ac.android.util.BitmapUtil;
import com.qq.ac.android.util.FileUtil;
import com.qq.ac.android.util.MtaUtil;
import com.qq.ac.android.view.MyToggleButton;
import com.qq.ac.android.view.RemoteImageView;
import com.qq.ac.android.view.skin.SkinButton;

import java.io.File;

/**
 * 我
 */
@SuppressLint("ViewConstructor")
public class MoreView extends LinearLayout implements OnConfirmDialogListener, WithViewStatus, OnPathDialogListener {
    /**
     * Shared-preferences key set to true once the reward response arrives; joinEvent reads it so
     * the request is not sent again.
     */
    private static final String BOOLEAN_HAS_JOINED_EVENT = "BOOLEAN_HAS_JOINED_EVENT";
    private TextView nickName;
    private TextView welcome;
    private TextView clickMe;
    private RemoteImageView qqheader;
    private SkinButton logout;
    private LinearLayout qqheaderAround;
    /**
     * Kept as a field so onInt and onExt can rewrite the label after the download path changes.
     */
    private TextView tv_download_path;

    /**
     * Host activity, used to start activities, show dialogs and send broadcasts.
     */
    private BaseActivity activity;
    /**
     * Root of the inflated layout; every findViewById in this class searches it.
     */
    private View view;

    /**
     * Receives the reply to the request sent by joinEvent; only a response whose error code is 2
     * has any effect.
     */
    private OnRequestResponseListener onRequestResponseListener = new OnRequestResponseListener() {
        public void onRequestSuccess(long tag, Request request, final SuccessResult result) {
            EventAbsorbResponse response = (EventAbsorbResponse) result.getResponse();
            if (response.getErrorCode() == 2) {
                // The flag is stored before the dialog is built, so joinEvent skips the request
                // even if the dialog is never confirmed.
                SharedPreferences.Editor editor = SharedPreferencesManager.getSharedPreferences().edit();
                editor.putBoolean(BOOLEAN_HAS_JOINED_EVENT, true);
                editor.commit();

                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setShowTips(true);
                orderInfo.setTips(Html.fromHtml("恭喜您，首次登录获得 <font color=red>" + response.getValue() + " QB</font>").toString());
                BuyDialogConfig config = new BuyDialogConfig();
                config.setConfirmTextId(R.string.goto_buy);
                config.setOrderInfo(orderInfo);
                // Confirming the reward dialog broadcasts a switch to the default view; cancelling
                // does nothing.
                activity.showDialog(new OnConfirmDialogListener() {
                    @Override
                    public void onConfirm(int contentTextId) {
                        Intent intent = new Intent();
                        intent.setAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_DEFAULT_VIEW");
                        activity.sendBroadcast(intent);
                    }

                    @Override
                    public void onCancel(int contentTextId) {
                    }
                }, config);
            }
        }

        @Override
        public void onRequestApiError(long tag, Request request, ApiErrResult errResult) {
            super.onRequestApiError(tag, request, errResult);
        }
    };

    /**
     * Inflates with attachToRoot false and then adds the layout itself, so it becomes this
     * LinearLayout's single child rather than a child of parent.
     */
    public MoreView(BaseActivity activity, ViewGroup parent) {
        super(activity);
        this.activity = activity;

        // 布局
        view = LayoutInflater.from(activity).inflate(R.layout.more, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.own_weiman);
        ((ImageView) view.findViewById(R.id.own_login_background)).setBackgroundResource(R.drawable.login_background);

        // Each init method stores the views it finds in fields; all of them must run before
        // updateAccountStatus, which uses logout, welcome, clickMe, the avatar views and nickName.
        initSetting();
        initQQheader();
        initNickName();
        initLogOutButtons();
        initClickMe();
        initPay();

        addView(view);
    }

    // QQ头像
    private final void initQQheader() {
        qqheader = (RemoteImageView) view.findViewById(R.id.own_qqheader);
        qqheaderAround = (LinearLayout) view.findViewById(R.id.qqheader_around);
    }

    // 昵称
    private final void initNickName() {
        nickName = (TextView) view.findViewById(R.id.own_nickname);
        nickName.getPaint().setFakeBoldText(true);
    }

    // 退出登录按钮
    private final void initLogOutButtons() {
        logout = (SkinButton) view.findViewById(R.id.btn_logout);
        logout.setText(R.string.logout);//退出按钮
        logout.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                LoginManager.getInstance().logout();
                // Re-runs the header update at once, so the logged-out state shows without waiting
                // for the next onEnter.
                onEnter();
            }
        });
    }

    // 点我登录
    private final void initClickMe() {
        welcome = (TextView) view.findViewById(R.id.own_welcome);
        clickMe = (TextView) view.findViewById(R.id.own_clickme);
        clickMe.setText(Html.fromHtml(getContext().getString(R.string.own_clickme).toString()));//点我登录
        clickMe.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A logged-in user only gets the header refreshed; otherwise the login screen
                // opens.
                if (LoginManager.getInstance().isLogin())
                    onEnter();
                else
                    activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    // 我的钱包,我的购买
    private final void initPay() {
        ImageView myWallet = (ImageView) view.findViewById(R.id.my_wallet);
        myWallet.setBackgroundResource(R.drawable.my_wallet);
        myWallet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no account, both shortcuts send the user to login instead.
                if (LoginManager.getInstance().getAccount() == null) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, WalletActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        ImageView myBuy = (ImageView) view.findViewById(R.id.my_buy);
        myBuy.setBackgroundResource(R.drawable.my_buy);
        myBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (LoginManager.getInstance().getAccount() == null) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    // Sets the static flag to 101 (default 100) before the broadcast, so whoever
                    // reads getBuyFlag after the bookshelf switch sees it.
                    MoreView.setBuyFlag(101);
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_BOOKSHELF_VIEW");
                    // Unlike the other switches, this one is sent through the application context.
                    activity.getApplicationContext().sendBroadcast(mIntent);
                }
            }
        });
    }

    private void initSetting() {
        view.findViewById(R.id.ll_local_comic).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Local comics need SD card storage; without it a notify dialog is shown instead.
                if (FileUtil.isSDCardReady()) {
                    Intent intent = new Intent(activity, LocalComicActivity.class);
                    activity.startActivity(intent);
                } else {
                    activity.showDialog(new NotifyDialogConfig(R.string.need_sdcard));
                }
            }
        });

        view.findViewById(R.id.ll_download_path).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The path dialog is offered only if at least one of the two storages is ready;
                // this view then receives onInt, onExt or onCancel.
                if (DeviceManager.getInstance().isInternalSDCardReady() || DeviceManager.getInstance().isExternalSDCardReady()) {
                    PathDialogConfig config = new PathDialogConfig();
                    activity.showDialog(MoreView.this, config);
                } else {
                    Toast.makeText(activity, R.string.need_sdcard, Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_download_path = ((TextView) view.findViewById(R.id.tv_download_path));
        // The label shows the current storage tag appended to the fixed prefix text.
        tv_download_path.setText(activity.getString(R.string.setting_download_path) + DeviceManager.getInstance().getSDCardPathTag());

        view.findViewById(R.id.ll_download_manager).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_DOWNLOAD_VIEW");
                activity.sendBroadcast(intent);
            }
        });

        // 推送
        final boolean enablePush = AppConfigManager.getInstance().isEnablePush();
        // The toggle starts from the saved setting, and each click flips both the widget and the
        // stored value together.
        final MyToggleButton enlarge = (MyToggleButton) view.findViewById(R.id.toggle_push);
        enlarge.setSelected(enablePush);
        enlarge.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                boolean state = enlarge.isSelected();
                enlarge.setSelected(!state);
                AppConfigManager.getInstance().saveEnablePush(!state);
            }
        });
        // 分享
        final boolean enableShare = AppConfigManager.getInstance().isEnableShare();
        final MyToggleButton share = (MyToggleButton) view.findViewById(R.id.toggle_share);
        share.setSelected(enableShare);
        share.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                boolean state = share.isSelected();
                // Turning sharing on goes through the disclaimer dialog; turning it off is
                // immediate.
                if (!state) {
                    activity.showDialog(new OnDisclaimerDialogListener() {
                        @Override
                        public void onOk(int contentId, boolean needDirectEnter) {
                            // The result is read from a static field on the disclaimer activity;
                            // if the box was left unchecked, a hint is shown and sharing stays
                            // off.
                            boolean isChecked = DisclaimerDialogActivity.isChecked;
                            if (!isChecked) {
                                Toast.makeText(activity.getApplicationContext(), R.string.unselect_share_hint, Toast.LENGTH_SHORT).show();
                            }
                            share.setSelected(isChecked);
                            AppConfigManager.getInstance().saveEnableShare(isChecked);
                        }
                    }, new DisclaimerDialogConfig());
                } else {
                    // Here state is true, so the toggle is cleared and false is saved.
                    share.setSelected(!state);
                    AppConfigManager.getInstance().saveEnableShare(!state ? true : false);
                }
            }
        });
        // 清除缓存
        view.findViewById(R.id.ll_clean_cache).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The string id given here is the value onConfirm compares against to tell this
                // dialog apart.
                ConfirmDialogConfig config = new ConfirmDialogConfig(R.string.clean_cache_confirm);
                activity.showDialog(MoreView.this, config);
            }
        });
        // 检查更新
        view.findViewById(R.id.ll_check_update).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CheckUpdateManager.getInstance().checkUpdate(activity, false, null);
            }
        });
        // 意见反馈
        view.findViewById(R.id.ll_feedback).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                activity.startActivity(intent);
            }
        });
        // 推荐应用
        view.findViewById(R.id.ll_recommendapp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the analytics helper before opening the recommended apps
                // page.
                MtaUtil.onMoreApp(getContext());
                Intent intent = new Intent(activity, RecommendAppActivity.class);
                activity.startActivity(intent);
            }
        });

        LinearLayout about = (LinearLayout) view.findViewById(R.id.ll_about);
        about.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, AboutActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Switches the header between a logged-in look (avatar, nickname, logout) and a logged-out
     * look (welcome and login prompt); INVISIBLE keeps the layout space in both cases.
     */
    private void updateAccountStatus() {

        if (LoginManager.getInstance().isLogin()) {
            logout.setVisibility(View.VISIBLE);
            welcome.setVisibility(View.INVISIBLE);
            clickMe.setVisibility(View.INVISIBLE);
            // A rounded default image is set first, then the account's avatar URL is passed to the
            // remote image view.
            qqheader.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_qqheader)));
            qqheader.setImageUrlToRound(LoginManager.getInstance().getAccount().qqheader_url);
            qqheader.setVisibility(View.VISIBLE);
            qqheaderAround.setVisibility(View.VISIBLE);
            nickName.setText(LoginManager.getInstance().getAccount().nickName);
            nickName.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.INVISIBLE);
            welcome.setVisibility(View.VISIBLE);
            clickMe.setVisibility(View.VISIBLE);
            qqheader.setVisibility(View.INVISIBLE);
            qqheaderAround.setVisibility(View.INVISIBLE);
            nickName.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConfirm(int contentTextId) {
        // Dispatches on the dialog's content text id, because this view is the listener for more
        // than one confirm dialog.
        if (R.string.clean_cache_confirm == contentTextId) {
            final ProgressDialog dialog = RequestManager.getInstance().createProgressDialog(RequestProgressConfig.requestWaiting(activity, R.string.waiting, false));
            dialog.show();

            // The work runs on a new thread while the progress dialog stays up; View.post returns
            // to the UI thread to dismiss it.
            new Thread(new Runnable() {
                public void run() {
                    ComicApplication.getInstance().handleOutOfMemory();
                    post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                }
            }).start();
        } else if (R.string.setting_logout_confirm == contentTextId) {
            // This progress config omits the false argument used by the cache branch.
            final ProgressDialog dialog = RequestManager.getInstance().createProgressDialog(RequestProgressConfig.requestWaiting(activity, R.string.waiting));
            dialog.show();

            new Thread(new Runnable() {
                public void run() {
                    LoginManager.getInstance().logout();
                    post(new Runnable() {
                        public void run() {
                            dialog.dismiss();

                        }
                    });

                }
            }).start();
        }
    }

    @Override
    public void onCancel(int contentTextId) {

    }

    @Override
    public void onEnter() {
        // Called each time the page is entered, so login or logout done elsewhere shows here.
        updateAccountStatus();
    }

    @Override
    public void onExit() {

    }

    /**
     * Static, so the value is shared by all instances and remains after this view is gone.
     */
    private static int buyFlag = 100;

    public static int getBuyFlag() {
        return buyFlag;
    }

    public static void setBuyFlag(int rentFlag) {
        buyFlag = rentFlag;
    }

    // 首次登录活动
    public void joinEvent() {
        // The request goes out only for one distribution channel, when the reward flag is unset
        // and the isFirstUse preference is true.
        String channel = DeviceManager.getInstance().getChannel();
        if ("2002".equals(channel)) {
            boolean hasJoined = SharedPreferencesManager.getSharedPreferences().getBoolean(BOOLEAN_HAS_JOINED_EVENT, false);
            boolean isFirstUse = SharedPreferencesManager.getSharedPreferences().getBoolean("isFirstUse", false);
            if (!hasJoined && isFirstUse) {
                // getAccount() is dereferenced for its uid, so this needs a logged-in account when
                // the other checks pass.
                RequestManager.getInstance().startRequest(onRequestResponseListener, new EventAbsorbRequest(DeviceManager.getInstance().getDeviceId(), LoginManager.getInstance().getAccount().uid, DeviceManager.getInstance().getVersionName()));
            }
        }
    }

    /**
     * ROM更改下载路径为内部存储
     */
    @Override
    public void onInt() {
        // The storage location is never changed while any chapter is still downloading; a long
        // toast explains why.
        if (DownLoadChapterDao.getInstance().getDownloadingChapterCount() > 0) {
            Toast.makeText(activity, R.string.alter_check_tips,
                    Toast.LENGTH_LONG).show();
        } else {
            // The current location is read from the intOrExt preference, which this class never
            // writes itself.
            String intOrExt = SharedPreferencesManager.getSharedPreferences().getString("intOrExt", null);
            // Nothing happens if internal storage is already chosen; the path is switched only
            // when the stored value is EXTERNAL_STORAGE, and the success toast is shown in both
            // remaining cases.
            if (!"INTERNAL_STORAGE".equals(intOrExt)) {
                if ("EXTERNAL_STORAGE".equals(intOrExt)) {
                    DeviceManager.getInstance().setSDCardPathTag("INTERNAL_STORAGE");
                    // Sets the tag first so the label below shows the new tag; the internal path
                    // gets "comics/" appended with no separator added.
                    DeviceManager.getInstance().setSDCardPath(DeviceManager.getInstance().getIntSDCardPath() + "comics/");
                    tv_download_path.setText(activity.getString(R.string.setting_download_path) + DeviceManager.getInstance().getSDCardPathTag());
                }
                Toast.makeText(activity, R.string.alter_success_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * ROM更改下载路径为外部存储
     */
    @Override
    public void onExt() {
        if (DownLoadChapterDao.getInstance().getDownloadingChapterCount() > 0) {
            Toast.makeText(activity, R.string.alter_check_tips, Toast.LENGTH_LONG)
                    .show();
        } else {
            String intOrExt = SharedPreferencesManager.getSharedPreferences().getString("intOrExt", null);
            if (!"EXTERNAL_STORAGE".equals(intOrExt)) {
                if ("INTERNAL_STORAGE".equals(intOrExt)) {
                    // The external comics directory is created if it does not exist before
                    // downloads are pointed at it.
                    File f = new File(DeviceManager.getInstance().getExtSDCardPath() + File.separator + "comics/");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    DeviceManager.getInstance().setSDCardPathTag("EXTERNAL_STORAGE");
                    // The same path that was just created becomes the download path, so the
                    // directory exists beforehand.
                    DeviceManager.getInstance().setSDCardPath(DeviceManager.getInstance().getExtSDCardPath() + File.separator + "comics/");
                    tv_download_path.setText(activity.getString(R.string.setting_download_path) + DeviceManager.getInstance().getSDCardPathTag());
                }
                // As in onInt, this toast also appears when the stored value is neither tag and
                // nothing was changed.
                Toast.makeText(activity, R.string.alter_success_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 取消更改下载路径
     */
    @Override
    public void onCancel() {

    }
}
