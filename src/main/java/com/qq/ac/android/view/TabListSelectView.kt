/*
 * Composite view that inflates tab_list_select_layout, which holds a TabHorizontal tab strip and a
 * RecyclerView list. The list is wired to a TabListSelectAdapter once a compose view is supplied.
 * Tab data lives in tabItems, keyed by the names in tabNames, and defaultSltPos maps a tab index
 * to its preselected position. The adapter is built only from the first tab's data and selection
 * present when setIfaceComposeView runs.
 */
package com.qq.ac.android.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.qq.ac.android.R
import com.qq.ac.android.adapter.TabListSelectAdapter
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.view.interfaces.IComposeView

public class TabListSelectView: RelativeLayout {
    /**
     * All three constructors inflate with attachToRoot true, so this view becomes the parent. The
     * non-null casts throw if either id is missing or resolves to another view type.
     */
    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.tab_list_select_layout, this, true)
        listView = findViewById<View>(R.id.list) as RecyclerView
        tabContainer = findViewById<View>(R.id.tab_contianer) as TabHorizontal
    }

    constructor(context: Context, set: AttributeSet): super(context, set) {
        LayoutInflater.from(context).inflate(R.layout.tab_list_select_layout, this, true)
        listView = findViewById<View>(R.id.list) as RecyclerView
        tabContainer = findViewById<View>(R.id.tab_contianer) as TabHorizontal
    }

    constructor(context: Context, set: AttributeSet, i: Int): super(context, set, i) {
        LayoutInflater.from(context).inflate(R.layout.tab_list_select_layout, this, true)
        listView = findViewById<View>(R.id.list) as RecyclerView
        tabContainer = findViewById<View>(R.id.tab_contianer) as TabHorizontal
    }

    /**
     * Kotlin runs these initializers before each secondary constructor's body, so the null default
     * does not overwrite the view found there.
     */
    private var listView: RecyclerView? = null
    private var tabContainer: TabHorizontal? = null
    private var adapter: TabListSelectAdapter? = null
    private var tabItems: HashMap<String, List<Int>>? = null
    private var ifaceComposeView: IComposeView? = null
    private var tabNames: ArrayList<String>? = null
    private var defaultSltPos: SparseArray<Int> = SparseArray()

    /**
     * Spacing for a 4-column grid is the screen width minus four 69dp items, split into 5 gaps;
     * e.g. 1080px at density 3 gives (1080 - 207*4)/5 = 50px. Tab 0 gets its data from tabItems
     * under the first name in tabNames, and null when either map or list is still unset.
     * defaultSltPos.get(0, 0) falls back to position 0.
     */
    public fun setIfaceComposeView(view: IComposeView) {
        this.ifaceComposeView = view
        adapter = TabListSelectAdapter(context)
                .setRecyclerView(listView)
                .setGridSpacing((DensityUtil.getScreenWidth() - DensityUtil.dp2px(context, (23 + 46).toFloat()) * 4) / 5, 4)
                .setComposeView(ifaceComposeView)
                .setData(0, tabItems?.get(tabNames?.get(0)))
                .setSelectedPosition(defaultSltPos.get(0, 0))

    }


}
