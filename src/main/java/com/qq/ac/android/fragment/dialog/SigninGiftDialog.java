/*
 * Plays a sign-in gift GIF once, then times a falling gift icon against the GIF's length before
 * handing off to the sign-in success dialog. When Glide delivers the GIF, its frame delays are
 * summed into duration. The handler shows the icon at 28% of that, and the icon slides for 68%.
 * Half a duration after the slide ends, the handler opens DialogHelper's success dialog with
 * prize, desc and lottery and cancels this dialog. A tap on the dialog skips straight to that
 * hand-off.
 */
package com.qq.ac.android.fragment.dialog;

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

public class SigninGiftDialog extends BaseDialog{

	private ImageView gif_img;
	private ImageView gift_icon;
	private String prize;
	private String desc;
	private String lottery;
	/**
	 * Total GIF play time in milliseconds, and every delay and animation length here is a
	 * percentage of it. For frames totalling 1000 ms, the icon appears at 280 ms and slides for
	 * 680 ms, and the success dialog opens 500 ms after the slide.
	 */
	long duration=0L;

	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0){
				gift_icon.setVisibility(View.VISIBLE);
				startAnimation();
			}else if (msg.what==1){
				DialogHelper.showSignInSuccessDialog(mContext,prize,desc,lottery);
				SigninGiftDialog.this.cancel();
			}
		}
	};


	public SigninGiftDialog(Activity context,String prize,String desc,String lottery)
	{
		super(context);
		mContext=context;
		this.prize=prize;
		this.desc= desc;
		this.lottery=lottery;
		init();
	}
	
	private void init()
	{
		mDialogView=LayoutInflater.from(mContext).inflate(R.layout.dialog_signin_gift, null);
		gif_img=(ImageView) mDialogView.findViewById(R.id.gif_img);
		gift_icon=(ImageView) mDialogView.findViewById(R.id.gift_icon);
		baseInit();
		start(type);

		// The second argument is the loop count given to Glide's target, so the GIF plays one
		// time.
		Glide.with(mContext).load(R.drawable.signin_gift).into(new GlideDrawableImageViewTarget(gif_img, 1) {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
				super.onResourceReady(resource, animation);
				GifDrawable drawable = (GifDrawable)resource;
				GifDecoder decoder = drawable.getDecoder();
				// total play time of the gif
				for (int i = 0; i < drawable.getFrameCount(); i++) {
					duration += decoder.getDelay(i);
				}
				Message msg=new Message();
				msg.what=0;
				handler.sendMessageDelayed(msg, 28*duration/100);
			}
		});

		mDialogView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gift_icon.clearAnimation();
				// Dropping queued messages keeps a pending step from opening the success dialog a
				// second time after this tap has already opened it.
				handler.removeCallbacksAndMessages(null);
				DialogHelper.showSignInSuccessDialog(mContext,prize,desc,lottery);
				SigninGiftDialog.this.cancel();
			}
		});

	}

	private void startAnimation()
	{
		// Moves the icon down by 45% of its own height from where it stands. The interpolator
		// factor of 5 makes it start slowly and speed up sharply toward the end.
		TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,0.45f);
		translateAnimation.setDuration(68*duration/100);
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
				gift_icon.setVisibility(View.GONE);
				Message msg=new Message();
				msg.what=1;
				handler.sendMessageDelayed(msg, 50*duration/100);
			}
		});
		gift_icon.startAnimation(translateAnimation);
	}


}
