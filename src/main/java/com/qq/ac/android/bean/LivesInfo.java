/*
 * Holds a list of LiveChildren entries together with two ints, pull_times and pull_gap. Each of
 * these three fields has a getter and setter pair whose names drop the underscore. Each
 * LiveChildren entry is exactly three strings: an action, a pk_name and a service_name. Unlike its
 * nested class, LivesInfo itself does not implement Serializable.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

public class LivesInfo {
    private List<LiveChildren> children;
    private int pull_times;
    private int pull_gap;

    public List<LiveChildren> getChildren() {
        return children;
    }

    public void setChildren(List<LiveChildren> children) {
        this.children = children;
    }

    public int getPullTimes() {
        return pull_times;
    }

    public void setPullTimes(int pull_times) {
        this.pull_times = pull_times;
    }

    /**
     * Static nested and Serializable on its own, so entries can be serialized even though the
     * enclosing LivesInfo cannot.
     */
    public static class LiveChildren implements Serializable {
        private String action;
        private String pk_name;
        private String service_name;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getPkName() {
            return pk_name;
        }

        public void setPkName(String pk_name) {
            this.pk_name = pk_name;
        }

        public String getServiceName() {
            return service_name;
        }

        public void setServiceName(String service_name) {
            this.service_name = service_name;
        }
    }

    public int getPullGap() {
        return pull_gap;
    }

    public void setPullGap(int pull_gap) {
        this.pull_gap = pull_gap;
    }
}
