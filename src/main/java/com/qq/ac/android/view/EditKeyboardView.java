package com.qq.ac.android.view;

import android.widget.EditText;

/**
 * An input bar whose emoji panel takes the soft keyboard's height: it watches the keyboard and
 * gives its text field and the panel height it measured.
 */
public interface EditKeyboardView {

    void watchKeyboard(int targetType);

    EditText getEdit();

    int getKeyBoardKeyHeight();
}
