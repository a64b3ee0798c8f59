/*
 * Shows a VIP promotion dialog whose texts switch to renewal wording for a user who is already
 * VIP. Its button cancels the dialog, then opens the account page for a logged-in user or the
 * login page otherwise. A tap anywhere else on the dialog view only cancels.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.UserAccountActivity;

public class UserVIPDialog extends BaseDialog {

    public UserVIPDialog(Activity context){
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_vip, null);
        baseInit();
        TextView tv1 = (TextView)mDialogView.findViewById(R.id.dialog_title);
        TextView tv2 = (TextView)mDialogView.findViewById(R.id.dialot_content_pre);
        TextView btn = (TextView)mDialogView.findViewById(R.id.btn_vip);
        // Non-VIP users keep the layout's own title, lead-in and button text. VIPs get a
        // VIP-exclusive title, a greeting and a renewal button.
        if(LoginManager.getInstance().isVip()){
            tv1.setText("会员VIP专享");
            tv2.setText("尊贵的VIP大大，您正拥有");
            btn.setText("VIP续费");
        }
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
                // Login state is checked when the button is tapped, not when the dialog was built.
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, UserAccountActivity.class);
                    UIHelper.showActivityWithIntent(mContext, intent);
                }else{
                    UIHelper.showActivity(mContext, LoginActivity.class);
                }
            }
        });
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        start(type);
    }
}
