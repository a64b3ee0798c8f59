/*
 * Shows the result of a friend share: a title, the number of tickets given and the remaining give
 * count. Tapping anywhere cancels it, and onDialogDismiss reports the close to the optional
 * OnCancelListener after the inherited handling runs.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.FriendShareInfo;

/**
 * 分享成功弹框（分享-福利（好友分享））
 */
public class FriendShareSuccessDialog extends BaseDialog {

    private TextView mTv_Title;
    private TextView mTv_Ticket_Count;
    private TextView mTv_Remain_Count;

    private FriendShareInfo info;
    private FriendShareSuccessDialog.OnCancelListener onCancelListener;

    public FriendShareSuccessDialog(Activity context, FriendShareInfo _info,
            FriendShareSuccessDialog.OnCancelListener _onCancelListener) {
        super(context);
        mContext = context;
        info = _info;
        onCancelListener = _onCancelListener;

        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.friend_share_success, null);
        mTv_Title = (TextView) mDialogView.findViewById(R.id.title);
        mTv_Ticket_Count = (TextView) mDialogView.findViewById(R.id.ticket_count);
        mTv_Remain_Count = (TextView) mDialogView.findViewById(R.id.event_join_count);

        // info is read without a check, so the constructor needs a non-null FriendShareInfo.
        mTv_Title.setText(info.title);
        // Concatenating with "" makes the value a String, so the CharSequence overload of setText
        // is used.
        mTv_Ticket_Count.setText("" + info.ticket_give_num);
        mTv_Remain_Count.setText(info.remain_give_num + "次");

        baseInit();
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        start(type);
    }

    @Override
    public void onDialogDismiss() {
        super.onDialogDismiss();

        // The listener is optional; a null one just skips the notification.
        if (onCancelListener != null) {
            onCancelListener.OnCancel();
        }
    }

    public interface OnCancelListener {
        void OnCancel();
    }

}
