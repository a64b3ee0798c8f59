/*
 * Saves images to the device album from remote URLs, base64 data URLs, bitmaps or raw bytes, and
 * can also cut a tall bitmap into PNG chunks. Each public save entry point first asks for
 * WRITE_EXTERNAL_STORAGE through ToastHelper.requestPermissionWithCallback. If that call returns
 * true, saving starts at once; otherwise the listener either continues the save or shows the
 * permission tip. For URL lists, each item is saved on the io scheduler and its result arrives on
 * the main thread, where shared AtomicInteger counters tally it and a toast is chosen once the
 * tally matches the work list's size. When MediaUtils.isFeatureDisabled() is true, saving goes
 * through gallery or downloader helpers and no media scan is sent; otherwise files go under the
 * public pictures directory and are scanned afterwards.
 */
package com.qq.ac.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.tencent.qmethod.pandoraex.monitor.RelationBootMonitor;

import app.crash.CrashReportManager;
import app.dialog2.DialogHelper;
import download.FileDownloader;
import app.log.LogsManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.Subscriber;
import toast.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片下载、保存至相册
 */
public class PicturesUtil {

    /**
     * The dialog needs an Activity, so a non-Activity context falls back to ActivitiesManager's
     * top activity; the message string is still read from the given context.
     */
    private static void showStoragePermissionTip(Context context) {
        if (context instanceof Activity) {
            DialogHelper.showPermissionRequestDialog((Activity) context, context.getString(StringResourceIds.permission_storage));
        } else {
            DialogHelper.showPermissionRequestDialog(ActivitiesManager.getTopActivity(), context.getString(StringResourceIds.permission_storage));
        }
    }

    /**
     * Chunk count is height / chunkHeight rounded up. A height of 2500 with chunkHeight 1000 gives
     * 3 chunks, the last holding the remaining 500 rows. An image shorter than chunkHeight gives
     * one chunk, and a chunkHeight of 0 throws ArithmeticException.
     */
    public static List<String> splitBitmap(Bitmap bitmap, int chunkHeight) {
        List<String> pathList = new ArrayList<>();
        int realHeightNum = ((bitmap.getHeight() + chunkHeight - 1) / chunkHeight);
        for (int chunkIdx = 0; chunkIdx < realHeightNum; chunkIdx ++) {
            int offSet = chunkIdx * chunkHeight;
            // Math.min keeps the last chunk inside the source, because createBitmap requires
            // offSet plus height to stay within the bitmap's height.
            Bitmap chunkBitmap = Bitmap.createBitmap(bitmap, 0, offSet, bitmap.getWidth(), Math.min(chunkHeight, bitmap.getHeight() - offSet));
            // Each chunk's name comes from the current millisecond; pathList keeps the chunks in
            // top-to-bottom order.
            String path = PathManager.getPicturesDir() + System.currentTimeMillis() + ".png";
            LogUtil.debug(PicturesUtil.class.getSimpleName(), "splitBitmapAndSaveToFile: path = " + path);
            FileUtils.saveBitmap(chunkBitmap, path);
            pathList.add(path);
        }
        return pathList;
    }

    /**
     * Three cases: some saved and some failed gives a combined message, for example 3 and 1 gives
     * "3张图片保存至相册成功,1张保存失败"; only successes gives the success count; otherwise the failure count is
     * shown. Every case goes through showErrorToast.
     */
    private static void showSaveResultToast(final AtomicInteger successNum, AtomicInteger failedNum) {
        int success = successNum.get();
        int failed = failedNum.get();
        if (success > 0 && failed > 0) {
            ToastHelper.showErrorToast(success + "张图片保存至相册成功," + failed + "张保存失败");
        } else if (success > 0) {
            ToastHelper.showErrorToast(success + "张图片保存至相册成功");
        } else {
            ToastHelper.showErrorToast(failedNum + "张图片保存至相册失败");
        }
    }

