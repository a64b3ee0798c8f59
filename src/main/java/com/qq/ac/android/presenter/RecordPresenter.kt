/*
 * Sends read-history delete requests (the loadRecords* methods) and add requests (the
 * reportRecords* methods) through one shared ReadHistoryModel. The wrappers pass a RecordUtil2
 * type constant into the *ByType methods, which pick a TextEventView callback from bodyType and
 * the outcome. A response that is null or unsuccessful produces no callback. Only a thrown error
 * reaches the error branch. A bodyType other than 1 or 2 produces no callback on either path.
 */
package com.qq.ac.android.presenter

import com.qq.ac.android.bean.httpresponse.RecordResponse
import com.qq.ac.android.model.ReadHistoryModel
import com.qq.ac.android.utils.RecordUtil2
import rx.functions.Action1
import ui.view.TextEventView

class RecordPresenter(private val view: TextEventView) : BasePresenter() {

    private val model = ReadHistoryModel()

    /**
     * Despite its name, this reaches delReadHistory through loadRecordsByType using
     * RecordUtil2.cartoonType2.
     */
    fun loadRecords(infoList: String) {
        loadRecordsByType(infoList, RecordUtil2.cartoonType2)
    }

    fun loadRecordsAlt(infoList: String) {
        loadRecordsByType(infoList, RecordUtil2.comicType2)
    }

    fun loadRecordsByType(infoList: String, bodyType: Int) {
        addSubscribes(model.delReadHistory(infoList).subscribeOn(ioThread).observeOn(mainLooper).subscribe(
                (Action1<RecordResponse> { response ->
                    if (response != null && response.isSuccess) {
                        // This compares against the literals 1 and 2, so the RecordUtil2 constants
                        // passed in must equal one of them to reach a callback.
                        when (bodyType) {
                            1 -> {
                                view.onTagSet(infoList)
                            }
                            2 -> {
                                view.onBodySet(infoList)
                            }
                        }
                    }
                }),

                (Action1<Throwable> {
                    // On error, the callbacks are onLabelSet and onNoteSet, distinct from the
                    // success callbacks onTagSet and onBodySet.
                    when (bodyType) {
                        1 -> {
                            view.onLabelSet(infoList)
                        }
                        2 -> {
                            view.onNoteSet(infoList)
                        }
                    }

                })))

    }

    fun reportRecords(infoList: String) {
        reportRecordsByType(infoList, RecordUtil2.cartoonType2)
    }

    fun reportRecordsAlt(infoList: String) {
        reportRecordsByType(infoList, RecordUtil2.comicType2)
    }

    fun reportRecordsByType(infoList: String, bodyType: Int) {
        // This mirrors loadRecordsByType but calls addReadHistory. Success goes to onLinkSet or
        // onHintSet, and an error goes to onTitleSet or onSubtitleSet.
        addSubscribes(model.addReadHistory(infoList).subscribeOn(ioThread).observeOn(mainLooper).subscribe(
                (Action1<RecordResponse> { response ->
                    if (response != null && response.isSuccess) {
                        when (bodyType) {
                            1 -> {
                                view.onLinkSet(infoList)
                            }
                            2 -> {
                                view.onHintSet(infoList)
                            }
                        }
                    }
                }),

                (Action1<Throwable> {
                    when (bodyType) {
                        1 -> {
                            view.onTitleSet(infoList)
                        }
                        2 -> {
                            view.onSubtitleSet(infoList)
                        }
                    }

                })))
    }
}
