/*
 * Shows a publish chooser over the previous screen with a PAG animation and lets the user open the
 * picture-topic publisher or, once camera, microphone and storage are granted, the video
 * publisher. Intent extras read at creation carry topic type, first tag, super-topic id and text,
 * an original flag, and whether the page came from the full feed, which picks dark or light
 * colours, backgrounds and animation file. These extras are forwarded to whichever publisher is
 * chosen. Permissions are asked one at a time with codes 120, 121 and 122, and
 * onRequestPermissionsResult moves on to the next missing one, publishing once all three are
 * granted or building a settings dialog.
 */
package com.qq.ac.android.view.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Tag;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.VideoPublishUtil;
import com.qq.ac.android.view.PermissionDialog;

import java.util.ArrayList;

public class VideoPublishSelectActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Only the first tag from the intent list is kept; stays null when the list is missing or
     * empty.
     */
    private Tag tag;
    private String superTopicId;
    private String superTopicTxt;
    private String topicType;
    private int originalTopic;
    /**
     * Drives colour, background and animation choice; defaults to true when the extra is absent.
     */
    private boolean fromFullFeed;
    private static final String TAG = "VideoPublishSelectActivity-TAG";
    /**
     * ButterKnife fills these fields during onNewCreate, after setContentView; they are null
     * before that.
     */
    @BindView(R.id.pag_animation_view)
    PAGAnimationView mPagAnimationView;
    @BindView(R.id.view_publish_topic_title)
    TextView mViewPublishTopicTitle;
    @BindView(R.id.video_public_background)
    View mVideoPublicBackground;
    @BindView(R.id.video_publish_video_title)
    TextView mViewPublishVideoTitle;
    @BindView(R.id.video_publish_topic_view)
    View mViewPublishTopic;
    @BindView(R.id.video_publish_video_view)
    View mViewPublishVideo;
    @BindView(R.id.video_publish_bottom_layout)
    View mViewPublishBottomLayout;
    @BindView(R.id.video_publish_background)
    View mPublishBackGround;
    @BindView(R.id.video_publish_title)
    TextView mVideoPublishTitle;
    @BindView(R.id.video_public_bottom_layout)
    View mVideoPublicBottomView;


    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Zero animations make the chooser appear without the usual enter transition.
        this.overridePendingTransition(0, 0);
        setContentView(R.layout.activity_video_publish);
        ButterKnife.bind(this);
        // Extras must be read before initViews, which reads fromFullFeed.
        readIntentExtras();
        initViews();

    }

    @Override
    public String getMtaPageId() {
        return "VideoPublishPage";
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        topicType = intent.getStringExtra("STR_MSG_TOPIC_TYPE");
        fromFullFeed = intent.getBooleanExtra("TOPIC_IS_FROM_FULL_FEED_PAGE", true);
        superTopicId = intent.getStringExtra("STR_SUPER_TOPIC_ID");
        superTopicTxt = intent.getStringExtra("STR_SUPER_TOPIC_TXT");
        originalTopic = intent.getIntExtra("INT_ORIGINAL_TOPIC", 0);
        // Key is read exactly as spelled; the sender must use the same string.
        ArrayList<Tag> arrayList = intent.getParcelableArrayListExtra("STR_MSG_TIPIC_TAGS");
        if (arrayList != null && arrayList.size() > 0) {
            tag = arrayList.get(0);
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
        // Called after super.finish so the exit transition is also suppressed on every close path.
        this.overridePendingTransition(0, 0);
    }

    private void initViews() {
        // The tap-to-close background starts hidden and is shown again in onStart.
        mViewPublishBottomLayout.setVisibility(View.GONE);
        mPublishBackGround.setVisibility(View.GONE);
        // Full-feed entry uses the anti text colour on a dark panel; other entries use the product
        // colour on a white background.
        int titleColor = fromFullFeed ? getResources().getColor(R.color.text_anti_color_default) : getResources().getColor(R.color.product_color_default);
        mVideoPublishTitle.setTextColor(titleColor);
        int backgroundResId = fromFullFeed ? R.drawable.bg_music_panel : R.drawable.video_public_white_background;
        mVideoPublicBackground.setBackgroundResource(backgroundResId);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.video_publish_anim);
        mVideoPublicBackground.startAnimation(animation);
        // Both option titles share one colour, picked by the same full-feed flag.
        int colorId = fromFullFeed ? getResources().getColor(R.color.text_anti_color_default) : getResources().getColor(R.color.text_color_6);
        mViewPublishTopicTitle.setTextColor(colorId);
        mViewPublishVideoTitle.setTextColor(colorId);

        mPublishBackGround.setOnClickListener(this);
        mViewPublishTopic.setOnClickListener(this);
        mViewPublishVideo.setOnClickListener(this);
        setupPagAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the background visible so that a tap on it reaches onClick and closes the page.
        mPublishBackGround.setVisibility(View.VISIBLE);
    }

    /**
     * Both end callbacks set progress to 1 and flush, so the animation stays on its last frame;
     * start only logs, and cancel and repeat do nothing.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation, boolean isReverse) {
            LogUtil.log(TAG, "onAnimationStart isReverse = " + isReverse);
        }

        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {
            LogUtil.log(TAG, "onAnimationEnd isReverse" + isReverse);
            mPagAnimationView.setProgress(1);
            mPagAnimationView.flush();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            LogUtil.log(TAG, "onAnimationStart");

        }


        @Override
        public void onAnimationEnd(Animator animation) {
            LogUtil.log(TAG, "onAnimationEnd");
            mPagAnimationView.setProgress(1);
            mPagAnimationView.flush();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }


        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches by view id: topic option, video option, or background tap to close.
        if (v.getId() == R.id.video_publish_topic_view) {
            publishTopic();
        } else if (v.getId() == R.id.video_publish_video_view) {
            startVideoPublish();
        } else if (v.getId() == R.id.video_publish_background) {
            finish();
        }
    }

    private void publishTopic() {
        // Stored video publish info is cleared before opening the topic publisher, which receives
        // its values directly with null for the sixth argument.
        VideoPublishUtil.clearPublishInfo();
        ActivityJumper.startPublishTopicActivity(VideoPublishSelectActivity.this, topicType, tag, superTopicId, superTopicTxt, null, originalTopic);
        ReportUtil.reportClick("CommunityPage", -1, "402", -1, "40203", -1, ReportUtil.getActionInfo("topic/add/pic"), "", "");
        finish();
    }

    private void startVideoPublish() {
        // When a permission is missing, publishing waits for onRequestPermissionsResult; the
        // report below is sent either way.
        if (checkPermissions()) {
            publishVideo();
        }
        ReportUtil.reportClick("CommunityPage", -1, "402", -1, "40203", -1, ReportUtil.getActionInfo("topic/add/video"), "", "");
    }

    private void publishVideo() {
        // Selections go into VideoPublishUtil rather than into the started activity's intent.
        VideoPublishUtil.setPublishInfo(topicType, tag, superTopicId, superTopicTxt, originalTopic);
        ActivityJumper.startVideoPublishActivity(this);
        finish();
    }

    /**
     * Checks camera, microphone, then storage, and requests only the first missing one, e.g.
     * camera granted and microphone denied requests code 121 and returns false.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 120);
            return false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 121);
            return false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 122);
            return false;
        }
        return true;
    }

    private void setupPagAnimation() {
        LogUtil.log(TAG, "setPagAnimation");
        // Listener is attached before the file loads and plays, so end events are not missed.
        mPagAnimationView.addListener(animatorListener);
        loadPagFile();
    }

    private void loadPagFile() {
        mPagAnimationView.setVisibility(View.VISIBLE);
        // Animation file comes from assets and matches the dark or light background picked in
        // initViews.
        mPagAnimationView.setRepeatCount(1);
        String pagFileName = fromFullFeed ? "pag/video/video_publish_black_background.pag" : "pag/video/video_publish_white_background.pag";
        mPagAnimationView.setFile(getAssets(), pagFileName);
        mPagAnimationView.play();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 120:

                // Camera still denied: asks for microphone or storage if missing, otherwise shows
                // the settings dialog.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                                121);
                    } else {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE}, 122);
                        } else {
                            showPermissionDialog(this, getResources().getString(R.string.permission_video));
                        }
                    }
                } else {
                    // Camera granted: continues to microphone, then storage, and publishes once
                    // both are granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                                121);
                    } else {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE}, 122);
                        } else {
                            publishVideo();
                        }
                    }
                }
                break;
            case 121:
                // Microphone still denied: asks for storage if missing, otherwise shows the
                // settings dialog.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, 122);
                    } else {
                        showPermissionDialog(this, getResources().getString(R.string.permission_video));
                    }
                } else {
                    // Microphone granted: asks for storage if missing, then publishes only if the
                    // camera is also granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                .WRITE_EXTERNAL_STORAGE}, 122);
                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED) {
                        publishVideo();
                    } else {
                        showPermissionDialog(this, getResources().getString(R.string.permission_video));
                    }
                }
                break;
            case 122:
                // Publishes only when all three permissions are granted; any denial leads to the
                // settings dialog.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                    publishVideo();
                } else {
                    showPermissionDialog(this, getResources().getString(R.string.permission_video));
                }
        }
    }

    /**
     * Both buttons dismiss the dialog and close this page. The positive button first opens the app
     * details settings screen for the fixed package name with request code 16061.
     */
    private void showPermissionDialog(final Activity activity, String msg) {
        final PermissionDialog dialog = new PermissionDialog(activity);
        dialog.setTitleText("权限申请");
        dialog.setMessageText(msg);
        dialog.setPositiveButton("开启权限", new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", "com.qq.ac.android", null));
                activity.startActivityForResult(intent, 16061);
                finish();
            }
        });

        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                finish();
            }
        });
    }
}
