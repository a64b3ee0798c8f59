/*
 * Header view for a ticket-vote list: public fields expose the cover, ticket images, texts, vote
 * button and rank view so callers can fill them directly. The constructors only store the context.
 * Nothing is inflated until initViews runs, so every field stays null until then.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class MListViewHeader extends RelativeLayout {

    /**
     * Kept from construction for the inflater in initViews.
     */
    private Context context;

    public MListViewHeader(Context context) {
        super(context);
        this.context = context;
    }

    public MListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RelativeLayout rootView;
    public ImageView bookCover;
    public ImageView oneTicket;
    public ImageView threeTicket;
    public ImageView eightTicket;
    public ImageView allTicket;
    public TextView titleText;
    public TextView countText;
    public TextView lastRankText;
    public TextView rankPosText;
    public TextView buyMtText;
    public TextView myTicketText;
    public TextView myMtTicketText;
    public TextView moneyMsgText;
    public TextView limitTimeText;
    public ThemeButton2 voteButton;
    public View lastWeekFansRankView;
    public ThemeTextView rankMsgText;

    /**
     * Must run before any field is read. Each call inflates another copy of the layout into this
     * header and rebinds the fields by id.
     */
    public void initViews() {
        // inflate with a non-null root attaches the layout to that root and returns the root, so
        // rootView is this header itself.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_mt_head, this);
        bookCover = (ImageView) findViewById(R.id.book_cover);
        oneTicket = (ImageView) findViewById(R.id.one_ticket);
        threeTicket = (ImageView) findViewById(R.id.three_ticket);
        eightTicket = (ImageView) findViewById(R.id.eight_ticket);
        allTicket = (ImageView) findViewById(R.id.all_ticket);
        titleText = (TextView) findViewById(R.id.mt_title);
        countText = (TextView) findViewById(R.id.mt_count);
        lastRankText = (TextView) findViewById(R.id.mt_last_rank);
        // Wraps the resource string in an HTML underline tag, so the label shows underlined.
        lastRankText.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.week_rank)+"</u>"));
        rankPosText = (TextView) findViewById(R.id.rank_pos);
        rankMsgText = (ThemeTextView) findViewById(R.id.rank_msg);
        moneyMsgText = (TextView) findViewById(R.id.money_msg);
        buyMtText = (TextView) findViewById(R.id.buy_mt);
        // setFlags replaces all existing paint flags with only the underline flag. The following
        // setAntiAlias call then restores antialiasing.
        buyMtText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyMtText.getPaint().setAntiAlias(true);
        myTicketText = (TextView) findViewById(R.id.my_ticket);
        voteButton = (ThemeButton2) findViewById(R.id.vote_mt);
        limitTimeText = (TextView) findViewById(R.id.limit_time);
        myMtTicketText = (TextView) findViewById(R.id.my_mt_ticket);
        lastWeekFansRankView = findViewById(R.id.last_week_fans_rank);
    }


}
