/*
 * Shows emotion packages as cover tabs and keeps each network package's badge in step with its
 * state. addEmotionTab builds one tab per package, stores the package as the tab tag and, for
 * network packages, observes their state LiveData with this view as the LifecycleOwner. Any state
 * change redraws the badge on every tab. Selecting a network tab records its name in a
 * shared-preferences list of shown packages and starts its download. The lifecycle follows window
 * attachment: attach resumes it and observes again, and detach destroys it.
 */
package com.qq.ac.emoji.widget

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.tabs.TabLayout
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.emoji.R
import com.qq.ac.emoji.core.EmotionPackage
import com.qq.ac.emoji.databinding.EmotionTabViewBinding
import emoji.pack.NetEmotionPackage
import kotlin.jvm.JvmOverloads

class EmojiCoverTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Both drawables are read only inside addEmotionTab, so changing them affects tabs added
     * afterwards, not existing ones.
     */
    @DrawableRes
    var tabSelectedStateDrawable: Int = R.drawable.shape_emoji_tab_cover_selected_bg

    @DrawableRes
    var tabUnSelectedStateDrawable: Int = R.color.full_transparent

    companion object {
        private const val KEY_SHOWED_EMOTION = "key_showed_emotion"
    }

    /**
     * Matching is a case-insensitive comparison against each name in the stored ';'-joined list.
     */
    private fun isEmotionShowed(name: String): Boolean {
        val value: String = EasySharedPreferences.INSTANCE.get(KEY_SHOWED_EMOTION, "")
        return value.split(';').any { it.equals(name, true) }
    }

    /**
     * Appends ';' and the name unless a case-insensitive match is already stored, so adding "B" to
     * "…;A" stores "…;A;B" and adding "b" afterwards writes nothing.
     */
    private fun markEmotionShowed(name: String) {
        val spf = EasySharedPreferences.INSTANCE
        val value: String = spf.get(KEY_SHOWED_EMOTION, "")
        if (value.split(';').any { it.equals(name, true) }) {
            return
        }
        spf.put(KEY_SHOWED_EMOTION, "$value;$name")
    }

    private val lifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun addEmotionTab(emotionPackage: EmotionPackage) {
        val tab = newTab()
        val itemBinding = EmotionTabViewBinding.inflate(
            LayoutInflater.from(this.context)
        )
        emotionPackage.loadIcon(this.context, itemBinding.coverImg)
        tab.customView = itemBinding.root
        val tabLayout = tab.view
        // The state list goes on the tab's own view, not the custom cover view, so the background
        // follows the tab's selected state.
        val selectStateListDrawable = StateListDrawable()
        selectStateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected), resources.getDrawable(tabSelectedStateDrawable)
        )
        selectStateListDrawable.addState(
            intArrayOf(-android.R.attr.state_selected), resources.getDrawable(tabUnSelectedStateDrawable)
        )
        tabLayout.background = selectStateListDrawable
        tab.tag = emotionPackage
        addTab(tab, false)
        observeEmotion(emotionPackage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stepping through CREATED to RESUMED makes the observers active, and LiveData then
        // delivers the latest state if one is set, which refreshes the icons.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        for (index in 0 until tabCount) {
            val tab = getTabAt(index) ?: break
            (tab.tag as? NetEmotionPackage)?.let {
                observeEmotion(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED makes LiveData remove the observers bound to this owner.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        super.selectTab(tab, updateIndicator)
        val emotionPackage = (tab?.tag as? NetEmotionPackage) ?: return
        markEmotionShowed(emotionPackage.packageData.getName())
        emotionPackage.startDownload()
        // Clears the badge right away; a later state change redraws it through refreshTabIcons.
        tab.setIcon(null)
    }

    private fun observeEmotion(emotionPackage: EmotionPackage) {
        if (emotionPackage is NetEmotionPackage) {
            emotionPackage.stateLiveData.observe(this@EmojiCoverTabLayout) {
                refreshTabIcons()
            }
        }
    }

    /**
     * Priority is downloading, then new and not yet shown, then no icon; a null package, as for
     * tabs whose tag isn't a network package, clears the icon.
     */
    private fun updateTabIcon(emotionPackage: NetEmotionPackage?, tab: Tab) {
        if (null == emotionPackage) {
            tab.icon = null
        } else {
            if (emotionPackage.isDownloading) {
                tab.setIcon(R.drawable.icon_emotion_tab_download)
            } else {
                if (emotionPackage.packageData.isNew() &&
                    !isEmotionShowed(emotionPackage.packageData.getName())
                ) {
                    tab.setIcon(R.drawable.icon_emotion_tab_new)
                } else {
                    tab.icon = null
                }
            }
        }
    }

    private fun refreshTabIcons() {
        for (index in 0 until tabCount) {
            val tab = this.getTabAt(index)
            if (null == tab) {
                continue
            } else {
                updateTabIcon(tab.tag as? NetEmotionPackage, tab)
            }
        }
    }
}
