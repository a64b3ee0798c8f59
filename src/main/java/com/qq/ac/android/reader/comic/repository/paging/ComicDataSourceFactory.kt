/*
 * Builds the reader's paged data sources. Each call to create makes a new ComicDataSource that
 * shares this factory's init params, loader and view model, and also posts it to a private
 * LiveData.
 */
package com.qq.ac.android.reader.comic.repository.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.reader.comic.repository.ComicDataLoader
import com.qq.ac.android.reader.comic.data.ComicInitParams
import com.qq.ac.android.reader.comic.data.ComicPageItem
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel

/**
 *  Jetpack.Paging 的 DataSourceFactory，负责创建 [ComicDataSource]
 *
 **/
class ComicDataSourceFactory(
    private val initParams: ComicInitParams,
    private val dataLoader: ComicDataLoader,
    private val viewModel: ComicReaderViewModel
) : DataSource.Factory<Chapter, ComicPageItem>() {
    // 每次新建的 DataSource 都会发布到这里
    private val sourceLiveData = MutableLiveData<ComicDataSource>()
    override fun create(): DataSource<Chapter, ComicPageItem> {
        val dataSource = ComicDataSource(initParams, dataLoader, viewModel)
        // postValue allows create to run off the main thread. If several sources are posted before
        // the main thread handles them, observers see only the latest one.
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
