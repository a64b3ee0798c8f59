package com.qq.ac.android.user.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.qq.ac.android.R
import com.qq.ac.android.databinding.DialogUserCenterWelfareGuideLayoutBinding
import com.qq.ac.android.guide.AnchorInfo
import com.qq.ac.android.guide.BaseGuideDialogFragment
import com.qq.ac.android.utils.FragmentBindingDelegate
import com.qq.ac.android.utils.dip2px
import com.qq.ac.android.utils.getScreenHeight
import com.qq.ac.android.utils.logI

/**
 * Guide overlay that places a highlight over an anchor view; tapping anywhere on it dismisses the
 * dialog.
 */
class UserCenterWelfareGuideDialog : BaseGuideDialogFragment() {
    // Binds the fragment's view through the generated static bind(View) method
    val binding by FragmentBindingDelegate {
        DialogUserCenterWelfareGuideLayoutBinding::class.java.getMethod("bind", View::class.java)
            .invoke(null, requireView()) as DialogUserCenterWelfareGuideLayoutBinding
    }

    override fun showAnchor(anchorInfo: AnchorInfo) {
        binding.ivWelfareArea.isVisible = true
        val anchorFrame = anchorInfo.frame
        logI("===> anchorFrame ${anchorFrame}  this:${hashCode()}", this)

        val layoutParams = binding.ivWelfareArea.layoutParams as ViewGroup.MarginLayoutParams
        // The bottom margin plus a height equal to the anchor's puts the highlight over the
        // anchor's vertical span, e.g. screen 2000px and anchor bottom 1700px gives 300px.
        val marginBottom = getScreenHeight() - anchorFrame.bottom
        logI("===> marginBottom ${marginBottom}", this)
        layoutParams.setMargins(5.dip2px(), 0, 5.dip2px(), marginBottom)
        layoutParams.height = anchorFrame.height()
        binding.ivWelfareArea.layoutParams = layoutParams
        view?.requestLayout()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.setOnClickListener {
            // Allowing state loss keeps a tap after the state is saved from throwing.
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_user_center_welfare_guide_layout
    }
}
