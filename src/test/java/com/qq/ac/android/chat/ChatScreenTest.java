package com.qq.ac.android.chat;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.event3.LoginEvent;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.tuiacmodule.page.main.TUIAIMainFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment;

import java.util.function.BooleanSupplier;

import localserver.ChatArea;
import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat screens from the main screen. A chat page (its input and message list) is built only
 * from the app's server's answers (the messaging sign-in data, then the character list of
 * intoChat); without the server the chat screen shows its network-error state, and its retry asks
 * again. With the chat server stand-in the page opens, and a typed message is sent and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatScreenTest {

  @Test
  public void aChatLinkOpensTheChatScreenWhichWaitsOnTheServer() {
    Activity main = StartTest.mainScreen();
    // A link to a character's chat: the web page jump hands it to the chat manager.
    ActionParams params = new ActionParams();
    params.setUrl("https://gtimgcdn.ac.qq.com/h5_hd/znt_2024/#/chat/character/1002");
    PubJumpType.INSTANCE.startToJump(main, new ViewAction("webview/ac", params, ""), null, null, "");
    Activity chat = opensStarted(main, "com.qq.ac.tuiacmodule.page.chat.TUIAIC2CChatActivity");
    assertEquals("1002", chat.getIntent().getStringExtra("characterId"));

    View page = ((FragmentActivity) chat).getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container).requireView();
    waitUntil(() -> shown(page, R.id.lin_error));
    ViewPager chats = page.findViewById(R.id.view_pager);
    assertEquals("a chat page without the server's answer", 0, chats.getAdapter().getCount());

    page.findViewById(R.id.retry_button).performClick();
    assertTrue("retry does not ask again", shown(page, R.id.loading_cat));
    waitUntil(() -> shown(page, R.id.lin_error));
    assertEquals(0, chats.getAdapter().getCount());
  }

  @Test
  public void aMessageTypedOnTheChatPageIsSentAndListed() throws Exception {
    Activity main = StartTest.mainScreen();
    try (LocalServer server = LocalServer.start()) {
      System.setProperty("app.server", server.baseUrl());
      ActionParams params = new ActionParams();
      params.setUrl("https://gtimgcdn.ac.qq.com/h5_hd/znt_2024/#/chat/character/" + ChatArea.CHARACTER_ID);
      PubJumpType.INSTANCE.startToJump(main, new ViewAction("webview/ac", params, ""), null, null, "");
      Activity chat = opensStarted(main, "com.qq.ac.tuiacmodule.page.chat.TUIAIC2CChatActivity");
      // The messaging sign-in, then the chat with the local character, build its chat page.
      waitUntil(() -> shown(chat.getWindow().getDecorView(), R.id.chat_input_layout));
      View input = chat.findViewById(R.id.chat_input_layout);
      ((EditText) input.findViewById(R.id.chat_message_input)).setText("hello");
      input.findViewById(R.id.send_btn).performClick();
      shadowOf(Looper.getMainLooper()).idle();

      RecyclerView list = chat.findViewById(R.id.chat_message_layout);
      assertEquals(1, list.getAdapter().getItemCount());
      assertEquals("hello", ((TextView) list.getChildAt(0)).getText().toString());
      assertEquals("", ((EditText) input.findViewById(R.id.chat_message_input)).getText().toString());
    } finally {
      System.clearProperty("app.server");
    }
  }

  @Test
  public void theChatHomeShowsItsConversationList() {
    Activity main = StartTest.mainScreen();
    PubJumpType.INSTANCE.startToJump(main, new ViewAction("ai/index", new ActionParams(), ""), null, null, "");
    Activity home = opensStarted(main, "com.qq.ac.tuiacmodule.page.main.TUIChatMainActivity");
    // The home page is shown once the messaging sign-in has answered (here: failed).
    waitUntil(() -> home.findViewById(R.id.cl_chat) != null);
    home.findViewById(R.id.cl_chat).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("对话", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
    Fragment homePage = ((FragmentActivity) home).getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    for (Fragment f : homePage.getChildFragmentManager().getFragments()) {
      if (f instanceof TUIConversationFragment) {
        assertTrue("the conversation list is not shown", f.requireView().isShown());
        return;
      }
    }
    throw new AssertionError("no conversation list");
  }

  @Test
  public void signingOutOfTheAppSignsOutOfTheChat() throws Exception {
    Activity main = StartTest.mainScreen();
    try (LocalServer server = LocalServer.start()) {
      System.setProperty("app.server", server.baseUrl());
      // The chat home drops a second launch within 600 ms (of wall time) as a double tap.
      Thread.sleep(600);
      PubJumpType.INSTANCE.startToJump(main, new ViewAction("ai/index", new ActionParams(), ""), null, null, "");
      Activity home = opensStarted(main, "com.qq.ac.tuiacmodule.page.main.TUIChatMainActivity");
      waitUntil(() -> home.findViewById(R.id.cl_chat) != null);
      assertNotNull("the chat home is not signed in", V2TIMManager.getInstance().getLoginUser());
      // The home page's subscriber gets the app's logout (the bus's other subscribers are left out).
      TUIAIMainFragment page = (TUIAIMainFragment) ((FragmentActivity) home).getSupportFragmentManager()
          .findFragmentById(R.id.fragment_container);
      page.login(new LoginEvent(LoginEvent.STATE_LOGOUT));
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(V2TIMManager.getInstance().getLoginUser());
    } finally {
      System.clearProperty("app.server");
    }
  }

  private static boolean shown(View page, int id) {
    View v = page.findViewById(id);
    return v != null && v.isShown();
  }

  /** Requests fail on worker threads and answer on the main thread. */
  private static void waitUntil(BooleanSupplier done) {
    long deadline = System.nanoTime() + 20_000_000_000L;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) {
        return;
      }
      assertFalse("timed out", System.nanoTime() > deadline);
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
