/*
 * Takes a topic-add response in two callbacks: onTopicAdded requires it to be non-null, while
 * onTopicAddResult accepts null.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.TopicAddResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicAddView {

  void onTopicAdded(@NotNull TopicAddResponse response);

  void onTopicAddResult(@Nullable TopicAddResponse response);
}
