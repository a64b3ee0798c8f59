package exposure

import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * Turns a view's action into the jump action that the jump processor takes, as
 * DynamicChildView.toJumpAction does: a null action gives a null name and params and an empty
 * receiver.
 */
object ActionConverter {

    /** The same object, for callers that reach it as ActionConverter.converter. */
    @JvmStatic
    val converter: ActionConverter
        get() = this

    @JvmStatic
    fun toViewJumpAction(action: ViewAction?): ViewJumpAction =
        ViewJumpAction(action?.name, action?.params, null, action?.receiver ?: "")
}
