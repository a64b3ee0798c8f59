/*
 * Base fragment that gives comic-reader subclasses lazily created access to the current comic's
 * identity and to view models scoped to the host activity. Nothing is read until first use, so the
 * "comic_identity" argument must be in place before any view model property is touched. The two
 * listener fields are lateinit and must be assigned from outside.
 */
package com.qq.ac.android.reader.comic.ui.fragment

import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.reader.comic.data.ComicIdentity
import com.qq.ac.android.reader.comic.ui.view.BottomMenuView
import com.qq.ac.android.reader.comic.util.ComicReaderComponents
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderOperationVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel

abstract class ComicReaderVMFragment : BaseFragment() {

    lateinit var comicReaderListener: ComicReaderComponents
    lateinit var bottomMenuClick: BottomMenuView.BottomMenuListener

    protected val comicIdentity: ComicIdentity by lazy {
        // Read on first access. If the arguments bundle or the key is missing, null is cast to the
        // non-null ComicIdentity type and this throws.
        arguments?.get("comic_identity") as ComicIdentity
    }

    protected val mViewModel: ComicReaderViewModel by lazy { ComicReaderViewModel.getInstance(comicIdentity, requireActivity()) }

    protected val readerVideoVM: ComicReaderVideoVM by lazy {
        // Keyed by comicId in the activity's ViewModelStore, so fragments of one activity that
        // read the same comic get the same instance, and a different comic gets a separate one.
        ViewModelProvider(
            requireActivity()
        ).get(comicIdentity.comicId, ComicReaderVideoVM::class.java)
    }

    @get:JvmName("operationVideoVM")
    protected val operationVideoVM: ComicReaderOperationVideoVM by lazy {
        ViewModelProvider(requireActivity()).get(
            ComicReaderOperationVideoVM::class.java
        )
    }

    /**
     * Lets callers check before reading comicReaderListener, which throws
     * UninitializedPropertyAccessException if it is read before assignment.
     */
    fun isComicReaderListenerSet(): Boolean = this::comicReaderListener.isInitialized
}
