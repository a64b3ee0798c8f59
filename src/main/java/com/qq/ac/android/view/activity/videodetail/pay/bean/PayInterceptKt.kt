/*
 * Turns a discount text into a SpannableString with all square brackets removed and the first
 * bracketed text shown at size 14, converted with toPixels.
 */
@file:JvmName("PayInterceptKt")

package com.qq.ac.android.view.activity.videodetail.pay.bean

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.qq.ac.android.utils.toPixels

/**
 * 去掉方括号，并把方括号中的文字设为14的字号
 */
fun getDiscount(discount: String): SpannableString {
    return if (discount.contains("[") && discount.contains("]")) {
        val discountGold = discount.substring(discount.indexOf("[") + 1, discount.indexOf("]"))
        val spannableString = SpannableString(discount.replace("[", "").replace("]", ""))
        // Example: "立减[5]元" becomes "立减5元" with the span on index 2 to 3; the first match of the
        // inner text is used, even if it appears before the bracket.
        val discountStart = spannableString.indexOf(discountGold)
        spannableString.setSpan(
            AbsoluteSizeSpan(14.toPixels()),
            discountStart,
            discountStart + discountGold.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString
    } else {
        // Without both a "[" and a "]", the text is returned unstyled.
        SpannableString(discount)
    }
}
