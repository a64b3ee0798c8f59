/*
 * A static help screen for a forgotten teen password. Its layout is inflated fresh on every
 * onCreateView, and the back control pops the navigation stack. Three text views are filled
 * through setFormattedHtmlText from string resources.
 */
package com.qq.ac.android.teen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.setFormattedHtmlText
import com.qq.ac.android.view.fragment.base.ComicBaseFragment

class TeenPWDForgetFragment : ComicBaseFragment() {
    private var root: View? = null
    private var tip1: TextView? = null
    private var tip2: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Unlike the password screens, nothing here is guarded, so every new view is inflated and
        // bound again.
        root = inflater.inflate(LayoutIds.fragment_teen_pwd_forget, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tip1 = root?.findViewById(ViewIds.tip1)
        tip2 = root?.findViewById(ViewIds.tip2)
        root?.findViewById<View>(ViewIds.back)?.setOnClickListener {
            // Returns to whichever destination opened this screen.
            NavHostFragment.findNavController(this).popBackStack()
        }
        tip1?.setFormattedHtmlText(StringIds.forget_pwd_tip1)
        tip2?.setFormattedHtmlText(StringIds.forget_pwd_tip2)
        // Looked up by id on each view creation because it is not kept in a field, and it is the
        // only text given an extra argument: TeenManager.getTeenCode().
        root?.findViewById<TextView>(ViewIds.reset_tip)
            ?.setFormattedHtmlText(
                StringIds.forget_pwd_reset_tip,
                TeenManager.getTeenCode()
            )
    }

    override val reportPageId: String get() {
        return ""
    }
}
