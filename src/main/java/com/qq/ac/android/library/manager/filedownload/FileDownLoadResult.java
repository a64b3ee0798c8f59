/*
 * Mutable holder for a downloaded file's path and md5, passed through the download interceptors,
 * which may rewrite both fields.
 */
package com.qq.ac.android.library.manager.filedownload;

public final class FileDownLoadResult {
    public String md5;
    public String path;

    public final String getMd5() {
        return this.md5;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setRemark(String remark) {
    }
}
