/*
 * Turns the activity_debug layout into one object that holds typed references to its views.
 * inflate builds the view tree from LayoutRes2.activity_debug and hands the root to bind. bind
 * looks up each required child by its ViewIds constant in a fixed order and passes them all to the
 * private constructor. The first child that cannot be found stops the process with a
 * NullPointerException that names its id. The result never changes after it is built: every view
 * field is final and set once, and getRoot returns the RelativeLayout the lookups ran against.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.activity.debug.DebugItemView;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing this class. Instances
 * come only from inflate or bind, because the constructor is private and needs every view already
 * resolved.
 */
public final class ActivityDebugBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts whatever root it receives to RelativeLayout, so a root of
   * another type fails with ClassCastException, but only after all 71 child lookups have
   * succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds a child found under the root by the ViewIds constant of the same name
   * in snake case. For example, abi comes from ViewIds.abi and ywPayEnvTest from
   * ViewIds.yw_pay_env_test; one field breaks that pattern and is noted where it is declared.
   */
  @NonNull
  public final DebugItemView abi;

  @NonNull
  public final DebugItemView adTestWelrotor;

  @NonNull
  public final DebugItemView avgDebug;

  @NonNull
  public final DebugItemView blurHashDebug;

  @NonNull
  public final DebugItemView btnHd;

  @NonNull
  public final DebugItemView calendar;

  @NonNull
  public final DebugItemView cardGameReset;

  @NonNull
  public final DebugItemView catLog;

  @NonNull
  public final DebugItemView channel;

  @NonNull
  public final DebugItemView closeSslCheck;

  @NonNull
  public final DebugItemView comicReaderDebug;

  /**
   * A ScrollView, not a DebugItemView. The type of the local variable in bind decides what the
   * found view is cast to, so changing this element in the layout means changing this type too.
   */
  @NonNull
  public final ScrollView commonLayout;

  @NonNull
  public final DebugItemView copyright;

  @NonNull
  public final DebugItemView crashCheck;

  @NonNull
  public final DebugItemView crashNaticeCheck;

  @NonNull
  public final DebugItemView csjAdDebugSet;

  @NonNull
  public final DebugItemView csjAdToastSet;

  /**
   * Filled from ViewIds.dd_novel_ui, not from an id spelled like the field, so search for that id
   * when tracing this view in the layout.
   */
  @NonNull
  public final DebugItemView jaldeToUi;

  @NonNull
  public final DebugItemView flutterDebugSet;

  @NonNull
  public final DebugItemView flutterPage;

  @NonNull
  public final DebugItemView gdtAdDebugSet;

  @NonNull
  public final DebugItemView gdtAdErrorReportSet;

  @NonNull
  public final DebugItemView gdtAdWujiDebugSet;

  /**
   * Bound as a LinearLayout by its own id. The other views are bound directly by id too, so how
   * they nest inside containers is set by the layout and not by this class.
   */
  @NonNull
  public final LinearLayout gridContainer;

  @NonNull
  public final DebugItemView hdType;

  @NonNull
  public final DebugItemView httpdns;

  @NonNull
  public final DebugItemView httpdnsFailed;

  /**
   * Bound as a RelativeLayout, the same type as the root, but found through findChildViewById,
   * which never matches the root itself. So a descendant of the root must carry
   * ViewIds.layout_debug.
   */
  @NonNull
  public final RelativeLayout layoutDebug;

  @NonNull
  public final DebugItemView logSetting;

  @NonNull
  public final DebugItemView logSettingDebug;

  @NonNull
  public final DebugItemView memSize;

  @NonNull
  public final DebugItemView methodHook;

  @NonNull
  public final DebugItemView midasTest;

  @NonNull
  public final DebugItemView netWorkCheck;

  @NonNull
  public final DebugItemView newComicReaderTopic;

  @NonNull
  public final DebugItemView oaid;

  @NonNull
  public final DebugItemView pageLeak;

  /**
   * Bound separately from passwordInputView. Both ids must exist under the root or bind fails,
   * even if a caller uses only one of them.
   */
  @NonNull
  public final RelativeLayout passwordContainer;

  /**
   * The only EditText in this binding. This class only stores the reference; reading or changing
   * its text is left to callers.
   */
  @NonNull
  public final EditText passwordInputView;

  @NonNull
  public final DebugItemView payCanScreenshot;

  @NonNull
  public final DebugItemView proxySet;

  @NonNull
  public final DebugItemView pubjumpPage;

  @NonNull
  public final DebugItemView pushCheck;

  @NonNull
  public final DebugItemView qimei;

  @NonNull
  public final DebugItemView readTime;

  @NonNull
  public final DebugItemView reportLog;

  @NonNull
  public final DebugItemView rfixPage;

  @NonNull
  public final DebugItemView setWelrotor;

  @NonNull
  public final DebugItemView sharpBtn;

  @NonNull
  public final DebugItemView shortComicFollowTime;

  @NonNull
  public final DebugItemView splashAdAppIdSwitch;

  @NonNull
  public final DebugItemView splashAdHotTime;

  @NonNull
  public final DebugItemView splashAdSwitch;

  @NonNull
  public final DebugItemView splashHotStartDebug;

  @NonNull
  public final DebugItemView tbs;

  @NonNull
  public final DebugItemView timUiPage;

  @NonNull
  public final DebugItemView todayBenefitDebug;

  @NonNull
  public final DebugItemView tvkPlayerLogout;

  @NonNull
  public final DebugItemView uin;

  @NonNull
  public final DebugItemView updateVersion;

  /**
   * The only plain TextView in this binding. If the layout puts this id on a view of an unrelated
   * class, bind fails with ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final TextView viewText;

  @NonNull
  public final DebugItemView webviewDebug;

  @NonNull
  public final DebugItemView wechatMiniSet;

  @NonNull
  public final DebugItemView x5Debug;

  @NonNull
  public final DebugItemView youzan;

  @NonNull
  public final DebugItemView yuntongCheck;

  @NonNull
  public final DebugItemView ywPayContinuousAlipay;

  @NonNull
  public final DebugItemView ywPayContinuousSeasonAlipay;

  @NonNull
  public final DebugItemView ywPayContinuousSeasonWechat;

  @NonNull
  public final DebugItemView ywPayContinuousWechat;

  /**
   * The last field and the last lookup in bind. The field order, the constructor parameter order
   * and the lookup order all match. That matters because the constructor takes 72 positional
   * arguments, most of them the same type.
   */
  @NonNull
  public final DebugItemView ywPayEnvTest;

  /**
   * Private and purely positional: it only copies references, so all null checking happens in bind
   * before it is called. Because 65 parameters share the type DebugItemView, swapping two
   * arguments would still compile, so any edit must keep the call in bind and this list aligned.
   */
  private ActivityDebugBinding(@NonNull RelativeLayout rootView, @NonNull DebugItemView abi,
      @NonNull DebugItemView adTestWelrotor, @NonNull DebugItemView avgDebug,
      @NonNull DebugItemView blurHashDebug, @NonNull DebugItemView btnHd,
      @NonNull DebugItemView calendar, @NonNull DebugItemView cardGameReset,
      @NonNull DebugItemView catLog, @NonNull DebugItemView channel,
      @NonNull DebugItemView closeSslCheck, @NonNull DebugItemView comicReaderDebug,
      @NonNull ScrollView commonLayout, @NonNull DebugItemView copyright,
      @NonNull DebugItemView crashCheck, @NonNull DebugItemView crashNaticeCheck,
      @NonNull DebugItemView csjAdDebugSet, @NonNull DebugItemView csjAdToastSet,
      @NonNull DebugItemView jaldeToUi, @NonNull DebugItemView flutterDebugSet,
      @NonNull DebugItemView flutterPage, @NonNull DebugItemView gdtAdDebugSet,
      @NonNull DebugItemView gdtAdErrorReportSet, @NonNull DebugItemView gdtAdWujiDebugSet,
      @NonNull LinearLayout gridContainer, @NonNull DebugItemView hdType,
      @NonNull DebugItemView httpdns, @NonNull DebugItemView httpdnsFailed,
      @NonNull RelativeLayout layoutDebug, @NonNull DebugItemView logSetting,
      @NonNull DebugItemView logSettingDebug, @NonNull DebugItemView memSize,
      @NonNull DebugItemView methodHook, @NonNull DebugItemView midasTest,
      @NonNull DebugItemView netWorkCheck, @NonNull DebugItemView newComicReaderTopic,
      @NonNull DebugItemView oaid, @NonNull DebugItemView pageLeak,
      @NonNull RelativeLayout passwordContainer, @NonNull EditText passwordInputView,
      @NonNull DebugItemView payCanScreenshot, @NonNull DebugItemView proxySet,
      @NonNull DebugItemView pubjumpPage, @NonNull DebugItemView pushCheck,
      @NonNull DebugItemView qimei, @NonNull DebugItemView readTime,
      @NonNull DebugItemView reportLog, @NonNull DebugItemView rfixPage,
      @NonNull DebugItemView setWelrotor, @NonNull DebugItemView sharpBtn,
      @NonNull DebugItemView shortComicFollowTime, @NonNull DebugItemView splashAdAppIdSwitch,
      @NonNull DebugItemView splashAdHotTime, @NonNull DebugItemView splashAdSwitch,
      @NonNull DebugItemView splashHotStartDebug, @NonNull DebugItemView tbs,
      @NonNull DebugItemView timUiPage, @NonNull DebugItemView todayBenefitDebug,
      @NonNull DebugItemView tvkPlayerLogout, @NonNull DebugItemView uin,
      @NonNull DebugItemView updateVersion, @NonNull TextView viewText,
      @NonNull DebugItemView webviewDebug, @NonNull DebugItemView wechatMiniSet,
      @NonNull DebugItemView x5Debug, @NonNull DebugItemView youzan,
      @NonNull DebugItemView yuntongCheck, @NonNull DebugItemView ywPayContinuousAlipay,
      @NonNull DebugItemView ywPayContinuousSeasonAlipay,
      @NonNull DebugItemView ywPayContinuousSeasonWechat,
      @NonNull DebugItemView ywPayContinuousWechat, @NonNull DebugItemView ywPayEnvTest) {
    // rootView is stored apart from the children, and getRoot returns exactly this reference.
    this.rootView = rootView;
    this.abi = abi;
    this.adTestWelrotor = adTestWelrotor;
    this.avgDebug = avgDebug;
    this.blurHashDebug = blurHashDebug;
    this.btnHd = btnHd;
    this.calendar = calendar;
    this.cardGameReset = cardGameReset;
    this.catLog = catLog;
    this.channel = channel;
    this.closeSslCheck = closeSslCheck;
    this.comicReaderDebug = comicReaderDebug;
    this.commonLayout = commonLayout;
    this.copyright = copyright;
    this.crashCheck = crashCheck;
    this.crashNaticeCheck = crashNaticeCheck;
    this.csjAdDebugSet = csjAdDebugSet;
    this.csjAdToastSet = csjAdToastSet;
    this.jaldeToUi = jaldeToUi;
    this.flutterDebugSet = flutterDebugSet;
    this.flutterPage = flutterPage;
    this.gdtAdDebugSet = gdtAdDebugSet;
    this.gdtAdErrorReportSet = gdtAdErrorReportSet;
    this.gdtAdWujiDebugSet = gdtAdWujiDebugSet;
    this.gridContainer = gridContainer;
    this.hdType = hdType;
    this.httpdns = httpdns;
    this.httpdnsFailed = httpdnsFailed;
    this.layoutDebug = layoutDebug;
    this.logSetting = logSetting;
    this.logSettingDebug = logSettingDebug;
    this.memSize = memSize;
    this.methodHook = methodHook;
    this.midasTest = midasTest;
    this.netWorkCheck = netWorkCheck;
    this.newComicReaderTopic = newComicReaderTopic;
    this.oaid = oaid;
    this.pageLeak = pageLeak;
    this.passwordContainer = passwordContainer;
    this.passwordInputView = passwordInputView;
    this.payCanScreenshot = payCanScreenshot;
    this.proxySet = proxySet;
    this.pubjumpPage = pubjumpPage;
    this.pushCheck = pushCheck;
    this.qimei = qimei;
    this.readTime = readTime;
    this.reportLog = reportLog;
    this.rfixPage = rfixPage;
    this.setWelrotor = setWelrotor;
    this.sharpBtn = sharpBtn;
    this.shortComicFollowTime = shortComicFollowTime;
    this.splashAdAppIdSwitch = splashAdAppIdSwitch;
    this.splashAdHotTime = splashAdHotTime;
    this.splashAdSwitch = splashAdSwitch;
    this.splashHotStartDebug = splashHotStartDebug;
    this.tbs = tbs;
    this.timUiPage = timUiPage;
    this.todayBenefitDebug = todayBenefitDebug;
    this.tvkPlayerLogout = tvkPlayerLogout;
    this.uin = uin;
    this.updateVersion = updateVersion;
    this.viewText = viewText;
    this.webviewDebug = webviewDebug;
    this.wechatMiniSet = wechatMiniSet;
    this.x5Debug = x5Debug;
    this.youzan = youzan;
    this.yuntongCheck = yuntongCheck;
    this.ywPayContinuousAlipay = ywPayContinuousAlipay;
    this.ywPayContinuousSeasonAlipay = ywPayContinuousSeasonAlipay;
    this.ywPayContinuousSeasonWechat = ywPayContinuousSeasonWechat;
    this.ywPayContinuousWechat = ywPayContinuousWechat;
    // After this assignment every field is set, and none is reassigned later, because all of them
    // are final.
    this.ywPayEnvTest = ywPayEnvTest;
  }

  /**
   * Returns the stored root with its concrete RelativeLayout type. This is a narrower return type
   * than the View declared by ViewBinding, so callers can use RelativeLayout methods without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Passing null and false means the root gets no layout params from a
   * parent, and the caller must add it to a view hierarchy.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree and binds it in one step. When attachToParent is true, parent must be
   * non-null, because a null parent reaches parent.addView and throws NullPointerException.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. With false,
    // LayoutInflater returns the inflated layout root, which is what bind needs; true would return
    // parent instead. parent is still passed so the root's layout params are generated for that
    // parent type.
    View root = inflater.inflate(LayoutRes2.activity_debug, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the layout itself, and adds it as
      // the last child of parent.
      parent.addView(root);
    }
    // Binding runs after any attach. If a child is missing, the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root must be a RelativeLayout containing all 71 ids
   * below it. Otherwise the first missing id throws NullPointerException naming it, or a wrong
   * root type throws ClassCastException at the end. A root that is not a ViewGroup makes the first
   * lookup return null, so abi is reported missing.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id" so it can be reported.
    int id;
    // The labeled block has one way out for failure. Each failed lookup breaks here and skips the
    // constructor call; only a full run reaches the return inside.
    missingId: {
      // id is assigned before each lookup, not after, so when the block is left its value names
      // exactly the view that was not found. For example, if abi resolves but ad_test_welrotor
      // does not, id holds ViewIds.ad_test_welrotor.
      id = ViewIds.abi;
      // findChildViewById is generic, so the declared type of the local variable is the cast
      // target. It searches the root's descendants but never matches the root view itself.
      DebugItemView abi = ViewBindings.findChildViewById(rootView, id);
      // Every view is checked this same way and none is optional, so removing any of these ids
      // from the layout makes every call to bind fail.
      if (abi == null) {
        break missingId;
      }

      id = ViewIds.ad_test_welrotor;
      DebugItemView adTestWelrotor = ViewBindings.findChildViewById(rootView, id);
      if (adTestWelrotor == null) {
        break missingId;
      }

      id = ViewIds.avg_debug;
      DebugItemView avgDebug = ViewBindings.findChildViewById(rootView, id);
      if (avgDebug == null) {
        break missingId;
      }

      id = ViewIds.blur_hash_debug;
      DebugItemView blurHashDebug = ViewBindings.findChildViewById(rootView, id);
      if (blurHashDebug == null) {
        break missingId;
      }

      id = ViewIds.btn_hd;
      DebugItemView btnHd = ViewBindings.findChildViewById(rootView, id);
      if (btnHd == null) {
        break missingId;
      }

      id = ViewIds.calendar;
      DebugItemView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = ViewIds.card_game_reset;
      DebugItemView cardGameReset = ViewBindings.findChildViewById(rootView, id);
      if (cardGameReset == null) {
        break missingId;
      }

      id = ViewIds.cat_log;
      DebugItemView catLog = ViewBindings.findChildViewById(rootView, id);
      if (catLog == null) {
        break missingId;
      }

      id = ViewIds.channel;
      DebugItemView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = ViewIds.close_ssl_check;
      DebugItemView closeSslCheck = ViewBindings.findChildViewById(rootView, id);
      if (closeSslCheck == null) {
        break missingId;
      }

      id = ViewIds.comic_reader_debug;
      DebugItemView comicReaderDebug = ViewBindings.findChildViewById(rootView, id);
      if (comicReaderDebug == null) {
        break missingId;
      }

      id = ViewIds.common_layout;
      // A ScrollView lookup. The search goes down through nested groups, so views placed inside
      // this ScrollView can still be found from the root.
      ScrollView commonLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonLayout == null) {
        break missingId;
      }

      id = ViewIds.copyright;
      DebugItemView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = ViewIds.crash_check;
      DebugItemView crashCheck = ViewBindings.findChildViewById(rootView, id);
      if (crashCheck == null) {
        break missingId;
      }

      id = ViewIds.crash_natice_check;
      DebugItemView crashNaticeCheck = ViewBindings.findChildViewById(rootView, id);
      if (crashNaticeCheck == null) {
        break missingId;
      }

      id = ViewIds.csj_ad_debug_set;
      DebugItemView csjAdDebugSet = ViewBindings.findChildViewById(rootView, id);
      if (csjAdDebugSet == null) {
        break missingId;
      }

      id = ViewIds.csj_ad_toast_set;
      DebugItemView csjAdToastSet = ViewBindings.findChildViewById(rootView, id);
      if (csjAdToastSet == null) {
        break missingId;
      }

      // The id dd_novel_ui is stored in jaldeToUi. Callers see the local and field name, while the
      // layout must declare this id.
      id = ViewIds.dd_novel_ui;
      DebugItemView jaldeToUi = ViewBindings.findChildViewById(rootView, id);
      if (jaldeToUi == null) {
        break missingId;
      }

      id = ViewIds.flutter_debug_set;
      DebugItemView flutterDebugSet = ViewBindings.findChildViewById(rootView, id);
      if (flutterDebugSet == null) {
        break missingId;
      }

      id = ViewIds.flutter_page;
      DebugItemView flutterPage = ViewBindings.findChildViewById(rootView, id);
      if (flutterPage == null) {
        break missingId;
      }

      id = ViewIds.gdt_ad_debug_set;
      DebugItemView gdtAdDebugSet = ViewBindings.findChildViewById(rootView, id);
      if (gdtAdDebugSet == null) {
        break missingId;
      }

      id = ViewIds.gdt_ad_error_report_set;
      DebugItemView gdtAdErrorReportSet = ViewBindings.findChildViewById(rootView, id);
      if (gdtAdErrorReportSet == null) {
        break missingId;
      }

      id = ViewIds.gdt_ad_wuji_debug_set;
      DebugItemView gdtAdWujiDebugSet = ViewBindings.findChildViewById(rootView, id);
      if (gdtAdWujiDebugSet == null) {
        break missingId;
      }

      id = ViewIds.grid_container;
      // Container lookups follow the same pattern. findChildViewById does not check the result's
      // type, so the cast to LinearLayout happens at this assignment.
      LinearLayout gridContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridContainer == null) {
        break missingId;
      }

      id = ViewIds.hd_type;
      DebugItemView hdType = ViewBindings.findChildViewById(rootView, id);
      if (hdType == null) {
        break missingId;
      }

      id = ViewIds.httpdns;
      DebugItemView httpdns = ViewBindings.findChildViewById(rootView, id);
      if (httpdns == null) {
        break missingId;
      }

      id = ViewIds.httpdns_failed;
      DebugItemView httpdnsFailed = ViewBindings.findChildViewById(rootView, id);
      if (httpdnsFailed == null) {
        break missingId;
      }

      id = ViewIds.layout_debug;
      // layout_debug is searched for under the root like the others. If the layout gave this id to
      // the root itself, this lookup would not match it and would report the id as missing.
      RelativeLayout layoutDebug = ViewBindings.findChildViewById(rootView, id);
      if (layoutDebug == null) {
        break missingId;
      }

      id = ViewIds.log_setting;
      DebugItemView logSetting = ViewBindings.findChildViewById(rootView, id);
      if (logSetting == null) {
        break missingId;
      }

      id = ViewIds.log_setting_debug;
      DebugItemView logSettingDebug = ViewBindings.findChildViewById(rootView, id);
      if (logSettingDebug == null) {
        break missingId;
      }

      id = ViewIds.mem_size;
      DebugItemView memSize = ViewBindings.findChildViewById(rootView, id);
      if (memSize == null) {
        break missingId;
      }

      id = ViewIds.method_hook;
      DebugItemView methodHook = ViewBindings.findChildViewById(rootView, id);
      if (methodHook == null) {
        break missingId;
      }

      id = ViewIds.midas_test;
      DebugItemView midasTest = ViewBindings.findChildViewById(rootView, id);
      if (midasTest == null) {
        break missingId;
      }

      id = ViewIds.net_work_check;
      DebugItemView netWorkCheck = ViewBindings.findChildViewById(rootView, id);
      if (netWorkCheck == null) {
        break missingId;
      }

      id = ViewIds.new_comic_reader_topic;
      DebugItemView newComicReaderTopic = ViewBindings.findChildViewById(rootView, id);
      if (newComicReaderTopic == null) {
        break missingId;
      }

      id = ViewIds.oaid;
      DebugItemView oaid = ViewBindings.findChildViewById(rootView, id);
      if (oaid == null) {
        break missingId;
      }

      id = ViewIds.page_leak;
      DebugItemView pageLeak = ViewBindings.findChildViewById(rootView, id);
      if (pageLeak == null) {
        break missingId;
      }

      id = ViewIds.password_container;
      // password_container and password_input_view are checked one after the other. If both are
      // absent, only password_container is reported, because the block exits at the first miss.
      RelativeLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = ViewIds.password_input_view;
      // The EditText cast happens here. A view with this id of another class fails with
      // ClassCastException, not with the missing-view message.
      EditText passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = ViewIds.pay_can_screenshot;
      DebugItemView payCanScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (payCanScreenshot == null) {
        break missingId;
      }

      id = ViewIds.proxy_set;
      DebugItemView proxySet = ViewBindings.findChildViewById(rootView, id);
      if (proxySet == null) {
        break missingId;
      }

      id = ViewIds.pubjump_page;
      DebugItemView pubjumpPage = ViewBindings.findChildViewById(rootView, id);
      if (pubjumpPage == null) {
        break missingId;
      }

      id = ViewIds.push_check;
      DebugItemView pushCheck = ViewBindings.findChildViewById(rootView, id);
      if (pushCheck == null) {
        break missingId;
      }

      id = ViewIds.qimei;
      DebugItemView qimei = ViewBindings.findChildViewById(rootView, id);
      if (qimei == null) {
        break missingId;
      }

      id = ViewIds.read_time;
      DebugItemView readTime = ViewBindings.findChildViewById(rootView, id);
      if (readTime == null) {
        break missingId;
      }

      id = ViewIds.report_log;
      DebugItemView reportLog = ViewBindings.findChildViewById(rootView, id);
      if (reportLog == null) {
        break missingId;
      }

      id = ViewIds.rfix_page;
      DebugItemView rfixPage = ViewBindings.findChildViewById(rootView, id);
      if (rfixPage == null) {
        break missingId;
      }

      id = ViewIds.set_welrotor;
      DebugItemView setWelrotor = ViewBindings.findChildViewById(rootView, id);
      if (setWelrotor == null) {
        break missingId;
      }

      id = ViewIds.sharp_btn;
      DebugItemView sharpBtn = ViewBindings.findChildViewById(rootView, id);
      if (sharpBtn == null) {
        break missingId;
      }

      id = ViewIds.short_comic_follow_time;
      DebugItemView shortComicFollowTime = ViewBindings.findChildViewById(rootView, id);
      if (shortComicFollowTime == null) {
        break missingId;
      }

      id = ViewIds.splash_ad_app_id_switch;
      DebugItemView splashAdAppIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (splashAdAppIdSwitch == null) {
        break missingId;
      }

      id = ViewIds.splash_ad_hot_time;
      DebugItemView splashAdHotTime = ViewBindings.findChildViewById(rootView, id);
      if (splashAdHotTime == null) {
        break missingId;
      }

      id = ViewIds.splash_ad_switch;
      DebugItemView splashAdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (splashAdSwitch == null) {
        break missingId;
      }

      id = ViewIds.splash_hot_start_debug;
      DebugItemView splashHotStartDebug = ViewBindings.findChildViewById(rootView, id);
      if (splashHotStartDebug == null) {
        break missingId;
      }

      id = ViewIds.tbs;
      DebugItemView tbs = ViewBindings.findChildViewById(rootView, id);
      if (tbs == null) {
        break missingId;
      }

      id = ViewIds.tim_ui_page;
      DebugItemView timUiPage = ViewBindings.findChildViewById(rootView, id);
      if (timUiPage == null) {
        break missingId;
      }

      id = ViewIds.today_benefit_debug;
      DebugItemView todayBenefitDebug = ViewBindings.findChildViewById(rootView, id);
      if (todayBenefitDebug == null) {
        break missingId;
      }

      id = ViewIds.tvk_player_logout;
      DebugItemView tvkPlayerLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvkPlayerLogout == null) {
        break missingId;
      }

      id = ViewIds.uin;
      DebugItemView uin = ViewBindings.findChildViewById(rootView, id);
      if (uin == null) {
        break missingId;
      }

      id = ViewIds.update_version;
      DebugItemView updateVersion = ViewBindings.findChildViewById(rootView, id);
      if (updateVersion == null) {
        break missingId;
      }

      id = ViewIds.view_text;
      // A TextView lookup among DebugItemView ones. The same rule applies: the wrong class fails
      // here with ClassCastException.
      TextView viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      id = ViewIds.webview_debug;
      DebugItemView webviewDebug = ViewBindings.findChildViewById(rootView, id);
      if (webviewDebug == null) {
        break missingId;
      }

      id = ViewIds.wechat_mini_set;
      DebugItemView wechatMiniSet = ViewBindings.findChildViewById(rootView, id);
      if (wechatMiniSet == null) {
        break missingId;
      }

      id = ViewIds.x5_debug;
      DebugItemView x5Debug = ViewBindings.findChildViewById(rootView, id);
      if (x5Debug == null) {
        break missingId;
      }

      id = ViewIds.youzan;
      DebugItemView youzan = ViewBindings.findChildViewById(rootView, id);
      if (youzan == null) {
        break missingId;
      }

      id = ViewIds.yuntong_check;
      DebugItemView yuntongCheck = ViewBindings.findChildViewById(rootView, id);
      if (yuntongCheck == null) {
        break missingId;
      }

      id = ViewIds.yw_pay_continuous_alipay;
      DebugItemView ywPayContinuousAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ywPayContinuousAlipay == null) {
        break missingId;
      }

      id = ViewIds.yw_pay_continuous_season_alipay;
      DebugItemView ywPayContinuousSeasonAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ywPayContinuousSeasonAlipay == null) {
        break missingId;
      }

      id = ViewIds.yw_pay_continuous_season_wechat;
      DebugItemView ywPayContinuousSeasonWechat = ViewBindings.findChildViewById(rootView, id);
      if (ywPayContinuousSeasonWechat == null) {
        break missingId;
      }

      id = ViewIds.yw_pay_continuous_wechat;
      DebugItemView ywPayContinuousWechat = ViewBindings.findChildViewById(rootView, id);
      if (ywPayContinuousWechat == null) {
        break missingId;
      }

      // The last check. Getting past it means all 71 lookups returned non-null, which the
      // constructor relies on.
      id = ViewIds.yw_pay_env_test;
      DebugItemView ywPayEnvTest = ViewBindings.findChildViewById(rootView, id);
      if (ywPayEnvTest == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after every child is found, so a wrong root
      // type is reported only when all ids exist. The arguments follow the constructor's parameter
      // order exactly.
      return new ActivityDebugBinding((RelativeLayout) rootView, abi, adTestWelrotor, avgDebug,
          blurHashDebug, btnHd, calendar, cardGameReset, catLog, channel, closeSslCheck,
          comicReaderDebug, commonLayout, copyright, crashCheck, crashNaticeCheck, csjAdDebugSet,
          csjAdToastSet, jaldeToUi, flutterDebugSet, flutterPage, gdtAdDebugSet,
          gdtAdErrorReportSet, gdtAdWujiDebugSet, gridContainer, hdType, httpdns, httpdnsFailed,
          layoutDebug, logSetting, logSettingDebug, memSize, methodHook, midasTest, netWorkCheck,
          newComicReaderTopic, oaid, pageLeak, passwordContainer, passwordInputView,
          payCanScreenshot, proxySet, pubjumpPage, pushCheck, qimei, readTime, reportLog, rfixPage,
          setWelrotor, sharpBtn, shortComicFollowTime, splashAdAppIdSwitch, splashAdHotTime,
          splashAdSwitch, splashHotStartDebug, tbs, timUiPage, todayBenefitDebug, tvkPlayerLogout,
          uin, updateVersion, viewText, webviewDebug, wechatMiniSet, x5Debug, youzan, yuntongCheck,
          ywPayContinuousAlipay, ywPayContinuousSeasonAlipay, ywPayContinuousSeasonWechat,
          ywPayContinuousWechat, ywPayEnvTest);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing abi reads as the app package followed by :id/abi. If
    // id is not a valid resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure signal for a missing view. concat appends the resolved
    // name, so the message carries the id's name rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
