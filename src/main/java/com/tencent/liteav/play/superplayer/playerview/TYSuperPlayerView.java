/*
 * Plays on-demand video by driving a TXVodPlayer from a SuperPlayerView subclass and keeping its
 * small and large controllers in step with the player. initPlayerView and initVodPlayer must run
 * first, because several methods call mVodPlayer without a null check. playWithMode(model) resets
 * state and the controllers, then starts playback through playWithURL or playWithFileId.
 * onPlayEvent then reacts to player events: it updates the controllers, does the deferred seek to
 * the start position, and checks the network once the first-frame event arrives. playWithMode(int)
 * moves the controllers and the render target between window, full-screen and float-window
 * layouts, and records the new mode only at the end.
 */
package com.tencent.liteav.play.superplayer.playerview;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.qq.ac.android.library.manager.LoginManager;
import com.qq.ac.android.library.manager.StorageManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.AppModeUtil;
import com.qq.ac.android.library.util.SharedPrefUtil;
import com.tencent.liteav.play.superplayer.SuperPlayerGlobalConfig;
import com.tencent.liteav.play.superplayer.SuperPlayerModel;
import com.tencent.liteav.play.superplayer.bean.TCPlayImageSpriteInfo;
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality;
import com.tencent.liteav.play.utils.SuperPlayerUtil;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Method;
import java.util.HashMap;

public class TYSuperPlayerView extends SuperPlayerView {
	/**
	 * Created in initVodPlayer and never replaced, so every play, seek and quality call goes to
	 * this one player.
	 */
	TXVodPlayer mVodPlayer;
	/**
	 * Created in initPlayerView; it is the render target in window and full-screen modes and is
	 * bound again when leaving the float window.
	 */
	TXCloudVideoView mTXCloudVideoView;
	TXVodPlayConfig mVodPlayConfig;

	public TYSuperPlayerView(Context context) {
		super(context);
	}

	public TYSuperPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TYSuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Replays only when the model has an hls_playlist; otherwise nothing happens. The start
	 * position reset on the model feeds mCurrentPosition in playWithMode, which decides where the
	 * deferred seek lands after the restart.
	 */
	@Override
	public void onReplayVideo() {
		if (!TextUtils.isEmpty(mCurrentSuperPlayerModel.hls_playlist)) {
			mCurrentSuperPlayerModel.resetStartPosition();
			playWithMode(mCurrentSuperPlayerModel);
		}
	}

	/**
	 * 初始化播放视图
	 */
	@Override
	public View initPlayerView(Context context) {
		mTXCloudVideoView=new TXCloudVideoView(context);
		return mTXCloudVideoView;
	}

	/**
	 * 初始化播放器
	 */
	@Override
	public void initVodPlayer(Context context) {
		mVodPlayer = new TXVodPlayer(context);
		SuperPlayerGlobalConfig prefs    = SuperPlayerGlobalConfig.getInstance();

		mVodPlayConfig = new TXVodPlayConfig();
		// Cache location and the item limit come from StorageManager and the global config, and a
		// fixed Referer header is sent with every request made by this player.
		mVodPlayConfig.setCacheFolderPath(StorageManager.getVideoCachePath());
		mVodPlayConfig.setMaxCacheItems(prefs.maxCacheItem);
		HashMap<String, String> header = new HashMap<>();
		header.put("Referer", "http://app.example");
		mVodPlayConfig.setHeaders(header);
		mVodPlayer.setConfig(mVodPlayConfig);
		mVodPlayer.setRenderMode(prefs.renderMode);
		// Registering this view as listener is what routes player events into onPlayEvent.
		mVodPlayer.setVodListener(this);
		mVodPlayer.enableHardwareDecode(prefs.enableHWAcceleration);
		// The mobile-network flag starts false, so checkNetWorkState pauses and asks before
		// playing over mobile data.
		mCurrentPlaybackTime = 0;
		mHavePlayWithUnWifi = false;
		LoginManager.getInstance().register(this);
	}

