/*
 * Shows up to three option cards, selects the first one, and keeps a single selection as the user
 * taps. setData fills the cards and wires their clicks. Every selection goes through
 * updateSelection, which refreshes all three backgrounds, shows the chosen option's explain text
 * and reports the option through the callback.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.bean.GearConfigInfo
import com.qq.ac.android.databinding.LayoutEvroVikWelrotorItemListBinding

class EvroVikWelroTorItemList(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private val binding: LayoutEvroVikWelrotorItemListBinding
    init {
        binding = LayoutEvroVikWelrotorItemListBinding.inflate(
            LayoutInflater.from(context),// 第二個參數是父View
            this,// 第三個參數是否要把此View Add到Parent中
            true
        )
    }

    fun setData(data: List<GearConfigInfo>?, callback: (GearConfigInfo)->Unit) {
        // An empty list returns before anything changes. A null list passes this check, but the
        // safe call below then skips all work, so the cards keep their previous state.
        if (data != null && data.isEmpty()) {
            return
        }
        //默认第一个选中
        var firstSelected: EvroVikWelroTorItem = binding.firstItem
        data?.get(0)?.apply {
            // The first option is selected before the cards are filled, so the callback fires once
            // during setData with the first item.
            updateSelection(firstSelected, this, callback)
            // Items past index 2 are ignored, and cards with no matching item keep their current
            // visibility.
            data.forEachIndexed { index, it ->
                if (index == 0) {
                    binding.firstItem.visibility = View.VISIBLE
                    binding.firstItem.setData(it)
                    binding.firstItem.setOnClickListener { _ ->
                        updateSelection(binding.firstItem, it, callback)
                    }
                } else if (index == 1) {
                    binding.secondItem.visibility = View.VISIBLE
                    binding.secondItem.setData(it)
                    binding.secondItem.setOnClickListener { _ ->
                        updateSelection(binding.secondItem, it, callback)
                    }
                } else if (index == 2) {
                    binding.thirdItem.visibility = View.VISIBLE
                    binding.thirdItem.setData(it)
                    binding.thirdItem.setOnClickListener { _ ->
                        updateSelection(binding.thirdItem, it, callback)
                    }
                }
            }
        }
    }

    private fun updateSelection(selected: EvroVikWelroTorItem, data: GearConfigInfo, callback: (GearConfigInfo)->Unit) {
        binding.firstItem.setIsSelected(binding.firstItem == selected)
        binding.secondItem.setIsSelected(binding.secondItem == selected)
        binding.thirdItem.setIsSelected(binding.thirdItem == selected)
        binding.explainText.text = data.explainText
        callback.invoke(data)
    }

}
