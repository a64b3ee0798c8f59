/*
 * Overlays the player with a limited-play panel: a top pill replays or starts the trial through
 * the controller listener, and a bottom banner opens a companion video app, launches its
 * installer, or downloads its APK. Which banner action applies comes from getBannarState, which
 * checks whether the package is installed or the APK file already exists. Every visual change
 * rebuilds the whole panel through updateUI. Download work reports back through mHandler messages,
 * so those rebuilds run on the thread that created the view. After the user leaves to open or
 * install the app, onMeasure re-checks the state and rebuilds once it changes.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

public class LimitPlayView extends FrameLayout {

	/**
	 * getBannarState only ever yields INSTALLED, DOWNLOADED or NODOWNLOAD; DOWNLOADING is set only
	 * by the download click paths.
	 */
	public enum BannarState { 
		NODOWNLOAD,
		DOWNLOADING,
		DOWNLOADED,
		INSTALLED;
	}

	/**
	 * UPDATEUI and UPDATEMORE both rebuild the panel; UPDATEDOWNLOAD carries a percentage in arg1.
	 */
	private final static int UPDATEMORE = 2;
	private final static int UPDATEUI = 1;
	private final static int UPDATEDOWNLOAD = 7;

	/**
	 * True means the trial has already played, so the pill shows the replay icon and label instead
	 * of the play icon with the trial length.
	 */
	private boolean mTryPlayState = false;


	private LinearLayout mBeforePlayLayout;
	private LinearLayout.LayoutParams lp;
	private TextView mProcessText;
	BannarState mBannarState = BannarState.NODOWNLOAD;
	private LinearLayout mLimitMoreLayout;
	private ProgressBar mProgressBar;
	/**
	 * While true, every banner click is ignored; it is cleared only on an HTTP download failure or
	 * when progress reaches 100.
	 */
	boolean mDownloadState = false;
	Context mContext;
	/**
	 * Picks the banner action from mBannarState; a click in DOWNLOADING state falls through every
	 * branch and does nothing.
	 */
	View.OnClickListener mDownloadOrLauch = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(!mDownloadState){
				if(mBannarState == BannarState.INSTALLED){
					//open tencent video app
					String vid = mLis != null ?  mLis.getVideoInfoUI().getmVid() : "";
					Utils.openApp("", "com.tencent.qqlive", mContext , vid);
					// Asks onMeasure to re-read the state when the view is next measured, so the
					// banner changes once the user returns.
					mIsNeedUpdate = true;
				}else if(mBannarState == BannarState.NODOWNLOAD){
					mDownloadState = true;
					PackageManager pm = mContext.getPackageManager();
					// The HTTP fallback is used when the system download provider package is
					// disabled in any of these three ways; otherwise the system download manager
					// is used.
					int state = pm.getApplicationEnabledSetting("com.android.providers.downloads");
					//download over HTTP when the system download manager is disabled
					 if(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER 
							 || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
							 || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
							 ){
						 new Thread(mDownloadThread).start();
					 }else{
						 Download tencentDraw = new Download(mContext,"http://download.example/commdatav2?cmd=4&confid=762&platform=aphone",mHandler);
							tencentDraw.startQuery();
							mBannarState = BannarState.DOWNLOADING;
							mHandler.sendEmptyMessage(UPDATEMORE);
							// The observer watches the whole downloads content tree for changes,
							// given the handler and this download's id.
							DownloadObserver observer = new DownloadObserver(mHandler,mContext,tencentDraw.getmDownloadId());
							mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, observer);
					 }
				}else if(mBannarState == BannarState.DOWNLOADED){
					// The same path is built in getBannarState and onMeasure; all three must match
					// for install, detection and cleanup to agree.
					String path = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
					mContext.startActivity(installIntent);
					mIsNeedUpdate = true;
					// Deleting the APK is deferred to onMeasure, which removes it only once the
					// package reports as installed.
					mIsNeedDelete = true;
				}
			}
		}
	};
	
	/**
	 * Only its Runnable is used: the click handler wraps this object in a new Thread and starts
	 * that.
	 */
	Thread mDownloadThread = new Thread(new Runnable() {
		
		@Override
		public void run() {
			HttpDownload mHttpDownload = new HttpDownload();
			mBannarState = BannarState.DOWNLOADING;
			mHandler.sendEmptyMessage(UPDATEMORE);
			// A -1 result restores the idle state and re-enables clicks so the user can retry.
			if(mHttpDownload.download(mContext, "http://download.example/commdatav2?cmd=4&confid=762&platform=aphone", mHandler) == -1){
				mBannarState = BannarState.NODOWNLOAD;
				mDownloadState = false;
				mHandler.sendEmptyMessage(UPDATEMORE);
			}
		}
	});

	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
	 * view, and updateUI runs there even when the message comes from the download thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg != null){
				switch(msg.what){
				case UPDATEUI:
					updateUI();
					break;
				case UPDATEMORE:
					updateUI();
					break;
				case UPDATEDOWNLOAD:
					updateBANNARDownload(msg.arg1);
					break;
				}
			}
		}
	};

	private int mTryPlayTime;

	IMediaController.MediaControllerListener mLis;

	private BannarState mLastState;

	View.OnClickListener mTryPlayLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(mLis != null){
				mLis.reOpen(0,null,null);

			}
		}
	};

	/**
	 * Both flags are set by the banner clicks and read in onMeasure.
	 */
	boolean mIsNeedUpdate = false;
	boolean mIsNeedDelete = false;

	/**
	 * lis must be non-null, because getTryTime is called on it here. The constructor only resolves
	 * the banner state; the first panel is built when onSizeChanged posts UPDATEUI.
	 */
	public LimitPlayView(Context context,IMediaController.MediaControllerListener lis,boolean state){
		super(context);
		mLis = lis;
		mTryPlayTime = lis.getTryTime();
		mContext = context;
		mTryPlayState = state;

		getBannarState();

		// The empty listener makes the overlay clickable, so taps on it are consumed and do not
		// reach views underneath.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}

	/**
	 * Rebuilds the panel from scratch using the current orientation and mBannarState. The layout
	 * is a vertical column: the trial pill, an empty spacer, then the banner.
	 */
	private void createLimitUI() {

		mBeforePlayLayout = new LinearLayout(mContext);
		mBeforePlayLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout mTryPlayLayout = new LinearLayout(mContext);
		mTryPlayLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTryPlayLayout.setGravity(Gravity.CENTER);

		GradientDrawable backgroundDrawable = new GradientDrawable();

		backgroundDrawable.setCornerRadius((int)(50 *Utils.sDensity));

		backgroundDrawable.setColor(Color.rgb(34, 35, 36));
		backgroundDrawable.setAlpha(242);

		mTryPlayLayout.setBackgroundDrawable(backgroundDrawable);

		ImageView view = new ImageView(mContext);
		if(mTryPlayState){

			if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
				view.setImageDrawable(Utils.DRAWABLEFROMASSETS( "icon_replay.png", mContext, Utils.sDensity / 2));
			}else{

				view.setImageDrawable(Utils.DRAWABLEFROMASSETS( "icon_replay.png", mContext, Utils.sDensity*2 / 3));
			}
		}else{

			if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT){
				view.setImageDrawable(Utils.DRAWABLEFROMASSETS( "icon_play.png", mContext, Utils.sDensity / 2));
			}else{

				view.setImageDrawable(Utils.DRAWABLEFROMASSETS( "icon_play.png", mContext, Utils.sDensity * 2 / 3));
			}
		}

		TextView textView = new TextView(mContext);
		if(mTryPlayState){
			textView.setText("重新播放");
		}else{
			// Splits the trial length in seconds. For example, 90 gives 1 and 30, which picks the
			// minutes-and-seconds label; 45 gives the seconds-only label; 0 gives the no-trial
			// label.
			int minute = mTryPlayTime / 60;
			int second = mTryPlayTime%60;
			if(minute == 0 &&  0 != second){
				textView.setText(String.format("试看%d秒", second));
			}else if(0 != minute &&  0 == second){
				textView.setText(String.format("试看%d分", minute));
			}else if(0 != minute &&  0 != second){
				textView.setText(String.format("试看%d分%d秒", minute,second));
			}else {
				textView.setText("暂不支持试看");
			}
		}
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
		textView.setGravity(Gravity.CENTER);

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
		lp.gravity = Gravity.CENTER;
		mTryPlayLayout.addView(view,lp);
		mTryPlayLayout.addView(textView,lp);

		// Weights .45, .1 and .45 split the column's height between the pill, the spacer and the
		// banner.
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,.45f );
		lp.gravity = Gravity.CENTER_HORIZONTAL;

		mTryPlayLayout.setOnClickListener(mTryPlayLis);

		mBeforePlayLayout.addView(mTryPlayLayout,lp);

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,.1f );
		TextView tempText = new TextView(mContext);

		mBeforePlayLayout.addView(tempText,lp);

		mLimitMoreLayout = new LinearLayout(mContext);
		mLimitMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The downloading banner shows a text row ("00%" to start) above a thin progress bar.
		// mProgressBar and mProcessText are created only here, so updateBANNARDownload needs this
		// layout to exist first.
		if(mBannarState == BannarState.DOWNLOADING){
			mLimitMoreLayout.setOrientation(LinearLayout.VERTICAL);
			mLimitMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout mDownloadProgerss = new LinearLayout(mContext);
			mDownloadProgerss.setOrientation(LinearLayout.HORIZONTAL);
			TextView mDownLoadText = new TextView(mContext);
			mDownLoadText.setText("下载中...");
			mDownLoadText.setTextColor(Color.WHITE);
			mDownLoadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getTextSize());
			mProcessText =new TextView(mContext);
			mProcessText.setText("00%");
			mProcessText.setTextColor(Color.WHITE);
			mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getTextSize());
			mDownloadProgerss.addView(mDownLoadText);
			mDownloadProgerss.addView(mProcessText);

			mProgressBar = new ProgressBar(mContext,
					null,
					android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setIndeterminate(false);

			mProgressBar.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS( "progress_bg.9.png", mContext, Utils.sDensity));

			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
			mProgressBar.setMinimumHeight(1);

			// Rebuilds the bar's layered drawable from asset images, matching each layer by its id
			// so the ProgressBar still finds its background and progress layers.
			LayerDrawable lySeek = (LayerDrawable)mProgressBar.getProgressDrawable();
			Drawable[] pgBgpgPri = new Drawable[lySeek.getNumberOfLayers()];

			for (int i = 0; i < lySeek.getNumberOfLayers(); i++) {
				switch(lySeek.getId(i)) {
				case android.R.id.background:
					pgBgpgPri[i] = Utils.DRAWABLEFROMASSETS( "setting_bright_seekbar_background_1.9.png", mContext, Utils.sDensity * 3/2);
					break;
				case android.R.id.secondaryProgress:
					pgBgpgPri[i] = Utils.DRAWABLEFROMASSETS( "setting_bright_seekbar_background_1.9.png", mContext, Utils.sDensity *3/2);
					break;
				case android.R.id.progress:
					Drawable pgPgPri = lySeek.getDrawable(i);
					Drawable pgSecondaryTemp = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png", mContext, Utils.sDensity * 3/2);
					// The clip follows the drawable level (0 to 10000), which ProgressBar sets
					// from progress/max. For example, progress 40 of 100 shows the left 40% of the
					// image.
					final ClipDrawable pgTemp = new ClipDrawable(pgSecondaryTemp, Gravity.LEFT, ClipDrawable.HORIZONTAL);
					pgTemp.setLevel(pgPgPri.getLevel());
					pgBgpgPri[i] = pgTemp;
					break;
				}
			}
			LayerDrawable pgLyPri = new LayerDrawable(pgBgpgPri);
			mProgressBar.setProgressDrawable(pgLyPri);

			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.bottomMargin = (int)(2 * Utils.sDensity);
			mLimitMoreLayout.addView(mDownloadProgerss,lp);
			// The height is 8 raw pixels, not scaled by density.
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,8);
			lp.gravity = Gravity.CENTER;
			lp.leftMargin = (int)(30*Utils.sDensity);
			lp.rightMargin = (int)(30 * Utils.sDensity);
			lp.topMargin = (int)(2 * Utils.sDensity);
			mLimitMoreLayout.addView(mProgressBar,lp);
			GradientDrawable background = new GradientDrawable();

			background.setCornerRadius((int)(50 *Utils.sDensity));

			background.setColor(Color.rgb(255,112,0));
			background.setAlpha(242);

			mLimitMoreLayout.setBackgroundDrawable(background);
		}else{
				String msg = "";
				if(mBannarState==BannarState.INSTALLED){
					msg = "观看完整版，打开腾讯视频";
					GradientDrawable background = new GradientDrawable();

					background.setCornerRadius((int)(50 *Utils.sDensity));

					background.setColor(Color.rgb(90,186,74));
					background.setAlpha(242);

					mLimitMoreLayout.setBackgroundDrawable(background);
				}else if(mBannarState==BannarState.DOWNLOADED){
					msg = "观看完整版，安装腾讯视频";
					GradientDrawable background = new GradientDrawable();

					background.setCornerRadius((int)(50 *Utils.sDensity));

					background.setColor(Color.rgb(80,177,233));
					background.setAlpha(242);

					mLimitMoreLayout.setBackgroundDrawable(background);
				}else{
					msg = "观看完整版，下载腾讯视频";
					GradientDrawable background = new GradientDrawable();

					background.setCornerRadius((int)(50 *Utils.sDensity));

					background.setColor(Color.rgb(255,112,0));
					background.setAlpha(242);

					mLimitMoreLayout.setBackgroundDrawable(background);
				}
				TextView text = new TextView(mContext);
				text.setGravity(Gravity.CENTER);
				text.setText(msg);
				text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getTextSize());
				text.setTextColor(Color.WHITE);

				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				mLimitMoreLayout.addView(text,lp);
		}
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,.45f );
		lp.gravity = Gravity.CENTER;
		mBeforePlayLayout.addView(mLimitMoreLayout,lp);
		mLimitMoreLayout.setOnClickListener(mDownloadOrLauch);
		// The panel is 200x100 dp in portrait and 300x130 dp in landscape, centered in this frame.
		LayoutParams layoutParams = new FrameLayout.LayoutParams(getCurrentWidth(), getCurrentHeigth());

		layoutParams.gravity = Gravity.CENTER;
		addView(mBeforePlayLayout,layoutParams);

	}

	private int getTextSize() {
		return Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT ?
				15:20;
	}

	private int getCurrentHeigth() {

		return Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT?
				(int)(100 * Utils.sDensity):(int)(130 * Utils.sDensity);
	}

	private int getCurrentWidth() {
		return Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT?
				(int)(200 * Utils.sDensity):(int)(300 * Utils.sDensity);
	}

	/**
	 * The old panel is removed before the new one is added, so the frame never holds two panels.
	 */
	final void updateUI(){
		removeView(mBeforePlayLayout);
		createLimitUI();
	}

	/**
	 * Posting UPDATEUI rather than rebuilding here defers the rebuild to after the current layout
	 * pass. It also gives the first build, and re-sizes the panel after a rotation.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			mHandler.sendEmptyMessage(UPDATEUI);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * A value of exactly 100 means finished: the state becomes DOWNLOADED and the banner is
	 * rebuilt as the install prompt. Any other value updates the bar and a two-digit label: 5
	 * gives "05%", 42 gives "42%", and 0 or a negative value gives "00%".
	 */
	final void updateBANNARDownload(int msg) {
		if(msg == 100){
			mBannarState = BannarState.DOWNLOADED;
			mDownloadState = false;
			updateUI();
		}else{
			mProgressBar.setProgress(msg);
			String process = "00";
			if(msg < 10 && msg >0){
				process = String.format("0%d", msg);
			}else if(msg >= 10){
				process = String.format("%d", msg);
			}
			mProcessText.setText(process + "%");
		}
	}

	/**
	 * State re-checks ride on the measure pass, which runs again when the view is laid out after
	 * the user returns. mLastState is captured before any re-read, so a change is detected.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mLastState = mBannarState;
		if(mIsNeedDelete){

			getBannarState();
			// Once the package appears, the downloaded APK is deleted and the flag is cleared.
			// Until then the check repeats on every measure.
			if(mBannarState == BannarState.INSTALLED){
				mIsNeedDelete = false;
				String path = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
				File file = new File(path);
				if(file.exists())
					file.delete();
			}
		}
		if(mIsNeedUpdate){
			getBannarState();
			// The flag stays set until the state actually differs, so repeated measures while the
			// user is still away do not rebuild.
			if(mLastState != mBannarState){
				updateUI();
				mIsNeedUpdate = false;
			}

		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Installed takes priority over a downloaded file; a missing package throws
	 * NameNotFoundException, leaving packageInfo null.
	 */
	private void getBannarState() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.qqlive", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packageInfo != null){
			mBannarState = BannarState.INSTALLED;
		}else{
			String path = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
			File file = new File(path);
			if(file.exists()){
				mBannarState = BannarState.DOWNLOADED;
			}else{
				mBannarState = BannarState.NODOWNLOAD;
			}
		}
	}

}
