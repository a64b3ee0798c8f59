/*
 * Returns the discount text as a SpannableString, and enlarges the first part written in square
 * brackets to 14dp once the brackets are removed.
 */
package com.qq.ac.android.view.activity.videodetail.pay.bean

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import com.qq.ac.android.utils.dp2px

fun getDiscount(discount: String): SpannableString {
        return if (discount.contains("[") && discount.contains("]")){
            // For "8[折]", style is "折" and content is "8折", so the span covers index 1 to 2;
            // without brackets, the text is returned unstyled.
            val style=discount.substring(discount.indexOf("[")+1,discount.indexOf("]"))
            val content=SpannableString(discount.replace("[","").replace("]",""))
            val styleStartIndex=content.indexOf(style)
            val styleEndIndex=styleStartIndex+style.length
		    content.setSpan(
                AbsoluteSizeSpan(14.dp2px()),
                styleStartIndex,
                styleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            content
        }else SpannableString(discount)
    }
