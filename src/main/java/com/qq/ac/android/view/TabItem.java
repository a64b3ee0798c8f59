/*
 * Shows one navigation tab as either a Lottie animation or a static picture, with a red point
 * badge. Callers set selection, position, text and mode flags through chained setters, then call
 * updateIcon, which reads the decoration manager's navigation bar. A selected tab in style 1
 * without plainIcon plays Lottie; otherwise it shows the guide drawable, a theme-skin bitmap
 * loaded from a file with the tab text drawn into its bottom strip, or a built-in resource scaled
 * from a 480 dpi base. Lottie compositions are cached per file name within each item.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.community.message.widget.RedPointView;
import com.qq.ac.android.decoration.manager.DecorationManager;
import com.qq.ac.android.decoration.manager.bean.NavigationBar;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ViewVisibilityUtils;

import app.log.LogsManager;
import toast.LottieUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Tab Item, include Lottie or common image.
 */

public class TabItem extends RelativeLayout{

    private ImageView picView;
    private LottieAnimationView lottieView;
    private RedPointView redPointView;
    private String text;
    private boolean selected;
    /**
     * Index into the navigation bar's per-tab lists; -1 means unset, and reset restores it.
     */
    private int position = -1;
    private boolean networkLottie;
    /**
     * When true, updateIcon skips Lottie and the theme skin and shows the built-in resource.
     */
    public  boolean plainIcon = false;
    /**
     * Makes getResId take the video resource list for an unselected tab.
     */
    private boolean useVideoRes = false;
    private Drawable guideDrawable;
    private Activity activity;
    /**
     * Per-item cache of Lottie compositions keyed by asset file name; entries are never removed
     * here, so a file that loaded once is not parsed again by this item.
     */
    private HashMap<String, LottieComposition> compositionCache = new HashMap<>();
    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor funnels here, so the layout is inflated before any other method runs.
     */
    public TabItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 为换肤按钮创建文本
     * @param bitmap 背景图
     */
    private Bitmap addSkinText(Bitmap bitmap) {
        // Returns the input unchanged when there is no bitmap or no text. Otherwise it copies to a
        // mutable ARGB_8888 bitmap, clears a 15 dp bottom strip to transparent, and draws the text
        // centred there at 11 dp in a colour taken from the original bitmap, whose strip the
        // clearing does not touch.
        if (bitmap == null || TextUtils.isEmpty(text)) {
            return bitmap;
        }
        LogUtil.debug("TabItem", "changeThemeSkinText: " + text);
        long startTime = System.currentTimeMillis();
        //拷贝bitmap
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        //在icon底图上添加文本
        //计算文本区域，同时也是背景色区域
        Canvas canvas = new Canvas(newBitmap);
        //左，上，右，下
        int dp15 = ScreenUtils.dpToPx(15f);
        // The strip spans the full width and the last 15 dp; for a 150 px icon where 15 dp is 45
        // px it starts at y 105.
        int textRectTop = bitmap.getHeight() - dp15;
        Rect rect = new Rect(0, textRectTop, newBitmap.getWidth(), newBitmap.getHeight());

        Paint rectPaint = new Paint();
        rectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        rectPaint.setAntiAlias(false);
        //清空图片下方区域
        canvas.drawRect(rect, rectPaint);
        //取区域背景颜色色值作为文本的颜色色值
        int color = getTextColor(bitmap);

        rectPaint.setXfermode(null);
        rectPaint.setAntiAlias(true);
        //设置画笔属性
        rectPaint.setTextSize(ScreenUtils.dpToPx(11f));
        rectPaint.setColor(color);
        rectPaint.setTextAlign(Paint.Align.CENTER);
        //计算文本区域高度
        Rect boundsRect = new Rect();
        rectPaint.getTextBounds(text, 0, text.length(), boundsRect);
        int textX = newBitmap.getWidth() / 2;
        // Baseline is the strip's vertical centre plus half the text height: with top 105, strip
        // 45 and bounds height 24, y = 105 + 22 + 12 = 139.
        int textY = textRectTop + dp15 / 2 + boundsRect.height() / 2;
        //绘制文本
        canvas.drawText(text, textX, textY, rectPaint);
        LogUtil.debug("TabItem", "changeThemeSkinText: end consume: " + (System.currentTimeMillis() - startTime));
        return newBitmap;
    }

