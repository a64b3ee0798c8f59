package com.qq.e.tg.rewardAD;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad SDK's reward video ad (outside SDK, not served). No ad network runs here: a
 * load tells the listener, on the main thread, that there is no ad, so the ad is never shown and
 * has no expiry time.
 */
public class TangramRewardAD {
    private final TangramRewardADListener listener;

    public TangramRewardAD(Context context, String appId, String posId, TangramRewardADListener listener) {
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setRewardDialogContentViewHolder(RewardDialogContentViewHolder holder) {
    }

    public void loadAD() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(AdError.noAd()));
        }
    }

    public void showAD() {
    }

    public boolean hasShown() {
        return false;
    }

    public long getExpireTimestamp() {
        return 0L;
    }
}
