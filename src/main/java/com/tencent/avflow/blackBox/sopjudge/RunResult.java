/*
 * Holds the outcome of one check: pass flag, error code, condition name, tips, parameter text, a
 * captured stack trace and a counter that addCount bumps. onReset restores the defaults so the
 * instance can be reused.
 */
package com.tencent.avflow.blackBox.sopjudge;

import com.tencent.avflow.data.IRecycle;
import com.tencent.avflow.utils.StringUtils;

public class RunResult implements IRecycle {
    private int mErrorCode;//错误码
    private int mReCount = 0;//执行次数
    private String mCondDesName = "";//对应的条件名字
    private String mTips;//执行的详细描述
    private boolean mIsOK;
    private String mParamDes = "";
    private String mCurrStackTrace;


    /**
     * Each RunResult that JudgeItem builds gets exactly one call here.
     */
    public void addCount() {
        mReCount++;
    }

    public String getCondDesName() {
        return mCondDesName;
    }

    public void setCondDesName(String condDesName) {
        mCondDesName = condDesName;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getCount() {
        return mReCount;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean isOK() {
        return mIsOK;
    }

    public void setIsOK(boolean isOK) {
        mIsOK = isOK;
    }

    public String getParamDes() {
        return mParamDes;
    }

    public void setParamDes(String paramDes) {
        mParamDes = paramDes;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public RunResult setCurrStackTrace(String desc) {
        mCurrStackTrace = desc;
        return this;
    }

    @Override
    public void onReset() {
        mErrorCode = 0;
        mReCount = 0;
        mCondDesName = "";
        mTips = "";
        mIsOK = false;
        mParamDes = "";
        mCurrStackTrace = "";
    }

    @Override
    public String toString() {
        // The stack trace is appended only for a failed result; the output is the condition name,
        // the pass flag, then this detail line.
        String str = ("\n    " + "详情：" + mTips);
        if (!mIsOK) {
            str += (" StackTrace:" + mCurrStackTrace);
        }
        return StringUtils.buildstrNoSplit(mCondDesName, "\n执行结果:" + mIsOK, str);
    }
}
