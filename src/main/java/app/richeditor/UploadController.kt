/*
 * Declares nine calls that the rich editor's fragments make into the app, each given the fragment
 * or activity it acts from. The dialog calls take lambdas or a click listener, which the
 * implementation runs when the user picks an option.
 */
package app.richeditor

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.richeditor.DraftCheckFragment
import com.qq.ac.android.richeditor.RichEditorFragment

/**
 * The editor's business actions (navigation, dialogs, publishing, upload) that the app hands to
 * RichEditorBusinessHolder.
 */
interface UploadController {
    fun navigateToEdit(fragment: DraftCheckFragment, bundle: Bundle)

    /**
     * leftClick and rightClick are the actions for the dialog's two buttons; hasSingleDraft is
     * passed on unchanged for the implementation to read.
     */
    fun showDraftChoiceDialog(activity: Activity, hasSingleDraft: Boolean, leftClick: () -> Unit, rightClick: () -> Unit)

    fun finishHost(fragment: Fragment)

    fun navigateToRichEditor(fragment: DraftCheckFragment, bundle: Bundle)

    fun openPublish(activity: Activity, it: DraftEntity?, type: Int)

    fun uploadImage(imageMediaEntity: ImageMediaEntity, uploadId: String)

    fun confirmDeleteDraft(activity: Activity, confirm: () -> Unit)

    fun navigateToTagSelect(fragment: RichEditorFragment, bundle: Bundle)

    fun showPermissionDialog(activity: Activity, msg: String, negativeClickListener: View.OnClickListener)
}
