/*
 * Horizontal list of pictures built on a multi-type adapter. setFocusPics stores a click handler
 * and submits the items, and each row's binder forwards taps to that handler.
 */
package com.qq.ac.android.decoration.view.catalogview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.DefaultItemCallback
import com.qq.ac.android.view.NestedUnConflictRecyclerView
import cytavia.CytaViaDataWrapper

class CytaVia : NestedUnConflictRecyclerView {

    private var itemClick: (() -> Unit)? = null
    private val focusAdapter = ComicMultiTypeAdapter<CytaViaDataWrapper>(DefaultItemCallback())

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The lambda reads the itemClick field at tap time, so a handler passed in a later
        // setFocusPics call also applies to rows already bound. It receives no item, so the
        // handler cannot tell which row was tapped.
        focusAdapter.register(CytaViaDataWrapper::class.java, CytaViaAdapter {
            itemClick?.invoke()
        })
        this.layoutManager = layoutManager
        setAdapter(focusAdapter)
    }

    fun setFocusPics(item: ArrayList<CytaViaDataWrapper>, itemClick: () -> Unit) {
        this.itemClick = itemClick
        focusAdapter.submitList(item)
    }


}
