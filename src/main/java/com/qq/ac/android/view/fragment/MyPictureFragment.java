/*
 * Shows one image in a full-screen viewer page and picks one of three display paths. A thumbnail
 * is shown first and then a full bitmap on SmoothImageView, large images are downloaded to a file
 * and tiled on UpdateImageView, and GIFs go to a plain ImageView. The inflated view is kept and
 * returned again by later onCreateView calls, so argument parsing, view setup, listeners and the
 * cached-thumbnail load run only while cacheView is still null. The full image is requested once
 * the enter transform completes (setTransformListener, then onLoadBitmapData), or at once when the
 * cached thumbnail is missing and the network is up. Download progress reaches the loading ring as
 * GifHandler messages. The flags isDestroyed and haveLoadBitmap stop late callbacks and repeat
 * loads.
 */
package com.qq.ac.android.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.load.ComicGlideException;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qq.ac.android.R;
import toast.ToastHelper;
import app.dialog2.DialogHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.utils.BitmapUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.PicturesUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.utils.Utils;
import com.qq.ac.android.view.RoundProgressBar;
import com.qq.ac.android.view.interfacev.IActivityAnim;
import com.qq.ac.android.view.interfacev.ImageLoadListener;
import com.qq.ac.android.view.longview.LargeImageListeners;
import com.qq.ac.android.view.longview.UpdateImageView;
import com.qq.ac.android.view.longview.factory.FileBitmapDecoderFactory;
import com.qq.ac.android.view.longview.factory.InputStreamBitmapDecoderFactory;
import com.qq.ac.android.view.preimageview.SmoothImageView;
import com.qq.ac.android.view.preimageview.enitity.IThumbViewInfo;
import com.qq.ac.glide.utils.DecodeEvent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 图片浏览组件
 */
