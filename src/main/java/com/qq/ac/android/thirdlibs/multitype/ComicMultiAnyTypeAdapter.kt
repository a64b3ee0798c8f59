/*
 * Fixes ComicMultiTypeAdapter's item type to Any and passes the diff callback through.
 */
package com.qq.ac.android.thirdlibs.multitype

import androidx.recyclerview.widget.DiffUtil

class ComicMultiAnyTypeAdapter(diffCallback :DiffUtil.ItemCallback<Any>):ComicMultiTypeAdapter<Any>(diffCallback)
