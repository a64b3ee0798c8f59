/*
 * Connects a publishing fragment to the add-topic result. observePublishResult watches the tag
 * model's addTopicResult and sends each (success, response, type) result to a success handler or
 * an error handler. Both handlers set the activity result with a STR_MSG_ADD_TOPIC_SUCCESS extra.
 * The success handler also posts to the view model's resultLiveData and reports the topic, while
 * the error handler shows a dialog or a toast. Only a success whose type equals the observer's
 * publishType clears the selected tags and topic params, posts a TypedRequest on the EventBus and
 * finishes the activity.
 */
package app.publish

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.dialog2.DialogHelper
import app.event3.TypedRequest
import app.webbridge2.WebInterfaceHelper
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.community.publish.tag.repository.PostTagSelectRepository
import com.qq.ac.android.community.publish.tag.viewmodel.PostTagSelectModel
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import com.qq.ac.android.community.publish.viewmodel.PublishViewModel
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.StringFormatUtils
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

/**
 * 话题发布公共工具类。
 */
object TopicPublishHelper {

    /**
     * 观察发布结果 LiveData，处理成功/失败结果、埋点上报并通知 UI。
     *
     * @param onSuccess 发布成功且匹配当前 publishType 时回调
     * @param onFailure 发布失败时回调
     * @param isLordeRio 透传给成功回调 intent 的 STR_IS_FAN_CLUB 标记
     */
    fun observePublishResult(
        fragment: Fragment,
        publishViewModel: PublishViewModel,
        model: PostTagSelectModel,
        tagRepository: PostTagSelectRepository?,
        publishType: String,
        tagId: String?,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        isLordeRio: Boolean = false
    ) {
        // Observed with the fragment's view lifecycle owner, so results stop arriving once the
        // view is destroyed. Call this only after the view exists, because viewLifecycleOwner
        // throws before then.
        model.addTopicResult.observe(fragment.viewLifecycleOwner) { result ->
            val success = result.first
            val response = result.second
            val type = result.third
            if (success) {
                handleAddTopicSuccess(fragment, publishViewModel, response, type, tagId, isLordeRio)
            } else {
                handleAddTopicError(fragment, response)
                // On failure the (false, type) pair is posted here, because the error handler does
                // not touch resultLiveData.
                publishViewModel.resultLiveData?.postValue(Pair(false, type))
                onFailure?.invoke()
            }
            // A success with a different type still sets the activity result and reports the
            // topic, but skips this clean-up and does not finish the activity.
            if (success && type == publishType) {
                val tagList: ArrayList<TagDetail>? = model.selectedTags.value
                // The selected tags are read and saved as recent before the selection is cleared
                // below.
                tagRepository?.saveRecentUseTag(tagList)
                publishViewModel.topicParams = null
                model.selectedTags.value = null
                onSuccess?.invoke()
                // The event and the finish are skipped when the fragment is no longer added, so
                // requireActivity is not reached on a detached fragment.
                if (fragment.isAdded) {
                    val request = TypedRequest(publishType)
                    request.setSuccess(true)
                    request.setTopicId(response?.topicId)
                    EventBus.getDefault().post(request)
                    fragment.requireActivity().finish()
                }
            }
        }
    }

    private fun handleAddTopicError(fragment: Fragment, response: TopicAddResponse?) {
        val intent = Intent()
        intent.putExtra("STR_MSG_ADD_TOPIC_SUCCESS", false)
        // A failure still uses RESULT_OK, so the caller tells the two outcomes apart by the
        // STR_MSG_ADD_TOPIC_SUCCESS extra.
        fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
        if (response != null) {
            // For the listed error codes, a dialog with getMsg() and free_msg is tried first, then
            // a dialog with msg alone, then a deny toast. Any other code shows a toast with msg,
            // falling back to data.msg and then to the generic error string.
            when (response.errorCode) {
                -127,
                -126,
                -118,
                -117,
                -116 -> {
                    val prophet = response.msg
                    val proDesc = response.getMsg()
                    if (!StringFormatUtils.isBlank(proDesc)) {
                        DialogHelper.showAppealNoticeDialog(
                            fragment.requireActivity(),
                            arrayOf(proDesc, response.free_msg)
                        )
                    } else if (!StringFormatUtils.isBlank(prophet)) {
                        DialogHelper.showAppealNoticeDialog(fragment.requireActivity(), arrayOf(prophet))
                    } else {
                        ToastHelper.showErrorToast(
                            FrameworkApplication.getInstance()
                                .getString(StringResourceIds.send_topic_deny)
                        )
                    }
                }
                else -> {
                    val errorMsg = response.msg ?: response.data?.msg
                    ?: FrameworkApplication.getInstance()
                        .getString(StringResourceIds.send_topic_error)
                    ToastHelper.showNoticeToast(errorMsg)
                }
            }
        } else {
            ToastHelper.showNoticeToast(
                FrameworkApplication.getInstance().getString(StringResourceIds.send_topic_error)
            )
        }
    }

    private fun handleAddTopicSuccess(
        fragment: Fragment,
        model: PublishViewModel,
        response: TopicAddResponse?,
        type: String,
        tagId: String?,
        isLordeRio: Boolean
    ) {
        val intent = Intent()
        intent.putExtra("STR_MSG_ADD_TOPIC_SUCCESS", true)
        // The intent carries response.topicId, while the report below uses response.data.topicId.
        intent.putExtra("STR_MSG_TOPIC_ID", response?.topicId)
        // The tag id extra is added only when it is non-empty, and the fan club flag only when
        // isLordeRio is true.
        if (!tagId.isNullOrEmpty()) {
            intent.putExtra("STR_TAG_ID", tagId)
        }
        if (isLordeRio) {
            intent.putExtra("STR_IS_FAN_CLUB", true)
        }
        fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
        // Posted for every successful type, not only for the observer's publishType.
        model.resultLiveData?.postValue(Pair(true, type))
        // 上报
        val topicType = when(type) {
            "2" -> {
                "vote"
            }
            "3" -> {
                "score"
            }
            "4" -> {
                "video"
            }
            else -> {
                // Any type other than "2", "3" or "4" is reported as "pic". Only this branch
                // clears the topic screenshot directory.
                FileUtils.clearDirectory(WebInterfaceHelper.screenShotPath)
                "pic"
            }
        }
        // The referring page and module ids are taken from the publish view model's pageRefer and
        // pageModId.
        TopicBeaconReporter.reportTopic(
            TopicBeaconReporter.TopicParams(
                topicId = response?.data?.topicId,
                topicType = topicType,
                referPageId = model.pageRefer,
                referModId = model.pageModId
            )
        )
    }

}
