/*
 * Temporary text banner over the video. show sets the text, makes the view visible and schedules a
 * hide on a main-looper handler after 3000 ms. Any pending hide is cancelled first, so repeated
 * calls restart the countdown. hide removes the banner at once.
 */
package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.lang.ref.WeakReference;

public class VideoToastView extends RelativeLayout {

    private static final String TAG = "VideoToastView";
    private static final int HANDLER_SHOW_MSG = 1001;
    private static final int HANDLER_HIDE_MSG = 1002;
    private static final int HIDE_TOAST_DELAY_TIME = 3000;

    private TextView mTextView;
    private ToastHandler mHandler;

    public VideoToastView(Context context) {
        super(context);
        initView(context);
    }

    public VideoToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    public VideoToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes2.video_page_toast_layout, this);
        mTextView = (TextView) findViewById(ViewIds.video_toast);
        mHandler = new ToastHandler(this);
    }

    private Handler getToastHandler() {
        return mHandler;
    }

    /**
     * Calling show at 0 ms and again at 2000 ms cancels the first hide, so the banner disappears
     * at 5000 ms rather than 3000 ms.
     */
    public void show(String text) {
        setVisibility(VISIBLE);
        mTextView.setText(text);
        removeHideToast();
        postToast();
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void postToast() {
        if (getToastHandler() != null) {
            getToastHandler().sendEmptyMessageDelayed(HANDLER_HIDE_MSG, HIDE_TOAST_DELAY_TIME);
        }
    }

    private void removeHideToast() {
        if (getToastHandler() != null) {
            getToastHandler().removeMessages(HANDLER_HIDE_MSG);
        }
    }

    /**
     * Static with a WeakReference so queued delayed messages do not keep the view reachable; a
     * message is dropped if the view has been collected.
     */
    private static class ToastHandler extends Handler {

        private WeakReference<VideoToastView> mVideoToastView;

        public ToastHandler(VideoToastView toastView) {
            // Bound to the main looper so visibility changes run on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            mVideoToastView = new WeakReference<VideoToastView>(toastView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_HIDE_MSG) {
                if (mVideoToastView != null && mVideoToastView.get() != null) {
                    mVideoToastView.get().setVisibility(GONE);
                }
            } else if (msg.what == HANDLER_SHOW_MSG) {
                if (mVideoToastView != null && mVideoToastView.get() != null) {
                    mVideoToastView.get().setVisibility(VISIBLE);
                }
            }
        }
    };

}
