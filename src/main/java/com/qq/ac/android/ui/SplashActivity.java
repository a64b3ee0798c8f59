/*
 * Shows a launch splash before MainActivity opens. It reads a cached JSON splash description and a
 * stored type, then shows a JPG, PNG, animated GIF or MP4 from the app's files directory, or a
 * bundled background when none can be used. Exit routes include a 2 s timer, a 3 s countdown
 * thread, the skip button, the end of the GIF or video and a load error; each of them calls
 * gotoMainActivity, which starts MainActivity once and finishes. A tap on the ad instead lets
 * Splash open its own target. The shared handler carries delayed exits and countdown ticks on the
 * main thread and is cleared and set to null in onDestroy.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.UpdateManager;
import com.qq.ac.android.tinker.TinkerApplicationContext;
import com.qq.ac.android.view.FixedTextureVideoView;

import java.io.File;

public class SplashActivity extends BaseActionBarActivity {
    /**
     * Skip button area. It shows a countdown for linked images and no digits for GIF and video,
     * and it is hidden for unlinked images and the default background.
     */
    private LinearLayout skip_btn_container;
    /**
     * Version badge, made visible only when the default background replaces the splash image.
     */
    private RelativeLayout mRel_Version;
    private TextView mTv_Version;

    private TextView tv_ad_time;
    private ImageView splash_bottom;
    private ImageView splash_image;
    private FixedTextureVideoView video_view;

    /**
     * The bitmap currently shown, which may be a cropped copy; it is recycled in onDestroy.
     */
    private Bitmap bitmap = null;

    /**
     * Stays false unless cached splash data is parsed, so without cache data loadLocalImage always
     * uses the default background.
     */
    private boolean isAvailable = false;
    /**
     * When false, the image area takes 5/6 of the screen height and the bottom strip is shown
     * below it.
     */
    private boolean isFullScreen = true;

    /**
     * Set when the user taps the ad, so the last countdown tick does not also open MainActivity.
     */
    private boolean needJump = false;
    private Splash splash;

    /**
     * Created on the main thread, so countdown ticks sent from TimeThread and the delayed exits
     * run there and may touch views. Message 10 only finishes; 3, 2 and 1 are countdown ticks that
     * show the seconds left.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // GIF 播放结束后跳转
                case 100:
                    gotoMainActivity();
                    break;
                case 10:
                    finish();
                    break;
                case 3:
                    tv_ad_time.setText("2");
                    break;
                case 2:
                    tv_ad_time.setText("1");
                    break;
                // The last tick, about 3 s after setSkipBtn, shows 0 and leaves unless the ad was
                // tapped.
                case 1:
                    tv_ad_time.setText("0");
                    if (!needJump) {
                        gotoMainActivity();
                        if (splash != null) {
                            MtaUtil.OnSplashClick("等待进入",
                                    String.valueOf(splash.jump_type), "等待进入" + splash.banner_title);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);

        skip_btn_container = (LinearLayout) findViewById(R.id.skip_btn_container);

        mRel_Version = (RelativeLayout) findViewById(R.id.rel_version);
        mTv_Version = (TextView) findViewById(R.id.version_txt);
        tv_ad_time = (TextView) findViewById(R.id.tv_ad_time);
        splash_bottom = (ImageView) findViewById(R.id.splash_bottom);
        splash_image = (ImageView) findViewById(R.id.splash_image);
        video_view = (FixedTextureVideoView) findViewById(R.id.video_view);

        // When the intent is flagged as bringing an existing activity to the front, the splash
        // closes at once and shows nothing.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Registered here and removed in onDestroy.
            ActivitiesManager.pushActivity(this);
            ComicFacade.getComic(511915);

            // When AppConfig.firstUseApp(false) is true, no splash is shown: the update runs and
            // MainActivity opens directly.
            if (AppConfig.firstUseApp(false)) {
                UpdateManager.getInstance().executeUpdate();
                gotoMainActivity();
            } else {
                loadSplash();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Chooses a display route from the stored splash_type (0 JPG, 1 PNG, 2 GIF, 3 MP4) and the
     * cached SPLASH_DATA JSON.
     */
    private void loadSplash() {
        int splashType = SharedPreferencesUtil.readInt("splash_type", 0);
        String str = CacheFacade.getValue("SPLASH_DATA");

        // Set only when no cached data exists. Then the default background is shown with a 2 s
        // automatic exit.
        boolean exception = false;

        if (!StringUtil.isEmpty(str)) {
            Gson gson = new Gson();
            splash = gson.fromJson(str, Splash.class);

            if (splash != null) {
                // Both flags come from the cached data and drive the cropping in loadLocalImage
                // and the strip in setBottomView.
                isFullScreen = splash.isFullScreen();
                isAvailable = splash.isAvailable();

                switch (splashType) {
                    // 图片
                    case 0:
                        // jump_type 0 means the image has no target, so it exits by itself after 2
                        // s with no skip button. Otherwise the skip button counts down 3 s and
                        // tapping the image opens the splash target.
                        if (splash.jump_type == 0) {
                            needJump = false;
                            initAction();
                            hideSkipBtn();
                        } else {
                            setSkipBtn();
                            // 跳转
                            splash_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Set first so that the pending countdown tick 1 does not also
                                    // start MainActivity.
                                    needJump = true;
                                    splash.startToJump(SplashActivity.this);
                                    MtaUtil.OnSplashClick("点击",
                                            String.valueOf(splash.jump_type), "点击进入" + splash.banner_title);
                                    finish();
                                }
                            });
                        }

                        // The image is cropped to the screen shape, or replaced by the default
                        // background, in loadLocalImage.
                        loadLocalImage(this.getFilesDir().toString() + File.separator + "splash.jpg");

                        setBottomView();

                        MtaUtil.OnSplashLoad("图片", splash.banner_title, null);
                        break;
                    // PNG 图片
                    case 1:
                        if (splash.jump_type == 0) {
                            needJump = false;
                            initAction();
                            hideSkipBtn();
                        } else { // 跳过
                            setSkipBtn();
                            // 跳转
                            splash_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    needJump = true;
                                    splash.startToJump(SplashActivity.this);
                                    MtaUtil.OnSplashClick("点击",
                                            String.valueOf(splash.jump_type), "点击进入" + splash.banner_title);
                                    finish();
                                }
                            });
                        }

                        loadLocalImage(this.getFilesDir().toString() + File.separator + "splash.png");
                        setBottomView();

                        MtaUtil.OnSplashLoad("图片", splash.banner_title, null);
                        break;
                    // GIF
                    case 2:
                        // No timer is started for a GIF. The exit comes from the play length
                        // computed in onResourceReady, the skip button or a load error.
                        if (splash.jump_type == 0) {
                            needJump = false;
                        } else {
                            // 跳转
                            splash_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    needJump = true;
                                    splash.startToJump(SplashActivity.this);
                                    MtaUtil.OnSplashClick("点击",
                                            String.valueOf(splash.jump_type), "点击进入" + splash.banner_title);
                                    finish();
                                }
                            });
                        }

                        // The skip button shows no digits, because the GIF length is not a fixed 3
                        // s.
                        setSkipBtnStatic();
                        setBottomView();

                        // Loads splash.gif with Glide. The target's loop count of 1 plays it once,
                        // so the summed frame delays below equal the time it is on screen.
                        Glide.with(TinkerApplicationContext.context).load(this.getFilesDir().toString() + File.separator + "splash.gif")
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                                        // A missing or unreadable file goes straight to
                                        // MainActivity. Returning false lets Glide still run its
                                        // own failure handling on the target.
                                        gotoMainActivity();
                                        MtaUtil.OnSplashLoad("gif", splash.banner_title, "失败");
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        GifDrawable resource = (GifDrawable) glideDrawable;
                                        GifDecoder decoder = resource.getDecoder();
                                        long frames = 0L;

                                        // 所有帧延时之和即播放时长
                                        for (int i = 0; i < resource.getFrameCount(); i++) {
                                            frames += decoder.getDelay(i);
                                        }

                                        // The handler is null after onDestroy, so in that case no
                                        // timer can be posted.
                                        if (handler == null) {
                                            gotoMainActivity();
                                        } else {
                                            // For example, three frames of 100 ms each give 300
                                            // ms, after which message 100 opens MainActivity.
                                            handler.sendEmptyMessageDelayed(100, frames);
                                        }

                                        return false;
                                    }
                                }).into(new GlideDrawableImageViewTarget(splash_image, 1));

                        MtaUtil.OnSplashLoad("gif", splash.banner_title, null);
                        break;
                    // mp4视频
                    case 3:
                        // Taps on the video open the target as they do for images. With jump_type
                        // 0 the video still ends through completion, skip or error.
                        if (splash.jump_type == 0) {
                            needJump = false;
                        } else {
                            video_view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    needJump = true;
                                    splash.startToJump(SplashActivity.this);
                                    MtaUtil.OnSplashClick("点击",
                                            String.valueOf(splash.jump_type), "点击进入" + splash.banner_title);
                                    finish();
                                }
                            });
                        }

                        // mp4 视频不支持低分辨率
                        int minPx = 480;
                        // Screens narrower than 480 px, and videos already played to the end, go
                        // straight to MainActivity.
                        int screenPx = getWindowManager().getDefaultDisplay()
                                .getWidth();
                        if (screenPx < minPx) {
                            gotoMainActivity();
                        } else if (SharedPreferencesUtil.readBoolean("SPLASH_MP4_PLAYED", false)) {
                            // 如果已经播放过此视频就不在播放了
                            gotoMainActivity();
                        } else {
                            setSkipBtnStatic();

                            splash_image.setVisibility(View.GONE);
                            video_view.setVisibility(View.VISIBLE);

                            // 播放本地文件
                            video_view.post(new Runnable() {
                                @Override
                                public void run() {
                                    Uri video = Uri.parse(SplashActivity.this
                                            .getFilesDir().toString()
                                            + File.separator
                                            + "splash.mp4");
                                    // Runs from post so the view has been laid out and its real
                                    // width and height are known for setFixedSize.
                                    video_view.setFixedSize(video_view.getWidth(),
                                            video_view.getHeight());
                                    video_view.invalidate();
                                    video_view.setVideoURI(video);
                                    video_view.start();
                                }
                            });

                            video_view
                                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // The played flag is saved only on completion, so
                                            // after a skip or an error the video shows again at
                                            // the next launch.
                                            SharedPreferencesUtil.saveBoolean("SPLASH_MP4_PLAYED", true);

                                            gotoMainActivity();
                                        }
                                    });

                            video_view
                                    .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                            gotoMainActivity();
                                            MtaUtil.OnSplashLoad("视频", splash.banner_title, "失败");
                                            return false;
                                        }
                                    });
                        }
                        // Reported for every type 3 splash, including when the width or played
                        // checks skip the video.
                        MtaUtil.OnSplashLoad("视频", splash.banner_title, null);
                        break;
                }
            }
        } else {
            exception = true;
        }

        // With no cached data: default background (isAvailable is still false), no skip button and
        // a 2 s automatic exit.
        if (exception) {
            initAction();
            hideSkipBtn();

            loadLocalImage(null);

            setBottomView();
        }
    }

    /**
     * Decodes the file as RGB_565 and uses bg_splash when decoding fails or the splash is not
     * available. It then crops the bitmap around its centre to the screen's aspect ratio and shows
     * it.
     */
    private void loadLocalImage(String sdPath) {
        bitmap = BitmapUtil.loadLocalImage(sdPath,
                Bitmap.Config.RGB_565, false);

        // 无可用图片时使用默认背景
        if (bitmap == null || !isAvailable) {
            bitmap = BitmapUtil.readBitmap(this, R.drawable.bg_splash);
            // Appends the version name with its last two characters removed; for example, a name
            // of length 7 keeps its first 5 characters.
            if (DeviceManager.getInstance().getVersionName() != null
                    && !DeviceManager.getInstance().getVersionName().equals("")) {
                mTv_Version.setText(mTv_Version.getText()
                        + " "
                        + DeviceManager
                        .getInstance()
                        .getVersionName()
                        .substring(
                                0,
                                DeviceManager.getInstance()
                                        .getVersionName().length() - 2));

            }
            mRel_Version.setVisibility(View.VISIBLE);
        }
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();

        // Display size in pixels, used only to get the target aspect ratio.
        int screenWidth = getWindowManager()
                .getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager()
                .getDefaultDisplay().getHeight();

        // When not full screen, the image fills 5/6 of the height and splash_bottom covers the
        // rest; for example, 1920 becomes 1600.
        if (!isFullScreen) {
            screenHeight = (int) (screenHeight * 5 / 6.0f);
        }

        // 按屏幕比例居中裁剪
        float imgScale = (float) imgWidth / (float) imgHeight;
        float ratioScreen = (float) screenWidth / (float) screenHeight;
        // The image is wider than the screen, so it keeps its full height and loses equal strips
        // on the left and right. For example, 1200x1600 on a 1080x1920 screen gives a ratio of
        // 0.5625, w = 900 and a crop starting at x = 150.
        if (imgScale > ratioScreen) {
            int w = (int) (imgHeight * ratioScreen);
            if (imgWidth - w > 0) {
                bitmap = Bitmap.createBitmap(bitmap,
                        (imgWidth - w) / 2, 0, w, imgHeight);
            }
        }

        // The image is taller than the screen, so it keeps its full width and loses equal strips
        // at the top and bottom. For example, 1080x1920 on a 1080x1600 area gives a ratio of
        // 0.675, h of about 1600 and about 160 rows cut from the top. When both ratios are equal,
        // neither branch crops.
        if (imgScale < ratioScreen) {
            int h = (int) (imgWidth / ratioScreen);
            if (imgHeight - h > 0) {
                bitmap = Bitmap
                        .createBitmap(bitmap, 0,
                                (imgHeight - h) / 2, imgWidth, h);
            }
        }

        splash_image.setImageBitmap(bitmap);
    }

    /**
     * The bottom strip fills the 1/6 of the screen left free when the image is not full screen.
     */
    private void setBottomView() {
        if (isFullScreen) {
            splash_bottom.setVisibility(View.GONE);
        } else {
            splash_bottom.setVisibility(View.VISIBLE);
        }
    }

    private void initAction() {
        // Runs through the handler on the main thread after 2 s, so onDestroy clears it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoMainActivity();
                if (splash != null) {
                    MtaUtil.OnSplashClick("等待进入",
                            String.valueOf(splash.jump_type), "等待进入" + splash.banner_title);
                }
            }
        }, 2000);
    }

    private void gotoMainActivity() {
        // The 2 s delay, countdown, skip button, GIF end and video end can all call this. Once
        // finish() has run, later calls do nothing, so MainActivity is started only once.
        if (!isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity in the task forward instead of
            // creating a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the skip button starting at 3 and starts TimeThread, whose ticks arrive as messages 3,
     * 2 and 1 about one second apart.
     */
    private void setSkipBtn() {
        tv_ad_time.setText("3");

        skip_btn_container.setVisibility(View.VISIBLE);
        skip_btn_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
                if (splash != null) {
                    MtaUtil.OnSplashClick("跳过",
                            String.valueOf(splash.jump_type), "跳过" + splash.banner_title);
                }
            }
        });

        new TimeThread().start();
    }

    /**
     * Skip button with an empty label, used where the GIF or video length sets the exit time
     * instead of the countdown.
     */
    private void setSkipBtnStatic() {
        tv_ad_time.setText("");

        skip_btn_container.setVisibility(View.VISIBLE);
        skip_btn_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMainActivity();
                if (splash != null) {
                    MtaUtil.OnSplashClick("跳过",
                            String.valueOf(splash.jump_type), "跳过" + splash.banner_title);
                }
            }
        });
    }

    private void hideSkipBtn() {
        skip_btn_container.setVisibility(View.GONE);
    }

    /**
     * Sleeps 1 s before each message, so what values 3, 2 and 1 arrive at about 1, 2 and 3 s. Any
     * exception during the sleep or the send ends the loop, and no later ticks are sent.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            int times = 3;
            while (times >= 1) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = times;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    break;
                }
                times--;
            }

        }
    }

    /**
     * Removes every pending message and runnable, so no delayed exit or countdown tick runs after
     * destruction. The null handler also tells the GIF callback not to post its timer. The shown
     * bitmap is then recycled.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        ActivitiesManager.popActivity(this);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        super.onDestroy();
    }

}
