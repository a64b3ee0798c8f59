/*
 * Hosts the player's overlay views in one FrameLayout and swaps them as playback moves between
 * start, stop, error, trial and loading. The scheme read from TVK_UIconfig at construction decides
 * how MediaControllerView is built and what stopPlay shows afterwards. Most transitions call
 * removeAllViews before adding their view, so only the newest overlay stays attached.
 * showRecommand and tryPlay add on top instead. The listener is handed to child views and is also
 * queried for recommendation data and request state.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.PlayerController.IMediaController.MediaControllerListener;
import com.tencent.qqlive.mediaplayer.PlayerController.MediaController.RECOMMANDSTATE;
import com.tencent.qqlive.mediaplayer.api.TVK_UIconfig;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;

public class UIManager extends FrameLayout {

	/**
	 * Stays null when the scheme is none of the four handled in initView.
	 */
	private MediaControllerView mMediaControllerView;
	private VideoCompleteView mVideoCompleteView;
	private LimitPlayView mLimitPlayView;
	private Playerror mPlayerror;
	private Loading mLoading;
	private Context mContext;
	private TVK_UIconfig.SCHEME mStyle;
	private TVK_UIconfig mConfig;
	private MediaControllerListener mPlayerLis;

	public UIManager(Context context, TVK_UIconfig con,
			MediaControllerListener lis) {
		super(context);
		mContext = context;
		mConfig = con;
		mStyle = con.getmScheme();
		mPlayerLis = lis;

		initView(lis);
	}

	/**
	 * Needs one of the four schemes handled by initView, since only those create the controller
	 * view.
	 */
	public void showControllerBar() {
		mMediaControllerView.showControllerBar();
	}

	public void hideControllerBar() {
		mMediaControllerView.hideControllerBar();
	}

	/**
	 * LIMIT_STYPE builds the controller without attaching it; startPlay attaches it.
	 */
	private void initView(MediaControllerListener mPlayerLis) {
		if (mStyle == TVK_UIconfig.SCHEME.COMMON_STYLE) {
			mMediaControllerView = new MediaControllerView(mContext, mPlayerLis, false ,true ,mConfig.getmCurrentConfig());
			addView(mMediaControllerView);
		}

		if (mStyle == TVK_UIconfig.SCHEME.RECOMMAND_STYLE) {
			mMediaControllerView = new MediaControllerView(mContext, mPlayerLis,
					true,true,mConfig.getmCurrentConfig());
			addView(mMediaControllerView);
		}

		if (mStyle == TVK_UIconfig.SCHEME.BUDING) {
			mMediaControllerView = new MediaControllerView(mContext, mPlayerLis,
					false,true,mConfig.getmCurrentConfig());
			addView(mMediaControllerView);
		}

		if (mStyle == TVK_UIconfig.SCHEME.LIMIT_STYPE) {
			mMediaControllerView = new MediaControllerView(mContext, mPlayerLis,
					true,true,mConfig.getmCurrentConfig());
		}

	}

	/**
	 * All four schemes run the same steps: clear every child (including a previous complete,
	 * limit, error or loading view), reattach the controller, start its timer, then call
	 * startInit. Any other scheme does nothing.
	 */
	public void startPlay() {
		if (mStyle == TVK_UIconfig.SCHEME.COMMON_STYLE) {
			removeAllViews();
			if (mMediaControllerView != null) {
				addView(mMediaControllerView);
				mMediaControllerView.playTimer();
				mMediaControllerView.startInit();
			}
		}

		if (mStyle == TVK_UIconfig.SCHEME.RECOMMAND_STYLE) {
			removeAllViews();
			if (mMediaControllerView != null) {
				addView(mMediaControllerView);
				mMediaControllerView.playTimer();
				mMediaControllerView.startInit();
			}
		}

		if (mStyle == TVK_UIconfig.SCHEME.BUDING) {
			removeAllViews();
			if (mMediaControllerView != null) {
				addView(mMediaControllerView);
				mMediaControllerView.playTimer();
				mMediaControllerView.startInit();
			}
		}

		if (mStyle == TVK_UIconfig.SCHEME.LIMIT_STYPE) {
			removeAllViews();
			if (mMediaControllerView != null) {
				addView(mMediaControllerView);
				mMediaControllerView.playTimer();
				mMediaControllerView.startInit();
			}
		}

	}

	/**
	 * needshow=true only stops the timer and keeps the current views. false dispatches on the
	 * scheme.
	 */
	public void stopPlay(boolean needshow) {
		if (needshow) {
			if (mMediaControllerView != null) {
				mMediaControllerView.stopTimer();
			}
		} else {
			if (mStyle == TVK_UIconfig.SCHEME.COMMON_STYLE) {
				
				if (mMediaControllerView != null) {
					mMediaControllerView.stopTimer();

				}

			}

			if (mStyle == TVK_UIconfig.SCHEME.RECOMMAND_STYLE) {
				
				if (mMediaControllerView != null) {
					mMediaControllerView.stopTimer();
					removeAllViews();
				}
				
				// If recommendations are already available, the complete view is shown now.
				// Otherwise the listener is told to show them once loaded: NO_REQUEST starts
				// preLoading and marks NEED_REQUEST, and REQUESTING marks JUST_NEED_SHOW so no
				// second request is made. Any other state is left as it is.
				if (mPlayerLis != null) {
					RecommendInfo mRecommandInfo = mPlayerLis.getRecommendInfo();
					
					if (mRecommandInfo != null) {
						mVideoCompleteView = new VideoCompleteView(mContext,
								mRecommandInfo, mPlayerLis);
						addView(mVideoCompleteView);
					} else {
						RECOMMANDSTATE mstate = mPlayerLis
								.getRecommandState();
						if (mstate == RECOMMANDSTATE.NO_REQUEST) {
							//需要读取推荐 
							mPlayerLis.preLoading();
							mPlayerLis.setNeedShow(RECOMMANDSTATE.NEED_REQUEST);
						} else if (mstate == RECOMMANDSTATE.REQUESTING) {
							//需要显示推荐，但是需要等待中不需要重新请求
							mPlayerLis.setNeedShow(RECOMMANDSTATE.JUST_NEED_SHOW);
						}
					}
				}
			}

			// Same flow as RECOMMAND_STYLE.
			if (mStyle == TVK_UIconfig.SCHEME.BUDING) {

				if (mMediaControllerView != null) {
					mMediaControllerView.stopTimer();
					removeAllViews();
				}

				if (mPlayerLis != null) {
					RecommendInfo mRecommandInfo = mPlayerLis.getRecommendInfo();
					if (mRecommandInfo != null) {
						mVideoCompleteView = new VideoCompleteView(mContext,
								mRecommandInfo, mPlayerLis);
						addView(mVideoCompleteView);
					} else {
						RECOMMANDSTATE mstate = mPlayerLis
								.getRecommandState();
						if (mstate == RECOMMANDSTATE.NO_REQUEST) {
							// 需要请求推荐
							mPlayerLis.preLoading();
							mPlayerLis.setNeedShow(RECOMMANDSTATE.NEED_REQUEST);
						} else if (mstate == RECOMMANDSTATE.REQUESTING) {
							//需要显示推荐，但是需要等待中不需要重新请求
							mPlayerLis.setNeedShow(RECOMMANDSTATE.JUST_NEED_SHOW);
						}
					}
				}

			}

			if (mStyle == TVK_UIconfig.SCHEME.LIMIT_STYPE) {

				if (mMediaControllerView != null) {
					mMediaControllerView.stopTimer();
					removeAllViews();
				}
				
				// true is the same flag tryPlayComplete passes; tryPlay passes false.
				mLimitPlayView = new LimitPlayView(mContext,mPlayerLis , true);
				addView(mLimitPlayView);
			}
		}
	}

	public void playerror(int what, int extra, int arg1, String error,
			Object obj) {
		// The error view replaces everything, including the controller and loading view.
		removeAllViews();
		mPlayerror = new Playerror(mContext, what, extra, arg1, error, obj);
		addView(mPlayerror);
	}

	/**
	 * Added above the current children without clearing them. A null argument does nothing.
	 */
	public void showRecommand(RecommendInfo recommand) {
		if (recommand != null) {
			mVideoCompleteView = new VideoCompleteView(mContext, recommand,
					mPlayerLis);
			addView(mVideoCompleteView);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void tryPlay() {
		mLimitPlayView = new LimitPlayView(mContext,mPlayerLis , false);
		// Loading is only hidden, not removed, so it stays attached but GONE beneath the limit
		// view.
		HideLoading();
		addView(mLimitPlayView);
	}

	public void tryPlayComplete() {
		if(mMediaControllerView!=null)
		{
			mMediaControllerView.stopTimer();
			removeAllViews();
		}
		
		mLimitPlayView = new LimitPlayView(mContext,mPlayerLis , true);
		addView(mLimitPlayView);
	}

	public void ShowLoading()
	{
		// The loading view is created once and attached again whenever it has been removed; then its visibility changes.
		if(mLoading == null)
		{
			mLoading = new Loading(mContext);
		}
		// removeAllViews in other methods detaches it, which is what makes getParent null.
		// Re-adding also places it above views added since.
		if(mLoading.getParent() == null)
		{
			addView(mLoading);
		}

		mLoading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Keeps the view attached. GONE also frees its layout space. Before the first ShowLoading this
	 * does nothing.
	 */
	public void HideLoading()
	{
		if(mLoading != null)
		{
			mLoading.setVisibility(View.GONE);
		}
	}
	
	public void resetUI()
	{
		if(mMediaControllerView != null)
		{
		}
		
	}
}
