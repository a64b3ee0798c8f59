package com.qq.ac.android.presenter;

import com.qq.ac.android.view.interfacev.IWait;

/**
 * 我的等待
 */
public final class WaitPresenter extends BasePresenter {
    public IWait view;

    /**
     * Static accessor the WaitPresenter handler classes use to reach view.
     */
    public static final IWait getView(WaitPresenter waitPresenter) {
        return waitPresenter.view;
    }
}
