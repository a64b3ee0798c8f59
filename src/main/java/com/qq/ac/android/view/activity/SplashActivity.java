/*
 * Decides what the user sees at launch and then moves on to the main screen or the guide screen.
 * The first onResume runs a runtime-permission check; once storage and phone-state access are
 * granted, or the OS predates runtime permissions, initSplash sets up app services and either
 * opens the guide or calls loadSplash. loadSplash reads a cached JSON splash description and a
 * stored type value, then shows a static image, a GIF or an MP4 from the app's files directory, or
 * a bundled drawable as fallback. Delayed runnables, handler messages from a countdown thread,
 * media callbacks and the skip button route to gotoMainActivity, which returns early once the
 * activity is finishing. onDestroy empties the shared handler's queue and nulls it, so any later
 * tick or callback is cut short.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Splash;
import com.qq.ac.android.core.AppConfig;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BootManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.UpdateManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.thirdlibs.tinker.TinkerApplicationContext;
import com.qq.ac.android.view.FixedTextureVideoView;
import com.qq.ac.android.view.MyAlertDialog;

import java.io.File;

public class SplashActivity extends AppCompatActivity {

    /**
     * Countdown digit inside the skip button: setSkipBtn sets it to 3, and the handler rewrites it
     * to 2, 1 and 0 as TimeThread ticks.
     */
    private TextView tv_ad_time;
    private Bitmap bitmap = null;
    /**
     * Copied from the splash data in loadSplash; while false, loadLocalImage shows the bundled
     * drawable even when the file decodes. It stays false on the no-cache path, so that path
     * always shows the bundled image.
     */
    private boolean isAvailable = false;
    /**
     * Defaults to true, so setBottomView hides the bottom strip when no splash data was read.
     */
    private boolean isFullScreen = true;
    /**
     * When true, the MP4 splash plays again even after SPLASH_MP4_PLAYED has been stored.
     */
    private boolean needRepeat = false;
    /**
     * Set to true by a click on the ad so that the countdown's last tick (message 1) does not also
     * open the main screen.
     */
    private boolean needJump = false;//判断是否要中断跳转
    private LinearLayout skip_btn_container;
    private Splash splash;
    private ImageView splash_bottom;
    private ImageView splash_image;
    private FixedTextureVideoView video_view;
    private RelativeLayout mRel_Version;
    private TextView mTv_Version;
    private View mView_Night;

    /**
     * Makes checkPermission run on the first onResume only, because the system permission prompt
     * pauses and resumes the activity.
     */
    private boolean checkedPermission = false;
    /**
     * Set at the start of loadSplash so that a later onResume does not load the splash a second
     * time.
     */
    private boolean isSplashLoaded = false;

    // permission
    private static final int RC_PERMISSION_STORAGE = 123;
    /**
     * Request codes that let onRequestPermissionsResult tell the storage request from the
     * phone-state request.
     */
    private static final int RC_PERMISSION_PHONE = 124;

    private boolean isOverCheckPermission = false;

    /**
     * No-argument Handler created while the activity is built on the main thread, so messages run
     * there. what 3, 2 and 1 come from TimeThread; what 100 comes from the GIF listener after one
     * full play. onDestroy sets this field to null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 100:
                gotoMainActivity();
                break;
            // Final countdown tick, about 3 s after setSkipBtn: shows 0, then leaves for the main
            // screen unless an ad click already set needJump.
            case 1:
                tv_ad_time.setText("0");
                if (!needJump){
                    gotoMainActivity();
                    if (splash != null) {
                        MtaUtil.OnSplashClick("等待进入", String.valueOf(splash.jump_type),
                                "等待进入"+splash.banner_title);
                    }
                }
                break;
            case 2:
                tv_ad_time.setText("1");
                break;
            case 3:
                tv_ad_time.setText("2");
                break;
            case 10:
                finish();
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.getInstance().init();
        setContentView(R.layout.activity_splash);
        skip_btn_container = (LinearLayout) findViewById(R.id.skip_btn_container);
        mRel_Version = (RelativeLayout) findViewById(R.id.rel_version);
        mTv_Version = (TextView) findViewById(R.id.version_txt);
        tv_ad_time = (TextView) findViewById(R.id.tv_ad_time);
        splash_bottom = (ImageView) findViewById(R.id.splash_bottom);
        splash_image = (ImageView) findViewById(R.id.splash_image);
        video_view = (FixedTextureVideoView) findViewById(R.id.video_view);
        mView_Night = findViewById(R.id.night_cover);

        // Shows the night overlay only when the stored theme is exactly "theme_night"; with
        // nothing stored the default "theme_default" hides it.
        String theme = SharedPreferencesUtil.readString("ac_theme", "theme_default");
        if(theme.equals("theme_night")){
            mView_Night.setVisibility(View.VISIBLE);
        }else {
            mView_Night.setVisibility(View.GONE);
        }
        /*
         * 避免重复实例化Activity
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Calling finish() inside onCreate makes the system skip onStart and onResume, so this
            // instance neither checks permissions nor loads a splash.
            finish();
        } else {
            ActivitiesManager.pushActivity(this);

            ComicFacade.getComic(511915);
        }
    }

    @Override
    protected void onResume() {
        // Permissions are checked on the first resume only. initSplash sets isOverCheckPermission,
        // and from then on a resume loads the splash only if it has not been loaded yet.
        if(!checkedPermission){
            // May only start an asynchronous request; in that case the splash is reached later
            // through onRequestPermissionsResult.
            checkPermission();
            checkedPermission = true;
        }
        if(isOverCheckPermission && !isSplashLoaded){
            loadSplash();
        }
        super.onResume();
    }

    /**
     * Asks for one permission at a time, storage first. Example: both missing → storage request;
     * once granted, the callback sees phone state missing and requests it; once that is granted it
     * finds storage already granted and calls initSplash.
     */
    private void checkPermission() {
        boolean isPermission = false;
        // Below Android M, permissions are granted at install, so the check goes straight to
        // initSplash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    RC_PERMISSION_STORAGE);

            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE },
                    RC_PERMISSION_PHONE);

            } else {
                isPermission = true;
            }
        } else{
            isPermission = true;
        }
        if(isPermission){
            initSplash();
        }
    }

    /**
     * 提示开启权限
     */
    private void showPermissionDialog(final Activity mActivity, String msg) {
        final MyAlertDialog ad = new MyAlertDialog(mActivity);
        ad.setTitle("权限申请");
        ad.setMessage(msg);
        ad.setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                intent.setData(uri);
                mActivity.startActivityForResult(intent, 16061);
                finish();
            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                finish();
            }
        });
    }

    /**
     * Called only from initSplash, so it runs after both permissions are granted or on pre-M
     * devices.
     */
    private void initApp() {
        DeviceManager.getInstance().init();
        BootManager.getInstance().markOpenApp();
        AppConfig.initAppDirectory();
        RequestClientManager.getInstance().init();
    }

    /**
     * Sends the user to the guide on first use, when no gender choice is stored (0 is the
     * default), or when the guide flag for the current version is unset. Example: for version name
     * "5.2.1" the key read is "IS_SHOWED_GUIDE5.2.1", so each new version name shows the guide
     * once.
     */
    private void initSplash() {
        isOverCheckPermission = true;
        initApp();

        boolean isGoGuide = false;

        // 首次启动直接进入引导页面并请求升级
        if (AppConfig.firstUseApp()) {
            isGoGuide = true;
            UpdateManager.getInstance().executeUpdate();
        }

        // 判断用户是否需要性别选择或显示引导页面
        if (SharedPreferencesUtil.readInt("USER_SEXUAL", 0) == 0
                || !SharedPreferencesUtil.readBoolean("IS_SHOWED_GUIDE"
                        + DeviceManager.getInstance().getVersionName(), false)) {
            isGoGuide = true;
        }

        if (isGoGuide) {
            gotoGuideActivity();
        } else {
            loadSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each branch checks the other permission again because requests are made one at a time; a
        // grant continues the chain, and a denial shows the dialog instead of loading any splash.
        switch (requestCode) {
            case RC_PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(TinkerApplicationContext.context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        initSplash();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE },
                                RC_PERMISSION_PHONE);
                    }
                } else {
                    showPermissionDialog(this, getResources().getString(R.string.permission_storage));
                }
                break;
            case RC_PERMISSION_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(TinkerApplicationContext.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                        initSplash();
                    } else {
                        ActivityCompat.requestPermissions(this,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, RC_PERMISSION_STORAGE);
                    }
                } else {
                    showPermissionDialog(this, getResources().getString(R.string.permission_phone));
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * splash_type picks the media: 0 uses splash.jpg, 1 splash.png, 2 splash.gif and 3 splash.mp4,
     * all in getFilesDir(); any other value matches no case. An empty cache entry takes the
     * fallback at the end of this method.
     */
    private void loadSplash() {
        isSplashLoaded = true;
        int splashType = SharedPreferencesUtil.readInt("splash_type", 0);
        boolean exception = false;
        String str = CacheFacade.getValue("SPLASH_DATA");
        if (!StringUtil.isEmpty(str)) {
            splash = new Gson().fromJson(str, Splash.class);
        } else {
            exception = true;
        }

        if (!exception && splash != null) {
            isFullScreen = splash.isFullScreen();
            isAvailable = splash.isAvailable();
            needRepeat = splash.needRepeat();

            switch (splashType) {
            case 1:// 图片
                // jump_type 0 means the image is not clickable: it auto-advances after 2 s with
                // the skip button hidden. Any other value shows a 3 s countdown skip button, and a
                // click opens the ad target through startToJump and finishes.
                if (splash.jump_type==0){
                    needJump = false;
                    initAction();
                    hideSkipBtn();
                } else {
                    setSkipBtn();
                    splash_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            needJump = true;
                            splash.startToJump(SplashActivity.this);
                            MtaUtil.OnSplashClick("点击", String.valueOf(splash.jump_type),
                                    "点击进入"+splash.banner_title);
                            finish();
                        }
                    });
                }
                loadLocalImage(getFilesDir().toString() + File.separator + "splash.png");
                setBottomView();
                MtaUtil.OnSplashLoad("图片", splash.banner_title,null);
                break;

            case 0:// 图片
                if (splash.jump_type==0){
                    needJump = false;
                    initAction();
                    hideSkipBtn();
                } else {
                    setSkipBtn();
                    splash_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            needJump = true;
                            splash.startToJump(SplashActivity.this);
                            MtaUtil.OnSplashClick("点击", String.valueOf(splash.jump_type),
                                    "点击进入"+splash.banner_title);
                            finish();
                        }
                    });
                }
                loadLocalImage(getFilesDir().toString() + File.separator + "splash.jpg");
                setBottomView();
                MtaUtil.OnSplashLoad("图片", splash.banner_title,null);
                break;

            // A GIF gets a skip button without a countdown; the exit time comes from the GIF's own
            // length, measured in onResourceReady.
            case 2:// gif
                if (splash.jump_type==0){
                    needJump = false;
                } else {
                    splash_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            needJump = true;
                            splash.startToJump(SplashActivity.this);
                            MtaUtil.OnSplashClick("点击", String.valueOf(splash.jump_type),
                                    "点击进入"+splash.banner_title);
                            finish();
                        }
                    });
                }
                setSkipBtnStatic();
                setBottomView();
                Glide.with(TinkerApplicationContext.context).load(getFilesDir().toString() + File.separator + "splash.gif")
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            // A GIF that fails to load goes straight to the main screen.
                            gotoMainActivity();
                            MtaUtil.OnSplashLoad("gif", splash.banner_title,"失败");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            GifDrawable gifDrawable = (GifDrawable) resource;

                            GifDecoder decoder = gifDrawable.getDecoder();
                            long duration = 0;
                            // Play time is the sum of the frame delays. Example: 20 frames at 50
                            // ms each give 1000 ms, after which message 100 opens the main screen.
                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                duration += decoder.getDelay(i);
                            }
                            // The handler is null once onDestroy has run, so the call navigates
                            // directly, and gotoMainActivity then returns early because the
                            // activity is finishing.
                            if(handler == null){
                                gotoMainActivity();
                            } else {
                                handler.sendEmptyMessageDelayed(100, duration);
                            }
                            return false;
                        }
                    }).into(new GlideDrawableImageViewTarget(splash_image, 1));
                MtaUtil.OnSplashLoad("gif", splash.banner_title,null);
                break;

            case 3:// mp4
                if (splash.jump_type==0){
                    needJump = false;
                } else {
                    video_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            needJump = true;
                            splash.startToJump(SplashActivity.this);
                            MtaUtil.OnSplashClick("点击", String.valueOf(splash.jump_type),
                                    "点击进入"+splash.banner_title);
                            finish();
                        }
                    });
                }
                //低分辨率的机型跳过视频开启页
                int width = getWindowManager().getDefaultDisplay().getWidth();
                // Widths of 480 px or less, and an already-played MP4 without needRepeat, go
                // straight to the main screen.
                if(width<=480){
                    gotoMainActivity();
                } else if (!needRepeat && SharedPreferencesUtil.readBoolean("SPLASH_MP4_PLAYED", false)) {
                    gotoMainActivity();
                } else {
                    setSkipBtnStatic();
                    splash_image.setVisibility(View.GONE);
                    video_view.setVisibility(View.VISIBLE);
                    // Posted so that it runs after the view is laid out, when getWidth and
                    // getHeight give the real size passed to setFixedSize.
                    video_view.post(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.parse(getFilesDir().toString() + File.separator + "splash.mp4");
                            video_view.setFixedSize(video_view.getWidth(),video_view.getHeight());
                            video_view.invalidate();
                            video_view.setVideoURI(uri);
                            video_view.start();
                        }
                    });

                    video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // 播放完毕保存，避免多次播放
                            SharedPreferencesUtil.saveBoolean("SPLASH_MP4_PLAYED", true);
                            gotoMainActivity();
                        }
                    });
                    video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            // Playback errors go straight to the main screen and are logged as a
                            // failure.
                            gotoMainActivity();
                            MtaUtil.OnSplashLoad("视频", splash.banner_title,"失败");
                            return false;
                        }
                    });
                }
                // Logged for every MP4 case, including the two that skip playback.
                MtaUtil.OnSplashLoad("视频", splash.banner_title,null);
                break;

            default:
                break;
            }
        }

        // No cached splash data: bundled image, skip button hidden, automatic exit after 2 s.
        if (exception) {
            initAction();
            hideSkipBtn();
            loadLocalImage(null);
            setBottomView();
        }
    }

    /**
     * 加载本地图片
     */
    private void loadLocalImage(String path) {
        // Decodes in RGB_565. On the fallback path the path is null, and the code then relies on
        // isAvailable being false to show the bundled drawable.
        bitmap = BitmapUtil.loadLocalImage(path, Bitmap.Config.RGB_565, false);
        if (bitmap == null || !isAvailable) {
            bitmap = BitmapUtil.readBitmap(this, R.drawable.bg_splash);
            if(!StringUtil.isNullOrEmpty(DeviceManager.getInstance().getVersionName())) {
                // The version label keeps only the first three characters, e.g. "5.2.1" becomes
                // "5.2"; it appears only together with the bundled image.
                if(DeviceManager.getInstance().getVersionName().length() > 3) {
                    mTv_Version.setText("腾讯动漫 " + DeviceManager.getInstance().getVersionName().substring(0, 3));
                } else {
                    mTv_Version.setText("腾讯动漫 " + DeviceManager.getInstance().getVersionName());
                }
            }
            mRel_Version.setVisibility(View.VISIBLE);
        }
        splash_image.setImageBitmap(bitmap);
    }

    /**
     * 设置图片是全屏展示还是留出下部空间展示品牌信息
     */
    private void setBottomView() {
        if (isFullScreen) {
            splash_bottom.setVisibility(View.GONE);
        } else {
            splash_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fires once after 2000 ms through the handler on the main thread, so onDestroy clears it.
     */
    private void initAction() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoMainActivity();
                // splash is null on the no-cache path, so only the navigation happens and no click
                // event is logged.
                if (splash != null) {
                    MtaUtil.OnSplashClick("等待进入", String.valueOf(splash.jump_type),
                        "等待进入"+splash.banner_title);
                }
            }
        }, 2000);
    }

    /**
     * 跳转到首页
     */
    private void gotoMainActivity() {
        // Several triggers can fire: the 2 s timer, the countdown, the GIF timer, the skip button
        // and media callbacks. The first one finishes the activity, and every later one returns
        // here. An ad click also finishes, which turns the later timers into no-ops.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity instance forward instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.startActivity(intent);
        finish();
    }

    /**
     * 第一次安装或者升级进入引导页面
     */
    private void gotoGuideActivity() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, GuideAndSexualActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.startActivity(intent);
        finish();
    }

    /**
     * 设置跳过按钮
     */
    private void setSkipBtn() {
        tv_ad_time.setText("3");
        skip_btn_container.setVisibility(View.VISIBLE);

        skip_btn_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
                if (splash != null) {
                    MtaUtil.OnSplashClick("跳过", String.valueOf(splash.jump_type),
                        "跳过"+splash.banner_title);
                }
            }
        });
        new TimeThread().start();

    }

    /**
     * Skip button without a countdown, for GIF and MP4; the automatic exit comes from the media's
     * end or error instead.
     */
    private void setSkipBtnStatic() {
        tv_ad_time.setText("");
        skip_btn_container.setVisibility(View.VISIBLE);
        skip_btn_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
                if (splash != null) {
                    MtaUtil.OnSplashClick("跳过", String.valueOf(splash.jump_type),
                            "跳过"+splash.banner_title);
                }
            }
        });
    }

    /**
     * 隐藏跳过按钮
     */
    private void hideSkipBtn() {
        skip_btn_container.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if(handler!=null) {
            // Cancels the pending 2 s runnable and any queued messages. Nulling the field makes
            // TimeThread's next sendMessage throw, and its catch ends the loop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ActivitiesManager.popActivity(this);
        // The bitmap is recycled only here, after the activity has finished showing it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /*
     * 三秒倒计时线程
     */
    public class TimeThread extends Thread{

        @Override
        public void run() {
            int i = 3;
            while (i>=1) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = i;
                    handler.sendMessage(msg);
                }catch (Exception e){
                    break;
                }
                i--;
            }
        }
    }

}