	/**
	 * 根据模式进行播放
	 *
	 * @param currentSuperPlayerModel 新的超级播放器model
	 */
	@Override
	public void playWithMode(SuperPlayerModel currentSuperPlayerModel) {
		// A null model is only logged, and any earlier playback keeps running.
		if (currentSuperPlayerModel == null) {
			LogUtil.w("SuperPlayerView", "playWithMode superPlayerModel is null");
			return;
		}

		isShowingRp = false;
		hideStateView();
		mCurrentSuperPlayerModel = currentSuperPlayerModel;
		mCurrentPlaybackTime = currentSuperPlayerModel.startPosition;
		mVideoQulities = SuperPlayerUtil.convertToVideoQuality(mCurrentSuperPlayerModel);
		mShowSeekToast = false;
		mSetSeek = false;
		mVodPlayer.stopPlay(false);
		// mCurrentPlayState is 0 here, 1 after event 2013, 2 after stopPlay and 3 after event
		// 2006.
		mCurrentPlayState = 0;

		//恢复控制UI
		setVideoStyle();
		mVodControllerSmall.updateReplay(false);
		mVodControllerLargeBase.updateReplay(false);
		mVodControllerLargeBase.haveNextVideo(currentSuperPlayerModel.haveNextVideo);
		mVodControllerSmall.updateLiveLoadingState(true);
		mVodControllerLargeBase.updateLiveLoadingState(true);
		mVodControllerSmall.resetView();
		mVodControllerLargeBase.resetView();
		mVodControllerSmall.onShowFirstFrame(false);

		// The render target is bound before playback starts.
		mVodPlayer.setPlayerView(mTXCloudVideoView);

		// This value, together with mSetSeek cleared above, forms the deferred seek. The first
		// 2013 event calls seek(mCurrentPosition) and sets mSetSeek. For example, startPosition 30
		// seeks to 30 once, and later 2013 events do not seek again; a start position of 0 causes
		// no seek.
		mCurrentPosition = currentSuperPlayerModel.startPosition;

		if (!TextUtils.isEmpty(mCurrentSuperPlayerModel.hls_playlist)) {
			playWithURL(mCurrentSuperPlayerModel);
		} else {
			playWithFileId(mCurrentSuperPlayerModel);
		}
		mVodControllerSmall.updatePlayType(1);
		mVodControllerLargeBase.updatePlayType(1);
		mVodControllerSmall.updateTitle(currentSuperPlayerModel.title);
		mVodControllerLargeBase.updateTitle(currentSuperPlayerModel.title);
		mVodControllerSmall.updateVideoLogo(showVideoLogo(currentSuperPlayerModel));
		mVodControllerLargeBase.updateVideoLogo(showVideoLogo(currentSuperPlayerModel));

		TCPlayImageSpriteInfo imageInfo = currentSuperPlayerModel.imageInfo;
		mVodControllerLargeBase.updateVttAndImages(imageInfo);
		mVodControllerLargeBase.updateKeyFrameDescInfos(currentSuperPlayerModel.keyFrameDescInfos);
		// The play record gets a timestamp in whole seconds, from currentTimeMillis divided by
		// 1000.
		AppModeUtil.recordVideoPlay(currentSuperPlayerModel.cartoonId, currentSuperPlayerModel.videoId, 1, System.currentTimeMillis() / 1000);
	}

	/**
	 * playWithURL plays only from hls_playlist. When that is empty the call is logged and returns,
	 * so the player stopped in playWithMode stays stopped.
	 */
	@Override
	public void playWithURL(SuperPlayerModel superPlayerModel) {
		LogUtil.i("SuperPlayerView", "playWithURL videoURL:" + superPlayerModel.hls_playlist);

		String videoURL = parseVodURL(superPlayerModel);

		if (TextUtils.isEmpty(videoURL)) {
			LogUtil.i("SuperPlayerView", "playWithURL videoURL is null");
			return;
		}

		// A URL containing ".m3u8" gets setHSLConfig, which selects a bitrate index before
		// startPlay. Any other URL only has its quality lists refreshed, and only when
		// multiVideoURLs is non-empty.
		if (videoURL.contains(".m3u8")) {
			setHSLConfig(); //有视频流的情况下才设置视频流配置
		} else {
			setUnHSLConfig();
		}
		if (mVodPlayer != null) {
			// The listener is attached again because stopPlay clears it; onHWAcceleration calls
			// stopPlay and then this method, and relies on this line to keep receiving events.
			mVodPlayer.setVodListener(this);
			mVodPlayer.setAutoPlay(true);
			mVodPlayer.startPlay(videoURL);
			LogUtil.d("SuperPlayerView", "uperPlayerModel.play_state = " + superPlayerModel.play_state);
		}
	}

