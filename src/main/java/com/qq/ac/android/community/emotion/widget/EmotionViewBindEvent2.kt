/*
 * Click listener that jumps to the EmotionType.PENGUIN_GIRL page and then highlights that tab;
 * emotionView must be set before any click.
 */
package com.qq.ac.android.community.emotion.widget

import android.view.View
import com.qq.ac.android.community.emotion.data.EmotionType

class EmotionViewBindEvent2 : View.OnClickListener {
    lateinit var emotionView: EmotionView

    override fun onClick(v: View) {
        emotionView.switchPage(EmotionType.PENGUIN_GIRL)
        emotionView.highlightTab(EmotionType.PENGUIN_GIRL)
    }
}
