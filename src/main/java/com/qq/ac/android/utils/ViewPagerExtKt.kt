/*
 * Sets ViewPager's private mCurItem field by reflection, changing the current index without
 * calling setCurrentItem.
 */
package com.qq.ac.android.utils

import androidx.viewpager.widget.ViewPager

fun ViewPager.setViewPagerCurItem(position: Int) {
    val clazz: Class<*> = ViewPager::class.java
    val field = ReflectUtil.findField(clazz, "mCurItem")
    field?.isAccessible = true
    field?.setInt(this, position)
}
