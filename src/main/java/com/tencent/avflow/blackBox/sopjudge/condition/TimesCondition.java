/*
 * Checks how many times the JudgeItem at argument 0 has run against a bound kept in mDependInfo.
 * The type chooses equal, at least or at most, and the value holds the count. Missing or wrong
 * arguments fail with codec -5, and a count outside the bound fails with codec -1.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import com.tencent.avflow.blackBox.sopjudge.JudgeItem;
import com.tencent.avflow.utils.StringUtils;

public class TimesCondition extends ConditionBase {

    public static final int TYPE_EQUA = 0;
    public static final int TYPE_MORE = 1;
    public static final int TYPE_LESS = -1;

    public TimesCondition() {
    }

    /**
     * Defaults to exactly one run, which is the same test OnlyOneCondition makes.
     */
    public TimesCondition(String desc) {
        super(desc);
        mDependInfo = new DependInfo("", TYPE_EQUA, 1);
    }

    /**
     * nType is TYPE_EQUA, TYPE_MORE, or any negative value for an upper bound.
     */
    public TimesCondition(String desc, int nType, int detal) {
        super(desc);
        mDependInfo = new DependInfo("", nType, detal);
    }

    public TimesCondition(String desc, int times) {
        super(desc);
        mDependInfo = new DependInfo("", TYPE_EQUA, times);
    }

    @Override
    public boolean checkSelf(Object... objects) {
        if (objects == null || objects.length <= 0) {
            setResultException(6, -5,
                    TAG + " Invalid number of parameters  Exception: "
                            + StringUtils.buildstr(objects)
            );
            return false;
        }
        JudgeItem judgeItem = StringUtils.findObjectToTByIndex(JudgeItem.class, 0, objects);
        if (judgeItem == null) {
            setResultException(6, -5,
                    TAG + " aParams[0] not instanceof JudgeItem  Exception: "
                            + StringUtils.buildstr(objects)
            );
            return false;
        }
        int ret = judgeItem.getRunNum();
        if (checkop(ret)) {
            setResultOK();
            return true;
        }
        setResultException(6, -1,
                "  执行了 " + ret + " 次!!!");
        return false;
    }

    /**
     * A value that cannot be converted to an int counts as 0. Example: with TYPE_MORE and a value
     * of 3, 3 runs pass and 2 runs fail.
     */
    public boolean checkop(int times) {
        if (mDependInfo.getType() == TYPE_EQUA) {
            return times == StringUtils.toInt(mDependInfo.getTypeValue(), 0);
        } else if (mDependInfo.getType() == TYPE_MORE) {
            return times >= StringUtils.toInt(mDependInfo.getTypeValue(), 0);
        } else if (mDependInfo.getType() < TYPE_MORE) {
            // negative types act as an upper bound
            return times <= StringUtils.toInt(mDependInfo.getTypeValue(), 0);
        }
        // Only types greater than TYPE_MORE reach this line, so they never pass.
        return false;
    }

}
