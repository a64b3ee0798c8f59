/*
 * Records and evaluates one tagged rule across repeated runs. Each feed() call creates a
 * RunTimeItem numbered by a running counter and trims the history to mMaxNum. It then either
 * records a failure carried by a RunTimeStatus argument or checks the per-run conditions in
 * mRunCondMap, storing the outcome on that item. judgeOver() later checks the tag-level condition
 * against this whole item and keeps the verdict in mTagResult.
 */
package com.tencent.avflow.blackBox.sopjudge;

import com.tencent.avflow.blackBox.sopjudge.condition.ConditionBase;
import com.tencent.avflow.data.IRecycle;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.MapUtils;
import com.tencent.avflow.utils.SeqTimeUtils;
import com.tencent.avflow.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

//一条Tag规则所对应的检查处理结果
public class JudgeItem {
    public static final String PROPERTY_TAG = "tag";//标签，方便索引
    public static final String PROPERTY_TAG_COND = "cond";//对应的执行条件
    public static final String PROPERTY_RUN_COND_MAP = "run_cond_map";//执行条件

    /**
     * Post-incremented by addRunNum, so the first feed after construction or reset() gets run
     * index 0, the next 1, and so on.
     */
    private int mRunNum = 0;//当前已判断的次数
    private int mMaxNum = 20;//默认最多保留20次的执行记录
    private String mTag = "";//规则唯一标签
    private ConditionBase mTagConditions;//检查时真正的判断条件
    private HashMap<Integer, ConditionBase> mRunCondMap = new HashMap<>();//key为第几次核查，-1表示每次都要检查
    /**
     * Run history in feed order, oldest first, except where trimming has removed successful runs
     * from the middle.
     */
    private List<RunTimeItem> mRunTimeItemList = new ArrayList<>();
    private RunResult mTagResult;

    //给定json 转对象
    public static JudgeItem createFromJsonObj(JSONObject jsonObject) {
        JudgeItem item = new JudgeItem();
        item.setTag(StringUtils.getStringFromJsonObj(jsonObject, PROPERTY_TAG));
        Object obj = StringUtils.getObjFromJsonObj(jsonObject, PROPERTY_TAG_COND);
        if (obj != null && obj instanceof JSONObject) {
            JSONObject conditionJson = (JSONObject) obj;
            ConditionBase cond = ConditionBase.createFromJsonObj(conditionJson);
            item.setTagConditions(cond);
        }
        HashMap<Integer, ConditionBase> map = MapUtils.getMapFromJsonObj(Integer.class, ConditionBase.class, jsonObject, PROPERTY_RUN_COND_MAP
                , new MapUtils.IValueToObj() {
                    @Override
                    public Object toDoValue(Object value) {
                        ConditionBase cond = ConditionBase.createFromJsonObj((JSONObject) value);
                        return cond;
                    }

                    @Override
                    public Object toDoKey(Object key) {
                        // JSON keys are names, so each is turned into an int, with -1 passed to
                        // StringUtils.toInt as the fallback.
                        int number = StringUtils.toInt(key, -1);
                        return number;
                    }
                });
        item.setRunConds(map);
        return item;
    }


    //设置规则标签
    public JudgeItem setTag(String tag) {
        mTag = tag;
        return this;
    }

