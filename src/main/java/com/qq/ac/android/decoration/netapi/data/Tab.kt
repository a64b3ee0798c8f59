/*
 * Holds a tab's hot entries and its topic tag, and both may be null.
 */
package com.qq.ac.android.decoration.netapi.data

import java.io.Serializable

data class Tab(
    val hot: ArrayList<HotTabData>?,
    val topic: ThemeTag?
) : Serializable
