package app.payment;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框按钮点击事件监听接口
 */
public interface DialogActionListener {


    /**
     * 对话框按钮点击回调
     *
     * @param clickButtonId 点击的按钮id
     * @param param         回调携带参数
     */
    void onDialogButtonClick(int clickButtonId, View param, Dialog dialog);

}
