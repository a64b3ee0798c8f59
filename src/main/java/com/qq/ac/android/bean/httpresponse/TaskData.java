package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data of GrowInfoRespone: the user's task list.
 */
public class TaskData implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<TaskInfo> task_info;
}
