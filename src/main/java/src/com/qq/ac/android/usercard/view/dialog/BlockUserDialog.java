/*
 * Builds a dialog with a head box, a block row and a cancel row on top of AnimatedDialog's shared
 * views, and slides its content in on creation. A click on the head box or the block row notifies
 * the listener. Any click, including one on the cancel row or the background, then starts the
 * slide-out, whose end hides the content and dismisses the dialog. The animating flag stops
 * repeated clicks from restarting the slide-out.
 */
package com.qq.ac.android.usercard.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

import com.qq.ac.android.view.fragment.dialog.AnimatedDialog;

import callback.BlockUserListener;

public class BlockUserDialog extends AnimatedDialog implements View.OnClickListener {
    /**
     * Current block state; the block row's label follows it, and onBlockChanged receives its
     * inverse as the requested new state.
     */
    private boolean blocked;
    /**
     * True from the first close click until the slide-out ends, so hideAnimation is started at
     * most once per close.
     */
    private boolean animating;
    private LinearLayout headBox;
    private LinearLayout blockBox;
    private TextView messageView;
    private LinearLayout cancelBox;
    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;
    private BlockUserListener listener;

    public BlockUserDialog(final Activity activity, boolean blocked, BlockUserListener listener) {
        super(activity);
        this.activity = activity;
        this.blocked = blocked;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_block_setting, null);
        headBox = contentView.findViewById(ViewIds.lin_head_box);
        blockBox = contentView.findViewById(ViewIds.lin_block);
        messageView = contentView.findViewById(ViewIds.msg_block);
        cancelBox = contentView.findViewById(ViewIds.lin_cancel);

        // Both animations move the content by its own height over 300 ms: the show animation
        // starts one height below and ends in place, and the hide animation goes from in place to
        // one height down. Only the hide animation has a listener, so only closing ends in
        // dismiss().
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        showAnimation.setDuration(300);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(animationListener);

        // setupDialog() runs before contentContainer and rootView are used below.
        setupDialog();

        messageView.setText(blocked ? "取消屏蔽此用户" : "屏蔽此用户");
        showContent(effectType);
        // This dialog may be cancelled, including by touches outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentContainer.startAnimation(showAnimation);

        headBox.setOnClickListener(this);
        rootView.setOnClickListener(this);
        blockBox.setOnClickListener(this);
        cancelBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cancel row and the background have no branch of their own, so they only reach the
        // close step.
        int id = view.getId();
        if (id == ViewIds.lin_head_box) {
            if (listener != null) {
                listener.onHeadBoxClick();
            }
        } else if (id == ViewIds.lin_block) {
            if (listener != null) {
                listener.onBlockChanged(!blocked);
            }
        }

        // Every click closes the dialog with the slide-out animation
        if (!animating) {
            animating = true;
            contentContainer.startAnimation(hideAnimation);
        }
    }

    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the guard, hides the content so it stays out of view once the translation
            // ends, then dismisses.
            animating = false;
            contentContainer.setVisibility(View.GONE);
            dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
}
