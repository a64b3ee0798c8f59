/*
 * Three constants tagging data events as change, add or delete.
 */
package com.qq.ac.android.eventbus.event

enum class RecordEventType {
    CHANGE_DATA_EVENT,
    ADD_DATA_EVENT,
    DEL_DATA_EVENT
}
