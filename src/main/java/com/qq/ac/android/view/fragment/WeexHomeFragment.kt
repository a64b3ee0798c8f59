/*
 * Shows a home tab whose content is a child web fragment. onCreate reads the tag bean and top bar
 * height from arguments and builds a ChannelInfo that answers the DynamicSizeInfo queries;
 * onCreateView inflates the layout, pads its top by the bar height and places a WeexWebFragment
 * for the H5 URL configured under "index" into the frame. When no such URL exists, nothing is
 * attached and a log line is written; the asset file name and bundle URL from newInstance appear
 * only in that log.
 */
package com.qq.ac.android.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.weex.WeexInitManager
import app.dynamic2.ChannelInfo
import app.dynamic2.DynamicSizeInfo

class WeexHomeFragment : ComicBaseFragment(), PageStateView.PageStateListener2, DynamicSizeInfo {

    companion object {
        fun newInstance(assetFileName: String?, bundleUrl: String?): WeexHomeFragment {
            val fragment = WeexHomeFragment()
            fragment.setAssetFileName(assetFileName)
            fragment.setBundleUrl(bundleUrl)
            return fragment
        }
    }

    private var homeTagBean: HomeTagBean? = null
    private var tagId: String? = null
    private var rootView: View? = null
    private var weexFrame: FrameLayout? = null
    private var weexDelegate: DynamicSizeInfo? = null
    private var comicBarHeight = 0

    private var assetFileName: String? = null
    private var bundleUrl: String? = null

    override val reportPageId: String get() {
        return tagId ?: ""
    }

    private fun initView() {
        weexFrame = rootView?.findViewById(ViewIds.weex_frame)
        rootView?.setPadding(0, comicBarHeight, 0, 0)
        loadH5Page()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            homeTagBean = requireArguments().getSerializable("home_tag_bean") as HomeTagBean
            comicBarHeight = requireArguments().getSerializable("comic_bar_height") as Int
            tagId = homeTagBean?.tagId
        }
        // Built even without arguments, with an empty tag id and a null style.
        weexDelegate = ChannelInfo(tagId ?: "", homeTagBean?.styleInTag)
    }
    /**
     * Each size query forwards to the delegate, with a fixed default when it is null.
     */
    override fun getType(): Int {
        return weexDelegate?.getType() ?: 2
    }

    override fun getRatio(): Float {
        return weexDelegate?.getRatio() ?: 1f
    }

    override fun getLabel(): String {
        return weexDelegate?.getLabel() ?: ""
    }

    override fun getScale(): Float {
        return weexDelegate?.getScale() ?: 1f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(LayoutRes2.fragment_weex_home, container, false)
        initView()
        return rootView
    }

    override fun onRetry() {}

    override fun onLoadingBack() {
        super.onLoadingBack()
    }
    
    override fun onBack() {
        super.onBack()
    }

    fun setAssetFileName(assetFileName: String?) {
        this.assetFileName = assetFileName
    }

    fun setBundleUrl(bundleUrl: String?) {
        this.bundleUrl = bundleUrl
    }

    /**
     * Runs from initView during each onCreateView, so every view creation places a fresh child
     * fragment; commitAllowingStateLoss lets the replace go ahead even after state was saved.
     */
    fun loadH5Page(){
        val first = WeexInitManager.getWeexConfig("index").first
        val h5Url = first?.h5Config?.url
        if (h5Url != null){
            val fragment = WeexWebFragment.create(h5Url)
            childFragmentManager.beginTransaction()
                .replace(ViewIds.weex_frame, fragment)
                .commitAllowingStateLoss()
        }else{
            LogUtil.e("WeexHomeFragment: H5 URL is null, assetFileName=$assetFileName, bundleUrl=$bundleUrl")
        }
    }
}
