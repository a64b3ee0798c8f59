/*
 * Shows a bottom dialog offering two ways to publish, a topic post or a video, and reports page
 * and click data. The constructor stores the launch parameters, inflates the layout into the view
 * fields and wires listeners and animations; a click on the topic or video view starts the
 * matching publish screen through UIHelper, sends a click report and dismisses. show records the
 * previous page id as refer, starts the timer and sets this page id; dismiss then reports the time
 * shown and restarts the timer.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.view.dialog.BaseBottomDialog;
import com.qq.ac.android.report.beacon.BeaconReportUtil;
import com.qq.ac.android.report.beacon.ReportBean;
import com.qq.ac.android.report.report.IReport;
import com.qq.ac.android.report.report.util.PageIdUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PublishParams;

public class CommunityPublishSelectDialog extends BaseBottomDialog implements View.OnClickListener, IReport {

    /**
     * Both publish paths cast this to Activity, so a non-Activity context makes those clicks throw
     * ClassCastException.
     */
    public Context context;


    public View backgroundView;
    public View bottomLayout;
    public LottieAnimationView lottieView;
    public View videoView;
    public View topicView;
    public View closeView;
    /**
     * Timestamp in milliseconds set by show and after each page report; setReportOnPauseMsg sends
     * the time elapsed since it.
     */
    public long startTime;
    /**
     * Holds the page id that was current before show, or an empty string when there was none;
     * returned by getReportPageRefer.
     */
    public String pageRefer;

    public String fromPage;
    public String channelId;
    public String channelName;
    public int publishType;

    public CommunityPublishSelectDialog(Context context,int type, String channelId,String channelName,String fromPage) {
        super(context);
        this.context =context;
        this.publishType = type;
        this.fromPage=fromPage;
        this.channelId = channelId;
        this.channelName = channelName;
        // initViews uses the fields that createContentView fills, so this order is required.
        View contentView = createContentView();
        setContentView(contentView);
        initViews();
    }




    /**
     * Runs from the post in playLottieAnimation and simply calls it again, so the retry repeats
     * until the view is shown.
     */
    private void animateLottieDelayed() {
        playLottieAnimation();
    }

    public final View createContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_community_publish_select, null);
        backgroundView = root.findViewById(R.id.video_publish_background);
        bottomLayout = root.findViewById(R.id.video_publish_bottom_layout);
        lottieView = root.findViewById(R.id.video_publish_lottie);
        videoView = root.findViewById(R.id.video_publish_video_view);
        topicView = root.findViewById(R.id.video_publish_topic_view);
        closeView = root.findViewById(R.id.close_publish);
        return root;
    }

    public void loadPageRefer() {
        pageRefer = PageIdUtil.INSTANCE.getPageId();
        if (pageRefer == null) {
            pageRefer = "";
        }
    }

    public final void initViews(){
        // Kept hidden until onStart shows it, while the bottom layout plays its entrance
        // animation.
        backgroundView.setVisibility(View.GONE);

        bottomLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_community_publish_white_corners));
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.video_publish_anim);
        bottomLayout.startAnimation(animation);

        backgroundView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        topicView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        playLottieAnimation();

    }

    public final void openTopicPublish(){
        // The topic path clears PublishParams and passes its values to UIHelper directly, whereas
        // the video path stores them in PublishParams first.
        PublishParams.clear();
        UIHelper.startTopicPublish((Activity)context, null, publishType,channelId,channelName,fromPage );
        ReportBean reportBean = new ReportBean();
        reportBean.withReportPage(this);
        reportBean.withModId("topic");
        reportBean.withSubModIdValue("topic");
        BeaconReportUtil.INSTANCE.reportOnPageClick(reportBean);
        // In this path dismiss runs after the click report, so the click is sent before the
        // page-duration report.
        dismiss();
    }

    public final void openVideoPublish(){
        openPublishEditor();
        ReportBean reportBean = new ReportBean();
        reportBean.withReportPage(this);
        reportBean.withModId("video");
        reportBean.withSubModIdValue("video");
        BeaconReportUtil.INSTANCE.reportOnPageClick(reportBean);
    }


    /**
     * Dismisses before openVideoPublish sends its click report, so on this path the page-duration
     * report goes out first.
     */
    public final void openPublishEditor() {
        PublishParams.set(fromPage, channelId, channelName, publishType);
        UIHelper.startVideoPublish((Activity) context);
        dismiss();
    }

    public final void playLottieAnimation(){

        // The animation is started only once the view is on screen; otherwise retry after layout.
        if (!lottieView.isShown()) {
            lottieView.post(() -> CommunityPublishSelectDialog.this.animateLottieDelayed());
            return;
        }
        LogUtil.log("CommunityPublishSelectActivity-TAG", "setPagAnimation");
        // A repeat count of 0 plays the animation once.
        lottieView.setRepeatCount(0);
        lottieView.setAnimation("lottie/video/video_publish_white_bg.json");
        lottieView.playAnimation();
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.video_publish_topic_view) {
            openTopicPublish();
        } else if (view.getId() == R.id.video_publish_video_view) {
            openVideoPublish();
        }else if (view.getId() == R.id.video_publish_background || view.getId() == R.id.close_publish) {
            dismiss();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, including those from the publish paths, reports the page time and then
        // resets startTime.
        setReportOnPauseMsg();
    }

    @Override
    public String getReportPageId() {
        return "CommunityPublishPage";
    }

    @Override
    public String getReportContextId() {
        return null;
    }

    @Override
    public void setReportContextId(String s) {
    }

    public void recordPageId() {
        PageIdUtil.INSTANCE.setPageId(getReportPageId());
    }

    @Override
    public String getFromId(String s) {
        // Empty or null input becomes "default", so getFromId("") gives
        // "CommunityPublishPage_default" and getFromId("video") gives
        // "CommunityPublishPage_video".
        if (TextUtils.isEmpty(s)) {
            s = "default";
        }
        return getReportPageId() + "_" + s;
    }

    @Override
    public String getReportPageRefer() {
        return pageRefer;
    }

    @Override
    public String getUrlParams() {
        String refer = "refer=" + getReportPageId();
        // getReportContextId always returns null here, so the result is always
        // "refer=CommunityPublishPage".
        if (!TextUtils.isEmpty(getReportContextId())) {
            refer = refer + "context_id=" + getReportContextId();
        }
        return refer;
    }

    @Override
    public String getUrlParams(String s) {
        String refer = "refer=" + getReportPageId();
        if (!TextUtils.isEmpty(getReportContextId())) {
            refer = refer + "&context_id=" + getReportContextId();
        }
        // With the null context id, getUrlParams("topic") yields
        // "refer=CommunityPublishPage&mod_id=topic", and an empty argument yields just the refer
        // part.
        if (!TextUtils.isEmpty(s)) {
            refer = refer + "&mod_id=" + s;
        }
        return refer;
    }

    @Override
    public boolean checkIsNeedReport(String... strings) {
        // Always false, and addAlreadyReportId keeps nothing.
        return false;
    }

    @Override
    public void addAlreadyReportId(String... strings) {

    }

    @Override
    public void setReportOnPauseMsg() {
        // The duration is now minus startTime, so a dismiss about 3000 ms after show reports about
        // 3000.
        BeaconReportUtil.INSTANCE.reportOnPage(getReportPageId(), getReportPageRefer(), "", System.currentTimeMillis() - startTime);
        resetStartTime();
    }

    public void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void removeFloatingLayout() {

    }

    @Override
    public void setFloatingLayer(IReport iReport) {

    }

    @Override
    public void show() {
        // loadPageRefer must run before recordPageId, which overwrites the shared page id with
        // this dialog's own, so that pageRefer keeps the previous page.
        loadPageRefer();
        resetStartTime();
        recordPageId();
        super.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        backgroundView.setVisibility(View.VISIBLE);
    }
}
