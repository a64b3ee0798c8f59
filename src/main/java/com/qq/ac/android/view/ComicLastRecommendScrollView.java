/*
 * Detects when horizontal scrolling of the row has settled. Each scroll change records the new x
 * and restarts a 200 ms check. The check calls the stop listener if x has not moved since, and
 * otherwise checks again 200 ms later.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 底部推荐滚动结束
 */
public final class ComicLastRecommendScrollView extends HorizontalScrollView {

    public OnStopListener stopListener;
    public int lastScrollX;

    public ComicLastRecommendScrollView(Context context) {
        super(context);
    }


    public ComicLastRecommendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bound to the constructing thread's looper; message 0 is the only one used.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(lastScrollX == getScrollX())//此时的距离和记录下的距离相同
            {
                if(stopListener!=null){
                    stopListener.onStop();
                }
            }else
            {
                this.sendEmptyMessageDelayed(0, 200);
            }
        }
    };

    /**
     * Fires the listener at once, bypassing the 200 ms settle check.
     */
    public void notifyStop(){
        if(stopListener!=null){
            stopListener.onStop();
        }
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        lastScrollX=l;
        // Removing the pending check first keeps one in flight, so a fling reports its stop about
        // 200 ms after its last scroll change.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 200);
    }

    public void setStopListener(OnStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public interface OnStopListener{
        void onStop();
    }

}
