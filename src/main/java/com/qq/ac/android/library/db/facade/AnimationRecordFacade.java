package com.qq.ac.android.library.db.facade;

import com.qq.ac.android.utils.SharedPreferencesUtil;

/**
 * The last episode watched of each animation, kept under its id as "season_episode" (both 1-based).
 */
public class AnimationRecordFacade {

    public static void saveLastSeq(String animationId, String seq) {
        SharedPreferencesUtil.putStringPref("ANIMATION_LAST_SEQ_" + animationId, seq);
    }
}
