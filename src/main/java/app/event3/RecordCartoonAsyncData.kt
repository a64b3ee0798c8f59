/*
 * Data class pairing a nullable RecordEventType with a nullable string value for cartoon records.
 */
package app.event3

import com.qq.ac.android.eventbus.event.RecordEventType

data class RecordCartoonAsyncData(
    val type: RecordEventType?,
    val value: String?,
)
