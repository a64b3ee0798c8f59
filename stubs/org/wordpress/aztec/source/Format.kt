/*
 * Stand-in for the rich-text editor library's source formatter (no registry serves the library).
 */
package org.wordpress.aztec.source

import android.text.Spannable

object Format {
    /** Prepares parsed text for Calypso mode; the stand-in has no Calypso mode and leaves it. */
    fun d(text: Spannable, isCalypsoFormat: Boolean) = Unit
}
