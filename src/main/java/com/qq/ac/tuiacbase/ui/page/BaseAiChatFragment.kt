/*
 * Gives subclasses a ComicBaseFragment whose reportPageId is always an empty string.
 */
package com.qq.ac.tuiacbase.ui.page

import com.qq.ac.android.view.fragment.base.ComicBaseFragment

open class BaseAiChatFragment: ComicBaseFragment() {
    override val reportPageId: String get() {
        return "";
    }
}
