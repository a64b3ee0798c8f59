/*
 * Dialog that shows one of three layouts, chosen by which constructor is called: an introduction
 * with a link to a topic (type 1, needs a GhostInfo), a prize notice built from a TopicInfo (type
 * 2), or a plain finish layout (type 3). Each constructor stores its data and dialog_type, then
 * init inflates the matching layout into mDialogView before baseInit and start run. A shared
 * onClick closes the dialog from the cancel, sure and drive views, and drive first opens the topic
 * detail screen.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.LeagueDetail;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.common.UIHelper;

/**
 * 活动介绍、奖励、完成 三种弹窗
 */
public class GhostDialog extends BaseDialog implements android.view.View.OnClickListener {

    private ImageView mIv_Cancel;

    private TextView mTv_Desc;
    private TextView mTv_Desc_First;
    private TextView mTv_Desc_Second;
    private TextView mTv_Drive;
    
    private TextView mTv_Prizes_Msg;
    private TextView mTv_Warrior_Msg;
    
    private TextView mTv_Sure;

    /**
     * Set only by the type 1 constructor and read by the drive click.
     */
    private LeagueDetail.GhostInfo ghost_info;

    /**
     * Set only by the type 2 constructor; initPrizesView reads its fields, so it must be non-null
     * there.
     */
    private TopicInfo topic_info;

    /**
     * 1 is introduction, 2 is prizes and 3 is finish; fixed by the constructor and read once in
     * init.
     */
    private int dialog_type;

    public GhostDialog(Activity context, LeagueDetail.GhostInfo last_ghost) {
        super(context);
        this.mContext = context;
        this.ghost_info = last_ghost;
        dialog_type=1;
        init();
    }
    
    public GhostDialog(Activity context, TopicInfo topic_info) {
        super(context);
        this.mContext = context;
        this.topic_info = topic_info;
        dialog_type = 2;
        init();
    }

    public GhostDialog(Activity context) {
        super(context);
        this.mContext = context;
        dialog_type=3;
        init();
    }

    /**
     * The view initialiser has to run before baseInit because each one assigns mDialogView. A type
     * outside 1 to 3 dismisses without building anything, though the constructors only ever set 1,
     * 2 or 3.
     */
    private void init() {
        if(dialog_type==1){
            initDescView();
        }else if(dialog_type==2){
            initPrizesView();
        }else if(dialog_type==3){
            initFinishView();
        }else{
            dismiss();
            return;
        }
        baseInit();
        start(type);
    }

    /**
     * 介绍
     */
    private void initDescView() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ghost_desc, null);
        mTv_Desc = (TextView) mDialogView.findViewById(R.id.desc);
        mTv_Desc_First=(TextView) mDialogView.findViewById(R.id.first_desc);
        mTv_Desc_Second=(TextView) mDialogView.findViewById(R.id.second_desc);
        mTv_Drive = (TextView) mDialogView.findViewById(R.id.drive);
        mIv_Cancel = (ImageView) mDialogView.findViewById(R.id.cancel);

        mTv_Drive.setOnClickListener(this);
        mIv_Cancel.setOnClickListener(this);
        
        // Spans use fixed character offsets into the string resource; here everything from index
        // 31 to the end is red and bold. The resource text must be at least 31 characters long or
        // setSpan throws, and rewording it shifts which characters are highlighted.
        SpannableString desc_sb=new SpannableString(getContext().getResources().getString(R.string.ghost_desc));
        desc_sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), 31, desc_sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc_sb.setSpan(new StyleSpan(Typeface.BOLD),31,desc_sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_Desc.setText(desc_sb);
        
        SpannableString first_sb=new SpannableString(getContext().getResources().getString(R.string.ghost_desc_first));
        // Red covers indices 6 to 12 and 22 to the end, while bold covers 6 to 22 and 22 to the
        // end, so characters 12 to 21 are bold but not red.
        first_sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        first_sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), 22,first_sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        first_sb.setSpan(new StyleSpan(Typeface.BOLD),6,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        first_sb.setSpan(new StyleSpan(Typeface.BOLD),22,first_sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_Desc_First.setText(first_sb);
        
        SpannableString second_sb=new SpannableString(getContext().getResources().getString(R.string.ghost_desc_second));
        // Same pattern with 3 to 10 and 22 to the end both red and bold; characters 10 to 21 stay
        // plain.
        second_sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), 3, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        second_sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), 22,second_sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        second_sb.setSpan(new StyleSpan(Typeface.BOLD),3,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        second_sb.setSpan(new StyleSpan(Typeface.BOLD),22,second_sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_Desc_Second.setText(second_sb);
    }

    /**
     * 奖励
     */
    private void initPrizesView() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ghost_prizes, null);
        mTv_Prizes_Msg = (TextView) mDialogView.findViewById(R.id.prizes_msg);
        mTv_Warrior_Msg=(TextView) mDialogView.findViewById(R.id.warrior_msg);
        mTv_Sure = (TextView) mDialogView.findViewById(R.id.sure);
        
        // The prefix "恭喜您获得" is 5 characters long, so the span from 5 to the end colours only
        // prize_desc; for a 4-character prize_desc it covers indices 5 to 9.
        SpannableString prizes_sb=new SpannableString("恭喜您获得"+topic_info.prize_desc);
        prizes_sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.red)), 5, prizes_sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_Prizes_Msg.setText(prizes_sb);
        mTv_Warrior_Msg.setText("您是第"+topic_info.warrior_index+"位驱散幽灵的勇士");
        
        mTv_Sure.setOnClickListener(this);
    }

    /**
     * 完成
     */
    private void initFinishView() {
        // No views are looked up or given listeners here, so onClick is not wired to anything in
        // this layout.
        mDialogView=LayoutInflater.from(mContext).inflate(R.layout.dialog_ghost_finish, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.sure:
                this.dismiss();
                break;
            // Opens the topic only when ghost_info is present, which holds only for type 1
            // dialogs, then closes the dialog either way.
            case R.id.drive:
                if(ghost_info!=null){
                    UIHelper.showTopicDetailActivity(getContext(), ghost_info.ghost_topic_id);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

}
