/*
 * Shows a bottom sheet where the user chooses between publishing a topic post and a video, then
 * closes itself. Launch extras are read once into fields in onNewCreate, and those fields are
 * passed to whichever publish page is opened. The full-feed flag picks a black or white background
 * and a matching Lottie animation. Views must be bound before initView runs. The dimmed background
 * stays hidden until onStart. Each path out of the screen calls finish(), which suppresses the
 * exit transition.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Tag;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.PublishDefaults;
import com.qq.ac.android.mtareport.util.MtaReport;

import java.util.ArrayList;

public class CommunityPublishSelectActivity extends BaseActionBarActivity implements View.OnClickListener {

    @BindView(R.id.close_publish)
    View mCloseBtn;

    @BindView(R.id.video_publish_background)
    View mPublishBackGround;

    @BindView(R.id.video_publish_bottom_layout)
    View mVideoPublicBackground;

    @BindView(R.id.video_publish_lottie)
    LottieAnimationView mVideoLottieAnimView;

    @BindView(R.id.video_publish_bottom_layout_view)
    View mVideoPublicBottomView;

    /**
     * This field is bound to video_publish_video_view and the next one to
     * video_publish_topic_view. onClick dispatches on the view id, not on the field, so the id
     * decides which page opens.
     */
    @BindView(R.id.video_publish_video_view)
    View mViewPublishTopic;

    @BindView(R.id.video_publish_topic_view)
    View mViewPublishVideo;

    /**
     * These five values come from the launch intent and are forwarded unchanged to the chosen
     * publish page.
     */
    private String topicType;
    private Tag topicTag;
    private String superTopicId;
    private String superTopicTxt;
    private int originalTopic;
    /**
     * The false initializer is overwritten in initData, where a missing extra yields true.
     */
    private boolean isFromFullFeedPage = false;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Passing 0, 0 disables the enter transition; finish() does the same on exit.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_community_publish);
        // Binding must happen before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        // initData runs before initView because isFromFullFeedPage, set there, picks both the
        // background drawable and the Lottie file.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        this.topicType = intent.getStringExtra("STR_MSG_TOPIC_TYPE");
        // The default is true, so a launch without this extra gets the black variant.
        this.isFromFullFeedPage = intent.getBooleanExtra("TOPIC_IS_FROM_FULL_FEED_PAGE", true);
        this.superTopicId = intent.getStringExtra("STR_SUPER_TOPIC_ID");
        this.superTopicTxt = intent.getStringExtra("STR_SUPER_TOPIC_TXT");
        this.originalTopic = intent.getIntExtra("INT_ORIGINAL_TOPIC", 0);
        // The extra key is spelled as shown. Only the first tag is kept; a null or empty list
        // leaves topicTag null.
        ArrayList<Tag> tags = intent.getParcelableArrayListExtra("STR_MSG_TIPIC_TAGS");
        if(tags != null && tags.size() > 0){
            topicTag = tags.get(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding the transition after super.finish() removes the exit animation for every
        // close path: back-tap, close button, or after opening a publish page.
        overridePendingTransition(0, 0);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The background starts hidden and is made visible in onStart, which runs after
        // onNewCreate has finished.
        mPublishBackGround.setVisibility(View.GONE);
        // For example, when launched from the full feed page the sheet gets the black-corners
        // drawable and initView plays video_publish_black_bg.json.
        int bgRes = isFromFullFeedPage ? R.drawable.bg_community_publish_black_corners : R.drawable.bg_community_publish_white_corners;
        mVideoPublicBackground.setBackground(getResources().getDrawable(bgRes));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.video_publish_anim);
        mVideoPublicBackground.startAnimation(animation);
        mPublishBackGround.setOnClickListener(this);
        mViewPublishTopic.setOnClickListener(this);
        mViewPublishVideo.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        setLottieAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPublishBackGround.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // The tapped view's id selects the action. Tapping the dimmed background and tapping the
        // close button both just finish.
        if(v.getId() == R.id.video_publish_topic_view){//发布漫评
            gotoTopicPublish();
        }else if(v.getId() == R.id.video_publish_video_view){//发布视频
            gotoVideoPublish();
        }else if(v.getId() == R.id.video_publish_background || v.getId() == R.id.close_publish){//返回
            finish();
        }
    }

    /**
     * 跳转到漫评发布页面，这个地方，要打开topic页面
     */
    private void gotoTopicPublish(){
        // The topic page receives the topic values directly as arguments, so the shared defaults
        // are cleared first. The video path instead stores them through setTopicInfo.
        PublishDefaults.clearTopicInfo();
        ActivityJumper.startTopicPublish(this, topicType, topicTag, superTopicId, superTopicTxt, null, originalTopic);
        MtaReport.Tracker.reportClick(this, "topic", "topic");
        // Finishing after the launch keeps this chooser out of the back stack.
        finish();
    }

    /**
     * 跳转到视频发布页面
     */
    private void gotoVideoPublish(){
        openVideoPublishPage();
        MtaReport.Tracker.reportClick(this, "video", "video");
    }

    /**
     * 打开视频发帖的页面
     */
    private void openVideoPublishPage(){
        // The video publish page is started without arguments, so the topic context reaches it
        // only through these stored defaults.
        PublishDefaults.setTopicInfo(topicType,topicTag,superTopicId,superTopicTxt, originalTopic);
        ActivityJumper.startVideoPublish(this);
        finish();
    }

    /**
     * 设置lottie动画
     */
    private void setLottieAnimation(){
        LogUtil.log("CommunityPublishSelectActivity-TAG", "setPagAnimation");
        // A repeat count of 0 plays the animation once and leaves it on its last frame.
        mVideoLottieAnimView.setRepeatCount(0);
        String path = isFromFullFeedPage ? "lottie/video/video_publish_black_bg.json": "lottie/video/video_publish_white_bg.json";
        mVideoLottieAnimView.setAnimation(path);
        mVideoLottieAnimView.playAnimation();
    }

    @Override
    public String getMtaPageId() {
        return "CommunityPublishPage";
    }
}
