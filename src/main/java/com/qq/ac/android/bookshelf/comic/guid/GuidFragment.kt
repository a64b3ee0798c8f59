/*
 * Shows a full-screen guide overlay for the comic bookshelf one step at a time, and waits to show
 * it until the bookshelf fragment is visible. show either displays the overlay at once or stores
 * the FragmentManager and registers this fragment as the static instance, and showPendingGuide
 * later tries again through that instance. Each step shown is removed from the shared static
 * queue, placed by its margins and saved as a seen bit in shared preferences. Each tap on the root
 * moves to the next step, or dismisses the overlay once the queue is empty.
 */
package com.qq.ac.android.bookshelf.comic.guid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bookshelf.comic.view.BookShelfComicFragment
import com.qq.ac.android.databinding.BookshelfComicGuidBinding
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import java.util.ArrayList

class GuidFragment : BaseFullScreenDialogFragment() {
    /**
     * Built lazily from the activity's inflater with no parent, so the first access, made in
     * initView during onCreateView, creates it.
     */
    private val binding: BookshelfComicGuidBinding by lazy {
        BookshelfComicGuidBinding.inflate(LayoutInflater.from(activity))
    }
    /**
     * Set only when the dialog is really shown, so every later show call is ignored, even after
     * the dialog is dismissed.
     */
    private var hasShown = false
    private var pendingManager: FragmentManager? = null

    companion object {
        private var instance: GuidFragment? = null
        private val guideQueue = ArrayList<GuideStep>()

        private fun saveFlagFor(type: Int) {
            // Step types are combined with OR so that steps already seen stay recorded. For
            // example, a stored 1 with type 2 becomes 3, and saving the same type again leaves the
            // value unchanged.
            val oldFlag = EasySharedPreferences.INSTANCE.get("BOOKSHELF_GUID_FOLLOW_COMIC_AND_NOT_SEEN", 0)
            EasySharedPreferences.INSTANCE.put("BOOKSHELF_GUID_FOLLOW_COMIC_AND_NOT_SEEN", oldFlag or type)
        }

        fun showPendingGuide() {
            instance?.let { it.showPendingDialog() }
        }

        private fun onGuideClick(guidFragment: GuidFragment, v: View) {
            if (guideQueue.size > 0) {
                guidFragment.showNextGuide()
            } else {
                guidFragment.dismiss()
            }
        }
    }

    private fun initView() {
        showNextGuide()
        binding.root.setOnClickListener { GuidFragment.onGuideClick(this, it) }
        dismissListener
    }

    private fun showPendingDialog() {
        // Goes back through show, so the visibility check runs again and the dialog stays pending
        // if the bookshelf is still hidden.
        pendingManager?.let {
            show(it, this.tag)
        }
    }

    /**
     * Takes and removes the head of the queue. An empty queue leaves the current guide as it is,
     * including when this runs from onCreateView.
     */
    private fun showNextGuide() {
        if (guideQueue.isEmpty()) return
        val data = guideQueue.removeAt(0)
        binding.guide.setImageResource(data.imageRes)
        val guidLayoutParams = binding.guide.layoutParams as ViewGroup.MarginLayoutParams
        guidLayoutParams.leftMargin = data.leftMargin
        guidLayoutParams.topMargin = data.topMargin
        saveFlagFor(data.type)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initView()
        // If the bookshelf fragment is not visible when the view is created, the root is still
        // returned but kept GONE.
        if (!BookShelfComicFragment.isVisible) {
            binding.root.visibility = View.GONE
        }
        return binding.root
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (hasShown) return
        if (BookShelfComicFragment.isVisible) {
            pendingManager = null
            hasShown = true
            super.show(manager, tag)
        } else {
            pendingManager = manager
            instance = this
        }
    }

    class GuideStep {
        var imageRes: Int = 0
            private set
        var leftMargin: Int = 0
            private set
        var topMargin: Int = 0
            private set
        var type: Int = 0
            private set
    }
}
