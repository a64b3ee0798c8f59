/*
 * Chooses whether draft summaries come from local storage, the network, or local first.
 */
package com.qq.ac.android.community.draft.model

enum class DraftBriefType {
    /**
     * 仅获取本地草稿
     */
    ONLY_LOCAL,

    /**
     * 仅获取网络草稿
     */
    ONLY_NET,

    /**
     * 优先获取本地草稿
     */
    LOCAL_FIRST
}
