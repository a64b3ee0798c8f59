/*
 * Shows an animation's detail page and plays its episodes, or a separate list of single clips
 * (flowerList_), in an embedded player. loadAnimationDetail fetches the detail. bindAnimation then
 * records it, picks the item to play from the intent or the local history, binds the group tabs,
 * clip cards, ad and comic cards, and starts playback through playVideoWithPosition and
 * startPlayback, which creates the player on first use. The fields flowerIndex, cartoonGroupIndex
 * and cartoonIndex mark what is playing, and animationHistory carries ids and position between
 * adapters, player callbacks and history saves. Collect state is read once the detail has loaded
 * and is toggled through the bookshelf model; one popup list is reused for episodes or clips.
 */
package com.qq.ac.android.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationInfo;
import com.qq.ac.android.bean.CartoonCollect;
import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CartoonFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.login.VideoLoginManager;
import com.qq.ac.android.library.manager.login.event.LoginSate;
import com.qq.ac.android.library.manager.login.event.TVKPlayerLoginEvent;
import com.qq.ac.android.library.manager.viedoauth.VideoAuthDelegate;
import com.qq.ac.android.model.AnimationModel;
import com.qq.ac.android.model.BookshelfModel;
import com.qq.ac.android.readengine.bean.response.VideoUserRecordResponse;
import com.qq.ac.android.report.beacon.BeaconReportUtil;
import com.qq.ac.android.report.beacon.ReportBean;
import com.qq.ac.android.report.dt.AcTVKDataProvider;
import com.qq.ac.android.utils.ComicBookUtil;
import com.qq.ac.android.utils.KeyboardUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.RecordUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.ThemeColorUtil;
import com.qq.ac.android.utils.TimeUtil;
import com.qq.ac.android.utils.Utils;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.dynamicview.DynamicViewBase;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.widget.MyImageSpan;
import com.qq.ac.lib.player.controller.manager.PlayerUserInfo;
import com.tencent.liteav.play.superplayer.SuperPlayerModel;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;
import com.tencent.liteav.play.superplayer.playerview.TVKPlayerView;
import com.tencent.mediaplayer.CMIMediaPlayer;
import com.tencent.mediaplayer.CMediaPlayerFactory;
import com.tencent.qqlive.module.videoreport.dtreport.api.DTTVKEventListener;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.h_2;
import q.i.b.a;
import q.k.b;

/**
 * Besides hosting the page, the activity receives the share panel's callbacks (the onShare...
 * methods, onCopyLink, onDismiss) through ShareBtnView.ShareBtnClickListener.
 */
public class TVKVideoDetailActivity extends BaseActionBarActivity implements ShareBtnView.ShareBtnClickListener {
	/**
	 * Minimum gap in milliseconds between accepted list clicks; checkClickInterval compares
	 * elapsedRealtime differences against it.
	 */
	public static final Long CLICK_INTERVAL = 1000L;
	/**
	 * Window attributes reused to dim the page behind the popup: alpha 0.5 while it is shown, set
	 * back to 1 in onPopupDismiss.
	 */
	public WindowManager.LayoutParams windowParams;
	/**
	 * Created lazily by getBookshelfModel and shared by the add and delete collect requests.
	 */
	public BookshelfModel model;
	/**
	 * Title views of the three inline clip cards; they stay null until bindFlowers looks them up,
	 * which is why several handlers null-check them.
	 */
	public TextView flower1DescView;
	public TextView flower2DescView;
	public TextView flower3DescView;
	public TextView flowerTitleView;
	/**
	 * Created in loadAnimationDetail and reused by loadCollectState, so collect state can only be
	 * queried after the detail request has started.
	 */
	public AnimationModel animationModel;
	public ImageView popImageView;
	/**
	 * The popup's single list: showCartoonPopup fills it with the episode grid and showFlowerPopup
	 * with the clip list, swapping layout manager and adapter each time.
	 */
	public RecyclerView popListView;
	/**
	 * Share panel made visible by the player's share button; its button callbacks arrive in the
	 * onShare... methods below.
	 */
	public ShareBtnView shareBtnView;
	/******************ui*******************/
	public TextView titleView;
	public TextView descView;
	/**
	 * Assigned only by initPlayer, so it stays null until the first playback creates the player.
	 */
	public FrameLayout playerContainer = null;
	public TextView netDetectView;
	public RelativeLayout popupLayout;
	public PopupWindow popupWindow;
	public RecyclerView cartoonListView;
	public ImageView errorBackButton;
	public LinearLayout cartoonTitleLayout;
	public TextView popTitleView;
	/**
	 * Its text is reused as the popup title suffix whenever showCartoonPopup calls setSeasonText.
	 */
	public TextView seasonUpdateView;
	public RelativeLayout flowerLayout;
	public RelativeLayout flower1Layout;
	public RelativeLayout flower2Layout;
	public RelativeLayout flower3Layout;
	public TextView flowerMoreView;
	public LinearLayout loadingLayout;
	public RelativeLayout errorLayout;
	public RelativeLayout cartoonLayout;
	public RelativeLayout detailLayout;
	public RoundImageView comicCover;
	public ImageView waitIcon;
	public TextView comicTitleView;
	public TextView comicTypeView;
	public TextView introView;
	public TextView gotoReadView;
	public RelativeLayout comicLayout;
	public ImageView adCardView;
	/**
	 * Rebuilt each time the popup shows episodes: 4 columns when the group's showDesc is 1,
	 * otherwise 2.
	 */
	public GridLayoutManager gridLayoutManager;
	public LinearLayoutManager flowerLayoutManager;
	/**
	 * Manager of the on-page horizontal episode row, used to scroll the selected episode to the
	 * row start.
	 */
	public LinearLayoutManager cartoonLayoutManager;
	public TextView collectView;
	/********************model*******************/
	public AnimationInfo currentAnimation;
	/**
	 * Vid of the latest startPlayback call that got past the network check; also sent in
	 * membership and share links.
	 */
	public String currentVid = null;
	/**
	 * Shared playback state: comic id from the intent, current vid, cid, seqNo, position and
	 * duration. Parsing, selection clicks, the adapter and onPause write it; history and collect
	 * saves read it.
	 */
	public AnimationHistory animationHistory = new AnimationHistory();
	public String currentVidTitle;
	public AnimationInfo animationInfo;
	/**
	 * Episode groups from the detail; each carries its episode list, title, cid, update text and
	 * showDesc.
	 */
	public ArrayList<AnimationInfo.Cartoon> cartoonList = new ArrayList<>();
	public ArrayList<AnimationInfo.Flower> flowerList_ = new ArrayList<>();
	public CartoonAdapter cartoonAdapter;
	public FlowerAdapter flowerAdapter;
	/**
	 * Selection state, -1 meaning none. A clip plays when flowerIndex is not -1; an episode plays
	 * when flowerIndex is -1 and both cartoon indices are set. Click handlers set one side and
	 * reset the other.
	 */
	public int flowerIndex = -1;
	public int cartoonGroupIndex = -1;
	public int cartoonIndex = -1;
	/**
	 * Forwarded into the player model's report info.
	 */
	public String fromId = "";
	/**
	 * Offset from the intent, used as resume position when the requested vid differs from the vid
	 * in local history.
	 */
	public int startTime = 0;


	public View rootView;
	public h_2 requestSubscription;

	public boolean isFullScreen;
	/********************common*****************/
	public Parcelable savedLayoutState;
	public CMIMediaPlayer mediaPlayer;
	public CMediaPlayerFactory playerFactory;
	public TVKPlayerView playerView;
	/**
	 * Last position read from the player; onPause falls back to it when there is no player.
	 */
	public long lastPosition;
	/**
	 * Container size saved before going full screen so exitFullScreen can give the small player
	 * its size back.
	 */
	public int originalWidth;
	public int originalHeight;
	/**
	 * Starts at construction time, so a list click within CLICK_INTERVAL of creating the activity
	 * is rejected as well.
	 */
	public Long lastClickTime = SystemClock.elapsedRealtime();
	/**
	 * Mirrors the server collect state; updateCollectButton renders it on the page and in the
	 * player.
	 */
	public boolean isCollected;

	/**
	 * Every request failure lands here as code 0, which toastCollectError turns into the generic
	 * add-failure toast.
	 */
	private void onLoadError(Throwable tr) {
		toastCollectError(0);
	}
	@Override
	public String getReportPageId() {
		return "VPlayDetailPage";
	}

	private void onEpisodeTitleClick(View view) {
		showCartoonPopup();
	}

	private void onMoreFlowerClick(View view) {
		showFlowerPopup();
	}

	/**
	 * Switches to the first inline clip: highlights its title, clears the episode highlight (the
	 * adapter gets -1) and plays from 0. Clicking the clip that is already playing does nothing.
	 */
	private void onFirstFlowerClick(View view) {
		if (flowerIndex == 0) {
			return;
        }
        flowerIndex = 0;
		flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
		flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
		flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
		if (cartoonAdapter != null) {
			cartoonAdapter.updateSelection(cartoonGroupIndex, -1);
			cartoonIndex = -1;
        }
		playVideoWithPosition(flowerList_.get(0).vid, 0);

    }

	private void onPopupCloseClick(View view) {
		popupWindow.dismiss();
    }

	/**
	 * Undoes what showCartoonPopup and showFlowerPopup changed: window alpha back to 1 and the
	 * adapter back to the on-page item style.
	 */
	private void onPopupDismiss() {
		windowParams = getWindow().getAttributes();
		windowParams.alpha = 1f;
		getWindow().setAttributes(windowParams);
		if (cartoonAdapter != null) {
			cartoonAdapter.setLayoutStyle(CartoonAdapter.CARTOON_SEQ_DEFAULT);
        }
    }

	/**
	 * Maps the refer page id to the player source code sent with playback; getPlayerSource uses
	 * "60004" for any refer not listed here. Several keys share one code.
	 */
	public static final HashMap<String, String> REFER_TO_CODE = new HashMap<String, String>() {
		{
			put("SearchPage", "60001");
			put("6950604", "60002");
			put("6950605", "60002");
			put("682001", "60003");
			put("6819013", "60003");
		}
	};

