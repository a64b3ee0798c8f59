/*
 * Passes only when the JudgeItem at argument 0 reports exactly one run. Missing or wrong arguments
 * fail with codec -5, and a count other than one fails with codec -1 and the count in the message.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import com.tencent.avflow.blackBox.sopjudge.JudgeItem;
import com.tencent.avflow.utils.StringUtils;

public class OnlyOneCondition extends ConditionBase {

    public OnlyOneCondition() {
    }

    public OnlyOneCondition(String desc) {
        super(desc);
    }

    @Override
    public boolean checkSelf(Object... objects) {
        if (objects == null || objects.length <= 0) {
            setResultException(6, -5,
                    TAG + " Invalid number of parameters  JudgeItem: "
                            + StringUtils.buildstr(objects));
            return false;
        }
        JudgeItem nThis = StringUtils.findObjectToTByIndex(JudgeItem.class, 0, objects);
        if (nThis == null) {
            setResultException(6, -5,
                    TAG + " aParams[0] not instanceof JudgeItem  Exception: "
                            + StringUtils.buildstr(objects)
            );
            return false;
        }
        // Zero runs fail in the same way as two or more.
        int ret = nThis.getRunNum();
        if (ret == 1) {
            setResultOK();
            return true;
        }
        setResultException(6, -1,
                "  执行了 " + ret + " 次!!!");
        return false;
    }
}
