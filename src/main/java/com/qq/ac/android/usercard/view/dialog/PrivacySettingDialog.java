/*
 * Slide-up privacy dialog with rows for recent viewing, posts and other entries, whose labels and
 * eye icons are set from the flags given to the constructor. A click on a wired row reports to the
 * LoadingView listener, sending the inverse of the current flag for the two toggles, and then
 * slides the panel out. The end of that slide hides the panel and dismisses the dialog. Unlike the
 * block dialog, back press and outside touches are turned off, so only a click closes it.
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

import app.views.LoadingView;

import com.qq.ac.android.view.fragment.dialog.BaseDialog;

import pa.DrawableRes2;
import pa.IdRes2;
import pa.LayoutRes2;

public class PrivacySettingDialog extends BaseDialog implements View.OnClickListener{

    private LinearLayout headBox;
    private LinearLayout bgBox;
    private LinearLayout superTopicBox;
    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private TextView textOne;
    private ImageView imageOne;
    private TextView superTopicText;
    private ImageView superTopicIcon;
    private boolean animating;
    private boolean recentWatchOpen;
    private boolean superTopicOpen;
    private LoadingView callback;
    /**
     * When true, the recent-viewing row is hidden at build time and so cannot be tapped.
     */
    private boolean hideLayoutOne;

    public TranslateAnimation inAnimation;
    public TranslateAnimation outAnimation;
    /**
     * Only the slide-out carries this listener, so animating stays false throughout the slide-in.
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

    public PrivacySettingDialog(
            Activity activity, boolean recentWatchOpen, boolean superTopicOpen,
            boolean hideLayoutOne, LoadingView callback) {
        super(activity);
        this.activity = (Activity)activity;
        this.recentWatchOpen = recentWatchOpen;
        this.superTopicOpen = superTopicOpen;
        this.hideLayoutOne = hideLayoutOne;
        this.callback = callback;
        this.initView();
    }

    private void initView() {
        layoutView = LayoutInflater.from(this.activity).inflate(LayoutRes2.dialog_privacy_setting, null);
        layoutOne = (LinearLayout) layoutView.findViewById(IdRes2.lin_one);
        textOne = (TextView) layoutView.findViewById(IdRes2.msg_one);
        imageOne = (ImageView)layoutView.findViewById(IdRes2.iv_one);
        if (hideLayoutOne) {
            layoutOne.setVisibility(View.GONE);
        }
        headBox = (LinearLayout) layoutView.findViewById(IdRes2.lin_head_box);
        bgBox = (LinearLayout) layoutView.findViewById(IdRes2.lin_bg);
        TextView bgMsg = (TextView) layoutView.findViewById(IdRes2.msg_bg);
        ImageView bgIcon = (ImageView)layoutView.findViewById(IdRes2.iv_bg);
        superTopicBox = (LinearLayout)layoutView.findViewById(IdRes2.lin_super_topic);
        superTopicText = (TextView)layoutView.findViewById(IdRes2.msg_super_topic);
        superTopicIcon = (ImageView)layoutView.findViewById(IdRes2.iv_super_topic);
        layoutTwo = (LinearLayout)layoutView.findViewById(IdRes2.lin_two);

        // Slides the panel up from one full own-height below to its place in 300 ms; outAnimation
        // reverses that path.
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
        this.applyContentView(this.contentView);
        // Both are off, so the dialog closes only through a click that runs the slide-out in
        // onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        panelView.startAnimation(inAnimation);

        maskView.setOnClickListener(this);
        layoutOne.setOnClickListener(this);
        // layoutTwo has no branch in onClick, so tapping it only closes the panel.
        layoutTwo.setOnClickListener(this);
        headBox.setOnClickListener(this);
        bgBox.setOnClickListener(this);
        superTopicBox.setOnClickListener(this);

        // Label and icon follow the current flag: closed-eye icon when off, open-eye icon when on.
        // The super topic row below follows the same rule.
        if(!recentWatchOpen){
            textOne.setText("隐藏最近在看");
            imageOne.setImageResource(DrawableRes2.close_eyes_icon);
        }else{
            textOne.setText("公开最近在看");
            imageOne.setImageResource(DrawableRes2.open_eyes_icon);
        }
        if(!superTopicOpen){
            superTopicText.setText("隐藏帖子");
            superTopicIcon.setImageResource(DrawableRes2.close_eyes_icon);
        }else{
            superTopicText.setText("公开帖子");
            superTopicIcon.setImageResource(DrawableRes2.open_eyes_icon);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == IdRes2.lin_one){
            if(callback != null){
                // Sends the inverse of the current flag as the requested state, e.g.
                // recentWatchOpen true sends false; the super topic branch does the same.
                callback.setEditMode(!recentWatchOpen);
            }
        }else if(i == IdRes2.lin_head_box){
            if(callback != null) callback.showEmptyView();
        }else if(i == IdRes2.lin_bg){
            if(callback != null) callback.hideEmptyView();
        }else if(i == IdRes2.lin_super_topic){
            if(callback != null) callback.setSelectAllState(!superTopicOpen);
        }
        // Guarded so repeated taps during the slide-out start it only once. It is set before
        // onAnimationStart, so a tap in between is also ignored.
        if(!animating){
            animating = true;
            panelView.startAnimation(outAnimation);
        }
    }
}
