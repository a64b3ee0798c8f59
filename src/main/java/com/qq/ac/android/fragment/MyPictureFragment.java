/*
 * Shows one gallery image inside the hosting PicGalleryActivity, with download progress,
 * save-to-device and sharing. The constructor decides from the URL whether the image is a GIF, and
 * onCreateView binds the views before loadData starts the load. A GIF goes straight into gifView.
 * Any other image is decoded to a Bitmap and then shown either in the zoomable iv_pic or, if it is
 * much taller than the screen, in the scrolling LongImageView. GifHandler receives progress
 * messages from the loader and drives the round progress bar. Save and share both read the bitmap
 * back from the visible view's drawing cache, so they only work once loading has finished.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qq.ac.android.library.photoview.PhotoView;
import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.ui.PicGalleryActivity;
import com.qq.ac.android.view.RoundProgressBar;
import com.qq.ac.android.view.ViewPagerFixed;
import com.qq.ac.android.view.longview.LongImageView;
import com.qq.ac.android.view.progressglide.ProgressModelLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 显示一般图片的
 */
@SuppressLint("ValidFragment")
public class MyPictureFragment extends Fragment implements ShareUtil.OnSharedCallBackListener{

    /**
     * Handed to every ProgressModelLoader this fragment creates, so loader progress arrives here
     * as messages and moves rpb.
     */
    private final GifHandler gifHandler;
    private int img_height;
    /**
     * First choice of folder for saved pictures; saveBitmap falls back to dataPath only if this
     * folder cannot be created.
     */
    private final String sdCardPath = Environment.getExternalStorageDirectory()
            + File.separator + "腾讯动漫";
    private final String dataPath = PathManager.getAppDataPath() + File.separator
            + "腾讯动漫";
    private ViewPagerFixed pager;
    private int id;
    private PicGalleryActivity mContext;
    /**
     * sv_pic wraps photoView, which is used for very tall images; iv_pic is the zoomable view for
     * all other still images; gifView is shown only for GIF URLs.
     */
    public ScrollView sv_pic;
    public PhotoView iv_pic;
    private ImageView gifView;
    public LongImageView photoView;
    private RoundProgressBar rpb;
    /**
     * Height-to-width ratio above which an image counts as long. It is the screen's own
     * height/width ratio multiplied by 4/3.
     */
    private float scale_phone;
    private boolean isGif;
    private boolean showBtn;
    public String url;
    /**
     * startPoint and isClose together detect a plain tap on photoView: the press point is stored
     * on down, and isClose is cleared once the finger has moved too far from it.
     */
    private PointF startPoint = new PointF();
    private boolean isClose;
    /**
     * Set by photoView's long-click handler so that the release which ends the long press does not
     * also close the activity.
     */
    public boolean longClicked;

