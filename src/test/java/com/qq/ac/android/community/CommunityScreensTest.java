/*
 * Checks that community jumps from the main screen start the expected activity, named as a string
 * and checked through StartTest.opensStarted after each call. It also checks that a gallery
 * picture delivered to the source slot is not replaced by a thumbnail that arrives after it.
 */
package com.qq.ac.android.community;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.dialog2.JumpHelper;
import com.qq.ac.android.community.gallery.GallerySourceViewTarget;
import com.qq.ac.android.community.gallery.GalleryViewThumbTarget;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.preimageview.SmoothImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The community's topic, hot topic, tag and comment screens open as the program starts them, and a gallery picture loads into its source slot. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommunityScreensTest {

  @Test
  public void topicTagAndCommentScreensOpen() {
    // Every jump starts from the same main screen, and each is checked right after it, so a
    // failure names the screen that did not open.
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

  @Test
  public void galleryPictureLoadedIntoSourceSlotStaysOverThumbnail() {
    SmoothImageView view = new SmoothImageView(RuntimeEnvironment.getApplication());
    Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    // The full picture arrives first; the thumbnail, with a different size, arrives afterwards.
    new GallerySourceViewTarget(view).onResourceReady(picture, null);
    new GalleryViewThumbTarget(view).onResourceReady(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), null);
    // assertSame checks identity, so only the original 4x4 bitmap passes, not the later 2x2 one.
    assertSame(picture, ((BitmapDrawable) view.getDrawable()).getBitmap());
  }
}
