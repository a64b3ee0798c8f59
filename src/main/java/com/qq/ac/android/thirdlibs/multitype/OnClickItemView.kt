/*
 * Marks functions with an annotation kept at runtime, so reflection can find them.
 */
package com.qq.ac.android.thirdlibs.multitype

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OnClickItemView
