/*
 * Slide-up dialog offering to block or unblock a user: the constructor stores the current state
 * and listener, inflates the layout and slides the panel up. A click on a wired row reports to the
 * listener where that row has a branch, then slides the panel down. The end of that slide hides
 * the panel and dismisses the dialog. The animating flag keeps a second tap from restarting the
 * slide-out.
 */
package com.qq.ac.android.usercard.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.views.ViewStateListener;

import com.qq.ac.android.view.fragment.dialog.BaseDialog;

import pa.IdRes2;
import pa.LayoutRes2;

public class BlockUserDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout headBox;
    private LinearLayout blockBox;
    private TextView blockMsg;
    private LinearLayout cancelBox;
    private boolean blocked;
    private boolean animating;
    private ViewStateListener callback;

    public TranslateAnimation inAnimation;
    public TranslateAnimation outAnimation;
    /**
     * Attached only to outAnimation, so animating tracks the slide-out; during the slide-in it
     * stays false, and a tap can still start closing.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            return;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            panelView.setVisibility(View.GONE);
            dismiss();
        }
    };

    public BlockUserDialog(Activity activity, boolean blocked, ViewStateListener callback) {
        super(activity);
        this.activity = (Activity)activity;
        this.blocked = blocked;
        this.callback = callback;
        this.initView();
    }

    private void initView() {
        layoutView = LayoutInflater.from(this.activity).inflate(LayoutRes2.dialog_block_setting, null);
        headBox = (LinearLayout) layoutView.findViewById(IdRes2.lin_head_box);
        blockBox = (LinearLayout) layoutView.findViewById(IdRes2.lin_block);
        blockMsg = (TextView) layoutView.findViewById(IdRes2.msg_block);
        cancelBox = (LinearLayout)layoutView.findViewById(IdRes2.lin_cancel);

        // Moves from one full panel height below its place (1.0 of its own size) up to 0 over 300
        // ms; outAnimation runs the reverse path.
        inAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        outAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
        );
        inAnimation.setDuration(300);
        outAnimation.setDuration(300);
        outAnimation.setAnimationListener(this.animationListener);

        this.buildContainer();
        // The label offers the opposite of the current state: unblock when already blocked, block
        // otherwise.
        blockMsg.setText(blocked ? "取消屏蔽此用户" : "屏蔽此用户");

        this.applyContentView(this.contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        panelView.startAnimation(inAnimation);

        headBox.setOnClickListener(this);
        maskView.setOnClickListener(this);
        blockBox.setOnClickListener(this);
        cancelBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == IdRes2.lin_head_box){
            if(callback != null){
                callback.onRefreshComplete();
            }
        }else if(i == IdRes2.lin_block){
            if(callback != null){
                // Passes the requested new state rather than the current one, e.g. blocked true
                // sends false.
                callback.setLoading(!blocked);
            }
        }
        // Set here, before onAnimationStart fires, so a tap arriving in between is ignored. Rows
        // without a branch, such as cancel, reach only this close step.
        if(!animating){
            animating = true;
            panelView.startAnimation(outAnimation);
        }
    }
}
