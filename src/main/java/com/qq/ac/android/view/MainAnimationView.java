/*
 * Shows a picture sequence in an overlay. The constructor inflates the layout, sizes the image and
 * builds a frame animation from the bitmaps. start() runs a fade-in. That fade-in's listener plays
 * the frames and, after a fixed delay, runs an exit effect on the whole view. The exit listener
 * then calls stop(). stop() nulls mRel_Pic, so start() must not be called after it.
 */
package com.qq.ac.android.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.view.fragment.dialogEffects.BaseEffects;
import com.qq.ac.android.view.fragment.dialogEffects.Effectstype;

import java.util.ArrayList;

public class MainAnimationView extends RelativeLayout{

    private AnimationDrawable animationDrawable = null;
    private RelativeLayout mRel_Pic;
    private ImageView mIv_Pic;
    private ArrayList<Bitmap> list;
    private int width;
    private int height;
    /**
     * width_ and height_ go through ScreenUtils.dip2px in init to size the image. list_ must hold
     * at least one bitmap.
     */
    public MainAnimationView(Context context, ArrayList<Bitmap> list_,int width_, int height_) {
        super(context);
        list = list_;
        width = width_;
        height = height_;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_main_animation,this);

        mRel_Pic = (RelativeLayout) findViewById(R.id.rel_pic);
        mIv_Pic = (ImageView)  findViewById(R.id.pic);
        RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams)mIv_Pic.getLayoutParams();

        view_params.width = ScreenUtils.dip2px(context,width);
        view_params.height = ScreenUtils.dip2px(context,height);
        mIv_Pic.setLayoutParams(view_params);

        final AnimationDrawable d = new AnimationDrawable();
        mIv_Pic.setImageDrawable(d);
        // getDrawable returns d itself, so frames added through animationDrawable reach the image
        // on screen.
        animationDrawable = (AnimationDrawable) mIv_Pic.getDrawable();

        // Each bitmap becomes a 400 ms frame, and the first one is appended again. So 3 bitmaps
        // give 4 frames, 1600 ms per cycle. An empty list makes list.get(0) throw
        // IndexOutOfBoundsException.
        for (int i =0; i < list.size(); i++){
            animationDrawable.addFrame(new BitmapDrawable(list.get(i)), 400);
        }
        animationDrawable.addFrame(new BitmapDrawable(list.get(0)), 400);

    }

    public void start() {
        mRel_Pic.setVisibility(View.VISIBLE);
        final BaseEffects animator = Effectstype.Fadein.getAnimator();
        animator.setDuration(1000);
        animator.setListener(fadeInListener);
        animator.start(mIv_Pic);
    }

    public void stop() {
        // The instanceof check keeps the cast from failing if the image drawable was replaced.
        if (mIv_Pic.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable)mIv_Pic.getDrawable();
            animation.stop();
        }
        setBackground(mIv_Pic,null);
        setVisibility(View.GONE);
        if (mRel_Pic != null) {
            mRel_Pic.setVisibility(View.GONE);
        }
        // A second stop() call stays harmless because of the null check above, but start() after
        // this would throw NullPointerException.
        mRel_Pic = null;
    }

    private Animator.AnimatorListener fadeInListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation_) {
            final AnimationDrawable animation_pic = (AnimationDrawable)mIv_Pic.getDrawable();
            animation_pic.start();
            // The Handler binds to the Looper of the thread running this callback.
            Handler handler = new Handler();
            // The delay is 17 * 140 = 2380 ms, just under six 400 ms frames. The frames then stop
            // and the MainOut effect runs on this whole view, not only the image.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation_pic.stop();
                    final BaseEffects animator = Effectstype.MainOut.getAnimator();
                    animator.setDuration(1000);
                    animator.setListener(outListener);
                    animator.start(MainAnimationView.this);
                }
            }, 17 * 140);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private Animator.AnimatorListener outListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The end of the exit effect hides the view through stop().
            stop();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    public void setBackground(ImageView imgView, Drawable drawable){
        // View.setBackground exists only from API 16 (JELLY_BEAN), so older versions fall back to
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            imgView.setBackground(drawable);
        }else{
            imgView.setBackgroundDrawable(drawable);
        }
    }
}