	/**
	 * 开始播放视频
	 */
	@Override
	public void resume() {

		if (mVodPlayer != null) {
			mVodPlayer.resume();
		}

		LogUtil.d("SuperPlayerView", "resume ");
		// The time-start report runs even when there is no player to resume.
		SuperPlayerReport.OnVideoTimeStart(mCurrentSuperPlayerModel);
	}

	@Override
	public void pause() {
		super.pause();
		if (mVodPlayer != null) {
			mVodPlayer.pause();
		}
	}

	@Override
	public boolean isPlaying() {
		if (mVodPlayer != null) {
			LogUtil.d("SuperPlayerView", "isPlaying = " + mVodPlayer.isPlaying());
			return mVodPlayer.isPlaying();
		}

		return false;
	}

	@Override
	public float getDuration() {
		return mVodPlayer.getDuration();
	}

	@Override
	public float getCurrentPlaybackTime() {
		float currentPlaybackTime = mVodPlayer.getCurrentPlaybackTime();
		// When the player reports 0, for example right after playWithMode before playback has
		// begun, the stored mCurrentPlaybackTime is returned instead; playWithMode sets it to
		// startPosition.
		if (currentPlaybackTime == 0) {
			currentPlaybackTime = mCurrentPlaybackTime;
		}
		LogUtil.d("SuperPlayerView", "getCurrentPlaybackTime = " + currentPlaybackTime);
		return currentPlaybackTime;
	}

	/**
	 * 停止播放
	 */
	@Override
	public void stopPlay() {
		if (mVodPlayer != null) {
			// The listener is detached before stopping, so no events reach onPlayEvent while the
			// player shuts down.
			mVodPlayer.setVodListener(null);
			mVodPlayer.stopPlay(false);
		}
		mCurrentPlayState = 2;
		LogUtil.w("SuperPlayerView", "stopPlay mCurrentPlayState:" + mCurrentPlayState);
	}