@SuppressLint("ValidFragment")
public class MyPictureFragment extends Fragment implements
        ShareUtil.OnSharedCallBackListener, ImageLoadListener {

    /**
     * Tiled view for large images and raw bytes; it stays hidden until a downloaded file or a byte
     * array is handed to it.
     */
    public UpdateImageView photoView;
    public View rootView;
    public View cacheView;
    public IThumbViewInfo thumbInfo;
    public SmoothImageView smoothImageView;
    public RoundProgressBar loadingProgress;
    public ImageView gifImageView;
    /**
     * Set when the URL contains ".gif" anywhere; it routes loadBitmapData to the GIF path and
     * makes initImageUrl trim "sharp" URLs.
     */
    public boolean isGif;
    /**
     * Position of the latest ACTION_DOWN on photoView, used as the origin for the 5 dp move
     * threshold.
     */
    public PointF touchDownPoint = new PointF();
    /**
     * Set by photoView's long-press handler and cleared by the following ACTION_UP, which then
     * does not count as a tap.
     */
    public boolean isLongPressing;
    /**
     * True from ACTION_DOWN until the finger moves past the threshold; an ACTION_UP while still
     * true exits the viewer.
     */
    public boolean isClickCandidate;
    /**
     * Set in onDestroy and cleared again in onViewCreated; every async load callback checks it
     * first, because releaseViews has nulled the views and thumbInfo by then.
     */
    public boolean isDestroyed = false;
    /**
     * Tells onViewCreated whether onCreateView inflated a fresh view or returned the cached one.
     */
    public boolean isNewView = false;
    /**
     * Height passed in through the arguments; 0 makes applyImageHeight fall back to the full
     * screen height.
     */
    public int imageHeight;
    /**
     * Becomes true once a full bitmap or file has been handed to a view; onLoadBitmapData uses it
     * so a repeated transition does not download again.
     */
    public boolean haveLoadBitmap = false;
    public Activity hostActivity;
    /**
     * Holds the most recent save-photo dialog from showSaveDialog, so onPause can dismiss it.
     */
    public Dialog loadingDialog = null;
    /**
     * Passed to each full-image request in loadBitmapData (file, bitmap and GIF) so that download
     * progress can drive loadingProgress.
     */
    public GifHandler gifHandler;

    /**
     * URL used for the full image and for saving; initImageUrl derives it from thumbInfo's URL.
     */
    public String imageUrl;


    /**
     * Builds the requested subclass through its no-argument constructor and falls back to a plain
     * MyPictureFragment if reflection throws anything. The argument keys written here are the ones
     * initArguments reads back.
     */
    public static MyPictureFragment newInstance(
            Class<? extends MyPictureFragment> myPictureFragmentClass,
            IThumbViewInfo thumbInfo, boolean isFromTrans, int screenWidth,
            int imageHeight) {
        MyPictureFragment myPictureFragment = null;
        try {
            myPictureFragment = myPictureFragmentClass.newInstance();
        } catch (Exception e) {
            myPictureFragment = new MyPictureFragment();
        }

        Bundle args = new Bundle();
        args.putParcelable("key_item", thumbInfo);
        args.putBoolean("is_trans_photo", isFromTrans);
        args.putInt("key_height", imageHeight);
        args.putInt("key_width", screenWidth);

        myPictureFragment.setArguments(args);
        return myPictureFragment;
    }

    @Override
    @CallSuper
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // cacheView survives onDestroyView, which only detaches it from its parent, so a later
        // onCreateView can hand back the same view with its image already loaded.
        if (cacheView == null) {
            isNewView = true;
            cacheView = inflater.inflate(R.layout.framelayout_longview, container, false);
            LogUtil.log("MyPictureFragment", "onCreateView  cacheView is null view = " + cacheView.hashCode());
        } else {
            isNewView = false;
            LogUtil.log("MyPictureFragment", "onCreateView  cacheView is cache view = " + cacheView.hashCode());
        }
        return cacheView;
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDestroyed = false;
        // A reused view still has its listeners and image, so setup and loading are skipped for
        // it.
        if (isNewView) {
            initArguments();
            initViews((FrameLayout) view);
            setListeners();
            loadData();
        }
        LogUtil.log("MyPictureFragment", "onViewCreated  view = " + view.hashCode() + " index = " + thumbInfo.getIndex());
    }

    /**
     * Order matters: thumbInfo must be read before initImageUrl uses it, and hostActivity must be
     * set before GifHandler takes its weak reference.
     */
    public final void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            thumbInfo = bundle.getParcelable("key_item");
            imageHeight = bundle.getInt("key_height");
            int currentScreenWidth = bundle.getInt("key_width");
            boolean isShowThumbTransition = bundle.getBoolean("is_trans_photo");
        }
        hostActivity = getActivity();

        if (thumbInfo != null) {
            initImageUrl(thumbInfo);
        }

        gifHandler = new GifHandler(hostActivity);
    }

    /**
     * When the URL contains "sharp" and the image is large or a GIF, the last 9 characters are
     * dropped. For example, a 40-character URL keeps its first 31. Any other URL is used as is.
     */
    public final void initImageUrl(IThumbViewInfo thumbInfo) {
        String baseUrl = thumbInfo.getUrl();

        if (baseUrl.indexOf(".gif") != -1) {
            isGif = true;
        }

        if (baseUrl.indexOf("sharp") != -1) {
            if (isLargeImage(thumbInfo.getImageWidth(), thumbInfo.getImageHeight())
                    || isGif) {
                imageUrl = baseUrl.substring(0, baseUrl.length() - 9);
            } else {
                imageUrl = baseUrl;
            }
        } else {
            imageUrl = baseUrl;
        }
    }

    /**
     * Expects the layout to supply root_view, photoView, loading_pro, iv_pic and gif_pic, and
     * requires initArguments to have run first for thumbInfo and imageHeight.
     */
    public final void initViews(FrameLayout rootLayout) {
        // Asks the ancestors of this layout not to intercept the current touch stream, so gestures
        // reach the image views.
        rootLayout.requestDisallowInterceptTouchEvent(true);
        rootView = rootLayout.findViewById(R.id.root_view);
        rootView.setDrawingCacheEnabled(false);
        photoView = (UpdateImageView) rootLayout.findViewById(R.id.photoView);
        photoView.setOnImageLoadListener(imageLoadListener);
        loadingProgress = (RoundProgressBar) rootLayout.findViewById(R.id.loading_pro);
        smoothImageView = (SmoothImageView) rootLayout.findViewById(R.id.iv_pic);

        if (thumbInfo != null) {
            // The thumb rectangle from thumbInfo gives SmoothImageView the on-screen start bounds
            // for its transform.
            smoothImageView.setThumbRect(thumbInfo.getBounds());
            smoothImageView.setTag(thumbInfo.getUrl());
        }

        // One LayoutParams object is shared by both image views; applyImageHeight writes the same
        // height into it each time.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        applyImageHeight(smoothImageView, layoutParams);
        LogUtil.log("MyPictureFragment", "getBitmapSuccess height = " + imageHeight + " screen width = " + DeviceManager.getInstance().getScreenWidth());

        // Called after the layout params are set and before any transformIn or transformOut call
        // from setTransformListener or showThumbTransition.
        smoothImageView.prepareTransform();
        gifImageView = (ImageView) rootLayout.findViewById(R.id.gif_pic);
        applyImageHeight(gifImageView, layoutParams);
    }

    /**
     * Sets the given view to full width and the stored image height. For example, imageHeight 0 on
     * a 1920-pixel-tall screen gives a height of 1920.
     */
    public final void applyImageHeight(View view, ViewGroup.MarginLayoutParams layoutParams) {
        if (imageHeight != 0) {
            layoutParams.height = imageHeight;
        } else {
            layoutParams.height = DeviceManager.getInstance().getScreenHeight();
        }
        LogUtil.log("MyPictureFragment", "getBitmapSuccess height = " + imageHeight + " screen width = " + DeviceManager.getInstance().getScreenWidth());

        view.setLayoutParams(layoutParams);
    }

    public final void setListeners() {
        smoothImageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // A visible loading ring means the download is still running, so saving is refused
                // with a toast. The press is consumed in both cases.
                if (loadingProgress.getVisibility() == View.VISIBLE) {
                    ToastHelper.show(hostActivity, R.string.pic_can_not_save);
                    return true;
                }

                showSaveDialog();
                return true;
            }
        });

        smoothImageView.setAlphaChangeListener(new SmoothImageView.OnAlphaChangeListener() {
        });

        gifImageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (loadingProgress.getVisibility() == View.VISIBLE) {
                    ToastHelper.show(hostActivity, R.string.pic_can_not_save);
                    return true;
                }

                showSaveDialog();
                return true;
            }
        });

        smoothImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animated exit happens only when the host activity implements IActivityAnim;
                // otherwise the tap does nothing.
                if (getActivity() != null && getActivity() instanceof IActivityAnim) {
                    ((IActivityAnim) getActivity()).exitWithAnim();
                }
            }
        });

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the GIF closes the activity directly, with no exit animation.
                getActivity().finish();
            }
        });

        // Like the other two views, this one consumes the long press; it also flags it, so the
        // ACTION_UP that ends the press is not taken as a tap by its touch listener.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (loadingProgress.getVisibility() == View.VISIBLE) {
                    ToastHelper.show(hostActivity, R.string.pic_can_not_save);
                    return true;
                }

                showSaveDialog();
                isLongPressing = true;
                return true;
            }
        });

        // 通过触摸事件自行区分点击、拖动和长按
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each new press starts as a possible tap until movement or a long press
                        // rules it out.
                        isClickCandidate = true;
                        touchDownPoint.set(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Movement beyond 5 dp on either axis from the down point turns the
                        // gesture into a drag, so the later ACTION_UP will not exit.
                        if (Math.abs(event.getX() - touchDownPoint.x) > ScreenUtils.dp2px(hostActivity, 5)
                                || Math.abs(event.getY() - touchDownPoint.y) > ScreenUtils.dp2px(hostActivity, 5)) {
                            isClickCandidate = false;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // This ACTION_UP ends a long press that already opened the save dialog, so
                        // only the flag is reset.
                        if (isLongPressing) {
                            isLongPressing = false;
                            break;
                        }

                        if (isClickCandidate && getActivity() != null && getActivity() instanceof IActivityAnim) {
                            ((IActivityAnim) getActivity()).exitWithAnim();
                        }

                        break;
                }

                // Returning false leaves the event to UpdateImageView, so its own pan and zoom
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Removes the last 9 characters from the URL whenever it still contains "sharp", including
     * URLs initImageUrl already trimmed, and then hands the result to PicturesUtil along with the
     * activity.
     */
    private void savePicture() {
        String currentUrl = imageUrl;
        if (currentUrl.indexOf("sharp") != -1) {
            currentUrl = currentUrl.substring(0, imageUrl.length() - 9);
        }
        PicturesUtil.savePicture(currentUrl, hostActivity);
    }

    /**
     * releaseViews nulls the views, thumbInfo and hostActivity here, which is why the load
     * callbacks bail out on isDestroyed. The share listener is unregistered as well.
     */
    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        if (thumbInfo != null) {
            LogUtil.log("MyPictureFragment", "onDestroy index = " + thumbInfo.getIndex());
        }
        isDestroyed = true;
        releaseViews();
        ShareUtil.unregisterListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log("MyPictureFragment", "onDestroyView index = " + thumbInfo.getIndex());
        // Detaching cacheView lets the next onCreateView return it; a view that still has a parent
        // cannot be added to a new container.
        if (cacheView != null && cacheView.getParent() != null) {
            LogUtil.log("MyPictureFragment", "onDestroyView  removeView ");
            ((ViewGroup) cacheView.getParent()).removeView(cacheView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the save dialog when the page pauses, so it does not outlive the visible page.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("MyPictureFragment", "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The share callbacks below are all empty, so share results have no effect here.
     */
    @Override
    public void onSuccess(String bmpPath) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String errorMsg) {
    }


    /**
     * Entry point for loading the full image after the enter transform. Only a loaded bitmap or
     * file sets haveLoadBitmap, so a GIF is requested again on every call.
     */
    public void onLoadBitmapData() {
        LogUtil.log("MyPictureFragment", "onLoadBitmapData haveLoadBitmap = " + haveLoadBitmap + " hashcode = " + hashCode());
        if (!haveLoadBitmap) {
            loadBitmapData();
        }
    }

    /**
     * Starts with the cached thumbnail only. On a hit it is cropped and shown as SmoothImageView's
     * thumb. On a miss it goes straight to the full load when online, and closes the activity when
     * offline.
     */
    public final void loadData() {
        LogUtil.log("MyPictureFragment", "fragment loadData index = " + thumbInfo.getIndex() + " hashCode = " + hashCode());

        loadingProgress.setVisibility(View.GONE);

        LogUtil.log("MyPictureFragment", "loadImage cache begin " + thumbInfo.getThumbUrl());
        ImageLoaderHelper.getInstance().loadCacheBitmap(hostActivity, thumbInfo.getThumbUrl(),
                new BitmapListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // Cache callbacks can arrive after onDestroy, when the fields they would
                        // touch are already null.
                        if (isDestroyed) {
                            return;
                        }

                        if (NetWorkManager.getInstance().isNetworkAvailable()) {
                            loadBitmapData();
                        } else {
                            finishActivity();
                        }
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LogUtil.log("MyPictureFragment", "loadData bitmap width = " + bitmap.getWidth() + " height = " + bitmap.getHeight());


                        if (isDestroyed) {
                            return;
                        }

                        if (smoothImageView != null) {
                            smoothImageView.setImageThumbBitmap(scaleBitmap(bitmap));
                        }
                    }
                });
    }

    public final void finishActivity() {
        getActivity().finish();
    }

    public final void loadBitmapData() {
        // A null loadingProgress means initViews has not run for this instance, so there is
        // nothing to load into yet.
        if (loadingProgress == null) {
            LogUtil.log("MyPictureFragment", "loadBitmapData Error!!! View Not Init");
            return;
        }

        if (!isGif) {
            LogUtil.log("MyPictureFragment", "loadImage begin " + imageUrl);

            // The ring starts hidden; GifHandler shows it once the loader posts progress messages.
            loadingProgress.setVisibility(View.GONE);
            // Large images whose URL has no "sharp" are downloaded to a file and shown tile by
            // tile in UpdateImageView. Every other non-gif image is decoded to a single Bitmap for
            // smoothImageView.
            if (isLargeImage(thumbInfo.getImageWidth(), thumbInfo.getImageHeight())
                    && imageUrl.indexOf("sharp") == -1) {
                LogUtil.log("MyPictureFragment", "loadImage largeImage begin " + imageUrl);
                SimpleTarget<File> simpleTarget = new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        if (isDestroyed) {
                            return;
                        }

                        // The download finished, so the progress ring is hidden before the result
                        // is checked.
                        loadingProgress.setVisibility(View.GONE);

                        if (resource == null) {
                            ToastHelper.show(hostActivity, R.string.pic_load_error);
                        } else {
                            // Marks the load as done only when a file actually arrived, so a null
                            // result can be retried through onLoadBitmapData.
                            haveLoadBitmap = true;

                            photoView.setVisibility(View.VISIBLE);
                            // UpdateImageView decodes the downloaded file in blocks;
                            // imageLoadListener hides the thumbnail view once the blocks are
                            // ready.
                            photoView.setImage(new FileBitmapDecoderFactory(resource));
                        }
                    }

                    @Override
                    public void f(@Nullable Drawable errorDrawable) {

                    }
                };
                // gifHandler receives the download's progress messages, the same as in the bitmap
                // and GIF requests.
                ImageLoaderHelper.getInstance().downloadFile(hostActivity, imageUrl, gifHandler, simpleTarget);
            } else {
                LogUtil.log("MyPictureFragment", "loadImage smallImage begin " + imageUrl);
                ImageLoaderHelper.getInstance().loadBitmap(hostActivity, imageUrl, gifHandler, new BitmapListener() {
                    @Override
                    public void onError(String message) {
                        if (isDestroyed) {
                            return;
                        }

                        loadingProgress.setVisibility(View.GONE);
                        ToastHelper.show(hostActivity, R.string.pic_load_error);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (isDestroyed) {
                            return;
                        }

                        loadingProgress.setVisibility(View.GONE);
                        // A null bitmap leaves haveLoadBitmap false, so a later onLoadBitmapData
                        // call will try again.
                        if (bitmap == null) {
                            return;
                        }
                        try {
                            haveLoadBitmap = true;
                            LogUtil.log("MyPictureFragment", "loadBitmapData bitmap width = " + bitmap.getWidth() + " height = " + bitmap.getHeight());
                            // The bitmap is cropped by scaleBitmap before it replaces the
                            // thumbnail. Any exception while setting it is only printed.
                            smoothImageView.setImageSrcBitmap(scaleBitmap(bitmap));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {

            // GIFs skip both bitmap paths; loadGif draws straight into gifImageView, which is
            // shown first.
            gifImageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().loadGif(hostActivity, imageUrl, gifHandler, gifImageView);


        }
    }

    /**
     * When the bitmap is taller relative to its width than the screen, it is cropped to the
     * screen's aspect ratio. For example, on a 1080x1920 screen a 1000x3000 bitmap has a ratio of
     * 3.0, which is over 1.78, so it is cropped to height 1000*1920/1080 = 1777 with offsets 0, 0.
     * Bitmaps that are not taller than the screen ratio are returned unchanged.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        float screenHeight = DeviceManager.getInstance().getScreenWidth();
        float initScaleHeightRatio = bitmap.getWidth() * DeviceManager.getInstance().getScreenHeight() / screenHeight;
        if (((float) bitmap.getHeight()) / bitmap.getWidth() > (float) (DeviceManager.getInstance().getScreenHeight()) / DeviceManager.getInstance().getScreenWidth()) {
            return BitmapUtils.cropBitmap(bitmap, (int) initScaleHeightRatio, bitmap.getWidth(), 0, 0);
        } else {
            return bitmap;
        }
    }

    /**
     * Connects photoView's tile loading back to the fragment. The thumbnail in smoothImageView
     * stays visible until every tile has loaded, and is then hidden so the tiled image shows.
     */
    public LargeImageListeners.OnImageLoadListener imageLoadListener = new LargeImageListeners.OnImageLoadListener() {
        @Override
        public void onLoadImageSize(int imageWidth, int imageHeight) {
            LogUtil.log("MyPictureFragment", "onLoadImageSize imageWidth = " + imageWidth + " imageHeight = " + imageHeight);
        }

        @Override
        public void onBlockImageLoadFinished() {
            LogUtil.log("MyPictureFragment", "onBlockImageLoadFinished");
            if (smoothImageView != null) {
                if (smoothImageView.getVisibility() == View.VISIBLE) {
                    smoothImageView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onLoadFailed(Exception e) {
        }
    };

    /**
     * The large-image test is left to Utils; both the URL trimming and the file-versus-bitmap
     * choice depend on it.
     */
    public final boolean isLargeImage(int imageWidth, int imageHeight) {
        return Utils.isLargeImage(imageWidth, imageHeight);
    }

    /**
     * Each long press creates and shows a new dialog and keeps only the newest one in
     * loadingDialog. The picture is saved only when the user confirms through SaveIt.
     */
    public final void showSaveDialog() {
        loadingDialog = DialogHelper.createSavePhotoDialog(hostActivity, new DialogHelper.SavePhoto() {
            @Override
            public void SaveIt() {
                savePicture();
            }
        });

        loadingDialog.show();
    }

    /**
     * Unlike onPause, this dismisses only a dialog that is currently showing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears the image and the callbacks first, then drops the references. The null check on
     * smoothImageView makes a second call do nothing.
     */
    public void releaseViews() {
        if (smoothImageView != null) {
            smoothImageView.setImageBitmap(null);
            smoothImageView.setAlphaChangeListener(null);
            smoothImageView.setTransformOutListener(null);
            smoothImageView.transformIn(null);
            smoothImageView.transformOut(null);
            smoothImageView.setOnLongClickListener(null);

            smoothImageView = null;
            photoView = null;
            rootView = null;
            thumbInfo = null;
            hostActivity = null;
        }
    }

    /**
     * Gives SmoothImageView a completion listener through transformIn. When the transform reports
     * completion, the background turns black and the full image is requested through
     * onLoadBitmapData.
     */
    public void setTransformListener() {
        if (smoothImageView != null) {
            smoothImageView.transformIn(new SmoothImageView.OnTransformListener() {
                @Override
                public void onTransformCompleted(SmoothImageView.Status status) {
                    // rootView can be null here if releaseViews ran before completion is reported.
                    rootView.setBackgroundColor(Color.BLACK);

                    onLoadBitmapData();
                }
            });
        }
    }

    /**
     * Prepares the exit: the SmoothImageView copy is shown and runs transformOut with the caller's
     * listener, while the tiled photoView is hidden.
     */
    public void showThumbTransition(SmoothImageView.OnTransformListener onTransformListener) {
        if (smoothImageView != null) {
            smoothImageView.setVisibility(View.VISIBLE);
            smoothImageView.transformOut(onTransformListener);
        }
        if (photoView != null) {
            photoView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored once releaseViews has cleared rootView.
     */
    public void setBackgroundColor(int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }


    /**
     * Wraps non-empty bytes in a stream and gives them to photoView through a stream decoder
     * factory, hiding the thumbnail view. The stream is closed in finally right after setImage
     * returns. Null or empty bytes only hide the ring, and any exception is swallowed.
     */
    @Override
    public void onBytesReady(String url, byte[] bytes, DecodeEvent event) {
        loadingProgress.setVisibility(View.GONE);

        if (bytes != null && bytes.length > 0) {
            InputStream inputStream = null;
            try {
                inputStream = new ByteArrayInputStream(bytes);

                if (photoView != null) {
                    smoothImageView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    photoView.setImage(new InputStreamBitmapDecoderFactory(inputStream));
                }
            } catch (Exception e) {

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
    }

    @Override
    public void onBitmapReady(String url, Bitmap bitmap, DecodeEvent event) {
    }

    /**
     * Any failure reported through ImageLoadListener hides the ring and shows the same load-error
     * toast as the bitmap path.
     */
    @Override
    public void onLoadFailed(String url, DecodeEvent decodeEvent, ComicGlideException e) {
        loadingProgress.setVisibility(View.GONE);
        ToastHelper.show(hostActivity, R.string.pic_load_error);
    }

    /**
     * Inner, non-static handler that updates the fragment's loading ring. It holds the activity
     * only weakly and stops once the activity is gone. Message what 1 carries progress in arg1 and
     * the total in arg2.
     */
    public class GifHandler extends Handler {
        public final WeakReference<Activity> activityRef;

        public GifHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    float progress = (float) msg.arg1;
                    final float total = (float) msg.arg2;
                    // Once progress reaches the total the ring is hidden. This includes a message
                    // with both values 0, since 0 >= 0.
                    if (progress >= total) {
                        loadingProgress.setVisibility(View.GONE);
                        return;
                    } else {
                        loadingProgress.setVisibility(View.VISIBLE);
                        // For example, arg1 30 and arg2 120 give 0.25, so the ring shows 25.
                        float result = progress / total;
                        loadingProgress.setProgress((int) (result * 100));
                        loadingProgress.invalidate();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
