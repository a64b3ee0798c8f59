/*
 * Relays system volume-change broadcasts to an IVolume listener; other intents, and a null intent,
 * are ignored.
 */
package com.tencent.liteav.play.superplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class VolumeBroadcastReceiver(val callback: IVolume) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (VOLUME_CHANGED_ACTION == intent?.action) {
            callback.onVolumeChange()
        }
    }

    companion object {
        /**
         * Compared with each intent's action; a null intent makes the comparison false.
         */
        val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
    }

    interface IVolume {
        fun onVolumeChange()
    }
}
