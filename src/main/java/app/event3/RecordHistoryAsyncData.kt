/*
 * Data class pairing a nullable RecordEventType with a nullable string value for history records.
 */
package app.event3

import com.qq.ac.android.eventbus.event.RecordEventType

data class RecordHistoryAsyncData(val type: RecordEventType?, val value: String?)
