/*
 * Plays a sequence of Spine skeletal animations, described by an H5SpineBean, on a Cocos2d-x GL
 * surface. The bean is packed into the launching intent by start and read back in onCreate. If its
 * .json or .atlas file is missing, the activity closes. When the GL surface is created, the
 * renderer listener builds the "hairscene" scene and starts the animation at animIndex. After
 * that, taps, taps near a bone, microphone volume and native completion callbacks all go through
 * playNextAnim, which walks the list via getNextAnim. When the list runs out or an animation is
 * marked as the end, finishScene deletes the scene, and finish posts a message on RxBus before
 * closing.
 */
package com.qq.ac.android.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.H5SpineBean;
import com.qq.ac.android.bean.SpineAnim;
import app.rxbus.RxBus;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.PathUtil;
import com.qq.ac.android.utils.MicRecorder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditBox;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.ResizeLayout;
import org.cocos2dx.listener.KeyEventListener;
import org.cocos2dx.listener.RendererListener;
import org.cocos2dx.listener.SpineAnimListener;
import org.cocos2dx.manager.KeyEventListenerManager;
import org.cocos2dx.manager.RendererListenerManager;
import org.cocos2dx.manager.SpineAnimListenerManager;
import org.cocos2dx.spine.AnimHelperUtils;
import org.cocos2dx.spine.SpineCocosSkeleton;
import org.cocos2dx.spine.bean.RectSize;
import org.cocos2dx.spine.bean.SPBone;
import org.cocos2dx.spine.bean.SPPoint;
import org.json.JSONException;
import org.json.JSONObject;

public class SpineAnimActivity extends Cocos2dxActivity implements SpineAnimListener {

    /**
     * Receives the edit box and GL surface view created in init, in place of the base activity's
     * frame layout.
     */
    private ViewGroup surfaceContainer;

