/*
 * Summarises the process's virtual memory mappings from /proc/<pid>/maps, and does so only for
 * 32-bit processes whose virtual size passes a configured share of 4 GB or whose stack shows a
 * failure to create a thread. readVmaInfo parses each line, groups regions by a resolved name, and
 * tracks the total size and the largest gap between consecutive regions. resolveName splits thread
 * regions into tls and stack by size and shortens other paths. collectMapsInfo sorts the name
 * groups by size and folds them again into type buckets with resolveMapContentType. It writes a
 * VmaSummary extra with the totals and one line per type, and attaches the per-name list as
 * VmaDetail byte data for CrashInfoCollector to pack.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.DeviceUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.IOUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.MemoryUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计进程的虚拟内存映射(maps)信息，分别按名称和按类型汇总。
 */
class MapsInfoCollector extends AbsCrashInfoCollector {
    /**
     * Filled once in the static initializer and only read afterwards. When a name matches several
     * keys in one map, which one wins depends on the HashMap iteration order.
     */
    static private Map<String, String> contentTypeContainsMap = new HashMap<>();
    static private Map<String, String> contentTypePrefixMap = new HashMap<>();
    static private Map<String, String> contentTypeSuffixMap = new HashMap<>();
    /**
     * 2^32 bytes, or 4 GiB. Example: a vssCellingRatio of 0.8 gives a bar of about 3,435,973,837.
     */
    private static final long MAX_VSS_FOR_32_BIT_PROCESS = 0x1_0000_0000L; // 转换成uint 4GB内存的极限

    static final String MAP_TYPE_DALVIK = "dalvik";
    static final String MAP_TYPE_JAVA = "java";
    static final String MAP_TYPE_THREAD = "thread";
    static final String MAP_TYPE_OTHERS = "others";
    static final String MAP_TYPE_SO = "so";
    static final String MAP_TYPE_APK = "apk";
    static final String MAP_TYPE_ALLOC = "malloc";
    static final String MAP_TYPE_KV = "kv";
    static final String MAP_TYPE_FONT = "font";
    static final String MAP_TYPE_ASHMEM = "Ashmem";
    static final String MAP_TYPE_GPU = "gpu";

    static {
        // 判断堆栈信息的特征，依次按照contain -> startWith -> endWith -> contain的类型来计算
        contentTypeContainsMap.put("[anon:libc_malloc]", MAP_TYPE_ALLOC); // malloc内存
        contentTypeContainsMap.put("/mmkv/", MAP_TYPE_KV); // mmkv
        contentTypeContainsMap.put("[stack]", MAP_TYPE_THREAD); // 主线程的栈
        contentTypeContainsMap.put("[anon:thread signal stack]", MAP_TYPE_THREAD); // 线程的信号栈
        contentTypeContainsMap.put("stack_and_tls", MAP_TYPE_THREAD); // stack+tls
        contentTypeContainsMap.put(".vdex", MAP_TYPE_JAVA);
        contentTypeContainsMap.put(".odex", MAP_TYPE_JAVA);
        contentTypeContainsMap.put(".dex", MAP_TYPE_JAVA);
        contentTypeContainsMap.put(".jar", MAP_TYPE_JAVA);
        contentTypeContainsMap.put(".art", MAP_TYPE_JAVA);
        contentTypeContainsMap.put(":jit-cache", MAP_TYPE_JAVA);
        contentTypeContainsMap.put(":jit-zygote-cache", MAP_TYPE_JAVA);
        contentTypeContainsMap.put(".oat", MAP_TYPE_JAVA);

        contentTypePrefixMap.put("/dev/ashmem/", MAP_TYPE_ASHMEM); // ashmem 内存
        contentTypePrefixMap.put("/dev/kgsl-", MAP_TYPE_GPU); // GPU内存

        contentTypeSuffixMap.put(".ttf", MAP_TYPE_FONT); // 字体类的内存
        contentTypeSuffixMap.put(".ttc", MAP_TYPE_FONT); // 字体类的内存
        contentTypeSuffixMap.put(".otf", MAP_TYPE_FONT); // 字体类的内存
        contentTypeSuffixMap.put(".apk", MAP_TYPE_APK); // apk
        contentTypeSuffixMap.put(".so", MAP_TYPE_SO); // so
    }

    /**
     * Serves three roles: a single parsed line with count 1, a per-name aggregate and a per-type
     * aggregate. Only parsed lines carry addresses.
     */
    class VmaInfo {
        long startAddress;
        long endAddress;
        String name;
        int count;
        long size;
    }

