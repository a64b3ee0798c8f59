package com.qq.ac.android.user;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialog2.JumpHelper;
import app.resources5.ResourceIds;
import com.qq.ac.android.R;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.UserTopicAdapter;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.challenge.ChallengeCenterActivity;
import com.qq.ac.android.challenge.view.ChallengeView;
import com.qq.ac.android.jectpack.util.Status;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.usercard.view.bean.VCenterResponse;
import com.qq.ac.android.usercard.model.UserCardRepository;
import com.qq.ac.android.usercard.view.edit.EditProfileActivity;
import com.qq.ac.android.signin.SignInManager;
import com.qq.ac.android.signin.bean.SignInData;
import com.qq.ac.android.signin.view.SignInDialog;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.comicreward.ui.BuyMonthTicketActivity;
import com.qq.ac.android.comicreward.ui.MonthTicketVoteView;
import com.qq.ac.android.view.activity.DqPayActivity;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.uistandard.message.MessageViewBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user centre's jobs from the start, for the reader signed in through the QQ sign-in, on the
 * app server's stand-in (its user area keeps the reader of user.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserCentreJobsTest {
  private LocalServer server;
  private Activity main;

  @Before
  public void signIn() throws Exception {
    main = StartTest.mainScreen();
    // The sign-in days' and the sign button's animations repost a frame callback every frame;
    // frames advance with the clock, as on a device, instead of all at once.
    ShadowChoreographer.setPaused(true);
    server = LocalServer.start();
    System.setProperty("app.server", server.baseUrl());
    JumpHelper.openLogin(main);
    Activity login = opensStarted(main, LoginActivity.class.getName());
    login.findViewById(ResourceIds.agree).performClick();
    login.findViewById(ResourceIds.qq_login).performClick();
    waitFor(login::isFinishing);
    assertTrue(InnerLoginManager.INSTANCE.isLogin());
    // The sign-in offers the phone binding (the reader has no phone bound): it is left unopened.
    shadowOf(Looper.getMainLooper()).idle();
    while (shadowOf(main).getNextStartedActivity() != null) {
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @After
  public void stopServer() {
    System.clearProperty("app.server");
    server.close();
  }

  @Test
  public void theUserCentreShowsTheReadersNameLevelAndAccount() throws Exception {
    main.findViewById(ViewIds.main_tab_view).findViewById(ViewIds.user_center).performClick();
    waitFor(() -> text(main, R.id.user_name).equals("local reader") && shown(main, R.id.level));
    assertEquals("3", text(main.findViewById(R.id.level), R.id.level_tv));
    // No club member, and an account with nothing bought: no coins, read points or read tickets.
    assertEquals(View.GONE, main.findViewById(R.id.v_club).getVisibility());
    assertEquals("0", text(main.findViewById(R.id.dian_quan), R.id.count));
    assertEquals("0", text(main.findViewById(R.id.yue_dian), R.id.count));
    assertEquals("0", text(main.findViewById(R.id.yuedu_quan), R.id.count));
  }

  @Test
  public void theAccountShowsTheReadersTickets() throws Exception {
    JumpHelper.openUserAccount(main);
    Activity account = opensStarted(main, "com.qq.ac.android.view.activity.UserAccountActivity");
    waitFor(() -> text(account, R.id.yp_count).equals("月票: 0"));
    assertEquals("阅读券: 0", text(account, R.id.ydq_count));
    assertEquals("月票碎片：3", text(account, R.id.yp_piece_count));
    assertEquals("点券: 0", text(account, R.id.dianquan_count));
  }

  @Test
  public void votingAMonthTicketWithNoneLeftIsRefused() throws Exception {
    // A page's month-ticket vote link opens the comic's vote panel with the reader's tickets.
    ActionParams comic = new ActionParams();
    comic.setComicId("900001");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("comic/month_ticket/vote", comic, ""), "", "");
    FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
    waitFor(() -> voteView(fragments) != null && text(voteView(fragments), R.id.title).length() > 0);
    View vote = voteView(fragments);
    assertEquals("《Lantern Harbor》", text(vote, R.id.title));
    assertEquals("我的：月票0   月票碎片3(共可投0月票)", text(vote, R.id.mt_account_msg));
    // Three pieces make no ticket: the vote is refused, and a tap sends none.
    assertEquals("月票不足，去购买", text(vote, R.id.sure_btn));
    vote.findViewById(R.id.sure_btn).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertFalse(shown(fragments.findFragmentByTag("MonthTicketVoteDialog").getView(), R.id.loading));
    assertTrue(vote.isShown());
  }

  /** The month-ticket page of the reward dialog, once the dialog is added. */
  private static View voteView(FragmentManager fragments) {
    DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("MonthTicketVoteDialog");
    View root = dialog == null ? null : dialog.getView();
    return root == null ? null : find(root, MonthTicketVoteView.class);
  }

  private static View find(View view, Class<?> type) {
    if (type.isInstance(view)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void theMonthTicketPageShowsTheReadersTicketsAndBuyingStaysUnpaid() throws Exception {
    JumpHelper.openBuyMonthTicket(main, "");
    Activity buy = opensStarted(main, BuyMonthTicketActivity.class.getName());
    waitFor(() -> text(buy, R.id.my_dq).length() > 0);
    assertEquals("0", text(buy, R.id.mt_count));
    assertEquals("我的：点券0", text(buy, R.id.my_dq));
    // No coins: buying goes to the coupon recharge, which pays nothing.
    assertEquals("点券不足，去充值", text(buy, R.id.makesure_buy));
    buy.findViewById(R.id.makesure_buy).performClick();
    opensStarted(buy, DqPayActivity.class.getName());
    assertEquals("0", text(buy, R.id.mt_count));
  }

  @Test
  public void aNewNicknameAndSignatureAreSavedAndShownOnTheNextOpen() throws Exception {
    // The profile editor opens with the reader's own page, as the user card hands it on.
    Activity edit = openProfileEditor();
    assertEquals("local reader", text(edit, R.id.nick_name_edit));
    assertEquals("reads a little every day", text(edit, R.id.brief_edit));
    ((TextView) edit.findViewById(R.id.nick_name_edit)).setText("night owl");
    ((TextView) edit.findViewById(R.id.brief_edit)).setText("reads after midnight");
    edit.findViewById(R.id.save_btn).performClick();
    // Saving asks to confirm that the profile is reviewed.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    waitFor(edit::isFinishing);

    Activity again = openProfileEditor();
    assertEquals("night owl", text(again, R.id.nick_name_edit));
    assertEquals("reads after midnight", text(again, R.id.brief_edit));
    // The user centre shows the new name too.
    main.findViewById(ViewIds.main_tab_view).findViewById(ViewIds.user_center).performClick();
    waitFor(() -> text(main, R.id.user_name).equals("night owl"));
  }

  private Activity openProfileEditor() {
    VCenterResponse.Data own = new UserCardRepository().getHomePage(true, null).toBlocking().first().data;
    EditProfileActivity.Companion.start(main, own, true, true, true, true, null);
    return opensStarted(main, EditProfileActivity.class.getName());
  }

  @Test
  public void theMessageCentreListsTheReadersMessagesNewestFirstAndOpensOne() throws Exception {
    JumpHelper.openMessageCenter(main);
    Activity centre = opensStarted(main, "com.qq.ac.android.view.activity.MyMessageActivity");
    waitFor(() -> texts(centre, R.id.msg_title).size() == 3);
    assertEquals(List.of("Sign in daily", "Reading week", "Welcome"), texts(centre, R.id.msg_title));
    // Unread, each shows its mark; opening the newest shows it whole.
    assertTrue(shown(centre, R.id.msg_red));
    View row = centre.findViewById(R.id.msg_title);
    while (!(row instanceof MessageViewBase)) {
      row = (View) row.getParent();
    }
    row.performClick();
    Activity detail = opensStarted(centre, "com.qq.ac.android.view.activity.MessageDetailActivity");
    waitFor(() -> texts(detail, R.id.msg_content).size() == 1);
    assertEquals("Signing in each day is counted in the task centre.", text(detail, R.id.msg_content));
  }

  @Test
  public void dailySignInIsKeptOnceADayAndTheTaskCentreShowsIt() throws Exception {
    main.findViewById(ViewIds.main_tab_view).findViewById(ViewIds.user_center).performClick();
    waitFor(() -> shown(main, R.id.sign));
    main.findViewById(R.id.sign).performClick();
    FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
    waitFor(() -> signInButton(fragments).equals("签到领奖"));
    ((SignInDialog) fragments.findFragmentByTag("SignInDialog")).getDailyView().findViewById(R.id.button)
        .performClick();
    waitFor(() -> signInButton(fragments).equals("提醒我明天签到"));
    assertTrue(SignInManager.INSTANCE.isAlreadySignedIn());

    // A second sign-in the same day is refused as done, and the day is counted once.
    List<Object> answers = new ArrayList<>();
    SignInManager.INSTANCE.setSignIn(main, (resource, message) -> {
      answers.add(resource.getStatus());
      return Unit.INSTANCE;
    });
    waitFor(() -> answers.size() == 2);
    assertEquals(Status.ERROR, answers.get(1));
    List<SignInData> week = new ArrayList<>();
    SignInManager.INSTANCE.getSignInAndPrizeData(false, resource -> {
      if (resource.getStatus() == Status.SUCCESS) {
        week.add(resource.getData());
      }
      return Unit.INSTANCE;
    });
    waitFor(() -> week.size() == 1);
    assertTrue(week.get(0).isSignedToday());
    assertEquals(1, week.get(0).getTotalDays());

    // The task centre lists the tasks with their state: today's sign-in is done, its reward to take.
    JumpHelper.openTaskCenter(main, null, "");
    Activity tasks = opensStarted(main, ChallengeCenterActivity.class.getName());
    waitFor(() -> challenges(tasks).size() == 3);
    List<String> titles = new ArrayList<>();
    List<String> buttons = new ArrayList<>();
    for (ChallengeView item : challenges(tasks)) {
      titles.add(text(item, R.id.title));
      buttons.add(item.findViewById(R.id.button).isShown() ? text(item, R.id.button) : "");
    }
    assertEquals(List.of("Sign in today", "Read 3 chapters this week", "Read 20 chapters this month"), titles);
    // Done with its reward to take, under way, not started.
    assertEquals(List.of("领取奖励", "", "开启挑战"), buttons);
  }

  @Test
  public void aTopicRowRecycledAfterALikeCanBeLikedForTheNextTopic() {
    List<TopicInfo> topics = new ArrayList<>();
    for (String id : new String[] {"101", "102"}) {
      TopicInfo topic = new TopicInfo();
      topic.topic_id = id;
      topics.add(topic);
    }
    ListView list = new ListView(main);
    UserTopicAdapter adapter = new UserTopicAdapter(main, topics, list);
    adapter.type = 3;
    View row = adapter.getView(0, null, list);
    row.findViewById(R.id.icon_topic_count).performClick();
    assertFalse(row.findViewById(R.id.icon_topic_count).isEnabled());
    // The row is recycled for the second topic, which the reader has not liked.
    assertTrue(adapter.getView(1, row, list).findViewById(R.id.icon_topic_count).isEnabled());
  }

  private static String signInButton(FragmentManager fragments) {
    SignInDialog dialog = (SignInDialog) fragments.findFragmentByTag("SignInDialog");
    return dialog == null || dialog.getDailyView() == null ? "" : text(dialog.getDailyView(), R.id.button);
  }

  /** The task cards of the first tab's list (all tasks); the pager holds the next tab's too. */
  private static List<ChallengeView> challenges(Activity screen) {
    List<ChallengeView> found = new ArrayList<>();
    collectItems(screen.getWindow().getDecorView(), found);
    found.removeIf(item -> item.getParent() != found.get(0).getParent());
    return found;
  }

  private static void collectItems(View view, List<ChallengeView> found) {
    if (view instanceof ChallengeView && view.isShown()) {
      found.add((ChallengeView) view);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectItems(((ViewGroup) view).getChildAt(i), found);
      }
    }
  }

  /** Runs the main loop until the condition holds, while the app's workers ask the server. */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    assertTrue("not reached in time", condition.getAsBoolean());
  }

  static String text(Activity screen, int id) {
    View view = screen.findViewById(id);
    return view instanceof TextView ? ((TextView) view).getText().toString() : "";
  }

  static String text(View in, int id) {
    View view = in == null ? null : in.findViewById(id);
    return view instanceof TextView ? ((TextView) view).getText().toString() : "";
  }

  /** The texts of the views with this id on the screen, in the order they are laid out. */
  static List<String> texts(Activity screen, int id) {
    List<String> found = new ArrayList<>();
    collect(screen.getWindow().getDecorView(), id, found);
    return found;
  }

  private static void collect(View view, int id, List<String> found) {
    if (view.getId() == id && view instanceof TextView && view.isShown()) {
      found.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), id, found);
      }
    }
  }

  static boolean shown(View in, int id) {
    View view = in.findViewById(id);
    return view != null && view.isShown();
  }

  static boolean shown(Activity screen, int id) {
    View view = screen.findViewById(id);
    return view != null && view.isShown();
  }
}
