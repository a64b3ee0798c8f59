/*
 * Contract exposing an EditText, keyboard height checks and an icon-click callback.
 */
package com.qq.ac.android.view;

import android.widget.EditText;

public interface EmotionEditInterface {
    void checkKeyboardHeight(int height);

    EditText getEdit();

    int getKeyBoardKeyHeight();

    void keyClickedIcon(String icon);
}
