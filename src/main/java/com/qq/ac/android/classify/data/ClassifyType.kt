/*
 * Pairs each classify request type number with a fixed module id string.
 */
package com.qq.ac.android.classify.data

/**
 * <pre>
 * 简述：分类页请求action的请求type
 * </pre>
 */
enum class ClassifyType(val type: Int, val modID: String) {
    TAG(1, "tag"),
    HOT(2, "type"),
    PAY(3, "vip"),
    FINISH(4, "finish"),
    NATION(5, "nation"),
    BRAND(6, "brand"),
    CUSTOM(7, "classify_ac")
}