    /**
     * All inputs come in through this constructor rather than through arguments, so the fragment
     * depends on the activity, URL and pager passed here.
     */
    @SuppressLint("ValidFragment")
    public MyPictureFragment(PicGalleryActivity context, String url,
            boolean showBtn,int id,ViewPagerFixed pager) {
        mContext = context;
        this.url = url;
        this.showBtn = showBtn;
        this.id = id;
        this.pager = pager;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        this.density = dm.density;
        // Example: on a 1080×1920 screen this gives 4 × 1920 / 3 / 1080 ≈ 2.37, so an image counts
        // as long only if it is more than about 2.37 times as tall as it is wide.
        this.scale_phone = 4.0f * DeviceManager.getInstance().getScreenHeight() / 3.0f / DeviceManager.getInstance().getScreenWidth();
        // The check is a plain substring test, so ".gif" anywhere in the URL, query string
        // included, selects the GIF path.
        if(url.indexOf(".gif") != -1){
            isGif = true;
        }
        gifHandler = new GifHandler(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the FrameLayout keeps no layout params from
        // the container.
        FrameLayout picLayout = (FrameLayout) inflater.inflate(R.layout.framelayout_longview, null);
        // Asks ancestors not to intercept this layout's touches, so drags reach the image views
        // rather than being taken as pager swipes.
        picLayout.requestDisallowInterceptTouchEvent(true);
        sv_pic = (ScrollView) picLayout.findViewById(R.id.sv_pic);
        photoView = (LongImageView) picLayout.findViewById(R.id.photoView);
        rpb = (RoundProgressBar) picLayout.findViewById(R.id.loading_pro);
        iv_pic = (PhotoView) picLayout.findViewById(R.id.iv_pic);
        iv_pic.enable();
        gifView = (ImageView) picLayout.findViewById(R.id.gif_pic);
        // Must run after all views are bound, because both load paths set the visibility of rpb,
        // iv_pic, sv_pic, photoView and gifView.
        loadData();
        iv_pic.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // While rpb is visible the image is still downloading, so saving is refused with a
                // toast and the long press is consumed.
                if (rpb.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast("图片未下载完成,暂无法保存");
                    return true;
                } else {
                    DialogHelper.getNormalTwoBtnDialog(mContext, "保存",
                            "保存图片到本地？", new ViewDialogListener() {

                                @Override
                                public void getView(int resID, View dialogView,
                                        final Dialog dialog) {
                                    dialogView.findViewById(R.id.btn_ok)
                                            .setOnClickListener(
                                                    new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            // The bitmap is rendered from the view's drawing
                                                            // cache and used before the cache is switched off
                                                            // again, because disabling the cache releases that
                                                            // bitmap.
                                                            iv_pic.setDrawingCacheEnabled(true);
                                                            Bitmap bitmap = iv_pic.getDrawingCache();
                                                            if (bitmap != null) {
                                                                // showBtn is passed as isOrigin, so it decides
                                                                // whether saveBitmap writes a full-quality PNG or a
                                                                // compressed copy.
                                                                saveBitmap(
                                                                        bitmap,
                                                                        showBtn);
                                                            }
                                                            iv_pic.setDrawingCacheEnabled(false);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                    dialogView.findViewById(R.id.btn_cancel)
                                            .setOnClickListener(
                                                    new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });

                                }
                            }, 0);
                }
                return true;
            }

        });

        iv_pic.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A single tap on the zoomable image closes the whole gallery activity; gifView
                // below does the same.
                getActivity().finish();
            }
        });
        gifView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (rpb.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast("图片未下载完成,暂无法保存");
                } else {
                    DialogHelper.getNormalTwoBtnDialog(mContext, "保存",
                            "保存图片到本地？", new ViewDialogListener() {

                                @Override
                                public void getView(int resID, View dialogView,
                                        final Dialog dialog) {
                                    dialogView.findViewById(R.id.btn_ok)
                                            .setOnClickListener(
                                                    new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            photoView.setDrawingCacheEnabled(true);
                                                            Bitmap bitmap =photoView
                                                                    .getDrawingCache();
                                                            if (bitmap != null) {
                                                                saveBitmap(
                                                                        bitmap,
                                                                        showBtn);
                                                            }
                                                            photoView.setDrawingCacheEnabled(false);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                    dialogView.findViewById(R.id.btn_cancel)
                                            .setOnClickListener(
                                                    new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                View v) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                }
                            }, 0);
                    // Set only when the save dialog was shown, so the ACTION_UP that follows is
                    // swallowed by the touch listener instead of finishing the activity.
                    longClicked = true;
                }
                return true;
            }
        });
        photoView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Treats a press that is released without moving as a close gesture. A scroll or a
                // long press cancels it.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClose = true;
                    startPoint.set(event.getX(), event.getY());
                    
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement beyond 5 dp on either axis turns the gesture into a drag. Example:
                    // a 3 dp wobble still closes, but a 6 dp vertical scroll does not.
                    if (Math.abs(event.getX()- startPoint.x) > ScreenUtils.dip2px(mContext, 5) || Math.abs(event.getY() - startPoint.y) > ScreenUtils.dip2px(mContext, 5)) {
                        isClose = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    
                    // The flag is reset on this release, so the next tap is judged on its own.
                    if (longClicked) {
                        longClicked = false;
                    } else {
                        if (isClose) {
                            getActivity().finish();
                        }
                    }
                    break;

                default:
                    break;
                }
                // Returning false leaves the event to photoView itself, so its scrolling and
                // long-click detection still work alongside this listener.
                return false;
            }
        });
        return picLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bitmap lets the decoded image be freed with the view. photoView is nulled
        // so a load finishing later sees null in loadData and stops.
        if (iv_pic!=null) {
            iv_pic.setImageBitmap(null);
        }
        photoView = null;
        // Matches the addCallBackListener call in shareAction, so share results stop reaching a
        // fragment whose view is gone.
        ShareUtil.removeCallBackListener(this);
    }
    
    float density;
    InputStream in;

    /**
     * Re-encodes the bitmap as JPEG at quality 100 into memory and returns a stream over those
     * bytes, which is the form LongImageView.setImage takes. Closing a ByteArrayOutputStream has
     * no effect, so ignoring its exception loses nothing.
     */
    public InputStream bitmap2InputStream(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        try {
            baos.close();
        } catch (IOException e) {
        }
        return is;
    }
   
    /**
     * index selects the share target: 0 to 3 are the ShareUtil picture-share calls in order, 4 is
     * ShareToWeibo with a fixed message, and any other value shares nothing. Whichever image view
     * is visible supplies the bitmap, with the long view checked first.
     */
    public void shareAction(int index) {
        if (photoView.getVisibility() == View.VISIBLE) {
            photoView.setDrawingCacheEnabled(true);
            Bitmap bitmap = photoView.getDrawingCache();
            if (bitmap != null) {
                // Registered before sharing so onSuccess, onCancel or onError below can report the
                // outcome. This happens even for an index that matches no case.
                ShareUtil.addCallBackListener(this);
                switch (index) {
                    case 0:{
                        ShareUtil.sharePicToWXFriend(mContext, null, bitmap);
                    
                }
                    
                    break;
                    case 1: {
                        ShareUtil.sharePicToWXCircle(mContext, null, bitmap);
                    }
                        break;
                    case 2: {
                        ShareUtil.sharePicToQQ(mContext, null, bitmap);
                    }
                        break;
                    case 3: {
                        ShareUtil.sharePicToQzone(mContext, null, bitmap);
                    }
                        break;
                    case 4: {
                        String str = "http://m.ac.qq.com";
                        String msg = "我分享了一张图片，来自#腾讯动漫#" + str;
                        ShareUtil.ShareToWeibo(getActivity(), bitmap, msg, true);
                    }
                        break;
                    default:
                        break;
                }
            }
            // The cache is switched off after the share calls have been made with the bitmap.
            photoView.setDrawingCacheEnabled(false);
        } else if (iv_pic.getVisibility() == View.VISIBLE) {
            iv_pic.setDrawingCacheEnabled(true);
            Bitmap bitmap = iv_pic.getDrawingCache();

            if (bitmap != null) {
                ShareUtil.addCallBackListener(this);
                switch (index) {
                    case 0: {
                        ShareUtil.sharePicToWXFriend(mContext, null, bitmap);
                    }
                        break;
                    case 1: {
                        ShareUtil.sharePicToWXCircle(mContext, null, bitmap);
                    }
                        break;
                    case 2: {
                        ShareUtil.sharePicToQQ(mContext, null, bitmap);
                    }
                        break;
                    case 3: {
                        ShareUtil.sharePicToQzone(mContext, null, bitmap);
                    }
                        break;
                    case 4: {
                        String str = "http://m.ac.qq.com";
                        String msg = "我分享了一张图片，来自#腾讯动漫#" + str;
                        ShareUtil.ShareToWeibo(getActivity(), bitmap, msg, true);
                    }
                        break;
                    default:
                        break;
                }
            }
            iv_pic.setDrawingCacheEnabled(false);
        } else {
            // Reached for GIFs and for failed loads, where neither still-image view is visible.
            ToastUtil.showToast(R.string.errcode_no_share);
        }
    }



    /**
     * Picks a writable folder, encodes the bitmap, writes it under a timestamp name and asks the
     * media scanner to index it. Failure at folder creation or at writing ends in the
     * pic_save_failed toast.
     */
    public void saveBitmap(Bitmap bitmap, boolean isOrigin) {

        String tempPath = "";
        // External storage is tried first and the app data folder second. If neither can be
        // created the method returns before encoding anything.
        boolean checkSDCardPath = FileUtil.createFile(sdCardPath);
        if (checkSDCardPath) {
            tempPath = sdCardPath;
        } else {
            boolean checkDataPath = FileUtil.createFile(dataPath);
            if (checkDataPath) {
                tempPath = dataPath;
            } else {
                ToastUtil.showToast(R.string.pic_save_failed);
                return;
            }
        }
        String mPath;
        // The original path writes lossless PNG bytes. The other path passes the bitmap through
        // BitmapUtil.compressImage(bitmap, 200, 10) first.
        if (isOrigin) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            byte[] result = output.toByteArray();
            mPath = FileUtil.saveMyBitmap(result, tempPath,
                    System.currentTimeMillis() + "");
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mPath = FileUtil.saveMyBitmap(
                    BitmapUtil.compressImage(bitmap, 200, 10), tempPath,
                    System.currentTimeMillis() + "");
        }
        if (mPath != null) {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + mPath)));
            ToastUtil.showToast(R.string.pic_save_success_info);
        } else {
            ToastUtil.showToast(getString(R.string.pic_save_failed));
        }
    }


    /**
     * Still images load as a Bitmap with rpb shown until a result arrives. GIFs are handed
     * straight to the loader with gifView as the target, and all other views are hidden.
     */
    private void loadData(){
        if (!isGif) {
            rpb.setVisibility(View.VISIBLE);
            // ProgressModelLoader is given gifHandler so download progress is posted to
            // GifHandler.handleMessage.
            ImageLoaderHelper.getLoader().loadImage(url, new ProgressModelLoader(gifHandler), new BitmapListener() {
                @Override
                public void onError(String errorMessage) {
                    rpb.setVisibility(View.GONE);
                    ToastUtil.showToast("图片加载失败!");
                }

                @Override
                public void onSuccess(Bitmap op) {
                    rpb.setVisibility(View.GONE);
                    if(op == null){
                        return;
                    }
                    int width = op.getWidth();
                    int height = op.getHeight();
                    float scale = (float)height/width;
                    // Example: a 1080×3240 image has scale 3.0, above the 2.37 threshold for a
                    // 1080×1920 screen, so it goes to the scrolling long view. A 1080×1920 image
                    // (1.78) stays in iv_pic.
                    if(scale > scale_phone){
                        in = bitmap2InputStream(op);
                        int tempHeight = DeviceManager.getInstance().getScreenWidth() * height / width;
                        // The height the image takes when scaled to screen width is subtracted
                        // from the screen height minus the toolbar. The result is the vertical
                        // space left over.
                        img_height = DeviceManager.getInstance().getScreenHeight()-tempHeight-DeviceManager.getInstance().getToolbarHeight();
                    
                        // photoView is null once onDestroyView has run, so a result arriving after
                        // the view is gone is dropped here.
                        if(photoView == null){
                            return;
                        }
                        if (img_height > 0 && photoView!=null) {
                            LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Any leftover space is split evenly above and below to centre the
                            // image. Example: img_height 300 gives 150 px margins.
                            fp.topMargin = fp.bottomMargin = img_height >> 1;
                            photoView.setLayoutParams(fp);
                        }
                        iv_pic.setVisibility(View.GONE);
                        sv_pic.setVisibility(View.VISIBLE);
                        photoView.setVisibility(View.VISIBLE);
                        // The stream is only read inside setImage, so closing it right after does
                        // not affect what is displayed.
                        photoView.setImage(in);
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }else{
                        // Normal-proportion images go to the zoomable view, which stays visible as
                        // laid out.
                        iv_pic.setImageBitmap(op);
                    }
                }
            });
        } else {
            iv_pic.setVisibility(View.GONE);
            sv_pic.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getLoader().loadGif(url, new ProgressModelLoader(gifHandler), gifView);
        }
    }
    
    /**
     * Runs on the main thread's looper and shows progress for message what 1, with arg1 as the
     * amount received and arg2 as the total. The activity is held weakly, and messages that arrive
     * after it has been collected are ignored.
     */
    private class GifHandler extends Handler {
        private final WeakReference<PicGalleryActivity> mActivity;

        public GifHandler(PicGalleryActivity activity) {
            mActivity = new WeakReference<PicGalleryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PicGalleryActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Finished or unknown totals hide the bar, and this test also keeps arg2 =
                        // 0 from reaching the division. Example: arg1 30, arg2 120 gives (30 /
                        // 120) × 100 = 25 percent.
                        if (msg.arg1 >= msg.arg2) {
                            rpb.setVisibility(View.GONE);
                        } else {
                            rpb.setVisibility(View.VISIBLE);
                            int percent = (int) ((float)msg.arg1/msg.arg2 * 100);
                            rpb.setProgress(percent);
                            rpb.invalidate();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * ShareUtil callbacks, reached only after shareAction has registered this fragment. Each maps
     * a share outcome to a toast.
     */
    @Override
    public void onCancel() {
        ToastUtil.showToast(R.string.errcode_cancel);
    }

    @Override
    public void onSuccess(String result) {
        ToastUtil.showToast(R.string.errcode_success);
    }

    @Override
    public void onError(String rsp) {
        ToastUtil.showToast(R.string.errcode_deny);
    }
}
