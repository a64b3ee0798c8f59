/*
 * Binds each String item of a MultiType list to an inflated whisper row that shows the string. A
 * tap posts a WhisperClickEvent with that string on the default EventBus, then hands the string to
 * the optional click callback.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import app.event3.WhisperClickEvent
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.utils.LogUtil
import com.tencent.qcloud.tuikit.tuichat.databinding.TuiChatWhisperItemBinding
import org.greenrobot.eventbus.EventBus

class WhisperDelegate(val click: ((String) -> Unit)?) : ItemViewBinder<String, WhisperHolder>() {
    private val TAG = "WhisperDelegate"

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WhisperHolder {
        LogUtil.debug(TAG, "onCreateViewHolder ")
        val binding = TuiChatWhisperItemBinding.inflate(inflater, parent, false)
        return WhisperHolder(binding)
    }

    override fun onBindViewHolder(holder: WhisperHolder, item: String) {
        LogUtil.debug(TAG, "onBindViewHolder item $item ")
        holder.binding.itemTextView.text = item
        // The listener is reset on every bind, so a recycled row reports the item it currently
        // shows. With a null click, only EventBus subscribers hear the tap.
        holder.binding.itemTextView.setOnClickListener {
            EventBus.getDefault().post(WhisperClickEvent(item))
            click?.invoke(item)
        }
    }
}
