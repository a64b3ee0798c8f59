/*
 * Defines the contract between a player control bar and the code that hosts it. The host attaches
 * the controller to a view root and a player, feeds it video info, buffering, start, completion
 * and error notifications, and can show or hide the bar. The controller reaches back through
 * MediaControllerListener for playback data and to report user clicks.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UIconfig;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;

public interface IMediaController {
	
	/**
	 * Implemented by the host; the controller pulls position, total time, trial time, recommend
	 * info and state through it and pushes taps back.
	 */
	interface MediaControllerListener{
		
		public void reOpen(int code,String errinfo,String vid);
		
		/**
		 * 通知点击播放器开始灯
		 * @param needFloat 是否需要悬浮起来
		 */
		public void startPlayOnClick(boolean needFloat);
		
		/**
		 * 通知点击播放器全屏灯
		 */
		public void fullScreenOnClick();
		
		/**
		 * 获取正在播放的视频播放信息
		 */
		VideoInfoUI getVideoInfoUI();
		
		RecommendInfo getRecommendInfo();
		
		long getPlayPostion();
		
		long getTotlePlayTime();
		
		/**
		 * 获取试看信息
		 */
		int  getTryTime();
		
		public void UIClickResponse(TVK_UIconfig.RESPANSESTATE nStatus);
		
		public void exitFullScreen();
		
		public void startDanmuOnClick(boolean mStatus);
		
		void preLoading();
		
		void seekPlayOnClick(int position);
		
		MediaController.RECOMMANDSTATE getRecommandState();
		
		void setNeedShow(MediaController.RECOMMANDSTATE mShow);
		
	}
	/** UserInfo即业务传入值 */
	void requireInfo(Context PlayerContext, TVK_UserInfo uInfo,
			TVK_PlayerVideoInfo videoInfo,
			String startTime, long llCid, long llVid);

	/** 外部控制显示状态 */
	void showControllerBar();

	/** 外部控制隐藏状态 */
	void hideControllerBar();

	/**
	 * Supplies the view root and player the controller works with.
	 */
	void attachTo(ViewGroup pRoot, TVK_IMediaPlayer pPlayer);

	/**
	 * Registers the host callback that the controller uses for data and click events.
	 */
	void setControllerListener(MediaControllerListener IGet);

	void InformLimitComplete(String title);
	
	void InformPlayComplete(String title);
	
	void InformStartPlay(boolean isStart);
	
	/** pluginTVK抛出错误是业务处理 */
	void DealError(int nWhatCat, int nWhat, int nExtra, String nSoftId,
			Object pExtraInfo);

	/**
	 * Receives the buffering level as a percentage.
	 */
	void buffering(int bufferPercent);
	
	void SetVideoInfo(VideoInfoUI vInfo);


}
