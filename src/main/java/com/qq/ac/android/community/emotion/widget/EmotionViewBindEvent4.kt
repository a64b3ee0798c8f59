/*
 * Declares a page-selected listener for EmotionPagerAdapter that adds no members of its own.
 */
package com.qq.ac.android.community.emotion.widget

import com.qq.ac.android.community.emotion.EmotionPagerAdapter

class EmotionViewBindEvent4 : EmotionPagerAdapter.OnPageSelectedListener
