/*
 * Shows a full-screen dialog that plays a bundled PAG animation and closes itself when the
 * animation ends. The view binding is created lazily and returned as the root in onCreateView. The
 * style is applied in onCreate, before any view exists. The animation is started in onViewCreated.
 */
package com.qq.ac.android.community.topicreward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.qq.ac.android.AppStyles
import com.qq.ac.android.databinding.DialogTopicRewardSuccessBinding
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment

import org.libpag.PAGView

class TopicRewardSuccessDialog() : BaseFullScreenDialogFragment() {

    /**
     * Inflated on first access, which happens in onCreateView, so the fragment context is already
     * available.
     */
    private val binding by lazy {
        DialogTopicRewardSuccessBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is done in onCreate.
        setStyle(STYLE_NORMAL, AppStyles.TopicRewardSuccessDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pagView.setPath("assets://pag/community/topic_reward_success.pag")
        binding.pagView.play()
        // The dialog closes itself once the animation has finished.
        binding.pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView?) {

            }

            override fun onAnimationEnd(pagView: PAGView?) {
                // The allowing-state-loss variant does not throw if the animation ends after the
                // host has saved its state.
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(pagView: PAGView?) {

            }

            override fun onAnimationRepeat(pagView: PAGView?) {

            }

            override fun onAnimationUpdate(pagView: PAGView?) {

            }
        })
    }
}
