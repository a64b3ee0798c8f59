/*
 * Collects the fields of one beacon report through chainable setters, each of which stores a value
 * and returns the same builder so calls can be strung together. Page context goes into a
 * ReportPageBasic, the click target into a ViewAction, and free-form strings into the extensions
 * list, while the rest are plain fields. Nothing is sent here: the builder only holds state for
 * whatever reads it afterwards. Many alias setters write the same few fields, so the last call for
 * a field wins.
 */
package com.qq.ac.android.report.beacon

import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.ralratix.beacon.ReportTarget as IReport
import app.ralratix.beacon.ViewEventListener as ReportService
import locator.ServiceLocator

class BeaconReportBuilder {
    var pageInfo: ReportPageBasic? = null
    var action: ViewAction? = null
    var extensions: MutableList<String>? = null
    var extra: Any? = null

    private val defaultCategory = "default"
    /**
     * Starts as "default", and withCategory never lets it become null or empty.
     */
    var category = defaultCategory
    /**
     * These start as "" or 0, but their setters store whatever is passed, including null, so
     * readers cannot assume non-null values.
     */
    var eventName: String? = ""
    var pageNo: Int? = 0
    var sequence: Int? = 0
    var refer: String? = ""
    var eventId: String? = ""
    var contentId: String? = ""

    fun withJumpAction(action: ViewJumpAction?): BeaconReportBuilder {
        // A ViewAction is built even for a null argument, in which case all three of its values
        // are null, so action is never null after this call.
        this.action = ViewAction(
            action?.name,
            action?.params,
            action?.receiver
        )
        return this
    }

    fun withAction(action: ViewAction?): BeaconReportBuilder {
        this.action = action
        return this
    }

    fun withServiceAction(actionName: String?, actionParams: String?): BeaconReportBuilder {
        ServiceLocator.get(ReportService::class.java)!!.let {
            // Throws NullPointerException when ServiceLocator returns null for ReportService.
            action = it.createAction(actionName, actionParams)
        }
        return this
    }

    fun withEventName(eventName: String?): BeaconReportBuilder {
        this.eventName = eventName
        return this
    }

    fun withEventLabel(eventLabel: String?): BeaconReportBuilder {
        // Writes the same field as withEventName, so whichever of the two is called last wins.
        this.eventName = eventLabel
        return this
    }

    fun withExtra(extra: Any?): BeaconReportBuilder {
        this.extra = extra
        return this
    }

    fun withEventId(eventId: String?): BeaconReportBuilder {
        this.eventId = eventId
        return this
    }

    fun withPageInfoFrom(report: IReport?): BeaconReportBuilder {
        // Like withJumpAction, this always stores a ReportPageBasic; a null report yields one
        // whose three values are all null.
        this.pageInfo = ReportPageBasic(
            report?.reportPageId,
            report?.reportPageRefer,
            report?.getReportContextId()
        )
        return this
    }

    fun withExtensions(extensions: List<String>?): BeaconReportBuilder {
        // A fresh list replaces any earlier one rather than appending to it, and it is filled by
        // copying, so a null argument leaves an empty list.
        this.extensions = mutableListOf<String>()
        extensions?.let { this.extensions?.addAll(it) }
        return this
    }

    fun withExtensionArray(vararg exts: String?): BeaconReportBuilder {
        this.extensions = mutableListOf()
        // Null entries become "" so positions are kept, e.g. ("a", null, "b") gives ["a", "",
        // "b"].
        exts.forEach { this.extensions?.add(it ?: "") }
        return this
    }

    fun withSequence(sequence: Int?): BeaconReportBuilder {
        this.sequence = sequence
        return this
    }

    fun withCategory(cat: String?): BeaconReportBuilder {
        this.category = cat ?: defaultCategory
        // Null and "" both fall back to "default", but " " is kept because isEmpty checks only
        // length.
        if (this.category.isEmpty()) {
            this.category = defaultCategory
        }
        return this
    }

    fun withPageNo(pageNo: Int?): BeaconReportBuilder {
        this.pageNo = pageNo
        return this
    }

    fun withPageInfo(
        pageId: String?,
        refer: String? = null,
        contextId: String? = null
    ): BeaconReportBuilder {
        // This refer lives inside pageInfo and is separate from the builder's own refer field.
        pageInfo = ReportPageBasic(pageId, refer, contextId)
        return this
    }

    fun withContentId(contentId: String?): BeaconReportBuilder {
        this.contentId = contentId
        return this
    }

    fun withRefer(refer: String?): BeaconReportBuilder {
        // Separate from pageInfo.refer, which only withPageInfo and withPageInfoFrom set.
        this.refer = refer
        return this
    }

    // Other call forms, each handing on to the with* member that fills the same report field.
    fun setPage(report: IReport?): BeaconReportBuilder = withPageInfoFrom(report)
    fun setReportPage(report: IReport?): BeaconReportBuilder = withPageInfoFrom(report)
    /**
     * The three module aliases all write category, with the same null and empty fallback.
     */
    fun setModuleId(moduleId: String?): BeaconReportBuilder = withCategory(moduleId)
    fun setModId(modId: String?): BeaconReportBuilder = withCategory(modId)
    fun setModule(module: String?): BeaconReportBuilder = withCategory(module)
    /**
     * The four button and submodule aliases all write eventName.
     */
    fun setButtonId(buttonId: String?): BeaconReportBuilder = withEventName(buttonId)
    fun setButton(button: String?): BeaconReportBuilder = withEventName(button)
    fun setSubModId(subModId: String?): BeaconReportBuilder = withEventName(subModId)
    fun setSubModuleId(subModuleId: String?): BeaconReportBuilder = withEventName(subModuleId)
    fun setItemSeq(itemSeq: Int?): BeaconReportBuilder = withSequence(itemSeq)
    fun setAction(action: ViewAction?): BeaconReportBuilder = withAction(action)
    /**
     * The spread operator passes the vararg through as separate elements.
     */
    fun setExtras(vararg exts: String?): BeaconReportBuilder = withExtensionArray(*exts)
}
