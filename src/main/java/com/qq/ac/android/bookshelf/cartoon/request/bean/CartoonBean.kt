/*
 * Marker interface with no members. CartoonRecommendInfo implements it so it can be typed as a
 * cartoon bean.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

interface CartoonBean
