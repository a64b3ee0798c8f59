/*
 * Sealed root that lets comics, type items and a footer share one typed list.
 */
package com.qq.ac.android.bean.httpresponse

sealed class CreatorComicInfBase {
}
