/*
 * A FrameLayout search bar with a text field and five entries (classify, rank, mall, welroTor,
 * game) that routes taps to an ActionListener and to a click report. Every constructor inflates
 * the same layout, binds the lateinit views by id and registers this view as click listener on the
 * five entry containers and the text field. onClick maps the tapped id to a notify method, which
 * calls the listener and then reportClick. The styling setters return this for chaining. They
 * treat the edit box and icon backgrounds as one layer and the text, search icon and icons as
 * another, so each layer can be faded or tinted on its own. Reporting stays silent until
 * setIReport supplies a target.
 */
package com.qq.ac.android.main.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.ralratix.beacon.ReportTarget
import app.ralratix.beacon.ViewEventListener
import app.resources4.IdResources
import app.resources4.LayoutRes2
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.view.themeview.ThemeEditView
import com.qq.ac.android.view.themeview.ThemeIcon
import locator.ServiceLocator

class ChannelSearchBarView : FrameLayout, View.OnClickListener {
    /**
     * Page target for click reports; while it is null, reportClick sends nothing.
     */
    private var iReport: ReportTarget?=null
    /**
     * Extra payload passed unchanged as the report's data.
     */
    private var reportExtra: Any?=null
    /**
     * Receiver of entry taps; when it is null, taps are only reported.
     */
    private var callback: ActionListener? = null
    /**
     * Clickable containers; their ids are the ones onClick compares against.
     */
    private lateinit var classifyView: View
    private lateinit var rankView: View
    private lateinit var mallView: View
    private lateinit var welroTorView: View
    /**
     * Cast explicitly from View, so a layout whose actionbar_edit is another view type fails at
     * construction.
     */
    private lateinit var editView: ThemeEditView
    private lateinit var editText: TextView
    private lateinit var classifyIcon: ThemeIcon
    private lateinit var rankIcon: ThemeIcon
    private lateinit var welroTorIcon: ThemeIcon
    private lateinit var mallIcon: ThemeIcon
    /**
     * Background layers behind each icon; setIconColors tints them with bgColor and
     * setBackgroundAlpha fades them, while setIconAlpha leaves them alone.
     */
    private lateinit var classifyIconBg: ThemeIcon
    private lateinit var rankIconBg: ThemeIcon
    private lateinit var welroTorIconBg: ThemeIcon
    private lateinit var mallIconBg: ThemeIcon
    private lateinit var searchIcon: ThemeIcon
    private lateinit var gameView: View
    private lateinit var gameIconBg: ThemeIcon
    private lateinit var gameIcon: ThemeIcon

    /**
     * Every lateinit field has to be assigned here, because the setters and onClick read them
     * without checks.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_channel_sarch_bar, this)
        classifyView = findViewById(IdResources.search_bar_classify)
        rankView = findViewById(IdResources.search_bar_rank)
        mallView = findViewById(IdResources.search_bar_mall)
        welroTorView = findViewById(IdResources.search_bar_v_club)
        editView = findViewById<View>(IdResources.actionbar_edit) as ThemeEditView
        editText = findViewById(IdResources.edit_text)
        classifyIcon = findViewById(IdResources.search_bar_classify_icon)
        rankIcon = findViewById(IdResources.search_bar_rank_icon)
        welroTorIcon = findViewById(IdResources.search_bar_v_club_icon)
        mallIcon = findViewById(IdResources.search_bar_mall_icon)
        classifyIconBg = findViewById(IdResources.search_bar_classify_icon_bg)
        rankIconBg = findViewById(IdResources.search_bar_rank_icon_bg)
        welroTorIconBg = findViewById(IdResources.search_bar_v_club_icon_bg)
        mallIconBg = findViewById(IdResources.search_bar_mall_icon_bg)
        searchIcon = findViewById(IdResources.search_icon)
        gameView = findViewById(IdResources.search_bar_game)
        gameIconBg = findViewById(IdResources.search_bar_game_icon_bg)
        gameIcon = findViewById(IdResources.search_bar_game_icon)
        // Only these six views get the listener, and onClick tells them apart by id alone.
        classifyView.setOnClickListener(this)
        rankView.setOnClickListener(this)
        mallView.setOnClickListener(this)
        welroTorView.setOnClickListener(this)
        gameView.setOnClickListener(this)
        editText.setOnClickListener(this)
    }

    /**
     * Each notify method calls the listener first and reports afterwards under a fixed category
     * name, so a listener that throws also stops the report.
     */
    private fun notifyClassify() {
        callback?.onClassify()
        reportClick("classify")
    }

