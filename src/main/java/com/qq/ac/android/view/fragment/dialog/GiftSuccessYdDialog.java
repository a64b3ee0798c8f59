/*
 * Shows a confirmation for a received gift, filling in the gift count and a validity label from
 * the Gift passed to the constructor. The constructor stores the gift and then calls init(), which
 * inflates the layout, fills the text and attaches the click handlers. Each button passes the
 * gift's comicId to MtaUtil.OnGiftV750, using "1" for the left button and "2" for the right. The
 * right button's target screen depends on the login state.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.activity.GiftActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.UserAccountActivity;

public class GiftSuccessYdDialog extends BaseDialog{

    private TextView gift_count;
    private TextView expired_time;
    private Gift gift;

    public GiftSuccessYdDialog(Activity context, Gift _gift){
        super(context);
        mContext = context;
        gift = _gift;
        init();
    }

    private void init(){
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_yd_success, null);
        gift_count = (TextView) mDialogView.findViewById(R.id.gift_count);
        expired_time = (TextView) mDialogView.findViewById(R.id.expired_time);
        RelativeLayout btn_left = (RelativeLayout) mDialogView.findViewById(R.id.btn_left);
        RelativeLayout btn_right = (RelativeLayout) mDialogView.findViewById(R.id.btn_right);

        baseInit();

        // gift is dereferenced here, so the constructor needs a non-null Gift.
        gift_count.setText(String.valueOf(gift.num));
        // Only types 2, 3 and 4 map to labels (valid for one, three and seven days); any other
        // type leaves expired_time with whatever text the layout gives it.
        if(gift.giftType == 2){
            expired_time.setText("一天内有效");
        }else if(gift.giftType == 3){
            expired_time.setText("三天内有效");
        }else if(gift.giftType == 4){
            expired_time.setText("七天内有效");
        }

        // A tap anywhere on the dialog's root view cancels it.
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if(gift != null){
                    MtaUtil.OnGiftV750("5", GiftActivity.selectedPage,"3","1",gift.comicId);
                }
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes to the account screen and the dialog closes; otherwise the
                // login screen opens and the dialog stays up, so it is still there when the user
                // returns.
                if (LoginManager.getInstance().isLogin()) {
                    UIHelper.showActivity(mContext, UserAccountActivity.class);
                    cancel();
                } else {
                    UIHelper.showActivity(mContext, LoginActivity.class);
                }
                if(gift != null){
                    MtaUtil.OnGiftV750("5", GiftActivity.selectedPage,"3","2",gift.comicId);
                }
            }
        });

        // Runs last, after the text and all the listeners are set.
        start(type);
    }
}
