/*
 * Binds the seven view fields of a ReadSeasonActivity.ItemHolder from its row view through
 * ButterKnife's Utils, and lets that binding be released once. ButterKnife.bind(this, view) in the
 * holder's init reaches this constructor, so every field is set before ItemAdapter binds any data.
 */
package com.qq.ac.android.view.activity

import android.view.View

import butterknife.Unbinder
import butterknife.internal.Utils

import com.qq.ac.android.R
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeTextView

class `ReadSeasonActivity$ItemHolder_ViewBinding`(target: ReadSeasonActivity.ItemHolder, view: View) : Unbinder {
  /**
   * Non-null until unbind runs; a second unbind call finds null here and throws.
   */
  private var target: ReadSeasonActivity.ItemHolder? = target

  init {
    // Each lookup throws when the id is missing from the row layout or holds another view type,
    // naming the field in its message.
    target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", ThemeTextView::class.java)
    target.line = Utils.findRequiredViewAsType(view, R.id.line, "field 'line'", ThemeLine::class.java)
    target.cover = Utils.findRequiredViewAsType(view, R.id.cover, "field 'cover'", RoundImageView::class.java)
    target.collectIcon = Utils.findRequiredViewAsType(view, R.id.collectIcon, "field 'collectIcon'", ThemeImageView::class.java)
    target.cartoonIcon = Utils.findRequiredViewAsType(view, R.id.cartoonIcon, "field 'cartoonIcon'", ThemeImageView::class.java)
    target.desc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'desc'", ThemeTextView::class.java)
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", ThemeTextView::class.java)
  }

  override fun unbind() {
    val target = this.target
    if (target == null) throw IllegalStateException("Bindings already cleared.")

    this.target = null
  }
}
