/*
 * Three plain tags, REPORT, REFRESH_STATE and REFRESH_SCORE, with no fields or behaviour attached.
 */
package com.qq.ac.android.reader.comic.comiclast.data

enum class Payload {
    REPORT,
    REFRESH_STATE,
    REFRESH_SCORE
}
