/*
 * Declares two methods; on success the response is non-null, and on failure it may be null.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.TopicAddResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicAddView {
    void onTopicAdded(@NotNull TopicAddResponse response);

    void onTopicAddFailed(@Nullable TopicAddResponse response);
}
