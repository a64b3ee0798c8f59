/*
 * Builds a privacy-setting dialog on AnimatedDialog's shared views. The recentVisible and
 * superTopicVisible flags choose each toggle row's label and its open- or closed-eye icon, and
 * recentHidden removes the recent row. The content slides in on creation. A click on any row or on
 * the background notifies the listener when that row has an action, then starts the slide-out,
 * whose end hides the content and dismisses the dialog. The dialog cannot be cancelled, so these
 * clicks are the only way it closes.
 */
package com.qq.ac.android.usercard.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource4.CardGameResources;
import app.resource4.LayoutIds;
import app.resource4.ViewIds;

import com.qq.ac.android.view.fragment.dialog.AnimatedDialog;

import callbacks.PrivacySettingListener;

public class PrivacySettingDialog extends AnimatedDialog implements View.OnClickListener {

    private PrivacySettingListener listener;
    /**
     * Current visibility of the recent row's content; the click handler passes its inverse to
     * onRecentChanged.
     */
    private boolean recentVisible;
    /**
     * Current visibility of the super-topic row's content; onSuperTopicChanged receives its
     * inverse.
     */
    private boolean superTopicVisible;
    /**
     * When true, the recent row is set to GONE, so it is neither shown nor clickable.
     */
    private boolean recentHidden;
    /**
     * True from the first close click until the slide-out ends, so hideAnimation is started at
     * most once per close.
     */
    private boolean animating;
    private LinearLayout recentBox;
    private LinearLayout twoBox;
    private LinearLayout headBox;
    private LinearLayout bgBox;
    private LinearLayout superTopicBox;
    private TextView superTopicText;
    private ImageView superTopicIcon;
    private TextView recentText;
    private ImageView recentIcon;
    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;

    public PrivacySettingDialog(Activity activity, boolean recentVisible, boolean superTopicVisible,
                                boolean recentHidden, PrivacySettingListener listener) {
        super(activity);
        this.activity = activity;
        this.recentVisible = recentVisible;
        this.superTopicVisible = superTopicVisible;
        this.recentHidden = recentHidden;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_privacy_setting, null);
        recentBox = contentView.findViewById(ViewIds.lin_one);
        recentText = contentView.findViewById(ViewIds.msg_one);
        recentIcon = contentView.findViewById(ViewIds.iv_one);
        // The row is hidden straight after lookup; it still gets its label and click listener
        // below, but while GONE it receives no clicks.
        if (recentHidden){
            recentBox.setVisibility(View.GONE);
        }
        headBox = contentView.findViewById(ViewIds.lin_head_box);
        bgBox = contentView.findViewById(ViewIds.lin_bg);
        TextView bgText = contentView.findViewById(ViewIds.msg_bg);
        ImageView bgIcon = contentView.findViewById(ViewIds.iv_bg);
        superTopicBox = contentView.findViewById(ViewIds.lin_super_topic);
        superTopicText = contentView.findViewById(ViewIds.msg_super_topic);
        superTopicIcon = contentView.findViewById(ViewIds.iv_super_topic);
        twoBox = contentView.findViewById(ViewIds.lin_two);

        // Both animations move the content by its own height over 300 ms: the show animation rises
        // from one height below into place, and the hide animation drops by one height. Only the
        // hide animation has a listener, so only closing ends in dismiss().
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

        showContent(effectType);
        // The back key and outside touches are both disabled, leaving the click handler as the
        // only way to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentContainer.startAnimation(showAnimation);

        rootView.setOnClickListener(this);
        recentBox.setOnClickListener(this);
        twoBox.setOnClickListener(this);
        headBox.setOnClickListener(this);
        bgBox.setOnClickListener(this);
        superTopicBox.setOnClickListener(this);

        // Labels and icons are set once from the constructor flags; clicks do not refresh them,
        // because every click closes the dialog.
        if (recentVisible) {
            recentText.setText("公开最近在看");
            recentIcon.setImageResource(CardGameResources.open_eyes_icon);
        } else {
            recentText.setText("隐藏最近在看");
            recentIcon.setImageResource(CardGameResources.close_eyes_icon);
        }
        if (superTopicVisible) {
            superTopicText.setText("公开帖子");
            superTopicIcon.setImageResource(CardGameResources.open_eyes_icon);

        } else {
            superTopicText.setText("隐藏帖子");
            superTopicIcon.setImageResource(CardGameResources.close_eyes_icon);
        }
    }

    @Override
    public void onClick(View view) {
        // Each listener call receives the requested new state, the inverse of the current flag.
        // The lin_two row and the background have no branch here, so clicking them only closes the
        // dialog.
        int id = view.getId();
        if (id == ViewIds.lin_one) {
            if (listener != null) {
                listener.onRecentChanged(!recentVisible);
            }
        } else if (id == ViewIds.lin_head_box) {
            if (listener != null) {
                listener.onHeadBoxClick();
            }
        } else if (id == ViewIds.lin_bg) {
            if (listener != null) {
                listener.onBgClick();
            }
        } else if (id == ViewIds.lin_super_topic) {
            if (listener != null) {
                listener.onSuperTopicChanged(!superTopicVisible);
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
