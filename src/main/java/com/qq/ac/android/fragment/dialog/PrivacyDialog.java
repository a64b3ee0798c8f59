/*
 * Shows a titled privacy dialog whose icons mark the current setting. The level passed in decides
 * which of the all-show and all-hide icons is visible. The view and the dialog then go to the
 * ViewDialogListener under the identifier so the caller can wire them further, and start(type) is
 * called last.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;

public class PrivacyDialog extends BaseDialog {

    private int identifier = 0;
    private String title_msg = "";
    private TextView mTv_title = null;
    private ViewDialogListener listener;
    /**
     * 2 shows the all-show icon, 1 shows the all-hide icon, and any other value, 0 included, shows
     * neither.
     */
    private int privacyLevel = 0;

    public PrivacyDialog(Activity context, String title_msg, ViewDialogListener listener, int identifier, int privacyLevel) {
        super(context);
        mContext = context;
        this.identifier = identifier;
        this.listener = listener;
        this.title_msg = title_msg;
        this.privacyLevel = privacyLevel;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_privacy, null);
        baseInit();
        ImageView allshow = (ImageView)mDialogView.findViewById(R.id.all_show_icon);
        ImageView allhide = (ImageView)mDialogView.findViewById(R.id.all_hide_icon);
        if(privacyLevel ==2){
            allshow.setVisibility(View.VISIBLE);
            allhide.setVisibility(View.GONE);
        }else if( privacyLevel ==1){
            allshow.setVisibility(View.GONE);
            allhide.setVisibility(View.VISIBLE);
        }else{
            allshow.setVisibility(View.GONE);
            allhide.setVisibility(View.GONE);
        }
        mTv_title = (TextView) mDialogView.findViewById(R.id.dialog_title);
        mTv_title.setText(title_msg);
        // Runs after the icons and the title are set, so the caller receives the finished view.
        if (listener != null) {
            listener.getView(identifier, mDialogView, this);
        }
        start(type);
    }
}
