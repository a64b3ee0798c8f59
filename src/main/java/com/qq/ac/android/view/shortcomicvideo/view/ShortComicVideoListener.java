/*
 * Callback contract through which a short comic video view reaches its host: topic selection,
 * toasts and tips, an orientation query, data refresh and per-item updates, limit-card display,
 * hiding progress, sharing and a report target.
 */
package com.qq.ac.android.view.shortcomicvideo.view;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.view.shortcomicvideo.bean.FeedShortVideoExtraData;

import app.ralratix.beacon.ReportTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ShortComicVideoListener {

    public void onTopicSelected(@Nullable Topic topic);

    public void showToast(@NotNull String text);

    public boolean getIsPortrait();

    public void refreshData();

    public void onGetLimitCardClick();

    public void bindExtraData(@Nullable FeedShortVideoExtraData extraData);

    public void showTips(@NotNull String message);

    public void showLimitCard(@Nullable FeedShortVideoExtraData extraData);

    public void onPageResume();

    public void updateItem(@Nullable FeedShortVideoExtraData extraData, int position);

    /**
     * May return null, so callers must check before reporting.
     */
    @Nullable
    public ReportTarget getIReport();

    public void hideProgress();

    public void shareToPlatform(@NotNull String cover, @Nullable String coverUrl, @Nullable String videoId);

    public void onShareClick();

    /**
     * Holds empty static bodies that implementers can delegate to for the limit-card and share
     * hooks; each takes the listener as its first argument and does nothing.
     */
    public static final class DefaultImpls{
        public static void onGetLimitCardClick(@NotNull ShortComicVideoListener $this) {
        }

        public static void onShareClick(@NotNull ShortComicVideoListener $this, @Nullable FeedShortVideoExtraData extraData) {
        }

        public static void showLimitCard(@NotNull ShortComicVideoListener $this, @Nullable FeedShortVideoExtraData extraData) {
        }
    }
}
