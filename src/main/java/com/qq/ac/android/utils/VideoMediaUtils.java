/*
 * Handles local media for posting: saving and shrinking images, and reading size, duration and a
 * frame from videos. Image compression first checks the source size against the limit from
 * InteractionGuard, and only then decodes and re-encodes into the compress directory, falling back
 * to the original path on errors. The video helpers use either a content Uri or a file path,
 * depending on MediaUtils.useContentUri(). fillVideoInfo combines them to fill in a draft video's
 * duration, size and path.
 */
package com.qq.ac.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.library.db.facade.DraftFacade;
import com.qq.ac.android.library.manager.InteractionGuard;
import com.qq.ac.android.library.manager.StorageManager;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoMediaUtils {

    /**
     * Public and non-final, so callers share this cover file name and can reassign it.
     */
    public static String coverTmpName = "video_cover_tmp.jpg";

    public static String saveBitmap(Bitmap bmp, String bmpName) {
        String path = StorageManager.getBitmapDir() + File.separator + bmpName;
        File f = new File(path);
        // An existing file of the same name is removed first, so the result is always a fresh JPEG
        // written at full quality.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // On a write failure the stream is closed and null is returned instead of a path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        return f.getAbsolutePath();
    }

    /**
     * 原图超过指定大小时压缩图片。
     *
     * @param bitmap    图片数据
     * @param imagePath 图片路径
     * @param imageUri  图片Uri
     * @param forceQual 是否强制质量优化
     */
    public static String compressUriBitmap(Bitmap bitmap, String imagePath, Uri imageUri, boolean forceQual) {
        try {
            InputStream inputStream = openUriStream(imageUri);
            // If the Uri cannot be opened as a stream, the original path is returned unchanged.
            if (inputStream == null) {
                return imagePath;
            }
            // Forced compression skips the size check. Otherwise countStreamBytes reads the whole
            // stream and closes it, and images under the size limit are returned unchanged.
            if (forceQual) {
                inputStream.close();
            } else if (countStreamBytes(inputStream) < InteractionGuard.INSTANCE.getMaxImageSize()) {
                return imagePath;
            }
            // The first stream was consumed or closed above, so decoding needs a fresh one.
            if (bitmap == null) {
                InputStream decodeStream = openUriStream(imageUri);
                try {
                    bitmap = BitmapFactory.decodeStream(decodeStream);
                } finally {
                    if (decodeStream != null) {
                        decodeStream.close();
                    }
                }
            }
            return compressToFile(bitmap, imagePath);
        } catch (IOException e) {
        }
        // Any IOException, including failure to open the Uri, ends in the original path.
        return imagePath;
    }

    public static String compressPathBitmap(Bitmap bitmap, String imagePath, boolean forceQual) {
        File file = new File(imagePath);
        try {
            // Uses the same size rule as the Uri version, but measures the file on disk; any
            // exception falls back to the original path.
            if (!forceQual && FileUtils.getFileSize(file) < InteractionGuard.INSTANCE.getMaxImageSize()) {
                return imagePath;
            }
            if (bitmap == null) {
                bitmap = BitmapUtils.decodeFileToBitmap(imagePath);
            }
            return compressToFile(bitmap, imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    public static String getFileExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf(".");
            // dot > 0 rejects names that start with a dot, and dot < length - 1 rejects a trailing
            // dot: "clip.MP4" gives "mp4", while ".nomedia" and "clip." give null.
            if ((dot > 0) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1).toLowerCase();
            }
        }
        return null;
    }

    public static long countStreamBytes(InputStream inputStream) throws IOException {
        long size = 0;
        byte[] buffer = new byte[1024];
        int count;
        // Reads in 1 KB chunks to the end, so a 2500-byte stream is counted as 1024 + 1024 + 452.
        // The stream is closed afterwards and cannot be read again.
        while ((count = inputStream.read(buffer)) != -1) {
            size += count;
        }
        inputStream.close();
        return size;
    }

    public static InputStream openUriStream(Uri imageUri) throws FileNotFoundException {
        return FrameworkApplication.getInstance().getContentResolver().openInputStream(imageUri);
    }

    /**
     * Writes the JPEG into the compress directory under the original file name, leaving the source
     * file as it is.
     */
    private static String compressToFile(Bitmap bitmap, String imagePath) {
        int options = 100;
        String fileName = new File(imagePath).getName();
        File file = new File(StorageManager.getCompressImageDir() + File.separatorChar + fileName);
        FileOutputStream outputStream = null;
        try {
            // Each pass reopens and overwrites the file at the current quality and then lowers the
            // quality by 10. It repeats while the file is still above the size limit: 100, then
            // 90, then 80 and so on.
            do {
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                outputStream.flush();
                options -= 10;
                outputStream.close();
            }
            while (FileUtils.getFileSize(file) > InteractionGuard.INSTANCE.getMaxImageSize());
            // The path is switched to the compressed copy only after the loop finishes; an
            // exception keeps the original path.
            imagePath = file.getPath();
        } catch (Exception e) {
            // 压缩失败时返回原路径
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imagePath;
    }

    public static int[] getVideoSize(String videoPath, Uri videoUri) {
        // Stays {0, 0} if the source cannot be read.
        int[] videoSize = new int[]{0, 0};
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (MediaUtils.useContentUri()) {
                retriever.setDataSource(FrameworkApplication.getInstance(), videoUri);
            } else {
                retriever.setDataSource(videoPath);
            }
            int width = NumberParser.Companion.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = NumberParser.Companion.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = 0;
            // Rotation is only read on API 17 and later; on older versions it stays 0.
            if (Build.VERSION.SDK_INT >= 17) {
                rotation = NumberParser.Companion.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            }
            // For a video stored rotated by 90 or 270 degrees, width and height are swapped with
            // three XORs: width 1920 and height 1080 become 1080 and 1920.
            if (rotation == 90 || rotation == 270) {
                width = width ^ height;
                height = width ^ height;
                width = width ^ height;
            }
            videoSize[0] = width;
            videoSize[1] = height;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return videoSize;
    }

    public static long getVideoDuration(String contentId) {
        long duration = 0;
        Cursor cursor = null;
        try {
            // Looks up the video's row in the external MediaStore by its _ID and reads only its
            // duration.
            String[] videoInfoProjection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DURATION,
            };
            String[] filterArgs = new String[]{contentId};
            cursor = ContactsMonitor.query(FrameworkApplication.getInstance().getContentResolver(),
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoInfoProjection,
                    MediaStore.Video.Media._ID + "=?",
                    filterArgs,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // MediaStore stores duration in milliseconds, and integer division gives whole seconds, so
        // 125900 becomes 125. A missing row or an error returns 0.
        return duration / 1000;
    }

    /**
     * Returns null if the source cannot be opened or no frame is found; the retriever is released
     * in every case.
     */
    public static Bitmap getVideoFrame(Context context, String videoPath, Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            if (!MediaUtils.useContentUri()) {
                retriever.setDataSource(videoPath);
            } else {
                retriever.setDataSource(context, videoUri);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return bitmap;
    }

    public static void fillVideoInfo(String key, Topic.VideoInfo videoInfo) {
        String videoPath = null;
        // In content-Uri mode the draft's video file is looked up by key; otherwise it is looked
        // up by the current vid.
        if (MediaUtils.useContentUri()) {
            videoPath = DraftFacade.getVideoFile(key).getAbsolutePath();
        } else {
            videoPath = DraftFacade.getVideoPath(videoInfo.vid);
        }
        // Nothing is filled in unless the path exists and is a video file.
        if (videoPath != null && new File(videoPath).exists() && MediaUtils.isVideoFile(new File(videoPath))) {
            // Duration is looked up through the old vid before vid is replaced by the local path
            // in the last step, so that assignment must stay last.
            videoInfo.duration = (int) getVideoDuration(DraftFacade.getVideoContentId(videoInfo.vid));
            int[] videoSize = getVideoSize(videoPath, DraftFacade.getVideoUri(key));
            videoInfo.width = StringUtils2.intToString(videoSize[0]);
            videoInfo.height = StringUtils2.intToString(videoSize[1]);
            videoInfo.vid = videoPath;
        }

    }
}
