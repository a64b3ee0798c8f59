package com.qq.ac.android.community;

import static com.qq.ac.android.start.StartTest.opensStarted;

import android.app.Activity;

import app.dialog2.JumpHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The community's topic, hot topic, tag and comment screens open as the program starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommunityScreensTest {

  @Test
  public void topicTagAndCommentScreensOpen() {
    Activity main = StartTest.mainScreen();
    UIHelper.showTopicDetailActivity(main, "1");
    opensStarted(main, "com.qq.ac.android.view.activity.TopicDetailActivity");
    JumpHelper.openHotTopic(main, "1");
    opensStarted(main, "com.qq.ac.android.view.activity.HotTopicActivity");
    JumpHelper.openTagDetailSimple(main, "1");
    opensStarted(main, "com.qq.ac.android.tag.activity.TagDetailActivity");
    JumpHelper.openCommentListWithSource(main, "1", false, 5, "2", "x");
    opensStarted(main, "com.qq.ac.android.view.activity.CommentListActivity");
  }
}
