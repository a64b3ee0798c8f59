/*
 * Builds ComicReaderViewModel instances around the single ComicIdentity given at construction.
 */
package com.qq.ac.android.reader.comic.viewmodel

import androidx.lifecycle.ViewModel
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.reader.comic.data.ComicIdentity

class ComicViewModelFactory(private val identity: ComicIdentity) : ShareViewModelFactory() {
    /**
     * modelClass is ignored, so each call returns a new ComicReaderViewModel whatever type T is
     * requested.
     */
    override fun <T : ViewModel> createInstance(modelClass: Class<T>): ShareViewModel {
        return ComicReaderViewModel(identity)
    }

}
