/*
 * Manages the on-disk cache of comic images under the download path. The comic directory is
 * downloadPath + comicId + separator, and each chapter directory nests inside it. Images are
 * fetched as bytes through the image loader and written on the comic executor by saveFile, which
 * puts a BinaryCodec header first and names the file by BinaryCodec.splitHash of the URL.
 * loadCachedImage, getPictureFile and ensurePictureCached find files again by that same hash.
 * Chapter picture metadata is read from encrypted files, either one list file or per-picture
 * "_info" files, and parsed with the shared Gson.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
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

import app.image.ByteArrayRequestListener;
import app.image.ImageLoader2;
import app.dialog2.DialogHelper;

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

/**
 * 漫画图片缓存相关
 */
public class PictureCacheUtils {
    /**
     * Shared Gson used to parse PictureList and Picture JSON in loadPictureList.
     */
    private static Gson gson = GsonProvider.getGson();

    /**
     * 保存文件
     *
     * @param bytes   文件字节流
     * @param url     文件url
     * @param dirPath 保存到文件路径
     */
    public static void saveFile(byte[] bytes, String url, String dirPath) throws Exception {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The mkdirs result is ignored; if the directory still does not exist, opening the
            // FileOutputStream below throws FileNotFoundException.
            dir.mkdirs();
        }

