/*
 * Wraps a list of story records, and the list may be null.
 */
package com.qq.ac.ac.tuiugc.create.model.data.bean

data class AddStoryListResultBean (
    val list:List<AddStoryEntity>? = null
)
