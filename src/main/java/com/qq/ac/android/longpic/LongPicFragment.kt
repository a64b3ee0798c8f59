/*
 * Shows the images from the fragment arguments as a vertical RecyclerView of RegionDecodeData
 * items, scrolled to the selected image. onCreateView inflates the binding and calls initData,
 * which picks the local or the network list. That list is converted through fromMediaEntities or
 * fromAttaches, findIndex finds the start position, and both go to setRegionDecodeData. That
 * method registers LongPicDelegate, wires up the layout manager and adapter, and scrolls once the
 * list has been submitted. Missing, empty or wrongly typed arguments end the host activity instead
 * of showing an empty screen.
 */
package com.qq.ac.android.longpic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.qq.ac.android.album.AlbumBusiness
import com.qq.ac.android.album.databinding.FragmentLongPictureBinding
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.longpic.delegate.LongPicDelegate
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import app.log.LogsManager

class LongPicFragment : Fragment() {
    private lateinit var binding: FragmentLongPictureBinding
    private val adapter = ComicMultiTypeAdapter<RegionDecodeData>()
    /**
     * Holds the raw attachment objects for the delegate's click handler. Only loadNetworkImages
     * fills it, so for local images it stays empty and the click does nothing.
     */
    private var items = ArrayList<Any>()

    companion object {
        private const val TAG = "LongPicFragment"

        // The bundle becomes the fragment arguments as it is; LongPicActivity passes its whole
        // intent extras.
        fun newInstance(bundle: Bundle): LongPicFragment {
            val fragment = LongPicFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLongPictureBinding.inflate(inflater, container, false)
        // Must run after the binding exists, because setRegionDecodeData writes to
        // binding.recyclerView.
        initData()
        return binding.root
    }

    private fun initData() {
        val localList = arguments?.getSerializable("local_list") as? ArrayList<*>
        val localSelected = arguments?.getSerializable("local_selected") as? ImageMediaEntity
        val networkList = arguments?.getSerializable("NETWORK_LIST") as? ArrayList<*>
        val networkSelected = arguments?.getSerializable("NETWORK_SELECTED") as? Topic.Attach
        // Local images win when both lists are present. A list counts only if it is non-null and
        // non-empty, which the load methods rely on when they read element 0.
        when {
            localList != null && localList.isNotEmpty() -> {
                loadLocalImages(localList, localSelected)
            }

            networkList != null && networkList.isNotEmpty() -> {
                loadNetworkImages(networkList, networkSelected)
            }

            else -> {
                LogsManager.error(TAG, "initData: invalid arguments")
                requireActivity().finish()
            }
        }
    }


    private fun loadLocalImages(localList: ArrayList<*>, localSelected: ImageMediaEntity?) {
        // Only the first element's type is checked; the unchecked cast below assumes the rest
        // match.
        if (localList[0] !is ImageMediaEntity) {
            LogsManager.error(
                TAG,
                "loadLocalImage: invalid imageMediaEntity list"
            )
            requireActivity().finish()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val list = localList as List<ImageMediaEntity>
        val items = list.fromMediaEntities()
        val position =
            items.findIndex(path = localSelected?.path)
        setRegionDecodeData(items, position = position)
    }

    private fun loadNetworkImages(networkList: ArrayList<*>, networkSelect: Topic.Attach?) {
        if (networkList[0] !is Topic.Attach) {
            LogsManager.error(
                TAG,
                "loadNetworkImage: invalid attach list"
            )
            requireActivity().finish()
            return
        }
        // Fills the field, not the local val items declared below, which shadows the field from
        // that point on.
        items.addAll(networkList)
        @Suppress("UNCHECKED_CAST")
        val list = networkList as List<Topic.Attach>
        val items = list.fromAttaches()
        val position = items.findIndex(path = networkSelect?.picUrl)
        setRegionDecodeData(items, position = position)
    }

    private fun setRegionDecodeData(dataList: List<RegionDecodeData>, position: Int) {
        // The click lambda reads the field items at click time. It collects the picUrl of each
        // Topic.Attach and passes the list to AlbumBusiness.previewImages inside
        // AlbumBusiness.runAlbumAction.
        adapter.register(
            RegionDecodeData::class.java,
            LongPicDelegate(
                {
                    if (items.isNotEmpty()) {
                        AlbumBusiness.runAlbumAction(items.size, requireActivity()) {
                            val list = arrayListOf<String>()
                            items.forEach {
                                if (it is Topic.Attach) {
                                    list.add(it.picUrl)
                                }
                            }
                            AlbumBusiness.previewImages(list, requireActivity())
                        }
                    }
                }
            )
        )
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // Setting null turns off RecyclerView item animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // Scrolling waits for the submit callback, so the position applies to the submitted list.
        adapter.submitListWithCallback(dataList) {
            scrollToPosition(layoutManager, position)
        }
    }

    private fun scrollToPosition(linearLayoutManager: LinearLayoutManager, position: Int) {
        linearLayoutManager.scrollToPosition(position)
    }
}
