package com.tencent.qcloud.tuikit.tuichat.classicui.widget.delegate

import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tuikit.tuichat.databinding.TuiChatWhisperItemBinding

/**
 * Holds one whisper row's binding for WhisperDelegate.
 */
class WhisperHolder(val binding: TuiChatWhisperItemBinding) : RecyclerView.ViewHolder(binding.root)
