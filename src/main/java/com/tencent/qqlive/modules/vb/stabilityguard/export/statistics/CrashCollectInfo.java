/*
 * Holds one collected crash report. It keeps short params and longer extras in insertion-ordered
 * string maps, raw byte blobs by name, a set of attachment file paths, and the CrashMetaInfo the
 * report describes. Collectors fill it through the put methods, and consumers read the live
 * collections through the getters.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CrashCollectInfo {
    /**
     * The HashSet drops duplicate paths and keeps no order.
     */
    private final Set<String> attachmentPaths;
    private final Map<String, byte[]> byteData;
    private final Map<String, String> extras;
    private CrashMetaInfo crashMetaInfo;

    private final Map<String, String> params;

    public CrashCollectInfo() {
        this.params = new LinkedHashMap<>();
        this.extras = new LinkedHashMap<>();
        this.byteData = new LinkedHashMap<>();
        this.attachmentPaths = new HashSet<>();
    }

    /**
     * Values are stored as toString(), and a null value is ignored, leaving any existing entry in
     * place. Putting an existing key replaces its value but keeps its original position in the
     * map.
     */
    public void putParam(String str, Object obj) {
        if (obj != null) {
            this.params.put(str, obj.toString());
        }
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public String getParam(String str) {
        return this.params.get(str);
    }

    public Map<String, String> getExtras() {
        return this.extras;
    }

    public String getExtra(String str) {
        return this.extras.get(str);
    }

    public void putExtra(String str, Object obj) {
        if (obj != null) {
            this.extras.put(str, obj.toString());
        }
    }

    /**
     * Unlike putParam, there is no null check here, so a null array is stored as given.
     */
    void putByteData(String str, byte[] bArr) {
        this.byteData.put(str, bArr);
    }

    void putAllByteData(Map<String, byte[]> map) {
        if (map == null || map.size() == 0) {
            return;
        }
        this.byteData.putAll(map);
    }

    public Map<String, byte[]> getByteData() {
        return this.byteData;
    }

    public Set<String> getAttachmentPaths() {
        return this.attachmentPaths;
    }

    /**
     * Null or empty paths are skipped.
     */
    public void putAttachmentPath(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.attachmentPaths.add(str);
    }

    public void putAttachmentPaths(Set<String> set) {
        if (set == null || set.isEmpty()) {
            return;
        }
        this.attachmentPaths.addAll(set);
    }

    public CrashMetaInfo getCrashMetaInfo() {
        return this.crashMetaInfo;
    }

    void setCrashMetaInfo(CrashMetaInfo crashMetaInfo) {
        this.crashMetaInfo = crashMetaInfo;
    }
}
