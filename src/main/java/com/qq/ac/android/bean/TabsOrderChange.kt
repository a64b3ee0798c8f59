/*
 * Serializable holder for a single boolean, loadFromNet, which can be changed after construction.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class TabsOrderChange(var loadFromNet: Boolean) : Serializable
