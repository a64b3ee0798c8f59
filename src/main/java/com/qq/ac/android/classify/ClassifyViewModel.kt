/*
 * Holds the filter state of the classification screen: one ClassifyListWrapper per ClassifyType,
 * each with its option list and selected position. reload() publishes loading and asks the
 * presenter; the presenter answers through showClassifyTypes, which refills the lists and
 * publishes success, or onClassifyRefresh, which publishes an error. Ids from the launch intent
 * are kept as strings by parseClassifyId and only take effect when restoreSelection runs after the
 * lists are filled. buildParams, buildTitle and the getters then read the selected positions.
 */
package com.qq.ac.android.classify

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.classify.ClassifyListWrapper
import app.resource3.Resource
import com.qq.ac.android.bean.ClassifyInfo
import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse
import com.qq.ac.android.classify.data.ClassifyParams
import com.qq.ac.android.classify.data.ClassifyType
import com.qq.ac.android.presenter.ClassifyPresenter
import com.qq.ac.android.utils.LogUtil
import ui.view.ComicClassifyView

class ClassifyViewModel : ViewModel(), ComicClassifyView {
    /**
     * The presenter receives this object as its view and reports back through the
     * ComicClassifyView callbacks below.
     */
    private val presenter = ClassifyPresenter(this)
    /**
     * Filled in init with one wrapper for every enum value, so the map lookups with !! below find
     * an entry for any type.
     */
    private val typeConditions: HashMap<ClassifyType, ClassifyListWrapper>
    private val mutableResult: MutableLiveData<Resource<ClassifyTypeResponse?>>
    /**
     * Raw ids from the intent, matched later against each option's id.toString().
     */
    private var selectedTagId: String? = null
    private var selectedHotId: String? = null
    private var selectedFinishId: String? = null
    private var selectedPayId: String? = null

    init {
        typeConditions = HashMap()
        for (type in ClassifyType.values()) {
            typeConditions.put(type, ClassifyListWrapper(type))
        }
        mutableResult = MutableLiveData()
    }

    private fun getClassifyList(type: ClassifyType): List<ClassifyInfo> {
        return getTypeCondition(type).classifyInfos
    }

    private fun getSelectedId(type: ClassifyType): Int {
        val selectedIndex = getSelectedIndex(type)
        // -1 means nothing is selected for this type and is passed on unchanged into the request
        // parameters.
        return if (selectedIndex != -1) getSelectedInfo(type).id else -1
    }

    private fun selectConditionById(
        type: ClassifyType,
        id: String?
    ) {
        // A null id leaves the current selection untouched.
        if (id == null) {
            return
        }
        val condition = getTypeCondition(type)
        var idx = 0
        val it: Iterator<ClassifyInfo> = condition.classifyInfos.iterator()
        // The first option whose id matches wins; if none matches, selectedPosition keeps its old
        // value.
        while (it.hasNext()) {
            if (id == it.next().id.toString()) {
                condition.selectedPosition = idx
                break
            }
            idx++
        }
    }

    private fun setConditionList(
        type: ClassifyType,
        list: List<ClassifyInfo>
    ) {
        // The list is refilled in place, so callers holding the wrapper see the new options;
        // selectedPosition is not reset here.
        typeConditions[type]!!.classifyInfos.clear()
        typeConditions[type]!!.classifyInfos.addAll(list)
    }

    fun getSelectedIndex(type: ClassifyType): Int {
        return getTypeCondition(type).selectedPosition
    }

    // impl
    override fun onClassifyRefresh() {
        // Also used when the loaded response is null.
        mutableResult.value = Resource.error()
    }

    override fun onClassifyEmpty() {}

