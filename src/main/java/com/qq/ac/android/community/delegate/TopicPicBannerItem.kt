/*
 * Pairs a Topic with a Float sizeRatio for a picture banner item.
 */
package com.qq.ac.android.community.delegate

import com.qq.ac.android.bean.Topic

data class TopicPicBannerItem(val topic: Topic, val sizeRatio: Float)
