/*
 * Shows one image in a dialog, loaded either from a local file path or, when fromNetwork is set,
 * through the shared ImageLoader2 instance. The constructor stores the path and source flag before
 * calling initView. initView inflates the layout, makes a tap anywhere on the content cancel the
 * dialog, applies the base dialog's fullScreen setting and starts the load. Once a bitmap is
 * available it is sized to fit the screen and set on the image view, and the show-animation
 * settings are then applied. No load is attempted when StringUtils2.isEmpty reports the path as
 * empty.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.view.fragment.dialog.effects.Effectstype;
import com.qq.ac.android.view.themeview.ThemeImageView;

import com.qq.ac.android.view.fragment.dialogEffects.BaseEffects;
import app.image2.ImageLoadCallback;
import app.image.ImageLoader2;

public class ImageViewDialog extends BaseDialog {

    private ThemeImageView imageView;
    private boolean fromNetwork;
    private String imagePath;


    /**
     * The fields must be assigned before initView, because loadImage reads imagePath and
     * fromNetwork during construction.
     */
    public ImageViewDialog(Activity activity, String imagePath, boolean fromNetwork) {
        super(activity);
        this.activity = activity;
        this.imagePath = imagePath;
        this.fromNetwork = fromNetwork;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity)
                .inflate(LayoutRes2.dialog_image_view, null);
        setupContent();
        imageView = (ThemeImageView) contentView.findViewById(ViewIds.image_view);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        applyFullScreen(fullScreen);
        loadImage();
    }

    private void loadImage(){
        if(!StringUtils2.isEmpty(imagePath)){
            if(fromNetwork){
                // For a network path the bitmap arrives in the callback, so sizing and animation
                // happen only on success; onError does nothing, which leaves the image view as
                // inflated.
                ImageLoader2.getInstance().load(activity, imagePath, imageView, new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        showBitmap(bitmap);
                        playShowAnimation();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }else{
                // For a local path, decoding runs synchronously on the calling thread. If
                // BitmapFactory returns null, showBitmap ignores it, but the animation step still
                // runs.
                Bitmap bm = BitmapFactory.decodeFile(imagePath);
                showBitmap(bm);
                playShowAnimation();
            }
        }
    }

    private void showBitmap(Bitmap bitmap){
        // Without a bitmap the layout params are not touched, so the view keeps the size it was
        // inflated with.
        if(bitmap!=null){
            int sw = ScreenUtils.getScreenWidth();
            int sh = ScreenUtils.getScreenHeight();
            int ih = bitmap.getHeight();
            int iw = bitmap.getWidth();
            // The bitmap is scaled against the screen with int arithmetic. For example, a 1080 ×
            // 1920 screen with an 800 × 1000 image gives htempw = 1080 × 1000 / 800 = 1350 and
            // wtemph = 800 × 1920 / 1000 = 1536. The width is capped at screen width, and the
            // height is capped at screen height, so the view is 1080 × 1350.
            int htempw = sw * ih / iw;
            int wtemph = iw * sh /ih;
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = (wtemph) <= sw ? wtemph : sw;
            lp.height = htempw <= sh ? htempw : sh;
            imageView.setLayoutParams(lp);
            imageView.setImageBitmap(bitmap);
        }
    }

    private void playShowAnimation(){
        // The effect setup is applied only on Honeycomb (API 11) and later; older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            BaseEffects effects=Effectstype._CENTER_OUT.getAnimator();
            // A delay of -1 means no delay is applied. Any other value is used by its magnitude,
            // so -200 becomes 200.
            if(delay!=-1){
                effects.setDelay(Math.abs(delay));
            }
            effects.setDuration(duration);
        }
    }

}
