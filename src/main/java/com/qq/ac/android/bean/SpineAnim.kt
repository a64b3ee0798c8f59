/*
 * Serializable data class carrying one animation's name, follow-up, loop and end flags.
 */
package com.qq.ac.android.bean

import com.qq.ac.android.utils.RecordThread

import java.io.Serializable

/**
 * volume defaults to RecordThread.maxAmp, read at each construction.
 */
data class SpineAnim(var next_anim_act: String,
                     var name: String,
                     var loop: Boolean,
                     var volume: Int = RecordThread.maxAmp,
                     var trackIndex: Int = -1,
                     var is_end: Boolean): Serializable
