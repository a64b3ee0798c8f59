/*
 * Renders a progress-style pendant inside a RelativeLayout, with a bar, four divider lines, a
 * percentage label, an animated icon and a floating label. All horizontal positions are derived
 * from the screen width when the view is built. init runs from every constructor and inflates and
 * places the static parts. Each setGhost_info call stores the info and recomputes the bar, the
 * label position and the percentage. A click area opens a dialog with the stored info, which stays
 * null until setGhost_info is called.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.LeagueDetail;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.ScreenUtils;

public class GhostPendantView extends RelativeLayout {
    private TextView mTv_Percent;
    private ImageView mIv_Ghost_Icon;
    private TextView mTv_Drive;
    private ProgressBar mPro_Ghost;
    private View mView_Click;
    private Context mContext;
    private View mView_Line_One;
    private View mView_Line_Two;
    private View mView_Line_Three;
    private View mView_Line_Four;
    private LeagueDetail.GhostInfo ghost_info;
    /**
     * Half the screen width, e.g. 540px on a 1080px screen.
     */
    private final int pro_width  = ScreenUtils.getScreenWidth() / 2;
    private final int pro_height  = ScreenUtils.dip2px(ComicApplication.getInstance(), 15);
    /**
     * The cast truncates, e.g. 1080 * 0.32 = 345.6 becomes 345.
     */
    private final int pro_left_magin = (int)(ScreenUtils.getScreenWidth()*0.32);
    /**
     * The icon starts 50dp to the left of the bar, so it sits just before the bar's left edge.
     */
    private final int ghost_left_magin = pro_left_magin - ScreenUtils.dip2px(ComicApplication.getInstance(), 50);
    /**
     * A quarter of the bar width, e.g. 540 / 4 = 135.
     */
    private final int drive_width  = pro_width / 4;

    public GhostPendantView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GhostPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public GhostPendantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Must be non-null, because setProgress dereferences the info's fields immediately.
     */
    public void setGhost_info(LeagueDetail.GhostInfo ghost_info) {
        this.ghost_info = ghost_info;
        setProgress();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so their params can be cast to RelativeLayout.LayoutParams below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ghost_pro, this);
        mPro_Ghost = (ProgressBar) findViewById(R.id.ghpst_progressbar);
        mView_Line_One = findViewById(R.id.line_one);
        mView_Line_Two = findViewById(R.id.line_two);
        mView_Line_Three = findViewById(R.id.line_three);
        mView_Line_Four = findViewById(R.id.line_four);
        mTv_Percent = (TextView) findViewById(R.id.percent);
        mIv_Ghost_Icon = (ImageView) findViewById(R.id.ghost_icon);
        mTv_Drive = (TextView) findViewById(R.id.tv_drive);

        mView_Click = findViewById(R.id.view_click);
        mView_Click.setOnClickListener(onClickListener);

        //Progress 拉伸
        LayoutParams params = (LayoutParams) mPro_Ghost.getLayoutParams();
        params.width = pro_width;
        params.height = pro_height;
        params.leftMargin = pro_left_magin;
        mPro_Ghost.setLayoutParams(params);

        //线拉升
        LayoutParams params_line_one = (LayoutParams) mView_Line_One.getLayoutParams();
        // The four lines sit at 1/5 to 4/5 of the bar, splitting it into five equal bands, e.g.
        // offsets 108, 216, 324 and 432 for a 540px bar.
        params_line_one.leftMargin = pro_left_magin + pro_width / 5;
        mView_Line_One.setLayoutParams(params_line_one);

        LayoutParams params_line_two = (LayoutParams) mView_Line_Two.getLayoutParams();
        params_line_two.leftMargin = pro_left_magin + (pro_width / 5) * 2;
        mView_Line_Two.setLayoutParams(params_line_two);

        LayoutParams params_line_three = (LayoutParams) mView_Line_Three.getLayoutParams();
        params_line_three.leftMargin = pro_left_magin + (pro_width / 5) * 3;
        mView_Line_Three.setLayoutParams(params_line_three);

        LayoutParams params_line_four = (LayoutParams) mView_Line_Four.getLayoutParams();
        params_line_four.leftMargin = pro_left_magin + (pro_width / 5) * 4;
        mView_Line_Four.setLayoutParams(params_line_four);


        //鬼图标偏移
        LayoutParams params_ghost = (LayoutParams) mIv_Ghost_Icon.getLayoutParams();
        params_ghost.leftMargin = ghost_left_magin;
        mIv_Ghost_Icon.setLayoutParams(params_ghost);

        // Loads the drawable as an animated GIF rather than a static image.
        ImageLoaderHelper.getLoader().loadGif(R.drawable.ghost_icon_gif, mIv_Ghost_Icon);
    }

    public void setProgress(){
        int index = ghost_info.ghost_current_blood;
        // The max is set before the progress so that the progress is interpreted against the new
        // total.
        mPro_Ghost.setMax(ghost_info.total_blood);
        mPro_Ghost.setProgress(index);
        int drive_left_magin = 0;
        mTv_Drive.setVisibility(VISIBLE);
        // The thresholds are absolute blood values in steps of 1000 and do not depend on
        // total_blood. The label is centred on its band's midpoint at 1/10, 3/10, 5/10, 7/10 or
        // 9/10 of the bar. E.g. index 2500 with a 540px bar gives 345 + 270 - 67 = 548.
        if(0<index && index<=1000){
            drive_left_magin = pro_left_magin + pro_width / 10 - (drive_width / 2);
        }else if(1000<index && index<=2000){
            drive_left_magin = pro_left_magin + (pro_width / 10 )*3 - (drive_width / 2);
        }else if(2000<index && index<=3000){
            drive_left_magin = pro_left_magin + pro_width / 2  - (drive_width / 2);
        }else if(3000<index && index<=4000){
            drive_left_magin = pro_left_magin + (pro_width / 10 ) * 7  - (drive_width / 2);
        }else if(4000<index && index<=5000){
            drive_left_magin = pro_left_magin + (pro_width / 10 ) * 9  - (drive_width / 2);
        }else {
            // An index at or below 0, or above 5000, hides the label and leaves its margin at 0.
            mTv_Drive.setVisibility(GONE);
        }
        LayoutParams params_drive = (LayoutParams) mTv_Drive.getLayoutParams();
        params_drive.width = drive_width;
        params_drive.leftMargin = drive_left_magin;
        mTv_Drive.setLayoutParams(params_drive);
        // Integer division truncates, e.g. 2500 * 100 / 5000 = 50. A total_blood of 0 throws
        // ArithmeticException.
        int percent = (index * 100) / ghost_info.total_blood;
        // Results of 0 or less are shown as 1%, e.g. 0 blood, or 49 out of 5000, both display
        // "1%".
        percent = percent <= 0 ? 1:percent;
        mTv_Percent.setText(percent + "%");
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast requires the view to have been created with an Activity context, otherwise
            // it throws ClassCastException.
            DialogHelper.showGhostDescDialog((Activity)mContext,ghost_info);
        }
    };
}