    override fun showClassifyTypes(response: ClassifyTypeResponse?) {
        // A null response becomes an error, while a response with null data still succeeds, with
        // every condition list emptied.
        if (response == null) {
            onClassifyRefresh()
            return
        }
        setConditionList(
            ClassifyType.TAG,
            response.data?.tagList ?: ArrayList()
        )
        setConditionList(
            ClassifyType.HOT,
            response.data?.hotCondition ?: ArrayList()
        )
        setConditionList(
            ClassifyType.FINISH,
            response.data?.finishCondition ?: ArrayList()
        )
        setConditionList(
            ClassifyType.PAY,
            response.data?.payCondition ?: ArrayList()
        )
        setConditionList(
            ClassifyType.NATION,
            response.data?.nationCondition ?: ArrayList()
        )
        setConditionList(
            ClassifyType.BRAND,
            response.data?.brandCondition ?: ArrayList()
        )
        setConditionList(
            ClassifyType.CUSTOM,
            response.data?.customCondition ?: ArrayList()
        )
        // Published only after every list is refilled, so observers reacting to success read the
        // new options.
        mutableResult.value = Resource.success(response)
    }

    override fun showClassifyDetail(response: ComicClassifyDetailResponse?) {}

    /* ---------------------- public ------------------- */
    fun getTypeCondition(type: ClassifyType): ClassifyListWrapper {
        return typeConditions[type]!!
    }

    fun reload() {
        // Observers see loading before the request starts; setting value directly means this must
        // be called on the main thread.
        mutableResult.value = Resource.loading(null)
        presenter.loadClassifyTypes()
    }

    fun parseClassifyId(intent: Intent?) {
        val classifyId = intent?.getStringExtra("classify_id")
        LogUtil.info(
            "ClassifyViewModel",
            "parseClassifyId: $classifyId"
        )
        if (!TextUtils.isEmpty(classifyId)) {
            // The pipe is escaped because an unescaped | in a regex means alternation. For "12|3"
            // the tag id becomes "12" and the hot id "3", while the finish and pay ids keep their
            // earlier values; parts after the fourth are ignored.
            val ids = classifyId!!.split(Regex("\\|")).toTypedArray()
            if (ids.isNotEmpty()) {
                selectedTagId = ids[0]
            }
            if (ids.size > 1) {
                selectedHotId = ids[1]
            }
            if (ids.size > 2) {
                selectedFinishId = ids[2]
            }
            if (ids.size > 3) {
                selectedPayId = ids[3]
            }
        }

        // classify_type 为 "2" 时，付费条件选中 id 为 "3" 的项
        if ("2" == intent?.getStringExtra("classify_type")) {
            selectedPayId = "3"
        }
    }

    /**
     * 选中哪个副标签
     */
    fun selectIndex(
        type: ClassifyType,
        index: Int
    ) {
        getTypeCondition(type).selectedPosition = index
    }

    /**
     * 所有条件类型都选中同一下标
     */
    fun selectAllIndex(index: Int) {
        // This also moves TAG and CUSTOM, which affects how buildTitle picks its text.
        typeConditions.forEach {
            it.value.selectedPosition = index
        }
    }

    /**
     * Only TAG, HOT, FINISH and PAY are restored; call this after showClassifyTypes, since
     * matching only searches the current lists.
     */
    fun restoreSelection() {
        selectConditionById(ClassifyType.TAG, selectedTagId)
        selectConditionById(ClassifyType.HOT, selectedHotId)
        selectConditionById(ClassifyType.FINISH, selectedFinishId)
        selectConditionById(ClassifyType.PAY, selectedPayId)
    }

    fun buildParams(tagInfo: ClassifyInfo): ClassifyParams {
        return ClassifyParams().apply {
            // The tag comes from the argument rather than the TAG selection; every other condition
            // sends -1 when nothing is selected.
            tagId = tagInfo.id
            hotConditionId = getSelectedId(ClassifyType.HOT)
            finishConditionId = getSelectedId(ClassifyType.FINISH)
            payConditionId = getSelectedId(ClassifyType.PAY)
            nationConditionId = getSelectedId(ClassifyType.NATION)
            brandConditionId = getSelectedId(ClassifyType.BRAND)
            customConditionId = getSelectedId(ClassifyType.CUSTOM)
        }
    }

    fun getResultLiveData(): LiveData<Resource<ClassifyTypeResponse?>> {
        return mutableResult
    }

    fun getSelectedInfo(type: ClassifyType): ClassifyInfo {
        // Throws when the position is -1 or outside the list, so callers check the index first, as
        // buildTitle does.
        return getClassifyList(type)[getSelectedIndex(type)]
    }

