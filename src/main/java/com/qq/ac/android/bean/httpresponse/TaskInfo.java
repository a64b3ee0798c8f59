package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;

/**
 * One task of the grow info (Task/getGrowInfo): its type, finish state (2 finished) and prize
 * state (1 ready, 2 received). TaskManager keeps the list serialized.
 */
public class TaskInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String task_type;
    public int finish_state;
    public int prize_state;
}
