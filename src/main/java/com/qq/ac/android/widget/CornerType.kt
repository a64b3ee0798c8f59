package com.qq.ac.android.widget

/**
 * Which corners of a rounded shape are rounded: each single corner is one bit, and the sides and
 * the whole shape are the sets of their corners.
 */
enum class CornerType(private val corners: Int) {
    CORNER_TOP_LEFT(1),
    CORNER_TOP_RIGHT(2),
    CORNER_BOTTOM_LEFT(4),
    CORNER_BOTTOM_RIGHT(8),
    CORNER_TOP(1 or 2),
    CORNER_BOTTOM(4 or 8),
    CORNER(1 or 2 or 4 or 8);

    /** True when every corner of [corner] is one of this type's corners. */
    fun hasCorner(corner: CornerType): Boolean = corners and corner.corners == corner.corners
}