    /**
     * 从文件系统中加载图片，而不从apk中加载。
     */
    private Bitmap decodeBitmap(String path) {
        // Declares the file as 480 dpi art so BitmapFactory rescales it to the device density; on
        // a 320 dpi device a 300 px image decodes at 200 px. A missing file or any decode
        // exception yields null.
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = 480;
        options.inTargetDensity = DeviceManager.getInstance().densityDpi;
        try {
            File file = new File(path);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取换肤背景图片路径
     * @param index 当前索引
     * @param selected 是否选中
     */
    private String getThemeSkinPath(int index, boolean selected) {
        // Skin paths exist only when the style is 0 and the resource list is non-empty; otherwise
        // null. The list holds two entries per tab, unselected at index*2 and selected at
        // index*2+1, so tab 2 uses entries 4 and 5.
        NavigationBar navigationBar = DecorationManager.getDecoration().getNavigationBar();
        String path = null;
        //样式为0且有换肤资源文件时，返回对应资源文件路径
        if (navigationBar.getStyle() == 0 && !navigationBar.getTabDecorationRes().isEmpty()) {
            if (selected) {
                path = navigationBar.getTabDecorationRes().get(index * 2 + 1);
            } else {
                path = navigationBar.getTabDecorationRes().get(index * 2);
            }
        }
        return path;
    }

    /**
     * 获取背景色区域适合显示的文本色值
     * @param bitmap 背景图片
     */
    private int getTextColor(Bitmap bitmap) {
        // The default colour depends on selection and is also the result for a null bitmap.
        // Otherwise the bottom 15 dp strip is cropped and passed with the default to
        // ViewVisibilityUtils.getDominantColor.
        int defaultTextColor = Color.parseColor(selected ? "#333333" : "#801B1803");
        if (bitmap == null) {
            return defaultTextColor;
        }
        int dp15 = ScreenUtils.dpToPx(15f);
        int textRectTop = bitmap.getHeight() - dp15;
        Bitmap textBg = Bitmap.createBitmap(bitmap, 0, textRectTop, bitmap.getWidth(), dp15);
        //取区域背景颜色色值作为文本的颜色色值
        return ViewVisibilityUtils.getDominantColor(textBg, defaultTextColor);
    }

    private void initViews() {
        // Inflates into this view; the three lookups below back updateIcon, the getters and
        // attach.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.tab_item, this);
        picView = (ImageView) findViewById(ViewIds.pic);
        lottieView = (LottieAnimationView) findViewById(ViewIds.lottie);
        redPointView = (RedPointView) findViewById(ViewIds.red_point);
    }

    private String getLottieFileName() {
        // Local Lottie names have one entry per tab, indexed by position directly.
        return DecorationManager.getDecoration().getNavigationBar().getTabLocalLottie().get(position);
    }

    private int getResId() {
        // Built-in images use two entries per tab like the skin paths (position*2 unselected,
        // position*2+1 selected); the video list has one entry per tab and is used only for an
        // unselected tab with useVideoRes set.
        if (!selected) {
            if (useVideoRes) {
                return DecorationManager.getDecoration().getNavigationBar().getTabLocalVideoRes().get(position);
            } else {
                return DecorationManager.getDecoration().getNavigationBar().getTabLocalRes().get(position*2);
            }
        } else {
            return DecorationManager.getDecoration().getNavigationBar().getTabLocalRes().get(position*2 + 1);
        }
    }

    @Nullable
    private Bitmap getThemeSkinBitmap() {
        // Null when there is no skin path, the file is missing or decoding fails; exceptions are
        // logged, not thrown, so updateIcon falls back to the built-in resource.
        Bitmap bitmap = null;
        try {
            String filePath = getThemeSkinPath(position, selected);
            if (!TextUtils.isEmpty(filePath)) {
                bitmap = decodeBitmap(filePath);
            }
        } catch (Exception e) {
            LogsManager.error("TabItem", e.getMessage());
        }
        return bitmap;
    }

    private void setIconImage(ImageView iconImage, Bitmap bitmap) {
        // Always switches the item to the static picture and hides Lottie; the resource id is
        // resolved even when a bitmap is given.
        int resId = getResId();
        lottieView.setVisibility(View.GONE);
        picView.setVisibility(View.VISIBLE);
        if (bitmap == null) {
            // Only bounds are decoded, without pixels, and the size is scaled by densityDpi / 480:
            // an outHeight of 150 on a 320 dpi device gives 100 px.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getContext().getResources(), resId, opts);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
            float scale = DeviceManager.getInstance().densityDpi / 480f;
            params.height = (int) (opts.outHeight * scale);
            params.width = (int) (opts.outWidth * scale);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconImage.setLayoutParams(params);
            iconImage.setImageResource(resId);
        } else {
            // A skin bitmap was already scaled by decodeBitmap, so its pixel size is used as is.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconImage.getLayoutParams();
            params.height = bitmap.getHeight();
            params.width = bitmap.getWidth();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            iconImage.setLayoutParams(params);
            iconImage.setImageBitmap(bitmap);
        }
    }

    private void playLottie(String lottieFile) {
        // A cached composition restarts from progress 0. Otherwise the asset is parsed
        // synchronously on the calling thread; a failure is logged and the tab falls back to its
        // static icon, and only successful loads are cached.
        if (compositionCache.containsKey(lottieFile)) {
            lottieView.setComposition(compositionCache.get(lottieFile));
            lottieView.setProgress(0);
            lottieView.playAnimation();
            return;
        }
        LottieComposition composition = null;
        try {
            composition = LottieCompositionFactory.fromAssetSync(getContext(), lottieFile).getValue();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        if (composition != null) {
            compositionCache.put(lottieFile, composition);
            lottieView.setComposition(composition);
            lottieView.setProgress(0);
            lottieView.playAnimation();
        } else {
            setIconImage(picView, null);
        }
    }

    private void playLocalLottie() {
        // Shares the cache with playLottie but shows the composition's final frame through
        // LottieUtil.showFinalFrame instead of playing it.
        String lottieFile = getLottieFileName();
        if (compositionCache.containsKey(lottieFile)) {
            LottieUtil.showFinalFrame(lottieView, compositionCache.get(lottieFile));
            return;
        }
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(getContext(), lottieFile).getValue();
        if (composition != null) {
            compositionCache.put(lottieFile, composition);
            LottieUtil.showFinalFrame(lottieView, composition);
        } else {
            setIconImage(picView, null);
        }
    }

    public void updateIcon() {
        NavigationBar navigationBar = DecorationManager.getDecoration().getNavigationBar();
        // Style 1 sizes the Lottie view at 50 dp, every other style at 55 dp; this happens before
        // the branch below, even when Lottie ends up hidden.
        if (navigationBar.getStyle() == 1) {
            ViewGroup.LayoutParams params = lottieView.getLayoutParams();
            params.height = params.width = ScreenUtils.dpToPx(50f);
            lottieView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = lottieView.getLayoutParams();
            params.height = params.width = ScreenUtils.dpToPx(55f);
            lottieView.setLayoutParams(params);
        }
        //如果是动画样式，显示Lottie。否则显示图片资源。
        if (!plainIcon && navigationBar.getStyle() == 1 && selected) {
            picView.setVisibility(View.INVISIBLE);
            lottieView.setVisibility(View.VISIBLE);
            if (networkLottie) {
                playLottie(getLottieFileName());
            } else {
                playLocalLottie();
            }
        } else {
            picView.setVisibility(View.VISIBLE);
            lottieView.setVisibility(View.GONE);
            //如果有引导页图片，用引导页图片
            //否则用换肤/内置底图图片
            if (guideDrawable != null) {
                // A guide drawable takes priority and is set without resizing the picture view.
                picView.setImageDrawable(guideDrawable);
            } else {
                if (plainIcon) {
                    setIconImage(picView, null);
                } else {
                    //获取换肤底图
                    Bitmap bitmap = getThemeSkinBitmap();
                    //为换肤底图添加文本
                    bitmap = addSkinText(bitmap);
                    //重置UI图片
                    setIconImage(picView, bitmap);
                }
            }
        }
    }

    /**
     * Plays the given asset through the same cache without changing view visibility.
     */
    public void showLottie(String path) {
        playLottie(path);
    }

    /**
     * Clears selection, position and mode flags for reuse; text, guide drawable, the Activity and
     * the composition cache are kept.
     */
    public TabItem reset() {
        selected = false;
        networkLottie = false;
        position = -1;
        plainIcon = false;
        useVideoRes = false;
        return this;
    }

    public TabItem setPlainIcon(boolean plainIcon) {
        this.plainIcon = plainIcon;
        return this;
    }

    public TabItem setUseVideoRes(boolean showVideo) {
        this.useVideoRes = showVideo;
        return this;
    }

    public Drawable getGuideDrawable() {
        return guideDrawable;
    }

    public LottieAnimationView getLottie() {
        return lottieView;
    }

    public ImageView getPic() {
        return picView;
    }

    public RedPointView getRedPoint() {
        return redPointView;
    }

    public TabItem setGuideDrawable(Drawable drawable) {
        this.guideDrawable = drawable;
        return this;
    }

    /**
     * Only stores the flag; the icon changes on the next updateIcon call.
     */
    public TabItem setItemSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public TabItem setNetworkLottie(boolean networkLottie) {
        this.networkLottie = networkLottie;
        return this;
    }

    /**
     * Only stores the index; the resource, skin and Lottie lookups read it on the next updateIcon
     * call.
     */
    public TabItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public TabItem setText(String text) {
        this.text = text;
        return this;
    }

    /** Shows the red point's current unread state. */
    public void refreshBadge() {
        redPointView.refresh();
    }

    /** Keeps the Activity this tab is shown in; the red point follows the unread state for its lifecycle. */
    public TabItem attach(Activity activity) {
        this.activity = activity;
        if (activity instanceof LifecycleOwner) {
            redPointView.observe((LifecycleOwner) activity);
        }
        return this;
    }

}
