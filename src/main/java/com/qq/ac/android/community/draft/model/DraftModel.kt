/*
 * Serves community drafts to the UI by combining a local store with a network source, returning
 * cold Flows that do nothing until collected. A detail lookup by topic tries the local store
 * first. Only when the local store emits nothing does it fetch from the network, save the result
 * and re-emit the stored entity. Draft lists are always emitted from local reads, made again after
 * each network save, so what the UI shows reflects the local store. Deletion waits on both
 * sources.
 */
package com.qq.ac.android.community.draft.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.community.draft.bean.DraftBriefData
import com.qq.ac.android.community.draft.db.DraftEntity
import com.qq.ac.android.community.draft.model.repository.LocalRepository
import com.qq.ac.android.community.draft.model.repository.NetRepository
import com.qq.ac.android.jectpack.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEmpty

class DraftModel : ViewModel() {
    private val localRepository = LocalRepository()

    /**
     * The network repository is given this ViewModel's scope.
     */
    private val netRepository = NetRepository(viewModelScope)

    /**
     * 查询详情，本地没有则从网络拉取
     * @param topicId 查找的主题id
     */
    fun getDraftDetailWithTopicId(topicId: Long): Flow<Resource<DraftEntity>> {
        return flow {
            // Set once any local row is emitted. Every local emission is forwarded, and the
            // network is only queried when there were none.
            var has = false
            localRepository.getDraftDetailWithTopicId(topicId).collect {
                emit(Resource.success(it))
                has = true
            }
            if (has) {
                LogsManager.debug(TAG, "getDraftDetail  local has it。topicId=$topicId")
                return@flow
            }
            // The network result is not emitted directly. On success it is written locally, and
            // whatever the save flow returns is emitted instead.
            netRepository.getDraftDetail(topicId).collect {
                if (it.status == Status.SUCCESS) {
                    // 成功，则保存到本地
                    LogsManager.debug(TAG, "getDraftDetail saveNetDraftDetail2Local-->topicId=$topicId")
                    localRepository.saveNetDraftDetail2Local(topicId, it.data!!).collect {
                        emit(Resource.success(it))
                    }
                } else {
                    // A failure is passed on with its error, message and code and no data.
                    emit(Resource.errorWithCode(it.error, null, it.message, it.code))
                }
            }
        }
    }


    /**
     * 保存草稿到本地
     */
    fun saveDraft(draft: DraftEntity): Flow<DraftEntity> {
        return localRepository.autoSaveDraft(draft)
    }

    /**
     * 删除（服务端和本地都成功才算成功）
     */
    fun deleteDraft(draft: DraftEntity): Flow<Boolean> {
        // combine emits only after both flows have produced a value, then again on each later
        // value paired with the other's latest. Both deletions run, so a failed network delete
        // still deletes locally.
        return combine(netRepository.delDraft(draft.topicId), localRepository.delDraft(draft.id)) { net, local ->
            net && local
        }
    }

    /**
     * 删除本地
     */
    fun deleteDraftById(id: Long): Flow<Boolean> {
        return localRepository.delDraft(id)
    }


    /**
     * 查询草稿列表
     * 先返回本地的，再返回网络的
     * 若网络出现异常，则返回本地
     */
    fun getDraftBriefList(type: DraftBriefType): Flow<ArrayList<DraftEntity>> {
        return flow {
            // Any type other than the two named ones emits local drafts at once, then re-reads
            // them after each network save.
            when (type) {
                DraftBriefType.ONLY_LOCAL -> {
                    loadLocalDrafts(this)
                }
                DraftBriefType.ONLY_NET -> {
                    // Local drafts are emitted after each save, when the network gives no list,
                    // or when the network flow throws.
                    getNetDraftBriefListFlow().onEmpty {
                        loadLocalDrafts(this@flow)
                    }.catch {
                        loadLocalDrafts(this@flow)
                    }.collect {
                        loadLocalDrafts(this@flow)
                    }
                }
                else -> {
                    loadLocalDrafts(this)
                    // The Boolean from the save is ignored; it only triggers a fresh local read.
                    getNetDraftBriefListFlow().collect {
                        loadLocalDrafts(this)
                    }
                }
            }
        }
    }

    private suspend fun loadLocalDrafts(collector: FlowCollector<ArrayList<DraftEntity>>) {
        localRepository.getDraft().collect {
            collector.emit(it)
        }
    }

    private suspend fun getNetDraftBriefListFlow(): Flow<Boolean> {
        return flow {
            netRepository.getDraft().collect {
                // A null network list is skipped without emitting. In ONLY_NET mode that leads to
                // the onEmpty fallback to local drafts.
                it ?: return@collect
                saveNetBriefListLocally(it).collect {
                    emit(it)
                }
            }
        }
    }

    private suspend fun saveNetBriefListLocally(list: ArrayList<DraftBriefData>): Flow<Boolean> {
        return localRepository.saveNetDraftBrief2Local(list)
    }


    /**
     * 根据 DraftId 查询本地的草稿
     */
    fun getDraftDetailWithDraftId(draftId: Long): Flow<Resource<DraftEntity>> {
        return flow {
            // If no local draft matches, an error Resource is emitted instead of completing
            // silently.
            localRepository.getDraftDetailWithDraftId(draftId).onEmpty {
                this@flow.emit(Resource.error(Exception("未找到数据")))
            }.collect {
                emit(Resource.success(it))
            }
        }
    }

    companion object {
        private const val TAG = "DraftModel"
    }
}
