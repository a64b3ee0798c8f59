/*
 * Stand-in for the rich-text editor library's editor view (no registry serves the library): an
 * EditText that reads and writes HTML through AztecParser, keeps bold as AztecStyleBoldSpan,
 * toggles it on the selection or on the text typed next, and tells its listeners about selection
 * changes and the backspace and enter keys. Only the members the project calls, under the names
 * it calls them (some shortened). It has no Calypso mode and writes no cursor marker.
 */
package org.wordpress.aztec

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.wordpress.aztec.spans.AztecStyleBoldSpan
import plugin.RichTextPlugin

open class AztecText : AppCompatEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface OnSelectionChangedListener {
        fun onSelectionChanged(selStart: Int, selEnd: Int)
    }

    /** Each key method returns true when it consumed the key. */
    interface OnAztecKeyListener {
        fun onBackspaceKey(): Boolean
        fun onEnterKey(text: Spannable, firedAfterTextChanged: Boolean, selStart: Int, selEnd: Int): Boolean
    }

    val plugins: ArrayList<RichTextPlugin> = ArrayList()
    var alignmentRendering: AlignmentRendering = AlignmentRendering.SPAN_LEVEL
    val history: History = History()
    val inlineFormatter: InlineFormatter = InlineFormatter(this)

    /** Hash of the HTML last loaded with updateInitialContent set. */
    var initialEditorContentParsedSHA256: ByteArray = ByteArray(0)

    private var calypsoMode = false
    private var externalLogger: es.a_2.b_2? = null
    private var aztecKeyListener: OnAztecKeyListener? = null
    private var selectionChangedListener: OnSelectionChangedListener? = null
    private val selectedStyles = ArrayList<ITextFormat>()
    private var watcherDisabled = 0
    private var insertStart = 0
    private var insertEnd = 0

    init {
        // Text typed while a style is selected gets that style.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                insertStart = start
                insertEnd = start + count
            }

            override fun afterTextChanged(s: Editable) {
                if (watcherDisabled > 0 || insertEnd <= insertStart) return
                if (selectedStyles.contains(AztecTextFormat.FORMAT_BOLD) &&
                    !getAppliedStyles(insertStart, insertEnd).contains(AztecTextFormat.FORMAT_BOLD)
                ) {
                    s.setSpan(AztecStyleBoldSpan(a_2()), insertStart, insertEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        })
    }

    /** An editor always has an editable text. */
    override fun getText(): Editable = super.getText()!!

    fun setCalypsoMode(isCompatibleMode: Boolean) {
        calypsoMode = isCompatibleMode
    }

    /** Whether the editor is in Calypso mode. */
    fun U(): Boolean = calypsoMode

    /** The parser's first mode flag; the stand-in parser has no such mode. */
    fun s0(): Boolean = false

    /** The parser's second mode flag; the stand-in parser has no such mode. */
    fun r0(): Boolean = false

    fun setExternalLogger(logger: es.a_2.b_2?) {
        externalLogger = logger
    }

    fun setAztecKeyListener(listener: OnAztecKeyListener?) {
        aztecKeyListener = listener
    }

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener?) {
        selectionChangedListener = listener
    }

    /** Whether some text is selected. */
    fun c0(): Boolean = selectionStart != selectionEnd

    /** The styles that text typed next gets. */
    fun setSelectedStyles(styles: List<ITextFormat>) {
        selectedStyles.clear()
        selectedStyles.addAll(styles)
    }

    /**
     * The styles that cover the whole range; for an empty range, the character before it.
     */
    fun getAppliedStyles(selectionStart: Int, selectionEnd: Int): ArrayList<ITextFormat> {
        val styles = ArrayList<ITextFormat>()
        val editable = text
        var start = minOf(selectionStart, selectionEnd).coerceIn(0, editable.length)
        val end = maxOf(selectionStart, selectionEnd).coerceIn(0, editable.length)
        if (start == end) start = maxOf(0, end - 1)
        if (start < end && (start until end).all { i ->
                editable.getSpans(i, i + 1, AztecStyleBoldSpan::class.java).any {
                    editable.getSpanStart(it) <= i && editable.getSpanEnd(it) > i
                }
            }
        ) {
            styles.add(AztecTextFormat.FORMAT_BOLD)
        }
        return styles
    }

    /** Stops the editor's own text watcher until I() is called. */
    fun C() {
        watcherDisabled++
    }

    /** Starts the editor's own text watcher again. */
    fun I() {
        if (watcherDisabled > 0) watcherDisabled--
    }

    /** Where the cursor goes after the parsed text is set: its end (no cursor marker is kept). */
    fun s(text: Spannable): Int = text.length

    fun fromHtml(source: String, isInit: Boolean = true) {
        K(source, isInit)
    }

    /** Parses the HTML and sets it as the content; updateInitialContent also renews the hash. */
    open fun K(source: String, updateInitialContent: Boolean) {
        val builder = SpannableStringBuilder()
        try {
            builder.append(e_2(alignmentRendering, plugins).h(source, context, s0(), r0()))
        } catch (e: RuntimeException) {
            externalLogger?.a(e, "Error parsing html")
            builder.append(source)
        }
        val position = s(builder)
        C()
        setTextKeepState(builder)
        I()
        setSelection(position)
        if (updateInitialContent) {
            initialEditorContentParsedSHA256 = O0.b(G0(false), initialEditorContentParsedSHA256)
        }
    }

    /** The content as HTML; the stand-in writes no cursor marker, whatever withCursor says. */
    fun G0(withCursor: Boolean): String = AztecParser(alignmentRendering, plugins).toHtml(text)

    /** The content as HTML. */
    fun E0(): String = G0(false)

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionChangedListener?.onSelectionChanged(selStart, selEnd)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val listener = aztecKeyListener
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DEL && listener.onBackspaceKey()) return true
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (listener.onEnterKey(text, false, selectionStart, selectionEnd)) return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object O0 {
        /** SHA-256 of the content's UTF-8 bytes, or the old hash when the digest is missing. */
        fun b(content: String, oldHash: ByteArray): ByteArray {
            return try {
                MessageDigest.getInstance("SHA-256").digest(content.toByteArray(Charsets.UTF_8))
            } catch (e: NoSuchAlgorithmException) {
                oldHash
            }
        }
    }
}
