/*
 * Routes page jumps through one JumpLauncher, which must be supplied via init before any jump
 * call. Each entry point turns its input (an action name, a ViewAction, a DySubViewActionBase or a
 * ready ViewJumpAction) into a ViewJumpAction and hands it to that launcher, along with referral
 * and pool identifiers. Calling a jump before init throws, because the launcher is a lateinit
 * property.
 */
package com.qq.ac.android.bean

import android.app.Activity
import android.text.TextUtils
import app.jump.JumpLauncher
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

object PubJumpType : Serializable {
    /**
     * All overloads share this launcher, so calling init again redirects every later jump.
     */
    private lateinit var jumpProcessor: JumpLauncher
    /**
     * A null action still yields a ViewJumpAction, with null name and params and an empty
     * receiver, while refer stays null.
     */
    private fun getViewJumpAction(action: ViewAction?) = ViewJumpAction(
        action?.name,
        action?.params,
        null,
        action?.receiver ?: ""
    )

    fun init(processor: JumpLauncher) {
        jumpProcessor = processor
    }

    fun startToJump(
        activity: Activity,
        actionName: String,
        modId: String? = null
    ) {
        // Wraps the bare name in a ViewAction without params and resolves to the ViewAction/poolId
        // overload, so modId is passed as the poolId.
        return startToJump(
            activity,
            ViewAction(name = actionName, params = null),
            modId
        )
    }

    fun startToJumpWithRefer(
        activity: Activity,
        action: ViewAction?,
        refer: String?,
        modId: String?
    ) {
        // A null action launches nothing.
        if (action != null) {
            // This mutates the caller's ViewAction, so the filled-in refer and modId remain on it
            // afterwards.
            if (action.params == null) {
                action.params = ActionParams()
            }
            // Values already in params win: params.refer "a" with refer "b" keeps "a"; only a null
            // or empty refer is replaced.
            if (TextUtils.isEmpty(action.params?.refer)) {
                action.params?.refer = refer
            }
            if (TextUtils.isEmpty(action.params?.modId)) {
                action.params?.modId = modId
            }
            // The refer reaches the launcher only inside params; the separate arguments are null,
            // an empty string and modId.
            jumpProcessor.startToJump(
                activity,
                getViewJumpAction(action),
                null,
                "",
                modId
            )
        }
    }

    /**
     * Unlike the next overload, this one stores refer inside the ViewJumpAction itself.
     */
    fun startToJump(
        activity: Activity,
        viewAction: ViewAction,
        refer: String?,
        poolId: String?,
        ascArouteNo: String? = "",
    ) {
        return jumpProcessor.startToJump(
            activity,
            ViewJumpAction(
                viewAction.name,
                viewAction.params,
                refer,
                viewAction.receiver
            ),
            poolId,
            ascArouteNo
        )
    }

    fun startToJump(
        activity: Activity,
        viewAction: ViewAction,
        poolId: String?,
        ascArouteNo: String? = ""
    ) {
        jumpProcessor.startToJump(
            activity,
            ViewJumpAction(
                viewAction.name,
                viewAction.params,
                null,
                viewAction.receiver
            ),
            poolId,
            ascArouteNo
        )
    }

    /**
     * A null subViewActionBase still launches, with an empty action and a null report.
     */
    fun startToJump(
        activity: Activity,
        subViewActionBase: DySubViewActionBase?,
        refer: String?,
        ascArouteNo: String? = "",
    ) {
        jumpProcessor.startToJump(
            activity,
            getViewJumpAction(subViewActionBase?.action),
            subViewActionBase?.report,
            refer,
            ascArouteNo
        )
    }

    fun startToJump(
        activity: Activity,
        viewJumpAction: ViewJumpAction?,
        refer: String?,
        ascArouteNo: String? = "",
    ) {
        // A null ViewJumpAction is dropped silently, as in the overload below.
        if(viewJumpAction == null) {
            return
        }
        jumpProcessor.startToJump(activity, viewJumpAction, refer, ascArouteNo)
    }

    fun startToJump(
        activity: Activity,
        viewJumpAction: ViewJumpAction?,
        model: Any?,
        refer: String?,
        ascArouteNo: String? = "",
    ) {
        if(viewJumpAction == null) {
            return
        }
        jumpProcessor.startToJump(activity, viewJumpAction, model, refer, ascArouteNo)
    }
}
