/*
 * Forwards add-data record events from the EventBus to Flutter as a fixed string over a string
 * message channel. Events arrive only between register and unregister, and unregister checks
 * first, so calling it while not registered does nothing. The message carries no event fields;
 * only the fact that an add happened reaches Flutter.
 */
package app.flutter.channel

import app.event3.RecordComicAsyncData
import com.qq.ac.android.eventbus.event.RecordEventType
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StringCodec
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComicAsyncDataChannel constructor(
    binaryMessenger: BinaryMessenger,
    channelMsgName: String
) {
    private val channel: BasicMessageChannel<String>

    init {
        channel = BasicMessageChannel<String>(binaryMessenger, channelMsgName, StringCodec.INSTANCE)
    }

    fun register() {
        EventBus.getDefault().register(this)
    }

    /**
     * Stops event delivery so the bus no longer holds this channel and its messenger.
     */
    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicAsyncDataEvent(data: RecordComicAsyncData) {
        if (data.type === RecordEventType.ADD_DATA_EVENT) {
            channel.send("RecordComicAsyncData.addDataEvent")
        }
    }
}
