/*
 * Three outcomes a list update can report: success or one of two kinds of error.
 */
package com.qq.ac.android.usercard.view.fragment.comics.bean

enum class UpdateResultStatus {
    SUCCESS,
    SHOW_ERROR,
    TOAST_ERROR
}
