/*
 * Gson-mapped model of a splash-screen payload. It holds a module id, an md5 and a list of child
 * items, and each child pairs display data (time window, title, picture) with a jump action.
 * Snake_case JSON keys are bound through SerializedName, and unannotated fields map by their own
 * field names. The nested classes are Serializable so child items can be passed on, but the outer
 * holder is not.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SplashInfo {
    @SerializedName("module_id")
    private String moduleId;
    private String md5;
    private List<SplashChildren> children;

    /**
     * Display data for one splash entry. startTime and endTime are boxed Longs, so they stay null
     * when the JSON leaves them out.
     */
    public static class SplashViewData implements Serializable {
        @SerializedName("start_time")
        private Long startTime;
        @SerializedName("end_time")
        private Long endTime;
        private String title;
        private String pic;
        /**
         * Not annotated, so Gson fills it only from a "clientFix" key; otherwise it keeps the
         * initializer's false.
         */
        private boolean clientFix = false;

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public boolean getClientFix() {
            return clientFix;
        }

        public void setClientFix(boolean clientFix) {
            this.clientFix = clientFix;
        }
    }


    /**
     * One splash item: its id, the view data to render and the action to run when it is tapped.
     */
    public static class SplashChildren implements Serializable {
        @SerializedName("item_id")
        private Long itemId;
        private SplashInfo.SplashViewData view;
        private ViewJumpAction action;

        public Long getItemId() {
            return itemId;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
        }

        public void setView(SplashInfo.SplashViewData view) {
            this.view = view;
        }

        public SplashInfo.SplashViewData getView() {
            return view;
        }

        public ViewJumpAction getAction() {
            return action;
        }

        public void setAction(ViewJumpAction action) {
            this.action = action;
        }
    }

    public List<SplashChildren> getChildren() {
        return children;
    }

    public String getMd5() {
        return md5;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setChildren(List<SplashChildren> children) {
        this.children = children;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
}
