/*
 * Lets the user switch the stored reader gender with two buttons. Each handler changes state only
 * when the "USER_SEXUAL" preference holds the opposite value. In that case it saves the new value,
 * sets a changed flag, notifies the skin manager, logs the choice and broadcasts a channel change.
 * Either way the dialog is dismissed.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.utils.skin.SkinManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

public class SexualSelectDialog extends BaseDialog {
    private TextView btn_boy;
    private TextView btn_girl;


    public SexualSelectDialog(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_sexual_select, null);
        baseInit();

        btn_boy = (TextView) mDialogView.findViewById(R.id.btn_boy);
        btn_girl = (TextView) mDialogView.findViewById(R.id.btn_girl);

        btn_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a stored 2 with boy tapped saves 1 and runs the four follow-up
                // steps; a stored 1 or the default 0 changes nothing, so an unset value is never
                // written here.
                if (SharedPreferencesUtil.readInt("USER_SEXUAL", 0) == 2) {
                    SharedPreferencesUtil.saveInt("USER_SEXUAL", 1);
                    SharedPreferencesUtil.saveBoolean("USER_SEXUAL_CHANGE", true);
                    SkinManager.getInstance().notifySkinChanged();
                    MtaUtil.OnGenderSelection(null, null, "male");
                    BroadcastManager.sendChannelSexChangeBroadcast(mContext);
                }
                dismiss();
            }
        });
        btn_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the boy handler, with 1 and 2 swapped and "female" logged.
                if (SharedPreferencesUtil.readInt("USER_SEXUAL", 0) == 1) {
                    SharedPreferencesUtil.saveInt("USER_SEXUAL", 2);
                    SharedPreferencesUtil.saveBoolean("USER_SEXUAL_CHANGE", true);
                    SkinManager.getInstance().notifySkinChanged();
                    MtaUtil.OnGenderSelection(null, null, "female");
                    BroadcastManager.sendChannelSexChangeBroadcast(mContext);
                }
                dismiss();
            }
        });

        start(type);
    }

}
