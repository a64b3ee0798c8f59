/*
 * Shows the signed-in user's account balances (点券, 月点, 逗币, 月票 and 阅读包 details) and links to
 * top-up, 月点, purchase history, help, network test and read-bag purchase. onNewCreate binds views
 * and wires click handlers. It then runs loadData, which shows the loading placeholder, fills
 * counts from the LoginManager singleton and asks it to fetch account info. Refreshed data reaches
 * the screen through accountChangeReceiver, which either reveals the main container or shows the
 * error placeholder. The loading placeholder, the error placeholder and the main container are
 * toggled together so that each branch that changes them leaves exactly one visible. The receiver
 * is registered in onNewCreate and unregistered in onDestroy. onActivityResult reloads after a
 * success code for two request codes.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.tencent.tauth.Tencent;

/**
 * 账户信息
 *
 */
public class UserAccountActivity extends BaseActionBarActivity {

    /** 返回按钮 */
    private LinearLayout back;
    /** 点券数量 */
    private TextView dianquan_count;
    /** 月点数量 */
    private TextView yuedian_count;
    /** 逗币数量 */
    private TextView doubi_count;
    /** 月票数量 */
    private TextView ticket_count;

    /** 阅读包数量 */
    private TextView package_count;
    /** 阅读包过期日期 */
    private TextView package_expired_time;
    /** 月票过期时间 */
    private TextView month_ticket_expired_time;

    /** 购买阅读包按钮 */
    private TextView btn_package;
    /** 充值按钮 */
    private TextView btn_charge;
    /** 主容器 */
    private LinearLayout main_container;

    /** 购买记录入口容器 */
    private RelativeLayout container_buyed;
    /** 点券容器 */
    private RelativeLayout container_dianquan;
    /** 阅读包容器 */
    private RelativeLayout container_package;

    /** 常见问题按钮 */
    private LinearLayout btn_actionbar_question;

    /** 网络测试入口 */
    private TextView netDectBtn;
    /** 月点入口文字 */
    private TextView yuedian_view;

    /** 月点按钮 */
    private LinearLayout yuedian_btn;

    /** 占位loading */
    private LinearLayout placeholder_loading;
    /** 占位错误信息 */
    private RelativeLayout placeholder_error;

