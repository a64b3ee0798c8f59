/*
 * Holds the preview's image list and selection state; toggles flip an entity's isSelected and
 * publish it through selectedLiveData for the activity to observe.
 */
package com.qq.ac.ac.tuiugc.create.preview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.ac.tuiugc.create.model.data.bean.StoryImageEntity

class StoryImagePreviewViewModel : ViewModel() {

    val selectedLiveData = MutableLiveData<StoryImageEntity>()

    val imageList = ArrayList<StoryImageEntity>()

    fun getEntity(position: Int): StoryImageEntity = imageList[position]

    fun toggleSelectionAt(position: Int) {
        // Negative or too-large positions are ignored silently.
        if (position < 0 || position >= imageList.size) return
        toggleSelection(imageList[position])
    }

    fun addImages(
        imageList: ArrayList<StoryImageEntity>,
        position: Int
    ) {
        this.imageList.addAll(imageList)
    }

    private fun toggleSelection(entity: StoryImageEntity) {
        entity.isSelected = !entity.isSelected
        // postValue delivers on the main thread; several posts before delivery collapse to the
        // last entity.
        selectedLiveData.postValue(entity)
    }

    fun onPageChanged(position: Int) {
    }
}