    /**
     * Example: two groups whose names end in .so, of 2 MB with count 3 and 5 MB with count 4,
     * merge into one "so" entry of 7 MB with count 7.
     */
    private List<VmaInfo> buildTypedVmaList(List<VmaInfo> vmaInfoInFile) {
        Map<String, VmaInfo> typeMap = new HashMap<>();
        for (VmaInfo info : vmaInfoInFile) {
            String name = resolveMapContentType(info.name);
            VmaInfo typeInfo = typeMap.get(name);
            if (typeInfo == null) {
                typeInfo = new VmaInfo();
                typeInfo.name = name;
                typeMap.put(name, typeInfo);
            }

            typeInfo.count += info.count;
            typeInfo.size += info.size;
        }

        List<VmaInfo> mapsByTypeList = new ArrayList<>();
        for (VmaInfo typeInfo : typeMap.values()) {
            mapsByTypeList.add(typeInfo);
        }

        // 将最大的文件排到前面来。
        Collections.sort(mapsByTypeList, (vmaInfo, newVmaInfo) -> Long.compare(newVmaInfo.size, vmaInfo.size));
        return mapsByTypeList;
    }

    /**
     * Returns the boxed largest gap, the boxed total size and the per-name map at indexes 0, 1 and
     * 2; collectMapsInfo reads them by those indexes.
     */
    private Object[] readVmaInfo(String packageName) {
        BufferedReader reader = null;
        Map<String, VmaInfo> vmaInfoMapByName = new HashMap<>();
        VmaInfo previousVmaInfo = null;
        long totalVmaSize = 0;
        long maxContinuesSize = 0;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/maps")));
            String line;

            while ((line = reader.readLine()) != null) {
                VmaInfo vmaInfo = parseVmaInfo(line);
                if (vmaInfo == null) {
                    continue;
                }

                // Relies on the file listing regions in ascending address order. Example: a region
                // that ends at 0x12000 followed by one that starts at 0x15000 leaves a gap of
                // 0x3000, or 12288 bytes. Lines that fail to parse are skipped, so a gap can span
                // them.
                if (previousVmaInfo != null && vmaInfo.startAddress - previousVmaInfo.endAddress > maxContinuesSize) {
                    maxContinuesSize = vmaInfo.startAddress - previousVmaInfo.endAddress;
                }
                // The size is passed so that thread regions can be told apart as tls or stack.
                String mapName = resolveName(vmaInfo.name, packageName, vmaInfo.size);
                VmaInfo vmaFileInfo = vmaInfoMapByName.get(mapName);
                if (vmaFileInfo == null) {
                    vmaFileInfo = new VmaInfo();
                    vmaInfoMapByName.put(mapName, vmaFileInfo);
                }
                vmaFileInfo.size += vmaInfo.size;
                vmaFileInfo.count++;
                vmaFileInfo.name = mapName;

                totalVmaSize += vmaInfo.size;
                previousVmaInfo = vmaInfo;
            }
        } catch (Exception e) {
            // 读取失败时返回已统计的部分
        } finally {
            // On a read error, the totals and groups counted so far are still returned.
            IOUtils.closeQuietly(reader);
        }
        return new Object[] { maxContinuesSize, totalVmaSize, vmaInfoMapByName };
    }

    @Override
    public CrashCollectInfo collect(CrashMetaInfo metaInfo, CrashInfoCollectRequest request) {
        if (!needCollectMapsInfo(request)) {
            return null;
        }
        return collectMapsInfo(request.context.getPackageName());
    }

    /**
     * 获取当前进程的vma的maps信息
     */
    CrashCollectInfo collectMapsInfo(String fileName) {
        // The parameter carries the package name, which readVmaInfo uses to shorten paths.
        Object[] result = readVmaInfo(fileName);

        List<VmaInfo> sourceVmaFileInfoList = new ArrayList<>();
        // The unchecked cast depends on readVmaInfo putting the map at index 2.
        sourceVmaFileInfoList.addAll(((Map<String, VmaInfo>) result[2]).values());
        // Largest first; the detail list below keeps this order.
        Collections.sort(sourceVmaFileInfoList, (vmaInfo, newVmaInfo) -> Long.compare(newVmaInfo.size, vmaInfo.size));

        List<VmaInfo> mapsByTypeList = buildTypedVmaList(sourceVmaFileInfoList);

        StringBuilder vmaInfoSummary = new StringBuilder("VMA Summary:");
        vmaInfoSummary.append("\nTotal size: ");
        // Index 1 holds the total size and index 0 the largest gap.
        vmaInfoSummary.append(MemoryUtils.getReadableSizeString((Long) result[1]));
        vmaInfoSummary.append("\nMax Continues size: ");
        vmaInfoSummary.append(MemoryUtils.getReadableSizeString((Long) result[0]));
        for (VmaInfo vmaInfo : mapsByTypeList) {
            vmaInfoSummary.append("\n");
            vmaInfoSummary.append(vmaInfo.name);
            vmaInfoSummary.append(", count: ");
            vmaInfoSummary.append(vmaInfo.count);
            vmaInfoSummary.append(", size: ");
            vmaInfoSummary.append(MemoryUtils.getReadableSizeString(vmaInfo.size));
        }

        CrashCollectInfo vmaInfoCollectInfo = new CrashCollectInfo();
        vmaInfoCollectInfo.putExtra("VmaSummary", vmaInfoSummary.toString());

        StringBuilder vmaInfoBuilder = new StringBuilder();
        for (VmaInfo vmaInfo : sourceVmaFileInfoList) {
            vmaInfoBuilder.append("\n");
            vmaInfoBuilder.append(vmaInfo.name);
            vmaInfoBuilder.append(", count: ");
            vmaInfoBuilder.append(vmaInfo.count);
            vmaInfoBuilder.append(", size: ");
            vmaInfoBuilder.append(MemoryUtils.getReadableSizeString(vmaInfo.size));
        }
        // Converted with the default charset. As byte data it is later gzip-packed, and the key
        // gives a "hasVmaDetail" param.
        vmaInfoCollectInfo.putByteData("VmaDetail", vmaInfoBuilder.toString().getBytes());
        return vmaInfoCollectInfo;
    }

    /**
     * 判断当前的maps名称是否属于线程内存
     */
    @VisibleForTesting
    boolean isThreadMaps(String content) {
        // Only keys mapped to the thread type count, and every entry is checked, so iteration
        // order does not change the answer.
        for (Map.Entry<String, String> entry : contentTypeContainsMap.entrySet()) {
            if (content.contains(entry.getKey()) && MAP_TYPE_THREAD.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断maps解析的条件:
     * 1. 如果当前VSS达到了配置的比例
     * 2. 是否发生native thread线程创建失败
     */
    @VisibleForTesting
    boolean needCollectMapsInfo(CrashInfoCollectRequest request) {
        // A 64-bit process returns false at once, so there a failed thread creation does not
        // trigger maps collection either.
        if (DeviceUtils.isProcess64Bit()) { // 暂时不考虑64位下，虚拟内存泄漏的场景
            return false;
        }
        long[] vssAndRss = MemoryUtils.getVss(Process.myPid());
        // Element 0 is taken as the virtual size and compared with the ratio times 4 GiB.
        if (vssAndRss[0] > request.vssCellingRatio * MAX_VSS_FOR_32_BIT_PROCESS) {
            return true;
        }

        // 如果是thread创建失败
        if (StatisticUtils.isThreadCreateFailed(request.stack)) {
            return true;
        }

        return false;
    }

    @VisibleForTesting
    VmaInfo parseVmaInfo(String source) {
        // Assumes 32-bit layout with fixed columns, such as "08048000-08056000 r-xp 00000000 03:0c
        // 64593   /path". The first 38 characters cover the addresses, permissions, offset and
        // device, so index 38 is where the inode starts. The scan skips the inode and the spaces
        // after it. A line without a name ends at its length, so the name is empty and later
        // resolves to "unknown".
        if (source.length() <= 38) {
            return null;
        }

        boolean foundSpace = false;
        int startPos = 38;
        while (startPos < source.length()) {
            if (source.charAt(startPos) == ' ') {
                foundSpace = true;
            } else {
                if (foundSpace && source.charAt(startPos) != ' ') {
                    break;
                }
            }
            startPos++;
        }

        try {
            VmaInfo vmaInfo = new VmaInfo();
            // Characters 0–7 and 9–16 hold the two hex addresses. A slice that is not hex throws,
            // is caught, and the line is skipped.
            vmaInfo.startAddress = Long.parseLong(source.substring(0, 8), 16);
            vmaInfo.endAddress = Long.parseLong(source.substring(9, 17), 16);
            vmaInfo.name = source.substring(startPos);
            vmaInfo.count = 1;
            vmaInfo.size = vmaInfo.endAddress - vmaInfo.startAddress;
            return vmaInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @VisibleForTesting
    String resolveMapContentType(String content) {
        for (Map.Entry<String, String> entry : contentTypeContainsMap.entrySet()) {
            if (content.contains(entry.getKey())) {
                return entry.getValue();
            }
        }

        for (Map.Entry<String, String> entry : contentTypePrefixMap.entrySet()) {
            if (content.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }

        for (Map.Entry<String, String> entry : contentTypeSuffixMap.entrySet()) {
            if (content.endsWith(entry.getKey())) {
                return entry.getValue();
            }
        }

        // dalvik内存不一定有后缀，按名称中的dalvik标识归类
        if (content.contains(MAP_TYPE_DALVIK) && !content.contains(".dex")) {
            return MAP_TYPE_DALVIK;
        }

        return MAP_TYPE_OTHERS;
    }

    String resolveName(String name, String packageName, long size) {
        if (TextUtils.isEmpty(name)) {
            return "unknown";
        }
        if (isThreadMaps(name)) {
            // 50 * 1024 = 51200 bytes. Example: an 8 KB thread region becomes thread_tls, and a 1
            // MB one becomes thread_stack.
            if (size < 50 * 1024) { // 如果内存占用小于50k，认为是tls内存
                return "thread_tls";
            }
            return "thread_stack";
        }

        return StatisticUtils.convertPath2ShortPath(name, packageName);
    }
}
