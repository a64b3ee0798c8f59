/*
 * Extends DynamicViewCallback with a start notice, and a page callback whose topic list may be
 * null.
 */
package app.view.presenter;

import com.qq.ac.android.bean.Topic;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public interface TopicLoader extends DynamicViewCallback {

   void onTopicStart();

   void showTopicPage(boolean hasMore, @Nullable ArrayList<Topic> topics);
}
