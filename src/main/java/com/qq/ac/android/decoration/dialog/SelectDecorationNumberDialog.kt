/*
 * Shows a full-screen dialog where the user types a decoration number as two four-digit halves,
 * previews it, checks it with the server and hands it back through a callback. Callers must call
 * setUrl, setTitle, setThemeId, setSelectedNumber and setCallback before the view is created,
 * because initView, setupInputs, fillInputsFromNumber, onResume and the confirm tap read those
 * lateinit fields. onCreateView builds the view, wires the inputs, then prefills from the selected
 * number. The text watchers cap each half at four characters, move focus between halves and call
 * updateSureState, which colours the confirm button and refreshes the preview.
 */
package com.qq.ac.android.decoration.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoader2
import app.drawable.CornerDrawable
import app.log.LogsManager
import app.res4.ColorResources
import app.res4.DrawableRes2
import app.res4.ResourceIds
import com.qq.ac.android.decoration.databinding.DialogSelectDecorationNumberBinding
import com.qq.ac.android.decoration.sharemodel.DecorationNetRepository
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.tencent.mobileqq.pandora.Pandora
import toast.ToastHelper
import java.util.regex.Pattern

class SelectDecorationNumberDialog(private val activity: BaseActionBarActivity) : BaseFullScreenDialogFragment() {

    /**
     * Inflated once from the activity's inflater on first access, so every onCreateView call
     * returns the same root view.
     */
    private val binding by lazy { DialogSelectDecorationNumberBinding.inflate(LayoutInflater.from(activity), null, false) }

    /**
     * Assigned in setupInputs; dismiss relies on it, so the view must have been created before
     * dismiss is called.
     */
    private lateinit var inputManager: InputMethodManager

    private lateinit var url: String
    private val repository = DecorationNetRepository()
    /**
     * An empty string means no preselection, which makes setupInputs open the keyboard on the left
     * input.
     */
    private lateinit var selectedNumber: String
    /**
     * Receives the dashed number, e.g. "1234-5678", only after the server check succeeds.
     */
    private lateinit var callback: (String) -> Unit
    private lateinit var themeId: String
    private lateinit var title: String

    fun getActivityHost(): BaseActionBarActivity = activity

