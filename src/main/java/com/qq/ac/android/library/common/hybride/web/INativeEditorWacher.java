/*
 * Listener notified about an EditText, once for changed text and once for inserted text, each with
 * a key string.
 */
package com.qq.ac.android.library.common.hybride.web;

import android.widget.EditText;

public interface INativeEditorWacher {

    void onTextChanged(EditText editor, String key);

    void onTextInserted(EditText editor, String key);
}
