/*
 * Builds the panel shown when a chapter's paid trial reading ends. The constructor inflates the
 * layout and caches its child views. bindData then copies ticket, coupon and read-point counts
 * from the host BaseReadingActivity and, using login state and the intercept's wait, ready and
 * expire states, decides which buttons and messages are visible. All clicks except the red packet
 * go through the single onClick, which calls back into the host to read with a ticket, reread, buy
 * tickets or log in, then logs a page event. Claiming the red packet registers
 * payRedPacketReceiver, whose success handler animates an icon toward the balance and marks the
 * packet claimed.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.TryEvroVikIntercept;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.library.navigator.ActivityNavigator;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.PageLoadTracker;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.view.activity.BaseReadingActivity;
import com.qq.ac.android.view.activity.ChapterListActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.dynamicview.DynamicView;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import org.json.JSONObject;

public class TryEvroVikView extends RelativeLayout implements View.OnClickListener {

    /**
     * Cast to BaseReadingActivity in bindData, onClick and the receiver, so the host must be one
     * or those casts fail.
     */
    private Activity hostActivity;

    /**
     * Set by bindData; onClick, the receiver and the stat helpers dereference these, so they rely
     * on bindData having run first.
     */
    private Comic comic;
    private Chapter chapter;
    private TryEvroVikIntercept intercept;

    /**
     * Toggled by the remember row and passed to readWithTicket as "2" when set and "1" when not;
     * it survives rebinding, which only redraws its icon.
     */
    private boolean rememberSelected;
    /**
     * Snapshot of the host's counts taken in bindData; layout choices and stat codes use these
     * copies, while the ticket clicks re-read the host's live fields.
     */
    private int borrowTicketCount;
    private int collTicketCount;
    /**
     * Public, and refreshed from the host both in bindData and when the red-packet success
     * broadcast arrives.
     */
    public int readPoints;
    public int couponCount;

    private TextView notWaitToReadText;
    private ThemeTextView ticketCountText;

    private View msgLayout;
    private TextView tryReadButton;
    private TextView tryReadMsg;

    private RelativeLayout waitBuyTicketLayout;
    private TextView waitBuyTicketText;
    private ImageView discountIcon;

    private View readTicketLayout;
    private View centerPoint;
    private View borrowLayout;
    private View collLayout;

    private View balanceLayout;
    private TextView balanceText;
    private TickerView balanceTicker;

    private View rememberLayout;
    private ImageView rememberIcon;
    private TextView goOtherChapterText;
    private ImageView payEventIcon;

    private View redPacketLayout;
    private ImageView redPacketIcon;
    private ThemeTextView redPacketMsg;
    private ImageView ingotsIcon;

    private TextView msgLeft;
    private TextView msgRight;

    /**
     * Handles the success broadcast of a red-packet claim and is registered only from the packet
     * click; any exception, such as a null action or a host that is not a BaseReadingActivity, is
     * caught and printed.
     */
    private BroadcastReceiver payRedPacketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.qq.ac.intent.action.PAY_RED_PACKET_SUCCESS")) {
                    // The listener is cleared before the chapter check, so any success broadcast
                    // disables further claim clicks on this view.
                    redPacketLayout.setOnClickListener(null);
                    String chapterId = intent.getStringExtra("chapter_id");
                    final int count = intent.getIntExtra("count", 0);
                    readPoints = ((BaseReadingActivity)(hostActivity)).readPoints;
                    // Animates only when the broadcast's chapter_id matches the bound chapter; a
                    // missing extra or unbound chapter skips the animation.
                    if (chapter != null && chapterId != null && chapterId.equals(chapter.chapter_id)) {
                        ImageLoader2.getInstance().loadGifResource(hostActivity, R.drawable.read_pay_yb, ingotsIcon);
                        // Vertical move starts 30 px below the packet's top and ends at the
                        // packet's bottom minus the balance row's top; translationY is an offset
                        // from the icon's laid-out position.
                        ObjectAnimator translationY = ObjectAnimator.ofFloat(ingotsIcon, "translationY",
                                redPacketLayout.getTop() + 30, redPacketLayout.getBottom() - balanceLayout.getTop());
                        translationY.setDuration(1500).start();

                        // Horizontal start centres the icon on the packet: left 100, width 200 and
                        // icon width 40 give 100 + 100 - 20 = 180; it ends 70 px left of the
                        // balance row's right edge.
                        ObjectAnimator translationX = ObjectAnimator.ofFloat(ingotsIcon, "translationX",
                                redPacketLayout.getLeft() + redPacketLayout.getWidth() / 2 - ingotsIcon.getWidth() / 2, balanceLayout.getRight() - 70);
                        translationX.setDuration(1500).start();


                        // Groups both moves so the end listener runs once after the 1500 ms
                        // motion, where the final state is applied.
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(translationY, translationX);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Uses the readPoints read when the broadcast arrived; the ticker
                                // animates the digit change over the 500 ms set in initViews.
                                balanceTicker.setText("" + TryEvroVikView.this.readPoints);
                                redPacketIcon.setImageResource(R.drawable.read_pay_hb_alreadly);
                                redPacketMsg.setTextType(5);
                                // Shows the count from the broadcast extra, 0 if absent, and
                                // appends the validity days only when the intercept still has a
                                // red_packet.
                                redPacketMsg.setText("已领取:" + count + "阅点" + (intercept.red_packet == null ? "" : ("（" + intercept.red_packet.expire_day + "天有效）")));
                                // Marks the packet claimed so a later bindData with this intercept
                                // draws the claimed state instead of the clickable offer.
                                intercept.isGetRedPacket = true;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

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

    /**
     * Requires an Activity context or the cast throws ClassCastException; inflating with this view
     * as root attaches the layout's children directly, so initViews can find them here.
     */
    public TryEvroVikView(Context context) {
        super(context);
        this.hostActivity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_try_read_pay, this);
        initViews();
    }

    /**
     * Caches the child views used later; it must run after inflation, since findViewById returns
     * null for ids not in this hierarchy.
     */
    private void initViews() {
        msgLayout = findViewById(R.id.lin_msg);

        tryReadButton = (TextView) findViewById(R.id.try_read);
        tryReadMsg = (TextView) findViewById(R.id.try_read_msg);

        waitBuyTicketLayout = (RelativeLayout) findViewById(R.id.layout_wait_go_buy_read_ticket);
        waitBuyTicketText = (TextView) findViewById(R.id.wait_go_buy_read_ticket);
        discountIcon = (ImageView) findViewById(R.id.discount_icon);

        readTicketLayout = findViewById(R.id.rel_read_ticket);

        centerPoint = findViewById(R.id.center_point);

        borrowLayout = findViewById(R.id.rel_borrow);
        collLayout = findViewById(R.id.rel_coll);

        balanceLayout = findViewById(R.id.lin_balance);
        balanceText = (TextView) findViewById(R.id.balance);
        balanceTicker = (TickerView) findViewById(R.id.balance_yd);
        // Configures the ticker's character list and a 500 ms digit animation before any text is
        // set.
        balanceTicker.setCharacterLists(TickerUtils.a());
        balanceTicker.setAnimationDuration(500);

        rememberLayout = findViewById(R.id.lin_remember);
        rememberIcon = (ImageView) findViewById(R.id.remember_select);
        goOtherChapterText = (TextView) findViewById(R.id.go_other_chapter);
        payEventIcon = (ImageView) findViewById(R.id.pay_event);

        redPacketLayout = findViewById(R.id.lin_red_packet);
        redPacketIcon = (ImageView) findViewById(R.id.red_packet_icon);
        redPacketMsg = (ThemeTextView) findViewById(R.id.red_packet_msg);
        ingotsIcon = (ImageView) findViewById(R.id.ingots_icon);

        msgLeft = (TextView) findViewById(R.id.msg_left);
        msgRight = (TextView) findViewById(R.id.msg_right);
        ticketCountText = (ThemeTextView) findViewById(R.id.ticket_count);

        notWaitToReadText = (TextView) findViewById(R.id.not_wait_to_read);
    }

    /**
     * Stores the arguments for later clicks and broadcasts, copies the host's counts, then sets
     * visibility in passes: login and wait state pick the message line and action block, expiry
     * picks the footer texts, and finally listeners are attached and a view stat is logged.
     * intercept must be non-null because its wait_state is read before any check.
     */
    public void bindData(Comic comic, final Chapter chapter, final TryEvroVikIntercept intercept) {
        this.comic = comic;
        this.chapter = chapter;
        this.intercept = intercept;

        boolean waitBuyEnable;

        borrowTicketCount = ((BaseReadingActivity) hostActivity).borrowTicketCount;
        collTicketCount = ((BaseReadingActivity) hostActivity).collTicketCount;
        readPoints = ((BaseReadingActivity)(hostActivity)).readPoints;
        couponCount = ((BaseReadingActivity) hostActivity).couponCount;

        // wait_state equal to 2 selects the wait-to-read branch; any other value uses the ticket
        // branch.
        waitBuyEnable = intercept.wait_state == 2;
        if (LoginManager.getInstance().isLogin()) {
            if (waitBuyEnable) {
                // With wait_state and ready_state both 2, only the reread button shows; onClick
                // checks the same pair to call rereadWithWaitTime.
                if (intercept.ready_state == 2) {
                    msgLeft.setVisibility(VISIBLE);
                    msgRight.setVisibility(GONE);
                    ticketCountText.setVisibility(GONE);
                    msgLeft.setText(intercept.wait_time_text);
                    rememberLayout.setVisibility(GONE);
                    readTicketLayout.setVisibility(GONE);
                    waitBuyTicketLayout.setVisibility(VISIBLE);
                    waitBuyTicketText.setText("重新阅读（使用等待时间）");
                    msgLeft.setText("等待已结束");
                } else {
                    msgLeft.setVisibility(VISIBLE);
                    msgRight.setVisibility(VISIBLE);
                    ticketCountText.setVisibility(VISIBLE);
                    ticketCountText.setTextType(2);
                    msgLeft.setText("本话需等 ");
                    msgRight.setText(" 免费阅读");
                    ticketCountText.setText(intercept.wait_time_text);
                    // Here the intercept's own ticket counts decide, not the host snapshot; with
                    // none, only the buy button shows, with the discount badge when discount is
                    // non-zero.
                    if (intercept.borrow_ticket_count == 0 && intercept.coll_ticket_count == 0) {
                        rememberLayout.setVisibility(GONE);
                        readTicketLayout.setVisibility(GONE);
                        waitBuyTicketLayout.setVisibility(VISIBLE);
                        waitBuyTicketText.setText("不等 买券立刻看");
                        if (intercept.discount != 0) {
                            discountIcon.setVisibility(VISIBLE);
                        } else {
                            discountIcon.setVisibility(GONE);
                        }
                    } else {
                        rememberLayout.setVisibility(VISIBLE);
                        readTicketLayout.setVisibility(VISIBLE);
                        waitBuyTicketLayout.setVisibility(GONE);
                        notWaitToReadText.setVisibility(VISIBLE);
                    }

                }
            } else {
                msgLeft.setVisibility(VISIBLE);
                msgRight.setVisibility(VISIBLE);
                ticketCountText.setVisibility(VISIBLE);
                ticketCountText.setTextType(2);
                msgLeft.setText("本话需使用 ");
                msgRight.setText(" 券阅读  ");
                ticketCountText.setText("1张");
                // With no borrow or coll tickets the single button offers a reread when
                // expire_state is 2, otherwise a purchase; onClick opens the ticket purchase while
                // the host's counts stay zero.
                if (borrowTicketCount == 0 && collTicketCount == 0) {
                    rememberLayout.setVisibility(GONE);
                    readTicketLayout.setVisibility(GONE);
                    waitBuyTicketLayout.setVisibility(VISIBLE);
                    if (intercept.expire_state == 2) {
                        waitBuyTicketText.setText("重新阅读（用1张阅读券）");
                    } else {
                        waitBuyTicketText.setText("买券立刻看");
                    }
                } else {
                    // An expired chapter with exactly one ticket kind gets a one-tap reread naming
                    // that kind: borrow 0 and coll 3 labels the coll ticket, and onClick then
                    // reads with type 2. Both kinds, or not expired, show the two ticket rows and
                    // the remember option instead.
                    if (intercept.expire_state == 2 && ((borrowTicketCount != 0 && collTicketCount == 0) || (borrowTicketCount == 0 && collTicketCount != 0))) {
                        rememberLayout.setVisibility(GONE);
                        readTicketLayout.setVisibility(GONE);
                        waitBuyTicketLayout.setVisibility(VISIBLE);
                        waitBuyTicketText.setText("重新阅读" + (collTicketCount != 0 ? "（用1张永久券）" : "（用1张借阅券）"));
                    } else {
                        rememberLayout.setVisibility(VISIBLE);
                        readTicketLayout.setVisibility(VISIBLE);
                        waitBuyTicketLayout.setVisibility(GONE);
                        notWaitToReadText.setVisibility(GONE);
                    }
                }
            }

            // The balance row shows only for logged-in users; couponCount goes into static text
            // while readPoints goes to the ticker so later updates animate.
            balanceLayout.setVisibility(VISIBLE);
            balanceText.setText("我的：点券 " + couponCount + "  |  阅点 ");

            balanceTicker.setText("" + readPoints);
            // A red_packet in the intercept takes this slot; without one, an optional pay_event
            // image may show instead.
            if (intercept.red_packet != null) {
                redPacketLayout.setVisibility(VISIBLE);
                // isGetRedPacket is set by the receiver after a claim succeeds, so rebinding the
                // same intercept keeps the claimed look.
                if (intercept.isGetRedPacket) {
                    redPacketIcon.setImageResource(R.drawable.read_pay_hb_alreadly);
                    redPacketMsg.setTextType(5);
                    redPacketMsg.setText("已领取:" + intercept.red_packet.give_amt + "阅点（" + intercept.red_packet.expire_day + "天有效）");
                } else {
                    ImageLoader2.getInstance().loadResource(hostActivity, R.drawable.read_pay_hb, redPacketIcon);
                    SpannableStringBuilder style = new SpannableStringBuilder(intercept.red_packet.give_desc);
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, ThemeColorUtil.getDefaultTextColor())), 0, intercept.red_packet.give_desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//整体部分颜色
                    // Recolours only the first occurrence of red_word with the highlight colour:
                    // give_desc "abcXYZ" with red_word "XYZ" gives a span from 3 to 6.
                    if (intercept.red_packet.give_desc.contains(intercept.red_packet.red_word)) {
                        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, ThemeColorUtil.getHighlightColor())), intercept.red_packet.give_desc.indexOf(intercept.red_packet.red_word),
                                intercept.red_packet.give_desc.indexOf(intercept.red_packet.red_word) + intercept.red_packet.red_word.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//红字部分颜色
                    }
                    redPacketMsg.setText(style);
                    // The click sends the claim request and only then registers the receiver, so
                    // success broadcasts are handled only after a click.
                    redPacketLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BroadcastManager.startPayRedPacket(chapter.chapter_id, intercept.red_packet.give_amt);
                            BroadcastManager.registerPayRedPacketReceiver(payRedPacketReceiver);
                            reportRedPacketStat("click", intercept.red_packet.type);
                        }
                    });
                    // Logged each time an unclaimed packet is bound.
                    reportRedPacketStat("view", intercept.red_packet.type);
                }
            } else {
                redPacketLayout.setVisibility(GONE);
                // Shows the first child's picture only when the pay_event chain down to its first
                // child is non-null and non-empty; onClick repeats the same checks before jumping.
                if (intercept != null && intercept.pay_event != null && intercept.pay_event.getChildren() != null && !intercept.pay_event.getChildren().isEmpty() && intercept.pay_event.getChildren().get(0) != null) {
                    DySubViewActionBase dyStub = intercept.pay_event.getChildren().get(0);
                    payEventIcon.setVisibility(VISIBLE);
                    ImageLoader2.getInstance().loadUrl(hostActivity, dyStub.getView().getPic(), payEventIcon);
                } else {
                    payEventIcon.setVisibility(GONE);
                }
            }

            // Redraws the remember icon from the kept flag, since the view may be rebound after a
            // toggle.
            if (rememberSelected) {
                rememberIcon.setImageResource(R.drawable.selected_grey);
            } else {
                rememberIcon.setImageResource(R.drawable.unselect_grey);
            }
        } else {
            // Logged-out users see only the login button; onClick opens LoginActivity for it.
            rememberLayout.setVisibility(GONE);
            readTicketLayout.setVisibility(GONE);
            balanceLayout.setVisibility(GONE);
            waitBuyTicketLayout.setVisibility(VISIBLE);
            waitBuyTicketText.setText("登录立即看");
        }

        // expire_state 2 switches the footer link to the chapter list and the message to a reread
        // prompt; onClick checks the same state for go_other_chapter.
        if (intercept.expire_state == 2) {
            goOtherChapterText.setText("看其他话 >");
            tryReadMsg.setText("该话借阅已到期，你已看过~\n是否重新阅读？");
        } else {
            goOtherChapterText.setText("免费从第一话开始看 >");
            tryReadMsg.setText("哎呀，这章付费试读结束啦~\n主人喜欢就买下吧！");
        }

        // Set again here so the badge follows discount in every branch, including the logged-out
        // one.
        if (intercept.discount != 0) {
            discountIcon.setVisibility(VISIBLE);
        } else {
            discountIcon.setVisibility(GONE);
        }

        // The view itself handles these clicks; the red-packet row keeps the listener set above.
        waitBuyTicketLayout.setOnClickListener(this);
        borrowLayout.setOnClickListener(this);
        collLayout.setOnClickListener(this);
        rememberLayout.setOnClickListener(this);
        payEventIcon.setOnClickListener(this);
        goOtherChapterText.setOnClickListener(this);

        // View stat code is "1" when expired, "2" when the host snapshot has no tickets, "3"
        // otherwise; onClick reports the same codes for clicks.
        if (intercept.expire_state == 2) {
            reportTryReadStat("view", "1");
        } else if (borrowTicketCount == 0 && collTicketCount == 0) {
            reportTryReadStat("view", "2");
        } else {
            reportTryReadStat("view", "3");
        }
    }

    /**
     * Pairs with the registration in the red-packet click and runs even when no claim was made.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BroadcastManager.unregisterReceiver(hostActivity, payRedPacketReceiver);
    }

    /**
     * Sends a page event for this trial page with the action and button code; failures, such as
     * comic or chapter being null, are caught and printed.
     */
    private void reportTryReadStat(String eid, String btnType){
        try {
            PageLoadTracker.PageEvent readPageExt = new PageLoadTracker.PageEvent();
            readPageExt.action = eid;
            readPageExt.pageName = "试看浏览页";
            readPageExt.buttonType = btnType;
            JSONObject params = new JSONObject();
            params.put("comic_id", comic.getId());
            params.put("chapter_id", chapter.getId());
            PageLoadTracker.reportPageEvent(readPageExt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type argument is the red packet's type, sent as a string under a fixed event id; unlike
     * reportTryReadStat, exceptions here are not caught.
     */
    private void reportRedPacketStat(String eid, int discount){
        PageLoadTracker.ReportEvent reportEvent = new PageLoadTracker.ReportEvent();
        reportEvent.eventId = "60701";
        reportEvent.action = eid;
        reportEvent.type = discount + "";
        PageLoadTracker.reportEvent(reportEvent);
    }


    /**
     * Dispatches on view id; each action calls back into the host or starts a screen, then a click
     * stat is logged for every id except the two that log their own.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_wait_go_buy_read_ticket:
                if (LoginManager.getInstance().isLogin()) {
                    // Same state pair that showed the reread-with-wait button in bindData.
                    if (intercept.wait_state == 2 && intercept.ready_state == 2) {
                        ((BaseReadingActivity) hostActivity).rereadWithWaitTime(chapter.getId());
                    } else {
                        // Uses the host's current counts, not the bindData snapshot, so tickets
                        // gained since binding count; borrow tickets (type 1) are used before coll
                        // tickets (type 2).
                        if (((BaseReadingActivity) hostActivity).borrowTicketCount == 0 && ((BaseReadingActivity) hostActivity).collTicketCount == 0) {
                            ((BaseReadingActivity) hostActivity).buyTicketChapterId = chapter.getId();
                            ActivityNavigator.startBuyReadTicket(hostActivity, comic.getId(), chapter.getId(), false, true, 4);
                        }else {
                            if (((BaseReadingActivity) hostActivity).borrowTicketCount != 0) {
                                ((BaseReadingActivity) hostActivity).readWithTicket(chapter.getId(), 1, rememberSelected ? "2" : "1");
                            } else {
                                ((BaseReadingActivity) hostActivity).readWithTicket(chapter.getId(), 2, rememberSelected ? "2" : "1");
                            }
                        }
                    }

                } else {
                    ActivityNavigator.startActivity(hostActivity, LoginActivity.class);
                }
                // Stat code uses the counts snapshotted in bindData.
                if (intercept.expire_state == 2) {
                    reportTryReadStat("click", "1");
                } else if (borrowTicketCount == 0 && collTicketCount == 0) {
                    reportTryReadStat("click", "2");
                } else {
                    reportTryReadStat("click", "3");
                }
                break;
            // Each ticket row reads with its own type, 1 for borrow and 2 for coll, when the host
            // holds that kind, and opens the purchase screen otherwise.
            case R.id.rel_borrow:
                if (((BaseReadingActivity) hostActivity).borrowTicketCount != 0) {
                    ((BaseReadingActivity) hostActivity).readWithTicket(chapter.getId(), 1, rememberSelected ? "2" : "1");
                } else {
                    ActivityNavigator.startBuyReadTicket(hostActivity, comic.getId(), chapter.getId(), false, true, 4);
                }
                break;
            case R.id.rel_coll:
                if (((BaseReadingActivity) hostActivity).collTicketCount != 0) {
                    ((BaseReadingActivity) hostActivity).readWithTicket(chapter.getId(), 2, rememberSelected ? "2" : "1");
                } else {
                    ActivityNavigator.startBuyReadTicket(hostActivity, comic.getId(), chapter.getId(), false, true, 4);
                }

                break;
            case R.id.lin_remember:
                // Only flips the flag and icon; it takes effect on the next readWithTicket call.
                rememberSelected = !rememberSelected;
                if (rememberSelected) {
                    rememberIcon.setImageResource(R.drawable.selected_grey);
                } else {
                    rememberIcon.setImageResource(R.drawable.unselect_grey);
                }
                break;
            case R.id.go_other_chapter:
                // Expired chapters open the chapter list with the comic id, title and a from value
                // of 2; otherwise reading restarts at the first chapter, and stat codes 5 and 4
                // tell the two apart.
                if (intercept.expire_state == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("STR_MSG_COMIC_ID", comic.getId());
                    intent.putExtra("STR_MSG_FROM", 2);
                    intent.putExtra("STR_MSG_COMIC_TITLE_ID", comic.getTitle());
                    intent.setClass(hostActivity, ChapterListActivity.class);
                    hostActivity.startActivity(intent);
                    reportTryReadStat("click", "5");
                } else {
                    ((BaseReadingActivity) hostActivity).startReadFromFirstChapter();
                    reportTryReadStat("click", "4");
                }
                break;
            case R.id.pay_event:
                // Turns the first child's action into a jump and starts it from the host; with no
                // child nothing opens, but a click stat is still logged below.
                if (intercept != null && intercept.pay_event != null && intercept.pay_event.getChildren() != null && !intercept.pay_event.getChildren().isEmpty() && intercept.pay_event.getChildren().get(0) != null) {
                    DySubViewActionBase dyStub = intercept.pay_event.getChildren().get(0);
                    ViewJumpAction action = DynamicView.ViewActionFactory.createJumpAction(dyStub.getAction());
                    action.startToJump(hostActivity, action);
                }
                break;
        }
        // go_other_chapter and layout_wait_go_buy_read_ticket are left out here because they have
        // already reported above.
        if (v.getId() != R.id.go_other_chapter && v.getId() != R.id.layout_wait_go_buy_read_ticket) {
            if (intercept.expire_state == 2) {
                reportTryReadStat("click", "1");
            } else if (borrowTicketCount == 0 && collTicketCount == 0) {
                reportTryReadStat("click", "2");
            } else {
                reportTryReadStat("click", "3");
            }
        }
    }
}