    /**
     * The success text is read from the activity and the failure text from the application
     * instance.
     */
    private static void showSaveSingleResult(final Activity context, final AtomicInteger successNum) {
        if (successNum.get() > 0) {
            ToastHelper.showErrorToast(context.getString(StringResourceIds.pic_save_success_info));
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.pic_save_failed));
        }
    }


    /**
     * Saving goes on inside checkPermissionAndSave, either at once or later from the permission
     * listener.
     */
    public static void saveImages(final ArrayList<String> urls, final Activity context) {
        checkPermissionAndSave(context, urls);
    }

    /**
     * When the feature flag is set, imgPath is ignored and the image is downloaded under a name of
     * the current millis plus an extension guessed from the URL; otherwise the download goes to
     * imgPath. Either way the downloader's boolean is the result.
     */
    private static boolean saveImageToAlbum(Activity context, String imgUrl, String imgPath) {
        if (MediaUtils.isFeatureDisabled()) {
            return FileDownloader.downloadImage(context, imgUrl, System.currentTimeMillis() + WebImageUtils.guessImageExtension(imgUrl));
        }
        return FileDownloader.download(imgUrl, imgPath);
    }

    /**
     * The callback can fire straight away when the request reports the permission as already
     * granted, or later from the listener. Both denial paths show the tip before reporting false.
     */
    public static void checkStoragePermission(final Activity context, final PermissionUtils.BooleanCallback callback) {
        boolean granted = ToastHelper.requestPermissionWithCallback(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1000, context.getResources().getString(StringResourceIds.permission_storage_need), new PermissionUtils.PermissionListener() {
            @Override
            public void doAfterGrand(List<String> permissions) {
                LogsManager.debug(PicturesUtil.class.getSimpleName(), "doAfterGrand: ");
                if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    callback.onResult(true);
                } else {
                    showStoragePermissionTip(context);
                    callback.onResult(false);
                }
            }

            @Override
            public void doAfterDenied(List<String> permissions) {
                LogsManager.debug(PicturesUtil.class.getSimpleName(), "doAfterDenied: ");
                showStoragePermissionTip(context);
                callback.onResult(false);
            }
        });
        if (granted) {
            LogsManager.debug(PicturesUtil.class.getSimpleName(), "checkAndShowStoragePermission: true");
            callback.onResult(true);
        }
    }

    /**
     * Each finished item bumps one counter, and the toast is chosen only when the two counts add
     * up to urls.size(). For two URLs with one success and one failure, the second result makes 1
     * + 1 == 2, which is not a single image, so the combined message is shown.
     */
    private static void onSaveOneDone(ArrayList<String> urls, Activity context, AtomicInteger successNum, AtomicInteger failedNum, Boolean result) {
        if (result) {
            successNum.getAndIncrement();
        } else {
            failedNum.getAndIncrement();
        }
        //图片保存完毕
        if ((successNum.get() + failedNum.get()) == urls.size()) {
            boolean isSingleImage = (successNum.get() + failedNum.get() == 1);
            if (isSingleImage) {
                showSaveSingleResult(context, successNum);
            } else {
                showSaveResultToast(successNum, failedNum);
            }
        }
    }

    /**
     * Gives paths made in the same millisecond distinct names, such as "<millis>_0.png" and then
     * "<millis>_1.png".
     */
    private static final AtomicInteger SAVE_SEQ = new AtomicInteger();

    /**
     * If the directory cannot be created, a failure toast is shown and the path falls back to just
     * "<millis>_<sequence><extension>" with no directory.
     */
    private static String createSavePath(String imgFileExtension) {
        String savePicDir = PathManager.getPublicPicturesDir();
        if (!FileUtils.createDirectory(savePicDir)) {
            savePicDir = "";
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.pic_save_failed));
        }
        String imgPath = savePicDir + System.currentTimeMillis() + "_" + SAVE_SEQ.getAndIncrement() + imgFileExtension;
        return imgPath;
    }

    /**
     * Runs inside Observable.create on the io thread and emits exactly one result without calling
     * onCompleted.
     */
    private static void saveAndEmit(Activity context, String imageUrl, String imgPath, Subscriber<? super Boolean> subscriber) {
        boolean result = saveImageToAlbum(context, imageUrl, imgPath);
        subscriber.onNext(result);
    }

    /**
     * The scan runs after counting; scanMediaFile returns early when no file exists at imgPath, so
     * a failed download sends no broadcast.
     */
    private static void onSaveResult(ArrayList urls, Activity context, AtomicInteger successNum, AtomicInteger failedNum, String imgPath, Boolean result) {
        onSaveOneDone(urls, context, successNum, failedNum, result);
        scanMediaFile(context, imgPath);
    }

    private static void decodeAndEmit(Activity context, String imageUrl, Subscriber<? super Pair<Boolean, String>> subscriber) {
        Pair<Boolean, String> result = saveBase64Image(context, imageUrl);
        subscriber.onNext(result);
    }

    /**
     * The raw Pair holds the success flag first and the saved path second, as built by
     * saveBase64Image.
     */
    private static void onBase64Saved(ArrayList urls, Activity context, AtomicInteger successNum, AtomicInteger failedNum, Pair result) {
        onSaveOneDone(urls, context, successNum, failedNum, (Boolean) result.first);
        scanMediaFile(context, (String) result.second);
    }

    /**
     * Expects a data URL such as "data:image/png;base64,<payload>". Text after the first comma is
     * decoded, and the suffix is the text between the last "image/" and the first ";", so this
     * example gives ".png". Input without a comma throws ArrayIndexOutOfBoundsException.
     */
    private static Pair<Boolean, String> saveBase64Image(Context context, String base64Data) {
        //base64 编码的图片
        String base64Image = base64Data.split(",")[1];
        byte[] strToBytes = Base64.decode(base64Image, Base64.DEFAULT);

        String dataPrefix = base64Data.split(",")[0];
        String suffix = "." + dataPrefix.substring(dataPrefix.lastIndexOf("image/") + 6, dataPrefix.indexOf(";"));
        // A suffix containing a path separator is rejected with (false, ""), so the file name
        // cannot leave the pictures directory.
        if (suffix.indexOf('/') >= 0 || suffix.indexOf('\\') >= 0 || suffix.indexOf(File.separatorChar) >= 0) {
            return new Pair<>(false, "");
        }
        String fullPath = createSavePath(suffix);

        // In this branch the bytes are decoded to a bitmap for the gallery helper, and success
        // means a non-null Uri. The returned fullPath is not written here, and scanMediaFile
        // returns at once in this mode.
        if (MediaUtils.isFeatureDisabled()) {
            boolean saveSuccess = true;
            Uri saveUri = MediaUtils.saveBitmapToGallery(context, BitmapFactory.decodeByteArray(strToBytes, 0, strToBytes.length), suffix);
            if (saveUri == null) {
                saveSuccess = false;
            }
            return new Pair<>(saveSuccess, fullPath);
        } else {
            return writeFile(strToBytes, fullPath);
        }
    }

    @Nullable
    private static Pair<Boolean, String> writeFile(byte[] strToBytes, String fullPath) {
        // Missing parent directories and the file are created first. Any exception while writing
        // gives (false, fullPath), and the stream is closed in finally on both paths.
        FileOutputStream fos = null;
        File file = new File(fullPath);
        try {
            if (!file.exists()) {
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(strToBytes);
            fos.flush();
            return new Pair<>(true, fullPath);
        } catch (Exception e) {
            return new Pair<>(false, fullPath);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With the flag set, the bitmap goes to the gallery helper named by millis, and no toast
     * follows. Otherwise it is compressed at quality 100 into memory and written by
     * FileUtils.saveBytesAsPng; a null or empty returned path is reported as a failure.
     */
    private static void saveBitmapToAlbum(Bitmap bitmap, final Activity context) {
        if (MediaUtils.isFeatureDisabled()) {
            MediaUtils.saveBitmapToGallery(context, bitmap, "" + System.currentTimeMillis());
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            String picDir = PathManager.getPublicPicturesDir();
            byte[] bytes = baos.toByteArray();
            String path = FileUtils.saveBytesAsPng(bytes, picDir, "" + System.currentTimeMillis());
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showSaveResult(context, path, !TextUtils.isEmpty(path));
        }
    }

    /**
     * The counters and workList are shared by every subscription this call starts, so results from
     * all URLs count toward one tally.
     */
    private static void saveImageList(final ArrayList<String> urls, final Activity context) {
        final AtomicInteger successNum = new AtomicInteger();
        final AtomicInteger failedNum = new AtomicInteger();
        final ArrayList<String> workList = new ArrayList<>();
        for (String imageUrl : urls) {
            String realUrl;
            // A URL containing "sharp" loses its last 9 characters, so a 40-character URL keeps
            // its first 31; workList still records the untrimmed URL.
            if (imageUrl.contains("sharp")) {
                realUrl = imageUrl.substring(0, imageUrl.length() - 9);//校正图片下载链接
            } else {
                realUrl = imageUrl;
            }
            // An empty URL returns from the whole method, so no URL after it is started.
            if (TextUtils.isEmpty(realUrl)) {
                return;
            }
            // The callbacks compare their tally with workList's size at the moment they run, not
            // with the size of urls.
            workList.add(imageUrl);
            if (WebImageUtils.isNotBase64DataUrl(realUrl)) {
                // For a non-data URL, the save path, and so its directory check and sequence
                // number, is fixed on the calling thread before the download is scheduled.
                final String imgPath = createSavePath(WebImageUtils.guessImageExtension(realUrl));
                Observable.<Boolean>create(subscriber -> saveAndEmit(context, realUrl, imgPath, subscriber))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    onSaveResult(workList, context, successNum, failedNum, imgPath, result);
                                },
                                throwable -> {
                                    throwable.printStackTrace();
                                    // Counting a thrown error as a failure keeps the tally able to
                                    // reach the list size.
                                    onSaveOneDone(workList, context, successNum, failedNum, false);
                                });
            } else {
                Observable.<Pair<Boolean, String>>create(subscriber -> decodeAndEmit(context, realUrl, subscriber))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    onBase64Saved(workList, context, successNum, failedNum, result);
                                },
                                throwable -> {
                                    throwable.printStackTrace();
                                    onSaveOneDone(workList, context, successNum, failedNum, false);
                                });
            }
        }
    }

    /**
     * Same permission pattern as checkStoragePermission, except a grant leads to saveImageList
     * instead of a callback.
     */
    private static void checkPermissionAndSave(final Activity context, final ArrayList<String> urls) {
        boolean granted = ToastHelper.requestPermissionWithCallback(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1000, context.getResources().getString(StringResourceIds.permission_storage_need), new PermissionUtils.PermissionListener() {
            @Override
            public void doAfterGrand(List<String> permissions) {
                if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveImageList(urls, context);
                } else {
                    showStoragePermissionTip(context);
                }
            }

            @Override
            public void doAfterDenied(List<String> permissions) {
                showStoragePermissionTip(context);
            }
        });
        if (granted) {
            saveImageList(urls, context);
        }
    }

    /**
     * Returns (path, uri). With the flag set, uri comes from the gallery helper and path is
     * "<millis>.png" only when uri is non-null, so both are null on failure. Otherwise uri stays
     * null, path is whatever saveBytesAsPng returns, and a result toast is shown.
     */
    public static Pair<String, Uri> saveBytesToAlbum(byte[] bytes, final Activity context) {
        String picDir = PathManager.getPublicPicturesDir();
        String path = null;
        Uri uri =null;
        if (MediaUtils.isFeatureDisabled()) {
            String filename =  System.currentTimeMillis() + "";
            uri = MediaUtils.saveBitmapToGallery(context, BitmapFactory.decodeByteArray(bytes, 0, bytes.length), filename);
            if (uri != null) {
                path = filename + ".png";
            }
        } else {
            path = FileUtils.saveBytesAsPng(bytes, picDir, "" + System.currentTimeMillis());
            showSaveResult(context, path, !TextUtils.isEmpty(path));
        }

        return new Pair<>(path, uri);
    }

    public static void checkPermissionAndSaveBitmap(final Activity context, final Bitmap bitmap) {
        // A null bitmap returns before any permission request or toast.
        if(bitmap == null){
            return;
        }
        // The cast means a context that is not a BaseActionBarActivity throws ClassCastException
        // here.
        boolean granted = ToastHelper.requestPermissionWithCallback((BaseActionBarActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1000, context.getResources().getString(StringResourceIds.permission_storage_need), new PermissionUtils.PermissionListener() {
            @Override
            public void doAfterGrand(List<String> permissions) {
                if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveBitmapToAlbum(bitmap, context);
                } else {
                    showStoragePermissionTip(context);
                }
            }

            @Override
            public void doAfterDenied(List<String> permissions) {
                showStoragePermissionTip(context);
            }
        });
        if (granted) {
            saveBitmapToAlbum(bitmap, context);
        }
    }

    /**
     * With one URL, onSaveOneDone takes the single-image toast path.
     */
    public static void saveImage(final String mUrl, final Activity context) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(mUrl);
        checkPermissionAndSave(context, urls);
    }


    /**
     * Skipped when the feature flag is set, or when no file exists at imgPath, which includes an
     * empty path.
     */
    private static void scanMediaFile(Context context, String imgPath) {
        if (MediaUtils.isFeatureDisabled()) {
            return;
        }
        File file = new File(imgPath);
        if (!file.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            // The broadcast goes through RelationBootMonitor.sendBroadcast. An OutOfMemoryError is
            // reported to CrashReportManager and logged, while other exceptions are only printed.
            RelationBootMonitor.sendBroadcast(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            CrashReportManager.INSTANCE.reportCaughtException(e, "OutOfMemoryError");
            LogUtil.error(e.getMessage());
        }
    }

    /**
     * Only a successful save triggers a media scan before the success toast.
     */
    private static void showSaveResult(final Activity context, final String imgPath, final boolean success) {
        if (success) {
            scanMediaFile(context, imgPath);
            ToastHelper.showErrorToast(context.getString(StringResourceIds.pic_save_success_info));
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.pic_save_failed));
        }
    }
}