	/**
	 * 根据模式进行播放
	 *
	 * @param playMode 播放模式：1 窗口，2 全屏，3 悬浮窗
	 */
	@Override
	public void playWithMode(int playMode) {
		// Asking for the current mode does nothing. mPlayMode changes only on the last line, so
		// every early return below (missing layout params, float disabled, no permission) leaves
		// the recorded mode as it was.
		if (mPlayMode == playMode) {
			return;
		}

		mVodControllerSmall.toolControllerHide();
		mVodControllerLargeBase.toolControllerHide();
		mVodControllerLargeBase.hideSuspendAd();

		if (playMode == 2) {//用于全屏模式时的播放模式

			LogUtil.i("SuperPlayerView", "requestPlayMode FullScreen");

			// Without full-screen layout params the switch is dropped, after the tool bars were
			// already hidden above.
			if (mLayoutParamFullScreenMode == null) return;

			removeView(mVodControllerSmall);

			addView(mVodControllerLargeBase, mVodControllerLargeParams);

			setLayoutParams(mLayoutParamFullScreenMode);

			// Portrait videos pass 2 to rotateScreenOrientation, the same value used when
			// returning to window mode; other videos pass 1.
			if (isPortraitVideo)
				rotateScreenOrientation(2);
			else
				rotateScreenOrientation(1);

			mCurrentController = mVodControllerLargeBase;
			mVodControllerLargeBase.toolControllerShow();
			mVodControllerLargeBase.onHideMsgDelay();

			if (mPlayerViewCallback != null) mPlayerViewCallback.onFullScreenClick();

			fullScreen();

		} else if (playMode == 1) {//用于窗口模式时的播放模式

			LogUtil.i("SuperPlayerView", "requestPlayMode Window");

			// Leaving the float window starts an intent limited to this app's package, if one
			// resolves. It then removes the float controller from the WindowManager and binds the
			// player back to the in-layout view between pause and resume.
			if (mPlayMode == 3) {

				Intent i = new Intent();
				i.setAction("cn.kuwo.player.action.SHORTCUT");
				i.setPackage(mContext.getPackageName());
				if (i.resolveActivity(mContext.getPackageManager()) != null) {
					mContext.startActivity(i);
				}

				pause();

				if (mLayoutParamWindowMode == null) return;
				mWindowManager.removeView(mVodControllerFloat);
				mVodPlayer.setPlayerView(mTXCloudVideoView);

				resume();
			} else if (mPlayMode == 2) {
				if (mLayoutParamWindowMode == null) return;
				removeView(mVodControllerLargeBase);
				addView(mVodControllerSmall, mVodControllerSmallParams);
				setLayoutParams(mLayoutParamWindowMode);
				rotateScreenOrientation(2);
				mVodControllerLargeBase.toolControllerHide();
				mCurrentController = mVodControllerSmall;
				if (mPlayerViewCallback != null) mPlayerViewCallback.onBackOnFullScreenClick();
			}

			// exitFullScreen runs on every switch to window mode, including one from the float
			// window.
			exitFullScreen();

		} else if (playMode == 3) {

			LogUtil.i("SuperPlayerView", "requestPlayMode Float :" + Build.MANUFACTURER);

			// The float window needs the feature enabled in the global config and overlay
			// permission. From API 23 that permission is read with Settings.canDrawOverlays; when
			// it is missing the overlay settings screen opens and the switch stops. Below API 23
			// it is checked through checkOp.
			SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
			if (!prefs.enableFloatWindow) {
				return;
			}
			if (Build.VERSION.SDK_INT >= 23) {
				if (!Settings.canDrawOverlays(mContext)) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
					intent.setData(Uri.parse("package:" + mContext.getPackageName()));
					mContext.startActivity(intent);
					return;
				}
			} else if (!checkOp(mContext, 24)) {
				Toast.makeText(mContext, "进入设置页面失败,请手动开启悬浮窗权限", Toast.LENGTH_SHORT).show();
				return;
			}

			// Playback is paused while the render target moves to the float window.
			pause();

			mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

			mWindowParams = new WindowManager.LayoutParams();
			// API 26 and later need TYPE_APPLICATION_OVERLAY; earlier levels use
			// TYPE_SYSTEM_ALERT. The window is not focusable and not touch modal, so touches
			// outside it reach the windows beneath.
			mWindowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			mWindowParams.format = PixelFormat.TRANSLUCENT;
			mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
			mWindowParams.x = prefs.floatViewRect.x;
			mWindowParams.y = prefs.floatViewRect.y;
			mWindowParams.width = prefs.floatViewRect.width;
			mWindowParams.height = prefs.floatViewRect.height;
			mWindowManager.addView(mVodControllerFloat, mWindowParams);

			// Playback resumes only when the float controller supplies a video view; otherwise it
			// stays paused.
			TXCloudVideoView videoView = mVodControllerFloat.getFloatVideoView();
			if (videoView != null) {
				mVodPlayer.setPlayerView(videoView);
				resume();
			}
		}

