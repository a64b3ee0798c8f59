/*
 * Click, share, follow and unfollow callbacks, each given the non-null NovelTopic the action
 * concerns.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.response.NovelTopic;

import org.jetbrains.annotations.NotNull;

public interface NovelTopicView {
    void onTopicClicked(@NotNull NovelTopic topic);

    void onTopicShared(@NotNull NovelTopic topic);

    void onTopicUnfollowed(@NotNull NovelTopic topic);

    void onTopicFollowed(@NotNull NovelTopic topic);
}
