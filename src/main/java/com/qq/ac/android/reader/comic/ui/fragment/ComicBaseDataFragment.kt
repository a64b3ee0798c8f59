/*
 * Supplies a base fragment for comic reader screens. It keeps shared lazy state: the comic
 * identity read from arguments, and two activity-scoped view models tied to it. onCreateView
 * inflates the subclass layout, then runs initView, initListeners and initData in that order.
 * onDestroyView calls clearViewCache.
 */
package com.qq.ac.android.reader.comic.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.reader.comic.data.ComicIdentity
import com.qq.ac.android.reader.comic.util.ComicReaderComponents as ComicReaderListener
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.reader.comic.viewmodel.SecondaryViewModel
import com.qq.ac.android.utils.TraceUtil

abstract class ComicBaseDataFragment : Fragment() {

    /**
     * Created on first access; it needs comicIdentity and an attached activity, so it must not be
     * touched before onAttach.
     */
    val mViewModel: ComicReaderViewModel by lazy {
        ComicReaderViewModel.getInstance(comicIdentity, requireActivity())
    }

    val comicIdentity by lazy {
        // The fragment must be created with a "comic_identity" argument; if arguments are null or
        // the entry is missing, the cast of null to a non-null type throws on first access.
        arguments?.get("comic_identity") as ComicIdentity
    }

    val mSecondaryViewModel: SecondaryViewModel by lazy {
        // Keyed by comicId, so fragments of the same comic in one activity share one
        // SecondaryViewModel, while different comics get separate instances.
        ViewModelProvider(requireActivity()).get(comicIdentity.comicId, SecondaryViewModel::class.java)
    }

    lateinit var mComicReaderListener: ComicReaderListener

    abstract fun initView(rootView: View)

    abstract fun initData()

    open fun initListeners() {}


    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        TraceUtil.beginTrace("inflate view")
        val rootView = inflater.inflate(getLayoutId(), container, false)
        TraceUtil.endTrace()
        // initView runs before initListeners and initData, so subclasses can bind views there and
        // use them in the later steps.
        initView(rootView)
        initListeners()
        initData()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    //释放view相关资源
    open fun clearViewCache() {
        viewCache?.clear()
    }

    var viewCache:HashMap<*, *>? = null
}
