/*
 * Stand-in for the Kotlin Android helper library (Anko), which no registry serves: the colour
 * helper the project calls, an ARGB colour with its alpha byte replaced.
 */
package org.jetbrains.anko

fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or ((alpha and 0xFF) shl 24)
