package com.qq.ac.emoji;

import download.Chain;
import app.download.FileDownloader;

import com.qq.ac.android.library.manager.StorageManager;
import com.qq.ac.android.utils.EmojiStatHelper;
import com.qq.ac.android.utils.FileUtils2;

import org.jetbrains.annotations.Nullable;

/**
 * Passes the chain's request to the stat helper and the file utilities, then returns the chain unchanged.
 */
public final class EmojiSelectCallback implements FileDownloader.Interceptor {
    @Override
    @Nullable
    public Chain intercept(@Nullable Chain chain) {
        // A null chain still triggers both calls, each given a null request. The chain is returned
        // as is, so null passes through.
        new EmojiStatHelper().report(chain != null ? chain.getRequest() : null, StorageManager.getInstance());
        FileUtils2.prepare(chain != null ? chain.getRequest() : null);
        return chain;
    }

}
