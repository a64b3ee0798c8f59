/*
 * Shows a collapsible list of discount options from an activity-scoped DiscountViewModel and keeps
 * one option selected. setData decides whether to reload. Results come back through LiveData to
 * handleDiscountResult and setList, which rebuild the item views and choose a default. Item taps
 * change the shared isSelected flags and notify the listener. The resumed and isUpdateSelected
 * flags decide whether the next setData reloads or skips. The context must be an
 * AppCompatActivity.
 */
package com.qq.ac.android.evrovik.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.reader.comic.viewmodel.DiscountViewModel
import com.qq.ac.android.evrovik.discountcard.data.DiscountListData
import com.qq.ac.android.evrovik.discountcard.data.Params
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.log.LogsManager
import app.resource3.Resource

class NewEvroVikDiscountListView : ConstraintLayout {

    companion object {
        private const val TAG = "NewEvroVikDiscountListView"
    }

    /**
     * All three constructors do the same setup: inflate, bind, cap scrolling at 105 through dp2px,
     * subscribe to the view model, and start collapsed. Property initializers run before this
     * body, so itemViews and dataList already exist.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_discount_list_view, this, true)
        listContainer = findViewById(R.id.ll_discount_list)
        expandIcon = findViewById(R.id.iv_expand_list)
        expandButton = findViewById(R.id.btn_expand_list)
        expandButton.setOnClickListener(::toggleExpandList)
        findViewById<MaxHeightNestedScrollView>(R.id.nestedScrollView).maxHeight = 105
        bindViewModel()
        setExpandListStatus(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_discount_list_view, this, true)
        listContainer = findViewById(R.id.ll_discount_list)
        expandIcon = findViewById(R.id.iv_expand_list)
        expandButton = findViewById(R.id.btn_expand_list)
        expandButton.setOnClickListener(::toggleExpandList)
        findViewById<MaxHeightNestedScrollView>(R.id.nestedScrollView).maxHeight = 105
        bindViewModel()
        setExpandListStatus(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_discount_list_view, this, true)
        listContainer = findViewById(R.id.ll_discount_list)
        expandIcon = findViewById(R.id.iv_expand_list)
        expandButton = findViewById(R.id.btn_expand_list)
        expandButton.setOnClickListener(::toggleExpandList)
        findViewById<MaxHeightNestedScrollView>(R.id.nestedScrollView).maxHeight = 105
        bindViewModel()
        setExpandListStatus(false)
    }


    private val listContainer: LinearLayout
    private var expandIcon: ImageView
    private var expandButton: View

    /**
     * 调用[setData]时一同传入
     */
    private var params: Params? = null

    /**
     * 当前选择的优惠数据
     */
    var currentSelectData: DiscountListData? = null
        private set

    private var itemClickListener: ((DiscountListData) -> Unit)? = null

    /**
     * Set by a user tap on an item. The next setData with equal params clears it and returns
     * without reloading.
     */
    private var isUpdateSelected = false

    /**
     * Set on each activity ON_RESUME. It lets a setData with unchanged params reload once after
     * the screen returns, and setData clears it.
     */
    private var resumed = false

    /**
     * 当前展开状态
     */
    private var expanded = false

    /**
     * Scoped to the activity, so other views in that activity share this instance and its
     * LiveData. It is first accessed from bindViewModel during construction.
     */
    private val discountViewModel: DiscountViewModel by lazy {
        (context as AppCompatActivity).let { activity ->
            ViewModelProvider(activity).get(DiscountViewModel::class.java)
        }
    }

    /**
     * 保存引用的[View]列表
     */
    private var itemViews: ArrayList<View> = ArrayList()

    /**
     * 保存引用的[DiscountListData]列表
     */
    private var dataList: ArrayList<DiscountListData> = ArrayList()

    private fun toggleExpandList(view: View) {
        setExpandListStatus(!expanded)
    }

    private fun setExpandListStatus(expanded: Boolean) {
        this.expanded = expanded
        if (expanded) {
            expandIcon.setImageResource(R.drawable.arrow_collapse)
            listContainer.visibility = View.VISIBLE
        } else {
            expandIcon.setImageResource(R.drawable.arrow_expand)
            listContainer.visibility = View.GONE
        }
    }

    /**
     * 将选择的优惠数据设置
     * @param list [List]<[DiscountListData]>
     */
    private fun setList(list: List<DiscountListData>) {
        listContainer.removeAllViews()
        itemViews.clear()
        dataList.clear()
        // Keeps the previous choice if an equal item exists; otherwise it takes the first item
        // where isMinDiscount() is true, or null. Example: the old choice is absent and only B in
        // [A, B, C] is minimal, so B is selected and then passed to itemClickListener.
        val select = list.firstOrNull {
            it == currentSelectData
        }
        if (select == null) {
            // 当前无选择数据，或上次选的不存在
            currentSelectData = list.firstOrNull {
                it.isMinDiscount()
            }
        }
        // Writes isSelected onto each data object so createItemView draws only the current choice
        // as selected.
        list.forEach {
            if (it == currentSelectData) {
                it.isSelected = true
                isSelected = true
            } else {
                it.isSelected = false
            }
            val itemView = createItemView(it)
            listContainer.addView(itemView)
            itemViews.add(itemView)
            dataList.add(it)
        }

        // Only a newly picked default is reported; a kept selection triggers no callback.
        if (select == null) {
            // 无选择的数据时，回调默认选中项
            currentSelectData?.let { selected ->
                itemClickListener?.invoke(selected)
            }
        }
    }

