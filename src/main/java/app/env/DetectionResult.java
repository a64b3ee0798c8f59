package app.env;

import java.util.HashSet;

// 结果存储类 - 实例成员
public final class DetectionResult {
    // 去除指定片段后以特定后缀结尾的行数
    public int matchCount = 0;
    // 侦测结论（命中时为 TRUE，否则保持 null）
    public Boolean suffixMarkerFound = null;  // 行以特定后缀结尾且含特征片段
    /**
     * None of these three is ever set to false, so test for TRUE rather than for FALSE.
     */
    public Boolean pairedMarkerFound = null;  // 行同时含两个特征片段
    public Boolean markerFound       = null;  // 行含单个特征片段
    // 动态集合
    public final HashSet matchedNames = new HashSet<>();   // 正则匹配到的内容
}
