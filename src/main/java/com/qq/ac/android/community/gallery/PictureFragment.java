/*
 * Shows one gallery picture, first as a screen-height bitmap from the large URL and then as the
 * source image. onCreateView inflates the layout once and reuses it. onViewCreated, only for a
 * newly inflated view, reads the arguments, finds the views, binds listeners and starts the first
 * load. The source load starts from onResume when there is no transition, from
 * setTransformInCallback once the enter animation ends, or at once when the first load fails while
 * online; hasLoadedBitmap stops it from running twice. isDestroyed makes late Glide callbacks
 * return early after onDestroy. Taps go to the Refreshable callback and long presses open the save
 * dialog.
 */
package com.qq.ac.android.community.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.utils.PicturesUtil;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.RoundProgressBar;
import com.qq.ac.android.view.longview.LargeImageListeners;
import com.qq.ac.android.view.longview.UpdateImageView;
import com.qq.ac.android.view.preimageview.SmoothImageView;
import com.qq.ac.android.view.preimageview.enitity.IThumbViewInfo;
import com.tencent.qmethod.pandoraex.monitor.SensorMonitor;

import app.event.ContentHeightTransformation;
import app.event.PictureHandler;
import app.event.Refreshable;
import app.event.SmoothImageTarget;
import app.event.ThumbUrlUtil;
import app.image.ImageLoader;
import app.image3.FileRegionDecoderSource;
import app.dialog2.DialogHelper;
import app.log.LogsManager;
import toast.ToastHelper;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * One page of the picture gallery. It shows the thumbnail in the SmoothImageView first, then the
 * source image in one of three views: the GIF view, the tiled UpdateImageView for oversized images,
 * or the SmoothImageView itself for normal ones.
 */
public class PictureFragment extends Fragment {
    /**
     * Set by readThumbInfo from ThumbUrlUtil.getThumbUrl; it is both the source URL loaded here
     * and the URL saved from the dialog.
     */
    public String imageUrl;
    public UpdateImageView largeImageView;
    /**
     * Set when a long press on the tiled view opens the save dialog, so the ACTION_UP that ends
     * that press is not also taken as a tap; that ACTION_UP clears it.
     */
    public boolean suppressClick;
    protected View rootView;
    private Activity activity;
    private SmoothImageView smoothImageView;
    private ImageView gifImageView;
    private RoundProgressBar progressBar;
    private IThumbViewInfo thumbInfo;

    private boolean isGif;
    //touch point
    private PointF touchDownPoint = new PointF();
    /**
     * True from ACTION_DOWN until the finger moves more than 5 dp on either axis; a tap is
     * reported on ACTION_UP only while it is still true.
     */
    private boolean clickPending;
    //是否支持转场
    private boolean isTransPhoto = false;
    /**
     * Checked first in the Glide callbacks, which can arrive after onDestroy has nulled the views
     * in release; onViewCreated resets it.
     */
    private boolean isDestroyed = false;
    /**
     * True only when onCreateView inflated a fresh layout; onViewCreated does its setup only then,
     * so a reused view is not bound or loaded again.
     */
    private boolean isNewView = false;
    /**
     * Set by a successful GIF, tiled or normal source load so loadBitmapDataIfNeeded skips further
     * loads; the tiled view's onLoadFailed clears it so the next call retries.
     */
    private boolean hasLoadedBitmap = false;
    private Dialog saveDialog = null;
    /**
     * Layout kept across onDestroyView and onCreateView so the loaded image survives;
     * onDestroyView detaches it from its old parent so it can be added again.
     */
    private View cacheView;

    /**
     * Passed to every ImageLoader call in this class; created in initData with this fragment.
     */
    private PictureHandler targetSizer;

    /**
     * isGif chooses the GIF branch in loadSourceImage, and imageUrl is the URL that branch and the
     * others load.
     */
    private void readThumbInfo(IThumbViewInfo thumbInfo) {
        isGif = ThumbUrlUtil.isGif(thumbInfo);
        imageUrl = ThumbUrlUtil.getThumbUrl(thumbInfo);
    }

