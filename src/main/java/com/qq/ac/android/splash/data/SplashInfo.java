/*
 * Holds a splash-screen payload as plain Serializable beans that Gson fills from JSON, with the
 * SerializedName annotations mapping snake_case keys onto the camelCase fields. A SplashInfo
 * carries a list of SplashChildren. Each child pairs a ViewJumpAction with a SplashViewData that
 * describes what is shown.
 */
package com.qq.ac.android.splash.data;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.ViewJumpAction;

import java.io.Serializable;
import java.util.List;

public class SplashInfo implements Serializable {
    /**
     * Stays null when the JSON omits the key, so callers must null-check before iterating.
     */
    private List<SplashChildren> children;
    private String md5;
    @SerializedName("module_id")
    private String moduleId;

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

    /**
     * Display attributes of one splash entry; only clientFix, times, pic and title have setters,
     * the rest are read-only after deserialization.
     */
    public static class SplashViewData implements Serializable {
        private String button;
        /**
         * Starts false; clientFix has no SerializedName, so Gson reads it from a key spelled
         * exactly clientFix.
         */
        private boolean clientFix = false;
        @SerializedName("display_times")
        private int displayTimes;
        /**
         * Boxed Long, like startTime, so a missing key leaves null and unboxing without a check
         * throws NullPointerException.
         */
        @SerializedName("end_time")
        private Long endTime;
        private boolean important;
        private String pic;
        @SerializedName("start_time")
        private Long startTime;
        private String title;

        public String getButton() {
            return button;
        }

        public boolean getClientFix() {
            return clientFix;
        }

        public int getDisplayTimes() {
            return displayTimes;
        }

        public Long getEndTime() {
            return endTime;
        }

        public String getPic() {
            return pic;
        }

        public Long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public boolean isImportant() {
            return important;
        }

        public void setClientFix(boolean clientFix) {
            this.clientFix = clientFix;
        }

        public void setEndTime(Long value) {
            this.endTime = value;
        }

        public void setPic(String value) {
            this.pic = value;
        }

        public void setStartTime(Long value) {
            this.startTime = value;
        }

        public void setTitle(String value) {
            this.title = value;
        }
    }


    /**
     * One splash entry: its jump action, item id, report payload and view data.
     */
    public static class SplashChildren implements Serializable {
        private ViewJumpAction action;
        @SerializedName("item_id")
        private Long itemId;
        /**
         * Typed Object, so any JSON shape is accepted here; it has a getter but no setter.
         */
        private Object report;
        private SplashViewData view;

        public ViewJumpAction getAction() {
            return action;
        }

        public Long getItemId() {
            return itemId;
        }

        public Object getReport() {
            return report;
        }

        public SplashViewData getView() {
            return view;
        }

        public void setAction(ViewJumpAction action) {
            this.action = action;
        }

        public void setItemId(Long itemId) {
            this.itemId = itemId;
        }

        public void setView(SplashViewData view) {
            this.view = view;
        }
    }
}
