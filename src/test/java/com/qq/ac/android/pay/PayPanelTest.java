/*
 * Opens the comic pay screen and the video detail screen from the main screen and checks how their
 * pay panels and recharge dialogs behave. The checks cover the panel's first state, what survives
 * a recreate, which pay answers count as a recharge, what an unpaid recharge tells the panel and
 * what an unpaid auto-renew reports. Listener and PanelView write each callback's name into one
 * shared list, so a test can compare the exact order the panel produced, and RechargeEvents counts
 * bus events. Tests that need a signed-in reader store a login type and a minimal login record,
 * then call checkLoginType, before the pay screen opens.
 */
package com.qq.ac.android.pay;

import static com.qq.ac.android.start.StartTest.opensStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DqPayInfo;
import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.EvroVikTicketItem;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.evrovik.dprecharge.DpRechargeDialog;
import com.qq.ac.android.evrovik.dq.DqRechargeView;
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.reader.comic.ComicPayActivity;
import com.qq.ac.android.reader.comic.ComicPayNavigator;
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener;
import com.qq.ac.android.reader.comic.pay.ui.CommonDqRechargeFragment;
import com.qq.ac.android.reader.comic.pay.IEvroVikView;
import com.qq.ac.android.start.StartTest;
import com.qq.ac.android.view.EvroVikView;
import com.qq.ac.android.view.activity.videodetail.pay.PayOneFragmentFragment;
import com.qq.ac.android.view.activity.videodetail.pay.PayWholeFragmentFragment;
import com.qq.ac.android.view.dynamicview.bean.ActionParams;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.impl.DqRechargeDelegate;
import com.qq.ac.impl.MidasBusinessService;

import app.ids.MidasCallbackFactory;
import app.report2.ReportClient;
import app.report2.ReportFacade;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.event3.DqRechargeSuccessEvent;

