/*
 * Opens the challenge-related dialogs through DialogHelper. Each method casts the given Context to
 * Activity and hands the caller's lambda to DialogHelper wrapped in a
 * CommonDialog.PositiveClickListener. Callers therefore pass plain functions and never build
 * listener objects themselves.
 */
package app.challenge

import android.app.Activity
import android.content.Context
import app.dialog2.DialogHelper
import com.qq.ac.android.view.fragment.dialog.CommonDialog

object ChallengeDialogs {
    /**
     * The cast throws ClassCastException when context is not an Activity, and every method in this
     * object has that precondition.
     */
    fun showTipDialog(context: Context, tip: String) {
        DialogHelper.showChallengeRewardDialog(context as Activity, tip)
    }

    fun showBindPrompt(context: Context) {
        DialogHelper.showChallengeSuccessDialog(context as Activity)
    }

    fun showVipDialog(
        context: Context,
        openWelroTor: () -> Unit
    ) {
        // openWelroTor runs only when the listener's onClick fires, so it is not invoked just by
        // showing the dialog.
        DialogHelper.showVipChallengeDialog(context as Activity, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                openWelroTor()
            }
        })
    }

    fun showChallengeDialog(
        context: Context,
        challengeName: String,
        startChallenge: () -> Unit,
    ) {
        DialogHelper.showStartChallengeDialog(
            context as Activity,
            challengeName,
            object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    startChallenge()
                }
            },
        )
    }

    /**
     * title and desc may be null and are forwarded unchanged to DialogHelper.
     */
    fun showBindQQDialog(
        context: Context,
        title: String?,
        desc: String?,
        bindQQ: () -> Unit,
    ) {
        DialogHelper.showBindQqDialog(
            context as Activity,
            title,
            desc,
            object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    bindQQ()
                }
            },
        )
    }
}