        // The file is named by the URL's hash, so the same URL always maps to the same file and a
        // second save overwrites it.
        String chapterHash = BinaryCodec.splitHash(url);
        File file = new File(dir, chapterHash);
        // The stream is opened outside the try, so an open failure propagates without cleanup; a
        // failure while writing closes the stream, deletes the partial file and rethrows.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // The header goes before the image bytes, so the file holds the header followed by the
            // raw body.
            BinaryCodec.writeHeader(bos, url);
            bos.write(bytes);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            try {
                bos.close();
            } catch (IOException ignored) {
            }
            file.delete();
            throw e;
        }
    }


    /**
     * 删除指定章节下的图片缓存目录。
     *
     * @param chapter 章节详情。
     */
    public static void deleteChapterCache(DownloadChapter chapter) {
        // Removes the whole chapter directory, including the images and any "_info" or list files
        // in it.
        String path = getDownloadChapterDir(chapter);
        FileUtils.deletePath(path);
    }

    /**
     * 删除指定漫画图片缓存。
     *
     * @param comicId 漫画ID。
     */
    public static void deleteComicCache(final String comicId) {
        // The chapter list is read from the database on the calling thread; only the file deletion
        // runs on the comic executor.
        final List<DownloadChapter> chapters = DownloadDbFacade.getChaptersByComicId(comicId);
        // This Thread is used only as a Runnable and is never started; the executor calls its
        // run().
        Runnable task = new Thread() {
            @Override
            public void run() {
                if (chapters != null && !chapters.isEmpty()) {
                    for (DownloadChapter chapter : chapters) {
                        String path = getDownloadChapterDir(chapter);
                        FileUtils.deletePath(path);
                    }
                }
                // Chapter directories sit inside the comic directory, so this also removes
                // anything left at comic level, such as images cached by ensurePictureCached.
                FileUtils.deletePath(getComicDir(comicId));
            }
        };
        ThreadPoolManager.getComicExecutor().execute(task);
    }

    /**
     * 缓存图片文件。
     *
     * @param context Context。
     * @param url     要缓存的图片文本链接。
     * @param folder  要保存的路径，绝对路径，不包含末尾的分隔符。
     */
    public static void cacheImageResource(final Context context, final String url,
            final String folder) {
        // On success the bytes are saved on the comic executor, off the loader's callback thread;
        // load failures are ignored and nothing is written.
        ImageLoader2.getInstance()
                .loadBytes(context, url, new ByteArrayRequestListener() {
                    private void saveBytes(byte[] bytes, String url, String dirPath) {
                        try {
                            saveFile(bytes, url, dirPath);
                        } catch (Exception e) {
                            // Errors are only logged; saveFile has already deleted any partial
                            // file.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean onResourceReady(byte[] resource, Object model,
                            Target<byte[]> target,
                            DataSource dataSource, boolean isFirstResource) {
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                saveBytes(resource, url, folder);
                            }
                        };
                        ThreadPoolManager.getComicExecutor().execute(task);
                        // Returning false lets Glide go on with its normal delivery to the target;
                        // this listener only observes the result.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                            Target<byte[]> target,
                            boolean isFirstResource) {
                        return false;
                    }
                });
    }

    /**
     * 获取章节下载到的本地路径
     *
     * @param id 章节ID
     */
    public static String getChapterDir(DetailId id) {
        String comicPath = PathManager.getComicDownloadPath();
        // The parts are joined without a separator after the download path, so a path of "/d/"
        // with comic 7 and chapter 3 gives "/d/7/3/".
        return comicPath + id.getComicId() + File.separator + id.getChapterId() + File.separator;
    }

    public static String getComicDir(String id) {
        String comicPath = PathManager.getComicDownloadPath();
        return comicPath + id + File.separator;
    }

    public static String getDownloadChapterDir(DownloadChapter chapter) {
        return getChapterDir(chapter.getId());
    }

    public static String getUrlFileHash(URL url) {
        // URL.getFile is the path plus query, so the host does not affect the name; those UTF-8
        // bytes are Base64-encoded and made URL-safe, and null is returned only if UTF-8 is
        // unsupported.
        String filePath = url.getFile();
        String fileHash = null;
        try {
            fileHash = Base642.toUrlSafe(Base642.encodeToString(filePath.getBytes("utf-8"), false));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileHash;
    }

    /**
     * 获取指定url的图片本地路径（可能不存在）。
     *
     * @param id  章节详情对象。
     * @param url 图片文本链接。
     * @return 指定url的图片本地路径（可能不存在）。
     */
    public static String getPictureCachePath(DetailId id, URL url) {
        // Returns "" when the chapter is not in the download database; otherwise returns the
        // chapter directory plus the getUrlFileHash name, whether or not that file exists.
        DownloadChapter chapter = DownloadDbFacade.getChapter(id);
        if (chapter == null) {
            return "";
        }
        return getDownloadChapterDir(chapter) + getUrlFileHash(url);
    }


    /**
     * 加载已缓存到本地的图片
     */
    public static boolean loadCachedImage(final Activity mActivity, String mComicId,
            String mUrl,
            ImageView mView) {
        boolean isCached = false;
        // An empty comic id or URL returns false without touching the disk.
        if (StringUtils2.isEmpty(mComicId) || StringUtils2.isEmpty(mUrl)) {
            return false;
        }
        String dirComic = PictureCacheUtils.getComicDir(mComicId);
        // Looks in the comic-level directory that ensurePictureCached fills, not in a chapter
        // directory.
        File cacheFile = new File(dirComic, BinaryCodec.splitHash(mUrl));
        if (cacheFile.exists()) {
            // A cached file with a dead activity still returns false, so the caller treats the
            // image as not loaded.
            if (!DialogHelper.isActivityAlive(mActivity)) {
                return false;
            }
            ImageLoader2.getInstance()
                    .loadLocalFile(mActivity, cacheFile.getAbsolutePath(), mView);
            isCached = true;
        }

        return isCached;
    }


    public static File getPictureFile(Picture picture) throws Exception {
        // Creates the chapter directory as a side effect, so the returned file can be written at
        // once.
        String dirComic = PictureCacheUtils.getChapterDir(picture.getDetailId());
        File dir = new File(dirComic);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String chapterHash = BinaryCodec.splitHash(picture.getImageUrl());
        return new File(dir, chapterHash);
    }

    /**
     * 从加密文件读取字符串
     */
    public static String readEncryptedFile(File file) {
        FileInputStream inputStream = null;
        ByteArrayOutputStream boutput = null;
        try {
            inputStream = new FileInputStream(file);
            boutput = new ByteArrayOutputStream();
            // Reads the whole file into memory in 4096-byte chunks.
            byte[] buffer = new byte[4096];
            int readLen = inputStream.read(buffer);
            while (readLen != -1) {
                boutput.write(buffer, 0, readLen);
                boutput.flush();
                readLen = inputStream.read(buffer);
            }
            // The bytes are decoded as UTF-8 text before CryptUtils.decrypt. I/O errors return
            // null; other exceptions from decrypting are not caught here.
            String content = new String(boutput.toByteArray(), "UTF-8");
            String contentString = CryptUtils.decrypt(content);
            return contentString;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (boutput != null) {
                try {
                    boutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static boolean writeEncryptedFile(File file, String content) {
        FileOutputStream output = null;
        try {
            // If the file already exists, createNewFile returns false and nothing is written. A
            // missing parent directory throws IOException, which also returns false.
            if (!file.createNewFile()) {
                return false;
            }

            output = new FileOutputStream(file);
            String encryptString = CryptUtils.encrypt(content);
            // A null or empty ciphertext leaves an empty file, and the method still returns true.
            if (encryptString != null && !TextUtils.isEmpty(encryptString)) {
                output.write(encryptString.getBytes("utf-8"));
            }

            output.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns the chapter's pictures sorted by Picture's natural order. It returns null when the
     * chapter is not in the database, when the directory cannot be listed, or when nothing was
     * parsed, which includes a missing directory.
     */
    public static List<Picture> loadPictureList(DetailId id) {
        List<Picture> retList = new ArrayList<Picture>();
        DownloadChapter chapter = DownloadDbFacade.getChapter(id);
        if (chapter == null) {
            return null;
        }

        String dir = getDownloadChapterDir(chapter);
        File file = new File(dir);
        if (file.exists()) {
            // When the single list file exists it is the only source; per-picture "_info" files
            // are scanned only when it is absent.
            File imgInfoListFile = new File(file + File.separator + "_image_info_list");
            if (imgInfoListFile.exists()) {
                String content = readEncryptedFile(imgInfoListFile);
                if (!StringFormatUtils.isBlank(content)) {
                    try {
                        // A parse failure is only logged and leaves the list empty, so the method
                        // returns null.
                        PictureList imgList = gson.fromJson(content, PictureList.class);
                        retList.addAll(imgList.getList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File fileTmp : files) {
                        // Each "_info" file is decrypted and parsed separately, so one bad file is
                        // skipped while the others still load.
                        if (fileTmp.getName().endsWith("_info")) {
                            try {
                                String content = readEncryptedFile(fileTmp);
                                if (!StringFormatUtils.isBlank(content)) {
                                    Picture singleImg = gson.fromJson(content, Picture.class);
                                    retList.add(singleImg);
                                }

                            } catch (Exception se) {
                                se.printStackTrace();
                            }
                        }
                    }
                } else {
                    // listFiles returns null on an I/O error or when the path is not a directory;
                    // that returns null at once rather than an empty list.
                    return null;
                }
            }
        }

        // List.remove(Object) drops only the first null element, for example one parsed from a
        // JSON "null".
        retList.remove(null);
        if (!retList.isEmpty()) {
            Collections.sort(retList);
        } else {
            retList = null;
        }
        return retList;
    }


    public static void ensurePictureCached(String comic, String url) {
        if (url != null) {
            // Images are cached at comic level, in the directory loadCachedImage reads; a null url
            // does nothing.
            File dir = new File(getComicDir(comic));
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String imageHash = BinaryCodec.splitHash(url);
            File cache = new File(dir.getAbsolutePath(), imageHash);
            // Only the file's existence is checked; an existing file is never refetched or
            // revalidated.
            if (cache.exists()) {
                return;
            }

            // no cache file, cache it
            PictureCacheUtils
                    .cacheImageResource(FrameworkApplication.getInstance(), url, dir.getAbsolutePath());
        }
    }
}