import login.LoginPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The pay panel's screens open from the main screen through the program's own starters. No
 * payment service is here: nothing is ever paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayPanelTest {

  @Test
  public void comicPayOpens() {
    Activity main = StartTest.mainScreen();
    ComicPayNavigator.startComicPay(main, "505430", "1", "", "1", "1", "");
    // opensStarted turns the intent that the navigator started into the running ComicPayActivity.
    Activity pay = opensStarted(main, ComicPayActivity.class.getName());
    // The panel is built at once and kept hidden until the pay information comes.
    View panel = pay.findViewById(ViewIds.read_pay_view);
    assertTrue(panel instanceof EvroVikView);
    assertEquals(View.GONE, panel.getVisibility());
    // Made again from its saved state, as when the screen turns, it holds one pay page.
    ComicPayActivity again =
        Robolectric.buildActivity(ComicPayActivity.class, pay.getIntent()).setup().recreate().get();
    // Only fragments placed in fragment_container are counted. If the saved pay page came back and
    // the activity then added a new one, the count would be 2.
    assertEquals("a second pay page covers the restored one", 1, again.getSupportFragmentManager()
        .getFragments().stream().filter(f -> f.getId() == ViewIds.fragment_container).count());
  }

  @Test
  public void theRechargeDialogIsMadeAgainWhenTheScreenTurns() {
    Activity main = StartTest.mainScreen();
    ComicPayNavigator.startComicPay(main, "505430", "1", "", "1", "1", "");
    shadowOf(Looper.getMainLooper()).idle();
    ActivityController<ComicPayActivity> pay =
        Robolectric.buildActivity(ComicPayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    // The dialog is shown through the activity's fragment manager under a tag, so after recreate
    // it can be found by the same tag. The second constructor argument is null.
    new DpRechargeDialog(pay.get(), null).show(pay.get().getSupportFragmentManager(), "DpRechargeDialog");
    shadowOf(Looper.getMainLooper()).idle();
    // recreate destroys the activity and rebuilds it from its saved state. The dialog must come
    // back as a DpRechargeDialog and, after idling, have built its view.
    Fragment again = pay.recreate().get().getSupportFragmentManager().findFragmentByTag("DpRechargeDialog");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("the dialog was not made again", again instanceof DpRechargeDialog && again.getView() != null);
  }

  @Test
  public void theCouponRechargeClosesWhenTheScreenTurns() {
    Activity main = StartTest.mainScreen();
    ComicPayNavigator.startComicPay(main, "505430", "1", "", "1", "1", "");
    shadowOf(Looper.getMainLooper()).idle();
    ActivityController<ComicPayActivity> pay =
        Robolectric.buildActivity(ComicPayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    // Opening the coupon recharge adds a CommonDqRechargeFragment to the pay screen's manager.
    // executePendingTransactions commits it at once instead of waiting for the looper.
    new DqRechargeDelegate().showDqRecharge(pay.get());
    // Shown, and turned before its request (to no server) is answered.
    pay.get().getSupportFragmentManager().executePendingTransactions();
    assertTrue(pay.get().getSupportFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof CommonDqRechargeFragment));
    // Made again without its builder's settings, it closes instead of showing.
    FragmentManager fragments = pay.recreate().get().getSupportFragmentManager();
    // The check runs only after the main looper has drained, so a fragment that removes itself
    // while being restored has already done so.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(fragments.getFragments().stream().noneMatch(f -> f instanceof CommonDqRechargeFragment));
  }

  /** Counts the recharge-success events that the app's bus hands out. */
  public static class RechargeEvents {
    /**
     * Counts DqRechargeSuccessEvent deliveries since this object was registered.
     */
    int count;

    /**
     * The method must be public and take one event parameter for EventBus to find it. Registering
     * a class with no such method throws.
     */
    @Subscribe
    public void on(DqRechargeSuccessEvent event) {
      count++;
    }
  }

  @Test
  public void onlyAPaidRechargeIsAnnouncedAsARecharge() {
    Activity main = StartTest.mainScreen();
    DqRechargeView view = new DqRechargeView(main);
    // A single tier of count 60 priced 6 gives the view an item to recharge. The other two
    // arguments are false and 0.
    view.setData(new Gson().fromJson("{\"dq_pay_items\":[{\"count\":60,\"price\":\"6\"}]}",
        DqInterceptData.class), false, 0);
    RechargeEvents events = new RechargeEvents();
    EventBus.getDefault().register(events);
    // Code -1 is a failed payment and must post nothing. Code 0 must then post exactly one event,
    // so the count goes from 0 to 1.
    view.onPayResponse(new MidasPayResponse().build(-1, "failed"));
    assertEquals("a failed payment is announced as a recharge", 0, events.count);
    view.onPayResponse(new MidasPayResponse().build(0, ""));
    assertEquals(1, events.count);
    EventBus.getDefault().unregister(events);
  }

  @Test
  public void videoDetailOpens() {
    // The video detail screen hosts the same EvroVikView pay panel under read_pay_view.
    Activity video = videoDetail();
    assertTrue(video.findViewById(ViewIds.read_pay_view) instanceof EvroVikView);
  }

  @Test
  public void theWholeSeasonPayScreenHandsOnToTheSingleEpisodeScreen() {
    FragmentManager fragments = ((FragmentActivity) videoDetail()).getSupportFragmentManager();
    // The fragment is placed straight into the detail screen's pay container with
    // commitNowAllowingStateLoss, so it is attached before its binding is used.
    PayWholeFragmentFragment whole = PayWholeFragmentFragment.PayWholeFactory.newInstance("1", "1", "v1", "1");
    fragments.beginTransaction().replace(ViewIds.pay_fragment_container, whole).commitNowAllowingStateLoss();
    // Tapping the placeholder text must replace the container's fragment with
    // PayOneFragmentFragment. Idling runs that transaction.
    whole.getBinding().placeHolderTxt.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(fragments.findFragmentById(ViewIds.pay_fragment_container) instanceof PayOneFragmentFragment);
  }

  @Test
  public void aRechargeFromThePanelIsAnsweredUnpaid() {
    Activity main = StartTest.mainScreen();
    // A reader who signed in with QQ before, as the recharge needs.
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.QQ.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    // Loads the stored login so that the pay screen opened next sees a signed-in reader.
    InnerLoginManager.INSTANCE.checkLoginType();
    ComicPayNavigator.startComicPay(main, "505430", "1", "", "1", "1", "");
    Activity pay = opensStarted(main, ComicPayActivity.class.getName());
    EvroVikView panel = pay.findViewById(ViewIds.read_pay_view);

    // The panel in its recharge state, with the tiers the server would send (one chosen).
    EvroVikInfo info = new EvroVikInfo();
    info.setComicId("505430");
    info.setChapterId("1");
    // The pay page's source, which ComicPayFragment fills in from its starter's source id.
    info.setSourceId("comic_detail");
    // setDqPaying(true) puts the panel's data in its recharge state. The final check expects the
    // flag to stay true after the unpaid answer.
    info.setDqPaying(true);
    List<String> calls = new ArrayList<>();
    // Both recorders share calls, so one list shows the host and view callbacks in order. The last
    // argument is null.
    panel.setData(info, new Listener(calls), new PanelView(calls), null);
    DqPayInfo dq = new DqPayInfo();
    // DqTypeInfo is an inner class, so it has to be created through an existing DqPayInfo.
    DqPayInfo.DqTypeInfo tier = dq.new DqTypeInfo();
    tier.count = 60;
    tier.price = "6";
    tier.isSelected = true;
    ArrayList<DqPayInfo.DqTypeInfo> tiers = new ArrayList<>();
    tiers.add(tier);
    panel.showDqTypes(tiers);
    shadowOf(Looper.getMainLooper()).idle();
    // Clears what setting data and showing the tiers recorded, so the final list holds only what
    // the click caused.
    calls.clear();

    // The buy button launches the recharge; the payment service answers unpaid, so the panel
    // only leaves its loading state and buys no chapter.
    panel.findViewById(ViewIds.one_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Exactly one callback is expected: showPaySuccess, with no loading, error, confirm or chapter
    // callback.
    assertEquals(Arrays.asList("showPaySuccess"), calls);
    assertTrue(info.getDqPaying());
  }

  @Test
  public void anUnpaidAutoRenewIsMeteredAsAFailure() {
    Activity main = StartTest.mainScreen();
    LoginPrefs.INSTANCE.setLoginTypeValue(LoginType.WX.ordinal());
    LoginPrefs.INSTANCE.setLoginBean("{\"basicInfo\":{},\"businessInfo\":{}}");
    InnerLoginManager.INSTANCE.checkLoginType();
    // The app's own report client, with the failure meters it is handed written down.
    ReportClient client = new MidasBusinessService();
    List<String> meters = new ArrayList<>();
    // A dynamic proxy records the first argument of each reportJson call and forwards every call
    // to the real client, so reports still go through.
    ReportFacade.INSTANCE.setCallback((ReportClient) Proxy.newProxyInstance(
        ReportClient.class.getClassLoader(), new Class<?>[] {ReportClient.class}, (proxy, method, args) -> {
          if (method.getName().equals("reportJson")) meters.add((String) args[0]);
          return method.invoke(client, args);
        }));
    try {
      Map<String, String> args = new HashMap<>();
      args.put("offerId", "1");
      args.put("pf", "huyu_m_wx-1");
      args.put("serviceCode", "1");
      args.put("productId", "1");
      // This starts the auto-renew payment with the four values above. Idling afterwards lets the
      // unpaid answer and its failure report run before the check.
      MidasCallbackFactory.create().getVPayAuto(main, args, 0, null);
      shadowOf(Looper.getMainLooper()).idle();
      // The payment service answers unpaid, which the monthly card's failure meter counts.
      assertEquals(Arrays.asList("monthlyCard"), meters);
    } finally {
      // Puts the real client back in finally, even when the assertion throws, so later tests do
      // not report through this recorder.
      ReportFacade.INSTANCE.setCallback(client);
    }
  }

  @Test
  public void aTicketPanelWithBorrowTicketsOnlyOpens() {
    Activity main = StartTest.mainScreen();
    ComicPayNavigator.startComicPay(main, "505430", "1", "", "1", "1", "");
    Activity pay = opensStarted(main, ComicPayActivity.class.getName());
    EvroVikView panel = pay.findViewById(ViewIds.read_pay_view);

    // The buy-ticket layout for a reader who holds one borrow ticket and no collected ones.
    EvroVikInfo info = new EvroVikInfo();
    info.setComicId("505430");
    info.setChapterId("1");
    // UN_READ_BUY_TICKET selects the buy-ticket layout. Borrow ticket state 2, one blank borrow
    // ticket and an empty collected list make the case under test.
    info.setLayoutState("UN_READ_BUY_TICKET");
    info.setBorrowTicketState(2);
    info.setCollTicket(new ArrayList<>());
    info.setBorrowTicket(Arrays.asList(new EvroVikTicketItem()));
    List<String> calls = new ArrayList<>();
    panel.setData(info, new Listener(calls), new PanelView(calls), null);
    // Idling lets the panel finish building its ticket pages before the check.
    shadowOf(Looper.getMainLooper()).idle();
    // The first page (collected tickets) is shown with none chosen.
    assertNull(panel.getCurrentTicketInfo());
  }

  /** The video detail page, opened from the main screen by its "animation/view" action. */
  private static Activity videoDetail() {
    Activity main = StartTest.mainScreen();
    ActionParams params = new ActionParams();
    params.setAnimationId("1");
    params.setVid("v1");
    // The "animation/view" page action with an animation id and a video id leads to
    // TVKVideoDetailActivity.
    PubJumpType.INSTANCE.startToJumpWithRefer(main, new ViewAction("animation/view", params, ""), "", "");
    return opensStarted(main, "com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity");
  }

  /** Records what the panel tells its host. */
  private static final class Listener implements OnEvroVikListener {
    /**
     * Shared with PanelView. Every callback appends its own name.
     */
    private final List<String> calls;

    Listener(List<String> calls) {
      this.calls = calls;
    }

    @Override public void onDismiss() { calls.add("onDismiss"); }
    @Override public void onPayConfirm(String id, int type) { calls.add("onPayConfirm"); }
    @Override public void onPayLayerClick(String id, int type) { calls.add("onPayLayerClick"); }
    @Override public void onRetryClick() { calls.add("onRetryClick"); }
    @Override public void onCloseClick() { calls.add("onCloseClick"); }
    @Override public void onPayCancel(String id) { calls.add("onPayCancel"); }
    @Override public void onPayVolumeClick(String id) { calls.add("onPayVolumeClick"); }
    @Override public void onPayChapterClick(String id) { calls.add("onPayChapterClick"); }
    /**
     * Returning null means the panel is exercised without a comic.
     */
    @Override public Comic getComic() { return null; }
    @Override public void onLoginSuccess() { calls.add("onLoginSuccess"); }
  }

  /**
   * Records the panel's view-state callbacks into the same list as Listener.
   */
  private static final class PanelView implements IEvroVikView {
    private final List<String> calls;

    PanelView(List<String> calls) {
      this.calls = calls;
    }

    @Override public void showLoading() { calls.add("showLoading"); }
    @Override public void hideLoading() { calls.add("hideLoading"); }
    @Override public void showPayLayer() { calls.add("showPayLayer"); }
    @Override public void showPaySuccess() { calls.add("showPaySuccess"); }
    @Override public void showError() { calls.add("showError"); }
  }
}