    private ViewGroup tipLayout;
    private ViewGroup closeLayout;
    private ImageView closeButton;
    private ViewGroup closeContainer;
    private ViewGroup tipTextContainer;
    private TextView tipText;
    /**
     * Read from the launching intent in loadSpineBean; it stays null when the bundle extra is
     * absent, and checkFiles then finishes the activity.
     */
    private H5SpineBean spineBean;
    /**
     * Animation now playing on "hairscene". It is null until onSurfaceCreated runs. The key,
     * microphone and completion callbacks all read it to decide whether the sequence advances.
     */
    private SpineAnim currentAnim;
    /**
     * Position in the bean's animation list, also used as the Spine track index of that animation.
     * getNextAnim increments it before reading, so it can reach the list size, which ends the
     * sequence.
     */
    private int animIndex = 0;
    /**
     * Limits the microphone permission scan in checkMicPermission to a single pass per creation.
     */
    private boolean permissionChecked = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the close area hides the tip and deletes the scene before finishing; tapping
            // the tip button shows or hides the tip text.
            if (v.getId() == R.id.spine_close_layout) {
                hideTip();
                LogUtil.log("SpineAnimActivity","onClickListener onFinish ");
                finishScene();
            } else if (v.getId() == R.id.spine_tip) {
                toggleTip();
            }
        }
    };

    private RendererListener rendererListener = new RendererListener() {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            LogUtil.log("SpineAnimActivity","HairSpineAnimActivity onSurfaceCreated");
            // Without a file name or at least one animation there is nothing to play, so the
            // activity closes before any scene is created.
            if (spineBean == null || TextUtils.isEmpty(spineBean.getFile_name()) || spineBean.getAnim_list() == null ||
                    spineBean.getAnim_list().isEmpty()) {
                finish();
                return;
            }
            // With animIndex still 0, the first listed animation plays on track 0.
            SpineAnim anim = spineBean.getAnim_list().get(animIndex);
            anim.setTrackIndex(animIndex);
            currentAnim = anim;
            // Registered under the activity's hashCode, which is the same key onDestroy uses to
            // clear it.
            SpineAnimListenerManager.getInstance().addListener(SpineAnimActivity.this.hashCode(), SpineAnimActivity.this);
            AnimHelperUtils.onSetDesignResolutionSize(750, 1334, 1);
            //创建场景，在 finishScene 中删除
            SpineCocosSkeleton.onCreateScene("hairscene");
            SpineCocosSkeleton.onNativeInitWithColor("hairscene", 255, 128, 128, 255);
            // Loads the skeleton from <file_name>.json and <file_name>.atlas, the same two files
            // checkFiles required to exist.
            SpineCocosSkeleton.onSetSkeletonAnim("hairscene", spineBean.getFile_name() + ".json",
                    spineBean.getFile_name() + ".atlas",
                    anim.getTrackIndex(), anim.getName(), anim.getLoop(), 1.0f);
            SpineCocosSkeleton.onNativeSetPosition("hairscene", 0.0f, 0.0f);
            SpineCocosSkeleton.onScheduleUpdate("hairscene");
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            LogUtil.log("SpineAnimActivity","onSurfaceChanged");
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            LogUtil.log("SpineAnimActivity","onDrawFrame");
        }
    };

    private KeyEventListener keyListener = new KeyEventListener() {
        @Override
        public boolean onKeyDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onKeyUp(float x, float y) {
            // Taps that arrive before the first animation is set are ignored. "click" advances on
            // any tap, while "clickrange" advances only when the tap lands near the bone from the
            // latest skeleton event. In every case the tip text is hidden afterwards.
            if (currentAnim != null) {
                LogUtil.log("SpineAnimActivity", "onKeyUp x = " + x + " y = " + y);
                if ("click".equals(currentAnim.getNext_anim_act())) {
                    playNextAnim();
                } else if ("clickrange".equals(currentAnim.getNext_anim_act())) {
                    checkClickInRegion(x, y);
                }
                hideTip();
            }
            return false;
        }

        @Override
        public boolean onKeyMove(float[] x, float[] y) {
            LogUtil.log("SpineAnimActivity", "onKeyMove x = " + x[0] + " y = " + y[0]);
            return false;
        }

        @Override
        public boolean onKeyBack(int key, KeyEvent event) {
            LogUtil.log("SpineAnimActivity", "onKeyBack keyCode = " + key + " event = " + event.getAction() + " onFinish");
            // The back key deletes the scene before finishing, the same as the close area.
            finishScene();
            return false;
        }
    };

    private static boolean sMicEnabled;
    private MicRecorder micRecorder;
    /**
     * Set in onStop when a recorder was running, so that onStart can start a new one.
     */
    private boolean resumeMic = false;
    /**
     * Bound to the main looper, so volume readings are compared against currentAnim on the UI
     * thread.
     */
    private Handler micHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MicRecorder.MicConstants.getVolumeMessageWhat()) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int volume = bundle.getInt(MicRecorder.MicConstants.getVolumeKey(), 0);
                    // The threshold is the current animation's own volume when it is positive,
                    // otherwise the recorder's default. For example, a getVolume of 0 falls back
                    // to the default, and a reading equal to the threshold already counts as
                    // reached.
                    int maxVolume = 0;
                    if (currentAnim != null) {
                        maxVolume = currentAnim.getVolume();
                    }
                    if (maxVolume <= 0) {
                        maxVolume = MicRecorder.MicConstants.getDefaultMaxVolume();
                    }
                    LogUtil.log("SpineAnimActivity", "handleMessage volume = " + volume + " maxVolume = " + maxVolume);
                    if (volume >= maxVolume) {
                        onMicVolumeReached();
                    }
                }
            }
        }
    };

    /**
     * Stores the bean as a Serializable under "spine_anim_params" inside a bundle kept under
     * "bundle_apine"; loadSpineBean reads back these same two keys.
     */
    public static void start(Activity context, H5SpineBean spineBean) {
        Intent intent = new Intent(context, SpineAnimActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("spine_anim_params", spineBean);
        intent.putExtra("bundle_apine", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // Registered under the listener's own hash code, which is the key onStop clears.
        RendererListenerManager.getInstance().addListener(rendererListener.hashCode(), rendererListener);
        KeyEventListenerManager.getInstance().addListener(getGLSurfaceView(), keyListener);
        // The bean is loaded first because checkFiles and both button updates read it; the button
        // updates do nothing while the bean or their views are null.
        loadSpineBean();
        checkFiles(spineBean);
        updateTipButton();
        updateCloseButton();

        overridePendingTransition(R.anim.in_from_bottom, 0);
        // Resetting the flag makes the first animation start of this instance run the microphone
        // permission scan.
        permissionChecked = false;
    }

    private void loadSpineBean() {
        Bundle bundle = this.getIntent().getBundleExtra("bundle_apine");
        if (bundle != null) {
            spineBean = (H5SpineBean) bundle.getSerializable("spine_anim_params");
        }
    }

    private void checkFiles(H5SpineBean spineBean) {
        // Adds the Spine directory to the engine's search paths before the existence checks, so
        // the bare file names resolve there.
        AnimHelperUtils.onAddSearchPaths(PathUtil.getSpineDir());
        if (spineBean == null) {
            finish();
        } else if (!AnimHelperUtils.onFileIsExist(spineBean.getFile_name() + ".json") ||
                !AnimHelperUtils.onFileIsExist(spineBean.getFile_name() + ".atlas")) {
            finish();
        }
    }

    private void checkMicPermission() {
        // The record permission is requested only if some animation in the list advances by
        // "clickmic". The break keeps it to a single request, and the flag is set even when no
        // such animation exists.
        if (spineBean != null && !permissionChecked) {
            LogUtil.log("SpineAnimActivity", "checkPermission haveCheckPermission = " + permissionChecked);
            for (SpineAnim anim : spineBean.getAnim_list()) {
                if ("clickmic".equals(anim.getNext_anim_act())) {
                    requestMicPermission(Manifest.permission.RECORD_AUDIO);
                    break;
                }
            }
            permissionChecked = true;
        }
    }

    private void updateCloseButton() {
        if (spineBean != null && closeButton != null) {
            // The hide flag is a Boolean, so a null value counts as false and the button is shown.
            if (spineBean.getHide_close_btn() != null && spineBean.getHide_close_btn()) {
                closeContainer.setBackgroundResource(R.color.full_transparent);
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }


    private void requestMicPermission(String permission) {
        LogUtil.log("MicActivity", "checkAndRequestPermission = " + permission);
        // With the permission already granted, recording starts at once; otherwise recording waits
        // for onRequestPermissionsResult under request code 0x7e.
        if (hasPermission(permission)) {
            startMicRecord();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0x7e);
        }
    }

    private boolean hasPermission(String permission) {
        LogUtil.log("MicActivity", "checkPermission");
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0x7e) {
            // Only the first result is checked, since a single permission is requested. If it is
            // denied, no recorder starts and "clickmic" animations cannot advance by voice.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.log("MicActivity", "onRequestPermissionsResult = " + requestCode);
                startMicRecord();
            }
        }
    }

    @Override
    public void init() {
        // Inflates the activity layout and places the edit box and GL surface inside its
        // surfaceContainer. The inflated layout then becomes the content view instead of the base
        // frame layout.
        ViewGroup mainViewLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_spineanim, null);
        bindViews(mainViewLayout);
        ViewGroup.LayoutParams framelayout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        mFrameLayout = new ResizeLayout(this);
        mFrameLayout.setLayoutParams(framelayout_params);

        ViewGroup.LayoutParams edittext_layout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        Cocos2dxEditBox edittext = new Cocos2dxEditBox(this);
        edittext.setLayoutParams(edittext_layout_params);

        surfaceContainer.addView(edittext);

        Cocos2dxGLSurfaceView glSurfaceView = onCreateView();
        this.setGLSurfaceView(glSurfaceView);
        surfaceContainer.addView(this.getGLSurfaceView());

        // On emulators the surface asks for an 8-bit RGBA config with a 16-bit depth buffer and no
        // stencil.
        if (isAndroidEmulator()) {
            getGLSurfaceView().setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }


        // The renderer and edit box are attached to the surface before the layout is set as the
        // content view.
        Cocos2dxRenderer renderer = new Cocos2dxRenderer();
        getGLSurfaceView().setCocos2dxRenderer(renderer);
        getGLSurfaceView().setCocos2dxEditText(edittext);
        setContentView(mainViewLayout);
    }

    private void bindViews(View mainViewLayout) {
        surfaceContainer = (ViewGroup) mainViewLayout.findViewById(R.id.surface_view);
        tipText = (TextView) mainViewLayout.findViewById(R.id.spine_text);
        tipTextContainer = (ViewGroup) mainViewLayout.findViewById(R.id.spine_tip_text);
        tipLayout = (ViewGroup) mainViewLayout.findViewById(R.id.spine_tip);
        closeButton = (ImageView) mainViewLayout.findViewById(R.id.spine_close_btn);
        closeContainer = (ViewGroup) mainViewLayout.findViewById(R.id.spine_close);
        closeLayout = (ViewGroup) mainViewLayout.findViewById(R.id.spine_close_layout);
        // Only the close area gets its click listener here; the tip button gets one in
        // updateTipButton, and only when the bean has tip text.
        closeLayout.setOnClickListener(clickListener);
    }

    private void updateTipButton() {
        if (spineBean != null && tipLayout != null) {
            if (!TextUtils.isEmpty(spineBean.getTip())) {
                tipLayout.setVisibility(View.VISIBLE);
                tipLayout.setOnClickListener(clickListener);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag first means each stop and start cycle restarts recording only once.
        if (resumeMic) {
            resumeMic = false;
            startMicRecord();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("SpineAnimActivity", "onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("SpineAnimActivity", "onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log("SpineAnimActivity", "onStop()");
        // The renderer listener and the microphone are released in onStop; the microphone
        // restarts in onStart, and the key and spine listeners stay until onDestroy.
        RendererListenerManager.getInstance().clearListener(rendererListener.hashCode());
        // Captured before stopMicRecord nulls the recorder, so onStart knows whether recording had
        // been active.
        resumeMic = micRecorder != null;
        stopMicRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log("SpineAnimActivity", "onDestroy()");
        // The key listener is cleared by the surface view's hash code.
        KeyEventListenerManager.getInstance().clearListener(getGLSurfaceView().hashCode());
        SpineAnimListenerManager.getInstance().clearListener(hashCode());
    }

    private void finishScene() {
        // Deletes "hairscene", which onSurfaceCreated created, before the activity finishes.
        SpineCocosSkeleton.onDeleteScene("hairscene");
        finish();
    }

    private void toggleTip() {
        // A visible tip is hidden; a hidden tip is shown only when the bean has non-empty tip
        // text.
        if (tipTextContainer.getVisibility() == View.VISIBLE) {
            tipTextContainer.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(spineBean.getTip())) {
                tipTextContainer.setVisibility(View.GONE);
            } else {
                tipTextContainer.setVisibility(View.VISIBLE);
                tipText.setText(spineBean.getTip());
            }
        }
    }

    private void hideTip() {
        tipTextContainer.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
            // Every finish posts a JSON object with key "anim" on RxBus code 8 before closing,
            // including the early exits from checkFiles and onSurfaceCreated.
            final JSONObject data = new JSONObject();
            try {
                data.put("anim", "动画已完成");
                RxBus.getDefault().post(8, data);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

        super.finish();
        // The exit slides out to the bottom, mirroring the entry animation set in onCreate.
        overridePendingTransition(0, R.anim.out_to_bottom);
    }

    private void playNextAnim() {
        // An animation marked is_end ends the sequence: its tracks are cleared and the scene is
        // deleted instead of advancing.
        if (currentAnim.is_end()) {
            SpineCocosSkeleton.onClearTracks("hairscene");
            LogUtil.log("SpineAnimActivity","replaceSceneAnim getNextAnim is_end() onFinish ");
            finishScene();
            return;
        }
        SpineAnim animData = getNextAnim();
        if (animData == null) {
            LogUtil.log("SpineAnimActivity","replaceSceneAnim getNextAnim onFinish ");
            finishScene();
            return;
        }
        LogUtil.log("SpineAnimActivity","replaceSceneAnim mIndex = " + animIndex + " current anim = " + animData.getName() +
                " animData.loop = " + animData.getLoop());
        // Sets a 0.2 mix between the current and next animation names, then plays the next one on
        // its own track. With three animations, the next after index 2 makes animIndex 3, so
        // getNextAnim returns null and the scene closes.
        SpineCocosSkeleton.onNativeSetMix("hairscene", currentAnim.getName(), animData.getName(), 0.2f);
        SpineCocosSkeleton.onReSetSkeletonAnim("hairscene", animData.getTrackIndex(), animData.getName(),
                animData.getLoop(), 1.0f);
        // Updating currentAnim makes later completion callbacks compare against the new track
        // index.
        currentAnim = animData;
    }

    /**
     * Bone named by the latest skeleton event; while it is null, "clickrange" taps do nothing.
     */
    private SPBone touchBone;

    private void checkClickInRegion(float x, float y) {
        if (touchBone == null) {
            return;
        }
        // Converts the bone's world position to screen coordinates so it can be compared with the
        // tap's x and y.
        SPPoint point = SpineCocosSkeleton.onConvertToScreenSize(touchBone.worldY, touchBone.worldX);

        RectSize rect = new RectSize();
        // The hit region is a 150 by 150 range built from the converted bone point.
        rect.setPointRange(point.x, point.y, 150.0f, 150.0f);
        if (rect.onCheckInRegion(x, y)) {
            playNextAnim();
            LogUtil.log("SpineAnimActivity", "onEventClickReplaceAnim true");
        } else {
            LogUtil.log("SpineAnimActivity", "onEventClickReplaceAnim false");
        }
    }

    private void onMicVolumeReached() {
        // Volume only advances animations whose next action is "clickmic"; any other animation
        // ignores it.
        if ("clickmic".equals(currentAnim.getNext_anim_act())) {
            hideTip();
            playNextAnim();
        }
    }

    private SpineAnim getNextAnim() {
        // The null-current branch returns the first element without touching animIndex or its
        // track index.
        if (currentAnim == null && spineBean.getAnim_list() != null && spineBean.getAnim_list().size() > 0) {
            return spineBean.getAnim_list().get(0);
        }
        // Incrementing first means the first call after animation 0 returns index 1 on track 1.
        animIndex++;
        if (animIndex >= spineBean.getAnim_list().size()) {
            return null;
        }
        SpineAnim animData = spineBean.getAnim_list().get(animIndex);
        animData.setTrackIndex(animIndex);
        return animData;
    }

    @Override
    public void skeletonAnimComplete(String trackIndex, String loopCount) {
        LogUtil.log("SpineAnimActivity","skeletonAnimComplete trackIndex = " + trackIndex + " mCurrentAnimData.getTrackIndex = " +
                currentAnim.getTrackIndex() + " loop = " + loopCount + " mCurrentAnimData.is_end() = " + currentAnim.is_end());
        // The track index arrives as a string, so a non-numeric value makes Integer.valueOf throw
        // NumberFormatException. The sequence advances only when the completed track is the
        // current one and that animation advances on "end" or is marked is_end.
        if (Integer.valueOf(trackIndex).intValue() == currentAnim.getTrackIndex() && ("end".equals(currentAnim.getNext_anim_act()) || currentAnim.is_end())) {
            playNextAnim();
        }
    }

    @Override
    public void skeletonAnimStart(String trackIndex, String loopCount) {
        LogUtil.log("SpineAnimActivity","skeletonAnimStart trackIndex = " + trackIndex + " loop = " + loopCount);
        // Runs on every animation start, but permissionChecked makes the scan happen only once.
        checkMicPermission();
    }

    @Override
    public void skeletonAnimEnd(String trackIndex, String loopCount) {
        LogUtil.log("SpineAnimActivity","skeletonAnimEnd trackIndex = " + trackIndex + " loop = " + loopCount);
    }

    @Override
    public void skeletonEvent(String resourcePath, String trackIndex, String eventName, int eventIndex,
                              float timeLine, String boneName) {
        // Each skeleton event replaces touchBone with the bone it names, so a null lookup clears
        // any earlier bone.
        touchBone = SpineCocosSkeleton.onGetBone("hairscene", boneName);
        if (touchBone != null) {
            LogUtil.log("SpineAnimActivity", "skeletonEvent spBone worldX = " + touchBone.worldX + " worldY = " + touchBone.worldY + " name = " + touchBone.dataName);
        }
    }

    private void startMicRecord() {
        LogUtil.log("MicActivity", "startMicRecord");

        // A new recorder is created on each start and reports volume to micHandler; prepare is
        // called before start.
        micRecorder = new MicRecorder(micHandler);
        micRecorder.prepare();
        micRecorder.start();
    }

    private void stopMicRecord() {
        if (micRecorder != null) {
            // Interrupting the recorder and dropping the reference leaves micRecorder null, which
            // is how onStop tells that recording is off.
            micRecorder.interrupt();
            micRecorder = null;
        }
    }
}
