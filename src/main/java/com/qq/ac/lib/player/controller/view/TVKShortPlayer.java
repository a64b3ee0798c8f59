/*
 * Hosts a TVK video view beneath an inflated controller layout and drives playback through a
 * TVKPlayerHelper. It wires the helper's prepared, info and error callbacks to caller-supplied
 * IPlayState and IVideoLoad objects. Playback starts either by opening a new media player in
 * openAndStartPlay or by reusing the helper's existing, preloaded one in startPlay. A full seek
 * bar, a mini seek bar and two time labels, supplied later through setProgressView, are refreshed
 * once a second by a Timer whose ticks post back to the UI thread. Dragging the full bar pauses
 * playback; releasing it seeks and restarts.
 */
package com.qq.ac.lib.player.controller.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qq.ac.lib.R;
import com.qq.ac.lib.player.controller.manager.IShortPlayerManager;
import com.qq.ac.lib.player.controller.manager.TVKShortPlayerManager;
import com.qq.ac.lib.player.controller.util.LogUtils;
import com.qq.ac.lib.player.controller.util.PlayerUtil;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All player state lives in playerHelper. The view fields below stay null until initView or
 * setProgressView fills them, and several UI methods check progressView before touching the bars
 * and labels.
 */
public class TVKShortPlayer extends FrameLayout implements IShortView {
  public TVKPlayerHelper playerHelper;
  public ITVKVideoViewBase videoView = null;
  /**
   * Video id most recently passed to openAndStartPlay or startPlay; buildReportBundle reports it
   * as v_id.
   */
  public String vid = "";
  public ImageView playPauseButton;
  public View progressView;
  public SeekBar progressBar;
  public SeekBar miniProgressBar;
  public TextView currentTimeText;
  public TextView durationText;
  public GestureDetector gestureDetector;
  /**
   * Set from showMiniProgress's argument and cleared by showFullProgress; continuePlay reads it to
   * decide whether to hide the play/pause button.
   */
  public boolean isPaused = false;
  public Context context;

  public TVKShortPlayer(Context context) {
    this(context, null);
  }

