/*
 * Lets the user pick a video from the device album by hosting AlbumFragment in a child container.
 * It shares the activity-scoped AlbumViewModel and GCVideoPublishViewModel with the other publish
 * fragment, so the selection left in selectHelper is what later steps read. initView starts the
 * picker and wires the next button, then initData ties that button to the current selection and
 * rechecks the selection with checkVideo whenever the album reports a result.
 */
package com.qq.ac.android.gc.publish.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.resource2.ViewIds
import com.qq.ac.android.album.AlbumViewModel
import com.qq.ac.android.album.ui.AlbumFragment
import com.qq.ac.android.databinding.FragmentSelectCgGideoBinding
import com.qq.ac.android.gc.publish.GCVideoPublishViewModel
import com.qq.ac.android.utils.PermissionUtils
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

class SelectGcVideoFragment : ComicBaseFragment() {
    private val binding by lazy { FragmentSelectCgGideoBinding.inflate(LayoutInflater.from(requireContext())) }

    private val publishViewModel by lazy { ViewModelProvider(requireActivity()).get(GCVideoPublishViewModel::class.java) }

    private val albumViewModel by lazy { ViewModelProvider(requireActivity()).get(AlbumViewModel::class.java) }

    override val reportPageId: String get() = ""

    // Drops the selected video when the publish view model rejects it
    private fun clearUnselectedVideo() {
        val selectedVideo = albumViewModel.selectHelper.getSelectVideo()
        // With no selection nothing happens; a video that passes checkVideo is kept.
        if (selectedVideo != null && !publishViewModel.checkVideo(selectedVideo)) {
            albumViewModel.selectHelper.clearVideo()
        }
    }

    private fun setupAlbum() {
        showAlbumPicker()
    }

    private fun initData() {
        albumViewModel.videoSelectLive.observe(viewLifecycleOwner) {
            // The emitted value is ignored; the button is enabled exactly when selectHelper holds
            // a video.
            binding.btnNext.isEnabled = albumViewModel.selectHelper.getSelectVideo() != null
        }
        albumViewModel.albumResultLive.observe(viewLifecycleOwner) {
            clearUnselectedVideo()
        }
    }

    private fun initView() {
        setupAlbum()

        binding.btnNext.setOnClickListener {
            clearUnselectedVideo()
        }
    }

    private fun hasStoragePermission(): Boolean {
        return PermissionUtils.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun showAlbumPicker() {
        // Without storage permission nothing is set up and the container stays empty; no
        // permission is requested here.
        if (hasStoragePermission()) {
            // Options are set before loadData and before AlbumFragment is created, so both see
            // them.
            albumViewModel.gifEnabled = false
            albumViewModel.videoEnabled = false
            albumViewModel.multiSelect = true
            albumViewModel.autoSelect = false
            albumViewModel.loadData(false, false, true)

            albumViewModel.bucketsLive.observe(viewLifecycleOwner) { list ->
                albumViewModel.setCurrentBucket(list?.get(0))
            }
            val fragment = AlbumFragment.newInstance(false, 1, true, true)
            // commitAllowingStateLoss keeps the replace from throwing if the state was already
            // saved, at the risk of the transaction being lost.
            childFragmentManager.beginTransaction().replace(ViewIds.album_container, fragment).commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(it: Bundle?) {
        super.onActivityCreated(it)
        // Runs after onCreateView, so viewLifecycleOwner is usable by the observers.
        initView()
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    companion object {
    }
}
