/*
 * Builds a dialog from an inflated layout. It shows one of three vote images picked by voteLevel,
 * sets the title text, passes the finished view to an optional listener, then starts the dialog.
 * The constructor stores every argument before calling init, because init reads all of them.
 * Inside init, mDialogView is assigned before baseInit runs.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.core.callback.ViewDialogListener;

public class WaterMaskDialog extends BaseDialog {
    private ViewDialogListener listener = null;
    private int identifier = 0;
    private String title_msg = "";
    private int voteLevel = 0; // 0、1、2 分别对应一张图
    
    private TextView mTv_title = null;

    public WaterMaskDialog(Activity context, String title_msg, ViewDialogListener listener, int identifier, int voteLevel) {
        super(context);
        this.mContext = context;
        this.identifier = identifier;
        this.listener = listener;
        this.title_msg = title_msg;
        this.voteLevel = voteLevel;
        // init must stay last, since it reads identifier, listener, title_msg and voteLevel.
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_watermask, null);
        baseInit();
        ImageView vote_3d = mDialogView.findViewById(R.id.vote_iv1);
        ImageView vote_7d = mDialogView.findViewById(R.id.vote_iv2);
        ImageView vote_15d = mDialogView.findViewById(R.id.vote_iv3);
        
        // A voteLevel outside 0 to 2 matches no branch, so all three images keep the visibility
        // set in the layout.
        if (voteLevel == 0) {
            vote_3d.setVisibility(View.VISIBLE);
            vote_7d.setVisibility(View.GONE);
            vote_15d.setVisibility(View.GONE);
        } else if (voteLevel == 1) {
            vote_3d.setVisibility(View.GONE);
            vote_7d.setVisibility(View.VISIBLE);
            vote_15d.setVisibility(View.GONE);
        } else  if (voteLevel == 2) {
            vote_3d.setVisibility(View.GONE);
            vote_7d.setVisibility(View.GONE);
            vote_15d.setVisibility(View.VISIBLE);
        }
        
        mTv_title = mDialogView.findViewById(R.id.dialog_title);
        mTv_title.setText(title_msg);
        // The listener is called after the images and title are set, so it gets a fully populated
        // view. It also gets back the unchanged identifier and this dialog.
        if (listener != null) {
            listener.getView(identifier, mDialogView, this);
        }
        start(type);
    }
}
