/*
 * Click listener that moves to the EmotionType.QQ page and highlights its tab; emotionView must be
 * assigned before any click.
 */
package com.qq.ac.android.community.emotion.widget

import android.view.View
import com.qq.ac.android.community.emotion.data.EmotionType

class EmotionViewBindEvent1 : View.OnClickListener {
    lateinit var emotionView: EmotionView

    override fun onClick(v: View) {
        emotionView.switchPage(EmotionType.QQ)
        emotionView.highlightTab(EmotionType.QQ)
    }
}
