/*
 * Keeps a static, name-keyed registry of SOPJudge objects: createJudge adds at most one per name,
 * and getJudge returns that judge or null.
 */
package com.tencent.avflow.blackBox.sopjudge;

import android.text.TextUtils;

import java.util.HashMap;

public class JudgeFactory {

    private static HashMap<String, SOPJudge> mJudgeMap = new HashMap<String, SOPJudge>();

    public static void clear(){
        mJudgeMap.clear();
    }

    public static int createJudge(String name) {
        return createJudge(name, "");
    }


    //创建一个根据SOP规范的机查系统
    public static int createJudge(String name, String sopDetail) {
        int result = 0;
        if (!mJudgeMap.containsKey(name)) {
            SOPJudge judge = new SOPJudge(name);
            if (!TextUtils.isEmpty(sopDetail))
                result = judge.loadSOP(sopDetail);
            // 0 means success, either because sopDetail was empty and loadSOP was skipped or
            // because loadSOP returned 0; any other value is returned and the new judge is
            // dropped.
            if (result == 0)
                mJudgeMap.put(name, judge);
        } else {
            //已经存在类似名字的机查规则
            result = 1;
        }
        return result;
    }

    //获取机查系统
    public static SOPJudge getJudge(String name) {
        if (!mJudgeMap.containsKey(name))
            return null;
        return mJudgeMap.get(name);
    }


}
