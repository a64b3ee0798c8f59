/*
 * Three states a list row can show: LOADING, EMPTY or ERROR.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

enum class ComicLastLoadState {
    LOADING,
    EMPTY,
    ERROR
}
