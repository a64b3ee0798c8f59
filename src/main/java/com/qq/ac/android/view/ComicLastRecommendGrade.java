/*
 * Drives the grade strip under a comic's end-of-chapter recommendations. applyGradeInfo decides
 * whether to show the user's existing stars or the invitation to grade, counts each showing per
 * comic, and stores the grade. Taps on the four entry views and star selections on either star
 * view all go to sendGrade. sendGrade checks UGC and publish permission, opens the grading screen
 * with the stored grade and sends a beacon report. Call applyGradeInfo before any tap, because
 * sendGrade reads the grade it leaves behind.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.GradeInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.ComicScoreInfoFacade;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.report.beacon.BeaconReportUtil;
import com.qq.ac.android.report.beacon.ReportBean;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

/**
 * 阅读器评分控制器
 */
public final class ComicLastRecommendGrade implements View.OnClickListener,CustomScoreStarView.OnScoreSelectListener{

    /**
     * Root of the strip; hide and both show methods toggle its visibility.
     */
    public final View itemView;
    public final Activity activity;
    public ViewGroup gradeUpdateLayout;
    public CustomScoreStarView scoreUpdateStar;

    public ViewGroup gradeSendLayout;
    public ViewGroup gradeLayout;
    public TextView gradeTitle;
    public CustomScoreStarView gradeStar;
    public final String comicId;
    public final String sourceId;
    /**
     * Last user grade set by applyGradeInfo, where 0 means not yet graded; sendGrade passes it on
     * and uses it to pick the report button id.
     */
    public int grade;
    public ComicLastRecommendView lastView;

    public ComicLastRecommendGrade(ComicLastRecommendView lastView, View itemView, Activity context, String comicId, String sourceId, String pageId, String comicTitle){
        this.lastView = lastView;
        this.itemView = itemView;
        this.activity = context;
        this.comicId = comicId;
        this.sourceId = sourceId;
        gradeUpdateLayout = itemView.findViewById(R.id.comic_last_grade_update_layout);
        scoreUpdateStar = itemView.findViewById(R.id.score_update_star);

        gradeSendLayout = itemView.findViewById(R.id.comic_last_grade_send_layout);
        gradeLayout = itemView.findViewById(R.id.comic_last_grade_layout);
        gradeTitle = itemView.findViewById(R.id.comic_last_grade_title);
        gradeStar = itemView.findViewById(R.id.comic_last_grade_start);



        // All four entry views share this listener, so a tap anywhere on the ungraded layout
        // reaches sendGrade.
        gradeSendLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        gradeTitle.setOnClickListener(this);
        gradeStar.setOnClickListener(this);

        // Star selections also call sendGrade; the selected score itself is not passed along, only
        // the stored grade.
        scoreUpdateStar.setScoreSelectListener(this);
        gradeStar.setScoreSelectListener(this);
    }

    public void hide(){
        itemView.setVisibility(View.GONE);
    }


    /**
     * Two gates run in order. With UGC topics disabled nothing happens; without publish permission
     * the permission request starts and the grading screen is not opened. A report is sent only
     * after the screen is opened.
     */
    public void sendGrade(){
        if(!UgcUtil.INSTANCE.isUgcEnabled(UgcUtil.UgcType.UGC_TOPIC)){
            return;
        }

        if(!PublishPermissionManager.INSTANCE.hasPublishPermission()){
            PublishPermissionManager.INSTANCE.requestPublishPermission(activity);
            return;
        }
        UIHelper.startSolriNiaActivity(activity, comicId, sourceId, grade, 2);

        // A positive grade is reported as an update and 0 as a new grade; either way the report
        // goes out only when the host is a BaseActionBarActivity.
        if (grade > 0){
            if (activity instanceof BaseActionBarActivity) {
                ReportBean bean = new ReportBean();
                bean.setReport(lastView);
                bean.setModuleId(ComicLastRecommendView.Companion.getGradeModuleId());
                bean.setButtonId(ComicLastRecommendView.Companion.getUpdateGradeButtonId());
                bean.setExtraInfo(lastView.getChapterId());
                BeaconReportUtil.INSTANCE.report(bean);
            }
        }else{
            if (activity instanceof BaseActionBarActivity) {
                ReportBean bean = new ReportBean();
                bean.setReport(lastView);
                bean.setModuleId(ComicLastRecommendView.Companion.getGradeModuleId());
                bean.setButtonId(ComicLastRecommendView.Companion.getNewGradeButtonId());
                bean.setExtraInfo(lastView.getChapterId());
                BeaconReportUtil.INSTANCE.report(bean);
            }
        }
    }

    public void applyGradeInfo(GradeInfo gradeInfo){
        // A null GradeInfo and a null user grade both count as 0, the ungraded case.
        int userGrade = (gradeInfo != null && gradeInfo.getUserGrade() != null)?gradeInfo.getUserGrade():0;
        if(userGrade>0){
            showUserScore(userGrade);
            ComicScoreInfoFacade facade = ComicScoreInfoFacade.INSTANCE;
            // Show counts are kept per comic and per graded or ungraded type, so a userGrade of 4
            // with a stored graded count of 2 saves 3. A missing display state falls back to the
            // SHOW constant.
            int count = facade.getShowCount(comicId, facade.getGradedType()) + 1;
            facade.saveShowCount(comicId,count ,facade.getGradedType(), gradeInfo != null&&gradeInfo.getDisplayState()!=null?gradeInfo.getDisplayState(): GradeInfo.Companion.getGRADE_INFO_DISPLAY_SHOW());

        }else{
            showGradeLayout();
            ComicScoreInfoFacade facade = ComicScoreInfoFacade.INSTANCE;
            int count = facade.getShowCount(comicId, facade.getUngradedType()) + 1;
            facade.saveShowCount(comicId,count ,facade.getUngradedType(), gradeInfo != null&&gradeInfo.getDisplayState()!=null?gradeInfo.getDisplayState(): GradeInfo.Companion.getGRADE_INFO_DISPLAY_SHOW());


        }
        // Stored after the counters are saved, so the next sendGrade sees this grade.
        grade = userGrade;
    }


    /**
     * Also makes the root visible again, undoing an earlier hide.
     */
    public void showUserScore(int userGrade){
        itemView.setVisibility(View.VISIBLE);
        gradeUpdateLayout.setVisibility(View.VISIBLE);
        gradeLayout.setVisibility(View.GONE);

        scoreUpdateStar.setScore(userGrade);


    }

    public void showGradeLayout(){
        itemView.setVisibility(View.VISIBLE);
        gradeUpdateLayout.setVisibility(View.GONE);
        gradeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A null view maps to 0, which matches no id case, so it falls to default and does
        // nothing.
        switch (v != null ? v.getId() : 0) {
            case R.id.comic_last_grade_send_layout:
            case R.id.comic_last_grade_layout:
            case R.id.comic_last_grade_title:
            case R.id.comic_last_grade_start:
                sendGrade();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScoreSelected(int score) {
        sendGrade();
    }
}
