/*
 * Shows a comic's monthly-ticket page. A header holds this week's ticket count and rank, the
 * author's bonus, the user's tickets and the vote controls, and a fan ranking list sits below it.
 * The comic id and title come from either a deep-link URI or intent extras. onResume asks
 * MonthTicketPresenter for ticket info, which calls back onTicketInfoLoaded or onLoadFailed, and
 * bindTicketInfo then fills the header and wires the buttons. selectTicketType sets
 * selectedTicketCount, voteTickets sends it, and onVoteResult adds it to the counters kept in this
 * activity without reloading.
 */
package com.qq.ac.android.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.FansRankAdapter;
import com.qq.ac.android.presenter.MonthTicketPresenter;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetMonthTicketResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityNavigator;
import app.dialog2.DialogHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.view.MListViewHeader;
import com.qq.ac.android.view.XListView;
import com.qq.ac.android.view.interfaces.MonthTicketView;

public class MonthTicketActivity extends BaseActionBarActivity implements MonthTicketView{
    XListView listView;
    FansRankAdapter fansRankAdapter;
    /**
     * Data from the last successful load. onVoteResult reads its rank and gap fields to build the
     * dialog text, and the vote buttons are only wired after this field is set.
     */
    GetMonthTicketResponse.MonthTicketInfo ticketInfo;
    String comicId;
    View footView;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private LinearLayout backButton;
    private TextView netDetectText;
    /**
     * Tickets the user still holds. It is taken from user_mt_num on load, lowered after each
     * successful vote and clamped at zero.
     */
    private int userTicketNum;
    /**
     * Tickets the next vote will send. Only selectTicketType sets it, and the "all" choice copies
     * userTicketNum into it.
     */
    private int selectedTicketCount = 0;

    private MListViewHeader headerView;
    private MonthTicketPresenter presenter;

    /**
     * This week's total for the comic. It is shown in countText and raised locally by each
     * successful vote.
     */
    private int weekTicketNum;

    /**
     * The user's own contribution. It is shown in myMtTicketText and raised locally in the same
     * way as weekTicketNum.
     */
    private int myVoteNum;

