/*
 * Fragment that shows a vertical list: onCreateView inflates its layout, finds the RecyclerView,
 * and attaches a VpCenterAdapter with a LinearLayoutManager.
 */
package com.qq.ac.android.view.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.R

class VpCenterFramgment: Fragment(){

    private var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout root gets no layout parameters from the
        // container.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_vpcenter_new, null)
        recyclerView = view.findViewById(R.id.recycler) as RecyclerView?
        val adapter = VpCenterAdapter(context)
        recyclerView?.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        return view
    }
}
