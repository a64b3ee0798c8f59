/*
 * Singleton wrapper over the private SharedPreferences file "comic_live_sp", holding live-room
 * flags and timestamps. init must run before any getter or setter with a non-empty key, because
 * each one reads the static preferences field and throws an uninitialized-property exception while
 * it is null. The typed helpers ignore empty keys and write through apply(). The named accessors
 * pair up on fixed keys, and one pair builds a key for each anchor for the reward-stone state.
 */
package com.qq.ac.android.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LiveSharePreferenceUtil {
    /**
     * Sole instance, created in the static initializer at the end of the class.
     */
    public static final LiveSharePreferenceUtil INSTANCE;
    /**
     * Static, so every caller shares it; it stays null until init assigns it.
     */
    public static SharedPreferences preferences;

    public final long getRewardStoneWindowCloseTime() {
        return this.getLong("reward_stone_window_close");
    }

    /**
     * The key ends with the anchor id, so anchorId 42 reads "reward_stone_over#42"; returns 0 when
     * nothing is stored.
     */
    public final long getRewardStoneOver(long anchorId) {
        return this.getLong("reward_stone_over#" + anchorId);
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sp = context.getSharedPreferences("comic_live_sp", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        preferences = sp;
    }

    public final boolean isFloatWindowPromptShowed() {
        return this.getBoolean("close_float_window_prompt_showed", false);
    }

    public final boolean isRoomStayShowed() {
        return this.getBoolean("close_room_stay_showed", false);
    }

    public final boolean isFloatWindowGuideShowed() {
        return this.getBoolean("key_float_window_guide_showed", false);
    }


    private LiveSharePreferenceUtil() {
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        // A null or empty key returns the default without touching preferences, so this path does
        // not throw even before init.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        SharedPreferences preference = LiveSharePreferenceUtil.preferences;
        if (preference == null) {
            // This call always throws; the throw null after it is never reached and only satisfies
            // flow analysis.
            Intrinsics.throwUninitializedPropertyAccessException("preference");
            throw null;
        } else {
            return preference.getBoolean(key, defaultValue);
        }
    }

    public final long getLong(String key) {
        if (TextUtils.isEmpty(key)) {
            // 0 is the result both for empty keys and for keys that were never stored.
            return 0l;
        }
        SharedPreferences preference = preferences;
        if (preference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
            throw null;
        } else {
            return preference.getLong(key, 0l);
        }
    }

    public final void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences preference = preferences;
        if (preference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
            throw null;
        } else {
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // the value is readable right away but no write result is reported.
            preference.edit().putBoolean(key, value).apply();
        }
    }

    public final void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences preference = preferences;
        if (preference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference");
            throw null;
        } else {
            preference.edit().putLong(key, value).apply();
        }
    }

    public final void setFloatWindowPromptShowed(boolean value) {
        this.putBoolean("close_float_window_prompt_showed", value);
    }

    public final void setRoomStayShowed(boolean value) {
        this.putBoolean("close_room_stay_showed", value);
    }

    public final void setFloatWindowGuideShowed(boolean value) {
        this.putBoolean("key_float_window_guide_showed", value);
    }

    public final void setRewardStoneWindowClose(long time) {
        this.putLong("reward_stone_window_close", time);
    }

    /**
     * day is stored as given, under the same per-anchor key that getRewardStoneOver reads.
     */
    public final void setRewardStoneOver(long anchorId, long day) {
        this.putLong("reward_stone_over#" + anchorId, day);
    }

    static {
        INSTANCE = new LiveSharePreferenceUtil();
    }
}