		this.mPlayMode = playMode;
	}

	/**
	 * 视频跳转到指定位置
	 */
	@Override
	public void seekTo(float pos) {
		if (mVodPlayer != null) {
			LogUtil.d("SuperPlayerView", "onPlayEvent seekTo position = " + pos);
			mVodPlayer.seek(pos);
		}
	}

	//设置镜像
	@Override
	public void onMirrorChange(boolean isMirror) {
		if (mVodPlayer != null) {
			mVodPlayer.setMirror(isMirror);
		}
	}

	//设置倍速
	@Override
	public void onSpeedChange(float speedLevel) {
		if (mVodPlayer != null) {
			mVodPlayer.setRate(speedLevel);
		}
	}

	@Override
	public void onQualitySelect(TCVideoQuality quality) {
		// The choice is applied to the UI before the player check, so the controller shows it even
		// when there is no player.
		mDefaultVideoQuality = quality;
		mVodControllerLargeBase.updateVideoQulity(quality);
		if (mVodPlayer != null) {
			// Index -1 means the quality has its own URL. The position is saved and mSetSeek is
			// cleared, so the 2013 event after startPlay seeks back. For example, switching at
			// 42.5 restarts the stream and then calls seek(42.5). Any other index switches the
			// bitrate inside the same stream without a restart or a seek.
			if (quality.index == -1) {
				//手动模式
				//先记录当前的播放位置，然后调用 stopPlay 停掉视频，接着再调用 startPlay 播放新的清晰度视频
				mCurrentPosition = mVodPlayer.getCurrentPlaybackTime();
				mSetSeek = false;
				mVodPlayer.stopPlay(false);
				LogUtil.i("SuperPlayerView", "onQualitySelect quality.url:" + quality.url);
				mVodPlayer.startPlay(quality.url);
			} else {
				//HLS模式
				LogUtil.i("SuperPlayerView", "setBitrateIndex quality.index:" + quality.index);
				mCurrentPosition = mVodPlayer.getCurrentPlaybackTime();
				mVodPlayer.setBitrateIndex(quality.index);
			}

			// UI显示
			if (LoginManager.getInstance().isMobileNetwork()) {
				mVodControllerLargeBase.showToast("正在使用流量播放" + quality.level_title
						+ "清晰度，本视频约" + SuperPlayerUtil.calcVideoByteCount(quality.size));
			} else {
				mVodControllerLargeBase.showToast("正在为您切换" + quality.level_title
						+ "清晰度");
			}
		}
		// The persisted level_p and mSelectQuality feed getDefaultQuality in setHSLConfig and
		// setUnHSLConfig, so later videos start at this level.
		SharedPrefUtil.put("VIDEO_PLAYER_LEVEL_SELECT", quality.level_p);
		mSelectQuality = quality.level_p;
	}

	/**
	 * 播放器截图
	 */
	@Override
	public void onSnapshot() {
		if (mVodPlayer != null) {
			mVodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
				@Override
				public void onSnapshot(Bitmap bmp) {
					showSnapshotWindow(bmp);
				}
			});
		}
	}

	@Override
	public void playWithUnWifi() {
		// Without a 270P entry or a player this does nothing, and playback paused by
		// checkNetWorkState stays paused.
		TCVideoQuality unWifiQulity = SuperPlayerUtil.get270PQuality(mVideoQulities);
		if (mVodPlayer != null && unWifiQulity != null) {
			mVodPlayer.setBitrateIndex(unWifiQulity.index);
			mVodPlayer.resume();
			mVodControllerLargeBase.setDefaultQulity(unWifiQulity);
			mVodControllerLargeBase.updateVideoQulity(unWifiQulity);
			if (LoginManager.getInstance().isMobileNetwork()) {
				mCurrentController.showToast("正在使用流量播放" + unWifiQulity.level_title
						+ "清晰度，本视频约" + SuperPlayerUtil.calcVideoByteCount(unWifiQulity.size));
			} else {
				mCurrentController.showToast("正在为您切换" + unWifiQulity.level_title
						+ "清晰度");
			}

			if (mPlayerViewCallback != null) {
				mPlayerViewCallback.onResume();
			}
			SuperPlayerReport.reportPlayNetState();
			SuperPlayerReport.OnVideoTimeStart(mCurrentSuperPlayerModel);
		}
	}

	//硬件加速
	@Override
	public void onHWAcceleration(boolean isAccelerate) {
		// The decoder change needs a restart. The position is kept in mSeekPos, and the flag makes
		// the next 2003 event seek there and then clear itself. The flag is set even when there is
		// no player.
		mChangeHWAcceleration = true;
		if (mVodPlayer != null) {
			mVodPlayer.enableHardwareDecode(isAccelerate);
			mSeekPos = mVodPlayer.getCurrentPlaybackTime();
			LogUtil.i("SuperPlayerView", "save pos:" + mSeekPos);

			stopPlay();
			playWithURL(mCurrentSuperPlayerModel);
		}
	}

	@Override
	public void onPlayEvent(int event, Bundle param) {
		// 2005 为播放进度事件，过于频繁，不打印
		if (event != 2005) {
			LogUtil.d("SuperPlayerView", "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
		}

		// Events are matched one by one in this chain. The negative-event block further down is a
		// separate check, so -2307 gets both its own toast and the full error handling, which
		// stops playback.
		if (event == 2013) {
			mVodControllerSmall.updatePlayState(true);
			mVodControllerLargeBase.updatePlayState(true);
			mVodControllerSmall.updateReplay(false);
			mVodControllerLargeBase.updateReplay(false);
			mCurrentPlayState = 1;

			if (mPlayerViewCallback != null) {
				mPlayerViewCallback.onStart();
			}

			if (!mSetSeek && mCurrentPosition > 0) {
				LogUtil.d("SuperPlayerView", "onPlayEvent mCurrentPosition = " + mCurrentPosition);
				mVodPlayer.seek(mCurrentPosition);
				mSetSeek = true;
			}
		} else if (event == 2004) {
			mVodControllerSmall.updateLiveLoadingState(false);
			mVodControllerLargeBase.updateLiveLoadingState(false);
			mVodControllerSmall.updatePlayState(true);
			mVodControllerLargeBase.updatePlayState(true);
			mVodControllerSmall.updateReplay(false);
			mVodControllerLargeBase.updateReplay(false);
			mVodControllerLargeBase.hideSuspendAd();
			mVodControllerLargeBase.hidePauseView();
		} else if (event == 2003) {
			// The hardware-decoding restart seeks back here. The network check below can pause
			// playback on mobile data before the first-frame callbacks fire.
			if (mChangeHWAcceleration) {
				LogUtil.i("SuperPlayerView", "seek pos:" + mSeekPos);
				mVodController.seekTo(mSeekPos);
				mChangeHWAcceleration = false;
			}

			checkNetWorkState();
			if (mPlayerViewCallback != null) {
				mPlayerViewCallback.onShowFirstFrame();
			}
			mVodControllerSmall.onShowFirstFrame(true);
		} else if (event == 2015) {
			mVodControllerLargeBase.showToast("清晰度切换成功");
		} else if (event == -2307) {
			mVodControllerLargeBase.showToast("清晰度切换失败");
		} else if (event == 2007) {
			mVodControllerSmall.updateLiveLoadingState(true);
			mVodControllerLargeBase.updateLiveLoadingState(true);
		} else if (event == 2014) {
			mVodControllerSmall.updateLiveLoadingState(false);
			mVodControllerLargeBase.updateLiveLoadingState(false);
		} else if (event == 2006) {
			mCurrentPlayState = 3;
			mVodControllerSmall.updatePlayState(false);
			mVodControllerLargeBase.updatePlayState(false);
			mVodControllerSmall.updateLiveLoadingState(false);
			mVodControllerLargeBase.updateLiveLoadingState(false);
			if (mPlayerViewCallback != null) mPlayerViewCallback.onEnd();
			SuperPlayerReport.OnVideoTimeEnd(mCurrentSuperPlayerModel);
		} else if (event == 2005) {
			// The Bundle values are milliseconds. Integer division gives whole seconds for the
			// controllers, while savePlayTime keeps the fraction: 65432 ms shows as 65 and is
			// saved as 65.432.
			int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
			int duration = param.getInt("EVT_PLAY_DURATION_MS");
			int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
			mVodControllerSmall.updateVideoProgress(progress / 1000, duration / 1000, playable / 1000);
			mVodControllerLargeBase.updateVideoProgress(progress / 1000, duration / 1000, playable / 1000);
			savePlayTime((float) (progress / 1000.0));
			LogUtil.d("SuperPlayerView", "play time = " + getCurrentPlaybackTime());

		}

		// 负数事件为播放错误
		if (event < 0) {
			// On an error the player is stopped and both controllers are put into an idle state.
			// The active controller receives the event code, and both show the player's EVT_MSG
			// text.
			mVodPlayer.stopPlay(true);
			mVodControllerSmall.toolControllerHide();
			mVodControllerLargeBase.toolControllerHide();
			mVodControllerSmall.updatePlayState(false);
			mVodControllerLargeBase.updatePlayState(false);
			mVodControllerSmall.updateLiveLoadingState(false);
			mVodControllerLargeBase.updateLiveLoadingState(false);
			mCurrentController.onPlayEvent(event);
			mVodControllerSmall.showToast(param.getString("EVT_MSG"));
			mVodControllerLargeBase.showToast(param.getString("EVT_MSG"));
		}
	}

	//设置4G环境继续播放。
	@Override
	public void checkNetWorkState() {
		LogUtil.d("SuperPlayerView", "checkNetWorkState");
		// On mobile data, before the user has agreed, a non-empty quality list sets a 270P default
		// on the three controllers, then playback pauses and the prompt view appears. Once the
		// user has agreed, only a toast is shown, which reads mDefaultVideoQuality and so needs it
		// set. Off mobile data it shows the replay toast and reports the network state.
		if (LoginManager.getInstance().isMobileNetwork()) {
			if (!mHavePlayWithUnWifi) {
				if (mVideoQulities != null && !mVideoQulities.isEmpty()) {
					mDefaultVideoQuality = SuperPlayerUtil.get270PQuality(mVideoQulities);
					mVodControllerLarge.setVideo270PQuality(mDefaultVideoQuality, 0);
					mVodControllerPortraitLarge.setVideo270PQuality(mDefaultVideoQuality, 0);
					mVodControllerSmall.setVideo270PQuality(mDefaultVideoQuality, 0);
				}
				mVodPlayer.pause();
				showUnWifiView();
			} else {
				mCurrentController.showToast("正在使用流量播放" + mDefaultVideoQuality.level_title
						+ "清晰度，本视频约" + SuperPlayerUtil.calcVideoByteCount(mDefaultVideoQuality.size));
			}
		} else {
			showRePlayToast();
			SuperPlayerReport.reportPlayNetState();
			SuperPlayerReport.OnVideoTimeStart(mCurrentSuperPlayerModel);
		}
	}

	private String parseVodURL(SuperPlayerModel superPlayerModel) {
		// Returns an empty string rather than null, which the TextUtils.isEmpty check in
		// playWithURL handles.
		if (!TextUtils.isEmpty(superPlayerModel.hls_playlist)) {
			return superPlayerModel.hls_playlist;
		}
		return "";
	}

	private void setHSLConfig() {
		// setHSLConfig runs from playWithURL before startPlay, so the bitrate index is in place
		// when the stream opens. The quality lists are refreshed even when no default quality is
		// found.
		mDefaultVideoQuality = SuperPlayerUtil.getDefaultQuality(mVideoQulities, mSelectQuality);
		if (mDefaultVideoQuality != null) {
			mVodPlayer.setBitrateIndex(mDefaultVideoQuality.index);
			mVodControllerLargeBase.updateVideoQulity(mDefaultVideoQuality);
			mVodControllerSmall.setDefaultQulity(mDefaultVideoQuality);
			mVodControllerLargeBase.setDefaultQulity(mDefaultVideoQuality);
		}
		mVodControllerLargeBase.setVideoQualityList(mVideoQulities);
		mVodControllerSmall.setVideoQualityList(mVideoQulities);
	}

	private void setUnHSLConfig() {
		// No bitrate index is set here, and with no multiVideoURLs the controllers keep their
		// previous quality lists.
		if (mCurrentSuperPlayerModel.multiVideoURLs != null && !mCurrentSuperPlayerModel.multiVideoURLs.isEmpty()) {
			mDefaultVideoQuality = SuperPlayerUtil.getDefaultQuality(mVideoQulities, mSelectQuality);
			mVodControllerLargeBase.updateVideoQulity(mDefaultVideoQuality);
			mVodControllerSmall.setDefaultQulity(mDefaultVideoQuality);
			mVodControllerLargeBase.setDefaultQulity(mDefaultVideoQuality);
			mVodControllerLargeBase.setVideoQualityList(mVideoQulities);
			mVodControllerSmall.setVideoQualityList(mVideoQulities);
		}
	}

	//判断是否打开了悬浮窗的开关
	private boolean checkOp(Context context, int op) {
		// Calls AppOpsManager.checkOp(int, int, String) by reflection with the calling uid and
		// returns true only when the result equals MODE_ALLOWED. Below API 19, or when reflection
		// throws, it returns true and the float switch proceeds.
		final int version = Build.VERSION.SDK_INT;
		if (version >= 19) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
				return (int) m.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
			} catch (Exception e) {
				Log.e("SuperPlayerView", Log.getStackTraceString(e));
			}
		}
		return true;
	}
}
