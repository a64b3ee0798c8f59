/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.qq.ac.android.reader.comic.adapter;

public final class ComicViewPagerUpdateCallbackKt {
}
