/*
 * Prepares local media for publishing: it re-encodes images as JPEG until they fit the size cap
 * from PublishPermissionManager, writes bitmaps into app directories, and reads a video's width,
 * height, duration and a preview frame. MediaUtils.isFeatureDisabled switches between path-based
 * access and Uri/ContentResolver access, so the video readers take both a path and a Uri. Failures
 * are absorbed: image methods fall back to the input path, and video methods return zero sizes,
 * zero duration or a null frame. fillVideoInfo ties the video readers together to populate a
 * Topic.VideoInfo from a locally stored file.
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
import com.qq.ac.android.library.db.facade.TopicBoxFacade;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoHelper {

    public static String coverTempFileName = "video_cover_tmp.jpg";

    public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
        String filePath;
        // Output always goes to the media directory under the given name, replacing any existing
        // file of that name.
        filePath = PathManager.getMediaDir() + File.separator + fileName;

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting, so this save makes no attempt to meet
                // the size cap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // An I/O failure returns null instead of a path.
            return null;
        }
        return file.getAbsolutePath();
    }

    public static String compressImageFromUri(Bitmap bitmap, String imgPath, Uri uri, boolean isForceCompress) {
        try {
            InputStream in = openUriStream(uri);
            // A null stream means the Uri could not be read, so the original path is kept without
            // compressing.
            if (in == null) {
                return imgPath;
            }

            if (!isForceCompress) {
                // countStreamBytes drains and closes this stream, so the decoding below must open
                // the Uri again.
                long size = countStreamBytes(in);
                // Files under the cap are returned as they are; files at or above it go on to
                // compression.
                if (size < PublishPermissionManager.INSTANCE.getMaxImageBytes()) {
                    return imgPath;
                }
            } else {
                // Forced compression skips the measuring, but the stream is still closed because
                // decoding opens its own.
                in.close();
            }

            //压缩到合适大小
            if (bitmap == null) {

                InputStream decodeIn = openUriStream(uri);
                try {
                    // Decoding needs a fresh stream because the first one has already been
                    // consumed or closed above.
                    bitmap = BitmapFactory.decodeStream(decodeIn);
                } finally {
                    if (decodeIn != null) {
                        decodeIn.close();
                    }
                }
            }

            return compressToFitSize(bitmap, imgPath);
        } catch (IOException e) {
            // Any read or decode error keeps the original path, so the caller can still use the
            // uncompressed image.
            return imgPath;
        }

    }

    public static String compressImage(Bitmap bitmap, String filePath, boolean isForceCompress) {
        File file = new File(filePath);
        try {

            if (!isForceCompress) {
                // Same size check as compressImageFromUri, but measured from the file on disk.
                long size = FileUtils.getFileSize(file);
                if (size < PublishPermissionManager.INSTANCE.getMaxImageBytes()) {
                    return filePath;
                }
            }

            //压缩到合适大小
            if (bitmap == null) {
                bitmap = BitmapUtils.decodeFileToBitmap(filePath);
            }

            return compressToFitSize(bitmap, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed decode, falls back to the unmodified path.
            return filePath;
        }
    }

    private static String compressToFitSize(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        // Holds the file's name, not an extension; it is reused so the compressed copy keeps that
        // name in the comics directory.
        String ext = file.getName();
        // Output goes to a different directory from the input, so on success the returned path
        // differs from filePath.
        File fileDir = new File(PathManager.getComicsDir() + File.separatorChar + ext);
        FileOutputStream fos = null;
        int quality = 100;
        try {
            // Each pass rewrites the whole file at a quality 10 lower: 100, 90, 80 and so on,
            // until the written size no longer exceeds the cap. If even quality 0 is too large,
            // the next pass asks for -10, compress rejects it with IllegalArgumentException, and
            // filePath is returned. A null bitmap also ends in the catch.
            do {
                fos = new FileOutputStream(fileDir);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                quality -= 10;
                fos.close();
                // Setting the stream to null after closing it stops the finally block from closing
                // it a second time.
                fos = null;
            } while (FileUtils.getFileSize(fileDir) > PublishPermissionManager.INSTANCE.getMaxImageBytes());
            return fileDir.getPath();
        } catch (Exception e) {
            return filePath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getFileExtension(String path) {
        String extension = null;
        if (path != null && path.length() > 0) {
            int i = path.lastIndexOf(".");
            // The dot must be neither the first nor the last character. "photo.JPG" gives "jpg",
            // while ".nomedia" and "clip." give null, as do null and empty input.
            if (i > 0 && i < path.length() - 1) {
                extension = path.substring(i + 1).toLowerCase();
            }
        }
        return extension;
    }

    public static long countStreamBytes(InputStream inputStream) throws IOException {
        byte[] bytes = new byte[1024];
        long size = 0L;
        int temp = 0;
        while ((temp = inputStream.read(bytes)) != -1) {
            size += temp;
        }
        // The stream is closed here, so callers get back a consumed, closed stream.
        inputStream.close();
        return size;
    }

    /**
     * 获取视频宽度和高度
     *
     * @param path 文件路径
     * @return int[width, height]
     */
    public static int[] getVideoSize(String path, Uri uri) {
        int[] size = {0, 0};
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Uses the path as the source when the feature flag is off; otherwise the application
            // context and the Uri are used.
            if (!MediaUtils.isFeatureDisabled()) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(FrameworkApplication.getInstance(), uri);
            }
            int width = ParseHelper.Companion.parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = ParseHelper.Companion.parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // Rotation metadata is read only on API 17 and above; earlier versions assume 0.
            int rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                    ParseHelper.Companion.parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) : 0;
            // Width and height are stored before rotation, so a 1920x1080 video with rotation 90
            // reports {1080, 1920}.
            if (rotation == 90 || rotation == 270) {
                size[0] = height;
                size[1] = width;
            } else {
                size[0] = width;
                size[1] = height;
            }
        } catch (Exception e) {
            // On failure, any entry not yet written stays 0.
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally so native resources are freed whether or not extraction
                // succeeded.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 获取视频时长
     *
     * @return 视频时长，单位：秒
     */
    public static long getVideoDurationSeconds(String videoPath) {
        Cursor mMediaCursor = null;
        long length = 0;
        try {
            String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
            // The argument is matched against the MediaStore _ID column, so it must hold a media
            // id, not a file path.
            String[] selectionArgs = new String[]{videoPath};
            mMediaCursor = ContactsMonitor.query(FrameworkApplication.getInstance().getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media._ID + "=?",
                    selectionArgs, null);
            if (mMediaCursor != null) {
                if (mMediaCursor.moveToFirst()) {
                    // DURATION is in milliseconds; if no row matches, length stays 0.
                    length = mMediaCursor.getLong(mMediaCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mMediaCursor != null)
                mMediaCursor.close();
        }
        // Integer division truncates, e.g. 65_999 ms gives 65 seconds.
        return length / 1000;
    }

    /**
     * 获取视频截图
     */
    public static Bitmap getVideoFrame(Context context, String videoPath, Uri videoUri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (!MediaUtils.isFeatureDisabled()) {
                retriever.setDataSource(videoPath);
            } else {
                retriever.setDataSource(context, videoUri);
            }
            // Called without a timestamp, so the retriever picks a representative frame; any
            // failure leaves the result null.
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static void fillVideoInfo(String sourceUriPath, Topic.VideoInfo videoInfo) {
        String resultPath;
        // The flag chooses between a file derived from the source Uri path and the file previously
        // downloaded for this vid.
        if (MediaUtils.isFeatureDisabled()) {
            resultPath = TopicBoxFacade.getTopicVideoFile(sourceUriPath).getAbsolutePath();
        } else {
            resultPath = TopicBoxFacade.getDownloadedVideoPath(videoInfo.vid);
        }
        // Fields are updated only when that local file exists and passes MediaUtils.isValidFile;
        // otherwise videoInfo is left unchanged.
        if (resultPath != null && new File(resultPath).exists() && MediaUtils.isValidFile(new File(resultPath))) {
            // The duration lookup is keyed on videoInfo.vid, so it must run before vid is replaced
            // with the local path below.
            videoInfo.duration = (int) VideoHelper.getVideoDurationSeconds(TopicBoxFacade.getDownloadedVideoUrl(videoInfo.vid));
            int[] size = VideoHelper.getVideoSize(resultPath, TopicBoxFacade.getTopicVideoUri(sourceUriPath));
            videoInfo.width = StringFormatUtils.toInt(size[0]);
            videoInfo.height = StringFormatUtils.toInt(size[1]);
            // From here on, vid holds a file path rather than the original id.
            videoInfo.vid = resultPath;
        }
    }

    public static InputStream openUriStream(Uri uri) throws FileNotFoundException {
        // Throws FileNotFoundException when the provider cannot open the Uri; callers also check
        // for a null result.
        return FrameworkApplication.getInstance().getContentResolver().openInputStream(uri);
    }
}
