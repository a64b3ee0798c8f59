package gi

import com.qq.ac.android.view.activity.videodetail.pay.view.PayItem

/**
 * A member of a group of pay items, told when another item of its group is selected.
 */
interface SelectionListener {
    fun onGroupItemSelected(trigger: PayItem)
}
