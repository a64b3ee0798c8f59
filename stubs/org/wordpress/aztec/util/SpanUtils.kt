/*
 * Stand-in for the rich-text editor library's span helper (no registry serves the library),
 * under the shortened name the project calls.
 */
package org.wordpress.aztec.util

import android.text.Spannable
import android.text.Spanned

/** The last span of the kind that is still open (set as a zero-length mark), or null. */
fun <T> Spannable.c(kind: Class<T>): T? {
    return getSpans(0, length, kind).lastOrNull {
        getSpanFlags(it) and Spanned.SPAN_POINT_MARK_MASK == Spanned.SPAN_MARK_MARK
    }
}
