/*
 * Plays a sign-in gift animation and then opens the sign-in success dialog. init calls
 * start(type), then loads the gift GIF once into gif_img; when it is ready, its frame delays are
 * summed into duration. The handler reveals gift_icon at 28% of that time, and startAnimation
 * drops it over 68%. 50% after the drop ends, the handler opens the success dialog and cancels
 * this one. A tap on the root view cuts the sequence short.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.qq.ac.android.R;
import com.qq.ac.android.library.common.DialogHelper;

public class SigninGiftDialog extends BaseDialog {

    private ImageView gif_img;
    private ImageView gift_icon;

    private String prize;
    private String desc;
    private String lottery;
    private String mType;

    /**
     * Total GIF play time in milliseconds, filled in by onResourceReady; every later delay is a
     * percentage of it, and it stays 0 until the GIF is ready.
     */
    long duration = 0;

    /**
     * what 0 reveals the icon and starts its drop. what 1 opens the success dialog (with mType) and
     * closes this one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                gift_icon.setVisibility(View.VISIBLE);
                startAnimation();
            } else if (msg.what == 1) {
                DialogHelper.showSignInSuccessDialog(mContext, prize, desc, lottery, mType);
                cancel();
            }
        }
    };

    public SigninGiftDialog(Activity context, String _prize, String _desc, String _lottery, String _type) {
        super(context);
        mContext = context;
        prize = _prize;
        desc = _desc;
        lottery = _lottery;
        mType = _type;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_signin_gift, null);
        gif_img = (ImageView) mDialogView.findViewById(R.id.gif_img);
        gift_icon = (ImageView) mDialogView.findViewById(R.id.gift_icon);


        baseInit();

        start(type);

        // The 1 is Glide's maximum loop count, so the GIF plays once and a single pass of duration
        // sets the timing.
        Glide.with(mContext).load(R.drawable.signin_gift).into(new GlideDrawableImageViewTarget(gif_img, 1) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                // signin_gift must decode as an animated GIF; any other drawable fails this cast.
                GifDrawable drawable = (GifDrawable) resource;
                GifDecoder decoder = drawable.getDecoder();
                // total play time of the gif, summed over all frames
                for (int i = 0; i < drawable.getFrameCount(); i++) {
                    duration += decoder.getDelay(i);
                }
                Message msg = new Message();
                msg.what = 0;
                // Multiplying before dividing keeps precision in long arithmetic; e.g. a duration
                // of 2000 ms gives 560 ms before the icon appears.
                handler.sendMessageDelayed(msg, 28 * duration / 100);
            }
        });

        // A tap skips the animation and passes mType, the same as the timed path.
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gift_icon.clearAnimation();
                // Drops any queued what 0 or 1 so the timed path cannot open a second success
                // dialog after this one.
                handler.removeCallbacksAndMessages(null);
                DialogHelper.showSignInSuccessDialog(mContext, prize, desc, lottery, mType);
                cancel();
            }
        });


    }

    private void startAnimation() {
        // Moves gift_icon straight down by 45% of the parent's height, with no horizontal
        // movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT,
                0,
                TranslateAnimation.RELATIVE_TO_PARENT,
                0,
                TranslateAnimation.RELATIVE_TO_PARENT,
                0, TranslateAnimation.RELATIVE_TO_PARENT, 0.45f);
        // With a duration of 2000 ms, the drop takes 1360 ms and the success dialog opens 1000 ms
        // after it, about 2920 ms after the GIF is ready.
        translateAnimation.setDuration(68 * duration / 100);
        translateAnimation.setInterpolator(new AccelerateInterpolator(5));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the icon when the drop ends, so it does not snap back to its start
                // position once the animation finishes.
                gift_icon.setVisibility(View.GONE);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessageDelayed(msg, 50 * duration / 100);
            }
        });
        gift_icon.startAnimation(translateAnimation);
    }
}
