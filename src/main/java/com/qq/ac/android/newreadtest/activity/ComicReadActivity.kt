/*
 * Shows a comic's pages in one vertical RecyclerView, with the pictures of each loaded chapter
 * laid end to end, and loads neighbouring chapters while the reader scrolls. Data arrives through
 * the ComicReadView callbacks in a fixed chain: comic detail, then the chapter list, then the
 * pictures of single chapters, and each step requests the next from the presenter. chapterIds and
 * pictureLists are parallel lists, so slot i of pictureLists holds the pictures of chapterIds[i],
 * and the adapter counts and binds items across all of them. The scroll listener keeps a flat
 * position plus a chapter and page index in step, and computePositionList converts between them by
 * walking from that stored state.
 */
package com.qq.ac.android.newreadtest.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.ViewGroup

import com.qq.ac.android.R
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Comic
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.ScreenUtil as DisplayUtil
import com.qq.ac.android.newreadtest.view.ComicReadView
import com.qq.ac.android.newreadtest.bean.ReadInfo
import com.qq.ac.android.newreadtest.bean.ReadPicture
import com.qq.ac.android.newreadtest.presenter.ComicReadPresenter
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.themeview.ThemeImageView

class ComicReadActivity : BaseActionBarActivity(), ComicReadView {
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ReadPictureAdapter

    private var comic: Comic? = null

    private var comicId: String? = null
    private var chapterId: String? = null
    private var presenter: ComicReadPresenter? = null

    /**
     * Chapter ids in list order; an index here is the same index into pictureLists.
     */
    private val chapterIds = ArrayList<String>()
    /**
     * One picture list per chapter; an empty list marks a chapter whose pictures are not loaded
     * yet.
     */
    private val pictureLists = ArrayList<ArrayList<ReadInfo>>()
    /**
     * Chapters with a picture request in flight; entries leave one by one on success or all at
     * once on error.
     */
    private val loadingChapterIds = ArrayList<String>()

    /**
     * initViews must run first, since it creates the presenter that loadComicData calls through.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.comic_read_activity)
        initViews()
        comicId = "540627"
        chapterId = "8"
        loadComicData()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.unSubscribe()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.recycler_read) as RecyclerView
        layoutManager = CustomLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = ReadPictureAdapter()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrollListener)
        // Every later request goes through this presenter; the null-safe calls do nothing while it
        // is absent.
        presenter = ComicReadPresenter(this)
    }

    private fun loadComicData() {
        presenter?.getComicDetail("540627")
    }

    private fun loadChapterList() {
        val comicId = comic?.comic_id ?: ""
        presenter?.getChapterList(comicId)
    }

    /**
     * Skips a chapter whose request is pending or whose slot already holds pictures; currentIndex
     * is passed to the presenter as is.
     */
    private fun loadChapterPictures(chapterId: String, currentIndex: String) {
        if (loadingChapterIds.contains(chapterId)) {
            return
        }
        if (pictureLists[chapterIds.indexOf(chapterId)] == null || pictureLists[chapterIds.indexOf(chapterId)].size == 0) {
            // Marked before the request, so another scroll event in the meantime returns at the
            // check above.
            loadingChapterIds.add(chapterId)
            val comicId = comic?.comic_id ?: ""
            presenter?.getChapterPictures(comicId, chapterId, currentIndex)
        }
    }

    /**
     * Nothing is requested at the first chapter or when chapterId is not in chapterIds.
     */
    private fun loadPreviousChapter(nextIndex: String) {
        val prevId = getPreviousChapterId()
        if (TextUtils.isEmpty(prevId)) {
            return
        }
        loadChapterPictures(prevId ?: "", nextIndex)
    }

    /**
     * Nothing is requested at the last chapter or when chapterId is not in chapterIds.
     */
    private fun loadNextChapter(prevIndex: String) {
        val nextId = getNextChapterId()
        if (TextUtils.isEmpty(nextId)) {
            return
        }
        loadChapterPictures(nextId ?: "", prevIndex)
    }

    private fun getPreviousChapterId(): String? {
        // With chapterIds [a, b, c] and chapterId b, index is 1 and a is returned; for a, index 0
        // gives null.
        val index = chapterIds.indexOf(chapterId)
        return if (index > 0 && index <= chapterIds.size - 1) {
            chapterIds[index - 1]
        } else {
            null
        }
    }

    private fun getNextChapterId(): String? {
        val index = chapterIds.indexOf(chapterId)
        return if (index >= 0 && index < chapterIds.size - 1) {
            chapterIds[index + 1]
        } else {
            null
        }
    }

