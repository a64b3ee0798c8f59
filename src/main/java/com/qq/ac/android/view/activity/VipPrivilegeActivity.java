/*
 * Shows the VIP privileges screen: a header with the user's avatar, nickname, crown, expiry line
 * and an action button, above six fixed privilege rows filled from resources. loadData fills the
 * header from LoginManager state. It runs at creation, on every resume, after a pay-screen result
 * and on an account-change broadcast, and each run rewrites the same header views. The action
 * button opens either the login screen or the VIP pay screen for a result, and onActivityResult
 * reads that result. The account receiver is registered in onNewCreate and removed in onDestroy.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;

public class VipPrivilegeActivity extends BaseActionBarActivity implements View.OnClickListener{

    private LinearLayout mLin_Back;
    private TextView mTv_NickName, mTv_Expired_Time,mTv_Renew;
    private ImageView mIv_User_qqhead,mIv_User_Crown;
    /**
     * Each privilege entry is an included row whose icon, name and tips children share the ids
     * pic, name and tips across all six rows.
     */
    private View mView_One,mView_Two,mView_Three,mView_Four,mView_Five,mView_Six;
    private ImageView mIv_One_Pic,mIv_Two_Pic,mIv_Three_Pic,mIv_Four_Pic,mIv_Five_Pic,mIv_Six_Pic;
    private TextView mTv_One_name,mTv_Two_name,mTv_Three_name,mTv_Four_name,mTv_Five_name,mTv_Six_name;
    private TextView mTv_One_Tips,mTv_Two_Tips,mTv_Three_Tips,mTv_Four_Tips,mTv_Five_Tips,mTv_Six_Tips;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks views up, and initView must run before
        // loadData writes into them.
        setContentView(R.layout.activity_vip_privilege);
        initView();
        loadData();
        // The receiver field is initialised when the instance is built, so it is already non-null
        // here; onDestroy unregisters it.
        BroadcastController.registerAccountChangeReceiver(this,accountChangeReceiver);
    }

    private void initView(){
        mLin_Back = (LinearLayout)findViewById(R.id.lin_back);
        mIv_User_qqhead = (ImageView) findViewById(R.id.user_qqhead);
        mIv_User_Crown = (ImageView) findViewById(R.id.user_crown);
        mTv_NickName = (TextView) findViewById(R.id.nickname);
        mTv_Expired_Time = (TextView) findViewById(R.id.expired_time);
        mTv_Renew = (TextView) findViewById(R.id.renew);

        mView_One = findViewById(R.id.type_one);
        // The lookup is made on the row view rather than the activity because the child ids repeat
        // in every row; an activity-wide lookup would find the same children each time.
        mIv_One_Pic = (ImageView) mView_One.findViewById(R.id.pic);
        mTv_One_name = (TextView) mView_One.findViewById(R.id.name);
        mTv_One_Tips = (TextView) mView_One.findViewById(R.id.tips);

        mView_Two = findViewById(R.id.type_two);
        mIv_Two_Pic = (ImageView) mView_Two.findViewById(R.id.pic);
        mTv_Two_name = (TextView) mView_Two.findViewById(R.id.name);
        mTv_Two_Tips = (TextView) mView_Two.findViewById(R.id.tips);

        mView_Three = findViewById(R.id.type_three);
        mIv_Three_Pic = (ImageView) mView_Three.findViewById(R.id.pic);
        mTv_Three_name = (TextView) mView_Three.findViewById(R.id.name);
        mTv_Three_Tips = (TextView) mView_Three.findViewById(R.id.tips);

        mView_Four = findViewById(R.id.type_four);
        mIv_Four_Pic = (ImageView) mView_Four.findViewById(R.id.pic);
        mTv_Four_name = (TextView) mView_Four.findViewById(R.id.name);
        mTv_Four_Tips = (TextView) mView_Four.findViewById(R.id.tips);

        mView_Five = findViewById(R.id.type_five);
        mIv_Five_Pic = (ImageView) mView_Five.findViewById(R.id.pic);
        mTv_Five_name = (TextView) mView_Five.findViewById(R.id.name);
        mTv_Five_Tips = (TextView) mView_Five.findViewById(R.id.tips);

        mView_Six = findViewById(R.id.type_six);
        mIv_Six_Pic = (ImageView) mView_Six.findViewById(R.id.pic);
        mTv_Six_name = (TextView) mView_Six.findViewById(R.id.name);
        mTv_Six_Tips = (TextView) mView_Six.findViewById(R.id.tips);

        // These icons and texts are static: they are set once here, and loadData never changes
        // them.
        mIv_One_Pic.setImageResource(R.drawable.vip_privilege_icon_one);
        mTv_One_name.setText(R.string.vip_privilege_type_one);
        mTv_One_Tips.setText(R.string.vip_privilege_tips_one);

        mIv_Two_Pic.setImageResource(R.drawable.vip_privilege_icon_two);
        mTv_Two_name.setText(R.string.vip_privilege_type_two);
        mTv_Two_Tips.setText(R.string.vip_privilege_tips_two);

        mIv_Three_Pic.setImageResource(R.drawable.vip_privilege_icon_three);
        mTv_Three_name.setText(R.string.vip_privilege_type_three);
        mTv_Three_Tips.setText(R.string.vip_privilege_tips_three);

        mIv_Four_Pic.setImageResource(R.drawable.vip_privilege_icon_four);
        mTv_Four_name.setText(R.string.vip_privilege_type_four);
        mTv_Four_Tips.setText(R.string.vip_privilege_tips_four);

        mIv_Five_Pic.setImageResource(R.drawable.vip_privilege_icon_five);
        mTv_Five_name.setText(R.string.vip_privilege_type_five);
        mTv_Five_Tips.setText(R.string.vip_privilege_tips_five);

        mIv_Six_Pic.setImageResource(R.drawable.vip_privilege_icon_six);
        mTv_Six_name.setText(R.string.vip_privilege_type_six);
        mTv_Six_Tips.setText(R.string.vip_privilege_tips_six);

        // Both listeners go to onClick, which tells the two views apart by id.
        mLin_Back.setOnClickListener(this);
        mTv_Renew.setOnClickListener(this);
    }

    private void loadData(){
        // Each branch sets every header view it uses (text, avatar, crown visibility, expiry and
        // button label), so a rerun after login or logout overwrites whatever the previous state
        // showed.
        if (LoginManager.getInstance().isLogin()){
            mTv_NickName.setText(LoginManager.getInstance().getName());
            ImageLoaderHelper.getLoader().loadImageWithDefalst(LoginManager.getInstance().getHead(), mIv_User_qqhead);
            // The guest branch hides the crown with GONE, so it has to be made visible again here.
            mIv_User_Crown.setVisibility(View.VISIBLE);

            if (LoginManager.getInstance().isVip()){
                mIv_User_Crown.setImageResource(R.drawable.user_crown_is_vip);
                // The expiry time comes from StringUtil.getUpdateTime and follows a fixed label.
                mTv_Expired_Time.setText("有效期至："+StringUtil.getUpdateTime(LoginManager.getInstance().getVip_expired_time()));
                mTv_Renew.setText(getString(R.string.renew));
            }else{
                mIv_User_Crown.setImageResource(R.drawable.user_crown_no_vip);
                mTv_Expired_Time.setText(getString(R.string.vip_open_false));
                mTv_Renew.setText(getString(R.string.vip_dm_open));
            }

        }else {
            // Guests get the default cover drawable in place of a remote avatar.
            ImageLoaderHelper.getLoader().loadImageWithDefault(R.drawable.cover_default,mIv_User_qqhead);
            mTv_NickName.setText(R.string.tourist);
            mTv_Expired_Time.setText(getString(R.string.login_to_get_privilege));
            mIv_User_Crown.setVisibility(View.GONE);
            mTv_Renew.setText(getString(R.string.vip_login));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start, right after onNewCreate's call, and it refreshes the
        // header on return from the login screen.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onNewCreate.
        BroadcastController.unregisterReceiver(getActivity(),accountChangeReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, is ignored.
        if (resultCode==RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // When the extra is missing, the default 2 matches neither inner case, falls
                    // to default and does nothing.
                    int resultCode_2 = data.getIntExtra(
                            "VIP_RESULT_CODE", 2);
                    switch (resultCode_2) {
                        case 0:
                            try {
                                // Pauses the thread that delivers the result for one second before
                                // LoginManager is read again; if interrupted, it only prints the
                                // trace and still reloads.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            loadData();
                            break;
                        case -1:
                            // A toast appears only when a message extra is present; for -1 with no
                            // message, nothing is shown.
                            if (data.getStringExtra("RESULT_MSG") != null) {
                                ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lin_back:
                finish();
                break;
            case R.id.renew:
                // The button label set by loadData follows this split: guests see the login text
                // and go to LoginActivity, and every logged-in user goes to the pay screen, VIP or
                // not.
                if(LoginManager.getInstance().isLogin()){
                    MtaUtil.OnMyCenterClick(15);
                    // Because the pay screen is started for a result, its outcome comes back
                    // through onActivityResult.
                    UIHelper.showVIPPayActivityForResult(VipPrivilegeActivity.this,null,true,7);
                }else{
                    UIHelper.showActivity(this, LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    //登录态改变的监听消息
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this exact action is handled; the type extra defaults to 0 and only type 1
            // triggers a reload, so every other type is ignored.
            if(intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")){
                int type = intent.getIntExtra("type",0);
                switch (type){
                    case 1:
                        loadData();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public String getReportPageId() {
        return "";
    }
}
