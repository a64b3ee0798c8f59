package com.qq.ac.android.reader.comic.drama;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.qq.ac.android.reader.comic.data.DismissReason;
import com.qq.ac.android.reader.comic.data.DramaPlayProgress;

/**
 * The reader's one drama float window: a {@link ComicDramaFloatView} added to the activity's
 * window. Its close, full-screen and play-complete events end the window and reach the reader as
 * a dismissal with the progress played; its resume reaches the reader's resume listener.
 */
public final class ComicDramaFloatWindowManager {

    public interface DismissListener {
        void onDismiss(@Nullable DramaPlayProgress progress, DismissReason reason);
    }

    public interface ResumePlayListener {
        void onResumePlay();
    }

    private static ComicDramaFloatWindowManager instance;

    @Nullable
    private ComicDramaFloatView floatView;
    @Nullable
    private WindowManager windowManager;
    private boolean hidden;
    @Nullable
    private DismissListener dismissListener;
    @Nullable
    private ResumePlayListener resumePlayListener;

    private ComicDramaFloatWindowManager() {
    }

    public static synchronized ComicDramaFloatWindowManager getInstance() {
        if (instance == null) {
            instance = new ComicDramaFloatWindowManager();
        }
        return instance;
    }

    public static ComicDramaFloatWindowManager instanceLazy() {
        return getInstance();
    }

    public void setDismissListener(@Nullable DismissListener listener) {
        dismissListener = listener;
    }

    public void setResumePlayListener(@Nullable ResumePlayListener listener) {
        resumePlayListener = listener;
    }

    public boolean isShowing() {
        return floatView != null;
    }

    /** Shown, but hidden by {@link #hide()} (a chapter the window may not play). */
    public boolean isHiddenWhileShowing() {
        return floatView != null && hidden;
    }

    /** Opens the window on the activity, playing vid; a window already open is closed first. */
    public void show(Activity activity, int animationId, String vid, int episodeSeq, String refPageId, String refModId) {
        closeIfShowing();
        ComicDramaFloatView view = new ComicDramaFloatView(activity, animationId, vid, refPageId, refModId, episodeSeq);
        view.setOnFullScreenClick(() -> {
            dismiss(DismissReason.FULLSCREEN);
            return kotlin.Unit.INSTANCE;
        });
        view.setOnCloseClick(() -> {
            dismiss(DismissReason.CLOSE_BUTTON);
            return kotlin.Unit.INSTANCE;
        });
        view.setOnPlayComplete(() -> {
            view.post(() -> dismiss(DismissReason.PLAY_COMPLETE));
            return kotlin.Unit.INSTANCE;
        });
        view.setOnResumePlay(() -> {
            if (resumePlayListener != null) {
                resumePlayListener.onResumePlay();
            }
            return kotlin.Unit.INSTANCE;
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = activity.getWindowManager();
        windowManager.addView(view, params);
        floatView = view;
        hidden = false;
    }

    /** Plays vid in the open window. */
    public void updateVideo(String vid) {
        if (floatView == null) {
            return;
        }
        if (hidden) {
            hidden = false;
            floatView.setVisibility(View.VISIBLE);
        }
        floatView.playVideo(vid, 0);
    }

    /** Pauses and hides the open window, which stays open. */
    public void hide() {
        if (floatView == null) {
            return;
        }
        floatView.pauseIfPlaying();
        floatView.setVisibility(View.GONE);
        hidden = true;
    }

    public void pauseView() {
        if (floatView != null) {
            floatView.pauseIfPlaying();
        }
    }

    /** Closes the window and tells the dismiss listener why, with the progress played. */
    public void dismiss(DismissReason reason) {
        if (floatView == null) {
            return;
        }
        DramaPlayProgress progress = floatView.getCurrentProgress();
        close();
        if (dismissListener != null) {
            dismissListener.onDismiss(progress, reason);
        }
    }

    /** Closes the window, telling no listener. */
    public void closeIfShowing() {
        if (floatView != null) {
            close();
        }
    }

    private void close() {
        ComicDramaFloatView view = floatView;
        floatView = null;
        hidden = false;
        view.release();
        if (windowManager != null && view.isAttachedToWindow()) {
            windowManager.removeViewImmediate(view);
        }
        windowManager = null;
    }
}
