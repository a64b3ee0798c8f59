/*
 * Serializable bean made only of public fields with no logic: counts, states, a list of strings
 * and the wait text are read and written directly by callers.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 买断拦截框（按话）
 */
public class EvroVikIntercept implements Serializable{

    public int dq_count;
    public int yd_count;
    public int borrow_ticket_state;
    public int borrow_ticket_count;
    public int coll_ticket_count;
    public int ready_state;
    public List<String> coll_buy_list;

    public int wait_state;
    public String wait_time_text;//等免时间
}
