/*
 * Shows one image scaled to fit the screen, either loaded from the network through ImageLoader2 or
 * decoded from a local file, and plays a center-out animation once a bitmap is ready. Tapping the
 * content cancels the dialog. As in each dialog in these files, contentView is inflated before
 * setupDialog is called.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.image.BitmapCallback;
import app.image.ImageLoader2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.fragment.dialog.effects.Effectstype;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.fragment.dialogEffects.BaseEffects;

public class ImageDialog extends AnimatedDialog {
    private String imagePath;
    private ThemeImageView imageView;
    private boolean needDownload;

    public ImageDialog(Activity context,
            String path, boolean downloadNet) {
        super(context);
        activity = context;
        this.imagePath = path;
        this.needDownload = downloadNet;

        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(LayoutRes2.dialog_image_view, null);
        setupDialog();

        imageView = (ThemeImageView) contentView.findViewById(ViewIds.image_view);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        showContent(effectType);

        loadImage();
    }

    private void loadImage() {
        // A null or empty path leaves the dialog blank and unanimated.
        if (!StringFormatUtils.isEmptyOrNull(imagePath)) {
            if (needDownload) {
                ImageLoader2.getInstance().loadBitmapWithCallback(activity, imagePath, imageView, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        showBitmap(bitmap);
                        startAnimation();
                    }

                    @Override
                    public void onError(String errMsg) {

                    }
                });

            } else {
                // decodeFile returns null for a missing or undecodable file; showBitmap then
                // changes nothing, but the animation still runs.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                showBitmap(bitmap);
                startAnimation();
            }
        }

    }

    private void showBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Fits by aspect ratio: each side is computed as if the other side matched the screen,
        // then clamped to the screen. Example: a 500×1000 bitmap on a 1080×1920 screen gives
        // 1080*1000/500 = 2160 and 500*1920/1000 = 960, so the view becomes 960×1920 and keeps the
        // 1:2 shape.
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();

        int orginHeight = bitmap.getHeight();
        int orginWidth = bitmap.getWidth();
        int fitWidthheight = screenWidth * orginHeight / orginWidth;
        int fitHeightwidth = orginWidth * screenHeight / orginHeight;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = fitHeightwidth <= screenWidth ? fitHeightwidth : screenWidth;
        params.height = fitWidthheight <= screenHeight ? fitWidthheight : screenHeight;
        imageView.setLayoutParams(params);

        imageView.setImageBitmap(bitmap);
    }

    private void startAnimation() {
        // Always uses the center-out effect here. An animationDuration of -1 keeps the effect's
        // own duration; any other value is applied as its absolute value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            com.qq.ac.android.view.fragment.dialog.effects.Effectstype mEffect = Effectstype._CENTER_OUT;
            BaseEffects animator = mEffect.getAnimator();
            if (animationDuration != -1) {
                animator.setDuration(Math.abs(animationDuration));
            }
            animator.start(rootView);
        }

    }
}
