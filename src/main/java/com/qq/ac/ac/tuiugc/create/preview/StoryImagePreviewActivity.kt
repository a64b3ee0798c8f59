/*
 * Shows a full-screen pager over the story images passed in the intent, so the user can toggle
 * selection on an image or delete an uploaded one. startActivity packs the list and start position
 * into extras. onNewCreate wires listeners in initView, then initData loads the list into
 * StoryImagePreviewViewModel and binds the adapter. Selection taps go through the view model,
 * whose LiveData updates the check icon and posts the entity on EventBus. Delete marks the current
 * entity, posts it and closes the screen.
 */
package com.qq.ac.ac.tuiugc.create.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.qq.ac.ac.tuiugc.create.adapter.StoryImagePreviewAdapter
import com.qq.ac.ac.tuiugc.create.model.data.bean.StoryImageEntity
import com.qq.ac.ac.tuiugc.databinding.ActivityStoryImagePreviewBinding
import com.qq.ac.android.album.AlbumResources
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import org.greenrobot.eventbus.EventBus

class StoryImagePreviewActivity : BaseActionBarActivity() {

    /**
     * Null until initData binds it, so page callbacks use a safe call.
     */
    private var adapter: StoryImagePreviewAdapter? = null

    /**
     * Inflated on first access, which is setContentView in onNewCreate.
     */
    private val binding by lazy {
        ActivityStoryImagePreviewBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Scoped to this activity, so the same instance survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(StoryImagePreviewViewModel::class.java)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        overridePendingTransition(AlbumResources.pic_gallery_scale_in, 0)
        // Listeners are set first; initData may finish the activity before any adapter exists.
        initView()
        initData()
    }

    private fun initData() {
        val imageList = intent.getSerializableExtra(IMAGE_LIST)
        // A missing, non-list or empty extra closes the screen at once, so later code can index
        // the list.
        if (imageList !is ArrayList<*> || imageList.isEmpty()) {
            finish()
            return
        }
        // Defaults to 0 when the extra is absent.
        val position = intent.getIntExtra(POSITION, 0)
        viewModel.addImages(
            imageList as ArrayList<StoryImageEntity>,
            position
        )
        adapter = StoryImagePreviewAdapter(
            this, viewModel.imageList
        )
        binding.viewPager.adapter = adapter
        binding.viewPager.currentItem = position
        // Fires after each toggle: mirrors the new state on the icon and broadcasts the same
        // entity on the default EventBus.
        viewModel.selectedLiveData.observe(this) {
            binding.ivImageSelected.isSelected = it.isSelected
            EventBus.getDefault().post(it)
        }
        // The first page's status is applied directly rather than waiting for a page-change
        // callback.
        updateImageStatus(imageList[position])
    }

    private fun initView() {
        binding.ivClose.setOnClickListener { finish() }
        binding.clImageStatus.setOnClickListener {
            // The view model ignores indexes outside the list.
            viewModel.toggleSelectionAt(binding.viewPager.currentItem)
        }
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                viewModel.onPageChanged(position)
                // A null item hides delete and shows the unselected status block.
                updateImageStatus(adapter?.getItem(position))
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.ivDelete.setOnClickListener {
            val entity = viewModel.getEntity(binding.viewPager.currentItem)
            // The flagged entity is posted so listeners can drop it; the preview then closes.
            entity.isDelete = true
            EventBus.getDefault().post(entity)
            finish()
        }
    }

    // Uploaded images show the delete button; the others show the selection status instead.
    private fun updateImageStatus(entity: StoryImageEntity?) {
        binding.ivDelete.isVisible = entity?.isUploadImage == true
        binding.ivImageSelected.isSelected = entity?.isSelected == true
        binding.clImageStatus.isVisible = !binding.ivDelete.isVisible
    }

    override val reportPageId: String get() = ""

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {
        private const val IMAGE_LIST = "IMAGE_LIST"
        private const val POSITION = "POSITION"

        /**
         * The list travels as a Serializable extra; POSITION is read back with a default of 0.
         */
        fun startActivity(
            context: Context,
            list: ArrayList<StoryImageEntity>,
            position: Int
        ) {
            val intent = Intent(context, StoryImagePreviewActivity::class.java)
            intent.putExtra(IMAGE_LIST, list)
            intent.putExtra(POSITION, position)
            context.startActivity(intent)
        }
    }
}
