/*
 * Shows a privacy choice dialog with a caller-supplied title, marking the current level with one
 * of two icons. It sets no click handlers itself. After filling the view it passes identifier, the
 * inflated view and the dialog to an optional ViewDialogListener, then calls start(type).
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.core.callback.ViewDialogListener;

public class PrivacyDialog extends BaseDialog {

    private int identifier = 0;
    private String title_msg = "";
    /**
     * Only 1 and 2 have meaning here; any other value, including the default 0, shows neither
     * icon.
     */
    private int privacyLevel = 0;
    private TextView mTv_title = null;
    private ViewDialogListener listener;

    public PrivacyDialog(Activity context, String title_msg,
                         ViewDialogListener listener, int identifier, int privacyLevel) {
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

        ImageView allshow = (ImageView) mDialogView
                .findViewById(R.id.all_show_icon);
        ImageView allhide = (ImageView) mDialogView
                .findViewById(R.id.all_hide_icon);

        // For example, privacyLevel 2 shows all_show_icon and hides all_hide_icon, 1 does the
        // reverse, and 3 or 0 hides both. GONE rather than INVISIBLE means a hidden icon takes no
        // space.
        if (privacyLevel == 2) {
            allshow.setVisibility(View.VISIBLE);
            allhide.setVisibility(View.GONE);
        } else if (privacyLevel == 1) {
            allshow.setVisibility(View.GONE);
            allhide.setVisibility(View.VISIBLE);
        } else {
            allshow.setVisibility(View.GONE);
            allhide.setVisibility(View.GONE);
        }

        mTv_title = (TextView) mDialogView.findViewById(R.id.dialog_title);
        mTv_title.setText(title_msg);

        if (listener != null) {
            listener.getView(identifier, mDialogView, this);
        }

        start(type);
    }

}
