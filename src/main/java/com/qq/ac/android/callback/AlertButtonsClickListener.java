package com.qq.ac.android.callback;

/**
 * Both callbacks carry a requestCode, so one listener can tell several dialogs apart.
 */
public interface AlertButtonsClickListener {
    /**
     * 正面按钮事件
     * @param requestCode
     */
    public void onPositiveButtonClick(int requestCode);

    /**
     * 反面按钮事件
     * @param requestCode
     */
    public void onNegativeButtonClick(int requestCode);
}
