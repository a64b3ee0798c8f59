/*
 * Shows upload progress as a bar plus a percent label; setting progress pushes the value into both
 * views. The layout binding is created lazily but is first touched in init, so the layout is
 * inflated into this FrameLayout during construction, whichever constructor runs.
 */
package com.qq.ac.android.topic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.qq.ac.android.databinding.ViewSendTopicProgressLayoutBinding
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

class TopicSendProgress : FrameLayout {

    var progress: Int = 0
        set(value) {
            field = value
            // The initial 0 does not pass through this setter, so the views keep their layout
            // defaults until progress is first assigned.
            setProgressInner(value)
        }

    // 通过 binding 的静态 inflate 方法反射创建, 并挂载到当前 View 上
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        ReflectMonitor.invoke(
            ViewSendTopicProgressLayoutBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            ),
            null,
            inflater,
            this,
            true
        ) as ViewSendTopicProgressLayoutBinding
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun setProgressInner(value: Int) {
        binding.progress.progress = value
        // For example, 42 shows as "42%".
        binding.progressText.text = "$value%"
    }


    init {
        binding.root.setOnClickListener { onRootClick(it) }

    }

    // 空点击监听, 消费点击事件
    private fun onRootClick(view: View) {

    }
}
