package com.qq.ac.android.thirdlibs.okhttp;

/**
 * description:下载进度接口
 */
public interface ProgressListener {
    /**
     * 进度刷新的时候触发
     * @param readBytes  已经写入的字节数
     * @param contentLength  数据总字节数
     * @param done 是否下载完成了
     */
    void onProgress(long readBytes, long contentLength, boolean done);
}
