/*
 * Extends BaseView with five methods; showFeed takes a nullable Topic list with tag and refresh
 * flags, and onFeedTag takes a non-null tag id.
 */
package ui.view;

import com.qq.ac.android.bean.Topic;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicFeedView extends BaseView {
    void onFeedStart();

    void onFeedEmpty();

    void showFeed(@Nullable List<Topic> list, boolean hasTags, boolean refresh);

    void showError();

    void onFeedTag(@NotNull String tagId);
}
