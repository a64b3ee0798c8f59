/*
 * Callbacks for the EvroVik layer: dismiss, retry, close, login success and several pay actions
 * (some carrying an id and a type), plus a getter for the current Comic.
 */
package com.qq.ac.android.reader.comic.listener;

import com.qq.ac.android.bean.Comic;

public interface OnEvroVikListener {
    void onDismiss();

    void onPayConfirm(String id, int type);

    void onPayLayerClick(String id, int type);

    void onRetryClick();

    void onCloseClick();

    void onPayCancel(String id);

    void onPayVolumeClick(String id);

    void onPayChapterClick(String id);

    Comic getComic();

    void onLoginSuccess();
}
