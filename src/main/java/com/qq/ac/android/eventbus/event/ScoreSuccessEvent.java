/*
 * Reports a finished score with its grade, target id, source code and a flag for whether the score
 * should be updated. All four fields take part in equals, hashCode and toString, so events
 * differing in any one of them are distinct.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * 评分成功事件
 */


public final class ScoreSuccessEvent {
    public int grade;
    public String targetID;
    public int from;
    public boolean updateScore;

    public ScoreSuccessEvent(int grade, String targetID, int from, boolean updateScore) {
        this.grade = grade;
        this.targetID = targetID;
        this.from = from;
        this.updateScore = updateScore;
    }

    public final int getFrom() {
        return from;
    }

    public final int getGrade() {
        return grade;
    }

    public final String getTargetID() {
        return targetID;
    }

    public final boolean getUpdateScore() {
        return updateScore;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScoreSuccessEvent)) return false;

        ScoreSuccessEvent event = (ScoreSuccessEvent) other;
        if (grade != event.grade) return false;
        // Only targetID can be null here; the other three are primitives compared with !=.
        if (!Intrinsics.areEqual(targetID, event.targetID)) return false;
        if (from != event.from) return false;
        if (updateScore != event.updateScore) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Trace with grade 5, targetID null, from 2, updateScore true: 5, then 31*5+0 = 155, then
        // 31*155+2 = 4807, then 31*4807+1 = 149018.
        int result = grade;
        result = 31 * result + (targetID != null ? targetID.hashCode() : 0);
        result = 31 * result + from;
        result = 31 * result + (updateScore ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ScoreSuccessEvent(grade=" + grade + ", targetID=" + targetID + ", from=" + from + ", updateScore=" + updateScore + ")";
    }
}
