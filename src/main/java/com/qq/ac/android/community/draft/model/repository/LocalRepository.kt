/*
 * Wraps callback-based draft storage calls in Kotlin flows that emit at most one value and then
 * close, so suspend code can collect the results. Each builder starts a DraftFacade call, sends
 * the callback's result, closes the channel, and suspends in awaitClose until the callback runs.
 * Drafts are tied to the login key, which is read on each call. Saving server briefs first reads
 * the local drafts to skip topics already stored, then writes the rest in one batch.
 */
package com.qq.ac.android.community.draft.model.repository

import app.log.LogsManager
import com.qq.ac.android.community.draft.bean.DraftBriefData
import com.qq.ac.android.community.draft.bean.DraftDetailData
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.community.draft.db.DraftFacade
import com.qq.ac.android.community.draft.db.DraftMode
import com.qq.ac.android.community.draft.db.DraftNetPic
import com.qq.ac.android.community.draft.db.DraftState
import com.qq.ac.android.community.draft.db.DraftType
import com.qq.ac.android.library.manager.login.LoginManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class LocalRepository {
    fun delDraft(draftId: Long) = callbackFlow {
        LogsManager.debug(TAG, "delDraft: $draftId")
        DraftFacade.delDraftWithDraftId(draftId) {
            // For a positive id, the flow reports true as soon as the delete callback runs; for
            // any other id, it looks the draft up again and reports true only if none is found.
            if (draftId > 0) {
                trySend(true)
            } else {
                DraftFacade.getDraftByDraftId(draftId) {
                    trySend(it == null)
                }
            }
            close()
        }
        // Keeps the producer suspended until a callback calls close(); callbackFlow throws if its
        // block returns without it.
        awaitClose {}
    }

    fun getDraft(): Flow<ArrayList<DraftEntity>> = callbackFlow {
        DraftFacade.getDraftByUin (LoginManager.getOpenKey()) {
            trySend(it)
            close()
        }
        awaitClose {}
    }

    fun getDraftDetailWithDraftId(draftId: Long): Flow<DraftEntity?> = callbackFlow {
        DraftFacade.getDraftByDraftId(draftId) {
            // A missing or non-DETAIL draft closes the flow without emitting, so the collector
            // gets no value rather than null.
            if (it?.mode == DraftMode.DETAIL) {
                trySend(it)
            }
            close()
        }
        awaitClose {}
    }

    fun getDraftDetailWithTopicId(topicId: Long): Flow<DraftEntity?> = callbackFlow {
        DraftFacade.getDraftByTopicId(topicId) {
            // Uses the same DETAIL-only filter as the draft-id lookup, but matches on topic.
            if (it?.mode == DraftMode.DETAIL) {
                trySend(it)
            }
            close()
        }
        awaitClose {}
    }

    fun autoSaveDraft(draft: DraftEntity): Flow<DraftEntity> = callbackFlow {
        DraftFacade.createOrUpdateDraft(draft) {
            trySend(it)
            close()
        }
        awaitClose {}
    }

    suspend fun saveNetDraftBrief2Local(list: ArrayList<DraftBriefData>): Flow<Boolean> = callbackFlow {
        // Collects the local list to completion before building any entry, because getDraft closes
        // after its single emission.
        val localTopicIds = getLocalDraftTopicIds()
        val drafts = ArrayList<DraftEntity>()
        list.forEach {
            // Topics already stored locally are skipped, so a brief server copy never replaces a
            // local draft.
            if (!localTopicIds.contains(it.topicId)) {
                // createTime is multiplied by 1000 as seconds to milliseconds, e.g. 1700000000
                // becomes 1700000000000.
                drafts.add(
                    DraftEntity(
                        -1L,
                        updateTime = it.createTime * 1000,
                        uin = LoginManager.getOpenKey(),
                        type = DraftType.ARTICLE,
                        null,
                        netImages = ArrayList<DraftNetPic>().apply {
                            // Only a non-null cover becomes an image, as the single entry with
                            // serial "0" and zero size.
                            it.pic?.let { coverMark ->
                                add(DraftNetPic(serial = "0", pic = coverMark, width = 0, height = 0))
                            }
                        },
                        topicId = it.topicId,
                        title = it.title,
                        content = it.content,
                        mode = DraftMode.BRIEF,
                        state = DraftState.REVIEW_FAIL
                    )
                )
            } else {
                LogsManager.debug(TAG, "saveNetDraftBrief2Local return because local has it. topicId=${it.topicId}")
            }
        }
        // Runs even when every topic was skipped and the batch is empty; it emits true once the
        // batch callback fires.
        DraftFacade.batchCreateOrUpdateDraft(drafts) {
            trySend(true)
            close()
        }
        awaitClose {  }
    }

    // Topic ids of all drafts stored locally for the current user
    private suspend fun getLocalDraftTopicIds(): ArrayList<Long> {
        val ids = ArrayList<Long>()
        getDraft().collect {
            for (draft: DraftEntity in it) {
                // Drafts without a topic id contribute nothing to the list.
                draft.topicId?.let { topicId -> ids.add(topicId) }
            }
        }
        return ids
    }

    fun saveNetDraftDetail2Local(topicId: Long, data: DraftDetailData): Flow<DraftEntity?> = callbackFlow {
        val pics = ArrayList<DraftNetPic>().apply {
            // The attachment's position becomes its serial, so the third attachment gets "2".
            data.attach?.forEachIndexed { index, detailAttach ->
                add(DraftNetPic(serial = index.toString(), pic = detailAttach.pic, width = detailAttach.width, height = detailAttach.height))
            }
        }
        val draftEntity = DraftEntity(
                -1L,
                updateTime = System.currentTimeMillis(),
                uin = LoginManager.getOpenKey(),
                type = DraftEntity.toDraftType(data.extraType),
                null,
                netImages = pics,
                topicId = topicId,
                title = data.title,
                content = data.content,
                mode = DraftMode.DETAIL,
                state = DraftState.REVIEW_FAIL,
                tagInfo = data.tagInfo
        )
        // Only article-type details are written to storage; other types are emitted without being
        // saved.
        if (draftEntity.type == DraftType.ARTICLE) {
            DraftFacade.createOrUpdateDraft(draftEntity) {
                trySend(it)
                close()
            }
        } else {
            trySend(draftEntity)
            close()
        }
        awaitClose {  }
    }

    companion object {
        private const val TAG = "LocalRepository"
    }
}
