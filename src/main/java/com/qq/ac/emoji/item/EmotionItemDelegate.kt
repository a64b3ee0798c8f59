/*
 * Binds one Emotion into one grid cell. Each cell's height is the parent's height split evenly by
 * rowCount. The icon is sized for the current orientation and drawn either from a drawable
 * resource or from a local file through the image loader. Taps, and long presses when enabled, go
 * to ItemListener. The Emotion is stored as the root view's tag so callbacks that only get a View
 * can find it again.
 */
package com.qq.ac.emoji.item

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader2 as ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.emoji.core.Emotion
import com.qq.ac.emoji.databinding.EmoticonsItemBinding

class EmotionItemDelegate(
    private val listener: ItemListener,
    private val parent: ViewGroup,
    private val rowCount: Int,
    private val textMode: Int,
    private val longClickEnabled: Boolean,
) : ItemViewDelegate<Emotion, EmotionItemDelegate.EmotionItemViewHolder>() {

    class EmotionItemViewHolder(val viewBinding: EmoticonsItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    interface ItemListener {
        fun onItemClick(emotion: Emotion)
        fun onItemLongClick(view: View)
    }

    /**
     * Read once from the parent's configuration when the delegate is built, and passed to getSize
     * on every bind; it is not refreshed afterwards.
     */
    private val isPortrait = parent.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): EmotionItemViewHolder {
        // inflate the layout and return a new ViewHolder.
        val binding = EmoticonsItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return EmotionItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmotionItemViewHolder, item: Emotion) {
        val binding = holder.viewBinding
        // Guards the division by rowCount below; with zero rows the cell is returned without being
        // bound.
        if (rowCount == 0) return
        // EmotionPageDelegate reads this tag back in its long-press and preview callbacks to find
        // the emotion under a view.
        binding.root.tag = item

        binding.root.layoutParams?.let { layoutParams ->
            val height = parent.height / rowCount
            if (layoutParams.height != height) {
                layoutParams.height = height
                binding.root.layoutParams = layoutParams
            }
            binding.root.layoutParams = layoutParams
        }

        binding.itemImage.layoutParams?.let { layoutParams ->
            layoutParams.width = item.getSize(isPortrait)
            layoutParams.height = item.getSize(isPortrait)
            binding.itemImage.layoutParams = layoutParams
        }
        // A positive resource id wins; a null or zero iconRes falls back to loading item.url as a
        // local file.
        if ((item.iconRes ?: 0) > 0) {
            binding.itemImage.setImageResource(item.iconRes!!)
        } else {
            ImageLoader.getInstance().loadLocalFile(binding.itemImage.context, item.url, binding.itemImage)
        }

        // GONE rather than INVISIBLE, so a nameless emotion takes up no label space.
        binding.itemText.visibility = if (item.name == null) View.GONE else View.VISIBLE
        binding.itemText.text = item.name

        // Only mode 0 forces white text; any other mode keeps the color from the layout.
        if(textMode == 0){
            binding.itemText.setTextColor(Color.WHITE)
        }

        binding.root.setOnClickListener {
            handleItemClick(item, it)
        }

        // When disabled, no long-click listener is set here.
        if (longClickEnabled) {
            binding.root.setOnLongClickListener {
                handleItemLongClick(it)
            }
        }
    }

    private fun handleItemClick(item: Emotion, view: View) {
        listener.onItemClick(item)
    }

    /**
     * Returning false means the long click is not reported as consumed.
     */
    private fun handleItemLongClick(view: View): Boolean {
        listener.onItemLongClick(view)
        return false
    }
}
