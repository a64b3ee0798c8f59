/*
 * Two constants naming a switch between background and foreground.
 */
package com.qq.ac.android.eventbus.event

enum class LifecycleEventStatus  {
    BACK_TO_FRONT, FRONT_TO_BACK
}
