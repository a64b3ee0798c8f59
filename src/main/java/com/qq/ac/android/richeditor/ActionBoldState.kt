/*
 * Lists the three states a bold editor action can show.
 */
package com.qq.ac.android.richeditor

enum class ActionBoldState {
    BOLD,
    UNBOLD,
    DISABLED
}
