/*
 * Stores and reads downloaded comic images and per-chapter picture metadata on local storage.
 * Image files are named by BinaryCodec.splitHash of their URL. They live either in a comic
 * directory (prefetchImage, loadCachedImage) or in a chapter directory below it (getPictureFile).
 * downloadAndSaveImage fetches bytes through ImageLoader2 and hands them to saveBytesToFile on the
 * comic executor. Metadata is read back with readEncryptedFile, which decrypts through CryptUtils,
 * and writeEncryptedFile is its counterpart. Chapter lookups go through DownloadDbFacade, so a
 * chapter missing from the database yields an empty string or null rather than a path.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.network.BinaryCodec;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.PictureList;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;

import app.dialog2.DialogHelper;
import app.image.ByteArrayRequestListener;
import app.image.ImageLoader2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.request.target.Target;

public class DownloadCacheUtils {
    /**
     * Shared Gson from JsonUtils, used by getCachedPictures to parse both the list file and single
     * info files.
     */
    private static Gson gson = JsonUtils.getGson();

    /**
     * Creates imagePath if needed, then writes BinaryCodec's header for url followed by the raw
     * bytes into the splitHash-named file, replacing any existing one. If writing, flushing or
     * closing fails, the stream is closed, the partial file deleted and the exception rethrown to
     * the caller.
     */
    public static void saveBytesToFile(byte[] bytes, String url, String imagePath) throws Exception {
        File saveBasePath = new File(imagePath);
        if (!saveBasePath.exists()) {
            saveBasePath.mkdirs();
        }
        String fileName = BinaryCodec.splitHash(url);
        File saveFile = new File(saveBasePath, fileName);
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(new FileOutputStream(saveFile));
        try {
            BinaryCodec.writeHeader(bufferedOutput, url);
            bufferedOutput.write(bytes);
            bufferedOutput.flush();
            bufferedOutput.close();
        } catch (Exception e) {
            try {
                bufferedOutput.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            saveFile.delete();
            throw e;
        }
    }

    /**
     * Deletes the directory that getChapterDir builds for this chapter's id, synchronously on the
     * caller's thread.
     */
    public static void deleteChapterFiles(DownloadChapter chapter) {
        FileUtils.deletePath(getChapterDirFromChapter(chapter));
    }

    /**
     * The chapter list is read from the database on the caller's thread, while deletion runs later
     * on the comic executor. Each chapter directory goes first, then the comic directory, which by
     * path construction contains them.
     */
    public static void deleteComicFiles(final String comicId) {
        final List<DownloadChapter> downLoadChapter = DownloadDbFacade.getChaptersByComicId(comicId);
        // The Thread object is passed only as a Runnable, and the executor calls its run method on
        // its own worker.
        ThreadPoolManager.getComicExecutor().execute(new Thread() {
            @Override
            public void run() {
                // A null or empty chapter list still falls through to deleting the comic
                // directory.
                if (downLoadChapter != null && !downLoadChapter.isEmpty()) {
                    for (DownloadChapter chapter : downLoadChapter) {
                        FileUtils.deletePath(DownloadCacheUtils.getChapterDirFromChapter(chapter));
                    }
                }
                FileUtils.deletePath(DownloadCacheUtils.getComicDir(comicId));
            }
        });
    }

    /**
     * Returns at once, and the file appears under imagePath only after the load succeeds and the
     * background write finishes. Load failures and write errors are never reported to the caller.
     */
    public static void downloadAndSaveImage(Context context, final String url, final String imagePath) {
        ImageLoader2.getInstance().loadBytes(context, url, new ByteArrayRequestListener() {
            // Moves the disk write off the callback's thread onto the comic executor. Exceptions
            // from saveBytesToFile are only printed.
            private void saveFileBytes(final byte[] bytes, final String url, final String imagePath) {
                ThreadPoolManager.getComicExecutor().execute(new Runnable() {
                    public void run() {
                        try {
                            DownloadCacheUtils.saveBytesToFile(bytes, url, imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public boolean onResourceReady(byte[] bytes, Object model, Target<byte[]> target, DataSource dataSource, boolean isFirstResource) {
                String u = url;
                String m = imagePath;
                saveFileBytes(bytes, u, m);
                // Returning false leaves the result unconsumed, following Glide's RequestListener
                // convention, so the request's target still receives it.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<byte[]> target, boolean isFirstResource) {
                // Failures are ignored, and nothing is written.
                return false;
            }
        });
    }

    /**
     * Builds "<download path><comicId>/<chapterId>/" by plain concatenation, ending in a separator
     * so a file name can be appended. For comic 12 and chapter 5 it is the download path +
     * "12/5/".
     */
    public static String getChapterDir(DetailId id) {
        return PathManager.getComicDownloadPath() + id.getComicId() + File.separator + id.getChapterId() + File.separator;
    }

    /**
     * Same prefix as getChapterDir without the chapter segment, so each chapter directory lies
     * inside this one.
     */
    public static String getComicDir(String comicId) {
        return PathManager.getComicDownloadPath() + comicId + File.separator;
    }

    public static String getChapterDirFromChapter(DownloadChapter chapter) {
        return getChapterDir(chapter.getId());
    }

    /**
     * Encodes the URL's file part (path plus any query) as UTF-8, Base64-encodes it through
     * Base642 and converts it to the URL-safe form. The UTF-8 catch cannot fire in practice, since
     * every Java platform must support that charset. This scheme is separate from
     * BinaryCodec.splitHash, which names the files saveBytesToFile writes.
     */
    public static String getUrlFileHash(URL url) {
        String file = url.getFile();
        String imageName = null;
        try {
            imageName = Base642.toUrlSafe(Base642.encodeToString(file.getBytes("utf-8"), false));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return imageName;
    }

    /**
     * Returns "" when the chapter is not in the download database. Otherwise it returns the
     * chapter directory joined with getUrlFileHash of the URL, whether or not that file exists.
     */
    public static String getImageCachePath(DetailId id, URL url) {
        DownloadChapter chapter = DownloadDbFacade.getChapter(id);
        if (chapter == null) {
            return "";
        }
        return getChapterDirFromChapter(chapter) + getUrlFileHash(url);
    }

    /**
     * Looks in the comic directory, where prefetchImage saves, not in a chapter directory. Returns
     * true only when the file exists and the activity is alive, meaning a local load was started.
     * Empty ids, a missing file or a finished activity give false and leave the view untouched.
     */
    public static boolean loadCachedImage(Activity context, String comic_id, String url, ImageView view) {
        if (StringUtils2.isEmpty(comic_id) || StringUtils2.isEmpty(url)) {
            return false;
        }
        File file = new File(getComicDir(comic_id), BinaryCodec.splitHash(url));
        if (!file.exists()) {
            return false;
        }
        if (!DialogHelper.isActivityAlive(context)) {
            return false;
        }
        ImageLoader2.getInstance().loadLocalFile(context, file.getAbsolutePath(), view);
        return true;
    }

    /**
     * Creates the chapter directory as a side effect and returns the splitHash-named file inside
     * it. The file itself may not exist yet.
     */
    public static File getPictureFile(Picture picture) throws Exception {
        File imgDir = new File(getChapterDir(picture.getDetailId()));
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        String imageName = BinaryCodec.splitHash(picture.getImageUrl());
        return new File(imgDir, imageName);
    }

    /**
     * Reads the whole file in 4096-byte chunks, decodes it as UTF-8 and returns CryptUtils.decrypt
     * of that text. I/O failures, including a missing file, are printed and give null. Any other
     * throwable closes both streams and is rethrown.
     */
    public static String readEncryptedFile(File file) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream content = null;
        try {
            inputStream = new FileInputStream(file);
            content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int len = inputStream.read(buffer); len != -1; len = inputStream.read(buffer)) {
                content.write(buffer, 0, len);
                content.flush();
            }
            // Bytes are decoded once, after the last chunk, so a multi-byte UTF-8 character split
            // across two chunks still decodes correctly.
            String decrypt = CryptUtils.decrypt(new String(content.toByteArray(), "UTF-8"));
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (content != null) {
                try {
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return decrypt;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (content != null) {
                try {
                    content.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (content != null) {
                try {
                    content.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (content != null) {
                try {
                    content.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (content != null) {
                try {
                    content.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Returns the chapter's pictures sorted by Picture's natural order. It returns null when the
     * chapter is not in the database, its directory cannot be listed, or no picture was read.
     * Parse errors are printed and skipped.
     */
    public static List<Picture> getCachedPictures(DetailId id) {
        List<Picture> pictures = new ArrayList<>();
        DownloadChapter chapter = DownloadDbFacade.getChapter(id);
        if (chapter == null) {
            return null;
        }
        File chapterDir = new File(getChapterDirFromChapter(chapter));
        if (chapterDir.exists()) {
            // A "_image_info_list" file, when present, is the only source. If it is blank or fails
            // to parse, the result is null, with no fallback to the per-file scan below.
            File pictureInfoList = new File(chapterDir + File.separator + "_image_info_list");
            if (pictureInfoList.exists()) {
                String picturesStr = readEncryptedFile(pictureInfoList);
                if (!StringFormatUtils.isBlank(picturesStr)) {
                    try {
                        pictures.addAll(gson.fromJson(picturesStr, PictureList.class).getList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without the list file, each file whose name ends in "_info" is decrypted and
                // parsed as one Picture. Directory order does not matter, because the result is
                // sorted afterwards.
                File[] fileList = chapterDir.listFiles();
                if (fileList == null) {
                    return null;
                }
                for (File infoFile : fileList) {
                    if (infoFile.getName().endsWith("_info")) {
                        try {
                            String infoStr = readEncryptedFile(infoFile);
                            if (!StringFormatUtils.isBlank(infoStr)) {
                                pictures.add(gson.fromJson(infoStr, Picture.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // List.remove(Object) drops only the first null element, such as a Picture parsed from the
        // JSON literal null. Collections.sort then needs the remaining elements to be mutually
        // comparable.
        pictures.remove(null);
        if (pictures.isEmpty()) {
            return null;
        }
        Collections.sort(pictures);
        return pictures;
    }

    /**
     * Does nothing for a null url. Otherwise it ensures the comic directory exists and starts a
     * download into it only if no splitHash-named file is there yet, so repeated calls for a
     * cached URL cost only a file check. The application instance serves as the loader's context.
     */
    public static void prefetchImage(final String comicId, final String url) {
        if (url != null) {
            final File chapterDir = new File(getComicDir(comicId));
            if (!chapterDir.exists()) {
                chapterDir.mkdirs();
            }
            if (!new File(chapterDir.getAbsolutePath(), BinaryCodec.splitHash(url)).exists()) {
                downloadAndSaveImage(FrameworkApplication.getInstance(), url, chapterDir.getAbsolutePath());
            }
        }
    }

    /**
     * Writes CryptUtils.encrypt(content) as UTF-8 into a file that must not exist yet. For an
     * existing file createNewFile returns false, so nothing is written and false is returned. If
     * encryption gives null or empty text, the new file stays empty and the result is still true.
     * I/O errors are printed and give false, and other throwables close the stream and are
     * rethrown.
     */
    public static boolean writeEncryptedFile(File file, String content) {
        FileOutputStream os = null;
        try {
            if (!file.createNewFile()) {
                return false;
            }
            os = new FileOutputStream(file);
            String encryptContent = CryptUtils.encrypt(content);
            if (!(encryptContent == null || TextUtils.isEmpty(encryptContent))) {
                os.write(encryptContent.getBytes("utf-8"));
            }
            os.flush();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (os != null) {
                try {
                    os.close();
                    return false;
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (os != null) {
                try {
                    os.close();
                    return false;
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable th) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
    }
}
