/*
 * Shows a decoration background played from a PAG file and, over it, either an icon badge or a
 * label with a comic name and a number. updateDecoration starts the PAG load on the inflated
 * binding and picks the badge at once. When the file finishes loading, the view is resized to the
 * screen width at the animation's aspect ratio.
 */
package com.qq.ac.android.usercard.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.ac_usercard.databinding.VpcenterDecorationBgBinding
import com.qq.ac.android.pag.PagPlayCallback
import com.qq.ac.android.utils.ScreenUtils
import app.image.ImageLoader2
import org.libpag.PAGFile
import java.io.File

class UserCardDecorationBg : ConstraintLayout {
    val binding: VpcenterDecorationBgBinding
    constructor(context: Context) : super(context) {
        binding = VpcenterDecorationBgBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = VpcenterDecorationBgBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = VpcenterDecorationBgBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    fun updateDecoration(
        bgUrl: String,
        comicName: String?,
        number: String?,
        iconUrl: String?
    ) {
        // On success the view height follows the PAG aspect ratio; for example, a 750x300 file on
        // a 1080 px screen gives 1080 * 0.4 = 432 px. The 1f factor keeps the ratio from being cut
        // by integer division.
        binding.bgContainer.loadPag(bgUrl, true, Int.MAX_VALUE, callback = object : PagPlayCallback {
            override fun onLoadSuccess(pagFile: File) {
                val pagFile = PAGFile.Load(pagFile.path)
                val pagWidth = pagFile.width()
                val pagHeight = pagFile.height()
                val layoutParams = this@UserCardDecorationBg.layoutParams
                layoutParams.width = ScreenUtils.getScreenWidth()
                layoutParams.height = (layoutParams.width * (pagHeight * 1f / pagWidth)).toInt()
                setLayoutParams(layoutParams)
                requestLayout()
            }

            override fun onLoadError(errorCode: Int, e: Throwable?) {
            }

            override fun onPlayStart() {
            }

            override fun onPlayEnd() {
            }
        })
        // Both badges are hidden first, so a call with no icon and incomplete text shows neither.
        // An icon URL takes precedence over the text label, and the label needs both comicName and
        // number to be non-empty.
        binding.decorationNumberIcon.visibility = View.GONE
        binding.decorationNumberTxt.visibility = View.GONE
        if (!TextUtils.isEmpty(iconUrl)) {
            binding.decorationNumberIcon.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(context, iconUrl, binding.decorationNumberIcon)
        } else if (!comicName.isNullOrEmpty() && !number.isNullOrEmpty()) {
            binding.decorationNumberTxt.visibility = View.VISIBLE
            binding.decorationNumberTxt.setTypeSmall()
            binding.decorationNumberTxt.setComicName(comicName)
            binding.decorationNumberTxt.setNumber(number)
            binding.decorationNumberTxt.showArrow()
        }
    }
}