    //整个List的检查接口
    private void runTagAllConds(RunTimeItem runItem, String desInfo, Object... datas) {
        ConditionBase nCond = null;
        ConditionBase andTail = null;
        boolean isCreateAnd = false;
        //没有需要检查的条件时默认ok
        boolean result = true;
        if (mRunCondMap.size() > 0) {
            //-1 表示无论执行次数多少都需要执行的条件
            if (mRunCondMap.containsKey(-1)) {
                nCond = mRunCondMap.get(-1);
            }
            int runidx = runItem.getRunIndex();
            //存在本次执行对应的条件时与每次都要检查的条件合并检查，否则只检查每次都要检查的条件
            if (runidx >= 0 && mRunCondMap.containsKey(runidx)) {
                //两个条件都存在时临时合并为与条件
                if (nCond != null) {
                    // This chains onto the tail of the stored -1 condition itself. The link is cut
                    // below before returning, or this run's condition stays attached for every
                    // later run.
                    andTail = nCond;
                    while (andTail.mNextCondition != null) {
                        andTail = andTail.mNextCondition;
                    }
                    andTail.appendAndCondition(mRunCondMap.get(runidx));
                    isCreateAnd = true;
                } else {
                    nCond = mRunCondMap.get(runidx);
                    isCreateAnd = false;
                }
                if (nCond != null) {
                    result = nCond.check(StringUtils.getObjectArray(this, datas));
                } else {
                    LogWrapper.e(mTag, "nCond.check nCond=null");
                }
            } else if (nCond != null) {
                result = nCond.check(StringUtils.getObjectArray(this, datas));
            }
        }

        // With no applicable condition a TraceException with tips "done" is still built, because
        // setRunResult reads the exception it is given.
        String condDesName = "";
        TraceException traceException;
        if (nCond == null) {
            //没有设置条件
            traceException = new TraceException(4, 0, "").setTips("done");
        } else {
            condDesName = nCond.getDescName();
            traceException = nCond.getResult();
        }
        //检查完成后拆除临时合并的与条件
        if (isCreateAnd)
            andTail.setNextCondition(null);
        runItem.setRunResult(condDesName, result, traceException, desInfo);
    }

    /**
     * 添加一个独立条件 每个独立条件可以在规则中有多个过程条件
     * 一个过程条件可以有多个与条件
     */
    public int addRunCond(int frameNum, ConditionBase newCond) {
        ConditionBase cond = mRunCondMap.get(frameNum);
        int AndFrameNum = -1;
        if (cond != null) {
            ConditionBase desCond = cond.findCondByDescName(newCond.getDescName());
            if (desCond != null) {
                //同名条件已存在，将该条件移到每次都执行的位置
                mRunCondMap.remove(frameNum);
                mRunCondMap.put(AndFrameNum, cond);
                return -1;
            } else {
                //已经存在某个条件了，就给它添加一个与条件
                cond.appendAndCondition(newCond);
                return 1;
            }
        } else {
            ConditionBase passCond = mRunCondMap.get(AndFrameNum);
            if (passCond != null) {
                if (passCond.findCondByDescName(newCond.getDescName()) != null) {
                    //不需要做任何修改
                    return 0;
                }
            }
            mRunCondMap.put(frameNum, newCond);
        }
        return 1;
    }

    /**
     * Unlike addRunCond, this replaces whatever chain is at frameNum, with no merging or name
     * checks.
     */
    public void addRunTimeCond(int frameNum, ConditionBase cond) {
        mRunCondMap.put(frameNum, cond);
    }

    public int addRunNum() {
        return mRunNum++;
    }

