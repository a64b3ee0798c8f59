/*
 * Holds one shared list of Picture objects and reports structural changes to a single registered
 * ImageListListener. The starting list is an ImageInfoList inside Collections.synchronizedList.
 * Its indexed insert, clear and range removal call the listener after the change, while its other
 * overrides only pass through to ArrayList. setPictureList swaps in any list and fires
 * onListReplaced, and the listener is read at each event, so a new listener applies from the next
 * change.
 */
package com.qq.ac.android.view.activity

import com.qq.ac.android.bean.Picture

import java.util.ArrayList
import java.util.Collections
import java.util.function.Predicate

object ReadingImageInfo {
    /**
     * Calls through this wrapper hold its lock, so callbacks fired by the inner ImageInfoList run
     * on the mutating thread while that lock is held.
     */
    private var pictureList: List<Picture>? = Collections.synchronizedList<Picture>(ImageInfoList())

    fun getPictureList(): List<Picture>? {
        return pictureList
    }

    /**
     * Null is stored as given, and onListReplaced still fires; later changes notify only if the
     * new list is an ImageInfoList.
     */
    fun setPictureList(pictureList: List<Picture>?) {
        ReadingImageInfo.pictureList = pictureList
        listener?.onListReplaced()
    }

    open class ImageInfoList : ArrayList<Picture>() {
        override fun add(index: Int, element: Picture) {
            super.add(index, element)
            listener?.onItemInserted(index)
        }

        /**
         * This overload sends no callback; only the indexed add reports, e.g. add(2, p) fires
         * onItemInserted(2).
         */
        override fun add(element: Picture): Boolean {
            return super.add(element)
        }

        override fun contains(element: Picture): Boolean {
            return super.contains(element)
        }

        override val size: Int
            get() = super.size

        override fun indexOf(element: Picture): Int {
            return super.indexOf(element)
        }

        override fun lastIndexOf(element: Picture): Int {
            return super.lastIndexOf(element)
        }

        override fun removeAt(index: Int): Picture {
            return super.removeAt(index)
        }

        override fun remove(element: Picture): Boolean {
            return super.remove(element)
        }

        override fun removeAll(elements: Collection<Picture>): Boolean {
            return super.removeAll(elements)
        }

        override fun addAll(elements: Collection<Picture>): Boolean {
            return super.addAll(elements)
        }

        override fun addAll(index: Int, elements: Collection<Picture>): Boolean {
            return super.addAll(index, elements)
        }

        override fun removeIf(filter: Predicate<in Picture>): Boolean {
            return super.removeIf(filter)
        }

        override fun clear() {
            super.clear()
            listener?.onListCleared()
        }

        /**
         * toIndex is exclusive, as in ArrayList, so removeRange(1, 4) drops three items and
         * reports (1, 4).
         */
        override fun removeRange(fromIndex: Int, toIndex: Int) {
            super.removeRange(fromIndex, toIndex)
            listener?.onRangeRemoved(fromIndex, toIndex)
        }
    }

    interface ImageListListener {
        fun onListReplaced()
        fun onItemInserted(index: Int)
        fun onRangeRemoved(fromIndex: Int, toIndex: Int)
        fun onListCleared()
    }


    /**
     * Only one listener is kept; setting another replaces the previous one.
     */
    private var listener: ImageListListener? = null
    fun setListener(listener: ImageListListener?) {
        ReadingImageInfo.listener = listener
    }

    fun clearListener() {
        listener = null
    }
}
