/*
 * Each getter builds a new object and fills each field with one DeviceInfoUtils call, so every
 * call reads the device again and nothing is cached. toMap then copies the fields into a new
 * HashMap, boxing booleans and longs, so the result can be handed on as a plain map. The two
 * classes hold plain public fields with no validation.
 */
package com.tencent.rflutter.apm.base.device;

import android.content.Context;

import com.tencent.rflutter.apm.base.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The device answers of the plugin's method channel: getDeviceInfo gives the values that stay fixed
 * on a device, getDeviceStatus the ones that change while it runs, each read through
 * DeviceInfoUtils. Map keys are the getters' names.
 */
public class DeviceUtils {

    /**
     * Runs the nine reads in the order written. ctx is passed only to the reads that take it. No
     * exception is caught, so a failing read ends the call and no partial DeviceInfo is returned.
     */
    public static DeviceInfo getDeviceInfo(Context ctx) {
        DeviceInfo info = new DeviceInfo();
        info.deviceId = DeviceInfoUtils.getDeviceId(ctx);
        info.is64Bit = DeviceInfoUtils.is64Bit(ctx);
        info.isRoot = DeviceInfoUtils.isRoot();
        info.cpuArch = DeviceInfoUtils.getCpuArch(ctx, true);
        info.cpuName = DeviceInfoUtils.getCpuName(ctx);
        info.romId = DeviceInfoUtils.getRomId(ctx);
        info.totalDiskSpace = DeviceInfoUtils.getTotalDiskSpace();
        info.totalMemory = DeviceInfoUtils.getTotalMemory();
        info.totalSDCard = DeviceInfoUtils.getTotalSDCard();
        return info;
    }

    /**
     * Runs four reads on each call. As in getDeviceInfo, an exception from any read reaches the
     * caller and no partial status is returned.
     */
    public static DeviceStatus getDeviceStatus(Context ctx) {
        DeviceStatus status = new DeviceStatus();
        status.freeDiskSpace = DeviceInfoUtils.getFreeDiskSpace();
        status.freeMemory = DeviceInfoUtils.getFreeMemory();
        status.freeSDCard = DeviceInfoUtils.getFreeSDCard();
        status.networkType = DeviceInfoUtils.getNetworkType(ctx);
        return status;
    }

    /**
     * Until getDeviceInfo fills them, the string fields are null, the booleans false and the sizes
     * 0.
     */
    public static class DeviceInfo {
        public String deviceId;
        public boolean is64Bit;
        public boolean isRoot;
        public String cpuArch;
        public String cpuName;
        public String romId;
        public long totalDiskSpace;
        public long totalMemory;
        public long totalSDCard;

        /**
         * Makes exactly nine entries. A null string field becomes a null map value, which HashMap
         * allows. Renaming a key changes what the map's reader finds.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("is64Bit", is64Bit);
            map.put("isRoot", isRoot);
            map.put("cpuArch", cpuArch);
            map.put("cpuName", cpuName);
            map.put("romId", romId);
            map.put("totalDiskSpace", totalDiskSpace);
            map.put("totalMemory", totalMemory);
            map.put("totalSDCard", totalSDCard);
            return map;
        }
    }

    public static class DeviceStatus {
        public long freeDiskSpace;
        public long freeMemory;
        public long freeSDCard;
        public String networkType;

        /**
         * Makes four entries in the same way as DeviceInfo.toMap; a null networkType is kept as a
         * null value.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("freeDiskSpace", freeDiskSpace);
            map.put("freeMemory", freeMemory);
            map.put("freeSDCard", freeSDCard);
            map.put("networkType", networkType);
            return map;
        }
    }
}
