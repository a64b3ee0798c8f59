/*
 * Reuses the home web fragment's view and calls setBottomMargin(0) after the parent has created
 * it, before returning the view.
 */
package com.qq.ac.android.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.view.fragment.channel.WebHomeFragment

/**
 * 漫友Fragment
 */
class CommunityWebFragment : WebHomeFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setBottomMargin(0)
        return view
    }
}
