/*
 * Keeps one Vote in an ObjectBox box. saveVote merges a vote into the first stored row or inserts
 * a new one, getVote reads that row back as a Vote, and clearVote empties the box. The box is
 * looked up from ObjectBox's store on every call, so ObjectBox.init must run before any method
 * here.
 */
package com.qq.ac.android.library.db.facade;

import com.qq.ac.android.bean.Vote;
import com.qq.ac.android.library.db.objectbox.ObjectBox;
import com.qq.ac.android.library.db.objectbox.entity.VoteBoxPO;

import io.objectbox.Box;

public final class VoteBoxFacade {
    public static final VoteBoxFacade INSTANCE;

    /**
     * po must be non-null; getVote checks this before calling.
     */
    public final Vote toVote(VoteBoxPO po) {
        Vote vote = new Vote(po.getVoteContent(), po.getVoteItems(), po.getVoteType(), po.getVoteTimeLimit());
        return vote;
    }

    public final void clearVote() {
        this.getVoteBox().removeAll();
    }

    public final Box<VoteBoxPO> getVoteBox() {
        Box<VoteBoxPO> box = ObjectBox.INSTANCE.getBoxStore().boxFor(VoteBoxPO.class);
        return box;
    }

    public final Vote getVote() {
        VoteBoxPO po = this.getVotePO();
        return po != null ? this.toVote(po) : null;
    }

    public final VoteBoxPO getVotePO() {
        Object o = this.getVoteBox().query().build().findFirst();
        return (VoteBoxPO) o;
    }

    public final void saveVote(Vote vote) {
        VoteBoxPO po;
        if (vote == null) {
            return;
        }
        if ((po = this.getVotePO()) != null) {
            // A null field in vote leaves the stored value in place, so saveVote cannot clear a
            // single field; only clearVote removes stored values.
            if (vote.getVoteContent() != null) {
                po.setVoteContent(vote.getVoteContent());
            }

            if (vote.getVoteItems() != null) {
                po.setVoteItems(vote.getVoteItems());
            }

            if (vote.getVoteType() != null) {
                po.setVoteType(vote.getVoteType());
            }

            if (vote.getVoteTimeLimit() != null) {
                po.setVoteTimeLimit(vote.getVoteTimeLimit());
            }
        } else {
            // Id 0 makes put insert a new row and assign its id.
            po = new VoteBoxPO(0L, vote.getVoteContent(), vote.getVoteItems(), vote.getVoteType(), vote.getVoteTimeLimit());
        }

        this.getVoteBox().put(po);
    }

    private VoteBoxFacade() {
    }

    static {
        INSTANCE = new VoteBoxFacade();
    }
}
