/*
 * Checks the time order between the current item's latest run and one run of another item found by
 * tag. The arguments are positional: index 0 holds the current JudgeItem and index 1 holds a map
 * from tag to JudgeItem. mDependInfo's type chooses after or before. Its value picks which run of
 * the other item to compare against, and -1 means that item's latest run.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import android.os.SystemClock;

import com.tencent.avflow.blackBox.sopjudge.JudgeItem;
import com.tencent.avflow.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class InTimeCondition extends ConditionBase {
    public static final int TYPE_AFTER = 0;
    public static final int TYPE_BEFORE = 1;

    public InTimeCondition() {
    }

    /**
     * With no index given, the value is 0, so the comparison uses the other item's first run.
     */
    public InTimeCondition(String desc, int type, String tagOther) {
        super(desc);
        mDependInfo = new DependInfo(tagOther, type);
    }

    public InTimeCondition(String desc, int type, String tag, int detal) {
        super(desc);
        mDependInfo = new DependInfo(tag, type, detal);
    }

    @Override
    public boolean checkSelf(Object... objects) {
        HashMap<String, JudgeItem> values;
        Object obj = StringUtils.findObjectToTByIndex(1, objects);
        if (obj != null && obj instanceof HashMap) {
            values = (HashMap<String, JudgeItem>) obj;
        } else {
            setResultException(6, -5,
                    TAG + " Invalid number of parameters  Exception: "
                            + StringUtils.buildstr(objects)
            );
            return false;
        }

        JudgeItem nThis = StringUtils.findObjectToTByIndex(JudgeItem.class, 0, objects);
        JudgeItem nOther = values.get(mDependInfo.getTag());

        if (nOther == null || nThis == null) {
            setResultException(6, -5,
                    TAG + " nThis(" + nThis + ") or nOther(" + nOther + ")  is null  Exception: "
                            + StringUtils.buildstr(objects)
            );
            return false;
        }
        int thisIndex = StringUtils.toInt(mDependInfo.getTypeValue(), -1);

        List<JudgeItem.RunTimeItem> aThisItems = nThis.getRunTimeItemList();
        List<JudgeItem.RunTimeItem> aOtherItems = nOther.getRunTimeItemList();

        // If the current item has no runs, the current time is used instead, so a "before" check
        // is judged against now.
        long lTimeThis = SystemClock.elapsedRealtime();

        if (aThisItems != null && aThisItems.size() > 0) {
            lTimeThis = aThisItems.get(aThisItems.size() - 1).getInTime();
        }

        long lTimeOther;

        // With index -1 and no runs on the other item, control falls into the else branch. There
        // -1 fails the range check and is reported as not yet run.
        if (thisIndex == -1 && !aOtherItems.isEmpty()) {
            lTimeOther = aOtherItems.get(aOtherItems.size() - 1).getInTime();
        } else {
            // Example: the other item has 3 runs and the index is 5, so 5 >= 3 and the check fails
            // with codec -1.
            if (thisIndex < 0 || thisIndex >= aOtherItems.size()) {
                setResultException(6, -1,
                        StringUtils.buildstrNoSplit(
                                nThis.getTag(),
                                ":", lTimeThis, "  ",
                                nOther.getTag(),
                                ":index= ", thisIndex, "->",
                                " 还没有执行")
                );
                return false;
            }
            lTimeOther = aOtherItems.get(thisIndex).getInTime();
        }

        boolean ret = false;
        String strTips;
        // Any type other than TYPE_AFTER is treated as before. Both comparisons are strict, so
        // equal times fail either way. Example: this run at 1200 and the other at 1000 with AFTER
        // gives 1200 > 1000, which is OK.
        if (mDependInfo.getType() == TYPE_AFTER) {
            ret = lTimeThis > lTimeOther;
            strTips = StringUtils.buildstrNoSplit(
                    nThis.getTag(),
                    ":", lTimeThis, ">",
                    nOther.getTag(),
                    ":", lTimeOther, "->",
                    ret ? "OK" : "Error"
            );
        } else {
            ret = lTimeThis < lTimeOther;
            strTips = StringUtils.buildstrNoSplit(
                    nThis.getTag(),
                    ":", lTimeThis, "<",
                    nOther.getTag(),
                    ":", lTimeOther, "->",
                    ret ? "OK" : "Error"
            );
        }
        if (ret) {
            setResultOK();
        } else {
            setResultException(6, -1,
                    strTips
            );
        }
        return ret;
    }
}
