/*
 * Builds a vertical grid of privilege items from a list. The first three items go in the first
 * row, and every item after that goes in a second row. Each item is a column with an oval icon, a
 * bold name and, when present, a description below it. Each item's colors come from two matching
 * arrays by its position in the whole list, not its position in the row, with a fixed default past
 * the arrays' end. setData rebuilds every view from scratch, so it can be called again with new
 * data.
 */
package com.qq.ac.android.lorderio.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.image.ImageLoader
import com.qq.ac.android.lorderio.bean.Privilege

/**
 * 特权列表视图
 * 以1行/2行形式垂直布局，每行3列
 */
class PrivilegeListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 背景色数组
    private val backgroundColors = intArrayOf(
        0xFFFFF0E9.toInt(),
        0xFFF8F5FF.toInt(),
        0xFFFFF7E0.toInt(),
        0xFFF8F5FF.toInt(),
        0xFFF8F5FF.toInt()
    )

    // 边框色数组
    private val borderColors = intArrayOf(
        0xFFFFE1D2.toInt(),
        0xFFEDE5FF.toInt(),
        0xFFFEEBBF.toInt(),
        0xFFEDE5FF.toInt(),
        0xFFEDE5FF.toInt()
    )

    init {
        orientation = VERTICAL
    }

    /**
     * 设置特权列表数据
     */
    fun setData(privileges: List<Privilege>) {
        // Clears earlier rows so each call replaces the grid instead of adding to it. An empty
        // list therefore leaves the view blank.
        removeAllViews()

        if (privileges.isEmpty()) return

        // 第一行：最多3个特权
        val firstRowPrivileges = privileges.take(3)
        // A start index of 0 gives the first three items the colors at array positions 0 to 2.
        val firstRow = createRow(firstRowPrivileges, 0)
        addView(firstRow)

        // 第二行：剩余的特权
        if (privileges.size > 3) {
            val secondRowPrivileges = privileges.drop(3)
            // A start index of 3 keeps color positions continuous across rows, so the fourth
            // privilege uses position 3.
            val secondRow = createRow(secondRowPrivileges, 3)
            // createRow set LinearLayout params on the row, so this cast holds. The margin is
            // applied before addView.
            val params = secondRow.layoutParams as LayoutParams
            params.topMargin = dpToPx(16)
            secondRow.layoutParams = params

            // 如果不够3个，添加占位视图
            val remaining = 3 - secondRowPrivileges.size
            // With four privileges, the second row holds one item, so remaining is 2. Two
            // zero-size views with weight 1 fill the empty thirds, and the lone item stays in the
            // first column under the row above instead of being centered.
            repeat(remaining) {
                val placeholder = View(context).apply {
                    layoutParams = LayoutParams(0, 0, 1f)
                }
                secondRow.addView(placeholder)
            }

            addView(secondRow)
        }
    }

    /**
     * 创建一行特权
     */
    private fun createRow(privileges: List<Privilege>, startIndex: Int): LinearLayout {
        val row = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            // With weightSum 3, each weight-1 child gets exactly one third of the row width,
            // however many children there are.
            weightSum = 3f
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        privileges.forEachIndexed { index, privilege ->
            val item = createPrivilegeItem(privilege, startIndex + index)
            row.addView(item)
        }

        return row
    }

    /**
     * 创建单个特权项
     */
    private fun createPrivilegeItem(privilege: Privilege, index: Int): LinearLayout {
        // The arrays have five entries, so items at index 5 and beyond use the fallback colors.
        val bgColor = if (index < backgroundColors.size) {
            backgroundColors[index]
        } else {
            0xFFF8F5FF.toInt()
        }

        val borderColor = if (index < borderColors.size) {
            borderColors[index]
        } else {
            0xFFEDE5FF.toInt()
        }

        return LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The width is 0 with weight 1, so the row's weight share sets the column width. The
            // 4dp side margins are taken from that share.
            layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = dpToPx(4)
                marginEnd = dpToPx(4)
            }

            // 圆形图标容器
            val iconContainer = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                // This 55dp oval holds a 40dp centered icon, which leaves a tinted ring around the
                // image inside the 1dp stroke.
                layoutParams = LayoutParams(dpToPx(55), dpToPx(55))

                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(bgColor)
                    setStroke(dpToPx(1), borderColor)
                }

                // 图标
                val iconView = ImageView(context).apply {
                    layoutParams = LayoutParams(dpToPx(40), dpToPx(40))
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // A null or empty URL skips loading, so the icon stays blank over the colored
                    // circle.
                    if (!privilege.iconUrl.isNullOrEmpty()) {
                        ImageLoader.with(context)
                            .displayCover(privilege.iconUrl, this)
                    }
                }
                addView(iconView)
            }
            addView(iconContainer)

            // 特权名称
            val nameView = TextView(context).apply {
                text = privilege.name
                textSize = 12f
                setTextColor(0xFF333333.toInt())
                setTypeface(null, Typeface.BOLD)
                gravity = Gravity.CENTER
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dpToPx(8)
                }
            }
            addView(nameView)

            // 特权描述
            if (!privilege.description.isNullOrEmpty()) {
                val descView = TextView(context).apply {
                    text = privilege.description
                    textSize = 10f
                    setTextColor(0xFF999999.toInt())
                    gravity = Gravity.CENTER
                    layoutParams = LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = dpToPx(2)
                    }
                }
                addView(descView)
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 55dp at
        // density 1.5 gives 82.5 + 0.5 = 83.0, so the result is 83.
        return (dp * density + 0.5f).toInt()
    }
}
