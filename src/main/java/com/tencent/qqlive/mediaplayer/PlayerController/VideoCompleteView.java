/*
 * Shows the end-of-playback screen as a FrameLayout stacked from three layers: a recommendation
 * panel with a swipeable gallery and a banner button, a replay button in the bottom-right corner,
 * and a title bar that is shown only outside portrait. The banner offers to open, install or
 * download the app package checked in getBannarState, and its look follows mBannarState. A Handler
 * serializes work from the gallery, the recommendation items and the download helpers back onto
 * the UI thread, where the banner and progress bar are redrawn. Size changes rebuild the panel and
 * replay layers for the new orientation. onMeasure re-reads the install state after the installer
 * or the other app has been launched.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.report.n;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import pi.android.FileSystem;
import pi.android.IOUtil;

public class VideoCompleteView extends FrameLayout
{

	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_PORTRAIT = 4;	
	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_LADNSCAPE = 6;	
	public static final int DEFAULT_VIEWPAGER_NUM = 3;	

	/**
	 * Banner states; DOWNLOADING is set only by dealDownload or the download thread, and
	 * getBannarState can yield every state except that one.
	 */
	public enum BannarState {
		NODOWNLOAD,DOWNLOADING,DOWNLOADED,INSTALLED
	} 
	/**
	 * Holds mBannarState as it was at the start of the current onMeasure, so a change made by the
	 * re-check can be detected.
	 */
	private BannarState mLastState;
	/**
	 * Read when the banner is built in createViewUI or updateMore, so it must be set before either
	 * of them runs.
	 */
	BannarState mBannarState = BannarState.NODOWNLOAD;
	private LinearLayout mViewPaperLayout;
	private LinearLayout mFillTitle;
	private LinearLayout mRePlayLayout;
	private LinearLayout mMoreLayout;
	private LinearLayout mTitleLayout;
	private LinearLayout mFinishedShowLayout;
	private LinearLayout mPowerLayout;	
	private TextView mTitle;
	TextView mDanmu;
	private ImageView mDownLoadMore;
	private ImageView mMore;
	FlingGallery mGallery;
	private BatteryView mPower;
	private DigitalClock mClock;

	private TextView  mProcessText;
	private ProgressBar mProgressBar;

	private ImageView mBack;
	/**
	 * Zero until the first onSizeChanged, then 1; it lets the first size change pass without a
	 * rebuild.
	 */
	private int mstate=0;
	private ViewGroup mViewGroup;

	private ImageView[] mImageViews;

	Context mContext;
	RecommendInfo mRecommendInfo;
	IMediaController.MediaControllerListener mLis;
	/**
	 * The message codes must stay distinct; the views and helpers given mHandler send these
	 * values.
	 */
	private static final int UPDATEUI = 1;
	private static final int UPDATEMORE = 3;
	private static final int RECOMMAND_CLICK = 10;
	private static final int GETRECOMMANDVID = 11;
	private static final int UPDATEBANNAR_DOWNLOAD = 7;

	/**
	 * mHandler is passed to FlingGallery, ShowView, HttpDownload, Download and DownloadObserver,
	 * so their messages reach this switch on the thread that created the Handler, where views may
	 * be changed.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(null==msg)return;
			switch(msg.what)
			{
				// Expects an earlier GETRECOMMANDVID message to have stored mCurrentId and
				// mCurrentClickVid. It passes n.a the event name with values read from
				// mRecommendInfo and the entry at index mCurrentId, then routes the clicked vid
				// through dealDownload, so opening or downloading follows the banner state.
				case RECOMMAND_CLICK:
					n.a("finish_recommend_click", "vid",mRecommendInfo.a(),"rlist", ((RecommendInfo.CoverItem) mRecommendInfo.e().get(mCurrentId)).e(),"rtype",mRecommendInfo.d());
					dealDownload(mCurrentClickVid);
					break;
				// Only stores the selection; arg1 carries the item index and obj the vid string,
				// both consumed by a later RECOMMAND_CLICK.
				case GETRECOMMANDVID:
					mCurrentId = msg.arg1;
					mCurrentClickVid = (String)msg.obj;
					break;
				case UPDATEUI:
					updateUI();

					break;
				case UPDATEMORE:
					updateMore();
					break;
				// arg1 is the percentage handed to updateBANNARDownload; with no break, control
				// reaches default, which does nothing.
				case UPDATEBANNAR_DOWNLOAD:
					updateBANNARDownload(msg.arg1);
				default:
					break;

			}

		};

	};

	/**
	 * Acts only when the screen is not in portrait, and only when a listener exists; a tap in
	 * portrait does nothing.
	 */
	OnClickListener mBackListener = new OnClickListener(){

		public void onClick(View v) {
			if(Utils.getScreenOrientation(mContext)!=Configuration.ORIENTATION_PORTRAIT){
				if(mLis!=null){
					mLis.exitFullScreen();
				}
			}

		}

	};

	boolean mIsBullet = true;	
	/**
	 * Each tap swaps between the on and off looks, and mIsBullet records which look is current.
	 * The toast below is shown on every tap, in either direction.
	 */
	OnClickListener mDanmuListener = new OnClickListener(){

		public void onClick(View v) {
			if(mIsBullet){
				mDanmu.setText("弹幕");
				mDanmu.setTextColor(0xffffffff);
				mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_off.png",mContext,Utils.sDensity*4/5.0f));
				mIsBullet = false;
			}else{
				mDanmu.setText("     弹幕");
				mDanmu.setTextColor(Color.rgb(255, 112, 0));
				mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png",mContext,Utils.sDensity*4/5.0f));
				mIsBullet = true;
			}
			// Toast.LENGTH_LONG with center gravity places the message in the middle of the screen
			// instead of the default bottom position.
			Context context = mContext;
			CharSequence text = "分享到朋友圈！";
			int    duration = Toast.LENGTH_LONG;
			Toast  toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	};
	
	/**
	 * True while a download started from dealDownload is running; it blocks a second start and is
	 * cleared when progress reaches 100 or the thread's download returns -1.
	 */
	private boolean mDownloadState = false;
	/**
	 * The banner tap passes null, so dealDownload falls back to the vid of the video that just
	 * played.
	 */
	OnClickListener mDownloadOrLauch = new OnClickListener(){

		public void onClick(View v) {
			n.a("finish_recommend_banner_click","vid",mRecommendInfo.a());
			dealDownload(null);
		}

	};
	
	
	/**
	 * Selection stored from GETRECOMMANDVID; -1 and the empty string mean nothing has been picked
	 * yet.
	 */
	String mCurrentClickVid = "";
	int mCurrentId = -1;
	/**
	 * Order matters: mContext and mRecommendInfo must be set before the builders use them, and
	 * getBannarState must run before createViewUI so the banner opens in the right state.
	 */
	public VideoCompleteView(Context context,RecommendInfo recommend,IMediaController.MediaControllerListener lis) {
		super(context);
		mLis = lis;
		setOnTouchListener(touLis);
		mContext = context;
		mRecommendInfo = recommend;
		// Gives the initial banner state from the package manager and the presence of the
		// downloaded file.
		getBannarState();
		createViewUI();
		CreateRePlayUI();
		createTitleUI();
		mstate = 0;
		// An empty click listener makes this view clickable, so it takes taps itself instead of
		// letting them fall through to views behind it; touLis still sees every touch first.
		this.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
			}
		});
	}
	/**
	 * Only the length is used: the adapter reports four items, and getView ignores these labels.
	 */
	private final String[] mLabelArray = new String[] { "View1",  "View2","View3","View4" };
	/**
	 * Builds the panel top to bottom: a spacer the height of the title bar, the gallery with its
	 * page indicator, a divider line, then the banner in a centered holder. Each call creates new
	 * views and reassigns the fields, which is why updateUI removes the old layer first. Sizes
	 * follow orientation and Utils.sDensity; for example, at density 2 in landscape the banner is
	 * 700 by 80 pixels.
	 */
	private void createViewUI(){
		mFinishedShowLayout = new LinearLayout(mContext);
		mFinishedShowLayout.setGravity(Gravity.TOP);
		mFinishedShowLayout.setOrientation(LinearLayout.VERTICAL);
		
		mFinishedShowLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext, Utils.sDensity/2));

		LinearLayout.LayoutParams mFinishLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		// Reserves room under the title bar, at the height from getCurrentHeigth, so the gallery
		// starts below it; in portrait it is hidden further down.
		mFillTitle = new LinearLayout(mContext);
		LinearLayout.LayoutParams mfillParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getCurrentHeigth());
		mFillTitle.setOnClickListener(mLisTodo);
		mFinishedShowLayout.addView(mFillTitle,mfillParams);

		mViewPaperLayout = new LinearLayout(mContext);
		mViewPaperLayout.setOrientation(LinearLayout.VERTICAL);

		// The gallery gets mHandler, so taps on its items arrive as GETRECOMMANDVID and
		// RECOMMAND_CLICK messages.
		mGallery = new FlingGallery(mContext,mHandler,mRecommendInfo);
		mGallery.setPaddingWidth(5);
		// A new ShowView is built for each request, with convertView ignored, so no item view is
		// reused.
		mGallery.setAdapter(new ArrayAdapter<String>(mContext,android.R.layout.simple_list_item_1, mLabelArray){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return new ShowView(mContext, mRecommendInfo,position, mLis,mHandler);
			}
		});
		LinearLayout mGalleryLayout = new LinearLayout(mContext);
		mGalleryLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams galleryParam = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Values are dp scaled by Utils.sDensity and truncated by the int cast; 20 at density 1.5
		// gives 30 pixels.
		galleryParam.rightMargin = (int) (20*Utils.sDensity);
		mGalleryLayout.addView(mGallery, galleryParam);
		
		LinearLayout mFlowIndicatorLayout = new LinearLayout(mContext);
		CircleFlowIndicator mFlowIndicator = new CircleFlowIndicator(mContext);
		mGallery.setFlowIndicator(mFlowIndicator);
		mFlowIndicatorLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER  );
		mFlowIndicatorLayout.addView(mFlowIndicator);
		mFlowIndicatorLayout.setOnClickListener(mLisTodo);
		LinearLayout.LayoutParams galleryParamTemp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,0.15f);
		mViewPaperLayout.addView(mGalleryLayout, galleryParamTemp);
		LinearLayout.LayoutParams guideParamTemp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,0.85f);
		guideParamTemp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		if(Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
			guideParamTemp.bottomMargin = (int) (2*Utils.sDensity);
		else
			guideParamTemp.bottomMargin = (int) (5*Utils.sDensity);
		mViewPaperLayout.addView(mFlowIndicatorLayout,guideParamTemp);

		mMoreLayout = new LinearLayout(mContext);
		mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("button_over.9.png", mContext, Utils.sDensity));
		// The DOWNLOADING layout stacks a "text + percentage" row above a thin progress bar. The
		// other states show an icon and one line of text, and the background color tells the
		// states apart.
		if(mBannarState == BannarState.DOWNLOADING)
		{
			mMoreLayout.setOrientation(LinearLayout.VERTICAL);
			mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout mTextLayout = new LinearLayout(mContext);
			mTextLayout.setOrientation(LinearLayout.HORIZONTAL);
			TextView mTextTitle = new TextView(mContext);
			mTextTitle.setText("下载中...");
			mTextTitle.setTextColor(Color.WHITE);
			mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);

			mProcessText = new TextView(mContext);
			mProcessText.setText("00%");
			mProcessText.setTextColor(Color.WHITE);
			mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
			mTextLayout.addView(mTextTitle);
			mTextLayout.addView(mProcessText);
			// A horizontal determinate bar from 0 to 100 matches the percentages passed to
			// updateBANNARDownload.
			mProgressBar = new ProgressBar(mContext, null,
					android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setIndeterminate(false);
			mProgressBar.setBackgroundDrawable(Utils
					.DRAWABLEFROMASSETS("progress_bg.9.png", mContext,
							Utils.sDensity));
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
			mProgressBar.setMinimumHeight(1);
			// The cast holds because the horizontal style's default progress drawable is a
			// LayerDrawable; the loop rebuilds it layer by layer with asset images.
			LayerDrawable layerDrawable = (LayerDrawable) mProgressBar
					.getProgressDrawable();
			Drawable[] newdbs = new Drawable[layerDrawable
					.getNumberOfLayers()];
			// Each layer is matched by its id, not by its position, so the new drawables take the
			// same slots and ids as the default ones.
			for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
				switch (layerDrawable.getId(i)) {
				case android.R.id.progress:
					Drawable drawable = layerDrawable.getDrawable(i);
					Drawable drawable_temp = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_progress.9.png",
							mContext, Utils.sDensity * 3 / 2);
					// Clipping from the left reveals part of the image in proportion to its level,
					// 0 to 10000; at progress 45 of 100 the bar sets level 4500 and the left 45%
					// shows.
					ClipDrawable clipDrawable = new ClipDrawable(
							drawable_temp, Gravity.LEFT,
							ClipDrawable.HORIZONTAL);
					// Copying the old level keeps whatever fill the bar had when the drawable is
					// swapped in.
					clipDrawable.setLevel(drawable.getLevel());
					newdbs[i] = clipDrawable;
					break;
				case android.R.id.background:
					drawable_temp = Utils
							.DRAWABLEFROMASSETS(
									"setting_bright_seekbar_background_1.9.png",
									mContext, Utils.sDensity * 3 / 2);
					newdbs[i] = drawable_temp;
					break;
				case android.R.id.secondaryProgress:
					drawable_temp = Utils
							.DRAWABLEFROMASSETS(
									"setting_bright_seekbar_background_1.9.png",
									mContext, Utils.sDensity * 3 / 2);
					newdbs[i] = drawable_temp;
					break;
				default:
					break;
				}
			}
			LayerDrawable mLD = new LayerDrawable(newdbs);
			mProgressBar.setProgressDrawable(mLD);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mParams.gravity = Gravity.CENTER;
			mMoreLayout.addView(mTextLayout,mParams);
			// The height of 8 is in raw pixels, not scaled by density, unlike the margins below.
			LinearLayout.LayoutParams mProgressParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,8);
			mProgressParams.gravity = Gravity.CENTER;
			mProgressParams.leftMargin = (int) (30*Utils.sDensity);
			mProgressParams.rightMargin= (int) (30*Utils.sDensity);
			mProgressParams.topMargin= (int) (2*Utils.sDensity);
			mMoreLayout.addView(mProgressBar,mProgressParams);
			// Replaces the background image set just above with a rounded shape; the radius of 50
			// dp exceeds half the banner height, so the ends come out fully round.
			GradientDrawable mDarwable = new GradientDrawable();
			mDarwable.setCornerRadius((int)(50*Utils.sDensity));
			mDarwable.setColor(Color.rgb(255, 112, 0));
			mDarwable.setAlpha(242);
			mMoreLayout.setBackgroundDrawable(mDarwable);
		}else{
				Drawable mIcon;
				String mText;
				// Colors per state: green to open, blue to install, orange to download; alpha 242
				// of 255 lets a little of what lies behind show through.
				if(mBannarState == BannarState.INSTALLED){
					mIcon = Utils.DRAWABLEFROMASSETS("icon_open.png", mContext, Utils.sDensity/2);
					mText = " 看更多相关推荐，打开腾讯视频";
					GradientDrawable mDarwable = new GradientDrawable();
					mDarwable.setCornerRadius((int)(50*Utils.sDensity));
					mDarwable.setColor(Color.rgb(90, 186, 74));
					mDarwable.setAlpha(242);
					mMoreLayout.setBackgroundDrawable(mDarwable);
				}else if(mBannarState == BannarState.DOWNLOADED){
					mIcon = Utils.DRAWABLEFROMASSETS("icon_ok.png", mContext, Utils.sDensity/2);
					mText = " 看更多相关推荐，安装腾讯视频";
					GradientDrawable mDarwable = new GradientDrawable();
					mDarwable.setCornerRadius((int)(50*Utils.sDensity));
					mDarwable.setAlpha(242);
					mDarwable.setColor(Color.rgb(80, 177, 233));
					mMoreLayout.setBackgroundDrawable(mDarwable);
				}else{
					mIcon = Utils.DRAWABLEFROMASSETS("icon_download.png", mContext, Utils.sDensity/2);
					mText = " 看更多相关推荐，下载腾讯视频";
					GradientDrawable mDarwable = new GradientDrawable();
					mDarwable.setCornerRadius((int)(50*Utils.sDensity));
					mDarwable.setColor(Color.rgb(255, 112, 0));
					mDarwable.setAlpha(242);
					mMoreLayout.setBackgroundDrawable(mDarwable);
				}
				LinearLayout.LayoutParams mTextLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				mTextLayoutParams.gravity = Gravity.CENTER;
				mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
				ImageView mIamge = new ImageView(mContext);
				mIamge.setImageDrawable(mIcon);
				mIamge.setScaleType(ScaleType.CENTER);
				
				TextView mTextView = new TextView(mContext);
				mTextView.setGravity(Gravity.CENTER);
				mTextView.setText(mText);
				
				// Portrait uses 16 dp text and landscape 18 dp, so the text fits the narrower 280
				// dp banner.
				if(Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
					mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				}else{
					mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				}
				mTextView.setTextColor(0xffffffff);
				mMoreLayout.addView(mIamge,mTextLayoutParams);
				// leftMargin is set after the icon is added, yet the same params object is shared;
				// the margin is for the text, and whether the icon's layout picks up the change
				// depends on when layout reads it.
				mTextLayoutParams.leftMargin = (int) (1*Utils.sDensity);
				mMoreLayout.addView(mTextView,mTextLayoutParams);
		}
		// In portrait the title bar is hidden, so its spacer is removed as well and the gallery
		// moves up to the top.
		if(Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			mFillTitle.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams mShowLayoutParams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,0.4f);
		mFinishedShowLayout.addView(mViewPaperLayout,mShowLayoutParams);
		LinearLayout mLine = new LinearLayout(mContext);
		TextView tempLine = new TextView(mContext);
		if(Utils.getScreenOrientation(mContext)==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			tempLine.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_new.9.png", mContext, Utils.sDensity/2));
		else
			tempLine.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png", mContext, Utils.sDensity/2));
		mLine.setOnClickListener(mLisTodo);
		mLine.addView(tempLine,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LinearLayout.LayoutParams mLineParams;
		if(Utils.getScreenOrientation(mContext)==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			mLineParams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, (int) (10*Utils.sDensity));
			mLineParams.leftMargin = (int) (20*Utils.sDensity);
			mLineParams.rightMargin = (int) (15*Utils.sDensity);
		}
		else {
			mLineParams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, (int) (13*Utils.sDensity));
			mLineParams.leftMargin = (int) (20*Utils.sDensity);
			mLineParams.rightMargin = (int) (30*Utils.sDensity);
		}
		mFinishedShowLayout.addView(mLine,mLineParams);

		// The holder height is the banner top margin plus getCurrentHeigth; for portrait at
		// density 2 that is 20 + 80 = 100 pixels around a 66-pixel banner.
		int mHeight = 0;
		int mTopmargin = 0;
		if(Utils.getScreenOrientation(mContext)==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			mHeight = (int) (33*Utils.sDensity);
			mTopmargin = (int) (10*Utils.sDensity);
		}
		else {
			mHeight = (int) (40*Utils.sDensity);
			mTopmargin = (int) (10*Utils.sDensity);

		}
		// getCurrentWidth fixes the banner width per orientation, while the holder around it fills
		// the width and centers it.
		LinearLayout.LayoutParams mMoreLayoutParams = new LinearLayout.LayoutParams( getCurrentWidth(), mHeight);

		mMoreLayoutParams.gravity = Gravity.CENTER;

		LinearLayout temp = new LinearLayout(mContext);
		temp.setGravity(Gravity.CENTER);
		temp.addView(mMoreLayout,mMoreLayoutParams);
		// The extra getCurrentHeigth in this height leaves room beneath the banner, matching the
		// replay button's bottom margin that is computed from the same value.
		LinearLayout.LayoutParams mMoreLayParams =  new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, mTopmargin + getCurrentHeigth());

		mFinishedShowLayout.addView(temp,mMoreLayParams);
		temp.setOnClickListener(mLisTodo);
		// Taps on the holder show a toast, while taps on the banner itself go to mDownloadOrLauch.
		mMoreLayout.setOnClickListener(mDownloadOrLauch);

		FrameLayout.LayoutParams mMainControlParams = new FrameLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mMainControlParams.gravity = Gravity.TOP;
		addView(mFinishedShowLayout, mMainControlParams);
	}

	
	/**
	 * Sets mBannarState in priority order: INSTALLED if the package manager knows the package;
	 * otherwise DOWNLOADED if the APK file exists in the external Download folder; otherwise
	 * NODOWNLOAD. The lookup failure is caught and printed, and it simply falls through to the
	 * file check.
	 */
	private void getBannarState(){
		PackageInfo pki = null;
		try {
			pki =  mContext.getPackageManager().getPackageInfo("com.tencent.qqlive", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(null!=pki){
			mBannarState = BannarState.INSTALLED;
		}else{
			// Same path as dealDownload installs from and onMeasure deletes; all three must match
			// for the state to stay consistent.
			String str = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
			File f = new File(str);
			if(f.exists()){
				mBannarState = BannarState.DOWNLOADED;
			}else{
				mBannarState = BannarState.NODOWNLOAD;
			}
		}
	}
	/**
	 * Adds the replay icon and text as a new layer on top of the panel, anchored bottom-right, and
	 * stores it in mRePlayLayout so updateUI can remove it before building it again.
	 */
	private void CreateRePlayUI(){
		mRePlayLayout = new LinearLayout(mContext);
		mRePlayLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView mReImageView = new ImageView(mContext);
		// The icon scale is 9/20 of density in portrait and 1/2 otherwise, so at density 2 it is
		// 0.9 against 1.0.
		float density = Utils.getScreenOrientation(mContext)==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? Utils.sDensity *9/20:  Utils.sDensity/2;
		mReImageView.setImageDrawable(Utils.DRAWABLEFROMASSETS("icon_replay.png", mContext,density));
		mReImageView.setScaleType(ScaleType.CENTER);
		LinearLayout.LayoutParams mLinearParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mLinearParams.gravity = Gravity.CENTER;
		mRePlayLayout.addView(mReImageView,mLinearParams);
		TextView mTextView = new TextView(mContext);
		mTextView.setText(" 重新播放");
		mTextView.setTextColor(Color.WHITE);
		mTextView.setGravity(Gravity.CENTER);

		if(Utils.getScreenOrientation(mContext)==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		else
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTextView.setAlpha(255);
		mTextView.setBackgroundColor(0x00000000);
		LinearLayout.LayoutParams mTextParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mRePlayLayout.addView(mTextView,mTextParams);
		// Only the text is clickable; reOpen(0, null, null) asks the listener to restart playback,
		// and nothing happens without a listener.
		mTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mLis!=null){
					mLis.reOpen(0, null, null);
				}
			}
		});
		// The bottom margin lifts the button above the banner area: for portrait at density 2 it
		// is 80 + 36 = 116 pixels, and for landscape 104 + 44 = 148.
		FrameLayout.LayoutParams mReLayoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mReLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		if(Utils.getScreenOrientation(mContext)==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			mReLayoutParams.rightMargin = (int) (20*Utils.sDensity);
			mReLayoutParams.bottomMargin = getCurrentHeigth() + (int) (18*Utils.sDensity);
		}
		else{
			mReLayoutParams.rightMargin = (int) (30*Utils.sDensity);
			mReLayoutParams.bottomMargin = getCurrentHeigth() + (int) (22*Utils.sDensity);
		}

		addView(mRePlayLayout,mReLayoutParams);
	}

	/**
	 * Runs from the UPDATEUI message after a size change. It sets the title bar's visibility for
	 * the new orientation, then throws away and rebuilds the panel and replay layers, so every
	 * orientation-dependent size is computed again. The title bar itself is kept, so its title
	 * text and battery view survive the rebuild.
	 */
	final void updateUI(){

		if(Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			mTitleLayout.setVisibility(View.GONE);
			mFillTitle.setVisibility(View.GONE);
		}else{
			mTitleLayout.setVisibility(View.VISIBLE);
			mBack.setVisibility(View.INVISIBLE);

			mFillTitle.setVisibility(View.INVISIBLE);
		}
		// removeView must come before createViewUI, which overwrites mFinishedShowLayout;
		// otherwise the old panel would stay in the frame with nothing pointing to it.
		removeView(mFinishedShowLayout);
		createViewUI();
		removeView(mRePlayLayout);
		CreateRePlayUI();
	}
	/**
	 * Skips the first call, which is the initial layout, and posts a rebuild for every later one.
	 * Posting defers the work out of the layout pass, during which adding and removing children
	 * should not happen.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(mstate!=0){
			mHandler.sendEmptyMessage(UPDATEUI);
		}else{
			mstate = 1;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	/**
	 * Rebuilds only the banner's contents inside the existing mMoreLayout, for state changes while
	 * the layout stays the same. It repeats the banner part of createViewUI, so changes to one
	 * must be copied to the other.
	 */
	final void updateMore(){
		// Clearing first stops the two layouts from piling up when the state flips between
		// DOWNLOADING and another state.
		mMoreLayout.removeAllViews();
		mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		if(mBannarState == BannarState.DOWNLOADING)
		{
			mMoreLayout.setOrientation(LinearLayout.VERTICAL);
			mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout mTextLayout = new LinearLayout(mContext);
			mTextLayout.setOrientation(LinearLayout.HORIZONTAL);
			TextView mTextTitle = new TextView(mContext);
			mTextTitle.setText("下载中...");
			mTextTitle.setTextColor(Color.WHITE);
			mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);

			mProcessText = new TextView(mContext);
			mProcessText.setText("00%");
			mProcessText.setTextColor(Color.WHITE);
			mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
			mTextLayout.addView(mTextTitle);
			mTextLayout.addView(mProcessText);
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setIndeterminate(false);
			mProgressBar.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("progress_bg.9.png", mContext,Utils.sDensity));
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
			mProgressBar.setMinimumHeight(1);
			LayerDrawable layerDrawable = (LayerDrawable) mProgressBar.getProgressDrawable();
			Drawable[] newdbs = new Drawable[layerDrawable.getNumberOfLayers()];
			for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
				switch(layerDrawable.getId(i))
				{
				case android.R.id.progress:
					Drawable drawable = layerDrawable.getDrawable(i);
					Drawable drawable_temp = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png", mContext, Utils.sDensity*3/2);
					ClipDrawable clipDrawable = new ClipDrawable(drawable_temp, Gravity.LEFT, ClipDrawable.HORIZONTAL);
					clipDrawable.setLevel(drawable.getLevel());
					newdbs[i] = clipDrawable;
					break;
				case android.R.id.background:
					drawable_temp = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", mContext, Utils.sDensity*3/2);
					newdbs[i] = drawable_temp;
					break;
				case android.R.id.secondaryProgress:
					drawable_temp = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", mContext, Utils.sDensity*3/2);
					newdbs[i] = drawable_temp;
					break;
				default:
					break;
				}
			}
			LayerDrawable mLD = new LayerDrawable(newdbs);
			mProgressBar.setProgressDrawable(mLD);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mParams.gravity = Gravity.CENTER;
			mMoreLayout.addView(mTextLayout,mParams);
			LinearLayout.LayoutParams mProgressParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,8);
			mProgressParams.gravity = Gravity.CENTER;
			mProgressParams.leftMargin = (int) (30*Utils.sDensity);
			mProgressParams.rightMargin= (int) (30*Utils.sDensity);
			mProgressParams.topMargin= (int) (2*Utils.sDensity);
			mMoreLayout.addView(mProgressBar,mProgressParams);
			// This background is overwritten at once by the rounded shape two statements later.
			mMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("button_orange.9.png", mContext, Utils.sDensity));
			GradientDrawable mDarwable = new GradientDrawable();
			mDarwable.setCornerRadius((int)(50*Utils.sDensity));
			mDarwable.setColor(Color.rgb(255, 112, 0));
			mDarwable.setAlpha(242);
			mMoreLayout.setBackgroundDrawable(mDarwable);
		}else{
			Drawable mIcon;
			String mText;
			if(mBannarState == BannarState.INSTALLED){
				mIcon = Utils.DRAWABLEFROMASSETS("icon_open.png", mContext, Utils.sDensity/2);
				mText = "看更多相关推荐，打开腾讯视频";
				GradientDrawable mDarwable = new GradientDrawable();
				mDarwable.setCornerRadius((int)(50*Utils.sDensity));
				mDarwable.setColor(Color.rgb(90, 186, 74));
				mDarwable.setAlpha(242);
				mMoreLayout.setBackgroundDrawable(mDarwable);
			}else if(mBannarState == BannarState.DOWNLOADED){
				mIcon = Utils.DRAWABLEFROMASSETS("icon_ok.png", mContext, Utils.sDensity/2);
				mText = "看更多相关推荐，安装腾讯视频";
				GradientDrawable mDarwable = new GradientDrawable();
				mDarwable.setCornerRadius((int)(50*Utils.sDensity));
				mDarwable.setAlpha(242);
				mDarwable.setColor(Color.rgb(80, 177, 233));
				mMoreLayout.setBackgroundDrawable(mDarwable);
			}else{
				mIcon = Utils.DRAWABLEFROMASSETS("icon_download.png", mContext, Utils.sDensity/2);
				mText = "看更多相关推荐，下载腾讯视频";
				GradientDrawable mDarwable = new GradientDrawable();
				mDarwable.setCornerRadius((int)(50*Utils.sDensity));
				mDarwable.setColor(Color.rgb(255, 112, 0));
				mDarwable.setAlpha(242);
				mMoreLayout.setBackgroundDrawable(mDarwable);
			}
			LinearLayout.LayoutParams mTextLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mTextLayoutParams.gravity = Gravity.CENTER;
			mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView mIamge = new ImageView(mContext);
			mIamge.setImageDrawable(mIcon);
			mIamge.setScaleType(ScaleType.CENTER);
			
			TextView mTextView = new TextView(mContext);
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setText(mText);
			
			if(Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}else{
				mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			mTextView.setTextColor(0xffffffff);
			mMoreLayout.addView(mIamge,mTextLayoutParams);
			mTextLayoutParams.leftMargin = (int) (1*Utils.sDensity);
			mMoreLayout.addView(mTextView,mTextLayoutParams);
		}
	}

	/**
	 * Called with percentages from the download helpers. 100 ends the download: the state becomes
	 * DOWNLOADED, the guard flag clears and the banner is redrawn as "install". Any other value
	 * updates the bar and label created by the DOWNLOADING layout, so it needs that layout to
	 * exist already.
	 */
	final void updateBANNARDownload(int progress){

		if(progress == 100){
			mBannarState = BannarState.DOWNLOADED;
			mDownloadState = false;
			updateMore();
		}else{
			mProgressBar.setProgress(progress);
			String mdd;
			// Pads to two digits: 7 gives "07%", 45 gives "45%", and 0 or any negative value gives
			// "00%".
			if(progress<10){
				if(progress > 0)
					mdd = String.format("0%d", progress);
				else
					mdd = "00";
			}else{
				mdd = String.format("%d", progress);
			}

			mProcessText.setText(mdd+"%");
		}
	}
	
	/**
	 * Builds the top bar: back arrow, title, a bullet-comment toggle and a more button (both
	 * starting INVISIBLE, keeping their space), then a column with battery and clock. It is added
	 * last, so it is drawn above the panel and replay layers built before it.
	 */
	private void createTitleUI(){
		mTitleLayout = new LinearLayout(mContext);
		mTitleLayout.setGravity(Gravity.TOP);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png", mContext, Utils.sDensity/2));


		mBack = new ImageView(mContext);		
		int mLeftMargin = (int)(16*Utils.sDensity);
		mBack.setPadding(mLeftMargin,0, 0, 0);
		mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png", mContext,Utils.sDensity/2));
		
		// ActionBar.LayoutParams.FILL_PARENT is the same inherited constant as
		// ViewGroup.LayoutParams.FILL_PARENT, so the back arrow fills the bar's height.
		LinearLayout.LayoutParams mBackPLayout = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.FILL_PARENT);
		mBackPLayout.leftMargin = (int)(16*Utils.sDensity);
		mBack.setScaleType(ScaleType.CENTER);
		mTitleLayout.addView(mBack,mBackPLayout);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(mBackListener);
		mTitle = new TextView(mContext);
		// Each getter in the chain is checked before use, so a missing listener, info object or
		// title leaves the text empty.
		if(mLis!=null&&mLis.getVideoInfoUI()!=null&&mLis.getVideoInfoUI().getmTitle()!=null){
			mTitle.setText(mLis.getVideoInfoUI().getmTitle());
		}else{
			mTitle.setText("");
		}

		if(Utils.getScreenOrientation(mContext) ==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		else
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
		mTitle.setOnClickListener(mLisTodo);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setGravity(Gravity.LEFT |Gravity.CENTER);
		LinearLayout.LayoutParams mTitleLayParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.FILL_PARENT, 0.5f);
		mTitleLayout.addView(mTitle, mTitleLayParams);

		mDanmu = new TextView(mContext);
		LinearLayout.LayoutParams mDanmuLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDanmuLayoutParams.leftMargin = (int) (12*Utils.sDensity);
		mDanmuLayoutParams.rightMargin = (int) (12*Utils.sDensity);
		mDanmuLayoutParams.gravity = Gravity.CENTER;
		mDanmu.setGravity(Gravity.CENTER);
		mDanmu.setText("     弹幕");
		mDanmu.setTextSize(14);
		mDanmu.setTextColor(Color.rgb(255, 112, 0));
		mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png",mContext,Utils.sDensity*4/5.0f));
		mTitleLayout.addView(mDanmu,mDanmuLayoutParams);
		mDanmu.setOnClickListener(mDanmuListener);
		// INVISIBLE keeps its slot in the row, so the title's weight and the positions of the
		// battery and clock do not change.
		mDanmu.setVisibility(View.INVISIBLE);

		mMore = new ImageView(mContext);
		mMore.setScaleType(ScaleType.CENTER);
		mMore.setImageDrawable(Utils.DRAWABLEFROMASSETS("player_morebt_normal.png", mContext,Utils.sDensity*2/3));
		LinearLayout.LayoutParams mMoreLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,	ViewGroup.LayoutParams.FILL_PARENT);
		mMoreLayoutParams.leftMargin = (int) (12*Utils.sDensity);
		mMoreLayoutParams.rightMargin = (int) (12*Utils.sDensity);
		mTitleLayout.addView(mMore,mMoreLayoutParams);
		mMore.setVisibility(View.INVISIBLE);
		mMore.setOnClickListener(mShowMoreListener);

		mPowerLayout = new LinearLayout(mContext);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.setOrientation(LinearLayout.VERTICAL);
		
		mPower = new BatteryView(mContext);
		mPower.setScaleType(ScaleType.CENTER);
		LinearLayout.LayoutParams mPowerParams = new LinearLayout.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,0.5f);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.addView(mPower,mPowerParams);
		
		LinearLayout.LayoutParams mClockParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,0.5f);
		DigitalClock clock = new DigitalClock(mContext);
		clock.setGravity(Gravity.CENTER);
		clock.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10.0f);
		clock.setTextColor(Color.rgb(179, 179, 179));
		mPowerLayout.addView(clock,mClockParams);
		
		mPowerLayout.setOnClickListener(mLisTodo);
		LinearLayout.LayoutParams mPowerLayParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		mPowerLayParams.leftMargin =(int)(12*Utils.sDensity);
		mPowerLayParams.rightMargin = (int)(16*Utils.sDensity);
		mPowerLayParams.gravity = Gravity.CENTER;
		mTitleLayout.addView(mPowerLayout, mPowerLayParams);

		// Its height equals getCurrentHeigth, the same height as the spacer mFillTitle, which
		// keeps the gallery just below the bar.
		FrameLayout.LayoutParams mMainControlParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, getCurrentHeigth());
		mMainControlParams.gravity = Gravity.TOP;
		addView(mTitleLayout, mMainControlParams);
		
		// Hidden in portrait here, while updateUI switches it back on after a rotation.
		if(Utils.getScreenOrientation(mContext) ==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			mTitleLayout.setVisibility(View.GONE);
	}

	/**
	 * 40 dp in portrait and 52 dp otherwise, truncated to pixels; at density 1.5 that gives 60 or
	 * 78. The bar, spacer, banner holder and replay margin all use it.
	 */
	private int getCurrentHeigth(){
		if(Utils.getScreenOrientation(mContext)==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			return (int) (40*Utils.sDensity);
		return (int) (52*Utils.sDensity);
	}
	
	/**
	 * 280 dp in portrait and 350 dp otherwise; at density 3 that gives 840 or 1050 pixels.
	 */
	private int getCurrentWidth(){
		return Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? (int) (280*Utils.sDensity):(int)(350 *Utils.sDensity);
	}

	/**
	 * Removes only the title bar and the panel; the replay layer stays attached.
	 */
	public void dettach(){
		removeView(mTitleLayout);
		removeView(mFinishedShowLayout);
	}

	/**
	 * Shared by the spacer, page indicator, divider, banner holder, title and power column, so a
	 * tap on any of them shows the same centered toast.
	 */
	OnClickListener mLisTodo = new OnClickListener() {

		public void onClick(View v) {
			Context context = mContext;
			CharSequence text = "展示更多";
			int    duration = Toast.LENGTH_LONG;
			Toast  toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	};
	
	OnClickListener mShowMoreListener = new OnClickListener() {

		public void onClick(View v) {
			Context context = mContext;
			CharSequence text = "展示更多";
			int    duration = Toast.LENGTH_LONG;
			Toast  toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	};

	/**
	 * Loads a bitmap for a URL off the UI thread, looking in the memory cache, then on disk, then
	 * over the network, and puts it on the given button when done. Built with the no-argument
	 * constructor, it still loads and caches the image but shows it nowhere.
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
		private String mImageUrl;
		private ImageButton mImageButton;
		public LoadImageTask(){

		}
		public LoadImageTask(ImageButton button){
			mImageButton = button;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			mImageUrl = params[0];
			Bitmap bitmap = ImageLoader.getInstance().getBitmapFromMemoryCache(mImageUrl);
			if(bitmap == null){
				bitmap = loadImage(mImageUrl);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result){
			if(null!=result)
				addImage(result);
		}

		/**
		 * The disk file is created by downloadImage when missing and then decoded; a decoded
		 * bitmap is also put in the memory cache, so the next request finds it there.
		 */
		private Bitmap loadImage(final String url)
		{
			// The file name is the URL's hash code, an underscore, and the text after the last
			// slash, for example "<hash>_b.png" for a URL ending "/b.png"; the hash keeps names
			// apart when different URLs end the same way.
			final String filename = url.hashCode()+"_"+url.substring(url.lastIndexOf("/")+1);
			File file = FileSystem.getProperFile(mContext, "recommend", filename);
			if(!file.exists()){
				downloadImage(url);
			}
			if(url != null){
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if(bitmap!=null){
					ImageLoader.getInstance().addBitmapToMemoryCache(url,bitmap);
					return bitmap;
				}
			}
			return null;
		}

		private void addImage(Bitmap bitmap )
		{
			if(null != mImageButton){
				mImageButton.setImageBitmap(bitmap);
			}
		}
		/**
		 * Streams the URL into the disk file for that URL in 1 KB chunks. On any exception the
		 * partly written file is deleted, so loadImage will not decode a broken file and a later
		 * call will try again. The streams are closed and the connection dropped in finally
		 * whether or not the copy worked.
		 */
		private void downloadImage(final String url){
			HttpURLConnection conn = null;
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			try {
				String filename = url.hashCode()+"_"+url.substring(url.lastIndexOf("/")+1);
				File file = FileSystem.getProperFile(mContext, "recommend", filename);
				// Stops without a connection if IOUtil.createFile does not return true.
				if (true != IOUtil.createFile(file)) {
					return;
				}
				conn = (HttpURLConnection) new URL(url).openConnection();
				// Waits up to 5 seconds to connect and 15 seconds for each read before throwing,
				// which lands in the delete-and-report branch.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(15 * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(false);
				bis = new BufferedInputStream(conn.getInputStream());
				bos = new BufferedOutputStream(new FileOutputStream(file));
				final byte[] buf = new byte[1024];
				int len;
				while ((len = bis.read(buf)) != -1) {
					bos.write(buf, 0, len);
					bos.flush();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				FileSystem.getProperFile(mContext, "recommend", url.hashCode()+"_"+url.substring(url.lastIndexOf("/")+1)).delete();
			} finally {
				try {
					if (null != bis) {
						bis.close();
					}
					if (null != bos) {
						bos.close();
					}
					if (null != conn) {
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Sends every touch on this view to the gallery first, so a swipe anywhere on the screen can
	 * turn its pages. Returning false leaves the event to normal touch handling afterwards.
	 */
	View.OnTouchListener touLis = new View.OnTouchListener() {
		
		public boolean onTouch(View v, MotionEvent event) {
			mGallery.onGalleryTouchEvent(event);
			return false;
		}
	};
	
	/**
	 * Both flags are set when the other app or the installer is launched, and they are consumed by
	 * onMeasure once the view is measured again.
	 */
	private boolean mIsNeedUpdate = false;
	private boolean mIsNeedDelete = false;
	
	/**
	 * Download path used when the system download provider is disabled. It switches the banner to
	 * the progress layout by message, since this thread may not touch views. A return of -1 from
	 * HttpDownload.download puts the banner back to "download" and clears the guard flag so the
	 * user can try again.
	 */
	private Thread DownloadThread = new Thread(new Runnable() {
		
		public void run() {
			HttpDownload download = new HttpDownload();
			mBannarState = BannarState.DOWNLOADING;
			mHandler.sendEmptyMessage(UPDATEMORE);
			if(download.download(mContext, "http://recommend.example/commdatav2?cmd=4&confid=762&platform=aphone", mHandler) == -1){
				mBannarState = BannarState.NODOWNLOAD;
				mDownloadState = false;
				mHandler.sendEmptyMessage(UPDATEMORE);
			}
		}
	});
	
	/**
	 * Does the banner action for the current state unless a download is running. When installed,
	 * it opens the app with a vid; when nothing has been downloaded, it starts a download; when
	 * the APK is present, it launches the package installer. In DOWNLOADING no branch matches, so
	 * taps do nothing.
	 */
	final void dealDownload(String vid){
		if(!mDownloadState){
			if(mBannarState == BannarState.INSTALLED){
				String mvid = vid;
				// vid is null for a banner tap; then the vid of the video just played is used,
				// taken from the listener, if it is available.
				if(mLis!=null&&vid == null&&mLis.getVideoInfoUI()!=null){
					mvid = mLis.getVideoInfoUI().getmVid();
				}
				Utils.openApp("","com.tencent.qqlive",mContext,mvid);
				mIsNeedUpdate = true;
			}
			else if(mBannarState == BannarState.NODOWNLOAD){
				// Set before either download path starts, so a second tap arriving before the
				// state changes cannot start another download.
				mDownloadState = true;
				int downloadEnabled = mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
				// 2, 3, 4: the system download provider is disabled, so download over HTTP in a thread instead
				if(downloadEnabled == 2 || downloadEnabled == 3 ||downloadEnabled == 4 ){
					new Thread(DownloadThread).start();
				}else{
					// The system-download path: the query starts, the banner switches at once to
					// the progress layout, and a DownloadObserver on the downloads content URI
					// watches progress for this download's id.
					Download download = new Download(mContext, "http://recommend.example/commdatav2?cmd=4&confid=762&platform=aphone", mHandler);
					download.startQuery();
					mBannarState = BannarState.DOWNLOADING;
					mHandler.sendEmptyMessage(UPDATEMORE);
					DownloadObserver observer = new DownloadObserver(mHandler, mContext, download.getmDownloadId());
					mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"),true, observer);
				}
			}
			else if(mBannarState == BannarState.DOWNLOADED){
				// Opens the stored APK with the package-archive MIME type; FLAG_ACTIVITY_NEW_TASK
				// is needed because mContext may not be an Activity.
				String str = Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(str)), "application/vnd.android.package-archive");
				mContext.startActivity(intent);
				mIsNeedUpdate = true;
				mIsNeedDelete = true;
			}
		}
	}
	
	/**
	 * Runs on each measure pass, which follows the user's return from the installer or the other
	 * app. It records the old state and then re-reads it, so changes caused outside this view
	 * reach the banner. Example: DOWNLOADED, then install; mLastState is DOWNLOADED, the delete
	 * branch sees INSTALLED and removes the APK, the update branch sees the change and redraws the
	 * banner as "open".
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mLastState = mBannarState;
		// Deletes the APK only once the package is reported installed; until then the flag stays
		// set and the check repeats on every measure.
		if(mIsNeedDelete){
			
			getBannarState();
			if(mBannarState == BannarState.INSTALLED){
				mIsNeedDelete = false;
				File unZipFile = new File(Environment.getExternalStorageDirectory()+"/Download/TencentVideo.apk");
				if(unZipFile.exists()){
					unZipFile.delete();
				}
			}
		}
		// mIsNeedUpdate is cleared only when the state actually changed, so a cancelled install
		// keeps it set and the state is checked again on later passes.
		if(mIsNeedUpdate){
			getBannarState();
			if(mLastState!=mBannarState){
				updateMore();
				mIsNeedUpdate = false;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
