/*
 * Compares a runtime value with the expected value held in mDependInfo. It takes the RunTimeStatus
 * at argument index 3 and asks it for the value stored under this condition's description name.
 * Equality is decided by ObjectUtil.isEquals.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import com.tencent.avflow.blackBox.sopjudge.RunTimeStatus;
import com.tencent.avflow.utils.ObjectUtil;
import com.tencent.avflow.utils.StringUtils;

public class RunTimeCondition extends ConditionBase {

    public RunTimeCondition() {
    }

    /**
     * The tag becomes the description name, which is also the key used to look up the runtime
     * value.
     */
    public RunTimeCondition(String tag, Object value) {
        super(tag);
        mDependInfo = new DependInfo("", DependInfo.TYPE_RUN_TIME_VALUE, value);
    }

    /**
     * The getter and setter need mDependInfo. The no-arg constructor leaves it null unless JSON
     * loading supplies a depend object.
     */
    public Object getAssetValue() {
        return mDependInfo.getTypeValue();
    }

    public void setAssetValue(Object value) {
        mDependInfo.setTypeValue(value);
    }

    @Override
    public boolean checkSelf(Object... objects) {
        RunTimeStatus nThis = StringUtils.findObjectToTByIndex(RunTimeStatus.class, 3, objects);

        // A missing status or a null value falls through to the codec -5 parameter error. A value
        // that differs fails with codec -1 and an empty message.
        if (nThis != null) {
            Object xValue = nThis.getNeedAssetRunValue(mDescName);
            if (xValue != null) {
                if (ObjectUtil.isEquals(xValue, mDependInfo.getTypeValue())) {
                    setResultOK();
                    return true;
                }
                setResultException(6, -1,
                        "");
                return false;
            }
        }
        setResultException(6, -5,
                TAG + " Invalid number of parameters  Exception: "
                        + StringUtils.buildstr(objects)
        );
        return false;
    }
}
