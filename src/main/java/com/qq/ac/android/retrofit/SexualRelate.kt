package com.qq.ac.android.retrofit

/**
 * Marks a service call whose answer depends on the user's chosen audience: its cache key takes
 * RetrofitManager's extra cache key, so answers for different settings are kept apart.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SexualRelate
