/*
 * Callback for a download finishing or pausing, keyed by DetailId.
 */
package com.qq.ac.android.core.callback;

import com.qq.ac.android.bean.DetailId;

public interface OnDownloadListener {

    void onFinished(DetailId detailId, String path, boolean success);

    void onPaused(DetailId detailId, String path);
}
