package com.tencent.ilive.beautyfilter;

/**
 * Stand-in for the live SDK's beauty/filter item (outside SDK, not served): its type, whether it is
 * selected, the preference key its progress is kept under, and its progress with the default one.
 */
public class PTFilterItemInfo {
    public int type;
    public boolean isSelected;
    public String saveKey;
    private int progress;
    private int defProgress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDefProgress() {
        return defProgress;
    }
}
