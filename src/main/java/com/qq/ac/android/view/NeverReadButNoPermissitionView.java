/*
 * Renders the gate shown before a chapter the user cannot read yet. With a login and a
 * PayIntercept it shows a wait-chapter or paid-chapter layout with ticket buttons, the balance,
 * and either a red packet or a dynamic promotion icon; otherwise it shows a login prompt. bindData
 * must run before any click, because onClick, the tracking helpers and payReceiver all read the
 * activity, channel, chapter and payIntercept it stores. Claiming the red packet sends a broadcast
 * and registers payReceiver, whose success reply for this chapter flies an icon to the balance and
 * refreshes the ticker; detaching unregisters it.
 */
package com.qq.ac.android.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.PayIntercept;
import com.qq.ac.android.bean.ViewJumpAction;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.navigation.ActivityNavigator;
import com.qq.ac.android.library.util.DeviceUtil;
import com.qq.ac.android.library.util.PageLoadTracker;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.view.activity.BaseReadingActivity;
import com.qq.ac.android.view.activity.BeforeReadingActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.dynamicview.action.ViewActionFactory;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.robinhood.ticker.TickerView;

import java.util.Properties;

/**
 * 等待章节 && 没有权限章节
 */

public class NeverReadButNoPermissitionView extends RelativeLayout implements View.OnClickListener {
    private String channelId;
    private Chapter chapter; //相应章节
    private PayIntercept payIntercept;
    private Activity activity;
    /**
     * Flipped only by the lin_remember click and never reset by bindData, so it survives a rebind;
     * it is sent to useReadTicket as "2" when true and "1" when false.
     */
    private boolean rememberSelected; //记住选择
    private LinearLayout msgContainer; //消息容器
    private TextView comicTitle; //章节序号+章节名
    private ImageView typeIcon; //章节状态类型(等待章节、付费章节)的icon
    private TextView typeText; //章节状态类型(等待章节、付费章节)
    private TextView msgLeft; //左边文字描述
    private TextView msgRight; //右边文字描述
    private ThemeTextView ticketCount; //带变色的文字
    private RelativeLayout waitBuyTicketLayout; //买券（或登录）立即看布局
    private TextView waitBuyTicketText; //买券（或登录）立即看文本
    private ImageView discountIcon; //读券折扣icon
    private RelativeLayout readTicketLayout; //读券布局（借阅、收藏）容器
    private TextView notWaitText; //不等待梗概描述
    private View centerPoint; //底部按钮的中心点
    private TextView borrowButton; //借阅券按钮
    private TextView collectButton; //收藏券按钮
    private View balanceLayout; //余额布局
    private TextView balanceText; //我的余额文本
    private TickerView balanceTicker; //阅点数字
    private LinearLayout rememberLayout; //记住选择布局
    private ImageView rememberIcon; //记住选择icon
    private ImageView payEventIcon; //底部付费活动活动区域（动态）
    private View redPacketLayout; //红包布局
    private ImageView redPacketIcon; //红包icon
    private ThemeTextView redPacketText; //红包text
    /**
     * Set from the host activity or payIntercept in bindData, and recomputed by payReceiver after
     * a red packet is claimed.
     */
    public int readPoints; //阅点
    private int borrowTicketCount; //借阅卡
    private int collTicketCount; //收藏卡
    public int couponCount; //点券

    //领取红包广播后的动画图标
    private ImageView ingotsIcon;

