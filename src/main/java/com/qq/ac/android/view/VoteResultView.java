/*
 * Builds a panel that shows the results of a vote: one label and one bar row for each option, then
 * the time left, the caller's vote status and the number of voters. setProgressBar and
 * setProgressBarNew take different bean types but run the same steps. Each call clears
 * progressLayout first, so calling either method again replaces the earlier rows. Each bar is
 * drawn as a left compound drawable whose width is the option's percentage of barWidth.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.manager.AppManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeUtil;
import com.qq.ac.android.view.themeview.ThemeTextView;

/**
 * Inflates vote_result_layout into itself and keeps references to the option container and the
 * three summary TextViews that both fill methods write to.
 */
public class VoteResultView extends LinearLayout{
    private Context context;
    private LinearLayout progressLayout;
    private int barWidth ;
    private TextView voteTime;
    private TextView voteStatus;
    private TextView votePeopleNum;
    /**
     * Holds the last data passed to setProgressBar, and voteTopic the last data passed to
     * setProgressBarNew; in this class they are only stored.
     */
    TopicInfo.ExtraInfo extraInfo;
    Topic.VoteTopic voteTopic;

    public VoteResultView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.vote_result_layout, this, true);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        voteTime = (TextView) findViewById(R.id.vote_time);
        voteStatus = (TextView) findViewById(R.id.vote_status);
        votePeopleNum = (TextView) findViewById(R.id.vote_people_num);
        // Full bar width is half the screen width in pixels, since the shift by one halves it: a
        // 1080 px screen gives 540 and a 1081 px screen also gives 540.
        barWidth = AppManager.getInstance().getScreenWidth() >> 1;
    }

    public VoteResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.vote_result_layout, this, true);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        voteTime = (TextView) findViewById(R.id.vote_time);
        voteStatus = (TextView) findViewById(R.id.vote_status);
        votePeopleNum = (TextView) findViewById(R.id.vote_people_num);
        barWidth = AppManager.getInstance().getScreenWidth() >> 1;
    }

    /**
     * Rebuilds every option row from extraInfo, then sets the time, status and voter-count texts.
     * The option list, the voted-id list and vote_info are all read without null checks.
     */
    public void setProgressBar(TopicInfo.ExtraInfo extraInfo){
        this.extraInfo = extraInfo;
        // Without this, a second call would add a second set of rows under the first.
        progressLayout.removeAllViews() ;

        // Each option adds two children in order, the description and then the bar row, so n
        // options leave 2n children in progressLayout.
        for(int i= 0 ; i< extraInfo.option_info.size(); i++ ){
            ThemeTextView tv = new ThemeTextView(context);
            tv.setTextType(3);
            tv.setText(StringUtil.formatText(extraInfo.option_info.get(i).option_desc));
            tv.setTextSize(14.0f);
            progressLayout.addView(tv);

            ThemeTextView tv2 = new ThemeTextView(context);
            tv2.setTextType(5);
            // Builds text such as " 12票 37%", and " (已投)" is added below if this option is among
            // the ones voted for.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" ");
            stringBuilder.append(extraInfo.option_info.get(i).vote_cnt);
            stringBuilder.append("票");
            stringBuilder.append(" ");
            stringBuilder.append(extraInfo.option_info.get(i).vote_rate);
            stringBuilder.append("%");
            // Only the bar width uses this adjusted copy; the text above already holds the raw
            // rate, so a 0% option still reads "0%".
            int voteRate = extraInfo.option_info.get(i).vote_rate;
            if (voteRate == 0) {
                voteRate = 1;//初始值为0，这里给1方便查看
            }
            // An option counts as chosen when its option_id is in vote_option_id_list; that
            // decides both the suffix and which bar drawable is used.
            if(extraInfo.vote_option_id_list.contains(extraInfo.option_info.get(i).option_id)){
                stringBuilder.append(" (已投)");
                Drawable drawable = context.getResources().getDrawable(R.drawable.vote_line_choose);
                if(ThemeManager.getInstance().getCurrentTheme().equals("theme_night")){
                    // mutate() gives this drawable its own state, so setting or clearing the night
                    // color filter does not spread to other drawables loaded from the same
                    // resource.
                    drawable.mutate().setColorFilter(ContextCompat.getColor(getContext() , ThemeUtil.getNightFilterColorRes()), PorterDuff.Mode.MULTIPLY);
                }else{
                    drawable.mutate().clearColorFilter();
                }
                // The width scales with the rate, with the multiplication done before the integer
                // division: barWidth 540 and rate 37 give 540*37/100 = 199 px. A rate of 0 became
                // 1 above, which gives 5 px. The height is fixed at 36 px.
                drawable.setBounds(0, 0, (barWidth * voteRate / (100)), 36);
                // setCompoundDrawables uses the bounds set just above, not the drawable's own
                // size.
                tv2.setCompoundDrawables(drawable, null, null, null);
            }else{
                Drawable drawable = context.getResources().getDrawable(R.drawable.vote_line_normal);
                if(ThemeManager.getInstance().getCurrentTheme().equals("theme_night")){
                    drawable.mutate().setColorFilter(ContextCompat.getColor(getContext() , ThemeUtil.getNightFilterColorRes()), PorterDuff.Mode.MULTIPLY);
                }else{
                    drawable.mutate().clearColorFilter();
                }
                drawable.setBounds(0, 0, (barWidth * voteRate / (100)), 36);
                tv2.setCompoundDrawables(drawable, null, null, null);
            }
            tv2.setText(stringBuilder.toString());
            tv2.setTextSize(11.0f);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The bottom margin on each bar row spaces one option from the next.
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.half_normal_pacing);
            tv2.setLayoutParams(layoutParams);
            progressLayout.addView(tv2);
        }
        StringBuilder timeStringBuilder = new StringBuilder();
        // A positive remaining_time means the vote is still open; zero or below takes the ended
        // branch.
        if(extraInfo.vote_info.remaining_time > 0 ){
            // The countdown appears only at 31 or fewer; above that the time view is hidden, and
            // it is made visible again whenever the countdown is shown.
            if(extraInfo.vote_info.remaining_time <= 31){
                timeStringBuilder.append("距离投票结束还有").append(extraInfo.vote_info.remaining_time).append("天");
                voteTime.setText(timeStringBuilder.toString());
                voteTime.setVisibility(View.VISIBLE);
            }else{
                voteTime.setVisibility(View.GONE);
            }
            // Only flags 2 and 1 set the status; any other value leaves whatever text the view
            // already had.
            if(extraInfo.vote_flag == 2){
                voteStatus.setText("已投票");
            }else if(extraInfo.vote_flag == 1){
                voteStatus.setText("未投票");
            }
        }else{
            timeStringBuilder.append("投票已结束");
            voteTime.setText(timeStringBuilder.toString());
            // The ended state also greys the time text, and nothing in this class sets that color
            // back.
            voteTime.setTextColor(getResources().getColor(R.color.light_grey));
            voteStatus.setText("已结束");
        }
        // The number of participants comes from vote_uin_cnt and is shown with a fixed suffix.
        int votePeople = extraInfo.vote_info.vote_uin_cnt ;
        votePeopleNum.setText(votePeople + "人参与投票");
    }

    /**
     * Does the same steps as setProgressBar, reading the same field names from a Topic.VoteTopic.
     */
    public void setProgressBarNew(Topic.VoteTopic voteTopic){
        this.voteTopic = voteTopic;
        progressLayout.removeAllViews() ;

        for(int i= 0 ; i< voteTopic.option_info.size(); i++ ){
            ThemeTextView tv = new ThemeTextView(context);
            tv.setTextType(3);
            tv.setText(StringUtil.formatText(voteTopic.option_info.get(i).option_desc));
            tv.setTextSize(14.0f);
            progressLayout.addView(tv);

            ThemeTextView tv2 = new ThemeTextView(context);
            tv2.setTextType(5);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" ");
            stringBuilder.append(voteTopic.option_info.get(i).vote_cnt);
            stringBuilder.append("票");
            stringBuilder.append(" ");
            stringBuilder.append(voteTopic.option_info.get(i).vote_rate);
            stringBuilder.append("%");
            int voteRate = voteTopic.option_info.get(i).vote_rate;
            if (voteRate == 0) {
                voteRate = 1;//初始值为0，这里给1方便查看
            }
            if(voteTopic.vote_option_id_list.contains(voteTopic.option_info.get(i).option_id)){
                stringBuilder.append(" (已投)");
                Drawable drawable = context.getResources().getDrawable(R.drawable.vote_line_choose);
                if(ThemeManager.getInstance().getCurrentTheme().equals("theme_night")){
                    drawable.mutate().setColorFilter(ContextCompat.getColor(getContext() , ThemeUtil.getNightFilterColorRes()), PorterDuff.Mode.MULTIPLY);
                }else{
                    drawable.mutate().clearColorFilter();
                }
                // The same width rule holds: rate 50 with barWidth 540 gives 270 px.
                drawable.setBounds(0, 0, (barWidth * voteRate / (100)), 36);
                tv2.setCompoundDrawables(drawable, null, null, null);
            }else{
                Drawable drawable = context.getResources().getDrawable(R.drawable.vote_line_normal);
                if(ThemeManager.getInstance().getCurrentTheme().equals("theme_night")){
                    drawable.mutate().setColorFilter(ContextCompat.getColor(getContext() , ThemeUtil.getNightFilterColorRes()), PorterDuff.Mode.MULTIPLY);
                }else{
                    drawable.mutate().clearColorFilter();
                }
                drawable.setBounds(0, 0, (barWidth * voteRate / (100)), 36);
                tv2.setCompoundDrawables(drawable, null, null, null);
            }
            tv2.setText(stringBuilder.toString());
            tv2.setTextSize(11.0f);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.half_normal_pacing);
            tv2.setLayoutParams(layoutParams);
            progressLayout.addView(tv2);
        }
        StringBuilder timeStringBuilder = new StringBuilder();
        if(voteTopic.vote_info.remaining_time > 0 ){
            if(voteTopic.vote_info.remaining_time <= 31){
                timeStringBuilder.append("距离投票结束还有").append(voteTopic.vote_info.remaining_time).append("天");
                voteTime.setText(timeStringBuilder.toString());
                voteTime.setVisibility(View.VISIBLE);
            }else{
                voteTime.setVisibility(View.GONE);
            }
            if(voteTopic.vote_flag == 2){
                voteStatus.setText("已投票");
            }else if(voteTopic.vote_flag == 1){
                voteStatus.setText("未投票");
            }
        }else{
            timeStringBuilder.append("投票已结束");
            voteTime.setText(timeStringBuilder.toString());
            voteTime.setTextColor(getResources().getColor(R.color.light_grey));
            voteStatus.setText("已结束");
        }
        int votePeople = voteTopic.vote_info.vote_uin_cnt ;
        votePeopleNum.setText(votePeople + "人参与投票");
    }
}
