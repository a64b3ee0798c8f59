package com.tencent.falco.base.libapi.toast;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/** Stand-in for the live SDK's toast service type (outside SDK, not served): a short message, with its kind. */
public interface ToastInterface extends ServiceBaseInterface {
    void showToast(String msg, int type);

    void showToast(String msg);

    void showToast(String msg, boolean longShow);

    void showToast(int resId);

    void showToast(int resId, int type);

    android.widget.Toast makeToast(String msg, int type);
}
