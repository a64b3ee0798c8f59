package com.qq.ac.android.utils

/**
 * How Fragment.binding makes its view binding: BIND binds the fragment's view, INFLATE inflates a
 * fresh layout.
 */
enum class Method {
    BIND,
    INFLATE
}
