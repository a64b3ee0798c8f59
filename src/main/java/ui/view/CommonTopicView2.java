/*
 * Declares a getter for a non-null CommonTopicView.Config and three methods, each taking the Topic
 * that is acted on.
 */
package ui.view;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.community.CommonTopicView;

import org.jetbrains.annotations.NotNull;

public interface CommonTopicView2 {
    @NotNull
    CommonTopicView.Config getTopicView();

    void onTopicShared(Topic topic);

    void onTopicLiked(Topic topic, boolean isLike);

    void onTopicMoved(Topic topic, int position);
}