    fun getConditionAt(type: ClassifyType, index: Int): ClassifyInfo? {
        val classifyList = getClassifyList(type)
        // Returns null instead of throwing for -1 or a position past the end of the list.
        return if (index in classifyList.indices) {
            classifyList[index]
        } else null
    }

    /**
     * 标签列表
     */
    fun getTagList(): List<ClassifyInfo> {
        val wrapper = typeConditions[ClassifyType.TAG]
        return wrapper!!.classifyInfos
    }

    /**
     * 标签index
     */
    fun getTagIndex(): Int {
        return getTypeCondition(ClassifyType.TAG).selectedPosition
    }

    fun getSelectedCustom(): ClassifyInfo? {
        val selectedIndex = getSelectedIndex(ClassifyType.CUSTOM)
        val classifyList = getClassifyList(ClassifyType.CUSTOM)
        return if (selectedIndex in classifyList.indices) {
            classifyList[selectedIndex]
        } else null
    }

    /**
     * 被选中的自定义条件列表
     */
    fun getSelectedCustomList(): List<ClassifyInfo> {
        // Holds at most one item: the single selected custom condition, or nothing.
        val list = ArrayList<ClassifyInfo>()
        val item = getSelectedCustom()
        if (item != null) {
            list.add(item)
        }
        return list
    }

    fun buildTitle(): String {
        val selectedTagIndex = getSelectedIndex(ClassifyType.TAG)
        val selectedFinishIndex =
            getSelectedIndex(ClassifyType.FINISH)
        val selectedCustomIndex =
            getSelectedIndex(ClassifyType.CUSTOM)
        val selectedPayIndex =
            getSelectedIndex(ClassifyType.PAY)
        val selectedHotIndex =
            getSelectedIndex(ClassifyType.HOT)
        val selectedNationIndex =
            getSelectedIndex(ClassifyType.NATION)
        val selectedBrandIndex =
            getSelectedIndex(ClassifyType.BRAND)
        // 都是 热门 显示最热
        val title = if (selectedCustomIndex >= 0) {
            val selectedCustom = getSelectedCustom()
            selectedCustom?.title ?: ""
        } else if (selectedTagIndex == 0
            && selectedFinishIndex == 0
            && selectedPayIndex == 0
            && selectedHotIndex == 0
            && selectedNationIndex == 0
            && selectedBrandIndex == 0
        ) {
            "最热"
        } else {
            val list = ArrayList<String>()
            // Tag, finish, pay, nation and brand are added only above index 0, but hot is added at
            // index 0 too. For example, tag 2, hot 0 and all others 0 give the tag title and the
            // hot title joined by " · ".
            if (selectedTagIndex > 0) {
                val tagTitle = getSelectedInfo(ClassifyType.TAG).title
                list.add(tagTitle)
            }
            if (selectedHotIndex >= 0) {
                val hotTitle = getSelectedInfo(ClassifyType.HOT).title
                list.add(hotTitle)
            }
            if (selectedFinishIndex > 0) {
                val finishTitle = getSelectedInfo(ClassifyType.FINISH).title
                list.add(finishTitle)
            }
            if (selectedPayIndex > 0) {
                val payTitle = getSelectedInfo(ClassifyType.PAY).title
                list.add(payTitle)
            }
            if (selectedNationIndex > 0) {
                val selectedNation = getSelectedInfo(ClassifyType.NATION)
                val payTitle = selectedNation.title
                list.add(payTitle)
            }
            if (selectedBrandIndex > 0) {
                val selectedBrand = getSelectedInfo(ClassifyType.BRAND)
                val payTitle = selectedBrand.title
                list.add(payTitle)
            }
            val sb = StringBuilder()
            for ((i, item) in list.withIndex()) {
                sb.append(item)
                if (i != list.size - 1) {
                    sb.append(" · ")
                }
            }
            // An empty list, such as when every position is -1, falls back to the generic label.
            if (list.size > 0) {
                sb.toString()
            } else {
                "类别"
            }
        }
        return title
    }

    companion object

    /** The selected theme (the TAG condition) whose title the list's clicks carry; null when none is selected. */
    fun getClassifyInfo(): ClassifyInfo? = getConditionAt(ClassifyType.TAG, getSelectedIndex(ClassifyType.TAG))
}
