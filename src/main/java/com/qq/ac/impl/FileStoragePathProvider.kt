/*
 * Reports PathManager's data directory as this item's name.
 */
package com.qq.ac.impl

import app.named.NamedItem
import com.qq.ac.android.library.manager.PathManager

class FileStoragePathProvider : NamedItem {
    override fun getName(): String {
        return PathManager.getDataDir()
    }
}
