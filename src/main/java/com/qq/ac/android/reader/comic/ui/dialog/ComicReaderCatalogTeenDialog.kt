/*
 * Teen catalog variant: it shows only the chapter list cached in the repository and never starts
 * or observes a network load.
 */
package com.qq.ac.android.reader.comic.ui.dialog

class ComicReaderCatalogTeenDialog : ComicReaderCatalogDialog() {

    companion object {
        private const val TAG = "ComicReaderCatalogTeenDialog"
    }


    override fun loadChapterList() {
        mViewModel.comicRepository.getChapterListData()?.let { chapterList ->
            setChapterListData(chapterList)
        }
    }

}
