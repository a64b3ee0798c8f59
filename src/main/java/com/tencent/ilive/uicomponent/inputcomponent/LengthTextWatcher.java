/*
 * Keeps an EditText's text to at most maxCount UTF-16 chars by cutting the excess after each edit
 * and moving the cursor to the end.
 */
package com.tencent.ilive.uicomponent.inputcomponent;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class LengthTextWatcher implements TextWatcher {

    // 输入的最大监听长度
    private int maxCount = 0;

    private EditText editText = null;

    /***
     * 根据最大可容忍度输入的监听长度
     *
     * @param maxCount 最大容纳的输入长度
     */
    public LengthTextWatcher(EditText editText, int maxCount) {
        this.editText = editText;
        this.maxCount = maxCount;
    }

    private int getLength(String str) {
        return str.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 标记字符长度
        int count = getLength(editable.toString());
        // Cutting via setText fires afterTextChanged again, but the new length equals maxCount, so
        // the second pass does nothing. With maxCount 10 and 12 chars typed, the first 10 are
        // kept.
        if (count > maxCount) {
            editText.setText(editable.subSequence(0, maxCount));
            // 调换光标在后面
            Selection.setSelection(editText.getText(), maxCount);
        }
    }
}