    /**
     * The walk starts from the stored chapter, page and flat position, so those must agree with
     * each other.
     */
    private fun findReadInfo(position: Int): ReadInfo? {
        val positionList = computePositionList(position)
        return pictureLists[positionList[0]][positionList[1]]
    }

    /**
     * Fills slots only while pictureLists is still empty, so its indexes line up with chapterIds.
     */
    private fun ensurePictureListSize() {
        if (pictureLists.size == 0) {
            for (chapterId in chapterIds) {
                pictureLists.add(ArrayList())
            }
        } else if (pictureLists.size < chapterIds.size) {
        }
    }

    /**
     * Ids not in chapterIds are ignored.
     */
    private fun setChapterPictures(chapterId: String, pictures: ArrayList<ReadInfo>) {
        val index = chapterIds.indexOf(chapterId)
        if (index >= 0) {
            pictureLists[index] = pictures
        }
    }


    /**
     * All three describe one item: currentPosition equals computeFlatPosition(currentChapterIndex,
     * currentPageIndex) while the picture lists stay unchanged.
     */
    private var currentChapterIndex = 0
    private var currentPageIndex = 0
    private var currentPosition = 0

    private val scrollListener = object : RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateCurrentPosition()
        }
    }

    /**
     * computePositionList walks from the stored position across chapter boundaries, for a step of
     * any size. It must run before currentPosition is overwritten. Larger jumps also walk from the
     * stored chapter and page to the new position.
     */
    private fun updateCurrentPosition() {
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position != currentPosition) {
            // In this branch the neighbour is loaded before chapterId is updated, so
            // getPreviousChapterId and getNextChapterId still see the chapter held before this
            // step.
            if (Math.abs(currentPosition - position) == 1) {
                if (position < currentPosition) {
                    val positionList = computePositionList(position)
                    currentChapterIndex = positionList[0]
                    currentPageIndex = positionList[1]
                    loadPreviousChapter("2")
                } else if (position > currentPosition) {
                    val positionList = computePositionList(position)
                    currentChapterIndex = positionList[0]
                    currentPageIndex = positionList[1]
                    loadNextChapter("2")
                }
                currentPosition = position
                chapterId = chapterIds[currentChapterIndex]
            } else {
                // Jumped by more than one item: walk from the stored chapter and page to the new position
                val positionList = computePositionList(position)
                currentChapterIndex = positionList[0]
                currentPageIndex = positionList[1]
                val movedBack = position < currentPosition
                currentPosition = position
                chapterId = chapterIds[currentChapterIndex]
                // Here chapterId already names the new chapter, so the neighbour is looked up from
                // it.
                if (movedBack) loadPreviousChapter("2") else loadNextChapter("2")
            }
        }
    }

    /**
     * Sums the sizes of the chapters before chapterIndex and adds pageIndex; with sizes [5, 4],
     * chapter 1 page 1 gives 5 + 1 = 6. A chapterIndex past the end returns the total item count.
     */
    private fun computeFlatPosition(chapterIndex: Int, pageIndex: Int): Int {
        var flatPosition = 0
        for ((index, readInfos) in pictureLists.withIndex()) {
            if (index == chapterIndex) {
                flatPosition += pageIndex
                break
            }
            flatPosition += readInfos.size
        }
        return flatPosition
    }

    /**
     * Returns [chapterIndex, pageIndex] by moving the stored chapter and page by the distance from
     * currentPosition, carrying across chapter ends; equal positions return the stored pair.
     */
    private fun computePositionList(position: Int): ArrayList<Int> {
        val result = ArrayList<Int>()
        var newChapterIndex = currentChapterIndex
        var newPageIndex = currentPageIndex
        var resultPageIndex: Int
        // With chapter 0 of 5 pages, stored (0, 3) at position 3 and target 6, gap 3 gives page 6,
        // past the end; the loop carries 6 - 5 = 1 into chapter 1, giving (1, 1).
        if (position > currentPosition) {
            var gap = position - currentPosition
            resultPageIndex = newPageIndex + gap
            if (resultPageIndex >= pictureLists[newChapterIndex].size) {
                while (true) {
                    newPageIndex += gap
                    if (newPageIndex < pictureLists[newChapterIndex].size) {
                        break
                    }
                    // carry the overflow into the next chapter
                    gap = newPageIndex - pictureLists[newChapterIndex].size
                    newChapterIndex += 1
                    newPageIndex = 0
                }
                resultPageIndex = newPageIndex
            }
        } else if (position < currentPosition) {
            // From (1, 1) at position 6 to target 3, gap 3 gives page -2; the loop moves to
            // chapter 0, cuts gap to 3 - 2 = 1 and starts at its last page 4, giving (0, 3).
            var gap = currentPosition - position
            resultPageIndex = newPageIndex - gap
            if (resultPageIndex < 0) {
                while (true) {
                    resultPageIndex = newPageIndex - gap
                    if (resultPageIndex >= 0) {
                        break
                    }
                    newChapterIndex -= 1
                    // step back over the pages left in the current chapter
                    gap -= (newPageIndex + 1)
                    newPageIndex = pictureLists[newChapterIndex].size - 1
                }
            }
        } else {
            resultPageIndex = newPageIndex
        }
        result.add(newChapterIndex)
        result.add(resultPageIndex)
        return result
    }

    /**
     * Presents every picture of every chapter as one flat list of image items.
     */
    inner class ReadPictureAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val headerViewType = 100
        private val footerViewType = 101
        private val pictureViewType = 1
        private val chapterViewType = 2
        private val emptyViewType = 3

        override fun getItemViewType(position: Int): Int {
            return pictureViewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return PictureViewHolder(ThemeImageView(getActivity()))
        }

        /**
         * Chapters not loaded yet add nothing to the count.
         */
        override fun getItemCount(): Int {
            var count = 0
            pictureLists.forEach {
                count += it.size
            }
            return count
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val readInfo = findReadInfo(position)
            when (holder) {
                is PictureViewHolder -> {
                    if (readInfo is ReadPicture) {
                        ImageLoader.getInstance().loadImage(getActivity(), readInfo.current_img_url, holder.imageView)
                        // The picture fills the screen width and keeps its aspect ratio: 800 by
                        // 1200 on a 1080-wide screen gives 1080 * 1200 / 800 = 1620. Items that
                        // are not ReadPicture keep their previous layout.
                        val layoutParams = RecyclerView.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenWidth() * readInfo.height / readInfo.width)
                        holder.imageView.layoutParams = layoutParams
                    }
                }
            }
        }

        inner class PictureViewHolder(item: ThemeImageView) : RecyclerView.ViewHolder(item) {
            val imageView = item
        }

    }

    /**
     * Stored before the chapter list request, because loadChapterList and later picture requests
     * read comic_id from it.
     */
    override fun onComicDetailLoaded(comic: Comic) {
        this.comic = comic
        loadChapterList()
    }

    /**
     * Null chapters are skipped, then the pictures of the chapter held in chapterId are requested.
     */
    override fun onChapterListLoaded(chapterList: ArrayList<Chapter?>, hotComment: Boolean) {
        chapterIds.clear()
        for (chapter in chapterList.filterNotNull()) {
            chapterIds.add(chapter.chapter_id)
        }
        ensurePictureListSize()
        loadChapterPictures(chapterId ?: "", "1")
    }

    /**
     * The pending mark is cleared first, so the chapter can be requested again if its list arrives
     * empty.
     */
    override fun onChapterPicturesLoaded(chapterId: String, picList: ArrayList<ReadInfo>) {
        loadingChapterIds.remove(chapterId)
        setChapterPictures(chapterId, picList)
        val chapterIndex = chapterIds.indexOf(chapterId)
        val currentChapterIndex = chapterIds.indexOf(this.chapterId)
        // A chapter not next to the current one, including the current chapter itself on first
        // load, refreshes the whole list and scrolls back to the stored chapter and page,
        // recomputing currentPosition from the new sizes.
        if (Math.abs(chapterIndex - currentChapterIndex) != 1) {
            adapter.notifyDataSetChanged()
            this.currentChapterIndex = chapterIds.indexOf(this.chapterId)
            this.currentPosition = computeFlatPosition(this.currentChapterIndex, currentPageIndex)
            layoutManager.scrollToPosition(currentPosition)
        } else {
            // A neighbouring chapter is inserted as one block at its flat start: with a current
            // chapter 0 of 5 pictures, 4 pictures for chapter 1 are inserted as items 5 to 8.
            val index = computeFlatPosition(chapterIds.indexOf(chapterId), 0)
            val count = picList.size
            adapter.notifyItemRangeInserted(index, count)
        }
    }

    override fun onLoadError(errorCode: Int, msg: String) {
        // Drops every pending mark, not just the failed one, so any chapter can be requested again
        // on the next scroll.
        loadingChapterIds.clear()
    }
}
