/*
 * Drives the live room's chat from the app's start under Robolectric. The class starts one local
 * server, and the app reads its address from the "app.server" system property. The test signs in
 * from the main screen and opens anchor 1001's room through the "ilive/view" jump. It then opens
 * the chat input dialog and sends twice: blank text must leave the dialog added with a toast, and
 * real text must show up as a row in the room's window while the dialog goes away.
 */
package com.qq.ac.android.live;

import static com.qq.ac.android.start.StartTest.opensStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.tencent.ilive.minisdk.MiniSDK;
import com.tencent.ilive.pages.room.LiveRoomActivity;
import com.tencent.ilive.uicomponent.inputcomponent.InputComponentImpl;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's chat from the start: a message typed in the room's input and sent goes through
 * the room's message service to the project's chat component (CustomChatModule, its item adapter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveChatTest {
  /**
   * Shared by every test in the class: started before the first and closed after the last.
   */
  private static LocalServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = LocalServer.start();
    // Set before any test builds the app, so that each test's app sends its requests to this
    // server.
    System.setProperty("app.server", server.baseUrl());
  }

  @AfterClass
  public static void stopServer() {
    // Cleared before the close, so a later test class does not find the address of a closed
    // server.
    System.clearProperty("app.server");
    server.close();
  }

  /** The live SDK keeps its services for the process; each test's app starts it afresh. */
  @After
  public void leaveLiveSdk() {
    MiniSDK.unInit();
  }

  @Test
  public void aMessageSentInTheRoomIsListedByTheChat() throws Exception {
    Activity main = StartTest.mainScreen();
    // LiveJobsTest's helper fails the test if the login screen has not finished after 200 polls of
    // 50 ms, about ten seconds.
    LiveJobsTest.signIn(main);
    ActionParams params = new ActionParams();
    params.setAnchorId("1001");
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("ilive/view", params, ""), "", "");
    FragmentActivity room = (FragmentActivity) opensStarted(main, LiveRoomActivity.class.getName());
    // The anchor id from the jump must arrive as the room id extra; 0 is only the default when the
    // extra is missing.
    assertEquals(1001L, room.getIntent().getLongExtra(LiveRoomActivity.ROOM_ID, 0));

    room.findViewById(R.id.chat_input_slot).performClick();
    // Runs the work posted by the click, so the dialog fragment's transaction has committed before
    // it is looked up by its tag.
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment input = (DialogFragment) room.getSupportFragmentManager()
        .findFragmentByTag(InputComponentImpl.DIALOG_TAG);
    assertNotNull("the input dialog is not shown", input);
    View dialog = input.requireView();
    EditText field = dialog.findViewById(R.id.et_chat_input);
    // Blank words are refused with a toast, and the dialog stays open.
    field.setText("   ");
    dialog.findViewById(R.id.btn_send_chat_msg).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("不能发送空文本", ShadowToast.getTextOfLatestToast());
    assertTrue(input.isAdded());
    field.setText("hello anchor");
    dialog.findViewById(R.id.btn_send_chat_msg).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    List<String> rows = new ArrayList<>();
    // Walks the room's whole view tree and gathers the text of each TextView in depth-first order.
    texts(room.getWindow().getDecorView(), rows);
    // The failure message lists every row found. A row matches when it ends with the full-width
    // colon followed by the sent words, whatever comes before them.
    assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.endsWith("：hello anchor")));
    assertFalse("the input dialog stays open", input.isAdded());
  }

  /**
   * Adds a TextView's text, including a Button's, and recurses into each child of a ViewGroup; any
   * other view adds nothing.
   */
  private static void texts(View view, List<String> into) {
    if (view instanceof TextView) {
      into.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i), into);
      }
    }
  }
}
