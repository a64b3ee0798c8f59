/*
 * Drives a scrolling comment overlay in step with a media player: it loads comments for a target
 * id, turns them into display items and feeds them to a texture-based or basic bullet view. The
 * public start(player, isLive, rootView) runs only once a target id is known; requestTargetId
 * marks the lookup as in progress, so an early start is deferred and replayed in
 * onGetTargetFinshed. A 400 ms Timer posts ticks to a Handler, and every tenth tick asks the
 * comment model to check the current play second. Playback state lives in mDanmuState and
 * isStarted: stop() returns to the initial state so the next start reloads data, while
 * toggle(false) only pauses and hides. Cookie strings are parsed into a shared login holder.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.bullet.player.BulletPlayerCallback;
import com.tencent.qqlive.mediaplayer.bullet.model.BulletCommentItem;
import com.tencent.qqlive.mediaplayer.bullet.model.BulletCommentList;
import com.tencent.qqlive.mediaplayer.bullet.model.BulletPraiseInfo;
import com.tencent.qqlive.mediaplayer.bullet.spec.BulletCommentSpec;
import com.tencent.qqlive.mediaplayer.bullet.data.BulletDataManager;
import com.tencent.qqlive.mediaplayer.bullet.data.BulletPraiseItem;
import com.tencent.qqlive.mediaplayer.bullet.data.BulletSource;
import com.tencent.qqlive.mediaplayer.bullet.data.BulletTopList;
import com.tencent.qqlive.mediaplayer.bullet.view.BulletBasicView;
import com.tencent.qqlive.mediaplayer.bullet.view.BulletTextureView;
import com.tencent.qqlive.mediaplayer.bullet.view.BulletViewInterface;
import com.tencent.qqlive.mediaplayer.bullet.view.layout.BulletLayoutUtil;
import com.tencent.qqlive.mediaplayer.bullet.logic.BulletCommentFactory;
import com.tencent.qqlive.mediaplayer.bullet.logic.BulletCommentInfo;
import com.tencent.qqlive.mediaplayer.bullet.logic.BulletViewListener;
import com.tencent.qqlive.mediaplayer.bullet.logic.BulletRenderer;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMComment;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.MainThreadRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves at once as player callback, comment-load listener, target-id listener and view listener,
 * so all of those sources act on this one object's state.
 */
