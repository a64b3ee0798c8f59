package com.qq.e.tg.rewardAD;

import android.view.View;

import java.util.Map;

/**
 * Stand-in for the ad SDK's reward dialog content maker (outside SDK, not served): the app builds
 * the dialog's view from the values the SDK passes.
 */
public interface RewardDialogContentViewHolder {
    View getContentView(Map<Object, Object> values);
}