    /**
     * The layout is inflated into this view before initViews, because every findViewById there
     * looks for children of that layout.
     */
    public NeverReadButNoPermissitionView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_never_read_but_no_permissition, this);
        initViews();
    }

    public NeverReadButNoPermissitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_never_read_but_no_permissition, this);
        initViews();
    }

    /**
     * Caches the child views once; the ticker gets its character list and a 500 ms animation so
     * that later setText calls on it animate the digit change.
     */
    private void initViews() {
        msgContainer = (LinearLayout) findViewById(R.id.lin_msg);
        comicTitle = (TextView) findViewById(R.id.wait_comic_title);
        typeIcon = (ImageView) findViewById(R.id.type_icon);
        typeText = (TextView) findViewById(R.id.type_text);
        msgLeft = (TextView) findViewById(R.id.msg_left);
        msgRight = (TextView) findViewById(R.id.msg_right);
        ticketCount = (ThemeTextView) findViewById(R.id.ticket_count);
        waitBuyTicketLayout = (RelativeLayout) findViewById(R.id.layout_wait_go_buy_read_ticket);
        waitBuyTicketText = (TextView) findViewById(R.id.wait_go_buy_read_ticket);
        discountIcon = (ImageView) findViewById(R.id.discount_icon);
        readTicketLayout = (RelativeLayout) findViewById(R.id.rel_read_ticket);
        notWaitText = (TextView) findViewById(R.id.not_wait_to_read);
        centerPoint = findViewById(R.id.center_point);
        borrowButton = (TextView) findViewById(R.id.btn_borrow);
        collectButton = (TextView) findViewById(R.id.btn_coll);
        balanceLayout = findViewById(R.id.lin_balance);
        balanceText = (TextView) findViewById(R.id.balance);
        balanceTicker = (TickerView) findViewById(R.id.balance_yd);
        balanceTicker.setCharacterLists(com.robinhood.ticker.g.a());
        balanceTicker.setAnimationDuration(500);
        rememberLayout = (LinearLayout) findViewById(R.id.lin_remember);
        rememberIcon = (ImageView) findViewById(R.id.remember_select);
        payEventIcon = (ImageView) findViewById(R.id.pay_event);
        redPacketLayout = findViewById(R.id.lin_red_packet);
        redPacketIcon = (ImageView) findViewById(R.id.red_packet_icon);
        redPacketText = (ThemeTextView) findViewById(R.id.red_packet_msg);
        ingotsIcon = (ImageView) findViewById(R.id.ingots_icon);
    }

    /**
     * Stores the binding context, then picks one of three layouts: wait chapter, paid chapter, or
     * login prompt. Each branch sets the visibility of the blocks it uses, so calling it again
     * with new data redraws over the previous state.
     */
    public void bindData(final Activity activity, final String channelId, final Chapter chapter, final PayIntercept payIntercept) {
        this.activity = activity;
        this.channelId = channelId;
        this.chapter = chapter;
        this.payIntercept = payIntercept;
        // Stretches the message container to the full screen width and height on every bind.
        RelativeLayout.LayoutParams linLayoutParam = (RelativeLayout.LayoutParams) msgContainer.getLayoutParams();
        linLayoutParam.width = ScreenUtil.getScreenWidth();
        linLayoutParam.height = ScreenUtil.getScreenHeight();
        msgContainer.setLayoutParams(linLayoutParam);
        // When the host is a BaseReadingActivity its own counts win over those in payIntercept.
        // When payIntercept is null the four counts keep their earlier values, which start at 0.
        if (payIntercept != null) {
            borrowTicketCount = activity instanceof BaseReadingActivity ? ((BaseReadingActivity) activity).borrowTicketCount : payIntercept.borrow_ticket_count;
            collTicketCount = activity instanceof BaseReadingActivity ? ((BaseReadingActivity) activity).collTicketCount : payIntercept.coll_ticket_count;
            readPoints = activity instanceof BaseReadingActivity ? ((BaseReadingActivity) activity).ydCount : payIntercept.yd_count;
            couponCount = activity instanceof BaseReadingActivity ? ((BaseReadingActivity) activity).dqCount : payIntercept.dq_count;
        }

        // Both conditions must hold; a logged-out user or a missing payIntercept falls through to
        // the login-prompt layout below.
        if (LoginManager.getInstance().isLogin() && payIntercept != null) {
            // wait_state 2 selects the wait-chapter layout; any other value selects the
            // paid-chapter layout.
            boolean isWaitChapter = payIntercept.wait_state == 2;
            comicTitle.setText("（" + chapter.seq_no + "）" + " " + chapter.chapter_title);
            if (isWaitChapter) {
                typeIcon.setImageResource(R.drawable.wait_icon_grey);
                typeText.setText("等待章节");
                //ready_state为2时只展示等待文案
                if (payIntercept.ready_state == 2) {
                    msgLeft.setVisibility(View.VISIBLE);
                    msgRight.setVisibility(View.GONE);
                    ticketCount.setVisibility(View.GONE);
                    msgLeft.setText(payIntercept.wait_time_text);
                } else {
                    msgLeft.setVisibility(View.VISIBLE);
                    msgRight.setVisibility(View.VISIBLE);
                    ticketCount.setVisibility(View.VISIBLE);
                    ticketCount.setTextType(2);
                    msgLeft.setText("本话需等 ");
                    msgRight.setText(" 免费阅读");
                    ticketCount.setText(payIntercept.wait_time_text);
                }

                // Either count being non-zero is enough; for example borrow 0 and collect 3 still
                // shows the borrow/collect buttons and hides the buy button.
                if (payIntercept.borrow_ticket_count != 0 || payIntercept.coll_ticket_count != 0) { //有卡情况下，不显示买券按钮
                    rememberLayout.setVisibility(View.VISIBLE);
                    readTicketLayout.setVisibility(View.VISIBLE);
                    waitBuyTicketLayout.setVisibility(View.GONE);
                    notWaitText.setVisibility(View.VISIBLE);
                } else { //无卡情况下，不显示读券布局，显示买券立刻看
                    rememberLayout.setVisibility(View.GONE);
                    readTicketLayout.setVisibility(View.GONE);
                    waitBuyTicketLayout.setVisibility(View.VISIBLE);
                    waitBuyTicketText.setText("不等 买券立刻看");
                    // The discount badge appears only when payIntercept.discount is non-zero.
                    if (payIntercept.discount != 0) {
                        discountIcon.setVisibility(View.VISIBLE);
                    } else {
                        discountIcon.setVisibility(View.GONE);
                    }
                }
            } else { //付费章节
                typeIcon.setImageResource(R.drawable.lock_icon_grey);
                typeText.setText("付费章节");
                msgLeft.setVisibility(View.VISIBLE);
                msgRight.setVisibility(View.VISIBLE);
                ticketCount.setVisibility(View.VISIBLE);
                ticketCount.setTextType(2);
                msgLeft.setText("本话需使用 ");
                msgRight.setText(" 券阅读  ");
                ticketCount.setText("1张");
                // Same card test as the wait branch, but notWaitText stays hidden here, since
                // there is no wait to skip.
                if (payIntercept.borrow_ticket_count != 0 || payIntercept.coll_ticket_count != 0) { //有卡情况下，不显示买券按钮
                    rememberLayout.setVisibility(View.VISIBLE);
                    readTicketLayout.setVisibility(View.VISIBLE);
                    waitBuyTicketLayout.setVisibility(View.GONE);
                    notWaitText.setVisibility(View.GONE);
                } else { //无卡情况下，不显示读券布局，显示买券立刻看
                    rememberLayout.setVisibility(View.GONE);
                    readTicketLayout.setVisibility(View.GONE);
                    waitBuyTicketLayout.setVisibility(View.VISIBLE);
                    waitBuyTicketText.setText("买券立刻看");
                    if (payIntercept.discount != 0) {
                        discountIcon.setVisibility(View.VISIBLE);
                    } else {
                        discountIcon.setVisibility(View.GONE);
                    }
                }
            }
            // The balance shows in both logged-in layouts; for example couponCount 12 and
            // readPoints 300 give "我的：点券 12  |  阅点 " followed by the ticker showing 300.
            balanceLayout.setVisibility(View.VISIBLE);
            balanceText.setText("我的：点券 " + couponCount + "  |  阅点 ");
            balanceTicker.setText(readPoints + "");

            // The red packet takes priority: when it exists, the pay_event promotion icon is not
            // set up in this branch.
            if (payIntercept.red_packet != null) { //阅读红包存在
                redPacketLayout.setVisibility(View.VISIBLE);
                // An already-claimed packet shows the claimed icon and amount and gets no click
                // listener, so it cannot be claimed again from this view.
                if (payIntercept.isGetRedPacket) {
                    redPacketIcon.setImageResource(R.drawable.read_pay_hb_alreadly);
                    redPacketText.setTextType(5);
                    redPacketText.setText("已领取:" + payIntercept.red_packet.give_amt + "阅点" + "（" + payIntercept.red_packet.expire_day + "天有效）");
                } else {
                    ImageLoader2.getInstance().loadResource(activity, R.drawable.read_pay_hb, redPacketIcon);
                    // Colours the whole description in the normal text colour, then recolours the
                    // first occurrence of red_word. For example give_desc "领10阅点" with red_word
                    // "10" gives indexOf 1, so the highlight covers characters 1 up to 3.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(payIntercept.red_packet.give_desc);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ThemeColorUtil.getNormalTextColorRes())), 0, payIntercept.red_packet.give_desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (payIntercept.red_packet.give_desc.contains(payIntercept.red_packet.red_word)) {
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, ThemeColorUtil.getHighlightColorRes())), payIntercept.red_packet.give_desc.indexOf(payIntercept.red_packet.red_word), payIntercept.red_packet.give_desc.indexOf(payIntercept.red_packet.red_word) + payIntercept.red_packet.red_word.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    redPacketText.setText(spannableString);
                    // A tap asks for the red packet through a broadcast carrying the chapter id
                    // and amount, registers payReceiver to hear the result, and reports a click
                    // event with the packet type.
                    redPacketLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BroadcastManager.sendPayRedPacket(chapter.chapter_id, payIntercept.red_packet.give_amt);
                            BroadcastManager.registerRedPacketReceiver(payReceiver);
                            reportPayEvent("click", payIntercept.red_packet.type);
                        }
                    });
                    // A view event is reported each time an unclaimed packet is bound.
                    reportPayEvent("view", payIntercept.red_packet.type);
                }
            } else {
                redPacketLayout.setVisibility(View.GONE);
                // Only the first child of pay_event is used, and only when the list exists, is not
                // empty and that child is not null; the icon image comes from that child's view
                // picture.
                if (payIntercept != null && payIntercept.pay_event != null && payIntercept.pay_event.getChildren() != null && !payIntercept.pay_event.getChildren().isEmpty() && payIntercept.pay_event.getChildren().get(0) != null) {
                    DySubViewActionBase subViewActionBase = payIntercept.pay_event.getChildren().get(0);
                    payEventIcon.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadUrl(activity, subViewActionBase.getView().getPic(), payEventIcon);
                    // Reports the impression with the whole child serialized to JSON by Gson as
                    // the item info.
                    trackItemInfo(new Gson().toJson(subViewActionBase));
                } else {
                    payEventIcon.setVisibility(View.GONE);
                }
            }
            // Redraws the checkbox from rememberSelected, since that flag outlives a rebind.
            if (rememberSelected) {
                rememberIcon.setImageResource(R.drawable.selected_grey);
            } else {
                rememberIcon.setImageResource(R.drawable.unselect_grey);
            }
            // Impression report: the second argument is 1 when wait_time_text is empty and 0
            // otherwise, and the third is 0 here; the click handlers reuse the same call with 1 to
            // 4 to name the button tapped.
            PageLoadTracker.reportPayIntercept(1, StringUtil.isEmpty(payIntercept.wait_time_text) ? 1 : 0, 0);
        } else {
            // Login-prompt layout: paid-chapter wording with a single "登录立即看" button. msgLeft and
            // msgRight visibility is not set here, so they keep whatever the layout file or an
            // earlier bind left.
            comicTitle.setText("（" + chapter.seq_no + "）" + " " + chapter.chapter_title);
            typeIcon.setImageResource(R.drawable.lock_icon_grey);
            typeText.setText("付费章节");
            ticketCount.setVisibility(View.VISIBLE);
            ticketCount.setTextType(2);
            msgLeft.setText("本话需使用 ");
            msgRight.setText(" 券阅读  ");
            ticketCount.setText("1张");
            rememberLayout.setVisibility(View.GONE);
            readTicketLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.GONE);
            waitBuyTicketLayout.setVisibility(View.VISIBLE);
            waitBuyTicketText.setText("登录立即看");
        }

        // Listeners are attached in every branch, and all taps go through this view's onClick,
        // which picks an action by view id.
        waitBuyTicketLayout.setOnClickListener(this);
        borrowButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        rememberLayout.setOnClickListener(this);
        payEventIcon.setOnClickListener(this);
    }

    //红包领取成功后更新阅点并播放动画
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.qq.ac.intent.action.PAY_RED_PACKET_SUCCESS")) {
                    // Clears the packet's click listener first, so no second claim request can be
                    // sent while the result is shown.
                    redPacketLayout.setOnClickListener(null);
                    String chapterId = intent.getStringExtra("chapter_id");
                    final int count = intent.getIntExtra("count", 0);
                    // Without a BaseReadingActivity the new balance is the bound yd_count plus the
                    // granted count: 100 + 20 gives 120. This runs before the chapter check, but
                    // the ticker only shows the value once the animation ends.
                    readPoints = activity instanceof BaseReadingActivity ? ((BaseReadingActivity) activity).ydCount : (payIntercept.yd_count + count);
                    // Only a broadcast whose chapter_id matches the bound chapter plays the
                    // animation.
                    if (chapter != null && TextUtils.equals(chapterId, chapter.chapter_id)) {
                        ImageLoader2.getInstance().loadAnimated(activity, R.drawable.read_pay_yb, ingotsIcon);
                        //银箱动画
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ingotsIcon, "translationY", redPacketLayout.getTop() + 30, balanceLayout.getTop());
                        // Vertical flight over 1500 ms, from 30 px below the red packet's top down
                        // to the balance row's top.
                        animator1.setDuration(1500).start();
                        // Horizontal flight: it starts with the icon centred over the packet (left
                        // + width/2 − iconWidth/2) and ends 70 px inside the balance row's right
                        // edge.
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ingotsIcon, "translationX", redPacketLayout.getLeft() + redPacketLayout.getWidth() / 2 - ingotsIcon.getWidth() / 2, balanceLayout.getRight() - 70);
                        animator2.setDuration(1500).start();
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(animator1, animator2);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The ticker, the claimed icon and the text change only after the
                                // flight ends. Setting isGetRedPacket makes a later bindData draw
                                // the claimed state.
                                balanceTicker.setText(readPoints + "");
                                redPacketIcon.setImageResource(R.drawable.read_pay_hb_alreadly);
                                redPacketText.setTextType(5);
                                // The validity-days suffix is left out when the packet data is
                                // null.
                                redPacketText.setText("已领取:" + count + "阅点" + (payIntercept.red_packet == null ? "" : "（" + payIntercept.red_packet.expire_day + "天有效）"));
                                payIntercept.isGetRedPacket = true;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        animatorSet.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters payReceiver through the stored activity when the view leaves the window.
        BroadcastManager.unregisterReceiver(activity, payReceiver);
    }

    /**
     * Sends a red-packet analytics event under a fixed event id, with the action ("view" or
     * "click") and the packet type as a string.
     */
    private void reportPayEvent(String action, int type) {
        PageLoadTracker.ReportEvent event = new PageLoadTracker.ReportEvent();
        event.eventId = "60701";
        event.action = action;
        event.type = type + "";
        PageLoadTracker.report(event);
    }

    @Override
    public void onClick(View view) {
        // Buy/login, borrow, collect, remember and promotion taps each map to one case; any other
        // id does nothing.
        switch (view.getId()) {
            case R.id.layout_wait_go_buy_read_ticket:
                // The login state is checked again at tap time, not taken from the layout chosen
                // in bindData.
                if (LoginManager.getInstance().isLogin()) {
                    if (activity instanceof BaseReadingActivity) {
                        BaseReadingActivity baseReadingActivity = (BaseReadingActivity) activity;
                        // Records the chapter on a BaseReadingActivity before opening the ticket
                        // purchase screen.
                        baseReadingActivity.buyTicketChapterId = chapter.getId();
                    }
                    // The purchase screen gets the channel and chapter id, two boolean flags and
                    // the constant 4.
                    ActivityNavigator.startBuyReadTicket(activity, channelId, chapter.getId(), false, true, 4);
                    if (payIntercept != null)
                        PageLoadTracker.reportPayIntercept(1, StringUtil.isEmpty(payIntercept.wait_time_text) ? 1 : 0, 1);
                } else {
                    // When not logged in, the login state is reset before LoginActivity is opened
                    // from the bound activity.
                    LoginManager.getInstance().resetLoginState();
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            // Ticket type 1 is borrow. A BaseReadingActivity also receives the chapter id; any
            // other host is cast to BeforeReadingActivity, which gets only the type and the
            // remember flag.
            case R.id.btn_borrow:
                if (activity instanceof BaseReadingActivity) {
                    ((BaseReadingActivity) activity).useReadTicket(chapter.getId(), 1, rememberSelected ? "2" : "1");
                } else {
                    ((BeforeReadingActivity) activity).useReadTicket(1, rememberSelected ? "2" : "1");
                }
                PageLoadTracker.reportPayIntercept(1, StringUtil.isEmpty(payIntercept.wait_time_text) ? 1 : 0, 2);
                break;
            // Same flow as borrow, with ticket type 2 and report code 3.
            case R.id.btn_coll:
                if (activity instanceof BaseReadingActivity) {
                    ((BaseReadingActivity) activity).useReadTicket(chapter.getId(), 2, rememberSelected ? "2" : "1");
                } else {
                    ((BeforeReadingActivity) activity).useReadTicket(2, rememberSelected ? "2" : "1");
                }
                PageLoadTracker.reportPayIntercept(1, StringUtil.isEmpty(payIntercept.wait_time_text) ? 1 : 0, 3);
                break;
            case R.id.lin_remember:
                // Flips the remember choice and redraws its checkbox right away; the next borrow
                // or collect tap sends it.
                rememberSelected = !rememberSelected;
                if (rememberSelected) {
                    rememberIcon.setImageResource(R.drawable.selected_grey);
                } else {
                    rememberIcon.setImageResource(R.drawable.unselect_grey);
                }
                PageLoadTracker.reportPayIntercept(1, StringUtil.isEmpty(payIntercept.wait_time_text) ? 1 : 0, 4);
                break;
            case R.id.pay_event:
                // Uses the same first child that bindData showed, builds a jump action from its
                // action data, starts it from the bound activity and reports a click.
                if (payIntercept != null && payIntercept.pay_event != null && payIntercept.pay_event.getChildren() != null && payIntercept.pay_event.getChildren().get(0) != null) {
                    DySubViewActionBase subViewActionBase = payIntercept.pay_event.getChildren().get(0);
                    ViewJumpAction viewJumpAction = ViewActionFactory.createJumpAction(subViewActionBase.getAction());
                    viewJumpAction.startToJump(activity, viewJumpAction);
                    trackItemInfoAlt(new Gson().toJson(subViewActionBase));
                }
                break;
        }
    }

    /**
     * Reports an impression for a promotion item. Nothing is sent when the item info or channel id
     * is empty or no chapter is bound. The trace id joins the device id, the current time in
     * milliseconds, the page name, the channel and the chapter id with underscores.
     */
    private void trackItemInfo(String itemInfo) {
        if (!TextUtils.isEmpty(itemInfo) && !TextUtils.isEmpty(channelId) && chapter != null) {
            Properties properties = new Properties();
            properties.put("page_id", "ComicReading");
            properties.put("channel_id", channelId);
            properties.put("module_id", chapter.getId());
            properties.put("item_info", itemInfo);
            properties.put("trace_id", DeviceUtil.getDeviceId() + "_" + System.currentTimeMillis() + "_ComicReading_" + channelId + "_" + chapter.getId());
            PageLoadTracker.reportView(properties);
        }
    }

    /**
     * Builds the same properties as trackItemInfo but sends them through reportClick, used for the
     * promotion icon tap.
     */
    private void trackItemInfoAlt(String itemInfo) {
        if (!TextUtils.isEmpty(itemInfo) && !TextUtils.isEmpty(channelId) && chapter != null) {
            Properties properties = new Properties();
            properties.put("page_id", "ComicReading");
            properties.put("channel_id", channelId);
            properties.put("module_id", chapter.getId());
            properties.put("item_info", itemInfo);
            properties.put("trace_id", DeviceUtil.getDeviceId() + "_" + System.currentTimeMillis() + "_ComicReading_" + channelId + "_" + chapter.getId());
            PageLoadTracker.reportClick(properties);
        }
    }

}