  /**
   * Both constructors end in initView, so the helper, the video view and the inflated controls
   * exist as soon as the view is built.
   */
  public TVKShortPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(context);
  }

  /**
   * startTime is in seconds since the epoch, because it is subtracted from
   * currentTimeMillis()/1000, while the helper's position and duration are in milliseconds. If the
   * elapsed seconds exceed the duration, the reported position is clamped to the full duration.
   * Example: starting 100 s ago on a 60000 ms video gives du=100, cur=60, total=60; starting 20 s
   * ago at position 15000 ms gives du=20, cur=15, total=60.
   */
  public Bundle buildReportBundle(String topicId, long startTime) {
    Bundle bundle = new Bundle();
    long currenTime;
    if (System.currentTimeMillis() / 1000 - startTime > playerHelper.getDuration() / 1000) {
      currenTime = playerHelper.getDuration();
    } else {
      currenTime = playerHelper.getCurrentPosition();
    }

    bundle.putString("topic_id", topicId);
    bundle.putString("v_id", vid);

    bundle.putLong("du", System.currentTimeMillis() / 1000 - startTime);
    bundle.putLong("cur", currenTime / 1000);
    bundle.putLong("total", playerHelper.getDuration() / 1000);
    return bundle;
  }

  public void resetHelper() {
    playerHelper.resetMediaPlayer();
  }

  /**
   * Looks the button up in the inflated layout, so it must run after the inflate in initView. The
   * icon starts as pause.
   */
  public final void initPlayPauseButton() {
    playPauseButton = (ImageView) findViewById(R.id.play_pause);
    if (playPauseButton != null) {
      playPauseButton.setImageResource(R.drawable.pause);
      playPauseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
      });
    }

  }

  /**
   * Assumes progressView's layout params are MarginLayoutParams. Does nothing until
   * setProgressView has stored a view.
   */
  public void setProgressBottomMargin(int bottomMargin) {
    if (progressView != null) {
      ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
      marginParam.bottomMargin = bottomMargin;
      progressView.setLayoutParams(marginParam);
    }
  }

  /**
   * Stores the controls used by the progress timer and by seekListener, then routes touches.
   * Anywhere on progressView drives the full bar while that bar is visible. The mini bar swallows
   * every touch, so it cannot be dragged. The full bar passes each touch to the optional listener
   * before handling it itself.
   */
  public void setProgressView(View progressView, final SeekBar bar, SeekBar miniProgressBar, TextView durationTextView, TextView currentTimeTextView,
    final View.OnTouchListener listener) {
    this.progressView = progressView;
    this.progressBar = bar;
    this.miniProgressBar = miniProgressBar;
    this.durationText = durationTextView;
    this.currentTimeText = currentTimeTextView;
    // Returning true keeps the whole touch sequence on progressView, even while the full bar is
    // hidden.
    progressView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (bar.getVisibility() == View.VISIBLE) {
          bar.onTouchEvent(event);
        }
        return true;
      }
    });
    miniProgressBar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    bar.setOnSeekBarChangeListener(seekListener);
    bar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (listener != null) {
          listener.onTouch(v, event);
        }
        // Returning false lets the SeekBar still process the event, so dragging and seekListener
        // keep working.
        return false;
      }
    });
  }

  /**
   * setUIPause and setUIPlay only swap the icon; they do not touch the player.
   */
  public void setUIPause() {
    playPauseButton.setImageResource(R.drawable.play);
  }

  public void setUIPlay() {
    playPauseButton.setImageResource(R.drawable.pause);
  }

  /**
   * Order matters here. The helper must run initScrollVideoView before getVideoView returns the
   * view. The layout is inflated before the video view is added at index 0, which puts the video
   * beneath the controller views. The button is looked up before showMiniProgress hides it.
   * progressView is still null at this point, so showMiniProgress(false) only hides the button and
   * clears isPaused.
   */
  public final void initView(Context context) {
    playerHelper = new TVKPlayerHelper(context);
    playerHelper.initScrollVideoView();
    LayoutInflater.from(context).inflate(R.layout.tvk_short_controller, this);
    videoView = playerHelper.getVideoView();
    addView((View) videoView, 0);
    initPlayPauseButton();
    gestureDetector = new GestureDetector(context, gestureListener);
    showMiniProgress(false);
  }

  /**
   * isPreparing, isPausedState and isStopped return the helper's isContinuePlaying, isPausing and
   * isPlaying results, in that order.
   */
  public boolean isPreparing() {
    return playerHelper.isContinuePlaying();
  }

  public boolean isPausedState() {
    return playerHelper.isPausing();
  }

  public boolean isStopped() {
    return playerHelper.isPlaying();
  }

  /**
   * True only when all three of the helper queries above return false.
   */
  public boolean isIdle() {
    return !isPausedState() && !isStopped() && !isPreparing();
  }

  /**
   * Opens a new media player for vid instead of using a preload. First, a player is created if the
   * helper has none, and a pending video view is refreshed. The listeners are then set, and the
   * helper is stopped immediately before openMediaPlayer is called.
   */
  public void openAndStartPlay(final String vid,
    final long startTime, final TVKShortPlayerManager.IPlayState state, final IShortPlayerManager.IVideoLoad load) {

    this.vid = vid;
    if (playerHelper.hasNoPlayer()) {
      stopAndReset();
    }
    if(playerHelper.isVideoViewPending()){
      playerHelper.refreshVideoView();
    }
    playerHelper.setOnErrorListener2(new ITVKMediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(ITVKMediaPlayer mediaPlayer, int errorType, int errorCode, int detailCode, String message, Object info) {
        LogUtils.debug("ShortVideoPlayer", "直接播放失败-->openAndStartPlay");
        state.onVideoEnd(vid);
        return false;
      }
    });
    playerHelper.setOnVideoSizeChangedListener2(new ITVKMediaPlayer.OnVideoSizeChangedListener() {
      @Override
      public void onVideoSizeChanged(ITVKMediaPlayer itvkMediaPlayer, int width, int height) {
        LogUtils.debug("ShortVideoPlayer--", "直接播放视频尺寸 w=" + width + ",h=" + height + ",vid=" + vid);
      }
    });
    // state.onVideoStop runs on every prepared callback, even one from a player the helper no
    // longer holds as current. Only the current player is marked preloaded and, when resumeEnabled
    // is set, started.
    playerHelper.setOnVideoPreparedListener2(new ITVKMediaPlayer.OnVideoPreparedListener() {
      @Override
      public void onVideoPrepared(ITVKMediaPlayer iMediaPlayer) {
        if (!playerHelper.isCurrentPlayer(iMediaPlayer)) {
          LogUtils
              .error("ShortVideoPlayer", "openAndStartPlay--> 播放器有变 med=" + ",mpImpl=" + iMediaPlayer);
        } else {
          LogUtils.info("ShortVideoPlayer", "onVideoPrepared: 直接播放 vid = " +
              vid + "resume = " + TVKShortPlayerManager.resumeEnabled);
          playerHelper.markPreloaded(vid);
          if (TVKShortPlayerManager.resumeEnabled) {
            playerHelper.startPlay();
          }
        }
        state.onVideoStop(vid);
      }
    });

    playerHelper.setOnInfoListener2(new ITVKMediaPlayer.OnInfoListener() {
      @Override
      public boolean onInfo(ITVKMediaPlayer iMediaPlayer, final int what, Object obj) {
        LogUtils.debug("ShortVideoPlayer", "onInfo-- what=" + what + ",extra=" + obj);
        // Posting moves handling of each info code onto the view's UI thread, where the icon
        // change for code 23 happens.
        TVKShortPlayer.this.post(new Runnable() {
          @Override
          public void run() {
            switch (what) {
              case 21:
                load.onLoading(false);
                break;
              case 22:
                load.onLoadComplete(false);
                break;
              case 23:
                // The cast to int truncates startTime before it is passed to the helper's accurate
                // seek.
                playerHelper.seekToAccurate((int) startTime);
                load.onLoadComplete(true);
                startProgressUpdate();
                playPauseButton.setImageResource(R.drawable.pause);
                break;
            }
          }
        });

        return false;
      }
    });
    playerHelper.stop();
    // Requests the fhd definition with both long arguments zero. Looping is turned on after
    // opening, and the mini progress layout is restored.
    playerHelper.openMediaPlayer(context, new TVKUserInfo("", ""),
      new TVKPlayerVideoInfo(2, vid, ""), "fhd", 0L, 0L);
    playerHelper.setLoopback2(true);
    showMiniProgress(false);
  }

  /**
   * Reuses the helper's existing player, which is expected to have been preloaded with vid; if
   * there is no player, it only logs. If the helper already reports vid as preloaded, playback
   * starts at once (when resumeEnabled is set) and preloading stops. Otherwise the same steps wait
   * for the next prepared callback, and an error reports onVideoEnd. The info listener is
   * installed in both cases.
   */
  public void startPlay(final String vid,
    final long startTime, final TVKShortPlayerManager.IPlayState state, final IShortPlayerManager.IVideoLoad load) {
    LogUtils
        .debug("ShortVideoPlayer", "开始播放 vid  " + vid + ",preloaded=" + playerHelper.isPreloaded(vid));
    this.vid = vid;
    if (!playerHelper.hasNoPlayer()) {
      if (playerHelper.isPreloaded(vid)) {
        LogUtils.debug("ShortVideoPlayer", "播放预加载成功的视频 vid =" + vid + ",resume=" +
            TVKShortPlayerManager.resumeEnabled);
        if (TVKShortPlayerManager.resumeEnabled) {
          playerHelper.startPlay();
        }
        playerHelper.stopPreload();
      } else {
        LogUtils.warn("ShortVideoPlayer", "视频已预加载但未成功 等待中 vid =" + vid
        );
        playerHelper.setOnVideoPreparedListener2(new ITVKMediaPlayer.OnVideoPreparedListener() {
          @Override
          public void onVideoPrepared(ITVKMediaPlayer iMediaPlayer) {
            LogUtils.debug("ShortVideoPlayer", "预加载终于成功 vid = " + vid + ",resume="
              + TVKShortPlayerManager.resumeEnabled);
            playerHelper.markPreloaded(vid);
            if (TVKShortPlayerManager.resumeEnabled) {
              playerHelper.startPlay();
            }
            playerHelper.stopPreload();
          }
        });
        playerHelper.setOnErrorListener2(new ITVKMediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(ITVKMediaPlayer mediaPlayer, int errorType, int errorCode, int detailCode, String message, Object info) {
            LogUtils.debug("ShortVideoPlayer", "等待预加载失败-->start");
            state.onVideoEnd(vid);
            return false;
          }
        });
      }
      playerHelper.setOnInfoListener2(new ITVKMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(ITVKMediaPlayer iMediaPlayer, int what, Object obj) {
          LogUtils
              .debug("ShortVideoPlayer", "startPlay onInfo what=" + what + ",obj=" + obj);

          // Unlike openAndStartPlay, these handlers run directly on the callback thread; only the
          // code 23 UI updates are posted.
          if (what == 21) {
            load.onLoading(false);
          } else if (what == 22) {
            load.onLoadComplete(false);
          } else if (what == 23) {
            // Code 23 from a player other than the helper's current one is ignored, so a stale
            // callback cannot seek or restart the timer.
            if (playerHelper.isCurrentPlayer(iMediaPlayer)) {
              playerHelper.seekTo((int) startTime);
              startProgressUpdate();
              TVKShortPlayer.this.post(new Runnable() {
                @Override
                public void run() {
                  load.onLoadComplete(true);
                  playPauseButton.setImageResource(R.drawable.pause);
                }
              });
            }
          }
          return false;
        }
      });

    } else {
      LogUtils.error("ShortVideoPlayer", "start vid=" + vid + " 播放器为null");
    }
  }

  public void stopPlayer() {
    playerHelper.stop();
  }

  /**
   * Keeps this view's own helper object and calls shareFrom with the given helper, rather than
   * replacing the field.
   */
  public void setHelper(TVKPlayerHelper helper) {
    playerHelper.shareFrom(helper);
  }

  /**
   * Only calls refreshVideoView on the helper.
   */
  public void releasePlayer() {
    playerHelper.refreshVideoView();
  }

  /**
   * Pauses the player whatever the flag. true hides the play/pause button and sets the play icon;
   * false seeks back to 0. The progress timer is cancelled in both cases, so continuePlay or
   * pausePlayback has to restart it later.
   */
  @Override public void setMuted(boolean isMuted) {
    playerHelper.pausePlayer();
    if (isMuted) {
      playPauseButton.setVisibility(View.GONE);
      playPauseButton.setImageResource(R.drawable.play);
    } else {
      playerHelper.seekTo(0);
    }
    cancelProgressTimer();
  }

  @Override
  public void continuePlay() {
    // Restarting the progress timer resets both bars to 0; the first tick, which runs immediately,
    // then shows the real position.
    playerHelper.startPlay();
    startProgressUpdate();
    if (isPaused) {
      playPauseButton.setVisibility(View.GONE);
    }
  }

  public long getCurrentPosition() {
    return playerHelper.getCurrentPosition();
  }

  public long getDuration() {
    return playerHelper.getDuration();
  }

  public TVKPlayerHelper getHelper() {
    return playerHelper;
  }

  public ITVKVideoViewBase getVideoView() {
    return playerHelper.getVideoView();
  }

  /**
   * Mirrors the helper's hasNoPlayer result.
   */
  public boolean isPlayerNull() {
    return playerHelper.hasNoPlayer();
  }

  /**
   * Registered with the GestureDetector in initView. Double taps are reported as consumed; the
   * other callbacks return false or the default, and none of them changes playback.
   */
  public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
      return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
    }
  };

  /**
   * Feeds every touch to the detector and always returns true, so this view consumes any touch
   * sequence that reaches it, whatever the detector decides.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    return true;
  }

  /**
   * 恢复暂停的播放器
   */
  public void pausePlayback() {
    // Calls resumeIfPausing on the helper, then restarts the progress timer from zero.
    playerHelper.resumeIfPausing();
    startProgressUpdate();
  }

  /**
   * Only calls createPlayer on the helper. openAndStartPlay uses this method when the helper has
   * no player.
   */
  public void stopAndReset() {
    playerHelper.createPlayer();
  }

  /**
   * Shows the draggable bar and both time labels, and hides the mini bar and the button. isPaused
   * is cleared even when no progress view has been set.
   */
  public void showFullProgress() {
    if (progressView != null) {
      playPauseButton.setVisibility(GONE);
      progressBar.setVisibility(VISIBLE);
      durationText.setVisibility(VISIBLE);
      currentTimeText.setVisibility(VISIBLE);
      miniProgressBar.setVisibility(GONE);
    }
    isPaused = false;
  }

  /**
   * The argument is stored as isPaused and is not used for visibility. The button is hidden on
   * every call, and the full controls are swapped for the mini bar only after setProgressView has
   * run.
   */
  public void showMiniProgress(boolean gone) {
    isPaused = gone;
    playPauseButton.setVisibility(GONE);
    if (progressView != null) {
      progressBar.setVisibility(GONE);
      durationText.setVisibility(GONE);
      currentTimeText.setVisibility(GONE);
      miniProgressBar.setVisibility(VISIBLE);
    }
  }

  /**
   * Attached to the full bar in setProgressView. Progress values are in milliseconds, because the
   * bar's max is the helper's duration, so the labels divide by 1000 before formatting.
   */
  public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      if (progressView == null) {
        return;
      }
      playPauseButton.setImageResource(R.drawable.play);
      playerHelper.pausePlayer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (progressView != null) {
        currentTimeText.setText(PlayerUtil.formatTime(progress / 1000));
      }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      if (progressView == null) {
        return;
      }

      // Example: releasing at progress 83500 seeks to 83500 ms, restarts playback, moves the mini
      // bar to match and shows 83 seconds formatted.
      int p = seekBar.getProgress();
      playerHelper.seekToAccurate(p);
      playerHelper.startPlay();
      playPauseButton.setImageResource(R.drawable.pause);
      miniProgressBar.setProgress(p);
      currentTimeText.setText(PlayerUtil.formatTime(p / 1000));
    }
  };

  /**
   * startProgressUpdate replaces these two only inside a runnable posted to the bar;
   * cancelProgressTimer clears both.
   */
  public Timer progressTimer;
  public TimerTask progressTask;

  /**
   * Cancels the task and the timer and sets both to null, so calling it twice, or before any
   * start, has no further effect.
   */
  public final void cancelProgressTimer() {
    if (progressTask != null) {
      progressTask.cancel();
      progressTask = null;
    }
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    }
  }

  /**
   * Does nothing until setProgressView has run. Setup is posted to the bar's UI thread, where any
   * previous timer is cancelled first so that only one timer ticks at a time. Both bars take the
   * helper's duration as their max and restart at 0. Exceptions thrown while posting are
   * swallowed.
   */
  public final void startProgressUpdate() {
    try {
      if (progressView != null) {
        progressBar.post(new Runnable() {
          @Override
          public void run() {
            cancelProgressTimer();
            progressTimer = new Timer();
            progressTask = new TimerTask() {
              @Override
              public void run() {
                // Runs on the Timer's background thread. The tick is skipped when the helper has
                // no player; otherwise the position is read here and the view updates are posted
                // back to the UI thread.
                if (playerHelper.hasNoPlayer()) {
                  return;
                }
                final int progress = (int) playerHelper.getCurrentPosition();
                currentTimeText.post(new Runnable() {
                  @Override
                  public void run() {
                    progressBar.setProgress(progress);
                    miniProgressBar.setProgress(progress);
                    currentTimeText.setText(PlayerUtil.formatTime(progress / 1000));
                  }
                });

              }

            };
            // Example: a 125000 ms duration gives both bars a max of 125000 and a duration label
            // formatted from 125 seconds.
            progressBar.setMax((int) playerHelper.getDuration());
            durationText.setText(PlayerUtil.formatTime(progressBar.getMax() / 1000));
            currentTimeText.setText(PlayerUtil.formatTime(0.0F));
            progressBar.setProgress(0);
            miniProgressBar.setMax(progressBar.getMax());
            miniProgressBar.setProgress(0);
            playPauseButton.setImageResource(R.drawable.pause);
            // The first tick runs immediately, then every 1000 ms.
            progressTimer.schedule(progressTask, 0, 1000);

          }
        });
      }
    } catch (Exception e) {

    }
  }
}
