/*
 * Keeps a single Vote in an ObjectBox box of VoteBoxPO entities, treating the first stored entity
 * as the only one. saveVote merges into that entity or creates it, getVote maps it back to a Vote,
 * and clear empties the box.
 */
package com.qq.ac.android.library.db.facade

import com.qq.ac.android.bean.Vote
import com.qq.ac.database.entity.VoteBoxPO
import app.database.model.BoxStoreHolder
import io.objectbox.Box

object VoteBoxFacade {

    private fun toVote(voteBoxPO: VoteBoxPO): Vote {
        return Vote(voteBoxPO.voteContent, voteBoxPO.voteItems, voteBoxPO.voteType, voteBoxPO.voteTimeLimit)
    }

    private fun getBox(): Box<VoteBoxPO>
            = BoxStoreHolder.getStore().boxFor(VoteBoxPO::class.java)

    /**
     * The query has no conditions, so this returns whichever entity comes first, or null when the
     * box is empty.
     */
    private val queryFirst: VoteBoxPO? get() {
        return getBox().query()
            .build().findFirst()
    }

    fun clear() {
        getBox().removeAll()
    }

    fun getVote(): Vote? {
        return queryFirst?.let { firstPO -> toVote(firstPO) }
    }

    fun saveVote(vote: Vote?) {
        if (vote == null) {
            return
        }
        val firstPO = queryFirst
        val voteBoxPO: VoteBoxPO
        if (firstPO != null) {
            voteBoxPO = firstPO
            // Only non-null fields overwrite the stored values, so a partial Vote keeps the
            // earlier content for the fields it leaves null.
            vote.voteContent?.run { voteBoxPO.voteContent = this }
            vote.voteItems?.run { voteBoxPO.voteItems = this }
            vote.voteType?.run { voteBoxPO.voteType = this }
            vote.voteTimeLimit?.run { voteBoxPO.voteTimeLimit = this }
        } else {
            // Id 0 tells ObjectBox to assign a new id on put, so this creates the first record.
            voteBoxPO = VoteBoxPO(0, vote.voteContent, vote.voteItems, vote.voteType, vote.voteTimeLimit)
        }
        getBox().put(voteBoxPO)
    }

}