    String comicTitle;
    String coverUrl;
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monthticket_main);
        presenter = new MonthTicketPresenter(this);
        initView();
        // The loading placeholder stays until the first response arrives. The request itself
        // starts in onResume, not here.
        hideError();
        showLoading();
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        // Reads the comic id and title from a deep link whose data string starts with the checked
        // scheme prefix, or else from intent extras; only the extras path gives a cover URL. Any
        // exception is swallowed and leaves comicId null, and checkAndLoad then finishes the
        // activity.
        try {
            Intent inComing = getIntent();
            if (inComing != null) {
                String dataString = inComing.getDataString();
                if (dataString != null && dataString.startsWith("txcomic")) {
                    Uri uri = inComing.getData();
                    if (uri != null) {
                        comicId = uri.getQueryParameter("comicid");
                        comicTitle = uri.getQueryParameter("title");
                    }
                } else {
                    comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
                    comicTitle = getIntent().getStringExtra("STR_MSG_COMIC_TITLE_ID");
                    coverUrl = getIntent().getStringExtra("STR_MSG_COMIC_COVER_URL");
                }
            }
        } catch (Exception e) {
        }
        listView = (XListView) findViewById(R.id.lv_mt);
        headerView = new MListViewHeader(this);
        // The header is attached to the list before initViews fills its child views, which the
        // next lines and bindTicketInfo use.
        listView.setupHeader(ComicApplication.getInstance().getBaseContext(), headerView);
        headerView.initViews();
        headerView.limitTimeText.setText(getResources().getString(R.string.mt_info));
        loadingLayout = (LinearLayout) findViewById(R.id.placeholder_loading);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectText = (TextView) findViewById(R.id.test_netdetect);
        // Underlines the network-check text, which opens NetDetectActivity when tapped.
        netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.startActivity(MonthTicketActivity.this,
                                NetDetectActivity.class);
                    }
                });
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The exposure event is sent once per creation with the comicId read above, which may be
        // null.
        ReportUtil.reportEvent(1, null, "exposure", comicId, null, null, "1", "2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the purchase screen shows the user's
        // current ticket count.
        checkAndLoad();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void checkAndLoad() {
        // No request can be made without a comic id, so the activity closes instead.
        if (TextUtils.isEmpty(comicId)) {
            finish();
        } else {
            requestTicketInfo();
        }
    }

    @Override
    public void onTicketInfoLoaded(GetMonthTicketResponse response) {

        // Runs for every response, so the loading view is hidden even when the error view follows.
        showContent();
        if (response != null && response.isSuccess() && response.data != null) {
            // When isNetWorkSameCache(response) is true, the method returns before touching
            // ticketInfo or the header.
            if (isNetWorkSameCache(response)) {
                return;
            }

            ticketInfo = response.data;
            showTicketInfo();
        } else {
            showError();
        }
    }

    @Override
    public void onLoadFailed() {
        // The content is made visible and then at once replaced by the error view, which retries
        // when tapped.
        showContent();
        showError();
        ToastHelper.showToast(MonthTicketActivity.this, R.string.net_error);
    }

    private void requestTicketInfo() {
        presenter.getMonthTicketInfo(comicId);
    }

    private void showTicketInfo() {
        if (ticketInfo == null) {
            return;
        }

        bindTicketInfo(ticketInfo);
        // The adapter is created once and reused on every reload, with the fan rank list replaced
        // on each call.
        if (fansRankAdapter == null) {
            fansRankAdapter = new FansRankAdapter(this);
        }
        listView.setAdapter(fansRankAdapter);
        fansRankAdapter.setData(ticketInfo.fans_rank);
        fansRankAdapter.notifyDataSetChanged();
        // A footer is inflated on every call but added only when the list has none, so repeated
        // loads keep a single footer.
        footView = getLayoutInflater().inflate(R.layout.mt_footview, null);
        if (listView.getFooterViewsCount()==0){
            listView.addFooterView(footView,null,false);
        }
    }

    private void bindTicketInfo(final GetMonthTicketResponse.MonthTicketInfo info) {

        // The title and cover come from the intent, not from the response, so a deep link leaves
        // coverUrl null.
        headerView.titleText.setText(comicTitle);
        ImageLoader2.getInstance().displayImage(getActivity(), coverUrl, headerView.bookCover);

        weekTicketNum = info.week_mt_num;
        String t = String.format(getResources().getString(R.string.week_mt_num), weekTicketNum);
        headerView.countText.setText(t);
        headerView.lastRankText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.startPageByType(MonthTicketActivity.this, 15);
                    }
                });
        headerView.rankPosText.setText(info.week_mt_rank + "");

        // week_mt_rank is compared as a string. "1" selects the leader message, which names the
        // runner-up and the lead from mt_more_than_next.
        if ("1".equals(info.week_mt_rank)) {
            String next_title = info.next_title;
            int  mt_more_than_next = info.mt_more_than_next;
            headerView.rankMsgText.setText(
                    "荣登冠军,甩开第2名《" + next_title + "》" + mt_more_than_next + "票哦～");
        } else {
            int mt_less_than_prev = info.mt_less_than_prev;
            String prev_title = info.prev_title;
            // The span starts after the two-character prefix and covers only the gap number. For a
            // gap of 15 it spans characters 2 to 4 in the theme colour.
            SpannableString ss =
                    new SpannableString("再投" + mt_less_than_prev + "票即可打败《" + prev_title + "》上升1名");
            ss.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(this, ThemeColorUtil.getThemeColorRes())),
                    2,
                    2 + (info.mt_less_than_prev + "").length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            headerView.rankMsgText.setText(ss);
        }

        // A bonus that is null, empty or "0" shows the fixed no-bonus message instead.
        if (info.discount_cash != null
                && !info.discount_cash.equals("")
                && !info.discount_cash.equals("0")) {
            String discount_cash = info.discount_cash;
            // The fixed text before the amount is 13 characters, so the span covers only the
            // amount. For "120" it spans 13 to 16.
            SpannableString ss =
                    new SpannableString("作者大大本月可获得月票奖金" + discount_cash + "元");
            ss.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(this, ThemeColorUtil.getThemeColorRes())),
                    13,
                    13 + (info.discount_cash + "").length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            headerView.moneyMsgText.setText(ss);
        } else {
            headerView.moneyMsgText.setText("作者大大本月还没有奖金，继续努力哦！");
        }
        userTicketNum = info.user_mt_num;
        headerView.myTicketText.setText(
                getResources().getString(R.string.dialog_my_month_ticket)
                        + userTicketNum
                        + getResources().getString(R.string.month_ticket_unit));
        headerView.buyMtText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.startPurchaseActivity(
                                MonthTicketActivity.this, 3, comicId, null);
                    }
                });
        // Preselects the largest fixed option the user can afford: 0 to 2 tickets pick 1, 3 to 7
        // pick 3, and 8 or more pick 8. With 5 tickets, 3 is preselected. With 0 tickets, 1 is
        // preselected, and a vote then opens the purchase screen.
        if (info.user_mt_num <= 2) {
            selectTicketType(1);
        } else if (info.user_mt_num <= 7) {
            selectTicketType(3);
        } else if (info.user_mt_num >= 8) {
            selectTicketType(8);
        }
        // Each option button calls selectTicketType only when selectedTicketCount differs from its
        // value. The value 100 is the "all" option.
        headerView.oneTicket.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedTicketCount != 1) {
                            selectTicketType(1);
                        }
                    }
                });
        headerView.threeTicket.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedTicketCount != 3) {
                            selectTicketType(3);
                        }
                    }
                });
        headerView.eightTicket.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedTicketCount != 8) {
                            selectTicketType(8);
                        }
                    }
                });
        headerView.allTicket.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedTicketCount != 100) {
                            selectTicketType(100);
                        }
                    }
                });
        headerView.myTicketText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The ticket text and the vote button run the same check. Too few tickets
                        // shows a toast and opens the purchase screen; otherwise the selected
                        // count is voted.
                        if (userTicketNum < selectedTicketCount) {
                            ToastHelper.showToast(
                                    MonthTicketActivity.this,
                                    R.string.month_ticket_not_enough);
                            ActivityNavigator.startPurchaseActivity(
                                    MonthTicketActivity.this, 3, comicId, null);
                        } else {
                            voteTickets(String.valueOf(selectedTicketCount));
                        }
                    }
                });
        headerView.voteButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userTicketNum < selectedTicketCount) {
                            ToastHelper.showToast(
                                    MonthTicketActivity.this,
                                    R.string.month_ticket_not_enough);
                            ActivityNavigator.startPurchaseActivity(
                                    MonthTicketActivity.this, 3, comicId, null);
                        } else {
                            voteTickets(String.valueOf(selectedTicketCount));
                        }
                    }
                });

        headerView.lastWeekFansRankView.setOnClickListener(view -> openLastWeekRank(view));


        // The contribution from the response seeds the text that onVoteResult later raises.
        myVoteNum = info.my_vote_num;
        String text = String.format(getString(R.string.my_contribution), myVoteNum);
        headerView.myMtTicketText.setText(text);
    }

    private void openLastWeekRank(View view) {
        // On Android N, and on KitKat or older, the rank opens as a web page. Every other version
        // opens the Weex page with the same comic id and a fixed chapter_id of 1.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            ActivityNavigator.startWebActivity(this, "https://m.comic.example/event/appHtmlPage/weex/last-week-rank.html?id="+comicId, "上周粉丝榜");
        }else {
            ActivityNavigator.startWeexActivity(MonthTicketActivity.this, "last-week-rank.js", "id=" + comicId + "&chapter_id=" + "1");
        }

    }

    private void voteTickets(String str) {
        // A count of 0 happens when "all" is chosen with no tickets. It is handled like too few
        // tickets, and no request is made.
        if (Integer.parseInt(str) == 0) {
            ToastHelper.showToast(this, R.string.month_ticket_not_enough);
            ActivityNavigator.startPurchaseActivity(this, 3, comicId, null);
            return;
        }
        // The count is sent as a decimal string. The presenter answers through onVoteResult or
        // onVoteNetError.
        presenter.voteMonthTicket(comicId, str);
    }

    @Override
    public void onVoteResult(BaseResponse response) {
        if (response.isSuccess()) {
            // Counters are updated locally from selectedTicketCount, not fetched again. Example:
            // with 5 held and 3 voted, 2 remain, and the week total and the contribution each rise
            // by 3.
            userTicketNum -= selectedTicketCount;
            userTicketNum = userTicketNum < 0 ? 0 : userTicketNum;
            weekTicketNum += selectedTicketCount;
            myVoteNum += selectedTicketCount;
            headerView.myTicketText.setText(
                    getResources().getString(R.string.dialog_my_month_ticket)
                            + userTicketNum
                            + getResources().getString(R.string.month_ticket_unit));
            String t = String.format(getResources().getString(R.string.week_mt_num), weekTicketNum);
            headerView.countText.setText(t);
            String text = String.format(getString(R.string.my_contribution), myVoteNum);
            headerView.myMtTicketText.setText(text);
            // The dialog uses the gap fields of the last loaded ticketInfo, which stay unchanged
            // here. A leader who votes 3 with a lead of 20 sees 23.
            if ("1".equals(ticketInfo.week_mt_rank)) {
                String next_title = ticketInfo.next_title;
                int mt_more_than_next = ticketInfo.mt_more_than_next;
                DialogHelper.showVoteResultDialog(
                        getActivity(),
                        selectedTicketCount,
                        "荣登冠军,甩开第2名《"
                                + next_title
                                + "》"
                                + (mt_more_than_next + selectedTicketCount)
                                + "票哦～");
            } else {
                // For a non-leader, a gap of 15 and a vote of 3 shows 12 still needed. A vote that
                // meets or passes the gap shows the rank-up message instead.
                if (ticketInfo.mt_less_than_prev - selectedTicketCount > 0) {
                    int mt_less_than_prev = ticketInfo.mt_less_than_prev;
                    String prev_title = ticketInfo.prev_title;
                    DialogHelper.showVoteResultDialog(
                            getActivity(),
                            selectedTicketCount,
                            "再投"
                                    + (mt_less_than_prev - selectedTicketCount)
                                    + "票即可打败《"
                                    + prev_title
                                    + "》上升1名");
                } else {
                    DialogHelper.showVoteResultDialog(
                            getActivity(),
                            selectedTicketCount,
                            "因为您的支持，作品上升1名");
                }
            }
        } else {
            // A failed response only shows a toast. Network errors arrive in onVoteNetError
            // instead.
            ToastHelper.showToast(MonthTicketActivity.this, R.string.vote_month_ticket_fail);
        }
    }

    @Override
    public void onVoteNetError() {
        ToastHelper.showToast(MonthTicketActivity.this, R.string.net_error);
    }

    /**
     * Sets the four option images so only the chosen one uses its "choose" drawable, then stores
     * the count. 100 stores userTicketNum as it stands now. Any other value, including one with no
     * case here, is stored as given.
     */
    private void selectTicketType(int num) {
        switch (num) {
            case 1:
                headerView.oneTicket.setImageResource(R.drawable.month_1_choose);
                headerView.threeTicket.setImageResource(R.drawable.month_3);
                headerView.eightTicket.setImageResource(R.drawable.month_8);
                headerView.allTicket.setImageResource(R.drawable.month_all);
                break;
            case 3:
                headerView.oneTicket.setImageResource(R.drawable.month_1);
                headerView.threeTicket.setImageResource(R.drawable.month_3_choose);
                headerView.eightTicket.setImageResource(R.drawable.month_8);
                headerView.allTicket.setImageResource(R.drawable.month_all);
                break;
            case 8:
                headerView.oneTicket.setImageResource(R.drawable.month_1);
                headerView.threeTicket.setImageResource(R.drawable.month_3);
                headerView.eightTicket.setImageResource(R.drawable.month_8_choose);
                headerView.allTicket.setImageResource(R.drawable.month_all);
                break;
            case 100:
                headerView.oneTicket.setImageResource(R.drawable.month_1);
                headerView.threeTicket.setImageResource(R.drawable.month_3);
                headerView.eightTicket.setImageResource(R.drawable.month_8);
                headerView.allTicket.setImageResource(R.drawable.month_all_choose);
                break;
            default:
                break;
        }

        // 100 stands for "all tickets"
        if (num != 100) {
            selectedTicketCount = num;
        } else {
            selectedTicketCount = userTicketNum;
        }
    }

    /**
     * Each view is null-checked, so a call made before initView only changes the views that exist.
     */
    public void showLoading() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void showError() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        // The retry listener is set again each time. A tap hides the error, shows loading and
        // repeats the request.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideError();
                            showLoading();
                            requestTicketInfo();
                        }
                    });
        }
    }

    public void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }
}
