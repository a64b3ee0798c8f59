/*
 * Collects the fields of one report through chained calls and then leaves them readable as public
 * properties. Each with* method writes one field and returns the same builder. Each set*, alias or
 * short-named method hands on to one with* method. Because several aliases write the same field,
 * the last call in a chain wins. For example, setButtonId("a").setSubModId("b") leaves category as
 * "b". viewAction can come from three sources: a given ViewAction, a name resolved through a
 * ViewEventListener obtained from ServiceLocator, or a copied ViewJumpAction.
 */
package com.qq.ac.android.report.beacon

import app.ralratix.beacon.ReportTarget
import app.ralratix.beacon.ViewEventListener
import locator.ServiceLocator
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.report.beacon.ReportPageBasic as BeaconContext

class ReportBuilder {

    /**
     * Whichever of withViewAction, withActionByName or withJumpAction (or an alias of one of them)
     * runs last decides this value.
     */
    var viewAction: ViewAction? = null
    var exts: MutableList<String>? = null
    private val defaultEventType = "default"
    /**
     * withEventType keeps this field from ever being null or empty; it starts as "default".
     */
    var eventType = defaultEventType
    var data: Any? = null
    /**
     * count and position start at 0, but their setters accept null and store it as given.
     */
    var count: Int? = 0
    var category: String? = ""
    var tag: String? = null
        /**
         * Outside the class, tag and label can only be written through withTag and withLabel or
         * the aliases that call them.
         */
        private set
    var source: String? = ""
    var position: Int? = 0
    var label: String? = null
        private set
    var pageInfo: BeaconContext? = null

    var title: String? = ""
    var subtitle: String? = ""

    fun withPosition(position: Int?): ReportBuilder {
        this.position = position
        return this
    }

    fun withViewAction(viewAction: ViewAction?): ReportBuilder {
        this.viewAction = viewAction
        return this
    }

    fun withActionByName(name: String?, param: String?): ReportBuilder {
        val viewEventListener = ServiceLocator.getService(ViewEventListener::class.java)
        // The `!!` throws a NullPointerException if no ViewEventListener has been registered with
        // ServiceLocator before this call.
        viewAction = viewEventListener!!.createAction(name, param)
        return this
    }

    fun withJumpAction(jumpAction: ViewJumpAction?): ReportBuilder {
        // A new ViewAction is built even when jumpAction is null, with name, params and receiver
        // all null, so viewAction is not null after this call.
        this.viewAction = ViewAction(jumpAction?.name,
                jumpAction?.params,
                jumpAction?.receiver)
        return this
    }

    // 事件csr分类
    fun withCategory(category: String?): ReportBuilder {
        this.category = category

        return this
    }

    // 事件csr分类
    fun withCategoryName(category: String?): ReportBuilder {
        this.category = category

        return this
    }

    // 数据
    fun withData(data: Any?): ReportBuilder {
        this.data = data
        return this
    }

    fun withSource(source: String?): ReportBuilder {
        this.source = source
        return this
    }

    fun withPageInfo(target: ReportTarget?): ReportBuilder {
        // A null target still produces a non-null pageInfo whose three ids are all null.
        this.pageInfo = BeaconContext(target?.reportPageId, target?.reportPageRefer, target?.getReportContextId())
        return this
    }

    fun withExtList(extList: List<String>?): ReportBuilder {
        // The earlier list is thrown away, not appended to; a null extList leaves an empty list
        // rather than null.
        exts = arrayListOf<String>()
        extList?.let { exts?.addAll(extList) }
        return this
    }

    fun withExts(vararg ext: String?): ReportBuilder {
        exts = arrayListOf<String>()
        for (item in ext) {
            // Null entries become "" so later entries keep their index; withExts("a", null, "c")
            // gives ["a", "", "c"].
            exts?.add(item ?: "")
        }
        return this
    }

    fun withLabel(label: String?): ReportBuilder {
        this.label = label
        return this
    }

    fun withCount(count: Int?): ReportBuilder {
        this.count = count
        return this
    }

    fun withTag(tag: String?): ReportBuilder {
        this.tag = tag
        return this
    }

