/*
 * Test-group counterpart of the control binder that binds data to a
 * VerticalGridWithTitleBackgroundTestGroup. It fills the grid in place when the sub-view already
 * is one. Otherwise it replaces the sub-view in its parent at the same index.
 */
package abtest

import android.view.View
import android.view.ViewGroup
import app.testgroup.TestGroupBinder
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGridWithTitleBackgroundTestGroup

class TestGroupGridBinder : TestGroupBinder<ABTestParams, DySubViewActionBase> {

    override fun getTestGroupName(): String {
        return "TEST"
    }

    override fun bindTestGroup(params: ABTestParams, data: DySubViewActionBase) {
        val controller = params.view
        if (controller !is View) {
            return
        }
        if (controller is VerticalGridWithTitleBackgroundTestGroup) {
            controller.setData(data)
            controller.setOnClickListener(params.click)
        } else {
            val viewTopic = controller as View
            val oldParent = viewTopic.parent as ViewGroup
            // The index is read before removal, so addView puts the new grid back into the same
            // slot with the old layout params.
            val index = oldParent.indexOfChild(viewTopic)
            oldParent.removeView(viewTopic)
            val topic = VerticalGridWithTitleBackgroundTestGroup(viewTopic.context)
            topic.setData(data)
            // The report target and module id from params are copied only onto a newly created
            // grid.
            topic.iReport = params.page
            topic.modId = params.modId
            topic.setOnClickListener(params.click)
            topic.tag = index
            topic.id = 100 + index
            oldParent.addView(topic, index, viewTopic.layoutParams)
        }
    }
}