    /**
     * Pressing Done on either input's keyboard runs the same path as tapping the confirm button;
     * other actions return false so default handling continues.
     */
    private fun createEditorActionListener() : TextView.OnEditorActionListener {
        return object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.sure.performClick()
                    return true
                }
                return false
            }
        }
    }

    /**
     * Shows an error toast when non-blank typed or pasted text contains anything but digits; it
     * returns source, so the text itself goes in as entered.
     */
    private fun createDigitFilter() : InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            if (source.isNotBlank()){
                if (!Pattern.matches("^[0-9]+$",source.toString())){
                    ToastHelper.showErrorToast("只能是数字哦")
                }
            }
             source
        }
    }

    private fun createLeftInputWatcher() : TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trims anything past four characters right after the change, e.g. pasting
                // "123456" leaves "1234"; the deletion re-enters the watcher with length 4 and
                // stops there.
                if ((s?.length ?: 0) > 4) {
                    (s as Editable).delete(4, s.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Left part complete: move on to the right part
                if ((s?.length ?: 0) == 4) {
                    binding.rightInput.requestFocus()
                    inputManager.showSoftInput(binding.rightInput, InputMethodManager.SHOW_FORCED)
                }
                // Runs on every edit, including deletions, so the button colour, preview and
                // backgrounds follow the current lengths.
                updateSureState()
            }
        }
    }

    /**
     * Same four-character cap as the left watcher, but with no focus move since the right half is
     * entered last.
     */
    private fun createRightInputWatcher() : TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 4) {
                    (s as Editable).delete(4, s.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                updateSureState()
            }
        }
    }

    private fun setupInputs() {
        // Needs the fragment's context, which is present once onCreateView runs; the result is
        // cast without a null check.
        inputManager = context?.let { Pandora.getSystemService(it, Context.INPUT_METHOD_SERVICE) } as InputMethodManager
        binding.leftInput.inputType = InputType.TYPE_CLASS_NUMBER
        binding.rightInput.inputType = InputType.TYPE_CLASS_NUMBER
        // Without a preselected number, keep trying to open the keyboard on the left input until it shows
        binding.leftInput.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Reads selectedNumber, so setSelectedNumber must run before the first layout.
                // showSoftInput returns false until the window can take input, so the listener
                // stays registered and retries on later layout passes.
                if (selectedNumber.length == 0) {
                    binding.leftInput.requestFocus()
                    if (inputManager.showSoftInput(binding.leftInput, InputMethodManager.SHOW_FORCED)) {
                        binding.leftInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                } else {
                    // With a preselected number, fillInputsFromNumber has already moved focus to
                    // the right input, so the listener removes itself at once.
                    binding.leftInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        binding.leftInput.addTextChangedListener(createLeftInputWatcher())

        binding.rightInput.addTextChangedListener(createRightInputWatcher())
        // Deleting at the start of the right input jumps back to the left input
        binding.rightInput.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Fires when the right input is empty or the caret sits at its start; the left
                // caret then goes to the end so further deletes continue from the last left digit.
                if (binding.rightInput.text?.length ?: 0 == 0 || binding.rightInput.selectionStart == 0) {
                    binding.leftInput.requestFocus()
                    inputManager.showSoftInput(binding.leftInput, InputMethodManager.SHOW_FORCED)
                    binding.leftInput.setSelection(binding.leftInput.text.toString().length)
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        // Starts with the hint look; updateSureState switches to the input look once either field
        // has text.
        setHintBackground()


        binding.leftInput.setOnEditorActionListener(createEditorActionListener())

        binding.rightInput.setOnEditorActionListener(createEditorActionListener())

        // Assigning the array replaces any existing filters, including a length filter, so the
        // four-character cap relies on the text watchers.
        binding.leftInput.filters = arrayOf(createDigitFilter())

        binding.rightInput.filters = arrayOf(createDigitFilter())
    }

    /**
     * Brightens the button and updates the preview only when both halves have exactly four
     * characters, e.g. "1234" and "5678" preview as "1234-5678"; otherwise the text turns
     * translucent white and the preview keeps its last value.
     */
    private fun updateSureState() {
        if (binding.leftInput.text?.length == 4 && binding.rightInput.text?.length == 4) {
            binding.sure.setTextColor(Color.WHITE)
            binding.decorationNumberView.setNumber("${binding.leftInput.text}-${binding.rightInput.text}")
        } else {
            binding.sure.setTextColor(Color.parseColor("#4DFFFFFF"))
        }
        // Hint backgrounds return only when both inputs are empty; one character in either field
        // switches both to the input look.
        if ((binding.leftInput.text?.length ?: 0) + (binding.rightInput.text?.length ?: 0) == 0) {
            setHintBackground()
        } else {
            setInputBackground()
        }
    }

    /**
     * Fills only when splitting on "-" gives exactly two parts: "1234-5678" fills both halves,
     * while "" yields one part and leaves the inputs empty. A four-character left text makes its
     * watcher move focus right, and the caret then lands at the end of the right half.
     */
    private fun fillInputsFromNumber() {
        val numbers = selectedNumber.split("-")
        if (numbers.isNotEmpty() && numbers.size == 2) {
            binding.leftInput.text = SpannableStringBuilder().append(numbers[0])
            binding.rightInput.text = SpannableStringBuilder().append(numbers[1])
            binding.rightInput.requestFocus()
            binding.rightInput.setSelection(binding.rightInput.text.toString().length)
            updateSureState()
        }
    }

    /**
     * Hint and input styles are swapped as a set, so both inputs and the divider always change
     * together, with one drawable object shared by the two inputs.
     */
    private fun setHintBackground() {
        val inputBackground = ContextCompat.getDrawable(activity, DrawableRes2.number_input_hint)
        val dividerDrawable = ContextCompat.getDrawable(activity, DrawableRes2.number_input_divider_hint)
        binding.leftInput.background = inputBackground
        binding.rightInput.background = inputBackground
        binding.inputDivider.background = dividerDrawable
    }

    private fun setInputBackground() {
        val inputBackground = ContextCompat.getDrawable(activity, DrawableRes2.number_input)
        val dividerDrawable = ContextCompat.getDrawable(activity, DrawableRes2.number_input_divider)
        binding.leftInput.background = inputBackground
        binding.rightInput.background = inputBackground
        binding.inputDivider.background = dividerDrawable
    }

    private fun initView() {
        // An empty listener makes the root clickable, so taps on it are consumed instead of
        // reaching anything below.
        binding.root.setOnClickListener { }
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.cover.setBorderRadiusInDP(6)
        ImageLoader2.getInstance().load(activity, url, binding.cover)
        val mask = binding.mask

        val drawable = GradientDrawable().apply {
            val radius = ScreenUtils.dpToPx(6f).toFloat()
            // The eight values are x/y radii for top-left, top-right, bottom-right and
            // bottom-left, so only the bottom corners round, matching the cover's 6dp corners; the
            // gradient darkens from the bottom up.
            cornerRadii = floatArrayOf(0f,0f,0f,0f,radius, radius, radius, radius)
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
            colors = intArrayOf(Color.parseColor("#66000000"), Color.parseColor("#00000000"))
        }
        mask.background = drawable

        // The preview shows this fixed number until both halves are complete.
        binding.decorationNumberView.setNumber("2022-0202")
        binding.decorationNumberView.setComicName(title)
        binding.sure.background = CornerDrawable().apply {
            setColor(activity.resources.getColor(ColorResources.product_color_default))
            setRadius(ScreenUtils.dpToPx(45f).toFloat())
        }
        binding.sure.setTextColor(Color.parseColor("#4DFFFFFF"))
        binding.sure.setOnClickListener {
            // Nothing happens until both halves hold four characters, so the dimmed button does
            // nothing when tapped.
            if (binding.leftInput.text?.length == 4 && binding.rightInput.text?.length == 4) {
                val number = "${binding.leftInput.text}-${binding.rightInput.text}"
                // The server receives the eight digits without the dash, e.g. "12345678", while
                // the callback gets "1234-5678".
                repository.checkNumber(themeId, "${binding.leftInput.text}${binding.rightInput.text}", {
                    when (it.status) {
                        Status.SUCCESS -> {
                            LogsManager.debug(TAG, "check number success with theme($themeId),number=$number")
                            callback.invoke(number)
                            dismiss()
                        }
                        else -> {
                            // A server message is shown as is; a null message is treated as a
                            // network failure and shows the generic error text.
                            if (it.message != null) {
                                LogsManager.debug(TAG, "check number fail with theme($themeId),number=$number,errMsg=${it.message}")
                                ToastHelper.showErrorToast(it.message!!)
                            } else {
                                ToastHelper.showNoticeToast(binding.leftInput.resources.getString(ResourceIds.net_error))
                                LogsManager.debug(TAG, "check number fail with theme($themeId),number=$number,errMsg=network err")
                            }
                        }
                    }
                })
                // Reported on every tap with a full number, right after the request starts and
                // regardless of its result.
                BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType("skin_number_popover")
                    .withCategory("confirm")
                    .withExts(themeId)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun dismiss() {
        super.dismiss()
        // Hides the keyboard for both inputs, since either may still hold focus with the keyboard
        // forced open.
        inputManager.hideSoftInputFromWindow(binding.leftInput.windowToken, 0)
        inputManager.hideSoftInputFromWindow(binding.rightInput.windowToken, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Order matters: initView reads url and title, and setupInputs creates inputManager before
        // fillInputsFromNumber sets text whose watchers use it.
        initView()
        setupInputs()
        fillInputsFromNumber()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Logs an exposure each time the dialog resumes, tagged with themeId, which must already
        // be set.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(activity)
                .withEventType("skin_number_popover")
                .withExts(themeId)
        )
    }

    /**
     * Each setter stores into a lateinit field read later, so all must run before the dialog's
     * view is created.
     */
    fun setUrl(url: String) {
        this.url = url
    }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    fun setSelectedNumber(selectedNumber: String) {
        this.selectedNumber = selectedNumber
    }

    fun setThemeId(themeId: String) {
        this.themeId = themeId
    }

    fun setTitle(title: String) {
        this.title = title
    }
    companion object {
        private const val TAG = "SelectDecorationNumberDialog"
    }
}
