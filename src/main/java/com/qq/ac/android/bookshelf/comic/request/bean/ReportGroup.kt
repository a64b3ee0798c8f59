/*
 * Serializable payload whose bookshelf_group JSON field maps to a nullable list of group ints.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ReportGroup(
    @SerializedName("bookshelf_group")
    var group: ArrayList<Int>?
) : Serializable
