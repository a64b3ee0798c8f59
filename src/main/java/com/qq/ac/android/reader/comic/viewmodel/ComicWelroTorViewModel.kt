/*
 * View model holding a private LiveData list of WelroTor pay configs, with an empty companion
 * object.
 */
package com.qq.ac.android.reader.comic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qq.ac.android.bean.WelroTorPayConfig

class ComicWelroTorViewModel : ViewModel() {
    private val payConfigs = MutableLiveData<List<WelroTorPayConfig>>()

    companion object
}
