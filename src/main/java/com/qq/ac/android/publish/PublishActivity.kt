/*
 * Hosts the publish flow. On creation it builds a PublishViewModel from the launching intent's
 * extras, then installs the publish navigation graph with those same extras. Every touch event and
 * back press is first offered to a visible tag fragment found inside the navigation host. If that
 * fragment rejects the event, the activity skips its normal dispatch or back handling. When no
 * such fragment is showing, both behave as usual.
 */
package com.qq.ac.android.publish

import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.qq.ac.android.R
import com.qq.ac.android.community.publish.tag.fragment.TagTouchHandler as TagFragment
import com.qq.ac.android.publish.viewmodel.PublishViewModel
import com.qq.ac.android.publish.viewmodel.PublishViewModelFactory
import com.qq.ac.android.view.activity.BaseActionBarActivity

class PublishActivity : BaseActionBarActivity() {
    companion object {
    }

    private val navOptions =
        NavOptions.Builder().setEnterAnim(R.anim.slide_right_in).setPopExitAnim(R.anim.slide_right_out).build()

    private var navController: NavController? = null

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_publish)

        // An intent without extras falls back to an empty Bundle, so the factory and setGraph
        // always get a non-null bundle.
        val bundle = intent.extras ?: Bundle()

        val publishViewModel = ViewModelProvider(this, PublishViewModelFactory(bundle)).get(
            PublishViewModel::class.java
        )

        // This must come after setContentView, because nav_host_fragment is part of that layout.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val graph = navController!!.navInflater.inflate(R.navigation.nav_graph_publish)
        // Passing the bundle here hands the intent extras to the graph's start destination as its
        // arguments.
        navController!!.setGraph(graph, bundle)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return handleTouchEvent(ev)
    }

    override val reportPageId: String
        get() = ""

    /**
     * A match must be a TagFragment that is visible and has userVisibleHint set. When the first
     * fragment exists, only the children of a NavHostFragment are searched. So if the first
     * fragment is some other type, the result is null.
     */
    private fun findTagFragment(): TagFragment? {
        val firstFragment: Fragment? = supportFragmentManager.fragments[0]
        val navHostFragment = firstFragment?.let {
            if (it is NavHostFragment) it else null
        }

        val tagFragment = if (firstFragment != null) {
            navHostFragment?.childFragmentManager?.fragments?.find { fragment ->
                fragment is TagFragment && fragment.isVisible && fragment.userVisibleHint
            }
        } else {
            supportFragmentManager.fragments.find { fragment ->
                fragment is TagFragment && fragment.isVisible && fragment.userVisibleHint
            }
        }

        return if (tagFragment is TagFragment) tagFragment else null
    }

    override fun onBackPressed() {
        if (canLeave()) {
            super.onBackPressed()
        }
    }

    private fun handleTouchEvent(ev: MotionEvent): Boolean {
        // With no tag fragment the result defaults to true, so the event takes the normal route. A
        // false from the fragment drops the event and returns false.
        val result = findTagFragment()?.dispatchTouchEvent(ev) ?: true
        return result && super.dispatchTouchEvent(ev)
    }

    private fun canLeave(): Boolean {
        // With no visible tag fragment, leaving is always allowed.
        return findTagFragment()?.canHandleTouch() ?: true
    }

    override fun finish() {
        super.finish()
    }
}
