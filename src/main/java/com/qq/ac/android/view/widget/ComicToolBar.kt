/*
 * A white toolbar with a back button and a title, inflated through view binding. The initial title
 * comes from the ComicToolBar_title attribute, and both the title and the back action can be
 * changed later.
 */
package com.qq.ac.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.qq.ac.ac_base_component.R
import com.qq.ac.ac_base_component.databinding.LayoutComicToolBarBinding

import kotlin.jvm.JvmOverloads

class ComicToolBar @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attr, defStyleAttr) {
    private val binding = LayoutComicToolBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.color.white)

        with(context.obtainStyledAttributes(attr, R.styleable.ComicToolBar)) {
            // getString returns null when the attribute is absent, which leaves the title empty.
            setTitle(getString(R.styleable.ComicToolBar_title))
            recycle()
        }
    }

    fun setOnBackClickListener(listener: OnClickListener?) {
        binding.btnBack.setOnClickListener(listener)
    }

    fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
    }

    /**
     * Runs the block with the title TextView as its receiver.
     */
    fun setTitleStyle(block: TextView.() -> Unit) {
        binding.tvTitle.block()
    }

    /**
     * This lambda overload always installs a listener, so unlike the nullable overload it can't
     * clear one.
     */
    fun setOnBackClickListener(clickListener: () -> Unit) {
        binding.btnBack.setOnClickListener { clickListener() }
    }
}