    fun withEventType(eventType: String?): ReportBuilder {
        // Both null and "" fall back to "default", but a blank string such as " " is stored as
        // given.
        this.eventType = eventType ?: defaultEventType
        if (this.eventType == "") {
            this.eventType = defaultEventType
        }
        return this
    }

    fun withPageInfoIds(pageId: String?, pageRefer: String? = null, pageContextId: String? = null): ReportBuilder {
        this.pageInfo = BeaconContext(pageId, pageRefer, pageContextId)
        return this
    }

    fun withTitle(title: String?): ReportBuilder {
        this.title = title
        return this
    }

    fun withSubtitle(subtitle: String?): ReportBuilder {
        this.subtitle = subtitle
        return this
    }

    // Other call forms, each handing on to the with* member that fills the same report field.
    fun setPage(target: ReportTarget?): ReportBuilder = withPageInfo(target)
    fun setReport(target: ReportTarget?): ReportBuilder = withPageInfo(target)
    fun setReportTarget(target: ReportTarget?): ReportBuilder = withPageInfo(target)
    fun setMta(target: ReportTarget?): ReportBuilder = withPageInfo(target)
    /**
     * Module ids go into eventType, so an empty or null module id becomes "default".
     */
    fun setModuleId(moduleId: String?): ReportBuilder = withEventType(moduleId)
    fun setModId(modId: String?): ReportBuilder = withEventType(modId)
    fun setModule(module: String?): ReportBuilder = withEventType(module)
    fun setButtonId(buttonId: String?): ReportBuilder = withCategory(buttonId)
    fun withButtonId(buttonId: String?): ReportBuilder = withCategory(buttonId)
    fun setButton(button: String?): ReportBuilder = withCategory(button)
    fun setSubModId(subModId: String?): ReportBuilder = withCategory(subModId)
    fun setSubModuleId(subModuleId: String?): ReportBuilder = withCategory(subModuleId)
    fun setItemSeq(itemSeq: Int?): ReportBuilder = withCount(itemSeq)
    fun setItemId(itemId: String?): ReportBuilder = withLabel(itemId)
    fun setItemType(itemType: String?): ReportBuilder = withTag(itemType)
    /**
     * The trace id is stored in title, so it replaces any earlier withTitle value.
     */
    fun setTraceId(traceId: String?): ReportBuilder = withTitle(traceId)
    fun setAction(action: ViewAction?): ReportBuilder = withViewAction(action)
    fun setExtras(vararg ext: String?): ReportBuilder = withExts(*ext)
    /**
     * A single null extInfo still gives a one-item list [""], and it replaces the whole earlier
     * exts list.
     */
    fun setExtInfo(extInfo: String?): ReportBuilder = withExts(extInfo)
    fun setExtra(extra: String?): ReportBuilder = withExts(extra)
    fun setIndex(index: Int?): ReportBuilder = withPosition(index)
    /**
     * The string is parsed: "3" sets count to 3, while "x" or null sets count to null.
     */
    fun setSubIndex(subIndex: String?): ReportBuilder = withCount(subIndex?.toIntOrNull())
    fun target(target: ReportTarget?): ReportBuilder = withPageInfo(target)
    fun moduleId(moduleId: String?): ReportBuilder = withEventType(moduleId)
    fun action(action: ViewAction?): ReportBuilder = withViewAction(action)
    fun actionName(name: String?): ReportBuilder = withActionByName(name, null)
    fun itemSeq(itemSeq: Int?): ReportBuilder = withCount(itemSeq)
    fun traceId(traceId: String?): ReportBuilder = withTitle(traceId)
    fun report(report: Any?): ReportBuilder = withData(report)
    fun setElementId(elementId: String?): ReportBuilder = withCategory(elementId)
    fun setSequence(sequence: Int?): ReportBuilder = withCount(sequence)
    /**
     * The chapter id becomes the only entry of exts and discards any extras set earlier in the
     * chain.
     */
    fun setChapterId(chapterId: String?): ReportBuilder = withExts(chapterId)
    /** A grid item's column goes in position; count already holds its sequence. */
    fun setColumn(column: Int?): ReportBuilder = withPosition(column)
}
