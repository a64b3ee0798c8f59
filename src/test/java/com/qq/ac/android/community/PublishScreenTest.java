package com.qq.ac.android.community;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.draft.db.DraftEntity;
import com.qq.ac.android.community.draft.db.DraftFacade;
import com.qq.ac.android.community.draft.db.DraftMode;
import com.qq.ac.android.community.draft.db.DraftState;
import com.qq.ac.android.community.draft.db.DraftType;
import com.qq.ac.android.community.publish.edit.ui.fragment.PublishEditFragment;
import com.qq.ac.android.community.publish.edit.ui.fragment.PublishVoteFragment;
import com.qq.ac.android.community.publish.tag.fragment.PostTagSelectFragment;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel;
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.publish.PublishActivity;
import com.qq.ac.android.start.StartTest;
import app.ui.publishtips.ShortComicPublishTipsDialog;
import com.qq.ac.android.community.publish.tag.fragment.ShortComicTagSelectFragment;
import java.io.IOException;
import login.LoginPrefs;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The community's publish screen, opened from the main screen through UIHelper's topic-publish
 * start: the draft check hands on to the topic editor, where the text is typed and counted, the
 * vote editor opens and a draft is kept when the screen is left and offered again on the next
 * open; a topic's kept draft is taken up by the editor. Next opens the tag page: a typed tag is searched and cleared, back returns to the editor
 * with its text, chosen tags are kept with the draft, and send makes the publish request. The
 * short-comic tag page asks for its categories, keeps a chosen one, shows the publishing tips
 * and goes back. The
 * app's server is not here: the tests see the requests the app sends at the start of its HTTP
 * client's chain, each ends as a network error, and nothing is published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PublishScreenTest {

  private static Activity openPublish(Activity main) {
    // The editor shows the album and its draft for a reader who lets it read the pictures.
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    UIHelper.startTopicPublish(main, "505430", 1, null, null, "test");
    Activity publish = opensStarted(main, PublishActivity.class.getName());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return publish;
  }

  private static Fragment shownPage(Activity publish) {
    NavHostFragment host = (NavHostFragment) ((FragmentActivity) publish).getSupportFragmentManager()
        .findFragmentById(ViewIds.nav_host_fragment);
    assertNotNull("the publish screen holds no NavHostFragment", host);
    Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
    assertNotNull("the publish screen shows no page", page);
    return page;
  }

  private static PublishEditFragment editPage(Activity publish) {
    Fragment page = shownPage(publish);
    assertTrue("the first page is " + page.getClass().getName(), page instanceof PublishEditFragment);
    assertTrue("the edit page is not shown", page.isVisible());
    return (PublishEditFragment) page;
  }

  @Test
  public void publishScreenOpensAtItsEditPage() {
    Activity publish = openPublish(StartTest.mainScreen());
    PublishEditFragment edit = editPage(publish);
    EditText editor = edit.requireView().findViewById(ViewIds.contentEditor);
    assertNotNull(editor);
    assertEquals("0/2000", ((TextView) edit.requireView().findViewById(ViewIds.wordCount)).getText().toString());
    assertTrue("publish is enabled before any text", !edit.requireView().findViewById(ViewIds.publishBtn).isEnabled());
  }

  @Test
  public void typedTextIsCountedAndEnablesPublish() {
    Activity publish = openPublish(StartTest.mainScreen());
    PublishEditFragment edit = editPage(publish);
    EditText editor = edit.requireView().findViewById(ViewIds.contentEditor);
    editor.setText("今天的漫画真好看");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("8/2000", ((TextView) edit.requireView().findViewById(ViewIds.wordCount)).getText().toString());
    assertTrue("publish stays disabled with text", edit.requireView().findViewById(ViewIds.publishBtn).isEnabled());
  }

  @Test
  public void voteButtonOpensTheVoteEditor() {
    Activity publish = openPublish(StartTest.mainScreen());
    PublishEditFragment edit = editPage(publish);
    edit.requireView().findViewById(ViewIds.voteBtn).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Fragment page = shownPage(publish);
    assertTrue("the vote button opened " + page.getClass().getName(), page instanceof PublishVoteFragment);
  }

  @Test
  public void leftTextIsKeptAsADraftAndOfferedAgain() {
    Activity main = StartTest.mainScreen();
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    UIHelper.startTopicPublish(main, "505430", 1, null, null, "test");
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(main).getNextStartedActivity();
    ActivityController<PublishActivity> first = Robolectric.buildActivity(PublishActivity.class, started).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    EditText editor = editPage(first.get()).requireView().findViewById(ViewIds.contentEditor);
    editor.setText("写到一半的帖子");
    shadowOf(Looper.getMainLooper()).idle();
    // Leaving the screen stops the editor, which keeps the text as the topic draft.
    first.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();

    Activity again = openPublish(main);
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue("no draft dialog on the next open", ask != null && ask.isShowing());
    // The dialog's left button takes the draft up again.
    ask.findViewById(ViewIds.negative_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    EditText restored = editPage(again).requireView().findViewById(ViewIds.contentEditor);
    assertEquals("写到一半的帖子", restored.getText().toString());
  }

  @Test
  public void aTopicsDraftWithTextAloneIsTakenUpByTheEditor() throws Exception {
    Activity main = StartTest.mainScreen();
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // A topic's draft kept on this device, with text and no pictures.
    CountDownLatch kept = new CountDownLatch(1);
    DraftFacade.INSTANCE.createOrUpdateDraft(new DraftEntity(-1L, System.currentTimeMillis(), "10001",
        DraftType.ARTICLE, null, null, 9101L, null, "改一半的短漫", DraftMode.DETAIL,
        DraftState.UN_PUBLISH, null), draft -> {
          kept.countDown();
          return Unit.INSTANCE;
        });
    assertTrue("the draft was not kept", kept.await(10, TimeUnit.SECONDS));
    // The draft's jump opens the publish screen for that topic, as JumpProcessor.openDraftDetail.
    Intent intent = new Intent(main, PublishActivity.class);
    intent.putExtra("INT_ORIGINAL_TOPIC", 3);
    intent.putExtra("is_short_comic", true);
    intent.putExtra("PUBLISH_TOPIC_ID", "9101");
    Activity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    for (int i = 0; i < 100 && !(shownPage(publish) instanceof PublishEditFragment); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
    EditText editor = editPage(publish).requireView().findViewById(ViewIds.contentEditor);
    assertEquals("改一半的短漫", editor.getText().toString());
  }

  /** Types a topic in the editor and presses next: the tag page is shown. */
  private static PostTagSelectFragment openTagPage(Activity publish, String text) {
    PublishEditFragment edit = editPage(publish);
    EditText editor = edit.requireView().findViewById(ViewIds.contentEditor);
    editor.setText(text);
    shadowOf(Looper.getMainLooper()).idle();
    edit.requireView().findViewById(ViewIds.publishBtn).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Fragment page = shownPage(publish);
    assertTrue("next opened " + page.getClass().getName(), page instanceof PostTagSelectFragment);
    assertTrue("the tag page is not shown", page.isVisible());
    return (PostTagSelectFragment) page;
  }

  /** The requests the app sends, seen at the start of its HTTP client's chain. */
  private static final List<Request> requests = new CopyOnWriteArrayList<>();

  private static final Interceptor RECORDER = chain -> {
    requests.add(chain.request());
    // The app's server is not here: every request ends as a network error.
    throw new IOException("the app's server is not here");
  };

  /** The app's own client, put back after each test so that other tests' requests go their way. */
  private static OkHttpClient appClient;

  private static void recordRequests() throws Exception {
    requests.clear();
    RequestClientManager.getInstance().init();
    Field field = okClient();
    OkHttpClient client = (OkHttpClient) field.get(null);
    if (!client.interceptors().contains(RECORDER)) {
      appClient = client;
      OkHttpClient.Builder builder = client.newBuilder();
      builder.interceptors().add(0, RECORDER);
      field.set(null, builder.build());
    }
  }

  @After
  public void restoreClient() throws Exception {
    if (appClient != null) {
      okClient().set(null, appClient);
      appClient = null;
    }
  }

  private static Field okClient() throws Exception {
    Field field = RequestClientManager.class.getDeclaredField("okClient");
    field.setAccessible(true);
    return field;
  }

  /** Waits (the requests go out from background threads) for a request to the given path. */
  private static Request awaitRequest(String path) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      for (Request request : requests) {
        if (request.url().encodedPath().contains(path)) {
          return request;
        }
      }
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    throw new AssertionError("no request to " + path + " among " + requests);
  }

  private static Map<String, String> form(Request request) {
    Map<String, String> fields = new HashMap<>();
    FormBody body = (FormBody) request.body();
    for (int i = 0; i < body.size(); i++) {
      fields.put(body.name(i), body.value(i));
    }
    return fields;
  }

  @Test
  public void nextOpensTheTagPage() throws Exception {
    recordRequests();
    Activity publish = openPublish(StartTest.mainScreen());
    PostTagSelectFragment tags = openTagPage(publish, "今天的漫画真好看");
    // Its recommended tags come from the server, which is not here: none are listed.
    awaitRequest("CommunityTag/recommendList");
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView recommended = tags.requireView().findViewById(ViewIds.recommend_recycler);
    assertEquals(0, recommended.getAdapter().getItemCount());
  }

  @Test
  public void aTagTypedInTheSearchBoxIsSearchedAndCleared() throws Exception {
    recordRequests();
    Activity publish = openPublish(StartTest.mainScreen());
    View tags = openTagPage(publish, "今天的漫画真好看").requireView();
    EditText search = tags.findViewById(ViewIds.edt_search);
    View delete = tags.findViewById(ViewIds.del_search);
    assertEquals(View.GONE, delete.getVisibility());
    search.setText("海贼王");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, delete.getVisibility());
    assertEquals("海贼王", form(awaitRequest("CommunityTag/search")).get("title"));
    // The delete button empties the box; no results are shown.
    delete.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("", search.getText().toString());
    assertEquals(View.GONE, delete.getVisibility());
    assertEquals(View.GONE, tags.findViewById(ViewIds.search_result).getVisibility());
  }

  @Test
  public void backLeavesTheTagPageForTheEditorWithItsText() {
    Activity publish = openPublish(StartTest.mainScreen());
    openTagPage(publish, "今天的漫画真好看");
    publish.onBackPressed();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue("back closed the publish screen", !publish.isFinishing());
    EditText editor = editPage(publish).requireView().findViewById(ViewIds.contentEditor);
    assertEquals("今天的漫画真好看", editor.getText().toString());
  }

  @Test
  public void chosenTagsAreKeptAsADraftAndAskedForAgain() throws Exception {
    Activity main = StartTest.mainScreen();
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    UIHelper.startTopicPublish(main, "505430", 1, null, null, "test");
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(main).getNextStartedActivity();
    ActivityController<PublishActivity> first = Robolectric.buildActivity(PublishActivity.class, started).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    PostTagSelectFragment tags = openTagPage(first.get(), "带圈子的帖子");
    // A tag chosen as a tap on a listed one chooses it (the lists come from the server).
    TagDetail tag = new TagDetail();
    tag.setTagId("1001");
    tag.setTitle("海贼王");
    PostTagSelectModel.PostTagDraftHelper.obtainModel(tags, 0, "1", false).addTag(tag, false);
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView chosen = tags.requireView().findViewById(ViewIds.selected_recycler);
    assertEquals(View.VISIBLE, chosen.getVisibility());
    assertEquals(1, chosen.getAdapter().getItemCount());
    // Leaving the screen keeps the chosen tags with the draft.
    first.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();

    recordRequests();
    Activity again = openPublish(main);
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue("no draft dialog on the next open", ask != null && ask.isShowing());
    ask.findViewById(ViewIds.negative_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    openTagPage(again, "带圈子的帖子");
    // The tag page of the taken-up draft asks the server for its kept tags.
    Request details = awaitRequest("CommunityTag/baseInfoMap");
    assertTrue(details.url() + " asks not for the kept tag", details.url().toString().contains("tag_ids/1001"));
  }

  @Test
  public void sendMakesThePublishRequestForASignedInReader() throws Exception {
    Activity main = StartTest.mainScreen();
    // A reader who signed in before: the login kept in the preferences, loaded as at the start.
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{\"nick_name\":\"读者\"},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
    recordRequests();
    Activity publish = openPublish(main);
    View tags = openTagPage(publish, "今天的漫画真好看").requireView();
    tags.findViewById(ViewIds.send).performClick();
    Map<String, String> sent = form(awaitRequest("Community/addTopic"));
    assertEquals("今天的漫画真好看", sent.get("content"));
    assertEquals("读者", sent.get("nick_name"));
    // No server answers: the screen reports the topic as not published and stays.
    for (int i = 0; i < 100 && shadowOf(publish).getResultIntent() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    Intent result = shadowOf(publish).getResultIntent();
    assertNotNull("no publish result", result);
    assertTrue(!result.getBooleanExtra("STR_MSG_ADD_TOPIC_SUCCESS", true));
    assertTrue("the publish screen closed", !publish.isFinishing());
  }

  /**
   * The short-comic tag page on the publish screen, as the editor's next shows it for a short
   * comic (publish type 7). The editor goes there only for a reader whose publish rights allow
   * pictures and with an uploaded picture, both the server's answers, which are not here: the
   * test takes the editor's navigation action itself.
   */
  private static ShortComicTagSelectFragment openShortComicTagPage(Activity publish) {
    Bundle args = new Bundle();
    args.putString("PUBLISH_TYPE", "7");
    NavHostFragment.findNavController(editPage(publish))
        .navigate(ViewIds.publish_short_comic_edit_tag_select, args);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Fragment page = shownPage(publish);
    assertTrue("the editor's short-comic next opened " + page.getClass().getName(),
        page instanceof ShortComicTagSelectFragment);
    assertTrue("the short-comic tag page is not shown", page.isVisible());
    return (ShortComicTagSelectFragment) page;
  }

  @Test
  public void theShortComicTagPageAsksForItsCategories() throws Exception {
    recordRequests();
    Activity publish = openPublish(StartTest.mainScreen());
    View tags = openShortComicTagPage(publish).requireView();
    // Its categories come from the server, which is not here: none are listed.
    awaitRequest("CommunityTag/getShortComicTags");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, ((RecyclerView) tags.findViewById(ViewIds.type_recycler)).getAdapter().getItemCount());
    assertEquals(0, ((RecyclerView) tags.findViewById(ViewIds.category_recycler)).getAdapter().getItemCount());
    // Send waits for a chosen category.
    assertTrue("send is clickable with no category", !tags.findViewById(ViewIds.send).isClickable());
  }

  @Test
  public void theShortComicRuleIconShowsTheTipsAndCloseClosesThem() {
    Activity publish = openPublish(StartTest.mainScreen());
    View tags = openShortComicTagPage(publish).requireView();
    tags.findViewById(ViewIds.tag_type_title_icon).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog tips = ShadowDialog.getLatestDialog();
    assertTrue("the rule icon showed " + tips, tips instanceof ShortComicPublishTipsDialog && tips.isShowing());
    tips.findViewById(ViewIds.close).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("close left the tips open", !tips.isShowing());
  }

  @Test
  public void backLeavesTheShortComicTagPageForTheEditor() {
    Activity publish = openPublish(StartTest.mainScreen());
    openShortComicTagPage(publish);
    ((ShortComicTagSelectFragment) shownPage(publish)).requireView().findViewById(ViewIds.back).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue("back closed the publish screen", !publish.isFinishing());
    editPage(publish);
  }

  @Test
  public void aChosenShortComicCategoryIsKeptAndChosenAgain() {
    Activity main = StartTest.mainScreen();
    shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    UIHelper.startTopicPublish(main, "505430", 1, null, null, "test");
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(main).getNextStartedActivity();
    ActivityController<PublishActivity> first = Robolectric.buildActivity(PublishActivity.class, started).setup();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ShortComicTagSelectFragment tags = openShortComicTagPage(first.get());
    // A category chosen as a tap on a listed one chooses it (the lists come from the server).
    TagDetail category = new TagDetail();
    category.setTagId("2002");
    category.setTitle("校园");
    PostTagSelectModel.PostTagDraftHelper.obtainModel(tags, 0, "7", false).addTag(category, false);
    shadowOf(Looper.getMainLooper()).idle();
    // Leaving the screen keeps the chosen category as the short comic's tag draft.
    first.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();

    ShortComicTagSelectFragment again = openShortComicTagPage(openPublish(main));
    List<TagDetail> chosen = PostTagSelectModel.PostTagDraftHelper.obtainModel(again, 0, "7", false)
        .getSelectedTags().getValue();
    assertNotNull("no category chosen again", chosen);
    assertEquals(1, chosen.size());
    assertEquals("2002", chosen.get(0).getTagId());
  }
}