	/**
	 * The Controller click listener.
	 */
	public CMIMediaPlayer.OnControllerClickListener controllerClickListener = new CMIMediaPlayer.OnControllerClickListener() {
		/**
		 * On share click.
		 *
		 * @param player the player
		 */
		@Override
		public void onShareClick(CMIMediaPlayer player) {
			// The panel itself handles the share choices, which call back into the onShare...
			// methods.
			shareBtnView.setVisibility(View.VISIBLE);
        }

		/**
		 * On back on full screen click.
		 *
		 * @param player the player
		 */
		@Override
		public void onBackOnFullScreenClick(CMIMediaPlayer player) {
			// Restores the small player size first, then the episode row scroll that
			// onFullScreenClick saved.
			exitFullScreen();
			if (cartoonListView != null && savedLayoutState != null && cartoonListView.getLayoutManager() != null) {
				cartoonListView.getLayoutManager().onRestoreInstanceState(savedLayoutState);
			}
		}

		/**
		 * On play retry.
		 *
		 * @param player the player
		 */
		@Override
		public void onPlayRetry(CMIMediaPlayer player) {
			// A paused player only resumes; otherwise the history vid restarts at the player
			// view's buffering progress for it.
			if (!mediaPlayer.isPlaying()) {
				if (mediaPlayer != null && mediaPlayer.isPausing()) {
					mediaPlayer.start();
				} else {
					playVideoWithPosition(animationHistory.vid, playerView.getBufferingProgress(animationHistory.vid));

                }

			}
		}

		/**
		 * On play next.
		 *
		 * @param player the player
		 */
		@Override
		public void onPlayNext(CMIMediaPlayer player) {
			// Manual next passes false, which startPlayback puts into the model's isAuto flag;
			// completion passes true.
			playNextEpisode(false);
		}

		/**
		 * On back click.
		 *
		 * @param player the player
		 */
		@Override
		public void onBackClick(CMIMediaPlayer player) {
			exitPage();
		}

		/**
		 * Do collect.
		 *
		 * @param isCollect the is collect
		 */
		@Override
		public void doCollect(boolean isCollect) {
			// The player's collect button runs the same network, login and toggle path as the page
			// button.
			onCollectAction();
		}

		/**
		 * On full screen click.
		 *
		 * @param player the player
		 */
		@Override
		public void onFullScreenClick(CMIMediaPlayer player) {
			isFullScreen = true;
			//设置全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			//获取竖屏下的播放器大小，为已后恢复做准备
			ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
			// Measured size is read before the params become MATCH_PARENT so exitFullScreen can
			// restore it.
			originalHeight = playerContainer.getMeasuredHeight();
			originalWidth = playerContainer.getMeasuredWidth();
			layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
			//设置大小
			playerContainer.setLayoutParams(layoutParams);
			// Closes the popup and keeps the row's scroll position so leaving full screen can
			// return to it.
			popupWindow.dismiss();
			if (cartoonListView != null && cartoonListView.getLayoutManager() != null) {
				savedLayoutState = cartoonListView.getLayoutManager().onSaveInstanceState();
			}
		}

		/**
		 * On resume.
		 *
		 * @param player the player
		 */
		@Override
		public void onResume(CMIMediaPlayer player) {
			Log.d(getLocalClassName(), "onResume: " + animationHistory.vid);

		}

		/**
		 * On pause.
		 *
		 * @param player the player
		 */
		@Override
		public void onPause(CMIMediaPlayer player) {
			Log.d(getLocalClassName(), "onPause: " + animationHistory.vid);
		}

		/**
		 * Seek to.
		 *
		 * @param position the position
		 * @param player   the player
		 */
		@Override
		public void seekTo(float position, CMIMediaPlayer player) {

		}

		/**
		 * On start.
		 *
		 * @param player the player
		 */
		@Override
		public void onStart(CMIMediaPlayer player) {
			Log.d(getLocalClassName(), "onStart: " + animationHistory.vid);
		}

		/**
		 * On do union vip.
		 */
		@Override
		public void doUnionVip() {
			// Parameters for the membership page: this page as refer, a fixed module id and the
			// current vid as context.
			HashMap<String, String> map = new HashMap<>();
			map.put("refer", getReportPageId());
			map.put("mod_id","v_club");
			map.put("context_id",currentVid);
			VideoAuthDelegate.openUrl(TVKVideoDetailActivity.this,"https://m.comic.example/event/multipleClub/coop-vip.html",map);
		}

		@Override
		public void onDanmuSendClick(CMIMediaPlayer player) {
			if (mediaPlayer == null) {
				return;
			}
            // Sending from the player turns off the guide flag so the guide is not shown again;
            // skipped when no player exists.
            SharedPreferencesUtil.setShowDanmuGuide(false);

        }

        /**
		 * On play video.
		 *
		 * @param player     the player
		 * @param currentVid the vid to play
		 */
		@Override
		public void onPlayVideo(final CMIMediaPlayer player, String vid, String currentVid) {

			// Looks the vid up only in the current group; findCartoonIndex returns 0 when it is
			// absent, so an unknown vid highlights and records the group's first episode.
			cartoonIndex = findCartoonIndex(currentVid);
			flowerIndex = -1;
            if (flower1DescView != null) {
				flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
            }
            if (flower2DescView != null) {
            	flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
            }
            if (flower3DescView != null ) {
				flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this,ThemeColorUtil.getNormalTextColor()));
            }
				// Clip highlights are cleared above; the adapter, popup scroll and history then
				// follow the new episode before it restarts at position 0.
				cartoonAdapter.updateSelection(cartoonGroupIndex, cartoonIndex);
			if (popupWindow.isShowing()) {
				cartoonLayoutManager.scrollToPositionWithOffset(cartoonIndex, 0);
			}
			AnimationInfo.CartoonList cartoonItem = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex);
			currentVidTitle = cartoonItem.vidTitle;
			animationHistory.vid = currentVid;
			animationHistory.cid = cartoonList.get(cartoonGroupIndex).cid;
			playVideoWithPosition(currentVid, 0);
		}
	};


	/**
	 * The Completion listener.
	 */
	public CMIMediaPlayer.OnCompletionListener completionListener = new CMIMediaPlayer.OnCompletionListener() {
		/**
		 * On completion.
		 *
		 * @param player the player
		 */
		@Override
		public void onCompletion(CMIMediaPlayer player) {
			// Posted to the UI thread because playNextEpisode changes views; true marks the step
			// as an automatic advance.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					playNextEpisode(true);
				}
			});
		}

	};


	/**
	 * The Login receiver.
	 */
	public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		/**
		 * On receive.
		 *
		 * @param context the context
		 * @param intent  the intent
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the user-login action with a non-null state extra reloads collect state, which
			// depends on the logged-in user.
			if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
				LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra(
						"state");
				if (state == null) {
					return;
				}
				loadCollectState();
			}
		}
	};

	/**
	 * Request 101 checks overlay permission on API 23 and up and closes the page with a toast if
	 * it is missing. Request 10103 is handed to the share SDK's result handler with ShareUtil's
	 * listener. super runs in every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					// SYSTEM_ALERT_WINDOW permission not granted...
					Toast.makeText(this, "请打开写入设置权限", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		} else if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqUiListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Plays vid from textPosition. Creates the player on first use or stops a playing one, shows
	 * the player's error when offline, then builds a model with login credentials, ids, title and
	 * the episode picker, and starts it. It may then save history, and it records the progress key
	 * in every case that reaches the end.
	 */
	public void startPlayback(String vid, long textPosition, boolean autoPlay) {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} else {
			// initPlayer runs before the network check so showError has a player to act on even
			// offline.
			initPlayer();
		}
		if (!NetWorkManager.getInstance().isNetworkAvailable()) {
			mediaPlayer.showError();
			return;
		}
		currentVid = vid;
		SuperPlayerModel model = new SuperPlayerModel();
		model.isAuto = autoPlay;
		model.uin = VideoLoginManager.getUin();
		model.vuid = VideoLoginManager.getVuid();
		model.isUnionVip = (LoginManager.INSTANCE.isUnionVip());
		model.vussesion = VideoLoginManager.getVuSession();
		model.accessToken = VideoLoginManager.getAccessToken();
		model.openId = VideoLoginManager.getOpenId();
		model.loginAppId = VideoLoginManager.getLoginAppId();
		// mainLogin stays unset for login types other than WX and QQ.
		if (VideoLoginManager.getLoginType() == LoginType.WX) {
			model.mainLogin = "wx";
		} else if (VideoLoginManager.getLoginType() == LoginType.QQ) {
			model.mainLogin = "qq";
		}
		model.videoId = vid;
        model.cartoonId = animationHistory.comicId;
        model.cid = animationHistory.cid;
        model.title = "";
        shareBtnView.setShareBtnClickListener(this, animationHistory.comicId);
		// Episode mode titles use buildPlayInfo, clip mode the clip's vidTitle. Example: title
		// "A", two groups, group title "S2", vidTitle "3" gives "A S2 3集".
		if (flowerIndex == -1 && cartoonIndex != -1 && cartoonGroupIndex != -1) {
			model.title = currentAnimation.title + " " + buildPlayInfo();
        } else {
			try {
				model.title = currentAnimation.title + " " + flowerList_.get(flowerIndex).vidTitle;
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		// Offset is scaled by 1000: 90 becomes 90000.0.
		model.startPosition = textPosition * 1000.0F;
		if (cartoonIndex != -1 && flowerIndex == -1) {
			try {
				ArrayList<AnimationInfo.CartoonList> cartonItems = getEpisodesOfCurrentVid();

				// No next video on the group's last episode: with 12 episodes and cartoonIndex 11
				// this is false.
				model.haveNextVideo = (cartoonIndex != cartonItems.size() - 1);
				// Builds the player's episode picker from the group that holds currentVid, marking
				// the entry equal to vid as playing and copying vip state, seqNo and vid; an index
				// error leaves the picker as it was set before.
				ArrayList<TCVideoSetInfo> videos = new ArrayList<>();
				int index = -1;
				for (int i = 0; i < cartonItems.size(); i++) {
					TCVideoSetInfo videoInfo = new TCVideoSetInfo();
					AnimationInfo.CartoonList cartoon = cartonItems.get(i);
					videoInfo.setPlaying(cartoon.vid.equals(vid));
					videoInfo.setVideoTag(cartoon.vipState);
					if (cartoon.vid.equals(vid)) {
						index = i;
                    }
					videoInfo.setVideoSeqNo(cartoon.seqNo);
					videoInfo.setVideoId(cartoon.vid);
					videos.add(videoInfo);
				}
				String nextVidId = "";
				if (index + 1 < cartonItems.size()) {
					nextVidId = cartonItems.get(index + 1).vid;
				}
				mediaPlayer.setVideoSetInfo(videos);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		} else if (cartoonIndex == -1 && flowerIndex != -1) {
			// Clip playback gives the player an empty episode picker.
			mediaPlayer.setVideoSetInfo(new ArrayList<>());
			String nextVidId = "";
			int index = -1;
			for (int i = 0; i < flowerList_.size(); i++) {
				if (vid.equals(flowerList_.get(i).vid)) {
					index = i;
                }
			}
			if (index + 1 < flowerList_.size()) {
				nextVidId = flowerList_.get(index + 1).vid;
            }
		}
		model.mtaInfo = new SuperPlayerModel.MtaInfo();
		model.mtaInfo.fromId = fromId;
		// On a mobile network the quality is pinned to "270P"; otherwise the model keeps its
		// default.
		if (NetWorkManager.getInstance().isMobileNetwork()) {
			model.quality = "270P";
		}
		model.setUpTvkProperties(getReportPageId(), getReportPageRefer());
		model.playerSource2 = getPlayerSource();
		model.acPageId = getReportPageId();
		mediaPlayer.start(model);
		if (mediaPlayer != null) {
			// History is written right after start only in episode mode and only if the player
			// already reports playing or pausing.
			if ((mediaPlayer.isPlaying() || mediaPlayer.isPausing()) && flowerIndex == -1 && cartoonIndex != -1 && cartoonGroupIndex != -1) {
				lastPosition = (long) mediaPlayer.getCurrentPostion();
				animationHistory.position = lastPosition;
				animationHistory.duration = (long) mediaPlayer.getDuration();
				animationHistory.seasonTitle = cartoonList.get(cartoonGroupIndex).title;
				animationHistory.title = currentVidTitle;
				animationHistory.cid = cartoonList.get(cartoonGroupIndex).cid;
				animationHistory.vid = currentVid;
				// seqNo is 1-based: cartoonIndex 4 is stored as "5".
				animationHistory.seqNo = "" + (cartoonIndex + 1);
				saveHistory();
			}

		}
		if (animationHistory != null) {
			// Progress key is "group+1_episode+1": group 1, episode 4 gives "2_5"; in clip mode
			// cartoonIndex is -1, so the episode part is "0".
			BehaviorFacade.saveVideoProgress(animationHistory.comicId, cartoonGroupIndex + 1 + "_" + (cartoonIndex + 1));
		}
		// Keeps the screen awake while playing; playNextEpisode allows it to turn off when nothing
		// follows.
		ScreenUtils.setAllowScreenOff(TVKVideoDetailActivity.this, false);
	}

	public final void playHistoryVideo() {
		// Network type 0 is treated as no network here, giving a toast instead of playback.
		if (NetWorkManager.getInstance().getNetworkType() == 0) {
			ToastHelper.show(this, R.string.no_network);
		} else {
			// Plays the vid chosen in applyAnimationInfo from the position restored from intent or
			// history.
			playVideoWithPosition(animationHistory.vid, (long) animationHistory.position);
		}
	}

	/**
	 * Advances after completion or a manual next. Clip mode stops at the last clip with the replay
	 * view; episode mode moves to the next episode, then to the next group's first episode, then
	 * shows replay after the last group. isPlayFinished becomes autoPlay.
	 */
	public final void playNextEpisode(boolean isPlayFinished) {
		if (mediaPlayer == null) {
			return;
		}
		if (flowerIndex != -1) {
			flowerIndex++;
			if (flowerIndex >= flowerList_.size()) {
				mediaPlayer.showReplay();
				ScreenUtils.setAllowScreenOff(TVKVideoDetailActivity.this, true);
				// Steps back so flowerIndex still names the last clip, which stays selected for
				// replay.
				flowerIndex--;
				return;
			}
			if (flowerList_.isEmpty() || flowerIndex >= flowerList_.size()) {
				return;
			}
			animationHistory.vid = flowerList_.get(flowerIndex).vid;
			// Only the three inline cards can be highlighted; from the fourth clip on all three
			// show the normal color.
			if (flowerIndex == 1) {

				flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
				flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
			} else if (flowerIndex == 2) {
				flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
			} else {
				flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
			}
		} else {
			// Example with groups of 12 and 10 episodes: index 5 of group 0 moves to 6; index 11
			// moves to group 1 index 0; index 9 of group 1 shows replay.
			if (cartoonIndex < cartoonList.get(cartoonGroupIndex).cartoonList.size() - 1) {
				cartoonIndex++;
				animationHistory.cid = cartoonList.get(cartoonGroupIndex).cid;
				animationHistory.vid = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vid;
				animationHistory.seasonTitle = cartoonList.get(cartoonGroupIndex).title;
				animationHistory.title = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vidTitle;
				cartoonAdapter.updateSelection(cartoonGroupIndex, cartoonIndex);

			} else if (cartoonIndex == cartoonList.get(cartoonGroupIndex).cartoonList.size() - 1) {
				if (cartoonGroupIndex < cartoonList.size() - 1) {
					cartoonGroupIndex++;
					cartoonIndex = 0;
					cartoonAdapter.updateSelection(cartoonGroupIndex, cartoonIndex);
					for (int j = 0; j < cartoonTitleLayout.getChildCount(); j++) {
						TextView childTextView = (TextView) cartoonTitleLayout.getChildAt(j);
						childTextView.setTextColor(getResources().getColor(R.color.text_color_6));
                    }
                    // Tabs were added from the last group down to group 0, so group g is child
                    // count-1-g: with 3 groups, group 1 is child 1 and group 2 is child 0.
                    TextView childTextView = (TextView) cartoonTitleLayout.getChildAt(cartoonTitleLayout.getChildCount() - 1 - cartoonGroupIndex);
                    childTextView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
					setSeasonText(cartoonList.get(cartoonGroupIndex).updateInfo);
					// The new group's episodes replace the shared adapter data, and the popup grid
					// gets 4 or 2 columns from its showDesc, as in setupCartoonList.
					cartoonAdapter.setData(cartoonList.get(cartoonGroupIndex).cartoonList, cartoonList.get(cartoonGroupIndex).showDesc);
					cartoonListView.setAdapter(cartoonAdapter);
					if (cartoonList.get(cartoonGroupIndex).showDesc == 1) {
						gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager
								.VERTICAL, false);
					} else {
						gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager
								.VERTICAL, false);
					}
					popListView.setHasFixedSize(true);
					popListView.setLayoutManager(gridLayoutManager);
					popListView.setAdapter(cartoonAdapter);
					cartoonAdapter.updateSelection(cartoonGroupIndex, cartoonIndex);
					animationHistory.cid = cartoonList.get(cartoonGroupIndex).cid;
					animationHistory.vid = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vid;
					animationHistory.seasonTitle = cartoonList.get(cartoonGroupIndex).title;
					animationHistory.title = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vidTitle;
                } else if (cartoonGroupIndex == cartoonList.size() - 1) {
					ScreenUtils.setAllowScreenOff(TVKVideoDetailActivity.this, true);
					mediaPlayer.showReplay();
					return;
                }
            }
        }
		// The next item starts at 0, whatever position was saved for it.
		animationHistory.position = 0;
		startPlayback(animationHistory.vid, 0, isPlayFinished);
    }
	//坑位比例
	public final void setCoverAspect(View view, float ratio, float margin) {
		// Width is the screen width minus margin dp on both sides and height is width times ratio.
		// At 1080 px with 12dp = 36 px, width is 1008; a ratio of 0.5 would give 504.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		int coverWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(margin) * 2;
		int coverHeight = (int) (coverWidth * ratio);
		layoutParams.height = coverHeight;
		layoutParams.width = coverWidth;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Add to bookshelf.
	 */
	public final void addToBookshelf() {
		// Adds the comic to the server bookshelf with the 1-based episode number parsed from
		// seqNo, the position cast to int and a timestamp in seconds.
		BookshelfModel model = getBookshelfModel();
		model.addCollect(animationHistory.comicId, 2, 0, (int) StringUtil.parseNumber
				(animationHistory.seqNo), (int) animationHistory.position, 1, System.currentTimeMillis() / 1000)
				.E(q.p.a.d())
				.o(a.b())
				.D(new b<BaseResponse>() {
					/**
					 * Call.
					 *
					 * @param baseResponse the base response
					 *                     <p/>
					 *                     已经收藏的情况下认为是收藏成功
					 */
					@Override
					public void call(BaseResponse baseResponse) {
						// Success and error code 3 both mark the comic collected, but only a real
						// success is reported; other codes go to toastCollectError.
						if (!baseResponse.isSuccess() && baseResponse.getErrorCode() != 3) {
							toastCollectError(baseResponse.getErrorCode());
						} else {
							isCollected = true;
							updateCollectButton();
							if (baseResponse.isSuccess()) {
								reportCollectAction(true);
							}
						}
					}
				}, new b<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						onLoadError(throwable);
					}
				});
	}

	/**
	 * Click event from the operation module; the button id tells an add from a cancel.
	 */
	public final void reportCollectAction(boolean isCollect) {
		BeaconReportUtil reportUtil = BeaconReportUtil.INSTANCE;
		ReportBean reportBean = new ReportBean();
		reportBean.setPage(this);
		reportBean.setModuleId("operation");
		reportBean.setButtonId(isCollect ? "collect" : "collect_cancel");
		reportUtil.reportClick(reportBean);
	}
	/**
	 * Mirrors the collect into the local record with cover, title, update info and current vid;
	 * nothing happens until animationInfo is bound.
	 */
	public final void saveCartoonCollect() {
		if (animationInfo != null) {
			// comicId must parse as an int, or parseInt throws here.
			CartoonCollect cartoon = new CartoonCollect(Integer.parseInt(animationHistory.comicId));
			cartoon.setMCoverUrl(animationInfo.coverUrl);
			cartoon.setCreateTime(TimeUtil.getCurrentTime());
			cartoon.setTitle(animationInfo.title);
			cartoon.setUpdateInfo(animationInfo.updateInfo);
			cartoon.setPlayVid(animationHistory.vid);
			cartoon.setType("v_tvk");
			CartoonFacade.INSTANCE.addCollect(cartoon);
		}
	}

	/**
	 * Renders isCollected on the page button and the player button. While collected it also
	 * rewrites the local record on each call. It uses playerView, which only initPlayer assigns.
	 */
	public final void updateCollectButton() {
		if (isCollected) {
			collectView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.collect_pick_24, 0, 0);
			collectView.setText(R.string.favorite_in);
			collectView.setTextColor(getResources().getColor(R.color.text_color_c));
			saveCartoonCollect();
			playerView.notifyCollect(true);
        } else {
			collectView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.collect_black_24, 0, 0);
			collectView.setText(R.string.add_favorite);
			collectView.setTextColor(getResources().getColor(R.color.text_color_3));
			playerView.notifyCollect(false);
        }

    }

	public final void exitPage() {
		finish();
	}

	/**
	 * Save history.
	 */
	public final void saveHistory() {
		// Saves a local history record for the current episode only; in clip mode cartoonIndex is
		// -1, so vid and id stay empty and it returns.
		if (mediaPlayer != null && animationInfo != null && animationHistory != null) {
			String vid = "";
			String id = "";
			try {
				vid = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vid;
				id = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).id;
			} catch (ArrayIndexOutOfBoundsException e) {
				LogUtil.error(e.getMessage());
			} catch (NullPointerException e) {
				LogUtil.error(e.getMessage());
			}
			if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(id)) {
				return;
			}
			CartoonHistory cartoonHistory = new CartoonHistory();
			cartoonHistory.setCartoonId(animationHistory.comicId);
			// Position and length come from the player at save time.
			cartoonHistory.setPlayTime(mediaPlayer.getCurrentPostion() + "");
			cartoonHistory.setLength(String.valueOf(mediaPlayer.getDuration()));
			cartoonHistory.setSeasonTitle(cartoonList.get(cartoonGroupIndex).title);
			cartoonHistory.setTitle(animationInfo.title);
			// seqNo is 1-based but seasonNo is the 0-based group index: group 0, index 2 gives "3"
			// and "0".
			cartoonHistory.setSeqNo(cartoonIndex + 1 + "");
			cartoonHistory.setSeasonNo(cartoonGroupIndex + "");
			cartoonHistory.setType("v_qq");
			cartoonHistory.setUpdateInfo(animationInfo.updateInfo);
			cartoonHistory.setPic(animationInfo.coverUrl);
			cartoonHistory.setPlayVid(vid);
			cartoonHistory.setId(id);
			cartoonHistory.setPlayInfo(buildPlayInfo());
			// Last play time in seconds.
			cartoonHistory.setLastPlayTime(System.currentTimeMillis() / 1000 + "");
			RecordUtil.INSTANCE.saveCartoonHistory(cartoonHistory);
        }
	}

	/**
	 * Binds the on-page horizontal row and the popup grid to one shared adapter. Group -1 means no
	 * item was matched, so group 0 is shown and made current.
	 */
	public final void setupCartoonList() {
		cartoonLayoutManager = new LinearLayoutManager(this);
		cartoonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		cartoonListView.setLayoutManager(cartoonLayoutManager);
		if (cartoonAdapter == null) {
			cartoonAdapter = new CartoonAdapter();
		}
		int showDesc;
		if (cartoonGroupIndex == -1) {
			cartoonAdapter.setData(cartoonList.get(0).cartoonList, cartoonList.get(0).showDesc);
			showDesc = cartoonList.get(0).showDesc;
			cartoonGroupIndex = 0;
		} else {
			cartoonAdapter.setData(cartoonList.get(cartoonGroupIndex).cartoonList, cartoonList.get(cartoonGroupIndex).showDesc);
			showDesc = cartoonList.get(cartoonGroupIndex).showDesc;
		}
		cartoonListView.setAdapter(cartoonAdapter);
		// Restores the highlight and, when an episode is selected, scrolls it to the row start.
		cartoonAdapter.updateSelection(cartoonGroupIndex, cartoonIndex);
		if (cartoonIndex != -1) {
			cartoonLayoutManager.scrollToPositionWithOffset(cartoonIndex, 0);
		}
		if (showDesc == 1) {
			gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
		} else {
			gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
		}
		popListView.setLayoutManager(gridLayoutManager);
		popListView.setAdapter(cartoonAdapter);
	}

	/**
	 * A null comic hides the card. Otherwise it shows cover, text and the wait icon (only when
	 * waitState is 2); the card opens the comic detail and the read button opens the reader.
	 */
	public final void bindComicCard(final Comic comic) {
		if (comic != null) {
			comicLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance().loadComicCover(this, comic.getCoverUrl(), comicCover);
			if (comic.waitState == 2) {
				waitIcon.setVisibility(View.VISIBLE);
            } else {
				waitIcon.setVisibility(View.GONE);
            }
			comicTitleView.setText(comic.getTitle());
			comicTypeView.setText(comic.getType());
			introView.setText(comic.getIntroduction());
			comicLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.showComicDetail(TVKVideoDetailActivity.this, comic.getId(), 19);
				}
			});
			gotoReadView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ComicBookUtil.startToRead(TVKVideoDetailActivity.this, comic.getId(), null, "1", null, "");

                }
			});
        } else {
			comicLayout.setVisibility(View.GONE);
        }
    }
	/**
	 * Example: with the last accepted click at 5000 ms, one at 5800 is rejected (800 is not over
	 * 1000) and one at 6100 is accepted and becomes the new reference.
	 */
	public final boolean checkClickInterval() {
		Long clickTime = SystemClock.elapsedRealtime();
		if (clickTime - lastClickTime > CLICK_INTERVAL) {
			lastClickTime = clickTime;
			return true;
        }
		return false;
	}
	/**
	 * Order matters: applyAnimationInfo sets the indices and lists that the group, clip and card
	 * binding read, and playback starts last once the lists exist.
	 */
	public final void bindAnimation(AnimationInfo animation) {
		currentAnimation = animation;
		titleView.setText(animation.title);
		String desc = buildSubtitle(animation);
		descView.setText(desc);
		applyAnimationInfo(animation);
		bindCartoonGroups();
		bindFlowers();
		bindAdCard(animation);
		bindComicCard(animation.comic);
		playHistoryVideo();
	}

	/**
	 * For URLs containing the membership page address that doUnionVip opens, appends page_id,
	 * mod_id=ac and vid after "&" if a query exists, else "?". Example: "...?a=1" becomes
	 * "...?a=1&page_id=VPlayDetailPage&mod_id=ac&vid=v1".
	 */
	public final void handleViewJump(ViewJumpAction jumpAction) {
		String url = jumpAction.getParams().getUrl();
		if (url.contains("https://m.comic.example/event/multipleClub/coop-vip.html")) {
			StringBuilder buffer = new StringBuilder();
			if (url.contains("?")) {
				buffer.append("&");
			} else {
				buffer.append("?");
			}
			buffer.append("page_id="+getReportPageId()).append("&mod_id=ac")
					.append("&vid="+currentVid);
			url = url + buffer.toString();
		}
		jumpAction.getParams().setUrl(url);
	}

	/**
	 * Same text goes to the row header and, in full-width brackets, to the popup title; empty text
	 * leaves only the fixed label.
	 */
	public final void setSeasonText(CharSequence text) {
		seasonUpdateView.setText(text);
		if (TextUtils.isEmpty(text)) {
			popTitleView.setText("剧集");
		} else {
			popTitleView.setText("剧集（" + text + "）");
		}
	}

	// 记录动画信息，并根据播放记录定位当前片花或剧集
	public final void applyAnimationInfo(AnimationInfo info) {
		animationInfo = info;
		ArrayList<AnimationInfo.Flower> fragmentList = info.fragmentList;
		// Clips are matched first; when the vid is a clip, the episode search below is skipped.
		if (fragmentList != null && fragmentList.size() > 0) {
			flowerList_ = info.fragmentList;
			int size = flowerList_.size();
			if (!TextUtils.isEmpty(animationHistory.vid)) {
				for (int i = 0; i < size; i++) {
					if (animationHistory.vid.equals(info.fragmentList.get(i).vid)) {
						flowerIndex = i;
						break;
					}
				}
			}
		}
		ArrayList<AnimationInfo.Cartoon> cartoon = info.cartoon;
		if (cartoon != null && cartoon.size() > 0) {
			cartoonList = info.cartoon;
			// Every group is searched; the outer loop does not stop on a match, so a vid found in
			// more than one group ends on the last of them.
			if (flowerIndex == -1) {
				int size = cartoonList.size();
				for (int i = 0; i < size; i++) {
					int episodeCount = info.cartoon.get(i).cartoonList.size();
					if (animationHistory.vid != null) {
						for (int j = 0; j < episodeCount; j++) {
							if (animationHistory.vid.equals(info.cartoon.get(i).cartoonList.get(j).vid)) {
								cartoonGroupIndex = i;
								cartoonIndex = j;
								currentVidTitle = info.cartoon.get(i).cartoonList.get(j).vidTitle;
								animationHistory.cid = info.cartoon.get(i).cid;
								// The resume position is taken from local history only when its
								// play vid equals the matched vid.
								CartoonHistory cartoonHistory = CartoonFacade.INSTANCE.getHistory(animationHistory.comicId);
								if (cartoonHistory != null && animationHistory.vid.equals(cartoonHistory.getPlayVid())) {
									animationHistory.position = cartoonHistory.getPlayTime();
								}
								break;
							}
						}
					}
				}
			}
		}
		// Nothing matched: default to the first episode of the last group, or to the first clip
		// when there are no groups; the clip fallback assumes at least one clip.
		if (flowerIndex == -1 && cartoonIndex == -1) {
			if (info.cartoon != null && info.cartoon.size() > 0) {
				cartoonGroupIndex = cartoonList.size() - 1;
				cartoonIndex = 0;
				animationHistory.cid = cartoonList.get(cartoonGroupIndex).cid;
				animationHistory.vid = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vid;
				currentVidTitle = cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vidTitle;
			} else {
				flowerIndex = 0;
				animationHistory.vid = flowerList_.get(0).vid;
			}
		}
	}

	/**
	 * Fills up to three inline clip cards. All three title views are looked up before bindFlower1
	 * because it may recolor all of them. With more than three clips the more button shows, and
	 * cards 2 and 3 keep their layout visibility.
	 */
	public final void bindFlowers() {
		if (flowerList_ != null && flowerList_.size() > 0) {
			flowerTitleView.setText("片花预告（" + flowerList_.size() + "）");
			final RoundImageView flower1 = (RoundImageView) flower1Layout.findViewById(R.id.flower_cover);
			final RoundImageView flower2 = (RoundImageView) flower2Layout.findViewById(R.id.flower_cover);
			flower1.setBorderRadiusInDP(2);

			flower1DescView = (TextView) flower1Layout.findViewById(R.id.flower_desc);
			flower2.setBorderRadiusInDP(2);
			flower2DescView = (TextView) flower2Layout.findViewById(R.id.flower_desc);
			final RoundImageView flower3 = (RoundImageView) flower3Layout.findViewById(R.id.flower_cover);
			flower3.setBorderRadiusInDP(2);
			flower3DescView = (TextView) flower3Layout.findViewById(R.id.flower_desc);

			// Card 1's cover loads here; bindFlower2 and bindFlower3 load their own.
			ImageLoaderHelper.getInstance().loadImage(getActivity(), flowerList_.get(0).coverUrl, flower1);

			bindFlower1();
			if (flowerList_.size() > 3) {
				flowerMoreView.setVisibility(View.VISIBLE);

            } else {
				flowerMoreView.setVisibility(View.GONE);

            }
            flowerMoreView.setOnClickListener(view -> onMoreFlowerClick(view));
			// One clip hides cards 2 and 3, two clips hide card 3, three clips show both.
			if (flowerList_.size() == 1) {
				flower2Layout.setVisibility(View.GONE);
				flower3Layout.setVisibility(View.GONE);
            }
			if (flowerList_.size() == 2) {
				flower2Layout.setVisibility(View.VISIBLE);
				flower3Layout.setVisibility(View.GONE);
            }
			if (flowerList_.size() == 3) {
				flower2Layout.setVisibility(View.VISIBLE);
				flower3Layout.setVisibility(View.VISIBLE);
            }
			if (flower2Layout.getVisibility() == View.VISIBLE) {
				bindFlower2(flower2);
            }
			if (flower3Layout.getVisibility() == View.VISIBLE) {
				bindFlower3(flower3);
            }
        } else {
			flowerLayout.setVisibility(View.GONE);
        }
    }

	/**
	 * Requests the detail for the comic id from parseIntent. A null result shows the error state;
	 * a result switches to the detail, binds it and then reads collect state; a failure shows
	 * detail and error layouts.
	 */
	public final void loadAnimationDetail() {
		animationModel = new AnimationModel();
		requestSubscription = animationModel.getAnimationDetail(animationHistory.comicId).E(q.p.a.d())
				.o(a.b())
				.D(new b<AnimationInfo>() {
					@Override
					public void call(AnimationInfo animationInfo) {

						if (animationInfo == null) {
							showErrorState();
						} else {
							showDetailState();
							hideErrorState();
							bindAnimation(animationInfo);
							loadCollectState();
                        }
					}
				}, new b<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showDetailState();
						showErrorState();
					}
				});
	}

	/**
	 * Bind flower 1.
	 */
	public final void bindFlower1() {
		// Card for clip 0; its click runs onFirstFlowerClick.
		flower1Layout.setVisibility(View.VISIBLE);

		// isFlag 2 places an image span over the first placeholder character of the title.
		if (flowerList_.get(0).isFlag == 2) {
			MyImageSpan dimageSpan = new MyImageSpan(this, R.drawable.anim_unique);
			SpannableString spannableString = new SpannableString("标 " + flowerList_.get(0).vidTitle);
			spannableString.setSpan(dimageSpan, 0, 1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			flower1DescView.setText(spannableString);


        } else {
			flower1DescView.setText(flowerList_.get(0).vidTitle);

        }
		// Highlights card 1 when applyAnimationInfo restored clip 0.
		if (flowerIndex == 0) {
			flower1DescView.setTextColor(ContextCompat.getColor(this,  ThemeColorUtil.getHighlightColor()));
			flower2DescView.setTextColor(ContextCompat.getColor(this, ThemeColorUtil.getNormalTextColor()));
			flower3DescView.setTextColor(ContextCompat.getColor(this, ThemeColorUtil.getNormalTextColor()));
        }
        flower1Layout.setOnClickListener(view -> onFirstFlowerClick(view));

	}

	/**
	 * share dialog callback.
	 */
	@Override
	public void onCopyLink() {

	}

	@Override
	public void onShareWeChat() {
		// Every share target gets the same payload from buildShareInfo.
		ShareActivities shareInfo = buildShareInfo();
		ShareUtil.shareToWeChat(TVKVideoDetailActivity.this, shareInfo, false, false, null);
	}

	@Override
	public void onShareQZone() {
		ShareActivities shareInfo = buildShareInfo();
		ShareUtil.shareToQZone(TVKVideoDetailActivity.this, shareInfo);
	}

	@Override
	public void onShareWeChatMoments() {
		ShareActivities shareInfo = buildShareInfo();
		ShareUtil.shareToWeChat(TVKVideoDetailActivity.this, shareInfo, true, false, null);
	}

	@Override
	public void onShareQQ() {
		ShareActivities shareInfo = buildShareInfo();
		ShareUtil.shareToQQ(TVKVideoDetailActivity.this, shareInfo, null);
	}

	@Override
	public void onShareWeibo() {
		ShareActivities shareInfo = buildShareInfo();
		ShareUtil.shareToWeibo(TVKVideoDetailActivity.this, shareInfo);
	}

	@Override
	public void onDismiss() {


	}

	/**
	 * Card for clip 1: same cover, span and highlight rules as card 1. A click switches to clip 1
	 * unless it is already playing, clears the episode highlight and plays from 0.
	 */
	public final void bindFlower2(RoundImageView flower2) {
		ImageLoaderHelper.getInstance().loadImage(getActivity(), flowerList_.get(1).coverUrl, flower2);
		if (flowerList_.get(1).isFlag == 2) {
			MyImageSpan dimageSpan = new MyImageSpan(this, R.drawable.anim_unique);
			SpannableString spannableString = new SpannableString("标 " + flowerList_.get(1).vidTitle);
			spannableString.setSpan(dimageSpan, 0, 1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			flower2DescView.setText(spannableString);


        } else {
			flower2DescView.setText(flowerList_.get(1).vidTitle);

        }
		if (flowerIndex == 1) {
			flower1DescView.setTextColor(ContextCompat.getColor(this, ThemeColorUtil.getNormalTextColor()));
			flower2DescView.setTextColor(ContextCompat.getColor(this, ThemeColorUtil.getHighlightColor()));
			flower3DescView.setTextColor(ContextCompat.getColor(this, ThemeColorUtil.getNormalTextColor()));
        }

		flower2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (flowerIndex == 1) {
					return;
				}
				flowerIndex = 1;
				flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
				flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				if (cartoonAdapter != null) {
					cartoonAdapter.updateSelection(cartoonGroupIndex, -1);
					cartoonIndex = -1;
                }
				playVideoWithPosition(flowerList_.get(1).vid, 0);

            }
        });
    }

	/**
	 * Bind flower 3.
	 *
	 * @param flower3 the flower 3
	 */
	public final void bindFlower3(RoundImageView flower3) {
		// Card for clip 2, bound the same way as card 2; a click switches to clip 2.
		ImageLoaderHelper.getInstance().loadImage(getActivity(), flowerList_.get(2).coverUrl, flower3);
		if (flowerList_.get(2).isFlag == 2) {
			MyImageSpan dimageSpan = new MyImageSpan(this, R.drawable.anim_unique);
			SpannableString spannableString = new SpannableString("标 " + flowerList_.get(2).vidTitle);
			spannableString.setSpan(dimageSpan, 0, 1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			flower3DescView.setText(spannableString);


        } else {
			flower3DescView.setText(flowerList_.get(2).vidTitle);

        }
		if (flowerIndex == 2) {
			flower1DescView.setTextColor(ContextCompat.getColor(this, ThemeColorUtil.getNormalTextColor()));
			flower2DescView.setTextColor(ContextCompat.getColor(this, ThemeColorUtil.getNormalTextColor()));
			flower3DescView.setTextColor(ContextCompat.getColor(this, ThemeColorUtil.getHighlightColor()));
        }

		flower3Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (flowerIndex == 2) {
					return;
				}
				flowerIndex = 2;
				flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
				if (cartoonAdapter != null) {
					cartoonAdapter.updateSelection(cartoonGroupIndex, -1);
					cartoonIndex = -1;
                }
				playVideoWithPosition(flowerList_.get(2).vid, 0);


            }
        });
	}

	/**
	 * Deletes the comic from the server bookshelf. Any non-null response marks it not collected,
	 * removes the local record and reports a cancel; a request failure leaves the state as it was.
	 */
	public final void cancelCollect() {
		getBookshelfModel().deleteCollect(animationHistory.comicId, 2)
				.E(q.p.a.d())
				.o(a.b())
				.D(new b<BaseResponse>() {
					@Override
					public void call(BaseResponse baseResponse) {
						if (baseResponse != null) {
							isCollected = false;
							updateCollectButton();
							CartoonFacade.INSTANCE.deleteCollect(animationHistory.comicId);
							reportCollectAction(false);
						}
					}
				}, new b<Throwable>() {
					@Override
					public void call(Throwable throwable) {

					}
				});
	}

	/**
	 * Opens the episode popup for the group the adapter shows, which can differ from the playing
	 * group after a tab click. It switches the adapter to the player item style, dims the window,
	 * and shows only when DialogHelper allows it.
	 */
	public final void showCartoonPopup() {
		setSeasonText(seasonUpdateView.getText());
		if (cartoonList.get(getCurrentGroupIndex()).showDesc == 1) {
			gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
		} else {
			gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
		}
		popListView.setLayoutManager(gridLayoutManager);
        cartoonAdapter.setLayoutStyle(CartoonAdapter.CARTOON_SEQ_PLAYER);
		popListView.setAdapter(cartoonAdapter);
		windowParams = getWindow().getAttributes();
		windowParams.alpha = 0.5f;
		getWindow().setAttributes(windowParams);
		if (DialogHelper.canShowDialog(this)) {
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

    /**
     * Back to portrait with the fullscreen and no-limits flags cleared, and the container set to
     * the size saved in onFullScreenClick.
     */
    public final void exitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //恢复小屏占用的大小
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.height = originalHeight;
        layoutParams.width = originalWidth;
        playerContainer.setLayoutParams(layoutParams);

    }

	/**
	 * Joins tag, play count and update info with " · ", skipping empty parts: tag "T", 1200 plays
	 * and no update give "T · 1200次播放".
	 */
	public final String buildSubtitle(AnimationInfo animation) {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(animation.tag)) {
			builder.append(animation.tag);
			builder.append(" · ");
		}
		builder.append(animation.playCount);
		builder.append("次播放");
		if (!TextUtils.isEmpty(animation.updateInfo)) {
			builder.append(" · ");
			builder.append(animation.updateInfo);
		}
		return builder.toString();
	}

	public final BookshelfModel getBookshelfModel() {
		if (model == null) {
			model = new BookshelfModel();
		}
		return model;
	}

    /**
     * Builds the label of the playing episode, or "" when a list is null or an index is out of
     * range. The group title is prefixed only with more than one group, an all-digit vidTitle gets
     * the "集" suffix, and an empty vidTitle falls back to vidDesc. Example: one group and vidTitle
     * "7" give "7集".
     */
    @NonNull
    public final String buildPlayInfo() {
        if (cartoonList == null) {
            return "";
        }
        if (cartoonGroupIndex < 0 || cartoonGroupIndex >= cartoonList.size()) {
            return "";
        }

        ArrayList<AnimationInfo.CartoonList> cartoonItems = cartoonList.get(cartoonGroupIndex).cartoonList;
        if (cartoonItems == null) {
            return "";
        }
        if (cartoonIndex < 0 || cartoonIndex >= cartoonItems.size()) {
            return "";
        }

        // 多季时带上季名
        String animationTitle = "";
        if (cartoonList.size() != 1) {
            animationTitle = cartoonList.get(cartoonGroupIndex).title + " ";
        }

        // vid名称
        if (!TextUtils.isEmpty(cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vidTitle)) {
            if (isAllDigits(cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vidTitle)) {

                animationTitle += cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vidTitle + "集";
            } else {
                animationTitle += cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vidTitle;
            }
        } else {
            animationTitle += cartoonList.get(cartoonGroupIndex).cartoonList.get(cartoonIndex).vidDesc;
        }

        return animationTitle;
    }

    /**
     * Scans from the end and returns false at the first non-digit: "12" is true, "12a" false, and
     * "" true, which buildPlayInfo avoids by testing for empty first.
     */
    public boolean isAllDigits(String vidTitle) {
        int count = vidTitle.length();
        while (--count >= 0) {
            if (!Character.isDigit(vidTitle.charAt(count))) {
                return false;
            }
        }
        return true;
    }

	/**
	 * Example: refer "SearchPage" gives "60001"; a refer not in the map gives "60004".
	 */
	public final String getPlayerSource() {
		String refer = REFER_TO_CODE.get(getReportPageRefer());
		if (TextUtils.isEmpty(refer)) {
			refer = "60004";
		}
		return refer;
	}

	/**
	 * Starts from the adapter's items and replaces them with any group containing currentVid; the
	 * break only ends that group's scan, so the last matching group wins.
	 */
	public final ArrayList<AnimationInfo.CartoonList> getEpisodesOfCurrentVid() {
		ArrayList<AnimationInfo.CartoonList> result = cartoonAdapter.cartoonItems;
		for (int f = 0; cartoonList != null && f < cartoonList.size(); f++) {
			ArrayList<AnimationInfo.CartoonList> cartoonItems = cartoonList.get(f).cartoonList;
			for (int i = 0; i < cartoonItems.size(); i++) {
				AnimationInfo.CartoonList item = cartoonItems.get(i);
				if (item != null && currentVid != null && currentVid.equals(item.vid)) {
					result = cartoonItems;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Searches only the current group and returns 0, not -1, when the vid is absent.
	 */
	public final int findCartoonIndex(String vid) {
		ArrayList<AnimationInfo.CartoonList> cartoonItems = cartoonList.get(cartoonGroupIndex).cartoonList;
		for (int i = 0; i < cartoonItems.size(); i++) {
			if (vid.equals(cartoonItems.get(i).vid)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * The adapter's group follows tab clicks even when nothing from that group is playing.
	 */
	public final int getCurrentGroupIndex() {
		return cartoonAdapter.getCurrentGroup();
	}


	/**
	 * Queries the user's record through animationModel, so loadAnimationDetail must have run
	 * first. A null response, data or collect state leaves isCollected unchanged, and failures are
	 * ignored.
	 */
	public final void loadCollectState() {
		AnimationModel model = animationModel;
		model.getUserRecord(animationHistory.comicId).E(q.p.a.d()).o(a.b()).D(new b<VideoUserRecordResponse>() {
			@Override
			public void call(VideoUserRecordResponse reponse) {
				if (reponse == null || reponse.getData() == null || reponse.getData().getCollState() == null) {
					return;
				}
				isCollected = reponse.getData().isCollected();
				updateCollectButton();
			}
		}, new b<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(playerContainer != null) {
			if (getResources().getConfiguration().orientation == 2) {
				return super.dispatchTouchEvent(ev);
			}
			boolean handled = Utils.isTouchInView(playerContainer, ev);
            if (handled) {
                return super.dispatchTouchEvent(ev);
            }
        }
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Shows the error layout and makes the detail INVISIBLE, so it keeps its space. Tapping the
	 * layout retries loadAnimationDetail and the link opens NetDetectActivity; these listeners are
	 * set only when errorLayout exists.
	 */
	public void showErrorState() {
		if (errorBackButton != null) {
			errorBackButton.setVisibility(View.VISIBLE);
		}
		if (detailLayout != null) {
			detailLayout.setVisibility(View.INVISIBLE);
		}
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (errorLayout != null) {
			errorLayout.setVisibility(View.VISIBLE);
		    errorLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   loadAnimationDetail();
               }
           });
			netDetectView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   UIHelper.showActivity(getActivity(), NetDetectActivity.class);
               }
           });
		}
	}

	public void hideErrorState() {
		if (errorBackButton != null) {
			errorBackButton.setVisibility(View.GONE);
		}
		if (errorLayout != null) {
			errorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Leaves the error views as they are; loadAnimationDetail calls hideErrorState separately on
	 * success.
	 */
	public void showDetailState() {
		if (detailLayout != null) {
			detailLayout.setVisibility(View.VISIBLE);
		}
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets up the lists, then one tab per group added from the last group down to group 0, then
	 * the season text of the current group (group 0 when none). With no groups the whole episode
	 * section is hidden.
	 */
	public final void bindCartoonGroups() {
		if (cartoonList != null && cartoonList.size() > 0) {
            setupCartoonList();
            cartoonTitleLayout.removeAllViews();
			for (int i = cartoonList.size() - 1; i >= 0; i--) {
                addGroupTab(i);
				seasonUpdateView.setOnClickListener(view -> onEpisodeTitleClick(view));
			}
			if (cartoonGroupIndex == -1) {
				setSeasonText(cartoonList.get(0).updateInfo);
			} else {
				setSeasonText(cartoonList.get(cartoonGroupIndex).updateInfo);
            }

        } else {
			cartoonLayout.setVisibility(View.GONE);

        }
    }

	/**
	 * Shown from onNewCreate until the detail request answers.
	 */
	public void showLoadingState() {
		if (detailLayout != null) {
			detailLayout.setVisibility(View.INVISIBLE);
		}
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the ad card only when both image URL and action exist. It is sized to screen width
	 * less 12dp per side at the fixed ratio and reports an exposure each time it is bound; a click
	 * converts the action, rewrites its URL via handleViewJump, jumps, and reports with the same
	 * module and from id.
	 */
	public final void bindAdCard(final AnimationInfo animation) {
		if (TextUtils.isEmpty(animation.adImageUrl) || animation.adViewAction == null) {
			adCardView.setVisibility(View.GONE);
			return;
        }
		setCoverAspect(adCardView, 0.25356126f, 12f);
		adCardView.setVisibility(View.VISIBLE);
		ImageLoaderHelper.getInstance().loadImage(this, animation.adImageUrl, adCardView);
		adCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewJumpAction action = DynamicViewBase.Companion.toViewJumpAction(animation.adViewAction);
				if (action != null && action.getParams() != null) {
					handleViewJump(action);
					action.startToJump(TVKVideoDetailActivity.this, action, getFromId("ac"));
					BeaconReportUtil beaconReport = BeaconReportUtil.INSTANCE;
					ReportBean reportBean = new ReportBean();
					reportBean.setPage(TVKVideoDetailActivity.this);
					reportBean.setModuleId("ac");
					reportBean.setAction(animation.adViewAction);
					reportBean.setItemSeq(1);
					reportBean.setFromId(getFromId("ac"));
					beaconReport.reportContentClick(reportBean);
				}

            }
		});
		BeaconReportUtil beaconReport = BeaconReportUtil.INSTANCE;
		ReportBean reportBean = new ReportBean();
		reportBean.setPage(TVKVideoDetailActivity.this);
		reportBean.setModuleId("ac");
		reportBean.setAction(animation.adViewAction);
		reportBean.setItemSeq(1);
		reportBean.setFromId(getFromId("ac"));
		beaconReport.reportContentExposure(reportBean);
	}

	/**
	 * Finds the views and shows loading. parseIntent runs before loadAnimationDetail because the
	 * request needs the comic id, and initPopup before it because binding the response uses
	 * popListView. The player is created later by startPlayback. The receiver and EventBus
	 * registrations are undone in onDestroy.
	 */
	@Override
	@SuppressLint("WrongViewCast")
	public void onNewCreate(Bundle savedInstanceState) {
		rootView = getLayoutInflater().inflate(R.layout.activity_animation, null);
		setContentView(rootView);
		shareBtnView = findViewById(R.id.view_share);
		errorBackButton = findViewById(R.id.iv_error_back);
		loadingLayout = findViewById(R.id.placeholder_loading);
		errorLayout = findViewById(R.id.placeholder_error);
		netDetectView = findViewById(R.id.test_netdetect);
		netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		detailLayout = findViewById(R.id.animation_detail);
		cartoonLayout = findViewById(R.id.cartoon_layout);
		seasonUpdateView = findViewById(R.id.season_update_info);
		cartoonTitleLayout = findViewById(R.id.cartoon_title_layout);
		cartoonListView = findViewById(R.id.cartoon_list);
		adCardView = findViewById(R.id.comic_tvk_vip_card);
		comicLayout = findViewById(R.id.rel_comic);
		comicCover = findViewById(R.id.comic_cover);
		comicCover.setBorderRadiusInDP(2);
		waitIcon = findViewById(R.id.wait_head);
		comicTitleView = findViewById(R.id.comic_title);
		comicTypeView = findViewById(R.id.comic_type);
		gotoReadView = findViewById(R.id.gotoread);
		introView = findViewById(R.id.comic_introduction);
		titleView = findViewById(R.id.anim_title);
		descView = findViewById(R.id.anim_desc);
		collectView = findViewById(R.id.tvk_collect);
		flowerLayout = findViewById(R.id.flower_layout);
		flower1Layout = findViewById(R.id.flower1);
		flower2Layout = findViewById(R.id.flower2);
		flower3Layout = findViewById(R.id.flower3);
		flowerTitleView = findViewById(R.id.flower_title);
		flowerMoreView = findViewById(R.id.flower_more);
		bindClickListeners();
		hideErrorState();
		showLoadingState();
		parseIntent();
		initPopup();
		loadAnimationDetail();
		// 注册登录广播
		BroadcastManager.registerLoginReceiver(getActivity(), loginReceiver);
		EventBus.getDefault().register(this);
	}

	/**
	 * Page collect button shares onCollectAction with the player's collect button; the error back
	 * button closes the page.
	 */
	public final void bindClickListeners() {
		collectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCollectAction();
			}
		});

		errorBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitPage();
			}
		});

	}

	/**
	 * Reuses the popup list for clips as a vertical list. Change animations are turned off, so
	 * selection redraws are not animated. The selected clip is scrolled to the top, and the title
	 * shows the clip count.
	 */
	public final void showFlowerPopup() {

		flowerLayoutManager = new LinearLayoutManager(this);
		flowerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		popListView.setLayoutManager(flowerLayoutManager);
		if (flowerAdapter == null) {
			flowerAdapter = new FlowerAdapter();
		}
		flowerAdapter.setFlowerItems(flowerList_);
		popListView.setAdapter(flowerAdapter);
		RecyclerView.ItemAnimator animator = popListView.getItemAnimator();
		if (animator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
		flowerAdapter.setSelectedIndex(flowerIndex);

		flowerLayoutManager.scrollToPositionWithOffset(flowerIndex, 0);
		windowParams = getWindow().getAttributes();
		windowParams.alpha = 0.5f;
		getWindow().setAttributes(windowParams);
		if (DialogHelper.canShowDialog(TVKVideoDetailActivity.this)) {
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
		popTitleView.setText("片花预告（" + flowerAdapter.flowerItems.size() + "）");

    }
    /**
     * Requires popupWindow, so initPopup calls it right after creating the window; the close image
     * dismisses the popup.
     */
    public final void initPopupViews() {
		View contentView = popupWindow.getContentView();
		popTitleView = contentView.findViewById(R.id.pop_title);
		popImageView = contentView.findViewById(R.id.pop_img);
		popListView = contentView.findViewById(R.id.cartoon_pop_list);
		popImageView.setOnClickListener(view -> onPopupCloseClick(view));
	}

    /**
     * Needs currentAnimation from bindAnimation; the page link carries the comic id and current
     * vid.
     */
    public final ShareActivities buildShareInfo() {
		ShareActivities result = new ShareActivities();
		result.title = currentAnimation.shareTitle;
		result.content = currentAnimation.shareDesc;
		result.pageurl = "https://m.comic.example/event/player/index.shtml?animation_id=" + animationHistory.comicId
				+ "&video_id=" + currentVid;
		result.imgurl = currentAnimation.coverUrl;
		return result;
	}

	/**
	 * Focusable and outside-touchable, so the popup can be dismissed by touches outside it; every
	 * dismiss runs onPopupDismiss.
	 */
	public final void setupPopupWindow() {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xF2FFFFFF));
        popupWindow.setAnimationStyle(R.style.vote_anim);
        popupWindow.setOnDismissListener(() -> onPopupDismiss());
    }

    /**
     * Full-width popup whose height is the screen height minus the statusbar_height and
     * animation_height dimensions.
     */
    public final void initPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
		View rl = inflater.inflate(R.layout.animtion_popupwindow, null);
		popupLayout = (RelativeLayout) rl;
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				DeviceManager.getInstance().getScreenHeight() - (int) getResources().getDimension(R.dimen.statusbar_height) - (int) getResources().getDimension(R.dimen.animation_height));
		initPopupViews();
		setupPopupWindow();
    }

	/**
	 * Reads comic id and vid from either a data URI starting with "txcomic" (query parameters
	 * cartoon_id and vid) or from extras; empty extras leave them unset. For extras, local history
	 * fills in a missing vid, or supplies the resume position when its vid matches.
	 */
	public final void parseIntent() {
		Intent intent;
		try {
			intent = getIntent();
			if (intent == null) {
				return;
			}
			String data = intent.getDataString();
			if (data != null && data.startsWith("txcomic")) {
				Uri uri = intent.getData();
				if (uri == null) {
					return;
				}
				animationHistory.comicId = uri.getQueryParameter("cartoon_id");
				animationHistory.vid = uri.getQueryParameter("vid");
				getResources().getString(R.string.PdH5);
			} else {
				String animeId = intent.getStringExtra("STR_MSG_CARTOON_ID");
				if (animeId == null || animeId.equals("")) {
					return;
				}
				animationHistory.comicId = animeId.trim();
				animationHistory.vid = intent.getStringExtra("STR_MSG_CARTOON_VID");
				intent.getStringExtra("STR_MSG_CARTOON_FROM");
				fromId = intent.getStringExtra("STR_MSG_FROM_ID");
				startTime = intent.getIntExtra("STR_MSG_START_TIME", 0);

				// If no vid was passed, the history vid is used and its position is restored later
				// in applyAnimationInfo; a different vid starts at the startTime extra.
				CartoonHistory cartoonHistory = CartoonFacade.INSTANCE.getHistory(animationHistory.comicId);
				if (cartoonHistory != null) {
					if (TextUtils.isEmpty(animationHistory.vid)) {
						animationHistory.vid = cartoonHistory.getPlayVid();
					} else {
						if (animationHistory.vid.equals(cartoonHistory.getPlayVid())) {
							animationHistory.position = cartoonHistory.getPlayTime();
						} else {
							animationHistory.position = startTime;
						}
					}
				}
			}
			// Set for both intent forms; a RuntimeException while parsing is printed and keeps
			// whatever was already set.
			setReportContextId(animationHistory.comicId);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the player, hides the keyboard and undoes the receiver and EventBus registrations
	 * made in onNewCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		KeyboardUtils.hideSoftInput(this);

		BroadcastManager.unregisterReceiver(getActivity(), loginReceiver);

		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Resumes the player unless the splash is showing; before the first playback there is no
	 * player to resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!isShowingSplash() && mediaPlayer != null) {
			mediaPlayer.resume();
		}
	}

	/**
	 * Saves episode progress before pausing; clip playback is not recorded, and without a player
	 * lastPosition is reused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (animationHistory != null && flowerIndex == -1 && cartoonIndex != -1 && cartoonGroupIndex != -1) {
			if (mediaPlayer != null) {
				lastPosition = (long) mediaPlayer.getCurrentPostion();
				animationHistory.duration = (long) mediaPlayer.getDuration();
			}
			animationHistory.position = lastPosition;
			animationHistory.seasonTitle = cartoonList.get(cartoonGroupIndex).title;
			animationHistory.title = currentVidTitle;
			animationHistory.seqNo = "" + (cartoonIndex + 1);
			saveHistory();
        }
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Offline shows a toast, a logged-out user goes to login, otherwise the collect state toggles.
	 */
	public final void onCollectAction() {
		if (NetWorkManager.getInstance().isNetworkAvailable()) {
			if (LoginManager.INSTANCE.isLogin()) {
				if (!isCollected) {
					addToBookshelf();
				} else {
					cancelCollect();
				}
			} else {
				UIHelper.showLogin(this);
			}
		} else {
			ToastHelper.showGlobal(R.string.net_error);
		}
	}

	/**
	 * When the player is in play mode 2, back asks it for mode 1 instead of leaving the page.
	 */
	@Override
	public void onBackPressed() {
		if (mediaPlayer != null && mediaPlayer.getPlayMode() == 2) {
			mediaPlayer.requestPlayMode(1);
		} else {
			super.onBackPressed();
			exitPage();
		}
	}

	@Override
	public void onShareOther() {
    }

	/**
	 * On login or refresh success it pushes fresh credentials to the player view on the main
	 * thread; unlike startPlayback, other login types get mainLogin "".
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void tvkPlayerLogin(TVKPlayerLoginEvent event) {
		if (event.getState().equals(LoginSate.LOGIN_SUCCESS) || event.getState().equals(LoginSate.REFRESH_SUCCESS)) {
			PlayerUserInfo userInfo = new PlayerUserInfo();
			userInfo.setUin(LoginManager.INSTANCE.getUin());
			userInfo.setMainLogin(VideoLoginManager.getLoginType() == LoginType.WX ? "wx" : VideoLoginManager
					.getLoginType() == LoginType.QQ ? "qq" : "");
			userInfo.setVuid(VideoLoginManager.getVuid());
			userInfo.setVuSession(VideoLoginManager.getVuSession());
			userInfo.setAccessToken(VideoLoginManager.getAccessToken());
			userInfo.setOpenId(VideoLoginManager.getOpenId());
			userInfo.setLoginAppId(VideoLoginManager.getLoginAppId());
			playerView.updateUserInfo(userInfo);
		}
	}


	/**
	 * Error -115 shows the collection_exceeds_the_upper_limit string; every other code, including
	 * 0, shows the generic failure toast.
	 */
	public final void toastCollectError(int errorCode) {
		if (errorCode == -115) {
			ToastHelper.show(this, R.string.collection_exceeds_the_upper_limit);
		} else {
			ToastHelper.showError(this, "添加收藏失败");
		}
	}

	/**
	 * Explicit selections pass autoPlay false; only playNextEpisode passes its own flag.
	 */
	public void playVideoWithPosition(String vid, long position) {
		startPlayback(vid, position, false);
	}


	/**
	 * Grid spacing decoration; spanCount must be set non-zero before use because getItemOffsets
	 * takes position % spanCount.
	 */
	public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		public int spanCount;
		public int spacing;
		public boolean includeEdge;

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
				state) {
			// Example with spanCount 4, spacing 8, column 1: with edges left is 8-8/4=6 and right
			// 2*8/4=4; without edges left is 8/4=2 and right 8-16/4=4. Top spacing goes only on
			// the first row with edges, and on every later row without.
			int position = parent.getChildAdapterPosition(view); // item position
			int column = position % spanCount; // item column

			if (includeEdge) {
				outRect.left = spacing - column * spacing / spanCount;
				outRect.right = (column + 1) * spacing / spanCount;

				if (position < spanCount) { // top edge
					outRect.top = spacing;
				}
				outRect.bottom = spacing; // item bottom
			} else {
				outRect.left = column * spacing / spanCount;
				outRect.right = spacing - (column + 1) * spacing / spanCount;

				if (position >= spanCount) {
					outRect.top = spacing; // item top
				}
			}
		}
	}

	/**
	 * Lists every clip in the popup. It is created in showFlowerPopup and works on the list
	 * reference set by setFlowerItems; selectedFlowerIndex is the highlighted row, -1 for none.
	 */
	public class FlowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public ArrayList<AnimationInfo.Flower> flowerItems = new ArrayList<>();
		public int selectedFlowerIndex = -1;

		private FlowerAdapter() {
		}

		/**
		 * Sets selected index.
		 *
		 * @param index the index
		 */
		public void setSelectedIndex(int index) {
			selectedFlowerIndex = index;
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return flowerItems == null ? 0 : flowerItems.size();
		}

		/**
		 * Set flower items.
		 *
		 * @param flowerItems the flower items
		 */
		public void setFlowerItems(ArrayList<AnimationInfo.Flower>
										   flowerItems) {
			this.flowerItems = flowerItems;
		}

		/**
		 * Colors the selected row, applies the isFlag 2 image span and cover, and wires the click
		 * that switches playback to this clip.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final AnimationInfo.Flower item = flowerItems.get(position);
			if (position == selectedFlowerIndex) {
				((FlowerHolder) holder).descView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity
						.this, ThemeColorUtil.getHighlightColor()));
			} else {
				((FlowerHolder) holder).descView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity
						.this, ThemeColorUtil.getNormalTextColor()));
			}
			if (item.isFlag == 2) {
				MyImageSpan dimageSpan = new MyImageSpan(TVKVideoDetailActivity.this, R.drawable
						.anim_unique);
				SpannableString spannableString = new SpannableString("标 " + item.vidTitle);
				spannableString.setSpan(dimageSpan, 0, 1,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				((FlowerHolder) holder).descView.setText(spannableString);


            } else {
				((FlowerHolder) holder).descView.setText(item.vidTitle);

            }
            ImageLoaderHelper.getInstance().loadImage(getActivity(), item.coverUrl,
                    ((FlowerHolder) holder).coverView);
            ((FlowerHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Throttled and ignored for the clip already playing. Otherwise it syncs the
                    // three inline cards (only positions 0 to 2 can be highlighted), clears the
                    // episode selection, redraws the list and plays from 0.
                    if (!checkClickInterval()) {
                        return;
                    }
                    if (flowerIndex == position) {
                        return;
                    }
					flowerIndex = position;
					if (position == 0) {
						flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
                    } else {
						flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
                    }
                    if (position == 1) {
						flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
                    } else {
						flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
                    }
                    if (position == 2) {
						flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
                    } else {
						flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
                    }
					if (cartoonAdapter != null) {
						cartoonAdapter.updateSelection(cartoonGroupIndex, -1);
						cartoonIndex = -1;
                    }
                    setSelectedIndex(position);
                    playVideoWithPosition(item.vid, 0);
                }
            });
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new FlowerHolder(LayoutInflater.from(TVKVideoDetailActivity.this).inflate(R
					.layout.item_anim_flower, parent, false));
		}

		/**
		 * The type Flower holder.
		 */
		public class FlowerHolder extends RecyclerView.ViewHolder {
			/**
			 * The Item layout.
			 */
			public RelativeLayout itemLayout;
			/**
			 * The Cover view.
			 */
			public RoundImageView coverView;
			/**
			 * The Desc view.
			 */
			public TextView descView;

			/**
			 * Instantiates a new Flower holder.
			 *
			 * @param itemView the item view
			 */
			public FlowerHolder(View itemView) {
				// Border radius is set once per holder, not per bind.
				super(itemView);
				itemLayout = (RelativeLayout) itemView.findViewById(R.id.flower_item);
				coverView = (RoundImageView) itemView.findViewById(R.id.flower_cover);
				coverView.setBorderRadiusInDP(2);
				descView = (TextView) itemView.findViewById(R.id.flower_desc);
			}
		}
	}

	/**
	 * One adapter serves both the on-page row and the popup grid. groupIndex is the displayed
	 * group and selectedCartoonIndex the highlighted row (-1 for none); viewType is the group's
	 * showDesc and is the same for every row.
	 */
	public class CartoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Only DEFAULT is compared against, so any other layoutStyle picks the player-style item
		 * layouts.
		 */
		public static final int CARTOON_SEQ_DEFAULT = 0;
		public static final int CARTOON_SEQ_PLAYER = 2;
		public int viewType;
		// 番剧集列表
		public ArrayList<AnimationInfo.CartoonList> cartoonItems = new ArrayList<>();
		/**
		 * The Selected cartoon index.
		 */
		public int selectedCartoonIndex = 0;
		/**
		 * The Group index.
		 */
		public int groupIndex = 0;
		/**
		 * The Layout style.
		 */
		public int layoutStyle = 0;

		private CartoonAdapter() {
		}

		@Override
		public int getItemCount() {
			return cartoonItems == null ? 0 : cartoonItems.size();
		}

		@Override
		public int getItemViewType(int position) {
			return viewType;
		}

		/**
		 * Gets current group.
		 *
		 * @return the current group
		 */
		public int getCurrentGroup() {
			return groupIndex;
		}

		/**
		 * Update selection.
		 *
		 * @param group the group
		 * @param index the index
		 */
		public void updateSelection(int group, int index) {
			// Also writes the 1-based seqNo into the activity's animationHistory, so index -1
			// stores "0"; every row is redrawn.
			groupIndex = group;
			selectedCartoonIndex = index;
			animationHistory.seqNo = "" + (index + 1);
			notifyDataSetChanged();
		}

		/**
		 * Sets data.
		 *
		 * @param cartoonItems the cartoon items
		 * @param viewType     the view type
		 */
		public void setData(ArrayList<AnimationInfo.CartoonList> cartoonItems, int viewType) {
			// No notify here; callers follow with setAdapter or updateSelection.
			this.cartoonItems = cartoonItems;
			this.viewType = viewType;
		}

		/**
		 * Sets layout style.
		 *
		 * @param layoutStyle the layout style
		 */
		public void setLayoutStyle(int layoutStyle) {
			this.layoutStyle = layoutStyle;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

			// Both holder kinds share the click behavior; the multi-text form also shows vidDesc
			// and highlights it with the title.
			final AnimationInfo.CartoonList item = cartoonItems.get(position);
			if (holder instanceof SingleTextHolder) {
				final SingleTextHolder cartoonViewHolder = (SingleTextHolder) holder;
				cartoonViewHolder.seqView.setText(item.vidTitle);
				if (position == selectedCartoonIndex) {
					cartoonViewHolder.seqView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
				} else {
					cartoonViewHolder.seqView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				}
				bindVipTag(cartoonViewHolder.vipTagView, item);
				cartoonViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!checkClickInterval()) {
							return;
						}
						// Re-clicking the playing episode of the playing group is ignored; an
						// episode picked from another group's tab makes that group current.
						if (cartoonIndex == position && cartoonGroupIndex == groupIndex) {
							return;
						}
						cartoonIndex = position;
						cartoonGroupIndex = groupIndex;
						flowerIndex = -1;
						if (flower1DescView != null) {
							flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
						}
						if (flower2DescView != null) {
							flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor
									()));
						}
						if (flower3DescView != null) {
							flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
						}
						updateSelection(groupIndex, position);
						// Scrolls the on-page row to the pick only while the popup is open.
						if (popupWindow.isShowing()) {
							cartoonLayoutManager.scrollToPositionWithOffset(position, 0);
						}
						currentVidTitle = item.vidTitle;
						animationHistory.vid = item.vid;
						animationHistory.cid = cartoonList.get(cartoonGroupIndex).cid;
						playVideoWithPosition(item.vid, 0);
					}
				});
				cartoonViewHolder.itemLayout.setBackgroundResource(R.drawable.item_anim_bg);
			} else if (holder instanceof MultiTextHolder) {
				MultiTextHolder cartoonViewHolder = (MultiTextHolder) holder;
				cartoonViewHolder.itemLayout.setBackgroundResource(R.drawable.item_anim_bg);
				cartoonViewHolder.seqView.setText(item.vidTitle);
				cartoonViewHolder.descView.setText(item.vidDesc + " ");
				if (position == selectedCartoonIndex) {
					cartoonViewHolder.seqView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
					cartoonViewHolder.descView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
				} else {
					cartoonViewHolder.seqView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
					cartoonViewHolder.descView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
				}
				bindVipTag(cartoonViewHolder.vipTagView, item);
				cartoonViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!checkClickInterval()) {
							return;
						}
						if (cartoonIndex == position && cartoonGroupIndex == groupIndex) {
							return;
						}
						cartoonIndex = position;
						cartoonGroupIndex = groupIndex;
						flowerIndex = -1;
						if (flower1DescView != null) {
							flower1DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
						}
						if (flower2DescView != null) {
							flower2DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
						}
						if (flower3DescView != null) {
							flower3DescView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getNormalTextColor()));
						}
						updateSelection(groupIndex,
                                position);
						if (popupWindow.isShowing()) {
							cartoonLayoutManager.scrollToPositionWithOffset(position, 0);
						}
						currentVidTitle = item.vidTitle;
						animationHistory.vid = item.vid;
						animationHistory.cid = cartoonList.get(cartoonGroupIndex).cid;
						playVideoWithPosition(item.vid, 0);

					}
				});
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			// viewType 1 gives single-text holders (item_cartoon_1 on the page, item_cartoon_3 in
			// player style); other values give multi-text holders with item_cartoon_2 or
			// item_cartoon_4. layoutStyle is read only here, when a holder is created.
			if (viewType == 1) {
				if (layoutStyle == CARTOON_SEQ_DEFAULT) {
					holder = new SingleTextHolder(LayoutInflater.from(TVKVideoDetailActivity.this)
							.inflate(R.layout.item_cartoon_1, parent, false));
                } else {
					holder = new SingleTextHolder(LayoutInflater.from(TVKVideoDetailActivity.this)
							.inflate(R.layout.item_cartoon_3, parent, false));
                }

            } else {
				if (layoutStyle == CARTOON_SEQ_DEFAULT) {
					holder = new MultiTextHolder(LayoutInflater.from(TVKVideoDetailActivity.this)
							.inflate(R.layout.item_cartoon_2, parent, false));
                } else {
					holder = new MultiTextHolder(LayoutInflater.from(TVKVideoDetailActivity.this)
							.inflate(R.layout.item_cartoon_4, parent, false));
                }

            }
			return holder;
        }

		/**
		 * Vip takes precedence over vip-pre; neither hides the tag so a recycled holder does not
		 * keep an old one.
		 */
		public final void bindVipTag(ImageView vipTag, AnimationInfo.CartoonList cartoon) {
			if (cartoon.isVipCartoon()) {
				vipTag.setVisibility(View.VISIBLE);
				vipTag.setImageDrawable(vipTag.getContext().getDrawable(R.drawable.tag_mini_vip));
            } else if (cartoon.isVipPreCartoon()) {
				vipTag.setVisibility(View.VISIBLE);
				vipTag.setImageDrawable(vipTag.getContext().getDrawable(R.drawable
						.tag_mini_vippre));
			} else {
				vipTag.setVisibility(View.GONE);
			}
		}


		/**
		 * The type Single text holder.
		 */
		public class SingleTextHolder extends RecyclerView.ViewHolder {
			/**
			 * The Item layout.
			 */
			public RelativeLayout itemLayout;
			/**
			 * The Seq view.
			 */
			public TextView seqView;
			/**
			 * The Vip tag view.
			 */
			public ImageView vipTagView;

			/**
			 * Instantiates a new Single text holder.
			 *
			 * @param itemView the item view
			 */
			public SingleTextHolder(View itemView) {
				super(itemView);
				itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_cartoon);
				seqView = (TextView) itemView.findViewById(R.id.cartoon_seq);
				vipTagView = itemView.findViewById(R.id.tvk_vip_tag);
            }
        }

		/**
		 * The type Multi text holder.
		 */
		public class MultiTextHolder extends RecyclerView.ViewHolder {
			/**
			 * The Item layout.
			 */
			public RelativeLayout itemLayout;
			/**
			 * The Seq view.
			 */
			public TextView seqView;
			/**
			 * The Desc view.
			 */
			public TextView descView;
			/**
			 * The Vip tag view.
			 */
			public ImageView vipTagView;

			/**
			 * Instantiates a new Multi text holder.
			 *
			 * @param itemView the item view
			 */
			public MultiTextHolder(View itemView) {
				super(itemView);
				itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_cartoon);
				seqView = (TextView) itemView.findViewById(R.id.cartoon_seq);
				descView = (TextView) itemView.findViewById(R.id.cartoon_desc);
				vipTagView = itemView.findViewById(R.id.tvk_vip_tag);
			}
		}
	}

	/**
	 * Adds the tab for group i with its index as tag. Group 0, added last, is the only tab without
	 * a divider drawable; the playing group's tab is highlighted.
	 */
	public final void addGroupTab(final int i) {
		TextView tabView = new ThemeTextView(this);
		tabView.setText(cartoonList.get(i).title);
		tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tabView.setTextColor(getResources().getColor(R.color.text_color_6));
		if (cartoonGroupIndex == i) {
			tabView.setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
		}
		if (i != 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.cartoon_line);
			// 设置宽高
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tabView.setCompoundDrawables(null, null, drawable, null);
			tabView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.ground_pacing));
		}
		tabView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.ground_pacing), 0);
		tabView.setTag(i);
		tabView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Recolors all tabs, shows the group's episodes in both lists and keeps the
				// highlight only when it is the playing group; other groups scroll to the top with
				// nothing selected. Playback is unchanged until an episode is clicked.
				int id = (Integer) view.getTag();
				for (int j = 0; j < cartoonTitleLayout.getChildCount(); j++) {
					TextView childTextView = (TextView) cartoonTitleLayout.getChildAt(j);
					childTextView.setTextColor(getResources().getColor(R.color.text_color_6));

				}
				if (view instanceof TextView) {
					((TextView) view).setTextColor(ContextCompat.getColor(TVKVideoDetailActivity.this, ThemeColorUtil.getHighlightColor()));
				}
				setSeasonText(cartoonList.get(id).updateInfo);
				cartoonAdapter.setData(cartoonList.get(id).cartoonList, cartoonList.get(id).showDesc);
				cartoonListView.setAdapter(cartoonAdapter);
				if (id == cartoonGroupIndex) {
					cartoonAdapter.updateSelection(id, cartoonIndex);
					cartoonLayoutManager.scrollToPositionWithOffset(cartoonIndex, 0);
				} else {
					cartoonAdapter.updateSelection(id, -1);
					cartoonLayoutManager.scrollToPositionWithOffset(0, 0);
				}
				if (cartoonList.get(id).showDesc == 1) {
					gridLayoutManager = new GridLayoutManager(TVKVideoDetailActivity.this, 4, GridLayoutManager.VERTICAL, false);
				} else {
					gridLayoutManager = new GridLayoutManager(TVKVideoDetailActivity.this, 2, GridLayoutManager.VERTICAL, false);
				}
				popListView.setLayoutManager(gridLayoutManager);
				popListView.setAdapter(cartoonAdapter);

			}
		});
		cartoonTitleLayout.addView(tabView);
	}

	/**
	 * Called by startPlayback while no player exists. Reuses one factory, creates view and player,
	 * attaches completion and controller listeners only when a player was returned, and adds the
	 * view to the player container. The UI config hides the union-vip entry and shows collect; a
	 * data-report listener is added to the underlying player.
	 */
	public final void initPlayer() {
		if (playerFactory == null) {
			playerFactory = new CMediaPlayerFactory();
		}
		playerView = (TVKPlayerView) playerFactory.createVideoView(this, 1);
		mediaPlayer = playerFactory.createMediaPlayer(this, playerView);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnControllerClickListener(controllerClickListener);
		}
		playerContainer = (FrameLayout) this.findViewById(R.id.player);
		playerContainer.addView(playerView);
		SuperPlayerView.UIConfig config = SuperPlayerView.UIConfig.defaultConfig();
		config.showUnionVip = false;
		config.showCollect = true;
		playerView.setUIConfig(config);
        // The first size is read at creation; onFullScreenClick overwrites it with the measured
        // size before enlarging.
        originalWidth = playerContainer.getWidth();
        originalHeight = playerContainer.getHeight();
        ITVKMediaPlayer tvkPlayer = playerView.getTvkPlayer();
        tvkPlayer.addPlayerEventListener(DTTVKEventListener.create(new AcTVKDataProvider()));
	}
}
