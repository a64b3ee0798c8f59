package com.qq.ac.android.community.publish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog2.JumpHelper
import com.qq.ac.android.databinding.DialogPublishSelectBinding

/**
 * Asks what to publish (dialog_publish_select): a topic, or an article. Either choice opens the
 * publish page with the caller's [params] (for an article with isArticle set) and closes the
 * dialog.
 */
class PublishSelectDialog(private val params: JumpHelper.PublishParams) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogPublishSelectBinding.inflate(inflater, container, false)
        binding.publishTopic.setOnClickListener { publish(false) }
        binding.publishArticle.setOnClickListener { publish(true) }
        return binding.root
    }

    private fun publish(isArticle: Boolean) {
        val activity = activity ?: return
        params.isArticle = isArticle
        JumpHelper.openPublish(activity, params)
        dismiss()
    }
}
