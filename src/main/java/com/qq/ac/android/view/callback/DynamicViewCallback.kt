package com.qq.ac.android.view.callback

/**
 * The host that a dynamic view reports to. A view keeps it only when it also implements the
 * callback that the view calls (HomeViewCallback, DynamicItemClickCallback, DynamicActionHandler).
 */
interface DynamicViewCallback

/**
 * The same host, under the name that the user-card views use.
 */
typealias DynamicViewIView = DynamicViewCallback
