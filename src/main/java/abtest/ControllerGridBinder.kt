/*
 * Binds a DySubViewActionBase to the control-group grid of an A/B test. If the current sub-view
 * already is a VerticalGridWithTitleBackground, it gets the data and click listener in place.
 * Otherwise it is taken out of its parent and replaced by a new grid at the same position with the
 * same layout params. A sub-view that is not a View is left untouched.
 */
package abtest

import android.view.View
import android.view.ViewGroup
import app.testgroup.TestGroupBinder
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGridWithTitleBackground

class ControllerGridBinder : TestGroupBinder<ABTestParams, DySubViewActionBase> {

    override fun getTestGroupName(): String {
        return "CONTROLLER"
    }

    override fun bindTestGroup(params: ABTestParams, data: DySubViewActionBase) {
        val controller = params.view
        if (controller !is View) {
            return
        }
        if (controller is VerticalGridWithTitleBackground) {
            controller.setData(data);
            controller.setOnClickListener(params.click)
        } else {
            val viewTopic = controller as View
            val oldParent = viewTopic.parent as ViewGroup
            val index = oldParent.indexOfChild(viewTopic)
            oldParent.removeView(viewTopic)
            val topic = VerticalGridWithTitleBackground(viewTopic.context)
            topic.setData(data);
            topic.setOnClickListener(params.click)
            // The old child index is kept in the tag and the id is offset from it, so index 2
            // gives tag 2 and id 102.
            topic.tag = index
            topic.id = 100 + index
            oldParent.addView(topic, index, viewTopic.layoutParams)
        }
    }
}