    private fun notifySmallGame(){
        callback?.onSmallGameEntrance()
        reportClick("small_game_entrance")
    }

    private fun notifyVmall() {
        callback?.onVmall()
        reportClick("vmall")
    }

    private fun notifyRank(){
        callback?.onRank()
        reportClick("rank")
    }

    private fun notifySearch(){
        callback?.onSearch()
        reportClick("search")
    }

    private fun notifyWelroTorHome() {
        callback?.onWelroTorHome()
        reportClick("v_club_home")
    }

    /**
     * The target is copied to a local so that the null check and the use see the same value. The
     * callers always pass fixed non-empty names, so in practice only the target decides. The event
     * is sent with type "tools", the entry name as category and reportExtra as data, and the
     * ViewEventListener is looked up through ServiceLocator on each click.
     */
    private fun reportClick(name: String){
        val report=iReport
        if(!TextUtils.isEmpty(name) && report!=null) {
            ServiceLocator.get(ViewEventListener::class.java).onClick(
                ReportBuilder()
                    .withPageInfo(report)
                    .withEventType("tools")
                    .withCategoryName(name)
                    .withData(reportExtra))
        }
    }

    /**
     * Fades only the background layer. For example, 0f hides the edit box and all five icon
     * backgrounds, while the icons and text keep their own alpha.
     */
    fun setBackgroundAlpha(alpha: Float): ChannelSearchBarView {
        editView.alpha = alpha
        classifyIconBg.alpha = alpha
        rankIconBg.alpha = alpha
        mallIconBg.alpha = alpha
        welroTorIconBg.alpha = alpha
        gameIconBg.alpha = alpha
        return this@ChannelSearchBarView
    }

    /**
     * One textColor drives both the text field and the search icon so they stay matched; editType
     * goes to the ThemeEditView as given.
     */
    fun setEditStyle(@ColorInt backgroundColor: Int, editType: Int,@ColorInt textColor: Int): ChannelSearchBarView {
        editView.setEditBackground(backgroundColor)
        editView.setEditType(editType)
        editText.setTextColor(textColor)
        searchIcon.setIconColor(textColor)
        return this@ChannelSearchBarView
    }

    /**
     * Counterpart of setBackgroundAlpha for the foreground layer: the text field, the search icon
     * and the five entry icons.
     */
    fun setIconAlpha(alpha: Float): ChannelSearchBarView {
        editText.alpha = alpha
        searchIcon.alpha = alpha
        classifyIcon.alpha = alpha
        rankIcon.alpha = alpha
        mallIcon.alpha=alpha
        welroTorIcon.alpha = alpha
        gameIcon.alpha=alpha
        return this@ChannelSearchBarView
    }

    /**
     * bgColor goes to all five backgrounds and iconColor to all five icons. The search icon is
     * left alone here because setEditStyle colours it.
     */
    fun setIconColors(@ColorInt bgColor: Int,@ColorInt iconColor: Int): ChannelSearchBarView {
        classifyIconBg.setIconColor(bgColor)
        classifyIcon.setIconColor(iconColor)
        rankIconBg.setIconColor(bgColor)
        rankIcon.setIconColor(iconColor)
        mallIconBg.setIconColor(bgColor)
        mallIcon.setIconColor(iconColor)
        welroTorIconBg.setIconColor(bgColor)
        welroTorIcon.setIconColor(iconColor)
        gameIconBg.setIconColor(bgColor)
        gameIcon.setIconColor(iconColor)
        return this@ChannelSearchBarView
    }

    /**
     * v may be null; id is then null, matches no branch and nothing happens. Ids that are not
     * listed are ignored as well.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == IdResources.search_bar_classify) {
            notifyClassify()
        } else if (id == IdResources.search_bar_rank) {
            notifyRank()
        } else if (id == IdResources.search_bar_mall) {
            notifyVmall()
        } else if (id == IdResources.search_bar_v_club) {
            notifyWelroTorHome()
        }else if (id == IdResources.search_bar_game) {
            notifySmallGame()
        }else if (id == IdResources.edit_text) {
            notifySearch()
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks while reports continue.
     */
    fun setCallback(callback: ActionListener?) {
        this.callback = callback
    }

    /**
     * Target and payload are set together; a null report turns reporting off whatever the data.
     */
    fun setIReport(report: ReportTarget?, data: Any?) {
        this.iReport=report
        this.reportExtra=data
    }

