/*
 * Callbacks for a dialog shown without read permission: a chapter purchase failure, a success, a
 * result with a position index, and dismissal.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;

/**
 * 没有权限对话框的view视图
 */
public interface INoreadPermissionDialog extends IView {
    void onBuyChapterFail(BuyChapterResponse response);

    void onBuyChapterSuccess(final BuyChapterResponse response);

    void onBuyChapterWithPos(BuyChapterResponse response, int posIndex);

    void dismissDialog();
}
