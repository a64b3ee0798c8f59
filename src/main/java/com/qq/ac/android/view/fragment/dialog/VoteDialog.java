/*
 * Shows a title and one of five icons, chosen by voteDays. During construction, before
 * showContent, the caller's DialogActionListener receives the index, the inflated view and this
 * dialog, so it can fill in or wire up the layout. A missing listener is skipped.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.payment.DialogActionListener;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * 按天数展示对应图标的弹窗
 */
public class VoteDialog extends AnimatedDialog {
    private DialogActionListener callback;
    /**
     * Passed back unchanged as the listener's first argument.
     */
    private int voteIndex = 0;
    private String title = "";
    /**
     * The constructor always overwrites this default.
     */
    private int voteDays = 3;


    private TextView titleView = null;


    public VoteDialog(Activity context,String title, DialogActionListener callback, int index,int voteDays) {
        super(context);
        this.activity = context;
        this.voteIndex = index;
        this.callback = callback;
        this.title = title;
        this.voteDays = voteDays;
        initView();
    }

    private void initView(){
        contentView = LayoutInflater.from(activity).inflate(LayoutRes2.dialog_fragment_vote, null);
        setupDialog();

        ImageView iv1 = (ImageView) contentView.findViewById(ViewIds.vote_iv1);
        ImageView iv2 = (ImageView) contentView.findViewById(ViewIds.vote_iv2);
        ImageView iv3 = (ImageView) contentView.findViewById(ViewIds.vote_iv3);
        ImageView iv4 = (ImageView) contentView.findViewById(ViewIds.vote_iv4);
        ImageView iv5 = (ImageView) contentView.findViewById(ViewIds.vote_iv5);
    	
    	// Maps 3, 7, 15, 30 and 180 days to the first through fifth icon and hides the rest. Any
    	// other value leaves every icon as the layout sets it.
    	if (voteDays == 3) {
			iv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
			iv4.setVisibility(View.GONE);
			iv5.setVisibility(View.GONE);
		} else if (voteDays == 7) {
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.VISIBLE);
			iv3.setVisibility(View.GONE);
			iv4.setVisibility(View.GONE);
			iv5.setVisibility(View.GONE);
		} else if (voteDays == 15) {
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.VISIBLE);
			iv4.setVisibility(View.GONE);
			iv5.setVisibility(View.GONE);
		} else if (voteDays == 30) {
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
			iv4.setVisibility(View.VISIBLE);
			iv5.setVisibility(View.GONE);
		} else if (voteDays == 180) {
			iv1.setVisibility(View.GONE);
			iv2.setVisibility(View.GONE);
			iv3.setVisibility(View.GONE);
			iv4.setVisibility(View.GONE);
			iv5.setVisibility(View.VISIBLE);
		}
        
        titleView = (TextView) contentView.findViewById(ViewIds.dialog_title);
        titleView.setText(title);

        if (callback != null) {
            // The listener runs before showContent, so its changes are in place when the dialog
            // appears.
            callback.onDialogButtonClick(voteIndex,contentView,this);
        }
        showContent(effectType);
    }
}