    /**
     * Trims the history in two passes. Example: 23 items with mMaxNum 20 gives removeNum 3. The
     * first pass removes successful runs from the oldest forward until 3 are gone. If it found
     * only one, the second pass removes the two oldest items left.
     */
    public void autoCheckRunItemSize() {
        if (mRunTimeItemList.size() > mMaxNum) {
            //超出上限时优先移除已经运行成功的，不够再从最早的开始移除
            int removeNum = mRunTimeItemList.size() - mMaxNum;
            int found = 0;
            Iterator<RunTimeItem> iterator = mRunTimeItemList.iterator();
            while (iterator.hasNext()) {
                RunTimeItem runTime = iterator.next();
                if (runTime.isOK()) {
                    iterator.remove();
                    found++;
                }
                if (found >= removeNum)
                    break;
            }
            if (found < removeNum) {
                iterator = mRunTimeItemList.iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                    found++;
                    if (found >= removeNum)
                        break;
                }
            }
        }
    }

    //给当前规则喂入可用资源
    public int feed(Object... datas) {
        RunTimeItem runItem = new RunTimeItem(addRunNum());//执行次数 第一次执行
        runItem.setParentTag(mTag);
        mRunTimeItemList.add(runItem);
        autoCheckRunItemSize();

        // The RunTimeStatus is found in datas through StringUtils.findObjectToTByIndex. If it
        // carries a TraceException, the conditions are skipped and the run is recorded as failed,
        // with its description as both condition name and parameter text.
        RunTimeStatus runTimeStatus = StringUtils.findObjectToTByIndex(RunTimeStatus.class, 2, datas);
        if (runTimeStatus != null && runTimeStatus.hasTraceException()) {
            runItem.setRunResult(runTimeStatus.getDesInfo(), false, runTimeStatus.getTraceException(), runTimeStatus.getDesInfo());
            return 0;
        }

        runTagAllConds(runItem, runTimeStatus != null ? runTimeStatus.getDesInfo() : "", datas);

        return 0;
    }

    //规则每次执行过程所需的数据描述
    public static class RunTimeItem implements IRecycle {
        private boolean mIsAutoDenp = true;
        private String mParentTag;//所属规则标签
        private long mInTime;//便于排序 进入时间
        private RunTimeStatus mRunStatus;
        private int mRunIndex = 0;//轮次，便于筛选 0 表示第一次执行
        private RunResult mRunResult;//执行结果

        public String format(TraceException traceException) {
            return traceException.toString();
        }

        public RunTimeItem() {
            mInTime = SeqTimeUtils.getCurrTimeMillis();
            mRunIndex = 0;
        }

        public RunTimeItem(int numberIndex) {
            this();
            mRunIndex = numberIndex;
        }

        public boolean isAutoDenp() {
            return mIsAutoDenp;
        }

        public void setIsAutoDenp(boolean isAutoDenp) {
            mIsAutoDenp = isAutoDenp;
        }

        public String getParentTag() {
            return mParentTag;
        }

        public void setParentTag(String parentTag) {
            mParentTag = parentTag;
        }

        public long getInTime() {
            return mInTime;
        }

        public void setInTime(long inTime) {
            mInTime = inTime;
        }

        public int getRunIndex() {
            return mRunIndex;
        }

        public void setRunIndex(int runIndex) {
            mRunIndex = runIndex;
        }

        /**
         * A run with no result counts as not OK, so the first trimming pass never picks it.
         */
        public boolean isOK() {
            if (mRunResult != null)
                return mRunResult.isOK();
            return false;
        }

        public RunResult getRunResult() {
            return mRunResult;
        }

        /**
         * Replaces any earlier result with a fresh RunResult whose count ends at 1; traceException
         * must be non-null. The current stack trace is also captured, and RunResult.toString
         * prints it for failures.
         */
        public void setRunResult(String condDesName, boolean isOk, TraceException traceException, String paramDes) {
            mRunResult = new RunResult();
            mRunResult.setIsOK(isOk);
            mRunResult.setParamDes(paramDes);
            mRunResult.setErrorCode(traceException.getTotalCode());
            mRunResult.setTips(format(traceException));
            mRunResult.setCondDesName(condDesName);
            mRunResult.setCurrStackTrace(StringUtils.getCurrStackTrace());
            mRunResult.addCount();
        }

        public void setRunResult(RunResult runResult) {
            mRunResult = runResult;
        }

        /**
         * Restores construction defaults, except that mInTime becomes 0 rather than the current
         * time; nested objects are reset in place.
         */
        @Override
        public void onReset() {
            mIsAutoDenp = true;
            mParentTag = null;
            mInTime = 0;
            if (mRunStatus != null)
                mRunStatus.onReset();
            mRunIndex = 0;
            if (mRunResult != null)
                mRunResult.onReset();
        }
    }

    public RunResult getTagResult() {
        return mTagResult;
    }


    /**
     * True when any kept run recorded exactly this error code under a condition name matching
     * condName ignoring case; trimmed runs are not seen.
     */
    public boolean isExistCode(String condName, int code) {
        for (RunTimeItem runTimeItem : mRunTimeItemList) {
            if (runTimeItem.getRunResult().getErrorCode() == code
                    && runTimeItem.getRunResult().getCondDesName().equalsIgnoreCase(condName)) {
                return true;//判断的依据是错误码和表达式的名字
            }
        }
        return false;
    }

    /**
     * With no recorded runs the rule fails with a "没有执行" message. With a tag condition, this item
     * is checked against it, and on failure the tag is prefixed to the exception message. With no
     * tag condition the rule passes. The chosen TraceException supplies the tips and error code.
     */
    public boolean judgeOver() {
        boolean result = true;
        TraceException traceException = null;
        String condDesName = "";

        if (mRunTimeItemList.size() <= 0) {
            String msg = mTag + " 没有执行!!";
            condDesName = msg;
            traceException = new TraceException(6, -1, msg);
            result = false;
        } else {
            if (mTagConditions != null) {
                boolean ret = mTagConditions.check(this);
                condDesName = mTagConditions.getDescName();
                traceException = mTagConditions.getResult();
                result = ret;
                if (ret == false) {
                    traceException.setExceptionMsg(mTag + " " + traceException.getExceptionMsg());
                }
            } else {
                //没有规则认为ok
                result = true;
            }
            if (mTagConditions == null) {
                traceException = new TraceException(4, 0, "已执行");
            }

        }
        mTagResult = new RunResult();
        mTagResult.setIsOK(result);
        mTagResult.setErrorCode(traceException.getTotalCode());
        mTagResult.setTips(traceException.toString());
        mTagResult.setCondDesName(condDesName);
        mTagResult.addCount();
        return result;
    }

    /**
     * Clears the history and restarts run numbering at 0; the conditions and mTagResult are kept.
     */
    public void reset() {
        mRunTimeItemList.clear();
        mRunNum = 0;
    }

    public HashMap<Integer, ConditionBase> getRunConds() {
        return mRunCondMap;
    }

    public void setRunConds(HashMap<Integer, ConditionBase> runConds) {
        mRunCondMap = runConds;
    }

    public int getRunNum() {
        return mRunNum;
    }

    public void setRunNum(int runNum) {
        mRunNum = runNum;
    }

    public List<RunTimeItem> getRunTimeItemList() {
        return mRunTimeItemList;
    }

    public void setRunTimeItemList(List<RunTimeItem> runTimeItemList) {
        mRunTimeItemList = runTimeItemList;
    }

    public void setRunTimeMaxSize(int maxSize) {
        mMaxNum = maxSize;
    }

    /**
     * Returns the oldest surviving entry's time, which after trimming need not be run 0, or -1
     * when the history is empty.
     */
    public long getFirstRunTime() {
        if (mRunTimeItemList.size() > 0) {
            return mRunTimeItemList.get(0).getInTime();
        }
        return -1;
    }

    public String getTag() {
        return mTag;
    }

    public ConditionBase getTagConditions() {
        return mTagConditions;
    }

    public void setTagConditions(ConditionBase tagConditions) {
        mTagConditions = tagConditions;
    }

    /**
     * Writes the three keys that createFromJsonObj reads, with Integer keys and each condition
     * serialized by its own toJsonObj; returns null if building the JSON throws.
     */
    public JSONObject toJsonObj() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PROPERTY_TAG, mTag);
            //主的表达式
            if (mTagConditions != null) {
                jsonObject.put(PROPERTY_TAG_COND, mTagConditions.toJsonObj());
            } else {
                jsonObject.put(PROPERTY_TAG_COND, "");
            }
            //每次的表达式
            MapUtils.getMap2JsonObj(mRunCondMap, PROPERTY_RUN_COND_MAP, jsonObject, new MapUtils.IValueToObj<Integer, ConditionBase>() {

                @Override
                public Object toDoValue(ConditionBase condition) {
                    return condition.toJsonObj();
                }

                @Override
                public Object toDoKey(Integer integer) {
                    return integer;
                }
            });
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
