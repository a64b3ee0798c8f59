package com.qq.ac.android.community;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.JumpHelper;
import app.resources5.ResourceIds;

import com.google.gson.Gson;
import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.hometag.ChannelActivity;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.model.shortcomics.HomeShortComicsViewModel;
import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.publish.PublishActivity;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.topic.widget.TopicSendView;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.activity.FellowListActivity;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.tag.activity.TagDetailActivity;
import com.qq.ac.android.usercard.view.activity.UserCardActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.SignInArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The community's jobs from the start, on the app server's stand-in (its community area): the
 * community channel's feed lists the topics, a topic's page shows it with its comments, a
 * signed-in reader's comment and reply are kept and listed, a praise's count stays, a topic sent
 * from the publish screen with a tag is listed as the reader's and in the feed, a tag's page lists
 * its topics, and an author's card lists theirs and the reader's follow lists them once followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommunityJobsTest {
  private LocalServer server;

  @Before
  public void startServer() throws Exception {
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
  }

  @After
  public void stopServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void theCommunityListsTopicsAndATopicOpensWithItsComments() throws Exception {
    Activity main = StartTest.mainScreen();
    // The community channel, as the channel list opens it.
    HomeTagBean community = new Gson().fromJson("{\"title\":\"community\",\"tab_id\":\"20250411\"}", HomeTagBean.class);
    ChannelActivity.Launcher.startWithBean(main, community, false);
    Activity channel = open(main, ChannelActivity.class);
    assertEquals("the feed, newest first", List.of("103", "102", "101"), topicIds(channel));

    UIHelper.showTopicDetailActivity(main, "101");
    List<String> page = shownTexts(open(main, TopicDetailActivity.class));
    assertTrue(page.toString(), page.contains("My first fox sketch of the winter: ink on grey paper."));
    assertTrue(page.contains("The tail looks like a brush stroke, lovely."));
    assertTrue(page.contains("Please draw an otter next."));
    assertTrue(page.contains("Pebble Fox:It was one brush stroke!"));
  }

  @Test
  public void aSignedInReaderCommentsAndRepliesAndAnEmptyCommentIsRefused() throws Exception {
    Activity main = StartTest.mainScreen();
    signIn(main);
    UIHelper.showTopicDetailActivity(main, "102");
    TopicDetailActivity detail = open(main, TopicDetailActivity.class);
    // An empty comment is refused on the page (the page's hint instead of a request).
    send(detail, "");
    send(detail, "A comment from the local reader.");
    // A reply to the first comment, as its row's reply opens the input.
    detail.showReplyInput("20003", "Quiet Otter", "503", false);
    send(detail, "A reply from the local reader.");

    UIHelper.showTopicDetailActivity(main, "102");
    List<String> page = shownTexts(open(main, TopicDetailActivity.class));
    assertTrue(page.toString(), page.contains("A comment from the local reader."));
    assertTrue(page.contains(SignInArea.NICK_NAME + ":A reply from the local reader."));
    assertEquals("the empty comment was not stored", 1,
        page.stream().filter(t -> t.equals(SignInArea.NICK_NAME)).count());
  }

  @Test
  public void praisingATopicRaisesItsCountWhichStays() throws Exception {
    Activity main = StartTest.mainScreen();
    signIn(main);
    UIHelper.showTopicDetailActivity(main, "103");
    TopicDetailActivity detail = open(main, TopicDetailActivity.class);
    assertTrue(shownTexts(detail).contains("点赞7"));
    TopicSendView input = detail.findViewById(ViewIds.topic_send_view);
    input.findViewById(R.id.good_praise).performClick();
    settle();

    UIHelper.showTopicDetailActivity(main, "103");
    List<String> page = shownTexts(open(main, TopicDetailActivity.class));
    assertTrue(page.toString(), page.contains("点赞8"));
  }

  @Test
  public void aTagListsItsTopicsAndAnAuthorFollowedFromTheirCardIsInTheFollowList() throws Exception {
    Activity main = StartTest.mainScreen();
    signIn(main);
    JumpHelper.openTagDetail(main, "302", null);
    TagDetailActivity tagPage = open(main, TagDetailActivity.class);
    // The tag, with the count of its topics, and its topics listed.
    List<String> tag = shownTexts(tagPage);
    assertTrue(tag.toString(), tag.contains("Reading Club") && tag.contains("2帖子"));
    assertTrue(tag.contains("A river scene I copied from a page I love, to learn the shading."));
    assertTrue(tag.contains("Which long story kept you up past midnight this month?"));
    assertTrue("only the tag's topics", !tag.contains("My first fox sketch of the winter: ink on grey paper."));

    // The card of topic 102's author shows them and lists their topics; following them lists them in the reader's follows.
    JumpHelper.openUserCard(main, "20002");
    UserCardActivity card = open(main, UserCardActivity.class);
    List<String> shown = shownTexts(card);
    assertTrue(shown.toString(), shown.contains("Lantern Moth") && shown.contains("Reads by lamplight."));
    assertTrue("the count of their topics", shown.contains("动态(1)"));
    assertTrue(shown.contains("Which long story kept you up past midnight this month?"));
    assertTrue(shown.contains("关注TA"));
    card.findViewById(app.resource4.ViewIds.attention_container).performClick();
    settle();
    assertTrue(shownTexts(card).contains("已关注"));
    JumpHelper.openFellowList(main, true, LoginManager.INSTANCE.getUserId());
    assertTrue(shownTexts(open(main, FellowListActivity.class)).contains("Lantern Moth"));
  }

  @Test
  public void aTopicPublishedWithATagIsListedInTheReadersTopicsAndTheFeed() throws Exception {
    Activity main = StartTest.mainScreen();
    signIn(main);
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The community's publish choice starts the editor with no tag.
    UIHelper.startTopicPublish(main, null, 1, null, null, "community");
    Activity publish = opensStarted(main, PublishActivity.class.getName());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    View editor = shownPage(publish).requireView();
    ((EditText) editor.findViewById(ViewIds.contentEditor)).setText("A lighthouse at dusk, in three colours.");
    shadowOf(Looper.getMainLooper()).idle();
    editor.findViewById(ViewIds.publishBtn).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    settle();
    // The tag page lists the server's tags for publishing: one is chosen, and the topic is sent.
    View tags = shownPage(publish).requireView();
    RecyclerView recommended = tags.findViewById(ViewIds.recommend_recycler);
    RecyclerView.Adapter adapter = recommended.getAdapter();
    View sketchbook = null;
    for (int i = 0; i < adapter.getItemCount(); i++) {
      RecyclerView.ViewHolder row = adapter.createViewHolder(recommended, adapter.getItemViewType(i));
      adapter.bindViewHolder(row, i);
      TextView tag = row.itemView.findViewById(ViewIds.txt);
      if (tag.getText().toString().endsWith("Sketchbook")) {
        sketchbook = tag;
      }
    }
    assertNotNull("the tag page lists no Sketchbook tag among " + adapter.getItemCount() + " " + tags.findViewById(ViewIds.recent_recycler), sketchbook);
    sketchbook.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    tags.findViewById(ViewIds.send).performClick();
    for (int i = 0; i < 100 && !publish.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("the publish screen stays open", publish.isFinishing());
    assertTrue(shadowOf(publish).getResultIntent().getBooleanExtra("STR_MSG_ADD_TOPIC_SUCCESS", false));

    // The reader's own card, as the user centre opens it, is the reader's (no follow button) and lists it.
    JumpHelper.openUserCard(main, LoginManager.INSTANCE.getRefreshToken());
    List<String> card = shownTexts(open(main, UserCardActivity.class));
    assertTrue(card.toString(), card.contains("A lighthouse at dusk, in three colours."));
    assertTrue(!card.contains("关注TA"));
    // The feed lists it first, with its tag.
    HomeTagBean community = new Gson().fromJson("{\"title\":\"community\",\"tab_id\":\"20250411\"}", HomeTagBean.class);
    ChannelActivity.Launcher.startWithBean(main, community, false);
    Topic first = null;
    for (Object item : feed(open(main, ChannelActivity.class).getWindow().getDecorView()).getItems()) {
      if (item instanceof Topic && first == null) {
        first = (Topic) item;
      }
    }
    assertEquals("A lighthouse at dusk, in three colours.", first.content);
    assertEquals(SignInArea.FAKED_UIN, first.hostQq);
  }

  @Test
  public void theShortComicsFollowTabTakesASignInOnce() throws Exception {
    Activity main = StartTest.mainScreen();
    HomeShortComicsViewModel shortComics = new HomeShortComicsViewModel();
    shortComics.selectSortItem(shortComics.getFollowSortItem());
    signIn(main);
    assertTrue("the sign-in reloads the follow tab", shortComics.checkLoginChanged());
    assertFalse("a later return to the tab is no new sign-in", shortComics.checkLoginChanged());
  }

  /** Types the text into the page's comment input and sends it. */
  private static void send(Activity page, String text) throws InterruptedException {
    TopicSendView input = page.findViewById(ViewIds.topic_send_view);
    input.getEditor().setText(text);
    input.findViewById(R.id.btn_send).performClick();
    settle();
  }

  /** The publish screen's page that its navigation shows. */
  private static Fragment shownPage(Activity publish) {
    NavHostFragment host = (NavHostFragment) ((FragmentActivity) publish).getSupportFragmentManager()
        .findFragmentById(ViewIds.nav_host_fragment);
    return host.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The QQ sign-in from the login screen, as the local user. */
  static void signIn(Activity main) throws InterruptedException {
    JumpHelper.openLogin(main);
    Activity login = opensStarted(main, LoginActivity.class.getName());
    login.findViewById(ResourceIds.agree).performClick();
    login.findViewById(ResourceIds.qq_login).performClick();
    for (int i = 0; i < 200 && !login.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("the login screen stays open", login.isFinishing());
  }

  /** Lets the server's answers reach the main thread. */
  static void settle() throws InterruptedException {
    for (int i = 0; i < 40; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** The screen that {@code from} started, shown, once the server's answers are in. */
  static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    T opened = Robolectric.buildActivity(screen, next).setup().get();
    settle();
    return opened;
  }

  /** The texts of the screen laid out once at a phone's size. */
  static List<String> shownTexts(Activity screen) {
    View root = screen.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    return texts(root);
  }

  private static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    if (view.getVisibility() != View.VISIBLE) {
      return out;
    }
    if (view instanceof TextView) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        out.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return out;
  }

  /** The ids of the topics in the screen's shown list. */
  private static List<String> topicIds(Activity screen) {
    List<String> listed = new ArrayList<>();
    for (Object item : feed(screen.getWindow().getDecorView()).getItems()) {
      if (item instanceof Topic) {
        listed.add(((Topic) item).topicId);
      }
    }
    return listed;
  }

  /** The shown list's adapter. */
  private static ComicMultiTypeAdapter<?> feed(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ComicMultiTypeAdapter) {
      return (ComicMultiTypeAdapter<?>) ((RecyclerView) view).getAdapter();
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ComicMultiTypeAdapter<?> found = feed(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
