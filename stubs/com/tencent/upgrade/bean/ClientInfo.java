package com.tencent.upgrade.bean;

/**
 * Stand-in for the upgrade SDK's text shown with a strategy: its title and description.
 */
public class ClientInfo {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
