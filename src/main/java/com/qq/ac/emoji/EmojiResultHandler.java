/*
 * Serves as a download interceptor: it unzips the file named by the incoming pair into the emotion
 * directory, deletes that file, then returns the same pair unchanged, null included.
 */
package com.qq.ac.emoji;

import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.ZipHelper;

import app.download.FileDownloader;
import app.download.StringPair;

import org.jetbrains.annotations.Nullable;

/**
 * 表情键盘，获取到zip包之执行压缩包解压操作
 */
public final class EmojiResultHandler implements FileDownloader.DownloadInterceptor {
    @Nullable
    @Override
    public StringPair intercept(@Nullable StringPair oldPair) {
        ZipHelper zipHelper = new ZipHelper();
        zipHelper.unzipFile(oldPair != null ? oldPair.getName() : null, PathManager.getEmotionDir());
        // Runs only after unzipFile returns, so the archive is deleted once extraction has
        // finished.
        FileUtils.deleteFile(oldPair != null ? oldPair.getName() : null);
        return oldPair;
    }
}
