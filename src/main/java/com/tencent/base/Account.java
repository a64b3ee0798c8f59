/*
 * Holds the current user's three numeric ids in a lazily created, process-wide instance; each id
 * stays 0 until its setter runs, and init does nothing, so setters are the only source of values.
 */
package com.tencent.base;

public class Account {
    private long selfUin = 0;
    private long tinyId = 0;
    private long yunTingId = 0;

    private static Account sInstance;

    private Account() {

    }

    /**
     * Synchronized on the class, so concurrent first calls still create exactly one instance.
     */
    public static synchronized Account getInstance() {
        if (sInstance == null) {
            sInstance = new Account();
        }
        return sInstance;
    }

    public void init() {

    }

    public long getTinyId() {
        return tinyId;
    }

    /**
     * Reads the yunTingId field.
     */
    public long getYunTinyId() {
        return yunTingId;
    }

    public long getSelfUin() {
        return selfUin;
    }

    public void setTinyId(long tinyId) {
        this.tinyId = tinyId;
    }

    public void setYunTinyId(long yunTingId) {
        this.yunTingId = yunTingId;
    }

    public void setSelfUin(long selfUin) {
        this.selfUin = selfUin;
    }

    @Override
    public String toString() {
        return "Account{" + "selfUin=" + selfUin + ", tinyId=" + tinyId + ", yunTingId=" + yunTingId + '}';
    }
}
