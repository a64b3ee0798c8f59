/*
 * Renders an identity-verification form: a name field, an ID-card field, an agreement checkbox
 * with two clickable document links, and a confirm button. Text watchers on both fields recompute
 * inline error labels and the confirm button's enabled state, while focus listeners record the
 * focused field in focusedEdit so that only that field's clear button is shown. The host wires
 * behaviour by calling setAgreeTextClick and setBtnConfirmClick. Confirm stays usable only while
 * both fields pass AuthenticationUtils checks and the checkbox is ticked.
 */
package com.qq.ac.android.ui.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.drawable.CornerDrawable
import app.image.ImageLoader2 as ImageLoader
import resources.Colors
import resources.Drawables
import app.log.LogsManager
import com.qq.ac.android.ac_authenticate.databinding.ViewAuthenticationEditBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.AuthenticationUtils
import com.qq.ac.android.widget.CornerType

class AuthenticationEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the field that last reported a focus change. updateClearButton reads it, so a clear
     * button appears only beside the field recorded here.
     */
    private var focusedEdit = SelectEdit.NONE
    private val binding: ViewAuthenticationEditBinding
    /**
     * Starts false, so the checkbox starts unticked. Only a tap on ivSelect flips it.
     */
    private var agreeChecked = false


    init {
        // Passing this as the parent attaches the inflated layout directly to this view. It must
        // run before initViews and bindListeners, which both use binding.
        binding = ViewAuthenticationEditBinding.inflate(LayoutInflater.from(context), this)
        initViews()
        bindListeners()
    }

    /**
     * With true, this restores visibility from focusedEdit rather than showing both buttons. Only
     * the focused field's clear button reappears, and none if focusedEdit is NONE.
     */
    fun setClearButtonsVisible(isVisible: Boolean) {
        if (isVisible) {
            updateClearButton()
        } else {
            binding.editNameClear.visibility = View.GONE
            binding.editIdCardClear.visibility = View.GONE
        }
    }

    /** Empties both fields, as their clear buttons do. */
    fun clearInputs() {
        // Each setText("") fires that field's text watcher, which hides the error label, since
        // empty input never shows one, and disables confirm.
        clearIdCard()
        clearName()
    }

    /**
     * Reads the current nickname and avatar from LoginManager. It runs once at construction and
     * can be called again to refresh them.
     */
    fun updateUserInfo() {
        binding.tvNickName.text = LoginManager.getUserName()
        ImageLoader.getInstance().load(context, LoginManager.getAvatarUrl(), binding.ivHead)
    }

    /**
     * Each callback receives the exact phrase that was tapped. Both phrases must occur in the
     * sentence for applyClickableSpan to locate them.
     */
    fun setAgreeTextClick(authClick: (String)-> Unit, privacyClick: (String)-> Unit) {
        val spannable = SpannableStringBuilder("我同意实名认证授权书及腾讯动漫隐私协议")
        applyClickableSpan(spannable, "实名认证授权书", authClick)
        applyClickableSpan(spannable, "腾讯动漫隐私协议", privacyClick)
        binding.tvAgreeText.text = spannable
        // The movement method is what lets the ClickableSpans receive taps. The transparent
        // highlight stops a coloured block from flashing on press.
        binding.tvAgreeText.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreeText.highlightColor = Color.TRANSPARENT
    }

    fun setBtnConfirmClick(click: (String, String)-> Unit) {
        binding.btnConfirm.setOnClickListener {
            handleConfirmClick(click)
        }
    }

    /**
     * The callback gets the ID-card text first and the name second. Swapping them at the call site
     * would silently mix up the values.
     */
    private fun handleConfirmClick(click: (String, String) -> Unit) {
        val identity = binding.editIdCard.editableText.toString()
        val name = binding.editName.editableText.toString()
        click(identity, name)
    }

    /**
     * Only the first occurrence of text is styled, since indexOf finds the earliest match. The
     * colour span and the link span cover the same range.
     */
    private fun applyClickableSpan(spannable: SpannableStringBuilder, text: String, click: (String)-> Unit) {
        val start = spannable.indexOf(text)
        val end = start + text.length
        val color = ContextCompat.getColor(context, Colors.product_color_default)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(LinkSpan(click, text), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * All three conditions must hold. For example, a valid name and a valid ID with agreeChecked
     * false gives a disabled button at 0.3 alpha. Ticking the box then yields an enabled button at
     * alpha 1. Clicks are tied to the enabled state, so this also gates confirmation.
     */
    private fun updateConfirmButton() {
        val name = binding.editName.text.toString()
        val isNameValid = AuthenticationUtils.isNameValid(name)
        val isIdCardValid = AuthenticationUtils.isIdCardValid(binding.editIdCard.text.toString())
        if (isNameValid && isIdCardValid && agreeChecked) {
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.alpha = 1f
        } else {
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.alpha = 0.3f
        }
    }

    enum class SelectEdit {
        NONE,
        NAME,
        ID_CARD
    }

    /**
     * Both buttons are hidden first, so at most one is ever visible after this call.
     */
    private fun updateClearButton() {
        LogsManager.debug("AuthenticationEditView", "updateClearButton: ${focusedEdit.name}")
        binding.editNameClear.visibility = View.GONE
        binding.editIdCardClear.visibility = View.GONE

        if (focusedEdit == SelectEdit.NAME) {
            binding.editNameClear.visibility = View.VISIBLE
        } else if (focusedEdit == SelectEdit.ID_CARD) {
            binding.editIdCardClear.visibility = View.VISIBLE
        }
    }

    private fun updateSelectIcon() {
        if (agreeChecked) {
            binding.ivSelect.setImageResource(Drawables.check_selected)
        } else {
            binding.ivSelect.setImageResource(Drawables.check_normal)
        }
    }

    private fun initViews() {
        updateUserInfo()
        val bg = CornerDrawable().apply {
            setTypedCornerRadiusDp(CornerType.CORNER_TOP, 10)
            setColor(ContextCompat.getColor(context, Colors.white))
        }
        binding.background.background = bg

        val btnBg = CornerDrawable().apply {
            setRadiusDp(50f)
            setColor(ContextCompat.getColor(context, Colors.product_color_default))
        }
        binding.btnConfirm.background = btnBg
        // The tap flips the flag, then refreshes both the icon and the confirm button. Without
        // updateConfirmButton, ticking the box would not enable confirm until a field changed.
        binding.ivSelect.setOnClickListener {
            agreeChecked = !agreeChecked
            updateSelectIcon()
            updateConfirmButton()
        }
        // This sets the icon for the initial unticked state, because no tap has happened yet.
        updateSelectIcon()
    }

    private fun bindListeners() {
        initIdCardEdit()
        initNameEdit()
    }

    /**
     * Every focus change passes through here, so the clear-button visibility always matches the
     * recorded field.
     */
    private fun setFocusEdit(select: SelectEdit) {
        focusedEdit = select
        updateClearButton()
    }

    private fun initIdCardEdit() {
        // Losing focus resets the state to NONE, which hides this field's clear button.
        binding.editIdCard.setOnFocusChangeListener { v, hasFocus ->
            LogsManager.debug("AuthenticationEditView", "initEdit: editIdCard=$hasFocus")
            if (hasFocus) {
                setFocusEdit(SelectEdit.ID_CARD)
            } else {
                setFocusEdit(SelectEdit.NONE)
            }
        }

        binding.editIdCard.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Validation runs on every keystroke. afterTextChanged is not used.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onEditIdCardTextChanged()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editIdCardClear.setOnClickListener {
            clearIdCard()
        }
    }

    private fun clearIdCard() {
        binding.editIdCard.setText("")
    }

    private fun initNameEdit() {
        binding.editName.setOnFocusChangeListener { v, hasFocus ->
            LogsManager.debug("AuthenticationEditView", "initEdit: editName=$hasFocus")
            if (hasFocus) {
                setFocusEdit(SelectEdit.NAME)
            } else {
                setFocusEdit(SelectEdit.NONE)
            }
        }

        binding.editName.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onEditNameTextChanged()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editNameClear.setOnClickListener {
            clearName()
        }
    }

    private fun clearName() {
        binding.editName.setText("")
    }

    /**
     * The error is shown only for non-empty invalid input. For example, an empty field hides the
     * label even though it fails validation, while a partial number shows it.
     */
    private fun onEditIdCardTextChanged() {
        val raw = binding.editIdCard.text.toString()
        val valid = AuthenticationUtils.isIdCardValid(raw)
        LogsManager.debug("AuthenticationEditView", "onEditIdCardTextChanged: $valid")

        if (raw.isNotEmpty() && !valid) {
            binding.tvErrorIdCard.visibility = View.VISIBLE
        } else {
            binding.tvErrorIdCard.visibility = View.GONE
        }

        updateConfirmButton()
    }

    private fun onEditNameTextChanged() {
        val raw = binding.editName.text.toString()
        val valid = AuthenticationUtils.isNameValid(raw)
        LogsManager.debug("AuthenticationEditView", "onEditNameTextChanged: $valid")

        // This applies the same rule as the ID-card field: empty input hides the error, and
        // non-empty invalid input shows it.
        if (raw.isNotEmpty() && !valid) {
            binding.tvErrorName.visibility = View.VISIBLE
        } else {
            binding.tvErrorName.visibility = View.GONE
        }

        updateConfirmButton()
    }

    /**
     * The span stores its own phrase so a single callback type can tell which link was tapped.
     */
    private class LinkSpan(private val callback: (String)-> Unit, private val text: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            callback(text)
        }

        // Left empty so the link keeps the span's own color and gets no underline.
        override fun updateDrawState(ds: TextPaint) {
        }
    }
}
