/*
 * Click listener that sends the edit text a KEYCODE_DEL key-down, deleting like backspace, but
 * only while it has focus; otherwise nothing happens.
 */
package com.qq.ac.android.community.emotion.widget

import android.view.KeyEvent
import android.view.View

class EmotionViewBindEvent3 : View.OnClickListener {
    lateinit var emotionView: EmotionView

    override fun onClick(v: View) {
        val mFocusEditText = emotionView.editText
        if (mFocusEditText?.isFocused == true) {
            emotionView.editText
                    ?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }
    }
}