    /**
     * Order matters here: initView must assign every view field before bindEvent attaches
     * listeners to them and before loadData writes counts into them.
     */
    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_account);
        initView();
        bindEvent();
        loadData();
        // The screen leaves its loading state only when this receiver handles an account-change
        // broadcast, so it must be registered for the refresh to show.
        BroadcastController.registerAccountChangeReceiver(this, accountChangeReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance that was registered in onNewCreate, so later
        // broadcasts no longer touch the views of a finished activity.
        BroadcastController.unregisterReceiver(getActivity(), accountChangeReceiver);
    }


    /** 账户信息变化接收器 */
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the account-change action is handled; any other action delivered to this
            // receiver is ignored.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")) {
                // A missing "type" extra defaults to 0 and shows the error placeholder, the same
                // as an explicit 0. A value of 1 renders the data. Any other value changes
                // nothing, so the loading placeholder stays up.
                int type = intent.getIntExtra("type", 0);
                switch (type) {
                case 0:
                    placeholder_loading.setVisibility(View.GONE);
                    placeholder_error.setVisibility(View.VISIBLE);
                    main_container.setVisibility(View.GONE);
                    break;
                case 1:
                    // 未登录时不显示账户数据
                    if (LoginManager.getInstance().loginType().equals(LoginType.NONE)) {
                        placeholder_loading.setVisibility(View.GONE);
                        placeholder_error.setVisibility(View.VISIBLE);
                        main_container.setVisibility(View.GONE);
                        return;
                    }
                    placeholder_loading.setVisibility(View.GONE);
                    placeholder_error.setVisibility(View.GONE);
                    main_container.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns each int count into display text.
                    dianquan_count.setText("" + LoginManager.getInstance().getDq_count());
                    // The 月点 figure shown is this month's balance plus last month's, e.g. 30 + 12
                    // displays 42. loadData writes only the current-month count, and this sum then
                    // replaces it.
                    int total = LoginManager.getInstance().getYd_count() + LoginManager.getInstance()
                                                                                       .getYd_count_last_month();
                    yuedian_count.setText("" + total);
                    doubi_count.setText("" + LoginManager.getInstance().getDb_count());
                    ticket_count.setText(LoginManager.getInstance().getMonth_ticket() + "张");
                    package_count.setText("" + LoginManager.getInstance().getRead_bag_count());
                    // With zero read bags there is no expiry to show, so a promotional hint takes
                    // the place of the date line.
                    if (LoginManager.getInstance().getRead_bag_count() == 0) {
                        package_expired_time.setText("阅读包看付费漫画更实惠");
                    } else {
                        package_expired_time.setText(StringUtil.getUpdateTime(LoginManager.getInstance()
                                .getRead_bag_expired_time()) + "到期");
                    }
                    // An expiry of 0 is treated as no month-ticket expiry, and the view keeps
                    // whatever text it already had.
                    if (LoginManager.getInstance().getMonth_ticket_expired_time() != 0) {
                        month_ticket_expired_time.setText(StringUtil.getUpdateTime(LoginManager.getInstance()
                                .getMonth_ticket_expired_time()) + "到期");
                    }
                    break;
                default:
                    break;
                }
            }
        }
    };


    /**
     * 初始化View
     */
    private void initView() {
        // Each field used by bindEvent, loadData and the receiver is looked up here from
        // activity_user_account.
        back = (LinearLayout)findViewById(R.id.btn_actionbar_back);

        dianquan_count = (TextView)findViewById(R.id.dianquan_count);
        yuedian_count = (TextView)findViewById(R.id.yuedian_count);
        doubi_count = (TextView)findViewById(R.id.doubi_count);
        ticket_count = (TextView)findViewById(R.id.ticket_count);
        package_count = (TextView)findViewById(R.id.package_count);
        package_expired_time = (TextView)findViewById(R.id.package_expired_time);
        month_ticket_expired_time = (TextView)findViewById(R.id.month_ticket_expired_time);
        btn_package = (TextView)findViewById(R.id.btn_package);
        btn_charge = (TextView)findViewById(R.id.btn_charge);
        main_container = (LinearLayout)findViewById(R.id.main_container);
        container_buyed = (RelativeLayout)findViewById(R.id.container_buyed);

        btn_actionbar_question = (LinearLayout)findViewById(R.id.btn_actionbar_question);

        yuedian_view = (TextView)findViewById(R.id.yuedian_view);
        // Paint.setFlags replaces all paint flags with just the underline flag, which clears
        // anti-aliasing too, so the next line turns it back on.
        yuedian_view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yuedian_view.getPaint().setAntiAlias(true); // 抗锯齿
        yuedian_btn = (LinearLayout) findViewById(R.id.yuedian_btn);

        placeholder_loading = (LinearLayout)findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout)findViewById(R.id.placeholder_error);


        netDectBtn = (TextView)findViewById(R.id.test_netdetect);
        // As above, this paint is left with only the underline flag set.
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        container_dianquan = (RelativeLayout)findViewById(R.id.container_dianquan);
        container_package = (RelativeLayout)findViewById(R.id.container_package);

        // 设置背景透明度
        container_dianquan.getBackground().setAlpha(128);
        // An alpha of 128 out of 255 draws both container backgrounds at roughly half opacity.
        container_package.getBackground().setAlpha(128);

    }

    /**
     * 事件绑定
     */
    private void bindEvent() {
        // Back closes this activity without any other cleanup beyond onDestroy.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btn_charge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The charge, 月点 and purchase-history entries all send a logged-out user to
                // LoginActivity and return. The tracking call and the target screen are therefore
                // reached only when logged in.
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                    return;
                }
                // Reports a click with event code 12 before opening the top-up screen; the 月点 and
                // purchase-history entries use codes 7 and 13.
                MtaUtil.OnMyCenterClick(12);

                UIHelper.showDqPayActivity(getActivity(), true, false, null, null, 1);
            }
        });

        yuedian_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                    return;
                }
                MtaUtil.OnMyCenterClick(7);

                // The 月点 page address and title come from the local cache. With no cached URL the
                // tap does nothing beyond the tracking call, and an empty title falls back to a
                // fixed default.
                String url = CacheFacade.getValue("USER_YD_H5_URL");
                String title = CacheFacade.getValue("USER_YD_H5_TITLE");
                if (!StringUtil.isEmpty(url)) {
                    if (StringUtil.isEmpty(title)) {
                        title = "腾讯动漫";
                    }
                    UIHelper.showWebPage(getActivity(), url, title);
                }
            }
        });

        // 购买记录入口
        container_buyed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(getActivity(), LoginActivity.class);
                    return;
                }
                MtaUtil.OnMyCenterClick(13);

                // Purchase history is shown by ComicTopListActivity, opened with class_id "0",
                // class_type 5 and the purchased-title string as extras.
                Intent intent = new Intent();
                intent.putExtra("class_id", String.valueOf(0));
                intent.putExtra("title", getResources().getString(R.string.title_purchased));
                intent.setClass(getActivity(), ComicTopListActivity.class);
                intent.putExtra("class_type", 5);
                UIHelper.showActivityWithIntent(getActivity(), intent);

            }
        });

        // 常见问题入口
        btn_actionbar_question.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The help page opens in the in-app web view with a fixed address and title, and
                // no login check.
                UIHelper.showWebPage(UserAccountActivity.this,
                        "http://comic-help.example/event/appHtmlPage/tools-android.html", "腾讯动漫");
            }
        });

        // 网络测试
        netDectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The network test screen opens regardless of login state.
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });

        // 点击错误信息重新请求
        placeholder_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error placeholder retries through the same path as the first load,
                // including the network check.
                loadData();
            }
        });
        // 购买阅读包
        btn_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-bag purchase opens directly, without the login check the other purchase
                // entries use.
                UIHelper.showPurchaseReadBagActivity(getActivity(), 1);
            }
        });
    }

    /**
     * 加载数据，显示loading
     */
    private void loadData() {
        // Without a network, the error placeholder and a toast are shown and no fetch is started.
        if (!NetWorkManager.getInstance().isNetworkAvailable()) {
            placeholder_error.setVisibility(View.VISIBLE);
            placeholder_loading.setVisibility(View.GONE);
            main_container.setVisibility(View.GONE);
            ToastUtil.showToast(R.string.no_network_please_check);
        } else {
            // With a network, the loading placeholder stays up and the main container stays hidden
            // until the receiver handles the account-change broadcast.
            placeholder_loading.setVisibility(View.VISIBLE);
            placeholder_error.setVisibility(View.GONE);
            main_container.setVisibility(View.GONE);

            // 刷新数据
            dianquan_count.setText("" + LoginManager.getInstance().getDq_count());
            // These values are written from LoginManager's current state into the still-hidden
            // container; the receiver overwrites them once it handles the account-change
            // broadcast.
            yuedian_count.setText("" + LoginManager.getInstance().getYd_count());
            doubi_count.setText("" + LoginManager.getInstance().getDb_count());
            ticket_count.setText(LoginManager.getInstance().getMonth_ticket() + "张");

            // Starts the account fetch. Its outcome is reflected here only through the
            // account-change broadcast handled by accountChangeReceiver.
            LoginManager.getInstance().startGetAccountInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10002) {
                // A missing DQ_RESULT_CODE defaults to 2, which matches no case and is ignored. A
                // code of 0 reloads the balances, and -1 toasts RESULT_MSG when it is present.
                int result = data.getIntExtra("DQ_RESULT_CODE", 2);
                switch (result) {
                case 0:
                    loadData(); // 刷新数据
                    break;
                case -1:
                    if (data.getStringExtra("RESULT_MSG") != null) {
                        ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                    }
                    break;
                default:
                    break;
                }
            } else if (requestCode == 10003) {
                // Same scheme with READ_BAG_RESULT_CODE: the default of 2 is ignored, 0 reloads
                // and -1 toasts any RESULT_MSG.
                int result = data.getIntExtra("READ_BAG_RESULT_CODE", 2);
                switch (result) {
                case 0:
                    loadData(); // 刷新数据
                    break;
                case -1:
                    if (data.getStringExtra("RESULT_MSG") != null) {
                        ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                    }
                    break;
                default:
                    break;
                }
            } else {
                // Any other request code with RESULT_OK is handed to Tencent.onActivityResultData
                // with ShareUtil.qqShareListener as the callback.
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener);
            }
        }
    }
}
