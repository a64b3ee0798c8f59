/*
 * Holds a patch's tinker id and version behind getters and setters.
 */
package com.qq.ac.android.bean;

public class PatchInfo {


    /**
     * Starts empty rather than null, so getTinkerId returns null only after setTinkerId(null).
     */
    private String tinkerId = "";

    public String getTinkerId() {
        return tinkerId;
    }

    public void setTinkerId(String tinkerId) {
        this.tinkerId = tinkerId;
    }

    private int patchVersion;

    public int getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(int patchVersion) {
        this.patchVersion = patchVersion;
    }

}
