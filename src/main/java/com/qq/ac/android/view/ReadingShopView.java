/*
 * Hosts one Lottie animation that slides in and out and plays a "display" or "hide" animation read
 * from a per-item folder under LottieHelper's root, or a bundled asset pair when that folder lacks
 * the JSON or images. The isDisplayed flag ties the flow together: display loads are skipped while
 * it is true, hide loads are skipped while it is false unless forced, and it flips only once a
 * composition is applied. A tap on the hidden view sets state 3, notifies the listener, plays the
 * display animation and arms a 2.5 s auto-hide. showGachapon must supply a non-empty animationDir
 * first, since both loaders return at once while it is empty.
 */
package com.qq.ac.android.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.qq.ac.android.bean.Gachapon;
import com.qq.ac.android.library.LottieHelper;
import com.qq.ac.android.utils.DensityUtil;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.view.interfacev.IReadingMenuListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ReadingShopView extends RelativeLayout {
    /**
     * Both animators move only the Lottie child, between 100 dp below its place and its place,
     * over 300 ms; starting one does not load any Lottie animation.
     */
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    /**
     * Starts at 1 and is overwritten with 3 on a show tap, 4 by animateShow, or the caller's value
     * in showGachapon; this class writes it but never reads it.
     */
    public int state = 1;
    private IReadingMenuListener readingMenuListener;
    private LottieAnimationView lottieView;
    /**
     * Set true when a display composition has been applied or the default display starts; set
     * false by hideView and by hide loads.
     */
    private boolean isDisplayed = false;

    private String animationDir;
    private Gachapon gachapon;
    /**
     * The no-argument Handler uses the looper of the thread that builds the view; message 0 is the
     * auto-hide timer, and it plays the hide animation from progress 0 only if the view is still
     * displayed.
     */
    private Handler autoHideHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(isDisplayed){
                loadHideAnimation(false);
            }
        }
    };

    public ReadingShopView(Context context) {
        super(context);
        initView();
    }



    public ReadingShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView(){
        lottieView = new LottieAnimationView(getContext());
        // Fixed 70 x 93 dp box for the animation, converted to pixels for the current screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dp2px(70f), DensityUtil.dp2px(93f));
        addView(lottieView, layoutParams);
        showAnimator = ObjectAnimator.ofFloat(lottieView, "translationY", DensityUtil.dp2px(100f), 0f).setDuration(300);
        hideAnimator = ObjectAnimator.ofFloat(lottieView, "translationY", 0f, DensityUtil.dp2px(100f)).setDuration(300);
        // The view starts GONE; only the animation loaders make it VISIBLE again.
        hideView();
        lottieView.setOnClickListener((v)->{
            onLottieClick(v);
        });
    }

    /**
     * A tap while displayed only forwards the current gachapon, and only if both it and the
     * listener exist; a tap while hidden forwards even a null gachapon and then reveals the view.
     */
    private void onLottieClick(View v) {
        if(isDisplayed){
            if(readingMenuListener != null && gachapon != null) {
                readingMenuListener.onGachaponClick(gachapon);
            }
        }else {
            state=3;
            if(readingMenuListener != null) readingMenuListener.onGachaponClick(gachapon);
            loadDisplayAnimation();
            scheduleAutoHide();
        }

    }

    /**
     * A null gachapon or animationDir keeps the value from an earlier call, so later calls can
     * change only the state. isDisplay false forces the hide animation with isAtEnd true, which
     * bypasses the isDisplayed guard and starts it at progress 1.
     */
    public void showGachapon(boolean isDisplay, Gachapon gachapon, String animationDir, int state){
        if(gachapon != null) this.gachapon = gachapon;
        if(animationDir != null) this.animationDir = animationDir;
        this.state = state;
        if(isDisplay){
            loadDisplayAnimation();
        }else {
            loadHideAnimation(true);
        }
    }

    /**
     * Hides at once with no animation and clears isDisplayed, so the next loadDisplayAnimation is
     * allowed to run.
     */
    public void hideView(){
        isDisplayed = false;
        setVisibility(GONE);
    }

    /**
     * The slide-down always starts, but the hide animation plays only when the view is currently
     * displayed.
     */
    public void animateHide(){
        hideAnimator.start();
        loadHideAnimation(false);
    }

    public void animateShow(){
        // Drops a pending auto-hide so it cannot hide the view right after it is shown again.
        autoHideHandler.removeMessages(0);
        showAnimator.start();
        state = 4;
        loadDisplayAnimation();
    }

    public void loadDisplayAnimation(){
        // Skips the reload while already displayed; an empty animationDir leaves the view as it
        // is.
        if(isDisplayed || StringUtils2.isEmpty(animationDir)) return;


        FileInputStream fis = null;
        try {
            // Files are resolved as root/animationDir/display.json and root/animationDir/images;
            // for animationDir "a" that is root/a/display.json.
            File jsonFile = new File(LottieHelper.getLottieRootDir(),animationDir+"/display.json");
            File imageFiles = new File(LottieHelper.getLottieRootDir(),animationDir+"/images");

            if (jsonFile.exists()) {
                try {
                    fis = new FileInputStream(jsonFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // A missing JSON or a missing images folder falls back to the bundled default
            // animation, closing any stream already opened.
            if (fis == null || !imageFiles.exists()) {
                showDefaultDisplay();
                if(fis != null) fis.close();
                return;
            }
            /*
             设置Lottie动画
             */

            final String imageDirPath = imageFiles.getAbsolutePath();

            lottieView.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset lottieImage) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // With inDensity set to DENSITY_DEFAULT (160 dpi) each decoded image is tagged
                    // as a default-density bitmap.
                    opt.inScaled = true;
                    opt.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                    // Each image is read from the images/ folder next to the JSON, joined with the
                    // asset's file name.
                    return BitmapFactory.decodeFile(imageDirPath + File.separator +
                            lottieImage.getFileName(), opt);
                }
            });
            // Parsing runs asynchronously; only in the callback does the view become visible,
            // rewind to progress 0, play and mark itself displayed. On this path the stream goes
            // to Lottie and is not closed here.
            LottieComposition.Factory.fromInputStream(fis, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    setVisibility(VISIBLE);
                    lottieView.setComposition(composition);
                    lottieView.setProgress(0);
                    lottieView.playAnimation();
                    isDisplayed = true;
                }
            });
        } catch (Exception e) {
            // On any error the stream, if opened, is closed and the view keeps its current look
            // and flag.
            e.printStackTrace();
            if(fis != null)
            try {
                fis.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void loadHideAnimation(boolean isAtEnd){
        // isAtEnd true lets the hide load run even while the view is not displayed; an empty
        // animationDir always stops it.
        if((!isAtEnd && !isDisplayed) || StringUtils2.isEmpty(animationDir)) return;

        FileInputStream fis = null;
        try {
            // Same folder layout as the display path, but reads hide.json; the same images folder
            // serves both animations.
            File jsonFile = new File(LottieHelper.getLottieRootDir(),animationDir+"/hide.json");
            File imageFiles = new File(LottieHelper.getLottieRootDir(),animationDir+"/images");

            if (jsonFile.exists()) {
                try {
                    fis = new FileInputStream(jsonFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (fis == null || !imageFiles.exists()) {
                showDefaultHide();
                if(fis != null) fis.close();
                return;
            }
            /*
             设置Lottie动画
             */

            final String imageDirPath = imageFiles.getAbsolutePath();

            lottieView.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset lottieImage) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inScaled = true;
                    opt.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                    return BitmapFactory.decodeFile(imageDirPath + File.separator +
                            lottieImage.getFileName(), opt);
                }
            });
            LottieComposition.Factory.fromInputStream(fis, new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    setVisibility(VISIBLE);
                    lottieView.setComposition(composition);
                    // isAtEnd starts the hide composition at its last frame (1) instead of its
                    // first (0).
                    if(isAtEnd){
                        lottieView.setProgress(1);
                    }else {
                        lottieView.setProgress(0);
                    }
                    lottieView.playAnimation();
                    // The flag clears only after the hide composition is applied, not when this
                    // method returns.
                    isDisplayed = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if(fis != null)
                try {
                    fis.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
        }
    }

    /**
     * Unlike the file path, the default animation marks the view displayed at once rather than in
     * a load callback.
     */
    private void showDefaultDisplay(){
        setVisibility(VISIBLE);
        LottieHelper.loadAssetAnimation(lottieView, "lottie/moren/display.json", "lottie/moren/images/", false);
        isDisplayed = true;
    }

    /**
     * Bundled default hide animation; clears isDisplayed at once.
     */
    private void showDefaultHide(){
        setVisibility(VISIBLE);
        LottieHelper.loadAssetAnimation(lottieView, "lottie/moren/hide.json", "lottie/moren/images/", false);
        isDisplayed = false;
    }

    public void setReadingMenuListener(IReadingMenuListener listener){
        this.readingMenuListener = listener;
    }

    public void scheduleAutoHide(){
        // Removing the old message first keeps at most one auto-hide pending; each call restarts
        // the full 2500 ms wait.
        autoHideHandler.removeMessages(0);
        autoHideHandler.sendEmptyMessageDelayed(0,2500);
    }
}
