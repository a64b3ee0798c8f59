/*
 * Reading-load indicator whose progress bar creeps forward on its own while loading. startLoading
 * starts a background thread that posts a tick every 100 ms to a handler on the constructing
 * thread. Each tick adds 5 until the bar reaches 80, then the bar holds until something else sets
 * 100 or more, which ends the loop. stopLoading, also called on detach, ends the thread by
 * clearing the shared volatile fields.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * 阅读加载时显示进度的loading
 */

public class LoadingReadingView extends LinearLayout {

    private ProgressBar progressBar;

    /**
     * Volatile because the worker thread reads them in its loop while the UI thread clears them.
     */
    private volatile boolean loading = false;
    private volatile LoadingTask loadingTask;
    private final Handler progressHandler = new Handler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            break;
                        case 1:

                            // From 0 this takes 16 ticks, about 1.6 s, to reach 80; values from 80
                            // to 99 leave the bar unchanged.
                            if (progressBar.getProgress() < 80) {
                                progressBar.setProgress(progressBar.getProgress() + 5);
                            } else if (progressBar.getProgress() >= 100) {
                                // Reached only when a caller has set the progress to 100 or more
                                // through setProgress.
                                stopLoading();
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            }
    );

    public LoadingReadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingReadingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes2.view_comicloadinggif, this);
        progressBar = (ProgressBar) linearLayout.findViewById(ViewIds.loading_pro);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // Exceptions thrown while drawing children are printed and swallowed instead of
            // propagating.
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示并开始推进加载进度
    public void startLoading() {
        setVisibility(VISIBLE);
        // A task that is already running is reused, so repeated calls start no extra thread.
        if (loadingTask == null) {
            loadingTask = new LoadingTask();
            new Thread(loadingTask).start();
        }
    }

    public void stopLoading() {
        loading = false;
        // The worker sees either change on its next loop check and exits; a tick it already posted
        // may still arrive.
        loadingTask = null;
    }

    public long getProgress() {
        return progressBar.getProgress();
    }

    public void setProgress(long progress) {
        progressBar.setProgress((int) progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    public void setBackground(ImageView img, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            img.setBackground(drawable);
        } else {
            img.setBackgroundDrawable(drawable);
        }
    }

    private class LoadingTask implements Runnable {

        @Override
        public void run() {
            loading = true;
            progressHandler.sendEmptyMessage(0);
            // The identity check makes an old worker exit even if a restart has already set
            // loading back to true for a new task.
            while (loading && loadingTask == this) {
                progressHandler.sendEmptyMessage(1);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