    private void initViews(FrameLayout root) {
        // Asks the view's ancestors not to intercept the current touch stream.
        root.requestDisallowInterceptTouchEvent(true);
        rootView = root.findViewById(ViewIds.root_view);
        rootView.setDrawingCacheEnabled(false);
        largeImageView = (UpdateImageView) root.findViewById(ViewIds.photoView);
        largeImageView.setOnImageLoadListener(imageLoadListener);
        progressBar = (RoundProgressBar) root.findViewById(ViewIds.loading_pro);
        smoothImageView = (SmoothImageView) root.findViewById(ViewIds.iv_pic);
        // thumbInfo is null when no arguments were set; the SmoothImageView then gets no thumb
        // rect.
        if (thumbInfo != null) {
            smoothImageView.setThumbRect(thumbInfo.getBounds());
        }
        SensorMonitor.orientEnable(smoothImageView);
        gifImageView = (ImageView) root.findViewById(ViewIds.gif_pic);
    }

    private void saveImage() {
        PicturesUtil.saveImage(imageUrl, activity);
    }

    /**
     * Needs thumbInfo set by initData, as its page index and large URL are read directly. Loads
     * the large URL as a bitmap into the SmoothImageView through SmoothImageTarget; on failure it
     * goes straight to the source image when online, or closes the activity when offline.
     */
    private void loadData() {
        LogsManager.debug("PictureFragment", "fragment loadData index = " + thumbInfo.getPageIndex()
                + " hashCode = " + hashCode());
        progressBar.setVisibility(View.GONE);
        // Limits the bitmap to the visible height, e.g. a 2340 px screen with a 120 px navigation
        // bar gives 2220 px for ContentHeightTransformation.
        int height = ScreenUtils.getScreenHeight() - ScreenNotchUtils.getNavBarHeight(requireContext());
        LogsManager.debug("PictureFragment","loadImage cache begin " + thumbInfo.getLargeUrl());
        Glide.with(this).asBitmap().load(thumbInfo.getLargeUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new ContentHeightTransformation(height))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        if (isDestroyed) {
                            // Returning false leaves failure handling to Glide, which then
                            // notifies the target as usual.
                            return false;
                        }
                        if (NetworkStateManager.getInstance().isConnected()) {
                            loadSourceImage();
                        } else {
                            finishActivity();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .optionalCenterInside()
                .into(new SmoothImageTarget(smoothImageView));
    }

    /**
     * A null progressBar means initViews has not run yet, so there are no views to load into.
     */
    private void loadSourceImage() {
        if (progressBar == null) {
            LogsManager.debug("PictureFragment","loadSourceImage Error!!! View Not Init");
            return;
        }
        int wid = thumbInfo.getOffsetY();
        int hei = thumbInfo.getOffsetX();
        LogsManager.debug("PictureFragment","loadSourceImage begin " + imageUrl + " sourceWidth="
                + wid + " sourceHeight=" + hei + " " + imageUrl.hashCode());
        if (!isGif) {
            progressBar.setVisibility(View.GONE);
            // The two values from thumbInfo decide between region-decoded tiles for oversized
            // images and one plain bitmap.
            if (ThumbUrlUtil.isOversized(wid, hei)) {
                loadSourceImageLarge();
            } else {
                loadSourceImageNormal();
            }
        } else {
            loadSourceImageGif();
        }
    }

    private void loadSourceImageGif() {
        LogsManager.debug("PictureFragment", "loadSourceImageGif: ");
        // The GIF view is made visible before loading, and the GIF is drawn into it above the
        // SmoothImageView.
        gifImageView.setVisibility(View.VISIBLE);
        ImageLoader.forFragment(this).displayImageWithOptions(imageUrl, gifImageView,
                DiskCacheStrategy.DATA,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        hasLoadedBitmap = true;
                        return false;
                    }
                },
                false,
                false,
                null,
                null,
                targetSizer
        );
    }

    /**
     * Downloads the file only, then hands it to UpdateImageView for region decoding. When the first
     * tiles finish, onBlockImageLoadFinished hides the SmoothImageView.
     */
    private void loadSourceImageLarge() {
        LogsManager.debug("PictureFragment", "loadSourceImageLarge: ");
        /* 超大图加载 */
        ImageLoader.forFragment(this).downloadFile(imageUrl,
                new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // The download can finish after onDestroy, when release has already
                        // cleared largeImageView.
                        if (isDestroyed) {
                            return false;
                        }
                        progressBar.setVisibility(View.GONE);
                        if (resource != null) {
                            hasLoadedBitmap = true;
                            largeImageView.setVisibility(View.VISIBLE);
                            // FileRegionDecoderSource wraps the downloaded file so UpdateImageView
                            // can decode only the regions on screen.
                            largeImageView.setImage(new FileRegionDecoderSource(resource));
                        } else {
                            ToastHelper.showErrorToast(FrameworkApplication.getInstance()
                                    .getString(StringResourceIds.pic_load_error));
                        }
                        return false;
                    }
                }
                ,targetSizer
        );
    }

    private void loadSourceImageNormal() {
        LogsManager.debug("PictureFragment", "loadSourceImageNormal: ");
        // The bitmap reaches the screen through the listener's onResourceReady, which hands it to
        // the SmoothImageView with setImageSrcBitmap.
        ImageLoader.forFragment(this).displayBitmap(imageUrl,
                null,
                DiskCacheStrategy.DATA,
                new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable final GlideException e, final Object model,
                                                final Target<Bitmap> target, final boolean isFirstResource) {
                        if (isDestroyed) {
                            return false;
                        }
                        progressBar.setVisibility(View.GONE);
                        ToastHelper.showErrorToast(FrameworkApplication.getInstance()
                                .getString(StringResourceIds.pic_load_error));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (isDestroyed) {
                            return false;
                        }
                        progressBar.setVisibility(View.GONE);
                        if (resource != null) {
                            try {
                                // hasLoadedBitmap is set before setImageSrcBitmap, so it stays
                                // true even if that call throws and only the stack trace is
                                // printed.
                                hasLoadedBitmap = true;
                                smoothImageView.setImageSrcBitmap(resource);
                                LogsManager.debug("PictureFragment", "loadBitmapData bitmap width = "
                                        + resource.getWidth() + " height = " + resource.getHeight());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                },
                false,
                false,
                null,
                null,
                targetSizer,
                new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                    }
                },
                true
        );
    }

    private void finishActivity() {
        getActivity().finish();
    }

    private void bindListeners() {
        smoothImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // While the progress bar shows, saving is refused with a toast; both branches
                // return true, so Android does not also fire the click after the long press.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance()
                            .getString(StringResourceIds.pic_can_not_save));
                    return true;
                } else {
                    showSaveDialog();
                }
                return true;
            }
        });
        smoothImageView.setAlphaChangeListener(new SmoothImageView.AlphaChangeListener() {
        });
        gifImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance()
                            .getString(StringResourceIds.pic_can_not_save));
                    return true;
                } else {
                    showSaveDialog();
                }
                return true;
            }
        });
        smoothImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps reach the Refreshable callback only while attached and only if
                // setPictureCallback supplied one.
                if (getActivity() != null) {
                    if (pictureCallback != null) {
                        pictureCallback.refresh();
                    }
                }
            }
        });

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the GIF view closes the whole activity instead of calling the
                // Refreshable callback.
                getActivity().finish();
            }
        });
        largeImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance()
                            .getString(StringResourceIds.pic_can_not_save));
                } else {
                    showSaveDialog();
                    // Only this view needs the flag, because its taps come from the touch
                    // listener, which still sees the ACTION_UP after a long press.
                    suppressClick = true;
                }
                return true;
            }
        });
        // Returns false so UpdateImageView still receives every event for its own gestures. This
        // listener only watches for taps.
        largeImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clickPending = true;
                        touchDownPoint.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The 5 dp slop is converted per axis; at density 3 it is 15 px, so a 20
                        // px horizontal drift cancels the pending tap.
                        if (Math.abs(event.getX() - touchDownPoint.x) > ScreenUtils.dpToPxWithContext
                                (activity, 5.0F) || Math.abs(event.getY() - touchDownPoint.y) > ScreenUtils
                                .dpToPxWithContext(activity, 5.0F)) {
                            clickPending = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // The finger lift that ends a long press is dropped once, then tap
                        // detection works normally again.
                        if (suppressClick) {
                            suppressClick = false;
                            break;
                        }

                        if (clickPending && getActivity() != null) {
                            if (pictureCallback != null) {
                                pictureCallback.refresh();
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The dialog is kept in saveDialog so onPause and dismissSaveDialog can close it later.
     */
    private void showSaveDialog() {
        saveDialog = DialogHelper.createSaveImageDialog(activity, () -> saveImage());
        saveDialog.show();
    }

    /**
     * Receives UpdateImageView's callbacks for the tiled image set in loadSourceImageLarge.
     */
    private LargeImageListeners.OnImageLoadListener imageLoadListener =
            new LargeImageListeners.OnImageLoadListener() {

        @Override
        public void onLoadFailed(Exception ex) { //图片加载失败
            ex.printStackTrace();
            // Clearing the flag lets the next loadBitmapDataIfNeeded try the source load again.
            hasLoadedBitmap = false;
            ToastHelper.showErrorToast(FrameworkApplication.getInstance()
                    .getString(StringResourceIds.pic_load_error));
        }

        @Override
        public void onLoadImageSize(int imageWidth, int imageHeight) {
            LogsManager.debug("PictureFragment", "onLoadImageSize imageWidth = " + imageWidth
                    + " imageHeight = " + imageHeight);
        }

        @Override
        public void onBlockImageLoadFinished() {
            LogsManager.debug("PictureFragment", "onBlockImageLoadFinished");
            // Once the first tiles are drawn the SmoothImageView is hidden; the null check covers
            // calls after release.
            if (smoothImageView != null && smoothImageView.getVisibility() == View.VISIBLE) {
                smoothImageView.setVisibility(View.GONE);
            }
        }
    };
    private Refreshable pictureCallback = null;

    /**
     * Reads the arguments written by setData; activity is kept here for saving and for the dp
     * conversions in the touch listener.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            thumbInfo = bundle.getParcelable("key_item");
            bundle.getInt("key_height");
            bundle.getInt("key_width");
            isTransPhoto = bundle.getBoolean("is_trans_photo");
        }
        // activity can be null when the fragment is not attached; that null is stored as is.
        activity = getActivity();
        if (thumbInfo != null) {
            readThumbInfo(thumbInfo);
        }
        targetSizer = new PictureHandler(this);
    }

    public void setBackgroundColorValue(int colorValue) {
        if (null != rootView) {
            rootView.setBackgroundColor(colorValue);
        }
    }

    public RoundProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Called from onResume and from the transform-in completion; the flag makes repeated calls
     * from both paths load only once.
     */
    public void loadBitmapDataIfNeeded() {
        LogsManager.debug("PictureFragment", "onLoadBitmapData haveLoadBitmap = "
                + hasLoadedBitmap + " hashcode = " + hashCode());
        if (!hasLoadedBitmap) {
            loadSourceImage();
        }
    }

    public void dismissSaveDialog() {
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // The whole body depends on smoothImageView, so a second call does nothing; it drops the
        // view and data references the Glide callbacks would otherwise touch.
        if (smoothImageView != null) {
            smoothImageView.setImageBitmap(null);
            smoothImageView.setAlphaChangeListener(null);
            smoothImageView.setTransformOutListener(null);
            smoothImageView.transformIn(null);
            smoothImageView.transformOut(null);
            smoothImageView.setOnLongClickListener(null);
            smoothImageView = null;
            largeImageView = null;
            rootView = null;
            thumbInfo = null;
            activity = null;
        }
    }

    public void setPictureCallback(Refreshable pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    /**
     * Stores the values as arguments for initData to read back in onViewCreated, so it must be
     * called before the fragment is added; the width and height keys are stored the other way
     * round from their parameter order.
     */
    public void setData(IThumbViewInfo thumbViewInfo,boolean isTransphotoTag, int widthParam, int heightParam) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_item", thumbViewInfo);
        bundle.putBoolean("is_trans_photo", isTransphotoTag);
        bundle.putInt("key_height", heightParam);
        bundle.putInt("key_width", widthParam);
        setArguments(bundle);
    }

    public void setTransformInCallback() {
        if (smoothImageView != null) {
            // When the enter animation finishes, the background turns black and the source load
            // starts; this is the load path when isTransPhoto is true.
            smoothImageView.transformIn(new SmoothImageView.TransformListener() {
                @Override
                public void onTransformCompleted(SmoothImageView.Status status) {
                    rootView.setBackgroundColor(Color.BLACK);
                    loadBitmapDataIfNeeded();
                }
            });
        }
    }

    /**
     * Reverses the tiled display for the exit animation. The SmoothImageView is shown again and
     * the UpdateImageView hidden, so the transform runs on a visible view.
     */
    public void setTransformOutCallback(SmoothImageView.TransformListener callback) {
        if (smoothImageView != null) {
            smoothImageView.setVisibility(View.VISIBLE);
            smoothImageView.transformOut(callback);
        }
        if (largeImageView != null) {
            largeImageView.setVisibility(View.GONE);
        }
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
                             Bundle savedInstanceState) {
        LogsManager.debug("PictureFragment", "onCreateView  cacheView =" + cacheView + " " + this);
        // Inflates only the first time; later calls return the same view and mark it as not new.
        if (cacheView == null) {
            isNewView = true;
            cacheView = inflater.inflate(LayoutRes2.framelayout_longview, container, false);
        } else {
            isNewView = false;
        }
        return cacheView;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thumbInfo != null) {
            LogsManager.debug("PictureFragment", "onDestroy index = " + thumbInfo.getPageIndex());
        }
        // Set before release so any Glide callback arriving later stops at its isDestroyed check
        // instead of touching nulled views.
        isDestroyed = true;
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogsManager.debug("PictureFragment", "onDestroyView index = " + thumbInfo.getPageIndex());
        // The cached view must be removed from its parent or adding it to a new container would
        // fail.
        if (cacheView != null && cacheView.getParent() != null) {
            LogsManager.debug("PictureFragment", "onDestroyView  removeView ");
            ((ViewGroup) cacheView.getParent()).removeView(cacheView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the save dialog when the page pauses so it is not left showing over another page.
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogsManager.debug("PictureFragment", "onResume: isTransPhoto=" + isTransPhoto + " " + this);
        // Without a transition there is no animation callback, so the source load starts here.
        if (!isTransPhoto) {
            loadBitmapDataIfNeeded();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogsManager.debug("PictureFragment", "onStart: " + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogsManager.debug("PictureFragment", "onStop: " + this);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset on every view creation so a view recreated after onDestroy accepts callbacks
        // again.
        isDestroyed = false;
        // Setup and the first load run only for a freshly inflated layout; a reused cacheView
        // keeps its views, listeners and images.
        if (isNewView) {
            initData();
            initViews((FrameLayout) view);
            bindListeners();
            loadData();
        }
        LogsManager.debug("PictureFragment", "onViewCreated  view = " + view.hashCode() + " index "
                + "= " + thumbInfo.getPageIndex() + " " + this);
    }
}