    /**
     * Layout-inflation constructor. It repeats the binding of the one-argument constructor, so any
     * change to the view set has to be made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_channel_sarch_bar, this)
        classifyView = findViewById(IdResources.search_bar_classify)
        rankView = findViewById(IdResources.search_bar_rank)
        mallView = findViewById(IdResources.search_bar_mall)
        welroTorView = findViewById(IdResources.search_bar_v_club)
        editView = findViewById<View>(IdResources.actionbar_edit) as ThemeEditView
        editText = findViewById(IdResources.edit_text)
        classifyIcon = findViewById(IdResources.search_bar_classify_icon)
        rankIcon = findViewById(IdResources.search_bar_rank_icon)
        welroTorIcon = findViewById(IdResources.search_bar_v_club_icon)
        mallIcon = findViewById(IdResources.search_bar_mall_icon)
        classifyIconBg = findViewById(IdResources.search_bar_classify_icon_bg)
        rankIconBg = findViewById(IdResources.search_bar_rank_icon_bg)
        welroTorIconBg = findViewById(IdResources.search_bar_v_club_icon_bg)
        mallIconBg = findViewById(IdResources.search_bar_mall_icon_bg)
        searchIcon = findViewById(IdResources.search_icon)
        gameView = findViewById(IdResources.search_bar_game)
        gameIconBg = findViewById(IdResources.search_bar_game_icon_bg)
        gameIcon = findViewById(IdResources.search_bar_game_icon)
        classifyView.setOnClickListener(this)
        rankView.setOnClickListener(this)
        mallView.setOnClickListener(this)
        welroTorView.setOnClickListener(this)
        gameView.setOnClickListener(this)
        editText.setOnClickListener(this)
    }

    /**
     * Hidden entries use GONE rather than INVISIBLE, so they give up their space. Only the
     * containers change; the icons inside follow their parent.
     */
    fun setItemVisible(
        classifyVisible: Boolean,
        rankVisible: Boolean,
        mallVisible: Boolean,
        welroTorVisible: Boolean,
        gameVisible: Boolean
    ) {
        classifyView.visibility = if (classifyVisible) View.VISIBLE else View.GONE
        rankView.visibility = if (rankVisible) View.VISIBLE else View.GONE
        mallView.visibility = if (mallVisible) View.VISIBLE else View.GONE
        welroTorView.visibility = if (welroTorVisible) View.VISIBLE else View.GONE
        gameView.visibility = if (gameVisible) View.VISIBLE else View.GONE
    }

    /**
     * Same binding again, with a default style attribute passed to FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(LayoutRes2.view_channel_sarch_bar, this)
        classifyView = findViewById(IdResources.search_bar_classify)
        rankView = findViewById(IdResources.search_bar_rank)
        mallView = findViewById(IdResources.search_bar_mall)
        welroTorView = findViewById(IdResources.search_bar_v_club)
        editView = findViewById<View>(IdResources.actionbar_edit) as ThemeEditView
        editText = findViewById(IdResources.edit_text)
        classifyIcon = findViewById(IdResources.search_bar_classify_icon)
        rankIcon = findViewById(IdResources.search_bar_rank_icon)
        welroTorIcon = findViewById(IdResources.search_bar_v_club_icon)
        mallIcon = findViewById(IdResources.search_bar_mall_icon)
        classifyIconBg = findViewById(IdResources.search_bar_classify_icon_bg)
        rankIconBg = findViewById(IdResources.search_bar_rank_icon_bg)
        welroTorIconBg = findViewById(IdResources.search_bar_v_club_icon_bg)
        mallIconBg = findViewById(IdResources.search_bar_mall_icon_bg)
        searchIcon = findViewById(IdResources.search_icon)
        gameView = findViewById(IdResources.search_bar_game)
        gameIconBg = findViewById(IdResources.search_bar_game_icon_bg)
        gameIcon = findViewById(IdResources.search_bar_game_icon)
        classifyView.setOnClickListener(this)
        rankView.setOnClickListener(this)
        mallView.setOnClickListener(this)
        welroTorView.setOnClickListener(this)
        gameView.setOnClickListener(this)
        editText.setOnClickListener(this)
    }

    /**
     * Null or empty text keeps whatever the text field already shows, either the layout's text or
     * an earlier value.
     */
    fun setSearchHintText(text: String?) {
        if (editView == null) {
            return
        }
        if (!TextUtils.isEmpty(text)) {
            editText.text = text
        }
    }

    /**
     * Implemented by the host to get one call per entry tap. The methods take no arguments, so the
     * host learns only which entry was tapped; the text field's tap arrives as onSearch.
     */
    interface ActionListener {
        fun onClassify()
        fun onSearch()
        fun onVmall()
        fun onWelroTorHome()
        fun onSmallGameEntrance()
        fun onRank()
    }

}