    /**
     * 使用传入的[DiscountListData]创建下属优惠[View]
     * @param data [DiscountListData]
     * @return [NewEvroVikDiscountView]
     */
    private fun createItemView(data: DiscountListData): NewEvroVikDiscountView {
        LogsManager.debug(TAG, "createItemView -- data = $data")
        val view = NewEvroVikDiscountView(context)
        view.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        view.setType(
            type = data.discountName,
            isVip = data.isWelroTorType(),
            isSelected = data.isSelected
        )
        // When isWelroTorClick is true, the tap only opens the v_club/join action and leaves the
        // selection unchanged; that cast needs an Activity context.
        view.setItemClickListener(fun(isWelroTorClick: Boolean) {
            if (isWelroTorClick) {
                PubJumpType.startToJumpWithRefer(
                    context as Activity,
                    ViewAction("v_club/join", null),
                    null,
                    null
                )
            } else {
                // The tag is set below, after this listener is attached but before any tap, so it
                // holds this item's data. Tapping the item that is already selected does nothing.
                val tag = view.tag ?: return
                tag as DiscountListData
                if (tag.isSelected && tag == currentSelectData) {
                    return
                }
                // Makes the next setData with equal params return early instead of reloading and
                // dropping this choice.
                isUpdateSelected = true
                dataList.forEach {
                    it.isSelected = false
                }
                // 更新选择项，更新UI，单独回调接口
                currentSelectData = tag
                currentSelectData?.isSelected = true
                currentSelectData?.let {
                    itemClickListener?.invoke(it)
                }
                // Redraws the existing views only; nothing is rebuilt.
                notifyItemData()
            }
        })
        // setTag
        view.tag = data
        return view
    }

    /**
     * 监听Activity的生命周期，并订阅优惠列表数据
     */
    private fun bindViewModel() {
        (context as AppCompatActivity).let { activity ->
            activity.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onActivityResume() {
                    resumed = true
                }
            })

            // Uses the activity as owner, so results are delivered only while it is at least
            // started.
            discountViewModel.discountPlanListLiveData
                .observe(activity, Observer { handleDiscountResult(it) })
        }
    }

    /**
     * 选择的UI重新设置
     */
    private fun notifyItemData() {
        // Re-applies setType from each view's tag so the isSelected changes made by the tap
        // handler show up.
        itemViews.forEachIndexed { index, view ->
            if (view is NewEvroVikDiscountView) {
                val data = view.tag as DiscountListData
                LogsManager.debug(TAG, "notifyItemData -- index = $index data = $data")
                view.setType(
                    type = data.discountName,
                    isVip = data.isWelroTorType(),
                    isSelected = data.isSelected
                )
            }
        }
    }

    /**
     * 加载优惠列表数据，计算传入的[params]
     * @param params [Params]
     */
    private fun loadDiscounts(params: Params) {
        // Clearing the selection makes the later setList pick and report a fresh default. The list
        // refills only when the view model posts a result.
        dataList.clear()
        listContainer.removeAllViews()
        currentSelectData = null
        discountViewModel.getDiscountPlanList(
            params.comicId,
            params.chapterId,
            params.scene,
            params.ticketNum,
            params.volumeId
        )
    }

    /**
     * 处理优惠列表数据结果
     * @param resource [Resource]<[List]<[DiscountListData]>>
     */
    private fun handleDiscountResult(resource: Resource<out List<DiscountListData>>) {
        val list = resource.data
        // Only resource.data is checked: null or empty hides this whole view; otherwise the list
        // is rebuilt and shown.
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            setList(list)
            visibility = View.VISIBLE
        }
    }

    /**
     * 清空
     */
    fun clearList() {
        // params is kept, but with dataList empty the next setData skips the equal-params check
        // and reloads whenever discountTypeChange is true.
        listContainer.removeAllViews()
        itemViews.clear()
        dataList.clear()
        currentSelectData = null
    }

    /**
     * 设置数据
     */
    fun setData(
        selectDiscountData: DiscountListData?,
        params: Params,
        discountTypeChange: Boolean
    ) {
        LogsManager.debug(
            TAG,
            "setData -- isUpdateSelected = $isUpdateSelected，discountTypeChange = $discountTypeChange,  params = $params"
        )
        // Reloads only when discountTypeChange is true. If there are earlier params, a filled list
        // and equal params, it reloads only after an activity resume. Example: same params and no
        // resume gives isUpdate false. After a tap, the call returns early, keeps the old params
        // and clears any pending resume without reloading.
        var isUpdate = discountTypeChange
        if (discountTypeChange && this.params != null && dataList.isNotEmpty()) {
            if (this.params == params) {
                // 回到当前活跃生命周期
                if (resumed) {
                    resumed = false
                } else {
                    isUpdate = false
                }
                // 如果是切换选择，此时无需刷新列表
                if (isUpdateSelected) {
                    isUpdateSelected = false
                    return
                }
            }
        }
        // selectDiscountData is only logged; the selection comes from the loaded list.
        this.params = params
        if (isUpdate) {
            // 加载动作
            loadDiscounts(params)
        }
        // 重置恢复标记
        resumed = false
        LogsManager.debug(
            TAG,
            "setData -- isUpdate = $isUpdate , selectData = $currentSelectData, select = $selectDiscountData"
        )
    }

    /**
     * Receives both user taps and the default chosen by setList; passing null removes the
     * listener.
     */
    fun setItemClickListener(listener: ((DiscountListData) -> Unit)?) {
        itemClickListener = listener
    }
}