public class BulletController implements BulletPlayerCallback, DanmuCommentModel.DanmuCommentListener,
		TargetIdRequest.TargetIdListener, BulletViewListener {

	private static final String TAG = "MediaPlayermgr";
	private static final String FILENAME = "BulletController";
	/**
	 * Number of timer ticks between comment checks; with TIMER_INTERVAL at 400 ms, a check runs
	 * every 4 s.
	 */
	private static final int MULTIPLE_INTERVAL = 10;
	/**
	 * Period in milliseconds of the Timer created by startTimer.
	 */
	private static final int TIMER_INTERVAL = 400;
	/**
	 * Bound to the main looper; used to hide the praise icon once its animation ends.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private final Context activity;
	/**
	 * Becomes true in onReady after the view is prepared, or on a resync of a view that is already
	 * running; stop(boolean) clears it, so the next start prepares the view again.
	 */
	private boolean isStarted;
	/**
	 * Set by loadVideo; most entry points return early while it is false.
	 */
	private boolean hasBullet;
	private BulletViewInterface mBulletView;
	private View mPraiseAnimTv;
	private AnimationSet maAnimationSet;
	private Animation mFadeUpAnimation;
	private boolean isBulletOpenDefault;

	private BulletSource mBulletSource;

	private TVK_IMediaPlayer mPlayer;
	private ViewGroup mView;
	private BulletTextureView mBulletTextureView;
	/**
	 * Window length in seconds used to pick one popular comment per stretch of play time in
	 * onLoadCommentListFinish.
	 */
	private final int praisedTimeInterval = 3;
	/**
	 * Share of the loaded comments that forms the top-praised group, with a floor of one.
	 */
	private final float topComentRatio = 0.08f;
	/**
	 * Minimum praise count for the popular style, except for the per-window pick on live streams.
	 */
	private final int popularInterval = 5;

	private int mCurrentTime;
	private DanmuCommentModel dmCommentModel;

	private DanmuPostCommentModel dmPostCommentModel;
	private boolean isLoadReported;
	private boolean isHaveDanmu = true;
	private String mTargetId = "";
	private boolean mIsTryWatch = false;
	private String mUin;

	/**
	 * Static, so the last cookie string set by any instance is shared by all of them.
	 */
	private static String mCookies;

	private final String BulletOpenFlag = "BulletOpenFlag";

	/**
	 * Set by onClick and read back by onTouchEvent to report whether a touch produced a praise.
	 */
	private boolean mIsPraised = false;

	private String mOpenId;

	private boolean mIsLive = false;

	public enum danmuState {
		STATE_RUNNING, STATE_PAUSE, STATE_INIT
	}

	/**
	 * INIT means comments must be loaded on the next start; RUNNING makes further public starts
	 * return at once.
	 */
	private danmuState mDanmuState = danmuState.STATE_INIT;

	// 弹幕线程
	Runnable mTimerTaskRunnable = new Runnable() {
		@Override
		public void run() {
			updateBulletPlayMills();
		}
	};
	private Timer mDanmuTimer;
	/**
	 * Tick counter for updateBulletPlayMills; it is never reset, so the check cadence carries over
	 * across restarts.
	 */
	private long mInteruptTick = 0;
	/**
	 * Created with the no-argument constructor, so posted ticks run on the looper of the thread
	 * that built this controller instead of the Timer thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};
	private TVK_IMediaPlayer.OnDanmuStateCallBack mCallBack;

	public static volatile boolean isready = false;

	private boolean mUserStart = false;
	public enum TargetIdState {
		TARGETID_GETTING,
		TARGETID_GETTED,
		TARGETID_NONE,
		TARGETID_NEEDSTART
	}
	/**
	 * NEEDSTART records a public start that arrived while the target id request was still in
	 * flight.
	 */
	private TargetIdState mState = TargetIdState.TARGETID_NONE;

	/**
	 * The view type is fixed per controller; both views get the application context, while
	 * DisplayUtil is initialized with the context passed in.
	 */
	public BulletController(Context activity, boolean isTextureView) {
		this.activity = activity;
		this.isStarted = false;
		this.hasBullet = false;
		if (isTextureView) {
			this.mBulletView = new BulletTextureView(this.activity.getApplicationContext());
		} else {
			this.mBulletView = new BulletBasicView(this.activity.getApplicationContext());
		}
		DisplayUtil.init(activity);
	}


	/**
	 * Prepares a fresh load: applies the try-watch or normal config, resets the layout and hides
	 * the view, then wires the view to an emptied BulletSource and starts a new comment load. The
	 * praise animation and icon are built only on the first call and reused afterwards.
	 */
	private void loadVideo() {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG,
				"loadVideo():hasBullet:" + this.hasBullet
						+ ",isBulletOpen:" + ",isStarted:" + this.isStarted + "mBulletView:" +
						",isPortrait: " + this.toString());

		this.isLoadReported = false;
		if(mIsTryWatch) {
			BulletDataManager.getInstance().setConfig(BulletDataManager.getInstance().tryWatchConfig);
			BulletLayoutUtil.reset();
			DanmuRequestlayout();
		} else {
			BulletDataManager.getInstance().setConfig(BulletDataManager.getInstance().normalConfig);
			BulletLayoutUtil.reset();
			DanmuRequestlayout();
		}
		// Stays hidden until private start, the only caller, makes it visible after loading.
		DanmuSetvisible(View.GONE);
		if (!this.isHaveDanmu) {
			this.hasBullet = false;
			this.mBulletView = null;
		} else {
			this.isStarted = false;
			this.hasBullet = true;

			// Reuses the existing source, clearing stale comments before the new load fills it.
			if (this.mBulletSource == null) {
				this.mBulletSource = new BulletSource();
			} else {
				mBulletSource.clear();
			}
			this.mBulletView.setViewListener(this);
			this.mBulletView.setBulletSource(this.mBulletSource);

			// add or update
			if(maAnimationSet == null) {
				// Moves up by 50 dp (density times 50 pixels) while fading from opaque to
				// transparent, both over 1200 ms, matching the hide delay in showFadeUpAnimation.
				Animation translateAnimation = new TranslateAnimation(

						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,

						Animation.ABSOLUTE, 0, Animation.ABSOLUTE,

						-50 * DisplayUtil.getDisplayMetrics(TencentVideo.getApplicationContext()).density);

				//设置动画持续时间

				translateAnimation.setDuration(1200);

				translateAnimation.setFillBefore(true);

				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

				alphaAnimation.setDuration(1200);

				maAnimationSet = new AnimationSet(true);

				maAnimationSet.addAnimation(translateAnimation);

				maAnimationSet.addAnimation(alphaAnimation);
			}

			if(this.mPraiseAnimTv == null) {
				{
					// The icon image is scaled by two thirds of the display density; it is
					// attached to the root view on the UI thread and kept hidden until a praise.
					this.mPraiseAnimTv = new ImageView(TencentVideo.getApplicationContext());
					((ImageView) this.mPraiseAnimTv).setImageDrawable(DisplayUtil.getAssetDrawable("bullet_praise.png",activity, 2 * DisplayUtil.getDisplayMetrics(TencentVideo.getApplicationContext()).density / 3));
					if(mView != null) {
						MainThreadRunner.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mView.addView(mPraiseAnimTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
								mPraiseAnimTv.setVisibility(View.GONE);
							}
						});
					}
				}
			}

			// The old model's listener is cleared first so a late result from it cannot reach
			// onLoadCommentListFinish.
			if (this.dmCommentModel != null) {
				this.dmCommentModel.setListener(null);
				this.dmCommentModel = null;
			}

			String targetid = buildTargetid(mTargetId);
			this.dmCommentModel = new DanmuCommentModel(targetid, mIsLive);
			this.dmCommentModel.setListener(this);
			this.dmCommentModel.load();
			// The post model uses the same query string as the load model.
			this.dmPostCommentModel = new DanmuPostCommentModel(targetid);

		}
	}

	/**
	 * Builds the query string for both models, e.g. id 123 gives "targetid=123&type=2" for
	 * on-demand video and "targetid=123&type=1" for live.
	 */
	private String buildTargetid(String targetid) {
		if(mIsLive) {
			return "targetid=" + targetid + "&type=1";
		}
		return "targetid=" + targetid + "&type=2";
	}

	/**
	 * Ignored until the overlay is running; after moving the view to the new time, toggle(true)
	 * goes through private start, which resyncs the play time with the player.
	 */
	@Override
	public void seek(long time) {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG,
				"seek():hasBullet:" + this.hasBullet + ",isBulletOpen:"
						+ ",isStarted:" + this.isStarted + "mBulletView:"
						+ ",isPortrait:" + ",time:" + time);
		if (!this.hasBullet || !this.isStarted || this.mBulletView == null) {
			return;
		}
		this.mBulletView.seekTo(Long.valueOf(time));
		toggle(true);
	}

	/**
	 * Needs a target id. Marks the model as playing and shows the view, then either prepares the
	 * view and waits for onReady or, if it is already prepared, only resyncs its play time to live
	 * server time or the player position.
	 */
	private void start() {
		if(TextUtils.isEmpty(mTargetId)) {
			return;
		}
		// Comment data is loaded from STATE_INIT, or again when the model has been released.
		// Pause and resume reuse the data that is already loaded.
		if(mDanmuState == danmuState.STATE_INIT || dmCommentModel == null) {
			loadVideo();
		}

		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "start():hasBullet:"
						+ this.hasBullet + ",isBulletOpen:" + ",isStarted:"
						+ this.isStarted + "mBulletView:" + ",isPortrait:");
		dmCommentModel.setPlayState(1);
		if (!this.hasBullet || this.mBulletView == null) {
			return;
		}
		if (mBulletView.getViewVisibility() != View.VISIBLE) {
			DanmuSetvisible(View.VISIBLE);
		}
		// A stopped view must be prepared again; isStarted turns true only inside onReady, after
		// resume and the time sync.
		if (!this.isStarted) {
			// 视图准备完成后再开始播放弹幕
			BulletRenderer.RenderListener listener = new BulletRenderer.RenderListener() {
				@Override
				public void onReady() {
					isStarted = true;
					mBulletView.resume();
					if(mIsLive) {
						mBulletView.setPlayTime(getLiveTime());
					} else {
						mBulletView.setPlayTime(mPlayer.getCurrentPostion());
					}
				}

				@Override
				public void onComment(BulletCommentInfo commentInfo) {

				}
			};
			mBulletView.setRenderListener(listener);
			mBulletView.prepare();
		} else {
			if(mIsLive) {
				mBulletView.setPlayTime(getLiveTime());
			} else {
				mBulletView.setPlayTime(mPlayer.getCurrentPostion());
			}
			isStarted = true;
		}
	}

	/**
	 * With isClear the view is stopped and its screen and the source are emptied; otherwise it is
	 * only paused, so loaded comments survive. The view is hidden and isStarted cleared in both
	 * cases.
	 */
	private void stop(boolean isClear) {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "stop():hasBullet:" + this.hasBullet
						+ ",isBulletOpen:" + ",isStarted:" + this.isStarted
						+ "mBulletView:" + ",isClear:" + isClear
						+ ",isPortrait:");
		if (!this.hasBullet) {
			return;
		}
		if (this.mBulletView != null) {
			if (isClear) {
				this.mBulletView.stop(true);
				this.mBulletView.clearScreen();
				isStarted = false;
			} else {
				this.mBulletView.pause();
			}
			if(mBulletView.getViewVisibility() != View.GONE) {
				DanmuSetvisible(View.GONE);
			}
			this.isStarted = false;
		}
		if (this.mBulletSource != null && isClear) {
			this.mBulletSource.clear();
		}
	}

	/**
	 * Pauses the view only: visibility, isStarted and mDanmuState are left unchanged, so resume()
	 * can continue it.
	 */
	@Override
	public void pause() {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "pause():hasBullet:" + this.hasBullet
						+ ",isBulletOpen:" + ",isStarted:" + this.isStarted
						+ "mBulletView:" + ",isPortrait:");
		if (!this.hasBullet) {
			return;
		}
		if (this.mBulletView != null) {
			this.mBulletView.pause();
		}
	}

	/**
	 * Dropping the model makes the next private start reload through loadVideo.
	 */
	private void releaseModel() {
		if (this.dmCommentModel != null) {
			this.dmCommentModel.setListener(null);
			this.dmCommentModel = null;
		}
	}

	/**
	 * Does nothing unless both the view and the model exist. Dropping the model makes a later
	 * private start run loadVideo again; the view object itself is kept.
	 */
	public void release() {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "release():hasBullet:" + this.hasBullet
						+ ",isBulletOpen:" + ",isStarted:" + this.isStarted
						+ "mBulletView:" + ",isPortrait:");

		if (this.mBulletView == null || this.dmCommentModel == null) {
			return;
		}
		this.mBulletView.release();
		this.dmCommentModel.setListener(null);
		this.dmCommentModel = null;
	}

    /**
     * Shows the fade-up icon 20 dp above the tap point, then reports the praise to the server only
     * when a QQ number or WeChat openid is known; the local animation runs regardless of login.
     */
    @SuppressLint("NewApi")
    private void praise(BulletPraiseItem praiseItem) {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "praise():hasBullet:"
						+ this.hasBullet + ",isBulletOpen:" + ",isStarted:"
						+ this.isStarted + "mBulletView:");
		if (!this.hasBullet) {
			return;
		}
		showFadeUpAnimation((int)praiseItem.x, (int)praiseItem.y - DisplayUtil.dip2px(TencentVideo.getApplicationContext(), 20));
        if(!TextUtils.isEmpty(TencentVideo.getQQ())  || !TextUtils.isEmpty(TencentVideo.getWxOpenID())) {
                dmPostCommentModel.praise(praiseItem.commentId);
		}
		Object o = praiseItem.data;
		if (o instanceof BulletPraiseInfo) {
			int praiseNum = ((BulletPraiseInfo) o).praiseCount;
		}
	}

	// 准确来说这不是生长动画，而是渐消动画
	private void showFadeUpAnimation(final int x, final int y) {
		// Both are created in loadVideo, so a praise before the first load shows nothing.
		if (this.maAnimationSet == null || this.mPraiseAnimTv == null) {
			return;
		}

		int[] location = new int[2];

		mPraiseAnimTv.getLocationOnScreen(location);

		// Reset so a praise during a running animation restarts it from the beginning.
		this.maAnimationSet.reset();

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The icon is wrap-content, so left and top padding place its image at the tap point
		// inside the root view.
		this.mPraiseAnimTv.setPadding(x, y, 0, 0);
		mPraiseAnimTv.setLayoutParams(layoutParams);
		this.mPraiseAnimTv.setVisibility(View.VISIBLE);
		this.mPraiseAnimTv.startAnimation(this.maAnimationSet);

		// Hides the icon after 1200 ms, the animation's length; icons already gone are skipped.
		this.uiHandler.postDelayed(new Runnable() {
			public void run() {
				if (BulletController.this.mPraiseAnimTv == null
						|| BulletController.this.mPraiseAnimTv.getVisibility() == View.GONE) {
					return;
				}
				BulletController.this.mPraiseAnimTv.setVisibility(View.GONE);
			}
		}, 1200L);
	}

	/**
	 * Portrait pauses and hides the overlay while keeping its data; landscape starts it through
	 * toggle(true).
	 */
	private void onOrantationChanged(boolean isPortrait) {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG,
				"onOrantationChanged():hasBullet:" + this.hasBullet
						+ ",isBulletOpen:" + ",isStarted:" + this.isStarted
						+ "mBulletView:" + ",isPortrait:" + isPortrait + " " + this.toString());

		if (!this.hasBullet || this.mBulletView == null)
			return;
		if (isPortrait) {
			pause();
			DanmuSetvisible(View.GONE);
		} else {
			toggle(!isPortrait);
		}
	}

	/**
	 * false pauses and hides while keeping loaded comments; true runs private start, which reloads
	 * only from the initial state or after the model was dropped.
	 */
	@Override
	public void toggle(boolean isStart) {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "toggle():hasBullet:" + this.hasBullet
						+ ",isBulletOpen:" + ",isStarted:" + this.isStarted
						+ "mBulletView:" + ",isPortrait:" + ",isStart:"
						+ isStart);
		if (!isStart) {
			stop(false);
		} else {
			start();
		}
	}

	/**
	 * 获取直播弹幕的当前时间
	 */
	private long getLiveTime() {
		long nowTime = LiveTimeUtil.getServerTime();
		// A zero server time is treated as unknown and the device clock in milliseconds is used
		// instead; callers divide by 1000 to get seconds.
		if (nowTime == 0)
			nowTime = System.currentTimeMillis();
		return nowTime;
	}

	/**
	 * Called by the view when a comment is tapped; sets the flag before handling the praise.
	 */
	@Override
	public void onClick(BulletPraiseItem praiseItem) {
		this.mIsPraised = true;
		praise(praiseItem);
	}

	/**
	 * Clears the flag, lets the view handle the event, and returns true only if onClick ran during
	 * that handling, so the caller can treat the touch as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.mIsPraised = false;
		if (this.mBulletView != null) {
			this.mBulletView.handleTouchEvent(event);
		}
		return this.mIsPraised;
	}

	// 从 cookie 中解析出的登录信息
	public static class QqLoginInfo {
		private String openid;
		private String accessToken;
		private String uin;
		private String lUin;
		private String skey;
		private String lskey;
		private String vuid;
		private String sessionKey;
		/**
		 * Shared instance created lazily by getInstance, which checks for null both before and
		 * after taking the class lock.
		 */
		private static QqLoginInfo instance = null;
		public static QqLoginInfo getInstance() {
			if(instance == null) {
				synchronized (QqLoginInfo.class) {
					if(instance == null) {
						instance = new QqLoginInfo();
					}
				}
			}
			return instance;
		}
		public String getVuid() {
			return vuid;
		}
		public void setVuid(String vuid) {
			this.vuid = vuid;
		}
		public String getSessionKey() {
			return sessionKey;
		}
		public void setSessionKey(String sessionKey) {
			this.sessionKey = sessionKey;
		}
		public String getOpenid() {
			return openid;
		}
		public void setOpenid(String openid) {
			this.openid = openid;
		}
		public String getAccessToken() {
			return accessToken;
		}
		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}
		public String getUin() {
			return uin;
		}
		public void setUin(String uin) {
			this.uin = uin;
		}
		public void setLUin(String uin) {
			this.lUin = uin;
		}
		public String getSkey() {
			return skey;
		}
		public void setSkey(String skey) {
			this.skey = skey;
		}
		public String getLskey() {
			return lskey;
		}
		public void setLskey(String lskey) {
			this.lskey = lskey;
		}
	}

	private QqLoginInfo qqlogin;

	// uin 的值为 o 12345
	// luin 的值为 12345
	public void setCookie(String cookies) {
		// Splits on semicolons and takes the text after the first '=' of each pair; keys are
		// matched as substrings, the first matching branch wins, and each match overwrites the
		// holder's earlier value.
		mCookies = cookies;
		String[] keyValuePairs = cookies.split(";");
		qqlogin = QqLoginInfo.getInstance();
		for (int k = 0; k < keyValuePairs.length; k++) {
			// Must stay before the uin branch, since "luin" also contains "uin"; likewise lskey is
			// tested before skey.
			if (keyValuePairs[k].indexOf("luin") >= 0) {
				String[] subkeyvaluePairs = keyValuePairs[k].split("=", -1);
				String value = subkeyvaluePairs[1];
				// Strips every leading '0' or 'o', e.g. "o0012345" becomes "12345"; a value made
				// only of those characters becomes empty.
				while (value.startsWith("0") || value.startsWith("o")) {
					value = value.substring(1);
				}
				qqlogin.setLUin(value);
			} else if (keyValuePairs[k].indexOf("lskey") >= 0) {
				String[] subkeyvaluePairs = keyValuePairs[k].split("=", -1);
				String value = subkeyvaluePairs[1];
				qqlogin.setLskey(value);

			} else if (keyValuePairs[k].indexOf("skey") >= 0) {
				String[] subkeyvaluePairs = keyValuePairs[k].split("=", -1);
				String value = subkeyvaluePairs[1];
				qqlogin.setSkey(value);

			} else if (keyValuePairs[k].indexOf("uin") >= 0) {
				String[] subkeyvaluePairs = keyValuePairs[k].split("=", -1);
				String value = subkeyvaluePairs[1];
				while (value.startsWith("0") || value.startsWith("o")) {
					value = value.substring(1);
				}
				qqlogin.setUin(value);
			} else if (keyValuePairs[k].indexOf("openid") >= 0) {
				String[] subkeyvaluePairs = keyValuePairs[k].split("=", -1);
				String value = subkeyvaluePairs[1];
				qqlogin.setOpenid(value);
			} else if (keyValuePairs[k].indexOf("access_token") >= 0) {
				String[] subkeyvaluePairs = keyValuePairs[k].split("=", -1);
				String value = subkeyvaluePairs[1];
				qqlogin.setAccessToken(value);
			} else if (keyValuePairs[k].indexOf("vuid") >= 0) {
				String[] subkeyvaluePairs = keyValuePairs[k].split("=", -1);
				String value = subkeyvaluePairs[1];
				qqlogin.setVuid(value);
			} else if (keyValuePairs[k].indexOf("sessionKey") >= 0) {
				String[] subkeyvaluePairs = keyValuePairs[k].split("=", -1);
				String value = subkeyvaluePairs[1];
				qqlogin.setSessionKey(value);
			}
		}

	}

	/**
	 * Shows the comment at once as a local bullet, then posts it tagged with the current second:
	 * live server time or player position divided by 1000, e.g. a position of 65400 ms posts at
	 * 65.
	 */
	public void onCommentSubmit(String comment) {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "onCommentSubmit():hasBullet:"
						+ this.hasBullet + ",isBulletOpen:" + ",isStarted:"
						+ this.isStarted + "mBulletView:" + ",isPortrait:"
						+ ",content:" + comment);

		if (!this.hasBullet) {
			return;
		}
		if (this.mBulletView != null) {
			BulletCommentSpec commentspec = BulletCommentFactory.create(1);
			commentspec.content = comment;
			commentspec.textSize = 3;// 弹幕大小
			commentspec.duration = 9000; // 弹幕时间
			commentspec.canBeCovered = false; // 是否可以被覆盖
			commentspec.style = BulletDataManager.getInstance().getDefaultStyle();
			commentspec.color = -1; // 颜色
			commentspec.praiseCount = -1; // 点赞数
			mBulletView.addComment(commentspec);
		}

		if (mIsLive) {
			dmPostCommentModel.postComment(comment, getLiveTime() / 1000);
		} else {
			dmPostCommentModel.postComment(comment, mPlayer.getCurrentPostion() / 1000);
		}
	}

	/**
	 * Same local display as onCommentSubmit, without posting to the server.
	 */
	public void onCommentSubmitLocal(String comment) {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "onCommentSubmit():hasBullet:"
						+ this.hasBullet + ",isBulletOpen:" + ",isStarted:"
						+ this.isStarted + "mBulletView:" + ",isPortrait:"
						+ ",content:" + comment);

		if (!this.hasBullet) {
			return;
		}
		if (this.mBulletView != null) {
			BulletCommentSpec commentspec = BulletCommentFactory.create(1);
			commentspec.content = comment;
			commentspec.textSize = 3;// 弹幕大小
			commentspec.duration = 9000; // 弹幕时间
			commentspec.canBeCovered = false; // 是否可以被覆盖
			commentspec.style = BulletDataManager.getInstance().getDefaultStyle();
			commentspec.color = -1; // 颜色
			commentspec.praiseCount = -1; // 点赞数
			mBulletView.addComment(commentspec);
		}
	}

	public void onCommentCancel() {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "onCommentCancel():hasBullet:" + this.hasBullet
						+ ",isBulletOpen:" + ",isStarted:" + this.isStarted + "mBulletView:" + ",isPortrait:");
	}

	/**
	 * Acts on the model's state code: 0 converts the comments and hands them to the source, 1
	 * disables bullets and releases the view and model, 2 only disables bullets.
	 */
	@Override
	public void onLoadCommentListFinish() {
		LogUtil.printLog(FILENAME, 0, 50,
				TAG, "onLoadCommentListFinish():hasBullet:"
						+ this.hasBullet + ",isBulletOpen:" + ",isStarted:"
						+ this.isStarted + "mBulletView:" + ",isPortrait:");

		if (dmCommentModel == null)
			return;
		if (this.dmCommentModel.getState() == 0) { // 有弹幕在播放
			if (this.dmCommentModel.getCommentList() == null || this.dmCommentModel.getCommentList().isEmpty() || this.mBulletSource == null) // 或者没有评论
				return;
			LogUtil.printLog(FILENAME, 0, 50,
					TAG, "onLoadCommentListFinish:" + this.dmCommentModel.getCommentList().size());
            long liveOffset = 0;
            // For live streams timestamps are shifted so the first comment lands at the current
            // server second: a first timePoint of 1010 with server time 1000000 ms gives offset
            // 10, so 1015 plays at 1005.
            if (mIsLive) {
                long beginTime = this.dmCommentModel.getCommentList().get(0).timePoint;
                liveOffset = beginTime - LiveTimeUtil.getServerTime() / 1000;
            }
            BulletCommentItem bulletcommentItem;
			BulletCommentList bulletcommentlist = new BulletCommentList();
			for (DMComment item : this.dmCommentModel.getCommentList()) {
				bulletcommentItem = new BulletCommentItem();
				// Type 10 marks system messages (commentType 4); everything else becomes a plain
				// type 1 item.
				boolean isSystemMessage = item.commentType == 4 ? true : false;
				bulletcommentItem.setType(isSystemMessage ? 10 : 1);
				// A head image is kept only for non-zero comment types with a non-empty URL.
				if (item.commentType != 0 && !TextUtils.isEmpty(item.headUrl)) {

					bulletcommentItem.setHeadUrl(item.headUrl);
				} else {
					bulletcommentItem.setHeadUrl("");

				}
				// Only comment types 1 and 2 with a nickname get the "nickname:" prefix.
				if (item.commentType != 1 && item.commentType != 2
						|| TextUtils.isEmpty(item.nickName)) {

					bulletcommentItem.setContent(item.content);
				} else {
					bulletcommentItem.setContent(item.nickName + ":" + item.content);
				}
				bulletcommentItem.setSelf(item.selfFlag == 1);
				bulletcommentItem.setPraiseCount(item.upCount);
				bulletcommentItem.setCommentType(item.commentType);
				bulletcommentItem.setVip(item.vipFlag == 1);
                if(!mIsLive) {
                    bulletcommentItem.setTime((long) item.timePoint);
                } else {
                    bulletcommentItem.setTime(item.timePoint - liveOffset);
                }
				bulletcommentItem.setStyle(-1);
				bulletcommentItem.setCommentId(item.commentId);
				bulletcommentlist.add(bulletcommentItem);
			}

			List<BulletCommentItem> items = bulletcommentlist.getList();
			// With more than three items, the top group holds 8% of the count, floored, with a
			// minimum of one: 50 items give 4, 10 items give 1.
			if(items != null && !items.isEmpty() && items.size() > 3) {
				int topNumber = (int)(items.size() * topComentRatio);
				topNumber = topNumber < 1 ? 1 : topNumber;

				if(topNumber > 0) {
					BulletTopList<BulletCommentItem> bulletTopList = new BulletTopList<BulletCommentItem>(topNumber);
					// Keeps topNumber items, swapping out the head whenever a later item has more
					// praises than it; the head's count then serves as the threshold.
					for(BulletCommentItem item : items) {
						if (bulletTopList.size() < topNumber) {
							bulletTopList.add(item);
						} else {
							BulletCommentItem tmp = bulletTopList.peek();
							if(tmp.getPraiseCount() < item.getPraiseCount()) {
								bulletTopList.poll();
								bulletTopList.add(item);
							}
						}
					}
					// An item gets the popular style only if it reaches both that threshold and
					// popularInterval praises; all others are set to the default style -1.
					for(BulletCommentItem item : items) {
						if(item.getPraiseCount() >= bulletTopList.peek().getPraiseCount() && item.getPraiseCount() >= popularInterval) {
							item.setStyle(BulletDataManager.getInstance().getPopularStyle());
						} else {
							item.setStyle(-1);
						}
					}
				}

				// 3 秒可能发出多条信息，把点赞数比较多的取出来
				int size = items.size();
				BulletCommentItem best = null;
				// Second pass in list order: best tracks the most praised item since the last
				// window closed.
				for(int i = 0; i < size; ++i) {
					BulletCommentItem item = items.get(i);
					long time = item.getTime();
					if(best == null) {
						best = item;
					}
					if(best.getPraiseCount() < item.getPraiseCount()) {
						best = item;
					}
					// 每隔 praisedTimeInterval 秒，选择出点赞相对多的那个
					if(time % praisedTimeInterval == 0) {
						// A run of equal times closes only on its last item, so with times 2, 3, 3
						// the window ends at the second 3.
						if(i + 1 < size && items.get(i + 1).getTime() == item.getTime()) {
							continue;
						}
						// The pick is styled when it has at least popularInterval praises, or
						// always on live streams; best then restarts for the next window.
						if(best.getPraiseCount() >= popularInterval || mIsLive) {
							best.setStyle(BulletDataManager.getInstance().getPopularStyle());
						}
						best = null;
					}
				}
			}

			this.mBulletSource.setCommentList(bulletcommentlist);
		} else if (this.dmCommentModel.getState() == 1) {//无弹幕
			changeBulletEnable(false);
			release();
		} else if (this.dmCommentModel.getState() == 2) { // 获取弹幕内容出错
			changeBulletEnable(false);
		}
	}

	@Override
	public View getBulletView() {
		return (View) this.mBulletView;
	}

	/**
	 * Reports whether the view is running, not whether bullets are switched on.
	 */
	public boolean isOpend() {
		return this.isStarted;
	}

	/**
	 * Full stop: clears the view and source, returns to STATE_INIT so the next start reloads
	 * comments, and cancels the timer. Does nothing when already in the initial state.
	 */
	@Override
	public void stop() {
		if(mDanmuState == danmuState.STATE_INIT) {
			return;
		}

		stop(true);
		mDanmuState = danmuState.STATE_INIT;
		if(mDanmuTimer != null) {
			destroyTimer();
		}
	}

	/**
	 * Resumes only the view; it neither shows it nor changes isStarted.
	 */
	@Override
	public void resume() {
		if (this.mBulletView != null)
			this.mBulletView.resume();
	}

	@Override
	public boolean beforeClick() {
		return true;
	}

	/**
	 * Asks the model to check comments for one play second. Live streams reuse the model's last
	 * time; otherwise milliseconds become seconds, with 3 s added when called from the timer, e.g.
	 * 12500 ms with outPlayer gives 15.
	 */
	public void checkBulletComment(long time, boolean firstWeb, boolean outPlayer) {
		Log.i("debug", "checkBulletComment");
		if (this.dmCommentModel == null || !this.hasBullet)
			return;
		if(mIsLive) {
			dmCommentModel.checkTime(dmCommentModel.getLastTime());
		} else {
			if (outPlayer) {
				dmCommentModel.checkTime(time / 1000 + 3);
			} else {
				dmCommentModel.checkTime(time / 1000);
			}
		}
	}

	public void praiseComment(long timeStamp) {
	}

	/**
	 * Entry point from the player. Without a target id it returns, turning an in-flight lookup
	 * into a pending start. Otherwise, unless already running, it restarts the tick timer, resets
	 * any non-initial state through stop(), runs private start and marks the state running.
	 */
	@SuppressLint("NewApi")
	@Override
	public void start(TVK_IMediaPlayer vnkPlayer, boolean isLive, ViewGroup rootView) {
		this.mIsLive = isLive;
		this.mPlayer = vnkPlayer;
		this.mView = rootView;

		if (TextUtils.isEmpty(mTargetId)) {
			if (mState == TargetIdState.TARGETID_GETTING) {
				mState = TargetIdState.TARGETID_NEEDSTART;
			}
			return;
		}
		if(mDanmuState == danmuState.STATE_RUNNING) {
			return;
		}
		if(mDanmuTimer != null) {
			destroyTimer();
		}
		startTimer();

		if (mDanmuState != danmuState.STATE_INIT){
			this.stop();
		}
		this.start();
		mDanmuState = danmuState.STATE_RUNNING;
	}

	@Override
	public void setOnDanmakuClickListener(TVK_IMediaPlayer.DanmuCallback dc) {

	}

	/**
	 * Parses the cookies into the login holder before submitting, so the post uses the new login;
	 * the comment is shown locally and also posted.
	 */
	@Override
	public void addComment(String cookies, String comment) {
		this.setCookie(cookies);
		this.onCommentSubmit(comment);
	}

	/**
	 * Does nothing if a timer exists. The task runs immediately and then every 400 ms on the Timer
	 * thread, and only posts mTimerTaskRunnable to mHandler, so updateBulletPlayMills runs on the
	 * handler's thread.
	 */
	private void startTimer() {
		if (mDanmuTimer == null) {
			mDanmuTimer = new Timer("MediaPlayerManager.startTimer");
			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {
					// Skips ticks that fire after destroyTimer has cleared the field.
					if (mDanmuTimer == null) {
						return;
					}

					mHandler.post(mTimerTaskRunnable);
				}
			};

			mDanmuTimer.schedule(timerTask, 0, TIMER_INTERVAL);
		}
	}

	/**
	 * Cancels the timer and removes a tick already posted to the handler, so none runs after
	 * destruction.
	 */
	private void destroyTimer() {
		if (mDanmuTimer != null) {
			mDanmuTimer.cancel();
			mDanmuTimer = null;
			mHandler.removeCallbacks(mTimerTaskRunnable);
		}
	}

	/**
	 * Runs on each tick while UIconfig.bulletEnabled is set; because the counter starts at 0, the
	 * first tick checks, then every tenth, i.e. every 4 s.
	 */
	public void updateBulletPlayMills() {
		if(UIconfig.bulletEnabled) {
			long currentMills = mPlayer.getCurrentPostion();
			if(mInteruptTick % MULTIPLE_INTERVAL == 0) {
				checkBulletComment(currentMills, false, true);
			}
			mInteruptTick++;
		}
	}

	/**
	 * Only stores the id; nothing starts here, and the id is read at the next public start and
	 * loadVideo.
	 */
	@Override
	public void settargetid(String targetid) {
		mTargetId = targetid;
		Log.i("debug", "mtargetid ==" + targetid);
	}

	/**
	 * Stores the cookies in the shared static field, then parses them into the login holder.
	 */
	@Override
	public void SetCookies(String Cookies) {

		mCookies = Cookies;
		setCookie(mCookies);
	}

	/**
	 * Local display only; nothing is posted.
	 */
	@Override
	public void addComment(String comment) {
		this.onCommentSubmitLocal(comment);
	}

	@Override
	public void onGetUserCfgFinish(int code) {

	}

	/**
	 * Stores the id even when error is true, notifies the callback, and runs a start deferred by
	 * the public start; the state becomes GETTED either way.
	 */
	@Override
	public void onGetTargetFinshed(String targetid, boolean error) {
		mTargetId = targetid;

		if(mCallBack != null) {
			mCallBack.OnGetDanmuState(error, targetid);
		}

		if(mState == TargetIdState.TARGETID_NEEDSTART) {
			start();
			mDanmuState = danmuState.STATE_RUNNING;
		}
		mState = TargetIdState.TARGETID_GETTED;
	}

	@Override
	public void setCallBack(TVK_IMediaPlayer.OnDanmuStateCallBack callBack) {

		mCallBack = callBack;
	}

	/**
	 * Marks the lookup as in progress before sending, so a public start arriving meanwhile is
	 * deferred to onGetTargetFinshed.
	 */
	@Override
	public void requestTargetId(String id, int type) {
		TargetIdRequest req = new TargetIdRequest();
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(id);
		req.setParams(ids, type);
		mState = TargetIdState.TARGETID_GETTING;
		req.request(this);
	}

	/**
	 * Keeps uin and openid and parses the cookies into the login holder.
	 */
	@Override
	public void setlogin(String uin, String openid, String cookies) {
		LogUtil.printLog("bulletController", 0, 50, "Mediaplayermgr", "uin=" + uin + "openid=" + openid);
		mUin = uin;
		mOpenId = openid;
		mCookies = cookies;
		setCookie(mCookies);
	}

	/**
	 * Posts the change to the UI thread; the view field is read when the runnable runs, so a view
	 * cleared in the meantime is skipped.
	 */
	private void DanmuSetvisible(final int type) {
		MainThreadRunner.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(mBulletView != null) {
					mBulletView.setViewVisibility(type);
				}
			}
		});
	}

	/**
	 * Same pattern for a layout request; loadVideo calls it right after BulletLayoutUtil.reset().
	 */
	private void DanmuRequestlayout() {
		MainThreadRunner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mBulletView != null) {
					mBulletView.requestBulletLayout();
				}
			}
		});
	}

	@SuppressLint("NewApi")
	private void changeBulletEnable(boolean enable) {
	}
}
