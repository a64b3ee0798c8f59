package com.qq.ac.android.utils

import android.app.Activity
import android.content.Context

/** Whether this context can still be used to load into: ActivityUtils2's check. */
fun Context?.isValidContext(): Boolean = this != null && ActivityUtils2.isContextValid(this)

/** Whether this activity is still alive: ActivityUtils2's check. */
fun Activity?.isValidActivity(): Boolean = this != null && ActivityUtils2.isActivityValid(this)
